/*
 * Applies the choice from a settings dialog. It reads the activity's shared selectedIndex, shows
 * the matching label, and stores an int preference. labels and values must be index-aligned with
 * the dialog's choices.
 */
package app.alarm.listeners;

import android.app.Dialog;
import android.view.View;

import alarm.ads.AppHelper;

import com.lorvirio.clock.mission.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

public class SettingsOptionListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final Dialog dialog;
    public final int option;
    public final List labels;
    public final ArrayList values;

    public SettingsOptionListener(SettingsActivity activity, Dialog dialog, int option, List labels, ArrayList values) {
        this.activity = activity;
        this.dialog = dialog;
        this.option = option;
        this.labels = labels;
        this.values = values;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        SettingsActivity settingsActivity;
        int selected;
        String key;
        // Any option other than 1 falls into the max-mute branch.
        if(this.option == 1) {
            activity.missionTimeLimitText.setText((CharSequence)labels.get(activity.selectedIndex));
            settingsActivity = activity;
            // The time limit stores the mapped value, not the index: with values [30, 60, 90] and
            // selectedIndex 2, it saves 90 under mission_time_limit.
            selected = (Integer) values.get(activity.selectedIndex);
            key = "mission_time_limit";
        } else {
            activity.maxMuteText.setText((CharSequence) labels.get(activity.selectedIndex));
            settingsActivity = activity;
            // Max mute stores the raw index itself: selecting the third entry saves 2.
            selected = activity.selectedIndex;
            key = "max_mute";
        }
        AppHelper.putIntPref(settingsActivity, key, selected);
    }
}
