// Stand-in for the vendor banner listener: every callback has an empty body, so subclasses
// override only the ones they need. The stand-in banner only ever calls onAdFailedToLoad(3).
package app.vendor.mobile.ads.banner;

public abstract class BannerListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }
}
