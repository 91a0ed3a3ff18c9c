/*
 * Text view drawn a quarter turn counter-clockwise, so it reads bottom to top. onMeasure swaps
 * width and height and keeps the unswapped values for onDraw, which rotates the canvas and draws
 * one plain-text line.
 */
package com.norvirex.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;

import java.io.FileNotFoundException;

public class VerticalTextView extends TextView {
    private final Rect textBounds = new Rect();

    private int measuredWidth;
    private int measuredHeight;

    public VerticalTextView (Context context) throws FileNotFoundException {
        super(context);
    }

    public VerticalTextView (Context context, AttributeSet attrs) throws FileNotFoundException {
        super(context, attrs);
    }

    public VerticalTextView (Context context, AttributeSet attrs, int defStyle) throws FileNotFoundException {
        super(context, attrs, defStyle);
    }

    @Override protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();

        // For example, text measured at 400×60 is reported as 60 wide and 400 tall.
        setMeasuredDimension(measuredHeight, measuredWidth);
    }

    @Override protected void onDraw (Canvas canvas) {
        canvas.save();
        canvas.translate(measuredHeight, measuredWidth);
        // Moving the origin to the bottom-right corner and rotating -90 degrees makes x run upward
        // and y run rightward.
        canvas.rotate(-90);

        TextPaint textPaint = getPaint();
        textPaint.setColor(getTextColors().getDefaultColor());

        // Spans are dropped and only the string is drawn; super.onDraw is never called.
        String text = getPlainText();

        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        canvas.drawText(text, getCompoundPaddingLeft(),
                (textBounds.height() - measuredHeight) / 2, textPaint);

        canvas.restore();
    }

    private String getPlainText () {
        return super.getText().toString();
    }
}
