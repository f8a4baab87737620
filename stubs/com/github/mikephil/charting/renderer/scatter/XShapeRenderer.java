// Stand-in for the chart library's X shape renderer.
package com.github.mikephil.charting.renderer.scatter;

public class XShapeRenderer implements IShapeRenderer {
}
