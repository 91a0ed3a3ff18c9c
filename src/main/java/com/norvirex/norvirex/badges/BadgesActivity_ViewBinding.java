/*
 * Connects BadgesActivity's view fields to views found by id under the given source, and clears
 * them again. The constructor looks up each view with Utils.findRequiredView, or with
 * findRequiredViewAsType when the field has a specific type. Each lookup carries a description of
 * the field that appears in the error it raises. unbind nulls every field and the target
 * reference.
 */
package com.norvirex.norvirex.badges;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class BadgesActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its "already cleared" marker.
   */
  private BadgesActivity target;

  public BadgesActivity_ViewBinding(BadgesActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is not under source; the typed lookup also checks that
    // the view is a LinearLayout.
    target.layoutNoInternet = Utils.findRequiredViewAsType(source, R.id.layoutNoInternet, "field 'layoutNoInternet'", LinearLayout.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", Button.class);
    // viewEmpty is declared as a plain View, so no type is checked.
    target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.donutProgress = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'donutProgress'", DonutProgress.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pagerBadges, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BadgesActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so a failure part-way still counts as
    // unbound.
    this.target = null;

    target.layoutNoInternet = null;
    target.btnRetry = null;
    target.viewEmpty = null;
    target.tvTitle = null;
    target.tvDetail = null;
    target.ivImage = null;
    target.toolbar = null;
    target.collapsing_toolbar = null;
    target.appBarLayout = null;
    target.donutProgress = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
