/*
 * Shows either a team's or a player's profile in one layout, reusing the same widgets. For a team,
 * the runs and wickets slots become won and lost, the catches card and skill rows are hidden, and
 * the date-of-birth slot becomes the creation date. Data can arrive through the setters before or
 * after the view exists. viewCreated records whether the bound views are usable, and onCreateView
 * replays whichever data was stored; if both were set, the team is shown.
 */
package com.norvirex.norvirex.team;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.model.PlayerData;
import com.norvirex.norvirex.model.TeamData;

/**
 * The read-only profile tab: for a team (setTeamData) its matches played, won and lost, city and
 * the date it was created; for a player (setPlayerData) the career totals, location, date of
 * birth, e-mail and skills. Data given before the view exists is shown once it does.
 */
public class PlayerInfoFragment extends Fragment {

    @BindView(R.id.tvMatches)
    TextView tvMatches;
    @BindView(R.id.tvRun)
    TextView tvRun;
    @BindView(R.id.tvWicket)
    TextView tvWicket;
    @BindView(R.id.tvCatches)
    TextView tvCatches;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.tvDOB)
    TextView tvDOB;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.tvBowlingStyle)
    TextView tvBowlingStyle;
    @BindView(R.id.tvBattingStyle)
    TextView tvBattingStyle;
    @BindView(R.id.tvPlayingRole)
    TextView tvPlayingRole;
    @BindView(R.id.tvTitleRun)
    TextView tvRunTitle;
    @BindView(R.id.tvTitleWicket)
    TextView tvWicketTitle;
    @BindView(R.id.tvTitleDOB)
    TextView tvTitleDOBTitle;
    @BindView(R.id.card_Catches)
    CardView cardCatch;
    @BindView(R.id.layoutBowlingStyle)
    LinearLayout layoutBowlingStyle;
    @BindView(R.id.layoutBattingStyle)
    LinearLayout layoutBattingStyle;
    @BindView(R.id.layoutPlayingRole)
    LinearLayout layoutPlayingRole;
    @BindView(R.id.lnr_top_match)
    LinearLayout lnrTopMatch;
    @BindView(R.id.main_linear)
    LinearLayout mainLinear;

    private TeamData teamData;
    private PlayerData playerData;
    /**
     * True between onCreateView and onDestroyView. Only while it is set do the setters write to
     * views; otherwise they just store the data.
     */
    private boolean viewCreated;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_info, container, false);
        ButterKnife.bind(this, view);
        // Replays data stored while there was no view, for example a setter called right after the
        // fragment was constructed and before it was attached.
        viewCreated = true;
        if (teamData != null)
            showTeamData();
        else if (playerData != null)
            showPlayerData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the views go away, so a later setter only stores its data instead of
        // writing to views of a destroyed layout.
        viewCreated = false;
        super.onDestroyView();
    }

    /**
     * A null argument clears the stored team but leaves the views unchanged. A later recreation of
     * the view then falls back to the player data, if any.
     */
    public void setTeamData(TeamData data) {
        this.teamData = data;
        if (viewCreated && data != null)
            showTeamData();
    }

    public void setPlayerData(PlayerData data) {
        this.playerData = data;
        if (viewCreated && data != null)
            showPlayerData();
    }

    /**
     * Every player-only widget is hidden explicitly, because the same view may already have shown
     * a player, and those widgets would otherwise stay visible.
     */
    private void showTeamData() {
        tvMatches.setText(teamData.getMatchPlayed());
        tvRunTitle.setText(R.string.title_won);
        tvRun.setText(teamData.getMatchWon());
        tvWicketTitle.setText(R.string.title_lost);
        tvWicket.setText(teamData.getMatchLost());
        cardCatch.setVisibility(View.GONE);
        tvLocation.setText(teamData.getCity());
        tvTitleDOBTitle.setText(R.string.title_created_on);
        // The stored date is parsed with AppUtils.DATE_TIME_FORMAT and shown as a two-digit day,
        // short month name and four-digit year.
        tvDOB.setText(AppUtils.formatDate(teamData.getDate(), AppUtils.DATE_TIME_FORMAT, "dd MMM, yyyy"));
        tvEmail.setVisibility(View.GONE);
        layoutBattingStyle.setVisibility(View.GONE);
        layoutBowlingStyle.setVisibility(View.GONE);
        layoutPlayingRole.setVisibility(View.GONE);
    }

    private void showPlayerData() {
        tvMatches.setText(playerData.getTotalMatches());
        tvRunTitle.setText(R.string.title_runs);
        tvRun.setText(playerData.getTotalRuns());
        tvWicketTitle.setText(R.string.title_wickets);
        tvWicket.setText(playerData.getTotalWickets());
        // Made visible again, because a team shown earlier in the same view hides it.
        cardCatch.setVisibility(View.VISIBLE);
        tvCatches.setText(playerData.getTotalCatches());
        tvLocation.setText(playerData.getCityName());
        tvTitleDOBTitle.setText(R.string.title_dob);
        // An empty date of birth shows a dash instead of being passed to the formatter.
        tvDOB.setText(AppUtils.isEmptyString(playerData.getDob()) ? "-" : AppUtils.formatDate(playerData.getDob(), AppUtils.DATE_TIME_FORMAT, "dd MMM, yyyy"));
        tvEmail.setVisibility(AppUtils.isEmptyString(playerData.getEmail()) ? View.GONE : View.VISIBLE);
        tvEmail.setText(playerData.getEmail());
        showSkill(layoutBattingStyle, tvBattingStyle, playerData.getBattingHand());
        showSkill(layoutBowlingStyle, tvBowlingStyle, playerData.getBowlingStyle());
        showSkill(layoutPlayingRole, tvPlayingRole, playerData.getPlayingRole());
    }

    /**
     * An empty value hides the whole row, title included. The old text stays in the hidden
     * TextView, but it is only shown again after a non-empty value overwrites it.
     */
    private void showSkill(LinearLayout layout, TextView textView, String value) {
        if (AppUtils.isEmptyString(value)) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            textView.setText(value);
        }
    }
}
