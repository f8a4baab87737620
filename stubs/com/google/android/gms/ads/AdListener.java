// Stand-in for the Google Mobile Ads listener: every callback has an empty body, so subclasses
// override only the ones they need. The stand-in ads only ever call onAdFailedToLoad(3).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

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

    /**
     * The stand-ins' answer to every load: posts onAdFailedToLoad(3) (no fill) to the main looper.
     * The listener is read when the posted runnable runs, so a listener set after the load still
     * gets it.
     */
    static void postNoFill(Supplier<AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener current = listener.get();
            if (current != null) {
                current.onAdFailedToLoad(3);
            }
        });
    }
}
