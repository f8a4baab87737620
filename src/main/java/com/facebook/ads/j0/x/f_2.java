/*
 * Two-value switch; g_2 and h pre-cache media only for ALL.
 */
package com.facebook.ads.j0.x;

public enum f_2 {
    NONE(0L),
    ALL(1L);

    f_2(long value) {}
}
