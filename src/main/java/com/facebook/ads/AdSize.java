/*
 * Turns library sizes into plain width and height pairs: the constructor copies the given object's
 * b as width and c as height, the public constants are built that way, and a() maps a pair back by
 * checking five library sizes.
 */
package com.facebook.ads;

import java.io.Serializable;

/**
 * Only width and height are kept, and equality is decided by them alone.
 */
public class AdSize implements Serializable {
    @Deprecated
    public static final AdSize BANNER_320_50 = new AdSize(com.facebook.ads.j0.a0.g_2.BANNER_320_50);
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(com.facebook.ads.j0.a0.g_2.BANNER_HEIGHT_50);
    public static final AdSize INTERSTITIAL = new AdSize(com.facebook.ads.j0.a0.g_2.INTERSTITIAL);
    /**
     * Both are final and set once in the constructor, so an AdSize's equals and hashCode results
     * never change while it sits in a set or map.
     */
    public final int height;
    public final int width;

    static {
        // These instances are created and discarded and never kept in a field.
        new AdSize(com.facebook.ads.j0.a0.g_2.BANNER_HEIGHT_90);
        new AdSize(com.facebook.ads.j0.a0.g_2.RECTANGLE_HEIGHT_250);
    }

    public AdSize(com.facebook.ads.j0.a0.g_2 adSize) {
        this.width = adSize.b;
        this.height = adSize.c;
    }

    // Finds the library size with the same dimensions, or null if none matches
    public com.facebook.ads.j0.a0.g_2 a() {
        // The checks run in this order and the first match wins, so if two library sizes had the
        // same width and height, the earlier one here is returned.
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
        // Reached by any pair that none of the five library sizes has, such as one built from
        // another library size.
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compared by exact class, so a subclass instance never equals an AdSize.
        if (o == null || AdSize.class != o.getClass()) {
            return false;
        }
        AdSize adSize = (AdSize) o;
        if (this.width != adSize.width) {
            return false;
        }
        if (this.height != adSize.height) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: 320x50 gives 320 * 31 + 50 = 9970. Equal sizes always hash alike.
        return (this.width * 31) + this.height;
    }
}
