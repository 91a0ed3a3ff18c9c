/*
 * Lists a player's recent matches, one row each, with the player's team name colored inside "A vs
 * B", a row number, an optional date, and batting or bowling figures. The isBowling flag chosen at
 * construction decides which views are shown and which text each gets; each branch sets every
 * visibility it depends on, because holders are recycled. joinLines turns the per-match string
 * lists into text with one entry per line.
 */
package com.norvirex.norvirex.insights;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.LastMatch;
import com.norvirex.jcc.R;

import java.util.ArrayList;
import java.util.List;

public class LastMatchAdapter2 extends BaseQuickAdapter<LastMatch, BaseViewHolder> {

    private List<LastMatch> matches;
    /**
     * Fixed per adapter; picks the bowling or the batting layout of every row.
     */
    boolean isBowling = false;
    /**
     * Public so callers can switch the date column on or off; it is read on each bind.
     */
    public boolean showDate=true;

    public LastMatchAdapter2(Context context, int layoutId, List<LastMatch> items, boolean isBowling) {
        super(layoutId, items);
        this.matches = items;
        this.isBowling = isBowling;
    }

    @Override
    protected void convert(BaseViewHolder holder, LastMatch match) {

        TextView tvMatch = (TextView) holder.getView(R.id.tvMatch);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The match is case-insensitive, e.g. team A "Lions", team B "Tigers" and player team
        // "tigers" give "Lions vs Tigers" with only "Tigers" colored.
        if (match.getPlayerTeamName().equalsIgnoreCase(match.getTeamAName())) {

            builder.clear();
            SpannableString teamA = new SpannableString(match.getTeamAName());
            // The span runs over the whole team name, from 0 to its length.
            teamA.setSpan(new ForegroundColorSpan(Color.parseColor("#14b393")), 0, match.getTeamAName().length(), 0);
            builder.append(teamA);
            builder.append(" vs " + match.getTeamBName());

            tvMatch.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            builder.clear();

            SpannableString teamB = new SpannableString(match.getTeamBName());
            teamB.setSpan(new ForegroundColorSpan(Color.parseColor("#14b393")), 0, match.getTeamBName().length(), 0);
            builder.append(match.getTeamAName() + " vs ");
            builder.append(teamB);

            tvMatch.setText(builder, TextView.BufferType.SPANNABLE);
        }

        // setGone with true shows the view, so the date appears only while showDate is true.
        holder.setGone(R.id.tvDate, showDate);
        // Row numbers start at 1: adapter position 0 shows "1".
        holder.setText(R.id.tvSrNo, "" + (holder.getAdapterPosition() + 1));
        // Converts the stored date-time from the "yyyy-MM-dd'T'HH:mm:ss" pattern to "dd/MM/yy".
        holder.setText(R.id.tvDate, AppUtils.convertDateFormat(match.getMatchDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy"));

        TextView txtOvers = (TextView) holder.getView(R.id.tvOvers);
        // tvOvers is always clickable; tvEconomy is made clickable only in the "-1" case below.
        holder.addOnClickListener(R.id.tvOvers);
        String overs;

        // An overs value of "-1" is shown as "T" instead of a number.
        if (match.getOvers().equalsIgnoreCase("-1")) {
            overs = "T";
            holder.addOnClickListener(R.id.tvEconomy);
        } else {
            overs = "" + match.getOvers();

        }

        if (isBowling) {

            // Bowling rows show tvEconomy with the overs text and hide the out type and score
            // views; the spell lines go into tvOvers.
            holder.setGone(R.id.tvOutType, false);
            holder.setGone(R.id.tvEconomy, true);
            holder.setGone(R.id.tvScore, false);

            holder.setText(R.id.tvEconomy, AppUtils.formatText(mContext, overs, "T"));
            holder.setText(R.id.tvOvers, joinLines(match.getSpell()));

        } else {

            // Batting rows hide tvOvers and show the out types beside the spell lines in tvScore.
            holder.setText(R.id.tvEconomy, AppUtils.formatText(mContext, overs, "T"));
            holder.setGone(R.id.tvOvers, false);
            holder.setGone(R.id.tvEconomy, true);
            holder.setGone(R.id.tvOutType, true);
            holder.setText(R.id.tvScore, joinLines(match.getSpell()));
            holder.setText(R.id.tvOutType, joinLines(match.getOutTypeList()));


        }
    }

    /**
     * Joins with newlines and no trailing one, e.g. ["a", "b", "c"] gives "a\nb\nc"; null or an
     * empty list gives "".
     */
    private String joinLines(ArrayList<String> arrayList) {
        String ret = "";
        if (arrayList != null && arrayList.size() > 0) {
            ret = arrayList.get(0);
            for (int i = 1; i < arrayList.size(); i++) {
                ret += "\n" + arrayList.get(i);
            }
        }

        return ret;
    }


    @Override
    public int getItemCount() {
        // Counts only the rows of the constructor's list, which is the same reference the base
        // adapter holds.
        return matches.size();
    }
}
