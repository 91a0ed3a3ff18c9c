/*
 * Binds MyPlayerFragment's view fields to the views in an inflated layout and clears them again.
 * The constructor looks up each view by id in source and assigns it to the fragment's
 * package-private field. unbind sets every one of those fields back to null and can be called only
 * once.
 */
package com.norvirex.norvirex.matches;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class MyPlayerFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    private MyPlayerFragment target;

    public MyPlayerFragment_ViewBinding(MyPlayerFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the stated
        // type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvPlayer, "field 'mRecyclerView'", RecyclerView.class);
        target.btnAddPlayer = Utils.findRequiredViewAsType(source, R.id.btnAddPlayer, "field 'btnAddPlayer'", Button.class);
        target.btnPlayerAdd = Utils.findRequiredViewAsType(source, R.id.btnPlayerAdd, "field 'btnPlayerAdd'", Button.class);
        target.layoutNoPlayer = Utils.findRequiredViewAsType(source, R.id.layoutNoPlayer, "field 'layoutNoPlayer'", LinearLayout.class);
        // Plain lookup with no type cast, because the field is declared as View.
        target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        MyPlayerFragment target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so this binding keeps no
        // hold on the fragment.
        this.target = null;

        target.mRecyclerView = null;
        target.btnAddPlayer = null;
        target.btnPlayerAdd = null;
        target.layoutNoPlayer = null;
        target.viewEmpty = null;
        target.tvTitle = null;
        target.tvDetail = null;
        target.ivImage = null;
        target.swipeLayout = null;
        target.progressBar = null;
    }
}
