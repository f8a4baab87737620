// Stand-in for the chart library's scatter data set (obfuscated name c.d.a.a.e.l): holds the entries
// and the styling fields the app sets.
package c.d.a.a.e;

import c.d.a.a.h.b.g_2;
import c.d.a.a.j.n.e_2;

import java.util.ArrayList;
import java.util.List;

public class l implements g_2 {
    /** The entries, in the order given. */
    public final List<h> s;
    /** The set's label. */
    public final String m;
    /** Point colours; the first one is used. */
    public List<Integer> a = new ArrayList<>();
    /** Shape size in dp. */
    public float t = 15;
    /** Shape renderer. */
    public e_2 u;

    public l(List<h> entries, String label) {
        s = entries != null ? entries : new ArrayList<h>();
        m = label;
    }
}
