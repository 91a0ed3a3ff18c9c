/*
 * Binds each MultipleMatchItem to one shared card layout. Each item's getType becomes its view
 * type, and convert branches on that type to choose the status tag and whether the score fields
 * are filled. The tournament line, venue and time line, team names and logos are set the same way
 * for every type.
 */
package com.norvirex.norvirex;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.model.MultipleMatchItem;
import com.norvirex.jcc.R;

import java.util.List;

/**
 * The match card of every match list. The item's type picks what the card shows: live (1) and
 * past (3) matches show both teams' scores and the match summary under a LIVE or RESULT tag,
 * upcoming (2) matches their start time. A tournament's own list (isTournament) leaves out the
 * tournament name. A match whose insights were bought (buy_on) shows an info icon the list's screen
 * answers.
 */
public class MatchesAdapter extends BaseQuickAdapter<MultipleMatchItem, BaseViewHolder> {
    private Context context;
    private boolean isTournament;
    public boolean hasMore;

    public MatchesAdapter(Context context, List<MultipleMatchItem> data, boolean isTournament) {
        super(R.layout.raw_match_item, data);
        this.context = context;
        this.isTournament = isTournament;
    }

    /**
     * Because the view type is the item's own type, holder.getItemViewType() in convert equals
     * item.getType().
     */
    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getType();
    }

    @Override
    protected void convert(BaseViewHolder holder, MultipleMatchItem item) {
        // The round name is appended in brackets only when present: "Cup" with round "Final" gives
        // "Cup (Final)", and with an empty round just "Cup".
        String tournament = item.getTournamentName()
                + (AppUtils.isEmptyString(item.getTournamentRoundName()) ? "" : " (" + item.getTournamentRoundName() + ")");
        // setGone shows the view when the condition is true and hides it otherwise, so the line
        // appears only outside tournament lists and only when a tournament name exists.
        holder.setGone(R.id.tvTournamentName, !isTournament && !AppUtils.isEmptyString(item.getTournamentName()));
        holder.setText(R.id.tvTournamentName, tournament);
        holder.setGone(R.id.ivInfo, !AppUtils.isEmptyString(item.getBuyOn()));
        // Taps on the icon reach the screen through the adapter's child-click listener, not the
        // item click.
        holder.addOnClickListener(R.id.ivInfo);

        // Turns the server's 24-hour time into a day, short month, two-digit year and 12-hour time
        // with an AM/PM marker; for example, 14:05:00 shows as 02:05 PM.
        String date = AppUtils.formatDate(item.getMatchStartTime(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yy hh:mm aa");
        holder.setText(R.id.tvMatchInfo, context.getString(R.string.match_card_info, item.getGroundName(), item.getCityName(), date));
        holder.setText(R.id.tvTeamA, item.getTeamA());
        holder.setText(R.id.tvTeamB, item.getTeamB());
        loadLogo(holder.getView(R.id.imgTeamA), item.getTeamALogo());
        loadLogo(holder.getView(R.id.imgTeamB), item.getTeamBLogo());

        // The default branch takes every type other than LIVE and UPCOMING, so past matches and
        // any unexpected type show the result tag.
        switch (holder.getItemViewType()) {
            case MultipleMatchItem.LIVE:
                holder.setText(R.id.tvMatchStatus, R.string.match_status_live);
                holder.setBackgroundRes(R.id.tvMatchStatus, R.color.red_text);
                break;
            case MultipleMatchItem.UPCOMING:
                holder.setText(R.id.tvMatchStatus, R.string.match_status_upcoming);
                holder.setBackgroundRes(R.id.tvMatchStatus, R.color.green_background_color);
                break;
            default:
                holder.setText(R.id.tvMatchStatus, R.string.match_status_result);
                holder.setBackgroundRes(R.id.tvMatchStatus, R.color.dark_gray);
                break;
        }

        // Upcoming cards clear the score texts instead of skipping them, because a recycled holder
        // may still show scores from a live or past card.
        boolean scored = holder.getItemViewType() != MultipleMatchItem.UPCOMING;
        holder.setText(R.id.tvTeamAScore, scored ? item.getTeamASummary() : "");
        holder.setText(R.id.tvTeamBScore, scored ? item.getTeamBSummary() : "");
        // The summary is hidden for upcoming matches and for scored matches whose summary is
        // empty.
        holder.setGone(R.id.tvMatchSummary, scored && !AppUtils.isEmptyString(item.getMatchSummary()));
        holder.setText(R.id.tvMatchSummary, scored ? item.getMatchSummary() : "");
    }

    private void loadLogo(ImageView view, String logo) {
        // Setting the placeholder explicitly also replaces a logo left on a recycled view.
        if (AppUtils.isEmptyString(logo)) {
            view.setImageResource(R.drawable.ic_placeholder_player);
        } else {
            AppUtils.loadImage(context, logo, view, true, true, -1, false, null, "s", "team_logo/");
        }
    }
}
