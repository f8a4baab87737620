/*
 * Overlay subclass that passes its context up to BaseOverlay and declares a listener interface
 * together with an empty default implementation of it.
 */
package app.overlay;

import android.content.Context;
import android.graphics.PointF;

public class PointOverlay extends BaseOverlay {
    static {
        new PointF();
    }

    public PointOverlay(final Context context, final OverlayListener overlayListener) {
        super(context);
        new PointF();
        new PointF();
    }

    public static class DefaultListener implements OverlayListener {

    }

    /**
     * Declares no methods, so any class can implement it.
     */
    public interface OverlayListener {
    }
}
