package com.lr.oms.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lr.oms.R;

/**
 * 公共标题栏（include_title）的显示与文字。
 */
public class TopUtil {

	/**
	 * 1 显示，0 隐藏，依次为：返回、左文字、左图标、标题、右侧 iv_top_more、右侧 tv_top_more。
	 */
	public static void setViewVisiable(final Activity activity, int back, int leftText, int leftImage,
			int center, int moreImage, int moreText) {
		int[] ids = {R.id.ll_titlev_back, R.id.tv_top_left, R.id.iv_top_left, R.id.tv_top_center,
				R.id.iv_top_more, R.id.tv_top_more};
		int[] flags = {back, leftText, leftImage, center, moreImage, moreText};
		for (int i = 0; i < ids.length; i++) {
			View view = activity.findViewById(ids[i]);
			if (view != null) {
				view.setVisibility(flags[i] == 1 ? View.VISIBLE : View.GONE);
			}
		}
		// Only the back button is wired here: screens register their own listener on the right views,
		// and a listener on tv_top_more would take the taps meant for ll_titlev_more.
		// The screen's onClick sees the tap first; a screen whose onClick leaves it is closed here.
		View backView = activity.findViewById(R.id.ll_titlev_back);
		if (backView != null) {
			backView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (activity instanceof View.OnClickListener) {
						((View.OnClickListener) activity).onClick(v);
					}
					if (!activity.isFinishing()) {
						activity.finish();
					}
				}
			});
		}
	}

	public static void setCenterText(Activity activity, String text) {
		setText(activity, R.id.tv_top_center, text);
	}

	public static void setRightText(Activity activity, String text) {
		setText(activity, R.id.tv_top_more, text);
	}

	/** iv_top_more 是文字控件（图标字体），这里设置它的文字。 */
	public static void setRightImage(Activity activity, String text) {
		setText(activity, R.id.iv_top_more, text);
	}

	private static void setText(Activity activity, int id, String text) {
		TextView view = (TextView) activity.findViewById(id);
		if (view != null) {
			view.setText(text);
		}
	}
}
