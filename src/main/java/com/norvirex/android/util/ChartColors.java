package com.norvirex.android.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Colours for charts and cards.
 */
public class ChartColors {

    /** The colours the insights charts give their slices and lines, in order. */
    public static int[] getColors(Context context) {
        return new int[]{0xFF14B393, 0xFFF5A623, 0xFF4A90E2, 0xFFD0021B, 0xFF9013FE, 0xFF7ED321, 0xFF8B572A, 0xFF50E3C2};
    }

    /**
     * The colour a picture shows most: the picture scaled down to one pixel.
     */
    public static int getDominantColor(Bitmap bitmap) {
        Bitmap pixel = Bitmap.createScaledBitmap(bitmap, 1, 1, true);
        int color = pixel.getPixel(0, 0);
        if (pixel != bitmap) {
            pixel.recycle();
        }
        return color;
    }
}
