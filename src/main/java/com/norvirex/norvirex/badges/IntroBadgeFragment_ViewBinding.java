/*
 * Connects IntroBadgeFragment's fields and click handlers to views found by id under the dialog's
 * view. The all-badges button and the badge image get both a field and a click handler, while the
 * close button gets only a handler. Each view with a handler is kept so that unbind can detach its
 * listener as well as null the fields.
 */
package com.norvirex.norvirex.badges;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class IntroBadgeFragment_ViewBinding implements Unbinder {
  private IntroBadgeFragment target;

  /**
   * The clicked views are held in the next three fields so that unbind can remove their listeners.
   */
  private View view2131361902;

  private View view2131362716;

  private View view2131361919;

  public IntroBadgeFragment_ViewBinding(final IntroBadgeFragment target, View source) {
    this.target = target;

    View view;
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnAllBadges, "field 'btnAllBadges' and method 'btnAllBadges'");
    target.btnAllBadges = Utils.castView(view, R.id.btnAllBadges, "field 'btnAllBadges'", Button.class);
    view2131361902 = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // cannot start BadgesActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAllBadges(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLastBadge, "field 'ivLastBadge' and method 'ivLastBadge'");
    target.ivLastBadge = Utils.castView(view, R.id.ivLastBadge, "field 'ivLastBadge'", ImageView.class);
    view2131362716 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivLastBadge(p0);
      }
    });
    // btnClose has no field in the fragment, only the btnBack method, so only the view reference
    // is kept.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'btnBack'");
    view2131361919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IntroBadgeFragment target = this.target;
    // A second unbind throws rather than clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDetail = null;
    target.btnAllBadges = null;
    target.ivLastBadge = null;

    // Removing the listeners stops the views from calling into the fragment after unbind.
    view2131361902.setOnClickListener(null);
    view2131361902 = null;
    view2131362716.setOnClickListener(null);
    view2131362716 = null;
    view2131361919.setOnClickListener(null);
    view2131361919 = null;
  }
}
