/*
 * Finds each view of the inflated dialog layout by id and assigns it to the matching field of
 * PlayerSkillFragment, then clears those fields again on unbind.
 */
package com.norvirex.norvirex.matches;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.Button;
import com.norvirex.android.view.CheckedTextView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class PlayerSkillFragment_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the fields; it is null once unbind has run.
   */
  private PlayerSkillFragment target;

  /**
   * Every lookup is required, so a missing id or a view of another type in the layout fails while
   * the dialog is being built.
   */
  public PlayerSkillFragment_ViewBinding(PlayerSkillFragment target, View source) {
    this.target = target;

    target.tvVerify = Utils.findRequiredViewAsType(source, R.id.tvVerify, "field 'tvVerify'", TextView.class);
    target.tvViewProfile = Utils.findRequiredViewAsType(source, R.id.tvViewProfile, "field 'tvViewProfile'", TextView.class);
    target.tvRemove = Utils.findRequiredViewAsType(source, R.id.tvRemove, "field 'tvRemove'", TextView.class);
    target.tvCbBatsman = Utils.findRequiredViewAsType(source, R.id.tvCbBatsman, "field 'tvCbBatsman'", CheckedTextView.class);
    target.tvCbBowler = Utils.findRequiredViewAsType(source, R.id.tvCbBowler, "field 'tvCbBowler'", CheckedTextView.class);
    target.tvCbAllRounder = Utils.findRequiredViewAsType(source, R.id.tvCbAllRounder, "field 'tvCbAllRounder'", CheckedTextView.class);
    target.tvCbKeeper = Utils.findRequiredViewAsType(source, R.id.tvCbKeeper, "field 'tvCbKeeper'", CheckedTextView.class);
    target.tvCbCaptain = Utils.findRequiredViewAsType(source, R.id.tvCbCaptain, "field 'tvCbCaptain'", CheckedTextView.class);
    target.tvCbAdmin = Utils.findRequiredViewAsType(source, R.id.tvCbAdmin, "field 'tvCbAdmin'", CheckedTextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btnDone, "field 'btnDone'", Button.class);
    target.ivVerify = Utils.findRequiredViewAsType(source, R.id.ivVerify, "field 'ivVerify'", ImageView.class);
    target.ivRemove = Utils.findRequiredViewAsType(source, R.id.ivRemove, "field 'ivRemove'", ImageView.class);
    target.imgPlayer = Utils.findRequiredViewAsType(source, R.id.imgPlayer, "field 'imgPlayer'", CircleImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.tvPlayerName = Utils.findRequiredViewAsType(source, R.id.tvPlayerName, "field 'tvPlayerName'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayerSkillFragment target = this.target;
    // unbind may run only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call fails at the check above.
    this.target = null;

    // Nulling the fields drops the fragment's references to the views, so they can be released
    // even while the fragment object lives on.
    target.tvVerify = null;
    target.tvViewProfile = null;
    target.tvRemove = null;
    target.tvCbBatsman = null;
    target.tvCbBowler = null;
    target.tvCbAllRounder = null;
    target.tvCbKeeper = null;
    target.tvCbCaptain = null;
    target.tvCbAdmin = null;
    target.btnCancel = null;
    target.btnDone = null;
    target.ivVerify = null;
    target.ivRemove = null;
    target.imgPlayer = null;
    target.ivClose = null;
    target.tvPlayerName = null;
  }
}
