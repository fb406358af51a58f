/*
 * Hosts the app's main screen. It shows a five-page pager with a bottom tab bar, a header with the
 * logged-in user's name and company, and shortcuts to goods and customer search. On creation it
 * starts the location service and loads the stored login record. It uses that record to post the
 * user's details to the server and, when no attendance times are stored yet, to fetch them and
 * schedule a daily alarm broadcast near each one. Every resume asks the server for a status that
 * may close the app or open a dialog, and two back presses within two seconds log out of the chat
 * client and exit.
 */
package com.lr.oms.ui.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.lr.oms.R;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.AlarmBean;
import com.lr.oms.bean.AttendanceTimeBean;
import com.lr.oms.bean.CommonlyBean;
import com.lr.oms.bean.StatusBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.brodercast.server.CallAlarm;
import com.lr.oms.brodercast.server.LocationService;
import com.lr.oms.db.DataStorage;
import com.lr.oms.jpush.ToastDialogActivity;
import com.lr.oms.ui.common.CommonlyFrgment;
import com.lr.oms.ui.common.CustomerSearchActivity;
import com.lr.oms.ui.common.GoodsSearchActivity;
import com.lr.oms.ui.data.DataFragment;
import com.lr.oms.ui.document.NewDocumentFrgment;
import com.lr.oms.ui.field.FieldFragment;
import com.lr.oms.ui.report.NewReportFrgment;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.DeviceUtils;
import com.smart.library.util.SharedPreferencesUtils;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.NoScrollViewPager;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class MainActivity extends BaseActivity {

	/**
	 * Static, so the pager can be reached through the class without an instance; it is assigned in
	 * initView and must be set before initFragment uses it.
	 */
	public static NoScrollViewPager mViewPager;
	private LinearLayout tab0;
	private LinearLayout tab1;
	private LinearLayout tab2;
	private LinearLayout tab3;
	private LinearLayout tab4;

	private LinearLayout llScan;
	private LinearLayout llSearch;
	private TextView tvName, tvCompany;
	private CommonlyFrgment commonFragment = new CommonlyFrgment();
	private NewDocumentFrgment documentFrgment = new NewDocumentFrgment();
	private NewReportFrgment reportFrgment = new NewReportFrgment();
	private FieldFragment fieldFragment = new FieldFragment();
	private DataFragment dataFragment = new DataFragment();
	private MyFragmentPagerAdapter mMyFragmentPagerAdapter;
	private ArrayList<Fragment> fragmentList;
	private ImageView pageIvf, pageIvs, pageIvt, pageIvfo, pageIvFive;
	private TextView pageTvf, pageTvs, pageTvt, pageTvfo, pageTvFire;
	/**
	 * Down time of the last back press that showed the exit toast; the next press is measured
	 * against it.
	 */
	long downTime;
	//读取个人信息
	private UserBean userBean;

	public String MYSERVICE = "com.lr.oms.brodercast.server.LocationService";
	private CommonlyBean.CommonLyResult commonLyResults = new CommonlyBean.CommonLyResult();
	/**
	 * Set by the first back press; after that, every press is judged by its gap to downTime
	 * instead of always showing the toast.
	 */
	boolean isBack = false;
	private Gson gson = new Gson();
	private AlarmBean alarmBean = new AlarmBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_main);
		initView();
	}

	/**
	 * 初始化Fragment
	 */
	private void initFragment() {
		Log.e("宽度和长度", DeviceUtils.getScreenWidth() + "" + DeviceUtils.getScreenHeight() + "");
		// The order of this list fixes page indexes 0 to 4, which must match the tab ids in
		// onClick and the cases in onPageSelected.
		fragmentList = new ArrayList<>();
		fragmentList.add(commonFragment);
		fragmentList.add(documentFrgment);
		fragmentList.add(reportFrgment);
		fragmentList.add(fieldFragment);
		fragmentList.add(dataFragment);
		mMyFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
		mViewPager.setAdapter(mMyFragmentPagerAdapter);
		mViewPager.setCurrentItem(0, false);
		// A limit of 5 covers all five pages, so together with the empty destroyItem each fragment
		// stays alive once created.
		mViewPager.setOffscreenPageLimit(5);
		// The listener is attached after the first setCurrentItem, so the tab bar's styling at
		// start-up comes from the layout, not from onPageSelected.
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	private void initView() {
		// The location service is started each time this screen is created.
		Intent trackingintent = new Intent(this, LocationService.class);
		startService(trackingintent);
		// The login record has to be loaded first because setData and getData both read it to
		// build their URLs.
		userBean = DataStorage.getLoginData(this);
		setData();
		// Attendance times are fetched only when none are stored, so reminders are scheduled from
		// here only on that first fetch.
		if (DataStorage.getAlarmTime(this).size() == 0) {
			getData();
		}
		llScan = (LinearLayout) findViewById(R.id.ll_commonly_scan);
		llSearch = (LinearLayout) findViewById(R.id.ll_commonly_seach);
		tvName = (TextView) findViewById(R.id.tv_commonly_name);
		tvCompany = (TextView) findViewById(R.id.tv_commonly_compnay);
		tvName.setText(userBean.getUserName());
		tvCompany.setText(userBean.getCompanyName());
		mViewPager = (NoScrollViewPager) findViewById(R.id.vp_main);
		tab0 = (LinearLayout) findViewById(R.id.rl_tab0);
		tab1 = (LinearLayout) findViewById(R.id.rl_tab1);
		tab2 = (LinearLayout) findViewById(R.id.rl_tab2);
		tab3 = (LinearLayout) findViewById(R.id.rl_tab3);
		tab4 = (LinearLayout) findViewById(R.id.rl_tab4);
		tab0.setOnClickListener(this);
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);
		tab4.setOnClickListener(this);
		llSearch.setOnClickListener(this);
		llScan.setOnClickListener(this);
		pageIvf = (ImageView) findViewById(R.id.iv_tab_page1);
		pageIvs = (ImageView) findViewById(R.id.iv_tab_page2);
		pageIvt = (ImageView) findViewById(R.id.iv_tab_page3);
		pageIvfo = (ImageView) findViewById(R.id.iv_tab_page4);
		pageIvFive = (ImageView) findViewById(R.id.iv_tab_page5);
		pageTvf = (TextView) findViewById(R.id.tv_tab_page1);
		pageTvs = (TextView) findViewById(R.id.tv_tab_page2);
		pageTvt = (TextView) findViewById(R.id.tv_tab_page3);
		pageTvfo = (TextView) findViewById(R.id.tv_tab_page4);
		pageTvFire = (TextView) findViewById(R.id.tv_tab_page5);
		initFragment();
	}

	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		switch (arg0.getId()) {
		case R.id.rl_tab0:
			//首页加载数据
			commonFragment.getData();
			mViewPager.setCurrentItem(0, false);
			break;
		case R.id.rl_tab1:
			mViewPager.setCurrentItem(1, false);
			break;
		case R.id.rl_tab2:
			mViewPager.setCurrentItem(2, false);
			break;
		case R.id.rl_tab3:
			mViewPager.setCurrentItem(3, false);
			break;
		case R.id.rl_tab4:
			mViewPager.setCurrentItem(4, false);
			break;
		case R.id.ll_commonly_scan:
			// Opens goods search with an empty initial argument.
			GoodsSearchActivity.goActivity(this, "");
			break;
		case R.id.ll_commonly_seach:
			CustomerSearchActivity.goActivity(this, "", "", false);
			break;
		default:
			break;
		}
	}

	/**
	 * Restyles the bottom bar on each page change: the selected tab gets its yellow icon and
	 * orange text, and the other four get grey icons and grey text.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * These values persist between calls, so an index outside 0 to 4 falls to default and
		 * reapplies the previous styling.
		 */
		int reasource = 0, reasource1 = 0, reasource2 = 0, reasource3 = 0, reasource4 = 0;
		int color, color1, color2, color3, color4 = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			switch (arg0) {
			case 0:
				reasource = R.drawable.iv_home_commonly_yellow;
				reasource1 = R.drawable.iv_home_document_grey;
				reasource2 = R.drawable.iv_home_report_grey;
				reasource3 = R.drawable.iv_home_field_grey;
				reasource4 = R.drawable.iv_home_data_grey;
				color = R.color.orange;
				color1 = R.color.gray_text_color;
				color2 = R.color.gray_text_color;
				color3 = R.color.gray_text_color;
				color4 = R.color.gray_text_color;
				break;
			case 1:
				reasource = R.drawable.iv_home_commonly_grey;
				reasource1 = R.drawable.iv_home_document_yellow;
				reasource2 = R.drawable.iv_home_report_grey;
				reasource3 = R.drawable.iv_home_field_grey;
				reasource4 = R.drawable.iv_home_data_grey;
				color = R.color.gray_text_color;
				color1 = R.color.orange;
				color2 = R.color.gray_text_color;
				color3 = R.color.gray_text_color;
				color4 = R.color.gray_text_color;
				break;
			case 2:
				reasource = R.drawable.iv_home_commonly_grey;
				reasource1 = R.drawable.iv_home_document_grey;
				reasource2 = R.drawable.iv_home_report_yellow;
				reasource3 = R.drawable.iv_home_field_grey;
				reasource4 = R.drawable.iv_home_data_grey;
				color = R.color.gray_text_color;
				color1 = R.color.gray_text_color;
				color2 = R.color.orange;
				color3 = R.color.gray_text_color;
				color4 = R.color.gray_text_color;
				break;
			case 3:
				reasource = R.drawable.iv_home_commonly_grey;
				reasource1 = R.drawable.iv_home_document_grey;
				reasource2 = R.drawable.iv_home_report_grey;
				reasource3 = R.drawable.iv_home_field_yellow;
				reasource4 = R.drawable.iv_home_data_grey;
				color = R.color.gray_text_color;
				color1 = R.color.gray_text_color;
				color2 = R.color.gray_text_color;
				color3 = R.color.orange;
				color4 = R.color.gray_text_color;
				break;
			case 4:
				reasource = R.drawable.iv_home_commonly_grey;
				reasource1 = R.drawable.iv_home_document_grey;
				reasource2 = R.drawable.iv_home_report_grey;
				reasource3 = R.drawable.iv_home_field_grey;
				reasource4 = R.drawable.iv_home_data_yellow;
				color = R.color.gray_text_color;
				color1 = R.color.gray_text_color;
				color2 = R.color.gray_text_color;
				color3 = R.color.gray_text_color;
				color4 = R.color.orange;
				break;
			default:
				break;
			}
			pageIvf.setImageResource(reasource);
			pageIvs.setImageResource(reasource1);
			pageIvt.setImageResource(reasource2);
			pageIvfo.setImageResource(reasource3);
			pageIvFive.setImageResource(reasource4);
			// The color fields hold resource ids, so each one is resolved to an actual color
			// through getResources at every change.
			pageTvf.setTextColor(getResources().getColor(color));
			pageTvs.setTextColor(getResources().getColor(color1));
			pageTvt.setTextColor(getResources().getColor(color2));
			pageTvfo.setTextColor(getResources().getColor(color3));
			pageTvFire.setTextColor(getResources().getColor(color4));
		}
	}

	public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> list;

		public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// 页面不销毁，保留已创建的Fragment
		}

		@Override
		public Fragment getItem(int arg0) {
			return list.get(arg0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Example: the first press at 1000 ms shows the toast. A press at 2500 ms has a gap of
		// 1500, which is not over 2000, so the app exits. A press at 3500 ms has a gap of 2500, so
		// the toast shows again and the window restarts.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isBack) {
				ToastUtil.showToast(this, getResources().getString(R.string.toast_exit));
				isBack = true;
				downTime = event.getDownTime();
				return true;
			} else if (event.getDownTime() - downTime > 2000) {
				ToastUtil.showToast(this, getResources().getString(R.string.toast_exit));
				downTime = event.getDownTime();
				return true;
			} else {
				// Exit path: logs out of the chat client, cancels any showing toast, finishes
				// every activity and exits. It then falls through to super.onKeyDown.
				EMClient.getInstance().logout(true);
				ToastUtil.toastCancle();
				AppManager.getAppManager().finishAllActivity();
				AppManager.getAppManager().AppExit(this);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 获取 考勤套数数据
	 */
	private void getData() {
		// The request URL is the user's base URL plus a path built from ydhid and result.
		String ourl = userBean.getHttpUrl() + FiledAPI.getAttendanceTime(userBean.getYdhid(), userBean.getResult());
		Log.e("获取考勤时间数据", ourl);
		OkHttpClientManager.getAsyn(ourl, new OkHttpClientManager.ResultCallback<AttendanceTimeBean>() {
			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(AttendanceTimeBean us) {
				// On success "1" with a non-empty list, the whole list is saved as JSON under the
				// key alarmTime. Then one reminder is scheduled per entry, with the entry's index
				// as its alarm slot. Any other success value only shows the server message.
				if (us.getSuccess().equals("1")) {
					if (us.getResult() != null && us.getResult().size() != 0) {
						DataStorage.setData(MainActivity.this, "alarmTime",
								gson.toJson(us.getResult()));
						int size = us.getResult().size();
						for (int i = 0; i < size; i++) {
							// FValue1 is read as hour and minute separated by a colon, so a value
							// without a colon or with non-numeric parts throws here.
							int hour = Integer.parseInt(
									us.getResult().get(i).getFValue1().split(":")[0]);
							int minute = Integer.parseInt(
									us.getResult().get(i).getFValue1().split(":")[1]);
							String tip = us.getResult().get(i).getFValue2();
							// Arrival entries ring five minutes early: 09:03 becomes 08:58. For
							// 09:05 the minute is not over 5, so hour 8 and minute 60 are passed,
							// which Calendar's lenient setting rolls to 09:00.
							if (tip.contains(getResources().getString(R.string.attendance_dao))) {
								// 到达时间
								if (minute > 5) {
									startRemind(hour, minute - 5, i, tip);
								} else {
									startRemind(hour - 1, minute + 55, i, tip);
								}
							} else {
								// 离开时间
								if (minute > 55) {
									startRemind(hour + 1, minute - 55, i, tip);
								} else {
									startRemind(hour, minute + 5, i, tip);
								}
							}
						}
					}
				} else {
					ToastUtil.showToast(MainActivity.this, us.getMessage());
				}
			}
		});
	}

	private void setData() {
		// Company, user name, ydhid, result and base URL go into the URL, while the password is
		// sent as the form parameter pwd. The reply is ignored.
		String ourl = FiledAPI.getData(userBean.getCompanyName(), userBean.getUserName(),
				userBean.getYdhid(),
				userBean.getResult(), userBean.getHttpUrl());
		OkHttpClientManager.postAsyn(ourl, new OkHttpClientManager.ResultCallback<AttendanceTimeBean>() {
			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(AttendanceTimeBean us) {

			}
		}, new OkHttpClientManager.Param("pwd", userBean.getPass()));
	}

	/**
	 * 获取服务器状态
	 */
	private void getStatus() {
		String url = FiledAPI.getStatus();
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<StatusBean>() {
			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(StatusBean us) {
				// Status "0" does nothing, "1" exits the app, and "2" opens a dialog activity with
				// the server message and button type.
				if (us.getSuccess().equals("0")) {

				} else if (us.getSuccess().equals("1")) {
					AppManager.getAppManager().AppExit(MainActivity.this);
				} else if (us.getSuccess().equals("2")) {
					ToastDialogActivity.goActivity(MainActivity.this, us.getMessage(), us.getButtontype());
				}
			}
		});
	}

	/**
	 * Schedules a daily repeating broadcast to CallAlarm at hour:minute carrying the tip text, and
	 * records the first trigger time under "time" plus the slot index.
	 */
	public void startRemind(int hour, int minute, int which, String tip) {
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(System.currentTimeMillis());
		// The zone is set after the current time, so the hour and minute set below are read as
		// GMT+8 wall-clock time whatever the device's zone is.
		mCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		mCalendar.set(Calendar.HOUR_OF_DAY, hour);
		mCalendar.set(Calendar.MINUTE, minute);
		mCalendar.set(Calendar.SECOND, 0);
		mCalendar.set(Calendar.MILLISECOND, 0);
		long selectTime = mCalendar.getTimeInMillis(); // 选择的定时时间
		long systemTime = System.currentTimeMillis(); // 系统当前时间
		// Example: called at 10:00 for 08:58, the trigger is moved to 08:58 the next day, so the
		// first alarm never fires in the past.
		if (systemTime > selectTime) {
			// 如果当前时间大于设置的时间，那么就从第二天的设定时间开始
			mCalendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		// For slot 0 the key is time0, holding the first trigger time in milliseconds.
		SharedPreferencesUtils.setParam(MainActivity.this, "time" + which, mCalendar.getTimeInMillis());
		Intent intent = new Intent(this, CallAlarm.class);
		intent.putExtra("_id", 0);
		intent.putExtra("tip", tip);
		// The slot index is the request code, so each attendance entry gets its own PendingIntent.
		// Cancelling first means scheduling the same slot again replaces its alarm instead of
		// adding one.
		PendingIntent pi = PendingIntent.getBroadcast(this, which, intent, 0);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		am.cancel(pi);
		// RTC_WAKEUP wakes the device at the trigger time, and the alarm repeats once a day after
		// that.
		am.setRepeating(AlarmManager.RTC_WAKEUP, mCalendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The server status is checked on every resume, including the first one right after
		// onCreate.
		getStatus();
	}
}
