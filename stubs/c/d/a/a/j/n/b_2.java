// Stand-in for the chart library's chevron-up shape renderer (obfuscated name c.d.a.a.j.n.b_2).
package c.d.a.a.j.n;

public class b_2 implements e_2 {
}
