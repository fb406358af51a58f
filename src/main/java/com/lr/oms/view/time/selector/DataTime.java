/*
 * Year, month and day picker in a popup. getDataPick builds the wheels and preselects the date
 * parsed from taskTime, or today, and showPopwindow shows the view it is given at the bottom of
 * the screen. When the year or month wheel stops scrolling, the day wheel is rebuilt for that
 * month's length. The confirm button formats the selection as yyyy-MM-dd, shows it in tvTime when
 * one was given and passes it with position to the add-customer page. The background and every
 * button dismiss through menuWindow, so the popup has to be showing before they are tapped.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.calendar.SpecialCalendar;
import com.lr.oms.ui.data.AddCustomerListActivity;
import com.lr.oms.utils.ColorUtil;
import com.lr.oms.view.time.NumericWheelAdapter;
import com.lr.oms.view.time.OnWheelScrollListener;
import com.lr.oms.view.time.WheelView;

import java.util.Calendar;

/**
 * 日期选择器（年月日），结果为 yyyy-MM-dd，回写到新增客户页的第 position 行。
 */
public class DataTime {
	/**
	 * Index rules: year index = year - current year + 100, month index = month - 1, day index =
	 * day - 1.
	 */
	private LayoutInflater inflater = null;
	/**
	 * The three wheels are found in getDataPick and stay null until it runs.
	 */
	private WheelView year;
	private WheelView month;
	private WheelView day;

	private Context mContext;
	private String taskTime;
	private int position;
	private AddCustomerListActivity addCustomerListActivity;
	private TextView tvTime;
	/**
	 * Set in getDataPick; both directions of the index mapping use it, so it stays fixed for the
	 * life of the popup.
	 */
	private int curYear;

	private RelativeLayout rlBg;
	/**
	 * Set by showPopwindow and cleared when the popup is dismissed.
	 */
	private PopupWindow menuWindow;

	/**
	 * @param taskTime 当前值，空或不是日期时取今天
	 * @param position 新增客户页中的行号
	 * @param tvTime   不为 null 时也显示选中的日期
	 */
	public DataTime(LayoutInflater inflater, Context context, String taskTime, int position,
			AddCustomerListActivity addCustomerListActivity, TextView tvTime) {
		this.inflater = inflater;
		this.mContext = context;
		this.taskTime = taskTime;
		this.position = position;
		this.addCustomerListActivity = addCustomerListActivity;
		this.tvTime = tvTime;
	}

	public void showPopwindow(View parentView) {
		// The given view is itself the popup content, at full width and its own height.
		menuWindow = new PopupWindow(parentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		menuWindow.setFocusable(true);
		menuWindow.setOutsideTouchable(true);
		menuWindow.setAnimationStyle(R.style.popwin_anim_style);
		menuWindow.setBackgroundDrawable(new ColorDrawable());
		menuWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
		menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				menuWindow = null;
			}
		});
	}

	public View getDataPick() {
		Calendar c = Calendar.getInstance();
		curYear = c.get(Calendar.YEAR);
		int iYear = curYear;
		// Calendar months start at 0, so 1 is added to get 1..12.
		int iMonth = c.get(Calendar.MONTH) + 1;
		int iDay = c.get(Calendar.DATE);
		// "yyyy-MM-dd" with an optional time after a separator; anything else means today.
		if (taskTime != null && taskTime.matches("\\d{4}-\\d{1,2}-\\d{1,2}(\\D.*)?")) {
			// Splitting on every non-digit puts year, month and day first; any time parts after
			// them are ignored.
			String[] date = taskTime.split("\\D");
			iYear = Integer.parseInt(date[0]);
			iMonth = Integer.parseInt(date[1]);
			iDay = Integer.parseInt(date[2]);
		}

		View view = inflater.inflate(R.layout.popwindow_data_time, null);
		rlBg = (RelativeLayout) view.findViewById(R.id.rl_data_time_popwindow_bg);
		rlBg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				menuWindow.dismiss();
			}
		});

		year = (WheelView) view.findViewById(R.id.wv_data_time_popwindow_year);
		year.setAdapter(new NumericWheelAdapter(curYear - 100, curYear + 100));
		year.setLabel("年");
		year.setCyclic(false);
		year.addScrollingListener(scrollListener);

		month = (WheelView) view.findViewById(R.id.wv_data_time_popwindow_month);
		month.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
		month.setLabel("月");
		month.setCyclic(true);
		month.addScrollingListener(scrollListener);

		day = (WheelView) view.findViewById(R.id.wv_data_time_popwindow_day);
		// Builds the day adapter for the parsed year and month before any selection is set, so the
		// day index below is checked against that month's length.
		initDay(iYear, iMonth);
		day.setLabel("日");
		day.setCyclic(true);

		// A year outside curYear ± 100 is ignored by the non-cyclic wheel, leaving its first year.
		// Month and day wrap instead: month 13 gives index 12, which becomes January, and day 0
		// gives -1, which becomes the last day.
		year.setCurrentItem(iYear - curYear + 100);
		month.setCurrentItem(iMonth - 1);
		day.setCurrentItem(iDay - 1);

		Button bt = (Button) view.findViewById(R.id.bt_data_time_popwindow_set);
		// The context is cast to Activity, so it must be one.
		ColorUtil.SetButtonBg(bt, (Activity) mContext, R.color.transparent, R.color.shallow_gray);
		bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reverses the index mapping for the year; month and day are padded to two digits.
				String time = String.format("%d-%02d-%02d", year.getCurrentItem() + curYear - 100,
						month.getCurrentItem() + 1, day.getCurrentItem() + 1);
				if (tvTime != null) {
					tvTime.setText(time);
				}
				addCustomerListActivity.upTimeData(position, time);
				menuWindow.dismiss();
			}
		});
		Button cancel = (Button) view.findViewById(R.id.bt_data_time_popwindow_cancel);
		ColorUtil.SetButtonBg(cancel, (Activity) mContext, R.color.transparent, R.color.shallow_gray);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				menuWindow.dismiss();
			}
		});
		return view;
	}

	/** 年或月滚动结束后按该月天数重建日，超出的日取该月最后一天。 */
	private OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		}

		public void onScrollingFinished(WheelView wheel) {
			int n_year = year.getCurrentItem() + curYear - 100;
			int n_month = month.getCurrentItem() + 1;
			initDay(n_year, n_month);
		}
	};

	private void initDay(int y, int m) {
		// Runs once from getDataPick and again after each year or month scroll, each time
		// replacing the day adapter.
		SpecialCalendar sc = new SpecialCalendar();
		// setAdapter keeps the selected day when it still exists, else moves it to the last day.
		day.setAdapter(new NumericWheelAdapter(1, sc.getDaysOfMonth(sc.isLeapYear(y), m), "%02d"));
	}
}
