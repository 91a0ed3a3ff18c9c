/*
 * Binds each TopBatsman into a summary row with name, photo and a one-line stat string, and makes
 * the photo, name and wagon-wheel views report child clicks. The stat line is rebuilt on each
 * bind: setText starts it with the match count and later segments are appended, so a recycled row
 * never accumulates old text. For example, 12 matches, 340 runs, 30 fours, 8 sixes and a strike
 * rate of 120.5 give "M: 12 | R: 340 | 4s: 30 | 6s: 8 | SR: 120.5".
 */
package com.norvirex.norvirex.insights;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.TopBatsman;
import com.norvirex.jcc.R;

import java.util.List;

public class BatsmanSummaryAdapter extends BaseQuickAdapter<TopBatsman, BaseViewHolder> {
    private List<TopBatsman> batsmen;

    public BatsmanSummaryAdapter(Context context, int layoutResId, List<TopBatsman> data) {
        super(layoutResId, data);
        this.batsmen = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, TopBatsman item) {
        helper.setText(R.id.tvPlayerName, item.getPlayerName());

        ImageView ivPlayer = helper.getView(R.id.ivPlayer);
        if (item.getProfilePhoto() == null) {
            helper.setImageResource(R.id.ivPlayer, R.drawable.default_player);
        } else {
            AppUtils.loadImage(mContext, item.getProfilePhoto(), ivPlayer, true, true, -1, false, null, "s",
                    "user_profile/");
        }
        // Setting gone to true keeps the wagon-wheel icon and label visible on every row of this
        // list.
        helper.setGone(R.id.ivTopPlayerWagonWheel, true);
        helper.setGone(R.id.tvTopPlayerWagonWheel, true);

        helper.addOnClickListener(R.id.ivPlayer);
        helper.addOnClickListener(R.id.tvPlayerName);
        helper.addOnClickListener(R.id.ivTopPlayerWagonWheel);
        helper.addOnClickListener(R.id.tvTopPlayerWagonWheel);

        TextView tvPlayerData = helper.getView(R.id.tvPlayerData);

        String stats = "M: "+item.getTotalMatch()+" | ";
        // Each " | "-terminated segment is passed to AppUtils.getSpannableText with "|" and the
        // gray text color. The final strike-rate segment is appended as plain text because it has
        // no separator.
        tvPlayerData.setText(AppUtils.getSpannableText(mContext,stats,"|",ContextCompat.getColor(mContext,R.color.gray_text),1));

        stats = "R: "+item.getTotalRuns()+" | ";
        tvPlayerData.append(AppUtils.getSpannableText(mContext,stats,"|",ContextCompat.getColor(mContext,R.color.gray_text),1));

        stats = "4s: "+item.get4s()+" | ";
        tvPlayerData.append(AppUtils.getSpannableText(mContext,stats,"|",ContextCompat.getColor(mContext,R.color.gray_text),1));

        stats = "6s: "+item.get6s()+" | ";
        tvPlayerData.append(AppUtils.getSpannableText(mContext,stats,"|",ContextCompat.getColor(mContext,R.color.gray_text),1));

        tvPlayerData.append("SR: "+item.getSR());
    }

    /**
     * Counts only the entries of the list reference kept from the constructor.
     */
    @Override
    public int getItemCount() {
        return batsmen.size();
    }
}
