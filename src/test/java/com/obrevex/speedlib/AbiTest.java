/*
 * Writes a zip whose entries are only names, points the application's sourceDir at it as the APK,
 * and checks the ABI answers from AppBitTools and the asset copy made by DinamicLibUtils into
 * files/custom.
 */
package com.obrevex.speedlib;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Jobs 4 and 5: the APK's ABIs, kept in preferences, and the ABI file copied out of assets. */
@RunWith(RobolectricTestRunner.class)
public class AbiTest {

    /**
     * Gives each test a fresh directory, removed afterwards, so every apk call writes a new file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Makes the app's APK a zip holding the given entries. */
    private void apk(String... entries) throws IOException {
        File file = folder.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry(entry));
                // The entries stay empty: only their names matter here.
                zip.closeEntry();
            }
        }
        // The same Application object is reused, so the APK seen is the one from the latest apk
        // call.
        app.getApplicationInfo().sourceDir = file.getPath();
    }

    @Test
    public void arm64ApkIs64BitAndTheAnswerIsKept() throws IOException {
        apk("classes.dex", "lib/arm64-v8a/libgame.so");
        assertTrue(AppBitTools.isApkSupport64Bit(app));
        assertFalse(AppBitTools.isX86(app));

        // The APK now holds only x86 libraries, yet both answers stay as before: the first result
        // is kept rather than worked out again from the new zip.
        apk("lib/x86/libgame.so");
        assertTrue(AppBitTools.isApkSupport64Bit(app));
        assertFalse(AppBitTools.isX86(app));
    }

    @Test
    public void x86ApkIsNot64Bit() throws IOException {
        // A file that is not a library in the x86 folder changes nothing: the APK still counts as
        // x86 and not 64-bit.
        apk("lib/x86/libgame.so", "lib/x86/readme.txt");
        assertFalse(AppBitTools.isApkSupport64Bit(app));
        assertTrue(AppBitTools.isX86(app));
    }

    @Test
    public void apkWithoutNativeLibrariesCounts64BitNotX86() throws IOException {
        // A bare lib/ entry with no ABI folder counts as 64-bit and not x86.
        apk("classes.dex", "lib/");
        assertTrue(AppBitTools.isApkSupport64Bit(app));
        assertFalse(AppBitTools.isX86(app));
    }

    private byte[] copied() throws IOException {
        return Files.readAllBytes(new File(app.getFilesDir(), "custom/libdemo.so").toPath());
    }

    @Test
    public void checkEnvironmentCopiesTheArm64FileAndRecopiesOnAnotherSize() throws IOException {
        apk("lib/arm64-v8a/libgame.so");
        // Expected bytes of the arm64-v8a asset in the test assets.
        byte[] asset = "arm64-v8a library bytes\n".getBytes(UTF_8);
        DinamicLibUtils.checkEnvironment(app, "libdemo.so");
        assertArrayEquals(asset, copied());

        // A shorter file at the target has a different size, so the next check copies the asset
        // again.
        Files.write(new File(app.getFilesDir(), "custom/libdemo.so").toPath(), "short".getBytes(UTF_8));
        DinamicLibUtils.checkEnvironment(app, "libdemo.so");
        assertArrayEquals(asset, copied());

        // Only the size is compared: a file of the same size stays as it is.
        byte[] sameSize = new byte[asset.length];
        Files.write(new File(app.getFilesDir(), "custom/libdemo.so").toPath(), sameSize);
        DinamicLibUtils.checkEnvironment(app, "libdemo.so");
        assertArrayEquals(sameSize, copied());
    }

    @Test
    public void checkEnvironmentCopiesTheArmeabiFileFor32BitApks() throws IOException {
        // With only an armeabi-v7a folder, the 32-bit asset is copied instead.
        apk("lib/armeabi-v7a/libgame.so");
        DinamicLibUtils.checkEnvironment(app, "libdemo.so");
        assertArrayEquals("armeabi-v7a bytes\n".getBytes(UTF_8), copied());
    }
}
