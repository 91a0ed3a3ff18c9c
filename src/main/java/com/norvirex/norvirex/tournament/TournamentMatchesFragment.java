/*
 * Shows a paged list of one tournament's matches, fetched from the API by the tournament id in the
 * host activity's intent and by the filter key and value set through updateTournament. loadMatches
 * enqueues the request; its callback either shows the empty view or builds or extends a
 * MatchesAdapter, and onLoadMoreRequested feeds the next page number and datetime from the last
 * response back into loadMatches. Taps on rows, and onItemSelected calls from ResumeMatchManager,
 * open a scoreboard or team screen chosen by the item's type and result. The matches list, the
 * adapter, the last response and the responseReceived flag are shared by these paths; reload
 * resets the first three before fetching again.
 */
package com.norvirex.norvirex.tournament;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.android.view.WrapContentLinearLayoutManager;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.MatchesActivity;
import com.norvirex.norvirex.MatchesAdapter;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.matches.MatchActionListener;
import com.norvirex.norvirex.matches.MatchTeamActivity;
import com.norvirex.norvirex.matches.ResumeMatchManager;
import com.norvirex.norvirex.matches.StartMatchSelectionActivity;
import com.norvirex.norvirex.model.MultipleMatchItem;
import com.norvirex.norvirex.model.NewsFeed;
import com.norvirex.norvirex.model.TournamentModel;
import com.norvirex.norvirex.scorecard.ScoreBoardActivity;
import com.norvirex.jcc.R;
import com.google.gson.JsonArray;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter calls onLoadMoreRequested through RequestLoadMoreListener when the list nears its
 * end, and the ResumeMatchManager created in onCreateView calls back through
 * MatchActionListener.onItemSelected.
 */
