// Stand-in for the Audience Network internal ad error (obfuscated name): an error type and a
// message; com.facebook.ads.AdError.a(c_2) turns it into the public error.
package com.facebook.ads.j0.a0;

public class c_2 {
    public final a_2 a;
    public final String b;

    public c_2(a_2 type, String message) {
        this.a = type;
        this.b = message;
    }
}
