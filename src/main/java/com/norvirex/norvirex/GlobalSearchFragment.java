/*
 * Shows global search results of one kind (players, teams, tournaments or matches) in a single
 * RecyclerView, and pages through them with BaseQuickAdapter's load-more. The host, reached
 * through the SelectionListener taken in onAttach, fetches each page and passes it to loadPlayers,
 * loadTeams, loadTournaments or loadMatches. The first call for a kind builds that kind's adapter
 * around the fragment's own list, and later calls append to it. Scrolling to the end calls
 * onLoadMoreRequested, which sends the current title back to the host only when isLoaded shows the
 * previous page has arrived; enableLoadMoreForTab ends paging for a kind. Row taps open detail
 * screens, and child buttons either open dialogs filled from API calls or toggle a tournament
 * favourite on the server.
 */
package com.norvirex.norvirex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.SetTournametAsFavoriteRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.matches.MatchTeamActivity;
import com.norvirex.norvirex.model.MultipleMatchItem;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.model.TeamData;
import com.norvirex.norvirex.model.TournamentModel;
import com.norvirex.norvirex.scorecard.ScoreBoardActivity;
import com.norvirex.norvirex.search.PlayerAdapter;
import com.norvirex.norvirex.search.SelectionListener;
import com.norvirex.norvirex.search.TeamAdapter;
import com.norvirex.norvirex.search.TeamListFragment;
import com.norvirex.norvirex.search.TeamVerificationFragment;
import com.norvirex.norvirex.team.TeamDetailProfileActivity;
import com.norvirex.norvirex.tournament.TournamentListAdapter;
import com.norvirex.norvirex.tournament.TournamentMatchesActivity;
import com.norvirex.jcc.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RequestLoadMoreListener so that each adapter it builds reports end-of-list scrolls to
 * onLoadMoreRequested.
 */
