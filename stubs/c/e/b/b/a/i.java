// Stand-in for the Google Mobile Ads interstitial (obfuscated name): loads answer "no fill";
// nothing is ever shown.
package c.e.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class i {
    private b_2 listener;

    public i(Context context) {
    }

    /** Set ad unit id: the stand-in never requests an ad, so the id is not kept. */
    public void a(String adUnitId) {
    }

    /**
     * Load: posts the failure (3, no fill) to the main looper. The listener is read when the
     * posted runnable runs, so a listener set after this call still gets it.
     */
    public void a(d_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                b_2 current = listener;
                if (current != null) {
                    current.a(3);
                }
            }
        });
    }

    /** Is loaded: never. */
    public boolean a() {
        return false;
    }

    public void a(b_2 adListener) {
        this.listener = adListener;
    }

    /** Show: there is never an ad to show. */
    public void b() {
    }
}
