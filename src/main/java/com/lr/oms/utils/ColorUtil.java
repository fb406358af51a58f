package com.lr.oms.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;

public class ColorUtil {

	/**
	 * Loads the colour state list resource for colorid from the context's resources. A missing id
	 * throws Resources.NotFoundException rather than returning null.
	 */
	public static ColorStateList getColorStateList(final Context context, int colorid) {
		// 颜色对应的xml文件
		ColorStateList colorStateList;
		Resources resource = context.getResources();

		colorStateList = resource.getColorStateList(colorid);

		return colorStateList;
	}
	//设置按钮背景(此方法类于方法，子类和监听回调方法中属于匿名内部类。在回调方法中若要使用本方法所传递过来的参数必需在此方法中用final修饰)
	public static void SetButtonBg(View view, final Activity mContext, final int upId,
								   final int downId) {
		// Replaces any touch listener already on the view. Only press, release and cancel swap the
		// background; any other action leaves the current one in place.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(downId);
				} else if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setBackgroundResource(upId);
				}
				return false;// 返回false表示不消费事件，视图仍会继续处理该事件

			}
		});

	}
}
