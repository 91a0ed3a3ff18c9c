/*
 * Connects a SponsorProActivity to the views of its inflated layout. The constructor looks up each
 * view id in the source view and stores the view in the matching field of the activity, and unbind
 * sets those fields back to null. The two calls must come in that order and unbind must run only
 * once, because the instance holds the target only between them.
 */
package com.norvirex.norvirex.matches;

import android.widget.ImageView;
import android.widget.LinearLayout;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.jcc.R;

/**
 * Binds SponsorProActivity's banner, texts, sections and contact button from the inflated layout.
 */
public class SponsorProActivity_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind; null afterwards marks the bindings as cleared.
     */
    private SponsorProActivity target;

    public SponsorProActivity_ViewBinding(SponsorProActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from the source view or the view is
        // not of the given class, and the quoted text names the field in that error. Every lookup
        // below follows the same rule, so the layout must contain all of these ids.
        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
        target.tvBenefitTitle = Utils.findRequiredViewAsType(source, R.id.tvBenefitTitle, "field 'tvBenefitTitle'", TextView.class);
        target.tvHowTitle = Utils.findRequiredViewAsType(source, R.id.tvHowTitle, "field 'tvHowTitle'", TextView.class);
        target.tvHow1 = Utils.findRequiredViewAsType(source, R.id.tvHow1, "field 'tvHow1'", TextView.class);
        target.tvHow2 = Utils.findRequiredViewAsType(source, R.id.tvHow2, "field 'tvHow2'", TextView.class);
        target.tvHow3 = Utils.findRequiredViewAsType(source, R.id.tvHow3, "field 'tvHow3'", TextView.class);
        target.tvHow4 = Utils.findRequiredViewAsType(source, R.id.tvHow4, "field 'tvHow4'", TextView.class);
        target.tvBenefit2 = Utils.findRequiredViewAsType(source, R.id.tvBenefit2, "field 'tvBenefit2'", TextView.class);
        target.tvBenefit1 = Utils.findRequiredViewAsType(source, R.id.tvBenefit1, "field 'tvBenefit1'", TextView.class);
        target.tvBenefit3 = Utils.findRequiredViewAsType(source, R.id.tvBenefit3, "field 'tvBenefit3'", TextView.class);
        target.tvBenefit4 = Utils.findRequiredViewAsType(source, R.id.tvBenefit4, "field 'tvBenefit4'", TextView.class);
        target.tvBenefit5 = Utils.findRequiredViewAsType(source, R.id.tvBenefit5, "field 'tvBenefit5'", TextView.class);
        target.tvInfoBottom1 = Utils.findRequiredViewAsType(source, R.id.tvInfoBottom1, "field 'tvInfoBottom1'", TextView.class);
        target.tvInfoBottom2 = Utils.findRequiredViewAsType(source, R.id.tvInfoBottom2, "field 'tvInfoBottom2'", TextView.class);
        // The benefit and how sections are looked up as LinearLayout containers, so those ids must
        // be LinearLayouts in the layout.
        target.layBenefit1 = Utils.findRequiredViewAsType(source, R.id.layBenefit1, "field 'layBenefit1'", LinearLayout.class);
        target.layBenefit2 = Utils.findRequiredViewAsType(source, R.id.layBenefit2, "field 'layBenefit2'", LinearLayout.class);
        target.layBenefit3 = Utils.findRequiredViewAsType(source, R.id.layBenefit3, "field 'layBenefit3'", LinearLayout.class);
        target.layBenefit4 = Utils.findRequiredViewAsType(source, R.id.layBenefit4, "field 'layBenefit4'", LinearLayout.class);
        target.layBenefit5 = Utils.findRequiredViewAsType(source, R.id.layBenefit5, "field 'layBenefit5'", LinearLayout.class);
        target.layHow = Utils.findRequiredViewAsType(source, R.id.layHow, "field 'layHow'", LinearLayout.class);
        target.btnContactUs = Utils.findRequiredViewAsType(source, R.id.btnContactUs, "field 'btnContactUs'", Button.class);
    }

    @Override
    public void unbind() {
        SponsorProActivity target = this.target;
        // A second call throws IllegalStateException rather than clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, and the local copy is
        // used for the clearing.
        this.target = null;

        // Each field is set to null so the activity keeps no references to its views after
        // unbinding.
        target.ivBanner = null;
        target.tvTitle = null;
        target.tvSubTitle = null;
        target.tvBenefitTitle = null;
        target.tvHowTitle = null;
        target.tvHow1 = null;
        target.tvHow2 = null;
        target.tvHow3 = null;
        target.tvHow4 = null;
        target.tvBenefit2 = null;
        target.tvBenefit1 = null;
        target.tvBenefit3 = null;
        target.tvBenefit4 = null;
        target.tvBenefit5 = null;
        target.tvInfoBottom1 = null;
        target.tvInfoBottom2 = null;
        target.layBenefit1 = null;
        target.layBenefit2 = null;
        target.layBenefit3 = null;
        target.layBenefit4 = null;
        target.layBenefit5 = null;
        target.layHow = null;
        target.btnContactUs = null;
    }
}
