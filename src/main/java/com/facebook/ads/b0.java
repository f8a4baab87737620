/*
 * Holds b, a com.facebook.ads.j0.x.i either built from a context, a placement id and a new z, or
 * passed in. a() wraps its e() value in a_2, which keeps nothing of it. b_2 pairs NONE and ALL
 * with the matching j0.x.f_2 constants.
 */
package com.facebook.ads;

import android.content.Context;

public abstract class b0 implements com.facebook.ads.Ad {
    public final com.facebook.ads.j0.x.i b;

    public static class a_2 {
        public a_2(com.facebook.ads.j0.x.k snapshot) {
        }
    }

    public enum b_2 {
        NONE(com.facebook.ads.j0.x.f_2.NONE),
        ALL(com.facebook.ads.j0.x.f_2.ALL);
        
        public final com.facebook.ads.j0.x.f_2 b;

        private b_2(com.facebook.ads.j0.x.f_2 libraryMode) {
            this.b = libraryMode;
        }
    }

    public b0(Context context, String placementId) {
        this.b = new com.facebook.ads.j0.x.i(context, placementId, new z());
    }

    public b0(com.facebook.ads.j0.x.i adImpl) {
        this.b = adImpl;
    }

    public a_2 a() {
        // Returns null when e() is null, so callers must check before using the wrapper.
        if (this.b.e() == null) {
            return null;
        }
        return new a_2(this.b.e());
    }
}
