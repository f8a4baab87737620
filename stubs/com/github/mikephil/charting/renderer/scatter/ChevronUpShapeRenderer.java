// Stand-in for the chart library's chevron-up shape renderer.
package com.github.mikephil.charting.renderer.scatter;

public class ChevronUpShapeRenderer implements IShapeRenderer {
}
