// Stand-in for the Audience Network blur (obfuscated name) that j0.b0.b.d_2 runs in two passes.
// Blurred images are only ever drawn for a loaded ad, which never happens, so each pass leaves the
// pixels as they are.
package com.facebook.ads.j0.b0.b;

import java.util.concurrent.Callable;

public class c_2 implements a_2 {
    /** One pass over one part of the pixels; the stand-in changes nothing. */
    public static class a_2 implements Callable<Void> {
        public a_2(int[] pixels, int width, int height, int radius, int parts, int part, int pass) {
        }

        @Override
        public Void call() {
            return null;
        }
    }
}
