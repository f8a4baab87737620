// Stand-in for the chart library's chevron-down shape renderer.
package com.github.mikephil.charting.renderer.scatter;

public class ChevronDownShapeRenderer implements IShapeRenderer {
}
