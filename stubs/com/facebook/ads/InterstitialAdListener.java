// Stand-in for the Audience Network interstitial listener: AdListener plus the two interstitial
// callbacks. The stand-in interstitial only ever calls onError(ad, error).
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
