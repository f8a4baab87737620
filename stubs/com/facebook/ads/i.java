// Stand-in for the Audience Network media view (obfuscated name): an empty FrameLayout; no ad is
// ever loaded, so there is never media to show.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class i extends FrameLayout {
    public i(Context context) {
        super(context);
    }

    public void setNativeAd(y nativeAd) {
    }

    public void setNativeBannerAd(f0 nativeBannerAd) {
    }
}
