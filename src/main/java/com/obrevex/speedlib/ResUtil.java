/*
 * Loads images from the app's assets through AssetManager, or from Java classpath resources
 * relative to ResUtil, as a Bitmap or a Drawable. The asset variants catch IOException, print it
 * and return null. The classpath variants pass the stream straight to the decoder and close it
 * through a helper that ignores null.
 */
package com.obrevex.speedlib;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class ResUtil {
    /**
     * Returns null when the asset cannot be opened; BitmapFactory also yields null for undecodable
     * data.
     */
    public static Bitmap getBitmap(Context context, String file) {
        AssetManager am = context.getResources().getAssets();
        Bitmap bitmap = null;   
        InputStream is = null;
        try {  
            is = am.open(file);  
            bitmap = BitmapFactory.decodeStream(is);  
            is.close();  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
        return bitmap;
    }
    
    /**
     * getResourceAsStream resolves a name without a leading "/" against this class's package
     * folder and returns null when nothing is found.
     */
    public static Bitmap getBitmap(String file) {
    	InputStream is = ResUtil.class.getResourceAsStream(file);
    	Bitmap bitmap = BitmapFactory.decodeStream(is);
    	close(is);
    	return bitmap;
    }
    
    public static Drawable getImageDrawable(Context context, String file) {
    	AssetManager am = context.getResources().getAssets();
        Drawable drawable = null;   
        InputStream is = null;
        try {  
            is = am.open(file);
            drawable = Drawable.createFromStream(is, null);
            is.close();
        } catch (IOException e) {  
            e.printStackTrace();  
        }
        return drawable;
    }
    
    public static Drawable getImageDrawable(String file) {
    	InputStream is = ResUtil.class.getResourceAsStream(file);
    	// The stream is decoded inside this constructor, which is why it can be closed on the next
    	// line.
    	BitmapDrawable drawable = new BitmapDrawable(is);
    	close(is);
    	return drawable;
    }

    /**
     * A close failure is printed and not rethrown.
     */
    private static void close(InputStream is) {
        try {
            if (is != null) {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
}
