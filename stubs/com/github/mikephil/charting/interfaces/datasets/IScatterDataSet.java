// Stand-in for the chart library's scatter data-set interface, the element type of ScatterData.
package com.github.mikephil.charting.interfaces.datasets;

public interface IScatterDataSet {
}
