/*
 * Closes the dialog, sets the PERMISSION_DIALOG preference, and opens a vendor security-center
 * auto-start management screen through an explicit ComponentName. Because the flag is written
 * first, a launch that throws still leaves it set, and the exception is ignored.
 */
package app.alarm.listeners;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import alarm.ads.AppHelper;

import com.lorvirio.clock.mission.DashboardActivity;

public class OpenSecurityCenterListener implements DialogInterface.OnClickListener {
    public final DashboardActivity activity;

    public OpenSecurityCenterListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            if (dialog != null) dialog.dismiss();
            AppHelper.putBoolPref(activity, "PERMISSION_DIALOG", true);
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
