/*
 * Records a dismissal credited to a fielder, using the striker, batting score, match and overs
 * passed in by the caller. The fielding squad is listed first and the team's remaining players
 * follow as substitutes in a three-column grid. On Out, the screen either returns straight away or
 * first opens TeamPlayerActivity with request 99 to pick the next batsman. In both paths
 * putDismissal writes the dismissal onto the intent that goes back, so the caller always gets the
 * fielder, the substitute flag and any wide. The title and whether the wide box shows come from
 * the caller's extras.
 */
package com.norvirex.norvirex.scorecard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.CheckBox;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.matches.TeamPlayerActivity;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.model.Player;

import java.util.ArrayList;

/**
 * Records a dismissal made by a fielder (caught, caught behind, stumped, hit wicket, hit the ball
 * twice): the fielder is picked from the fielding squad and its substitutes, and, where the ball
 * may be a wide, that is marked too. Unless the innings is over the next batsman is picked, and
 * everything goes back to OutHowActivity.
 */
public class CaughtOutActivity extends OutBaseActivity implements View.OnClickListener {

    private Player striker;
    private Player nonStriker;
    private MatchScore batMatchDetail;
    private Match match;
    private String teamName;
    private String matchOvers;
    private Player fielder;
    private CheckBox cbWideBall;
    private PlayerSelectAdapter playerAdapter;
    /**
     * onCreate replaces this with the cache's squad list and appends the substitutes; the adapter
     * is given that same list.
     */
    private ArrayList<Player> players = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caught_out);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getIntent().getStringExtra("activity_title"));

        striker = getIntent().getParcelableExtra("striker");
        nonStriker = getIntent().getParcelableExtra("non_striker");
        batMatchDetail = getIntent().getParcelableExtra("bat_match_detail");
        match = getIntent().getParcelableExtra("match");
        teamName = getIntent().getStringExtra("team_name");
        matchOvers = getIntent().getStringExtra("match_overs");
        // Selects both the squad and the substitutes; 0 when the extra is missing. submitOut uses
        // batMatchDetail's team id instead.
        int teamId = getIntent().getIntExtra("teamId", 0);

        ((TextView) findViewById(R.id.tvBatsmanOut)).setText(striker.getName());
        cbWideBall = (CheckBox) findViewById(R.id.cbWideBall);
        cbWideBall.setVisibility(getIntent().getBooleanExtra("isVisibleCheckBoxForBall", false) ? View.VISIBLE : View.GONE);

        // A keeper's dismissal (caught behind, stumped) names the bowler, who cannot be that
        // fielder; substitutes follow the squad and are marked as such.
        int bowlerId = getIntent().getIntExtra("bowler_id", 0);
        // The bowler id is passed as text, or as an empty string when the extra is missing or 0.
        players = NorviRex.cache.getSquadPlayers(teamId, batMatchDetail.getFkMatchId(), bowlerId != 0 ? String.valueOf(bowlerId) : "");
        // Builds the exclusion list of ids, with the bowler first and then each squad player. For
        // example, bowler 7 and squad 3 and 5 give "7,3,5"; with no bowler the list starts with
        // "0".
        String playerIds = String.valueOf(bowlerId);
        for (int i = 0; i < players.size(); i++) {
            playerIds = playerIds + "," + players.get(i).getPkPlayerId();
        }
        // Every other player of the team comes back here and is flagged, so putDismissal can send
        // the "substitute" extra.
        ArrayList<Player> substitutes = NorviRex.cache.getPlayersExcluding(teamId, playerIds);
        for (Player substitute : substitutes) {
            substitute.setSubstitute(true);
            players.add(substitute);
        }

        RecyclerView rvFielders = (RecyclerView) findViewById(R.id.rvFielders);
        rvFielders.setLayoutManager(new GridLayoutManager(this, 3));
        playerAdapter = new PlayerSelectAdapter(this, players);
        rvFielders.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap only marks a player; the fielder is read from the adapter when Out is
                // pressed.
                playerAdapter.setSelectedPosition(position);
            }
        });
        rvFielders.setAdapter(playerAdapter);

        Button btnOut = (Button) findViewById(R.id.btn_out);
        btnOut.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_out) {
            submitOut();
        }
    }

    private void submitOut() {
        // Kept in a field because putDismissal reads it again in onActivityResult, after the
        // batsman picker returns.
        fielder = playerAdapter.getSelectedPlayer();
        if (fielder == null) {
            AppUtils.showToast(this, getString(R.string.error_select_fielder), 1, false);
            return;
        }
        int totalPlayers = NorviRex.cache.getAvailableSquadCount(batMatchDetail.getFkMatchId(), batMatchDetail.getFkTeamId(), batMatchDetail.getInning());
        // The last wicket, or the last legal ball of the innings, needs no next batsman.
        if (batMatchDetail.getTotalWicket() >= (totalPlayers - 2)
                || (batMatchDetail.getOversPlayed().equalsIgnoreCase(matchOvers) && !cbWideBall.isChecked())) {
            // Example: with 11 available players and 9 wickets down before this ball, 9 >= 11 - 2,
            // so this dismissal ends the innings and no next batsman is asked for. The overs test
            // is a plain text comparison with matchOvers, and a ticked wide keeps the innings
            // open.
            Intent intent = new Intent();
            putDismissal(intent);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        Intent intent = new Intent(this, TeamPlayerActivity.class);
        intent.putExtra("team_name", teamName);
        intent.putExtra("teamId", batMatchDetail.getFkTeamId());
        intent.putExtra("select_bowler", "PlayerSelectionOut");
        intent.putExtra("match_id", batMatchDetail.getFkMatchId());
        intent.putExtra("bat_match_detail", batMatchDetail);
        intent.putExtra("match", match);
        intent.putExtra("current_inning", batMatchDetail.getInning());
        // The picker gets the score as it stands after this ball: one extra run for a wide and one
        // more wicket. For example, 45 runs and 3 wickets with the wide ticked become 46 and 4,
        // and formatOvers is told whether the ball was a wide.
        intent.putExtra("TOTAlRUN", batMatchDetail.getTotalRun() + (cbWideBall.isChecked() ? 1 : 0));
        intent.putExtra("wicket", batMatchDetail.getTotalWicket() + 1);
        intent.putExtra("totalOver", AppUtils.formatOvers(batMatchDetail.getOversPlayed(), cbWideBall.isChecked()));
        // Request 99 is matched in onActivityResult.
        startActivityForResult(intent, 99);
    }

    /**
     * The batsman out is always the striker and the runs are always 0; the wide extras are added
     * only when the box is ticked.
     */
    private void putDismissal(Intent intent) {
        intent.putExtra("dismissed_batsman", striker);
        intent.putExtra("fielder1", fielder);
        intent.putExtra("substitute", fielder.isSubstitute());
        if (cbWideBall.isChecked()) {
            intent.putExtra("extra_type", "wide_ball");
            // The wide's type id is looked up in the cache by the code "WD", and the wide adds 1
            // extra run.
            intent.putExtra("extra_type_ID", NorviRex.cache.getExtraTypeId("WD"));
            intent.putExtra("extra_type_run", 1);
        }
        intent.putExtra("run", 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves this screen open so a batsman can be chosen again. On success
        // the dismissal is added to the picker's own returned intent, so the caller receives both
        // in one result.
        if (resultCode == RESULT_OK && requestCode == 99) {
            putDismissal(data);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
