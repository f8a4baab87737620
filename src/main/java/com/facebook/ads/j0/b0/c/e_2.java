/*
 * Holds the status code copied from a response's field a; d_2 builds one only for a status of 200.
 */
package com.facebook.ads.j0.b0.c;

import com.facebook.ads.j0.z.a.l;

public class e_2 {
    public int a;

    public e_2(l response) {
        this.a = response.a;
    }
}
