/*
 * Launches one of three fixed map apps on a geo: view of a coordinate. isAvilible lets callers
 * check first that the package is installed.
 */
package com.lr.oms.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;

/**
 * 打开第三方地图导航到指定坐标。
 */
public class NavigationUtil {

	private static final String GAODE = "com.autonavi.minimap";
	private static final String BAIDU = "com.baidu.BaiduMap";
	private static final String GOOGLE = "com.google.android.apps.maps";

	/** 是否安装了该包名的应用 */
	public static boolean isAvilible(Context context, String packageName) {
		// getPackageInfo throws NameNotFoundException when no app with that package is installed,
		// which is taken as the not-installed answer.
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void goToGaoDeMap(Context context, LatLng latLng) {
		openMap(context, latLng, GAODE);
	}

	public static void goToBaiDuMap(Context context, LatLng latLng) {
		openMap(context, latLng, BAIDU);
	}

	public static void goGugeMap(Context context, LatLng latLng) {
		openMap(context, latLng, GOOGLE);
	}

	private static void openMap(Context context, LatLng latLng, String packageName) {
		// Latitude comes before longitude and the pair is used as both the geo point and the
		// query, e.g. 1.5,2.5 gives geo:1.5,2.5?q=1.5,2.5.
		String point = latLng.latitude + "," + latLng.longitude;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point));
		// Limiting the intent to one package means startActivity throws ActivityNotFoundException
		// if that app is absent.
		intent.setPackage(packageName);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
