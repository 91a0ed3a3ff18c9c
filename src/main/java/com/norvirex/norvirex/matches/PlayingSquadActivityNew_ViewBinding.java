/*
 * Connects the views of a PlayingSquadActivityNew to their fields and wires its skip and done
 * buttons to its click handlers. The constructor looks up each required view in the source view
 * and stores it on the target. It also attaches click listeners that forward to the target's
 * methods. unbind reverses this once: it nulls the target's view fields and detaches the
 * listeners.
 */
package com.norvirex.norvirex.matches;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class PlayingSquadActivityNew_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set to null by unbind, which marks this binding as
   * cleared.
   */
  private PlayingSquadActivityNew target;

  /**
   * Kept only so that unbind can remove the click listener from the skip button.
   */
  private View viewSkipPlayingSquad;

  private View viewDonePlayingSquad;

  /**
   * Each lookup uses ButterKnife's required-view helpers, which throw if the id is absent from
   * source or the view is not of the requested type. A layout missing any of these six ids
   * therefore fails during binding.
   */
  public PlayingSquadActivityNew_ViewBinding(final PlayingSquadActivityNew target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvSelectedPlayerInPlayingSquad, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.tvSquadSize = Utils.findRequiredViewAsType(source, R.id.tvSquadSize, "field 'tvSquadSize'", TextView.class);
    target.txtSelectAll = Utils.findRequiredViewAsType(source, R.id.txt_select_all, "field 'txtSelectAll'", TextView.class);
    // The view is fetched once and used twice: cast into the field, then given a listener. The
    // description string names both the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.btnSkipPlayingSquad, "field 'btnSkipPlayingSquad' and method 'btnSkipPlayingSquad'");
    target.btnSkipPlayingSquad = Utils.castView(view, R.id.btnSkipPlayingSquad, "field 'btnSkipPlayingSquad'", Button.class);
    viewSkipPlayingSquad = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap calls
    // btnSkipPlayingSquad once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnSkipPlayingSquad(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDonePlayingSquad, "field 'btnDonePlayingSquad' and method 'btnDonePlayingSquad'");
    target.btnDonePlayingSquad = Utils.castView(view, R.id.btnDonePlayingSquad, "field 'btnDonePlayingSquad'", Button.class);
    viewDonePlayingSquad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnDonePlayingSquad(v);
      }
    });
  }

  @Override
  public void unbind() {
    PlayingSquadActivityNew target = this.target;
    // A second unbind call throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipeLayout = null;
    target.tvSquadSize = null;
    target.txtSelectAll = null;
    target.btnSkipPlayingSquad = null;
    target.btnDonePlayingSquad = null;

    // Removing the listeners drops the anonymous classes' reference to the old target, so the
    // views no longer keep the activity reachable.
    viewSkipPlayingSquad.setOnClickListener(null);
    viewSkipPlayingSquad = null;
    viewDonePlayingSquad.setOnClickListener(null);
    viewDonePlayingSquad = null;
  }
}
