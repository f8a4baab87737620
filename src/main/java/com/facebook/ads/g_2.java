/*
 * Ends the collapse started by e_2 by clearing c_2's d, so the badge's next touch expands it
 * rather than opening the link.
 */
package com.facebook.ads;

import android.view.animation.Animation;

public class g_2 implements Animation.AnimationListener {
    public final c_2 a;

    public g_2(c_2 adChoicesView) {
        this.a = adChoicesView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.a.d = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
