/*
 * Binds TeamProfileActivity's no-internet and no-player layouts, its swipe layout and its
 * add-player and leave-team buttons from a view tree, and clears them again. Every lookup is
 * required, so a layout missing one of these ids fails in the constructor.
 */
package com.norvirex.norvirex.matches;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.Button;
import com.norvirex.jcc.R;

public class TeamProfileActivity_ViewBinding implements Unbinder {
  private TeamProfileActivity target;

  public TeamProfileActivity_ViewBinding(TeamProfileActivity target, View source) {
    this.target = target;

    target.layoutNoInternet = Utils.findRequiredViewAsType(source, R.id.layoutNoInternet, "field 'layoutNoInternet'", LinearLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.layoutNoPlayer = Utils.findRequiredViewAsType(source, R.id.layoutNoPlayer, "field 'layoutNoPlayer'", LinearLayout.class);
    target.btnAddPlayer = Utils.findRequiredViewAsType(source, R.id.btnAddPlayer, "field 'btnAddPlayer'", Button.class);
    target.btnLeaveTeam = Utils.findRequiredViewAsType(source, R.id.btnLeaveTeam, "field 'btnLeaveTeam'", Button.class);
  }

  @Override
  public void unbind() {
    TeamProfileActivity target = this.target;
    // unbind works once; later calls throw because target has been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutNoInternet = null;
    target.swipeLayout = null;
    target.layoutNoPlayer = null;
    target.btnAddPlayer = null;
    target.btnLeaveTeam = null;
  }
}
