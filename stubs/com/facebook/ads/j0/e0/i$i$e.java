// Stand-in for the Audience Network video start reasons (obfuscated name, top-level class with '$'
// in its name): only the one the native ad code uses.
package com.facebook.ads.j0.e0;

public enum i$i$e {
    AUTO_STARTED
}
