// Stand-in for the chart library's chevron-down shape renderer (obfuscated name c.d.a.a.j.n.a_2).
package c.d.a.a.j.n;

public class a_2 implements e_2 {
}
