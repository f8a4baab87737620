// Stand-in for the vendor banner view (the Google banner under another name): loads answer
// "no fill"; nothing is ever shown.
package app.vendor.mobile.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.e.b.b.a.f_2;

public class BannerAdView extends f_2 {
    private BannerListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    /** The stand-in never shows an ad, so the size is not kept. */
    public void setAdSize(BannerSize adSize) {
    }

    public void setAdListener(BannerListener adListener) {
        this.listener = adListener;
    }

    /**
     * Posts onAdFailedToLoad(3) (no fill) to the main looper. The listener is read when the posted
     * runnable runs, so a listener set after this call still gets it.
     */
    public void load(AdLoadRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BannerListener current = listener;
                if (current != null) {
                    current.onAdFailedToLoad(3);
                }
            }
        });
    }

    /** Destroy (also reached through f_2.a()): drops both listeners. */
    @Override
    public void a() {
        super.a();
        this.listener = null;
    }

    public void destroy() {
        a();
    }
}
