/*
 * Builds an ACTION_SEND intent and shows it through the system chooser. It sends plain text when
 * type is TEXT or no image is given, and otherwise an image stream. The title and the text are
 * added as extras in both cases.
 */
package com.lr.oms.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 调用系统分享（ACTION_SEND 选择器）。
 */
public class AndroidShare {

	/** 分享纯文字 */
	public static final int TEXT = 0;

	private Context mContext;

	public AndroidShare(Context context) {
		this.mContext = context;
	}

	/**
	 * @param title   选择器标题
	 * @param content 分享的文字
	 * @param type    TEXT
	 * @param image   图片地址，为 null 时只分享文字
	 */
	public void shareOthers(String title, String content, int type, Uri image) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		if (type == TEXT || image == null) {
			intent.setType("text/plain");
		} else {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, image);
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		Intent chooser = Intent.createChooser(intent, title);
		// NEW_TASK lets a context that is not an Activity, such as the application context, start
		// the chooser.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(chooser);
	}
}
