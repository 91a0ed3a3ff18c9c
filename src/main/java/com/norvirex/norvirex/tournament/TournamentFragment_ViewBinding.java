/*
 * Connects TournamentFragment's annotated fields to views in the inflated layout and routes taps
 * on the image to filterClicked, while unbind clears all of it. The constructor runs when
 * ButterKnife.bind is called in onCreateView, and any required view missing from the layout throws
 * there.
 */
package com.norvirex.norvirex.tournament;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class TournamentFragment_ViewBinding implements Unbinder {
  private TournamentFragment fragment;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View filterView;

  public TournamentFragment_ViewBinding(final TournamentFragment fragment, View source) {
    this.fragment = fragment;

    fragment.recycleTournament = Utils.findRequiredViewAsType(source, R.id.recycle_tournament, "field 'recycleTournament'", RecyclerView.class);
    fragment.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    fragment.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    fragment.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
    fragment.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    fragment.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    // ivImage is both a bound field and a click target, so it is looked up once as a View and then
    // cast.
    View view = Utils.findRequiredView(source, R.id.ivImage, "field 'ivImage' and method 'filterClicked'");
    fragment.ivImage = Utils.castView(view, R.id.ivImage, "field 'ivImage'", ImageView.class);
    filterView = view;
    // The debouncing listener drops rapid repeated taps before calling filterClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.filterClicked();
      }
    });
    fragment.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
    fragment.btnAction = Utils.findRequiredViewAsType(source, R.id.btnAction, "field 'btnAction'", Button.class);
    fragment.vHide = Utils.findRequiredView(source, R.id.layoutGuestUser, "field 'vHide'");
  }

  @Override
  public void unbind() {
    TournamentFragment fragment = this.fragment;
    // A second unbind throws instead of clearing twice.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as released before the fields are nulled.
    this.fragment = null;

    fragment.recycleTournament = null;
    fragment.progressBar = null;
    fragment.mSwipeRefreshLayout = null;
    fragment.viewEmpty = null;
    fragment.tvTitle = null;
    fragment.tvDetail = null;
    fragment.ivImage = null;
    fragment.btnLogin = null;
    fragment.btnAction = null;
    fragment.vHide = null;

    filterView.setOnClickListener(null);
    filterView = null;
  }
}
