// Stand-in for the chart library's view-port handler: the chart's touch matrix and its minimum
// scale.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {
    /** The current touch matrix. */
    public final Matrix mMatrixTouch = new Matrix();
    /** Scratch array for the matrix values when fitting the screen. */
    public final float[] valsBufferForFitScreen = new float[9];
    /** Minimum scale in x and y. */
    public float mMinScaleX = 1.0F;
    public float mMinScaleY = 1.0F;

    /** Takes over the given matrix, redrawing the chart if asked. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrixTouch.set(newMatrix);
        if (invalidate && chart != null) {
            chart.invalidate();
        }
        return mMatrixTouch;
    }
}
