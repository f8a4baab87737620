// Stand-in for the Audience Network banner AdView (obfuscated name): an empty RelativeLayout whose
// loads (e.a(String)) answer "no fill"; nothing is ever shown.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.facebook.ads.j0.a0.c_2;

public class m extends RelativeLayout implements b_2 {
    /** The loader; e.a((String) null) loads, and its "no fill" is forwarded to the listener. */
    public final com.facebook.ads.j0.d_2 e;
    private j listener;

    public m(Context context, String placementId, l adSize) {
        super(context);
        // The stand-in loader ignores template and placement type, so none are given.
        this.e = new com.facebook.ads.j0.d_2(context, placementId, null, null, adSize.a(), 0, 1, true);
        this.e.a_5 = new com.facebook.ads.j0.k.g_2() {
            @Override
            public void a(c_2 error) {
                // Read now, not at load time: the listener may be set after the load.
                j current = listener;
                if (current != null) {
                    current.a(m.this, h.a(error));
                }
            }
        };
    }

    public void setAdListener(j adListener) {
        this.listener = adListener;
    }

    /** Destroy: releases the loader and drops the listener, so a pending "no fill" goes nowhere. */
    public void a() {
        this.e.a(true);
        this.listener = null;
    }
}
