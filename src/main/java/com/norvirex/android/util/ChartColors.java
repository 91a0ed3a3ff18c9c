package com.norvirex.android.util;

import android.graphics.Bitmap;

/**
 * Colours for charts and cards.
 */
public class ChartColors {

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
