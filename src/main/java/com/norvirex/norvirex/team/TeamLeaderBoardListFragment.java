/*
 * Shows a paginated player leaderboard for one team in batting, fielding or bowling mode, with the
 * mode chosen by the fragment arguments. The host calls loadLeaderBoard, which fills the filter
 * spinner from mode-specific resource arrays and requests the first page. Each fetch method sends
 * the team id, tournament, match type, selected filter code and page cursor through
 * ApiCallManager. Its callback parses the rows into LeaderBoardModel objects, each with an HTML
 * detail line that bolds the stat the spinner picked, and then creates, replaces or extends the
 * list adapter. The adapter, models, lastResponse and the loading flag are shared by all three
 * modes to coordinate refresh and load-more paging.
 */
package com.norvirex.norvirex.team;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.LeaderBoardModel;
import com.norvirex.norvirex.tournament.LeaderBoardAdapter;
import com.norvirex.norvirex.tournament.TournamentHeroesSelectionActivity;
import com.norvirex.jcc.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the spinner selection listener and the adapter's load-more listener, so filter changes
 * and end-of-list scrolling both route back into the mode's fetch method.
 */
public class TeamLeaderBoardListFragment extends Fragment implements AdapterView.OnItemSelectedListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * The one list used for every mode; it is hidden only when a request fails and nothing has
     * loaded yet.
     */
    @BindView(R.id.rvMatches)
    RecyclerView recyclerBatsmen;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.spinnerFilter)
    Spinner spinnerFilter;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.spinnerFilterTeam)
    Spinner spinnerFilterTeam;
    /**
     * Parsed from the host activity's intent; it stays 0 when that extra is absent and is sent
     * with every leaderboard request.
     */
    int teamId;
    /**
     * Stays null until the first successful response, and loadLeaderBoard resets it to null, so
     * the next response builds a fresh adapter instead of appending.
     */
    private LeaderBoardAdapter adapter;
    private String tournamentId, matchType, groupId, extraFilter;
    private boolean batsmanMode, fielderMode;
    /**
     * Holds the rows the adapter was built with; the fetch callbacks check its size to choose
     * between showing the empty state and keeping the existing list after an error.
     */
    private ArrayList<LeaderBoardModel> models = new ArrayList<>();
    /**
     * Latest successful response; its page info supplies the next page number and datetime cursor
     * for load-more, and ends paging when no further page exists.
     */
    private BaseResponse lastResponse;
    /**
     * Set false when a request starts and true when its response arrives, so onLoadMoreRequested
     * fetches only when no request is in flight and the progress bar shows only for the first
     * request of a run.
     */
    private boolean loading;
    /**
     * filterNames and filterCodes are parallel lists: the spinner shows the names, and the code at
     * the selected position is sent to the server, e.g. position 3 sends filterCodes.get(3).
     */
    private List<String> filterNames;
    private List<String> filterCodes;
    /**
     * Starts true so that onItemSelected ignores the first selection event on the main filter
     * spinner.
     */
    private boolean firstSelectionSkipped = true;
    boolean battingTeamFilter, otherTeamFilter;
    ArrayList<String> teamList = new ArrayList<>();
    private ArrayList<String> teamNames;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // ButterKnife binds the annotated fields against this inflated view, so none of them can
        // be used before this method runs.
        View view = inflater.inflate(R.layout.fragment_leaderboard, container, false);
        ButterKnife.bind(this, view);
        // Integer.valueOf throws NumberFormatException when the extra is not a numeric string,
        // including when getStringExtra returns null for an extra of another type.
        if (getActivity().getIntent() != null && getActivity().getIntent().hasExtra("teamId")) {
            teamId = Integer.valueOf(getActivity().getIntent().getStringExtra("teamId"));
        }

        // getArguments() must be non-null. When neither flag is set, the fragment runs in bowling
        // mode.
        batsmanMode = getArguments().getBoolean("batsman", false);
        fielderMode = getArguments().getBoolean("fielder", false);
        recyclerBatsmen.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Taps are matched through a RecyclerView touch listener, so the position is read from the
        // current adapter data at click time.
        recyclerBatsmen.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Inside the hero selection screen a tap marks the row as selected and hands its
                // model to the activity. On any other host it opens the player's profile, which
                // needs the host to be an AppCompatActivity for the cast to succeed.
                if (getActivity() != null && getActivity() instanceof TournamentHeroesSelectionActivity) {
                    //refresh selected item
                    TeamLeaderBoardListFragment.this.adapter.setSelectedPosition(position);

                    ((TournamentHeroesSelectionActivity) getActivity()).onHeroSelected((LeaderBoardModel) TeamLeaderBoardListFragment.this.adapter.getData().get(position));
                } else
                    AppUtils.openPlayerProfile((android.support.v7.app.AppCompatActivity) getActivity(), ((LeaderBoardModel) TeamLeaderBoardListFragment.this.adapter.getData().get(position)).getPlayerId(), null, null);
            }
        });
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Replaces the rows list with a new, empty one before any leaderboard has been loaded.
        models = new ArrayList<LeaderBoardModel>();

    }

    /**
     * Entry point for the host: it stores the request parameters, resets the adapter and rows,
     * loads the filter name/code arrays for the current mode into the spinner, and fetches the
     * first page with no page cursor. The type argument is not read here.
     */
    public void loadLeaderBoard(String type, String matchType, String tournamentId, String group, String extraFilter) {
        this.matchType = matchType;
        this.tournamentId = tournamentId;
        this.groupId = group;
        this.extraFilter = this.extraFilter;

        // The progress bar is shown here, so the fetch callback has something to hide even if the
        // loading flag skips it.
        progressBar.setVisibility(View.VISIBLE);
        spinnerFilter.setVisibility(View.VISIBLE);
        // The listener is attached before the spinner adapter is set. The selection event that
        // setting the adapter fires is the one firstSelectionSkipped swallows, so it does not
        // trigger a second fetch.
        spinnerFilter.setOnItemSelectedListener(this);
        // Clearing adapter and models makes the callback of the upcoming fetch take its
        // create-new-adapter branch.
        adapter = null;
        models.clear();

        if (batsmanMode) {
            filterNames = Arrays.asList(getResources().getStringArray(R.array.arrayBattingFilter));
            filterCodes = Arrays.asList(getResources().getStringArray(R.array.arrayBattingFilterCode));
            setupFilterAdapter();
            Logger.d("Setdata");
            fetchBattingLeaderBoard(null, null,false);
        } else if (fielderMode) {
            filterNames = Arrays.asList(getResources().getStringArray(R.array.arrayFieldingFilter));
            filterCodes = Arrays.asList(getResources().getStringArray(R.array.arrayFieldingFilterCode));
            setupFilterAdapter();
            fetchFieldingLeaderBoard(null, null,false);
        } else {
            filterNames = Arrays.asList(getResources().getStringArray(R.array.arrayBowlingFilter));
            filterCodes = Arrays.asList(getResources().getStringArray(R.array.arrayBowlingFilterCode));
            setupFilterAdapter();
            fetchBowlingLeaderBoard(null, null,false);
        }

    }

    private void setupFilterAdapter() {
        // Spinner entries come from filterNames; the matching code is looked up by position in the
        // fetch methods.
        ArrayAdapter adapterFilter = new ArrayAdapter<>(getContext(), R.layout.raw_spinner_item_chart, filterNames);
        adapterFilter.setDropDownViewResource(R.layout.raw_simple_spinner_dropdown_item);
        spinnerFilter.setAdapter(adapterFilter);
    }

    @Override
    public void onStop() {
        // These tags are the ones the three fetch methods enqueue under, so any pending
        // leaderboard request is cancelled when the fragment stops.
        ApiCallManager.cancelCall("get_bat_leader_board");
        ApiCallManager.cancelCall("get_bowl_leader_board");
        ApiCallManager.cancelCall("get_field_leader_board");
        super.onStop();
    }

    /**
     * Fetches one page of batting stats. A null nextPage and datetime ask for the first page;
     * isRefeshing true replaces the list and scrolls to the top, while false appends to it.
     */
    public void fetchBattingLeaderBoard(Long nextPage, Long paramdatetime,final boolean isRefeshing) {

        // Collects only this response's rows; they are later merged into the adapter depending on
        // whether this is the first load, a refresh or an append.
        final List stats = new ArrayList<LeaderBoardModel>();

        // The progress bar shows only when the previous request has not completed (the flag is
        // still false from a request that began earlier), which covers the very first load.
        // Load-more requests, which start with the flag true, rely on the adapter's own footer.
        if (!loading)
            progressBar.setVisibility(View.VISIBLE);
        loading = false;
        showEmptyState(false);

        // The filter code comes from the spinner's current position at the moment of the request,
        // so a later spinner change is only reflected by the fetch that change triggers.
        ApiCallManager.enqueue("get_bat_leader_board", NorviRex.apiWithHeaders.getTeamBattingLeaderboard(
                AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(),
                teamId,-1, tournamentId, -1, matchType, filterCodes.get(spinnerFilter.getSelectedItemPosition()), nextPage, paramdatetime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                // The list is made visible before branching; the error branch hides it again only
                // when there are no rows to show.
                progressBar.setVisibility(View.GONE);

                recyclerBatsmen.setVisibility(View.VISIBLE);

                // After an error the flag is set back to true, so the adapter can retry load-more;
                // loadMoreFail marks the footer as failed.
                if (errorResponse != null) {
                    loading = true;
                    Logger.d("getTeamBattingLeaderboard err " + errorResponse);
                    if (adapter != null)
                        adapter.loadMoreFail();

                    // If earlier pages were loaded, they stay on screen and the empty state is not
                    // shown.
                    if (models.size() > 0)
                        return;

                    showEmptyState(true);
                    recyclerBatsmen.setVisibility(View.GONE);

                } else if (getActivity() != null) {
                    // Saved before parsing, so onLoadMoreRequested and the paging checks below
                    // read this response's page info.
                    lastResponse = baseResponse;
                    // The response data must be a JSON array; any other shape makes this cast
                    // throw.
                    JsonArray arrayData = (JsonArray) baseResponse.getData();
                    JsonObject objectFilter = baseResponse.getFilter();
                    try {
                        // Rebuilt on every response, holding one team name per parsed row in
                        // response order.
                        teamNames = new ArrayList<>();
                        // The Gson array is re-parsed as an org.json array so the opt accessors
                        // can be used: optInt gives 0 and optString gives an empty string for a
                        // missing key instead of throwing.
                        JSONArray array = new JSONArray(arrayData.toString());
                        Logger.d("getTeamBattingLeaderboard " + arrayData);
                        Logger.d("objectFilter " + objectFilter);
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject statsObject = array.getJSONObject(i);
                                LeaderBoardModel model = new LeaderBoardModel();

                                model.setPlayerId(statsObject.optInt("player_id"));
                                model.setIsPlayerPro(statsObject.optInt("is_player_pro"));
                                model.setName(statsObject.optString("name"));
                                model.setProfilePhoto(statsObject.optString("profile_photo"));
                                model.setTotalMatch(statsObject.optString("total_match"));
                                model.setTotalInnings(statsObject.optString("innings"));
                                model.setTotalRuns(statsObject.optString("total_runs"));
                                model.setHighestRun(statsObject.optString("highest_run"));
                                model.setAverage(statsObject.optString("average"));
                                model.setStrikeRate(statsObject.optString("strike_rate"));
                                model.setNotOut(statsObject.optString("not_out"));
                                model.setSixes(statsObject.optString("6s"));
                                model.setFours(statsObject.optString("4s"));
                                model.setFifties(statsObject.optString("50s"));
                                model.setCenturies(statsObject.optString("100s"));
                                model.setTeamName(statsObject.optString("team_name"));
                                model.setAssociationTag(statsObject.optString("association_tag"));
                                // The detail line is HTML: muted labels separated by pipes padded
                                // with non-breaking space entities, and BR tags split it into
                                // three rows.
                                String playerDetail = "<font color='#72797F'> Mat: " + model.getTotalMatch() + "</font><font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                playerDetail += "<font color='#72797F'> Inn: " + model.getTotalInnings() + "</font><font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                // Only the stat matching the spinner position gets the emphasis
                                // color and bold. Positions map to R 0, HS 1, SR 2, Avg 3, 6s 4,
                                // 4s 5, 50s 6 and 100s 7. For example, position 2 bolds "SR:
                                // 135.4" and leaves the other stats muted.
                                playerDetail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 0 ? "#000000" : "#72797F") + "'>" + highlightText("R: " + model.getTotalRuns(), spinnerFilter.getSelectedItemPosition() == 0) + "</font>"
                                        + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                playerDetail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 1 ? "#000000" : "#72797F") + "'>" + highlightText("HS: " + model.getHighestRun(), spinnerFilter.getSelectedItemPosition() == 1) + "</font><BR/>";
                                playerDetail += "<font color='#72797F'> N/O: " + model.getNotOut() + "</font><font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                playerDetail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 3 ? "#000000" : "#72797F") + "'>" + highlightText("Avg: " + model.getAverage(), spinnerFilter.getSelectedItemPosition() == 3) + "</font>"
                                        + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                playerDetail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 2 ? "#000000" : "#72797F") + "'>" + highlightText("SR: " + model.getStrikeRate(), spinnerFilter.getSelectedItemPosition() == 2) + "</font>"
                                        + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                playerDetail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 4 ? "#000000" : "#72797F") + "'>" + highlightText("6s: " + model.getSixes(), spinnerFilter.getSelectedItemPosition() == 4) + "</font><BR/>";

                                playerDetail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 5 ? "#000000" : "#72797F") + "'>" + highlightText("4s: " + model.getFours(), spinnerFilter.getSelectedItemPosition() == 5) + "</font>"
                                        + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                playerDetail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 6 ? "#000000" : "#72797F") + "'>" + highlightText("50s: " + model.getFifties(), spinnerFilter.getSelectedItemPosition() == 6) + "</font>"
                                        + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                playerDetail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 7 ? "#000000" : "#72797F") + "'>" + highlightText("100s: " + model.getCenturies(), spinnerFilter.getSelectedItemPosition() == 7) + "</font>";
                                model.setDetail(playerDetail);

                                model.setTeamId(statsObject.optInt("team_id"));

                                stats.add(model);

                                teamNames.add(statsObject.optString("team_name"));

                            }

                            // First response after loadLeaderBoard: the rows go into models and a
                            // new adapter is built over them, with this fragment registered as its
                            // load-more listener.
                            if(adapter==null){
                                Logger.d("NEW ADAPTER SET");
                                models.addAll(stats);
                                adapter = new LeaderBoardAdapter(getActivity(), R.layout.raw_leaderboard, models, true);
                                adapter.setEnableLoadMore(true);
                                recyclerBatsmen.setAdapter(adapter);
                                adapter.setOnLoadMoreListener(TeamLeaderBoardListFragment.this, recyclerBatsmen);
                                // A response without page info means there is only one page, so
                                // load-more is switched off at once.
                                if (lastResponse != null && !lastResponse.hasPage()) {
                                    adapter.loadMoreEnd(true);
                                }
                            }else {

                                // A spinner change: the old rows are dropped from both the adapter
                                // and models, this page becomes the whole list, load-more is
                                // re-enabled and the list returns to the top.
                                if (isRefeshing) {
                                    adapter.getData().clear();
                                    models.clear();
                                    models.addAll(stats);
                                    adapter.setNewData(stats);
                                    adapter.setEnableLoadMore(true);
                                    recyclerBatsmen.scrollToPosition(0);
                                } else {
                                    // A load-more page: the rows are appended and the footer is
                                    // reset, so the next scroll to the end can ask for more.
                                    adapter.addData((Collection) stats);
                                    adapter.loadMoreComplete();
                                }

                                // A next page value of 0 marks the last page. For example, after
                                // page 3 of 3 returns nextPage 0, loadMoreEnd stops further
                                // requests.
                                if (lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().getNextPage() == 0) {
                                    adapter.loadMoreEnd(true);
                                }

                            }

                        }


                    } catch (JSONException e) {
                        // A malformed row aborts the rest of this page, but the lines below still
                        // run, so the loading flag is reset and the empty state is still checked.
                        e.printStackTrace();
                    }
                    // Marks this request as finished, which lets onLoadMoreRequested fetch the
                    // next page.
                    loading = true;

                    if (models.size() == 0)
                        showEmptyState(true);

                }
            }
        });

    }

    /**
     * Wraps the text in bold tags when highlight is true, e.g. ("W: 12", true) gives "<b>W:
     * 12</b>", and returns it unchanged otherwise.
     */
    private String highlightText(String text, boolean highlight) {
        if (highlight) {
            return "<b>" + text + "</b>";
        }
        return text;
    }

    @Override
    public void onLoadMoreRequested() {
        Logger.d("onLoadMoreRequested");
        // Fetches the next page only when no request is pending and the last response reports a
        // next page. The page number and datetime cursor from that response are passed on for the
        // current mode.
        if (loading && lastResponse != null && lastResponse.hasPage()
                && lastResponse.getPage().hasNextPage()) {
            if (batsmanMode) {
                Logger.d("Load more");
                fetchBattingLeaderBoard(lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime(), false);
            } else if (fielderMode) {
                fetchFieldingLeaderBoard(lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime(), false);
            } else {
                fetchBowlingLeaderBoard(lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime(), false);
            }
        } else new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // When there is nothing more to fetch, the footer is told there is no more data
                // after a 1.5 second delay, on a Handler bound to the calling thread's looper.
                adapter.loadMoreEnd(true);
            }
        }, 1500);
    }

    /**
     * Bowling counterpart of the batting fetch, with the same page, refresh and error handling but
     * its own request, response keys and detail layout.
     */
    public void fetchBowlingLeaderBoard(Long nextPage, Long paramdatetime, boolean isRefeshing) {
        final List stats = new ArrayList<LeaderBoardModel>();

        if (!loading)
            progressBar.setVisibility(View.VISIBLE);
        loading = false;
        showEmptyState(false);

        // Enqueued under its own tag, which onStop cancels.
        ApiCallManager.enqueue("get_bowl_leader_board", NorviRex.apiWithHeaders.getTeamBowlingLeaderboard(
                AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(),
                teamId, -1 ,tournamentId, -1, matchType, filterCodes.get(spinnerFilter.getSelectedItemPosition()), nextPage, paramdatetime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                progressBar.setVisibility(View.GONE);

                recyclerBatsmen.setVisibility(View.VISIBLE);

                if (errorResponse != null) {
                    loading = true;
                    Logger.d("getTeamBowlingLeaderboard err " + errorResponse);
                    if (adapter != null)
                        adapter.loadMoreFail();

                    if (models.size() > 0)
                        return;

                    showEmptyState(true);
                    recyclerBatsmen.setVisibility(View.GONE);

                } else {
                    lastResponse = baseResponse;
                    JsonArray arrayData = (JsonArray) baseResponse.getData();
                    try {
                        teamNames = new ArrayList<>();
                        JSONArray array = new JSONArray(arrayData.toString());
                        Logger.d("getTeamBowlingLeaderboard " + arrayData);
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject statsObject = array.getJSONObject(i);
                                LeaderBoardModel model = new LeaderBoardModel();


                                model.setPlayerId(statsObject.optInt("player_id"));
                                model.setIsPlayerPro(statsObject.optInt("is_player_pro"));
                                model.setName(statsObject.optString("name"));
                                model.setProfilePhoto(statsObject.optString("profile_photo"));
                                model.setTotalMatch(statsObject.optString("total_match"));
                                model.setTotalInnings(statsObject.optString("innings"));
                                // The bowling response uses the keys "avg" and "SR", not the
                                // batting keys "average" and "strike_rate".
                                model.setAverage(statsObject.optString("avg"));
                                model.setMaiden(statsObject.optString("maidens"));
                                model.setTotalWickets(statsObject.optString("total_wickets"));
                                model.setBalls(statsObject.optString("balls"));
                                model.setHighestWicket(statsObject.optString("highest_wicket"));
                                model.setEconomy(statsObject.optString("economy"));
                                model.setStrikeRate(statsObject.optString("SR"));
                                model.setTeamName(statsObject.optString("team_name"));
                                model.setAssociationTag(statsObject.optString("association_tag"));
                                String playerDetail = "<font color='#72797F'>Mat: " + model.getTotalMatch() + "</font><font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                playerDetail += "<font color='#72797F'>Inn: " + model.getTotalInnings() + "</font><font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                // Highlight positions for bowling: W 0, Avg 1, Eco 2, SR 3, HW 4
                                // and M 5. For example, position 2 bolds the economy figure.
                                playerDetail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 0 ? "#2A373F" : "#72797F") + "'>" + highlightText("W: " + model.getTotalWickets(), spinnerFilter.getSelectedItemPosition() == 0) + "</font>"
                                        + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                playerDetail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 5 ? "#2A373F" : "#72797F") + "'>" + highlightText("M: " + model.getMaiden(), spinnerFilter.getSelectedItemPosition() == 5) + "</font>"
                                        + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                playerDetail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 1 ? "#2A373F" : "#72797F") + "'>" + highlightText("Avg: " + model.getAverage(), spinnerFilter.getSelectedItemPosition() == 1) + "</font><BR/>";
                                playerDetail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 4 ? "#2A373F" : "#72797F") + "'>" + highlightText("HW: " + model.getHighestWicket(), spinnerFilter.getSelectedItemPosition() == 4) + "</font>"
                                        + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                playerDetail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 2 ? "#2A373F" : "#72797F") + "'>" + highlightText("Eco: " + model.getEconomy(), spinnerFilter.getSelectedItemPosition() == 2) + "</font>"
                                        + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                playerDetail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 3 ? "#2A373F" : "#72797F") + "'>" + highlightText("SR: " + model.getStrikeRate(), spinnerFilter.getSelectedItemPosition() == 3) + "</font>";
                                model.setDetail(playerDetail);

                                model.setTeamId(statsObject.optInt("team_id"));

                                stats.add(model);

                                teamNames.add(statsObject.optString("team_name"));

                            }

                            // First response after loadLeaderBoard builds the adapter over models,
                            // exactly as in batting mode.
                            if (adapter == null) {
                                models.addAll(stats);
                                adapter = new LeaderBoardAdapter(getActivity(), R.layout.raw_leaderboard, models, true);
                                adapter.setEnableLoadMore(true);
                                recyclerBatsmen.setAdapter(adapter);
                                adapter.setOnLoadMoreListener(TeamLeaderBoardListFragment.this, recyclerBatsmen);
                                if (lastResponse != null && !lastResponse.hasPage()) {
                                    adapter.loadMoreEnd(true);
                                }
                            } else {
                                if (isRefeshing) {
                                    adapter.getData().clear();
                                    models.clear();
                                    models.addAll(stats);
                                    adapter.setNewData(stats);
                                    adapter.setEnableLoadMore(true);
                                    recyclerBatsmen.scrollToPosition(0);
                                } else {
                                    adapter.addData((Collection) stats);
                                    // After appending, the whole adapter is also redrawn before
                                    // the load-more footer is reset.
                                    adapter.notifyDataSetChanged();
                                    adapter.loadMoreComplete();
                                }

                                // A next page value of 0 from the server ends paging for the
                                // bowling list.
                                if (lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().getNextPage() == 0)
                                    adapter.loadMoreEnd(true);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Resetting the flag after parsing, including after a JSONException, keeps
                    // load-more working for later pages.
                    loading = true;
                    if (models.size() == 0)
                        showEmptyState(true);
                }

            }

        });
    }

    /**
     * Fielding counterpart of the batting fetch, with the same page, refresh and error handling
     * but its own request, response keys and detail layout.
     */
    public void fetchFieldingLeaderBoard(Long nextPage, Long paramdatetime, boolean isRefeshing) {
        final List stats = new ArrayList<LeaderBoardModel>();

        if (!loading)
            progressBar.setVisibility(View.VISIBLE);
        loading = false;
        showEmptyState(false);

        // Enqueued under its own tag, which onStop cancels.
        ApiCallManager.enqueue("get_field_leader_board", NorviRex.apiWithHeaders.getTeamFieldingLeaderboard(
                AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(),
                teamId, -1, tournamentId, -1, matchType, filterCodes.get(spinnerFilter.getSelectedItemPosition()), nextPage, paramdatetime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                progressBar.setVisibility(View.GONE);
                recyclerBatsmen.setVisibility(View.VISIBLE);
                if (errorResponse != null) {
                    loading = true;
                    Logger.d("getTeamFieldingLeaderboard err " + errorResponse);
                    if (adapter != null)
                        adapter.loadMoreFail();

                    if (models.size() > 0)
                        return;

                    showEmptyState(true);
                    recyclerBatsmen.setVisibility(View.GONE);

                } else {
                    lastResponse = baseResponse;
                    JsonArray arrayData = (JsonArray) baseResponse.getData();
                    try {
                        teamNames = new ArrayList<>();
                        JSONArray array = new JSONArray(arrayData.toString());
                        Logger.d("getTeamFieldingLeaderboard " + arrayData);
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject statsObject = array.getJSONObject(i);
                                LeaderBoardModel model = new LeaderBoardModel();


                                model.setPlayerId(statsObject.optInt("player_id"));
                                model.setIsPlayerPro(statsObject.optInt("is_player_pro"));
                                model.setName(statsObject.optString("name"));
                                model.setProfilePhoto(statsObject.optString("profile_photo"));
                                model.setTotalMatch(statsObject.optString("total_match"));
                                model.setTotalInnings(statsObject.optString("innings"));
                                model.setAverage(statsObject.optString("avg"));
                                model.setCatches(statsObject.optString("catches"));
                                model.setCaughtBehind(statsObject.optString("caught_behind"));
                                model.setRunOuts(statsObject.optString("run_outs"));
                                model.setAssistRunOuts(statsObject.optString("assist_run_outs"));
                                model.setStumpings(statsObject.optString("stumpings"));
                                // Caught-and-bowled is read from the key "caught_and_bowl", and
                                // the dismissal total from "total_dismissal".
                                model.setCaughtAndBowled(statsObject.optString("caught_and_bowl"));
                                model.setTeamName(statsObject.optString("team_name"));
                                model.setDismissal(statsObject.optString("total_dismissal"));
                                model.setAssociationTag(statsObject.optString("association_tag"));
                                // The fielding detail has no innings entry: matches come first,
                                // then the dismissal breakdown.
                                String playerDetail = "<font color='#72797F'>Mat: " + model.getTotalMatch() + "</font><font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                // Highlight positions for fielding: Dismissal 0, the three catch
                                // stats (Catches, C&B and C.B.) together at 1, St. 2, R/O 3 and
                                // Asst. R/O 4.
                                playerDetail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 0 ? "#2A373F" : "#72797F") + "'>" + highlightText("Dismissal: " + model.getDismissal(), spinnerFilter.getSelectedItemPosition() == 0) + "</font>"
                                        + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                playerDetail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 1 ? "#2A373F" : "#72797F") + "'>" + highlightText("Catches: " + model.getCatches(), spinnerFilter.getSelectedItemPosition() == 1) + "</font>"
                                        + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                playerDetail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 1 ? "#2A373F" : "#72797F") + "'>" + highlightText("C&B: " + model.getCaughtAndBowled(), spinnerFilter.getSelectedItemPosition() == 1) + "</font>"
                                        + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                playerDetail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 1 ? "#2A373F" : "#72797F") + "'>" + highlightText("C.B.: " + model.getCaughtBehind(), spinnerFilter.getSelectedItemPosition() == 1) + "</font>"
                                        + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                playerDetail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 2 ? "#2A373F" : "#72797F") + "'>" + highlightText("St.: " + model.getStumpings(), spinnerFilter.getSelectedItemPosition() == 2) + "</font>"
                                        + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                playerDetail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 3 ? "#2A373F" : "#72797F") + "'>" + highlightText("R/O: " + model.getRunOuts(), spinnerFilter.getSelectedItemPosition() == 3) + "</font><BR/>";
                                playerDetail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 4 ? "#2A373F" : "#72797F") + "'>" + highlightText("Asst. R/O: " + model.getAssistRunOuts(), spinnerFilter.getSelectedItemPosition() == 4) + "</font>";
                                model.setDetail(playerDetail);

                                model.setTeamId(statsObject.optInt("team_id"));

                                stats.add(model);

                                teamNames.add(statsObject.optString("team_name"));

                            }

                            // First response after loadLeaderBoard builds the adapter over models,
                            // exactly as in the other modes.
                            if (adapter == null) {
                                models.addAll(stats);
                                adapter = new LeaderBoardAdapter(getActivity(), R.layout.raw_leaderboard, models, true);
                                adapter.setEnableLoadMore(true);
                                recyclerBatsmen.setAdapter(adapter);
                                adapter.setOnLoadMoreListener(TeamLeaderBoardListFragment.this, recyclerBatsmen);
                                if (lastResponse != null && !lastResponse.hasPage()) {
                                    adapter.loadMoreEnd(true);
                                }
                            } else {
                                if (isRefeshing) {
                                    adapter.getData().clear();
                                    models.clear();
                                    models.addAll(stats);
                                    adapter.setNewData(stats);
                                    adapter.setEnableLoadMore(true);
                                    recyclerBatsmen.scrollToPosition(0);
                                } else {
                                    adapter.addData((Collection) stats);
                                    adapter.notifyDataSetChanged();
                                    adapter.loadMoreComplete();
                                }
                                // A next page value of 0 from the server ends paging for the
                                // fielding list.
                                if (lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().getNextPage() == 0) {
                                    adapter.loadMoreEnd(true);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The request is marked finished even after a parse error, and an empty rows
                    // list then shows the empty state.
                    loading = true;
                    if (models.size() == 0)
                        showEmptyState(true);
                }

            }
        });
    }

    /**
     * Passing false only hides the empty view; passing true shows it with the leaderboard image
     * and title and hides the detail text.
     */
    private void showEmptyState(boolean show) {
        if (!show) {
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setImageResource(R.drawable.leaderboard_blankstate);
            tvTitle.setText(R.string.team_leaderbord_blank_stat);
            tvDetail.setVisibility(View.GONE);

        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Both spinners share this listener, so the event is routed by the id of the spinner that
        // fired it.
        switch (((Spinner) parent).getId()) {

            case R.id.spinnerFilter:
                // the first selection event comes from setting the adapter, not from the user
                if (firstSelectionSkipped) {
                    firstSelectionSkipped = false;
                    break;
                }
                // Each change on the main filter refetches the first page with isRefeshing true,
                // so the new filter's rows replace the list rather than being appended.
                if (batsmanMode) {
                    battingTeamFilter = false;
                    Logger.d("On iTem select");
                    fetchBattingLeaderBoard(null, null,true);
                } else if (fielderMode) {
                    otherTeamFilter = false;
                    fetchFieldingLeaderBoard(null, null,true);
                } else {
                    otherTeamFilter = false;
                    fetchBowlingLeaderBoard(null, null,true);
                }
                break;

            // This spinner skips no first event: every selection refetches the first page in
            // refresh mode and sets the mode's team filter flag.
            case R.id.spinnerFilterTeam:

                if (batsmanMode) {
                    battingTeamFilter = true;
                    Logger.d("On iTem select");
                    fetchBattingLeaderBoard(null, null,true);
                } else if (fielderMode) {
                    otherTeamFilter = true;
                    fetchFieldingLeaderBoard(null, null,true);
                } else {
                    otherTeamFilter = true;
                    fetchBowlingLeaderBoard(null, null,true);
                }
                break;
        }
    }

    /**
     * No selection leaves the current list and filter unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Passes -1, a position no row has, to the adapter's selection. The adapter must already
     * exist, which means a first response must have arrived.
     */
    public void clearSelection() {
        adapter.setSelectedPosition(-1);
    }

}
