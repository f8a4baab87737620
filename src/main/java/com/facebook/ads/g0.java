/*
 * Restricts library heights to HEIGHT_100 and HEIGHT_120: a() returns the matching constant or
 * null, and b holds the library value.
 */
package com.facebook.ads;

public enum g0 {
    HEIGHT_100(com.facebook.ads.j0.x.n.HEIGHT_100),
    HEIGHT_120(com.facebook.ads.j0.x.n.HEIGHT_120);
    
    public final com.facebook.ads.j0.x.n b;

    private g0(com.facebook.ads.j0.x.n height) {
        this.b = height;
    }

    public static g0 a(com.facebook.ads.j0.x.n height) {
        return height == com.facebook.ads.j0.x.n.HEIGHT_100 ? HEIGHT_100 : height == com.facebook.ads.j0.x.n.HEIGHT_120 ? HEIGHT_120 : null;
    }
}
