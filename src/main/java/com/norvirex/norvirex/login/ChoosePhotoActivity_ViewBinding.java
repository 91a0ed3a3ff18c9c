/*
 * Binds the profile image view of ChoosePhotoActivity, found under the id imgVProfilePicture, to
 * its imgProfilePhoto field and clears it on unbind. A second unbind throws, because the stored
 * target is already null.
 */
package com.norvirex.norvirex.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.jcc.R;

public class ChoosePhotoActivity_ViewBinding implements Unbinder {
  private ChoosePhotoActivity target;

  public ChoosePhotoActivity_ViewBinding(ChoosePhotoActivity target, View source) {
    this.target = target;

    target.imgProfilePhoto = Utils.findRequiredViewAsType(source, R.id.imgVProfilePicture, "field 'imgProfilePhoto'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChoosePhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgProfilePhoto = null;
  }
}
