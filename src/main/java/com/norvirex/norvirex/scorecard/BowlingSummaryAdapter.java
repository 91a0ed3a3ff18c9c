/*
 * Fills one summary row per bowler with overs, maidens, runs, wickets, no-balls, wides and
 * economy. It uses the same two-to-three-decimal economy pattern as the other scorecard adapters,
 * and its item count is one above the list size.
 */
package com.norvirex.norvirex.scorecard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.norvirex.model.InningBowlingDetail;
import com.norvirex.jcc.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BowlingSummaryAdapter extends BaseQuickAdapter<InningBowlingDetail, BaseViewHolder> {
    public ArrayList<InningBowlingDetail> details;
    DecimalFormat economyFormat;

    public BowlingSummaryAdapter(int layoutResId, ArrayList<InningBowlingDetail> details) {
        super(layoutResId, details);
        this.details = details;
        economyFormat = new DecimalFormat("###0.00#");
    }

    @Override
    protected void convert(BaseViewHolder holder, InningBowlingDetail data) {

        holder.setText(R.id.txtName, data.getPlayerName());
        // Overs are shown exactly as stored, without the sixth-ball rewrite the compact bowling
        // adapter applies.
        holder.setText(R.id.txover, "" + data.getTotalOver());
        holder.setText(R.id.txtmadain, "" + data.getMaiden());
        holder.setText(R.id.txt_run, "" + data.getTotalRun());
        holder.setText(R.id.txt_wkt, "" + data.getTotalWkt());
        holder.setText(R.id.txt_nb, "" + data.getNb());
        holder.setText(R.id.txt_wb, "" + data.getWd());

        // For example, an economy of 6.5 shows as "6.50" and 5.33333 shows as "5.333".
        holder.setText(R.id.txt_eco, economyFormat.format(data.getEconomy()));
    }

    @Override
    public int getItemCount() {
        return details.size() + 1;
    }
}
