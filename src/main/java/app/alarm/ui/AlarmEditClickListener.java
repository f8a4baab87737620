/*
 * Opens the add/edit alarm screen in edit mode for the tapped alarm, unless the adapter is
 * read-only. The alarm goes to that screen as JSON under "alarm_data", and "is_edit" is set to 1.
 */
package app.alarm.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.model.Alarm;

import com.lorvirio.clock.mission.AddEditAlarmActivity;
import com.google.gson.Gson;

public class AlarmEditClickListener implements
        View.OnClickListener {
    public final AlarmAdapter adapter;
    public final Alarm alarm;

    public AlarmEditClickListener(AlarmAdapter alarmAdapter,
                                  Alarm alarm) {
        this.adapter = alarmAdapter;
        this.alarm = alarm;
    }

    @Override
    public void onClick(View v) {
        // readOnly is checked at click time, so later calls to setAlarms apply to listeners
        // already attached.
        if (!adapter.readOnly) {
            Context context = v.getContext();
            Intent intent = new Intent(context, AddEditAlarmActivity.class);
            Bundle args = new Bundle();
            args.putInt("is_edit", 1);
            Gson gson = new Gson();
            // Gson serializes the Alarm's fields into one string, so the receiving screen gets a
            // copy and not this object.
            args.putString("alarm_data",
                    gson.toJson(alarm));
            intent.putExtras(args);
            context.startActivity(intent);
        }
    }
}
