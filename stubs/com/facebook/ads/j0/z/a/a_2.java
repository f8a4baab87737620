// Stand-in for the Audience Network HTTP client (obfuscated name): no network access, so every
// request gets no response (null).
package com.facebook.ads.j0.z.a;

public class a_2 {
    public l b(g_2 request) {
        return null;
    }

    public l b(i request) {
        return null;
    }
}
