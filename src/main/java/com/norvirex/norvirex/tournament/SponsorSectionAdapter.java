/*
 * Binds a sectioned list of sponsors. The base section adapter calls convertHead for header
 * entries and convert for item entries. Both cast the entry to SponsorSection before delegating to
 * a bind method, so data must hold only that type. Headers show the section's header text, and
 * items show the sponsor's category name and logo.
 */
package com.norvirex.norvirex.tournament;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.SquaredImageView;
import com.norvirex.norvirex.model.SponsorModel;
import com.norvirex.norvirex.model.SponsorSection;
import com.norvirex.jcc.R;

import java.util.List;

public class SponsorSectionAdapter extends BaseSectionQuickAdapter {
    int sectionType = 0;
    boolean collapsed = false;

    @Override
    protected void convertHead(BaseViewHolder helper, com.chad.library.adapter.base.entity.SectionEntity item) {
        SponsorSection spo = (SponsorSection) item;
        bindSponsorHeader(helper, spo);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        SponsorSection spo = (SponsorSection) item;
        bindSponsor(helper, spo);
    }

    /**
     * @param layoutResId      The layout resource id of each item.
     * @param sectionHeadResId The layout resource id of section head.
     * @param data             The sections to show.
     */
    public SponsorSectionAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    protected void bindSponsorHeader(BaseViewHolder helper, SponsorSection spo) {
        helper
                .setText(R.id.txtSponsors, spo.header);

    }

    /**
     * spo.t carries the SponsorModel only for item entries. The logo goes into the square image
     * view using the same trailing arguments that SponsorPagerAdapter passes to
     * AppUtils.loadImage.
     */
    protected void bindSponsor(BaseViewHolder helper, SponsorSection spo) {
        final SponsorModel sponsorModel = spo.t;

        SquaredImageView imgSponsor;
        imgSponsor = (SquaredImageView) helper.getView(R.id.imgSponsorLogo);
        helper.setText(R.id.txtSponsorName, sponsorModel.getSponsorCategoryName());
        AppUtils.loadImage(mContext, sponsorModel.getLogo(), imgSponsor, false, false, -1, false, null, "m", "tournament_sponsor/");
    }
}
