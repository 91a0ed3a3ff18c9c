/*
 * Copies twenty-three views from an inflated layout into the matching fields of a
 * TournamentMatchesActivity and sets them back to null on unbind. The constructor is the only
 * place the fields are filled, so the target must not read them before it runs or after unbind.
 * Each lookup fails immediately if its id is absent from the layout, so a layout change that drops
 * or renames one of these ids breaks binding at construction rather than later at first use.
 */
package com.norvirex.norvirex.tournament;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.Button;
import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class TournamentMatchesActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound target until unbind; null afterwards marks the bindings as cleared.
   */
  private TournamentMatchesActivity target;

  public TournamentMatchesActivity_ViewBinding(TournamentMatchesActivity target, View source) {
    this.target = target;

    // Each typed lookup also checks the view's class, so replacing a view in the layout with
    // another widget type fails here.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // The no-internet layout and the divider are bound as plain Views, so only their presence is
    // required.
    target.vHide = Utils.findRequiredView(source, R.id.layoutNoInternet, "field 'vHide'");
    // Field names do not always match ids: pagerPlayer fills viewPager and tabLayoutPlayer fills
    // tabLayoutScoreCard.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pagerPlayer, "field 'viewPager'", ViewPager.class);
    target.tabLayoutScoreCard = Utils.findRequiredViewAsType(source, R.id.tabLayoutPlayer, "field 'tabLayoutScoreCard'", TabLayout.class);
    // The player image must be a CircleImageView from the hdodenhof library, not a plain
    // ImageView.
    target.imgPlayer = Utils.findRequiredViewAsType(source, R.id.imgPlayer, "field 'imgPlayer'", CircleImageView.class);
    target.imgBlurBackground = Utils.findRequiredViewAsType(source, R.id.imgBlurBackground, "field 'imgBlurBackground'", ImageView.class);
    target.img_shadow = Utils.findRequiredViewAsType(source, R.id.img_shadow, "field 'img_shadow'", ImageView.class);
    target.tvPlayerName = Utils.findRequiredViewAsType(source, R.id.tvPlayerName, "field 'tvPlayerName'", TextView.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btnFollow, "field 'btnFollow'", Button.class);
    target.btnParticipate = Utils.findRequiredViewAsType(source, R.id.btnParticipate, "field 'btnParticipate'", Button.class);
    target.fabFollow = Utils.findRequiredViewAsType(source, R.id.fabFollow, "field 'fabFollow'", FloatingActionButton.class);
    target.fabShare = Utils.findRequiredViewAsType(source, R.id.fabShare, "field 'fabShare'", FloatingActionButton.class);
    target.tvTotalViewer = Utils.findRequiredViewAsType(source, R.id.tvTotalViewer, "field 'tvTotalViewer'", TextView.class);
    target.tvViewer = Utils.findRequiredViewAsType(source, R.id.tvViewer, "field 'tvViewer'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    // app_bar_layout fills appBarLayout and, below, nav_view fills navigationView.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.ivInfo = Utils.findRequiredViewAsType(source, R.id.ivInfo, "field 'ivInfo'", ImageView.class);
    target.layoutcollapse = Utils.findRequiredViewAsType(source, R.id.layoutcollapse, "field 'layoutcollapse'", RelativeLayout.class);
    target.imgPremiumIcon = Utils.findRequiredViewAsType(source, R.id.imgPremiumIcon, "field 'imgPremiumIcon'", ImageView.class);
    target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
  }

  /**
   * Every field set in the constructor is cleared here; a view added to one list must be added to
   * the other.
   */
  @Override
  public void unbind() {
    TournamentMatchesActivity target = this.target;
    // A repeat call throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the null check above catches any
    // later call.
    this.target = null;

    target.drawerLayout = null;
    target.vHide = null;
    target.viewPager = null;
    target.tabLayoutScoreCard = null;
    target.imgPlayer = null;
    target.imgBlurBackground = null;
    target.img_shadow = null;
    target.tvPlayerName = null;
    target.txt_date = null;
    target.btnFollow = null;
    target.btnParticipate = null;
    target.fabFollow = null;
    target.fabShare = null;
    target.tvTotalViewer = null;
    target.tvViewer = null;
    target.toolbar = null;
    target.collapsing_toolbar = null;
    target.appBarLayout = null;
    target.ivInfo = null;
    target.layoutcollapse = null;
    target.imgPremiumIcon = null;
    target.viewDivider = null;
    target.navigationView = null;
  }
}
