// Stand-in for the Audience Network native ad template layout (obfuscated name): keeps only the ad
// implementation b, which com.facebook.ads.a_2 reaches on detach; the stand-in lays nothing out,
// and it is only built after an ad loads, which never happens.
package com.facebook.ads.j0.x;

import android.content.Context;

public class a_2 {
    public final i b;

    public a_2(Context context, i adImpl, com.facebook.ads.a_2 container, com.facebook.ads.c_2 adChoicesView,
               com.facebook.ads.v iconView, com.facebook.ads.i mediaView, n height, m attributes) {
        this.b = adImpl;
    }
}
