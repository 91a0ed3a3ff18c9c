package com.norvirex.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transformation that scales a picture to fill the target and crops it around a focus
 * point given as fractions of the width and height (0.5, 0.5 is a centre crop; 1.0, 0.25 keeps
 * the right side and the upper quarter, where a face usually is in a player photo).
 */
public class FocusCropTransformation extends BitmapTransformation {
    private final float focusX;
    private final float focusY;

    public FocusCropTransformation(Context context, float focusX, float focusY) {
        this.focusX = focusX;
        this.focusY = focusY;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        float scale = Math.max((float) outWidth / source.getWidth(), (float) outHeight / source.getHeight());
        float scaledWidth = scale * source.getWidth();
        float scaledHeight = scale * source.getHeight();
        float left = clamp(outWidth / 2f - focusX * scaledWidth, outWidth - scaledWidth, 0);
        float top = clamp(outHeight / 2f - focusY * scaledHeight, outHeight - scaledHeight, 0);

        Bitmap result = pool.get(outWidth, outHeight, source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(left, top);
        new Canvas(result).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("focus crop " + focusX + " " + focusY).getBytes());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FocusCropTransformation && ((FocusCropTransformation) o).focusX == focusX
                && ((FocusCropTransformation) o).focusY == focusY;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(focusX) * 31 + Float.floatToIntBits(focusY);
    }
}
