// Stand-in for the Audience Network interstitial: loads answer "no fill";
// nothing is ever shown.
package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.j0.a0.c_2;

/**
 * Listener and loaded state are public fields here, while the library's InterstitialAd reports
 * loading through isAdLoaded() and its show() returns whether the ad was shown.
 */
public class InterstitialAd implements Ad {
    /** The loader; the app releases it with loader.a(true) and sets loader to null. */
    public com.facebook.ads.j0.d_2 loader;
    /** Is loaded: never set by the stand-in. */
    public boolean adLoaded;
    /** Listener; read when the "no fill" runs, so it may be set after loadAd(). */
    public InterstitialAdListener adListener;
    private final Context context;
    private final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /** Load: the loader posts "no fill", which reaches adListener.onError(this, error). */
    public void loadAd() {
        this.adLoaded = false;
        if (this.loader == null) {
            // The stand-in loader ignores template and placement type, so none are given.
            this.loader = new com.facebook.ads.j0.d_2(this.context, this.placementId, null, null,
                    com.facebook.ads.j0.a0.g_2.INTERSTITIAL, 0, 1, true);
            this.loader.a_5 = new com.facebook.ads.j0.k.g_2() {
                @Override
                public void a(c_2 error) {
                    InterstitialAdListener current = adListener;
                    if (current != null) {
                        current.onError(InterstitialAd.this, AdError.a(error));
                    }
                }
            };
        }
        this.loader.a((String) null);
    }

    /** There is never an ad to show. */
    public void show() {
    }
}
