/*
 * Completion callback for the media download queued by g_2. a() stores the loaded object in c.h_3
 * and, when flag b is set and a holder exists, calls onAdLoaded. b() discards the stored object
 * and reports a CACHE_FAILURE_ERROR through onError, or an unknown error when that type's d flag
 * is false.
 */
package com.facebook.ads.j0.x;

import android.text.TextUtils;

import app.mediation.facebook.nativead.listener.FacebookNativeListener;

import com.facebook.ads.a0;
import com.facebook.ads.b0;
import com.facebook.ads.c0;
import com.facebook.ads.j0.k.f0;
import com.facebook.ads.j0.k.t0;

public class h implements com.facebook.ads.j0.n.a_2 {
    public final t0 a;
    public final i c;
    public final boolean b;

    @Override
    public void a() {
        i nativeVideoAdImpl = this.c;
        // The object is stored before the holder check, so h_3 is set even when no listener
        // exists.
        nativeVideoAdImpl.h_3 = this.a;
        if (nativeVideoAdImpl.d != null) {
            if (nativeVideoAdImpl.C.equals(f_2.ALL)) {
                t0 cachedMedia = this.c.h_3;
                if ((cachedMedia == null || !((f0) cachedMedia).J) && (FacebookNativeListener) ((a0) this.c.d).a == null) {
                    throw null;
                }
            }
            if (this.b) {
                a0 pair = (a0) this.c.d;
                c0 listener = pair.a;
                b0 ad = pair.b;
                ((FacebookNativeListener) listener).onAdLoaded(ad);
            }
        }
    }

    @Override
    public void b() {
        t0 cachedMedia = this.c.h_3;
        if (cachedMedia != null) {
            // o() runs before the field is cleared, so a repeated b() finds null and skips this
            // step.
            cachedMedia.o();
            this.c.h_3 = null;
        }
        l holder = this.c.d;
        if (holder != null) {
            com.facebook.ads.j0.a0.a_2 errorType = com.facebook.ads.j0.a0.a_2.CACHE_FAILURE_ERROR;
            // The literal is non-empty, so the message is always this text rather than the type's
            // default c.
            String message = TextUtils.isEmpty("Failed to download a media.") ? errorType.c : "Failed to download a media.";
            a0 pair = (a0) holder;
            c0 listener = pair.a;
            b0 ad = pair.b;
            // Errors not marked public are reported as unknown errors
            com.facebook.ads.AdError adError = errorType.d ? new com.facebook.ads.AdError(errorType.b, message)
                    : new com.facebook.ads.AdError(com.facebook.ads.j0.a0.a_2.UNKNOWN_ERROR.b, com.facebook.ads.j0.a0.a_2.UNKNOWN_ERROR.c);
            ((FacebookNativeListener) listener).onError(ad, adError);
        }
    }

    public h(i nativeAd, t0 cachedMedia, boolean notifyOnSuccess) {
        this.c = nativeAd;
        this.a = cachedMedia;
        this.b = notifyOnSuccess;
    }
}
