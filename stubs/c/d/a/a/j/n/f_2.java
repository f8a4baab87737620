// Stand-in for the chart library's square shape renderer (obfuscated name c.d.a.a.j.n.f_2).
package c.d.a.a.j.n;

public class f_2 implements e_2 {
}
