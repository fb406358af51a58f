/*
 * Checks attendance reminders under Robolectric: starting MainActivity with the "start_reminders"
 * fixture fetches the alarm times, stores them and schedules one repeating alarm per time, and
 * firing an alarm leads to a notification carrying its tip. AttendanceSetActivity's switch cancels
 * and reschedules those alarms, and minutes saved in its data shift the trigger times. The helpers
 * next, alarm and assertDaily compute the expected GMT+8 instants and find scheduled alarms by
 * their "tip" extra, so each check compares exact epoch milliseconds.
 */
package com.lr.oms.ui.field;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lr.oms.AppTest;
import com.lr.oms.R;
import com.lr.oms.bean.AlarmBean;
import com.lr.oms.brodercast.server.CallAlarm;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.main.MainActivity;
import com.smart.library.util.IntentUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.concurrent.Callable;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Attendance reminders: the alarm times fetched at start set daily alarms to CallAlarm, which shows the tip;
 * AttendanceSetActivity turns them off and on with its minutes. Times are wall-clock times in GMT+8, as the app sets them.
 */
public class StartRemindTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads the schedule of the application's real AlarmManager, so every alarm the app sets or
     * cancels is visible here.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /** The next time after now that the GMT+8 clock shows hour:minute. */
    private static long next(int hour, int minute) {
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of("GMT+8"));
        ZonedDateTime t = now.toLocalDate().atTime(hour, minute).atZone(now.getZone());
        // A time not strictly after now moves to tomorrow: at 18:00, next(17, 35) gives tomorrow's
        // 17:35, and next(0, 0) is always tomorrow's midnight.
        return (t.isAfter(now) ? t : t.plusDays(1)).toInstant().toEpochMilli();
    }

    private ShadowAlarmManager.ScheduledAlarm alarm(String tip) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            // Alarms are told apart only by the "tip" extra of their saved intent; the first match
            // in schedule order is returned.
            if (tip.equals(shadowOf(a.operation).getSavedIntent().getStringExtra("tip"))) {
                return a;
            }
        }
        throw new AssertionError("no alarm for " + tip);
    }

    private void assertDaily(String tip, long at) {
        ShadowAlarmManager.ScheduledAlarm a = alarm(tip);
        Intent intent = shadowOf(a.operation).getSavedIntent();
        // Each reminder must target CallAlarm with "_id" 0, wake the device on wall-clock time and
        // repeat once a day.
        assertEquals(CallAlarm.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("_id", -1));
        assertEquals(AlarmManager.RTC_WAKEUP, a.type);
        assertEquals(AlarmManager.INTERVAL_DAY, a.interval);
        // The tip is passed as the failure message so a wrong time names the reminder it belongs
        // to.
        assertEquals(tip, at, a.triggerAtTime);
    }

    /** Logs in and opens the main screen, which fetches the alarm times and sets the alarms. */
    private MainActivity start() throws Exception {
        // The fixture is served before logging in, so the requests made at start already get its
        // answers.
        serve("start_reminders");
        login();
        IntentUtil.mStartActivity(app, MainActivity.class);
        MainActivity main = follow(MainActivity.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The times are fetched asynchronously; two alarms appear only once that answer
                // has been handled.
                return alarms.getScheduledAlarms().size() == 2;
            }
        });
        return main;
    }

    @Test
    public void alarmTimesSetDailyRemindersThatShowTheTip() throws Exception {
        start();
        assertEquals("7", request("/ywqwqmanage/kqtime").query.get("_userid"));
        // Both fetched times are kept in DataStorage, which is what lets the later start skip the
        // fetch.
        assertEquals(2, DataStorage.getAlarmTime(app).size());
        // arrival is reminded 5 minutes before (00:00, already past today: tomorrow), leaving 5 minutes after
        assertDaily("夜班到岗打卡", next(0, 0));
        assertDaily("下班打卡", next(17, 35));

        // fireAlarm delivers the alarm's pending intent as the system would at its trigger time.
        alarms.fireAlarm(alarm("下班打卡"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                        .getAllNotifications().size() == 1;
            }
        });
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("考勤提醒", shown.extras.getString(Notification.EXTRA_TITLE));
        // The notification's title is fixed while its text is the alarm's tip.
        assertEquals("下班打卡", shown.extras.getString(Notification.EXTRA_TEXT));

        // the times are kept: a later start does not fetch them again
        IntentUtil.mStartActivity(app, MainActivity.class);
        follow(MainActivity.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two "/ywq.php" requests mean the second start has run its start-up requests, so
                // the single kqtime request checked next is final.
                return requests("/ywq.php").size() == 2;
            }
        });
        assertEquals(1, requests("/ywqwqmanage/kqtime").size());
    }

    @Test
    public void attendanceSetTurnsRemindersOffAndOn() throws Exception {
        MainActivity main = start();
        AttendanceSetActivity.goActivity(main);
        AttendanceSetActivity set = follow(AttendanceSetActivity.class);
        // nothing saved yet: the switch shows on
        assertEquals(R.drawable.iv_commodity_open,
                shadowOf(set.findViewById(R.id.iv_attendance_set_open).getBackground()).getCreatedFromResId());

        // The switch starts on, so the first tap turns reminders off and cancels every scheduled
        // alarm.
        set.findViewById(R.id.iv_attendance_set_open).performClick();
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        set.findViewById(R.id.iv_attendance_set_open).performClick();
        assertEquals(2, alarms.getScheduledAlarms().size());
        // Turning back on with nothing saved uses 5 minutes each way, giving the same times as at
        // start.
        assertDaily("夜班到岗打卡", next(0, 0));
        assertDaily("下班打卡", next(17, 35));

        set.findViewById(R.id.ll_titlev_back).performClick();
        assertTrue(set.isFinishing());
        // Back closes only the settings screen; the main screen stays open.
        assertFalse(main.isFinishing());
        AlarmBean saved = DataStorage.getAlarmData(app);
        assertTrue(saved.isAlarm());
        // The default minute labels are stored as text, "5分钟", exactly as the screen shows them.
        assertEquals("5分钟", saved.getMorningMunit());
        assertEquals("5分钟", saved.getAfternoonMunit());
    }

    @Test
    public void savedMinutesAreUsedWhenRemindersAreTurnedOn() throws Exception {
        login();
        // Times and settings are written straight into DataStorage under the keys the app reads,
        // so no server answer is needed here.
        DataStorage.setData(app, "alarmTime",
                "[{\"FValue1\":\"08:30\",\"FValue2\":\"上班到岗打卡\"},{\"FValue1\":\"17:50\",\"FValue2\":\"下班打卡\"}]");
        AlarmBean off = new AlarmBean();
        off.setMorningMunit("15分钟");
        off.setAfternoonMunit("10分钟");
        off.setAlarm(false);
        // The settings are stored as Gson JSON of an AlarmBean, with reminders off and 15 and 10
        // minutes.
        DataStorage.setData(app, "alarmData", new Gson().toJson(off));
        AttendanceSetActivity.goActivity(app);
        AttendanceSetActivity set = follow(AttendanceSetActivity.class);
        assertEquals("15分钟", ((TextView) set.findViewById(R.id.tv_attendance_morning_time)).getText().toString());
        assertEquals("10分钟", ((TextView) set.findViewById(R.id.tv_attendance_afternoon_time)).getText().toString());

        set.findViewById(R.id.iv_attendance_set_open).performClick();
        assertEquals(2, alarms.getScheduledAlarms().size());
        // Saved minutes shift each time: 08:30 minus 15 gives 08:15 for the arrival tip, and 17:50
        // plus 10 gives 18:00 for the leaving tip.
        assertDaily("上班到岗打卡", next(8, 15));
        assertDaily("下班打卡", next(18, 0));
        // Turning reminders on does not close the settings screen.
        assertFalse(set.isFinishing());
    }
}
