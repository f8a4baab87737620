// Stand-in for the Google Mobile Ads interstitial: loads answer "no fill"; nothing is ever shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /** The stand-in never requests an ad, so the id is not kept. */
    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Posts onAdFailedToLoad(3) (no fill) to the main looper. The listener is read when the posted
     * runnable runs, so a listener set after this call still gets it.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener current = listener;
                if (current != null) {
                    current.onAdFailedToLoad(3);
                }
            }
        });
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
