/*
 * Connects ten input and display views from source to MyInfoFragment fields by id and type, with
 * no click handlers, and unbind nulls those fields once.
 */
package com.norvirex.norvirex.login;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.Button;
import com.norvirex.android.view.EditText;
import com.norvirex.jcc.R;

public class MyInfoFragment_ViewBinding implements Unbinder {
  private MyInfoFragment target;

  public MyInfoFragment_ViewBinding(MyInfoFragment target, View source) {
    this.target = target;

    // The fields etName, etEmail and etMobile are found under the ids edtName, edtEmail and
    // edtMobile; renaming either side must keep this pairing. Each lookup throws
    // IllegalStateException with the quoted description if the id is missing or has the wrong
    // type.
    target.etName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'etName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'etEmail'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.edtMobile, "field 'etMobile'", EditText.class);
    target.edtLocation = Utils.findRequiredViewAsType(source, R.id.edtLocation, "field 'edtLocation'", AutoCompleteTextView.class);
    // tvDOB is bound as EditText, so the layout view must be that type or the cast fails.
    target.tvDOB = Utils.findRequiredViewAsType(source, R.id.tvDOB, "field 'tvDOB'", EditText.class);
    target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
    target.spinPlayingRole = Utils.findRequiredViewAsType(source, R.id.spinPlayingRole, "field 'spinPlayingRole'", AppCompatSpinner.class);
    target.spinBatingStyle = Utils.findRequiredViewAsType(source, R.id.spinBatingStyle, "field 'spinBatingStyle'", AppCompatSpinner.class);
    target.spinBowlingStyle = Utils.findRequiredViewAsType(source, R.id.spinBowlingStyle, "field 'spinBowlingStyle'", AppCompatSpinner.class);
  }

  @Override
  public void unbind() {
    MyInfoFragment target = this.target;
    // Calling unbind a second time throws; since no listeners were set, clearing the fields is all
    // the teardown needed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etEmail = null;
    target.etMobile = null;
    target.edtLocation = null;
    target.tvDOB = null;
    target.btnUpdate = null;
    target.ivClear = null;
    target.spinPlayingRole = null;
    target.spinBatingStyle = null;
    target.spinBowlingStyle = null;
  }
}
