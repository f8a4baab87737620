// Stand-in for the Audience Network native ad view attributes (obfuscated name): only the colours
// the app sets.
package com.facebook.ads.j0.x;

public class m {
    public int b;
    public int c;
    public int e;
}
