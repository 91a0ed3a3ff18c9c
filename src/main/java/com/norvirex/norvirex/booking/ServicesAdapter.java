/*
 * Binds one service-provider card per BookGroundModel: name, city and description parsed as HTML,
 * a match-count line, price, rating and a profile photo. The match-count line is labelled with
 * matchLabel, which is set from outside through setMatchLabel. Each card's expanded or collapsed
 * description state is kept in expandedStates across view recycling. Clicks on the contact button
 * and the photo go to the adapter's child-click listener.
 */
package com.norvirex.norvirex.booking;

import android.content.Context;
import android.text.Html;
import android.util.SparseBooleanArray;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.SquaredImageView;
import com.norvirex.norvirex.model.BookGroundModel;
import com.norvirex.jcc.R;

import java.util.List;
import com.ms.square.android.expandabletextview.ExpandableTextView;

public class ServicesAdapter extends BaseQuickAdapter<BookGroundModel, BaseViewHolder> {
    private Context context;
    private String category;
    /**
     * Stays null until setMatchLabel runs, and until then string concatenation prints it as "null"
     * in the match line.
     */
    private String matchLabel;
    // Keeps track of the expanded states
    private final SparseBooleanArray expandedStates;

    public ServicesAdapter(Context context, int layoutResId, List<BookGroundModel> data, String category) {
        super(layoutResId, data);

        this.context = context;
        this.category = category;
        expandedStates = new SparseBooleanArray();
    }

    @Override
    protected void convert(BaseViewHolder helper, BookGroundModel item) {
        helper.setText(R.id.txt_name, item.getName());
        helper.setText(R.id.txt_location, Html.fromHtml(item.getCityName()));

        // The grey font tag styles only the label and the non-breaking space. The count, or "N/A"
        // when it is empty, follows in the default colour.
        if (AppUtils.isEmpty(item.getMatchCount()))
            helper.setText(R.id.txt_match_count, Html.fromHtml("<font color='#72797F'>Matches " + matchLabel + ":&#160</font>N/A"));
        else
            helper.setText(R.id.txt_match_count, Html.fromHtml("<font color='#72797F'>Matches " + matchLabel + ":&#160</font>" + item.getMatchCount()));

        if (AppUtils.isEmpty(item.getPrice()))
            helper.setText(R.id.txt_cost, "N/A");
        else
            helper.setText(R.id.txt_cost, item.getPrice());

        ExpandableTextView expandableTextView = (ExpandableTextView) helper.getView(R.id.expand_text_view);
        // The layout position is the key into expandedStates, so a description the user expanded
        // stays expanded when its card scrolls back into view.
        expandableTextView.setText(Html.fromHtml(item.getDescription()), expandedStates, helper.getLayoutPosition());

        if (item.getTotalRating() > 0) {
            helper.setGone(R.id.lnrRating, true);
            helper.setText(R.id.tvRatings, item.getRating() + "/5");
            helper.setText(R.id.tvTotalRatings, String.valueOf(item.getTotalRating()) + " Reviews");
        } else {
            helper.setGone(R.id.lnrRating, false);
        }

        SquaredImageView imageView = (SquaredImageView) helper.getView(R.id.img_pic);
        // A card with no profile photo shows the placeholder drawable.
        if (AppUtils.isEmpty(item.getProfilePhoto())) {
            imageView.setImageResource(R.drawable.ic_placeholder_player);
        } else {
            AppUtils.loadImage(context, item.getProfilePhoto(), imageView, true, true, -1, false, null, "s", "services_media/");
        }

        helper.addOnClickListener(R.id.btn_contact);
        helper.addOnClickListener(R.id.img_pic);
    }

    /**
     * Takes effect for cards bound afterwards, while cards already on screen keep the old label
     * until they are rebound.
     */
    public void setMatchLabel(String matchLabel) {
        this.matchLabel = matchLabel;
    }
}
