// Stand-in for the vendor ad request: carries nothing, since the stand-in banner never sends a
// request.
package app.vendor.mobile.ads.banner;

public final class AdLoadRequest {
    private AdLoadRequest() {
    }

    public static final class Builder {
        public AdLoadRequest build() {
            return new AdLoadRequest();
        }
    }
}
