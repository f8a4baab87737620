// Stand-in for the Audience Network ad icon view (obfuscated name): an empty FrameLayout; no ad is
// ever loaded, so there is never an icon to show.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class v extends FrameLayout {
    public v(Context context) {
        super(context);
    }

    public void setNativeAd(y nativeAd) {
    }
}
