// Stand-in for the Audience Network analytics logger (obfuscated name): no network access, so
// events are dropped.
package com.facebook.ads.j0.t;

public class b_2 {
    public static void a(a_2 event) {
    }
}
