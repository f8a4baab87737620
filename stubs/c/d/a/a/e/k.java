// Stand-in for the chart library's scatter data (obfuscated name c.d.a.a.e.k): the data sets a
// scatter chart shows.
package c.d.a.a.e;

import c.d.a.a.h.b.g_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class k {
    /** The data sets, in the order given. */
    public final List<g_2> i;

    public k(g_2[] dataSets) {
        i = dataSets != null ? new ArrayList<>(Arrays.asList(dataSets)) : new ArrayList<g_2>();
    }
}
