/*
 * Finds the device position once and reports it with a street address. The newest last-known fix
 * from any enabled provider is used at once; otherwise one fresh update is requested from the
 * network or GPS provider. Either way the coordinates go to getAddress, which queries the
 * geocoding endpoint and calls onLocation with whatever address it gets, so onLocation fires even
 * when the lookup fails. onLocationFailure covers no location service, no usable provider, a
 * provider disabled during the request and a missing permission.
 */
package com.lr.oms.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;

import com.lr.oms.api.FiledAPI;
import com.lr.oms.bean.GetAddressBean;
import com.lr.oms.bean.MapModel;
import com.smart.library.okhttp.OkHttpClientManager;
import com.squareup.okhttp.Request;

/**
 * 一次定位：取系统定位（最近一次位置，没有时请求一次更新），再用地理编码接口查地址。
 */
public class LocationManager {

	private Context mContext;

	public LocationManager(Context context) {
		this.mContext = context;
	}

	public interface MyLocationListener {
		void onLocation(MapModel mapModel);

		void onLocationFailure();
	}

	public void location(final MyLocationListener listener) {
		final android.location.LocationManager manager = (android.location.LocationManager) mContext
				.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			listener.onLocationFailure();
			return;
		}
		try {
			Location last = null;
			// Keeps the most recent fix, by timestamp, across all enabled providers.
			for (String provider : manager.getProviders(true)) {
				Location l = manager.getLastKnownLocation(provider);
				if (l != null && (last == null || l.getTime() > last.getTime())) {
					last = l;
				}
			}
			if (last != null) {
				getAddress(last, listener);
				return;
			}
			// Network is preferred over GPS; if network is off, GPS is chosen and then checked on
			// its own.
			String provider = manager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)
					? android.location.LocationManager.NETWORK_PROVIDER
					: android.location.LocationManager.GPS_PROVIDER;
			if (!manager.isProviderEnabled(provider)) {
				listener.onLocationFailure();
				return;
			}
			// The update is delivered on the main looper, so onLocationChanged runs on the main
			// thread whatever thread called location.
			manager.requestSingleUpdate(provider, new LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					getAddress(location, listener);
				}

				@Override
				public void onStatusChanged(String provider, int status, Bundle extras) {
				}

				@Override
				public void onProviderEnabled(String provider) {
				}

				@Override
				public void onProviderDisabled(String provider) {
					listener.onLocationFailure();
				}
			}, Looper.getMainLooper());
		} catch (SecurityException e) {
			// no location permission
			listener.onLocationFailure();
		}
	}

	/** 查到地址后回调；地址查不到时仍回调坐标，地址为空串。 */
	private void getAddress(Location location, final MyLocationListener listener) {
		final MapModel model = new MapModel();
		model.setLatitude(String.valueOf(location.getLatitude()));
		model.setLongitude(String.valueOf(location.getLongitude()));
		// An empty address stands for a lookup that failed or returned no result.
		model.setAddressDetails("");
		// The geocoder takes "longitude,latitude".
		String url = FiledAPI.getAddress(model.getLongitude() + "," + model.getLatitude());
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<GetAddressBean>() {
			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
				listener.onLocation(model);
			}

			@Override
			public void onResponse(GetAddressBean response) {
				// Only a status of "1" that also carries a regeocode section counts as a found
				// address.
				if ("1".equals(response.getStatus()) && response.getRegeocode() != null) {
					model.setAddressDetails(response.getRegeocode().getFormatted_address());
				}
				listener.onLocation(model);
			}
		});
	}
}
