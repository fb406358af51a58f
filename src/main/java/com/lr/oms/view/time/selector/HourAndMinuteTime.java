/*
 * Builds a bottom popup with five wheels for year, month, day, hour and minute. It presets them
 * from a "year-month-day hour:minute" text and writes the confirmed choice back into two
 * caller-supplied text views. The view returned by getDataPick is meant to be handed to
 * showPopwindow, because every button and background click dismisses through the menuWindow field
 * that showPopwindow sets and its dismiss listener clears. The year and month wheels share one
 * scroll listener that resizes the day wheel and pulls the day back if it now overflows.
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
import com.lr.oms.utils.ColorUtil;
import com.lr.oms.view.time.NumericWheelAdapter;
import com.lr.oms.view.time.OnWheelScrollListener;
import com.lr.oms.view.time.WheelView;
import com.smart.library.util.TimeUtils;

import java.util.Calendar;

/**
 * 日期、时分选择器
 */
public class HourAndMinuteTime {
	/**
	 * Date-and-time picker. Index rules: year index = year - current year + 100, month index =
	 * month - 1, day index = day - 1, hour index = hour, and minute index = minute.
	 */
	private LayoutInflater inflater = null;
	private WheelView year;
	private WheelView month;
	private WheelView day;
	private WheelView hour;
	private WheelView minute;

	private Context mContext;
	/**
	 * Initial time text. An empty string is replaced with the current system time in getDataPick,
	 * and the value is then split on "-", " " and ":", so it must hold all five numeric parts.
	 */
	private String taskTime;
	private TextView tvTime, tvWeek;

	public HourAndMinuteTime(LayoutInflater inflater, Context context, String taskTime,
			TextView tvTime, TextView tvWeek) {
		this.inflater = inflater;
		this.mContext = context;
		this.taskTime = taskTime;
		this.tvTime = tvTime;
		this.tvWeek = tvWeek;
	}

	private RelativeLayout rlBg;
	private PopupWindow menuWindow;

