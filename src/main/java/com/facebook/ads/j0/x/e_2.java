/*
 * Pauses and resumes the video player held in the ad object's f_4 across two lifecycle callbacks.
 * b() records whether the player was paused (k) or playing (j), then pauses it. a() later reads
 * those flags to decide whether to auto-start, then clears both, so each b() snapshot is used by
 * the next a().
 */
package com.facebook.ads.j0.x;

import android.util.Log;

import com.facebook.ads.j0.e0.i$i;
import com.facebook.ads.j0.e0.i$i$e;
import com.facebook.ads.j0.e0.i$l$f;

public class e_2 extends com.facebook.ads.j0.c0.a_2.a_3 {

    public final b_2 a;

    @Override
    public void a() {
        b_2 nativeVideoAd = this.a;
        i$i mediaViewVideo = nativeVideoAd.f_4;
        // With no player, return early and leave the flags set.
        if (mediaViewVideo == null) {
            return;
        }
        // Auto-start unless the user paused it: resume if it was playing, or if autoplay is on and playback has not completed.
        if (!nativeVideoAd.k && (nativeVideoAd.j || !(mediaViewVideo.getState() == i$l$f.PLAYBACK_COMPLETED || nativeVideoAd.n_2 != o.ON))) {
            i$i startVideo = this.a.f_4;
            if (startVideo != null) {
                startVideo.a(i$i$e.AUTO_STARTED);
            } else if (com.facebook.ads.j0.d0.a_2.d) {
                Log.e("b", "MediaViewVideo is null; unable to find it.");
            }
        }
        b_2 nativeVideoAd2 = this.a;
        nativeVideoAd2.j = false;
        nativeVideoAd2.k = false;
    }

    @Override
    public void b() {
        i$i mediaViewVideo = this.a.f_4;
        if (mediaViewVideo == null) {
            return;
        }
        // PAUSED wins over STARTED; any other state sets neither flag and keeps the earlier
        // values.
        if (mediaViewVideo.getState() == i$l$f.PAUSED) {
            this.a.k = true;
        } else if (this.a.f_4.getState() == i$l$f.STARTED) {
            this.a.j = true;
        }
        boolean wasPaused = this.a.k;
        i$i pauseVideo = this.a.f_4;
        if (pauseVideo != null) {
            // The player gets k, which may still be true from an earlier b() that a() has not yet
            // consumed.
            pauseVideo.a(wasPaused);
        } else if (com.facebook.ads.j0.d0.a_2.d) {
            Log.e("b", "MediaViewVideo is null; unable to find it.");
        }
    }

    public e_2(b_2 nativeAd) {
        this.a = nativeAd;
    }
}
