/*
 * Handles swipe (and optionally drag) gestures on notification rows through ItemTouchHelper. While
 * a row moves, only its card_view is translated by the default UI util, so the layout underneath
 * stays put behind it; clearView resets that card when the gesture ends. A finished swipe goes to
 * an OnSwipeListener together with the row's adapter position, and removing the row is left to
 * that listener. Every holder is cast to BaseViewHolder, so the RecyclerView must use that holder
 * type.
 */
package com.norvirex.norvirex.notification;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.jcc.R;

public class NotificationSwipeCallback extends ItemTouchHelper.SimpleCallback {
    /**
     * Set once by the constructor and called only from onSwiped.
     */
    private OnSwipeListener adapter;

    /**
     * dragDirs and swipeDirs are ItemTouchHelper direction flags; passing 0 for dragDirs turns
     * dragging off.
     */
    public NotificationSwipeCallback(int dragDirs, int swipeDirs, OnSwipeListener adapter) {
        super(dragDirs, swipeDirs);
        this.adapter = adapter;
    }

    public interface OnSwipeListener {
        void onItemSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true reports a move as done without reordering any data.
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // viewHolder is null when the gesture ends and the state returns to idle, so nothing is
        // selected then.
        if (viewHolder != null) {
            final View foregroundView = ((BaseViewHolder) viewHolder).getView(R.id.view_background);
            getDefaultUIUtil().onSelected(foregroundView);
        }
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView,
                                final RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // The card, not the whole row, is drawn over, so it slides above the background view.
        final View foregroundView = ((BaseViewHolder) viewHolder).getView(R.id.card_view);
        getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX,
                dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {

        // Exceptions from the lookup or the reset are printed and swallowed, so they do not
        // propagate out of gesture cleanup.
        try {
            View foregroundView = ((BaseViewHolder) holder).getView(R.id.card_view);
            getDefaultUIUtil().clearView(foregroundView);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        final View foregroundView = ((BaseViewHolder) viewHolder).getView(R.id.card_view);
        try {
            getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY,
                    actionState, isCurrentlyActive);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the adapter changed
        // before layout; that value reaches the listener unchecked.
        adapter.onItemSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }
}
