package com.norvirex.norvirex.matches;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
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
import com.norvirex.norvirex.scorecard.DeclareInningFragment;
import com.norvirex.norvirex.scorecard.EndInningDialogFragment;
import com.norvirex.norvirex.scorecard.MatchEventDialogFragment;
import com.norvirex.norvirex.scorecard.PlayerSelectAdapter;

import java.util.ArrayList;

/**
 * Picks a player of the match's playing squad while scoring: the next batsman, a bowler, a
 * replacement or the wicket keeper, as the "select_bowler" mode says. The choice goes back as
 * "Selected Player"; instead of a batsman or bowler the scorer may end the innings or the match,
 * record a match event or apply the DL method, which go back as flags.
 */
public class TeamPlayerActivity extends AppCompatActivity implements MatchEventDialogFragment.EventSelectedListener,
        EndInningDialogFragment.EndInningListener {

    private String mode;
    private int teamId;
    private int matchId;
    private int inning;
    private Match match;
    private MatchScore batMatchDetail;
    private PlayerSelectAdapter adapter;
    private ArrayList<Player> players = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_player);

        mode = getIntent().getStringExtra("select_bowler");
        teamId = getIntent().getIntExtra("teamId", 0);
        matchId = getIntent().getIntExtra("match_id", 0);
        match = getIntent().getParcelableExtra("match");
        batMatchDetail = getIntent().getParcelableExtra("bat_match_detail");
        inning = getIntent().getIntExtra("current_inning", match != null ? match.getCurrentInning() : 1);

        setTitle(getIntent().getStringExtra("team_name"));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        TextView tvSelectTitle = (TextView) findViewById(R.id.tvSelectTitle);
        TextView tvScore = (TextView) findViewById(R.id.tvScore);
        if (isBatsmanMode()) {
            tvSelectTitle.setText(getIntent().hasExtra("extra_batsman_name")
                    ? getString(R.string.title_select_replace_batsman, getIntent().getStringExtra("extra_batsman_name"))
                    : getString(R.string.title_select_next_batsman));
        } else if (mode != null && mode.equalsIgnoreCase("Change Keeper")) {
            tvSelectTitle.setText(getString(R.string.title_select_wicket_keeper));
        } else {
            tvSelectTitle.setText(getString(R.string.title_select_bowler));
        }
        if (getIntent().hasExtra("TOTAlRUN")) {
            tvScore.setText(getIntent().getIntExtra("TOTAlRUN", 0) + "/" + getIntent().getIntExtra("wicket", 0)
                    + " (" + getIntent().getStringExtra("totalOver") + ")");
        } else if (getIntent().hasExtra("next_over")) {
            tvScore.setText(getString(R.string.next_over_of, getIntent().getStringExtra("next_over")));
        }

        loadPlayers();

        RecyclerView rvPlayers = (RecyclerView) findViewById(R.id.rvPlayers);
        rvPlayers.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PlayerSelectAdapter(this, players);
        rvPlayers.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                adapter.setSelectedPosition(position);
            }
        });
        rvPlayers.setAdapter(adapter);

        Button btnDone = (Button) findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Player selected = adapter.getSelectedPlayer();
                if (selected == null) {
                    AppUtils.showToast(TeamPlayerActivity.this, getString(R.string.error_msg_please_select_any_player), 1, true);
                    return;
                }
                Intent data = new Intent();
                data.putExtra("Selected Player", selected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private boolean isBatsmanMode() {
        return mode != null && (mode.equalsIgnoreCase("PlayerSelectionOut") || mode.equalsIgnoreCase("ReplaceBatsman"));
    }

    private boolean isBowlerMode() {
        return mode != null && (mode.equalsIgnoreCase("BowlerSelectionOverComplete") || mode.equalsIgnoreCase("ReplaceBowler"));
    }

    /**
     * Batsmen come from the squad less those out or at the crease in this innings (a retired batsman
     * may come back); a bowler from the squad less those who bowled the last over, each with his
     * figures of this innings.
     */
    private void loadPlayers() {
        players.clear();
        if (isBatsmanMode()) {
            players.addAll(NorviRex.cache.getSquadPlayers(teamId, matchId, NorviRex.cache.getOutPlayerIds(teamId, matchId, inning)));
        } else if (isBowlerMode()) {
            int lastBowlerId = getIntent().getIntExtra("bowler_id", 0);
            String excluded = mode.equalsIgnoreCase("BowlerSelectionOverComplete") && lastBowlerId != 0 ? lastBowlerId + "," + getIntent().getIntExtra("bowler_id_previous", 0) : "";
            for (Player player : NorviRex.cache.getSquadPlayers(teamId, matchId, excluded)) {
                player.setBowlingInfo(NorviRex.cache.getPlayerBowlingInfo(player.getPkPlayerId(), teamId, matchId, inning));
                players.add(player);
            }
        } else {
            players.addAll(NorviRex.cache.getSquadPlayers(teamId, matchId, ""));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_team_player, menu);
        boolean scoring = isBatsmanMode() || isBowlerMode();
        menu.findItem(R.id.action_match_event).setVisible(scoring);
        // As in the scoring drawer, End innings is hidden on the last innings.
        boolean lastInning = match != null && (match.getInning() == 1 && match.getCurrentInning() == 2 || match.getInning() == 2 && match.getCurrentInning() == 4);
        menu.findItem(R.id.action_end_inning).setVisible(scoring && !lastInning);
        menu.findItem(R.id.action_end_match).setVisible(scoring);
        menu.findItem(R.id.action_dl_method).setVisible(scoring && match != null && match.getInning() == 1);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_match_event) {
            MatchEventDialogFragment matchEvent = MatchEventDialogFragment.newInstance();
            matchEvent.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
            matchEvent.setArguments(dialogArguments());
            matchEvent.setCancelable(false);
            matchEvent.show(getSupportFragmentManager(), "fragment_alert");
        } else if (id == R.id.action_end_inning) {
            if (match != null && match.getInning() == 2) {
                DeclareInningFragment declareInning = DeclareInningFragment.newInstance(this);
                declareInning.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                declareInning.show(getSupportFragmentManager(), "fragment_alert");
            } else {
                EndInningDialogFragment endInning = EndInningDialogFragment.newInstance(getString(R.string.end_innings));
                endInning.setArguments(dialogArguments());
                endInning.setCancelable(false);
                endInning.show(getSupportFragmentManager(), "fragment_alert");
            }
        } else if (id == R.id.action_end_match) {
            finishWithFlag("is_match_end");
        } else if (id == R.id.action_dl_method) {
            finishWithFlag("is_dl_applyed");
        }
        return super.onOptionsItemSelected(item);
    }

    private Bundle dialogArguments() {
        Bundle args = new Bundle();
        args.putParcelable("bat_match_detail", batMatchDetail);
        args.putParcelable("match", match);
        return args;
    }

    private void finishWithFlag(String flag) {
        Intent data = new Intent();
        data.putExtra(flag, true);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onEventSelected(String option, String text) {
        Intent data = new Intent();
        data.putExtra("is_match_event", true);
        data.putExtra("extra_match_event", option);
        data.putExtra("extra_match_event_desc", text);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onInningEnd(String reason, int allOut) {
        Intent data = new Intent();
        data.putExtra("is_inning_end", true);
        data.putExtra("inning_end_all_out", allOut);
        data.putExtra("extra_end_reason", reason);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Reached from the declare dialog of a two-innings match; declaring ends the innings with the
     * declare type chosen there.
     */
    public void onInningEndRequested(boolean isDeclared, int declareType) {
        if (isDeclared) {
            Intent data = new Intent();
            data.putExtra("is_inning_end", true);
            data.putExtra("extra_end_reason", getString(R.string.opt_innings_declared));
            data.putExtra("end_or_declare_result", declareType);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
