// Stand-in for the chart library's scatter data: the data sets a scatter chart shows.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScatterData {
    /** The data sets, in the order given. */
    public final List<IScatterDataSet> mDataSets;

    public ScatterData(IScatterDataSet[] dataSets) {
        mDataSets = dataSets != null ? new ArrayList<>(Arrays.asList(dataSets)) : new ArrayList<IScatterDataSet>();
    }
}
