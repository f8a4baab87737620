// Stand-in for the chart library's triangle shape renderer (obfuscated name c.d.a.a.j.n.g_2).
package c.d.a.a.j.n;

public class g_2 implements e_2 {
}
