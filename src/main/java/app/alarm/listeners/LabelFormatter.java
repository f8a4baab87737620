package app.alarm.listeners;

import app.chart.library.core.components.ChartAxis;
import app.chart.library.core.formatter.AxisValueFormatter;

import com.lorvirio.clock.mission.HistoryActivity;

import java.util.ArrayList;

public class LabelFormatter implements AxisValueFormatter {
    public final ArrayList labels;

    public LabelFormatter(HistoryActivity.LoadAlarmsTask loadAlarmsTask, ArrayList labels) {
        this.labels = labels;
    }

    @Override
    public int getDecimalDigits() {
        return 0;
    }

    @Override
    public String getFormattedValue(float value, ChartAxis axis) {
        // Axis values round to the nearest index, so 2.4 shows labels[2]; out-of-range values
        // throw IndexOutOfBoundsException.
        return (String) labels.get(Math.round(value));
    }
}
