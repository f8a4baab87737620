// Stand-in for the Google Mobile Ads banner AdView: an empty FrameLayout whose loads answer
// "no fill"; nothing is ever shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    /** The stand-in never requests an ad, so the unit id is not kept. */
    public void setAdUnitId(String adUnitId) {
    }

    /** The stand-in never shows an ad, so the size is not kept. */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.listener = adListener;
    }

    /** Answers "no fill" (see AdListener.postNoFill). */
    public void loadAd(AdRequest request) {
        // Skips the SDK's check that the size and unit id are set before loadAd.
        AdListener.postNoFill(() -> listener);
    }

    /** Drops the listener, so a pending "no fill" goes nowhere. */
    public void destroy() {
        this.listener = null;
    }

    /** Never loading. */
    public boolean isLoading() {
        return false;
    }

    /** Nothing to pause. */
    public void pause() {
    }

    /** Nothing to resume. */
    public void resume() {
    }
}
