/*
 * Connects GlobalSearchFragment's view fields to views in its layout. The constructor finds each
 * required view by id and assigns it, and unbind clears the same four fields so the fragment no
 * longer holds them.
 */
package com.norvirex.norvirex;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import com.norvirex.android.view.TextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.jcc.R;

/**
 * Binds GlobalSearchFragment's list, progress bar, refresh layout and error text.
 */
public class GlobalSearchFragment_ViewBinding implements Unbinder {
    private GlobalSearchFragment target;

    public GlobalSearchFragment_ViewBinding(GlobalSearchFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type. The quoted field name goes into that error message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvMatches, "field 'recyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.txt_error = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txt_error'", TextView.class);
    }

    @Override
    public void unbind() {
        GlobalSearchFragment target = this.target;
        // A second unbind throws instead of clearing again. Nulling target first means the binding
        // drops its own reference to the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.progressBar = null;
        target.swipeLayout = null;
        target.txt_error = null;
    }
}
