/*
 * Binds one ground card per BookGroundModel with name, city, ground type, price, distance, rating,
 * promoted icon and cover image, using the same price, distance, rating and image rules as the
 * coach cards. Only clicks on the contact button are forwarded to the adapter's child-click
 * listener.
 */
package com.norvirex.norvirex.booking;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.model.BookGroundModel;
import com.norvirex.jcc.R;

import java.util.List;

public class BookGroundAdapter extends BaseQuickAdapter<BookGroundModel, BaseViewHolder> {

    public boolean editable;
    private List<BookGroundModel> groundList;

    private Context context;

    public BookGroundAdapter(Context context, int layoutResId, List<BookGroundModel> data) {
        super(layoutResId, data);
        // The same list reference the base adapter holds as its data, not a separate list.
        this.groundList = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookGroundModel item) {
        helper.setText(R.id.txt_name, item.getName());
        helper.setText(R.id.txt_location, item.getCityName());
        helper.setText(R.id.txt_ground, item.getGroundType());

        if (AppUtils.isEmpty(item.getPrice()))
            helper.setText(R.id.txt_cost, "N/A");
        else
            helper.setText(R.id.txt_cost, item.getPrice());

        // A zero or missing distance hides the label, while "3" becomes "3Km".
        if (AppUtils.isEmpty(item.getDistance()) || Float.parseFloat(item.getDistance()) == 0) {
            helper.setGone(R.id.tvDistance, false);
        } else {
            helper.setGone(R.id.tvDistance, true);
            helper.setText(R.id.tvDistance, item.getDistance() + "Km");
        }

        // The rating row appears only when at least one rating exists, showing the rating over 5
        // plus the review count.
        if (item.getTotalRating() > 0) {
            helper.setGone(R.id.lnrRating, true);
            helper.setText(R.id.tvRatings, item.getRating() + "/5");
            helper.setText(R.id.tvTotalRatings, String.valueOf(item.getTotalRating()) + " Reviews");
        } else {
            helper.setGone(R.id.lnrRating, false);
        }
        helper.setGone(R.id.ivIsPromoted, item.isPromoted());
        helper.setGone(R.id.txt_unit, false);
        helper.addOnClickListener(R.id.btn_contact);


        ImageView imageView = (ImageView) helper.getView(R.id.img_bg);
        // Falls back to the placeholder drawable when no media name is set.
        if (AppUtils.isEmpty(item.getMedia())) {
            imageView.setImageResource(R.drawable.ic_placeholder_player);
        } else {
            AppUtils.loadImage(context, item.getMedia(), imageView, true, true, -1, false, null, "l", "ground_media/");
        }
    }
}
