// Stand-in for the Audience Network native video ad state (obfuscated name): only the fields that
// e_2 reads and writes.
package com.facebook.ads.j0.x;

import com.facebook.ads.j0.e0.i$i;

public class b_2 {
    public i$i f_4;
    public boolean j;
    public boolean k;
    public o n_2;
}
