package com.facebook.ads;

/**
 * Adds nothing to j.
 */
public interface c0 extends j {
}
