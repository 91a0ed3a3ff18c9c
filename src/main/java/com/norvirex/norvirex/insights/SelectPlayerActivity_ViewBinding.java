/*
 * Binds the activity's fields to their layout views and wires the Done and clear-search clicks.
 * The constructor looks up each view by id and fails, naming the field, if one is missing or of
 * the wrong type. unbind reverses this by nulling the fields and detaching both click listeners,
 * and a second call throws.
 */
package com.norvirex.norvirex.insights;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.android.view.EditText;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class SelectPlayerActivity_ViewBinding implements Unbinder {
  private SelectPlayerActivity target;

  /**
   * These two views are kept only so that unbind can remove their click listeners.
   */
  private View btnDoneView;
  private View ivCrossView;

  public SelectPlayerActivity_ViewBinding(final SelectPlayerActivity target, View source) {
    this.target = target;

    View view;
    target.layoutTeamData = Utils.findRequiredViewAsType(source, R.id.layoutTeamData, "field 'layoutTeamData'", RelativeLayout.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    // The description string names the field and method and is used in the failure message if the
    // view is absent.
    view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'playerSelected'");
    target.btnDone = Utils.castView(view, R.id.btnDone, "field 'btnDone'", Button.class);
    btnDoneView = view;
    // The debouncing listener drops repeated taps that arrive before the first has been handled,
    // so a double tap does not run playerSelected twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playerSelected();
      }
    });
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvTeams, "field 'mRecyclerView'", RecyclerView.class);
    target.ivback = Utils.findRequiredViewAsType(source, R.id.img_tool_back, "field 'ivback'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_tool_cross, "field 'ivCross' and method 'clearText'");
    target.ivCross = Utils.castView(view, R.id.img_tool_cross, "field 'ivCross'", ImageView.class);
    ivCrossView = view;
    // Routes taps on the clear icon to clearText through the same debouncing wrapper.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearText();
      }
    });
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_tool_search, "field 'edtSearch'", EditText.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card, "field 'cardView'", CardView.class);
    target.laySearch = Utils.findRequiredView(source, R.id.laySearch, "field 'laySearch'");
    target.lnrDivider = Utils.findRequiredView(source, R.id.lnrDivider, "field 'lnrDivider'");
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    target.tvSelectTeamNote = Utils.findRequiredViewAsType(source, R.id.tvSelectTeamNote, "field 'tvSelectTeamNote'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SelectPlayerActivity target = this.target;
    // target is nulled on the first call, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even a half-finished unbind counts as done.
    this.target = null;

    target.layoutTeamData = null;
    target.viewEmpty = null;
    target.tvTitle = null;
    target.tvDetail = null;
    target.ivImage = null;
    target.btnDone = null;
    target.swipeLayout = null;
    target.mRecyclerView = null;
    target.ivback = null;
    target.ivCross = null;
    target.edtSearch = null;
    target.cardView = null;
    target.laySearch = null;
    target.lnrDivider = null;
    target.tvNote = null;
    target.tvSelectTeamNote = null;
    target.progressBar = null;

    // Detaching the listeners stops a tap after unbinding from reaching an activity whose fields
    // are now null.
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
    ivCrossView.setOnClickListener(null);
    ivCrossView = null;
  }
}
