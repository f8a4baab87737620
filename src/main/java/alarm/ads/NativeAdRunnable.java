package alarm.ads;

public class NativeAdRunnable implements Runnable {

    public final AdActivity activity;

    @Override
    public void run() {
        // Shows the shared nativeAd if e is still set; otherwise reloads it.
        if (AdActivity.nativeAd != null && AdActivity.nativeAd.e) {
            AdActivity.nativeAd.b();
        } else {
            activity.loadFacebookInterstitial();
        }
    }

    public NativeAdRunnable(AdActivity adActivity) {
        activity = adActivity;
    }
}
