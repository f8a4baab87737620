// Stand-in for the chart library's triangle shape renderer.
package com.github.mikephil.charting.renderer.scatter;

public class TriangleShapeRenderer implements IShapeRenderer {
}
