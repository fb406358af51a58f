/*
 * Shows a customer's latitude, longitude and address and returns the chosen position to the screen
 * that opened it. initView picks the source: an existing record (itemId neither null nor "0")
 * first reads its stored position from the server and falls back to device location when that
 * fails or holds none, while a new record goes straight to device location. Every source ends in
 * showPosition, which replaces current. confirm reads current, saves it to the server first for an
 * existing record, and postBack then sends it on the EventBus and closes the page.
 */
package com.lr.oms.ui.data;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.api.DataAPI;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.CustomerMapBean;
import com.lr.oms.bean.MapModel;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.LocationManager;
import com.lr.oms.utils.TopUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

/**
 * 客户位置：显示资料的坐标与地址（已有资料先读服务器上的位置，否则取本机定位），可重新定位，
 * 确定后把位置（FX 纬度、FY 经度）、地址和行号通过 EventBus 交回新增/编辑资料页面。
 */
public class CustomerLocationActivity extends BaseActivity {

	private TextView tvLatitude;
	private TextView tvLongitude;
	private TextView tvAddress;
	private TextView tvRelocate;
	private TextView tvConfirm;

	private UserBean userBean;
	private String itemId;
	/** 地址所在的行，原样交回。 */
	private int row;
	/** 当前显示的位置，null 表示还没有位置。 */
	private CustomerMapBean.Result current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_customer_location);
		TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
		TopUtil.setCenterText(this, getResources().getString(R.string.location_customer_title));
		initView();
	}

	/**
	 * itemId 为 "0" 是新资料（只取本机定位）；row 是地址行的位置。
	 */
	public static void goActivity(Context mContext, String itemId, int row) {
		Bundle b = new Bundle();
		b.putString("itemId", itemId);
		b.putInt("row", row);
		IntentUtil.mStartActivityWithBundle(mContext, CustomerLocationActivity.class, b);
	}

	private void initView() {
		// getExtras() is read without a null check, so the activity must be started with both
		// extras, as goActivity does.
		itemId = getIntent().getExtras().getString("itemId");
		row = getIntent().getExtras().getInt("row");
		userBean = DataStorage.getLoginData(this);
		tvLatitude = (TextView) findViewById(R.id.tv_customer_location_latitude);
		tvLongitude = (TextView) findViewById(R.id.tv_customer_location_longitude);
		tvAddress = (TextView) findViewById(R.id.tv_customer_location_address);
		tvRelocate = (TextView) findViewById(R.id.tv_customer_location_relocate);
		tvConfirm = (TextView) findViewById(R.id.tv_customer_location_confirm);
		tvRelocate.setOnClickListener(this);
		tvConfirm.setOnClickListener(this);
		// Any itemId other than null or "0" counts as an existing record; confirm applies the same
		// test.
		if (itemId != null && !itemId.equals("0")) {
			getStoredPosition();
		} else {
			location();
		}
	}

	/**
	 * 已有资料：读服务器上保存的位置；没有保存过（坐标为 0）或读取失败时取本机定位。
	 */
	private void getStoredPosition() {
		DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_now_wait));
		String url = userBean.getHttpUrl() + FiledAPI.getGps(userBean.getYdhid(), userBean.getResult(), itemId);
		Log.e("读取客户位置", url);
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<CustomerMapBean>() {
			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
				location();
			}

			@Override
			public void onResponse(CustomerMapBean us) {
				// Coordinates 0,0 mean no position was saved: FX 0 with FY 0 falls back to device
				// location, while FX 0 with FY 113.2 is still shown.
				if (us.getSuccess() == 1 && us.getResult() != null
						&& (us.getResult().getFX() != 0 || us.getResult().getFY() != 0)) {
					DialogUtil.closeRoundProcessDialog();
					showPosition(us.getResult().getFX(), us.getResult().getFY(), us.getResult().getAddress());
				} else {
					location();
				}
			}
		});
	}

	/** 本机定位，定位结果带地址。 */
	private void location() {
		DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.location_now));
		new LocationManager(this).location(new LocationManager.MyLocationListener() {
			@Override
			public void onLocation(MapModel mapModel) {
				DialogUtil.closeRoundProcessDialog();
				// The listener gives latitude and longitude as text, and they are parsed back to
				// doubles here.
				showPosition(Double.parseDouble(mapModel.getLatitude()),
						Double.parseDouble(mapModel.getLongitude()), mapModel.getAddressDetails());
			}

			@Override
			public void onLocationFailure() {
				DialogUtil.closeRoundProcessDialog();
				// On failure current is left as it was, so an earlier position can still be
				// confirmed, and with none yet confirm refuses with toast_no_address.
				ToastUtil.showToast(CustomerLocationActivity.this,
						getResources().getString(R.string.location_failure));
			}
		});
	}

	private void showPosition(double latitude, double longitude, String address) {
		// A new object each time, so relocating replaces the earlier position; row is carried in
		// position and returned unchanged.
		current = new CustomerMapBean.Result();
		current.setFX(latitude);
		current.setFY(longitude);
		// A null address becomes an empty string, both on screen and in what is posted back.
		current.setAddress(address == null ? "" : address);
		current.setPosition(row);
		tvLatitude.setText(String.valueOf(latitude));
		tvLongitude.setText(String.valueOf(longitude));
		tvAddress.setText(current.getAddress());
	}

	/**
	 * 确定：已有资料先把位置存到服务器（新资料由保存资料时存），再交回位置并关闭。
	 */
	private void confirm() {
		if (current == null) {
			ToastUtil.showToast(this, getResources().getString(R.string.toast_no_address));
			return;
		}
		// A new record skips the server call and posts back at once.
		if (itemId == null || itemId.equals("0")) {
			postBack();
			return;
		}
		DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_now_wait));
		// Only FX and FY are sent, not the address; each double is turned into text by string
		// joining, e.g. 22.5 gives "22.5".
		String url = userBean.getHttpUrl() + DataAPI.setgpsposition(userBean.getYdhid(), itemId,
				current.getFX() + "", current.getFY() + "");
		Log.e("保存客户位置", url);
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<CustomerMapBean>() {
			@Override
			public void onError(Request request, Exception e) {
				DialogUtil.closeRoundProcessDialog();
				ToastUtil.showToast(CustomerLocationActivity.this, "" + e);
			}

			@Override
			public void onResponse(CustomerMapBean us) {
				DialogUtil.closeRoundProcessDialog();
				if (us.getSuccess() == 1) {
					ToastUtil.showToast(CustomerLocationActivity.this,
							getResources().getString(R.string.toast_save_success));
					postBack();
				} else {
					ToastUtil.showToast(CustomerLocationActivity.this, us.getMessage());
				}
			}
		});
	}

	private void postBack() {
		// A plain post rather than a sticky one, so only subscribers registered at this moment
		// receive current.
		EventBus.getDefault().post(new EventBusUtil(current));
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_customer_location_relocate:
			location();
			break;
		case R.id.tv_customer_location_confirm:
			confirm();
			break;
		}
	}
}
