/*
 * Binds the 21 view fields of LeanBackActivity to the views in a given source view, then clears
 * them again on request. The constructor looks up each field by its R.id and checks its type
 * through Utils.findRequiredViewAsType. unbind() sets each of the same fields back to null. The
 * binding keeps the activity in its own target field between the two calls, so unbind() can run
 * only once for each constructed binding.
 */
package com.norvirex.norvirex.scorecard;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.GifView;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

import nl.dionsegijn.konfetti.KonfettiView;

public class LeanBackActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind(). A null value here means the bindings
   * were already cleared.
   */
  private LeanBackActivity target;

  /**
   * Every lookup is "required", so the source layout must contain every listed id with a view of
   * the stated type. The quoted field name is only there to describe a failed lookup.
   */
  public LeanBackActivity_ViewBinding(LeanBackActivity target, View source) {
    this.target = target;

    // The SwipeRefreshLayout, TextView, KonfettiView and GifView types are checked against the
    // views the layout inflates. A layout that uses a different widget class for one of these ids
    // fails at this point, when the binding is built, and not later when the field is used.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.txtTeamA = Utils.findRequiredViewAsType(source, R.id.txt_teamA, "field 'txtTeamA'", TextView.class);
    target.txtTeamB = Utils.findRequiredViewAsType(source, R.id.txt_teamB, "field 'txtTeamB'", TextView.class);
    target.txtTeamAScore = Utils.findRequiredViewAsType(source, R.id.txt_teamA_score, "field 'txtTeamAScore'", TextView.class);
    target.txtTeamBScore = Utils.findRequiredViewAsType(source, R.id.txt_teamB_score, "field 'txtTeamBScore'", TextView.class);
    target.txtNeedRun = Utils.findRequiredViewAsType(source, R.id.txt_need_run, "field 'txtNeedRun'", TextView.class);
    target.lnrBat = Utils.findRequiredViewAsType(source, R.id.lnr_bat, "field 'lnrBat'", LinearLayout.class);
    target.lnrBowl = Utils.findRequiredViewAsType(source, R.id.lnr_bowl, "field 'lnrBowl'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.txt_error = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txt_error'", TextView.class);
    target.txt_over = Utils.findRequiredViewAsType(source, R.id.txt_over, "field 'txt_over'", TextView.class);
    target.txtRecentOver = Utils.findRequiredViewAsType(source, R.id.txt_recent_over, "field 'txtRecentOver'", TextView.class);
    target.txtGround = Utils.findRequiredViewAsType(source, R.id.txt_ground, "field 'txtGround'", TextView.class);
    target.relError = Utils.findRequiredViewAsType(source, R.id.rel_error, "field 'relError'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recent_over, "field 'recyclerView'", RecyclerView.class);
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", AppCompatImageView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.switchTheme = Utils.findRequiredViewAsType(source, R.id.switch_theme, "field 'switchTheme'", SwitchCompat.class);
    target.layAnimation = Utils.findRequiredViewAsType(source, R.id.layAnimation, "field 'layAnimation'", FrameLayout.class);
    target.viewKonfetti = Utils.findRequiredViewAsType(source, R.id.viewKonfetti, "field 'viewKonfetti'", KonfettiView.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'gifImageView'", GifView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are released. A
    // second unbind() call then reaches the null check and throws, so views are never cleared
    // twice.
    LeanBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's references to its views once the screen is torn
    // down. Any code that touches these fields after unbind() will see null.
    target.mSwipeRefreshLayout = null;
    target.txtTeamA = null;
    target.txtTeamB = null;
    target.txtTeamAScore = null;
    target.txtTeamBScore = null;
    target.txtNeedRun = null;
    target.lnrBat = null;
    target.lnrBowl = null;
    target.progressBar = null;
    target.txt_error = null;
    target.txt_over = null;
    target.txtRecentOver = null;
    target.txtGround = null;
    target.relError = null;
    target.recyclerView = null;
    target.img_close = null;
    target.txt_title = null;
    target.switchTheme = null;
    target.layAnimation = null;
    target.viewKonfetti = null;
    target.gifImageView = null;
  }
}
