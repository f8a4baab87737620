// Stand-in for the chart library's circle shape renderer.
package com.github.mikephil.charting.renderer.scatter;

public class CircleShapeRenderer implements IShapeRenderer {
}
