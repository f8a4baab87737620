/*
 * Closes the dialog and opens the system screen for drawing over other apps, scoped to this app's
 * package by the "package:" URI. Request code 121 lets the dashboard match the result in
 * onActivityResult. Any exception, for example when no activity handles the intent, is dropped, so
 * the click then only closes the dialog.
 */
package app.alarm.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.lorvirio.clock.mission.DashboardActivity;

public class OpenOverlaySettingsListener implements DialogInterface.OnClickListener {
    public final DashboardActivity activity;
    public final Context context;

    public OpenOverlaySettingsListener(DashboardActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            if (dialog != null) dialog.dismiss();
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
            activity.startActivityForResult(intent, 121);
        } catch (Exception e) {
        }
    }
}
