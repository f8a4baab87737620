// Stand-in for the chart library's circle shape renderer (obfuscated name c.d.a.a.j.n.c_2).
package c.d.a.a.j.n;

public class c_2 implements e_2 {
}
