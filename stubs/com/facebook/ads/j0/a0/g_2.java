// Stand-in for the Audience Network internal ad sizes (obfuscated name): width b and height c
// (-1 = match the parent's width, 0 = full screen).
package com.facebook.ads.j0.a0;

public enum g_2 {
    INTERSTITIAL(0, 0),
    BANNER_320_50(320, 50),
    BANNER_HEIGHT_50(-1, 50),
    BANNER_HEIGHT_90(-1, 90),
    RECTANGLE_HEIGHT_250(-1, 250);

    public final int b;
    public final int c;

    g_2(int width, int height) {
        this.b = width;
        this.c = height;
    }
}
