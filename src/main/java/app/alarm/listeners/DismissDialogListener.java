/*
 * Closes the dialog it was built with when the bound view is clicked; if that dialog is null, the
 * click does nothing.
 */
package app.alarm.listeners;

import android.app.Dialog;
import android.view.View;

import com.lorvirio.clock.mission.DashboardActivity;

public class DismissDialogListener implements View.OnClickListener {
    public final DashboardActivity activity;
    public final Dialog dialog;

    public DismissDialogListener(DashboardActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) dialog.dismiss();
    }
}
