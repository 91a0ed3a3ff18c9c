/*
 * PieChart from the MPAndroidChart library, made square after normal measuring. The side is picked
 * by an XML square mode: 0 uses the width, 1 the height, 2 the smaller side and 3 the larger side,
 * and anything else uses the width.
 */
package com.norvirex.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.norvirex.jcc.R;
import com.github.mikephil.charting.charts.PieChart;

public class SquaredPieChart extends PieChart {


    private int squareMode;

    public SquaredPieChart(Context context) {
        // Passing null attributes through the two-argument constructor leaves the mode at its
        // default of 0, which squares to the width.
        this(context, null);
    }

    public SquaredPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public SquaredPieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Attributes are read after the chart's own constructor, and the array is recycled as soon
        // as the mode is copied out.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SquaredPieChart);

        //read only specific size mode
        squareMode = typedArray.getInt(0, 0);

        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The chart measures itself first; then, for example, 400×250 becomes 250×250 in mode 2 or
        // 400×400 in mode 3.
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
