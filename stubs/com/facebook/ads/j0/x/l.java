// Stand-in for the Audience Network native ad listener holder type (obfuscated name); the app's
// holder is com.facebook.ads.a0.
package com.facebook.ads.j0.x;

public interface l {
}
