// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (not served here): listener.SimpleClickListener. Added to
// a RecyclerView with addOnItemTouchListener; BaseQuickAdapter sends it the item clicks, long clicks and the
// clicks of views registered with BaseViewHolder.addOnClickListener. The callbacks default to doing nothing.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return false;  // touches go on to the item views, whose click listeners report here
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
