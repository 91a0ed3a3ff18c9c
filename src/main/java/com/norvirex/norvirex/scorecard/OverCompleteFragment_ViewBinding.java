/*
 * Binds the four buttons and seven text views of OverCompleteFragment to views in the inflated
 * dialog layout, and clears them again on unbind. The constructor looks each view up by id and
 * checks its type, failing on a missing or mistyped view. unbind nulls every field and drops the
 * target, so it may run only once per binding.
 */
package com.norvirex.norvirex.scorecard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class OverCompleteFragment_ViewBinding implements Unbinder {
  private OverCompleteFragment target;

  public OverCompleteFragment_ViewBinding(OverCompleteFragment target, View source) {
    this.target = target;

    target.btnStartNextOver = Utils.findRequiredViewAsType(source, R.id.btnStartNextOver, "field 'btnStartNextOver'", Button.class);
    target.btnContinueThisOver = Utils.findRequiredViewAsType(source, R.id.btnContinueThisOver, "field 'btnContinueThisOver'", Button.class);
    target.btnInningDec = Utils.findRequiredViewAsType(source, R.id.btnInningDec, "field 'btnInningDec'", Button.class);
    target.btnMatchEvent = Utils.findRequiredViewAsType(source, R.id.btnMatchEvent, "field 'btnMatchEvent'", Button.class);
    target.tvEntOver = Utils.findRequiredViewAsType(source, R.id.tvEntOver, "field 'tvEntOver'", TextView.class);
    target.tvRunsWicketsExtra = Utils.findRequiredViewAsType(source, R.id.tvRunsWicketsExtra, "field 'tvRunsWicketsExtra'", TextView.class);
    target.tvStriker = Utils.findRequiredViewAsType(source, R.id.tvStriker, "field 'tvStriker'", TextView.class);
    target.tvNonStriker = Utils.findRequiredViewAsType(source, R.id.tvNonStriker, "field 'tvNonStriker'", TextView.class);
    target.tvBowler = Utils.findRequiredViewAsType(source, R.id.tvBowler, "field 'tvBowler'", TextView.class);
    // The tvTitle field is looked up under the tvUserName id, matching its @BindView annotation.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvTitle'", TextView.class);
    target.tvTeamScore = Utils.findRequiredViewAsType(source, R.id.tvTeamScore, "field 'tvTeamScore'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is moved to a local and the field is nulled first, so a repeated unbind fails on
    // the null check.
    OverCompleteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the eleven references lets the dialog's views be released once the fragment is
    // unbound.
    target.btnStartNextOver = null;
    target.btnContinueThisOver = null;
    target.btnInningDec = null;
    target.btnMatchEvent = null;
    target.tvEntOver = null;
    target.tvRunsWicketsExtra = null;
    target.tvStriker = null;
    target.tvNonStriker = null;
    target.tvBowler = null;
    target.tvTitle = null;
    target.tvTeamScore = null;
  }
}
