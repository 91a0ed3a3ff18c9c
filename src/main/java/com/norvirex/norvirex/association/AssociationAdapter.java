/*
 * Binds AssociationModel items into a card layout for a RecyclerView, with BaseQuickAdapter
 * calling convert once for each row it binds. The constructor works out one card width from the
 * screen width, and convert writes that width into each card's layout params only when fixedWidth
 * is set. Each row then sets visibility of the zone, title and label views, fills the name and
 * zone texts, and shows either a remote cover image or a bundled drawable.
 */
package com.norvirex.norvirex.association;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.model.AssociationModel;
import com.norvirex.jcc.R;

import java.util.List;

public class AssociationAdapter extends BaseQuickAdapter<AssociationModel, BaseViewHolder> {
    /**
     * Width in pixels for cards when fixedWidth is true; with integer division a 1080 px wide
     * screen gives 1080 * 97 / 100 = 1047.
     */
    int cardWidth;
    boolean fixedWidth;
    Context context;

    public AssociationAdapter(Context context, List<AssociationModel> data, boolean fixedWidth) {
        super(R.layout.fragment_dashboard_media_item, data);
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        Logger.e("width", "= " + cardWidth);
        this.fixedWidth = fixedWidth;
        this.context=context;
        // cards take 97% of the screen width
        cardWidth = displaymetrics.widthPixels * 97 / 100;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AssociationModel item) {
        // In BaseViewHolder.setGone the boolean means visible, so the zone text is shown and the
        // title is removed from layout.
        helper.setGone(R.id.tvZone, true);
        helper.setGone(R.id.tvTitle, false);

        if(fixedWidth) {
            CardView mainView = (CardView) helper.getView(R.id.main_card);
            ViewGroup.LayoutParams params = mainView.getLayoutParams();
            params.width = cardWidth;

        }


        // The label card is visible only when getIsUnderBCCI() returns exactly 1; any other value
        // hides it.
        helper.setGone(R.id.cvLabel, item.getIsUnderBCCI() == 1);
        helper.setText(R.id.tvDescription, item.getName());
        helper.setText(R.id.tvZone, item.getZone());

        // An empty cover path, as AppUtils.isEmptyString judges it, falls back to the bundled
        // drawable; otherwise the image is loaded into imgMedia using the base adapter's mContext.
        if (!AppUtils.isEmptyString(item.getCoverPic()))
            AppUtils.loadImage(mContext, item.getCoverPic(), (ImageView) helper.getView(R.id.imgMedia), true, true, -1, false, null, "l", "association_cover/");
        else
            helper.setImageResource(R.id.imgMedia, R.drawable.about);

    }

}
