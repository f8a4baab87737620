/*
 * Closes the settings screen's dialog when the bound view is clicked.
 */
package app.alarm.listeners;

import android.app.Dialog;
import android.view.View;

import com.lorvirio.clock.mission.SettingsActivity;

public class DismissSettingsDialogListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final Dialog dialog;

    public DismissSettingsDialogListener(SettingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // There is no null check here, so a null dialog makes the click throw.
        this.dialog.dismiss();
    }
}
