/*
 * Looks up every view RunOutActivity needs in an inflated layout, stores each one in the
 * activity's fields, and clears those fields again in unbind. All lookups run in the constructor,
 * so source must already contain every listed id. unbind releases the references and may run only
 * once per binding.
 */
package com.norvirex.norvirex.scorecard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.Button;
import com.norvirex.android.view.CheckBox;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.RadioButton;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class RunOutActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind treats a null value as a sign that the
   * bindings were already cleared.
   */
  private RunOutActivity target;

  public RunOutActivity_ViewBinding(RunOutActivity target, View source) {
    this.target = target;

    // Each required lookup finds the id under source and casts the view to the given class,
    // throwing if the id is absent or the view has another type; the quoted text only names the
    // field in that error. Button, EditText, CheckBox, RadioButton and TextView are the app's own
    // view classes, so the layout must use them or their subclasses.
    target.btnWide = Utils.findRequiredViewAsType(source, R.id.btnWideBall, "field 'btnWide'", Button.class);
    target.btnNoBall = Utils.findRequiredViewAsType(source, R.id.btnNoBall, "field 'btnNoBall'", Button.class);
    target.btnBye = Utils.findRequiredViewAsType(source, R.id.btnBye, "field 'btnBye'", Button.class);
    target.btnLegBye = Utils.findRequiredViewAsType(source, R.id.btnLegBye, "field 'btnLegBye'", Button.class);
    target.btnOut = Utils.findRequiredViewAsType(source, R.id.btn_out, "field 'btnOut'", Button.class);
    target.edtRun = Utils.findRequiredViewAsType(source, R.id.edtRun, "field 'edtRun'", EditText.class);
    target.cbIsBoundary = Utils.findRequiredViewAsType(source, R.id.cbIsBoundary, "field 'cbIsBoundary'", CheckBox.class);
    target.layBye = Utils.findRequiredViewAsType(source, R.id.layBye, "field 'layBye'", RadioGroup.class);
    target.cbBye = Utils.findRequiredViewAsType(source, R.id.cbBye, "field 'cbBye'", RadioButton.class);
    target.cbLegBye = Utils.findRequiredViewAsType(source, R.id.cbLegBye, "field 'cbLegBye'", RadioButton.class);
    target.cbFromBat = Utils.findRequiredViewAsType(source, R.id.cbFromBat, "field 'cbFromBat'", RadioButton.class);
    // These two are stored as plain View with no cast, so any view type in the layout satisfies
    // them.
    target.viewBatsman1 = Utils.findRequiredView(source, R.id.viewBatsman1, "field 'viewBatsman1'");
    target.viewBatsman2 = Utils.findRequiredView(source, R.id.viewBatsman2, "field 'viewBatsman2'");
    target.recyclePlayer = Utils.findRequiredViewAsType(source, R.id.recycle_player, "field 'recyclePlayer'", RecyclerView.class);
    target.recycle_player2 = Utils.findRequiredViewAsType(source, R.id.recycle_player2, "field 'recycle_player2'", RecyclerView.class);
    target.txtFielder1 = Utils.findRequiredViewAsType(source, R.id.txt_fielder1, "field 'txtFielder1'", TextView.class);
    target.txtFielder2 = Utils.findRequiredViewAsType(source, R.id.txt_fielder2, "field 'txtFielder2'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, com.norvirex.jcc.R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    RunOutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails at the check above instead of running
    // again.
    this.target = null;

    // Nulling every field drops the activity's references to the views; activity code that reads
    // these fields afterwards gets null.
    target.btnWide = null;
    target.btnNoBall = null;
    target.btnBye = null;
    target.btnLegBye = null;
    target.btnOut = null;
    target.edtRun = null;
    target.cbIsBoundary = null;
    target.layBye = null;
    target.cbBye = null;
    target.cbLegBye = null;
    target.cbFromBat = null;
    target.viewBatsman1 = null;
    target.viewBatsman2 = null;
    target.recyclePlayer = null;
    target.recycle_player2 = null;
    target.txtFielder1 = null;
    target.txtFielder2 = null;
    target.scrollView = null;
  }
}
