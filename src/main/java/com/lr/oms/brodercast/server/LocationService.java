package com.lr.oms.brodercast.server;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.lr.oms.api.FiledAPI;
import com.lr.oms.bean.ConfigBean;
import com.lr.oms.bean.MapModel;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.LocationManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.Calendar;

/**
 * 轨迹上报：按服务器的定位配置（FGpsTrace 为 "1" 时开启，GpsStepLength 分钟一次，
 * 只在 FGpsBegTime 到 FGpsEndTime 之间）取位置并上报，服务运行期间一直重复。
 * 每次启动重新读取登录用户和配置；退出登录后停止上报。
 */
public class LocationService extends Service {

	private Handler mHandler = new Handler();
	private UserBean userBean;
	private boolean isRunning = false;
	private long interval;
	private String begTime = "", endTime = "";

	private Runnable mRun = new Runnable() {
		@Override
		public void run() {
			if (DataStorage.getData(LocationService.this, "loginData").length() == 0) {
				stopSelf();
				return;
			}
			if (isWorkTime()) {
				location();
			}
			mHandler.postDelayed(this, interval);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		isRunning = true;
		userBean = DataStorage.getLoginData(this);
		getConfig();
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		isRunning = false;
		mHandler.removeCallbacks(mRun);
		super.onDestroy();
	}

	/**
	 * 获取定位配置
	 */
	private void getConfig() {
		String url = userBean.getHttpUrl() + FiledAPI.getConfig(userBean.getYdhid(), userBean.getResult());
		Log.e("获取定位配置", url);
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<ConfigBean>() {
			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
				stopSelf();
			}

			@Override
			public void onResponse(ConfigBean us) {
				if (!isRunning) {
					return;
				}
				ConfigBean.ConfigData data = us.getResult();
				if (us.getSuccess().equals("1") && data != null && data.getFGpsTrace().equals("1")) {
					int minutes;
					try {
						minutes = Integer.parseInt(data.getGpsStepLength().trim());
					} catch (NumberFormatException e) {
						minutes = 0;
					}
					if (minutes > 0) {
						interval = minutes * 60 * 1000L;
						begTime = data.getFGpsBegTime();
						endTime = data.getFGpsEndTime();
						mHandler.removeCallbacks(mRun);
						mHandler.post(mRun);
						return;
					}
				}
				stopSelf();
			}
		});
	}

	/** 当前时间是否在上报时段内；时段没有配置时全天上报。 */
	private boolean isWorkTime() {
		int beg = toMinutes(begTime);
		int end = toMinutes(endTime);
		if (beg < 0 || end < 0) {
			return true;
		}
		Calendar calendar = Calendar.getInstance();
		int now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
		return beg <= end ? now >= beg && now <= end : now >= beg || now <= end;
	}

	/** "HH:mm"（可带秒）换算为当天的分钟数，无法解析时为 -1。 */
	private int toMinutes(String time) {
		String[] parts = time.trim().split(":");
		if (parts.length < 2) {
			return -1;
		}
		try {
			return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private void location() {
		new LocationManager(this).location(new LocationManager.MyLocationListener() {
			@Override
			public void onLocation(MapModel mapModel) {
				if (isRunning) {
					postLocation(mapModel);
				}
			}

			@Override
			public void onLocationFailure() {
				Log.e("轨迹上报", "定位失败");
			}
		});
	}

	/**
	 * 上报位置：X 为纬度，Y 为经度（与 LatLng(FX, FY) 一致）
	 */
	private void postLocation(MapModel mapModel) {
		String url = userBean.getHttpUrl() + FiledAPI.postLocation(userBean.getYdhid(), userBean.getResult(),
				mapModel.getLatitude(), mapModel.getLongitude());
		Log.e("上报位置", url);
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {
			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(SuccessBean us) {
				if (!us.getSuccess().equals("1")) {
					Log.e("上报位置", us.getMessage());
				}
			}
		});
	}
}
