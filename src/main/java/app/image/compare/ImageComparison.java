/*
 * A strategy for comparing two bitmaps and returning a float score; the difference-hash version
 * returns a 0–100 similarity.
 */
package app.image.compare;

import android.graphics.Bitmap;

public interface ImageComparison {

    float compare(final Bitmap sourceImage, final Bitmap targetImage);

}
