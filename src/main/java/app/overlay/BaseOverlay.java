/*
 * Abstract base for overlays; its constructor takes a Context but keeps nothing.
 */
package app.overlay;

import android.content.Context;

public abstract class BaseOverlay {

    public BaseOverlay(final Context context) {
    }
}
