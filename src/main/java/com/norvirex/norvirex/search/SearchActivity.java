/*
 * Lets the user search for either players or teams by typed text and hands the chosen item back to
 * the calling activity as a result. The "extra_search_type" extra picks the mode. Edits to the
 * search box are debounced by 1500 ms, and a query longer than two characters resets the list
 * state and calls searchPlayer or searchTeam. Those enqueue paged API calls, parse the JSON into
 * Player or Team objects, build an adapter on the first page and append on later pages through
 * onLoadMoreRequested, with isLoading, responseReceived and the last response coordinating the
 * paging. A tapped item is returned directly or only after a confirmation dialog, a server check,
 * a membership lookup or a verification dialog. onStop cancels pending searches by their tags.
 */
package com.norvirex.norvirex.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.EditText;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.CheckUserCreateMatchRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.model.TeamData;
import com.norvirex.jcc.R;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the toolbar and add views, and as the load-more listener for
 * whichever adapter is current.
 */
public class SearchActivity extends AppCompatActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Bound to the view with id tvAddNew. The search callbacks show this view with the text ADD
     * "query" when nothing useful came back, and clicking it returns the typed text through
     * onClick.
     */
    @BindView(R.id.tvAddNew)
    public TextView tvAddNewNoData;
    /**
     * Bound to the view with id txt_empty. The text watcher hides it when the query drops to two
     * characters or fewer, and a click goes to the same add branch of onClick.
     */
    @BindView(R.id.txt_empty)
    public TextView tvAddNew;
    @BindView(R.id.txt_no_data)
    public TextView tvNodata;
    @BindView(R.id.list_search)
    RecyclerView recyclerView;
    @BindView(R.id.edt_tool_search)
    EditText edtSearch;
    @BindView(R.id.img_tool_cross)
    ImageView ivCross;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.layTabBar)
    LinearLayout layTabBar;
    @BindView(R.id.dialogProgressBar)
    ProgressBar dialogProgressBar;
    @BindView(R.id.layNoData)
    RelativeLayout layNoData;
    @BindView(R.id.card)
    View cardView;
    @BindView(R.id.img_tool_back)
    ImageView ivback;
    @BindView(R.id.btnDone)
    Button btnDone;
    /**
     * Holds "player" or "team", compared ignoring case. Any value other than "player" is treated
     * as a team search by the debounced task, setListVisible and the item click handler.
     */
    private String searchType;
    private TeamAdapter teamAdapter;
    private PlayerAdapter playerAdapter;
    /**
     * Most recent successful player response. Its page info drives onLoadMoreRequested, and the
     * item click reads its tournament-scorer flag. A new query keeps the old value until the next
     * response arrives.
     */
    private BaseResponse lastPlayerResponse;
    private BaseResponse lastTeamResponse;
    /**
     * isLoading is true while a search call is in flight. responseReceived turns true once that
     * call answers. Together they stop overlapping load-more requests and decide whether the
     * full-screen spinner is shown.
     */
    private boolean isLoading;
    private boolean responseReceived;
    /**
     * The true initializer for hasAddOption is always overwritten in onCreate by the extra, which
     * defaults to false.
     */
    private Boolean hasAddOption = true, isAddScorer = false;
    /**
     * Backing lists handed to the adapters, so appending pages through the adapter also grows
     * these. Each new query clears them. Inside the search callbacks, local lists with the same
     * names shadow these fields.
     */
    private List<Team> teamList = new ArrayList<>();
    private List<Player> playerList = new ArrayList<>();
    private String playerQuery = "";
    private String teamQuery = "";
    /**
     * Both stay 0 unless passed as extras. A non-zero teamId sends team taps through
     * checkUserCreateMatch, and tournamentId is forwarded to that check.
     */
    private int teamId, tournamentId;
    ArrayList<String> teamIds = new ArrayList<>();
    /**
     * Teams whose ids are listed here are returned without the admin or membership check, in the
     * non-tournament click path and in the tournament error path of checkUserCreateMatch.
     */
    ArrayList<Integer> extraTeamIds = new ArrayList<>();
    /**
     * When true, a team tap first asks for confirmation through confirmAddTeam instead of any
     * other check.
     */
    private boolean isTournamentMatch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes ahead of
        // super.onCreate and setContentView. Content transitions exist only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Gives the card the transition name taken from a string resource, so a shared-element
            // transition using that same name can animate it.
            cardView.setTransitionName(getString(R.string.activity_text_trans));
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // getExtras() must be non-null. If "extra_search_type" is absent, searchType is null and
        // the equalsIgnoreCase call below throws a NullPointerException.
        searchType = getIntent().getExtras().getString("extra_search_type");
        ivback.setImageResource(R.drawable.ic_back_arrow_dark);
        ivCross.setVisibility(View.VISIBLE);
        if (searchType.equalsIgnoreCase("player")) {
            layTabBar.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            edtSearch.setHint(getString(R.string.search_by_player_name));

            // isAddScorer set to true forces the verification dialog on every player tap, whatever
            // the player's secured flag.
            if (getIntent().hasExtra("isAddScorer")) {
                isAddScorer = getIntent().getExtras().getBoolean("isAddScorer");
            }
            // An optional custom hint replaces the player hint. If the extra holds no string, the
            // generic search string is used.
            if (getIntent().hasExtra("searchMassage")) {
                edtSearch.setHint(getIntent().getExtras().getString("searchMassage", getString(R.string.search)));
            }
        } else if (searchType.equalsIgnoreCase("team")) {
            NorviRex.getInstance();
            // Falls back to user id 0 when nobody is logged in, so the cache lookup still gets a
            // number.
            int user_id = 0;
            if (NorviRex.getInstance().getCurrentUser() != null) {
                user_id = NorviRex.getInstance().getCurrentUser().getUserId();
            }
            teamIds = NorviRex.cache.getTeamIdsForUser(user_id, 0);
            Logger.d("team id " + teamIds);
            if (getIntent().hasExtra("teamId")) {
                teamId = getIntent().getExtras().getInt("teamId");
            }
            if (getIntent().hasExtra("tournament_id")) {
                tournamentId = getIntent().getExtras().getInt("tournament_id");
            }

            if (getIntent().hasExtra("is_tournament_match")) {
                isTournamentMatch = getIntent().getExtras().getBoolean("is_tournament_match");
            }
            if (getIntent().hasExtra("extra_team_ids")) {
                extraTeamIds = getIntent().getExtras().getIntegerArrayList("extra_team_ids");
            }

            layTabBar.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // Read for both search types. A missing extra gives false, which hides every ADD prompt
        // and makes player taps return immediately.
        hasAddOption = getIntent().getExtras().getBoolean("hasAddOption", false);
        // The tab bar is hidden in every mode, including when searchType matches neither branch
        // above.
        layTabBar.setVisibility(View.GONE);
        ivback.setOnClickListener(this);
        ivCross.setOnClickListener(this);

        tvAddNew.setOnClickListener(this);
        layNoData.setOnClickListener(this);
        tvAddNewNoData.setOnClickListener(this);
        edtSearch.addTextChangedListener(new TextWatcher() {
            // A cancelled java.util.Timer cannot schedule again, so afterTextChanged replaces it
            // on each edit. Only the task scheduled after the last keystroke in a 1500 ms window
            // survives.
            private Timer debounceTimer = new Timer();
            //debounce delay of 1500 milliSecond
            private final long debounceDelay = 1500;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Reads the text before the edit. When more than two characters are present, the
                // list is shown.
                if (edtSearch.getText().toString().length() > 2) {
                    setListVisible(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once the text is two characters or fewer, the list and every no-data view are
                // hidden immediately, without waiting for the debounce.
                if (s.toString().length() <= 2) {
                    setListVisible(false);
                    tvAddNew.setVisibility(View.GONE);
                    tvNodata.setVisibility(View.GONE);
                    layNoData.setVisibility(View.GONE);
                    ivCross.setImageResource(R.drawable.ic_clear_enabled);
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Drops the search scheduled by the previous keystroke. For example, typing "abcd"
                // quickly cancels the tasks for "abc" and "ab", and one search runs 1500 ms after
                // the "d".
                debounceTimer.cancel();
                debounceTimer = new Timer();
                // Shows the spinner and hides the list during the debounce wait, so stale results
                // are not shown for the new text.
                if (s.toString().length() > 2) {
                    dialogProgressBar.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    dialogProgressBar.setVisibility(View.GONE);
                }
                // TimerTask runs on the Timer's background thread, so the work is posted to the UI
                // thread before any view or adapter is touched.
                debounceTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // s is the live Editable, so this length reflects the text when
                                // the delay expires, not when the task was scheduled.
                                if (s.toString().length() > 2) {
                                    if (searchType.equalsIgnoreCase("player")) {
                                        playerQuery = edtSearch.getText().toString();

                                        // Resets paging for a fresh query. The list is cleared and
                                        // the adapter notified, then the adapter is dropped so
                                        // searchPlayer builds a new one. responseReceived set to
                                        // false makes the first page show the spinner.
                                        playerList.clear();
                                        if (playerAdapter != null)
                                            playerAdapter.notifyDataSetChanged();

                                        isLoading = false;
                                        responseReceived = false;
                                        playerAdapter = null;

                                        // A null page and null datetime ask for the first page of
                                        // the new query.
                                        searchPlayer(null, null);


                                    } else {
                                        teamList.clear();
                                        if (teamAdapter != null)
                                            teamAdapter.notifyDataSetChanged();
                                        isLoading = false;
                                        responseReceived = false;
                                        teamAdapter = null;
                                        // The team path resets the same state as the player path,
                                        // but reads the query after clearing rather than before.
                                        // The order has no effect because nothing in between reads
                                        // teamQuery.
                                        teamQuery = edtSearch.getText().toString();
                                        searchTeam(null, null);
                                    }


                                } else {
                                    // Text shrank to two characters or fewer during the wait, so
                                    // the result views are hidden again instead of searching.
                                    setListVisible(false);
                                    tvAddNew.setVisibility(View.GONE);
                                    tvNodata.setVisibility(View.GONE);
                                    layNoData.setVisibility(View.GONE);
                                    ivCross.setImageResource(R.drawable.ic_clear_enabled);
                                }
                            }
                        });
                    }
                }, debounceDelay);
            }
        });

        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                AppUtils.hideKeyboard(SearchActivity.this, edtSearch);
                // Guards against a tap arriving when the adapter is missing, the list is empty, or
                // the position is invalid.
                if (adapter != null && adapter.getData().size() > 0 && position >= 0) {
                    if (searchType.equalsIgnoreCase("player")) {
                        if (hasAddOption) {
                            Player player = playerAdapter.getData().get(position);
                            Logger.d("is secured " + player.getIsSecured());

                            // For a normal add, the verification dialog is needed only when all
                            // three hold: the user is not a tournament scorer, the player is
                            // secured (flag 1), and the id is not in the saved my_player_ids list.
                            // isAddScorer forces the dialog regardless. lastPlayerResponse is
                            // non-null here because playerAdapter is only created after a
                            // successful response sets it.
                            if ((lastPlayerResponse.getIsUserIsTournamentScorer() == 0 && player.getIsSecured() == 1 && !isMyPlayer(player.getPkPlayerId())) || isAddScorer) { // for scorer
                                FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
                                // Every dialog this activity shows uses the same verify string as
                                // its tag, so an earlier dialog with that tag is looked up first.
                                Fragment prev = getSupportFragmentManager().findFragmentByTag(getString(R.string.verify));
                                if (prev != null) {
                                    ft1.remove(prev);
                                }
                                ft1.addToBackStack(null);
                                // The tapped position is passed along together with the player and
                                // the scorer flag.
                                AddPlayerVerificationFragment addPlayerVerificationFragment = AddPlayerVerificationFragment.newInstance(player, isAddScorer, position);
                                addPlayerVerificationFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                                addPlayerVerificationFragment.show(getSupportFragmentManager(), getString(R.string.verify));
                            } else {
                                // No verification needed: the tapped player goes back under
                                // "Selected Player" and the activity closes.
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("Selected Player", (Player) adapter.getData().get(position));
                                setResult(Activity.RESULT_OK, returnIntent);
                                finish();
                            }
                        } else {
                            // Without the add option, any tapped player is returned with no
                            // verification.
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("Selected Player", playerAdapter.getData().get(position));
                            setResult(Activity.RESULT_OK, returnIntent);
                            finish();
                        }

                    } else {
                        if (isTournamentMatch) {
                            Team team = teamAdapter.getData().get(position);
                            confirmAddTeam(team);
                        } else {
                            Team team = teamAdapter.getData().get(position);
                            // When the caller supplied a team id, the server decides whether this
                            // team may be used. Otherwise the choice is decided locally below.
                            if (teamId != 0) {
                                checkUserCreateMatch(teamId, team, tournamentId);
                            } else {
                                // A team the user administers, or one listed in extraTeamIds, is
                                // returned directly. Any other team triggers a roster fetch that
                                // checks membership.
                                if (isTeamAdmin(team) || extraTeamIds.contains(team.getPk_teamID())) {
                                    Intent returnIntent = new Intent();
                                    returnIntent.putExtra("Selected Team", team);
                                    returnIntent.putExtra("from_search", true);
                                    setResult(Activity.RESULT_OK, returnIntent);
                                    finish();
                                } else {
                                    getTeamPlayers(team, true);
                                }
                            }
                        }
                    }
                }

            }

            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                super.onItemChildClick(adapter, view, position);

                // In team mode, the members label opens the roster without verification. In player
                // mode, the teams label lists that player's teams.
                if (!searchType.equalsIgnoreCase("player") && view.getId() == R.id.tvMembers) {
                    Team team = teamAdapter.getData().get(position);
                    getTeamPlayers(team, false);
                } else if (searchType.equalsIgnoreCase("player") && view.getId() == R.id.tvTeams) {
                    Player player = playerAdapter.getData().get(position);
                    getPlayerTeams(player);
                }
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("Selected Player", playerAdapter.getSelectedPlayer());
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });
    }

    /**
     * Asks the user to confirm adding the named team. YES applies the same admin-or-membership
     * rule as a normal team tap, without the extraTeamIds shortcut. NO only dismisses the dialog.
     */
    public void confirmAddTeam(final Team team) {
        DialogInterface.OnClickListener doWorkOnClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        if (isTeamAdmin(team)) {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("Selected Team", team);
                            returnIntent.putExtra("from_search", true);
                            setResult(Activity.RESULT_OK, returnIntent);
                            finish();
                        } else {
                            getTeamPlayers(team, true);
                        }
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;

                }
            }
        };
        AppUtils.showAlertDialog(SearchActivity.this, getString(R.string.add_teams), getString(R.string.alert_msg_confirmed_add_team, team.getName()), "YES", "NO", doWorkOnClick, true);
    }


    /**
     * True only when the team's creator-is-admin flag equals 1 and its creator id matches the
     * logged-in user. It needs a current user, or the getUserId call fails.
     */
    private boolean isTeamAdmin(Team team) {
        return team.getIsCreatorTeamAdmin() == 1 && team.getFk_createdBy() == NorviRex.getInstance().getCurrentUser().getUserId();
    }


    /**
     * Fetches the team's roster. With needVerify true, the roster decides whether the team can be
     * returned. With needVerify false, the roster is only displayed.
     */
    private void getTeamPlayers(final Team team, final boolean needVerify) {
        NorviRex.apiWithHeaders.getTeamPlayer(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), String.valueOf(team.getPk_teamID()), 100).enqueue(new CallbackAdapter() {
            @Override
            public void onApiResponse(final ErrorResponse errorResponse, final BaseResponse br) {

                // On error, nothing is returned. The toast wording depends on whether this was a
                // membership check and whether the match belongs to a tournament.
                if (errorResponse != null) {
                    Logger.d("getTeamPlayer err " + errorResponse);

                    if (needVerify) {
                        if (isTournamentMatch) {
                            AppUtils.showToast(SearchActivity.this, getString(R.string.not_team_player_add_tournament), 3, false);
                        } else {
                            AppUtils.showToast(SearchActivity.this, getString(R.string.not_team_player_start_match), 3, false);
                        }
                    } else {
                        AppUtils.showToast(SearchActivity.this, getString(R.string.no_team_players), 3, false);
                    }
                } else {

                    // The data arrives as a Gson JsonArray. It is re-serialised and parsed with
                    // org.json because the Player and Team constructors take an org.json
                    // JSONObject.
                    JsonArray jsonArray = (JsonArray) br.getData();
                    try {
                        Logger.d("getTeamPlayer " + jsonArray);
                        ArrayList<Player> playerArrayList = new ArrayList<>();

                        JSONArray playerJsonArray = new JSONArray(jsonArray.toString());

                        JSONObject jsonObject = null;
                        boolean isTeamMember = false;
                        int userId = NorviRex.getInstance().getCurrentUser().getUserId();
                        for (int i = 0; i < playerJsonArray.length(); i++) {
                            jsonObject = playerJsonArray.getJSONObject(i);
                            Player player = new Player(jsonObject, false);
                            playerArrayList.add(player);

                            // Membership means a roster player's id equals the logged-in user's
                            // id. One match anywhere in the list is enough.
                            if (player.getPkPlayerId() == userId) {
                                isTeamMember = true;
                            }
                        }
                        // A member gets the team back at once. A non-member gets
                        // TeamVerificationFragment with the roster and needVerify true, and this
                        // activity sets no result at that point.
                        if (needVerify) {
                            //check login user is a team member
                            if (isTeamMember) {
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("Selected Team", team);
                                returnIntent.putExtra("from_search", true);
                                setResult(Activity.RESULT_OK, returnIntent);
                                finish();
                                return; //no need of verification
                            } else {
                                //need team list verification
                                FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
                                Fragment prev = getSupportFragmentManager().findFragmentByTag(getString(R.string.verify));
                                if (prev != null) {
                                    ft1.remove(prev);
                                }
                                ft1.addToBackStack(null);
                                TeamVerificationFragment listFragment = TeamVerificationFragment.newInstance(team, playerArrayList, needVerify);

                                listFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                                listFragment.show(getSupportFragmentManager(), getString(R.string.verify));
                            }

                        } else {
                            //show team players
                            FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
                            Fragment prev = getSupportFragmentManager().findFragmentByTag(getString(R.string.verify));
                            if (prev != null) {
                                ft1.remove(prev);
                            }
                            ft1.addToBackStack(null);
                            TeamVerificationFragment listFragment = TeamVerificationFragment.newInstance(team, playerArrayList, needVerify);

                            listFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                            listFragment.show(getSupportFragmentManager(), getString(R.string.verify));

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Loads the teams of one player and shows them in TeamListFragment. Every filter argument
     * after the player id is passed as null.
     */
    private void getPlayerTeams(final Player player) {

        NorviRex.apiWithHeaders.getPlayerTeams(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), player.getPkPlayerId(), null, null, null, null, null, null, null).enqueue(new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse br) {
                if (errorResponse != null) {
                    Logger.d("getTeamPlayer err " + errorResponse);
                    // Any error response shows a no-teams toast in place of the dialog.
                    AppUtils.showToast(SearchActivity.this, getString(R.string.not_teams_for_player), 3, false);

                } else {
                    ArrayList<TeamData> teamDataArrayList = new ArrayList<>();
                    JSONObject jsonObject;
                    JsonArray jsonArray = (JsonArray) br.getData();
                    try {
                        JSONArray playerTeamsJsonArray = new JSONArray(jsonArray.toString());
                        Logger.d("getPlayerTeams " + jsonArray);
                        // Even an empty array still opens the dialog, with an empty team list.
                        if (playerTeamsJsonArray != null) {
                            for (int i = 0; i < playerTeamsJsonArray.length(); i++) {
                                jsonObject = playerTeamsJsonArray.getJSONObject(i);
                                TeamData teamData = new TeamData(jsonObject);
                                teamDataArrayList.add(teamData);
                            }
                        }
                        FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
                        Fragment prev = getSupportFragmentManager().findFragmentByTag(getString(R.string.verify));
                        if (prev != null) {
                            ft1.remove(prev);
                        }
                        ft1.addToBackStack(null);

                        TeamListFragment listFragment = TeamListFragment.newInstance(player, teamDataArrayList);
                        listFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                        listFragment.show(getSupportFragmentManager(), getString(R.string.verify));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }


    /**
     * Checks whether the id appears in the comma-separated "my_player_ids" preference. Tokens are
     * compared whole. For example, "12,34" matches 34 but not 3, and an empty preference always
     * gives false. A token with surrounding spaces such as " 34" would not match 34.
     */
    private boolean isMyPlayer(int playerId) {
        AppPreferences appPreferences = AppPreferences.getInstance(this, PrefKeys.PREF_NAME);
        String PREF_MY_PLAYER_IDS = appPreferences.getString("my_player_ids");

        Logger.d("PREF_MY_PLAYER_IDS " + PREF_MY_PLAYER_IDS);
        if (!PREF_MY_PLAYER_IDS.equalsIgnoreCase("")) {

            String enableNorviRexPlayerIds[] = PREF_MY_PLAYER_IDS.split(",");
            for (String s : enableNorviRexPlayerIds) {
                if (s.equalsIgnoreCase(String.valueOf(playerId))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Requests one page of teams matching teamQuery. A null page means the first page of a new
     * query. Later pages come from onLoadMoreRequested with the page number and datetime taken
     * from the previous response.
     */
    private void searchTeam(final Long page, Long datetime) {

        // The full-screen spinner appears only before the first response of a query. Load-more
        // requests arrive with responseReceived true, so they skip it.
        if (!responseReceived) {
            dialogProgressBar.setVisibility(View.VISIBLE);
        }

        // Marks a call as in flight, so onLoadMoreRequested will not start another one until the
        // callback resets these flags.
        responseReceived = false;
        isLoading = true;


        // The "search_team" tag is what onStop cancels.
        ApiCallManager.enqueue("search_team", NorviRex.apiWithHeaders.searchTeam(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), teamQuery, page, datetime, 12), new CallbackAdapter() {
            @Override
            public void onApiResponse(final ErrorResponse errorResponse, final BaseResponse br) {


                // Hidden on every outcome, success or error.
                dialogProgressBar.setVisibility(View.GONE);
                // On error, the list is hidden and the no-data view is shown, offering ADD with
                // the query when adding is allowed.
                if (errorResponse != null) {
                    responseReceived = true;
                    isLoading = false;
                    Logger.d("err " + errorResponse);
                    setListVisible(false);
                    layNoData.setVisibility(View.VISIBLE);
                    ivCross.setImageResource(R.drawable.ic_clear_enabled);
                    if (hasAddOption) {
                        tvAddNewNoData.setVisibility(View.VISIBLE);
                        tvAddNewNoData.setText("ADD \"" + teamQuery + "\"");
                    } else {
                        tvAddNewNoData.setVisibility(View.GONE);
                    }

                } else {

                    // Stored before parsing, so paging state reflects this response even if
                    // parsing fails below.
                    lastTeamResponse = br;
                    JsonArray jsonArray = (JsonArray) br.getData();
                    Logger.d("JSON " + jsonArray);
                    try {

                        JSONObject jsonObject = null;

                        ArrayList<Team> teamList = new ArrayList<>();

                        JSONArray teamJsonArray = new JSONArray(jsonArray.toString());

                        for (int i = 0; i < teamJsonArray.length(); i++) {
                            jsonObject = teamJsonArray.getJSONObject(i);
                            Team team = new Team(jsonObject);
                            teamList.add(team);
                        }

                        // A null adapter means this is the first page of the query. The adapter is
                        // created over the shared field list, and the parsed items are copied into
                        // it.
                        if (teamAdapter == null) {
                            LinearLayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            SearchActivity.this.teamList.addAll(teamList);
                            teamAdapter = new TeamAdapter(R.layout.raw_team_search, SearchActivity.this.teamList, SearchActivity.this, true);
                            teamAdapter.setEnableLoadMore(true);

                            recyclerView.setVisibility(View.VISIBLE);
                            recyclerView.setAdapter(teamAdapter);
                            teamAdapter.setOnLoadMoreListener(SearchActivity.this, recyclerView);
                            // A response without page info has nothing more to load, so load-more
                            // is ended right away.
                            if (lastTeamResponse != null && !lastTeamResponse.hasPage()) {
                                teamAdapter.loadMoreEnd(true);
                            }

                            // An empty first page shows the no-data view. The ADD label here is
                            // built from the edit text, which can differ from teamQuery if the
                            // user kept typing.
                            if (SearchActivity.this.teamList.size() == 0) {
                                setListVisible(false);
                                ivCross.setImageResource(R.drawable.ic_clear_enabled);
                                layNoData.setVisibility(View.VISIBLE);
                                if (hasAddOption) {
                                    tvAddNewNoData.setVisibility(View.VISIBLE);
                                    tvAddNewNoData.setText("ADD \"" + edtSearch.getText().toString() + "\"");
                                } else {
                                    tvAddNewNoData.setVisibility(View.GONE);
                                }

                            } else {
                                setListVisible(true);
                                layNoData.setVisibility(View.GONE);
                                ivCross.setImageResource(R.drawable.ic_clear_enabled);
                            }

                        } else {
                            // Later pages are appended to the existing adapter, and the load-more
                            // footer is released.
                            teamAdapter.addData(teamList);
                            teamAdapter.loadMoreComplete();
                            if (lastTeamResponse != null && lastTeamResponse.hasPage()) {
                                // A next page of 0 means the server has nothing further. For
                                // example, nextPage 3 keeps load-more active, while nextPage 0
                                // calls loadMoreEnd(true).
                                if (lastTeamResponse.getPage().getNextPage() == 0) {
                                    teamAdapter.loadMoreEnd(true);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // Reset after either branch, including after a parse failure, so paging can
                // resume.
                isLoading = false;
                responseReceived = true;
            }
        });

    }

    @Override
    public void onStop() {
        // Cancels in-flight searches by tag before stopping, so their callbacks do not update
        // views after the activity leaves the screen.
        ApiCallManager.cancelCall("search_player");
        ApiCallManager.cancelCall("search_team");
        super.onStop();
    }


    /**
     * Works like searchTeam but for players, using playerQuery, the "search_player" tag and
     * PlayerAdapter. Unlike the team version, it also shows the ADD prompt on every successful
     * page when adding is allowed.
     */
    private void searchPlayer(final Long page, final Long datetime) {
        if (!responseReceived)
            dialogProgressBar.setVisibility(View.VISIBLE);

        responseReceived = false;
        isLoading = true;
        ApiCallManager.enqueue("search_player", NorviRex.apiWithHeaders.searchPlayer(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), playerQuery, page, datetime, 12), new CallbackAdapter() {
            @Override
            public void onApiResponse(final ErrorResponse errorResponse, final BaseResponse br) {
                dialogProgressBar.setVisibility(View.GONE);

                // On error, the no-data view is shown only when adding is allowed; otherwise it is
                // hidden together with the ADD label.
                if (errorResponse != null) {
                    Logger.d("err " + errorResponse);
                    responseReceived = true;
                    isLoading = false;
                    setListVisible(false);
                    ivCross.setImageResource(R.drawable.ic_clear_enabled);
                    if (hasAddOption) {
                        layNoData.setVisibility(View.VISIBLE);
                        tvAddNewNoData.setVisibility(View.VISIBLE);
                        tvAddNewNoData.setText("ADD \"" + playerQuery + "\"");
                    } else {
                        layNoData.setVisibility(View.GONE);
                        tvAddNewNoData.setVisibility(View.GONE);

                    }
                } else {
                    lastPlayerResponse = br;
                    Logger.d("SearchActivity", "response: " + br);

                    JsonArray jsonArray = (JsonArray) br.getData();
                    Logger.d("JSON " + jsonArray);
                    try {
                        // This runs before the results are parsed, so with hasAddOption the ADD
                        // prompt appears alongside non-empty results too, not only when the page
                        // is empty.
                        if (hasAddOption) {
                            layNoData.setVisibility(View.VISIBLE);
                            tvAddNewNoData.setVisibility(View.VISIBLE);
                            tvAddNewNoData.setText("ADD \"" + playerQuery + "\"");
                        } else {
                            tvAddNewNoData.setVisibility(View.GONE);
                            layNoData.setVisibility(View.GONE);
                        }

                        JSONObject jsonObject = null;
                        ArrayList<Player> playerList = new ArrayList<>();

                        JSONArray playerJsonArray = new JSONArray(jsonArray.toString());

                        for (int i = 0; i < playerJsonArray.length(); i++) {
                            jsonObject = playerJsonArray.getJSONObject(i);
                            // Players are built with true as the second constructor argument,
                            // whereas roster parsing in getTeamPlayers passes false.
                            Player player = new Player(jsonObject, true);
                            playerList.add(player);
                        }


                        // Same first-page handling as in searchTeam: build the adapter over the
                        // field list, attach load-more, and end it at once when the response has
                        // no page info.
                        if (playerAdapter == null) {
                            LinearLayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            SearchActivity.this.playerList.addAll(playerList);
                            playerAdapter = new PlayerAdapter(R.layout.raw_player_search, SearchActivity.this.playerList, SearchActivity.this);
                            playerAdapter.setEnableLoadMore(true);


                            recyclerView.setVisibility(View.VISIBLE);
                            recyclerView.setAdapter(playerAdapter);
                            playerAdapter.setOnLoadMoreListener(SearchActivity.this, recyclerView);
                            if (lastPlayerResponse != null && !lastPlayerResponse.hasPage()) {
                                playerAdapter.loadMoreEnd(true);
                            }

                            // An empty first page hides the list, and shows the no-data view with
                            // ADD and the current edit text only when adding is allowed.
                            if (SearchActivity.this.playerList.size() == 0) {
                                setListVisible(false);
                                ivCross.setImageResource(R.drawable.ic_clear_enabled);
                                if (hasAddOption) {
                                    layNoData.setVisibility(View.VISIBLE);
                                    tvAddNewNoData.setVisibility(View.VISIBLE);
                                    tvAddNewNoData.setText("ADD \"" + edtSearch.getText().toString() + "\"");

                                } else {
                                    layNoData.setVisibility(View.GONE);
                                    tvAddNewNoData.setVisibility(View.GONE);

                                }
                            } else {
                                setListVisible(true);
                                ivCross.setImageResource(R.drawable.ic_clear_enabled);
                            }

                        } else {
                            // Appends the next page and ends load-more when the reported next page
                            // is 0.
                            playerAdapter.addData(playerList);
                            playerAdapter.loadMoreComplete();
                            if (lastPlayerResponse != null && lastPlayerResponse.hasPage()) {
                                if (lastPlayerResponse.getPage().getNextPage() == 0) {
                                    playerAdapter.loadMoreEnd(true);
                                }
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Cleared on both success and error, so onLoadMoreRequested can accept the next
                // request.
                isLoading = false;
                responseReceived = true;
            }

        });
    }

    /**
     * The first parameter receives teamId from the caller, not a match type.
     */
    private void checkUserCreateMatch(final int matchType, final Team team, final int tournamentId) {
        // Shows a progress dialog that the callback dismisses first, on success and error alike.
        final Dialog progressDialog = AppUtils.showProgressDialog(this, false);
        // The request combines the caller's team id, the tapped team's id and the tournament id.
        CheckUserCreateMatchRequest request = new CheckUserCreateMatchRequest(matchType, team.getPk_teamID(), tournamentId);

        ApiCallManager.enqueue("check_user_create_match", NorviRex.apiWithHeaders.checkUserCreateMatch(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), request), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse br) {

                AppUtils.dismissProgressDialog(progressDialog);
                // An error outside a tournament (tournamentId 0) shows an alert. Its only labelled
                // button closes the activity with a transition, and this path calls no setResult.
                // Inside a tournament, an error falls back to the local admin, extraTeamIds or
                // membership rule.
                if (errorResponse != null) {
                    Logger.d("err " + errorResponse);

                    if (tournamentId == 0) {
                        DialogInterface.OnClickListener doWorkOnClick = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    finish();
                                    AppUtils.applyActivityTransition(SearchActivity.this, false);
                                }
                            }
                        };
                        AppUtils.showAlertDialog(SearchActivity.this, getString(R.string.msg_team_selection), getString(R.string.msg_not_team_admin), getString(R.string.btn_another_team), "", doWorkOnClick, true);
                    } else {
                        if (isTeamAdmin(team) || extraTeamIds.contains(team.getPk_teamID())) {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("Selected Team", team);
                            returnIntent.putExtra("from_search", true);
                            setResult(Activity.RESULT_OK, returnIntent);
                            finish();
                        } else {
                            getTeamPlayers(team, true);
                        }
                    }

                } else {
                    Logger.d("Response  " + br.getData().toString());

                    if (isTeamAdmin(team)) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("Selected Team", team);
                        returnIntent.putExtra("from_search", true);
                        setResult(Activity.RESULT_OK, returnIntent);
                        finish();
                    } else {
                        getTeamPlayers(team, true);
                    }
                }
            }
        });
    }

    /**
     * Both branches give the same result, so the list's visibility depends only on show, whatever
     * the search type.
     */
    private void setListVisible(boolean show) {
        if (searchType.equalsIgnoreCase("player")) {
            if (show) {
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            if (show) {
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back arrow hides the keyboard before leaving, so the keyboard does not stay up
            // over the previous screen.
            case R.id.img_tool_back:
                AppUtils.hideKeyboard(this, view);
                onBackPressed();
                break;
            case R.id.layNoData:
            case R.id.txt_empty:
            case R.id.tvAddNew:
                // All three add views return "pos" 0 and the typed text. The result is set before
                // onBackPressed finishes the activity, so the caller receives it.
                AppUtils.hideKeyboard(this, view);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("pos", 0);
                returnIntent.putExtra("search", edtSearch.getText().toString());
                setResult(Activity.RESULT_OK, returnIntent);
                onBackPressed();
                break;
            case R.id.img_tool_cross:
                // Clearing the text fires the text watcher, which hides the list and sets the
                // enabled icon. The disabled icon is set after that, so it overrides the watcher's
                // synchronous update.
                edtSearch.setText("");
                ivCross.setImageResource(R.drawable.ic_clear_disabled);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (!isLoading && responseReceived && lastPlayerResponse != null && lastPlayerResponse.hasPage() && lastPlayerResponse.getPage().hasNextPage()) {
            searchPlayer(lastPlayerResponse.getPage().getNextPage(), lastPlayerResponse.getPage().getDatetime());
        } else if (responseReceived && playerAdapter != null) {
            playerAdapter.loadMoreEnd(true);
        }

        // searchPlayer sets isLoading, so if the player block started a request, this team block
        // cannot start a second one in the same call.
        if (!isLoading && responseReceived && lastTeamResponse != null && lastTeamResponse.hasPage() && lastTeamResponse.getPage().hasNextPage()) {
            searchTeam(lastTeamResponse.getPage().getNextPage(), lastTeamResponse.getPage().getDatetime());
        } else if (responseReceived && teamAdapter != null) {
            teamAdapter.loadMoreEnd(true);
        }
    }

}
