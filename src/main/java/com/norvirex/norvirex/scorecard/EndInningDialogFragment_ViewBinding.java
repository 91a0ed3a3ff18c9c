/*
 * Binds EndInningDialogFragment's fields to its layout by resource id and sends taps on the four
 * option cards to the fragment's viewAllOut, viewEndDec, viewPenalty and viewOther methods. unbind
 * nulls every field and removes the four listeners, and it can run only once.
 */
package com.norvirex.norvirex.scorecard;

import android.view.View;
import android.widget.HorizontalScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.android.view.Button;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class EndInningDialogFragment_ViewBinding implements Unbinder {
  private EndInningDialogFragment target;

  /**
   * Each card is kept here as well, so unbind can remove its listener after the fragment's field
   * is already null.
   */
  private View allOutView;

  private View endDecView;

  private View penaltyView;

  private View otherView;

  public EndInningDialogFragment_ViewBinding(final EndInningDialogFragment target, View source) {
    this.target = target;

    View view;
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btnOk, "field 'btnOk'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvInfoMsg = Utils.findRequiredViewAsType(source, R.id.tvInfoMsg, "field 'tvInfoMsg'", TextView.class);
    // Plain findRequiredView returns the card as a View, and the fragment casts it to CardView
    // when it highlights it.
    view = Utils.findRequiredView(source, R.id.viewAllOut, "field 'viewAllOut' and method 'viewAllOut'");
    target.viewAllOut = view;
    allOutView = view;
    // The debouncing listener drops clicks that follow the first before the main thread's next
    // message, so a quick double tap runs viewAllOut once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewAllOut(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewEndDec, "field 'viewEndDec' and method 'viewEndDec'");
    target.viewEndDec = view;
    endDecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewEndDec(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewPenalty, "field 'viewPenalty' and method 'viewPenalty'");
    target.viewPenalty = view;
    penaltyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewPenalty(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewOther, "field 'viewOther' and method 'viewOther'");
    target.viewOther = view;
    otherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewOther(clicked);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.edtReason = Utils.findRequiredViewAsType(source, R.id.edtReason, "field 'edtReason'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    EndInningDialogFragment target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOk = null;
    target.btnCancel = null;
    target.tvTitle = null;
    target.tvInfoMsg = null;
    target.viewAllOut = null;
    target.viewEndDec = null;
    target.viewPenalty = null;
    target.viewOther = null;
    target.tvHint = null;
    target.edtReason = null;
    target.scrollView = null;

    // Detaching the listeners ends the anonymous classes' hold on the fragment through these
    // views.
    allOutView.setOnClickListener(null);
    allOutView = null;
    endDecView.setOnClickListener(null);
    endDecView = null;
    penaltyView.setOnClickListener(null);
    penaltyView = null;
    otherView.setOnClickListener(null);
    otherView = null;
  }
}
