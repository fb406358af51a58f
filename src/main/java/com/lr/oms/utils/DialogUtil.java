package com.lr.oms.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局加载框：同一时间只有一个，重复显示只更新文字，没有打开时关闭无操作。
 */
public class DialogUtil {

	private static ProgressDialog mDialog;

	public static void showRoundProcessDialog(Context context, String msg) {
		// A dialog of another screen is replaced, one of the same screen only gets the new text.
		if (mDialog != null && mDialog.isShowing() && mDialog.getOwnerActivity() == context) {
			mDialog.setMessage(msg);
			return;
		}
		closeRoundProcessDialog();
		mDialog = new ProgressDialog(context);
		if (context instanceof Activity) {
			mDialog.setOwnerActivity((Activity) context);
		}
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setMessage(msg);
		mDialog.show();
	}

	public static void closeRoundProcessDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			try {
				mDialog.dismiss();
			} catch (IllegalArgumentException e) {
				// the screen that showed it is already gone
			}
		}
		mDialog = null;
	}
}
