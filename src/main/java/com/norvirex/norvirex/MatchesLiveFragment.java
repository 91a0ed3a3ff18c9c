/*
 * Shows a paged list of matches from the server, with pull-to-refresh, load-more paging and an
 * empty-state panel. Loads start from loadMatches or loadMatchesDelayed after a 300 ms wait, from
 * a swipe refresh, from onResume when the host activity flags a refresh, and from the adapter's
 * load-more callback, and every one of them goes through fetchMatches. Its callback either fills
 * the shared matchItems list and adapter or shows the empty state. The isLoading and isLoaded
 * flags keep refresh, resume and load-more requests from firing while a call is still running. A
 * tap opens the scoreboard directly for logged-out users and is otherwise passed to a
 * ResumeMatchManager, which also receives result, permission and lifecycle callbacks.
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
import com.norvirex.norvirex.matches.MatchActionListener;
import com.norvirex.norvirex.matches.ResumeMatchManager;
import com.norvirex.norvirex.model.MultipleMatchItem;
import com.norvirex.norvirex.model.NewsFeed;
import com.norvirex.norvirex.scorecard.ScoreBoardActivity;
import com.norvirex.jcc.R;
import com.google.gson.JsonArray;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class MatchesLiveFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        MatchActionListener {

    @BindView(R.id.rvMatches)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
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
     * Parsed from the latest response's filter field, whenever that response also carried a data
     * array.
     */
    JSONObject filter;
    /**
     * True from the start of fetchMatches until its callback finishes or onStop cancels the call;
     * refresh, resume and load-more requests are ignored while it is set.
     */
    private boolean isLoading = false;
    /**
     * Set once a response, success or error, has been handled; while false, fetchMatches shows the
     * progress bar and load-more neither fetches nor ends paging.
     */
    private boolean isLoaded;
    private MatchesAdapter adapter;
    /**
     * Recreated in every onCreateView together with a null adapter, so each new view builds a
     * fresh adapter on its first successful response.
     */
    private ArrayList<MultipleMatchItem> matchItems;
    /**
     * Latest successful response; its page info decides whether load-more fetches again and which
     * page number and datetime it sends.
     */
    private BaseResponse lastResponse;
    /**
     * "-1" means no association; it is sent with each request and chooses the empty-state artwork.
     */
    String associationId = "-1";
    /**
     * Static, so every instance of this fragment shares it, and it is replaced each time any
     * instance creates its view.
     */
    static ResumeMatchManager matchesHelper;
    /**
     * Filters of the last fetchMatches call, reused by refresh, resume and load-more so they
     * repeat the same query.
     */
    String teamFilter = null, venueFilter = null, statusFilter = null;
    /**
     * Set only by loadMatches and sent with every request.
     */
    private String extraFilter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_matches_live, container, false);
        ButterKnife.bind(this, rootView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.green_background_color,
                R.color.orange_dark, R.color.blue);

        matchItems = new ArrayList<>();
        adapter = null;

        // The helper gets this fragment as its MatchActionListener, so its selections come back
        // through onItemSelected.
        matchesHelper = new ResumeMatchManager(getActivity(), inflater, this);

        Logger.e("onCreateView", "LIVE");

        // A non-null association_id argument fixes the association and turns off pull-to-refresh
        // for this view.
        if (getArguments() != null && getArguments().getString("association_id") != null) {
            associationId = getArguments().getString("association_id", "-1");
            mSwipeRefreshLayout.setEnabled(false);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Stores the association and extra filter, then starts a delayed first-page load with the
     * team, venue and status filters cleared.
     */
    public void loadMatches(String associationId, String extraFilter, boolean isClearOnError) {
        this.associationId = associationId;
        this.extraFilter = extraFilter;

        loadMatchesDelayed(null, null, null, isClearOnError);

    }

    /**
     * Posts the load 300 ms later on a Handler bound to the calling thread's looper, and always
     * requests the first page as a refresh.
     */
    public void loadMatchesDelayed(final String teamFilter, final String venueFilter, final String statusFilter, final boolean isClearOnError) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Logger.d("setData call");
                // matchItems is null only before the first onCreateView; in that case no progress
                // is shown, and isClearOnError resets isLoaded so fetchMatches will show it.
                if (matchItems != null)
                    progressBar.setVisibility(View.VISIBLE);
                else if (isClearOnError)
                    isLoaded = false;

                fetchMatches(teamFilter, venueFilter, statusFilter, null, null, true, isClearOnError);
            }
        }, 300);
    }

    @Override
    public void onStop() {
        // Uses the same tag that fetchMatches enqueues under, so only this fragment's match
        // request is cancelled.
        ApiCallManager.cancelCall("get_matches");
        // A cancelled call reports nothing, so the load it stood for ends here.
        isLoading = false;
        super.onStop();
    }

    /**
     * Null page and datetime request the first page; toRefresh true replaces the list and false
     * appends to it; isClearOnError empties the list when the call fails.
     */
    public void fetchMatches(final String teamFilter, final String venueFilter, final String statusFilter, Long page, Long datetime,
                             final boolean toRefresh, final boolean isClearOnError) {
        this.teamFilter = teamFilter;
        this.venueFilter = venueFilter;
        this.statusFilter = statusFilter;

        // The spinner appears only when no response has been handled since the last load, so a
        // later refresh does not cover the list that is already shown.
        if (!isLoaded)
            progressBar.setVisibility(View.VISIBLE);

        // Flags change before the request, so load-more and refresh calls are dropped until the
        // callback runs.
        isLoaded = false;
        isLoading = true;

        showEmptyState(false, "");
        // A null team filter is sent as "-1", while the other filters go as they are.
        ApiCallManager.enqueue("get_matches", NorviRex.apiWithHeaders.getMatches(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), 1, -1, -1,
                teamFilter == null ? String.valueOf(-1) : teamFilter, null,
                associationId, statusFilter, venueFilter, null, null, extraFilter, page, datetime)
                , new CallbackAdapter() {
                    @Override
                    public void onApiResponse(ErrorResponse err, final BaseResponse br) {
                        // When a response arrives after the fragment has detached, only the
                        // loading flag is cleared and no view is touched.
                        if (getActivity() == null || !isAdded()) {
                            isLoading = false;
                            return;
                        }
                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        // On error the load is marked finished, the spinner stops and the adapter
                        // records a failed load-more; with isClearOnError the list is emptied
                        // first.
                        if (err != null) {
                            isLoaded = true;
                            isLoading = false;

                            getString(R.string.error_live_matches);

                            Logger.d("getLiveMatches err " + err);
                            mSwipeRefreshLayout.setRefreshing(false);

                            if (adapter != null)
                                adapter.loadMoreFail();

                            if (isClearOnError) {
                                matchItems.clear();
                                if (adapter != null)
                                    adapter.setNewData(matchItems);
                            }


                            // If items remain, they stay on screen instead of the empty state.
                            if (matchItems.size() > 0)
                                return;
                            showEmptyState(true, err.getMessage());
                            recyclerView.setVisibility(View.GONE);

                            return;
                        }

                        // Saved before parsing, so the page checks below and in
                        // onLoadMoreRequested see this response.
                        lastResponse = br;

                        final ArrayList<MultipleMatchItem> extraMatchItems = new ArrayList<>();
                        JsonArray matchesArray;
                        try {
                            showEmptyState(false, "");


                            // A null data array is treated as an empty result.
                            matchesArray = br.getData() instanceof JsonArray ? (JsonArray) br.getData() : null;
                            if (matchesArray != null && br.getFilter() != null) {
                                String extraFilter = String.valueOf(br.getFilter());

                                filter = new JSONObject(extraFilter);

                            }

                            // The Gson array is re-parsed as org.json text and each element
                            // becomes a MultipleMatchItem; a malformed element throws, which skips
                            // the adapter update but still reaches the closing steps after the
                            // catch.
                            JSONArray jsonArray = matchesArray == null ? new JSONArray() : new JSONArray(matchesArray.toString());
                            Logger.d("getLiveMatches " + toRefresh + " >" + matchesArray);

                            if (jsonArray != null) {


                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    extraMatchItems.add(new MultipleMatchItem(jsonObject));
                                }


                                // The first successful response for each view creates the adapter
                                // and installs the click and load-more listeners once; later
                                // responses only swap or append data.
                                if (adapter == null) {
                                    matchItems.addAll(extraMatchItems);
                                    adapter = new MatchesAdapter(getActivity(), matchItems, false);
                                    adapter.setEnableLoadMore(true);
                                    recyclerView.setAdapter(adapter);

                                    recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                                        @Override
                                        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            // Taps are ignored when there is no data, the position
                                            // is negative or the fragment is detached.
                                            if (adapter == null || adapter.getData().size() == 0 || position < 0 || getActivity() == null)
                                                return;


                                            // Logged-out users go straight to the scoreboard as a
                                            // live match, carrying the teams, logos, ground and
                                            // match id.
                                            if (NorviRex.getInstance().isUserLoggedOut()) {
                                                Intent intent = new Intent(getActivity(), ScoreBoardActivity.class);

                                                intent.putExtra("isLiveMatch", true);
                                                intent.putExtra("fromMatch", true);
                                                intent.putExtra("showHeroes", false);
                                                intent.putExtra("team1", ((MultipleMatchItem) adapter.getData().get(position)).getTeamA());
                                                intent.putExtra("team2", ((MultipleMatchItem) adapter.getData().get(position)).getTeamB());
                                                intent.putExtra("teamId_A", ((MultipleMatchItem) adapter.getData().get(position)).getTeamAId());
                                                intent.putExtra("teamId_B", ((MultipleMatchItem) adapter.getData().get(position)).getTeamBId());
                                                intent.putExtra("team_A_logo", ((MultipleMatchItem) adapter.getData().get(position)).getTeamALogo());
                                                intent.putExtra("team_B_logo", ((MultipleMatchItem) adapter.getData().get(position)).getTeamBLogo());
                                                intent.putExtra("groundName", ((MultipleMatchItem) adapter.getData().get(position)).getGroundName());
                                                intent.putExtra("match_id", ((MultipleMatchItem) adapter.getData().get(position)).getMatchId());
                                                startActivity(intent);

                                                AppUtils.applyActivityTransition(getActivity(), true);

                                                return;
                                            }

                                            // For other users, the helper checks the scoring token
                                            // for the tapped match.
                                            if (matchesHelper != null) {
                                                matchesHelper.checkScoringToken(position, ((MultipleMatchItem) adapter.getData().get(position)).getMatchId(), null, ((MultipleMatchItem) adapter.getData().get(position)));
                                            }
                                        }
                                    });

                                    // The listener is registered here, so onLoadMoreRequested can
                                    // only run once an adapter exists.
                                    adapter.setOnLoadMoreListener(MatchesLiveFragment.this, recyclerView);

                                    // A first response without page info ends paging at once.
                                    if (lastResponse != null && !lastResponse.hasPage()) {
                                        adapter.loadMoreEnd(true);
                                    }
                                } else {

                                    // On refresh, both the adapter's data and matchItems are
                                    // replaced with the new items, so the empty check below counts
                                    // what is displayed.
                                    if (toRefresh) {
                                        adapter.getData().clear();
                                        matchItems.clear();
                                        matchItems.addAll(extraMatchItems);
                                        adapter.setNewData(extraMatchItems);

                                        adapter.setEnableLoadMore(true);
                                    } else {
                                        // A page fetched by load-more is appended and the
                                        // load-more state is marked complete.
                                        adapter.addData(extraMatchItems);
                                        adapter.loadMoreComplete();
                                    }

                                    // A next page of 0 means the server has no more; for example,
                                    // a response whose page reports nextPage 0 appends its items
                                    // and then ends paging.
                                    if (lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().getNextPage() == 0) {
                                        adapter.loadMoreEnd(true);
                                    }
                                }


                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        // The success and parse-failure paths both end here; isLoading is cleared
                        // last, after the empty check.
                        mSwipeRefreshLayout.setRefreshing(false);

                        isLoaded = true;
                        if (matchItems.size() == 0)
                            showEmptyState(true, getString(R.string.error_live_matches));
                        isLoading = false;
                    }
                });
    }

    /**
     * Asks the host to show filter help only when the host is a MatchesActivity and the fragment
     * is attached.
     */
    @OnClick(R.id.ivImage)
    public void filterClicked() {
        if (getActivity() != null && (getActivity() instanceof MatchesActivity) && isAdded()) {
            ((MatchesActivity) getActivity()).showFilterHelp();
        }
    }

    /**
     * false only hides the panel; true shows msg as the title together with an image, and hides
     * the detail text and the action button in both branches.
     */
    private void showEmptyState(boolean stateValue, String msg) {
        if (!stateValue) {
            viewEmpty.setVisibility(View.GONE);
            return;
        }

        viewEmpty.setVisibility(View.VISIBLE);
        ivImage.setVisibility(View.VISIBLE);
        tvTitle.setText(msg);
        // With no association, the panel gets a 10 pixel top margin and the filter artwork;
        // otherwise it shows the my-match artwork.
        if (associationId.equalsIgnoreCase("-1")) {
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) viewEmpty.getLayoutParams();
            relativeParams.setMargins(0, 10, 0, 0);
            viewEmpty.setLayoutParams(relativeParams);

            ivImage.setImageResource(R.drawable.live_match_blank_state_filter);
            tvDetail.setVisibility(View.GONE);

            btnAction.setVisibility(View.GONE);
            btnAction.setText(getString(R.string.go_to_filters));

        } else {
            ivImage.setImageResource(R.drawable.my_match_blank_state);
            tvDetail.setVisibility(View.GONE);
            btnAction.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.e("MatchesActivity", "onActivityResult");
        // Only successful results reach the helper.
        if (resultCode == Activity.RESULT_OK) {
            if (matchesHelper != null)
                matchesHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Hands the outgoing state bundle to the helper.
        if (matchesHelper != null)
            matchesHelper.restoreInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Permission results are forwarded unchanged to the helper.
        if (matchesHelper != null)
            matchesHelper.onPermissionResult(requestCode, permissions, grantResults);
    }


    /**
     * Fetches the next page only when idle, after a handled response, and when the last response
     * reports a next page; that page's number and datetime are sent, as an append that keeps the
     * items on failure.
     */
    @Override
    public void onLoadMoreRequested() {
        if (!isLoading && isLoaded && lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().hasNextPage()) {
            fetchMatches(teamFilter, venueFilter, statusFilter, lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime(), false, false);
        } else {
            // Otherwise paging is ended after 1.5 s, but only if a load has been handled by then;
            // if one is still running, nothing happens.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (isLoaded) {
                        Logger.d("END LOAD MORE");
                        adapter.loadMoreEnd(true);
                    }
                }
            }, 1500);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes only while MatchesActivity.needsRefresh is set, reusing the remembered
        // filters; the flag is not cleared here.
        if (MatchesActivity.needsRefresh)
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Skipped if a load is running or the fragment has detached during the delay.
                    if (!isLoading && getActivity() != null) {
                        Logger.d("Resume call");
                        fetchMatches(teamFilter, venueFilter, statusFilter, null, null, true, false);
                    }
                }
            }, 300);
    }

    @Override
    public void onRefresh() {
        // A refresh requested during a load is dropped, and the running call's callback stops the
        // refresh spinner.
        if (!isLoading)
            fetchMatches(teamFilter, venueFilter, statusFilter, null, null, true, false);
    }

    @Override
    public void onItemSelected(int position, NewsFeed.Match matchData, MultipleMatchItem matchItem) {
        openMatchDetail(position);
    }

    private void openMatchDetail(int position) {
        // Positions past the end of the data, a missing adapter, empty data, negative positions
        // and a detached fragment all return without opening anything.
        if (adapter != null && position >= adapter.getData().size())
            return;

        if (adapter == null || adapter.getData().size() == 0 || position < 0 || getActivity() == null)
            return;

        Intent intent = new Intent(getActivity(), ScoreBoardActivity.class);
        // Type 1 opens as a live match without heroes, and any other type opens with heroes; for
        // example, type 2 gives isLiveMatch false and showHeroes true.
        if ((((MultipleMatchItem) adapter.getData().get(position)).getType() == 1)) {
            intent.putExtra("isLiveMatch", true);
            intent.putExtra("showHeroes", false);
        } else {
            intent.putExtra("isLiveMatch", false);
            intent.putExtra("showHeroes", true);
        }
        intent.putExtra("fromMatch", true);
        intent.putExtra("team1", ((MultipleMatchItem) adapter.getData().get(position)).getTeamA());
        intent.putExtra("team2", ((MultipleMatchItem) adapter.getData().get(position)).getTeamB());
        intent.putExtra("teamId_A", ((MultipleMatchItem) adapter.getData().get(position)).getTeamAId());
        intent.putExtra("teamId_B", ((MultipleMatchItem) adapter.getData().get(position)).getTeamBId());
        intent.putExtra("team_A_logo", ((MultipleMatchItem) adapter.getData().get(position)).getTeamALogo());
        intent.putExtra("team_B_logo", ((MultipleMatchItem) adapter.getData().get(position)).getTeamBLogo());
        intent.putExtra("groundName", ((MultipleMatchItem) adapter.getData().get(position)).getGroundName());
        intent.putExtra("match_id", ((MultipleMatchItem) adapter.getData().get(position)).getMatchId());
        intent.putExtra("is_match_player", false);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {

        // The helper clears its selection before the fragment is destroyed.
        if (matchesHelper != null)
            matchesHelper.clearSelection();

        super.onDestroy();
    }
}
