/*
 * Fills the fragment's four view fields by id from the inflated root when ButterKnife.bind runs in
 * onCreateView, and sets them back to null on unbind.
 */
package com.norvirex.norvirex;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class CommentaryDetailFragment_ViewBinding implements Unbinder {
  private CommentaryDetailFragment target;

  /**
   * findRequiredViewAsType throws when an id is missing or the view has the wrong type, naming the
   * field in the message.
   */
  public CommentaryDetailFragment_ViewBinding(CommentaryDetailFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvMatches, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.txt_error = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txt_error'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * A second unbind throws, because target is cleared before the fields are nulled.
   */
  @Override
  public void unbind() {
    CommentaryDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.txt_error = null;
    target.mSwipeRefreshLayout = null;
  }
}
