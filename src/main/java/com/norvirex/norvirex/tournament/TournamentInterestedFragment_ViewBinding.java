/*
 * Copies the three views the interest dialog needs from the inflated layout into the fragment's
 * fields and clears them on unbind; each lookup throws if the id is missing or the view has
 * another type.
 */
package com.norvirex.norvirex.tournament;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.Button;
import com.norvirex.android.view.EditText;
import com.norvirex.jcc.R;

public class TournamentInterestedFragment_ViewBinding implements Unbinder {
  private TournamentInterestedFragment target;

  public TournamentInterestedFragment_ViewBinding(TournamentInterestedFragment target,
      View source) {
    this.target = target;

    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btnOk, "field 'btnOk'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.edtTournamentInterest = Utils.findRequiredViewAsType(source, R.id.edtTournamentInterest, "field 'edtTournamentInterest'", EditText.class);
  }

  @Override
  public void unbind() {
    TournamentInterestedFragment target = this.target;
    // A second unbind is rejected, so each binding clears its fields only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOk = null;
    target.btnCancel = null;
    target.edtTournamentInterest = null;
  }
}
