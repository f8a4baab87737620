/*
 * Checked exception with the fixed message that Google Play is not installed.
 */
package com.facebook.ads.j0.b0.c;

public class b_2 extends Exception {
    public b_2() {
        super("Google Play is not installed");
    }
}
