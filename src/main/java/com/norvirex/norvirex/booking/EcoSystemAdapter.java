/*
 * Binds each EcoSystemModel into a card row of a BaseQuickAdapter list. The useMyTitle flag, fixed
 * at construction, sets both the card colour and which title field is shown. The icon comes from
 * the photo URL, or from a fallback drawable when the URL is empty.
 */
package com.norvirex.norvirex.booking;

import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.model.EcoSystemModel;
import com.norvirex.jcc.R;

import java.util.List;

public class EcoSystemAdapter extends BaseQuickAdapter<EcoSystemModel, BaseViewHolder> {


    /**
     * Rows bound earlier keep their look until they are bound again.
     */
    boolean useMyTitle = false;

    public EcoSystemAdapter(int layoutResId, List data, boolean useMyTitle) {
        super(layoutResId, data);
        this.useMyTitle = useMyTitle;
    }


    @Override
    protected void convert(BaseViewHolder helper, EcoSystemModel item) {

        final ImageView ivIcon = helper.getView(R.id.ivIcon);

        final CardView cardView = helper.getView(R.id.card_top);
        if (useMyTitle) {
            cardView.setCardBackgroundColor(Color.parseColor("#e7e8ea"));
        } else {
            cardView.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        // An empty photo sets a fallback image on ivIcon, and loaded photos go into ivIcon too.
        if (AppUtils.isEmpty(item.photo)) {
            helper.setImageResource(R.id.ivIcon, R.drawable.about);
        } else {
            AppUtils.loadImage(mContext, item.photo, ivIcon, true, false, -1, false, null, "", "");
        }

        // With the flag on, the grey #e7e8ea card shows myTitle; with it off, the white card shows
        // title.
        helper.setText(R.id.tvName, useMyTitle ? item.myTitle : item.title);
    }


}
