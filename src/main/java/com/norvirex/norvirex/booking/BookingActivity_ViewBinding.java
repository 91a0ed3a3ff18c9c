/*
 * Connects a booking activity's fields to its layout views. The constructor looks up the pager,
 * tab strip, no-internet layout, floating button and toolbar by resource ID inside source and
 * checks each one's type. unbind nulls those fields once and forgets the target.
 */
package com.norvirex.norvirex.booking;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.jcc.R;

public class BookingActivity_ViewBinding implements Unbinder {
  private BookingActivity target;

  public BookingActivity_ViewBinding(BookingActivity target, View source) {
    this.target = target;

    // Each lookup is required. A missing ID or a wrong view class makes Butterknife throw, with
    // the quoted field name in the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pagerMatches, "field 'viewPager'", ViewPager.class);
    target.tabLayoutMatches = Utils.findRequiredViewAsType(source, R.id.tabLayoutMatches, "field 'tabLayoutMatches'", TabLayout.class);
    target.layoutNoInternet = Utils.findRequiredViewAsType(source, R.id.layoutNoInternet, "field 'layoutNoInternet'", LinearLayout.class);
    target.fabStartMatch = Utils.findRequiredViewAsType(source, R.id.fabStartMatch, "field 'fabStartMatch'", FloatingActionButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    BookingActivity target = this.target;
    // A second unbind throws IllegalStateException, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayoutMatches = null;
    target.layoutNoInternet = null;
    target.fabStartMatch = null;
    target.toolbar = null;
  }
}
