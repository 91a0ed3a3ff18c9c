/*
 * Lists a team's recent matches, one row each with serial number, opponent, short date, result
 * text and overs. The result is phrased from the viewpoint of the team whose id was passed to the
 * constructor. A row whose overs value is "-1" shows an underlined, clickable "T" instead of a
 * number. Both overs branches reset the paint flags, so recycled rows do not keep the wrong style.
 */
package com.norvirex.norvirex.insights;

import android.graphics.Paint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.TeamLastMatches;
import com.norvirex.jcc.R;

import java.util.List;

public class TeamLastMatchesAdapter extends BaseQuickAdapter<TeamLastMatches, BaseViewHolder> {
    private List<TeamLastMatches> matchList;
    String teamId;

    public TeamLastMatchesAdapter(String teamId,int layoutResId, List<TeamLastMatches> data) {
        super(layoutResId, data);
        this.matchList = data;
        this.teamId = teamId;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamLastMatches item) {
        helper.setText(R.id.tvMatch, item.getOppositeTeamName().trim());
        // Serials start at 1: adapter position 0 shows "1".
        helper.setText(R.id.tvSrNo, ""+(helper.getAdapterPosition()+1));
        // The timestamp in yyyy-MM-dd'T'HH:mm:ss form is shortened to dd/MM/yy.
        helper.setText(R.id.tvDate, AppUtils.changeDateFormat(item.getMatchDateTime(),"yyyy-MM-dd'T'HH:mm:ss","dd/MM/yy"));

        helper.setGone(R.id.tvScore, false);
        helper.setGone(R.id.tvEconomy, false);

        helper.setGone(R.id.tvOutType,true);
        // Only the result "Resulted", in any letter case, is phrased as won or lost, judged by a
        // case-insensitive match of teamId against the winning team id. Both phrasings use the
        // same margin text, and any other result string is shown as it is.
        if(item.getMatchResult().equalsIgnoreCase("Resulted")) {
            if(teamId.equalsIgnoreCase(item.getWonTeamId())) {
                helper.setText(R.id.tvOutType,"Won by "+item.getWinBy());
            } else {
                helper.setText(R.id.tvOutType,"Lost by "+item.getWinBy());
            }
        } else {
            helper.setText(R.id.tvOutType,item.getMatchResult());
        }

        TextView tvOvers = helper.getView(R.id.tvOvers);
        if(item.getOvers().equalsIgnoreCase("-1")) {
            helper.setText(R.id.tvOvers,"T");
            helper.addOnClickListener(R.id.tvOvers);
            tvOvers.setPaintFlags(tvOvers.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            // setPaintFlags(0) clears every paint flag, not just the underline.
            tvOvers.setPaintFlags(0);
            helper.setText(R.id.tvOvers,""+item.getOvers());
        }
    }

    @Override
    public int getItemCount() {
        return matchList.size();
    }
}
