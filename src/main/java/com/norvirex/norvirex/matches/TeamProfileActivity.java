/*
 * Shows the squad of the team passed in the "team_name" extra and lets the user change it on the
 * server. loadPlayers fetches the players, refills the list the adapter shows, and recomputes
 * isAdmin. isAdmin decides whether the add button shows and is handed to the player dialog. Adding
 * players, saving skills and verifying a number all reload the list afterwards; removing a player
 * edits the list locally. Each successful change calls setResult(RESULT_OK), so the screen that
 * opened this one can tell that the squad changed.
 */
package com.norvirex.norvirex.matches;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.AddPlayerToTeamRequest;
import com.norvirex.norvirex.api.request.RemovePlayerFromTeamRequest;
import com.norvirex.norvirex.api.request.SigninRequest;
import com.norvirex.norvirex.api.request.UpdatePlayerProfileInTeamRequest;
import com.norvirex.norvirex.api.request.VerifyOtpRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.booking.TeamPlayersAdapter;
import com.norvirex.norvirex.login.OnPlayerSelectedListener;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.model.TeamPlayers;
import com.norvirex.jcc.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Squad of one of the user's teams (extra "team_name"): lists its players, opens the skill dialog
 * of a player, adds a player picked or found, verifies a player's number by code, removes a player,
 * and leaves the team.
 */
public class TeamProfileActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnPlayerSelectedListener {

    LinearLayout layoutNoInternet;
    SwipeRefreshLayout swipeLayout;
    LinearLayout layoutNoPlayer;
    Button btnAddPlayer;
    Button btnLeaveTeam;

