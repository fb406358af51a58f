package com.lr.oms.brodercast.server;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.lr.oms.R;

/**
 * 上下班提醒：闹钟到点时以通知显示提示语（extra "tip"），通知号为 extra "_id"。
 */
public class CallAlarm extends BroadcastReceiver {

	private static final String CHANNEL_ID = "attendance_remind";

	@Override
	public void onReceive(Context context, Intent intent) {
		int id = intent.getIntExtra("_id", 0);
		String tip = intent.getStringExtra("tip");
		if (tip == null) {
			return;
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = context.getResources().getString(R.string.call_alarm_title);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title,
					NotificationManager.IMPORTANCE_HIGH));
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.ic_popup_reminder)
				.setContentTitle(title)
				.setContentText(tip)
				.setAutoCancel(true)
				.setDefaults(NotificationCompat.DEFAULT_ALL);
		manager.notify(id, builder.build());
	}
}
