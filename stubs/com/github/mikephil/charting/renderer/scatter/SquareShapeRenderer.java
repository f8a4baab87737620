// Stand-in for the chart library's square shape renderer.
package com.github.mikephil.charting.renderer.scatter;

public class SquareShapeRenderer implements IShapeRenderer {
}
