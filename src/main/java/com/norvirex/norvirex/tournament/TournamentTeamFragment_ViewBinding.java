/*
 * Wires the tournament teams fragment to its layout. The constructor looks up each required view
 * under the given root, stores it in a fragment field and hooks the action and add-team buttons to
 * addTeams. ButterKnife's Utils throws if an id is not found under the root. unbind reverses all
 * of this and may run only once per binding.
 */
package com.norvirex.norvirex.tournament;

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

/**
 * Binds the views and click handlers of TournamentTeamFragment (the tournament's teams tab) from
 * the given root, and clears them again in unbind.
 */
public class TournamentTeamFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null, and that is how a second unbind is detected.
   */
  private TournamentTeamFragment target;

  /**
   * Held apart from the fragment's field so unbind can still detach the listener after that field
   * has been nulled.
   */
  private View btnActionView;

  private View btnAddTeamView;

  public TournamentTeamFragment_ViewBinding(final TournamentTeamFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvMatches, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    // One lookup serves both the field and the click handler. castView then checks that the view
    // is a Button, and the description names both uses in the error message.
    view = Utils.findRequiredView(source, R.id.btnAction, "field 'btnAction' and method 'addTeams'");
    target.btnAction = Utils.castView(view, R.id.btnAction, "field 'btnAction'", Button.class);
    btnActionView = view;
    // Debounced, so a quick second tap is dropped until the main looper re-enables clicks instead
    // of calling addTeams twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addTeams();
      }
    });
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btnDone, "field 'btnDone'", Button.class);
    // Both buttons run the same addTeams, so either one starts adding teams.
    view = Utils.findRequiredView(source, R.id.btnAddTeam, "field 'btnAddTeam' and method 'addTeams'");
    target.btnAddTeam = Utils.castView(view, R.id.btnAddTeam, "field 'btnAddTeam'", Button.class);
    btnAddTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addTeams();
      }
    });
  }

  @Override
  public void unbind() {
    TournamentTeamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.viewEmpty = null;
    target.tvTitle = null;
    target.tvDetail = null;
    target.ivImage = null;
    target.btnAction = null;
    target.btnAddTeam = null;
    target.btnDone = null;

    // Listeners are removed through the saved views because the fragment's button fields were
    // nulled just above.
    btnActionView.setOnClickListener(null);
    btnActionView = null;
    btnAddTeamView.setOnClickListener(null);
    btnAddTeamView = null;
  }
}
