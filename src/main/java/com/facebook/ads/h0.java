/*
 * Mirrors the library override setting; a() maps it constant by constant, and both null and any
 * unmatched value become DEFAULT.
 */
package com.facebook.ads;

public enum h0 {
    DEFAULT,
    ON,
    OFF;

    public static h0 a(com.facebook.ads.j0.x.o override) {
        if (override == null) {
            return DEFAULT;
        }
        switch (override) {
            case DEFAULT:
                return DEFAULT;
            case ON:
                return ON;
            case OFF:
                return OFF;
            default:
                return DEFAULT;
        }
    }
}
