/*
 * Decodes an image file in two passes. The first reads only its bounds to pick a power-of-two
 * sample size, and the second decodes the image at that size.
 */
package com.lr.oms.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取本地图片并按比例缩小，长边不超过 MAX_SIZE 像素。
 */
public class BitmapCompress {

	private static final int MAX_SIZE = 1280;

	/**
	 * @param path  图片路径
	 * @param index 调用方图片列表中的序号（多张时传入），不影响压缩
	 */
	public static Bitmap revitionImageSize(String path, int index) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = new BufferedInputStream(new FileInputStream(path));
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		int sample = 1;
		// Doubles the sample until the long edge fits: a 4000x3000 image goes 1, 2, 4 and stops at
		// 4, giving about 1000x750.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		in = new BufferedInputStream(new FileInputStream(path));
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			if (bitmap == null) {
				throw new IOException("不是图片文件：" + path);
			}
			return bitmap;
		} finally {
			in.close();
		}
	}
}
