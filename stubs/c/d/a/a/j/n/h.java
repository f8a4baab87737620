// Stand-in for the chart library's X shape renderer (obfuscated name c.d.a.a.j.n.h).
package c.d.a.a.j.n;

public class h implements e_2 {
}
