/*
 * Binds StandingsFragment's view fields and its three click handlers to views under a given root
 * view. For btnAction, tvActionOne and tvActionTwo, the constructor keeps each view in its own
 * field and sets a debouncing click listener that calls addTeams, gotoTournamentSettings or
 * gotoMatches on the target. unbind nulls every target field set here, removes those three
 * listeners, and throws if called a second time.
 */
package com.norvirex.norvirex.tournament;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class StandingsFragment_ViewBinding implements Unbinder {
  private StandingsFragment target;

  /**
   * Holds the clicked view apart from target.btnAction so unbind can still remove the listener
   * after that field is nulled; the next two fields do the same for the other clickable views.
   */
  private View addTeamsView;

  private View tvActionOneView;

  private View tvActionTwoView;

  /**
   * target is final because the anonymous listeners capture it. Views are looked up in the order
   * shown, so a missing id fails at that lookup.
   */
  public StandingsFragment_ViewBinding(final StandingsFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvMatches, "field 'recyclerView'", RecyclerView.class);
    target.tvNrrRefLink = Utils.findRequiredViewAsType(source, R.id.tvNrrRefLink, "field 'tvNrrRefLink'", TextView.class);
    target.layNrrKink = Utils.findRequiredViewAsType(source, R.id.layNrrKink, "field 'layNrrKink'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
    target.viewStandingEmpty = Utils.findRequiredView(source, R.id.viewStandingEmpty, "field 'viewStandingEmpty'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    // The view is looked up untyped first so the same instance can both receive the listener and
    // be cast for the field; the message names both the field and the handler method.
    view = Utils.findRequiredView(source, R.id.btnAction, "field 'btnAction' and method 'addTeams'");
    target.btnAction = Utils.castView(view, R.id.btnAction, "field 'btnAction'", Button.class);
    addTeamsView = view;
    // ButterKnife's debouncing listener ignores a click that comes right after another, so quick
    // repeated taps do not start addTeams twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTeams();
      }
    });
    target.tvDetailOne = Utils.findRequiredViewAsType(source, R.id.tvDetailOne, "field 'tvDetailOne'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvActionOne, "field 'tvActionOne' and method 'gotoTournamentSettings'");
    target.tvActionOne = Utils.castView(view, R.id.tvActionOne, "field 'tvActionOne'", TextView.class);
    tvActionOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoTournamentSettings();
      }
    });
    target.tvDetailTwo = Utils.findRequiredViewAsType(source, R.id.tvDetailTwo, "field 'tvDetailTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvActionTwo, "field 'tvActionTwo' and method 'gotoMatches'");
    target.tvActionTwo = Utils.castView(view, R.id.tvActionTwo, "field 'tvActionTwo'", TextView.class);
    tvActionTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMatches();
      }
    });
  }

  @Override
  public void unbind() {
    StandingsFragment target = this.target;
    // The target is cleared just below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvNrrRefLink = null;
    target.layNrrKink = null;
    target.progressBar = null;
    target.viewEmpty = null;
    target.viewStandingEmpty = null;
    target.tvTitle = null;
    target.tvDetail = null;
    target.ivImage = null;
    target.btnAction = null;
    target.tvDetailOne = null;
    target.tvActionOne = null;
    target.tvDetailTwo = null;
    target.tvActionTwo = null;

    // Clearing the listeners means the views no longer reference the target through the anonymous
    // classes.
    addTeamsView.setOnClickListener(null);
    addTeamsView = null;
    tvActionOneView.setOnClickListener(null);
    tvActionOneView = null;
    tvActionTwoView.setOnClickListener(null);
    tvActionTwoView = null;
  }
}
