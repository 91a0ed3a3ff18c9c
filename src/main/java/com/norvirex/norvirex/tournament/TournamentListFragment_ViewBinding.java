/*
 * Copies the tournament list fragment's seven views out of its inflated layout and clears them on
 * unbind. Each lookup fails at bind time if the id is missing, and all but one also check the
 * view's type.
 */
package com.norvirex.norvirex.tournament;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class TournamentListFragment_ViewBinding implements Unbinder {
  private TournamentListFragment target;

  public TournamentListFragment_ViewBinding(TournamentListFragment target, View source) {
    this.target = target;

    // Field names need not match ids: recycle_tournament fills mRecycleView and mainLayoutForTab
    // fills mainRel.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_tournament, "field 'mRecycleView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.txt_error = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txt_error'", TextView.class);
    target.mainRel = Utils.findRequiredViewAsType(source, R.id.mainLayoutForTab, "field 'mainRel'", RelativeLayout.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", Button.class);
    // The no-internet layout is bound as a plain View, so only its presence is checked, not its
    // type.
    target.vHide = Utils.findRequiredView(source, R.id.layoutNoInternet, "field 'vHide'");
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TournamentListFragment target = this.target;
    // A second unbind throws, so the fields are cleared only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference first is what makes a repeat call detectable.
    this.target = null;

    target.mRecycleView = null;
    target.progressBar = null;
    target.txt_error = null;
    target.mainRel = null;
    target.btnRetry = null;
    target.vHide = null;
    target.mSwipeRefreshLayout = null;
  }
}
