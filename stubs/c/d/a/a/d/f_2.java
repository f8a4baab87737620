// Stand-in for the chart library's X axis (obfuscated name c.d.a.a.d.f_2): an axis with a position.
package c.d.a.a.d;

import app.chart.library.core.components.ChartAxis;

public class f_2 extends ChartAxis {
    /** Where the X axis labels go. */
    public enum a_2 {
        TOP, BOTTOM
    }

    /** Position of the axis. */
    public a_2 L = a_2.TOP;
}
