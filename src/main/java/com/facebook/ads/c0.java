package com.facebook.ads;

/**
 * Adds nothing to AdListener.
 */
public interface c0 extends AdListener {
}
