/*
 * Scores how alike two bitmaps are with a difference hash. Each image is shrunk to an 8x8
 * thumbnail and turned grey, then hashed into a bit string. The score is the share of matching
 * bits, scaled to 0–100.
 */
package app.image.compare;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

public final class DifferenceHashComparison implements ImageComparison {

    @Override
    public float compare(Bitmap sourceImage, Bitmap targetImage) {
        // Using fixed 8x8 thumbnails means both hashes always have the same length, so indexing
        // targetCharArray by the source length stays in bounds.
        final Bitmap sourceRaw = ThumbnailUtils.extractThumbnail(sourceImage, 8, 8);
        final Bitmap targetRaw = ThumbnailUtils.extractThumbnail(targetImage, 8, 8);

        final Bitmap sourceBitmap = GrayscaleConverter.toGrayscale(sourceRaw);

        final Bitmap targetBitmap = GrayscaleConverter.toGrayscale(targetRaw);

        final String sourceHash = computeHash(sourceBitmap);
        final String targetHash = computeHash(targetBitmap);

        int distance = 0;
        final char[] sourceCharArray = sourceHash.toCharArray();

        final char[] targetCharArray = targetHash.toCharArray();

        for(int i = 0; i < sourceCharArray.length; i++) {
            if(sourceCharArray[i] != targetCharArray[i]) distance++;
        }

        final int length = sourceHash.length();
        // The percentage of equal bits: with 56 bits and 14 differing, 100/56 × 42 = 75.
        return (100F / (float) length) * (float) (length - distance);
    }

    /**
     * Emits one bit per horizontally adjacent pixel pair, so an 8x8 image gives 8 rows × 7 pairs =
     * 56 bits.
     */
    public final String computeHash(final Bitmap bitmap) {
        final StringBuilder sb = new StringBuilder();
        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();

        final int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        // one bit per pair of horizontally adjacent pixels
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                if (j + 1 < w) {
                    // Every pixel has full alpha, so comparing the signed ARGB ints orders pixels
                    // by their colour bytes, with the red byte, which holds the grey level,
                    // dominating.
                    if (pixels[j + (i * w)] > pixels[(j + 1) + (i * w)]) {
                        sb.append(1);
                    } else {
                        sb.append(0);
                    }
                }
            }
        }

        final String hash = sb.toString();

        return hash;
    }

}
