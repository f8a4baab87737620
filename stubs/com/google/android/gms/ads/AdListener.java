// Stand-in for the Google Mobile Ads listener: every callback has an empty body, so subclasses
// override only the ones they need. The stand-in ads only ever call onAdFailedToLoad(3).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    /** The stand-ins always pass 3 (no fill). */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }
}
