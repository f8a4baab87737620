// Stand-in for the Audience Network media downloader (obfuscated name): downloads nothing, so
// every batch answers b() (failure), posted to the main looper.
package com.facebook.ads.j0.n;

import android.os.Handler;
import android.os.Looper;

public class b_2 {
    /** Queues an image: nothing is downloaded. */
    public void a(String url, int height, int width) {
    }

    /** Queues a video: nothing is downloaded. */
    public void a(String url) {
    }

    /** Runs the queued downloads: posts callback.b() (failure). */
    public void a(final a_2 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.b();
            }
        });
    }
}
