/*
 * Restricts library heights to HEIGHT_300 and HEIGHT_400: a() returns the matching constant or
 * null, and b holds the library value.
 */
package com.facebook.ads;

public enum d0 {
    HEIGHT_300(com.facebook.ads.j0.x.n.HEIGHT_300),
    HEIGHT_400(com.facebook.ads.j0.x.n.HEIGHT_400);
    
    public final com.facebook.ads.j0.x.n b;

    private d0(com.facebook.ads.j0.x.n height) {
        this.b = height;
    }

    public static d0 a(com.facebook.ads.j0.x.n height) {
        return height == com.facebook.ads.j0.x.n.HEIGHT_300 ? HEIGHT_300 : height == com.facebook.ads.j0.x.n.HEIGHT_400 ? HEIGHT_400 : null;
    }
}
