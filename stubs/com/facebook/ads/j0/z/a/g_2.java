// Stand-in for the Audience Network GET request (obfuscated name): the stand-in client never sends
// it, so nothing is kept.
package com.facebook.ads.j0.z.a;

public class g_2 {
    public g_2(String url, m params) {
    }
}
