// Stand-in for the Audience Network video autoplay setting (obfuscated name).
package com.facebook.ads.j0.x;

public enum o {
    DEFAULT,
    ON,
    OFF
}
