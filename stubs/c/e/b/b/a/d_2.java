// Stand-in for the Google Mobile Ads request (obfuscated name): carries nothing, since the
// stand-in ads never send a request.
package c.e.b.b.a;

public final class d_2 {
    private d_2() {
    }

    /** Builder: new d_2.a_2().a() gives a request. */
    public static final class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