	/**
	 * The given view is both the popup's content and the anchor passed to showAtLocation, and the
	 * window is pinned to the bottom at full width.
	 */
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
		Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH) + 1;// 通过Calendar算出的月数要+1
		int curDate = c.get(Calendar.DATE);
		View view = inflater.inflate(R.layout.popwindow_add_task_time, null);

		rlBg = (RelativeLayout) view.findViewById(R.id.rl_add_task_popwindow_bg);
		rlBg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				menuWindow.dismiss();
			}
		});

		// 时间为空时默认取当前系统时间
		if (taskTime.equals("")) {
			taskTime = TimeUtils.getSystemTimeNoSecond();
		}
		// Example: month part "03", day "07" and time "09:05" give iMonth 3, iDay 7, iHour 9 and
		// iMin 5, which become wheel indexes 2, 6, 9 and 5 below.
		int iYear = Integer.parseInt(taskTime.split("-")[0]);
		int iMonth = Integer.parseInt(taskTime.split("-")[1]);
		String mDayAndHour = taskTime.split("-")[2];
		int iDay = Integer.parseInt(mDayAndHour.split(" ")[0]);
		String mHourAndMin = mDayAndHour.split(" ")[1];
		int iHour = Integer.parseInt(mHourAndMin.split(":")[0]);
		int iMin = Integer.parseInt(mHourAndMin.split(":")[1]);

		year = (WheelView) view.findViewById(R.id.wt_add_task_popwindow_year);
		// The wheel spans 111 years, from 100 before the current year to 10 after, so index 100 is
		// the current year.
		year.setAdapter(new NumericWheelAdapter(curYear - 100, curYear + 10));// 设置“年”的显示数据
		year.setLabel("年");// 添加文字
		year.setCyclic(false);// 是否可循环滑动

		// Only the year and month wheels get the scroll listener, because only they change how
		// many days a month has.
		year.addScrollingListener(scrollListener);

		month = (WheelView) view.findViewById(R.id.wt_add_task_popwindow_month);
		month.setAdapter(new NumericWheelAdapter(1, 12));
		month.setLabel("月");
		month.setCyclic(true);

		month.addScrollingListener(scrollListener);

		day = (WheelView) view.findViewById(R.id.wt_add_task_popwindow_day);
		// Day labels start with the length of the parsed month. They are rebuilt only after a
		// year or month scroll finishes.
		initDay(iYear, iMonth);
		day.setLabel("日");
		day.setCyclic(true);

		// 添加“时”
		hour = (WheelView) view.findViewById(R.id.wt_add_task_popwindow_hour);
		hour.setVisibility(View.VISIBLE);
		// Hours run 0 to 23, so the index is the hour.
		hour.setAdapter(new NumericWheelAdapter(0, 23));
		hour.setLabel("时");// 添加文字
		hour.setCyclic(true);// 是否可循环滑动

		// 添加“分”
		minute = (WheelView) view.findViewById(R.id.wt_add_task_popwindow_minute);
		minute.setVisibility(View.VISIBLE);
		minute.setAdapter(new NumericWheelAdapter(0, 59));
		minute.setLabel("分");// 添加文字
		minute.setCyclic(true);// 是否可循环滑动

		// 设置显示的选中时间
		year.setCurrentItem(iYear - curYear + 100);
		month.setCurrentItem(iMonth - 1);
		day.setCurrentItem(iDay - 1);
		hour.setCurrentItem(iHour);
		minute.setCurrentItem(iMin);

		// 设置
		Button bt = (Button) view.findViewById(R.id.bt_add_popwindow_set);
		ColorUtil.SetButtonBg(bt, (Activity) mContext, R.color.transparent,
				R.color.shallow_gray);
		bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String mYear = TimeUtils.getSystemTimeNoSecond().split("-")[0];
				int iYear = Integer.parseInt(mYear);

				// Each index is turned back into a value, and numbers below 10 get a leading zero,
				// so month index 2 becomes "03" and hour 9 becomes "09". This rebuilds the same
				// shape the parser above reads, with the year offset taken from the system time at
				// the moment of confirming.
				int n_year = year.getCurrentItem() + iYear - 100;
				int n_month = month.getCurrentItem() + 1;
				String m = n_month + "";
				if (n_month < 10) {
					m = "0" + n_month;
				}
				int n_day = day.getCurrentItem() + 1;
				String d = n_day + "";
				if (n_day < 10) {
					d = "0" + n_day;
				}

				int n_hour = hour.getCurrentItem();
				String h = n_hour + "";
				if (n_hour < 10) {
					h = "0" + n_hour;
				}
				int n_min = minute.getCurrentItem();
				String mi = n_min + "";
				if (n_min < 10) {
					mi = "0" + n_min;
				}
				String time = n_year + "-" + m + "-" + d + " " + h + ":" + mi;
				tvTime.setText(time);
				// The week label is whatever TimeUtils.dayForWeek returns for the composed text,
				// and the popup closes only after both views are updated.
				tvWeek.setText(TimeUtils.dayForWeek(time));
				menuWindow.dismiss();
			}
		});
		Button cancel = (Button) view.findViewById(R.id.bt_add_popwindow_cancel);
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

	/**
	 * 滚动监听初始化日期数据
	 */

	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {

		}

		// Runs when a year or month scroll stops. Example: with the 31st selected (index 30),
		// moving to month 4 rebuilds the day wheel with 30 entries, and since 30 < 31 the
		// selection moves to index 29, the 30th.
		public void onScrollingFinished(WheelView wheel) {
			// 年份从当前年份的前100年开始显示
			int n_year = year.getCurrentItem() + Calendar.getInstance().get(Calendar.YEAR) - 100;
			int n_month = month.getCurrentItem() + 1;// 初始化时月份从0开始减1所以这里+1
			initDay(n_year, n_month);
			int num = getDay(n_year, n_month);
			if (num < day.getCurrentItem() + 1) {
				day.setCurrentItem(num - 1);
			}
		}
	};

	/**
	 * 返回某年某月的天数
	 * 
	 */
	private int getDay(int year, int month) {
		// Treats any year divisible by 4 as having a 29-day February. The starting value of 30 is
		// what a month outside 1 to 12 gets back.
		boolean flag = false;
		switch (year % 4) {
		case 0: {
			flag = true;
			break;
		}
		default: {
			flag = false;
			break;
		}
		}
		int day = 30;
		switch (month) {
		case 1: {
			day = 31;
			break;
		}
		case 2: {
			day = flag ? 29 : 28;
			break;
		}
		case 3: {
			day = 31;
			break;
		}
		case 4: {
			day = 30;
			break;
		}
		case 5: {
			day = 31;
			break;
		}
		case 6: {
			day = 30;
			break;
		}
		case 7: {
			day = 31;
			break;
		}
		case 8: {
			day = 31;
			break;
		}
		case 9: {
			day = 30;
			break;
		}
		case 10: {
			day = 31;
			break;
		}
		case 11: {
			day = 30;
			break;
		}
		case 12: {
			day = 31;
			break;
		}
		}
		return day;
	}

	/**
	 * 日期初始化
	 * 
	 */
	private void initDay(int year, int month) {
		// Each call replaces the adapter, so the day list always runs from 1 to the month's
		// length, and the pattern requests two-digit labels.
		day.setAdapter(new NumericWheelAdapter(1, getDay(year, month), "%02d"));
	}

}
