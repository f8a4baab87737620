package app.alarm.listeners;

import android.app.Dialog;
import android.view.View;

import com.lorvirio.clock.mission.DashboardActivity;

public class FeedbackDialogClickListener implements View.OnClickListener {
    public final DashboardActivity activity;
    public final Dialog dialog;

    public FeedbackDialogClickListener(DashboardActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Same as FeedbackButtonClickListener: close the dialog if present, then pass the click to
        // the dashboard.
        if (dialog != null) dialog.dismiss();
        activity.onClickFeedback(v);
    }
}
