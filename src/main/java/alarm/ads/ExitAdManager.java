/*
 * Two load paths share this object's fields. loadNativeAd builds a native banner with an
 * ExitAdListener and starts its load, and loadAdmobBanner builds an AdMob banner bound to
 * admobListener. admobListener checks the preferFacebook flag given to loadAdmobBanner before
 * falling back to native, and ExitAdListener passes false when it falls back to AdMob. A chain
 * that starts with AdMob can therefore go AdMob, native, AdMob, and then it stops.
 */
package alarm.ads;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.a0;
import com.facebook.ads.b0;
import com.facebook.ads.j0.k.s0;
import com.facebook.ads.y;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Loads a banner for an exit dialog into adContainer. context and adContainer must be set before
 * any load. If AdMob fails and google_ad_ratio is exactly 100, it falls back to a native banner,
 * unless the AdMob banner was loaded as the native banner's own fallback.
 */
public class ExitAdManager {
    public Context context;
    public LinearLayout adContainer;

    public AdView admobBanner;
    public y nativeBanner;

    /**
     * Set by admobListener on a successful load; a later failure does not reset it.
     */
    public boolean adLoaded;
    public boolean preferFacebook;
    public String logTag;
    public AdListener admobListener;

    public void loadNativeAd() {
        final String ad_key = AppHelper.getStringPref(context,
                AdUnitKeys.fbNativeAdKey, AdUnitKeys.fbNativeAdKey);

        nativeBanner = new y(context, ad_key);
        ExitAdListener listener = new ExitAdListener(this);
        nativeBanner.b.d = new a0(nativeBanner, listener);

        // Start loading the native banner ad
        b0 nativeAdBase = nativeBanner;
        b0.b_2 cacheFlag = b0.b_2.ALL;
        com.facebook.ads.j0.x.i controller = nativeAdBase.b;
        com.facebook.ads.j0.x.f_2 mediaFlag = cacheFlag.b;
        // Starting a load twice on the same banner throws IllegalStateException. The start time
        // and the started flag are recorded before the loader is built.
        if (controller.g) {
            throw new IllegalStateException("loadAd cannot be called more than once");
        }
        controller.A = System.currentTimeMillis();
        controller.g = true;
        controller.C = mediaFlag;
        if (mediaFlag.equals(com.facebook.ads.j0.x.f_2.NONE)) {
            controller.D = s0.a_2.NONE;
        }
        com.facebook.ads.j0.a0.h placementType = controller.j;
        // A NATIVE_UNKNOWN placement requests NATIVE; any other placement requests NATIVE_BANNER.
        com.facebook.ads.j0.d_2 loader = new com.facebook.ads.j0.d_2(controller.a_5, controller.b, placementType,
                placementType == com.facebook.ads.j0.a0.h.NATIVE_UNKNOWN ? com.facebook.ads.j0.a0.b_2.NATIVE
                        : com.facebook.ads.j0.a0.b_2.NATIVE_BANNER, null, com.facebook.ads.j0.x.i.F, 1, true);
        // Stored on the banner, which is where ExitAdListener.onError finds and releases it.
        controller.f = loader;
        loader.a_5 = new com.facebook.ads.j0.x.g_2(controller);
        controller.f.a((String) null);
    }

    public void loadAdmobBanner(boolean facebook) {
        preferFacebook = facebook;
        // adContainer may be null here. The layer tweak and the add are then skipped, but the
        // banner still loads.
        if (adContainer != null) {
            try {
                boolean isLollipop = Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP;
                boolean isNexus = Build.MODEL.toLowerCase().contains("nexus");
                if (isLollipop || isNexus) {
                    adContainer.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }

            } catch (Exception e) {
            }
        }

        admobBanner = new AdView(context);
        admobBanner.setAdUnitId(AppHelper.getStringPref(context, AdUnitKeys.bannerUnitKey,
                "YOUR_BANNER_AD_UNIT_ID"));
        admobBanner.setAdSize(AdSize.h);
        admobBanner.setAdListener(admobListener);
        admobBanner.loadAd(new AdRequest.Builder().build());
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer.addView(admobBanner);
            // The banner is added even with disable_ad on, but then a container that is GONE stays
            // hidden.
            if (!AppHelper.getBoolPref(context, "disable_ad", false)) {
                if (adContainer.getVisibility() == View.GONE) {
                    adContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public ExitAdManager() {
        new Handler();
        logTag = "LocalBaseExitDialog";
        admobListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int error) {
                adContainer.setVisibility(View.GONE);

                try {
                    // The failed banner is destroyed and nulled before any fallback starts.
                    if (admobBanner != null) {
                        admobBanner.destroy();
                        admobBanner = null;
                    }

                    // Only exactly 100 triggers the native fallback. The default 0 does not, nor
                    // does a banner that is itself the native banner's fallback.
                    int gAdRatio = AppHelper.getIntPref(context, "google_ad_ratio", 0);
                    if (gAdRatio == 100 && preferFacebook) {
                        loadNativeAd();// load facebook
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onAdLoaded() {
                try {
                    adLoaded = true;
                } catch (Exception e) {
                }
            }

            @Override
            public void onAdOpened() {
            }
        };
    }
}
