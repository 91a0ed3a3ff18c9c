/*
 * Shrinks, pulls inward and fades ViewPager pages by their distance from the pager's center. The
 * pager is taken from the first page's parent and cached, and the 120 dp shift is converted once,
 * at construction, with NorviRex's screen density.
 */
package com.norvirex.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norvirex.norvirex.NorviRex;

public class CarouselPageTransformer implements ViewPager.PageTransformer {
    private int offsetPx;
    private ViewPager viewPager;

    public CarouselPageTransformer(Context c) {
        offsetPx = dpToPx(c, 120);
    }

    @Override
    public void transformPage(View view, float position) {
        if (viewPager == null) {
            viewPager = (ViewPager) view.getParent();
        }

        final int width = view.getMeasuredWidth();
        final int scrollX = viewPager.getScrollX();
        // This is the page center's pixel offset from the pager center; with a 1000 px pager, a
        // page centered 1000 px to the right gives proportion 0.38, scale 0.62 and a shift of
        // -0.38 × offsetPx.
        final float viewCenter = view.getLeft() - scrollX + width / 2 - viewPager.getMeasuredWidth() / 2;
        final float PAGE_MARGIN = 0.38f;
        final float proportion = viewCenter * PAGE_MARGIN / viewPager.getMeasuredWidth();
        final float absoluteProportion = Math.abs(proportion);
        final float scaleFactor = 1f - absoluteProportion;
        if (scaleFactor > 0) {
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            view.setTranslationX(-offsetPx * proportion);
        }

        // Alpha is 1 at position 0 and falls to 0 at positions -1 and 1.
        view.setAlpha(Math.abs(Math.abs(position) - 1));
    }

    private int dpToPx(final Context context, final float dp) {
        return (int) (dp * NorviRex.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }
}
