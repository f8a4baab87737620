// Stand-in for the Audience Network loader listener (obfuscated name): every callback has an empty
// body, so subclasses override only the ones they need. The stand-in loader j0.d_2 only ever
// calls a(c_2) with a "no fill" error.
package com.facebook.ads.j0.k;

import com.facebook.ads.j0.a0.c_2;

public abstract class g_2 {
    public void a() {
    }

    public void b() {
    }

    public void a(a_2 adapter) {
    }

    /** Load failed. */
    public void a(c_2 error) {
    }

    public void a(t0 loadedAd) {
    }
}