public class TournamentMatchesFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener, MatchActionListener {
    /**
     * Read once in onCreateView from the activity intent, 0 when the extra is absent, and sent
     * with every match request.
     */
    int tournamentId;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.rvMatches)
    RecyclerView recyclerView;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.btnAddTeam)
    Button btnAddTeam;
    @BindView(R.id.btnAction)
    Button btnAction;
    /**
     * Created in onCreateView and cleared by reload; its size decides whether the empty view or
     * the Add Matches button is shown after a response.
     */
    private ArrayList<MultipleMatchItem> matches;
    /**
     * Set to false when a request starts and to true when its callback finishes.
     * onLoadMoreRequested asks for a next page only while it is true, and the progress bar is
     * shown only when it was false before the request.
     */
    private boolean responseReceived;
    /**
     * Last successful response and the only source of paging data; reload sets it back to null.
     */
    private BaseResponse response;
    /**
     * Stays false until the first onResume, so the first resume never triggers a reload.
     */
    private boolean resumed = false;
    TournamentModel tournament;
    /**
     * Together with tournamentType, picks the schedule wording in the empty view and whether Add
     * Matches is shown.
     */
    public boolean scheduleMode = false;
    /**
     * Cleared after the activity's no-matches prompt is shown, so the error path shows it at most
     * once per fragment instance.
     */
    private boolean showEmptyPrompt = true;
    /**
     * Both filter values are sent with every request; the prompt on the error path needs both to
     * be non-empty.
     */
    private String filterKey = "";
    private String filterValue = "";
    /**
     * A value above 0 switches the empty-state title to the filtered wording.
     */
    private int filterCount = 0;
    /**
     * A value of 3 suppresses the schedule button and wording even when scheduleMode is true.
     */
    private int tournamentType;
    /**
     * Receives forwarded activity results, permission results and saved state, and is built with
     * this fragment as its listener.
     */
    ResumeMatchManager matchActionHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_matches, container, false);
        // Views must be bound before any of them is used below; the click listener in
        // setupItemClickListener reaches recyclerView through this binding.
        ButterKnife.bind(this, view);
        tournamentId = getActivity().getIntent().getIntExtra("tournamentId", 0);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        matches = new ArrayList<>();
        // Passing this makes the helper report chosen matches back through onItemSelected.
        matchActionHelper = new ResumeMatchManager(getActivity(), inflater, this);
        Logger.d("onCreateView");
        setupItemClickListener();
        return view;
    }

    /**
     * Registers a touch listener on the list. It reads the row from this fragment's adapter field
     * rather than the adapter passed to the callback, and does nothing while that field is null or
     * empty, as it is just after reload.
     */
    private void setupItemClickListener() {
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (TournamentMatchesFragment.this.adapter != null && TournamentMatchesFragment.this.adapter.getData().size() > 0) {
                    MultipleMatchItem item = (MultipleMatchItem) TournamentMatchesFragment.this.adapter.getData().get(position);
                    // Logged-out users get routing by type: 1 and 3 go through openMatchItem, 2
                    // opens the team screen.
                    if (NorviRex.getInstance().isUserLoggedOut()) {
                        if (item.getType() == 1 || item.getType() == 3) {
                            openMatchItem(item);
                        } else if (item.getType() == 2) {
                            Intent intent = new Intent(getActivity(), MatchTeamActivity.class);
                            intent.putExtra("matchId", item.getMatchId());
                            intent.putExtra("team1", item.getTeamA());
                            intent.putExtra("team2", item.getTeamB());
                            intent.putExtra("team_A", item.getTeamAId());
                            intent.putExtra("team_B", item.getTeamBId());
                            intent.putExtra("tournament_id", item.getTournamentId());
                            intent.putExtra("tournament_round_id", item.getTournamentRoundId());
                            // Started without a request code, so no onActivityResult follows and
                            // the list is not reloaded on return.
                            startActivity(intent);
                            AppUtils.applyTransition(getActivity(), true);
                        }
                    } else if ("1".equalsIgnoreCase("1")) {
                        if (item.getType() == 1 || item.getType() == 3) {
                            openMatchItem(item);
                        } else if (item.getType() == 2) {
                            Intent intent = new Intent(getActivity(), MatchTeamActivity.class);
                            intent.putExtra("matchId", item.getMatchId());
                            intent.putExtra("team1", item.getTeamA());
                            intent.putExtra("team2", item.getTeamB());
                            intent.putExtra("team_A", item.getTeamAId());
                            intent.putExtra("team_B", item.getTeamBId());
                            intent.putExtra("tournament_id", item.getTournamentId());
                            intent.putExtra("tournament_round_id", item.getTournamentRoundId());
                            startActivityForResult(intent, 99);
                            AppUtils.applyTransition(getActivity(), true);
                        }
                    } else {
                        if (item.getType() == 2) {
                            if (matchActionHelper != null) {
                                matchActionHelper.checkCanStartMatch(position, item.getMatchId(), null, item);
                            }
                        } else if (item.getType() == 1) {
                            if (matchActionHelper != null) {
                                matchActionHelper.checkScoringToken(position, item.getMatchId(), null, item);
                            }
                        } else {
                            openMatchItem(item);
                        }
                    }
                }
            }
        });
    }

    /**
     * Bound to both the Add Matches button and the empty view's action button. It sets the static
     * needsRefresh flag so that onResume reloads the list on return, and passes the tournament
     * last given to updateTournament as a one-element list.
     */
    @OnClick({R.id.btnAddTeam, R.id.btnAction})
    public void addTeams() {
        if (getActivity() != null && isAdded()) {
            MatchesActivity.needsRefresh = true;
            ArrayList<TournamentModel> tournamentArrayList = new ArrayList<>();
            tournamentArrayList.add(tournament);
            Intent intent = new Intent(getActivity(), StartMatchSelectionActivity.class);
            intent.putParcelableArrayListExtra("tournaments", tournamentArrayList);
            intent.putExtra("is_from_tournament", true);
            startActivity(intent);
            AppUtils.applyTransition(getActivity(), true);
            // Written after the next screen is started; the flag stays set in preferences until
            // some other code changes it.
            AppPreferences.getInstance(getActivity(), PrefKeys.PREF_NAME).putBoolean("isScheduleMatch",true);
        }
    }

    /**
     * Stores mode, filter and type, then reloads from the first page. matches is created in
     * onCreateView, so this must only be called after the view exists.
     */
    public void updateTournament(TournamentModel tournament, boolean isScheduleMode, String key, String value, int type, int filterCount) {
        this.tournament = tournament;
        this.scheduleMode = isScheduleMode;
        this.filterValue = value;
        this.filterKey = key;
        this.tournamentType = type;
        this.filterCount = filterCount;
        reload(isScheduleMode);
    }

    /**
     * Nulling adapter makes the next response build and attach a new adapter instead of appending,
     * and null page and datetime ask for the first page.
     */
    public void reload(boolean isScheduleMode) {
        response = null;
        adapter = null;
        matches.clear();
        loadMatches(null, null, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Later resumes reload only if some screen set needsRefresh. The flag is cleared at once,
        // so a second resume within the one-second delay does not queue another reload.
        if (resumed && MatchesActivity.needsRefresh) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reload(scheduleMode);
                }
            }, 1000);
            MatchesActivity.needsRefresh = false;
        }
        resumed = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        // Cancels the request enqueued under the same tag in loadMatches, so its callback does not
        // run after the fragment stops.
        ApiCallManager.cancelCall("get_tournament_matches");
        super.onStop();
    }

    /**
     * Null until the first page arrives and again after reload; a null adapter means the next
     * response creates a new one.
     */
    public MatchesAdapter adapter;

    /**
     * pageNo and datetime are null for the first page and come from the previous response's page
     * otherwise. segmentChanged true replaces the list instead of appending; every caller here
     * passes false.
     */
    private void loadMatches(Long pageNo, Long datetime, final boolean segmentChanged) {
        if (!responseReceived)
            progressBar.setVisibility(View.VISIBLE);

        responseReceived = false;
        // Hides both the empty view and Add Matches while the request is in flight.
        updateEmptyView(false);

        // Sends device id, access token, tournament id, the paging values and the filter key and
        // value, tagged so onStop can cancel it.
        ApiCallManager.enqueue("get_tournament_matches", NorviRex.apiWithHeaders.getTournamentMatches(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), -1, -1, -1, -1, tournamentId, null, null, pageNo, datetime, filterValue, filterKey), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                progressBar.setVisibility(View.GONE);

                recyclerView.setVisibility(View.VISIBLE);
                // On error, loadMoreFail returns the adapter's footer to a failed state. If rows
                // are already shown they stay, and nothing else changes.
                if (errorResponse != null) {
                    responseReceived = true;
                    Logger.d("getTournamentMatches err " + errorResponse);
                    if (adapter != null) adapter.loadMoreFail();
                    if (matches.size() > 0) return;
                    if (scheduleMode) {
                        if (getActivity() != null && getActivity() instanceof TournamentMatchesActivity) {
                            // The activity prompt needs schedule mode, no rows, a filter key and
                            // value both set, and the prompt not already shown.
                            if (matches.size() == 0 && showEmptyPrompt && AppUtils.isNotEmpty(filterValue) && AppUtils.isNotEmpty(filterKey)) {
                                showEmptyPrompt = false;

                                ((TournamentMatchesActivity) getActivity()).showNoMatchesPrompt();
                            }
                        }
                    }
                    // With no rows, the error ends with the empty view shown and the list hidden.
                    updateEmptyView(true);
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                response = baseResponse;

                ArrayList<MultipleMatchItem> tempMatchList = new ArrayList<>();

                // The Gson array is turned into text and parsed again as an org.json array, and
                // each element builds one MultipleMatchItem. A JSONException on any element skips
                // the whole adapter update, because items are added only after the loop.
                JsonArray data = (JsonArray) baseResponse.getData();
                JSONArray jsonArrayFeeds = null;

                try {
                    jsonArrayFeeds = new JSONArray(data.toString());
                    Logger.d("getTournamentMatches " + data);
                    if (jsonArrayFeeds != null) {
                        int length = jsonArrayFeeds.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject = jsonArrayFeeds.getJSONObject(i);
                            tempMatchList.add(new MultipleMatchItem(jsonObject));
                        }

                        // First page: the adapter is created from matches, load-more is enabled,
                        // and if the response carries no page data, load-more ends at once so no
                        // next page is requested.
                        if (adapter == null) {
                            matches.addAll(tempMatchList);
                            adapter = new MatchesAdapter(getActivity(), matches,true);
                            adapter.setEnableLoadMore(true);
                            recyclerView.setAdapter(adapter);
                            adapter.setOnLoadMoreListener(TournamentMatchesFragment.this, recyclerView);
                            if (response != null && !response.hasPage()) {
                                adapter.loadMoreEnd(true);
                            }
                        } else {
                            // Replaces all rows with this page and scrolls to the top.
                            if (segmentChanged) {
                                adapter.getData().clear();
                                matches.clear();
                                matches.addAll(tempMatchList);
                                adapter.setNewData(tempMatchList);
                                adapter.setEnableLoadMore(true);
                                recyclerView.scrollToPosition(0);
                            } else {
                                // Appends this page and marks the current load-more as finished so
                                // the adapter can ask again.
                                adapter.addData(tempMatchList);
                                adapter.loadMoreComplete();
                            }

                            // A next page number of 0 marks the last page and ends load-more.
                            if (response != null && response.hasPage() && response.getPage().getNextPage() == 0) {
                                adapter.loadMoreEnd(true);
                            }
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                // Set even after a parse failure, so later load-more requests are not blocked.
                responseReceived = true;
                if (matches.size() == 0) {
                    updateEmptyView(true);
                } else {
                    // In schedule mode, unless the type is 3, a non-empty list also shows the
                    // button relabelled Add Matches.
                    if (scheduleMode && tournamentType != 3) {
                        btnAddTeam.setText("Add Matches");
                        btnAddTeam.setVisibility(View.VISIBLE);
                        if (getActivity() != null && getActivity() instanceof TournamentMatchesActivity) {
                            if (matches.size() == 0) {
                                ((TournamentMatchesActivity) getActivity()).showNoMatchesPrompt();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Needs a non-null match result and win-by text, since equalsIgnoreCase is called on both.
     * Anything not abandoned and not a walkover opens the scoreboard, live only for type 1. Teams
     * are ordered by who batted first: with teamA id 5, teamB id 7 and bat-first id 7, team1 is
     * teamB and teamId_A is 7.
     */
    private void openMatchItem(MultipleMatchItem selectedItem) {
        if (!selectedItem.getMatchResult().equalsIgnoreCase("abandoned") && !selectedItem.getWinby().equalsIgnoreCase("walkover")) {
            Intent intent = new Intent(getActivity(), ScoreBoardActivity.class);
            if (selectedItem.getType() == 1) {
                intent.putExtra("isLiveMatch", true);
                intent.putExtra("showHeroes", false);
            } else {
                intent.putExtra("isLiveMatch", false);
                intent.putExtra("showHeroes", true);
            }

            intent.putExtra("fromMatch", true);
            if (selectedItem.getBatFirstTeamId() == selectedItem.getTeamAId()) {        // team A bat first
                intent.putExtra("team1", selectedItem.getTeamA());
                intent.putExtra("team2", selectedItem.getTeamB());
                intent.putExtra("teamId_A", selectedItem.getTeamAId());
                intent.putExtra("teamId_B", selectedItem.getTeamBId());
                intent.putExtra("team_A_logo", selectedItem.getTeamALogo());
                intent.putExtra("team_B_logo", selectedItem.getTeamBLogo());
            } else {
                intent.putExtra("team1", selectedItem.getTeamB());
                intent.putExtra("team2", selectedItem.getTeamA());
                intent.putExtra("teamId_A", selectedItem.getTeamBId());//bat first
                intent.putExtra("teamId_B", selectedItem.getTeamAId());
                intent.putExtra("team_A_logo", selectedItem.getTeamBLogo());
                intent.putExtra("team_B_logo", selectedItem.getTeamALogo());
            }

            intent.putExtra("groundName", selectedItem.getGroundName());
            intent.putExtra("match_id", selectedItem.getMatchId());
            startActivityForResult(intent, 99);
        } else {
            // An abandoned or walkover match with no innings on either side, where null and empty
            // lists count alike, opens the team screen. Otherwise its scorecard opens as a
            // finished match.
            if ((selectedItem.getTeamAInnings() == null || selectedItem.getTeamAInnings().size() <= 0) && (selectedItem.getTeamBInnings() == null || selectedItem.getTeamBInnings().size() <= 0)) {
                Intent intent = new Intent(getActivity(), MatchTeamActivity.class);
                intent.putExtra("matchId", selectedItem.getMatchId());
                intent.putExtra("team1", selectedItem.getTeamA());
                intent.putExtra("team2", selectedItem.getTeamB());
                intent.putExtra("team_A", selectedItem.getTeamAId());
                intent.putExtra("team_B", selectedItem.getTeamBId());
                intent.putExtra("tournament_id", selectedItem.getTournamentId());
                intent.putExtra("tournament_round_id", selectedItem.getTournamentRoundId());
                startActivityForResult(intent, 99);
            } else {
                Intent intent = new Intent(getActivity(), ScoreBoardActivity.class);
                intent.putExtra("isLiveMatch", false);
                intent.putExtra("showHeroes", true);

                if (selectedItem.getBatFirstTeamId() == selectedItem.getTeamAId()) {        // team A bat first
                    intent.putExtra("team1", selectedItem.getTeamA());
                    intent.putExtra("team2", selectedItem.getTeamB());
                    intent.putExtra("teamId_A", selectedItem.getTeamAId());
                    intent.putExtra("teamId_B", selectedItem.getTeamBId());
                    intent.putExtra("team_A_logo", selectedItem.getTeamALogo());
                    intent.putExtra("team_B_logo", selectedItem.getTeamBLogo());
                } else {
                    intent.putExtra("team1", selectedItem.getTeamB());
                    intent.putExtra("team2", selectedItem.getTeamA());
                    intent.putExtra("teamId_A", selectedItem.getTeamBId());//bat first
                    intent.putExtra("teamId_B", selectedItem.getTeamAId());
                    intent.putExtra("team_A_logo", selectedItem.getTeamBLogo());
                    intent.putExtra("team_B_logo", selectedItem.getTeamALogo());
                }

                intent.putExtra("groundName", selectedItem.getGroundName());
                intent.putExtra("match_id", selectedItem.getMatchId());
                startActivityForResult(intent, 99);
            }
        }
        // Runs after whichever screen was started, so every branch gets the same transition.
        AppUtils.applyTransition(getActivity(), true);
    }

    /**
     * Routes a NewsFeed.Match handed back by ResumeMatchManager using the same rules as
     * openMatchItem: result and win-by text choose the scoreboard or the team screen, and batting
     * order sets team1 and teamId_A. Every screen is started with request code 99.
     */
    private void openFeedMatch(NewsFeed.Match selectedItem) {
        if (!selectedItem.getMatchResult().equalsIgnoreCase("abandoned") && !selectedItem.getWinby().equalsIgnoreCase("walkover")) {
            Intent intent = new Intent(getActivity(), ScoreBoardActivity.class);
            if (selectedItem.getType() == 1) {
                intent.putExtra("isLiveMatch", true);
                intent.putExtra("showHeroes", false);
            } else {
                intent.putExtra("isLiveMatch", false);
                intent.putExtra("showHeroes", true);
            }

            intent.putExtra("fromMatch", true);
            if (selectedItem.getBatFirstTeamId() == selectedItem.getTeamAId()) {        // team A bat first
                intent.putExtra("team1", selectedItem.getTeamA());
                intent.putExtra("team2", selectedItem.getTeamB());
                intent.putExtra("teamId_A", selectedItem.getTeamAId());
                intent.putExtra("teamId_B", selectedItem.getTeamBId());
                intent.putExtra("team_A_logo", selectedItem.getTeamALogo());
                intent.putExtra("team_B_logo", selectedItem.getTeamBLogo());
            } else {
                intent.putExtra("team1", selectedItem.getTeamB());
                intent.putExtra("team2", selectedItem.getTeamA());
                intent.putExtra("teamId_A", selectedItem.getTeamBId());//bat first
                intent.putExtra("teamId_B", selectedItem.getTeamAId());
                intent.putExtra("team_A_logo", selectedItem.getTeamBLogo());
                intent.putExtra("team_B_logo", selectedItem.getTeamALogo());
            }

            intent.putExtra("groundName", selectedItem.getGroundName());
            intent.putExtra("match_id", selectedItem.getMatchId());
            startActivityForResult(intent, 99);
        } else {
            if ((selectedItem.getTeamAInnings() == null || selectedItem.getTeamAInnings().size() <= 0) && (selectedItem.getTeamBInnings() == null || selectedItem.getTeamBInnings().size() <= 0)) {
                Intent intent = new Intent(getActivity(), MatchTeamActivity.class);
                intent.putExtra("matchId", selectedItem.getMatchId());
                intent.putExtra("team1", selectedItem.getTeamA());
                intent.putExtra("team2", selectedItem.getTeamB());
                intent.putExtra("team_A", selectedItem.getTeamAId());
                intent.putExtra("team_B", selectedItem.getTeamBId());
                intent.putExtra("tournament_id", selectedItem.getTournamentId());
                intent.putExtra("tournament_round_id", selectedItem.getTournamentRoundId());
                startActivityForResult(intent, 99);
            } else {
                Intent intent = new Intent(getActivity(), ScoreBoardActivity.class);
                intent.putExtra("isLiveMatch", false);
                intent.putExtra("showHeroes", true);

                if (selectedItem.getBatFirstTeamId() == selectedItem.getTeamAId()) {        // team A bat first
                    intent.putExtra("team1", selectedItem.getTeamA());
                    intent.putExtra("team2", selectedItem.getTeamB());
                    intent.putExtra("teamId_A", selectedItem.getTeamAId());
                    intent.putExtra("teamId_B", selectedItem.getTeamBId());
                    intent.putExtra("team_A_logo", selectedItem.getTeamALogo());
                    intent.putExtra("team_B_logo", selectedItem.getTeamBLogo());
                } else {
                    intent.putExtra("team1", selectedItem.getTeamB());
                    intent.putExtra("team2", selectedItem.getTeamA());
                    intent.putExtra("teamId_A", selectedItem.getTeamBId());//bat first
                    intent.putExtra("teamId_B", selectedItem.getTeamAId());
                    intent.putExtra("team_A_logo", selectedItem.getTeamBLogo());
                    intent.putExtra("team_B_logo", selectedItem.getTeamALogo());
                }

                intent.putExtra("groundName", selectedItem.getGroundName());
                intent.putExtra("match_id", selectedItem.getMatchId());
                startActivityForResult(intent, 99);
            }
        }
        AppUtils.applyTransition(getActivity(), true);
    }

    /**
     * false hides the empty view and Add Matches; true shows the blank-state image and a title
     * chosen by mode, type and filter count, and hides the detail text.
     */
    private void updateEmptyView(boolean isEmpty) {
        if (!isEmpty) {
            btnAddTeam.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.VISIBLE);
            ivImage.setImageResource(R.drawable.upcoming_match_blank_state);
            tvDetail.setVisibility(View.GONE);
            // Schedule mode, except type 3, shows the schedule wording and an ADD SCHEDULE action
            // that runs addTeams.
            if (scheduleMode && tournamentType != 3) {
                btnAddTeam.setVisibility(View.GONE);
                tvTitle.setText(R.string.matches_blank_stat_tournament_schedule);

                btnAction.setVisibility(View.VISIBLE);
                btnAction.setText("ADD SCHEDULE");
            } else {
                if (filterCount > 0)
                    tvTitle.setText(R.string.matches_blank_stat_tournament_filter);
                else
                    tvTitle.setText(R.string.matches_blank_stat_tournament);

                btnAction.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests the next page only when the previous response has finished and reports a next page.
     * The page's datetime is sent with the page number so later pages follow the first.
     */
    @Override
    public void onLoadMoreRequested() {
        if (responseReceived && response != null && response.hasPage() && response.getPage().hasNextPage()) {
            loadMatches(response.getPage().getNextPage(), response.getPage().getDatetime(), false);
        } else {
            // No more pages. Closing load-more is delayed one second, and skipped if a reload has
            // cleared the adapter by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) adapter.loadMoreEnd(true);
                }
            }, 1000);
        }
    }

    /**
     * Acts only on RESULT_OK. Request 99, from the scoreboard or team screens, never reloads the
     * list; any other code goes to matchActionHelper first and then reloads from the first page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("Tournament matches", "onActivityResult");

        getActivity();
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 99) {
                // The drawer is opened only when the returning screen sets isFinishActivity to
                // true and the host is a TournamentMatchesActivity; the one-second delay runs
                // before it opens.
                if (data != null && data.hasExtra("isFinishActivity") && data.getExtras().getBoolean("isFinishActivity", false) && getActivity() != null && getActivity() instanceof TournamentMatchesActivity) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // getActivity() is read again inside the delayed runnable and checked
                            // before the cast, since the fragment may have been detached by then.
                            if (getActivity() instanceof TournamentMatchesActivity && ((TournamentMatchesActivity) getActivity()).drawerLayout != null) {
                                ((TournamentMatchesActivity) getActivity()).drawerLayout
                                        .openDrawer(GravityCompat.END, true);
                            }
                        }
                    }, 1000);
                }
                return;
            }
            if (matchActionHelper != null) {
                matchActionHelper.onActivityResult(requestCode, resultCode, data);
            }
            reload(scheduleMode);
        }
    }

    /**
     * Hands outState to matchActionHelper after the fragment's own state is saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (matchActionHelper != null) {
            matchActionHelper.restoreInstanceState(outState);
        }
    }


    /**
     * Permission results are forwarded so the helper can continue the action that requested them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (matchActionHelper != null) {
            matchActionHelper.onPermissionResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Called by ResumeMatchManager. A non-null matchDetails wins over itemFeed, and types other
     * than 1, 2 and 3 do nothing. The team screen is started without a request code here, and the
     * matchDetails path sends no round id.
     */
    @Override
    public void onItemSelected(int position, NewsFeed.Match matchDetails, MultipleMatchItem itemFeed) {
        if (getActivity() == null) return;

        if (matchDetails != null) {
            if (matchDetails.getType() == 1 || matchDetails.getType() == 3) {
                openFeedMatch(matchDetails);
            } else if (matchDetails.getType() == 2) {
                Intent intent = new Intent(getActivity(), MatchTeamActivity.class);
                intent.putExtra("matchId", matchDetails.getMatchId());
                intent.putExtra("team1", matchDetails.getTeamA());
                intent.putExtra("team2", matchDetails.getTeamB());
                intent.putExtra("team_A", matchDetails.getTeamAId());
                intent.putExtra("team_B", matchDetails.getTeamBId());
                intent.putExtra("tournament_id", matchDetails.getTournamentId());
                startActivity(intent);
                AppUtils.applyTransition(getActivity(), true);
            }
        } else if (itemFeed != null) {
            if (itemFeed.getType() == 1 || itemFeed.getType() == 3) {
                openMatchItem(itemFeed);
            } else if (itemFeed.getType() == 2) {
                Intent intent = new Intent(getActivity(), MatchTeamActivity.class);
                intent.putExtra("matchId", itemFeed.getMatchId());
                intent.putExtra("team1", itemFeed.getTeamA());
                intent.putExtra("team2", itemFeed.getTeamB());
                intent.putExtra("team_A", itemFeed.getTeamAId());
                intent.putExtra("team_B", itemFeed.getTeamBId());
                intent.putExtra("tournament_id", itemFeed.getTournamentId());
                intent.putExtra("tournament_round_id", itemFeed.getTournamentRoundId());
                startActivity(intent);
                AppUtils.applyTransition(getActivity(), true);
            }
        }
    }
}
