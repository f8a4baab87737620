// Stand-in for the chart library's scatter shape renderer interface.
package com.github.mikephil.charting.renderer.scatter;

/**
 * Declares no renderShape method, unlike the library's interface, so no point is ever drawn.
 */
public interface IShapeRenderer {
}
