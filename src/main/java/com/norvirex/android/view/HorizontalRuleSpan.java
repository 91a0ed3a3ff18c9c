package com.norvirex.android.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Replaces its text with a filled bar drawn by the canvas; it claims no width of its own.
 */
public class HorizontalRuleSpan extends ReplacementSpan {
  @Override
  public int getSize(Paint paint, CharSequence text, int start, int end,
                     Paint.FontMetricsInt fm) {
    return 0;
  }

  @Override
  public void draw(Canvas canvas, CharSequence text, int start, int end,
                   float x, int top, int y, int bottom, Paint paint) {
    // Draws from the left edge x to the canvas width, four pixels tall from the top of the
    // line.
    canvas.drawRect(x, top, canvas.getWidth(), top + 4, paint);
  }
}
