// Stand-in for the vendor banner size: only the BANNER constant the app uses; the stand-in banner
// never lays anything out, so it carries no size.
package app.vendor.mobile.ads.banner;

public final class BannerSize {
    public static final BannerSize BANNER = new BannerSize();

    private BannerSize() {
    }
}
