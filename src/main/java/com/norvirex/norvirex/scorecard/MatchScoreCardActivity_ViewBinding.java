/*
 * Binds the score-entry screen's views to the fields of a MatchScoreCardActivity and later
 * releases them, following Butter Knife's Unbinder contract. The constructor looks up each view by
 * resource id inside the given source view and assigns it straight onto the activity's fields, so
 * the activity can use them only after this object has been built. unbind reverses the constructor
 * field for field and works only once, since a second call finds the target already cleared and
 * throws.
 */
package com.norvirex.norvirex.scorecard;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

/**
 * Each field assigned in the constructor has a matching null assignment in unbind; a field added
 * to one list must be added to the other, or the activity keeps holding that view after unbinding.
 */
public class MatchScoreCardActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private MatchScoreCardActivity target;

  /**
   * source is the root searched for every id, and all lookups are required, so a layout lacking
   * any of these ids, or holding a view of another class under one, fails here with an exception
   * that quotes the field description.
   */
  public MatchScoreCardActivity_ViewBinding(MatchScoreCardActivity target, View source) {
    this.target = target;

    // The quoted string only feeds that error message; the class argument decides the cast, so it
    // must match both the field's declared type and the view in the layout.
    target.layPlayerA = Utils.findRequiredViewAsType(source, R.id.layPlayerA, "field 'layPlayerA'", RelativeLayout.class);
    target.layPlayerB = Utils.findRequiredViewAsType(source, R.id.layPlayerB, "field 'layPlayerB'", RelativeLayout.class);
    target.btnUndo = Utils.findRequiredViewAsType(source, R.id.btnUndo, "field 'btnUndo'", TextView.class);
    target.btnZero = Utils.findRequiredViewAsType(source, R.id.btnZero, "field 'btnZero'", TextView.class);
    target.btnOne = Utils.findRequiredViewAsType(source, R.id.btnOne, "field 'btnOne'", TextView.class);
    target.btnTwo = Utils.findRequiredViewAsType(source, R.id.btnTwo, "field 'btnTwo'", TextView.class);
    target.btnThree = Utils.findRequiredViewAsType(source, R.id.btnThree, "field 'btnThree'", TextView.class);
    target.layFour = Utils.findRequiredViewAsType(source, R.id.layFour, "field 'layFour'", LinearLayout.class);
    target.btnFour = Utils.findRequiredViewAsType(source, R.id.btnFour, "field 'btnFour'", TextView.class);
    target.laySix = Utils.findRequiredViewAsType(source, R.id.laySix, "field 'laySix'", LinearLayout.class);
    target.btnSix = Utils.findRequiredViewAsType(source, R.id.btnSix, "field 'btnSix'", TextView.class);
    target.btnFiveOrSeven = Utils.findRequiredViewAsType(source, R.id.btnFiveOrSeven, "field 'btnFiveOrSeven'", TextView.class);
    target.btnOut = Utils.findRequiredViewAsType(source, R.id.btnOut, "field 'btnOut'", TextView.class);
    target.btnWide = Utils.findRequiredViewAsType(source, R.id.btnWide, "field 'btnWide'", TextView.class);
    target.btnNoBall = Utils.findRequiredViewAsType(source, R.id.btnNoBall, "field 'btnNoBall'", TextView.class);
    target.btnBYE = Utils.findRequiredViewAsType(source, R.id.btnBYE, "field 'btnBYE'", TextView.class);
    target.btnLB = Utils.findRequiredViewAsType(source, R.id.btnLB, "field 'btnLB'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.btnHighlightStriker = Utils.findRequiredViewAsType(source, R.id.btnHighlightStriker, "field 'btnHighlightStriker'", CircleImageView.class);
    target.btnHighlightNonStriker = Utils.findRequiredViewAsType(source, R.id.btnHighlightNonStriker, "field 'btnHighlightNonStriker'", CircleImageView.class);
    target.tvRunStatics = Utils.findRequiredViewAsType(source, R.id.tvRunStatics, "field 'tvRunStatics'", TextView.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tvTarget, "field 'tvTarget'", TextView.class);
    target.tvOverStatics = Utils.findRequiredViewAsType(source, R.id.tvOverStatics, "field 'tvOverStatics'", TextView.class);
    target.progressBarSync = Utils.findRequiredViewAsType(source, R.id.progressBarSync, "field 'progressBarSync'", ProgressBar.class);
    // Here the resource id and the field name differ: the drawer and navigation view are found
    // under their match-settings ids but stored in drawer and navigationView, so a rename on
    // either side must be carried into this line.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout_match_settings, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view_match_setting, "field 'navigationView'", NavigationView.class);
    target.tvTrivia = Utils.findRequiredViewAsType(source, R.id.tvTrivia, "field 'tvTrivia'", TextView.class);
    target.tvStrikerName = Utils.findRequiredViewAsType(source, R.id.tvStrikerName, "field 'tvStrikerName'", TextView.class);
    target.tvNonStrikerName = Utils.findRequiredViewAsType(source, R.id.tvNonStrikerName, "field 'tvNonStrikerName'", TextView.class);
    target.tvStrikerRunAndBall = Utils.findRequiredViewAsType(source, R.id.tvStrikerRunAndBall, "field 'tvStrikerRunAndBall'", TextView.class);
    target.tvNonStrikerRunAndBall = Utils.findRequiredViewAsType(source, R.id.tvNonStrikerRunAndBall, "field 'tvNonStrikerRunAndBall'", TextView.class);
    target.tvBowlerName = Utils.findRequiredViewAsType(source, R.id.tvBowlerName, "field 'tvBowlerName'", TextView.class);
    target.tvBowlerStat = Utils.findRequiredViewAsType(source, R.id.tvBowlerStat, "field 'tvBowlerStat'", TextView.class);
    target.lvItems = Utils.findRequiredViewAsType(source, R.id.lvItems, "field 'lvItems'", RecyclerView.class);
    target.ivLowBattery = Utils.findRequiredViewAsType(source, R.id.ivLowBattery, "field 'ivLowBattery'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local so the field can be cleared before the views are nulled
    // through the local.
    MatchScoreCardActivity target = this.target;
    // After the first call the field is null, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the view hierarchy be collected even while the activity
    // object itself lives on.
    target.layPlayerA = null;
    target.layPlayerB = null;
    target.btnUndo = null;
    target.btnZero = null;
    target.btnOne = null;
    target.btnTwo = null;
    target.btnThree = null;
    target.layFour = null;
    target.btnFour = null;
    target.laySix = null;
    target.btnSix = null;
    target.btnFiveOrSeven = null;
    target.btnOut = null;
    target.btnWide = null;
    target.btnNoBall = null;
    target.btnBYE = null;
    target.btnLB = null;
    target.tvTitle = null;
    target.btnHighlightStriker = null;
    target.btnHighlightNonStriker = null;
    target.tvRunStatics = null;
    target.tvTarget = null;
    target.tvOverStatics = null;
    target.progressBarSync = null;
    target.drawer = null;
    target.navigationView = null;
    target.tvTrivia = null;
    target.tvStrikerName = null;
    target.tvNonStrikerName = null;
    target.tvStrikerRunAndBall = null;
    target.tvNonStrikerRunAndBall = null;
    target.tvBowlerName = null;
    target.tvBowlerStat = null;
    target.lvItems = null;
    target.ivLowBattery = null;
  }
}
