package com.norvirex.android.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * A round button: a disc in the button colour with a ring in the shadow colour around it, and
 * the view's image drawn on top. The profile screen's skill choices mark the selected skill by
 * the ring's colour.
 */
public class CircularButton extends AppCompatImageView {

    private final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularButton(Context context) {
        super(context);
        init();
    }

    public CircularButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
        buttonPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        buttonPaint.setColor(Color.WHITE);
        shadowPaint.setColor(Color.BLACK);
    }

    public void setButtonColor(int color) {
        buttonPaint.setColor(color);
        invalidate();
    }

    public void setShadowColor(int color) {
        shadowPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - shadowPaint.getStrokeWidth();
        canvas.drawCircle(cx, cy, radius, buttonPaint);
        canvas.drawCircle(cx, cy, radius, shadowPaint);
        super.onDraw(canvas);
    }
}
