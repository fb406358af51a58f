/*
 * Schedules and cancels the daily clock-in and clock-out reminders and saves the reminder
 * settings. initView loads the stored attendance times, numbers each entry by its index in
 * attendanceTime and sorts it into a morning or an afternoon list. The toggle and setRemind feed
 * each entry's time through setStartRemind, which shifts it by the offset shown on screen before
 * startRemind registers a repeating AlarmManager broadcast to CallAlarm. The entry index is used
 * as the PendingIntent request code, so stopRemind can cancel the same alarm. Leaving through the
 * title back button or the hardware back key stores the two offset texts and the on/off flag as
 * JSON.
 */
package com.lr.oms.ui.field;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lr.oms.R;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.AlarmBean;
import com.lr.oms.bean.AttendanceTimeBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.brodercast.server.CallAlarm;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.TopUtil;
import com.lr.oms.view.time.selector.MinuteTime;
import com.smart.library.manager.AppManager;
import com.smart.library.util.IntentUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 上下班提醒Activity
 */
public class AttendanceSetActivity extends BaseActivity {
	/**
	 * Time picker bound to either the morning or the afternoon TextView; a new one is built on
	 * every row tap.
	 */
	private MinuteTime mPopwindow;
	/**
	 * isOpen matches the toggle image and is the flag that gets saved; isMorning records which row
	 * opened the picker, so setRemind reschedules only that half.
	 */
	private boolean isOpen = true,isMorning = true; // 默认开启提醒
	private ImageView ivOpen;
	private LinearLayout llBack;
	private UserBean userBean;
	private RelativeLayout rlMorning,rlAfternoon;
	private TextView tvMorningTime,tvAfterNoonTime;
	private LayoutInflater inflater;
	/**
	 * Overwritten in initView by the stored settings, which may be null when nothing has been
	 * saved yet.
	 */
	private AlarmBean alarmBean = new AlarmBean();
	/**
	 * All stored attendance times. An entry's index here is its alarm request code, and the two
	 * lists below hold the same objects split by half of the day.
	 */
	private List<AttendanceTimeBean.AttendanceTimeData> attendanceTime = new ArrayList<AttendanceTimeBean.AttendanceTimeData>();
	private List<AttendanceTimeBean.AttendanceTimeData> attendanceMorning = new ArrayList<AttendanceTimeBean.AttendanceTimeData>();
	private List<AttendanceTimeBean.AttendanceTimeData> attendanceAfternoon = new ArrayList<AttendanceTimeBean.AttendanceTimeData>();
	private Gson gson = new Gson();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_attendance_set);
		initTopView();
		initView(savedInstanceState);
	}

	/**
	 * @Title: goActivity
	 * @Description: 跳转
	 * @param context
	 * @return void
	 * @throws
	 */
	public static void goActivity(Context context) {
		Bundle bundle = new Bundle();
		IntentUtil.mStartActivityWithBundle(context, AttendanceSetActivity.class, bundle);
	}
	
	/**
	 * @Title: initTopView
	 * @Description: 设置Top
	 * @return void
	 * @throws
	 */
	private void initTopView(){
		TopUtil.setCenterText(this, getResources().getString(R.string.attendance_set_title));
		TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
	}
	
	/**
	 * @Title: initView
	 * @Description: 初始化页面
	 * @return void
	 * @throws
	 */
	@SuppressWarnings("deprecation")
	private void initView(Bundle savedInstanceState){
		// If nothing is stored, the views keep their layout text and isOpen stays true.
		alarmBean = DataStorage.getAlarmData(AttendanceSetActivity.this);
		attendanceTime = DataStorage.getAlarmTime(AttendanceSetActivity.this);
		if(attendanceTime == null){
			attendanceTime = new ArrayList<AttendanceTimeBean.AttendanceTimeData>();
		}
		// Each entry records its index with setPosition, so the morning and afternoon sub-lists
		// can still schedule under the request code that the toggle loop uses.
		int size = attendanceTime.size();
		for(int i = 0;i < size; i++){
			attendanceTime.get(i).setPosition(i);
			// An entry counts as morning when its label contains the attendance_dao resource text;
			// every other entry goes to the afternoon list.
			if(attendanceTime.get(i).getFValue2().contains(getResources().getString(R.string.attendance_dao))){
				attendanceMorning.add(attendanceTime.get(i));
			}else{
				attendanceAfternoon.add(attendanceTime.get(i));
			}
		}
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		userBean = DataStorage.getLoginData(AttendanceSetActivity.this);
		tvMorningTime = (TextView) findViewById(R.id.tv_attendance_morning_time);   // 上午时间
		tvAfterNoonTime = (TextView) findViewById(R.id.tv_attendance_afternoon_time);   // 下午时间
		ivOpen = (ImageView) findViewById(R.id.iv_attendance_set_open);             // 是否开启
		rlMorning = (RelativeLayout) findViewById(R.id.rl_attendance_morning);
		rlAfternoon = (RelativeLayout) findViewById(R.id.rl_attendance_afternoon);
		llBack = (LinearLayout) findViewById(R.id.ll_titlev_back);
		//如果保存的数据不为空据赋值
		if(alarmBean != null){
			tvMorningTime.setText(alarmBean.getMorningMunit());
			tvAfterNoonTime.setText(alarmBean.getAfternoonMunit());
			isOpen = alarmBean.isAlarm();
			if(isOpen){
				ivOpen.setBackgroundResource(R.drawable.iv_commodity_open);
			}else{
				ivOpen.setBackgroundResource(R.drawable.iv_commodity_close);
			}
		}
		// Every listener is this activity, so all taps are handled by onClick below.
		ivOpen.setOnClickListener(this);
		rlMorning.setOnClickListener(this);
		rlAfternoon.setOnClickListener(this);
		llBack.setOnClickListener(this);
	}
	
	/* (非 Javadoc)
	* <p>Title: onClick</p>
	* <p>Description: </p>
	* @param arg0
	* @see com.lr.oms.base.BaseActivity#onClick(android.view.View)
	*/
	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		switch (arg0.getId()) {
			case R.id.iv_attendance_set_open:
				// Turning reminders off cancels request codes 0..size-1, the same indices that the
				// on branch schedules.
				if(isOpen){
					for (int i = 0; i < attendanceTime.size(); i++) {
						stopRemind(i);
					}
					isOpen = false;
					ivOpen.setBackgroundResource(R.drawable.iv_commodity_close);
				}else{
					int size = attendanceTime.size();
					for (int i = 0; i < size; i++) {
						// FValue1 is split on ':' as "hour:minute"; for example "09:00" gives hour
						// 9 and minute 0.
						int hour = Integer.parseInt(attendanceTime.get(i).getFValue1().split(":")[0]);
						int minute = Integer.parseInt(attendanceTime.get(i).getFValue1().split(":")[1]);
						setStartRemind(hour, minute, attendanceTime.get(i).getFValue2(), i);
					}
					isOpen = true;
					ivOpen.setBackgroundResource(R.drawable.iv_commodity_open);
				}
				break;
			case R.id.rl_attendance_morning:
				isMorning = true;
				// The picker writes into tvMorningTime; isMorning is set first so that setRemind
				// knows which list to reschedule.
				mPopwindow = new MinuteTime(inflater, this, tvMorningTime, this);
				if (mPopwindow != null) {
					mPopwindow.showPopwindow(mPopwindow.getDataPick());
				}
				break;
			case R.id.rl_attendance_afternoon:
				isMorning = false;
				mPopwindow = new MinuteTime(inflater, this, tvAfterNoonTime, this);
				if (mPopwindow != null) {
					mPopwindow.showPopwindow(mPopwindow.getDataPick());
				}
				break;
			case R.id.ll_titlev_back:
				// Only the displayed offset texts and the toggle state are persisted; the alarms
				// themselves are already registered with AlarmManager.
				AlarmBean alarmBean = new AlarmBean();
				alarmBean.setAfternoonMunit(tvAfterNoonTime.getText().toString());
				alarmBean.setMorningMunit(tvMorningTime.getText().toString());
				alarmBean.setAlarm(isOpen);
				DataStorage.setData(AttendanceSetActivity.this, "alarmData", gson.toJson(alarmBean));
				AppManager.getAppManager().finishActivity();
				break;
			default:
				break;
		}
	}
	
	/**
	 * @Title: setStartRemind
	 * @Description: 设置推迟提醒
	 * @param hour
	 * @param minute
	 * @param tip
	 * @param i
	 * @return void
	 * @throws
	 */
	private void setStartRemind(int hour,int minute,String tip,int i){
		// Each offset is the number in front of the attendance_minute resource text in the
		// on-screen label. Both labels are parsed, so both must start with an integer.
		int morning = Integer.parseInt(tvMorningTime.getText().toString().split(getResources().getString(R.string.attendance_minute))[0]);
		int afternoon = Integer.parseInt(tvAfterNoonTime.getText().toString().split(getResources().getString(R.string.attendance_minute))[0]);
		// Morning reminders fire the offset before the clock time, and afternoon reminders fire
		// the offset after it. With offset 10: 09:30 becomes 09:20. 09:00 takes the else branch
		// and becomes (8, 50), which is 08:50.
		if(tip.contains(getResources().getString(R.string.attendance_dao))){
			if(minute > morning){
				startRemind(hour, minute - morning, i,tip);
			}else{
				// When minute equals the offset, for example 09:10 with offset 10, this gives (8,
				// 60). The lenient Calendar in startRemind rolls that over to 09:00.
				startRemind(hour - 1, 60 - morning + minute, i,tip);
			}
			
		}else{
			// Afternoon with offset 10: 18:00 becomes (18, 10). At 17:55 only 5 minutes remain in
			// the hour, so the else branch gives (18, 5), which is 18:05.
			if(60 - minute > afternoon){
				startRemind(hour, minute + afternoon, i, tip);
			}else{
				startRemind(hour + 1, afternoon - (60 - minute), i , tip);
			}
		}
	}
	
	/**
	 * Reschedules only the half picked last, and only while reminders are on. Each entry reuses
	 * its stored position as the request code, so its earlier alarm is replaced.
	 */
	public void setRemind(){
		if (isOpen) {
			if(isMorning){
				for (int i = 0; i < attendanceMorning.size(); i++) {
					int hour = Integer.parseInt(attendanceMorning.get(i).getFValue1().split(":")[0]);
					int minute = Integer.parseInt(attendanceMorning.get(i).getFValue1().split(":")[1]);
					setStartRemind(hour, minute, attendanceMorning.get(i).getFValue2(), attendanceMorning.get(i).getPosition());
				}
			}else{
				for (int i = 0; i < attendanceAfternoon.size(); i++) {
					int hour = Integer.parseInt(attendanceAfternoon.get(i).getFValue1().split(":")[0]);
					int minute = Integer.parseInt(attendanceAfternoon.get(i).getFValue1().split(":")[1]);
					setStartRemind(hour, minute, attendanceAfternoon.get(i).getFValue2(), attendanceAfternoon.get(i).getPosition());
				}
			}
		}
	}
	
	/**
	 * @Title: startRemind
	 * @Description: 设置定时通知
	 * @return void
	 * @throws
	 */
	public void startRemind(int hour,int minute,int which,String tip) {
		// Builds today's date at hour:minute in GMT+8. Setting the zone after the millis keeps the
		// current instant and reads its fields in that zone.
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(System.currentTimeMillis());
		mCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		mCalendar.set(Calendar.HOUR_OF_DAY, hour);
		mCalendar.set(Calendar.MINUTE, minute);
		mCalendar.set(Calendar.SECOND, 0);
		mCalendar.set(Calendar.MILLISECOND, 0);
		long selectTime = mCalendar.getTimeInMillis();
		long systemTime = System.currentTimeMillis();
		// Moving to the next day keeps the first trigger in the future. Otherwise a time already
		// passed today would fire at once.
		if (systemTime > selectTime) {
			// 时间已过则从第二天开始
			mCalendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		Intent intent = new Intent(AttendanceSetActivity.this, CallAlarm.class);
		// These extras travel with the broadcast to CallAlarm; tip carries the entry's label.
		intent.putExtra("_id", 0);
		intent.putExtra("tip", tip);
		// The request code is the entry index, which makes each attendance entry a separate alarm.
		PendingIntent pi = PendingIntent.getBroadcast(AttendanceSetActivity.this, which,
				intent, 0);
		// Setting an alarm with a PendingIntent that is already scheduled replaces the earlier
		// alarm, so rescheduling does not stack duplicates.
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Repeats every 86,400,000 ms (24 hours).
		am.setRepeating(AlarmManager.RTC_WAKEUP,
				mCalendar.getTimeInMillis(), 24 * 60 * 60 * 1000, pi);
	}
	
	/**
	 * @Title: stopRemind
	 * @Description: 取消定时通知
	 * @return void
	 * @throws
	 */
	private void stopRemind(int which) {
		// PendingIntent matching ignores extras, so an intent without extras but with the same
		// target and request code still finds the scheduled alarm.
		Intent intent1 = new Intent(AttendanceSetActivity.this, CallAlarm.class);
		PendingIntent pendingIntent1 = PendingIntent.getBroadcast(
				AttendanceSetActivity.this, which, intent1, 0);
		AlarmManager am1 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		am1.cancel(pendingIntent1);
	}
	
	/* (非 Javadoc)
	* <p>Title: onKeyDown</p>
	* <p>Description: </p>
	* @param keyCode
	* @param event
	* @return
	* @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Saves the same data as the title back button, then lets the base class handle the key
		// and close the screen.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			AlarmBean alarmBean = new AlarmBean();
			alarmBean.setAfternoonMunit(tvAfterNoonTime.getText().toString());
			alarmBean.setMorningMunit(tvMorningTime.getText().toString());
			alarmBean.setAlarm(isOpen);
			DataStorage.setData(AttendanceSetActivity.this, "alarmData", gson.toJson(alarmBean));
		}
		return super.onKeyDown(keyCode, event);
	}
}
