package app.alarm.listeners;

import android.content.Intent;

import alarm.ads.AdActivity;

import com.lorvirio.clock.mission.DashboardActivity;

/**
 * Callback that starts the stored intent from the dashboard activity when onAdClosed() runs.
 */
public class StartIntentAction implements AdActivity.AdCloseCallback {
    public final DashboardActivity activity;
    public final Intent intent;

    public StartIntentAction(DashboardActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAdClosed() {
        activity.startActivity(intent);
    }
}
