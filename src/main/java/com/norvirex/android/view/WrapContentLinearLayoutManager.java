/*
 * Lays out RecyclerView children in a line (vertical by default with this constructor). An
 * exception thrown during a layout pass is logged instead of crashing, and item changes skip the
 * pre-layout pass.
 */
package com.norvirex.android.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.orhanobut.logger.Logger;

/**
 * Linear manager that catches exceptions thrown during child layout and disables predictive item
 * animations, like its sibling WrapContentStaggeredGridLayoutManager.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.e("probe", "meet a IOOBE in RecyclerView");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // With predictive animations off, RecyclerView lays out item changes in a single pass
        // instead of a pre-layout and post-layout pair.
        return false;
    }
}
