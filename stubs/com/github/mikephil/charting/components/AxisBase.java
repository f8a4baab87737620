// Stand-in for the chart library's axis base class (common base of XAxis and YAxis): holds the
// range, label and enable settings the app writes.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class AxisBase {
    /** Whether the axis is shown at all. */
    public boolean mEnabled = true;
    /** Formats the label values; null draws plain numbers. */
    public IAxisValueFormatter mAxisValueFormatter;
    /** Number of labels and whether exactly that many are drawn (set through setLabelCount). */
    public int mLabelCount = 6;
    public boolean mForceLabels;
    /** Labels fall on whole steps. */
    public boolean mGranularityEnabled;
    /** Whether labels are drawn. */
    public boolean mDrawLabels = true;
    /** Dash effect of the axis line; null draws it solid. */
    public DashPathEffect mAxisLineDashPathEffect;
    /** Whether a custom minimum and a custom maximum are set. */
    public boolean mCustomAxisMin;
    public boolean mCustomAxisMax;
    /** Maximum, minimum and range (|maximum - minimum|). */
    public float mAxisMaximum;
    public float mAxisMinimum;
    public float mAxisRange;

    /** Sets the label count (kept within 2..25) and whether it is forced. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }
}
