/*
 * Converts a bitmap to grey. Each pixel's red, green and blue are weighted into one grey level,
 * which is written back to all three channels with opaque alpha.
 */
package app.image.compare;

import android.graphics.Bitmap;

public final class GrayscaleConverter {

    public static final Bitmap toGrayscale(final Bitmap bitmap) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();

        final int[] pixels = new int[width * height];

        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        for(int y = 0; y < height; y++) {
            for(int x = 0; x < width; x++) {
                final int offset = y * width + x;
                final int current = pixels[offset];

                // The masks 0xFF0000 and 0xFF00 isolate red and green before the shifts; blue is
                // the low byte.
                final double red = (float)((current & 16711680) >> 16);
                final double green = (float)((current & '\uff00') >> 8);
                final double blue = (float)(current & 255);

                // weighted luminance of the three channels
                final int grayscale = (int)(blue * 0.11D + (green * 0.59D + red * 0.3D));
                // Red 200, green 100 and blue 50 give 60 + 59 + 5.5 = 124.5, truncated to 124,
                // stored in all three channels with alpha 0xFF.
                pixels[offset] = grayscale | (grayscale << 16 | -16777216 | grayscale << 8);
            }
        }

        // RGB_565 keeps 5 or 6 bits per channel and no alpha, so the grey levels are stored at
        // reduced precision.
        final Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        result.setPixels(pixels, 0, width, 0, 0, width, height);

        return result;
    }

}
