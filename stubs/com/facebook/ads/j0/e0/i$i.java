// Stand-in for the Audience Network media view video (obfuscated name, top-level class with '$' in
// its name): an empty FrameLayout; nothing ever plays.
package com.facebook.ads.j0.e0;

import android.content.Context;
import android.widget.FrameLayout;

public class i$i extends FrameLayout {
    public i$i(Context context) {
        super(context);
    }

    /** Playback state: nothing ever plays, so there is none. */
    public i$l$f getState() {
        return null;
    }

    /** Start: nothing to play. */
    public void a(i$i$e startReason) {
    }

    /** Pause: nothing is playing. */
    public void a(boolean byUser) {
    }
}
