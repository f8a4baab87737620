// Stand-in for the chart library's view-port handler (obfuscated name c.d.a.a.k.i): the chart's
// touch matrix and its scale.
package c.d.a.a.k;

import android.graphics.Matrix;
import android.view.View;

public class i {
    /** The current touch matrix. */
    public final Matrix a = new Matrix();
    /** Scratch array for the matrix values. */
    public final float[] o = new float[9];
    /** Scale in x (g) and y (e). */
    public float g = 1.0F;
    public float e = 1.0F;

    /** Takes over the given matrix and its scale, redrawing the chart if asked. */
    public Matrix a(Matrix matrix, View chart, boolean invalidate) {
        a.set(matrix);
        a.getValues(o);
        g = o[Matrix.MSCALE_X];
        e = o[Matrix.MSCALE_Y];
        if (invalidate && chart != null) {
            chart.invalidate();
        }
        return a;
    }
}
