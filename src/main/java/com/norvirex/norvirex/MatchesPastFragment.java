/*
 * Shows a paged list of past matches in a swipe-to-refresh RecyclerView and opens a scorecard or
 * team screen for the tapped match. Every load goes through requestMatches. It sends one tagged
 * API call, and its callback either builds the adapter on the first response or replaces or
 * appends items on later ones. The flags requestInProgress and loadComplete and the last
 * response's page info are shared by reload, pull-to-refresh and load-more. They stop overlapping
 * requests and let the next page be fetched with the stored filters. Screens opened from a tap
 * return under request code 99 and may lead on to the tournament's match list.
 */
package com.norvirex.norvirex;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.matches.MatchTeamActivity;
import com.norvirex.norvirex.model.MultipleMatchItem;
import com.norvirex.norvirex.scorecard.ScoreBoardActivity;
import com.norvirex.norvirex.tournament.TournamentMatchesActivity;
import com.norvirex.jcc.R;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchesPastFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rvMatches)
    RecyclerView recyclerView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.txt_error)
    TextView txt_error;

    /**
     * Set while a "get_matches" call is pending. It is cleared on the error path and at the end of
     * the success path, which a parse failure also reaches. loadMatches, onLoadMoreRequested and
     * onRefresh start nothing while it is true.
     */
    private boolean requestInProgress = false;
    /**
     * The list the adapter is first built over; its size decides whether the empty state is shown
     * after each response.
     */
    private ArrayList<MultipleMatchItem> matches;
    private MatchesAdapter adapter;
    /**
     * Most recent successful response; its page info tells onLoadMoreRequested whether a next page
     * exists and supplies the page number and datetime for that request.
     */
    private BaseResponse lastResponse;
    /**
     * False while a request is being prepared or is pending, and true once its response has been
     * handled. requestMatches skips showing the progress bar while it is true. onLoadMoreRequested
     * only fetches, and its delayed fallback only ends load-more, while it is true.
     */
    private boolean loadComplete;

    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.btnAction)
    Button btnAction;

    /**
     * Association filter sent with every request; "-1" is the default when no argument is given,
     * and showEmptyState picks the filter-hint layout while it still equals "-1".
     */
    String associationId="-1";

    /**
     * Match last tapped in the list; kept so handleTournamentResult can read its tournament id
     * when the opened screen returns.
     */
    MultipleMatchItem selectedMatch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matches_live, container, false);
        ButterKnife.bind(this, view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.green_background_color,
                R.color.orange_dark,
                R.color.blue);

        matches = new ArrayList<>();

        txt_error.setText(getActivity().getString(R.string.error_past_matches));

        // When an association id is passed in, it replaces the default and the swipe gesture is
        // disabled, so reloads come from reloadMatches, loadMatches or load-more instead.
        if (getArguments() != null && getArguments().getString("association_id") != null) {
            associationId = getArguments().getString("association_id", "-1");
            mSwipeRefreshLayout.setEnabled(false);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Filters from the last requestMatches call, reused by onLoadMoreRequested and onRefresh so
     * later pages and refreshes repeat the same query.
     */
    String teamFilter = null;
    String tournamentFilter = null;
    String dateFilter = null;
    private String searchText = null;

    /**
     * Replaces the association and search text and loads the first page again with no team,
     * tournament or date filter. showProgress is passed on as the reset flag, so true also empties
     * the list if the request fails.
     */
    public void reloadMatches(String associationId, String searchText, boolean showProgress){
        this.associationId = associationId;
        this.searchText = searchText;
        loadMatches(null, null, null, showProgress);
    }

    public void loadMatches(String teamId, final String tournamentId, final String range, final boolean reset) {
        // requestInProgress is only set once requestMatches runs, 300 ms after this check.
        if (requestInProgress) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // The request starts 300 ms later on this thread's looper. With reset false, loadComplete
        // is cleared first so requestMatches shows the progress bar. With reset true, the bar is
        // shown directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.d("getPastMatches call");
                if (reset)
                    progressBar.setVisibility(View.VISIBLE);
                else
                    loadComplete = false;
                // Always a first-page request with refresh true (no page number or datetime), so
                // an existing list is replaced rather than appended to.
                requestMatches(teamId, tournamentId, range, null, null, true, reset);
            }
        }, 300);
    }

    @Override
    public void onStop() {
        // Cancels any request enqueued under the "get_matches" tag when the fragment stops; the
        // callback separately checks that the fragment is still added before touching views.
        ApiCallManager.cancelCall("get_matches");
        super.onStop();
    }

    /**
     * @param refresh true to replace the current list, false to append the loaded page
     * @param reset   true to clear the list when the request fails
     */
    public void requestMatches(String teamId, String tournamentId, final String range, final Long nextPage, final Long datetime,
                               final boolean refresh, final boolean reset) {

        // Stored so load-more and pull-to-refresh can repeat this query with a different page.
        teamFilter = teamId;
        this.tournamentFilter = tournamentId;
        this.dateFilter = range;

        // The bar is shown unless the previous load has completed. A pull-to-refresh or load-more
        // after a finished load therefore relies on the swipe spinner or the list footer instead.
        if (!loadComplete)
            progressBar.setVisibility(View.VISIBLE);

        loadComplete = false;
        requestInProgress = true;
        txt_error.setVisibility(View.GONE);
        // Enqueued under the tag that onStop cancels. A null team id is sent as "-1". nextPage and
        // datetime are null for a first page and come from the last response's page info when
        // loading more.
        ApiCallManager.enqueue("get_matches", NorviRex.apiWithHeaders.getMatches(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), 3, -1, -1, teamId == null ? String.valueOf(-1) : teamId, null, associationId,
                range, tournamentId, null, null, searchText, nextPage, datetime),
                new CallbackAdapter() {
                    @Override
                    public void onApiResponse(ErrorResponse error, BaseResponse baseResponse) {

                        // Drops responses that arrive once the fragment is detached, since the
                        // views and getString need an attached activity.
                        if (getActivity() == null || !isAdded())
                            return;

                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // Failure path: both flags are released, the swipe spinner stops and the
                        // adapter's load-more footer is put into its failed state.
                        if (error != null) {
                            loadComplete = true;
                            requestInProgress = false;
                            String msg = getString(R.string.error_past_matches);
                            Logger.d("getPastMatches err " + error);
                            mSwipeRefreshLayout.setRefreshing(false);
                            if (adapter != null) {
                                adapter.loadMoreFail();
                            }

                            // With reset, the list is emptied so a failed reload shows no results
                            // from an earlier query. Without it, existing items stay visible and
                            // the empty state is not shown.
                            if (reset) {
                                matches.clear();
                                if (adapter != null) {
                                    adapter.setNewData(matches);
                                }
                            }
                            if (matches.size() > 0) {
                                return;
                            }
                            // Only reached with an empty list; the empty view's title shows the
                            // error's message.
                            showEmptyState(true, error.getMessage());
                            return;

                        } else {
                            lastResponse = baseResponse;
                            ArrayList<MultipleMatchItem> newMatches = new ArrayList<>();
                            // The data is a Gson array; it is re-parsed as an org.json array from
                            // its string form because MultipleMatchItem is built from a
                            // JSONObject.
                            JsonArray matchesJsonArr = ((JsonArray) baseResponse.getData());

                            try {
                                // The empty view is hidden before parsing and shown again at the
                                // end if the list is still empty.
                                showEmptyState(false, "");
                                JSONArray jsonArray = new JSONArray(matchesJsonArr.toString());

                                Logger.d("getPastMatches "+matchesJsonArr);

                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject itemObject = jsonArray.getJSONObject(i);
                                        newMatches.add(new MultipleMatchItem(itemObject));
                                    }
                                }

                                // The first successful response builds the adapter over matches
                                // and wires item clicks and load-more. Later responses only change
                                // the adapter's data.
                                if (adapter == null) {
                                    matches.addAll(newMatches);
                                    adapter = new MatchesAdapter(getActivity(), matches, false);
                                    adapter.setEnableLoadMore(true);
                                    recyclerView.setAdapter(adapter);
                                    recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                                        @Override
                                        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            // Ignores taps while the adapter holds no items.
                                            if (adapter == null || adapter.getData().size() <= 0)
                                                return;

                                            Intent intent;
                                            selectedMatch = ((ArrayList<MultipleMatchItem>) adapter.getData()).get(position);
                                            // Abandoned or walkover matches open the scorecard
                                            // only if either team has innings, and the team screen
                                            // otherwise. Every other match opens the scorecard.
                                            // All three launches use request code 99, which
                                            // onActivityResult handles.
                                            if (selectedMatch.getMatchResult().equalsIgnoreCase(getString(R.string.abandoned)) ||
                                                    selectedMatch.getWinby().equalsIgnoreCase(getString(R.string.walkover))) {
                                                // For example, a walkover with no innings recorded
                                                // for either team goes to MatchTeamActivity with the
                                                // tournament and round ids.
                                                if ((selectedMatch.getTeamAInnings() != null && selectedMatch.getTeamAInnings().size() > 0) ||
                                                        (selectedMatch.getTeamBInnings() != null && selectedMatch.getTeamBInnings().size() > 0)) {

                                                    intent = new Intent(getActivity(), ScoreBoardActivity.class);
                                                    intent.putExtra("isLiveMatch", false);
                                                    intent.putExtra("fromMatch", true);
                                                    intent.putExtra("showHeroes", true);
                                                    intent.putExtra("team1", selectedMatch.getTeamA());
                                                    intent.putExtra("team2", ((ArrayList<MultipleMatchItem>) adapter.getData()).get(position).getTeamB());
                                                    intent.putExtra("teamId_A", selectedMatch.getTeamAId());
                                                    intent.putExtra("teamId_B", selectedMatch.getTeamBId());
                                                    intent.putExtra("team_A_logo", selectedMatch.getTeamALogo());
                                                    intent.putExtra("team_B_logo", selectedMatch.getTeamBLogo());
                                                    intent.putExtra("groundName", selectedMatch.getGroundName());
                                                    intent.putExtra("match_id", selectedMatch.getMatchId());
                                                    startActivityForResult(intent, 99);
                                                    AppUtils.animateActivityChange(getActivity(), true);


                                                } else {
                                                    intent = new Intent(getActivity(), MatchTeamActivity.class);
                                                    intent.putExtra("matchId", selectedMatch.getMatchId());
                                                    intent.putExtra("team1", selectedMatch.getTeamA());
                                                    intent.putExtra("team2", selectedMatch.getTeamB());

                                                    intent.putExtra("team_A", selectedMatch.getTeamAId());
                                                    intent.putExtra("team_B", selectedMatch.getTeamBId());

                                                    intent.putExtra("tournament_id", selectedMatch.getTournamentId());
                                                    intent.putExtra("tournament_round_id", selectedMatch.getTournamentRoundId());
                                                    startActivityForResult(intent, 99);
                                                }

                                            } else {

                                                intent = new Intent(getActivity(), ScoreBoardActivity.class);
                                                intent.putExtra("isLiveMatch", false);
                                                intent.putExtra("fromMatch", true);
                                                intent.putExtra("showHeroes", true);
                                                intent.putExtra("team1", selectedMatch.getTeamA());
                                                intent.putExtra("team2", ((ArrayList<MultipleMatchItem>) adapter.getData()).get(position).getTeamB());
                                                intent.putExtra("teamId_A", selectedMatch.getTeamAId());
                                                intent.putExtra("teamId_B", selectedMatch.getTeamBId());
                                                intent.putExtra("team_A_logo", selectedMatch.getTeamALogo());
                                                intent.putExtra("team_B_logo", selectedMatch.getTeamBLogo());
                                                intent.putExtra("groundName", selectedMatch.getGroundName());
                                                intent.putExtra("match_id", selectedMatch.getMatchId());
                                                startActivityForResult(intent, 99);
                                                AppUtils.animateActivityChange(getActivity(), true);
                                            }

                                        }
                                    });
                                    adapter.setOnLoadMoreListener(MatchesPastFragment.this, recyclerView);

                                    // If the first response carries no page info, load-more is
                                    // ended at once so the footer asks for nothing more.
                                    if (lastResponse != null && !lastResponse.hasPage()) {
                                        adapter.loadMoreEnd(true); // no further pages
                                    }
                                } else {
                                    // A refresh clears the adapter and matches and installs the
                                    // new page, re-enabling load-more in case an earlier response
                                    // ended it.
                                    if (refresh) {
                                        adapter.getData().clear();
                                        matches.clear();
                                        matches.addAll(newMatches);
                                        adapter.setNewData(newMatches);
                                        adapter.setEnableLoadMore(true);
                                    } else {
                                        // Load-more appends the page to the adapter and returns
                                        // its footer to idle.
                                        adapter.addData((Collection<MultipleMatchItem>) newMatches);
                                        adapter.loadMoreComplete();
                                    }
                                    // A next page number of 0 marks the last page, so load-more is
                                    // ended for both refreshes and appends.
                                    if (lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().getNextPage() == 0) {
                                        adapter.loadMoreEnd(true); // no further pages
                                    }
                                }

                            } catch (JSONException e) {
                                // A parse failure is only printed; the steps below still stop the
                                // spinner, set loadComplete and release requestInProgress.
                                e.printStackTrace();
                            }
                        }

                        mSwipeRefreshLayout.setRefreshing(false);

                        // Reached after a success or a parse failure; if the list is still empty
                        // here, the past-matches message is shown as the empty state.
                        loadComplete = true;
                        if (matches.size() == 0) {
                            showEmptyState(true, getString(R.string.error_past_matches));
                        }
                        requestInProgress = false;
                    }

                });
    }

    @OnClick(R.id.ivImage)
    public void filterClicked() {
        // Only acts when the fragment is added to a MatchesActivity, since showFilterHelp belongs
        // to that activity.
        if(getActivity() != null && getActivity() instanceof MatchesActivity && isAdded())
            ((MatchesActivity) getActivity()).showFilterHelp();

    }

    /**
     * With visible false it just hides the empty view; otherwise it shows the view with msg as its
     * title.
     */
    private void showEmptyState(boolean visible, String msg) {

        if (!visible) {
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.VISIBLE);
            tvTitle.setText(msg);

            // With no association ("-1"), the empty view gets a 10-pixel top margin and the filter
            // image. The detail text and action button are hidden in both branches.
            if(associationId.equalsIgnoreCase("-1")) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewEmpty.getLayoutParams();
                params.setMargins(0, 10, 0, 0);
                viewEmpty.setLayoutParams(params);

                ivImage.setImageResource(R.drawable.past_match_blank_state_filter);
                tvDetail.setVisibility(View.GONE);
                btnAction.setVisibility(View.GONE);
                btnAction.setText(getString(R.string.go_to_filters));
            }else {
                ivImage.setImageResource(R.drawable.past_match_blank_state);
                tvDetail.setVisibility(View.GONE);
                btnAction.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onLoadMoreRequested() {
        Logger.e("onLoadMoreRequested", "onLoadMoreRequested");
        // Fetches the next page only when no request is pending, the last load finished and the
        // last response reports a next page. refresh and reset are false, so the items are
        // appended and a failure keeps the list.
        if (!requestInProgress && loadComplete && lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().hasNextPage()) {
            requestMatches(teamFilter, tournamentFilter, dateFilter, lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime(), false, false);
        } else {
            // Otherwise, after 1.5 s the footer is ended if loadComplete is then true, so it does
            // not stay in its loading state.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadComplete)
                        adapter.loadMoreEnd(true);
                }
            }, 1500);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the stored filters from the first page. reset is false, so a
        // failed refresh keeps the current items.
        if (!requestInProgress)
            requestMatches(teamFilter, tournamentFilter, dateFilter, null, null, true, false);
    }
    private void handleTournamentResult(Intent data) {

        // Opens the tournament's match list only when the returned data sets isFinishActivity to
        // true and the tapped match has a tournament id above 0.
        if (data != null && data.hasExtra("isFinishActivity")
                && data.getExtras().getBoolean("isFinishActivity", false)
                && selectedMatch!=null && selectedMatch.getTournamentId() > 0) {
            final Intent intent = new Intent(getActivity(), TournamentMatchesActivity.class);
            intent.putExtra("tournamentId", selectedMatch.getTournamentId());
            // Clears the shared MatchesActivity.needsRefresh flag before the tournament screen is
            // started.
            MatchesActivity.needsRefresh=false;
            intent.putExtra("extra_show_menu", true);
            // The start is posted with a 10 ms delay rather than made inline.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(intent);
                }
            }, 10);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("My matches", "onActivityResult");
        // Only successful results are handled, and only for code 99, the code every match tap
        // uses.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case 99:
                    handleTournamentResult(data);
                    break;

            }
        }
    }
}
