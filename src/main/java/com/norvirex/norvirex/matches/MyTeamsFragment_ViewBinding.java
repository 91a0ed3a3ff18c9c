/*
 * Fills MyTeamsFragment's nine view fields from its inflated layout and clears them again on
 * unbind. Each field maps to one view id, and a lookup fails right away if the view is missing or
 * has another type.
 */
package com.norvirex.norvirex.matches;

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

public class MyTeamsFragment_ViewBinding implements Unbinder {
  private MyTeamsFragment target;

  /**
   * The quoted field names only appear in the exception that findRequiredViewAsType throws when a
   * view is missing or of the wrong class.
   */
  public MyTeamsFragment_ViewBinding(MyTeamsFragment target, View source) {
    this.target = target;

    target.layoutEmptyView = Utils.findRequiredViewAsType(source, R.id.layoutEmptyView, "field 'layoutEmptyView'", RelativeLayout.class);
    target.layoutTeamData = Utils.findRequiredViewAsType(source, R.id.layoutTeamData, "field 'layoutTeamData'", RelativeLayout.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btnDone, "field 'btnDone'", Button.class);
    target.btnAddOrSearchTeam = Utils.findRequiredViewAsType(source, R.id.btnAddOrSearch, "field 'btnAddOrSearchTeam'", Button.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.tvMsgEmpty = Utils.findRequiredViewAsType(source, R.id.tvMsgEmpty, "field 'tvMsgEmpty'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvTeams, "field 'mRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MyTeamsFragment target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, which marks the bindings as cleared before the fields
    // are nulled.
    this.target = null;

    target.layoutEmptyView = null;
    target.layoutTeamData = null;
    target.btnDone = null;
    target.btnAddOrSearchTeam = null;
    target.tvError = null;
    target.tvMsgEmpty = null;
    target.swipeLayout = null;
    target.mRecyclerView = null;
    target.progressBar = null;
  }
}
