// Stand-in for the Audience Network native ad view heights (obfuscated name).
package com.facebook.ads.j0.x;

public enum n {
    HEIGHT_100,
    HEIGHT_120,
    HEIGHT_300,
    HEIGHT_400
}
