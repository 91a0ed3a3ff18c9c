/*
 * Connects views of a player profile layout to fields of MiniPlayerProfileFragment and sends taps
 * on six of them to its handler methods. The constructor looks each view up by id in source,
 * checks its type and stores it on target. Views that get a click listener are also kept in
 * private fields, so unbind can detach those listeners after it has nulled the target's fields.
 * Call unbind once after construction; a second call throws.
 */
package com.norvirex.norvirex.login;

import android.support.v7.widget.CardView;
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

public class MiniPlayerProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its marker that bindings are
   * already cleared.
   */
  private MiniPlayerProfileFragment target;

  /**
   * Each of these six fields holds a view whose listener this class installed; btnClose has no
   * field on target, so viewBtnClose is the only reference to it.
   */
  private View viewIvPlayerPhoto;

  private View viewCardFollow;

  private View viewCardShare;

  private View viewBtnViewInsights;

  private View viewBtnViewProfile;

  private View viewBtnClose;

  public MiniPlayerProfileFragment_ViewBinding(final MiniPlayerProfileFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description if the id is absent
    // from source, and castView fails the same way on a wrong type; one lookup serves both the
    // field and the click handler.
    view = Utils.findRequiredView(source, R.id.ivPlayerPhoto, "field 'ivPlayerPhoto' and method 'ivPlayerPhoto'");
    target.ivPlayerPhoto = Utils.castView(view, R.id.ivPlayerPhoto, "field 'ivPlayerPhoto'", ImageView.class);
    viewIvPlayerPhoto = view;
    // DebouncingOnClickListener forwards to doClick but drops a click that comes right after
    // another, so a double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivPlayerPhoto(v);
      }
    });
    // Display-only views are found and type-checked in one call and get no listener, so unbind
    // only has to null them.
    target.ivProTag = Utils.findRequiredViewAsType(source, R.id.ivProTag, "field 'ivProTag'", ImageView.class);
    target.tvPlayerName = Utils.findRequiredViewAsType(source, R.id.tvPlayerName, "field 'tvPlayerName'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.tvSkills = Utils.findRequiredViewAsType(source, R.id.tvSkills, "field 'tvSkills'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cardFollow, "field 'cardFollow' and method 'btnFollow'");
    target.cardFollow = Utils.castView(view, R.id.cardFollow, "field 'cardFollow'", CardView.class);
    viewCardFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnFollow(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardShare, "field 'cardShare' and method 'btnShare'");
    target.cardShare = Utils.castView(view, R.id.cardShare, "field 'cardShare'", CardView.class);
    viewCardShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnShare(v);
      }
    });
    target.recycleStats = Utils.findRequiredViewAsType(source, R.id.recycleStats, "field 'recycleStats'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnViewInsights, "field 'btnViewInsights' and method 'btnViewInsights'");
    target.btnViewInsights = Utils.castView(view, R.id.btnViewInsights, "field 'btnViewInsights'", LinearLayout.class);
    viewBtnViewInsights = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnViewInsights(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnViewProfile, "field 'btnViewProfile' and method 'btnViewProfile'");
    target.btnViewProfile = Utils.castView(view, R.id.btnViewProfile, "field 'btnViewProfile'", Button.class);
    viewBtnViewProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnViewProfile(v);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvAssociationTag = Utils.findRequiredViewAsType(source, R.id.tvAssociationTag, "field 'tvAssociationTag'", TextView.class);
    target.layContent = Utils.findRequiredViewAsType(source, R.id.layContent, "field 'layContent'", LinearLayout.class);
    // btnClose is bound only for clicks, which go to btnBack; the description names no field
    // because target stores none.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'btnBack'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnBack(v);
      }
    });
  }

  @Override
  public void unbind() {
    MiniPlayerProfileFragment target = this.target;
    // A repeated unbind fails here before touching any field or listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPlayerPhoto = null;
    target.ivProTag = null;
    target.tvPlayerName = null;
    target.tvCity = null;
    target.tvSkills = null;
    target.tvFollow = null;
    target.cardFollow = null;
    target.cardShare = null;
    target.recycleStats = null;
    target.btnViewInsights = null;
    target.btnViewProfile = null;
    target.progressBar = null;
    target.tvAssociationTag = null;
    target.layContent = null;

    // Removing each listener drops the anonymous class's reference to target, so the views no
    // longer keep the fragment reachable and late clicks stop reaching its handlers.
    viewIvPlayerPhoto.setOnClickListener(null);
    viewIvPlayerPhoto = null;
    viewCardFollow.setOnClickListener(null);
    viewCardFollow = null;
    viewCardShare.setOnClickListener(null);
    viewCardShare = null;
    viewBtnViewInsights.setOnClickListener(null);
    viewBtnViewInsights = null;
    viewBtnViewProfile.setOnClickListener(null);
    viewBtnViewProfile = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
