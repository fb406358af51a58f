/*
 * Gives a path for a new JPEG under the app's pictures folder, falling back to the cache folder;
 * only the directory is created here, never the file itself.
 */
package com.lr.oms.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具
 */
public class FileUtils {

	/**
	 * 拍照用的临时 JPEG 文件，放在应用的图片目录（外部存储不可用时用缓存目录）。
	 */
	public static File createTmpFile(Context context) {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = new File(context.getCacheDir(), Environment.DIRECTORY_PICTURES);
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The millisecond timestamp keeps names distinct across calls made in different
		// milliseconds.
		String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date());
		return new File(dir, name + ".jpg");
	}
}
