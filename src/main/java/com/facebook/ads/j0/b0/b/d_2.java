/*
 * Blurs a source bitmap with tasks run on one fixed thread pool shared by every instance and sized
 * to the processor count. The method a copies the pixels into an int array, splits pass 1 and then
 * pass 2 into one c_2.a_2 task per processor over that same array, and builds a new ARGB_8888
 * bitmap from the result. The bitmap is stored in b and returned, or null when memory runs out or
 * the wait is interrupted.
 */
package com.facebook.ads.j0.b0.b;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class d_2 {
    public static final int d;
    public static final ExecutorService e;
    public Bitmap b;
    public final Bitmap a;
    public final a_2 c;

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        d = availableProcessors;
        // Static, so every instance shares the same threads.
        e = Executors.newFixedThreadPool(availableProcessors);
    }

    public Bitmap a(int radius) {
        Bitmap source = this.a;
        float blurRadius = radius;
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels;
        try {
            // One int per pixel: a 1000 by 800 bitmap needs 800,000 ints, about 3.2 MB.
            pixels = new int[width * height];
        } catch (OutOfMemoryError outOfMemory) {
            this.b = null;
            return null;
        }
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int threadCount = d;
        // Two passes over the pixels, each split into one task per processor.
        ArrayList firstPass = new ArrayList<>(threadCount);
        ArrayList secondPass = new ArrayList<>(threadCount);
        for (int part = 0; part < threadCount; part++) {
            // Each task gets the part index and the part count so it can pick its own share of the
            // array.
            firstPass.add(new c_2.a_2(pixels, width, height, (int) blurRadius, threadCount, part, 1));
            secondPass.add(new c_2.a_2(pixels, width, height, (int) blurRadius, threadCount, part, 2));
        }
        try {
            // invokeAll blocks until every task is done, so the second pass starts only after the
            // first has finished writing the array.
            e.invokeAll(firstPass);
            e.invokeAll(secondPass);
        } catch (InterruptedException interrupted) {
            this.b = null;
            return null;
        }
        Bitmap blurred = null;
        try {
            blurred = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError outOfMemory) {
            // The result stays null when the bitmap can't be allocated.
        }
        this.b = blurred;
        return blurred;
    }

    public d_2(Bitmap source) {
        this.a = source;
        this.c = new c_2();
    }
}
