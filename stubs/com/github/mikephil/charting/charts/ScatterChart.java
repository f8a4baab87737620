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

import app.chart.library.core.components.ChartAxis;
import c.d.a.a.d.f_2;
import c.d.a.a.e.h;
import c.d.a.a.e.k;
import c.d.a.a.e.l;
import c.d.a.a.h.b.g_2;
import c.d.a.a.k.i;

import java.util.List;

public class ScatterChart extends View {

    /** Point shapes; b is the key the app maps to a shape renderer. */
    public enum a_2 {
        SQUARE("SQUARE"), CIRCLE("CIRCLE"), TRIANGLE("TRIANGLE"), CROSS("CROSS"), X("X"),
        CHEVRON_UP("CHEVRON_UP"), CHEVRON_DOWN("CHEVRON_DOWN");

        public final String b;

        a_2(String key) {
            b = key;
        }
    }

    /** The data given to setData; null until then. */
    public k b;
    /** Matrix the app uses to reset the zoom. */
    public final Matrix n0 = new Matrix();
    /** View-port handler. */
    public final i v = new i();
    /** Animator whose phases reveal the points. */
    public final c.d.a.a.a.a_2 w;

    private final f_2 xAxis = new f_2();
    private final c.d.a.a.d.a_2 axisLeft = new c.d.a.a.d.a_2();
    private final c.d.a.a.d.a_2 axisRight = new c.d.a.a.d.a_2();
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
        w = new c.d.a.a.a.a_2(animation -> postInvalidate());
    }

    public f_2 getXAxis() {
        return xAxis;
    }

    public c.d.a.a.d.a_2 getAxisLeft() {
        return axisLeft;
    }

    public c.d.a.a.d.a_2 getAxisRight() {
        return axisRight;
    }

    public void setDescription(String text) {
        description = text != null ? text : "";
    }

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

    public void setData(k data) {
        b = data;
        c();
    }

    /** Recomputes the axis ranges not set by the app from the data, then redraws. */
    public void c() {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        if (b != null) {
            for (g_2 set : b.i) {
                if (!(set instanceof l)) {
                    continue;
                }
                for (h e : ((l) set).s) {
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

    private static void fit(ChartAxis axis, float min, float max) {
        if (!axis.A) {
            axis.D = min;
        }
        if (!axis.B) {
            axis.C = max;
        }
        if (axis.C == axis.D) {
            if (!axis.A) {
                axis.D -= 1;
            } else {
                axis.C += 1;
            }
        }
        axis.E = Math.abs(axis.C - axis.D);
    }

    private boolean hasEntries() {
        if (b == null) {
            return false;
        }
        for (g_2 set : b.i) {
            if (set instanceof l && !((l) set).s.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private static String label(ChartAxis axis, float value) {
        if (axis.g != null) {
            return axis.g.getFormattedValue(value, axis);
        }
        return axis.r ? String.valueOf(Math.round(value)) : String.valueOf(value);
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
        boolean xLabels = xAxis.a && xAxis.v;
        boolean xBottom = xAxis.L == f_2.a_2.BOTTOM;
        boolean yLabels = axisLeft.a && axisLeft.v;
        float pad = dp(8);
        float left = getPaddingLeft() + pad + (yLabels ? dp(32) : 0);
        float right = getWidth() - getPaddingRight() - pad;
        float top = getPaddingTop() + pad + (xLabels && !xBottom ? dp(14) : 0);
        float bottom = getHeight() - getPaddingBottom() - pad - (xLabels && xBottom ? dp(14) : 0)
                - (description.isEmpty() ? 0 : dp(12));
        float width = Math.max(1, right - left);
        float height = Math.max(1, bottom - top);
        float xRange = xAxis.E != 0 ? xAxis.E : 1;
        float yRange = axisLeft.E != 0 ? axisLeft.E : 1;

        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(dp(1));
        if (xAxis.a) {
            float y = xBottom ? bottom : top;
            canvas.drawLine(left, y, right, y, paint);
        }
        if (axisLeft.a) {
            canvas.drawLine(left, top, left, bottom, paint);
        }
        if (xLabels) {
            paint.setTextAlign(Paint.Align.CENTER);
            float y = xBottom ? bottom + dp(12) : top - dp(4);
            for (int n = 0; n < xAxis.p; n++) {
                float value = xAxis.D + n * xAxis.E / (xAxis.p - 1);
                canvas.drawText(label(xAxis, value), left + (value - xAxis.D) / xRange * width, y, paint);
            }
        }
        if (yLabels) {
            paint.setTextAlign(Paint.Align.RIGHT);
            for (int n = 0; n < axisLeft.p; n++) {
                float value = axisLeft.D + n * axisLeft.E / (axisLeft.p - 1);
                float y = bottom - (value - axisLeft.D) / yRange * height;
                canvas.drawText(label(axisLeft, value), left - dp(4), y + dp(4), paint);
            }
        }

        for (g_2 set : b.i) {
            if (!(set instanceof l)) {
                continue;
            }
            l dataSet = (l) set;
            List<h> entries = dataSet.s;
            paint.setColor(dataSet.a != null && !dataSet.a.isEmpty() ? dataSet.a.get(0) : Color.BLUE);
            float radius = Math.max(dp(1), dp(dataSet.t) / 2f);
            int shown = (int) Math.ceil(entries.size() * w.getPhaseX());
            for (int n = 0; n < shown && n < entries.size(); n++) {
                h e = entries.get(n);
                float x = left + (e.x - xAxis.D) / xRange * width;
                float y = bottom - (e.y * w.getPhaseY() - axisLeft.D) / yRange * height;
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
