/*
 * Empty interface; d_2 in this package keeps an instance of it in a field.
 */
package com.facebook.ads.j0.b0.b;

public interface a_2 {
}
