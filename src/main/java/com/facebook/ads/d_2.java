/*
 * Expand animation for c_2: each frame sets the badge width between the start b and the end c, and
 * sets the label width to the growth so far.
 */
package com.facebook.ads;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class d_2 extends Animation {
    public final c_2 d;
    public final int c;
    public final int b;

    public d_2(c_2 adChoicesView, int startWidth, int endWidth) {
        this.d = adChoicesView;
        this.b = startWidth;
        this.c = endWidth;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        int width = (int) ((((float) (this.c - this.b)) * interpolatedTime) + ((float) this.b));
        this.d.getLayoutParams().width = width;
        this.d.requestLayout();
        // E.g. start 40, end 98, halfway: badge 69, label 29; the label reaches 58 at the end.
        this.d.e.getLayoutParams().width = width - this.b;
        this.d.e.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
