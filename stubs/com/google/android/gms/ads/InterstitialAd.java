// Stand-in for the Google Mobile Ads interstitial: loads answer "no fill"; nothing is ever shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /** The stand-in never requests an ad, so the id is not kept. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Answers "no fill" (see AdListener.postNoFill). */
    public void loadAd(AdRequest request) {
        // Skips the SDK's check that an ad unit id is set before loadAd.
        AdListener.postNoFill(() -> listener);
    }

    /** Never loaded. */
    public boolean isLoaded() {
        return false;
    }

    public void setAdListener(AdListener adListener) {
        this.listener = adListener;
    }

    /** There is never an ad to show. */
    public void show() {
    }
}
