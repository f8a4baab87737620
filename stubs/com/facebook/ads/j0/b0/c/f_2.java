// Stand-in for the Audience Network link opener (obfuscated name): ads are never shown, so there is
// never a link to open; it does nothing.
package com.facebook.ads.j0.b0.c;

import android.content.Context;
import android.net.Uri;

public class f_2 {
    public static void a(f_2 opener, Context context, Uri uri, String clientToken) {
    }
}
