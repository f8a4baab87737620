// Stand-in for the chart library's axis label formatter interface: turns an axis value into label text.
package app.chart.library.core.formatter;

import app.chart.library.core.components.ChartAxis;

public interface AxisValueFormatter {
    String getFormattedValue(float value, ChartAxis axis);

    int getDecimalDigits();
}
