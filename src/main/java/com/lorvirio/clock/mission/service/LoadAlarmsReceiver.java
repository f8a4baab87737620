/*
 * Receives a broadcast carrying the alarm list under "alarms_extra", sorts it in Alarm's natural
 * order and hands it to the listener.
 */
package com.lorvirio.clock.mission.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.model.Alarm;

import java.util.ArrayList;
import java.util.Collections;

public final class LoadAlarmsReceiver extends BroadcastReceiver {

    public interface AlarmsLoadedListener {
        void onAlarmsLoaded(ArrayList<Alarm> alarms);
    }

    public AlarmsLoadedListener mListener;

    public LoadAlarmsReceiver(AlarmsLoadedListener listener) {
        mListener = listener;
    }

    public LoadAlarmsReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ArrayList<Alarm> alarms = intent.getParcelableArrayListExtra("alarms_extra");
        // A missing extra reaches the listener as null.
        if (alarms != null) {
            Collections.sort(alarms);
        }
        // mListener must be set, as the one-argument constructor does, or this call throws.
        mListener.onAlarmsLoaded(alarms);
    }
}
