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

/**
 * List adapter for coaching centres; editable turns on the edit and delete controls and the
 * publish-status label.
 */
public class BookCoachAdapter extends BaseQuickAdapter<BookCoachModel, BaseViewHolder> {

    private Context context;
    public boolean editable = false;

    public BookCoachAdapter(Context context, int layoutResId, List<BookCoachModel> data) {
        super(layoutResId, data);

        this.context = context;
    }

    @Override
    protected void a(BaseViewHolder helper, BookCoachModel item) {
        // The centre name is directly followed by the age group, and each part gets its own
        // styling, with the age group smaller and grey.
        String name = item.getCenterName() + item.getAgrGroup();
        Typeface font = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_roboto_slab_regular));
        SpannableString span = new SpannableString(name);
        span.setSpan(new CustomTypefaceSpan("", font), 0, item.getCenterName().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#2A373F")), 0, item.getCenterName().length(), 0);
        if (!AppUtils.isEmpty(item.getAgrGroup())) {
            // indexOf finds the first match, so if the age group text also appears inside the
            // centre name, the span falls on the wrong part.
            span.setSpan(new CustomTypefaceSpan("", font), name.indexOf(item.getAgrGroup()), name.indexOf(item.getAgrGroup()) + item.getAgrGroup().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#72797F")), name.indexOf(item.getAgrGroup()), name.indexOf(item.getAgrGroup()) + item.getAgrGroup().length(), 0);
            span.setSpan(new AbsoluteSizeSpan(38), name.indexOf(item.getAgrGroup()), name.indexOf(item.getAgrGroup()) + item.getAgrGroup().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        helper.a(R.id.ivEdit, editable);
        helper.a(R.id.ivDelete, editable);
        helper.a(R.id.txt_name, span);

        if (item.getTotalRating() > 0) {
            helper.a(R.id.lnrRating,true);
            helper.a(R.id.tvRatings,item.getRating()+"/5");
            helper.a(R.id.tvTotalRatings,String.valueOf(item.getTotalRating())+" Reviews");
        } else {
            helper.a(R.id.lnrRating,false);
        }

        if (editable) {
            helper.a(R.id.ivDelete);
            helper.a(R.id.ivEdit);
            // Not published and not active reads as unpublished; published but not active reads as
            // in review; any other case counts as live and may show the promoted badge.
            if (item.getIsPublished() == 0 && item.getIsActive() == 0) {
                helper.a(R.id.tvUnPublished, true);
                helper.a(R.id.ivIsPromoted, false);
                helper.a(R.id.tvUnPublished, b_3.getString(R.string.unpublished));
            } else if (item.getIsPublished() == 1 && item.getIsActive() == 0) {
                helper.a(R.id.tvUnPublished, true);
                helper.a(R.id.ivIsPromoted, false);
                helper.a(R.id.tvUnPublished, b_3.getString(R.string.in_review));
            } else {
                helper.a(R.id.tvUnPublished, false);
                helper.a(R.id.ivIsPromoted, item.isPromoted());
            }
        } else {
            helper.a(R.id.ivIsPromoted, item.isPromoted());
        }
        helper.a(R.id.txt_location, item.getAddress());

        if (AppUtils.isEmpty(item.getPrice()))
            helper.a(R.id.txt_cost, "N/A");
        else
            helper.a(R.id.txt_cost, item.getPrice());

        // An empty distance or a zero distance hides the label; text that is not a number makes
        // parseFloat throw.
        if (AppUtils.isEmpty(item.getDistance()) || Float.parseFloat(item.getDistance()) == 0) {
            helper.a(R.id.tvDistance, false);
        } else {
            helper.a(R.id.tvDistance, true);
            helper.a(R.id.tvDistance, item.getDistance()+ "Km");
        }

        helper.a(R.id.txt_unit, false);
        helper.a(R.id.btn_contact);


        ImageView imageView = (ImageView) helper.b(R.id.img_bg);

        // Without media a placeholder is shown; this also clears any image left from a recycled
        // row.
        if (AppUtils.isEmpty(item.getMedia())) {
            imageView.setImageResource(R.drawable.ic_placeholder_player);
        } else {
            AppUtils.loadImage(context, item.getMedia(), imageView, true, true, -1, false, null, "l", "coaching_center/");
        }
    }
}
