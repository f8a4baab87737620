// Stand-in for the Audience Network view visibility tracker (obfuscated name): only its nested
// listener type, which j0.x.e_2 extends.
package com.facebook.ads.j0.c0;

public class a_2 {
    public static abstract class a_3 {
        public abstract void a();

        public abstract void b();
    }
}
