/*
 * Delayed step posted behind AdActivity's progress dialog: it shows the shared AdMob interstitial
 * if it is still loaded, or else starts a new load.
 */
package alarm.ads;

public class InterstitialRunnable implements Runnable {

    public final AdActivity activity;

    public InterstitialRunnable(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Checked again because the shared ad may have been shown or replaced during the delay.
        if (AdActivity.interstitialAd != null && AdActivity.interstitialAd.isLoaded()) {
            AdActivity.interstitialAd.show();
        } else {
            activity.loadAdmobInterstitial();
        }
    }
}
