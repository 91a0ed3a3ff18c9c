/*
 * Looks up twenty views in the inflated layout and stores each in a field of a ProfileActivity,
 * then clears those same fields on unbind. The constructor must run after the layout exists,
 * because every lookup is required. unbind is its counterpart and may be called once only; after
 * it, the activity holds no view references.
 */
package com.norvirex.norvirex.login;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.util.CircularButton;
import com.norvirex.android.view.Button;
import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

/**
 * Remembers the activity that was filled in, so unbind can reach the same fields later; a null
 * value marks the binding as already released.
 */
public class ProfileActivity_ViewBinding implements Unbinder {
    private ProfileActivity target;

    /**
     * Each ButterKnife Utils lookup throws an exception naming the field when the id is absent
     * from source or the view is not of the requested class. A layout change that drops or retypes
     * one of these views therefore fails here at startup, not later at first use.
     */
    public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
        this.target = target;

        target.acCityOrTown = Utils.findRequiredViewAsType(source, R.id.atCityTown, "field 'acCityOrTown'", AutoCompleteTextView.class);
        target.tvBowling = Utils.findRequiredViewAsType(source, R.id.tvBowling, "field 'tvBowling'", TextView.class);
        target.tvBatting = Utils.findRequiredViewAsType(source, R.id.tvBatting, "field 'tvBatting'", TextView.class);
        target.tvAllRounder = Utils.findRequiredViewAsType(source, R.id.tvAllRounder, "field 'tvAllRounder'", TextView.class);
        target.ilayoutfullname = Utils.findRequiredViewAsType(source, R.id.ilFullname, "field 'ilayoutfullname'", TextInputLayout.class);
        target.etFullName = Utils.findRequiredViewAsType(source, R.id.etFullName, "field 'etFullName'", EditText.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
        target.imgBatting = Utils.findRequiredViewAsType(source, R.id.imgBatting, "field 'imgBatting'", CircularButton.class);
        target.imgBowling = Utils.findRequiredViewAsType(source, R.id.imgBowling, "field 'imgBowling'", CircularButton.class);
        target.imgAllRounder = Utils.findRequiredViewAsType(source, R.id.imgAllRounder, "field 'imgAllRounder'", CircularButton.class);
        target.layoutNoInternet = Utils.findRequiredViewAsType(source, R.id.layoutNoInternet, "field 'layoutNoInternet'", LinearLayout.class);
        target.ilLocation = Utils.findRequiredViewAsType(source, R.id.ilLocation, "field 'ilLocation'", TextInputLayout.class);
        target.imgVProfilePicture = Utils.findRequiredViewAsType(source, R.id.imgVProfilePicture, "field 'imgVProfilePicture'", CircleImageView.class);
        target.tvShowPin = Utils.findRequiredViewAsType(source, R.id.tvShowPin, "field 'tvShowPin'", TextView.class);
        target.txtAddPhoto = Utils.findRequiredViewAsType(source, R.id.txtAddPhoto, "field 'txtAddPhoto'", TextView.class);
        // Some field names and view ids differ, so renaming a layout id means editing the lookup
        // that uses it, not the one with the matching field name. Here etPromoCode reads
        // etReferralCode, and imgReferralCode reads ivClearReferralCode.
        target.etPromoCode = Utils.findRequiredViewAsType(source, R.id.etReferralCode, "field 'etPromoCode'", EditText.class);
        target.txtLoolLikeStar = Utils.findRequiredViewAsType(source, R.id.tvLookLikeStar, "field 'txtLoolLikeStar'", TextView.class);
        target.imgReferralCode = Utils.findRequiredViewAsType(source, R.id.ivClearReferralCode, "field 'imgReferralCode'", ImageView.class);
        target.imgBlurBackground = Utils.findRequiredViewAsType(source, R.id.imgBlurBackground, "field 'imgBlurBackground'", ImageView.class);
        target.layRaferralCode = Utils.findRequiredViewAsType(source, R.id.layRaferralCode, "field 'layRaferralCode'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Copies the target to a local first so the field can be nulled before the views are
        // cleared; a second call finds null and throws instead of passing silently.
        ProfileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field set in the constructor so the activity no longer keeps the view tree
        // reachable; any lookup added above needs a matching line here.
        target.acCityOrTown = null;
        target.tvBowling = null;
        target.tvBatting = null;
        target.tvAllRounder = null;
        target.ilayoutfullname = null;
        target.etFullName = null;
        target.btnSave = null;
        target.imgBatting = null;
        target.imgBowling = null;
        target.imgAllRounder = null;
        target.layoutNoInternet = null;
        target.ilLocation = null;
        target.imgVProfilePicture = null;
        target.tvShowPin = null;
        target.txtAddPhoto = null;
        target.etPromoCode = null;
        target.txtLoolLikeStar = null;
        target.imgReferralCode = null;
        target.imgBlurBackground = null;
        target.layRaferralCode = null;
    }
}
