// Stand-in for the Audience Network internal error types (obfuscated name): code b, default
// message c, and d = whether the type is reported as is (otherwise as UNKNOWN_ERROR).
package com.facebook.ads.j0.a0;

public enum a_2 {
    UNKNOWN_ERROR(-1, "unknown error", false),
    NO_FILL(1001, "No fill", true),
    CACHE_FAILURE_ERROR(2002, "Cache Error", true);

    public final int b;
    public final String c;
    public final boolean d;

    a_2(int code, String message, boolean isPublic) {
        this.b = code;
        this.c = message;
        this.d = isPublic;
    }
}
