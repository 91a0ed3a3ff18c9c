/*
 * Binds the squad fragment's nine views to its fields and clears them again: each required lookup
 * fails with an exception naming the field if its id is missing or holds another class, and unbind
 * nulls the same fields once, throwing on a second call.
 */
package com.norvirex.norvirex.scorecard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class MatchTeamPlayerFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; its null value marks the bindings as released.
   */
  private MatchTeamPlayerFragment target;

  public MatchTeamPlayerFragment_ViewBinding(MatchTeamPlayerFragment target, View source) {
    this.target = target;

    // Every view bound here is used in onCreateView or updateTeamHeaders without a null check, so
    // match_team_frag must provide all of them.
    target.recyclerViewA = Utils.findRequiredViewAsType(source, R.id.rvTeamA, "field 'recyclerViewA'", RecyclerView.class);
    target.recyclerViewB = Utils.findRequiredViewAsType(source, R.id.rvTeamB, "field 'recyclerViewB'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.txt_error = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txt_error'", TextView.class);
    target.txt_teamA = Utils.findRequiredViewAsType(source, R.id.txt_teamA, "field 'txt_teamA'", TextView.class);
    target.txt_teamB = Utils.findRequiredViewAsType(source, R.id.txt_teamB, "field 'txt_teamB'", TextView.class);
    target.imgTeamA = Utils.findRequiredViewAsType(source, R.id.img_teamA, "field 'imgTeamA'", CircleImageView.class);
    target.imgTeamB = Utils.findRequiredViewAsType(source, R.id.img_teamB, "field 'imgTeamB'", CircleImageView.class);
    target.lnrMain = Utils.findRequiredViewAsType(source, R.id.lnr_main, "field 'lnrMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MatchTeamPlayerFragment target = this.target;
    // A second unbind finds the target already null and ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewA = null;
    target.recyclerViewB = null;
    target.progressBar = null;
    target.txt_error = null;
    target.txt_teamA = null;
    target.txt_teamB = null;
    target.imgTeamA = null;
    target.imgTeamB = null;
    target.lnrMain = null;
  }
}
