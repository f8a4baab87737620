package com.facebook.ads;

import java.io.Serializable;

/**
 * Only width and height are kept, and equality is decided by them alone.
 */
public class l implements Serializable {
    @Deprecated
    public static final l d = new l(com.facebook.ads.j0.a0.g_2.BANNER_320_50);
    public static final l f = new l(com.facebook.ads.j0.a0.g_2.BANNER_HEIGHT_50);
    public static final l e = new l(com.facebook.ads.j0.a0.g_2.INTERSTITIAL);
    public final int c;
    public final int b;

    static {
        // These instances are created and discarded and never kept in a field.
        new l(com.facebook.ads.j0.a0.g_2.BANNER_HEIGHT_90);
        new l(com.facebook.ads.j0.a0.g_2.RECTANGLE_HEIGHT_250);
    }

    public l(com.facebook.ads.j0.a0.g_2 adSize) {
        this.b = adSize.b;
        this.c = adSize.c;
    }

    // Finds the library size with the same dimensions, or null if none matches
    public com.facebook.ads.j0.a0.g_2 a() {
        int width = this.b;
        int height = this.c;
        com.facebook.ads.j0.a0.g_2 size = com.facebook.ads.j0.a0.g_2.INTERSTITIAL;
        if (size.c == height && size.b == width) {
            return size;
        }
        size = com.facebook.ads.j0.a0.g_2.BANNER_320_50;
        if (size.c == height && size.b == width) {
            return size;
        }
        size = com.facebook.ads.j0.a0.g_2.BANNER_HEIGHT_50;
        if (size.c == height && size.b == width) {
            return size;
        }
        size = com.facebook.ads.j0.a0.g_2.BANNER_HEIGHT_90;
        if (size.c == height && size.b == width) {
            return size;
        }
        size = com.facebook.ads.j0.a0.g_2.RECTANGLE_HEIGHT_250;
        if (size.c == height && size.b == width) {
            return size;
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compared by exact class, so a subclass instance never equals an l.
        if (o == null || l.class != o.getClass()) {
            return false;
        }
        l adSize = (l) o;
        if (this.b != adSize.b) {
            return false;
        }
        if (this.c != adSize.c) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: 320x50 gives 320 * 31 + 50 = 9970. Equal sizes always hash alike.
        return (this.b * 31) + this.c;
    }
}
