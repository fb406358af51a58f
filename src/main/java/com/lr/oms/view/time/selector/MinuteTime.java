/*
 * Shows a bottom popup with one wheel for choosing a minute count in steps of five, preset from
 * the caller's text view. Confirming writes the chosen count plus the minute string into that
 * view, calls setRemind on the attendance settings screen and closes the popup. Closing goes
 * through the menuWindow field set by showPopwindow, which its dismiss listener clears.
 */
package com.lr.oms.view.time.selector;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.ui.field.AttendanceSetActivity;
import com.lr.oms.utils.ColorUtil;
import com.lr.oms.view.time.FiveNumericWheelAdapter;
import com.lr.oms.view.time.WheelView;

/**
 * 分钟选择器
 */
public class MinuteTime {
	private LayoutInflater inflater = null;
	private WheelView minute;

	private Context mContext;
	private int taskTime;
	private TextView tvTime;

	public MinuteTime(LayoutInflater inflater, Context context, TextView tvTime,
                      AttendanceSetActivity attendanceSetActivity) {
		this.inflater = inflater;
		this.mContext = context;
		this.tvTime = tvTime;
		this.ac = attendanceSetActivity;
	}

	private RelativeLayout rlBg;
	private PopupWindow menuWindow;
	private AttendanceSetActivity ac;

	public void showPopwindow(View parentView) {
		menuWindow = new PopupWindow(parentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		menuWindow.setFocusable(true);
		menuWindow.setOutsideTouchable(true);
		menuWindow.setAnimationStyle(R.style.popwin_anim_style);
		menuWindow.setBackgroundDrawable(new ColorDrawable());
		menuWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
		menuWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				menuWindow = null;
			}
		});
	}

	public View getDataPick() {
		View view = inflater.inflate(R.layout.pop_minute_time, null);

		rlBg = (RelativeLayout) view.findViewById(R.id.rl_pop_minute_bg);
		rlBg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				menuWindow.dismiss();
			}
		});

		// 未设置时默认5分钟
		if (tvTime.getText().toString().equals("")) {
			// An empty text opens on 5 minutes, which is index 0. Otherwise the number before the
			// minute unit string is parsed and divided by five: "15" gives index 2, and a value
			// that is not a multiple of five rounds down, so 12 gives index 1.
			taskTime = 5;
		} else {
			taskTime = Integer.parseInt(tvTime.getText().toString()
					.split(mContext.getResources().getString(R.string.attendance_set_minute_unit))[0]);
		}

		// 添加“分”
		minute = (WheelView) view.findViewById(R.id.wt_pop_minute_minute);
		minute.setAdapter(new FiveNumericWheelAdapter(1, 60));
		minute.setLabel(mContext.getResources().getString(R.string.attendance_set_minute));// 添加文字
		minute.setCyclic(false);// 是否可循环滑动

		// 设置显示的选中时间
		minute.setCurrentItem(taskTime / 5 - 1);

		// 设置
		Button bt = (Button) view.findViewById(R.id.bt_pop_minute_set);
		ColorUtil.SetButtonBg(bt, (Activity) mContext, R.color.transparent,
				R.color.shallow_gray);
		bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Index i maps back to 5 × (i + 1) minutes, the inverse of the preset, so index 2
				// shows 15. The text is updated before setRemind runs, so anything that reads
				// tvTime there sees the new value.
				tvTime.setText(((minute.getCurrentItem() * 5) + 5) + mContext.getResources().getString(R.string.attendance_set_minute));
				ac.setRemind();
				menuWindow.dismiss();
			}
		});
		Button cancel = (Button) view.findViewById(R.id.bt_pop_minute_cancel);
		ColorUtil.SetButtonBg(cancel, (Activity) mContext, R.color.transparent,
				R.color.shallow_gray);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				menuWindow.dismiss();
			}
		});

		return view;

	}
}
