/*
 * Shows one team's players for a match in a three-column grid and lets the user change that team's
 * playing squad. A host first calls setTeamPlayers, which stores the match and team, builds the
 * adapter and installs the tap handlers; until then the adapter is null and addPlayers cannot be
 * used. In changeHero mode, taps select players and report them to MatchTeamActivity. Otherwise
 * the Modify button adds a player to the squad or removes one through the API and mirrors the
 * result into the local cache. The leading add tile opens AddPlayerActivity, and the players it
 * returns are added first to the team and then to the squad.
 */
package com.norvirex.norvirex.matches;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.AddPlayerToTeamRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.database.DatabaseContract;
import com.norvirex.norvirex.database.DatabaseContract.MatchPlayingSquad;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.model.TeamPlayerMapping;
import com.norvirex.jcc.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamPlayerFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Backing list handed to the adapter in setTeamPlayers; it is refilled on each non-empty call
     * and appended to by addPlayers.
     */
    private ArrayList<Player> players;
    private PlayerGridAdapter playerAdapter;
    /**
     * teamId is read from the team_A argument and is what saveMatchPlayer and addPlayersToSquad
     * use; teamIndex is the index passed to setTeamPlayers and is sent to MatchTeamActivity on
     * selection.
     */
    int teamId, teamIndex;
    /**
     * Last known host, kept so getHostActivity can still return it after getActivity() starts
     * returning null.
     */
    private Activity activity;
    /**
     * Read from the changeHero argument: when true, taps select players and editing is turned off
     * in the adapter.
     */
    boolean changeHero;
    /**
     * matchId and team are set only by a setTeamPlayers call with a non-empty list;
     * addPlayersToTeam stops early while team is null.
     */
    private int matchId;
    private Team team;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rvMatches)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivImage)
    ImageView ivImage;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_matches_live, container, false);
        ButterKnife.bind(this, rootView);
        // Arguments are required here because getArguments() is dereferenced directly; missing
        // keys read as 0 and false.
        teamId = getArguments().getInt("team_A");
        changeHero = getArguments().getBoolean("changeHero");
        // The default layout is a fixed 3-column grid; setTeamPlayers swaps it for a staggered
        // 3-column grid when the add tile is shown.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // setPadding takes pixels, so this is 16 px on top and bottom, not density-scaled.
        recyclerView.setPadding(0, 16, 0, 16);
        activity = getActivity();
        progressBar.setVisibility(View.GONE);
        players = new ArrayList<>();
        mSwipeRefreshLayout.setOnRefreshListener(this);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();

    }

    /**
     * Returns the host through getHostActivity, so the adapter and the device-id lookup still get
     * a Context while the fragment is detached.
     */
    @Override
    public Context getContext() {
        return getHostActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    /**
     * Refreshes the cached host from getActivity() while attached; otherwise it returns the last
     * stored one, which is null only if the fragment was never attached.
     */
    public Activity getHostActivity() {
        if (getActivity() != null) {
            activity = getActivity();
            return activity;
        }
        return activity;
    }

    @Override
    public void onStop() {
        // Cancels calls queued under the tag that both the squad add and squad remove requests
        // use; the add_player_team request has another tag and is not cancelled here.
        ApiCallManager.cancelCall("get_team_player");
        super.onStop();
    }

    @Override
    public void onRefresh() {
        // No reload happens: the spinner is only stopped, and the data changes only through
        // setTeamPlayers and addPlayers.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The teamId and matchId parameters are what the Modify dialog sends to the API. matchId is
     * also stored in the field, but the teamId field keeps its argument value. An empty list only
     * shows the empty state and leaves any earlier adapter and data in place.
     */
    public void setTeamPlayers(ArrayList<Player> teamPlayer, final int index, final int teamId, boolean showAddIcon, final int matchId,
                  final Team team) {

        if (teamPlayer.size() > 0) {

            teamIndex = index;
            players.clear();
            this.team = team;
            this.matchId = matchId;
            players.addAll(teamPlayer);
            playerAdapter = new PlayerGridAdapter(R.layout.raw_team_player_grid_activity, players, getHostActivity(), index);
            // Adapter flags: no selection UI, no role or details, editing only outside changeHero
            // mode, and the add tile at the front when showAddIcon is true.
            playerAdapter.selectionEnabled = false;
            playerAdapter.showPlayerRole = false;
            playerAdapter.showPlayerDetails = false;
            playerAdapter.editEnabled = !changeHero;
            playerAdapter.showAddIcon = showAddIcon;
            if (showAddIcon) {

                StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(gridLayoutManager);
            }


            recyclerView.setAdapter(playerAdapter);
            // Both tap paths read the adapter at tap time, so positions refer to its current data,
            // including the add tile at 0 when it is shown.
            recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {

                    // Selection mode pushes the whole selected set, not just this player, to the
                    // host, which must be a MatchTeamActivity for the cast to work.
                    if (changeHero) {
                        Player player = playerAdapter.getItem(position);
                        playerAdapter.toggleSelection(view, player, position);
                        MatchTeamActivity matchTeamActivity = (MatchTeamActivity) getActivity();
                        matchTeamActivity.setTeamIndex(teamIndex);
                        matchTeamActivity.setSelectedPlayers(playerAdapter.getSelectedPlayers());
                    } else {
                        if (baseQuickAdapter != null && baseQuickAdapter.getData().size() > 0) {
                            //if the add icon is clicked show add player screen.
                            if (showAddIcon && position == 0) {
                                // Request code 2 must match the case handled in onActivityResult,
                                // which feeds the returned players into addPlayersToTeam.
                                Intent intent = new Intent(getActivity(), AddPlayerActivity.class);
                                intent.putExtra("team_name", team);
                                intent.putExtra("captain_id", 0);
                                intent.putExtra("player_ids", "");
                                intent.putExtra("change_playing_squad", true);
                                startActivityForResult(intent, 2);
                                AppUtils.applyTransition(getActivity(), true);
                            } else {
                                // Any other tile opens that player's profile by player id.
                                AppUtils.openPlayerProfile((AppCompatActivity) getActivity(), ((ArrayList<Player>) baseQuickAdapter.getData()).get(position).getPkPlayerId(), null, null);
                            }
                        }
                    }

                }

                @Override
                public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, final View view, final int position) {
                    super.onItemChildClick(baseQuickAdapter, view, position);

                    final Player player = playerAdapter.getItem(position);
                    // Only the Modify button reacts here; other child views get just the base
                    // handling.
                    if (view.getId() == R.id.btnModify) {

                        DialogInterface.OnClickListener addChangePlayerCaptainClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        dialog.dismiss();
                                        // Uses the same test as when the dialog was built. An
                                        // active squad member is removed, while a player outside
                                        // the squad or marked substitute is added; a successful
                                        // add also clears the substitute mark. Either way the host
                                        // is flagged as changed before the API answers.
                                        if (player.getIsInSquad() == 1 && !player.isSubstitute()) {
                                            removePlayerFromSquad(player, teamId, matchId, position);
                                            ((MatchTeamActivity) getActivity()).hasChanges = true;
                                        } else {
                                            addPlayerToSquad(player, teamId, matchId, position);
                                            ((MatchTeamActivity) getActivity()).hasChanges = true;
                                        }

                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        };

                        // The dialog text follows the rule the YES button later applies, so the
                        // message matches the action taken.
                        if (player.getIsInSquad() == 1 && !player.isSubstitute()) {
                            AppUtils.showAlertDialog(getActivity(), getString(R.string.alert_title_remove_player)
                                    , getString(R.string.alert_msg_remove_player_from_squad, player.getName()), "YES", "NO", addChangePlayerCaptainClickListener, false);
                        } else {
                            AppUtils.showAlertDialog(getActivity(), getString(R.string.alert_title_add_player)
                                    , getString(R.string.alert_msg_add_player_to_squad, player.getName()), "YES", "NO", addChangePlayerCaptainClickListener, false);

                        }
                    }

                }
            });
        } else {
            showEmptyState(true, getString(R.string.msg_no_player));
        }
    }

    /**
     * Removes the player from the match squad on the server. On success the cached squad row is
     * deleted and the player stays in the grid with isInSquad 0, redrawn at its position; on error
     * only a message is shown and nothing local changes.
     */
    private void removePlayerFromSquad(final Player player, int teamId, final int matchId, final int position) {
        progressBar.setVisibility(View.VISIBLE);
        ApiCallManager.enqueue("get_team_player",
                NorviRex.apiWithHeaders.removePlayerFromPlayingSquad(AppUtils.getDeviceId(getHostActivity()),
                        NorviRex.getInstance().getAccessToken2(), matchId, teamId, player.getPkPlayerId())

                , new CallbackAdapter() {
                    @Override
                    public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                        progressBar.setVisibility(View.GONE);
                        if (errorResponse != null) {

                            Logger.d("err " + errorResponse);
                            AppUtils.showMessage(getActivity(), errorResponse.getMessage(), 1, true);

                        } else {
                            Logger.d("team player " + baseResponse);
                            try {
                                JSONObject jsonObject = baseResponse.getJsonObject();
                                AppUtils.showMessage(getActivity(), jsonObject.optString("message"), 2, true);
                                NorviRex.getInstance();
                                // Deletes by match, team and player id, using this call's teamId
                                // rather than the field.
                                NorviRex.cache.deleteSquadPlayer(matchId, teamId, player.getPkPlayerId());
                                player.setIsInSquad(0);
                                playerAdapter.notifyItemChanged(position);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Does nothing until setTeamPlayers has built an adapter.
     */
    public void clearSelection() {
        if (playerAdapter != null) {
            playerAdapter.clearSelection();
        }
    }

    /**
     * show=false only hides the panel; show=true shows the image and message and hides the detail
     * line.
     */
    private void showEmptyState(boolean show, String msg) {
        if (!show) {
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.VISIBLE);
            tvDetail.setVisibility(View.GONE);
            ivImage.setImageResource(R.drawable.team_member_card_empty);
            tvTitle.setText(msg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 2:
                // Only RESULT_OK is handled, and data is then expected to be non-null. A single
                // returned player is wrapped in a list so both result shapes go through
                // addPlayersToTeam.
                if (resultCode == getActivity().RESULT_OK) {
                    if (data.hasExtra("Selected Player")) {
                        Player player = data.getExtras().getParcelable("Selected Player");
                        ArrayList<Player> selectedPlayers = new ArrayList<>();
                        selectedPlayers.add(player);
                        addPlayersToTeam(selectedPlayers);

                    } else {
                        ArrayList<Player> selectedPlayers = data.getParcelableArrayListExtra("player_list");
                        addPlayersToTeam(selectedPlayers);
                    }
                }
                break;

        }
    }

    /**
     * Adds the chosen players to the team on the server first, then passes on to addPlayersToSquad
     * those the server accepted or already had. The id array is built before the team check, but
     * nothing is sent while team is null.
     */
    private void addPlayersToTeam(final ArrayList<Player> selectedPlayers) {
        JsonArray array = new JsonArray();

        for (int i = 0; i < selectedPlayers.size(); i++) {
            array.add(selectedPlayers.get(i).getPkPlayerId());
        }
        Logger.d("PLAYER IDS " + array);

        if (team == null) {
            return;
        }

        AddPlayerToTeamRequest request = new AddPlayerToTeamRequest(array, "" + team.getPk_teamID());
        // The progress dialog is dismissed first in the callback, on success and on error alike.
        final Dialog progressDialog = AppUtils.showProgressDialog(getActivity(), true);
        ApiCallManager.enqueue("add_player_team",
                NorviRex.apiWithHeaders.addPlayerToTeam(AppUtils.getDeviceId(getActivity()),
                        NorviRex.getInstance().getAccessToken2(), request)

                , new CallbackAdapter() {
                    @Override
                    public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                        AppUtils.dismissDialog(progressDialog);
                        if (errorResponse != null) {

                            Logger.d("err " + errorResponse);
                            AppUtils.showMessage(getActivity(), errorResponse.getMessage(), 1, false);

                        } else {
                            JsonObject jsonObject = (JsonObject) baseResponse.getData();

                            Logger.d("addPlayersToTeam JSON " + jsonObject);
                            try {
                                JSONObject response = new JSONObject(jsonObject.toString());
                                // not_added_players holds ids the server refused and
                                // already_added_players holds ids already on the team; both are
                                // compared as int ids.
                                final JSONArray notAddedPlayersList = response.optJSONArray("not_added_players");
                                final JSONArray alreadyAddedPlayersList = response.optJSONArray("already_added_players");
                                final ArrayList<Player> filteredPlayer = new ArrayList<Player>();
                                boolean playerExistsInList = false;
                                // When either list is non-empty, every selected player that was
                                // not refused is kept, in selection order. Example: selected 5, 7,
                                // 9 with not_added [7] keeps 5 and 9.
                                if (notAddedPlayersList.length() > 0 || alreadyAddedPlayersList.length() > 0) {
                                    for (int i = 0; i < selectedPlayers.size(); i++) {
                                        playerExistsInList = false;
                                        for (int j = 0; j < notAddedPlayersList.length(); ++j) {
                                            if (notAddedPlayersList.optInt(j) == selectedPlayers.get(i).getPkPlayerId()) {
                                                playerExistsInList = true;
                                                break;
                                            }
                                        }
                                        if (playerExistsInList == false)
                                            filteredPlayer.add(selectedPlayers.get(i));

                                    }
                                }

                                // Players in already_added_players are appended unless they were
                                // already kept above.
                                if (alreadyAddedPlayersList.length() > 0) {
                                    // The pass above already kept every already-added player that
                                    // was not refused, so this pass only appends players listed in
                                    // both arrays. Example: selected 5, 7 with not_added [7] and
                                    // already_added [7] gives 5, then 7. contains compares with
                                    // Player.equals.
                                    for (int i = 0; i < selectedPlayers.size(); i++) {
                                        playerExistsInList = false;
                                        for (int j = 0; j < alreadyAddedPlayersList.length(); ++j) {
                                            if (alreadyAddedPlayersList.optInt(j) == selectedPlayers.get(i).getPkPlayerId()) {
                                                playerExistsInList = true;
                                                break;
                                            }
                                        }
                                        if (playerExistsInList == true && !filteredPlayer.contains(selectedPlayers.get(i)))
                                            filteredPlayer.add(selectedPlayers.get(i));

                                    }
                                }

                                // With both lists empty, every selected player is kept unchanged.
                                if (alreadyAddedPlayersList.length() == 0 && notAddedPlayersList.length() == 0) {
                                    filteredPlayer.addAll(selectedPlayers);
                                }

                                addPlayersToSquad(filteredPlayer);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    }
                });
    }

    /**
     * Clears the substitute flag on every candidate and warns for each one already in the grid,
     * and sends each candidate to the squad only if it is not already listed.
     */
    private void addPlayersToSquad(ArrayList<Player> filteredPlayer) {

        for (int i = 0; i < filteredPlayer.size(); i++) {
            Player player = filteredPlayer.get(i);
            // Clearing the flag before the call means the add request below sends 0 for
            // substitute.
            player.setSubstitute(false);

            boolean playerExists = false;
            // Duplicates are matched by player id against the adapter's current data; position -1
            // tells addPlayerToSquad to append the player instead of redrawing a cell.
            for (int j = 0; j < playerAdapter.getData().size(); j++) {
                if (playerAdapter.getData().get(j).getPkPlayerId() == player.getPkPlayerId()) {
                    AppUtils.showMessage(getActivity(), getString(R.string.alert_msg_player_already_in_squade, player.getName()), 3, true);
                    playerExists = true;
                    break;
                }
            }
            if (playerExists == false)
                addPlayerToSquad(player, teamId, matchId, -1);
        }
    }

    /**
     * Writes a playing-squad row for the fields' matchId and teamId, with captain, wicket-keeper,
     * substitute, active-keeper and bye-run values all 0 whatever the player holds.
     */
    private void saveMatchPlayer(Player player) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MatchPlayingSquad.matchIdColumn, matchId);
        contentValues.put(MatchPlayingSquad.teamIdColumn, teamId);
        contentValues.put(MatchPlayingSquad.playerIdColumn, player.getPkPlayerId());
        contentValues.put(MatchPlayingSquad.playerNameColumn, player.getName());
        contentValues.put(MatchPlayingSquad.isCaptainColumn, 0);
        contentValues.put(MatchPlayingSquad.isWicketKeeperColumn, 0);
        contentValues.put(MatchPlayingSquad.isSubstituteColumn, 0);
        contentValues.put(MatchPlayingSquad.isActiveWicketKeeperColumn, 0);
        contentValues.put(MatchPlayingSquad.totalByeRunColumn, 0);

        NorviRex.getInstance();
        NorviRex.cache.insertRow(DatabaseContract.MatchPlayingSquad.tableName, contentValues);
    }

    /**
     * Adds the player to the match squad on the server, sending 1 for a substitute and 0
     * otherwise. On success it marks the player as in squad and not substitute, writes the squad
     * and user rows, and writes the team mapping row only for a new player. A position of 0 or
     * more redraws that cell, and -1 appends the player.
     */
    private void addPlayerToSquad(final Player player, int teamId, final int matchId, final int position) {

        progressBar.setVisibility(View.VISIBLE);
        ApiCallManager.enqueue("get_team_player",
                NorviRex.apiWithHeaders.AddPlayerInPlayingSquad(AppUtils.getDeviceId(getHostActivity()),
                        NorviRex.getInstance().getAccessToken2(), matchId, teamId, player.getPkPlayerId(), player.isSubstitute() ? 1 : 0)

                , new CallbackAdapter() {
                    @Override
                    public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                        progressBar.setVisibility(View.GONE);
                        if (errorResponse != null) {

                            Logger.d("err " + errorResponse);
                            AppUtils.showMessage(getActivity(), errorResponse.getMessage(), 1, true);

                        } else {
                            Logger.d("team player " + baseResponse);
                            try {
                                player.setIsInSquad(1);
                                if (player.isSubstitute())
                                    player.setSubstitute(false);
                                JSONObject jsonObject = baseResponse.getJsonObject();

                                // The mapping row is flagged 1 when the player's id equals the
                                // signed-in user's id.
                                int isCurrentLoginPlayer = NorviRex.getInstance().getCurrentUser().getUserId() == player.getPkPlayerId() ? 1 : 0;
                                //add player to team db
                                ContentValues[] contentValues = new ContentValues[1];
                                ContentValues[] contentValues2 = new ContentValues[1];
                                // Needs team to have been set by setTeamPlayers.
                                contentValues[0] = new TeamPlayerMapping(team.getPk_teamID(), player.getPkPlayerId(), isCurrentLoginPlayer, player.getPlayerSkill()).getContentValue();
                                contentValues2[0] = player.getContentValue();
                                // Runs before the grid update and uses the field ids, not this
                                // call's parameters.
                                saveMatchPlayer(player);

                                // a negative position means the player is new to the list
                                if (position >= 0)
                                    playerAdapter.notifyItemChanged(position);
                                else {
                                    playerAdapter.addPlayer(player);
                                    playerAdapter.notifyDataSetChanged();
                                }
                                NorviRex.getInstance();
                                NorviRex.cache.insertRows(DatabaseContract.UserMaster.tableName, contentValues2);
                                NorviRex.getInstance();
                                // a player already in the grid is one of the team's players already
                                if (position < 0)
                                    NorviRex.cache.insertRows(DatabaseContract.TeamPlayerMapping.tableName, contentValues);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Needs an adapter from setTeamPlayers. The players are added to both the fragment list and
     * the adapter, then the whole grid redraws.
     */
    public void addPlayers(ArrayList<Player> players) {
        this.players.addAll(players);
        playerAdapter.addPlayers(players);
        playerAdapter.notifyDataSetChanged();
    }
}
