/*
 * Connects a BookGroundDetailActivity to the views of its inflated layout. The constructor looks
 * up seventeen views under source, casts each to its declared type and stores it in the activity's
 * fields, and unbind() later nulls those same fields. The binding holds the activity in target
 * between the two calls. unbind() works only once, because it clears target first. No listeners
 * are attached, so unbinding only drops the field references.
 */
package com.norvirex.norvirex.booking;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

import me.relex.circleindicator.CircleIndicator;

/**
 * Binds the ground detail screen's views by id; every view is required, so a layout missing one
 * fails at bind time.
 */
public class BookGroundDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); a null value here is what marks the
   * bindings as cleared.
   */
  private BookGroundDetailActivity target;

  /**
   * source must contain all seventeen ids. Each findRequiredViewAsType throws if its id is absent
   * or the view is not of the given class, and the quoted string names the field in that error. A
   * throw part way leaves the fields assigned before it set.
   */
  public BookGroundDetailActivity_ViewBinding(BookGroundDetailActivity target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    // Two ViewPager fields are bound, pagerImages here and viewPager below, from different ids, so
    // the layout needs both.
    target.pagerImages = Utils.findRequiredViewAsType(source, R.id.pagerImages, "field 'pagerImages'", ViewPager.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", AppCompatRatingBar.class);
    target.rltMain = Utils.findRequiredViewAsType(source, R.id.rltMain, "field 'rltMain'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The text fields are typed as the app's own TextView class, so a view with one of these ids
    // that is not an instance of that class fails the type check.
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tvCenterTitle, "field 'tvCenterTitle'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", TextView.class);
    target.tvKms = Utils.findRequiredViewAsType(source, R.id.tvKms, "field 'tvKms'", TextView.class);
    target.tvRatings = Utils.findRequiredViewAsType(source, R.id.tvRatings, "field 'tvRatings'", TextView.class);
    target.tvRatingsCount = Utils.findRequiredViewAsType(source, R.id.tvRatingsCount, "field 'tvRatingsCount'", TextView.class);
    target.tvTotalViews = Utils.findRequiredViewAsType(source, R.id.tvTotalViews, "field 'tvTotalViews'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // The activity is copied to a local before this.target is reset, so the nulling below can
    // still reach it; a second call finds null and throws.
    BookGroundDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity must not use these fields; they stay null until a new binding
    // is made.
    target.appBarLayout = null;
    target.collapsing_toolbar = null;
    target.indicator = null;
    target.ivShare = null;
    target.pagerImages = null;
    target.ratingBar = null;
    target.rltMain = null;
    target.tabLayout = null;
    target.toolbar = null;
    target.tvCenterTitle = null;
    target.tvCost = null;
    target.tvKms = null;
    target.tvRatings = null;
    target.tvRatingsCount = null;
    target.tvTotalViews = null;
    target.tvUnit = null;
    target.viewPager = null;
  }
}
