/*
 * Keeps a copy of a named asset in a "custom" folder under the app's files directory. It copies
 * the asset again when the copy is missing or its length differs from the asset's. Asset paths
 * come from AssetsUtils.getAssetsPath. Errors are printed and swallowed, so callers get no signal
 * that a copy failed.
 */
package com.obrevex.speedlib;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DinamicLibUtils {

	/**
	 * 验证环境
	 */
	public static void checkEnvironment(Context mContext, String name) {
		try {
			String apkLibDirString = getFileDirection(mContext);
			File file = new File(apkLibDirString + name);
			Log.e("TAG", "arm path = "+AssetsUtils.getAssetsPath(mContext, name));
			InputStream asset = mContext.getAssets().open(AssetsUtils.getAssetsPath(mContext, name));
			// available() serves as the asset's size, and only length is compared, so an asset
			// whose content changes at the same length is not copied again.
			long assetSize = asset.available();
			asset.close();
			if (!file.exists() || (file.length() != assetSize)) {
				copyFromAssetsToPackage(mContext, name);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 拷贝 assets 文件夹下面的 arm 文件
	 */
	public static void copyFromAssetsToPackage(Context mContext, String name) {
		String dir =getFileDirection(mContext);
		InputStream is = null;
		FileOutputStream os = null;

		try {
			is = mContext.getAssets().open(AssetsUtils.getAssetsPath(mContext, name));
			{
				File file = new File(dir+name);
				if(!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
				// createNewFile does nothing when the file exists; the stream below opens with
				// append false and truncates any old content.
				file.createNewFile();
			}
			os = new FileOutputStream(dir+name, false);
			// The asset is streamed in 100 KB chunks until read returns -1.
			byte[] buffer = new byte[1024 * 100];
			int count = 0;
			while ((count = is.read(buffer)) != -1) {
				os.write(buffer, 0, count);
			}
			os.flush();

		} catch (Exception e) {
			e.printStackTrace();

		} finally {

			if (is != null) {

				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (os != null) {

				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Builds the folder path with a trailing slash so names can be appended directly: a files dir
	 * of ".../files" yields ".../files/custom/". The folder is created on first use.
	 */
	public static String getFileDirection(Context mContext) {
		String currentPath = mContext.getFilesDir().getAbsolutePath();
		if (!currentPath.endsWith("/")) {
			currentPath += "/";
		}
		File file = new File(currentPath + "custom/");
		if (!file.exists()) {
			file.mkdirs();
		}
		currentPath = file.getAbsolutePath();
		if (!currentPath.endsWith("/")) {
			currentPath += "/";
		}
		return currentPath;

	}
}
