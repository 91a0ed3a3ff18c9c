/*
 * Opens an innings for scoring. onCreate sets the innings to 1 if none has begun, then orders the
 * two score rows and the two teams so the batting side comes first, and builds the opener and
 * bowler lists from the locally cached squads. startScoring checks the three picks, creates or
 * reuses the batting rows through storeBatsman and a bowling row for the bowler, and passes
 * everything to MatchScoreCardActivity before closing this screen.
 */
package com.norvirex.norvirex.matches;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.PlayerBattingInfo;
import com.norvirex.norvirex.model.PlayerBowlingInfo;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.scorecard.MatchScoreCardActivity;
import com.norvirex.norvirex.scorecard.PlayerSelectAdapter;

import java.util.ArrayList;

/**
 * Starts an innings: the striker, the non-striker and the opening bowler are picked from the two
 * playing squads, their batting and bowling rows are stored, and live scoring opens with them.
 */
public class StartInningsActivity extends AppCompatActivity {

    /**
     * These values are read from the intent extras in onCreate, which may swap both pairs so that
     * batMatchDetail and teamA describe the batting side.
     */
    private Match match;
    private MatchScore batMatchDetail;
    private MatchScore bowlMatchDetail;
    private Team teamA;
    private Team teamB;
    /**
     * Read with a default of 2 and passed unchanged to the scoring screen.
     */
    private int matchSyncBall;
    /**
     * One adapter per list; each holds its own single selection, which startScoring reads.
     */
    private PlayerSelectAdapter strikerAdapter;
    private PlayerSelectAdapter nonStrikerAdapter;
    private PlayerSelectAdapter bowlerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_innings);

        Bundle extras = getIntent().getExtras();
        match = extras.getParcelable("match");
        batMatchDetail = extras.getParcelable("bat_match_detail");
        bowlMatchDetail = extras.getParcelable("bowl_match_detail");
        teamA = extras.getParcelable("team_A");
        teamB = extras.getParcelable("team_B");
        matchSyncBall = extras.getInt("match_sync_ball", 2);

        // An innings number of 0 means no innings has started; it becomes 1 and is written to the
        // cache before the score rows are compared against it.
        if (match.getCurrentInning() == 0) {
            match.setCurrentInning(1);
            NorviRex.cache.updateMatch(match.getPkMatchId(), match.getContentValueInning());
        }
        // The side whose score row carries the current innings bats; team_A is kept as the
        // batting team, as the scoring screen expects.
        if (bowlMatchDetail.getInning() == match.getCurrentInning() && batMatchDetail.getInning() != match.getCurrentInning()) {
            // For example, with the current innings at 2, batMatchDetail in innings 1 and
            // bowlMatchDetail in innings 2, the rows are exchanged so the batting row is the
            // innings-2 one.
            MatchScore score = batMatchDetail;
            batMatchDetail = bowlMatchDetail;
            bowlMatchDetail = score;
        }
        // The teams are ordered by the batting row's team id; when team_A is not that team, A and
        // B are exchanged.
        if (teamA.getPk_teamID() != batMatchDetail.getFkTeamId()) {
            Team team = teamA;
            teamA = teamB;
            teamB = team;
        }

        setTitle(getString(R.string.title_start_innings));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ((TextView) findViewById(R.id.tvBattingTeam)).setText(getString(R.string.team_batting, teamA.getName()));

        // The batting list is fetched with the ids that getBattedPlayerIds returns for this team,
        // match and innings, while the bowling list passes an empty string in that place.
        ArrayList<Player> batsmen = NorviRex.cache.getSquadPlayers(batMatchDetail.getFkTeamId(), match.getPkMatchId(),
                NorviRex.cache.getBattedPlayerIds(batMatchDetail.getFkTeamId(), match.getPkMatchId(), batMatchDetail.getInning()));
        // The striker and non-striker lists get separate copies, so the two adapters do not share
        // one list object.
        strikerAdapter = bindList(R.id.rvStriker, new ArrayList<>(batsmen));
        nonStrikerAdapter = bindList(R.id.rvNonStriker, new ArrayList<>(batsmen));
        bowlerAdapter = bindList(R.id.rvBowler, NorviRex.cache.getSquadPlayers(bowlMatchDetail.getFkTeamId(), match.getPkMatchId(), ""));

        Button btnStartScoring = (Button) findViewById(R.id.btnStartScoring);
        btnStartScoring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScoring();
            }
        });
    }

    /**
     * Sets up a horizontal list for one pick; tapping a row records its position as the adapter's
     * selection, which getSelectedPlayer reads later.
     */
    private PlayerSelectAdapter bindList(int recyclerViewId, ArrayList<Player> players) {
        RecyclerView recyclerView = (RecyclerView) findViewById(recyclerViewId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        final PlayerSelectAdapter adapter = new PlayerSelectAdapter(this, players);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                adapter.setSelectedPosition(position);
            }
        });
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    private void startScoring() {
        Player striker = strikerAdapter.getSelectedPlayer();
        Player nonStriker = nonStrikerAdapter.getSelectedPlayer();
        Player bowler = bowlerAdapter.getSelectedPlayer();
        // All three picks are required, and the id comparison rejects the same batsman at both
        // ends; the bowler comes from the other squad and is not compared.
        if (striker == null || nonStriker == null || bowler == null) {
            AppUtils.showToast(this, getString(R.string.error_select_openers_and_bowler), 1, true);
            return;
        }
        if (striker.getPkPlayerId() == nonStriker.getPkPlayerId()) {
            AppUtils.showToast(this, getString(R.string.error_same_batsman), 1, true);
            return;
        }

        // The striker takes batting position 1 and the non-striker position 2; storeBatsman
        // applies a position only to a new row.
        striker.setBattingInfo(storeBatsman(striker, true, 1));
        nonStriker.setBattingInfo(storeBatsman(nonStriker, false, 2));

        // An existing bowling row for this bowler, team, match and innings is reused; otherwise a
        // row with "0" overs and 0 runs is inserted, and the copy returned by insertPlayerBowling
        // is kept.
        PlayerBowlingInfo bowlingInfo = NorviRex.cache.getPlayerBowlingInfo(bowler.getPkPlayerId(), bowlMatchDetail.getFkTeamId(), match.getPkMatchId(), batMatchDetail.getInning());
        if (bowlingInfo == null) {
            bowlingInfo = new PlayerBowlingInfo();
            bowlingInfo.setFkTeamId(bowlMatchDetail.getFkTeamId());
            bowlingInfo.setFkMatchId(bowlMatchDetail.getFkMatchId());
            bowlingInfo.setFkPlayerId(bowler.getPkPlayerId());
            bowlingInfo.setOvers("0");
            bowlingInfo.setRun(0);
            bowlingInfo.setCreatedDate(AppUtils.getCurrentDateTime());
            bowlingInfo.setModifiedDate(AppUtils.getCurrentDateTime());
            bowlingInfo.setInning(batMatchDetail.getInning());
            bowlingInfo = NorviRex.cache.insertPlayerBowling(bowlingInfo);
        }
        bowler.setBowlingInfo(bowlingInfo);

        // Everything the scoring screen needs is passed along, and finish removes this screen so
        // back does not return to picking openers.
        Intent intent = new Intent(this, MatchScoreCardActivity.class);
        intent.putExtra("team_name", AppUtils.getTeamName(match, batMatchDetail));
        intent.putExtra("match", match);
        intent.putExtra("striker", striker);
        intent.putExtra("non_striker", nonStriker);
        intent.putExtra("select_bowler", bowler);
        intent.putExtra("team_A", teamA);
        intent.putExtra("team_B", teamB);
        intent.putExtra("bat_match_detail", batMatchDetail);
        intent.putExtra("bowl_match_detail", bowlMatchDetail);
        intent.putExtra("match_sync_ball", matchSyncBall);
        startActivity(intent);
        finish();
    }

    /**
     * An opener new to the innings gets a batting row at his position; one who already has a row
     * (a resumed innings) only takes his end again.
     */
    private PlayerBattingInfo storeBatsman(Player player, boolean onStrike, int position) {
        PlayerBattingInfo battingInfo = NorviRex.cache.getBattingInfoForPlayer(match.getPkMatchId(), batMatchDetail.getFkTeamId(), player.getPkPlayerId(), batMatchDetail.getInning());
        // isNew is kept because the choice between insert and update is made only after the strike
        // end has been set.
        boolean isNew = battingInfo == null;
        if (isNew) {
            battingInfo = new PlayerBattingInfo();
            battingInfo.setFkMatchId(match.getPkMatchId());
            battingInfo.setFkTeamId(batMatchDetail.getFkTeamId());
            battingInfo.setFkPlayerId(player.getPkPlayerId());
            battingInfo.setInning(batMatchDetail.getInning());
            battingInfo.setOutOther("");
            battingInfo.setPosition(position);
        }
        // The strike end is set before saving, so a new row is stored with it and an existing
        // row's update carries it.
        if (onStrike) {
            battingInfo.setStriker();
        } else {
            battingInfo.setNonStriker();
        }
        if (isNew) {
            // A new row is inserted and the returned row replaces the local one; an existing row
            // is updated by its row id with only the strike fields from
            // getContentValueStrikeUpdate.
            battingInfo = NorviRex.cache.insertPlayerBatting(battingInfo);
        } else {
            NorviRex.cache.updatePlayerBatting(battingInfo.getPkPlayerBatId(), battingInfo.getContentValueStrikeUpdate());
        }
        return battingInfo;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes without opening the scoring screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
