/*
 * Shows a paged list of players or teams from either the insights history endpoint or the insights
 * trial endpoint, and opens the matching insights screen when a row is tapped. loadInsights and
 * refreshInsights set the isPlayer and isTrial flags, then ask for a first page. Each page request
 * goes through load, which parses the server's JSON array into the players or teams list and then
 * calls showList. showList builds the adapter on first use and hooks up load-more, which calls
 * back into the same page method with the next page and datetime kept in lastPage. The view must
 * exist before any load, because the answer writes to rvHistory and tvNoData.
 */
package com.norvirex.norvirex.insights;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonArray;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.api.response.Page;
import com.norvirex.norvirex.matches.TeamGridAdapter;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.Team;
import com.orhanobut.logger.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;

import com.google.gson.JsonObject;

/**
 * Players or teams whose insights the user has viewed (loadInsights), or the sample players or
 * teams of the insights trial (refreshInsights). A row opens that player's or team's insights.
 */
public class InsightHistoryFragment extends Fragment {
    /**
     * Sent as the page size with both the history and the trial requests; the server's Page block
     * decides whether more pages follow.
     */
    private static final int PAGE_SIZE = 20;
    private RecyclerView rvHistory;
    private TextView tvNoData;
    /**
     * Chooses which list is filled, which adapter showList builds and which screen a tap opens; it
     * is set before each first-page request.
     */
    private boolean isPlayer;
    /**
     * Sent as the isSample extra, so the opened screen knows it is showing trial data.
     */
    private boolean isTrial;
    /**
     * The adapter shares these lists by reference: load clears them for a first page and appends
     * for later pages, and the adapter picks up the changes after notifyDataSetChanged.
     */
    final ArrayList<Player> players = new ArrayList<>();
    final ArrayList<Team> teams = new ArrayList<>();
    /**
     * Null until the first successful answer; showList then builds it once for the mode active at
     * that moment.
     */
    private BaseQuickAdapter adapter;
    /** The page block of the last answer: the next page to ask for, if any. */
    private Page lastPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_insight_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvHistory = view.findViewById(R.id.rvHistory);
        tvNoData = view.findViewById(R.id.tvNoData);
        rvHistory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The tapped adapter position indexes players or teams according to isPlayer, so it must
        // match the list the adapter was built on.
        rvHistory.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                if (isPlayer) {
                    intent = new Intent(getActivity(), PlayerInsighsActivity.class);
                    intent.putExtra("playerId", players.get(position).getPkPlayerId());
                } else {
                    intent = new Intent(getActivity(), TeamInsighsActivity.class);
                    // The team id is sent as a String extra, while the player id keeps the type
                    // that getPkPlayerId returns.
                    intent.putExtra("teamId", String.valueOf(teams.get(position).getPk_teamID()));
                }
                intent.putExtra("isSample", isTrial);
                startActivity(intent);
            }
        });
    }

    /** The user's own history of viewed players ("player", isPlayer true) or teams ("team"). */
    public void loadInsights(String type, boolean isPlayer) {
        this.isPlayer = isPlayer;
        this.isTrial = false;
        // A null page and datetime ask for the first page, and because page is null, load replaces
        // the list instead of appending.
        loadInsightsPage(type, null, null);
    }

    private void loadInsightsPage(final String type, Long page, Long datetime) {
        // Later pages return through this method via the lambda, so the tag and type stay fixed
        // across pages; for example, type "player" tags each request get_insights_history_player.
        load("get_insights_history_" + type, NorviRex.apiWithHeaders.getInsightHistory(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), type, page, datetime, PAGE_SIZE), page == null,
                (next, time) -> loadInsightsPage(type, next, time));
    }

    /** The sample players ("player", isPlayer true) or teams ("team") of the insights trial. */
    public void refreshInsights(String type, boolean isPlayer) {
        this.isPlayer = isPlayer;
        this.isTrial = true;
        refreshInsightsPage(type, null, null);
    }

    private void refreshInsightsPage(final String type, Long page, Long datetime) {
        load("get_insights_trial_" + type, NorviRex.apiWithHeaders.getInsightTrialData(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), type, page, datetime, PAGE_SIZE), page == null,
                (next, time) -> refreshInsightsPage(type, next, time));
    }

    /**
     * Runs one request. On success it stores the Page, clears both lists when replace is true
     * (first pages only), parses each array item into a Player or Team, then shows the list; on
     * later pages, items are appended.
     */
    private void load(final String tag, Call<JsonObject> call, final boolean replace, final InsightsHistoryListFragment.PageLoader pages) {
        ApiCallManager.enqueue(tag, call, new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                // The answer can arrive after the fragment is detached, and touching its views
                // then would fail, so the answer is dropped.
                if (!isAdded()) {
                    return;
                }
                // On error the load-more footer is marked failed, and the empty note shows only if
                // no items were loaded earlier.
                if (err != null) {
                    Logger.d(tag + " err " + err);
                    if (adapter != null) {
                        adapter.loadMoreFail();
                    }
                    tvNoData.setVisibility((isPlayer ? players : teams).isEmpty() ? View.VISIBLE : View.GONE);
                    return;
                }
                // Stored before parsing, so the load-more listener and the end check in showList
                // use this answer's paging state even when parsing fails.
                lastPage = response.getPage();
                // Both lists are cleared whatever the mode, so a first page in either mode starts
                // from empty.
                if (replace) {
                    players.clear();
                    teams.clear();
                }
                try {
                    // The Gson array is converted to org.json through its string form; a
                    // JSONException at one item stops the loop but keeps the items already added.
                    JSONArray array = new JSONArray(((JsonArray) response.getData()).toString());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        if (isPlayer) {
                            Player player = new Player();
                            // Missing fields fall back to 0 from optInt and an empty string from
                            // optString; the one "name" value fills both name fields.
                            player.setPkPlayerId(obj.optInt("player_id"));
                            player.setName(obj.optString("name"));
                            player.setPlayerName(obj.optString("name"));
                            player.setPhoto(obj.optString("profile_photo"));
                            player.setIsPlayerPro(obj.optInt("is_player_pro"));
                            players.add(player);
                        } else {
                            teams.add(new Team(obj));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showList(pages);
            }
        });
    }

    /**
     * Shows the empty note when the active list is empty, then either builds the adapter and its
     * load-more hook or refreshes the existing adapter.
     */
    private void showList(final InsightsHistoryListFragment.PageLoader pages) {
        boolean empty = isPlayer ? players.isEmpty() : teams.isEmpty();
        tvNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (adapter == null) {
            if (isPlayer) {
                adapter = new PlayerListAdapter(R.layout.raw_insight_history_player, players);
            } else {
                adapter = new TeamGridAdapter(R.layout.raw_team_data_grid_activity, teams, getActivity(), false);
            }
            rvHistory.setAdapter(adapter);
            // the list's end asks for the next page while the server has one
            adapter.setOnLoadMoreListener(() -> {
                // The pages lambda captured when the adapter was built decides which page method,
                // and so which endpoint, serves the next page.
                if (lastPage != null && lastPage.hasNextPage()) {
                    pages.load(lastPage.getNextPage(), lastPage.getDatetime());
                }
            }, rvHistory);
        } else {
            // Later answers refresh the shared lists and end the footer's loading state so another
            // page can be requested.
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
        }
        // With no Page block or no next page, load-more is ended, and the true argument hides the
        // end footer.
        if (lastPage == null || !lastPage.hasNextPage()) {
            adapter.loadMoreEnd(true);
        }
    }
}
