/*
 * Shows a paged list of matches for either a player or a team, filtered by status, format,
 * tournament and search text. A host calls reloadPlayerMatches or reloadTeamMatches; these store
 * the filters, wait 400 ms, empty the list and request the first page. The response callbacks
 * build MatchesAdapter on the first page and append to it on later pages. The adapter's load-more
 * hook calls onLoadMoreRequested, which reads the page info of the last saved response to fetch
 * the next page. The loading and loaded flags stop a new page request from starting while one is
 * in flight. In the player and team profile activities, tapping a row opens a scoreboard or a team
 * screen, chosen by match type and result.
 */
package com.norvirex.norvirex.team;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.norvirex.norvirex.MatchesAdapter;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.login.PlayerProfileActivity;
import com.norvirex.norvirex.matches.MatchTeamActivity;
import com.norvirex.norvirex.model.MultipleMatchItem;
import com.norvirex.norvirex.scorecard.ScoreBoardActivity;
import com.norvirex.jcc.R;
import com.google.gson.JsonArray;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchesFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The filter fields below are set only by the two reload methods and are read again for every
     * page request, so later pages use the same filters as the first.
     */
    private String matchStatus;
    private String matchFormat;
    private String teamId;
    private String tournamentId;
    private int playerId;
    private String searchQuery;
    private MatchesAdapter adapter;
    /**
     * The list handed to the adapter when it is first created; later pages reach the adapter
     * through addData instead.
     */
    public ArrayList<MultipleMatchItem> matchItems = new ArrayList<>();
    @BindView(R.id.rvMatches)
    RecyclerView recyclerView;
    @BindView(R.id.txt_error)
    TextView txt_error;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * The latest successful response for each mode; onLoadMoreRequested reads its page info to
     * choose the next page, and these fields are never cleared.
     */
    private BaseResponse playerMatchesResponse;
    private BaseResponse teamMatchesResponse;
    /**
     * False while a request is in flight, true once its response, success or error, has been
     * handled.
     */
    private boolean loaded;

    /**
     * True only between sending a page request and handling its response; onLoadMoreRequested will
     * not start another page while it is set.
     */
    private boolean loading = false;

    public MatchesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_player_matches, container, false);
        ButterKnife.bind(this, v);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The click listener is attached only under these two activities, so in any other host
        // tapping a row does nothing here.
        if (getActivity() instanceof PlayerProfileActivity || getActivity() instanceof TeamDetailProfileActivity) {
            recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // This guard covers taps that arrive while the list is empty or the fragment
                    // is detached, when the position cannot be used.
                    if (adapter == null || adapter.getData().size() <= 0 || position < 0 || getActivity() ==
                            null) {
                        return;
                    }

                    openMatchDetail(position);
                }
            });
        }
        return v;
    }

    /**
     * playerIds is a single player id despite its name; it is sent as the playerId filter.
     */
    public void reloadPlayerMatches(int playerIds, String team_id, String match_status, String match_format, String tournament, String searchQuery) {

        this.playerId = playerIds;
        this.teamId = team_id;
        this.matchStatus = match_status;
        this.matchFormat = match_format;
        this.tournamentId = tournament;
        this.searchQuery = searchQuery;

        // The spinner appears at once, while the reset and the request wait 400 ms on a Handler
        // tied to the calling thread's looper.
        progressBar.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    // The adapter object is kept and only its data is emptied, so the first page
                    // after a reload goes through the addData branch rather than creating a new
                    // adapter.
                    adapter.setNewData(new ArrayList());
                    adapter.notifyDataSetChanged();
                }
                showEmptyState(false, "");

                // The fragment's own list is cleared as well, as it is the list the adapter was
                // first built from.
                matchItems.clear();

                loadPlayerMatches(null, null);

            }
        }, 400);
    }


    /**
     * Same flow as reloadPlayerMatches, but playerId is left as it was and the request goes to the
     * team endpoint.
     */
    public void reloadTeamMatches(String team_id, String match_status, String match_format, String tournament, String searchQuery) {

        this.teamId = team_id;
        this.matchStatus = match_status;
        this.matchFormat = match_format;
        this.tournamentId = tournament;
        this.searchQuery = searchQuery;

        progressBar.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.setNewData(new ArrayList());
                    adapter.notifyDataSetChanged();
                }
                showEmptyState(false, "");

                matchItems.clear();

                loadTeamMatches(null, null);
            }
        }, 400);
    }

    private void loadPlayerMatches(Long page, Long datetime) {
        // The full-screen spinner shows only when no response has been handled since the last
        // request started, so pages fetched through load-more do not show it.
        if (!loaded) {
            progressBar.setVisibility(View.VISIBLE);

        }
        loaded = false;
        loading = true;
        txt_error.setVisibility(View.GONE);
        // Both modes queue their calls under the same "get_matches" name with ApiCallManager; page
        // and datetime are null for the first page.
        ApiCallManager.enqueue("get_matches", NorviRex.apiWithHeaders.getPlayerMatches(AppUtils
                        .getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(),
                playerId, teamId, matchStatus, matchFormat, tournamentId, this.searchQuery, page, datetime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // On error the adapter stops offering more pages. Rows already shown stay visible,
                // and only an empty list switches to the empty view with the server's message.
                if (err != null) {
                    loaded = true;
                    loading = false;
                    Logger.d("player matches err " + err);
                    if (adapter != null) {
                        adapter.loadMoreEnd(true);
                    }
                    if (adapter != null && adapter.getData().size() > 0) {
                        return;
                    }
                    showEmptyState(true, err.getMessage());
                    recyclerView.setVisibility(View.GONE);
                    return;
                }

                // The response is saved before parsing, so onLoadMoreRequested uses this page's
                // info even if parsing fails.
                playerMatchesResponse = baseResponse;

                List<MultipleMatchItem> list = new ArrayList<>();
                JsonArray jsonObject = (JsonArray) baseResponse.getData();
                try {
                    JSONArray jsonArray = new JSONArray(jsonObject.toString());
                    Logger.d("player matches " + jsonObject);
                    if (jsonArray != null) {
                        showEmptyState(false, "");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);

                            MultipleMatchItem matchItem = new MultipleMatchItem(object);
                            list.add(matchItem);
                        }
                        // The first page builds the adapter around matchItems and registers this
                        // fragment for load-more. A response with no page info ends load-more at
                        // once, since there is nothing more to fetch.
                        if (adapter == null) {
                            matchItems.addAll(list);
                            adapter = new MatchesAdapter(getActivity(), matchItems, false);
                            adapter.setEnableLoadMore(true);
                            recyclerView.setAdapter(adapter);
                            adapter.setOnLoadMoreListener(MatchesFragment.this, recyclerView);
                            if (playerMatchesResponse != null && !playerMatchesResponse.hasPage()) {
                                adapter.loadMoreEnd(true);
                            }
                        } else {
                            adapter.addData((Collection) list);
                            adapter.loadMoreComplete();
                            if (playerMatchesResponse != null) {
                                // Here a nextPage of 0 is taken to mean this was the last page.
                                if (playerMatchesResponse.hasPage() && playerMatchesResponse.getPage().getNextPage() == 0) {
                                    adapter.loadMoreEnd(true);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                loaded = true;

                // An empty result after parsing, such as a first page with no items, switches to
                // the empty view with the player message.
                if (adapter.getData().size() == 0) {
                    showEmptyState(true, getString(R.string.player_match_blank_stat_msg));
                }


                loading = false;
            }


        });
    }

    private void loadTeamMatches(Long page, Long datetime) {
        if (!loaded) {
            progressBar.setVisibility(View.VISIBLE);

        }
        loaded = false;
        loading = true;
        txt_error.setVisibility(View.GONE);
        ApiCallManager.enqueue("get_matches", NorviRex.apiWithHeaders.getTeamMatches(AppUtils
                        .getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(),
                Integer.parseInt(teamId), matchStatus, matchFormat, tournamentId, this.searchQuery, page, datetime),
                new CallbackAdapter() {
                    @Override
                    public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        if (err != null) {
                            loaded = true;
                            loading = false;
                            Logger.d("tean matches err " + err);
                            if (adapter != null) {
                                adapter.loadMoreEnd(true);
                            }
                            if (adapter != null && adapter.getData().size() > 0) {
                                return;
                            }
                            showEmptyState(true, err.getMessage());
                            recyclerView.setVisibility(View.GONE);
                            return;
                        }

                        // Saved before parsing, as in the player flow, so the next load-more uses
                        // this page's info.
                        teamMatchesResponse = baseResponse;

                        List<MultipleMatchItem> list = new ArrayList<>();
                        JsonArray jsonObject = (JsonArray) baseResponse.getData();
                        try {
                            JSONArray jsonArray = new JSONArray(jsonObject.toString());
                            Logger.d("Team matches " + jsonObject);
                            if (jsonArray != null) {
                                showEmptyState(false, "");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);

                                    MultipleMatchItem matchItem = new MultipleMatchItem(object);
                                    list.add(matchItem);
                                }
                                if (adapter == null) {
                                    matchItems.addAll(list);
                                    adapter = new MatchesAdapter(getActivity(), matchItems, false);
                                    adapter.setEnableLoadMore(true);
                                    recyclerView.setAdapter(adapter);
                                    adapter.setOnLoadMoreListener(MatchesFragment.this, recyclerView);
                                    // As in the player flow, a first response without page info
                                    // means the team has only this one page.
                                    if (teamMatchesResponse != null && !teamMatchesResponse.hasPage()) {
                                        adapter.loadMoreEnd(true);
                                    }
                                } else {
                                    adapter.addData((Collection) list);
                                    adapter.loadMoreComplete();
                                    if (teamMatchesResponse != null) {
                                        if (teamMatchesResponse.hasPage() && teamMatchesResponse.getPage().getNextPage() == 0) {
                                            adapter.loadMoreEnd(true);
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        loaded = true;
                        // A team with no matches shows this fixed message rather than a string
                        // resource.
                        if (adapter.getData().size() == 0) {
                            showEmptyState(true, "Team did not played any matches yet");
                        }

                        loading = false;
                    }
                });
    }

    /**
     * Types 1 and 3 go to ScoreBoardActivity, except abandoned or walkover matches with no
     * innings, which go to MatchTeamActivity. Every other type goes to MatchTeamActivity. Example:
     * type 3, result "abandoned", team A with 2 innings gives the scoreboard with isLiveMatch
     * false.
     */
    private void openMatchDetail(int position) {
        MultipleMatchItem matchItem = (MultipleMatchItem) adapter.getData().get(position);
        if (matchItem.getType() == 1 || matchItem.getType() ==
                3) {
            // Both getters are called on their results without a null check, so a match of type 1
            // or 3 needs a non-null result and win-by value.
            if (matchItem.getMatchResult().equalsIgnoreCase("abandoned") || matchItem
                    .getWinby().equalsIgnoreCase("walkover")) {
                if ((matchItem.getTeamAInnings() != null && matchItem.getTeamAInnings().size() >
                        0)
                        || (matchItem.getTeamBInnings() != null && matchItem.getTeamBInnings()
                        .size() > 0)) {
                    Intent intent = new Intent(getActivity(), ScoreBoardActivity.class);
                    intent.putExtra("isLiveMatch", false);
                    intent.putExtra("showHeroes", true);
                    intent.putExtra("fromMatch", true);

                    // The team that batted first always becomes team1/teamId_A. Example: bat-first
                    // id 7 with team A 5 and team B 7 puts B first, along with its logo.
                    if (matchItem.getBatFirstTeamId() == matchItem.getTeamAId()) {
                        intent.putExtra("team1", matchItem.getTeamA());
                        intent.putExtra("team2", matchItem.getTeamB());
                        intent.putExtra("teamId_A", matchItem.getTeamAId());
                        intent.putExtra("teamId_B", matchItem.getTeamBId());
                        intent.putExtra("team_A_logo", matchItem.getTeamALogo());
                        intent.putExtra("team_B_logo", matchItem.getTeamBLogo());
                    } else {
                        intent.putExtra("team1", matchItem.getTeamB());
                        intent.putExtra("team2", matchItem.getTeamA());
                        intent.putExtra("teamId_A", matchItem.getTeamBId());
                        intent.putExtra("teamId_B", matchItem.getTeamAId());
                        intent.putExtra("team_A_logo", matchItem.getTeamBLogo());
                        intent.putExtra("team_B_logo", matchItem.getTeamALogo());
                    }
                    intent.putExtra("groundName", matchItem.getGroundName());

                    intent.putExtra("match_id", matchItem.getMatchId());
                    startActivity(intent);
                    AppUtils.activityChangeAnimation(getActivity(), true);
                } else
                    {
                        // MatchTeamActivity reads different extra keys ("matchId", "team_A",
                        // "team_B") from those the scoreboard uses ("match_id", "teamId_A",
                        // "teamId_B").
                        Intent intent = new Intent(getActivity(), MatchTeamActivity.class);
                        intent.putExtra("matchId", matchItem.getMatchId());
                        intent.putExtra("team1", matchItem.getTeamA());
                        intent.putExtra("team2", matchItem.getTeamB());
                        intent.putExtra("team_A", matchItem.getTeamAId());
                        intent.putExtra("team_B", matchItem.getTeamBId());
                        intent.putExtra("tournament_id", matchItem.

                                getTournamentId());
                        startActivity(intent);
                    }
            } else
                {
                    Intent intent = new Intent(getActivity(), ScoreBoardActivity.class);
                    // A type 1 match opens as live with heroes hidden; a type 3 match opens as
                    // finished with heroes shown.
                    if (matchItem.getType() == 1) {
                        intent.putExtra("isLiveMatch", true);
                        intent.putExtra("showHeroes", false);
                    } else {
                        intent.putExtra("isLiveMatch", false);
                        intent.putExtra("showHeroes", true);
                    }

                    intent.putExtra("fromMatch", true);

                    if (matchItem.getBatFirstTeamId() == matchItem.getTeamAId()) {
                        intent.putExtra("team1", matchItem.getTeamA());
                        intent.putExtra("team2", matchItem.getTeamB());
                        intent.putExtra("teamId_A", matchItem.getTeamAId());
                        intent.putExtra("teamId_B", matchItem.getTeamBId());
                        intent.putExtra("team_A_logo", matchItem.getTeamALogo());
                        intent.putExtra("team_B_logo", matchItem.getTeamBLogo());
                    } else {
                        intent.putExtra("team1", matchItem.getTeamB());
                        intent.putExtra("team2", matchItem.getTeamA());
                        intent.putExtra("teamId_A", matchItem.getTeamBId());
                        intent.putExtra("teamId_B", matchItem.getTeamAId());
                        intent.putExtra("team_A_logo", matchItem.getTeamBLogo());
                        intent.putExtra("team_B_logo", matchItem.getTeamALogo());
                    }
                    intent.putExtra("groundName", matchItem.getGroundName());

                    intent.putExtra("match_id", matchItem.getMatchId());
                    startActivity(intent);
                    AppUtils.activityChangeAnimation(getActivity(), true);
                }
        } else {
            // These extras must match the keys used for MatchTeamActivity in the abandoned branch
            // above, which it reads in both cases.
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

    /**
     * Hiding covers only the empty container. Showing always uses the match-empty image and puts
     * msg in the title with the detail line hidden.
     */
    private void showEmptyState(boolean isShow, String msg) {
        if (!isShow) {
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.VISIBLE);
            ivImage.setImageResource(R.drawable.tournament_match_empty_card);
            tvTitle.setText(msg);
            tvDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Both modes are checked on every call; each block acts only when its own saved response
     * exists and has a next page.
     */
    @Override
    public void onLoadMoreRequested() {
        if (!loading && loaded && playerMatchesResponse != null && playerMatchesResponse.hasPage()
                && playerMatchesResponse.getPage().hasNextPage()) {
            loadPlayerMatches(playerMatchesResponse.getPage().getNextPage(),
                    playerMatchesResponse.getPage().getDatetime());
        } else {
            // When no next page can be fetched now, load-more is ended 1.5 s later, but only if no
            // request is in flight then and a response for this mode exists.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loaded && playerMatchesResponse != null) {
                        adapter.loadMoreEnd(true);
                    }
                }
            }, 1500);
        }

        if (!loading && loaded && teamMatchesResponse != null && teamMatchesResponse.hasPage()
                && teamMatchesResponse.getPage().hasNextPage()) {
            // The team's next page reuses the filters saved by reloadTeamMatches together with the
            // server's nextPage and datetime.
            loadTeamMatches(teamMatchesResponse.getPage().getNextPage(),
                    teamMatchesResponse.getPage().getDatetime());
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loaded && teamMatchesResponse != null) {
                        adapter.loadMoreEnd(true);
                    }
                }
            }, 1500);
        }
    }
}
