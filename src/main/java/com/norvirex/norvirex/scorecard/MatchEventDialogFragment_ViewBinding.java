/*
 * Assigns the event dialog's buttons, radio group, radio buttons and description box from an
 * inflated view to the fragment's fields, and nulls them again on unbind. ButterKnife.bind in the
 * fragment reaches this constructor after the dialog layout is inflated, so every id here must
 * exist in that layout.
 */
package com.norvirex.norvirex.scorecard;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.Button;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.RadioButton;
import com.norvirex.jcc.R;

public class MatchEventDialogFragment_ViewBinding implements Unbinder {
  private MatchEventDialogFragment target;

  public MatchEventDialogFragment_ViewBinding(MatchEventDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class. The error
    // message names the field.
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btnOk, "field 'btnOk'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.rbLunch = Utils.findRequiredViewAsType(source, R.id.rbLunch, "field 'rbLunch'", RadioButton.class);
    target.rbTimeOut = Utils.findRequiredViewAsType(source, R.id.rbTimeOut, "field 'rbTimeOut'", RadioButton.class);
    target.rbRain = Utils.findRequiredViewAsType(source, R.id.rbRain, "field 'rbRain'", RadioButton.class);
    target.rbTea = Utils.findRequiredViewAsType(source, R.id.rbTea, "field 'rbTea'", RadioButton.class);
    target.rbDrink = Utils.findRequiredViewAsType(source, R.id.rbDrink, "field 'rbDrink'", RadioButton.class);
    target.rbStumps = Utils.findRequiredViewAsType(source, R.id.rbStumps, "field 'rbStumps'", RadioButton.class);
    target.rbOther = Utils.findRequiredViewAsType(source, R.id.rbOther, "field 'rbOther'", RadioButton.class);
    target.edtDesc = Utils.findRequiredViewAsType(source, R.id.edtDesc, "field 'edtDesc'", EditText.class);
  }

  @Override
  public void unbind() {
    MatchEventDialogFragment target = this.target;
    // A second unbind() throws here because the first call already cleared the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOk = null;
    target.btnCancel = null;
    target.radioGroup = null;
    target.rbLunch = null;
    target.rbTimeOut = null;
    target.rbRain = null;
    target.rbTea = null;
    target.rbDrink = null;
    target.rbStumps = null;
    target.rbOther = null;
    target.edtDesc = null;
  }
}
