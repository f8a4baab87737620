// Stand-in for the Audience Network placement types (obfuscated name): only the two the native ad
// code names, with their string value b.
package com.facebook.ads.j0.a0;

public enum b_2 {
    NATIVE("native"),
    NATIVE_BANNER("native_banner");

    public final String b;

    b_2(String value) {
        this.b = value;
    }
}
