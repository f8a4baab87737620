/*
 * Turns chart axis positions into text labels by treating each axis value as an index into the
 * label list.
 */
package app.alarm.listeners;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.lorvirio.clock.mission.HistoryActivity;

import java.util.ArrayList;

public class LabelFormatter implements IAxisValueFormatter {
    public final ArrayList labels;

    public LabelFormatter(HistoryActivity.LoadAlarmsTask loadAlarmsTask, ArrayList labels) {
        this.labels = labels;
    }

    @Override
    public int getDecimalDigits() {
        return 0;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The float is rounded to the nearest index, so 2.4 maps to labels[2] and 2.5 to
        // labels[3]. The index must lie inside the list, and the entry must be a String, or the
        // cast throws.
        return (String) labels.get(Math.round(value));
    }
}
