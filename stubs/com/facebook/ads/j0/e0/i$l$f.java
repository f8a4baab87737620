// Stand-in for the Audience Network video playback states (obfuscated name, top-level class with
// '$' in its name): only the ones the native ad code compares against.
package com.facebook.ads.j0.e0;

public enum i$l$f {
    STARTED,
    PAUSED,
    PLAYBACK_COMPLETED
}
