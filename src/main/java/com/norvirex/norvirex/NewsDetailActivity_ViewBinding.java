/*
 * Connects each annotated view field of NewsDetailActivity to its view in a given hierarchy, and
 * clears those fields again on unbind. The constructor looks up each id with ButterKnife's Utils
 * helpers, which fail with an exception naming the field when a view is missing or has the wrong
 * type. unbind may run only once, because it clears the stored target before nulling the fields.
 */
package com.norvirex.norvirex;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.relex.circleindicator.CircleIndicator;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind, and null afterwards.
     */
    private NewsDetailActivity target;

    /**
     * Every lookup is required, so a layout without any one of these ids fails here rather than
     * later inside the activity.
     */
    public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
        this.target = target;

        target.fabShare = Utils.findRequiredViewAsType(source, R.id.fabShare, "field 'fabShare'", FloatingActionButton.class);
        target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tvNewsTitle, "field 'tvNewsTitle'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        // The tvNewsDetail id is bound as a WebView, matching the annotation on the webView field.
        target.webView = Utils.findRequiredViewAsType(source, R.id.tvNewsDetail, "field 'webView'", WebView.class);
        // Button here is the custom view class imported above, not the platform widget.
        target.btnArticle = Utils.findRequiredViewAsType(source, R.id.btnArticle, "field 'btnArticle'", Button.class);
        target.btnScore = Utils.findRequiredViewAsType(source, R.id.btnScore, "field 'btnScore'", Button.class);
        target.img_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'img_left'", ImageView.class);
        target.img_right = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'img_right'", ImageView.class);
        target.ivDefault = Utils.findRequiredViewAsType(source, R.id.ivDefault, "field 'ivDefault'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
        // viewEmpty and vHide are typed as plain View, so the untyped lookup is used with no cast.
        target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
        // btnRetry is the platform Button, unlike btnArticle and btnScore.
        target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", android.widget.Button.class);
        target.vHide = Utils.findRequiredView(source, R.id.layoutNoInternet, "field 'vHide'");
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.layCoordinate, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.layNewsDetails = Utils.findRequiredViewAsType(source, R.id.layNewsDetails, "field 'layNewsDetails'", LinearLayout.class);
        target.pagerImages = Utils.findRequiredViewAsType(source, R.id.pagerImages, "field 'pagerImages'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    }

    @Override
    public void unbind() {
        NewsDetailActivity target = this.target;
        // A second call finds target already null and throws, so unbind is not repeatable.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fabShare = null;
        target.tvNewsTitle = null;
        target.tvDate = null;
        target.webView = null;
        target.btnArticle = null;
        target.btnScore = null;
        target.img_left = null;
        target.img_right = null;
        target.ivDefault = null;
        target.toolbar = null;
        target.collapsing_toolbar = null;
        target.viewEmpty = null;
        target.tvTitle = null;
        target.tvDetail = null;
        target.ivImage = null;
        target.btnRetry = null;
        target.vHide = null;
        target.coordinatorLayout = null;
        target.progressBar = null;
        target.appBarLayout = null;
        target.layNewsDetails = null;
        target.pagerImages = null;
        target.indicator = null;
    }
}
