/*
 * launch and refresh start the same service; IntentService queues each start and runs
 * onHandleIntent on its worker thread one at a time, so quick successive refreshes each send their
 * own broadcast, in order.
 */
package com.lorvirio.clock.mission.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.database.AlarmDatabase;
import app.model.Alarm;

import java.util.ArrayList;

/**
 * Reads the stored alarms off the main thread and hands them to LoadAlarmsReceiver by a local
 * broadcast, as the parcelable list alarms_extra.
 */
public final class LoadAlarmsService extends IntentService {

    /**
     * Receivers must register for this exact action string with LocalBroadcastManager to get the
     * list.
     */
    public static final String ACTION_ALARMS_LOADED = "com.lorvirio.clock.mission.ACTION_ALARMS_LOADED";

    public LoadAlarmsService() {
        super("LoadAlarmsService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Copied into an ArrayList because putParcelableArrayListExtra takes that type, and each
        // Alarm is written as a Parcelable.
        ArrayList<Alarm> alarms = new ArrayList<>(AlarmDatabase.getInstance(this).loadAlarms(false));
        Intent loaded = new Intent(ACTION_ALARMS_LOADED);
        loaded.putParcelableArrayListExtra("alarms_extra", alarms);
        LocalBroadcastManager.getInstance(this).sendBroadcast(loaded);
    }

    public static void launch(Context context) {
        context.startService(new Intent(context, LoadAlarmsService.class));
    }

    /**
     * Loads the alarms again, so that the list on screen follows a change.
     */
    public static void refresh(Context context) {
        launch(context);
    }
}
