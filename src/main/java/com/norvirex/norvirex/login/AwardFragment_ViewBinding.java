/*
 * Binds and releases the six view fields of AwardFragment. The constructor looks each view up by
 * id in the inflated layout and stores it on the target, and unbind nulls the same fields.
 * ButterKnife.bind(this, view) in AwardFragment.onCreateView reaches this constructor.
 */
package com.norvirex.norvirex.login;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

public class AwardFragment_ViewBinding implements Unbinder {
    private AwardFragment target;

    public AwardFragment_ViewBinding(AwardFragment target, View source) {
        this.target = target;

        // If an id is missing or has the wrong view type, findRequiredViewAsType throws, and the
        // quoted field name appears in that error.
        target.txt_error = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txt_error'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.txtFielder1 = Utils.findRequiredViewAsType(source, R.id.txt_fielder1, "field 'txtFielder1'", TextView.class);
        target.txtFielder2 = Utils.findRequiredViewAsType(source, R.id.txt_fielder2, "field 'txtFielder2'", TextView.class);
        target.cardTop = Utils.findRequiredViewAsType(source, R.id.card_top, "field 'cardTop'", CardView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.leader_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        AwardFragment target = this.target;
        // target is cleared on the first call, so a second unbind is rejected here rather than
        // silently ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_error = null;
        target.progressBar = null;
        target.txtFielder1 = null;
        target.txtFielder2 = null;
        target.cardTop = null;
        target.viewPager = null;
    }
}
