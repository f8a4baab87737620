// Stand-in for the chart library's cross shape renderer.
package com.github.mikephil.charting.renderer.scatter;

public class CrossShapeRenderer implements IShapeRenderer {
}
