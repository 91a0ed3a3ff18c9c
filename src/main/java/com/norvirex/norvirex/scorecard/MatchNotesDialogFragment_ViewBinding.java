/*
 * Connects the fragment's annotated fields to views in the inflated dialog layout and sends taps
 * on the four option cards to the fragment's matching handler methods. The constructor, which
 * ButterKnife.bind calls, looks up each view by ID, failing with a message that names the field if
 * a view is absent or of the wrong type. It also keeps its own references to the four cards.
 * unbind clears every bound field on the fragment, then detaches the card listeners through those
 * kept references, and may run only once.
 */
package com.norvirex.norvirex.scorecard;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.android.view.Button;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class MatchNotesDialogFragment_ViewBinding implements Unbinder {
  private MatchNotesDialogFragment target;

  /**
   * Held apart from the fragment's fields because unbind nulls those fields before it removes the
   * click listeners.
   */
  private View newBallView;
  private View oldBallView;
  private View lastHourView;
  private View otherView;

  public MatchNotesDialogFragment_ViewBinding(final MatchNotesDialogFragment target, View source) {
    this.target = target;

    View view;
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btnOk, "field 'btnOk'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.radioGroupOldBall = Utils.findRequiredViewAsType(source, R.id.radioGroupOldBall, "field 'radioGroupOldBall'", RadioGroup.class);
    target.rbNewBallChange = Utils.findRequiredViewAsType(source, R.id.rbNewBallChange, "field 'rbNewBallChange'", RadioButton.class);
    target.rbOldBallChange = Utils.findRequiredViewAsType(source, R.id.rbOldBallChange, "field 'rbOldBallChange'", RadioButton.class);
    target.rbLastHour = Utils.findRequiredViewAsType(source, R.id.rbLastHour, "field 'rbLastHour'", RadioButton.class);
    target.rbOther = Utils.findRequiredViewAsType(source, R.id.rbOther, "field 'rbOther'", RadioButton.class);
    target.rbLostBall = Utils.findRequiredViewAsType(source, R.id.rbLostBall, "field 'rbLostBall'", RadioButton.class);
    target.rbDShaped = Utils.findRequiredViewAsType(source, R.id.rbDShaped, "field 'rbDShaped'", RadioButton.class);
    target.rbDamagedCondition = Utils.findRequiredViewAsType(source, R.id.rbDamagedCondition, "field 'rbDamagedCondition'", RadioButton.class);
    target.rbWetCondition = Utils.findRequiredViewAsType(source, R.id.rbWetCondition, "field 'rbWetCondition'", RadioButton.class);
    target.tvMatchDialogTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvMatchDialogTitle'", TextView.class);
    target.edtMatchNote = Utils.findRequiredViewAsType(source, R.id.edtMatchNote, "field 'edtMatchNote'", EditText.class);
    // The cards are looked up as plain Views because the fragment holds them as View. The
    // description names both the field and the click method so a failed lookup reports both.
    view = Utils.findRequiredView(source, R.id.viewNewBall, "field 'viewNewBall' and method 'viewNewBall'");
    target.viewNewBall = view;
    newBallView = view;
    // ButterKnife's debouncing listener drops a repeat tap that arrives before the previous one
    // has been handled, so a double tap runs viewNewBall once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewNewBall(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewOldBall, "field 'viewOldBall' and method 'viewOldBall'");
    target.viewOldBall = view;
    oldBallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOldBall(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewLatHour, "field 'viewLatHour' and method 'viewLatHour'");
    target.viewLatHour = view;
    lastHourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewLatHour(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewOther, "field 'viewOther' and method 'viewOther'");
    target.viewOther = view;
    otherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOther(p0);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, com.norvirex.jcc.R.id.scrollView, "field 'scrollView'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    MatchNotesDialogFragment target = this.target;
    // target is nulled first, so a second unbind call finds null here and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOk = null;
    target.btnCancel = null;
    target.radioGroupOldBall = null;
    target.rbNewBallChange = null;
    target.rbOldBallChange = null;
    target.rbLastHour = null;
    target.rbOther = null;
    target.rbLostBall = null;
    target.rbDShaped = null;
    target.rbDamagedCondition = null;
    target.rbWetCondition = null;
    target.tvMatchDialogTitle = null;
    target.edtMatchNote = null;
    target.viewNewBall = null;
    target.viewOldBall = null;
    target.viewLatHour = null;
    target.viewOther = null;
    target.tvHint = null;
    target.scrollView = null;

    // The fragment's card fields are already null at this point, so the listeners are removed
    // through the references kept by this class.
    newBallView.setOnClickListener(null);
    newBallView = null;
    oldBallView.setOnClickListener(null);
    oldBallView = null;
    lastHourView.setOnClickListener(null);
    lastHourView = null;
    otherView.setOnClickListener(null);
    otherView = null;
  }
}
