/*
 * Collapse animation for c_2: frames move the badge width from the start b to the end c, while the
 * label keeps only the width above c.
 */
package com.facebook.ads;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class f_2 extends Animation {
    public final c_2 d;
    public final int c;
    public final int b;

    public f_2(c_2 adChoicesView, int startWidth, int endWidth) {
        this.d = adChoicesView;
        this.b = startWidth;
        this.c = endWidth;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        int width = (int) ((((float) (this.c - this.b)) * interpolatedTime) + ((float) this.b));
        this.d.getLayoutParams().width = width;
        this.d.requestLayout();
        // E.g. 98 to 40, halfway: badge 69, label 29; the label reaches zero at the end.
        this.d.e.getLayoutParams().width = width - this.c;
        this.d.e.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
