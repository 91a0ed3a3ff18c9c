/*
 * Binds TossActivity's views to its fields and wires its click handlers as soon as it is
 * constructed, then undoes both in unbind. The constructor looks up each view by id in the source
 * view, casts it and assigns it to the activity's field. Five of those views also get listeners
 * that call back into the activity. Each clickable view is also kept in a field here so unbind can
 * remove its listener later. unbind must run only once after construction, because a second call
 * throws.
 */
package com.norvirex.norvirex.matches;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.jcc.R;

/**
 * Butter Knife view binding for TossActivity: the bound views, and the click handlers for the two
 * teams, bat or field, and Play.
 */
public class TossActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that is how a repeated unbind is detected.
   */
  private TossActivity target;
  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View viewTeamA;
  private View viewTeamB;
  private View viewBat;
  private View viewBowl;
  private View viewPlay;

  public TossActivity_ViewBinding(final TossActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks this id or the view has another type; the
    // quoted text names the field in that error.
    target.fabCamera = Utils.findRequiredViewAsType(source, R.id.fabCamera, "field 'fabCamera'", FloatingActionButton.class);
    target.tvSelectedTeamA = Utils.findRequiredViewAsType(source, R.id.tvSelectedTeamA, "field 'tvSelectedTeamA'", TextView.class);
    target.tvSelectedTeamB = Utils.findRequiredViewAsType(source, R.id.tvSelectedTeamB, "field 'tvSelectedTeamB'", TextView.class);
    target.tvBall = Utils.findRequiredViewAsType(source, R.id.tvBall, "field 'tvBall'", TextView.class);
    target.tvBat = Utils.findRequiredViewAsType(source, R.id.tvBat, "field 'tvBat'", TextView.class);
    target.LayoutForOptSelection = Utils.findRequiredViewAsType(source, R.id.layoutOptSelection, "field 'LayoutForOptSelection'", LinearLayout.class);
    target.ivTeamA = Utils.findRequiredViewAsType(source, R.id.ivTeamA, "field 'ivTeamA'", CircleImageView.class);
    target.ivTeamB = Utils.findRequiredViewAsType(source, R.id.ivTeamB, "field 'ivTeamB'", CircleImageView.class);
    // For clickable views, the lookup and the cast are separate steps so that the same View can
    // both fill the field and receive the listener; the description names both the field and the
    // method for the error text.
    View view = Utils.findRequiredView(source, R.id.rel_child_bat, "field 'rel_child_bat' and method 'rel_child_bat'");
    target.rel_child_bat = Utils.castView(view, R.id.rel_child_bat, "field 'rel_child_bat'", RelativeLayout.class);
    viewBat = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a rapid
    // double tap calls rel_child_bat once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rel_child_bat(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_child_bowl, "field 'rel_child_bowl' and method 'rel_child_bowl'");
    target.rel_child_bowl = Utils.castView(view, R.id.rel_child_bowl, "field 'rel_child_bowl'", RelativeLayout.class);
    viewBowl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rel_child_bowl(p0);
      }
    });
    // The field is named rel_ivTeamB but is bound to R.id.rel_teamB and cast to LinearLayout, so
    // changing either the id or the type in the layout fails at this lookup.
    view = Utils.findRequiredView(source, R.id.rel_teamB, "field 'rel_ivTeamB' and method 'rel_teamB'");
    target.rel_ivTeamB = Utils.castView(view, R.id.rel_teamB, "field 'rel_ivTeamB'", LinearLayout.class);
    viewTeamB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rel_teamB(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_teamA, "field 'relTeamA' and method 'rel_teamA'");
    target.relTeamA = Utils.castView(view, R.id.rel_teamA, "field 'relTeamA'", LinearLayout.class);
    viewTeamA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rel_teamA(p0);
      }
    });
    target.relBall = Utils.findRequiredViewAsType(source, R.id.rel_ball, "field 'relBall'", LinearLayout.class);
    target.relBat = Utils.findRequiredViewAsType(source, R.id.rel_bat, "field 'relBat'", LinearLayout.class);
    // Play is bound only for its click; no activity field receives this view, so viewPlay is its
    // only reference here.
    view = Utils.findRequiredView(source, R.id.btnPlay, "method 'btnPlay'");
    viewPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPlay(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading and clearing target first makes a second unbind throw instead of clearing the fields
    // twice.
    TossActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references into the view tree.
    target.fabCamera = null;
    target.tvSelectedTeamA = null;
    target.tvSelectedTeamB = null;
    target.tvBall = null;
    target.tvBat = null;
    target.LayoutForOptSelection = null;
    target.ivTeamA = null;
    target.ivTeamB = null;
    target.rel_child_bat = null;
    target.rel_child_bowl = null;
    target.rel_ivTeamB = null;
    target.relTeamA = null;
    target.relBall = null;
    target.relBat = null;

    // Removing each listener releases the anonymous classes, which hold the activity, from views
    // that may outlive it.
    viewBat.setOnClickListener(null);
    viewBat = null;
    viewBowl.setOnClickListener(null);
    viewBowl = null;
    viewTeamB.setOnClickListener(null);
    viewTeamB = null;
    viewTeamA.setOnClickListener(null);
    viewTeamA = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;
  }
}
