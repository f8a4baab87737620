// Stand-in for the Audience Network loaded native ad data (obfuscated name): only the members the
// native ad code reads; the stand-in loader never produces one.
package com.facebook.ads.j0.k;

import com.facebook.ads.j0.x.i;
import com.facebook.ads.j0.x.k;
import com.facebook.ads.j0.x.m;

import java.util.List;

public interface t0 {
    String c();

    String f();

    List<i> k();

    void o();

    boolean s();

    boolean t();

    k x();

    k y();

    m z();

    k F();

    String G();

    String H();

    void a(u0 listener);
}
