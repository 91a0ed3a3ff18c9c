/*
 * Connects NewBadgeFragment's annotated fields and click methods to the inflated dialog view, and
 * undoes that on unbind. The constructor looks up each view by id, stores the pager and the two
 * arrow buttons into the fragment, and installs debouncing click listeners that call the
 * fragment's methods. unbind clears those fields and listeners and can run only once.
 */
package com.norvirex.norvirex.badges;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.jcc.R;

public class NewBadgeFragment_ViewBinding implements Unbinder {
  private NewBadgeFragment target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  private View viewBtnClose;

  private View viewBtnShare;

  private View viewBtnViewAll;

  private View viewIvLeft;

  private View viewIvRight;

  public NewBadgeFragment_ViewBinding(final NewBadgeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, and the quoted description
    // names the field or method in the message.
    target.viewPagerBadge = Utils.findRequiredViewAsType(source, R.id.viewPagerBadge, "field 'viewPagerBadge'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'ivLeft'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageButton.class);
    viewIvLeft = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one has been handled, so a
    // double tap calls ivLeft once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivLeft(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'ivRight'");
    target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageButton.class);
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivRight(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'btnBack'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnViewAll, "method 'btnViewAll'");
    viewBtnViewAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnViewAll(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShare, "method 'btnShare'");
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnShare(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewBadgeFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerBadge = null;
    target.ivLeft = null;
    target.ivRight = null;

    // Removing the listeners drops the anonymous classes' references to the fragment.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewBtnViewAll.setOnClickListener(null);
    viewBtnViewAll = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
  }
}
