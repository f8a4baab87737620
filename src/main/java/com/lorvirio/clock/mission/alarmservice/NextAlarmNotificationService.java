/*
 * enqueue hands work to JobIntentService, and onHandleWork then computes nextRingTime for every
 * stored alarm, keeps the enabled one that rings soonest, and either cancels or posts one
 * notification under NOTIFICATION_ID. Posting under the same id replaces the earlier notification,
 * so this service never shows more than one.
 */
package com.lorvirio.clock.mission.alarmservice;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.SparseBooleanArray;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import alarm.ads.AppHelper;
import app.database.AlarmDatabase;
import app.model.Alarm;

import com.lorvirio.clock.mission.MainActivity;
import com.lorvirio.clock.mission.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Keeps an ongoing notification with the next enabled alarm's time and label while the
 * show_notifications setting is on, and removes it when the setting is off or no alarm is on.
 */
public class NextAlarmNotificationService extends JobIntentService {

    public static final int JOB_ID = 1001;
    public static final int NOTIFICATION_ID = 1001;
    public static final String CHANNEL_ID = "NextAlarm";

    public static void enqueue(Context context, Intent intent) {
        JobIntentService.enqueueWork(context, NextAlarmNotificationService.class, JOB_ID, intent);
    }

    @Override
    public void onHandleWork(Intent intent) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        long now = System.currentTimeMillis();
        Alarm next = null;
        long nextTime = Long.MAX_VALUE;
        if (AppHelper.getBoolPref(this, "show_notifications", true)) {
            for (Alarm alarm : AlarmDatabase.getInstance(this).loadAlarms(false)) {
                long ringTime = nextRingTime(alarm, now);
                // The test is strict, so of two alarms ringing at the same moment the first in
                // list order is kept; disabled alarms get a time computed but are never kept.
                if (alarm.enabled && ringTime < nextTime) {
                    next = alarm;
                    nextTime = ringTime;
                }
            }
        }
        if (next == null) {
            notificationManager.cancel(NOTIFICATION_ID);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Next alarm", NotificationManager.IMPORTANCE_LOW));
        }
        PendingIntent openList = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_alarm_notification);
        // The title reads like Next alarm Mon 07:30 AM, always with English day names and 12-hour
        // time.
        builder.setContentTitle("Next alarm " + new SimpleDateFormat("EEE hh:mm a", Locale.US).format(nextTime));
        builder.setContentText(next.label);
        // Ongoing, so the user cannot swipe it away; only the cancel above removes it.
        builder.setOngoing(true);
        builder.setContentIntent(openList);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * When the alarm rings next after now: its time of day on the first day ahead whose key (1 to
     * 7, Monday to Sunday) is set, or, with no day set, today if still ahead, else tomorrow.
     */
    public static long nextRingTime(Alarm alarm, long now) {
        Calendar alarmTime = Calendar.getInstance();
        alarmTime.setTimeInMillis(alarm.time);
        Calendar ring = Calendar.getInstance();
        ring.setTimeInMillis(now);
        // Only the hour and minute of the stored time count, so an old stored date still yields a
        // time today or later.
        ring.set(Calendar.HOUR_OF_DAY, alarmTime.get(Calendar.HOUR_OF_DAY));
        ring.set(Calendar.MINUTE, alarmTime.get(Calendar.MINUTE));
        ring.set(Calendar.SECOND, 0);
        ring.set(Calendar.MILLISECOND, 0);
        SparseBooleanArray days = alarm.getDays();
        boolean repeats = alarm.repeats();
        // Eight passes reach today and the same weekday next week: a Monday-only 07:00 alarm
        // checked on Monday at 08:00 fails pass 0 as past and matches on pass 7.
        for (int i = 0; i <= 7; i++, ring.add(Calendar.DAY_OF_YEAR, 1)) {
            // Calendar counts SUNDAY 1 to SATURDAY 7; the keys count MONDAY 1 to SUNDAY 7.
            int key = (ring.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
            if (ring.getTimeInMillis() > now && (!repeats || days.get(key))) {
                return ring.getTimeInMillis();
            }
        }
        // Only a repeating alarm with no match in eight days ends here; onHandleWork's strict test
        // never picks it.
        return Long.MAX_VALUE;
    }
}
