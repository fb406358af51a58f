/*
 * Shows a splash screen and fetches the supplier account list while it waits. onCreate starts the
 * request and a background timer at the same time. After mMis seconds the timer sends READY to the
 * main-thread handler. The handler starts LoginActivity with whatever isGetData and accountList
 * hold at that moment, then closes the splash.
 */
package com.lr.oms.ui.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lr.oms.R;
import com.lr.oms.api.UserAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.SupplierBean;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.DeviceUtils;
import com.smart.library.util.IntentUtil;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class WelcomeActivity extends BaseActivity {

	private final int READY = 1;
	/**
	 * Splash wait in seconds; the value 2 makes mRun sleep 2000 ms.
	 */
	private int mMis = 2;
	private List<SupplierBean.SupplierData> accountList = new ArrayList<SupplierBean.SupplierData>();
	/**
	 * Only the supplier callbacks set this flag. Its value when READY arrives is what
	 * LoginActivity receives.
	 */
	private boolean isGetData = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_welcome);
		getSupplier();
		// The timer does not wait for the response. A reply that arrives after the 2 s wait leaves
		// isGetData false and an empty list in the bundle.
		new Thread(mRun).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(mRun);
	}

	private Runnable mRun = new Runnable() {

		@Override
		public void run() {
			try {
				// The sleep runs on its own thread so the UI stays responsive. The message goes to
				// a handler created on the main thread, so navigation happens there.
				Thread.sleep(mMis * 1000);
				handler.sendEmptyMessage(READY);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case READY:
				// Skips navigation if the screen is already closing, for example because the user
				// left during the wait.
				if (isFinishing() || isDestroyed()) {
					break;
				}
				Bundle bundle = new Bundle();
				bundle.putBoolean("isGetData", isGetData);
				// The cast needs the list object to be Serializable, which the initial ArrayList
				// is.
				bundle.putSerializable("accountList",(Serializable)accountList);
				IntentUtil.mStartActivityWithBundle(WelcomeActivity.this,
						LoginActivity.class, bundle);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				AppManager.getAppManager().finishActivity(WelcomeActivity.this);
				break;
			}
		}
	};

	private void getSupplier() {
		Log.e("设备唯一标识码2",UserAPI.getSupplierTwo(DeviceUtils.getImei(this)));
		Log.e("获取帐套", UserAPI.getSupplierTwo(DeviceUtils.getImei(this))
				+ "");
		OkHttpClientManager.getAsyn(
				UserAPI.getSupplierTwo(DeviceUtils.getImei(this)),
				new OkHttpClientManager.ResultCallback<SupplierBean>() {
					@Override
					public void onResponse(SupplierBean result) {
						if (result.getSuccess().equals("1")) {
							// A success value of "1" replaces the list with the server result. Any
							// other value, or an error, leaves isGetData false.
							accountList = result.getResult();
							isGetData = true;
						} else {
							isGetData = false;
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						isGetData = false;
					}
				});
	}

}
