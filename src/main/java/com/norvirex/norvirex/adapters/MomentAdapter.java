/*
 * Binds Media entries into cards that show the uploader and upload date, the two team names, a
 * thumbnail and a play icon. The fullWidth flag chosen at construction decides whether convert
 * overrides the card width with the precomputed 97 percent width or leaves the layout's own width.
 */
package com.norvirex.norvirex.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.model.Media;
import com.norvirex.jcc.R;

import com.orhanobut.logger.Logger;
import java.util.List;

public class MomentAdapter extends BaseQuickAdapter<Media, BaseViewHolder> {

    int cardWidth;
    Context context;
    boolean fullWidth = false;


    public MomentAdapter(Context context, List<Media> list, boolean fullWidth) {
        super(R.layout.fragment_dashboard_media_item, list);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        float dpHeight = displayMetrics.density;
        Logger.e("width", "= "+cardWidth);
        this.fullWidth = fullWidth;
        this.context = context;
        int width1 = displayMetrics.widthPixels;
        // Integer math truncates; for example, a 720 px screen gives 69840/100 = 698 px.
        cardWidth = (width1 * 97) / 100;
    }

    @Override
    protected void convert(BaseViewHolder helper, Media item) {
        // When fullWidth is false, the card keeps the width set in fragment_dashboard_media_item.
        if (fullWidth) {
            CardView cv = helper.getView(R.id.main_card);
            cv.getLayoutParams().width = cardWidth;
        }
        helper.setGone(R.id.ivShare, false);
            // Builds a caption like "By <uploader> on dd MMM, yyyy" from the ISO-style upload
            // timestamp.
            String up = "By " + item.getUploadedBy() + " on " +
                    AppUtils.changeDateFormat(item.getUploadedDate(),
                            "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy");
            helper.setText(R.id.tvTitle, up);
            String des = item.getTeamA() + " vs " + item.getTeamB();
            helper.setText(R.id.tvDescription, des);
        // Empty media URLs get the bundled about drawable instead of a network load.
        if (!AppUtils.isEmptyString(item.getMediaUrl())) {
            AppUtils.loadImageFromUrl(mContext, item.getMediaUrl(), helper.getView(R.id.imgMedia), true, true, -1, false, null, "l", "match_media/");
        } else {
            helper.setImageResource(R.id.imgMedia, R.drawable.about);
        }
        // The play icon shows only when getIsPhoto() returns 0 and is hidden for any other value.
        helper.setGone(R.id.ivPlay, item.getIsPhoto() == 0);
    }
}
