/*
 * Acts on a user's toggle of an alarm's switch. It updates the alarm's flags and time, schedules
 * or cancels it with AlarmReceiver, and saves it through AlarmDatabase. It depends on
 * SwitchTouchListener setting the shared flag before the change event arrives.
 */
package app.alarm.ui;

import android.content.Context;
import android.widget.CompoundButton;

import app.database.AlarmDatabase;
import app.model.Alarm;

import com.lorvirio.clock.mission.alarmservice.AlarmReceiver;

import java.util.Calendar;

public class AlarmSwitchListener implements
        CompoundButton.OnCheckedChangeListener {
    public final Boolean[] touched;
    public final Alarm alarm;
    public final Context context;

    public AlarmSwitchListener(AlarmAdapter alarmAdapter,
                               Boolean[] touched, Alarm alarm, Context context) {
        this.touched = touched;
        this.alarm = alarm;
        this.context = context;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // Only react to changes made by the user's touch, not by setChecked while binding
        if (touched[0]) {

            // The flag is cleared at once, so the next change only counts after another touch.
            touched[0] = false;
            alarm.enabled = isChecked;
            alarm.deleted = false;
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(System.currentTimeMillis());
            Calendar date = Calendar.getInstance();
            date.setTimeInMillis(System.currentTimeMillis());
            // The hour and minute come from the stored time, and then the day of the month is set
            // to today's. Seconds and milliseconds are zeroed, so the alarm fires on an exact
            // minute.
            date.setTimeInMillis(alarm.time);
            date.set(Calendar.DATE, now.get(Calendar.DATE));
            date.set(Calendar.SECOND, 0);
            date.set(Calendar.MILLISECOND, 0);
            alarm.time = date.getTimeInMillis();
            // Scheduling or cancelling happens before the database write, using the alarm with its
            // updated time.
            if (isChecked) {
                AlarmReceiver.scheduleAlarm(context, alarm);
            } else {
                AlarmReceiver.cancelAlarm(context, alarm);
            }
            AlarmDatabase.getInstance(context)
                    .updateAlarm(alarm);
        }
    }
}
