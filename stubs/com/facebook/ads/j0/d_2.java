// Stand-in for the Audience Network ad loader (obfuscated name): every load answers "no fill" to
// the adapter listener a_5; nothing is requested and nothing is shown.
package com.facebook.ads.j0;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.j0.a0.a_2;
import com.facebook.ads.j0.a0.c_2;

public class d_2 {
    /** Receives the load result; set by the ad after construction. */
    public com.facebook.ads.j0.k.g_2 a_5;

    /** The stand-in requests nothing, so none of the request settings are kept. */
    public d_2(Context context, String placementId, com.facebook.ads.j0.a0.h template,
               com.facebook.ads.j0.a0.b_2 placementType, com.facebook.ads.j0.a0.g_2 adSize,
               int requestKind, int adCount, boolean cacheMedia) {
    }

    /**
     * Load: posts a_5.a(NO_FILL error) to the main looper. a_5 is read when the posted runnable
     * runs, so a listener set after this call still gets it, and one cleared by a(true) does not.
     */
    public void a(String bidPayload) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                com.facebook.ads.j0.k.g_2 current = a_5;
                if (current != null) {
                    current.a(new c_2(a_2.NO_FILL, a_2.NO_FILL.c));
                }
            }
        });
    }

    /** Destroy: drops the listener, so a pending "no fill" goes nowhere. */
    public void a(boolean force) {
        this.a_5 = null;
    }

    /** Show: there is never an ad to show. */
    public void b() {
    }
}
