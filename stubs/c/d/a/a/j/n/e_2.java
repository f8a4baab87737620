// Stand-in for the chart library's scatter shape renderer interface (obfuscated name c.d.a.a.j.n.e_2).
package c.d.a.a.j.n;

public interface e_2 {
}
