// Stand-in for the chart library's cross shape renderer (obfuscated name c.d.a.a.j.n.d_2).
package c.d.a.a.j.n;

public class d_2 implements e_2 {
}
