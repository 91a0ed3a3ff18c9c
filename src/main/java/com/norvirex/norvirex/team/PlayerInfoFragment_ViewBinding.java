/*
 * Wires the player info fragment's fields to views in its inflated layout and clears them again.
 * The constructor finds each resource id under the source view and casts the result to the field's
 * type, so a missing id or a wrong view type fails while binding, and the error names the field.
 * unbind nulls the same fields and may run only once per binding.
 */
package com.norvirex.norvirex.team;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

/**
 * Holds the target only between construction and unbind, and uses that reference to detect a
 * second unbind.
 */
public class PlayerInfoFragment_ViewBinding implements Unbinder {
  private PlayerInfoFragment target;

  /**
   * source must be the root of a layout that contains every id listed below, because each lookup
   * is required.
   */
  public PlayerInfoFragment_ViewBinding(PlayerInfoFragment target, View source) {
    this.target = target;

    target.tvMatches = Utils.findRequiredViewAsType(source, R.id.tvMatches, "field 'tvMatches'", TextView.class);
    target.tvRun = Utils.findRequiredViewAsType(source, R.id.tvRun, "field 'tvRun'", TextView.class);
    target.tvWicket = Utils.findRequiredViewAsType(source, R.id.tvWicket, "field 'tvWicket'", TextView.class);
    target.tvCatches = Utils.findRequiredViewAsType(source, R.id.tvCatches, "field 'tvCatches'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.tvDOB = Utils.findRequiredViewAsType(source, R.id.tvDOB, "field 'tvDOB'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.tvBowlingStyle = Utils.findRequiredViewAsType(source, R.id.tvBowlingStyle, "field 'tvBowlingStyle'", TextView.class);
    target.tvBattingStyle = Utils.findRequiredViewAsType(source, R.id.tvBattingStyle, "field 'tvBattingStyle'", TextView.class);
    target.tvPlayingRole = Utils.findRequiredViewAsType(source, R.id.tvPlayingRole, "field 'tvPlayingRole'", TextView.class);
    // In these lines the field names differ from the ids, for example tvRunTitle reads
    // R.id.tvTitleRun and cardCatch reads R.id.card_Catches. A rename in the layout must therefore
    // follow the id, not the field.
    target.tvRunTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleRun, "field 'tvRunTitle'", TextView.class);
    target.tvWicketTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleWicket, "field 'tvWicketTitle'", TextView.class);
    target.tvTitleDOBTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleDOB, "field 'tvTitleDOBTitle'", TextView.class);
    target.cardCatch = Utils.findRequiredViewAsType(source, R.id.card_Catches, "field 'cardCatch'", CardView.class);
    target.layoutBowlingStyle = Utils.findRequiredViewAsType(source, R.id.layoutBowlingStyle, "field 'layoutBowlingStyle'", LinearLayout.class);
    target.layoutBattingStyle = Utils.findRequiredViewAsType(source, R.id.layoutBattingStyle, "field 'layoutBattingStyle'", LinearLayout.class);
    target.layoutPlayingRole = Utils.findRequiredViewAsType(source, R.id.layoutPlayingRole, "field 'layoutPlayingRole'", LinearLayout.class);
    target.lnrTopMatch = Utils.findRequiredViewAsType(source, R.id.lnr_top_match, "field 'lnrTopMatch'", LinearLayout.class);
    target.mainLinear = Utils.findRequiredViewAsType(source, R.id.main_linear, "field 'mainLinear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target before nulling the fields makes any second call throw
    // IllegalStateException instead of silently repeating the work.
    PlayerInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so after teardown the fragment keeps no
    // references into the destroyed view tree.
    target.tvMatches = null;
    target.tvRun = null;
    target.tvWicket = null;
    target.tvCatches = null;
    target.tvLocation = null;
    target.tvDOB = null;
    target.tvEmail = null;
    target.tvBowlingStyle = null;
    target.tvBattingStyle = null;
    target.tvPlayingRole = null;
    target.tvRunTitle = null;
    target.tvWicketTitle = null;
    target.tvTitleDOBTitle = null;
    target.cardCatch = null;
    target.layoutBowlingStyle = null;
    target.layoutBattingStyle = null;
    target.layoutPlayingRole = null;
    target.lnrTopMatch = null;
    target.mainLinear = null;
  }
}
