// Stand-in for the Audience Network debug settings (obfuscated name): debug logging is off.
package com.facebook.ads.j0.d0;

public class a_2 {
    public static final boolean d = false;
}
