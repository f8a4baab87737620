/*
 * Listener for the exit dialog's native banner, tied to one ExitAdManager. On load, it builds an
 * ad view and adds it to the manager's adContainer. On error, it releases the banner and may
 * switch to an AdMob banner. It reads and writes the manager's context, nativeBanner and
 * adContainer fields.
 */
package alarm.ads;

import android.content.Context;
import android.graphics.Color;

import com.facebook.ads.b0;
import app.mediation.facebook.nativead.listener.FacebookNativeListener;
import com.facebook.ads.d0;
import com.facebook.ads.e0;

public class ExitAdListener implements FacebookNativeListener {

    public final ExitAdManager owner;

    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {
        // Starts from a config with light gray, white and cyan colours. When the banner's check
        // passes, the config is rebuilt from the banner's own value, or dropped to null if that
        // value is null.
        e0 cfg = new e0();
        com.facebook.ads.j0.x.m attributes = cfg.a;
        attributes.b = Color.LTGRAY;
        attributes.c = Color.WHITE;
        attributes.e = Color.CYAN;
        Context context = owner.context;
        b0 nativeBanner = owner.nativeBanner;
        d0 height = d0.HEIGHT_300;
        com.facebook.ads.j0.x.i controller = nativeBanner.b;
        if (controller.d() && controller.h_3.s()) {
            if ((!nativeBanner.b.d() ? null : nativeBanner.b.h_3.z()) == null) {
                cfg = null;
            } else {
                cfg = new e0(!nativeBanner.b.d() ? null : nativeBanner.b.h_3.z());
            }
        }
        // HEIGHT_300's value is written to the banner before the view is built from the context,
        // the banner and the config.
        nativeBanner.b.v = height.b;
        com.facebook.ads.a_2 nativeAdContainer = new com.facebook.ads.a_2(
                context,
                nativeBanner,
                cfg != null ? cfg.a : null);
        owner.adContainer.addView(nativeAdContainer);
    }

    @Override
    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
        // The loader is released and cleared, and the manager forgets the banner, so the next
        // native load starts from a new object.
        b0 nativeBanner = owner.nativeBanner;
        if (nativeBanner != null) {
            com.facebook.ads.j0.x.i controller = nativeBanner.b;
            com.facebook.ads.j0.d_2 loader = controller.f;
            if (loader != null) {
                loader.a(true);
                controller.f = null;
            }
            owner.nativeBanner = null;
        }

        // facebook failed. try admob
        int fbAdRatio = AppHelper.getIntPref(owner.context, "facebook_ad_ratio", 0);
        // Only a facebook_ad_ratio of exactly 100 falls back. Passing false means an AdMob failure
        // won't call loadNativeAd again.
        if (fbAdRatio == 100) {
            owner.loadAdmobBanner(false);
        }
    }

    @Override
    public void b(com.facebook.ads.Ad ad) {
    }

    @Override
    public void e(com.facebook.ads.Ad ad) {
    }

    public ExitAdListener(ExitAdManager exitAdManager) {
        owner = exitAdManager;
    }
}
