/*
 * Binds GlobalSearchTeamFragment's list, error text, progress bar and swipe layout from the
 * inflated view by id. A missing or mistyped view is reported using the quoted field name. unbind
 * nulls the four fields and refuses a second call.
 */
package com.norvirex.norvirex.search;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class GlobalSearchTeamFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind so that a later unbind can tell the bindings are already gone.
   */
  private GlobalSearchTeamFragment target;

  public GlobalSearchTeamFragment_ViewBinding(GlobalSearchTeamFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvMatches, "field 'recyclerView'", RecyclerView.class);
    target.txt_error = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txt_error'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GlobalSearchTeamFragment target = this.target;
    // Throws on a repeated unbind, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.txt_error = null;
    target.progressBar = null;
    target.swipeLayout = null;
  }
}
