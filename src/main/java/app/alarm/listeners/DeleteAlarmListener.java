/*
 * Soft-deletes an alarm from a confirmation dialog. It cancels the alarm's schedule, sets the
 * alarm's deleted flag and saves the row through updateAlarm, then reports the result with a
 * toast.
 */
package app.alarm.listeners;

import android.content.DialogInterface;
import android.os.Handler;

import alarm.ads.AppHelper;
import app.database.AlarmDatabase;
import app.model.Alarm;

import com.lorvirio.clock.mission.AddEditAlarmActivity;
import com.lorvirio.clock.mission.R;
import com.lorvirio.clock.mission.alarmservice.AlarmReceiver;
import com.lorvirio.clock.mission.service.LoadAlarmsService;

public class DeleteAlarmListener implements DialogInterface.OnClickListener {
    public final AddEditAlarmActivity activity;
    public final Alarm alarm;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The scheduled alarm is cancelled before the database write, so even if the write fails,
        // the alarm will not fire.
        AlarmReceiver.cancelAlarm(activity, alarm);
        alarm.deleted = true;
        final AlarmDatabase db = AlarmDatabase.getInstance(activity);
        int result = db.updateAlarm(alarm);
        // Only a result of exactly 1 counts as success; 0 or any other count takes the failure
        // branch, and the activity stays open.
        if (result == 1) {
            AppHelper.showCustomToast(activity, activity.getString(R.string.delete_complete));
            Handler handler = new Handler();
            // Reloading the alarms and closing the editor both run one second later, on a Handler
            // bound to the calling thread's looper.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadAlarmsService.refresh(activity);
                    activity.finish();
                }
            }, 1000);
        } else {
            AppHelper.showCustomToast(activity, activity.getString(R.string.delete_failed));
        }
    }

    public DeleteAlarmListener(AddEditAlarmActivity activity, Alarm alarm) {
        this.activity = activity;
        this.alarm = alarm;
    }
}
