// Stand-in for the Audience Network ad adapter type (obfuscated name) that j0.k.g_2 receives; no
// stand-in ever creates one.
package com.facebook.ads.j0.k;

public interface a_2 {
}
