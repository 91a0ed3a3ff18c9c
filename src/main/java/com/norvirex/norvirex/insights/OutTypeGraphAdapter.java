/*
 * Draws one row of a two-player comparison chart per OutTypeGraph: both players' counts, a label,
 * and one animated progress bar per player. Callers must assign graphConfig before the list binds,
 * because convert reads its first two colors without a null check. Callers may also set
 * maxProgress so that all bars share one scale.
 */
package com.norvirex.norvirex.insights;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.norvirex.norvirex.booking.RatingProgressAnimationKt;
import com.norvirex.norvirex.model.GraphConfig;
import com.norvirex.norvirex.model.OutTypeGraph;
import com.norvirex.jcc.R;

import java.util.List;

public class OutTypeGraphAdapter extends BaseQuickAdapter<OutTypeGraph,BaseViewHolder> {

    /**
     * Index 0 colors player A and index 1 player B. Each entry must be a string Color.parseColor
     * accepts, such as "#1E88E5", or binding throws IllegalArgumentException.
     */
    public GraphConfig graphConfig; // contains the bar colors of both players
    boolean showFieldingType = false;
    /**
     * Shared maximum for both bars in every row; with maxProgress 10, a count of 4 fills 40% of
     * its bar.
     */
    public float maxProgress = 100f;

    public OutTypeGraphAdapter(int layoutResId, List<OutTypeGraph> data,boolean showFieldingType) {
        super(layoutResId, data);
        this.showFieldingType = showFieldingType;
    }

    @Override
    protected void convert(BaseViewHolder helper, OutTypeGraph item) {
        helper.setText(R.id.tvPlayerAOutCount,String.valueOf(item.getTotalCountPlayerA()));
        helper.setText(R.id.tvPlayerBOutCount,String.valueOf(item.getTotalCountPlayerB()));

        // The label comes from the fielding type when the constructor flag is set, and from the
        // dismissal type otherwise.
        if(showFieldingType) {
            helper.setText(R.id.tvOutType,item.getFieldingType());
        } else {
            helper.setText(R.id.tvOutType,item.getDismissType());
        }

        TextRoundCornerProgressBar playerAProgressBar = helper.getView(R.id.progressPlayerA);
        playerAProgressBar.setProgressColor(Color.parseColor(graphConfig.color.get(0)));
        playerAProgressBar.setProgressBackgroundColor(ContextCompat.getColor(mContext,R.color.pie_text));
        playerAProgressBar.setMax(maxProgress);
        playerAProgressBar.setProgress(item.getTotalCountPlayerA());

        TextRoundCornerProgressBar playerBProgressBar = helper.getView(R.id.progressPlayerB);
        playerBProgressBar.setProgressColor(Color.parseColor(graphConfig.color.get(1)));
        playerBProgressBar.setProgressBackgroundColor(ContextCompat.getColor(mContext,R.color.pie_text));
        playerBProgressBar.setMax(maxProgress);
        playerBProgressBar.setProgress(item.getTotalCountPlayerB());

        // Both bars are animated from 0 up to the progress just set, so each bind replays the
        // growth.
        RatingProgressAnimationKt.animateProgress(playerAProgressBar, 0, playerAProgressBar.getProgress());
        RatingProgressAnimationKt.animateProgress(playerBProgressBar, 0, playerBProgressBar.getProgress());
    }
}
