package app.alarm.listeners;

import android.content.Intent;

import alarm.ads.AdActivity;

import com.lorvirio.clock.mission.DashboardActivity;

public class StartIntentCommand implements AdActivity.AdCloseCallback {
    public final DashboardActivity activity;
    public final Intent intent;

    /**
     * Holds an intent that the dashboard starts when onAdClosed() is called.
     */
    public StartIntentCommand(DashboardActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAdClosed() {
        activity.startActivity(intent);
    }
}
