/*
 * Connects ContactSpeakFragment's view fields to the inflated layout and later clears them. The
 * constructor looks up each view by id in the source view and assigns it straight to the
 * fragment's package-private field. unbind nulls every one of those fields so the fragment keeps
 * no references to views after teardown. unbind works once per instance.
 */
package com.norvirex.norvirex;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class ContactSpeakFragment_ViewBinding implements Unbinder {
    private ContactSpeakFragment target;

    public ContactSpeakFragment_ViewBinding(ContactSpeakFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception if the id is missing or the view has a
        // different type. The quoted field name appears in that error message.
        target.relCall = Utils.findRequiredViewAsType(source, R.id.rel_call, "field 'relCall'", RelativeLayout.class);
        target.btnTournament = Utils.findRequiredViewAsType(source, R.id.btnTournament, "field 'btnTournament'", TextView.class);
        target.txtPhoneSecond = Utils.findRequiredViewAsType(source, R.id.txtPhoneSecond, "field 'txtPhoneSecond'", TextView.class);
        target.txt_phone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txt_phone'", TextView.class);
        target.lnrPlanTournament = Utils.findRequiredViewAsType(source, R.id.lnrPlanTournament, "field 'lnrPlanTournament'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ContactSpeakFragment target = this.target;
        // A second unbind throws instead of doing nothing, because target was already set to null
        // on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relCall = null;
        target.btnTournament = null;
        target.txtPhoneSecond = null;
        target.txt_phone = null;
        target.lnrPlanTournament = null;
    }
}
