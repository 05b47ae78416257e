package com.obrevex.speedlib;

import android.content.Context;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AppBitTools {

    private static boolean contain64bitAbi(Set<String> abis) {
        for (String abi: abis) {
            if(is64bitAbi(abi)){
                return true;
            }
        }
        return false;
    }

    private static boolean containx86Abi(Set<String> abis) {
        for (String abi: abis) {
            if(isx86Abi(abi)){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the set of ABI folder names; an unreadable archive yields an empty set instead of an
     * exception.
     */
    private static Set<String> getPackageAbiList(String sourcePath) {
        try {
            ZipFile zipFile = new ZipFile(sourcePath);
            Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
            Set<String> result = new HashSet<String>();

            while (zipEntries.hasMoreElements()) {
                ZipEntry zipEntry = zipEntries.nextElement();
                String name = zipEntry.getName();

                // Entries whose names contain a parent-directory segment are skipped.
                if(name.contains("../")) continue;
                if(name.startsWith("lib/") && !zipEntry.isDirectory() && name.endsWith(".so")) {
                    // Takes the text between the first and the last '/'. For example,
                    // "lib/arm64-v8a/libfoo.so" gives "arm64-v8a".
                    String abi = name.substring(name.indexOf("/") + 1, name.lastIndexOf("/"));
                    result.add(abi);
                }
            }
            zipFile.close();

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return Collections.emptySet();
        }
    }

    private static boolean is64bitAbi(String abi) {
        return "arm64-v8a".equals(abi) || "x86_64".equals(abi) || "mips64".equals(abi);
    }


    private static boolean isx86Abi(String abi) {
        return "x86".equals(abi) || "x86_64".equals(abi);
    }

    public synchronized  static boolean isApkSupport64Bit(Context ctx) {
        String key = "support64bitapp";
        // A stored answer returns at once, without opening the APK.
        if(PreferenceUtil.containsKey(ctx,key))
        {
            return PreferenceUtil.getBoolean(ctx,key,true);
        }
        try {
            String sourcePath = ctx.getApplicationInfo().sourceDir;
            Set<String> abis = getPackageAbiList(sourcePath);

            // An APK with no lib/ .so entries at all is treated as supporting 64-bit.
            if(abis.isEmpty()) {
                PreferenceUtil.put(ctx,key,true);
                return true; // 未做多 abi，默认支持 64 位
            }

            // True if any one ABI is 64-bit; for example, {armeabi-v7a, arm64-v8a} gives true.
            boolean isSupport = contain64bitAbi(abis);
            PreferenceUtil.put(ctx,key,isSupport);
            return isSupport;
        } catch (Exception e) {
            e.printStackTrace();
            // A failure stores false, so later calls keep returning false without scanning again.
            PreferenceUtil.put(ctx,key,false);
            return false;
        }
    }

    public synchronized static boolean isX86(Context ctx) {
        String key = "isx86bitapp";
        if(PreferenceUtil.containsKey(ctx,key))
        {
            return PreferenceUtil.getBoolean(ctx,key,false);
        }
        try {
            String sourcePath = ctx.getApplicationInfo().sourceDir;
            Set<String> abis = getPackageAbiList(sourcePath);
            // Unlike the 64-bit check, an APK with no native libraries counts as not x86.
            if(abis.isEmpty()) {
                PreferenceUtil.put(ctx,key,false);
                return false;
            }

            // x86_64 counts as x86 too, so a 64-bit x86 build also returns true.
            boolean isSupport = containx86Abi(abis);
            PreferenceUtil.put(ctx,key,isSupport);
            return isSupport;
        } catch (Exception e) {
            e.printStackTrace();
            PreferenceUtil.put(ctx,key,false);
            return false;
        }
    }
}
