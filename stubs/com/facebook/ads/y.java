// Stand-in for the Audience Network native ad (obfuscated name): a b0 over the stand-in
// implementation j0.x.i, whose loads answer "no fill".
package com.facebook.ads;

import android.content.Context;

public class y extends b0 {
    public y(Context context, String placementId) {
        super(context, placementId);
    }
}
