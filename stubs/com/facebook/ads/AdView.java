// Stand-in for the Audience Network banner AdView: an empty RelativeLayout whose loads
// (e.a(String)) answer "no fill"; nothing is ever shown.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.facebook.ads.j0.a0.c_2;

/**
 * This class has no loadAd(), unlike the library's AdView, so callers start a load themselves
 * through e.a((String) null).
 */
public class AdView extends RelativeLayout implements Ad {
    /** The loader; e.a((String) null) loads, and its "no fill" is forwarded to the listener. */
    public final com.facebook.ads.j0.d_2 e;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        // The stand-in loader ignores template and placement type, so none are given.
        this.e = new com.facebook.ads.j0.d_2(context, placementId, null, null, adSize.a(), 0, 1, true);
        this.e.a_5 = new com.facebook.ads.j0.k.g_2() {
            @Override
            public void a(c_2 error) {
                // Read now, not at load time: the listener may be set after the load.
                AdListener current = listener;
                if (current != null) {
                    current.onError(AdView.this, AdError.a(error));
                }
            }
        };
    }

    public void setAdListener(AdListener adListener) {
        this.listener = adListener;
    }

    /** Releases the loader and drops the listener, so a pending "no fill" goes nowhere. */
    public void destroy() {
        this.e.a(true);
        this.listener = null;
    }
}
