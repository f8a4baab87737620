// Stand-in for the chart library's scatter data-set interface (obfuscated name c.d.a.a.h.b.g_2),
// the element type of the scatter data c.d.a.a.e.k.
package c.d.a.a.h.b;

public interface g_2 {
}
