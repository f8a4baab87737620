// Stand-in for the Audience Network POST request (obfuscated name): the stand-in client never sends
// it, so nothing is kept.
package com.facebook.ads.j0.z.a;

public class i {
    public i(String url, m params) {
    }
}
