/*
 * Closes the dashboard dialog, writes -1 to the app_open_count preference, and opens the app's
 * store page.
 */
package app.alarm.listeners;

import android.app.Dialog;
import android.view.View;

import alarm.ads.AppHelper;

import com.lorvirio.clock.mission.DashboardActivity;

public class ResetOpenCountListener implements View.OnClickListener {
    public final DashboardActivity activity;
    public final Dialog dialog;

    public ResetOpenCountListener(DashboardActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            if (dialog != null) dialog.dismiss();
            // If opening the store page throws, the count has already been changed and the
            // exception is swallowed.
            AppHelper.putIntPref(activity, "app_open_count", -1);
            AppHelper.openStorePage(activity);
        } catch (Exception e) {
        }
    }
}
