/*
 * Shows a paged list of upcoming matches in a RecyclerView, fetched through the "get_matches" API
 * call using the stored team, ground, series, association and filter keys. Delayed reloads,
 * pull-to-refresh, resume and load-more all go through fetchMatches. Its callback parses the
 * returned JSON array into MultipleMatchItem rows, creates the adapter on the first success, and
 * after that either replaces the data or appends a page. The loading and loaded flags, together
 * with the page info in lastResponse, decide when another request may start and when the load-more
 * footer ends. Tapping a row either opens MatchTeamActivity directly or goes through the
 * ResumeMatchManager that was built with this fragment as its MatchActionListener. A RESULT_OK for
 * request 99 may then open the tournament screen.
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
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.matches.MatchActionListener;
import com.norvirex.norvirex.matches.MatchTeamActivity;
import com.norvirex.norvirex.matches.ResumeMatchManager;
import com.norvirex.norvirex.model.MultipleMatchItem;
import com.norvirex.norvirex.model.NewsFeed;
import com.norvirex.norvirex.tournament.TournamentMatchesActivity;
import com.norvirex.jcc.R;
import com.google.gson.JsonArray;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchesUpcomingFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, MatchActionListener {

    @BindView(R.id.rvMatches)
    RecyclerView recyclerView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.txt_error)
    TextView txt_error;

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
     * Created on the first successful response and null until then, which is why the error path
     * checks it before use.
     */
    private MatchesAdapter adapter;
    private boolean pendingLoad = false;
    /**
     * True from the moment a request is enqueued until its callback finishes. onRefresh, the
     * resume reload and onLoadMoreRequested skip fetching while it is set.
     */
    private boolean loading = false;
    /**
     * Backing list handed to the adapter when the adapter is created. Its size decides whether the
     * empty state is shown after a response.
     */
    private ArrayList<MultipleMatchItem> matches;
    /**
     * Cleared when a request starts and set when its callback completes, so load-more only runs
     * after the previous page has arrived. While it is false, fetchMatches shows the full-screen
     * progress bar.
     */
    private boolean loaded;
    /**
     * Most recent successful response. Its page info supplies the next page number and datetime
     * that load-more sends.
     */
    private BaseResponse lastResponse;
    /**
     * "-1" stands in for no association argument. It is sent with every request and selects the
     * empty-state image and margins.
     */
    String associationId = "-1";
    private String matchFilter = null;
    /**
     * The team, ground and series keys are stored by each fetch, so refresh, resume and load-more
     * repeat the same query.
     */
    String teamKey = null;
    String groundKey = null;
    String seriesKey = null;
    /**
     * Static, so it holds the manager from the most recent onCreateView of any instance of this
     * fragment. onDestroy clears its selection.
     */
    static ResumeMatchManager cardBinder;
    /**
     * Set only by the logged-in tap path. openTournamentAfterFinish later reads its tournament id.
     */
    MultipleMatchItem selectedItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_matches_live, container, false);
        ButterKnife.bind(this, view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.green_background_color, R.color.orange_dark, R.color.blue);
        // A fresh list is created on every view creation, so rows from an earlier view are not
        // kept in this field.
        matches = new ArrayList<>();
        txt_error.setText(getActivity().getString(R.string.error_upcoming_matches));

        cardBinder = new ResumeMatchManager(getActivity(), inflater, this);

        // With an association argument, swipe-to-refresh is switched off and the id is sent with
        // every later request.
        if (getArguments() != null && getArguments().getString("association_id") != null) {
            associationId = getArguments().getString("association_id", "-1");
            mSwipeRefreshLayout.setEnabled(false);
        }

        return view;
    }


    @Override
    public void onActivityCreated(Bundle saveInstance) {
        super.onActivityCreated(saveInstance);
    }


    /**
     * Stores the association and filter, then reloads with null team, ground and group keys, so
     * fetchMatches overwrites any earlier keys with null.
     */
    public void reloadMatches(String associationId, final String matchFilter, boolean reset) {
        this.associationId = associationId;
        this.matchFilter = matchFilter;
        loadMatchesDelayed(null, null, null, reset);

    }

    /**
     * Shows progress at once and fetches after 300 ms on a Handler bound to the calling thread's
     * looper. showLoader is passed as true, so the result replaces the list instead of appending.
     */
    public void loadMatchesDelayed(String teamKey, String groundKey, String groupKey, boolean reset) {
        progressBar.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.d("setData call");
                if (reset) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    // Clearing loaded makes fetchMatches show the progress bar for a non-reset
                    // reload as well.
                    loaded = false;
                }

                fetchMatches(teamKey, groundKey, groupKey, null, null, true, reset);
            }
        }, 300);
    }


    @Override
    public void onStop() {
        // Cancels the request enqueued under the "get_matches" tag when the fragment stops.
        ApiCallManager.cancelCall("get_matches");
        super.onStop();
    }

    /**
     * page and datetime are null for the first page. showLoader true replaces the list, while
     * false appends the result as the next page. reset only takes effect on an error, where it
     * empties the list.
     */
    public void fetchMatches(String teamKey, String groundKey, String groupKey, Long page, Long datetime, boolean showLoader, boolean reset) {
        this.teamKey = teamKey;
        this.groundKey = groundKey;
        this.seriesKey = groupKey;

        // A load-more call arrives with loaded already true, so it keeps the list visible instead
        // of showing the progress bar.
        if (!loaded) {
            progressBar.setVisibility(View.VISIBLE);
        }

        loaded = false;
        loading = true;

        showEmptyState(false, "");

        // A null teamKey is sent as "-1". The tag "get_matches" is what onStop uses to cancel this
        // call.
        ApiCallManager.enqueue("get_matches", NorviRex.apiWithHeaders.getMatches(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(),
                2, -1, -1, teamKey == null ? String.valueOf(-1) : teamKey, null, associationId, groupKey, groundKey, null, null, matchFilter, page, datetime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {

                // The response can arrive after the fragment has detached. Returning early avoids
                // touching its views and getString while detached.
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                if (errorResponse != null) {
                    // Both flags are reset here so that refresh and load-more can retry after a
                    // failure.
                    loaded = true;
                    loading = false;

                    String msg = getString(R.string.error_upcoming_matches);
                    Logger.d("getUpcomingMatches err " + errorResponse);
                    mSwipeRefreshLayout.setRefreshing(false);

                    if (adapter != null) {
                        adapter.loadMoreFail();
                    }

                    if (reset) {
                        matches.clear();

                        if (adapter != null) {
                            adapter.setNewData(matches);
                        }
                    }

                    // The error state is skipped only for an append request while rows are shown.
                    // For example, a failed page 2 with 20 rows keeps the list and only marks the
                    // footer as failed.
                    if (!showLoader && matches.size() > 0) {
                    } else {
                        showEmptyState(true, errorResponse.getMessage());
                        recyclerView.setVisibility(View.GONE);
                    }

                } else {
                    lastResponse = baseResponse;
                    ArrayList<MultipleMatchItem> list = new ArrayList<>();

                    // The payload is cast to a Gson JsonArray, then re-parsed from its string form
                    // with org.json so each object can build a MultipleMatchItem.
                    JsonArray responseElement = (JsonArray) baseResponse.getData();
                    try {
                        showEmptyState(false, "");
                        JSONArray matchArray = new JSONArray(responseElement.toString());
                        Logger.d("getUpcomingMatches " + responseElement);
                        if (matchArray != null) {
                            for (int i = 0; i < matchArray.length(); i++) {
                                JSONObject jsonMatches = matchArray.getJSONObject(i);

                                MultipleMatchItem cardsItem = new MultipleMatchItem(jsonMatches);
                                list.add(cardsItem);
                            }

                            // First success: this branch creates the adapter, so the touch
                            // listener and load-more listener are attached only once.
                            if (adapter == null) {
                                matches.addAll(list);
                                adapter = new MatchesAdapter(getActivity(), matches, false);
                                adapter.setEnableLoadMore(true);
                                recyclerView.setAdapter(adapter);

                                recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                                    @Override
                                    public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                                        // When logged out, the tap opens MatchTeamActivity with
                                        // startActivity, so no request-99 result follows.
                                        // Otherwise it records the row and hands it to
                                        // cardBinder.checkCanStartMatch.
                                        if (baseQuickAdapter != null && baseQuickAdapter.getData().size() > 0 && position >= 0 && getActivity() != null) {
                                            if(NorviRex.getInstance().isUserLoggedOut()) {
                                                Intent intent = new Intent(getActivity(), MatchTeamActivity.class);
                                                intent.putExtra("matchId", ((MultipleMatchItem) adapter.getData().get(position)).getMatchId());
                                                intent.putExtra("team1", ((MultipleMatchItem) adapter.getData().get(position)).getTeamA());
                                                intent.putExtra("team2", ((MultipleMatchItem) adapter.getData().get(position)).getTeamB());
                                                intent.putExtra("team_A", ((MultipleMatchItem) adapter.getData().get(position)).getTeamAId());
                                                intent.putExtra("team_B", ((MultipleMatchItem) adapter.getData().get(position)).getTeamBId());
                                                intent.putExtra("tournament_id", ((MultipleMatchItem) adapter.getData().get(position)).getTournamentId());
                                                startActivity(intent);
                                            } else {
                                                selectedItem = ((ArrayList<MultipleMatchItem>) baseQuickAdapter.getData()).get(position);
                                                if (cardBinder != null) {
                                                    cardBinder.checkCanStartMatch(position, ((MultipleMatchItem) adapter.getData().get(position)).getMatchId(), null, ((MultipleMatchItem) adapter.getData().get(position)));
                                                }
                                            }
                                        }
                                    }
                                });

                                adapter.setOnLoadMoreListener(MatchesUpcomingFragment.this, recyclerView);

                                // No page info means there is nothing more to load.
                                // adapter.loadMoreEnd(true) is the call made when no next page will be
                                // fetched.
                                if (lastResponse != null && !lastResponse.hasPage()) {
                                    adapter.loadMoreEnd(true);
                                }
                            } else {
                                // A first-page request with showLoader true empties both lists and
                                // installs the new rows. Load-more is then re-enabled because an
                                // earlier loadMoreEnd may have disabled it.
                                if (showLoader) {
                                    adapter.getData().clear();
                                    matches.clear();
                                    matches.addAll(list);
                                    adapter.setNewData(list);
                                    adapter.setEnableLoadMore(true);
                                } else {
                                    // append the next page to the current data
                                    adapter.addData((Collection) list);
                                    adapter.loadMoreComplete();
                                }

                                // A next page of 0 means the server has no further page. The
                                // footer then shows its end state at once instead of waiting for
                                // onLoadMoreRequested.
                                if (lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().getNextPage() == 0) {
                                    adapter.loadMoreEnd(true);
                                }
                            }
                        }

                    } catch (JSONException e) {
                        // A parse failure is only printed. The code after the catch still resets
                        // the flags and shows the empty state if no rows exist.
                        e.printStackTrace();
                    }

                    mSwipeRefreshLayout.setRefreshing(false);
                    loaded = true;

                    // This covers both a first page that returned zero items and a parse failure
                    // that left the list empty.
                    if (matches.size() == 0) {
                        showEmptyState(true, getString(R.string.error_upcoming_matches));
                    }
                    loading = false;
                }

            }
        });
    }

    /**
     * Load-more callback. It fetches the next page only when no request is running, the previous
     * one has finished, and the server reported a further page. Otherwise it calls adapter.loadMoreEnd(true)
     * after 1.5 s.
     */
    @Override
    public void onLoadMoreRequested() {
        if (!loading && loaded && lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().hasNextPage()) {
            // Sends the server's next page and datetime with showLoader false and reset false, so
            // the callback appends rows and keeps them on failure.
            fetchMatches(teamKey, groundKey, seriesKey, lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime(), false, false);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.loadMoreEnd(true);
                }
            }, 1500);
        }
    }

    @Override
    public void onRefresh() {
        // A running request makes the refresh a no-op.
        if (!loading) {
            fetchMatches(teamKey, groundKey, seriesKey, null, null, true, false);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // This flag is shared with MatchesActivity. openTournamentAfterFinish clears it so that
        // returning from the tournament screen does not reload; that return sets it back.
        if (MatchesActivity.reloadOnResume) {
            // After 300 ms, reloads the first page with the stored keys, unless a request is
            // running or the fragment has detached.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!loading) {
                        if (getActivity() != null) {
                            Logger.d("Resume call");

                            fetchMatches(teamKey, groundKey, seriesKey, null, null, true, false);
                        }
                    }
                }
            }, 300);

        } else {
            MatchesActivity.reloadOnResume = true;
        }
    }

    /**
     * Only acts when the host is MatchesActivity. It is bound as the click handler of the
     * empty-state image.
     */
    @OnClick(R.id.ivImage)
    public void filterClicked() {
        if (getActivity() != null && getActivity() instanceof MatchesActivity && isAdded()) {
            ((MatchesActivity) getActivity()).showFilterHelp();
        }
    }

    /**
     * The margin branch casts viewEmpty's layout params to RelativeLayout.LayoutParams, so its
     * parent must be a RelativeLayout. setMargins takes pixels, so the top margin is 10 px.
     * tvDetail and btnAction end up hidden in both branches.
     */
    private void showEmptyState(boolean show, String msg) {
        if (!show) {
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.VISIBLE);
            tvTitle.setText(msg);
            if (associationId.equalsIgnoreCase("-1")) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewEmpty.getLayoutParams();
                layoutParams.setMargins(0, 10, 0, 0);
                viewEmpty.setLayoutParams(layoutParams);
                ivImage.setImageResource(R.drawable.upcoming_match_blank_state_filter);
                tvDetail.setVisibility(View.GONE);

                btnAction.setVisibility(View.GONE);
                btnAction.setText(getString(R.string.go_to_filters));
            } else {
                ivImage.setImageResource(R.drawable.upcoming_match_blank_state);
                tvDetail.setVisibility(View.GONE);

                btnAction.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Checks that the position is within the adapter data, then starts MatchTeamActivity for
     * request 99 with the tournament round id added. onActivityResult uses that code to decide
     * whether to open the tournament.
     */
    @Override
    public void onItemSelected(int position, NewsFeed.Match match, MultipleMatchItem multipleMatchItem) {
        if (adapter != null && adapter.getData().size() > 0 && position >= 0 && getActivity() != null) {
            if (position < adapter.getData().size()) {
                Intent intent = new Intent(getActivity(), MatchTeamActivity.class);
                intent.putExtra("matchId", ((MultipleMatchItem) adapter.getData().get(position)).getMatchId());
                intent.putExtra("team1", ((MultipleMatchItem) adapter.getData().get(position)).getTeamA());
                intent.putExtra("team2", ((MultipleMatchItem) adapter.getData().get(position)).getTeamB());
                intent.putExtra("team_A", ((MultipleMatchItem) adapter.getData().get(position)).getTeamAId());
                intent.putExtra("team_B", ((MultipleMatchItem) adapter.getData().get(position)).getTeamBId());
                intent.putExtra("tournament_id", ((MultipleMatchItem) adapter.getData().get(position)).getTournamentId());
                intent.putExtra("tournament_round_id", ((MultipleMatchItem) adapter.getData().get(position)).getTournamentRoundId());
                startActivityForResult(intent, 99);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (cardBinder != null) {
            // cardBinder is static, so this clears the selection on whichever manager was created
            // last.
            cardBinder.clearSelection();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("My matches", "onActivityResult");
        // Only RESULT_OK is handled, and within it only request 99. Every other combination is
        // ignored.
        switch (resultCode) {
            case Activity.RESULT_OK: {
                switch (requestCode) {
                    case 99:
                        openTournamentAfterFinish(data);
                        break;
                }
            }
        }
    }

    private void openTournamentAfterFinish(Intent data) {
        if (data != null) {
            if (data.hasExtra("isFinishActivity") && data.getExtras().getBoolean("isFinishActivity", false)) {
                // Needs a recorded row with a positive tournament id, and selectedItem is only set
                // by the logged-in tap path.
                if (selectedItem != null && selectedItem.getTournamentId() > 0) {
                    Intent intent = new Intent(getActivity(), TournamentMatchesActivity.class);
                    intent.putExtra("tournamentId", selectedItem.getTournamentId());
                    MatchesActivity.reloadOnResume = false;
                    intent.putExtra("extra_show_menu", true);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // cleared again: the resume after onActivityResult has set it back
                            MatchesActivity.reloadOnResume = false;
                            startActivity(intent);
                        }
                    }, 10);


                }
            }
        }
    }
}
