/*
 * Receives the results of an ad request and passes them to the owning ad object's listener. On
 * success it logs a latency event. When the cache setting is ALL, it queues assets from the loaded
 * ad and its child ads on the download helper c. It then queues an h callback that reports the
 * outcome. On error it turns the internal error into an AdError and calls onError. Impression
 * reporting through b() is rejected with an exception.
 */
package com.facebook.ads.j0.x;

import android.text.TextUtils;

import app.mediation.facebook.nativead.listener.FacebookNativeListener;

import com.facebook.ads.a0;
import com.facebook.ads.b0;
import com.facebook.ads.c0;
import com.facebook.ads.j0.k.t0;
import com.facebook.ads.j0.k.u0;

import java.util.HashMap;

public class g_2 extends com.facebook.ads.j0.k.g_2 {

    public final i a;

    @Override
    public void a() {
        l holder = this.a.d;
        if (holder != null && (FacebookNativeListener) ((a0) holder).a == null) {
            throw null;
        }
    }

    @Override
    public void b() {
        throw new IllegalStateException("Native ads manager their own impressions.");
    }

    @Override
    public void a(com.facebook.ads.j0.k.a_2 event) {
        // Only field f is notified; the event object is never read.
        com.facebook.ads.j0.d_2 controller = this.a.f;
        if (controller != null) {
            controller.b();
        }
    }

    @Override
    public void a(com.facebook.ads.j0.a0.c_2 error) {
        l holder = this.a.d;
        if (holder != null) {
            // The holder is cast to a0 to reach its listener (a) and ad (b); the internal error is
            // wrapped as an AdError before onError.
            a0 pair = (a0) holder;
            c0 listener = pair.a;
            b0 ad = pair.b;
            com.facebook.ads.AdError adError = com.facebook.ads.AdError.a(error);
            ((FacebookNativeListener) listener).onError(ad, adError);
        }
    }

    public g_2(i nativeVideoAdImpl) {
        this.a = nativeVideoAdImpl;
    }

    @Override
    public void a(t0 loadedAd) {
        // Report the load latency
        com.facebook.ads.j0.t.a_2.b_2 latencyType = com.facebook.ads.j0.t.a_2.b_2.LOADING_AD;
        // The type is NATIVE only when j is NATIVE_UNKNOWN, otherwise NATIVE_BANNER; the reported
        // text is that type's b field.
        String placementType = (this.a.j == com.facebook.ads.j0.a0.h.NATIVE_UNKNOWN ? com.facebook.ads.j0.a0.b_2.NATIVE
                : com.facebook.ads.j0.a0.b_2.NATIVE_BANNER).b;
        // Milliseconds since field A; with A set 1,200 ms earlier, Time becomes "1200".
        long elapsed = System.currentTimeMillis() - this.a.A;
        HashMap<String, Object> map = new HashMap<>();
        map.put("LatencyType", String.valueOf(latencyType.b));
        map.put("AdPlacementType", placementType);
        map.put("Time", String.valueOf(elapsed));
        // The event's timestamp is whole seconds since the epoch, narrowed to int.
        com.facebook.ads.j0.t.b_2.a(new com.facebook.ads.j0.t.a_2("latency", map,
                (int) (System.currentTimeMillis() / 1000L), com.facebook.ads.j0.t.a_2.e));
        i nativeVideoAdImpl = this.a;
        if (nativeVideoAdImpl == null) {
            throw null;
        }
        if (loadedAd != null) {
            // Assets are queued on c only for ALL; with NONE the completion callback below is
            // still queued.
            if (nativeVideoAdImpl.C.equals(f_2.ALL)) {
                if (loadedAd.x() != null) {
                    nativeVideoAdImpl.c.a(loadedAd.x().a, loadedAd.x().c, loadedAd.x().b);
                }
                if (loadedAd.y() != null) {
                    nativeVideoAdImpl.c.a(loadedAd.y().a, loadedAd.y().c, loadedAd.y().b);
                }
                if (loadedAd.k() != null) {
                    // Each child ad's e() entry is queued too, and children that return null are
                    // skipped.
                    for (i childAd : loadedAd.k()) {
                        if (childAd.e() != null) {
                            nativeVideoAdImpl.c.a(childAd.e().a, childAd.e().c, childAd.e().b);
                        }
                    }
                }
                if (!TextUtils.isEmpty(loadedAd.f())) {
                    nativeVideoAdImpl.c.a(loadedAd.f());
                }
            }
            // Passing true tells h to call onAdLoaded from its a(); its b() instead reports a
            // media download error.
            nativeVideoAdImpl.c.a(new h(nativeVideoAdImpl, loadedAd, true));
        }
        // Each child ad's cached object gets the same listener; only its b() does anything, and it
        // only checks the holder.
        if (this.a.d != null && loadedAd != null && loadedAd.k() != null) {
            u0 listener = new u0() {

                @Override // com.facebook.ads.j0.k.u0
                public void a(t0 ad) {
                }

                @Override // com.facebook.ads.j0.k.u0
                public void a(t0 ad, com.facebook.ads.j0.a0.c_2 error) {
                }

                @Override // com.facebook.ads.j0.k.u0
                public void b(t0 ad) {
                    l holder = g_2.this.a.d;
                    if (holder != null && (FacebookNativeListener) ((a0) holder).a == null) {
                        throw null;
                    }
                }

                @Override // com.facebook.ads.j0.k.u0
                public void c(t0 ad) {
                }
            };
            for (i childAd : loadedAd.k()) {
                t0 cachedMedia = childAd.h_3;
                if (cachedMedia != null) {
                    cachedMedia.a(listener);
                }
            }
        }
    }
}
