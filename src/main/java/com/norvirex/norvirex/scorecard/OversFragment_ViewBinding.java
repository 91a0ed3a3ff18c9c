/*
 * Binds OversFragment's progressBar and txt_error to views in the root view and nulls them on
 * unbind. recyclerView is not handled here because the fragment finds it itself.
 */
package com.norvirex.norvirex.scorecard;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class OversFragment_ViewBinding implements Unbinder {
  private OversFragment target;

  public OversFragment_ViewBinding(OversFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.txt_error = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txt_error'", TextView.class);
  }

  @Override
  public void unbind() {
    // Nulling the stored target first makes a second unbind fail on the null check.
    OversFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.txt_error = null;
  }
}