public class GlobalSearchFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Each adapter stays null until the first page of its kind arrives. A null adapter makes the
     * next load call build it and wire it to the view; a non-null one makes the call append
     * instead.
     */
    private PlayerAdapter playerAdapter;
    private TeamAdapter teamAdapter;
    /**
     * Label of the kind loaded last, taken from string resources by each load method.
     * onLoadMoreRequested sends it to the host, and enableLoadMoreForTab compares tab names
     * against the same strings.
     */
    String title;
    private TournamentListAdapter tournamentAdapter;
    private MatchesAdapter matchAdapter;
    /**
     * Created together with the other result lists on the first onCreateView and kept by the
     * retained instance.
     */
    private ArrayList<MultipleMatchItem> matches;

    @BindView(R.id.rvMatches)
    RecyclerView recyclerView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.txt_error)
    TextView txt_error;

    /**
     * Lists owned by the fragment and given to the adapters. Because the fragment is retained,
     * they outlive the view, so rebuildAdapters can show them again.
     */
    private ArrayList<Team> teams;
    private ArrayList<Player> players;
    private ArrayList<TournamentModel> tournaments;

    /**
     * False from the start of a load call, or from a load-more request, until the page is applied.
     * While it is false, onLoadMoreRequested sends no new request to the host.
     */
    private boolean isLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps the lists through a configuration change, so a new view
        // after rotation still appends to the same data.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_matches_live, container, false);

        // onCreateView starts empty lists the first time. A retained instance keeps its lists and
        // rebuilds its adapters on the new view.
        ButterKnife.bind(this, view);
        recyclerView.setNestedScrollingEnabled(false);
        // Padding is in pixels. The teams, tournaments and matches loaders reset it when they
        // first build their adapter: 10 on the sides for teams, 0 for tournaments and matches.
        recyclerView.setPadding(16, 16, 16, 16);
        // Pull-to-refresh is disabled, so new rows arrive only through load-more.
        swipeLayout.setEnabled(false);
        txt_error.setVisibility(View.GONE);
        // The spinner stays visible until the first load call hides it.
        progressBar.setVisibility(View.VISIBLE);

        // teams is null only on first creation, because all four lists are created together; a
        // retained instance goes on to rebuild its adapters instead.
        if (teams == null) {
            teams = new ArrayList<>();
            players = new ArrayList<>();
            tournaments = new ArrayList<>();
            matches = new ArrayList<>();
        } else {
            rebuildAdapters();
        }
        return view;
    }

    /**
     * Adapters from the old view are still bound to the destroyed RecyclerView. Nulling them makes
     * each load method take its first-page branch, which sets the layout manager, adapter and
     * touch listener on the new RecyclerView.
     */
    private void rebuildAdapters() {
        // The flags are captured before the fields are cleared, because the posted runnable needs
        // them and must read final locals.
        final boolean hadPlayers = playerAdapter != null;
        final boolean hadTeams = teamAdapter != null;
        final boolean hadTournaments = tournamentAdapter != null;
        final boolean hadMatches = matchAdapter != null;
        playerAdapter = null;
        teamAdapter = null;
        tournamentAdapter = null;
        matchAdapter = null;
        // If no kind had been shown yet, there is nothing to restore; the host's next load call
        // builds the adapter as usual.
        if (!hadPlayers && !hadTeams && !hadTournaments && !hadMatches) {
            return;
        }
        // Posted so it runs after onCreateView returns and the view is attached. loadTeams and
        // loadPlayers return at once while isVisible() is false.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Each load call overwrites title and isLoaded. With several kinds rebuilt, the
                // last call (matches) would otherwise leave its own title, so both values are
                // saved here and restored afterwards.
                String lastTitle = title;
                boolean wasLoaded = isLoaded;
                if (hadPlayers) {
                    // An empty array adds no rows, so the new adapter shows exactly the retained
                    // players list.
                    loadPlayers(new JSONArray());
                }
                if (hadTeams) {
                    loadTeams(new JSONArray());
                }
                if (hadTournaments) {
                    loadTournaments(new JSONArray());
                }
                if (hadMatches) {
                    loadMatches(new JSONArray());
                }
                title = lastTitle;
                isLoaded = wasLoaded;
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host does not implement SelectionListener, only a log line is written and the
            // field keeps its previous value (null on the first attach).
            refreshListener = (SelectionListener) context;
        } catch (ClassCastException e) {
            Logger.e("TAG", "must implement RefreshScroreBoard");
        }
    }

    /**
     * Parses one page of team JSON and either builds the team adapter around teams or appends the
     * page to it. It also sets title and isLoaded for paging and shows the no-team message when
     * the list is empty.
     */
    public void loadTeams(JSONArray dataArray) {

        // Nothing happens while the fragment is not visible, so a page delivered then is dropped.
        if (!isVisible()) {
            return;
        }
        title = getString(R.string.title_teams);
        // Cleared at the start and set true only after the page is applied, which blocks
        // overlapping load-more requests.
        isLoaded = false;
        txt_error.setVisibility(View.GONE);
        // The layout manager and spinner are set up only for the first page; appended pages reuse
        // them.
        if (teamAdapter == null) {
            recyclerView.setPadding(10, 16, 10, 16);
            progressBar.setVisibility(View.VISIBLE);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(mLayoutManager);
        }
        recyclerView.setVisibility(View.VISIBLE);

        ArrayList<Team> teamArrayList = new ArrayList<>();
        // A null array is treated like an empty page.
        if (dataArray != null) {
            for (int index = 0; index < dataArray.length(); index++) {
                try {
                    Team team = new Team();
                    // getJSONObject throws when an element is not an object. That element alone is
                    // skipped, and the loop goes on with the next one.
                    JSONObject tempObj = dataArray.getJSONObject(index);
                    // optInt and optString give 0 and an empty string for missing keys, so partial
                    // objects still make a team.
                    team.setPk_teamID(tempObj.optInt("team_id"));
                    team.setCityName(tempObj.optString("city_name"));
                    team.setCaptainName(tempObj.optString("captain_name"));
                    // The team_name key is preferred and name is the fallback. For example,
                    // {"team_name":"","name":"Lions"} gives the name "Lions".
                    if (!AppUtils.isEmptyString(tempObj.optString("team_name"))) {
                        team.setName(tempObj.optString("team_name"));
                    } else {
                        team.setName(tempObj.optString("name"));
                    }
                    team.setTeamLogoUrl(tempObj.optString("logo"));
                    teamArrayList.add(team);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        progressBar.setVisibility(View.GONE);

        // First page: copy the parsed rows into the retained list and build the adapter over it.
        if (teamAdapter == null) {
            teams.addAll(teamArrayList);

            teamAdapter = new TeamAdapter(R.layout.raw_team_search, teams, getActivity(), true);
            teamAdapter.setEnableLoadMore(true);
            recyclerView.setAdapter(teamAdapter);

            // The click listener is added once per adapter build. Row taps open the team profile;
            // the members button opens the verification dialog.
            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Guards against taps while the adapter has no data.
                    if (adapter != null && adapter.getData().size() > 0) {
                        Intent intent = new Intent(getActivity(), TeamDetailProfileActivity.class);
                        // The team id is passed as a String extra, built by concatenating it onto
                        // an empty literal.
                        intent.putExtra("teamId", "" + ((ArrayList<Team>) adapter.getData()).get(position).getPk_teamID());
                        startActivity(intent);
                    }
                }

                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    super.onItemChildClick(adapter, view, position);
                    if (view.getId() == R.id.tvMembers) {
                        // Reads from the field adapter, which is the same adapter this listener
                        // was added for.
                        Team team = teamAdapter.getData().get(position);
                        showTeamVerification(team, false);
                    }
                }
            });

            teamAdapter.setOnLoadMoreListener(GlobalSearchFragment.this, recyclerView);
            // A first page shorter than 10 rows is taken as the whole result, so paging ends at
            // once and the load-more footer is hidden.
            if (teamAdapter.getData().size() < 10) {
                teamAdapter.loadMoreEnd(true);
            }

        } else {
            // Later page: the rows are appended, and loadMoreComplete resets the footer so the
            // next scroll to the end can request again.
            teamAdapter.addData((Collection<Team>) teamArrayList);
            teamAdapter.loadMoreComplete();
        }
        isLoaded = true;
        // The empty message depends on the whole list, not on this page.
        if (teams.size() == 0) {
            txt_error.setText(R.string.no_team_found);
            txt_error.setVisibility(View.VISIBLE);
        } else {
            txt_error.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the team's players and shows them in a TeamVerificationFragment dialog. On an API
     * error it shows a toast and opens no dialog.
     */
    private void showTeamVerification(Team team, final boolean isVerified) {
        NorviRex.apiWithHeaders.getTeamPlayer(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), String.valueOf(team.getPk_teamID()), 100).enqueue(new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                if (errorResponse != null) {
                    Logger.d("getTeamPlayer err " + errorResponse);
                    AppUtils.showToast(getActivity(), getString(R.string.no_team_players), 3, true);
                    return;
                }
                // Any data that is not a JSON array is treated as an empty list, so the dialog
                // still opens with no players.
                JsonArray jsonArray = baseResponse.getData() instanceof JsonArray ? (JsonArray) baseResponse.getData() : new JsonArray();
                try {
                    Logger.d("getTeamPlayer " + jsonArray);
                    ArrayList<Player> playerArrayList = new ArrayList<>();
                    // The Gson array is turned into an org.json array through its text, because
                    // Player is built from a JSONObject.
                    JSONArray jsonArray1 = new JSONArray(jsonArray.toString());
                    for (int index = 0; index < jsonArray1.length(); index++) {
                        JSONObject tempObj1 = jsonArray1.getJSONObject(index);
                        playerArrayList.add(new Player(tempObj1, false));
                    }
                    android.support.v4.app.FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    // Shares the verify tag with the dialog in showPlayerTeams.
                    Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag(getString(R.string.verify));
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);
                    // Create and show the dialog.
                    TeamVerificationFragment newFragment = TeamVerificationFragment.newInstance(team, playerArrayList, isVerified);
                    // Style 1 is DialogFragment.STYLE_NO_TITLE; theme 0 keeps the default theme.
                    newFragment.setStyle(1, 0);
                    newFragment.show(getActivity().getSupportFragmentManager(), getString(R.string.verify));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as loadTeams for players: parse the page, build the adapter on the first page or
     * append later, then update isLoaded and the empty message.
     */
    public void loadPlayers(JSONArray dataArray) {
        // A page that arrives while the fragment is not visible is dropped.
        if (!isVisible()) {
            return;
        }
        title = getString(R.string.fr_players);
        isLoaded = false;
        txt_error.setVisibility(View.GONE);
        if (playerAdapter == null) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        recyclerView.setVisibility(View.VISIBLE);

        ArrayList<Player> playerList = new ArrayList<>();
        if (dataArray != null) {

            // The try wraps the whole loop, so the first non-object element ends parsing. Players
            // parsed before it are kept.
            try {
                for (int index = 0; index < dataArray.length(); index++) {
                    JSONObject tempObj = dataArray.getJSONObject(index);
                    playerList.add(new Player(tempObj, true));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        progressBar.setVisibility(View.GONE);

        if (playerAdapter == null) {

            players.addAll(playerList);

            playerAdapter = new PlayerAdapter(R.layout.raw_player_search, players, getActivity());
            playerAdapter.setEnableLoadMore(true);
            recyclerView.setAdapter(playerAdapter);
            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (adapter != null && adapter.getData().size() > 0) {
                        // Opens the profile for the tapped player's id; the host activity must be
                        // an AppCompatActivity for the cast.
                        AppUtils.openPlayerProfile((android.support.v7.app.AppCompatActivity) getActivity(), ((ArrayList<Player>) adapter.getData()).get(position).getPkPlayerId(), null, null);
                    }
                }

                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    super.onItemChildClick(adapter, view, position);
                    // The teams button opens the list of teams for that player.
                    if (view.getId() == R.id.tvTeams) {
                        Player player = playerAdapter.getData().get(position);
                        showPlayerTeams(player);
                    }
                }
            });
            playerAdapter.setOnLoadMoreListener(GlobalSearchFragment.this, recyclerView);
            isLoaded = false;
            // A first page under 10 rows ends paging immediately, as for teams.
            if (playerAdapter.getData().size() < 10) {
                playerAdapter.loadMoreEnd(true);

            }

        } else {
            // Appends the next page and resets the footer for the following request.
            playerAdapter.addData((Collection<Player>) playerList);
            playerAdapter.loadMoreComplete();
        }
        isLoaded = true;
        // Shows an empty-list message when no players were found in any page.
        if (players.size() == 0) {
            txt_error.setText(R.string.no_team_found);
            txt_error.setVisibility(View.VISIBLE);
        } else {
            txt_error.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the teams a player belongs to and shows them in a TeamListFragment dialog. All
     * filter arguments after the player id are null.
     */
    private void showPlayerTeams(Player player) {

        NorviRex.apiWithHeaders.getPlayerTeams(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), player.getPkPlayerId()
                , null, null, null, null, null, null, null).enqueue(new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                // On an API error only a toast is shown.
                if (errorResponse != null) {
                    Logger.d("getTeamPlayer err " + errorResponse);
                    AppUtils.showToast(getActivity(), getString(R.string.not_teams_for_player), 3, false);
                    return;
                }
                ArrayList<TeamData> teamArrayList = new ArrayList<>();
                // Non-array data becomes an empty team list, so the dialog still opens.
                JsonArray jsonArray = baseResponse.getData() instanceof JsonArray ? (JsonArray) baseResponse.getData() : new JsonArray();
                try {
                    JSONArray jsonArray1 = new JSONArray(jsonArray.toString());
                    Logger.d("getPlayerTeams " + jsonArray);
                    if (jsonArray1 != null) {
                        for (int index = 0; index < jsonArray1.length(); index++) {
                            JSONObject tempObj1 = jsonArray1.getJSONObject(index);
                            teamArrayList.add(new TeamData(tempObj1));
                        }
                    }

                    android.support.v4.app.FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag(getString(R.string.verify));
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);
                    // Create and show the dialog.
                    TeamListFragment newFragment = TeamListFragment.newInstance(player, teamArrayList);
                    newFragment.setStyle(1, 0);
                    newFragment.show(getActivity().getSupportFragmentManager(), getString(R.string.verify));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Parses a page of tournaments and builds or extends the tournament adapter, with no isVisible
     * check. The try wraps the whole method, so a non-object element throws before anything is
     * added. In that case the whole page is dropped, but the spinner is still hidden and isLoaded
     * set.
     */
    public void loadTournaments(JSONArray dataArray) {
        try {
            title = getString(R.string.title_tournament);
            isLoaded = false;
            txt_error.setVisibility(View.GONE);
            if (tournamentAdapter == null) {
                recyclerView.setPadding(0, 16, 0, 16);
                progressBar.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            }
            recyclerView.setVisibility(View.VISIBLE);

            ArrayList<TournamentModel> tournArrayList = new ArrayList<>();
            // With a null array the adapter is neither built nor changed, and no empty-list
            // message is shown for this kind.
            if (dataArray != null) {
                for (int index = 0; index < dataArray.length(); index++) {
                    JSONObject tempObj = dataArray.getJSONObject(index);

                    tournArrayList.add(new TournamentModel(tempObj));
                }
                progressBar.setVisibility(View.GONE);

                if (tournamentAdapter == null) {
                    tournaments.addAll(tournArrayList);

                    tournamentAdapter = new TournamentListAdapter(getActivity(), R.layout.raw_tournament, tournaments);
                    tournamentAdapter.setEnableLoadMore(true);
                    recyclerView.setAdapter(tournamentAdapter);
                    // Row taps open the tournament's matches; the favourite button toggles the
                    // favourite flag, but only for a logged-in user.
                    recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                        @Override
                        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                            // The name, id, logo and cover of the tapped row are passed so the
                            // next screen can draw its header.
                            Intent intent = new Intent(getActivity(), TournamentMatchesActivity.class);
                            intent.putExtra("title", tournamentAdapter.getData().get(position).getName());
                            intent.putExtra("tournamentId", tournamentAdapter.getData().get(position).getTournamentId());
                            intent.putExtra("tournament_logo", tournamentAdapter.getData().get(position).getLogo());
                            intent.putExtra("tournament_cover", tournamentAdapter.getData().get(position).getCoverPhoto());
                            startActivity(intent);
                        }

                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            // Logged-out users get a login prompt instead of a server call.
                            if (NorviRex.getInstance().isUserLoggedOut()) {
                                AppUtils.showToast(getActivity(), getActivity().getString(R.string.please_login_msg), 3, false);
                            } else {
                                toggleTournamentFavorite(position);
                            }
                        }
                    });

                    tournamentAdapter.setOnLoadMoreListener(GlobalSearchFragment.this, recyclerView);
                    if (tournamentAdapter.getData().size() < 10) {
                        tournamentAdapter.loadMoreEnd(true);
                    }
                } else {
                    tournamentAdapter.addData((Collection<TournamentModel>) tournArrayList);
                    tournamentAdapter.loadMoreComplete();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressBar.setVisibility(View.GONE);
        isLoaded = true;
    }

    /**
     * Sends the opposite of the tournament's current favourite flag to the server and, only after
     * success, stores the new flag locally and redraws. On an error nothing changes.
     */
    private void toggleTournamentFavorite(final int position) {
        // position indexes tournaments, the list the adapter was built on. A flag of 1 sends 0,
        // and any other value sends 1; for example, isFavourite 0 sends isFavourite 1.
        final SetTournametAsFavoriteRequest request = new SetTournametAsFavoriteRequest(tournaments.get(position).getTournamentId(),
                tournaments.get(position).getIsFavourite() == 1 ? 0 : 1);
        // The call goes through ApiCallManager under the key "endorse-player".
        ApiCallManager.enqueue("endorse-player", NorviRex.apiWithHeaders.setTournamentAsFavorite(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), request), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                if (errorResponse != null) {
                    Logger.d("err " + errorResponse);
                    return;
                }
                JsonObject jsonObject = (JsonObject) baseResponse.getData();
                if (jsonObject != null) {
                    Logger.d("jsonObject " + jsonObject.toString());
                    try {
                        JSONObject dataObj = new JSONObject(jsonObject.toString());
                        // The server's message is shown only when a tournament is marked as
                        // favourite, not when it is unmarked.
                        if (request.isFavourite == 1) {
                            AppUtils.showToast(getActivity(), dataObj.optString("message"), 2, false);
                        }
                        // The local flag is copied from the request, not from the response, and
                        // the whole list is redrawn.
                        tournaments.get(position).setIsFavourite(request.isFavourite);
                        tournamentAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Parses a page of matches and builds or extends the match adapter. Like loadTournaments, it
     * has no isVisible check and drops the whole page if any element is not an object.
     */
    public void loadMatches(JSONArray dataArray) {
        try {
            title = getString(R.string.title_matches);
            isLoaded = false;
            txt_error.setVisibility(View.GONE);
            if (matchAdapter == null) {
                recyclerView.setPadding(0, 16, 0, 16);
                progressBar.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            }
            recyclerView.setVisibility(View.VISIBLE);

            ArrayList<MultipleMatchItem> matchArrayList = new ArrayList<>();
            if (dataArray != null) {
                for (int index = 0; index < dataArray.length(); index++) {
                    JSONObject tempObj = dataArray.getJSONObject(index);

                    matchArrayList.add(new MultipleMatchItem(tempObj));
                }
                progressBar.setVisibility(View.GONE);

                if (matchAdapter == null) {
                    matches.addAll(matchArrayList);

                    matchAdapter = new MatchesAdapter(getActivity(), matches, false);
                    matchAdapter.setEnableLoadMore(true);
                    recyclerView.setAdapter(matchAdapter);
                    // Row taps route to one of two screens. Types other than 1 and 3 open
                    // MatchTeamActivity. Types 1 and 3 open the scoreboard, unless the match was
                    // abandoned or won by walkover and neither team has innings.
                    recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                        @Override
                        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                            if (adapter != null && adapter.getData().size() > 0) {
                                MultipleMatchItem matchItem = (MultipleMatchItem) ((ArrayList) adapter.getData()).get(position);

                                // Any type except 1 and 3 goes to the team screen with both team
                                // names and ids plus the tournament id.
                                if (matchItem.getType() != 1
                                        && matchItem.getType() != 3) {
                                    Intent intent = new Intent(getActivity(), MatchTeamActivity.class);
                                    intent.putExtra("matchId", matchItem.getMatchId());
                                    intent.putExtra("team1", matchItem.getTeamA());
                                    intent.putExtra("team2", matchItem.getTeamB());
                                    intent.putExtra("team_A", matchItem.getTeamAId());
                                    intent.putExtra("team_B", matchItem.getTeamBId());
                                    intent.putExtra("tournament_id", matchItem.getTournamentId());
                                    startActivity(intent);
                                    AppUtils.activityChangeAnimation(getActivity(), true);
                                } else {
                                    // Abandoned and walkover results are matched
                                    // case-insensitively against string resources.
                                    if (!matchItem.getMatchResult().equalsIgnoreCase(getString(R.string.abandoned)) &&
                                            !matchItem.getWinby().equalsIgnoreCase(getString(R.string.walkover))) {
                                        Intent scoreboard = new Intent(getActivity(), ScoreBoardActivity.class);
                                        scoreboard.putExtra("fromMatch", true);

                                        // Type 1 opens the scoreboard as live without heroes; type
                                        // 3 opens it as finished with heroes.
                                        if (matchItem.getType() == 1) {
                                            scoreboard.putExtra("showHeroes", false);
                                            scoreboard.putExtra("isLiveMatch", true);
                                        } else {
                                            scoreboard.putExtra("showHeroes", true);
                                            scoreboard.putExtra("isLiveMatch", false);
                                        }
                                        // The batting-first team always becomes team1 and
                                        // teamId_A. For example, team A id 5, team B id 8 and
                                        // bat-first id 8 give team1 = B's name, teamId_A = 8 and
                                        // teamId_B = 5, with the logos swapped to match.
                                        if (matchItem.getBatFirstTeamId() == matchItem.getTeamAId()) {
                                            scoreboard.putExtra("team1", matchItem.getTeamA());
                                            scoreboard.putExtra("team2", matchItem.getTeamB());
                                            scoreboard.putExtra("teamId_A", matchItem.getTeamAId());
                                            scoreboard.putExtra("teamId_B", matchItem.getTeamBId());
                                            scoreboard.putExtra("team_A_logo", matchItem.getTeamALogo());
                                            scoreboard.putExtra("team_B_logo", matchItem.getTeamBLogo());
                                        } else {
                                            scoreboard.putExtra("team1", matchItem.getTeamB());
                                            scoreboard.putExtra("team2", matchItem.getTeamA());
                                            scoreboard.putExtra("teamId_B", matchItem.getTeamAId());
                                            scoreboard.putExtra("teamId_A", matchItem.getTeamBId());
                                            scoreboard.putExtra("team_B_logo", matchItem.getTeamALogo());
                                            scoreboard.putExtra("team_A_logo", matchItem.getTeamBLogo());
                                        }
                                        scoreboard.putExtra("groundName", matchItem.getGroundName());
                                        scoreboard.putExtra("match_id", matchItem.getMatchId());
                                        startActivity(scoreboard);
                                        AppUtils.activityChangeAnimation(getActivity(), true);
                                    } else {
                                        // An abandoned or walkover match still opens the
                                        // scoreboard if either team has at least one innings,
                                        // always as finished with heroes.
                                        if ((matchItem.getTeamAInnings() != null && matchItem.getTeamAInnings().size() > 0)
                                                || (matchItem.getTeamBInnings() != null && matchItem.getTeamBInnings().size() > 0)) {
                                            Intent scoreboard = new Intent(getActivity(), ScoreBoardActivity.class);
                                            scoreboard.putExtra("fromMatch", true);
                                            scoreboard.putExtra("showHeroes", true);
                                            scoreboard.putExtra("isLiveMatch", false);
                                            if (matchItem.getBatFirstTeamId() == matchItem.getTeamAId()) {
                                                scoreboard.putExtra("team1", matchItem.getTeamA());
                                                scoreboard.putExtra("team2", matchItem.getTeamB());
                                                scoreboard.putExtra("teamId_A", matchItem.getTeamAId());
                                                scoreboard.putExtra("teamId_B", matchItem.getTeamBId());
                                                scoreboard.putExtra("team_A_logo", matchItem.getTeamALogo());
                                                scoreboard.putExtra("team_B_logo", matchItem.getTeamBLogo());
                                            } else {
                                                scoreboard.putExtra("team1", matchItem.getTeamB());
                                                scoreboard.putExtra("team2", matchItem.getTeamA());
                                                scoreboard.putExtra("teamId_A", matchItem.getTeamBId());
                                                scoreboard.putExtra("teamId_B", matchItem.getTeamAId());
                                                scoreboard.putExtra("team_A_logo", matchItem.getTeamBLogo());
                                                scoreboard.putExtra("team_B_logo", matchItem.getTeamALogo());
                                            }
                                            scoreboard.putExtra("groundName", matchItem.getGroundName());
                                            scoreboard.putExtra("match_id", matchItem.getMatchId());
                                            startActivity(scoreboard);
                                            AppUtils.activityChangeAnimation(getActivity(), true);
                                        } else {
                                            // With no innings on either side, the team screen
                                            // opens instead, without the transition animation used
                                            // elsewhere.
                                            Intent intent = new Intent(getActivity(), MatchTeamActivity.class);
                                            intent.putExtra("matchId", matchItem.getMatchId());
                                            intent.putExtra("team1", matchItem.getTeamA());
                                            intent.putExtra("team2", matchItem.getTeamB());
                                            intent.putExtra("team_A", matchItem.getTeamAId());
                                            intent.putExtra("team_B", matchItem.getTeamBId());
                                            intent.putExtra("tournament_id", matchItem.getTournamentId());
                                            startActivity(intent);
                                        }
                                    }
                                }
                            }
                        }
                    });
                    // Paging is set up as for the other kinds: a first page under 10 rows ends
                    // load-more at once.
                    matchAdapter.setOnLoadMoreListener(GlobalSearchFragment.this, recyclerView);
                    if (matchAdapter.getData().size() < 10) {
                        matchAdapter.loadMoreEnd(true);
                    }
                } else {
                    matchAdapter.addData((Collection<MultipleMatchItem>) matchArrayList);
                    matchAdapter.loadMoreComplete();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressBar.setVisibility(View.GONE);
        isLoaded = true;
    }

    /**
     * Ends paging for the kind whose title matches tabName (case-insensitive) after a 600 ms
     * delay. Only an adapter that already exists is touched.
     */
    public void enableLoadMoreForTab(final String tabName) {
        // Setting this first lets a later load-more request through, since no load call follows to
        // set it.
        isLoaded = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check on isAdded skips the work if the fragment was detached during the
                // delay, because getString fails on a detached fragment.
                if (isAdded()) {
                    if (tabName.equalsIgnoreCase(getString(R.string.fr_players)) && playerAdapter != null) {
                        playerAdapter.loadMoreEnd(true);
                    }
                    if (tabName.equalsIgnoreCase(getString(R.string.title_teams)) && teamAdapter != null) {
                        teamAdapter.loadMoreEnd(true);
                    }
                    if (tabName.equalsIgnoreCase(getString(R.string.title_tournament)) && tournamentAdapter != null) {
                        tournamentAdapter.loadMoreEnd(true);
                    }
                    if (tabName.equalsIgnoreCase(getString(R.string.title_matches)) && matchAdapter != null) {
                        matchAdapter.loadMoreEnd(true);
                    }
                }
            }
        }, 600);
    }

    /**
     * The host that fetches pages, set in onAttach; onLoadMoreRequested calls it.
     */
    SelectionListener refreshListener;

    @Override
    public void onLoadMoreRequested() {
        if (isLoaded) {
            // Cleared before the call so that further scrolls wait until the page arrives.
            isLoaded = false;
            refreshListener.onValueSelected(title);
        } else {
            // While a page is still pending, every existing adapter's footer is reset after one
            // second, so the user can scroll again and retry once isLoaded is true.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (playerAdapter != null) {
                        playerAdapter.loadMoreComplete();
                    }
                    if (teamAdapter != null) {
                        teamAdapter.loadMoreComplete();
                    }
                    if (tournamentAdapter != null) {
                        tournamentAdapter.loadMoreComplete();
                    }
                    if (matchAdapter != null) {
                        matchAdapter.loadMoreComplete();
                    }
                }
            }, 1000);
        }
    }
}
