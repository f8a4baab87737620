// Stand-in for the Audience Network view test tags (obfuscated name): only the constant the
// AdChoices view uses; tagging does nothing in the stand-in.
package com.facebook.ads.j0.b0.a;

import android.view.View;

public enum g_2 {
    INTERNAL_AD_CHOICES_ICON;

    public static void a(View view, g_2 tag) {
    }
}
