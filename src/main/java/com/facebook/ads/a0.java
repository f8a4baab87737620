/*
 * Pairs a b0 ad with the c0 listener given for it.
 */
package com.facebook.ads;

public class a0 implements com.facebook.ads.j0.x.l {
    public final c0 a;
    public final b0 b;

    public a0(b0 nativeAd, c0 listener) {
        this.b = nativeAd;
        this.a = listener;
    }
}
