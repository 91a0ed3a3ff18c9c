/*
 * Shows a tournament's matches as a paged list and opens a scoreboard or squad screen when a row
 * is tapped. onCreateView binds the views, reads the tournament id from the hosting activity's
 * intent and starts the first load. loadMatches enqueues a request under the tag
 * "get_tournament_matches", which onStop cancels. Its callback parses the rows, builds the adapter
 * on the first success, and later appends or replaces pages. loadMatches and onLoadMoreRequested
 * share requestCompleted, lastResponse and the matches list, and the page info in lastResponse
 * decides whether another page is fetched.
 */
package com.norvirex.norvirex.search;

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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.MatchesAdapter;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.matches.MatchTeamActivity;
import com.norvirex.norvirex.model.MultipleMatchItem;
import com.norvirex.norvirex.scorecard.ScoreBoardActivity;
import com.norvirex.jcc.R;
import com.google.gson.JsonArray;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's load-more listener, so scrolling near the end of the list calls
 * onLoadMoreRequested.
 */
public class GlobalSearchMatchesFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rvMatches)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    /**
     * Read from the intent extra "tournamentId", or 0 when the extra is absent, and sent with
     * every request.
     */
    int tournamentId;
    /**
     * Set only on a successful response, so after an error the page info of the previous success
     * still drives paging.
     */
    private BaseResponse lastResponse;
    private MatchesAdapter adapter;
    /**
     * The click handler indexes into this list by adapter position.
     */
    private ArrayList<MultipleMatchItem> matches;
    /**
     * False while a request is in flight. It starts false, so the first load always shows the
     * progress bar.
     */
    private boolean requestCompleted;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public GlobalSearchMatchesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_matches, container, false);
        ButterKnife.bind(this, view);
        // getIntExtra returns the default 0 when the activity was started without this extra.
        tournamentId = getActivity().getIntent().getIntExtra("tournamentId", 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        // Created before the first load because the response callback reads its size.
        matches = new ArrayList<>();
        progressBar.setVisibility(View.VISIBLE);
        // A null page and null datetime ask for the first page. Reset is false because no adapter
        // exists yet.
        loadMatches(null, null, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        // The tag must match the one loadMatches uses, or the pending request is not the one
        // cancelled.
        ApiCallManager.cancelCall("get_tournament_matches");
        super.onStop();
    }

    /**
     * nextPage and datetime are the paging cursor taken from the previous response. A reset of
     * true replaces the listed rows instead of appending to them.
     */
    public void loadMatches(final Long nextPage, final Long datetime, final boolean reset) {
        // After any response has been handled, requestCompleted is true, so paging loads leave the
        // full-screen progress bar hidden.
        if (!requestCompleted) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Blocks onLoadMoreRequested from starting a second page request until this one is
        // answered.
        requestCompleted = false;
        showEmptyState(false);
        ApiCallManager.enqueue("get_tournament_matches", NorviRex.apiWithHeaders.getTournamentMatches(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), -1, -1, -1, -1, tournamentId, null, null, nextPage, datetime, "", ""), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, final BaseResponse baseResponse) {
                // The progress bar is hidden and the list shown on both the error and the success
                // path.
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                if (errorResponse != null) {
                    requestCompleted = true;
                    Logger.d("getTournamentMatches err " + errorResponse);

                    if (adapter != null) {
                        // Stops further load-more requests. The true argument hides the
                        // end-of-list footer.
                        adapter.loadMoreEnd(true);
                    }

                    // When earlier pages are already listed, an error keeps them on screen instead
                    // of showing the empty state.
                    if (matches.size() > 0) {
                        return;
                    }

                    showEmptyState(true);
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                lastResponse = baseResponse;
                ArrayList<MultipleMatchItem> playerMatchList = new ArrayList<>();
                // The response data must be a Gson JsonArray. It is re-serialised and parsed with
                // org.json so that each element can be passed to MultipleMatchItem as a
                // JSONObject.
                JsonArray jsonArray = (JsonArray) baseResponse.getData();
                try {
                    JSONArray jsonResponseArray = new JSONArray(jsonArray.toString());
                    Logger.d("getTournamentMatches " + jsonArray);
                    if (jsonResponseArray != null) {
                        int len = jsonResponseArray.length();

                        for (int i = 0; i < len; i++) {
                            JSONObject obj = jsonResponseArray.getJSONObject(i);
                            playerMatchList.add(new MultipleMatchItem(obj));
                        }

                        // Only the first successful response builds the adapter. Later responses
                        // take the append or reset branch.
                        if (adapter == null) {
                            matches.addAll(playerMatchList);

                            adapter = new MatchesAdapter(getActivity(), matches, false);
                            adapter.setEnableLoadMore(true);
                            recyclerView.setAdapter(adapter);
                            // Registered once, together with the adapter, so taps are not handled
                            // twice.
                            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                                @Override
                                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Types 1 and 3 open the scoreboard unless the match was abandoned or a walkover
                                    if (matches.get(position).getType() == 1 || matches.get(position).getType() == 3) {

                                        // Both checks ignore case, so "ABANDONED" or "Walkover"
                                        // also send the tap to the squad screen.
                                        if (matches.get(position).getMatchResult().equalsIgnoreCase("Abandoned") || matches.get(position).getWinby().equalsIgnoreCase("walkover")) {
                                            //Open Match Squad Activity
                                            Intent intent = new Intent(getActivity(), MatchTeamActivity.class);
                                            // The squad screen reads the keys matchId, team_A and
                                            // team_B. The scoreboard reads match_id and teamId_A
                                            // instead.
                                            intent.putExtra("matchId", matches.get(position).getMatchId());
                                            intent.putExtra("team1", matches.get(position).getTeamA());
                                            intent.putExtra("team2", matches.get(position).getTeamB());
                                            intent.putExtra("team_A", matches.get(position).getTeamAId());
                                            intent.putExtra("team_B", matches.get(position).getTeamBId());
                                            intent.putExtra("tournament_id", matches.get(position).getTournamentId());
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(getActivity(), ScoreBoardActivity.class);
                                            intent.putExtra("fromMatch", true);
                                            // Type 1 opens as a live match with heroes hidden.
                                            // Type 3 opens as a finished match with heroes shown.
                                            if (matches.get(position).getType() == 1) {
                                                intent.putExtra("showHeroes", false);
                                                intent.putExtra("isLiveMatch", true);
                                            } else {
                                                intent.putExtra("showHeroes", true);
                                                intent.putExtra("isLiveMatch", false);
                                            }

                                            // The team that batted first always goes in the team1
                                            // and teamId_A slots. For example, if team B batted
                                            // first, team B's name, id and logo fill the A keys
                                            // and team A's fill the B keys.
                                            if (matches.get(position).getBatFirstTeamId() == matches.get(position).getTeamAId()) {
                                                intent.putExtra("team1", matches.get(position).getTeamA());
                                                intent.putExtra("team2", matches.get(position).getTeamB());
                                                intent.putExtra("teamId_A", matches.get(position).getTeamAId());
                                                intent.putExtra("teamId_B", matches.get(position).getTeamBId());
                                                intent.putExtra("team_A_logo", matches.get(position).getTeamALogo());
                                                intent.putExtra("team_B_logo", matches.get(position).getTeamBLogo());
                                            } else {
                                                intent.putExtra("team1", matches.get(position).getTeamB());
                                                intent.putExtra("team2", matches.get(position).getTeamA());
                                                intent.putExtra("teamId_A", matches.get(position).getTeamBId());
                                                intent.putExtra("teamId_B", matches.get(position).getTeamAId());
                                                intent.putExtra("team_A_logo", matches.get(position).getTeamBLogo());
                                                intent.putExtra("team_B_logo", matches.get(position).getTeamALogo());
                                            }
                                            intent.putExtra("groundName", matches.get(position).getGroundName());
                                            intent.putExtra("match_id", matches.get(position).getMatchId());
                                            startActivity(intent);
                                            // Only the scoreboard path applies this transition.
                                            // The squad paths start their activity without it.
                                            AppUtils.applyTransition(getActivity(), true);
                                        }
                                    } else {
                                        // Every type other than 1 and 3 goes straight to the squad
                                        // screen.
                                        Intent intent = new Intent(getActivity(), MatchTeamActivity.class);
                                        intent.putExtra("matchId", matches.get(position).getMatchId());
                                        intent.putExtra("team1", matches.get(position).getTeamA());
                                        intent.putExtra("team2", matches.get(position).getTeamB());
                                        intent.putExtra("team_A", matches.get(position).getTeamAId());
                                        intent.putExtra("team_B", matches.get(position).getTeamBId());
                                        intent.putExtra("tournament_id", matches.get(position).getTournamentId());
                                        startActivity(intent);
                                    }
                                }

                            });
                            // Attached only after the adapter is set on the RecyclerView, so the
                            // adapter is non-null whenever onLoadMoreRequested runs.
                            adapter.setOnLoadMoreListener(GlobalSearchMatchesFragment.this, recyclerView);
                            // A response with no page info is treated as a single page, so
                            // load-more ends at once.
                            if (lastResponse != null && !lastResponse.hasPage()) {
                                adapter.loadMoreEnd(true);
                            }
                        } else {
                            // A reset clears and refills both the adapter data and matches, which
                            // keeps the tap positions aligned with the rows shown, then scrolls
                            // back to the top.
                            if (reset) {
                                adapter.getData().clear();
                                matches.clear();
                                matches.addAll(playerMatchList);
                                adapter.setNewData(playerMatchList);
                                adapter.setEnableLoadMore(true);
                                recyclerView.scrollToPosition(0);
                            } else {
                                // Adds the page to the adapter and clears its loading state so the
                                // next scroll can request again.
                                adapter.addData(playerMatchList);
                                adapter.loadMoreComplete();
                            }
                            // A nextPage of 0 marks the last page. For example, a response with
                            // nextPage 0 ends load-more, while nextPage 3 lets onLoadMoreRequested
                            // fetch page 3.
                            if (lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().getNextPage() == 0) {
                                adapter.loadMoreEnd(true);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed. The flow continues, marks the request
                    // completed and may show the empty state.
                    e.printStackTrace();
                }

                // Reached after both a successful parse and a parse failure, which unblocks the
                // next load-more.
                requestCompleted = true;

                // An empty first page, or a parse failure before any rows were loaded, shows the
                // empty state.
                if (matches.size() == 0) {
                    showEmptyState(true);
                }
            }
        });
    }

    /**
     * Passing false hides the empty view. Passing true shows it with the image invisible (its
     * space is kept), the blank-matches title, and the detail text removed.
     */
    private void showEmptyState(boolean status) {
        if (!status) {
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.INVISIBLE);
            tvTitle.setText(R.string.matches_blank_stat);
            tvDetail.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // A next page is fetched only when the last request finished and the last response reports
        // one. Its nextPage and datetime are passed as the cursor, and the rows are appended.
        if (requestCompleted && lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().hasNextPage()) {
            loadMatches(lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime(), false);
        } else {
            // Otherwise load-more is ended after 1500 ms. The Handler posts to the looper of the
            // calling thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.loadMoreEnd(true);
                }
            }, 1500);
        }
    }
}
