/*
 * Handles a feedback button inside a dashboard dialog: it first closes the dialog, if there is
 * one, then passes the clicked view to the activity's onClickFeedback.
 */
package app.alarm.listeners;

import android.app.Dialog;
import android.view.View;

import com.lorvirio.clock.mission.DashboardActivity;

public class FeedbackButtonClickListener implements View.OnClickListener {
    public final DashboardActivity activity;
    public final Dialog dialog;

    public FeedbackButtonClickListener(DashboardActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) dialog.dismiss();
        activity.onClickFeedback(v);
    }
}
