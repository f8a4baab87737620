// Stand-in for the Audience Network interstitial listener (obfuscated name): j plus the two
// interstitial callbacks. The stand-in interstitial r only ever calls a(ad, error).
package com.facebook.ads;

public interface u extends j {
    void c(b_2 ad);

    void d(b_2 ad);
}
