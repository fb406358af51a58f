/*
 * Static helpers over one private SharedPreferences file. Raw strings are written and read by key,
 * and the typed getters decode the stored JSON with one shared Gson. A missing key reads back as
 * an empty string, which fromJson turns into null without parsing. The login and alarm-time
 * getters then substitute an empty object or list, while the alarm and stock getters return that
 * null to the caller.
 */
package com.lr.oms.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lr.oms.bean.AlarmBean;
import com.lr.oms.bean.AttendanceTimeBean;
import com.lr.oms.bean.SearchStockeyBean;
import com.lr.oms.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地存储：以 JSON 字符串按键保存登录信息、考勤提醒、库存筛选等。
 */
public class DataStorage {

	private static final String NAME = "DataStorage";
	private static final Gson gson = new Gson();

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void setData(Context context, String key, String value) {
		// commit() writes synchronously on the calling thread before returning.
		preferences(context).edit().putString(key, value).commit();
	}

	public static String getData(Context context, String key) {
		return preferences(context).getString(key, "");
	}

	private static <T> T fromJson(Context context, String key, java.lang.reflect.Type type) {
		String json = getData(context, key);
		// An empty string means nothing is stored, so null is returned without calling Gson.
		return json.length() == 0 ? null : gson.<T>fromJson(json, type);
	}

	/** 登录用户；未登录时为空对象。 */
	public static UserBean getLoginData(Context context) {
		UserBean userBean = fromJson(context, "loginData", UserBean.class);
		return userBean == null ? new UserBean() : userBean;
	}

	/** 服务器给出的考勤提醒时间；没有时为空列表。 */
	public static List<AttendanceTimeBean.AttendanceTimeData> getAlarmTime(Context context) {
		List<AttendanceTimeBean.AttendanceTimeData> list = fromJson(context, "alarmTime",
				new TypeToken<List<AttendanceTimeBean.AttendanceTimeData>>() {}.getType());
		return list == null ? new ArrayList<AttendanceTimeBean.AttendanceTimeData>() : list;
	}

	public static AlarmBean getAlarmData(Context context) {
		return fromJson(context, "alarmData", AlarmBean.class);
	}

	public static SearchStockeyBean getStockData(Context context) {
		return fromJson(context, "stocklist", SearchStockeyBean.class);
	}
}
