package app.alarm.listeners;

import app.chart.library.core.components.ChartAxis;
import app.chart.library.core.formatter.AxisValueFormatter;

import com.lorvirio.clock.mission.HistoryActivity;

import java.util.ArrayList;

public class LabelFormatterAlt implements AxisValueFormatter {
    public final ArrayList labels;

    public LabelFormatterAlt(HistoryActivity.LoadAlarmsTask loadAlarmsTask, ArrayList labels) {
        this.labels = labels;
    }

    @Override
    public int getDecimalDigits() {
        return 0;
    }

    @Override
    public String getFormattedValue(float value, ChartAxis axis) {
        // Rounds the axis value to a list index, so 2.6 shows labels[3]; indexes outside the list
        // throw.
        return (String) labels.get(Math.round(value));
    }
}
