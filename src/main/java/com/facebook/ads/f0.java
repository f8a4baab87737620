/*
 * A b0 subclass whose constructor passes null as the implementation b.
 */
package com.facebook.ads;

public class f0 extends b0 {
    protected f0() {
        super(null);
    }
}
