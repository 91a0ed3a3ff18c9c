/*
 * Binds each SponsorModel to the fixed sponsor cell layout. The text shows the sponsor's category
 * name, and the logo is loaded into a square image view from the tournament_sponsor/ folder.
 */
package com.norvirex.norvirex.tournament;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.SquaredImageView;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.model.SponsorModel;

import java.util.List;

/**
 * Grid of a tournament's sponsors on the about page: each sponsor's logo and name.
 */
public class SponsorAdapter extends BaseQuickAdapter<SponsorModel, BaseViewHolder> {

    private final Context context;

    public SponsorAdapter(List<SponsorModel> sponsors, Context context) {
        super(R.layout.raw_sponsor_pro_content, sponsors);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SponsorModel sponsor) {
        helper.setText(R.id.txtSponsorName, sponsor.getSponsorCategoryName());
        SquaredImageView imgSponsor = helper.getView(R.id.imgSponsorLogo);
        // The logo URL is passed on even when empty; what shows then is left to
        // AppUtils.loadImage.
        AppUtils.loadImage(context, sponsor.getLogo(), imgSponsor, false, false, -1, false, null, "m", "tournament_sponsor/");
    }
}
