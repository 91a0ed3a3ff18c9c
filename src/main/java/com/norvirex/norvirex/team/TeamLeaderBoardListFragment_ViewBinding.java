/*
 * Wires a leaderboard list fragment's fields to its list, empty-state, progress and filter spinner
 * views, and nulls them on unbind. Lookups are required, so a missing id or wrong view type fails
 * at bind time with the field's name.
 */
package com.norvirex.norvirex.team;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class TeamLeaderBoardListFragment_ViewBinding implements Unbinder {
  private TeamLeaderBoardListFragment target;

  public TeamLeaderBoardListFragment_ViewBinding(TeamLeaderBoardListFragment target, View source) {
    this.target = target;

    // recyclerBatsmen is bound to R.id.rvMatches; the names differ.
    target.recyclerBatsmen = Utils.findRequiredViewAsType(source, R.id.rvMatches, "field 'recyclerBatsmen'", RecyclerView.class);
    // viewEmpty is bound as a plain View, so any view type with that id is accepted.
    target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.spinnerFilter = Utils.findRequiredViewAsType(source, R.id.spinnerFilter, "field 'spinnerFilter'", Spinner.class);
    target.spinnerFilterTeam = Utils.findRequiredViewAsType(source, R.id.spinnerFilterTeam, "field 'spinnerFilterTeam'", Spinner.class);
  }

  @Override
  public void unbind() {
    TeamLeaderBoardListFragment target = this.target;
    // Once unbound, this.target is null and any further unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerBatsmen = null;
    target.viewEmpty = null;
    target.tvTitle = null;
    target.tvDetail = null;
    target.ivImage = null;
    target.progressBar = null;
    target.spinnerFilter = null;
    target.spinnerFilterTeam = null;
  }
}
