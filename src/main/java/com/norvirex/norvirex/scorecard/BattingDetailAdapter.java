/*
 * Binds each batter's innings entry to a scorecard row through the quick-adapter library. convert
 * fills in the name, dismissal, runs, balls, fours, sixes and strike rate. The matchType given at
 * construction decides two things for every row: the layout weight sum and whether a minutes
 * column is shown.
 */
package com.norvirex.norvirex.scorecard;

import android.app.Activity;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.norvirex.model.InningBattingDetail;
import com.norvirex.jcc.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BattingDetailAdapter extends BaseQuickAdapter<InningBattingDetail, BaseViewHolder> {
    public ArrayList<InningBattingDetail> details;
    Activity activity;
    DecimalFormat strikeFormat;
    int matchType;

    public BattingDetailAdapter(int layoutResId, ArrayList<InningBattingDetail> details, Activity activity, int matchType) {
        super(layoutResId, details);
        this.activity = activity;
        this.details = details;
        this.matchType = matchType;
        // The pattern keeps at least two and at most three decimals, so 50 becomes "50.00" and
        // 133.3333 becomes "133.333".
        strikeFormat = new DecimalFormat("###0.00#");
    }

    @Override
    protected void convert(BaseViewHolder holder, InningBattingDetail data) {
        LinearLayout layMain = holder.getView(R.id.layMain);

        // Extra weight makes room for the minutes column
        layMain.setWeightSum(matchType == 2 ? 1.12f : 1f);

        // The asterisk is added only when the dismissal text equals "not out" in any letter case,
        // so "Not Out" also gives "Name*".
        holder.setText(R.id.txtName, data.getPlayerName() + (data.getOutType().equalsIgnoreCase("not out") ? "*" : ""));
        holder.setText(R.id.txt_out_type, data.getOutType());
        holder.setText(R.id.txtRun, "" + data.getTotalRun());
        holder.setText(R.id.txtBall, "" + data.getTotalBall());
        holder.setText(R.id.txt_four, "" + data.getFourRun());
        holder.setText(R.id.txt_six, "" + data.getSixRun());
        holder.setText(R.id.txt_sr, strikeFormat.format(data.getStrick()));

        if (matchType == 2) {
            // In this library the boolean means visible, so true shows the minutes column and
            // false removes it from the layout.
            holder.setGone(R.id.txt_minutes, true);
            // Timed-out and absent-hurt batters always show a dash. Other batters show a dash only
            // when minutes is zero or less.
            if (data.getOutType().equalsIgnoreCase("timed out") || data.getOutType().equalsIgnoreCase("Absent hurt"))
                holder.setText(R.id.txt_minutes, "-");
            else
                holder.setText(R.id.txt_minutes, data.getMinutes() > 0 ? String.valueOf(data.getMinutes()) : "-");
        } else
            holder.setGone(R.id.txt_minutes, false);
    }

    @Override
    public int getItemCount() {
        return details.size() + 1;
    }
}
