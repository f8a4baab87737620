// Stand-in for the Audience Network ad image (obfuscated name): URL a, width b, height c.
package com.facebook.ads.j0.x;

public class k {
    public String a;
    public int b;
    public int c;
}
