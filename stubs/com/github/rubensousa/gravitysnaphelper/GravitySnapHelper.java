// Stand-in for gravitysnaphelper 1.x (com.github.rubensousa:gravitysnaphelper, not served here): a
// LinearSnapHelper that snaps the first (START/TOP) or last (END/BOTTOM) visible item to that edge.
package com.github.rubensousa.gravitysnaphelper;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

public class GravitySnapHelper extends LinearSnapHelper {
    private final int gravity;
    private final boolean snapLastItem;
    private boolean isRtl;
    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;

    public GravitySnapHelper(int gravity) {
        this(gravity, false);
    }

    public GravitySnapHelper(int gravity, boolean enableSnapLastItem) {
        if (gravity != Gravity.START && gravity != Gravity.END && gravity != Gravity.BOTTOM && gravity != Gravity.TOP) {
            throw new IllegalArgumentException("Invalid gravity value. Use START | END | BOTTOM | TOP constants");
        }
        this.gravity = gravity;
        this.snapLastItem = enableSnapLastItem;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        if (recyclerView != null && (gravity == Gravity.START || gravity == Gravity.END)) {
            isRtl = ViewCompat.getLayoutDirection(recyclerView) == ViewCompat.LAYOUT_DIRECTION_RTL;
        }
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = getHorizontalHelper(layoutManager);
            out[0] = gravity == Gravity.START ? distanceToStart(targetView, helper, false) : distanceToEnd(targetView, helper, false);
        }
        if (layoutManager.canScrollVertically()) {
            OrientationHelper helper = getVerticalHelper(layoutManager);
            out[1] = gravity == Gravity.TOP ? distanceToStart(targetView, helper, false) : distanceToEnd(targetView, helper, false);
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            switch (gravity) {
                case Gravity.START:
                    return findEdgeView(layoutManager, getHorizontalHelper(layoutManager), true);
                case Gravity.TOP:
                    return findEdgeView(layoutManager, getVerticalHelper(layoutManager), true);
                case Gravity.END:
                    return findEdgeView(layoutManager, getHorizontalHelper(layoutManager), false);
                case Gravity.BOTTOM:
                    return findEdgeView(layoutManager, getVerticalHelper(layoutManager), false);
            }
        }
        return super.findSnapView(layoutManager);
    }

    private int distanceToStart(View targetView, OrientationHelper helper, boolean fromEnd) {
        if (isRtl && !fromEnd) return distanceToEnd(targetView, helper, true);
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    private int distanceToEnd(View targetView, OrientationHelper helper, boolean fromStart) {
        if (isRtl && !fromStart) return distanceToStart(targetView, helper, true);
        return helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
    }

    /** The first (start) or last (end) visible view, or its neighbour when less than half of it shows. */
    private View findEdgeView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper, boolean start) {
        LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
        boolean fromFirst = start != llm.getReverseLayout();
        int child = fromFirst ? llm.findFirstVisibleItemPosition() : llm.findLastVisibleItemPosition();
        if (child == RecyclerView.NO_POSITION) return null;
        int offset = 1;
        if (layoutManager instanceof GridLayoutManager) offset += ((GridLayoutManager) layoutManager).getSpanCount() - 1;
        View view = layoutManager.findViewByPosition(child);
        float visible;
        if (start) {
            visible = isRtl ? (float) (helper.getTotalSpace() - helper.getDecoratedStart(view)) / helper.getDecoratedMeasurement(view)
                    : (float) helper.getDecoratedEnd(view) / helper.getDecoratedMeasurement(view);
        } else {
            visible = isRtl ? (float) helper.getDecoratedEnd(view) / helper.getDecoratedMeasurement(view)
                    : (float) (helper.getTotalSpace() - helper.getDecoratedStart(view)) / helper.getDecoratedMeasurement(view);
        }
        boolean endOfList = fromFirst
                ? llm.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1
                : llm.findFirstCompletelyVisibleItemPosition() == 0;
        if (visible > 0.5f && !endOfList) return view;
        if (snapLastItem && endOfList) return view;
        if (endOfList) return null;
        return layoutManager.findViewByPosition(fromFirst ? child + offset : child - offset);
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null) verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        return verticalHelper;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        return horizontalHelper;
    }
}
