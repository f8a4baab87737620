/*
 * Closes the dialog, records the PERMISSION_DIALOG2 preference, and opens a vendor security-center
 * permission editor. The editor is reached by an explicit class name, with this app's package
 * passed as the extra_pkgname extra. Any failure is caught silently.
 */
package app.alarm.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import alarm.ads.AppHelper;

import com.lorvirio.clock.mission.DashboardActivity;

public class OpenPermissionEditorListener implements DialogInterface.OnClickListener {
    public final DashboardActivity activity;

    public OpenPermissionEditorListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            if (dialog != null) dialog.dismiss();

            // The flag is saved before the launch, so it stays true even if the explicit activity
            // below does not exist and the exception is swallowed.
            AppHelper.putBoolPref(activity, "PERMISSION_DIALOG2", true);
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", activity.getPackageName());
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
