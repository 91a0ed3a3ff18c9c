/*
 * Presents tournaments as near-full-width cards with a name, a date range, a city, a cover image,
 * a premium badge, a status label and a follow button. The constructor computes the card width
 * once from the screen, and convert applies it and maps each item's category, type and favourite
 * flag onto view visibility, text and colors. Whether the follow button appears depends on the
 * app-wide login state, read from NorviRex on each bind. Follow taps reach the owning screen
 * through the adapter's item-child click listener.
 */
package com.norvirex.norvirex.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.model.TournamentModel;
import com.norvirex.jcc.R;

import java.util.List;

public class TournamentAdapter extends BaseQuickAdapter<TournamentModel, BaseViewHolder> {
    List<TournamentModel> tournaments;
    private Context context;
    int cardWidth;
    private int selectedIndex = -1;

    public TournamentAdapter(List<TournamentModel> list, Context context) {
        super(R.layout.raw_tournament, list);
        this.tournaments = list;
        this.context = context;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        // Card width is 97 percent of the screen width, truncated; for example, a 1440 px screen
        // gives 139680/100 = 1396 px.
        cardWidth = (width * 97) / 100;
    }

    @Override
    protected void convert(BaseViewHolder helper, TournamentModel item) {
        CardView cv = helper.getView(R.id.card_view);
        cv.getLayoutParams().width = cardWidth;

        // The premium badge shows only when the category name equals PREMIUM ignoring case, and
        // any other category hides it.
        if (!item.getCategoryName().isEmpty() && item.getCategoryName().equalsIgnoreCase("PREMIUM")) {
            helper.setGone(R.id.imgPremium, true);
        } else
            helper.setGone(R.id.imgPremium, false);
        CardView cvMatchDay = helper.getView(R.id.cvMatchStatus);
        helper.setText(R.id.txt_name, item.getName());
        // The start and end dates are reformatted from the ISO-style pattern to dd MMM, yyyy, and
        // the end date is prefixed with "to ".
        helper.setText(R.id.txt_from_date, ""
                + AppUtils.changeDateFormat(item.getFromDate(),
                "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy"));
        helper.setText(R.id.txt_to_date, "to "
                + AppUtils.changeDateFormat(item.getToDate(),
                "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy"));
        helper.setText(R.id.tvLocation, item.getCityName());

        ImageView imgBg = helper.getView(R.id.img_bg);
        // An empty cover URL falls back to the about drawable.
        if (AppUtils.isEmptyString(item.getCoverPhoto())) {
            imgBg.setImageResource(R.drawable.about);
        } else {
            AppUtils.loadImageFromUrl(context, item.getCoverPhoto(), imgBg, false, false, -1, false, null, "l", "tournament_cover/");
        }

        // Type 1 shows "Ongoing" in red and type 2 shows "Upcoming" in orange. Any other value,
        // including 0 or a negative, falls through to "Past" in dark gray, and the label and the
        // status card always share the same color.
        if (item.getType() == 1) {
            helper.setGone(R.id.tvMatchType, true);
            helper.setText(R.id.tvMatchType, "Ongoing");
            helper.setBackgroundColor(R.id.tvMatchType, ContextCompat.getColor(context, R.color.red_text));
            cvMatchDay.setCardBackgroundColor(ContextCompat.getColor(context, R.color.red_text));
        } else if (item.getType() == 2) {
            helper.setGone(R.id.tvMatchType, true);
            helper.setText(R.id.tvMatchType, "Upcoming");
            helper.setBackgroundColor(R.id.tvMatchType, ContextCompat.getColor(context, R.color.orange_light));
            cvMatchDay.setCardBackgroundColor(ContextCompat.getColor(context, R.color.orange_light));
        } else {
            helper.setGone(R.id.tvMatchType, true);
            helper.setText(R.id.tvMatchType, "Past");
            helper.setBackgroundColor(R.id.tvMatchType, ContextCompat.getColor(context, R.color.dark_gray));
            cvMatchDay.setCardBackgroundColor(ContextCompat.getColor(context, R.color.dark_gray));
        }

        // Logged-out users see no follow button. Logged-in users see it shown, made clickable and
        // styled by getIsFavourite, where 1 means already following and any other value means not
        // yet.
        if (NorviRex.getInstance().isUserLoggedOut()) {
            helper.setGone(R.id.btnFollow, false);
        } else {
            helper.setGone(R.id.btnFollow, true);
            helper.addOnClickListener(R.id.btnFollow);
            if (item.getIsFavourite() == 1) {
                helper.setText(R.id.btnFollow, context.getString(R.string.following));
                helper.setTextColor(R.id.btnFollow, context.getResources().getColor(R.color.gray_text));
                helper.setBackgroundRes(R.id.btnFollow, R.drawable.ripple_btn_from_gallary_corner);
            } else {
                helper.setText(R.id.btnFollow, context.getString(R.string.follow));
                helper.setTextColor(R.id.btnFollow, context.getResources().getColor(R.color.white));
                helper.setBackgroundRes(R.id.btnFollow, R.drawable.ripple_btn_save_corner);
            }
        }
    }
}
