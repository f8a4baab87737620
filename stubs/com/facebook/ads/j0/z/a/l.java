// Stand-in for the Audience Network HTTP response (obfuscated name): only the status code a; the
// stand-in client never returns one.
package com.facebook.ads.j0.z.a;

public class l {
    public int a;
}
