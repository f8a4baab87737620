// Stand-in for the Audience Network holder of the native ad caching mode (obfuscated name): only
// the NONE constant ExitAdManager sets.
package com.facebook.ads.j0.k;

public class s0 {
    public enum a_2 {
        NONE
    }
}
