/*
 * Connects LeaderBoardListFragment to its inflated layout by looking up ten views by id and
 * assigning them to the fragment's fields. The list, texts, image, progress bar and three filter
 * spinners are each cast to their declared types. unbind releases all of them, and a second unbind
 * call throws.
 */
package com.norvirex.norvirex.tournament;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class LeaderBoardListFragment_ViewBinding implements Unbinder {
  private LeaderBoardListFragment target;

  /**
   * Each lookup fails with an exception if its id is absent from source, so every leaderboard page
   * layout must contain all ten ids.
   */
  public LeaderBoardListFragment_ViewBinding(LeaderBoardListFragment target, View source) {
    this.target = target;

    // The RecyclerView with id rvMatches is stored in the field recyclerBatsmen.
    target.recyclerBatsmen = Utils.findRequiredViewAsType(source, R.id.rvMatches, "field 'recyclerBatsmen'", RecyclerView.class);
    target.tvMvpCalculation = Utils.findRequiredViewAsType(source, R.id.tvMvpCalculation, "field 'tvMvpCalculation'", TextView.class);
    // viewEmpty is looked up as a plain View with no type check, so any view class with that id is
    // accepted.
    target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The three spinners are looked up together; all three must exist even on pages that never
    // show every filter.
    target.spinnerFilter = Utils.findRequiredViewAsType(source, R.id.spinnerFilter, "field 'spinnerFilter'", Spinner.class);
    target.spinnerFilterTeam = Utils.findRequiredViewAsType(source, R.id.spinnerFilterTeam, "field 'spinnerFilterTeam'", Spinner.class);
    target.spinnerFilterTournament = Utils.findRequiredViewAsType(source, R.id.spinnerFilterTournament, "field 'spinnerFilterTournament'", Spinner.class);
  }

  /**
   * The first call nulls target and every view field; a repeat call finds target null and throws.
   */
  @Override
  public void unbind() {
    LeaderBoardListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerBatsmen = null;
    target.tvMvpCalculation = null;
    target.viewEmpty = null;
    target.tvTitle = null;
    target.tvDetail = null;
    target.ivImage = null;
    target.progressBar = null;
    target.spinnerFilter = null;
    target.spinnerFilterTeam = null;
    target.spinnerFilterTournament = null;
  }
}
