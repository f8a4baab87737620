/*
 * Shows saved alarms as list rows, each with its time, AM/PM text, label, repeat days, mission
 * icon and an on/off switch. onCreateViewHolder inflates a row and AlarmViewHolder caches its
 * views, then onBindViewHolder fills those views from the Alarm at that position. Each bind also
 * attaches fresh listeners: a row tap opens the editor, and a touch listener and a check listener
 * share one flag so that only a user's toggle reaches storage. The accent color and the day names
 * are loaded from resources on the first bind and reused after that.
 */
package app.alarm.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Alarm;
import alarm.ads.AlarmMapper;

import com.lorvirio.clock.mission.R;

import java.util.ArrayList;
import java.util.List;

public final class AlarmAdapter extends
        RecyclerView.Adapter {

    /**
     * Replaced as a whole by setAlarms; getItemCount treats null as an empty list.
     */
    public List<Alarm> alarms = new ArrayList<>();

    /**
     * Read by AlarmEditClickListener at tap time, so a row tap stops opening the editor as soon as
     * this is set.
     */
    public boolean readOnly = false;

    /**
     * WHITE marks the color as not yet loaded; the first bind swaps in colorAccent from the row's
     * context.
     */
    public int accentColor = Color.WHITE;

    /**
     * Filled on the first bind from days_abbreviated and indexed 0 to 6, in step with the
     * positions read from the alarm's days.
     */
    public String[] dayNames;

    public AlarmAdapter() {
    }

    /**
     * Replaces the rows and redraws them; a read-only list hides the switches and ignores taps.
     */
    public void setAlarms(List<Alarm> alarms, boolean readOnly) {
        this.alarms = alarms;
        this.readOnly = readOnly;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        AlarmViewHolder alarmHolder = (AlarmViewHolder)
                holder;
        Context context =
                alarmHolder.itemView.getContext();
        // A Context is only available once a view exists, so the lookup is done here and then
        // cached in the field.
        if (accentColor == Color.WHITE) {
            accentColor = ContextCompat.getColor(context,
                    R.color.colorAccent);
        }
        if (dayNames == null) {
            dayNames =
                    context.getResources().getStringArray(R.array.days_abbreviated);
        }
        Alarm alarm = alarms.get(position);
        alarmHolder.timeView
                .setText(((AlarmMapper.timeFormat))
                        .format(alarm.time));
        alarmHolder.amPmView.setText(
                ((AlarmMapper.amPmFormat))
                        .format(alarm.time));
        alarmHolder.labelView.setText(alarm.label);
        TextView daysView = alarmHolder.daysView;
        SparseBooleanArray days = alarm.getDays();
        SpannableStringBuilder daysString = new SpannableStringBuilder();
        // Each selected day adds its abbreviation and a space, and the accent span covers both.
        // For example, if positions 1 and 3 are set, the text is dayNames[1] + " " + dayNames[3] +
        // " ", and both parts are colored.
        for (int i = 0; i < 7; ++i) {
            if (days.valueAt(i)) {
                int start = daysString.length();
                String sDay = dayNames[i];
                daysString.append(sDay).append(" ");
                int end = daysString.length();
                ForegroundColorSpan color = new ForegroundColorSpan(accentColor);
                daysString.setSpan(color, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // When no day is set, the built text (which would be empty) is replaced by "No Repeat".
        if ((days.size() == 0) || ((days.valueAt(0)) == false && (days.valueAt(1)) == false && (days.valueAt(2)) == false && (days.valueAt(3)) == false && (days.valueAt(4)) == false && (days.valueAt(5)) == false && (days.valueAt(6)) == false)) {
            daysString.clear();
            daysString.append("No Repeat");
        }
        // When all seven days are set, the list of names is replaced by "Everyday"; this check and
        // the one above can't both match.
        if ((days.valueAt(0)) == true && (days.valueAt(1)) == true && (days.valueAt(2)) == true && (days.valueAt(3)) == true && (days.valueAt(4)) == true && (days.valueAt(5)) == true && (days.valueAt(6)) == true) {
            daysString.clear();
            daysString.append("Everyday");
        }
        daysView.setText(daysString);

        // Mission types 1 to 5 each select an icon; any other value leaves the drawable the
        // recycled view already shows.
        if (alarm.missionType == 1)
            alarmHolder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_alarm));
        if (alarm.missionType == 2)
            alarmHolder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_camera));
        if (alarm.missionType == 3)
            alarmHolder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_shake_phone));
        if (alarm.missionType == 4)
            alarmHolder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_math_problem));
        if (alarm.missionType == 5)
            alarmHolder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_scanner));

        // An empty label hides its view so the row doesn't keep a blank line.
        if (alarm.label != null && alarm.label.isEmpty()) {
            alarmHolder.labelView.setVisibility(View.GONE);
        } else {
            alarmHolder.labelView.setVisibility(View.VISIBLE);
        }
        if (readOnly) {
            alarmHolder.enabledSwitch.setVisibility(SwitchCompat.GONE);
        } else {
            alarmHolder.enabledSwitch.setVisibility(SwitchCompat.VISIBLE);
        }
        // The flag array is created fresh on each bind and starts false, so this programmatic
        // setChecked doesn't count as a user change for the listeners attached below.
        alarmHolder.enabledSwitch.setChecked(alarm.enabled);
        Boolean[] touched = new Boolean[]{false};
        alarmHolder.enabledSwitch.setOnTouchListener(new SwitchTouchListener(this, touched));
        alarmHolder.enabledSwitch
                .setOnCheckedChangeListener(new AlarmSwitchListener(this, touched, alarm, context));
        alarmHolder.itemLayout
                .setOnClickListener(new AlarmEditClickListener(this, alarm));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_alarm, parent, false);

        return new AlarmViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return alarms == null ? 0 : alarms.size();
    }

    public final class AlarmViewHolder extends
            RecyclerView.ViewHolder {
        public final TextView timeView;
        public final TextView amPmView;
        public final TextView labelView;
        public final TextView daysView;
        public ImageView typeIcon;
        public LinearLayout itemLayout;
        public SwitchCompat enabledSwitch;

        public AlarmViewHolder(View v) {
            super(v);
            this.timeView = v.findViewById(R.id.ar_time);
            this.amPmView = v.findViewById(R.id.ar_am_pm);
            this.labelView = v.findViewById(R.id.ar_label);
            this.daysView = v.findViewById(R.id.ar_days);
            this.itemLayout =
                    v.findViewById(R.id.alarm_item);
            this.enabledSwitch =
                    v.findViewById(R.id.alarm_switch);
            this.typeIcon =
                    v.findViewById(R.id.iv_alarm_type);
        }
    }
}
