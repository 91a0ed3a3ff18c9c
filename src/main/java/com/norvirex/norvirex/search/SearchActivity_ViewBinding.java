/*
 * Finds the search screen's views inside a source view, stores them in the SearchActivity's
 * fields, and clears those fields again on unbind. Every lookup is required, so a missing id or a
 * view of another type makes construction fail, and the message names the field. unbind works
 * once; a second call throws because the target is already null.
 */
package com.norvirex.norvirex.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.Button;
import com.norvirex.android.view.EditText;
import com.norvirex.jcc.R;

/** The view binding of SearchActivity (the one Butterknife generates for its @BindView fields). */
public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which is how a repeated unbind is detected.
   */
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The content view must already be set, because the lookups search the whole window's decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;
    target.tvAddNewNoData = Utils.findRequiredViewAsType(source, R.id.tvAddNew, "field 'tvAddNewNoData'", TextView.class);
    target.tvAddNew = Utils.findRequiredViewAsType(source, R.id.txt_empty, "field 'tvAddNew'", TextView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'tvNodata'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_search, "field 'recyclerView'", RecyclerView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_tool_search, "field 'edtSearch'", EditText.class);
    target.ivCross = Utils.findRequiredViewAsType(source, R.id.img_tool_cross, "field 'ivCross'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.layTabBar = Utils.findRequiredViewAsType(source, R.id.layTabBar, "field 'layTabBar'", LinearLayout.class);
    target.dialogProgressBar = Utils.findRequiredViewAsType(source, R.id.dialogProgressBar, "field 'dialogProgressBar'", ProgressBar.class);
    target.layNoData = Utils.findRequiredViewAsType(source, R.id.layNoData, "field 'layNoData'", RelativeLayout.class);
    // cardView is looked up without a type, so it stays a plain View.
    target.cardView = Utils.findRequiredView(source, R.id.card, "field 'cardView'");
    target.ivback = Utils.findRequiredViewAsType(source, R.id.img_tool_back, "field 'ivback'", ImageView.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btnDone, "field 'btnDone'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference to the activity first. The fields below are then nulled, so
    // they no longer reference views of the unbound layout.
    this.target = null;

    target.tvAddNewNoData = null;
    target.tvAddNew = null;
    target.tvNodata = null;
    target.recyclerView = null;
    target.edtSearch = null;
    target.ivCross = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.layTabBar = null;
    target.dialogProgressBar = null;
    target.layNoData = null;
    target.cardView = null;
    target.ivback = null;
    target.btnDone = null;
  }
}
