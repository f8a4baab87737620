// Stand-in for the Audience Network native ad data type that j0.x.h casts to (obfuscated name):
// only its J flag; the stand-in loader never produces one.
package com.facebook.ads.j0.k;

public abstract class f0 implements t0 {
    public boolean J;
}
