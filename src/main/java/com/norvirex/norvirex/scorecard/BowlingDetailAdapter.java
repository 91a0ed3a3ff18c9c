/*
 * Renders bowling figures in one of two row forms, chosen by the economyMode flag at construction.
 * The full form fills overs, maidens, runs, wickets and economy. The compact form shows wickets
 * and runs plus overs in brackets, passed through formatOver. Every row then gets an alternating
 * background by its on-screen position.
 */
package com.norvirex.norvirex.scorecard;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.norvirex.model.InningBowlingDetail;
import com.norvirex.jcc.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BowlingDetailAdapter extends BaseQuickAdapter<InningBowlingDetail, BaseViewHolder> {
    public ArrayList<InningBowlingDetail> details;
    Activity activity;
    DecimalFormat economyFormat;
    boolean economyMode;

    public BowlingDetailAdapter(int layoutResId, ArrayList<InningBowlingDetail> details, Activity activity, boolean economyMode) {
        super(layoutResId, details);
        this.activity = activity;
        this.details = details;
        this.economyMode = economyMode;
        // Economy keeps two to three decimals, e.g. 4.5 gives "4.50" and 7.14285 gives "7.143".
        economyFormat = new DecimalFormat("###0.00#");
    }

    @Override
    protected void convert(BaseViewHolder holder, InningBowlingDetail data) {
        if (economyMode) {
            holder.setText(R.id.txtName, data.getPlayerName());
            holder.setText(R.id.txover, "" + data.getTotalOver());
            holder.setText(R.id.txtmadain, "" + data.getMaiden());
            holder.setText(R.id.txt_run, "" + data.getTotalRun());
            holder.setText(R.id.txt_wkt, "" + data.getTotalWkt());
            holder.setText(R.id.txt_eco, economyFormat.format(data.getEconomy()));
        } else {
            holder.setText(R.id.txtWkt, "" + data.getTotalWkt());
            holder.setText(R.id.txtName, data.getPlayerName());
            holder.setText(R.id.txtRun, "" + data.getTotalRun());
            // A total of "4" reaches the screen as "(3.6 Ov)", while "3.2" passes through as "(3.2
            // Ov)".
            holder.setText(R.id.txtOver, "(" + formatOver(data.getTotalOver()) + " Ov)");
        }

        // Even layout positions are white and odd ones are the light header colour, so the stripes
        // follow screen position rather than the data index.
        holder.itemView.setBackgroundResource(holder.getLayoutPosition() % 2 == 0 ? R.color.white : R.color.header_color_light);
    }

    // Over counts without a decimal point or zero are shown as the previous over's sixth ball
    private String formatOver(String over) {
        // Text with neither character is parsed as an integer, which throws NumberFormatException
        // if the text is not a whole number.
        if (over.contains(".") || over.contains("0")) {
            return over;
        } else {
            return (Integer.parseInt(over) - 1) + ".6";
        }
    }
    @Override
    public int getItemCount() {
        return details.size();
    }
}
