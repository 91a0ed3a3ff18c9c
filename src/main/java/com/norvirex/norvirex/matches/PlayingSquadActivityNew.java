/*
 * Lets the user pick a team's playing squad from a grid of that team's players, fetched from the
 * server. Index 0 of the shared players list is a placeholder card that opens the add-player
 * screen instead of toggling a player. The adapter holds the selection, and every tap, select-all
 * toggle, reload and added player refreshes the squad-size label from it. Done returns the
 * selection of at least two players and Skip returns every loaded player, both as the activity
 * result through finishWithSquad.
 */
package com.norvirex.norvirex.matches;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.Team;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Picks the playing squad of a team for a new match from the team's players ("selected_team_name");
 * the first card adds a player to the team. The squad goes back as "player_list" with the team as
 * "Selected Team"; skipping keeps the whole team.
 */
public class PlayingSquadActivityNew extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * These views are assigned by ButterKnife.bind in onCreate and are null before that call.
     */
    RecyclerView mRecyclerView;
    SwipeRefreshLayout swipeLayout;
    TextView tvSquadSize;
    TextView txtSelectAll;
    Button btnSkipPlayingSquad;
    Button btnDonePlayingSquad;

    private Team team;
    private PlayerGridAdapter2 adapter;
    /**
     * Index 0 holds the empty Player behind the add card and real players start at index 1; the
     * click handler, the reload and Skip all rely on this.
     */
    private final ArrayList<Player> players = new ArrayList<>();
    /**
     * Tracks only the select-all label's own toggles; taps on single players leave it unchanged.
     */
    private boolean allSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing_squad_new);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The team must be in the intent, since getName is called on it directly in the next step.
        team = getIntent().getParcelableExtra("selected_team_name");
        setTitle(getString(R.string.title_squad_of, team.getName()));

        // The placeholder is added before the adapter is built, so position 0 maps to the add card
        // from the first draw.
        players.add(new Player());
        adapter = new PlayerGridAdapter2(R.layout.raw_player_grid_squad, players, this);
        adapter.selectionMode = true;
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Position 0 opens AddPlayerActivity under request code 2, which onActivityResult
                // handles, with an empty player_ids string. Any other position toggles that player
                // in the adapter's selection and then refreshes the count label.
                if (position == 0) {
                    Intent intent = new Intent(PlayingSquadActivityNew.this, AddPlayerActivity.class);
                    intent.putExtra("team_name", team);
                    intent.putExtra("player_ids", "");
                    startActivityForResult(intent, 2);
                } else {
                    adapter.onPlayerClick(view, players.get(position), position);
                    showSquadSize();
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this);
        txtSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap sets the flag to true and selects all players; the next tap clears
                // the flag and deselects them.
                allSelected = !allSelected;
                if (allSelected) {
                    adapter.selectAll();
                } else {
                    adapter.deselectAll();
                }
                showSquadSize();
            }
        });
        loadPlayers();
    }

    @Override
    public void onRefresh() {
        loadPlayers();
    }

    /**
     * Shows a blocking progress dialog and fetches the team's players; the same call serves the
     * first load and pull-to-refresh.
     */
    private void loadPlayers() {
        final Dialog dialog = AppUtils.showProgress(this, true);
        ApiCallManager.enqueue("get_playing_squad_players", NorviRex.apiWithHeaders.getTeamPlayer(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken2(), String.valueOf(team.getPk_teamID()), 100), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                // The dialog and the swipe spinner are both cleared before the error check, so
                // they also stop when the call fails.
                AppUtils.hideProgress(dialog);
                swipeLayout.setRefreshing(false);
                if (err != null) {
                    AppUtils.showToast(PlayingSquadActivityNew.this, err.getMessage(), 1, false);
                    return;
                }
                try {
                    JSONArray array = new JSONArray(String.valueOf(response.getData()));
                    // Removing at index 1 until one item is left drops the previous load but keeps
                    // the placeholder; for example, 6 items shrink to 1, and 4 fetched players
                    // then make 5.
                    while (players.size() > 1) {
                        players.remove(1);
                    }
                    for (int i = 0; i < array.length(); i++) {
                        players.add(new Player(array.getJSONObject(i)));
                    }
                    // The current selection is handed back to the adapter after the list is
                    // rebuilt and before the redraw.
                    adapter.setSelectedPlayers(adapter.getSelectedPlayers());
                    adapter.notifyDataSetChanged();
                    showSquadSize();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showSquadSize() {
        tvSquadSize.setText(getString(R.string.squad_size, adapter.getSelectedPlayers().size()));
    }

    void btnDonePlayingSquad(View view) {
        // A squad needs at least two players; with only one selected, an error toast shows and the
        // screen stays open.
        if (adapter.getSelectedPlayers().size() < 2) {
            AppUtils.showToast(this, getString(R.string.error_select_playing_squad), 1, false);
            return;
        }
        finishWithSquad(adapter.getSelectedPlayers());
    }

    void btnSkipPlayingSquad(View view) {
        // subList(1, size) skips the placeholder, so 5 items yield the 4 real players; the list is
        // copied because subList is only a view and the extra takes an ArrayList.
        finishWithSquad(new ArrayList<>(players.subList(1, players.size())));
    }

    private void finishWithSquad(ArrayList<Player> squad) {
        Intent data = new Intent();
        data.putExtra("Selected Team", team);
        data.putParcelableArrayListExtra("player_list", squad);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the add-player screen that carry data are handled; a single "Selected
        // Player" extra is used before a "player_list".
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            ArrayList<Player> added = new ArrayList<>();
            if (data.hasExtra("Selected Player")) {
                added.add((Player) data.getParcelableExtra("Selected Player"));
            } else if (data.hasExtra("player_list")) {
                added.addAll(data.<Player>getParcelableArrayListExtra("player_list"));
            }
            for (Player player : added) {
                // Each added player is marked selected and goes into both the grid list and the
                // adapter's selection, so it joins the squad without a tap.
                player.setSelected(true);
                players.add(player);
                adapter.getSelectedPlayers().add(player);
            }
            adapter.notifyDataSetChanged();
            showSquadSize();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes without setting a result, so the caller receives no squad.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