    private RecyclerView rvPlayers;
    private TeamPlayersAdapter adapter;
    /**
     * Shared with the adapter and changed in place (clear, add, remove), so only
     * notifyDataSetChanged is needed, never a new adapter.
     */
    private final ArrayList<TeamPlayers> players = new ArrayList<>();
    private Team team;
    /**
     * When true, the leave button is hidden.
     */
    private boolean isTournamentMatch;
    /**
     * False until the first successful load, and recomputed on every load.
     */
    private boolean isAdmin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_profile);
        ButterKnife.bind(this);
        // The team must be present: the title and every request below dereference it for its name
        // or id.
        team = getIntent().getParcelableExtra("team_name");
        isTournamentMatch = getIntent().getBooleanExtra("is_tournament_match", false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(team.getName());

        rvPlayers = findViewById(R.id.rvPlayers);
        rvPlayers.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TeamPlayersAdapter(this, R.layout.raw_team_player, players);
        rvPlayers.setAdapter(adapter);
        rvPlayers.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The position indexes the same list the adapter draws, so it picks the tapped
                // row.
                TeamPlayers player = players.get(position);
                // A player counts as verified only when getIsVerified() is 1. The position is
                // passed on so a later remove can drop that row.
                PlayerSkillFragment.newInstance(player, player.getIsVerified() == 1, isAdmin, team, position)
                        .show(getSupportFragmentManager(), "player_skill");
            }
        });
        swipeLayout.setOnRefreshListener(this);
        btnLeaveTeam.setVisibility(isTournamentMatch ? View.GONE : View.VISIBLE);
        btnAddPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeamProfileActivity.this, AddPlayerActivity.class);
                intent.putExtra("team_name", team);
                // Request code 22 is the one onActivityResult checks.
                startActivityForResult(intent, 22);
            }
        });
        btnLeaveTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showAlertDialog(TeamProfileActivity.this, getString(R.string.title_team_leave), getString(R.string.leave_team_msg, team.getName()),
                        getString(R.string.btn_yes), getString(R.string.btn_no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog is dismissed for either button, but only the positive
                                // one leaves the team.
                                dialog.dismiss();
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    leaveTeam();
                                }
                            }
                        }, true);
            }
        });
        // First load; later loads come from swipe refresh and from the calls below.
        loadPlayers();
    }

    @Override
    public void onRefresh() {
        loadPlayers();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            // The result is set before the add request runs, so the caller is told of a change
            // even if that request fails.
            setResult(Activity.RESULT_OK);
            // A single "Selected Player" takes precedence over "player_list"; with neither extra,
            // the list is only reloaded.
            if (data != null && data.getParcelableExtra("Selected Player") instanceof Player) {
                addPlayerToTeam(java.util.Collections.singletonList((Player) data.getParcelableExtra("Selected Player")));
            } else if (data != null && data.hasExtra("player_list")) {
                addPlayerToTeam(data.<Player>getParcelableArrayListExtra("player_list"));
            } else {
                loadPlayers();
            }
        }
    }

    /**
     * Players picked from my players or found by search join the team on the server.
     */
    private void addPlayerToTeam(java.util.List<Player> added) {
        // Only ids are sent. An empty list still sends a request with an empty array.
        JsonArray playerIds = new JsonArray();
        for (Player player : added) {
            playerIds.add(player.getPkPlayerId());
        }
        final Dialog dialog = AppUtils.showProgress(this, true);
        ApiCallManager.enqueue("add_player_team", NorviRex.apiWithHeaders.addPlayerToTeam(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken2(), new AddPlayerToTeamRequest(playerIds, String.valueOf(team.getPk_teamID()))), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                AppUtils.hideProgress(dialog);
                if (err != null) {
                    AppUtils.showToast(TeamProfileActivity.this, err.getMessage(), 1, false);
                }
                // Reloads on error as well, so the rows match whatever the server kept.
                loadPlayers();
            }
        });
    }

    private void loadPlayers() {
        // Offline: the spinner stops, the banner shows, no request is made, and the current rows
        // stay.
        if (!AppUtils.isNetworkAvailable(this)) {
            swipeLayout.setRefreshing(false);
            layoutNoInternet.setVisibility(View.VISIBLE);
            return;
        }
        layoutNoInternet.setVisibility(View.GONE);
        final Dialog dialog = AppUtils.showProgress(this, true);
        ApiCallManager.enqueue("get_team_player", NorviRex.apiWithHeaders.getTeamPlayer(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken2(), String.valueOf(team.getPk_teamID()), 100), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                AppUtils.hideProgress(dialog);
                swipeLayout.setRefreshing(false);
                if (err != null) {
                    AppUtils.showToast(TeamProfileActivity.this, err.getMessage(), 1, false);
                    return;
                }
                try {
                    // Parsing happens before the list is cleared, so data that is not a JSON array
                    // leaves the old rows and isAdmin untouched.
                    JSONArray array = new JSONArray(String.valueOf(response.getData()));
                    players.clear();
                    // Reset first so that a user who is no longer an admin loses the add button on
                    // refresh.
                    isAdmin = false;
                    for (int i = 0; i < array.length(); i++) {
                        TeamPlayers player = new TeamPlayers(array.getJSONObject(i));
                        players.add(player);
                        // The current user manages the squad when listed in it as an admin.
                        if (player.getPlayerId() == NorviRex.getInstance().getCurrentUser().getUserId() && player.getIsAdmin() == 1) {
                            isAdmin = true;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Shows the empty-squad view only when the server returned no players.
                    layoutNoPlayer.setVisibility(players.isEmpty() ? View.VISIBLE : View.GONE);
                    // Adding players is offered only to squad admins.
                    btnAddPlayer.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Saves the skills and the captain/admin roles chosen in PlayerSkillFragment.
     */
    public void updatePlayerSkills(String skills, int playerId, final TeamPlayers player) {
        // A one-entry array. isAdmin and isCaptain are read from the player object, so any role
        // change must already be set on it before this call.
        JsonObject entry = new JsonObject();
        entry.addProperty("playerId", playerId);
        entry.addProperty("playerSkills", skills);
        entry.addProperty("isAdmin", player.getIsAdmin());
        entry.addProperty("isCaptain", player.getIsCaptain());
        JsonArray array = new JsonArray();
        array.add(entry);
        // For example, with isCaptain 1 and playerId 57 this sends "57". For any other isCaptain
        // value it sends null.
        final String captainId = player.getIsCaptain() == 1 ? String.valueOf(playerId) : null;
        // The local object gets the new skills before the request. On success the reload replaces
        // all rows with server data.
        player.setPlayerSkills(skills);
        final Dialog dialog = AppUtils.showProgress(this, true);
        ApiCallManager.enqueue("update_player_profile_in_team", NorviRex.apiWithHeaders.updatePlayerProfileInTeam(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken2(), new UpdatePlayerProfileInTeamRequest(String.valueOf(team.getPk_teamID()), captainId, array)), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                AppUtils.hideProgress(dialog);
                if (err != null) {
                    AppUtils.showToast(TeamProfileActivity.this, err.getMessage(), 1, false);
                    return;
                }
                setResult(Activity.RESULT_OK);
                loadPlayers();
            }
        });
    }

    /**
     * Verify chosen in PlayerSkillFragment: a code is sent to the player's number and asked for.
     */
    @Override
    public void onPlayerSelected(TeamPlayers player) {
        // The code is requested before the dialog opens. If sending fails, a toast appears but the
        // dialog still shows.
        resendVerificationCode(player.getCountryCod(), player.getMobile());
        VerificationDialogFragment dialog = VerificationDialogFragment.newInstance(VerificationStep.VERIFICATIONCODE);
        // Number, name, player and team are added to the fragment's existing arguments bundle.
        Bundle args = dialog.getArguments();
        args.putString("countryCode", player.getCountryCod());
        args.putString("number", player.getMobile());
        args.putString("name", player.getName());
        args.putParcelable("Selected Player", player);
        args.putParcelable("team_name", team);
        dialog.show(getSupportFragmentManager(), "Dialog Fragment");
    }

    /**
     * Remove chosen in PlayerSkillFragment.
     */
    @Override
    public void onPlayerSelected(final int playerId, final int position) {
        // Remove chosen for the player at this list position.
        final Dialog dialog = AppUtils.showProgress(this, true);
        ApiCallManager.enqueue("remove_player_from_team", NorviRex.apiWithHeaders.removePlayerFromTeam(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken2(), new RemovePlayerFromTeamRequest(String.valueOf(team.getPk_teamID()), String.valueOf(playerId))), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                AppUtils.hideProgress(dialog);
                if (err != null) {
                    AppUtils.showToast(TeamProfileActivity.this, err.getMessage(), 1, false);
                    return;
                }
                // The row is dropped locally by the position passed in, with no reload, so the
                // list and the empty view are updated here.
                players.remove(position);
                adapter.notifyDataSetChanged();
                layoutNoPlayer.setVisibility(players.isEmpty() ? View.VISIBLE : View.GONE);
                // Set only after the server confirms the removal.
                setResult(Activity.RESULT_OK);
            }
        });
    }

    /**
     * Sends no progress dialog and gives no success feedback; only an error shows a toast.
     */
    public void resendVerificationCode(String countryCode, String phoneNumber) {
        ApiCallManager.enqueue("send_otp_to_player", NorviRex.apiWithHeaders.sendOTPToPlayer(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken2(), new SigninRequest(phoneNumber, countryCode)), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                if (err != null) {
                    AppUtils.showToast(TeamProfileActivity.this, err.getMessage(), 1, false);
                }
            }
        });
    }

    /**
     * On success a toast confirms the check and the list reloads, so the verified flag shown comes
     * from the server.
     */
    public void verifyCode(String countryCode, String phoneNumber, String code) {
        final Dialog dialog = AppUtils.showProgress(this, true);
        ApiCallManager.enqueue("verify_user_otp", NorviRex.apiWithHeaders.verifyUserOtp(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken2(), new VerifyOtpRequest(phoneNumber, countryCode, code)), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                AppUtils.hideProgress(dialog);
                if (err != null) {
                    AppUtils.showToast(TeamProfileActivity.this, err.getMessage(), 1, false);
                    // On error nothing else happens: the result stays unchanged and the list is
                    // not reloaded.
                    return;
                }
                AppUtils.showToast(TeamProfileActivity.this, getString(R.string.alert_msg_verification_success), 2, false);
                setResult(Activity.RESULT_OK);
                loadPlayers();
            }
        });
    }

    /**
     * Runs only after the confirmation dialog's positive button.
     */
    private void leaveTeam() {
        final Dialog dialog = AppUtils.showProgress(this, true);
        ApiCallManager.enqueue("left_team", NorviRex.apiWithHeaders.leftTeam(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken2(), team.getPk_teamID()), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                AppUtils.hideProgress(dialog);
                if (err != null) {
                    AppUtils.showToast(TeamProfileActivity.this, err.getMessage(), 1, false);
                    return;
                }
                // The team is dropped from the app cache before the screen closes, so screens that
                // read the cache no longer list it.
                NorviRex.cache.removeTeam(team.getPk_teamID());
                setResult(Activity.RESULT_OK);
                // Closes only on success; after an error the user stays on the squad screen.
                finish();
            }
        });
    }
}
