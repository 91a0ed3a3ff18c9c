/*
 * Looks up sixteen views of a PlayerInsighsActivity by id, assigns them to the activity's fields,
 * and on unbind clears them again. The constructor and unbind must handle the same field set, and
 * unbind can run only once per binding.
 */
package com.norvirex.norvirex.insights;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.SquaredImageView;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class PlayerInsighsActivity_ViewBinding implements Unbinder {
    private PlayerInsighsActivity target;

    /**
     * Each findRequiredViewAsType call throws if source lacks the id or the view is not of the
     * given class, so the layout must contain all sixteen ids with matching types.
     */
    public PlayerInsighsActivity_ViewBinding(PlayerInsighsActivity target, View source) {
        this.target = target;

        // Views are resolved in this order, so the first missing id stops binding and leaves later
        // fields unset.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
        target.layoutNoInternet = Utils.findRequiredViewAsType(source, R.id.layoutNoInternet, "field 'layoutNoInternet'", LinearLayout.class);
        target.imgPlayer = Utils.findRequiredViewAsType(source, R.id.imgPlayer, "field 'imgPlayer'", SquaredImageView.class);
        target.txtDOB = Utils.findRequiredViewAsType(source, R.id.txtDOB, "field 'txtDOB'", TextView.class);
        target.txtBattingStyle = Utils.findRequiredViewAsType(source, R.id.txtBattingStyle, "field 'txtBattingStyle'", TextView.class);
        target.txtBattingOrder = Utils.findRequiredViewAsType(source, R.id.txtBattingOrder, "field 'txtBattingOrder'", TextView.class);
        target.txtPlayerStyleText = Utils.findRequiredViewAsType(source, R.id.txtPlayerStyleText, "field 'txtPlayerStyleText'", TextView.class);
        target.txtBattingOrderText = Utils.findRequiredViewAsType(source, R.id.txtBattingOrderText, "field 'txtBattingOrderText'", TextView.class);
        // Several fields differ from their ids: tabLayoutScoreCard comes from tabLayoutPlayer,
        // viewPager from pagerPlayer, appBarLayout from app_bar_layout and coordinator from
        // mainContent; renaming either side needs the lookup here changed too.
        target.tabLayoutScoreCard = Utils.findRequiredViewAsType(source, R.id.tabLayoutPlayer, "field 'tabLayoutScoreCard'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pagerPlayer, "field 'viewPager'", ViewPager.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.coordinator = Utils.findRequiredViewAsType(source, R.id.mainContent, "field 'coordinator'", CoordinatorLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", Button.class);
        target.lnrSampleNote = Utils.findRequiredViewAsType(source, R.id.lnrSampleNote, "field 'lnrSampleNote'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local and nulling the field first makes a repeated unbind throw
        // IllegalStateException instead of clearing fields twice.
        PlayerInsighsActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to the views, so each field
        // assigned in the constructor needs a matching line here.
        target.toolbar = null;
        target.collapsing_toolbar = null;
        target.layoutNoInternet = null;
        target.imgPlayer = null;
        target.txtDOB = null;
        target.txtBattingStyle = null;
        target.txtBattingOrder = null;
        target.txtPlayerStyleText = null;
        target.txtBattingOrderText = null;
        target.tabLayoutScoreCard = null;
        target.viewPager = null;
        target.appBarLayout = null;
        target.coordinator = null;
        target.tvTitle = null;
        target.btnRetry = null;
        target.lnrSampleNote = null;
    }
}
