// Stand-in for the Audience Network HTTP client factory (obfuscated name): hands out the stand-in
// client, which has no network access.
package com.facebook.ads.j0.b0.c;

import android.content.Context;

public class c_2 {
    public static com.facebook.ads.j0.z.a.a_2 a(Context context) {
        return new com.facebook.ads.j0.z.a.a_2();
    }
}
