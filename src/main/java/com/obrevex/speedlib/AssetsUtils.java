/*
 * Prefixes fileName with an ABI folder: arm64-v8a when the APK supports 64-bit, otherwise
 * armeabi-v7a.
 */
package com.obrevex.speedlib;

import android.content.Context;

public class AssetsUtils {
    public static String getAssetsPath(Context context, String fileName) {
        if(AppBitTools.isApkSupport64Bit(context)) {
            return "arm64-v8a/" + fileName;
        }
        return "armeabi-v7a/" + fileName;
    }
}
