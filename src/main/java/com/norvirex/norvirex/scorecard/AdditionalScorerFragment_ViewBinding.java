/*
 * Attaches and releases the Done button of AdditionalScorerFragment: the constructor looks the
 * button up in the inflated view and stores it on the fragment, and unbind clears it.
 */
package com.norvirex.norvirex.scorecard;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.jcc.R;

public class AdditionalScorerFragment_ViewBinding implements Unbinder {
  private AdditionalScorerFragment target;

  public AdditionalScorerFragment_ViewBinding(AdditionalScorerFragment target, View source) {
    this.target = target;

    target.btnAdditionalScorerDone = Utils.findRequiredViewAsType(source, R.id.btnAdditionalScorerDone, "field 'btnAdditionalScorerDone'", Button.class);
  }

  @Override
  public void unbind() {
    AdditionalScorerFragment target = this.target;
    // A second unbind call fails here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAdditionalScorerDone = null;
  }
}
