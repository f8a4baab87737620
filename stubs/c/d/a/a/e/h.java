// Stand-in for the chart library's entry (obfuscated name c.d.a.a.e.h): one point, x and y.
package c.d.a.a.e;

public class h {
    public final float x;
    public final float y;

    public h(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
