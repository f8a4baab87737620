// Stand-in for the chart library's axis base class (common base of the X axis c.d.a.a.d.f_2 and the
// Y axis c.d.a.a.d.a_2): holds the range, label and enable settings the app writes.
package app.chart.library.core.components;

import android.graphics.DashPathEffect;

import app.chart.library.core.formatter.AxisValueFormatter;

public class ChartAxis {
    /** Whether the axis is shown at all. */
    public boolean a = true;
    /** Formats the label values; null draws plain numbers. */
    public AxisValueFormatter g;
    /** Number of labels and whether exactly that many are drawn (set through a(int, boolean)). */
    public int p = 6;
    public boolean s;
    /** Labels fall on whole steps. */
    public boolean r;
    /** Whether labels are drawn. */
    public boolean v = true;
    /** Dash effect of the axis line; null draws it solid. */
    public DashPathEffect x;
    /** A: a custom minimum is set; B: a custom maximum is set. */
    public boolean A;
    public boolean B;
    /** C: maximum, D: minimum, E: range (|C - D|). */
    public float C;
    public float D;
    public float E;

    /** Sets the label count (kept within 2..25) and whether it is forced. */
    public void a(int labelCount, boolean force) {
        p = Math.max(2, Math.min(25, labelCount));
        s = force;
    }
}
