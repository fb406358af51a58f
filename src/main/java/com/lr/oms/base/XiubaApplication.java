/*
 * The static handler is bound to the main looper in onCreate. Code on any thread can then call
 * postDelayed to run work on the main thread, but only after that point, since the handler is null
 * before it.
 */
package com.lr.oms.base;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lr.oms.utils.yzfutils.imageutil.ImageUtils;
import com.smart.library.util.DeviceUtils;

/**
 * 应用入口：初始化 Fresco、图片工具与设备工具，并提供主线程延时执行。
 */
public class XiubaApplication extends Application {

	private static Handler handler;

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler(Looper.getMainLooper());
		Fresco.initialize(this);
		ImageUtils.initContext(this);
		DeviceUtils.init(this);
	}

	public static void postDelayed(Runnable runnable, long delayMillis) {
		handler.postDelayed(runnable, delayMillis);
	}
}
