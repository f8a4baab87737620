// Stand-in for the Google Mobile Ads banner sizes: only the constants the app passes to setAdSize
// (d and h keep the names the app gives them); the stand-in banner never lays anything out, so
// they carry no size.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize d = new AdSize();
    public static final AdSize h = new AdSize();

    private AdSize() {
    }
}
