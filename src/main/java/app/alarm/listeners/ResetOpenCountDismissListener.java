package app.alarm.listeners;

import android.app.Dialog;
import android.view.View;

import alarm.ads.AppHelper;

import com.lorvirio.clock.mission.DashboardActivity;

public class ResetOpenCountDismissListener implements View.OnClickListener {
    public final DashboardActivity activity;
    public final Dialog dialog;

    public ResetOpenCountDismissListener(DashboardActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            if (dialog != null) dialog.dismiss();
            // Same steps as ResetOpenCountListener: store -1 as app_open_count, open the store
            // page, and ignore errors.
            AppHelper.putIntPref(activity, "app_open_count", -1);
            AppHelper.openStorePage(activity);
        } catch (Exception e) {

        }
    }
}
