// Stand-in for the Google Mobile Ads banner sizes (obfuscated name): only the two constants the
// app passes to setAdSize; the stand-in banner never lays anything out, so they carry no size.
package c.e.b.b.a;

public final class e_2 {
    public static final e_2 d = new e_2();
    public static final e_2 h = new e_2();

    private e_2() {
    }
}
