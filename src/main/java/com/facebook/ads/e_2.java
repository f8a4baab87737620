/*
 * Runs when c_2's expand animation ends and schedules the collapse three seconds later on a
 * Handler tied to the calling thread's looper.
 */
package com.facebook.ads;

import android.graphics.Paint;
import android.os.Handler;
import android.view.animation.Animation;

public class e_2 implements Animation.AnimationListener {
    public final c_2 a;

    public e_2(c_2 adChoicesView) {
        this.a = adChoicesView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Collapses the label again after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (e_2.this.a.d) {
                    Paint paint = new Paint();
                    paint.setTextSize(e_2.this.a.e.getTextSize());
                    float textWidth = paint.measureText(e_2.this.a.f);
                    // Subtracts the same text width plus 4c that the expand added, so with text
                    // 50px, c 2 and width 98 the badge returns to 40.
                    int deflatedWidth = e_2.this.a.getWidth() - Math.round(4.0F * e_2.this.a.c + textWidth);
                    Animation collapseAnimation = new f_2(e_2.this.a, e_2.this.a.getWidth(), deflatedWidth);
                    // g_2 clears d when this finishes, so the next touch expands the badge again
                    // instead of opening the link.
                    collapseAnimation.setAnimationListener(new g_2(e_2.this.a));
                    collapseAnimation.setDuration(300L);
                    collapseAnimation.setFillAfter(true);
                    e_2.this.a.startAnimation(collapseAnimation);
                }
            }
        }, 3000L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
