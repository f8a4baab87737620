// Stand-in for the chart library's Y axis (obfuscated name c.d.a.a.d.a_2).
package c.d.a.a.d;

import app.chart.library.core.components.ChartAxis;

public class a_2 extends ChartAxis {
}
