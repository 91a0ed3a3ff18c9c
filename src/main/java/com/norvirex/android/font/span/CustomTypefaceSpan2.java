package com.norvirex.android.font.span;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Span that draws its text in a font loaded from the app's assets, by the file name the string
 * resources give (e.g. R.string.font_roboto_slab_regular).
 */
public class CustomTypefaceSpan2 extends MetricAffectingSpan {

    private final Typeface typeface;

    public CustomTypefaceSpan2(Context context, String fontAssetName) {
        typeface = Typeface.createFromAsset(context.getAssets(), fontAssetName);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        paint.setTypeface(typeface);
        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
