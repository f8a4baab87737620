// Stand-in for the Google Mobile Ads banner AdView (obfuscated name): an empty FrameLayout whose
// loads answer "no fill"; nothing is ever shown.
package c.e.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class f_2 extends FrameLayout {
    private b_2 listener;

    public f_2(Context context) {
        super(context);
    }

    /** The stand-in never requests an ad, so the unit id is not kept. */
    public void setAdUnitId(String adUnitId) {
    }

    /** The stand-in never shows an ad, so the size is not kept. */
    public void setAdSize(e_2 adSize) {
    }

    public void setAdListener(b_2 adListener) {
        this.listener = adListener;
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

    /** Destroy: drops the listener, so a pending "no fill" goes nowhere. */
    public void a() {
        this.listener = null;
    }

    /** Is loading: never. */
    public boolean b() {
        return false;
    }

    /** Pause: nothing to pause. */
    public void c() {
    }

    /** Resume: nothing to resume. */
    public void d() {
    }
}
