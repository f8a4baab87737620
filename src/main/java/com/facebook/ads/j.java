package com.facebook.ads;

/**
 * Callback set shared by the ad listener interfaces such as c0.
 */
public interface j {
    void a(b_2 ad);

    void a(b_2 ad, h error);

    void b(b_2 ad);

    void e(b_2 ad);
}
