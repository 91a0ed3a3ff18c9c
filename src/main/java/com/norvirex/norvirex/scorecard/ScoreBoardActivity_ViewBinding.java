/*
 * Binds ScoreBoardActivity's fields to views in an inflated layout and wires one click handler,
 * then undoes both in unbind. The constructor looks up every id at once and attaches a debounced
 * listener to the chat view. It keeps that view in layChatView so unbind can still detach the
 * listener after the activity's own field is cleared.
 */
package com.norvirex.norvirex.scorecard;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.android.view.GifView;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

import nl.dionsegijn.konfetti.KonfettiView;

public class ScoreBoardActivity_ViewBinding implements Unbinder {
  private ScoreBoardActivity target;

  /**
   * Held only for unbind, which needs this view after target.layChat has been set to null.
   */
  private View layChatView;

  public ScoreBoardActivity_ViewBinding(final ScoreBoardActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pagerTeam, "field 'viewPager'", ViewPager.class);
    target.tabLayoutScoreCard = Utils.findRequiredViewAsType(source, R.id.tabLayoutScoreBoard, "field 'tabLayoutScoreCard'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Fetched as a plain View first, so the same object can be cast into the field and also given
    // the click listener; the description names both uses for the error text.
    view = Utils.findRequiredView(source, R.id.layChat, "field 'layChat' and method 'layChat'");
    target.layChat = Utils.castView(view, R.id.layChat, "field 'layChat'", RelativeLayout.class);
    layChatView = view;
    // The debouncing listener drops a click that arrives before the reset posted after the
    // previous click has run on the main thread, so a burst of taps calls layChat once; the
    // clicked view is passed through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.layChat(v);
      }
    });
    target.layBanner = Utils.findRequiredViewAsType(source, R.id.layBanner, "field 'layBanner'", FrameLayout.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txtCount, "field 'txtCount'", TextView.class);
    target.layAnimation = Utils.findRequiredViewAsType(source, R.id.layAnimation, "field 'layAnimation'", FrameLayout.class);
    target.viewKonfetti = Utils.findRequiredViewAsType(source, R.id.viewKonfetti, "field 'viewKonfetti'", KonfettiView.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'gifImageView'", GifView.class);
    target.animateImageView = Utils.findRequiredViewAsType(source, R.id.animateImageView, "field 'animateImageView'", ImageView.class);
    target.chatCircle = Utils.findRequiredViewAsType(source, R.id.chatCircle, "field 'chatCircle'", CircleImageView.class);
    target.bannerViewPager = Utils.findRequiredViewAsType(source, R.id.bannerPager, "field 'bannerViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ScoreBoardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayoutScoreCard = null;
    target.toolbar = null;
    target.layChat = null;
    target.layBanner = null;
    target.txtCount = null;
    target.layAnimation = null;
    target.viewKonfetti = null;
    target.gifImageView = null;
    target.animateImageView = null;
    target.chatCircle = null;
    target.bannerViewPager = null;

    // Removing the listener stops clicks from reaching the activity, which the anonymous listener
    // still references through the captured target.
    layChatView.setOnClickListener(null);
    layChatView = null;
  }
}
