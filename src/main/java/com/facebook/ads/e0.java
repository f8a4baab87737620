/*
 * Holds a com.facebook.ads.j0.x.m configuration, either new by default or supplied.
 */
package com.facebook.ads;

public class e0 {
    public com.facebook.ads.j0.x.m a;

    public e0() {
        this.a = new com.facebook.ads.j0.x.m();
    }

    public e0(com.facebook.ads.j0.x.m config) {
        this.a = config;
    }
}
