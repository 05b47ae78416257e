/*
 * Loads bitmaps and drawables through ResUtil from test assets and from class-path resources,
 * checking their sizes, and checks that a missing asset gives null rather than an error.
 */
package com.obrevex.speedlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 6: images from assets and from the class path. */
@RunWith(RobolectricTestRunner.class)
public class ResUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void imagesLoadFromAssets() {
        Bitmap bitmap = ResUtil.getBitmap(context, "speed_up_icon.png");
        // The speed_up_icon asset is 96 by 96 pixels.
        assertEquals(96, bitmap.getWidth());
        assertEquals(96, bitmap.getHeight());
        BitmapDrawable drawable = (BitmapDrawable) ResUtil.getImageDrawable(context, "dialog_title.png");
        assertEquals(200, drawable.getBitmap().getWidth());
    }

    @Test
    public void missingAssetGivesNull() {
        // Both loaders return null for a missing asset.
        assertNull(ResUtil.getBitmap(context, "missing.png"));
        assertNull(ResUtil.getImageDrawable(context, "missing.png"));
    }

    @Test
    public void imagesLoadFromTheClassPathRelativeToThePackage() {
        // A bare name is looked up next to the com.obrevex.speedlib package.
        assertEquals(96, ResUtil.getBitmap("class_path_icon.png").getWidth());
        // A leading slash makes the class-path name absolute.
        Bitmap absolute = ((BitmapDrawable) ResUtil.getImageDrawable("/com/obrevex/speedlib/class_path_icon.png")).getBitmap();
        assertNotNull(absolute);
        assertEquals(96, absolute.getHeight());
    }
}
