/*
 * Builds a player-of-the-match card per PlayerOfTheMatch: photo, name, a "team VS opponent" line,
 * a reformatted date with the ground name, then optional batting and bowling sections. Each
 * section is filled by its own helper when its list is non-empty and hidden otherwise. Each helper
 * clears its text view before appending one line per innings, so recycled cards never carry
 * earlier figures. The shared underline ends up visible only when both lists are non-empty: the
 * batting helper shows it, and an empty bowling list hides it again.
 */
package com.norvirex.norvirex.insights;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.PlayerOfTheMatch;
import com.norvirex.norvirex.model.TeamBatting;
import com.norvirex.norvirex.model.TeamBowling;
import com.norvirex.jcc.R;

import java.util.List;

public class PlayerOfTheMatchAdapter extends BaseQuickAdapter<PlayerOfTheMatch,BaseViewHolder> {
    private List<PlayerOfTheMatch> matches;

    public PlayerOfTheMatchAdapter(Context context,int layoutResId,List<PlayerOfTheMatch> data) {
        super(layoutResId, data);
        this.matches = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayerOfTheMatch item) {
        ImageView ivPlayer = helper.getView(R.id.ivPlayer);
        if (item.getProfilePhoto() == null) {
            helper.setImageResource(R.id.ivPlayer, R.drawable.default_player);
        } else {
            AppUtils.loadImage(mContext, item.getProfilePhoto(), ivPlayer, true, true, -1, false,
                    null, "m","user_profile/");
        }

        helper.setText(R.id.tvPlayerName, item.getPlayerName());
        TextView tvTeam = helper.getView(R.id.tvTeam);

        String txtTeams = item.getTeamName()+" VS "+item.getOppositeTeamName();
        // The text reads like "Alpha VS Beta"; the player's own team name is passed to
        // AppUtils.getSpannableText with the win_team color.
        tvTeam.setText(AppUtils.getSpannableText(mContext,txtTeams,item.getTeamName(), ContextCompat.getColor(mContext,R.color.win_team),1));

        TextView tvDateGround = helper.getView(R.id.tvDateGround);

        // The timestamp in yyyy-MM-dd'T'HH:mm:ss form is rewritten as dd/MM/yyyy, and the ground
        // name follows after " | ".
        String date = AppUtils.changeDateFormat(item.getMatchDateTime(),"yyyy-MM-dd'T'HH:mm:ss","dd/MM/yyyy");
        String txtDateGround = date+" | "+item.getGroundName();
        tvDateGround.setText(AppUtils.getSpannableText(mContext,txtDateGround,"|", ContextCompat.getColor(mContext,R.color.gray_text),1));

        /*********************************Bind batting */
        if(item.getBatting()!=null&&item.getBatting().size()>0) {
            bindBatting(helper,item.getBatting());    /*Bind batting*/
        } else {
            // Null and empty batting lists take this same branch.
            helper.setGone(R.id.tvBatting,false);
            helper.setGone(R.id.tvBattingStates,false);
            helper.setGone(R.id.viewUnderLine,false);
        }

        if(item.getBowling()!=null&&item.getBowling().size()>0) {
            bindBowling(helper,item.getBowling());
        } else {
            helper.setGone(R.id.tvBowling,false);
            helper.setGone(R.id.tvBowlingStates,false);
            helper.setGone(R.id.viewUnderLine,false);
        }
    }

    /**
     * Each innings becomes one line. For example, 45 runs off 30 balls with 4 fours and 2 sixes at
     * a strike rate of 150.0 gives "45(30) | 4(4s) | 2(6s) | 150.0 SR".
     */
    private void bindBatting(BaseViewHolder helper,List<TeamBatting> batting) {
        helper.setGone(R.id.tvBatting,true);
        helper.setGone(R.id.tvBattingStates,true);
        helper.setGone(R.id.viewUnderLine,true);

        TextView tvBattingStates =  helper.getView(R.id.tvBattingStates);
        // Clearing first is needed because the rest of the method only appends.
        tvBattingStates.setText("");

        for (int i = 0; i < batting.size(); i++) {
            // A newline goes only before the second and later innings, so there is no leading or
            // trailing blank line.
            if(i>0) {
                tvBattingStates.append("\n");
            }

            //r(bf) | 4s | 6s | sr
            String stats = batting.get(i).getRuns()+"("+batting.get(i).getBallFaced()+") | ";
            tvBattingStates.append(AppUtils.getSpannableText(mContext,stats,"|", ContextCompat.getColor(mContext,R.color.gray_text),1));

            stats = batting.get(i).get4s()+"(4s) | ";
            tvBattingStates.append(AppUtils.getSpannableText(mContext,stats,"|", ContextCompat.getColor(mContext,R.color.gray_text),1));

            stats = batting.get(i).get6s()+"(6s) | ";
            tvBattingStates.append(AppUtils.getSpannableText(mContext,stats,"|", ContextCompat.getColor(mContext,R.color.gray_text),1));

            tvBattingStates.append(batting.get(i).getSR()+" SR");
        }
    }

    /**
     * Same scheme as bindBatting, but this method never changes the underline. For example, 4
     * overs, 0 maidens, 28 runs and 2 wickets at 7.0 give "4 Ov | 0 M | 28 R | 2W | 7.0 E".
     */
    private void bindBowling(BaseViewHolder helper,List<TeamBowling> bowling) {
        helper.setGone(R.id.tvBowling,true);
        helper.setGone(R.id.tvBowlingStates,true);

        TextView tvBowlingStates =  helper.getView(R.id.tvBowlingStates);
        tvBowlingStates.setText("");

        for (int i = 0; i < bowling.size(); i++) {
            if(i>0) {
                tvBowlingStates.append("\n");
            }

            String stats = bowling.get(i).getOvers()+" Ov | ";
            tvBowlingStates.append(AppUtils.getSpannableText(mContext,stats,"|", ContextCompat.getColor(mContext,R.color.gray_text),1));

            stats = bowling.get(i).getMaidens()+" M | ";
            tvBowlingStates.append(AppUtils.getSpannableText(mContext,stats,"|", ContextCompat.getColor(mContext,R.color.gray_text),1));

            stats = bowling.get(i).getRuns()+" R | ";
            tvBowlingStates.append(AppUtils.getSpannableText(mContext,stats,"|", ContextCompat.getColor(mContext,R.color.gray_text),1));

            stats = bowling.get(i).getWickets()+"W | ";
            tvBowlingStates.append(AppUtils.getSpannableText(mContext,stats,"|", ContextCompat.getColor(mContext,R.color.gray_text),1));

            tvBowlingStates.append(bowling.get(i).getEconomy()+" E");
        }
    }

    /**
     * Counts only the entries of the list reference kept from the constructor.
     */
    @Override
    public int getItemCount() {
        return matches.size();
    }
}
