package com.norvirex.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A {@link ViewPager} whose height wraps to its current page.
 */

public class WrapContentViewPager extends ViewPager {

    public WrapContentViewPager(Context context) {
        super(context);
        addPageChangeListener();
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addPageChangeListener();
    }

    /**
     * Add's a listener to the pager to ensure that the ViewPager is only as big as the current page.
     */
    private void addPageChangeListener() {
        addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting a page requests a new layout so the pager re-measures to that page's
                // height.
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the child at the current item's index is measured. If no such child exists, the
        // incoming height spec is used as given.
        View view = getChildAt(getCurrentItem());
        if (view != null) {
            // Measure child with constraints to get its desired height:
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            // Apply child's desired height:
            heightMeasureSpec =  MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        // Apply pager's measure spec:
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
