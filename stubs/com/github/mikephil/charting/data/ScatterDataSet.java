// Stand-in for the chart library's scatter data set: holds the entries and the styling fields the
// app sets.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer;

import java.util.ArrayList;
import java.util.List;

public class ScatterDataSet implements IScatterDataSet {
    /** The entries, in the order given. */
    public final List<Entry> mValues;
    /** The set's label. */
    public final String mLabel;
    /** Point colours; the first one is used. */
    public List<Integer> mColors = new ArrayList<>();
    /** Shape size in dp. */
    public float mShapeSize = 15;
    /** Shape renderer. */
    public IShapeRenderer mShapeRenderer;

    public ScatterDataSet(List<Entry> entries, String label) {
        mValues = entries != null ? entries : new ArrayList<Entry>();
        mLabel = label;
    }
}
