/*
 * Finds TeamStatsFragment's views by id in the inflated layout, assigns them to its fields and
 * sends taps on the insights button to showPlayerInsights. A missing view or one of the wrong type
 * makes the lookup throw, naming the field. unbind reverses the bindings and may run only once.
 */
package com.norvirex.norvirex.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class TeamStatsFragment_ViewBinding implements Unbinder {
  private TeamStatsFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View viewInsightsButton;

  @UiThread
  public TeamStatsFragment_ViewBinding(final TeamStatsFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerBatsmen = Utils.findRequiredViewAsType(source, R.id.rvStates, "field 'recyclerBatsmen'", RecyclerView.class);
    target.txt_error = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txt_error'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.lnrBtm = Utils.findRequiredViewAsType(source, R.id.lnr_btm, "field 'lnrBtm'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_ViewInsights, "field 'btnLogin' and method 'showPlayerInsights'");
    target.btnLogin = Utils.castView(view, R.id.btn_ViewInsights, "field 'btnLogin'", TextView.class);
    viewInsightsButton = view;
    // Debounced, so a rapid double tap calls showPlayerInsights once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPlayerInsights();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamStatsFragment target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerBatsmen = null;
    target.txt_error = null;
    target.progressBar = null;
    target.lnrBtm = null;
    target.btnLogin = null;

    // The listener captured the fragment directly, so it must be removed to drop that reference.
    viewInsightsButton.setOnClickListener(null);
    viewInsightsButton = null;
  }
}
