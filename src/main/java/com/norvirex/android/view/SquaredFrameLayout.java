/*
 * Frame layout that forces a square size, chosen by an XML square mode: 0 uses the width, 1 the
 * height, 2 the smaller side and 3 the larger side, and any other value uses the width. The mode
 * is read once per construction and applied after the normal measure pass.
 */
package com.norvirex.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.norvirex.jcc.R;

public final class SquaredFrameLayout extends FrameLayout {

    private int squareMode;

    public SquaredFrameLayout(Context context) {
        // This delegates with null attributes, so readAttributes runs once and the mode falls to
        // its default of 0.
        this(context, null);
    }

    public SquaredFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public SquaredFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SquaredFrameLayout);

        //read only specific size mode
        squareMode = typedArray.getInt(0, 0);

        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured at the unsquared size and only this layout's reported size
        // changes; for example, 300×500 becomes 300×300 in mode 2 and 500×500 in mode 3.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (squareMode == 0) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        } else if (squareMode == 1) {
            setMeasuredDimension(getMeasuredHeight(), getMeasuredHeight());
        } else if (squareMode == 2) {
            final int min = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(min, min);
        } else if (squareMode == 3) {
            final int max = Math.max(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(max, max);
        } else {
            //default
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        }

    }
}
