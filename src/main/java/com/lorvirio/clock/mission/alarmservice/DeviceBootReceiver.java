package com.lorvirio.clock.mission.alarmservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.database.AlarmDatabase;
import app.model.Alarm;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeviceBootReceiver
        extends BroadcastReceiver {
    public AlarmReceiver alarmReceiver = new AlarmReceiver();

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Any other broadcast action is ignored, so alarms are rescheduled only after a boot.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            alarmReceiver.scheduleRepeatAlarm(context);
            // Loading alarms reads the database, so it runs on its own thread instead of the main
            // thread that calls onReceive. The thread ends once the load is done.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    List<Alarm> alarms = AlarmDatabase.getInstance(context).loadAlarms(false);
                    AlarmReceiver.rescheduleAlarms(context, alarms);
                }
            });
            executor.shutdown();
        }
    }
}
