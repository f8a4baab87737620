// Stand-in for the Audience Network interstitial (obfuscated name): loads answer "no fill";
// nothing is ever shown.
package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.j0.a0.c_2;

public class r implements b_2 {
    /** The loader; the app releases it with d.a(true) and sets d to null. */
    public com.facebook.ads.j0.d_2 d;
    /** Is loaded: never set by the stand-in. */
    public boolean e;
    /** Listener; read when the "no fill" runs, so it may be set after a(). */
    public u g;
    private final Context context;
    private final String placementId;

    public r(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /** Load: the loader posts "no fill", which reaches g.a(this, error). */
    public void a() {
        this.e = false;
        if (this.d == null) {
            // The stand-in loader ignores template and placement type, so none are given.
            this.d = new com.facebook.ads.j0.d_2(this.context, this.placementId, null, null,
                    com.facebook.ads.j0.a0.g_2.INTERSTITIAL, 0, 1, true);
            this.d.a_5 = new com.facebook.ads.j0.k.g_2() {
                @Override
                public void a(c_2 error) {
                    u current = g;
                    if (current != null) {
                        current.a(r.this, h.a(error));
                    }
                }
            };
        }
        this.d.a((String) null);
    }

    /** Show: there is never an ad to show. */
    public void b() {
    }
}
