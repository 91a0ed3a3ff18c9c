/*
 * Binds the team detail activity's fields to views in its layout and attaches one click handler,
 * on the leave-team button. The constructor looks up each required id under the source view and
 * casts it to the field type. The leave-team view is also kept in a field of this binding, so
 * unbind can detach its listener after nulling the activity's fields. unbind works only once per
 * binding.
 */
package com.norvirex.norvirex.team;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.android.view.Button;
import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class TeamDetailProfileActivity_ViewBinding implements Unbinder {
  private TeamDetailProfileActivity target;

  /**
   * Set only by the constructor and used only by unbind, which must remove the click listener from
   * the same view it was attached to.
   */
  private View leaveTeamView;

  /**
   * target is final because the anonymous click listener below captures it.
   */
  public TeamDetailProfileActivity_ViewBinding(final TeamDetailProfileActivity target,
      View source) {
    this.target = target;

    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pagerPlayer, "field 'viewPager'", ViewPager.class);
    target.tabLayoutScoreCard = Utils.findRequiredViewAsType(source, R.id.tabLayoutPlayer, "field 'tabLayoutScoreCard'", TabLayout.class);
    target.layoutcollapse = Utils.findRequiredViewAsType(source, R.id.layoutcollapse, "field 'layoutcollapse'", RelativeLayout.class);
    target.imgPlayer = Utils.findRequiredViewAsType(source, R.id.imgPlayer, "field 'imgPlayer'", CircleImageView.class);
    target.imgBlurBackground = Utils.findRequiredViewAsType(source, R.id.imgBlurBackground, "field 'imgBlurBackground'", ImageView.class);
    target.layoutNoInternet = Utils.findRequiredViewAsType(source, R.id.layoutNoInternet, "field 'layoutNoInternet'", LinearLayout.class);
    // Several fields are bound to ids with different names: layoutPlayerProfile reads
    // R.id.container, btnInsights reads R.id.btnParticipate and btnPrimary reads R.id.btnFollow.
    target.layoutPlayerProfile = Utils.findRequiredViewAsType(source, R.id.container, "field 'layoutPlayerProfile'", RelativeLayout.class);
    target.txt_error = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txt_error'", TextView.class);
    target.tvPlayerName = Utils.findRequiredViewAsType(source, R.id.tvPlayerName, "field 'tvPlayerName'", TextView.class);
    target.txtChallange = Utils.findRequiredViewAsType(source, R.id.txtChallange, "field 'txtChallange'", TextView.class);
    target.btnInsights = Utils.findRequiredViewAsType(source, R.id.btnParticipate, "field 'btnInsights'", Button.class);
    target.btnPrimary = Utils.findRequiredViewAsType(source, R.id.btnFollow, "field 'btnPrimary'", Button.class);
    target.cardChallange = Utils.findRequiredViewAsType(source, R.id.card_challange, "field 'cardChallange'", CardView.class);
    target.fabShare = Utils.findRequiredViewAsType(source, R.id.fabShare, "field 'fabShare'", FloatingActionButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    // One plain lookup serves both the field and the click handler, so the error text names both.
    // The cast happens afterwards in castView against the same id.
    View view = Utils.findRequiredView(source, R.id.btnLeaveTeam, "field 'btnLeaveTeam' and method 'btnLeaveTeam'");
    target.btnLeaveTeam = Utils.castView(view, R.id.btnLeaveTeam, "field 'btnLeaveTeam'", Button.class);
    leaveTeamView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before it re-enables on
    // the next posted frame. A fast double tap therefore reaches btnLeaveTeam once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Forwards the clicked view to the activity's own btnLeaveTeam method.
        target.btnLeaveTeam(clickedView);
      }
    });
    // divider is bound as a plain View, so no type cast is checked.
    target.divider = Utils.findRequiredView(source, R.id.viewDivider, "field 'divider'");
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvdetail, "field 'tvDetail'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    TeamDetailProfileActivity target = this.target;
    // Same once-only rule as in the other bindings: a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.viewPager = null;
    target.tabLayoutScoreCard = null;
    target.layoutcollapse = null;
    target.imgPlayer = null;
    target.imgBlurBackground = null;
    target.layoutNoInternet = null;
    target.layoutPlayerProfile = null;
    target.txt_error = null;
    target.tvPlayerName = null;
    target.txtChallange = null;
    target.btnInsights = null;
    target.btnPrimary = null;
    target.cardChallange = null;
    target.fabShare = null;
    target.toolbar = null;
    target.collapsing_toolbar = null;
    target.btnLeaveTeam = null;
    target.divider = null;
    target.tvDetail = null;
    target.appBarLayout = null;

    // The listener captured the activity. Removing it and dropping leaveTeamView ends the last
    // reference this binding holds to the activity and its views.
    leaveTeamView.setOnClickListener(null);
    leaveTeamView = null;
  }
}
