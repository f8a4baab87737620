// Stand-in for the chart library's animator (obfuscated name c.d.a.a.a.a_2): the x and y phases an
// ObjectAnimator drives, and the listener that redraws the chart.
package c.d.a.a.a;

import android.animation.ValueAnimator;

public class a_2 {
    /** Redraws the chart on each animation step. */
    public ValueAnimator.AnimatorUpdateListener a;
    private float phaseX = 1.0F;
    private float phaseY = 1.0F;

    public a_2(ValueAnimator.AnimatorUpdateListener listener) {
        a = listener;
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
