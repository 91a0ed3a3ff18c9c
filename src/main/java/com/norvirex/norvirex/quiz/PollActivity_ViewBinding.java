/*
 * Binds PollActivity's view fields and its two click handlers to the inflated layout, and clears
 * them again. The constructor looks up each id in source and stores the view on target, wiring
 * btnVote and btnShare to listeners that call the activity's methods of the same names. unbind
 * nulls every bound field and detaches those two listeners, and it may run only once per binding.
 */
package com.norvirex.norvirex.quiz;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class PollActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private PollActivity target;

  /**
   * The button views are kept here so unbind can remove their listeners after the target fields
   * are cleared.
   */
  private View viewBtnVote;

  private View viewBtnShare;

  public PollActivity_ViewBinding(final PollActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field in the message, when the id
    // is missing from the layout.
    target.viewEmpty = Utils.findRequiredView(source, R.id.layoutEmptyView, "field 'viewEmpty'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.ivQuestion = Utils.findRequiredViewAsType(source, R.id.ivQuestion, "field 'ivQuestion'", ImageView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
    target.tvVotes = Utils.findRequiredViewAsType(source, R.id.tvVotes, "field 'tvVotes'", TextView.class);
    target.tvLeftTIme = Utils.findRequiredViewAsType(source, R.id.tvLeftTIme, "field 'tvLeftTIme'", TextView.class);
    // One lookup serves both the btnVote field and its click handler; castView checks the view is
    // the expected Button type.
    view = Utils.findRequiredView(source, R.id.btnVote, "field 'btnVote' and method 'btnVote'");
    target.btnVote = Utils.castView(view, R.id.btnVote, "field 'btnVote'", Button.class);
    viewBtnVote = view;
    // The debouncing listener ignores further clicks until a posted reset runs, so a quick double
    // tap calls btnVote only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnVote(clickedView);
      }
    });
    // Same pattern as btnVote: one lookup for the field and its click handler.
    view = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'btnShare'");
    target.btnShare = Utils.castView(view, R.id.btnShare, "field 'btnShare'", Button.class);
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnShare(clickedView);
      }
    });
    target.layoutNoInternet = Utils.findRequiredViewAsType(source, R.id.layoutNoInternet, "field 'layoutNoInternet'", LinearLayout.class);
    target.radioQuestion = Utils.findRequiredViewAsType(source, R.id.radioQuestion, "field 'radioQuestion'", RadioGroup.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.layResult = Utils.findRequiredViewAsType(source, R.id.layResult, "field 'layResult'", LinearLayout.class);
    target.layAnswer = Utils.findRequiredViewAsType(source, R.id.layAnswer, "field 'layAnswer'", LinearLayout.class);
    target.layShare = Utils.findRequiredViewAsType(source, R.id.layShare, "field 'layShare'", LinearLayout.class);
    target.recycleAnswersResult = Utils.findRequiredViewAsType(source, R.id.recycleAnswersResult, "field 'recycleAnswersResult'", RecyclerView.class);
    target.recycleAnswers = Utils.findRequiredViewAsType(source, R.id.recycleAnswers, "field 'recycleAnswers'", RecyclerView.class);
    target.layMain = Utils.findRequiredViewAsType(source, R.id.layMain, "field 'layMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PollActivity target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewEmpty = null;
    target.tvTitle = null;
    target.tvDetail = null;
    target.ivImage = null;
    target.ivQuestion = null;
    target.tvQuestion = null;
    target.tvVotes = null;
    target.tvLeftTIme = null;
    target.btnVote = null;
    target.btnShare = null;
    target.layoutNoInternet = null;
    target.radioQuestion = null;
    target.progressBar = null;
    target.nestedScrollView = null;
    target.layResult = null;
    target.layAnswer = null;
    target.layShare = null;
    target.recycleAnswersResult = null;
    target.recycleAnswers = null;
    target.layMain = null;

    // Detaches the click listeners so the buttons no longer call into the activity.
    viewBtnVote.setOnClickListener(null);
    viewBtnVote = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
  }
}
