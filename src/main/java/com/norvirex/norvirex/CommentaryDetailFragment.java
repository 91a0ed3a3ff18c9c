/*
 * Shows ball-by-ball commentary for one match innings in a pull-to-refresh list. Arguments supply
 * match id, team id, innings and tab position; only position 0 fetches on creation, while
 * loadCommentary and filterCommentary fetch again with the current over and ball filters. Each
 * fetch is enqueued under the "get_commentary" tag, which onStop cancels, and the response is
 * flattened into rows where each over's summary, when present, precedes its balls. Refreshes are
 * allowed only while the hosting ScoreBoardActivity reports a live match, and at most once per ten
 * seconds.
 */
package com.norvirex.norvirex;

import android.os.Bundle;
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

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.matches.CommentaryAdapter;
import com.norvirex.norvirex.model.CommentaryMatchOverSummaryModel;
import com.norvirex.norvirex.model.CommentaryModel;
import com.norvirex.norvirex.scorecard.ScoreBoardActivity;
import com.norvirex.jcc.R;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentaryDetailFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rvMatches)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.txt_error)
    TextView txt_error;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Both filters start null, so the first load passes null for over and ball; loadCommentary and
     * filterCommentary overwrite them.
     */
    String overFilter = null, currentInning, ballFilter = null, matchId, teamId;
    int position;

    /**
     * Zero until the first allowed refresh; onRefresh compares against it to keep the ten-second
     * gap.
     */
    private long lastRefreshTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_commetory_detail, container, false);
        ButterKnife.bind(this, rootView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setPadding(0, 0, 0, 0);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.green_background_color,
                R.color.orange_dark,
                R.color.blue);

        // getArguments must be non-null; a missing string key comes back null and is passed on as
        // is, and a missing "position" reads as 0, which triggers the load below.
        matchId = getArguments().getString("match_id");
        teamId = getArguments().getString("teamId");
        currentInning = getArguments().getString("current_inning");
        position = getArguments().getInt("position");
        // Only the first tab loads at once; other positions wait for an explicit loadCommentary,
        // filterCommentary or refresh.
        if (position == 0) {
            loadCommentary(matchId, teamId, currentInning, overFilter, ballFilter);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onStop() {
        // Cancels by the same "get_commentary" tag that loadCommentary enqueues under.
        ApiCallManager.cancelCall("get_commentary");
        super.onStop();
    }

    /**
     * Stores the arguments as the current query so later refreshes and filters repeat it, shows
     * the spinner and hides any earlier error, then requests commentary with the device id and
     * access token.
     */
    public void loadCommentary(String matchId, String teamId, String currentInning, String over, String ball) {
        this.matchId = matchId;
        this.teamId = teamId;
        this.currentInning = currentInning;
        this.overFilter = over;
        this.ballFilter = ball;

        progressBar.setVisibility(View.VISIBLE);
        txt_error.setVisibility(View.GONE);

        ApiCallManager.enqueue("get_commentary", NorviRex.apiWithHeaders.getCommentary(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(),
                matchId, teamId, currentInning, over, ball), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                // The spinner hides and the list shows on either outcome; the error branch below
                // then swaps the list for the message text.
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                if (errorResponse != null) {
                    Logger.d("getCommentary " + errorResponse);
                    mSwipeRefreshLayout.setRefreshing(false);
                    txt_error.setText(errorResponse.getMessage());
                    txt_error.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    return;
                }
                // A missing or non-array "commentary_with_over_summary" key throws JSONException,
                // which is printed and leaves the previous adapter in place. A null activity means
                // the fragment is detached, so no list is built.
                try {
                    mSwipeRefreshLayout.setRefreshing(false);

                    JSONArray jsonArray = baseResponse.getJsonObject().getJSONArray("commentary_with_over_summary");
                    if (jsonArray != null && getActivity() != null) {
                        Logger.d("jsonArray " + jsonArray.toString());
                        addCommentary(jsonArray);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Flattens the response into one list: for each over, an optional summary row, then
            // one row per entry in "match_over_balls". Two overs, each with a summary and 6 balls,
            // give 14 rows: summary, 6 balls, summary, 6 balls.
            private void addCommentary(JSONArray jsonObject) {


                ArrayList<CommentaryModel> list = new ArrayList<>();
                try {
                    for (int i = 0; i < jsonObject.length(); i++) {
                        JSONObject json = jsonObject.getJSONObject(i);

                        // Only a summary object with at least one key adds a row; an empty object
                        // is skipped.
                        if (jsonObject.getJSONObject(i).getJSONObject("match_over_summary") != null && jsonObject.getJSONObject(i).getJSONObject("match_over_summary").length() > 0) {
                            CommentaryMatchOverSummaryModel summary = new CommentaryMatchOverSummaryModel(jsonObject.getJSONObject(i).getJSONObject("match_over_summary"));
                            CommentaryModel model = new CommentaryModel();
                            model.setCommentaryMatchOverSummaryModel(summary);
                            list.add(model);
                        }

                        JSONArray jsonArray = json.getJSONArray("match_over_balls");

                        for (int j = 0; j < jsonArray.length(); j++) {
                            list.add(new CommentaryModel(jsonArray.getJSONObject(j)));
                        }
                    }

                    // A new adapter replaces the old one after each successful parse rather than
                    // appending, so the list shows only the latest query. If any element fails to
                    // parse, this is skipped and the old list stays.
                    CommentaryAdapter adapter = new CommentaryAdapter(list, getContext());
                    recyclerView.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The host must be a ScoreBoardActivity, or the cast below fails.
     */
    @Override
    public void onRefresh() {
        // Live matches reload at most once every 10 seconds; otherwise just stop the spinner
        if (((ScoreBoardActivity) getActivity()).isLive) {
            // First pull with lastRefreshTime 0 loads and stamps the time; a pull 4 seconds later
            // only stops the spinner; one 12 seconds after the stamp passes the 10,000 ms check,
            // reloads and stamps again.
            if (lastRefreshTime > 0 && System.currentTimeMillis() - lastRefreshTime >= 10 * 1000) {
                lastRefreshTime = System.currentTimeMillis();
                loadCommentary(matchId, teamId, currentInning, overFilter, ballFilter);
            } else if (lastRefreshTime == 0) {
                lastRefreshTime = System.currentTimeMillis();
                loadCommentary(matchId, teamId, currentInning, overFilter, ballFilter);
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Keeps the match, team and innings from the last load and fetches again with the new over and
     * ball filters.
     */
    public void filterCommentary(String over, String ball) {
        this.overFilter = over;
        this.ballFilter = ball;
        loadCommentary(matchId, teamId, currentInning, overFilter, ballFilter);
    }
}
