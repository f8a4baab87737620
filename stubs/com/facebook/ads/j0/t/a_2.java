// Stand-in for the Audience Network analytics event (obfuscated name): the stand-in logger j0.t.b_2
// sends nothing, so the event keeps nothing.
package com.facebook.ads.j0.t;

import java.util.Map;

public class a_2 {
    /** Event kind handed to the constructor; the stand-in ignores it. */
    public static final int e = 0;

    public a_2(String name, Map<String, Object> params, int timeSeconds, int kind) {
    }

    /** Latency types: only the one the native ad code reports, with its value b. */
    public enum b_2 {
        LOADING_AD(0);

        public final int b;

        b_2(int value) {
            this.b = value;
        }
    }
}
