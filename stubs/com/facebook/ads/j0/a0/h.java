// Stand-in for the Audience Network ad templates (obfuscated name): only the one the native ad
// code names.
package com.facebook.ads.j0.a0;

public enum h {
    NATIVE_UNKNOWN
}
