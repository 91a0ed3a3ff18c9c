/*
 * Connects PremiumFragment's three card views to its click methods and removes those connections
 * on unbind. The constructor looks up each view by id in source and keeps it in a field. It then
 * sets a debouncing listener that forwards each click to the matching target method. unbind clears
 * the target and those listeners.
 */
package com.norvirex.norvirex.tournament;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.jcc.R;

public class PremiumFragment_ViewBinding implements Unbinder {
  private PremiumFragment target;

  private View viewCardPower;

  private View viewCardSuper;

  private View viewCardWhite;

  public PremiumFragment_ViewBinding(final PremiumFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and names the method in its message.
    view = Utils.findRequiredView(source, R.id.cardPower, "method 'cardPower'");
    viewCardPower = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs its re-enable
    // post, so a double tap starts one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardPower(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardSuper, "method 'cardSuper'");
    viewCardSuper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardSuper(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardWhite, "method 'cardWhite'");
    viewCardWhite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardWhite(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewCardPower.setOnClickListener(null);
    viewCardPower = null;
    viewCardSuper.setOnClickListener(null);
    viewCardSuper = null;
    viewCardWhite.setOnClickListener(null);
    viewCardWhite = null;
  }
}
