/*
 * Binds the layout views of the handled-ball screen, with its extras buttons, run entry,
 * checkboxes, bat-again radio group and bye-type radio buttons, to fields on a
 * HandledBallActivity. No click handlers are wired here. The constructor fills the fields from a
 * view tree, and unbind() nulls them and may run only once.
 */
package com.norvirex.norvirex.scorecard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.Button;
import com.norvirex.android.view.CheckBox;
import com.norvirex.android.view.EditText;
import com.norvirex.jcc.R;

public class HandledBallActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. Setting it to null in unbind() marks this binder as used.
   */
  private HandledBallActivity target;

  /**
   * Each lookup is a required one, so the first missing or mistyped id throws and leaves later
   * fields unset. Button, CheckBox and EditText are the project's view classes, not the
   * platform's.
   */
  public HandledBallActivity_ViewBinding(HandledBallActivity target, View source) {
    this.target = target;

    // btnWide is read from R.id.btnWideBall, so the field name and the layout id differ.
    target.btnWide = Utils.findRequiredViewAsType(source, R.id.btnWideBall, "field 'btnWide'", Button.class);
    target.btnNoBall = Utils.findRequiredViewAsType(source, R.id.btnNoBall, "field 'btnNoBall'", Button.class);
    target.btnBye = Utils.findRequiredViewAsType(source, R.id.btnBye, "field 'btnBye'", Button.class);
    target.btnLegBye = Utils.findRequiredViewAsType(source, R.id.btnLegBye, "field 'btnLegBye'", Button.class);
    target.edtRun = Utils.findRequiredViewAsType(source, R.id.edtRun, "field 'edtRun'", EditText.class);
    target.cbIsBoundary = Utils.findRequiredViewAsType(source, R.id.cbIsBoundary, "field 'cbIsBoundary'", CheckBox.class);
    // cbCountBall comes from R.id.checkboxCountBall.
    target.cbCountBall = Utils.findRequiredViewAsType(source, R.id.checkboxCountBall, "field 'cbCountBall'", CheckBox.class);
    // The two batsman views are fetched as plain View with no cast, so any view type at these ids
    // is accepted.
    target.viewBatsman1 = Utils.findRequiredView(source, R.id.viewBatsman1, "field 'viewBatsman1'");
    target.viewBatsman2 = Utils.findRequiredView(source, R.id.viewBatsman2, "field 'viewBatsman2'");
    target.layBatAgain = Utils.findRequiredViewAsType(source, R.id.layBatAgain, "field 'layBatAgain'", RelativeLayout.class);
    target.layBottom = Utils.findRequiredViewAsType(source, R.id.layBottom, "field 'layBottom'", LinearLayout.class);
    target.rgBatAgain = Utils.findRequiredViewAsType(source, R.id.rgBatAgain, "field 'rgBatAgain'", RadioGroup.class);
    target.rbYes = Utils.findRequiredViewAsType(source, R.id.rbYes, "field 'rbYes'", RadioButton.class);
    target.rbNo = Utils.findRequiredViewAsType(source, R.id.rbNo, "field 'rbNo'", RadioButton.class);
    // btnOut is read from R.id.btn_out.
    target.btnOut = Utils.findRequiredViewAsType(source, R.id.btn_out, "field 'btnOut'", Button.class);
    // layBye is a RadioGroup, not a layout. cbBye, cbLegBye and cbFromBat are radio buttons
    // despite their cb prefix.
    target.layBye = Utils.findRequiredViewAsType(source, R.id.layBye, "field 'layBye'", RadioGroup.class);
    // The project RadioButton is fully qualified because android.widget.RadioButton, imported
    // above, is the type used for rbYes and rbNo.
    target.cbBye = Utils.findRequiredViewAsType(source, R.id.cbBye, "field 'cbBye'", com.norvirex.android.view.RadioButton.class);
    target.cbLegBye = Utils.findRequiredViewAsType(source, R.id.cbLegBye, "field 'cbLegBye'", com.norvirex.android.view.RadioButton.class);
    target.cbFromBat = Utils.findRequiredViewAsType(source, R.id.cbFromBat, "field 'cbFromBat'", com.norvirex.android.view.RadioButton.class);
    // The fully qualified com.norvirex.jcc.R is the same class as the imported R.
    target.scrollView = Utils.findRequiredViewAsType(source, com.norvirex.jcc.R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    HandledBallActivity target = this.target;
    // A second unbind() throws IllegalStateException because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty fields are nulled so the activity stops holding its views.
    target.btnWide = null;
    target.btnNoBall = null;
    target.btnBye = null;
    target.btnLegBye = null;
    target.edtRun = null;
    target.cbIsBoundary = null;
    target.cbCountBall = null;
    target.viewBatsman1 = null;
    target.viewBatsman2 = null;
    target.layBatAgain = null;
    target.layBottom = null;
    target.rgBatAgain = null;
    target.rbYes = null;
    target.rbNo = null;
    target.btnOut = null;
    target.layBye = null;
    target.cbBye = null;
    target.cbLegBye = null;
    target.cbFromBat = null;
    target.scrollView = null;
  }
}
