/*
 * Packs one interstitial step into a Runnable so it can be posted for later; it holds only the
 * AdActivity whose loader it falls back on when no loaded ad is ready.
 */
package alarm.ads;

public class FacebookInterstitialRunnable implements Runnable {

    public final AdActivity activity;

    @Override
    public void run() {
        // Shows the shared facebookInterstitialAd if adLoaded is still set; otherwise reloads it.
        if (AdActivity.facebookInterstitialAd != null && AdActivity.facebookInterstitialAd.adLoaded) {
            AdActivity.facebookInterstitialAd.show();
        } else {
            activity.loadFacebookInterstitial();
        }
    }

    public FacebookInterstitialRunnable(AdActivity adActivity) {
        activity = adActivity;
    }
}
