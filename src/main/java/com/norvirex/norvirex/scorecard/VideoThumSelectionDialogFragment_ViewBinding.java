/*
 * Connects the dialog's OK, Cancel and thumbnail grid fields to the views with those ids in
 * source, throwing if a view is missing or has another type. unbind nulls the fields and may run
 * only once; a second call throws IllegalStateException.
 */
package com.norvirex.norvirex.scorecard;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class VideoThumSelectionDialogFragment_ViewBinding implements Unbinder {
  private VideoThumSelectionDialogFragment target;

  public VideoThumSelectionDialogFragment_ViewBinding(VideoThumSelectionDialogFragment target,
      View source) {
    this.target = target;

    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btnOk, "field 'btnOk'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", TextView.class);
    target.recycleThum = Utils.findRequiredViewAsType(source, R.id.recycleThum, "field 'recycleThum'", RecyclerView.class);
  }

  /**
   * Clears target before the fields, so a second call hits the guard.
   */
  @Override
  public void unbind() {
    VideoThumSelectionDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOk = null;
    target.btnCancel = null;
    target.recycleThum = null;
  }
}
