/*
 * Binds DeclareInningFragment's six view fields to the given layout by resource id and clears them
 * again on unbind. No click listeners are attached here, because the fragment wires its buttons
 * itself in onCreateView.
 */
package com.norvirex.norvirex.scorecard;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class DeclareInningFragment_ViewBinding implements Unbinder {
  private DeclareInningFragment target;

  public DeclareInningFragment_ViewBinding(DeclareInningFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another class, so the layout must
    // contain all six ids.
    target.rbEndInning = Utils.findRequiredViewAsType(source, R.id.rbEndInning, "field 'rbEndInning'", RadioButton.class);
    target.rbDeclareInning = Utils.findRequiredViewAsType(source, R.id.rbDeclareInning, "field 'rbDeclareInning'", RadioButton.class);
    target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btnNegative, "field 'btnNegative'", Button.class);
    target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btnPositive, "field 'btnPositive'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    DeclareInningFragment target = this.target;
    // unbind works once. A second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbEndInning = null;
    target.rbDeclareInning = null;
    target.btnNegative = null;
    target.btnPositive = null;
    target.tvTitle = null;
    target.tvMsg = null;
  }
}
