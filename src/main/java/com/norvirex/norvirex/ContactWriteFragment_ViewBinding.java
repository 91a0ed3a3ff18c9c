/*
 * Binds ContactWriteFragment's form views, counter, tournament button and plan panel from the
 * inflated layout, then clears them on unbind. Each lookup resolves an id in the source view,
 * checks the view's type and writes it to the fragment's package-private field. The field edtPhone
 * maps to the id edt_mobile. unbind nulls all the fields once and throws if called again.
 */
package com.norvirex.norvirex;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.Button;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class ContactWriteFragment_ViewBinding implements Unbinder {
    private ContactWriteFragment target;

    public ContactWriteFragment_ViewBinding(ContactWriteFragment target, View source) {
        this.target = target;

        // Each lookup stands alone, so their order does not matter. Any missing or wrongly typed
        // view stops construction with an error that names the field.
        target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
        target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
        target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtPhone'", EditText.class);
        target.edtComment = Utils.findRequiredViewAsType(source, R.id.edt_comment, "field 'edtComment'", EditText.class);
        target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", TextView.class);
        target.ilName = Utils.findRequiredViewAsType(source, R.id.ilName, "field 'ilName'", TextInputLayout.class);
        target.btnTournament = Utils.findRequiredViewAsType(source, R.id.btnTournament, "field 'btnTournament'", TextView.class);
        target.lnrPlanTournament = Utils.findRequiredViewAsType(source, R.id.lnrPlanTournament, "field 'lnrPlanTournament'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ContactWriteFragment target = this.target;
        // The repeated-call guard works because target is set to null on the line after it, before
        // the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnSend = null;
        target.edtName = null;
        target.edtPhone = null;
        target.edtComment = null;
        target.txtCount = null;
        target.ilName = null;
        target.btnTournament = null;
        target.lnrPlanTournament = null;
    }
}
