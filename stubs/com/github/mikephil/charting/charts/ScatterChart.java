// Stand-in for the chart library's scatter chart: a plain View that keeps the data, axes, view-port
// handler and animator the app configures, and draws the entries as dots.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Unlike the library chart, drawing ignores the view-port handler and its matrix, so zoom changes
 * do not move the points, and no grid or legend is drawn.
 */
public class ScatterChart extends View {

    /** Point shapes; shapeIdentifier is the key the app maps to a shape renderer. */
    public enum ScatterShape {
        SQUARE("SQUARE"), CIRCLE("CIRCLE"), TRIANGLE("TRIANGLE"), CROSS("CROSS"), X("X"),
        CHEVRON_UP("CHEVRON_UP"), CHEVRON_DOWN("CHEVRON_DOWN");

        public final String shapeIdentifier;

        ScatterShape(String shapeIdentifier) {
            this.shapeIdentifier = shapeIdentifier;
        }
    }

    /** The data given to setData; null until then. */
    public ScatterData mData;
    /** Matrix the app uses to reset the zoom. */
    public final Matrix mFitScreenMatrixBuffer = new Matrix();
    /** View-port handler. */
    public final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    /** Animator whose phases reveal the points. */
    public final ChartAnimator mAnimator;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String description = "";
    private int noDataTextColor = Color.BLACK;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean doubleTapToZoom = true;
    private boolean pinchZoom;

    public ScatterChart(Context context) {
        this(context, null);
    }

    public ScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnimator = new ChartAnimator(animation -> postInvalidate());
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDescription(String text) {
        description = text != null ? text : "";
    }

    /**
     * These flags are only stored: this view handles no touch, while the library chart pans and
     * zooms by them.
     */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setData(ScatterData data) {
        mData = data;
        calculateOffsets();
    }

    /** Recomputes the axis ranges not set by the app from the data, then redraws. */
    public void calculateOffsets() {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        if (mData != null) {
            for (IScatterDataSet set : mData.mDataSets) {
                if (!(set instanceof ScatterDataSet)) {
                    continue;
                }
                for (Entry e : ((ScatterDataSet) set).mValues) {
                    minX = Math.min(minX, e.x);
                    maxX = Math.max(maxX, e.x);
                    minY = Math.min(minY, e.y);
                    maxY = Math.max(maxY, e.y);
                }
            }
        }
        if (minX > maxX) {
            minX = 0;
            maxX = 1;
            minY = 0;
            maxY = 1;
        }
        fit(xAxis, minX, maxX);
        fit(axisLeft, minY, maxY);
        fit(axisRight, minY, maxY);
        invalidate();
    }

    /**
     * No axis spacing is added, and a zero range widens on one side only, while the library pads y
     * ranges and widens a zero range both ways.
     */
    private static void fit(AxisBase axis, float min, float max) {
        if (!axis.mCustomAxisMin) {
            axis.mAxisMinimum = min;
        }
        if (!axis.mCustomAxisMax) {
            axis.mAxisMaximum = max;
        }
        if (axis.mAxisMaximum == axis.mAxisMinimum) {
            if (!axis.mCustomAxisMin) {
                axis.mAxisMinimum -= 1;
            } else {
                axis.mAxisMaximum += 1;
            }
        }
        axis.mAxisRange = Math.abs(axis.mAxisMaximum - axis.mAxisMinimum);
    }

    private boolean hasEntries() {
        if (mData == null) {
            return false;
        }
        for (IScatterDataSet set : mData.mDataSets) {
            if (set instanceof ScatterDataSet && !((ScatterDataSet) set).mValues.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private static String label(AxisBase axis, float value) {
        if (axis.mAxisValueFormatter != null) {
            return axis.mAxisValueFormatter.getFormattedValue(value, axis);
        }
        return axis.mGranularityEnabled ? String.valueOf(Math.round(value)) : String.valueOf(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(dp(10));
        if (!hasEntries()) {
            paint.setColor(noDataTextColor);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        boolean xLabels = xAxis.mEnabled && xAxis.mDrawLabels;
        boolean xBottom = xAxis.mPosition == XAxis.XAxisPosition.BOTTOM;
        // Only the left axis is drawn and used for y, while the library also draws the right axis,
        // which it enables by default.
        boolean yLabels = axisLeft.mEnabled && axisLeft.mDrawLabels;
        float pad = dp(8);
        float left = getPaddingLeft() + pad + (yLabels ? dp(32) : 0);
        float right = getWidth() - getPaddingRight() - pad;
        float top = getPaddingTop() + pad + (xLabels && !xBottom ? dp(14) : 0);
        float bottom = getHeight() - getPaddingBottom() - pad - (xLabels && xBottom ? dp(14) : 0)
                - (description.isEmpty() ? 0 : dp(12));
        float width = Math.max(1, right - left);
        float height = Math.max(1, bottom - top);
        float xRange = xAxis.mAxisRange != 0 ? xAxis.mAxisRange : 1;
        float yRange = axisLeft.mAxisRange != 0 ? axisLeft.mAxisRange : 1;

        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(dp(1));
        if (xAxis.mEnabled) {
            float y = xBottom ? bottom : top;
            canvas.drawLine(left, y, right, y, paint);
        }
        if (axisLeft.mEnabled) {
            canvas.drawLine(left, top, left, bottom, paint);
        }
        if (xLabels) {
            paint.setTextAlign(Paint.Align.CENTER);
            float y = xBottom ? bottom + dp(12) : top - dp(4);
            for (int n = 0; n < xAxis.mLabelCount; n++) {
                float value = xAxis.mAxisMinimum + n * xAxis.mAxisRange / (xAxis.mLabelCount - 1);
                canvas.drawText(label(xAxis, value), left + (value - xAxis.mAxisMinimum) / xRange * width, y, paint);
            }
        }
        if (yLabels) {
            paint.setTextAlign(Paint.Align.RIGHT);
            for (int n = 0; n < axisLeft.mLabelCount; n++) {
                float value = axisLeft.mAxisMinimum + n * axisLeft.mAxisRange / (axisLeft.mLabelCount - 1);
                float y = bottom - (value - axisLeft.mAxisMinimum) / yRange * height;
                canvas.drawText(label(axisLeft, value), left - dp(4), y + dp(4), paint);
            }
        }

        for (IScatterDataSet set : mData.mDataSets) {
            if (!(set instanceof ScatterDataSet)) {
                continue;
            }
            ScatterDataSet dataSet = (ScatterDataSet) set;
            List<Entry> entries = dataSet.mValues;
            // Every point takes the set's first colour and is drawn as a circle, while the library
            // cycles through the set's colours and draws its scatter shape.
            paint.setColor(dataSet.mColors != null && !dataSet.mColors.isEmpty() ? dataSet.mColors.get(0) : Color.BLUE);
            float radius = Math.max(dp(1), dp(dataSet.mShapeSize) / 2f);
            int shown = (int) Math.ceil(entries.size() * mAnimator.getPhaseX());
            for (int n = 0; n < shown && n < entries.size(); n++) {
                Entry e = entries.get(n);
                float x = left + (e.x - xAxis.mAxisMinimum) / xRange * width;
                float y = bottom - (e.y * mAnimator.getPhaseY() - axisLeft.mAxisMinimum) / yRange * height;
                canvas.drawCircle(x, y, radius, paint);
            }
        }

        if (!description.isEmpty()) {
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, right, getHeight() - getPaddingBottom() - dp(4), paint);
        }
    }
}
