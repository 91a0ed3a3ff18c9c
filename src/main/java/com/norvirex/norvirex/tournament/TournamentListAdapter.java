/*
 * Binds each TournamentModel to a tournament card: name, premium badge, start and end dates, city,
 * cover image, a colored status chip and the follow button's visibility. All the work happens in
 * convert, which the base adapter calls for each row it binds. convert reads only the model, the
 * context and the shared application instance from NorviRex.getInstance().
 */
package com.norvirex.norvirex.tournament;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.model.TournamentModel;
import com.norvirex.jcc.R;

import java.util.List;

public class TournamentListAdapter extends BaseQuickAdapter<TournamentModel, BaseViewHolder> {
    int selectedIndex = -1;
    private List<TournamentModel> tournaments;
    private Context context;

    public TournamentListAdapter(Context context, int layoutResId, List<TournamentModel> tourament) {
        super(layoutResId, tourament);
        this.tournaments = tourament;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, TournamentModel tourament) {

        viewHolder.setText(R.id.txt_name, tourament.getName());

        // The premium badge shows only when the category name equals "PREMIUM" ignoring case, so
        // "premium" also matches. Any other category hides the badge.
        if (!tourament.getCategoryName().isEmpty() && tourament.getCategoryName().equalsIgnoreCase("PREMIUM")) {
            viewHolder.setGone(R.id.imgPremium, true);
        } else {
            viewHolder.setGone(R.id.imgPremium, false);
        }

        // Both dates arrive as "yyyy-MM-dd'T'HH:mm:ss" strings, and AppUtils.changeDateFormat
        // re-renders them as day, short month name and year. The end date gets a "to " prefix so
        // the two fields read as a range.
        viewHolder.setText(R.id.txt_from_date, "" + AppUtils.changeDateFormat(tourament.getFromDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy"));
        viewHolder.setText(R.id.txt_to_date, "to " + AppUtils.changeDateFormat(tourament.getToDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy"));

        viewHolder.setText(R.id.tvLocation, tourament.getCityName());
        ImageView ground;
        ground = (ImageView) viewHolder.getView(R.id.img_bg);
        // An empty cover photo uses the bundled about drawable. Otherwise the cover is loaded with
        // the "l" and "tournament_cover/" arguments, unlike the "m" passed by the sponsor
        // adapters.
        if (AppUtils.isEmptyString(tourament.getCoverPhoto())) {
            ground.setImageResource(R.drawable.about);
        } else {
            AppUtils.loadImage(context, tourament.getCoverPhoto(), ground, false, false, -1, false, null, "l", "tournament_cover/");
        }
        CardView card = (CardView) viewHolder.getView(R.id.cvMatchStatus);
        // The status chip is made visible in every branch. Type 1 labels it Ongoing on red and
        // type 2 labels it Upcoming on light orange. Every other value, including 0 or unknown
        // codes, falls through to Past on dark gray.
        if (tourament.getType() == 1) {
            viewHolder.setGone(R.id.tvMatchType, true);
            viewHolder.setText(R.id.tvMatchType, "Ongoing");
            card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.red_text));
        } else if (tourament.getType() == 2) {
            viewHolder.setGone(R.id.tvMatchType, true);
            viewHolder.setText(R.id.tvMatchType, "Upcoming");
            card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.orange_light));
        } else {
            viewHolder.setGone(R.id.tvMatchType, true);
            viewHolder.setText(R.id.tvMatchType, "Past");
            card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.dark_gray));
        }

        // the second condition is always false, so the follow button stays hidden
        if (!NorviRex.getInstance().isUserLoggedOut() && !"1".equalsIgnoreCase("1")) {
            viewHolder.setGone(R.id.btnFollow, true);
            viewHolder.addOnClickListener(R.id.btnFollow);
            if (tourament.getIsFavourite() == 1) {
                viewHolder.setText(R.id.btnFollow, context.getString(R.string.following));
                viewHolder.setTextColor(R.id.btnFollow, context.getResources().getColor(R.color.gray_text));
                viewHolder.setBackgroundRes(R.id.btnFollow, R.drawable.ripple_btn_from_gallary_corner);
            } else {
                viewHolder.setText(R.id.btnFollow, context.getString(R.string.follow));
                viewHolder.setTextColor(R.id.btnFollow, context.getResources().getColor(R.color.white));
                viewHolder.setBackgroundRes(R.id.btnFollow, R.drawable.ripple_btn_save_corner);
            }
        } else {
            viewHolder.setGone(R.id.btnFollow, false);
        }
    }
}
