/*
 * Binds one coaching-centre card per BookCoachModel: a styled title, rating block, publish status,
 * price, distance and a cover image. The public editable flag switches the card between a browsing
 * view and an owner view with edit and delete icons and a publish-status label. Clicks on those
 * icons and on the contact button are registered with addOnClickListener, so the screen holding
 * this adapter receives them through its item-child click listener. Views are shown or hidden with
 * setGone, where true means visible and false means gone.
 */
package com.norvirex.norvirex.booking;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.CustomTypefaceSpan;
import com.norvirex.norvirex.model.BookCoachModel;
import com.norvirex.jcc.R;

import java.util.List;

public class BookCoachAdapter extends BaseQuickAdapter<BookCoachModel, BaseViewHolder> {

    private Context context;
    /**
     * Read on every bind, so after changing it the list has to be rebound for cards already on
     * screen to follow.
     */
    public boolean editable = false;

    public BookCoachAdapter(Context context, int layoutResId, List<BookCoachModel> data) {
        super(layoutResId, data);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookCoachModel item) {
        // The title is the centre name followed directly by the age group. For example, "Ace " and
        // "U-14" give "Ace U-14", so the name spans cover 0 to 4 and the group spans cover 4 to 8.
        String name = item.getCenterName() + item.getAgrGroup();
        // The typeface is loaded from assets on each bind of each card.
        Typeface font = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_roboto_slab_regular));
        SpannableString span = new SpannableString(name);
        span.setSpan(new CustomTypefaceSpan("", font), 0, item.getCenterName().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#2A373F")), 0, item.getCenterName().length(), 0);
        if (!AppUtils.isEmpty(item.getAgrGroup())) {
            // indexOf finds the first occurrence of the group text in the joined title, which is
            // where the group starts as long as that text does not also appear inside the centre
            // name.
            span.setSpan(new CustomTypefaceSpan("", font), name.indexOf(item.getAgrGroup()), name.indexOf(item.getAgrGroup()) + item.getAgrGroup().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#72797F")), name.indexOf(item.getAgrGroup()), name.indexOf(item.getAgrGroup()) + item.getAgrGroup().length(), 0);
            span.setSpan(new AbsoluteSizeSpan(38), name.indexOf(item.getAgrGroup()), name.indexOf(item.getAgrGroup()) + item.getAgrGroup().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        helper.setGone(R.id.ivEdit, editable);
        helper.setGone(R.id.ivDelete, editable);
        helper.setText(R.id.txt_name, span);

        if (item.getTotalRating() > 0) {
            helper.setGone(R.id.lnrRating,true);
            helper.setText(R.id.tvRatings,item.getRating()+"/5");
            helper.setText(R.id.tvTotalRatings,String.valueOf(item.getTotalRating())+" Reviews");
        } else {
            helper.setGone(R.id.lnrRating,false);
        }

        if (editable) {
            helper.addOnClickListener(R.id.ivDelete);
            helper.addOnClickListener(R.id.ivEdit);
            // Two inactive states show a label and hide the promoted icon: unpublished when both
            // flags are 0, in review when published but not active. Any other combination hides
            // the label and shows the promoted icon according to isPromoted.
            if (item.getIsPublished() == 0 && item.getIsActive() == 0) {
                helper.setGone(R.id.tvUnPublished, true);
                helper.setGone(R.id.ivIsPromoted, false);
                helper.setText(R.id.tvUnPublished, mContext.getString(R.string.unpublished));
            } else if (item.getIsPublished() == 1 && item.getIsActive() == 0) {
                helper.setGone(R.id.tvUnPublished, true);
                helper.setGone(R.id.ivIsPromoted, false);
                helper.setText(R.id.tvUnPublished, mContext.getString(R.string.in_review));
            } else {
                helper.setGone(R.id.tvUnPublished, false);
                helper.setGone(R.id.ivIsPromoted, item.isPromoted());
            }
        } else {
            helper.setGone(R.id.ivIsPromoted, item.isPromoted());
        }
        helper.setText(R.id.txt_location, item.getAddress());

        // An empty price shows "N/A" instead of a blank cost.
        if (AppUtils.isEmpty(item.getPrice()))
            helper.setText(R.id.txt_cost, "N/A");
        else
            helper.setText(R.id.txt_cost, item.getPrice());

        // The distance is hidden when missing or when it parses to zero. Otherwise the raw string
        // gets "Km" appended, so "2.5" shows as "2.5Km".
        if (AppUtils.isEmpty(item.getDistance()) || Float.parseFloat(item.getDistance()) == 0) {
            helper.setGone(R.id.tvDistance, false);
        } else {
            helper.setGone(R.id.tvDistance, true);
            helper.setText(R.id.tvDistance, item.getDistance()+ "Km");
        }

        helper.setGone(R.id.txt_unit, false);
        helper.addOnClickListener(R.id.btn_contact);


        ImageView imageView = (ImageView) helper.getView(R.id.img_bg);

        // Cards without media fall back to the bundled placeholder instead of loading an image.
        if (AppUtils.isEmpty(item.getMedia())) {
            imageView.setImageResource(R.drawable.ic_placeholder_player);
        } else {
            AppUtils.loadImage(context, item.getMedia(), imageView, true, true, -1, false, null, "l", "coaching_center/");
        }
    }
}
