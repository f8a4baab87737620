// Stand-in for the Google Mobile Ads listener (obfuscated name): every callback has an empty body,
// so subclasses override only the ones they need.
package c.e.b.b.a;

public abstract class b_2 {
    /** Ad closed. */
    public void a() {
    }

    /** Ad failed to load; the stand-ins always pass 3 (no fill). */
    public void a(int errorCode) {
    }

    /** Ad loaded; the stand-ins never call it. */
    public void d() {
    }

    /** Ad opened; the stand-ins never call it. */
    public void e() {
    }
}
