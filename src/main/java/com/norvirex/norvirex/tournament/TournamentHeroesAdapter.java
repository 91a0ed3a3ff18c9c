/*
 * Binds each tournament hero, a Player, to a card. The card shows a badge, title, name, team,
 * photo, batting and bowling summaries, a like control and a pro badge. convert runs per row and
 * hands non-empty score lists to bindBattingInfo and bindBowlingInfo, which write one line per
 * ScoreInfo into a text view. Null or empty lists hide the matching label and text instead. Taps
 * on the share and like areas are registered as child clicks, so they are handled by the adapter's
 * child-click listener.
 */
package com.norvirex.norvirex.tournament;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.ScoreInfo;
import com.norvirex.jcc.R;

import java.util.ArrayList;
import java.util.List;

public class TournamentHeroesAdapter extends BaseQuickAdapter<Player, BaseViewHolder> {
    int selectedIndex = -1;
    private List<Player> heroes;
    private Context context;

    public TournamentHeroesAdapter(Context context, int layoutResId, List<Player> heroes) {
        super(layoutResId, heroes);
        this.heroes = heroes;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Player hero) {

        ImageView ground;
        ImageView imgView;
        ImageView imgEndorsement;

        imgEndorsement = (ImageView) viewHolder.getView(R.id.ivBadgeIcon);
        imgView = (ImageView) viewHolder.getView(R.id.imgLike);
        if (AppUtils.isEmptyString(hero.getBadgeIcon())) {
            imgEndorsement.setImageResource(R.drawable.about);
        } else {
            AppUtils.loadImage(context, hero.getBadgeIcon(), imgEndorsement, true, true, -1, false, null, "", "");
        }
        // The title color is applied only when present, and it must be a string Color.parseColor
        // accepts, such as "#RRGGBB". When it is empty, whatever color is already on the view
        // stays.
        if (!AppUtils.isEmptyString(hero.getTitleColor())) {
            viewHolder.setTextColor(R.id.tournamentHeroesName, Color.parseColor(hero.getTitleColor()));
        }
        viewHolder.setText(R.id.tournamentHeroesName, hero.getHeroesType());
        viewHolder.setText(R.id.txtPlayerName, hero.getPlayerName());
        viewHolder.setText(R.id.txtTeamName, hero.getTeamName());

        ground = (ImageView) viewHolder.getView(R.id.imgTournamentHero);
        if (AppUtils.isEmptyString(hero.getPhoto())) {
            ground.setImageResource(R.drawable.about);
        } else {
            AppUtils.loadImage(context, hero.getPhoto(), ground, false, false, -1, false, null, "m", "user_profile/");
        }

        if (hero.getHeroesBattingInfo() != null && hero.getHeroesBattingInfo().size() > 0) {
            bindBattingInfo(viewHolder, hero.getHeroesBattingInfo());
        } else {
            // The setGone boolean means visible. Passing false here hides the batting label and
            // text, and bindBattingInfo passes true to show them again.
            viewHolder.setGone(R.id.tvBattingStates, false);
            viewHolder.setGone(R.id.txtBatting, false);
        }

        if (hero.getHeroesBowlingInfo() != null && hero.getHeroesBowlingInfo().size() > 0) {
            bindBowlingInfo(viewHolder, hero.getHeroesBowlingInfo());
        } else {
            viewHolder.setGone(R.id.tvBowlingStates, false);
            viewHolder.setGone(R.id.txtBowling, false);
            View llLikeOrShare = viewHolder.getView(R.id.likeOrShare);
            // Without bowling rows, the like/share bar gets 6 pixels of top and bottom padding.
            // setPadding takes pixels, not dp.
            llLikeOrShare.setPadding(0, 6, 0, 6);
        }

        // like (endorse) layout
        int isEndorsed = hero.getIsEndorsed();

        viewHolder.addOnClickListener(R.id.llShare);
        viewHolder.addOnClickListener(R.id.llLike);

        TextView tvLikeText = (TextView) viewHolder.getView(R.id.tvLikeText);
        int endorse = hero.getEndorse();
        if (isEndorsed == 1) {
            imgView.setImageResource(R.drawable.like_filled_news_feed);
        } else {
            imgView.setImageResource(R.drawable.like_newsfeed);
        }
        // With endorse 0 the label is plain "Like", and with endorse 5 it reads "Like (5)".
        if (endorse == 0) {
            tvLikeText.setText("Like");
        } else {
            tvLikeText.setText("Like (" + endorse + ")");
        }

        TextView txtPlayerName = (TextView) viewHolder.getView(R.id.txtPlayerName);
        final int isPro = hero.getIsPlayerPro();
        // isPro 1 puts the pro badge at the right of the player name. Any other value clears all
        // compound drawables, so a recycled row does not keep a badge from an earlier player.
        if (isPro == 1) {
            txtPlayerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pro_badge_green_without_shadow, 0);
        } else {
            txtPlayerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Shows the batting label and text, clears the text, then appends one line per ScoreInfo in
     * the form runs | fours | sixes | strike rate. Each " | "-terminated fragment goes through
     * AppUtils.getSpannableText with the divider "|" and the light header color. Clearing first
     * matters because the view is recycled and append would otherwise keep the previous hero's
     * lines. With two entries, the text holds two lines with one newline between them.
     */
    private void bindBattingInfo(BaseViewHolder helper, ArrayList<ScoreInfo> battingState) {
        helper.setGone(R.id.tvBattingStates, true);
        helper.setGone(R.id.txtBatting, true);

        TextView tvBattingStates = (TextView) helper.getView(R.id.tvBattingStates);
        tvBattingStates.setText("");

        for (int i = 0; i < battingState.size(); i++) {
            if (i > 0) {
                tvBattingStates.append("\n");
            }
            tvBattingStates.append(AppUtils.getSpannableText(mContext, battingState.get(i).getBatRun() + " | ", "|", ContextCompat.getColor(mContext, R.color.header_color_light), 1.0f));
            tvBattingStates.append(AppUtils.getSpannableText(mContext, battingState.get(i).getBatFour() + " | ", "|", ContextCompat.getColor(mContext, R.color.header_color_light), 1.0f));
            tvBattingStates.append(AppUtils.getSpannableText(mContext, battingState.get(i).getBatSix() + " | ", "|", ContextCompat.getColor(mContext, R.color.header_color_light), 1.0f));
            tvBattingStates.append(battingState.get(i).getStrikeRate());
        }
    }

    /**
     * Builds bowling lines the same way as bindBattingInfo, in the order overs | maidens | runs |
     * wickets | economy. The runs fragment is skipped when getBowlRun is empty, so such a line
     * reads overs | maidens | wickets | economy.
     */
    private void bindBowlingInfo(BaseViewHolder helper, ArrayList<ScoreInfo> bowlingStates) {
        helper.setGone(R.id.txtBowling, true);
        helper.setGone(R.id.tvBowlingStates, true);

        TextView tvBowlingStates = (TextView) helper.getView(R.id.tvBowlingStates);
        tvBowlingStates.setText("");

        for (int i = 0; i < bowlingStates.size(); i++) {
            if (i > 0) {
                tvBowlingStates.append("\n");
            }

            tvBowlingStates.append(AppUtils.getSpannableText(mContext, bowlingStates.get(i).getBowlOver() + " | ", "|", ContextCompat.getColor(mContext, R.color.header_color_light), 1.0f));
            tvBowlingStates.append(AppUtils.getSpannableText(mContext, bowlingStates.get(i).getMaidenOvers() + " | ", "|", ContextCompat.getColor(mContext, R.color.header_color_light), 1.0f));

            if (!AppUtils.isEmptyString(bowlingStates.get(i).getBowlRun())) {
                tvBowlingStates.append(AppUtils.getSpannableText(mContext, bowlingStates.get(i).getBowlRun() + " | ", "|", ContextCompat.getColor(mContext, R.color.header_color_light), 1.0f));
            }
            tvBowlingStates.append(AppUtils.getSpannableText(mContext, bowlingStates.get(i).getBowlWicket() + " | ", "|", ContextCompat.getColor(mContext, R.color.header_color_light), 1.0f));
            tvBowlingStates.append(bowlingStates.get(i).getBowlEco());
        }
    }
}
