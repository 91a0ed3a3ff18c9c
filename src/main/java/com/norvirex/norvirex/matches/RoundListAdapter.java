/*
 * Lists rounds as cards, with at most one selected at a time. Rounds whose id is -1 are drawn as
 * dark gray rows with white text and are never highlighted. All other rounds use the normal
 * background and turn green when their layout position equals selectedPosition.
 * setSelectedPosition updates that position and then rebinds every card, and getSelectedRound maps
 * the position back into the round list.
 */
package com.norvirex.norvirex.matches;

import android.annotation.TargetApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.norvirex.model.Round;
import com.norvirex.jcc.R;

import java.util.List;

public class RoundListAdapter extends BaseQuickAdapter<Round, BaseViewHolder> {
    List<Round> rounds;
    /**
     * -1 means no round is picked; getSelectedRound then returns null.
     */
    private int selectedPosition = -1;

    public RoundListAdapter(List<Round> rounds) {
        super(R.layout.raw_round_item, rounds);
        this.rounds = rounds;

    }

    @TargetApi(17)
    @Override
    protected void convert(BaseViewHolder holder, Round item) {
        holder.setText(R.id.tvName, item.getRoundName());

        /**
         * highlight current selected option
         */
        if (item.getRoundId() != -1) {
            // The highlight is decided only for regular rounds, so a -1 row keeps its dark gray
            // card.
            if (selectedPosition == holder.getLayoutPosition()) {
                highlightSelected(holder.itemView);

            } else {
                resetHighlight(holder.itemView);
            }
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getView(R.id.tvName).getLayoutParams();
        if (item.getRoundId() == -1) {
            holder.getView(R.id.tvName).setLayoutParams(layoutParams);
            holder.getView(R.id.rltRoundBg).setBackgroundColor(ContextCompat.getColor(mContext, R.color.dark_gray));
            holder.setTextColor(R.id.tvName, ContextCompat.getColor(mContext, R.color.white));
            CardView card = holder.getView(R.id.card_view);
            card.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.dark_gray));
        } else {
            holder.getView(R.id.tvName).setLayoutParams(layoutParams);
            holder.getView(R.id.rltRoundBg).setBackgroundColor(ContextCompat.getColor(mContext, R.color.raw_background));
            holder.setTextColor(R.id.tvName, ContextCompat.getColor(mContext, R.color.black_text));
        }
    }

    /**
     * Rebinds every row so the previous pick loses its green card.
     */
    public void setSelectedPosition(int position) {

        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    private void highlightSelected(View itemView) {

        CardView card = itemView.findViewById(R.id.card_view);

        card.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.green_background_color));
    }

    private void resetHighlight(View itemView) {

        CardView card = itemView.findViewById(R.id.card_view);

        card.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.raw_background));
    }

    /**
     * The position indexes the list given to the constructor, so it must stay within that list's
     * bounds.
     */
    public Round getSelectedRound() {
        if (selectedPosition != -1)
            return rounds.get(selectedPosition);
        else return null;
    }

}
