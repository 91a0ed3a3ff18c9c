// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (not served here): listener.OnItemClickListener, whose
// item clicks arrive in onSimpleItemClick.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener extends SimpleClickListener {

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemClick(adapter, view, position);
    }

    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
