// Stand-in for the chart library's X axis: an axis with a position.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /** Where the X axis labels go. */
    public enum XAxisPosition {
        /**
         * The library's enum also has BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE.
         */
        TOP, BOTTOM
    }

    /** Position of the axis. */
    public XAxisPosition mPosition = XAxisPosition.TOP;
}
