// Stand-in for the Audience Network listener of a loaded native ad (obfuscated name).
package com.facebook.ads.j0.k;

import com.facebook.ads.j0.a0.c_2;

public interface u0 {
    void a(t0 ad);

    void a(t0 ad, c_2 error);

    void b(t0 ad);

    void c(t0 ad);
}
