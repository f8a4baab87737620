// Stand-in for the chart library's animator: the x and y phases an ObjectAnimator drives, and the
// listener that redraws the chart.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

/**
 * Unlike the library's animator, this class has no animateX or animateY, so the phases change only
 * through the setters.
 */
public class ChartAnimator {
    /** Redraws the chart on each animation step. */
    public ValueAnimator.AnimatorUpdateListener mListener;
    private float phaseX = 1.0F;
    private float phaseY = 1.0F;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
    }

    public float getPhaseX() {
        return phaseX;
    }

    public void setPhaseX(float phase) {
        phaseX = Math.max(0.0F, Math.min(1.0F, phase));
    }

    public float getPhaseY() {
        return phaseY;
    }

    public void setPhaseY(float phase) {
        phaseY = Math.max(0.0F, Math.min(1.0F, phase));
    }
}
