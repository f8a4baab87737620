/*
 * Activity that shows a banner ad in a LinearLayout and shows interstitials before running a
 * caller's follow-up step. showBanner checks eligibility and posts loadAdRunnable 1500 ms later,
 * which leads to scheduleAdLoad. There are two banner modes. With reload_ad_view on,
 * showAdmobBanner builds a banner for this activity, and preferFacebook plus the two listeners
 * allow one fallback to the other network. Otherwise the application's shared adView is attached,
 * with a retry every 1500 ms until AdViewHelper reports it shown. Interstitials live in static
 * fields: onResume preloads them, and showAdThenRun shows them. Every delayed step goes through
 * one Handler, and hideAds and onDestroy clear it.
 */
package alarm.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import com.lorvirio.clock.mission.R;
import com.lorvirio.clock.mission.utils.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AdActivity extends AppCompatActivity {
    /**
     * Container for the banners, looked up lazily by showBanner, loadBanner or loadAdmobBanner
     * while still null, so whichever runs first decides the view id used.
     */
    public LinearLayout adLayout;
    public ImageLoader adHelper;
    /**
     * Static, so every AdActivity instance and InterstitialRunnable share one AdMob interstitial,
     * and a loaded one is reused rather than reloaded.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Facebook counterpart of interstitialAd, also shared by all instances.
     */
    public static com.facebook.ads.InterstitialAd facebookInterstitialAd;

    /**
     * AdMob banner built by loadAdmobBanner. It is destroyed and nulled on load failure, in
     * hideAds and in onDestroy.
     */
    public AdView bannerAd;
    /**
     * Facebook banner built by loadBanner. It is destroyed and nulled by its listener's error path
     * and in onDestroy.
     */
    public com.facebook.ads.AdView facebookBannerAd;

    /**
     * Created on the constructing thread's looper. It carries the load, retry and rotate steps,
     * and hideAds and onDestroy remove all three.
     */
    public Handler handler;


    static {
        new ArrayList<>();
        new ArrayList<>();
    }

    public String tag;

    /**
     * True while the banner being loaded is the first choice and may fall back to the other
     * network once. Each listener clears it before falling back, so the fallback's own failure
     * ends the chain.
     */
    public boolean preferFacebook;


    public AdListener admobBannerListener;
    public com.facebook.ads.AdListener facebookBannerListener;



    /**
     * Posted by showBanner after 1500 ms. It checks the network again because connectivity may
     * have changed during the delay.
     */
    public Runnable loadAdRunnable;
    /**
     * Retry step that scheduleAdLoad posts every 1500 ms while the shared banner is not yet shown.
     */
    public Runnable reloadRunnable;

    /**
     * Set true by the banner listeners' onAdLoaded callbacks, and false on error
     * or when a new load starts. rotateAd checks it.
     */
    public boolean adLoading;
    /**
     * rotateRunnable's own hide/show state. It starts true, so a first run with rotation off shows
     * the layout instead of hiding it.
     */
    public boolean adHidden;
    /**
     * Copied from the rotate_data preference by showBanner and rotateAd. While true,
     * rotateRunnable only ever shows the layout.
     */
    public boolean rotateEnabled;
    public boolean adPaused;
    /**
     * Last dialog made by createProgressDialog, kept so a showing one can be dismissed before it
     * is replaced.
     */
    public ProgressDialog progressDialog;

    public boolean exitPending;

    public Runnable rotateRunnable;


    /**
     * Runs before any view exists. The listeners and runnables built here only touch adLayout when
     * they later fire.
     */
    public AdActivity() {
        tag = this.getClass().getName();
        handler = new Handler();

        preferFacebook = false;
        admobBannerListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorNum) {
                try {
                    adLoading = false;

                    if (bannerAd != null) {
                        bannerAd.destroy();
                        bannerAd = null;
                    }

                    // Fallback happens only when this banner was the first choice. The Facebook
                    // banner started below loads with preferFacebook false, so its failure stops
                    // there.
                    if (preferFacebook) {
                        preferFacebook = false;
                        // Only a google_ad_ratio of exactly 100 enables the fallback. The default
                        // 0, or a value such as 50, leaves the slot without an ad.
                        int gAdRatio = AppHelper.getIntPref(AdActivity.this, "google_ad_ratio", 0);
                        if (gAdRatio == 100) {
                            loadBanner(false); // admob failed, load facebook
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onAdLoaded() {

                try {
                    // Marks the banner as loaded, which stops showAdmobBanner from replacing it
                    // and lets rotateAd count and rotate.
                    adLoading = true;
                } catch (Exception e) {
                }
            }


            @Override
            public void onAdOpened() {
            }
        };

        facebookBannerListener = new com.facebook.ads.AdListener() {

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
                try {
                    adLoading = false;

                    if (facebookBannerAd != null) {
                        facebookBannerAd.destroy();
                        facebookBannerAd = null;
                    }

                    // Same path as the AdMob failure: only a first-choice Facebook banner with
                    // facebook_ad_ratio exactly 100 falls back, and loadAdmobBanner(false) keeps
                    // an AdMob failure from coming back.
                    if (preferFacebook) {
                        preferFacebook = false;
                        int fbAdRatio = AppHelper.getIntPref(AdActivity.this, "facebook_ad_ratio", 0);
                        if (fbAdRatio == 100) {
                            loadAdmobBanner(false);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                try {
                    adLoading = true;
                } catch (Exception e) {
                }
            }

            @Override
            public void b(com.facebook.ads.Ad ad) {
            }

            @Override
            public void e(com.facebook.ads.Ad ad
            ) {

            }


        };

        loadAdRunnable = new Runnable() {

            @Override
            public void run() {
                if (AppHelper.isNetworkAvailable(AdActivity.this)) {
                    scheduleAdLoad();
                }
            }
        };

        reloadRunnable = new Runnable() {

            @Override
            public void run() {
                // No network check is needed here, because scheduleAdLoad returns early without a
                // network and so ends the retry loop until showBanner posts again.
                scheduleAdLoad();
            }
        };

        adLoading = false;
        adHidden = true;
        rotateEnabled = false;
        adPaused = false;
        exitPending = false;

        // With rotation on, a run only shows the layout. With rotation off, a run while shown
        // hides the layout and reposts itself for 3000 ms later, and that run shows it again
        // without reposting. Example: rotateAd sets adHidden false and posts; the first run hides
        // the layout, and the run 3000 ms later sets adHidden false and shows it.
        rotateRunnable = new Runnable() {

            @Override
            public void run() {
                if (rotateEnabled) {
                    adHidden = false;
                    if (adLayout != null
                            && adLayout.getVisibility() == View.GONE) {
                        adLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!adHidden) {
                        adHidden = true;
                        if (adLayout != null
                                && adLayout.getVisibility() == View.VISIBLE) {
                            adLayout.setVisibility(View.GONE);
                        }
                        // Only the hiding branch reposts, so each trigger gives one 3 s gap
                        // instead of a loop.
                        handler.postDelayed(rotateRunnable, 3000);

                    } else {
                        adHidden = false;
                        if (adLayout != null
                                && adLayout.getVisibility() == View.GONE) {
                            adLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        };
    }


    /**
     * The flag does two things: it sets preferFacebook for the fallback, and it picks the
     * AdSize.BANNER_320_50 or AdSize.BANNER_HEIGHT_50 size constant.
     */
    public void loadBanner(boolean facebook) {
        try {
            // Stays false until facebookBannerListener.onAdLoaded, so showAdmobBanner treats the
            // slot as empty meanwhile.
            adLoading = false;
            preferFacebook = facebook;
            // The lookup uses the fixed R.id.adLayout. A layout already found by showBanner under
            // another id is kept.
            if (adLayout == null) {
                adLayout = (LinearLayout) findViewById(R.id.adLayout);
                // Software layering applies on API 21 exactly or on any model whose name contains
                // nexus. If findViewById returned null, setLayerType throws here and adLayout
                // stays null for a later lookup.
                try {
                    boolean isLollipop = Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP;
                    boolean isNexus = Build.MODEL.toLowerCase().contains("nexus");
                    if (isLollipop || isNexus) {
                        adLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    }
                } catch (Exception e) {

                }
            }
            if (facebook) {
                String fbAdUnitKey = AppHelper.getStringPref(
                        AdActivity.this, AdUnitKeys.fbBannerUnitKey, "");
                facebookBannerAd = new com.facebook.ads.AdView(AdActivity.this,
                        fbAdUnitKey, com.facebook.ads.AdSize.BANNER_320_50);
            } else {
                String fbAdUnitKey = AppHelper.getStringPref(
                        AdActivity.this, AdUnitKeys.fbBannerUnitKey, "");
                facebookBannerAd = new com.facebook.ads.AdView(AdActivity.this,
                        fbAdUnitKey, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            }

            facebookBannerAd.setAdListener(facebookBannerListener);
            facebookBannerAd.e.a((String) null);
            // removeAllViews clears whatever the slot held, whether an earlier banner or the
            // shared view. The layout is made visible while the ad may still be loading.
            if (adLayout != null) {
                adLayout.removeAllViews();
                adLayout.addView(facebookBannerAd);
                if (adLayout.getVisibility() == View.GONE) {
                    adLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Resources.NotFoundException e) {
        }
    }


    /**
     * layoutId is used only when adLayout has not been found yet.
     */
    public void showBanner(int layoutId) {
        // Read on every call, so a changed rotate_data preference takes effect at the next show.
        rotateEnabled = AppHelper.getBoolPref(this, "rotate_data", false);
        if (adLayout == null) {
            adLayout = (LinearLayout) findViewById(layoutId);
            try {
                boolean isLollipop = Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP;
                boolean isNexus = Build.MODEL.toLowerCase().contains("nexus");
                if (isLollipop || isNexus) {
                    adLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            } catch (Exception e) {

            }

        }

        try {
            // All four checks must pass: the days rule, no disable_account flag, ads not disabled,
            // and a network. If any fails, hideAds tears down the banner and its pending work.
            if (AppHelper.shouldShowAdByDays(this)
                    && !AppHelper.getBoolPref(this, "disable_account",
                    false) && !AppHelper.isAdDisabled(this)
                    && AppHelper.isNetworkAvailable(this)) {
                // Removing before posting debounces repeated calls, such as one on each onResume,
                // so a load starts only 1500 ms after the last call.
                handler.removeCallbacks(loadAdRunnable);
                handler.postDelayed(loadAdRunnable, 1500);
            } else {
                hideAds();
            }
        } catch (Exception e) {
        }
    }

    /**
     * A shared interstitial that is loaded is kept. One that is absent or not yet loaded is
     * replaced by a new object.
     */
    public void loadFacebookInterstitial() {
        try {
            // adLoaded is treated as the loaded flag, so a loaded shared ad is not replaced.
            if (facebookInterstitialAd != null && facebookInterstitialAd.adLoaded) {
                return;    // already loaded
            }

            String interstitialUnitId = AppHelper.getStringPref(this,
                    AdUnitKeys.fbInterstitialUnitKey, "");
            facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, interstitialUnitId);
            facebookInterstitialAd.loadAd();

            if (facebookInterstitialAd != null) {
                // Built with a null target activity. showAdThenRun swaps in a listener that
                // carries the real target.
                facebookInterstitialAd.adListener = new FacebookAdListener(this, null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Like the Facebook loader: a loaded shared interstitial is kept, and anything else is
     * replaced and loaded again.
     */
    public void loadAdmobInterstitial() {
        try {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                return;  // already loaded
            }

            String interstitialUnitId = AppHelper.getStringPref(this,
                    AdUnitKeys.interstitialUnitKey,
                    "YOUR_INTERSTITIAL_AD_UNIT_ID");
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(interstitialUnitId);
            interstitialAd.loadAd(new AdRequest.Builder().build());

            if (interstitialAd != null) {
                interstitialAd.isLoaded();
                // Installed with a null callback for preloading. showAdThenRun replaces it with a
                // GoogleAdListener that holds the target and callback.
                interstitialAd.setAdListener(new GoogleAdListener(this, this, null));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each call returns a new dialog, which also becomes progressDialog. A dialog still showing is
     * dismissed first so two never stack.
     */
    public ProgressDialog createProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // The themed wrapper gives the dialog the light Holo dialog style without an action bar,
        // whatever the activity's theme.
        progressDialog = new ProgressDialog(
                new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar));
        progressDialog.setMessage("Please wait...");
        progressDialog.setTitle("");
        progressDialog.setIndeterminate(true);

        // With rotate_data on, the wait can't be cancelled; otherwise the user may dismiss it.
        if (AppHelper.getBoolPref(this, "rotate_data", false)) {
            progressDialog.setCancelable(false);
        } else {
            progressDialog.setCancelable(true);
        }

        return progressDialog;
    }


    /**
     * Without a network it returns before touching anything, which also ends the reloadRunnable
     * loop.
     */
    public void scheduleAdLoad() {

        if (!AppHelper.isNetworkAvailable(this)) {
            return;
        }

        // Cancels a pending retry, so at most one reloadRunnable is queued whichever branch runs.
        handler.removeCallbacks(reloadRunnable);
        // In reload_ad_view mode, showAdmobBanner builds banners in this activity, and no retry is
        // scheduled.
        if (AppHelper.getBoolPref(this, "reload_ad_view", false)) {
            showAdmobBanner();

        } else {
            // The shared view is already shown: attach it, treat it as loaded, and run a rotate
            // step 3000 ms later. While adHidden is true, that run only makes the layout visible.
            if (AdViewHelper.isAdShown(this)) {
                showAdmobBanner();
                adLoading = true;
                handler.removeCallbacks(rotateRunnable);
                handler.postDelayed(rotateRunnable, 3000);
            } else {
                // Not shown yet: hide the slot, and start a shared load only if none is loaded or
                // in progress.
                adLoading = false;
                if (adLayout != null
                        && adLayout.getVisibility() == View.VISIBLE) {
                    adLayout.setVisibility(View.GONE);
                }

                try {
                    MyApplication application = ((MyApplication) getApplicationContext());
                    boolean adLoaded = false;
                    // Either the application flag or adView.isLoading() counts as loaded. A new load
                    // is requested only otherwise, so loads don't pile up on every 1500 ms retry.
                    if (application.adView != null && application.adLoaded) {
                        adLoaded = true;
                    } else if (application.adView != null && application.adView.isLoading()) {
                        adLoaded = true;
                    }

                    if (!adLoaded) {
                        application.loadAd(this);
                    }
                } catch (Exception e) {
                }

                // Polls until isAdShown is true or the network drops. Example: a shared ad that
                // takes 4 s is checked at 1.5, 3.0 and 4.5 s and attached on the third check.
                handler.postDelayed(reloadRunnable, 1500);
            }

        }
    }

    /**
     * Does nothing unless there is both a network and a found adLayout.
     */
    public void showAdmobBanner() {
        if (AppHelper.isNetworkAvailable(this) && adLayout != null) {
            try {
                if (AppHelper.getBoolPref(this, "reload_ad_view", false)) {
                    // A new banner is built only when none exists or the current one has not
                    // reported onAdLoaded, so a loaded banner stays in place across calls.
                    if (bannerAd == null || !adLoading) {
                        Context context = getApplicationContext();
                        // A result of 2 selects Facebook; 1 and any other value fall to AdMob.
                        // Both calls pass true, so the chosen network may fall back once.
                        int nR = AppHelper.chooseAdNetwork(context);

                        switch (nR) {
                            case 1:
                            default:
                                loadAdmobBanner(true);
                                break;
                            case 2:
                                loadBanner(true);
                                break;
                        }
                    }
                } else {
                    // Shared mode: the application's single adView is moved into this activity's
                    // layout.
                    adLayout.removeAllViews();
                    adLayout.setVisibility(View.VISIBLE);

                    LinearLayout parentOfAd = adLayout;
                    AdView ad = null;
                    try {
                        MyApplication application = ((MyApplication) getApplicationContext());
                        if (application.adView != null) {
                            try {
                                // A view can have only one parent, so the shared view is detached
                                // from whichever layout held it before; otherwise addView would
                                // throw.
                                if (application.adView.getParent() != null) {
                                    ((ViewGroup) application.adView.getParent()).removeView(application.adView);
                                }
                            } catch (Exception e) {

                            }
                        } else {
                            // With no shared view yet, the application is asked to create one, and
                            // whatever application.adView holds afterwards is used.
                            application.loadAd(this);
                        }

                        ad = application.adView;
                    } catch (Exception e) {
                    }
                    parentOfAd.addView(ad);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Counts only under the same four checks as showBanner. It bumps the common counter and both
     * progress counters by one, then calls resetProgressAdCounters.
     */
    public void countAd() {
        try {
            if (AppHelper.shouldShowAdByDays(this)
                    && !AppHelper.getBoolPref(this, "disable_account",
                    false) && !AppHelper.isAdDisabled(this)
                    && AppHelper.isNetworkAvailable(this)) {
                AppHelper.incrementCommonCounter(this);
                // Example: a stored 4 becomes 5 and is written back; a missing value reads as 0
                // and becomes 1.
                int counter = AppHelper.getIntPref(this, "progress_ad_counter", 0) + 1;

                AppHelper.putIntPref(this, "progress_ad_counter", counter);

                int counter1 = AppHelper.getIntPref(this, "ad_counter_progress", 0) + 1;
                AppHelper.putIntPref(this, "ad_counter_progress", counter1);

                AppHelper.getIntPref(this, "progress_ad_counter", 0);
                AppHelper.getIntPref(this, "ad_counter_progress", 0);

                AppHelper.resetProgressAdCounters(this);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Removes all three runnables so none fires on a destroyed activity, including a
            // rotate posted by onBackPressed just before finish.
            handler.removeCallbacks(loadAdRunnable);
            handler.removeCallbacks(reloadRunnable);
            handler.removeCallbacks(rotateRunnable);

            // Only this activity's banners are destroyed; the shared application adView is left
            // alone.
            if (bannerAd != null) {
                bannerAd.destroy();
                bannerAd = null;
            }

            if (facebookBannerAd != null) {
                facebookBannerAd.destroy();
                facebookBannerAd = null;
            }
        } catch (Exception e) {
        }

        // facebookInterstitialAd is static, so this releases the shared interstitial's loader for
        // every AdActivity. The loader is nulled so a later destroy skips it.
        if (facebookInterstitialAd != null) {
            final com.facebook.ads.j0.d_2 loader = facebookInterstitialAd.loader;
            if (loader != null) {
                loader.a(true);
                facebookInterstitialAd.loader = null;
            }
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        try {
            // The shared view is touched only when one exists and AdViewHelper reports it shown.
            if (AdViewHelper.hasAdView(this)) {
                if (AdViewHelper.isAdShown(this)) {
                    try {
                        MyApplication application = ((MyApplication) getApplicationContext());
                        // The shared adView's pause() is called only when the application reports
                        // it loaded. onResume mirrors this with resume().
                        if (application.adView != null && application.adLoaded) {
                            application.adView.pause();
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // The AdMob banner is paused whenever present; the Facebook banner is not paused here.
            if (bannerAd != null) {
                bannerAd.pause();
            }
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Preloads an interstitial each time the screen returns: 2 picks Facebook, any other value
        // AdMob.
        int rA = AppHelper.chooseAdNetwork(getApplicationContext());

        switch (rA) {
            case 1:
            default:
                loadAdmobInterstitial();
                break;
            case 2:
                loadFacebookInterstitial();
                break;
        }

        try {

            if (AdViewHelper.hasAdView(this)) {
                if (AdViewHelper.isAdShown(this)) {
                    try {
                        MyApplication application = ((MyApplication) getApplicationContext());
                        if (application.adView != null && application.adLoaded) {
                            application.adView.resume();
                        }
                    } catch (Exception e) {
                    }
                    // The banner is re-shown only on this path, so the eligibility checks and the
                    // 1500 ms debounce run again.
                    showBanner(R.id.adLayout);
                }

            }
            if (bannerAd != null) {
                bannerAd.resume();
            }

        } catch (Exception e) {
        }

    }

    public void rotateAd() {
        try {
            // Acts only after a banner has loaded. Both rotate counters rise by one per call, e.g.
            // 2 to 3.
            if (adLayout != null && adLoading) {
                int rotateCounter = AppHelper.getIntPref(this,
                        "rotate_ad_counter", 0) + 1;
                AppHelper.putIntPref(this, "rotate_ad_counter", rotateCounter);
                AppHelper.putIntPref(this, "ad_counter_rotate",
                        AppHelper.getIntPref(this, "ad_counter_rotate", 0) + 1);

                // When allowed, any pending toggle is cancelled and one runs now. With rotate_data
                // off, the layout then hides for 3000 ms and comes back.
                if (AppHelper.shouldShowRotateAd(this)) {
                    rotateEnabled = AppHelper.getBoolPref(this,
                            "rotate_data", false);
                    adHidden = false;
                    handler.removeCallbacks(rotateRunnable);
                    handler.post(rotateRunnable);
                }

            }
        } catch (Exception e) {
        }
    }


    /**
     * When an ad is due, it shows a loaded interstitial and leaves the follow-up to the ad's
     * listener. Otherwise it runs callback.onAdClosed at once with a fade transition.
     */
    public void showAdThenRun(final Activity targetActivity,
                              final AdCloseCallback callback) {
        boolean isAdLoaded = false;
        boolean isFacebookAdLoaded = false;
        int networkChosen = 0;

        try {

            // Nothing is attempted without a network, with ads disabled for the target, or when
            // neither interstitial object exists.
            if (AppHelper.isNetworkAvailable(this)
                    && !AppHelper.isAdDisabled(targetActivity)
                    && (interstitialAd != null || facebookInterstitialAd != null)) {

                // AdMob wins whenever an AdMob interstitial object exists, even if only
                // facebookInterstitialAd is loaded.
                if (interstitialAd != null) {
                    if (interstitialAd != null) {
                        interstitialAd.isLoaded();
                        interstitialAd
                                .setAdListener(new GoogleAdListener(AdActivity.this, targetActivity, callback));
                    } else {
                        loadAdmobInterstitial();
                    }
                } else if (facebookInterstitialAd != null) {
                    if (facebookInterstitialAd != null) {
                        facebookInterstitialAd.adListener = new FacebookAdListener(AdActivity.this, targetActivity);
                    }
                } else {
                    loadFacebookInterstitial();
                }


                // disable_ad on the target skips the ad but still reaches the callback below.
                if (!AppHelper.getBoolPref(targetActivity, "disable_ad", false)) {
                    isAdLoaded = interstitialAd != null ? interstitialAd.isLoaded() : false;
                    isFacebookAdLoaded = facebookInterstitialAd != null ? facebookInterstitialAd.adLoaded : false;
                    // The AdMob interstitial is preferred when it is loaded
                    networkChosen = isAdLoaded ? 1 : 0;


                    if ((isAdLoaded || isFacebookAdLoaded)) {
                        AppHelper.getIntPref(targetActivity,
                                "ad_counter_progress", 0);
                        AppHelper.getIntPref(targetActivity, "progress_ad_count", 1);

                        // Frequency gate: an ad shows only once ad_counter_progress reaches
                        // progress_ad_count, which default to 0 and 1. Example: count 3 with
                        // counter 2 gives no ad and the callback runs; counter 3 shows it.
                        if (AppHelper.getIntPref(targetActivity, "progress_ad_count", 1) <= AppHelper.getIntPref(targetActivity,
                                "ad_counter_progress", 0)) {
                            final boolean showProgressDialog = AppHelper
                                    .getBoolPref(targetActivity, "show_progress",
                                            false);

                            // With show_progress on, a wait dialog appears, and the matching
                            // runnable shows the ad after PROGRESS_DELAY ms (1000 by default).
                            if (showProgressDialog) {
                                progressDialog = createProgressDialog();

                                if (networkChosen != 0) {
                                    if (isAdLoaded && interstitialAd != null) {
                                        progressDialog.show();
                                        handler.postDelayed(new InterstitialRunnable(this), AppHelper.getIntPref(AdActivity.this,
                                                "PROGRESS_DELAY", 1000));
                                    }
                                } else {
                                    if (isFacebookAdLoaded && facebookInterstitialAd != null) {
                                        progressDialog.show();
                                        handler.postDelayed(new FacebookInterstitialRunnable(this), AppHelper.getIntPref(AdActivity.this, "PROGRESS_DELAY", 1000));
                                    }
                                }
                                // Returning skips the direct callback below; for AdMob, the
                                // callback was handed to GoogleAdListener above.
                                return;
                            } else {
                                if (networkChosen != 0) {
                                    if (isAdLoaded) {
                                        interstitialAd.show();
                                    }
                                } else if (isFacebookAdLoaded) {
                                    facebookInterstitialAd.show();
                                }

                                return;
                            }
                        }
                    }
                }
            }

            // Reached whenever no ad was shown, including a failed gate, so the caller's step
            // still runs.
            callback.onAdClosed();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Exception e) {
        }
    }


    // ------ AdMob Banner ------

    public final void loadAdmobBanner(boolean facebook) {
        String adUnitKey = AppHelper.getStringPref(this,
                AdUnitKeys.bannerUnitKey,
                "YOUR_BANNER_AD_UNIT_ID");

        // Stays false until admobBannerListener.onAdLoaded, so showAdmobBanner replaces this
        // banner if it is called again before then.
        adLoading = false;
        // true marks a first-choice load that may fall back to Facebook once; false, as passed by
        // the Facebook error path, ends the chain.
        preferFacebook = facebook;

        if (adLayout == null) {
            adLayout = (LinearLayout) findViewById(R.id.adLayout);
            try {
                boolean isLollipop = Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP;
                boolean isNexus = Build.MODEL.toLowerCase().contains("nexus");
                if (isLollipop || isNexus) {
                    adLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            } catch (Exception e) {

            }

        }


        // Uses size AdSize.d. ExitAdManager uses AdSize.h.
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(AppHelper.getStringPref(this, AdUnitKeys.bannerUnitKey,
                "YOUR_BANNER_AD_UNIT_ID"));
        bannerAd.setAdSize(AdSize.d);
        bannerAd.setAdListener(admobBannerListener);
        bannerAd.loadAd(new AdRequest.Builder().build());
        // The banner is placed and the layout made visible at once, before loading finishes; a
        // failure later destroys it through the listener.
        if (adLayout != null) {
            adLayout.removeAllViews();
            adLayout.addView(bannerAd);
            if (adLayout.getVisibility() == View.GONE) {
                adLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    public void hideAds() {
        try {
            // Cancelling every runnable first keeps a queued load or retry from showing the banner
            // again after it is hidden.
            handler.removeCallbacks(loadAdRunnable);
            handler.removeCallbacks(reloadRunnable);
            handler.removeCallbacks(rotateRunnable);

            if (adLayout != null) {
                adLayout.removeAllViews();
                if (adLayout.getVisibility() == View.VISIBLE) {
                    adLayout.setVisibility(View.GONE);
                }
            }

            // The shared view is destroyed through AdViewHelper only when it exists and is shown.
            if (AdViewHelper.hasAdView(this)) {
                if (AdViewHelper.isAdShown(this)) {
                    AdViewHelper.destroyAdView(this);
                }
            }


            // Reset so that rotateAd does nothing until a new banner loads.
            adLoading = false;
            if (bannerAd != null) {
                bannerAd.destroy();
                bannerAd = null;
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onBackPressed() {
        // Counts the exit and triggers a rotate before finishing.
        countAd();
        rotateAd();
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Follow-up step for showAdThenRun, called directly when no interstitial is shown.
     */
    public static interface AdCloseCallback {
        public void onAdClosed();
    }
}
