/*
 * Assembles a native ad layout: a y ad gets an icon view and a media view, any other ad only a
 * media view, and its height is narrowed through d0 or g0. These, with a new c_2 that shows its
 * icon, go to the inner com.facebook.ads.j0.x.a_2, whose b has c() called on detach.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class a_2 extends RelativeLayout {
    public final com.facebook.ads.j0.x.a_2 b;

    public a_2(Context context, b0 nativeAd, com.facebook.ads.j0.x.m adSizeConfig) {
        super(context);
        com.facebook.ads.j0.x.n libraryHeight;
        i mediaView = new i(getContext());
        v adIcon = null;
        if (nativeAd instanceof y) {
            adIcon = new v(getContext());
            adIcon.setNativeAd((y) nativeAd);
            mediaView.setNativeAd((y) nativeAd);
            libraryHeight = ((y) nativeAd).b.v;
            // Only HEIGHT_300 and HEIGHT_400 map through d0; any other height passes on null.
            libraryHeight = libraryHeight != null && d0.a(libraryHeight) != null ? d0.a(libraryHeight).b : null;
        } else {
            // Any ad that is not a y must be an f0, or this cast throws ClassCastException.
            f0 nativeBannerAd = (f0) nativeAd;
            mediaView.setNativeBannerAd(nativeBannerAd);
            libraryHeight = nativeBannerAd.b.v;
            // Only HEIGHT_100 and HEIGHT_120 map through g0; any other height passes on null.
            libraryHeight = libraryHeight == null || g0.a(libraryHeight) == null ? null : g0.a(libraryHeight).b;
        }
        this.b = new com.facebook.ads.j0.x.a_2(context, nativeAd.b, this, new c_2(getContext(), nativeAd, true), adIcon, mediaView, libraryHeight, adSizeConfig);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.b.b.c();
    }
}
