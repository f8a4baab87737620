// Stand-in for the Audience Network native ad implementation (obfuscated name): holds the state
// the native ad code reads and writes; its loader j0.d_2 answers "no fill", so no ad data (h_3)
// ever arrives from the stand-in.
package com.facebook.ads.j0.x;

import android.content.Context;
import android.widget.ImageView;

import com.facebook.ads.j0.k.s0;
import com.facebook.ads.j0.k.t0;

public class i {
    /** Request kind handed to the loader; the stand-in loader ignores it. */
    public static final int F = 0;

    public final Context a_5;
    public final String b;
    /** Media downloads; the stand-in downloads nothing. */
    public final com.facebook.ads.j0.n.b_2 c = new com.facebook.ads.j0.n.b_2();
    /** Ad and listener pair (a com.facebook.ads.a0). */
    public l d;
    public com.facebook.ads.j0.d_2 f;
    /** Set once a load has started. */
    public boolean g;
    /** Loaded ad data; null until an ad loads, which never happens with the stand-in loader. */
    public t0 h_3;
    public final com.facebook.ads.j0.a0.h j = com.facebook.ads.j0.a0.h.NATIVE_UNKNOWN;
    public n v;
    /** Time the load started, in milliseconds. */
    public long A;
    public f_2 C;
    public s0.a_2 D;

    public i(Context context, String placementId, com.facebook.ads.z unused) {
        this.a_5 = context;
        this.b = placementId;
    }

    /** Is loaded. */
    public boolean d() {
        return this.h_3 != null;
    }

    /** Cover image: no ad data, so none. */
    public k e() {
        return null;
    }

    /** Unregisters the ad's views: nothing is ever registered. */
    public void c() {
    }

    /** Loads an image into the view: the stand-in downloads nothing. */
    public static void a(k image, ImageView imageView) {
    }
}
