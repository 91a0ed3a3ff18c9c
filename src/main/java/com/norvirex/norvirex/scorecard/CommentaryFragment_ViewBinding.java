/*
 * Fills the commentary fragment's view fields, the pager, tab layout, error views, retry button
 * and innings spinner, by looking up their ids in the inflated layout. Each lookup must find a
 * view of the stated type, or binding fails immediately. unbind sets every one of these fields
 * back to null and drops the held fragment, so the fragment must not touch those views afterwards.
 * Calling unbind a second time throws IllegalStateException instead of failing silently.
 */
package com.norvirex.norvirex.scorecard;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class CommentaryFragment_ViewBinding implements Unbinder {
  private CommentaryFragment target;

  public CommentaryFragment_ViewBinding(CommentaryFragment target, View source) {
    this.target = target;

    target.pagerCommentary = Utils.findRequiredViewAsType(source, R.id.pagerCommentary, "field 'pagerCommentary'", ViewPager.class);
    target.tabLayoutCommentary = Utils.findRequiredViewAsType(source, R.id.tabLayoutCommentary, "field 'tabLayoutCommentary'", TabLayout.class);
    target.relError = Utils.findRequiredViewAsType(source, R.id.rel_error, "field 'relError'", RelativeLayout.class);
    target.txt_error = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txt_error'", TextView.class);
    target.layNoInternet = Utils.findRequiredViewAsType(source, R.id.layNoInternet, "field 'layNoInternet'", LinearLayout.class);
    target.btnTryAgain = Utils.findRequiredViewAsType(source, R.id.btnTryAgain, "field 'btnTryAgain'", Button.class);
    target.spinnerTeamName = Utils.findRequiredViewAsType(source, R.id.spinnerTeamName, "field 'spinnerTeamName'", Spinner.class);
  }

  @Override
  public void unbind() {
    CommentaryFragment target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerCommentary = null;
    target.tabLayoutCommentary = null;
    target.relError = null;
    target.txt_error = null;
    target.layNoInternet = null;
    target.btnTryAgain = null;
    target.spinnerTeamName = null;
  }
}
