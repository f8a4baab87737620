/*
 * Callbacks that each receive the Ad concerned; onError also receives the AdError.
 */
package com.facebook.ads;

/**
 * Callback set shared by the ad listener interfaces such as c0.
 */
public interface AdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);

    void b(Ad ad);

    void e(Ad ad);
}
