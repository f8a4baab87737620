// Stand-in for the Audience Network media download callback (obfuscated name): a() on success,
// b() on failure.
package com.facebook.ads.j0.n;

public interface a_2 {
    void a();

    void b();
}
