/*
 * Shows one paged list of a player's awards: match awards or tournament awards, depending on the
 * "matchAward" argument. refreshAwards stores the player id and filters, drops the adapter and
 * list, and calls loadAwards for the first page. The first response builds a new AwardAdapter, and
 * later responses append to it. The adapter's load-more callback, onLoadMoreRequested, asks for
 * the next page using the page number and datetime from the last successful response. The loading
 * and loaded flags stop load-more from starting a request while one is pending.
 */
package com.norvirex.norvirex.login;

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
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.AwardModel;
import com.norvirex.jcc.R;
import com.google.gson.JsonArray;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AwardListFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.txt_error)
    TextView txt_error;


    @BindView(R.id.rvStates)
    RecyclerView recyclerAward;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    private AwardAdapter adapter;
    /**
     * loading is true from the start of a request until its response is handled. loaded is false
     * during that window and true after any handled response, success or error.
     * onLoadMoreRequested needs loading false and loaded true.
     */
    private boolean loading = false, loaded;
    /**
     * The last successful response. Its page info supplies the next page number and datetime for
     * load-more, and error responses leave it unchanged.
     */
    private BaseResponse lastResponse;
    private int pageSize;
    private int playerId;
    private String gameFilter;
    private String seasonFilter;
    private String teamFilter;
    private String rangeFilter;
    private String statusFilter;
    /**
     * The list handed to AwardAdapter when the adapter is created. Its size decides whether an
     * error replaces the list with the empty state.
     */
    ArrayList<AwardModel> awards = new ArrayList<>();
    /**
     * Selects the request type ("matches" or "tournament"), the AwardModel constructor (String or
     * JSONObject) and the empty-state text.
     */
    private boolean isMatchAward;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_states_list, container, false);
        ButterKnife.bind(this, view);

        // The fragment must have arguments set, or this line throws. A missing key defaults to
        // false, which means tournament awards.
        isMatchAward = getArguments().getBoolean("matchAward", false);
        recyclerAward.setLayoutManager(new LinearLayoutManager(getActivity()));
        showEmptyState(false, getString(R.string.no_award_match_detail));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * A null nextPage and datetime request the first page. refresh true replaces the shown list
     * with the response instead of appending to it.
     */
    public void loadAwards(final Long nextPage, final Long datetime, final boolean refresh) {
        // loaded is false on the first call and while a request is pending, so the full spinner
        // shows then. A load-more call made after a response leaves the spinner hidden.
        if (!loaded)
            progressBar.setVisibility(View.VISIBLE);
        loaded = false;
        loading = true;
        showEmptyState(false, "");
        ApiCallManager.enqueue("get_matches", NorviRex.apiWithHeaders.getPlayerAwards(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), playerId, isMatchAward ? "matches" : "tournament", gameFilter, seasonFilter, teamFilter, rangeFilter, statusFilter, nextPage, datetime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                // A response that arrives after detach touches nothing, and both flags keep their
                // pending values.
                if (getActivity() != null && isAdded()) {
                    progressBar.setVisibility(View.GONE);
                    recyclerAward.setVisibility(View.VISIBLE);
                    if (errorResponse != null) {
                        loaded = true;
                        loading = false;
                        String msg = getString(R.string.error_live_matches);
                        Logger.d("getLiveMatches err " + errorResponse);
                        if (adapter != null) {
                            adapter.loadMoreFail();
                        }
                        // If items are already on screen, an error only marks the load-more footer
                        // as failed and keeps them. If there are none, the server message goes
                        // into the empty state.
                        if (awards.size() > 0)
                            return;
                        showEmptyState(true, errorResponse.getMessage());
                        recyclerAward.setVisibility(View.GONE);
                        return;
                    }
                    lastResponse = baseResponse;
                    ArrayList<AwardModel> temp = new ArrayList<>();
                    // The Gson array is re-serialized and parsed with org.json so each element can
                    // be read as a JSONObject.
                    JsonArray jsonArray = (JsonArray) baseResponse.getData();
                    try {
                        showEmptyState(false, "");
                        JSONArray jsonLiveMatchArray = new JSONArray(jsonArray.toString());
                        Logger.d("getLiveMatches " + refresh + " >" + jsonArray);
                        if (jsonLiveMatchArray != null) {
                            for (int i = 0; i < jsonLiveMatchArray.length(); i++) {
                                JSONObject jsonObject = jsonLiveMatchArray.getJSONObject(i);
                                AwardModel awardModel = isMatchAward ? new AwardModel(jsonObject.toString()) : new AwardModel(jsonObject);
                                temp.add(awardModel);
                            }

                            // A null adapter means this is the first page since refreshAwards, so
                            // the list and adapter are rebuilt and the RecyclerView gets the new
                            // adapter.
                            if (adapter == null) {
                                awards.addAll(temp);
                                adapter = new AwardAdapter(getActivity(), R.layout.raw_awards, awards, playerId);
                                adapter.setEnableLoadMore(true);
                                recyclerAward.setAdapter(adapter);
                                adapter.setOnLoadMoreListener(AwardListFragment.this, recyclerAward);
                                // A response without page info has no further pages, so load-more
                                // is closed right away.
                                if (lastResponse != null && !lastResponse.hasPage()) {
                                    adapter.loadMoreEnd(true);
                                }
                            } else {
                                if (refresh) {
                                    adapter.getData().clear();
                                    awards.clear();
                                    awards.addAll(temp);
                                    adapter.setNewData(temp);
                                    adapter.setEnableLoadMore(true);
                                } else {
                                    adapter.addData((Collection) temp);
                                    adapter.loadMoreComplete();

                                }


                                // A next page number of 0 marks the last page, so the footer is
                                // ended.
                                if (lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().getNextPage() == 0) {
                                    adapter.loadMoreEnd(true);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A parse failure drops this page but still reaches the flag resets below,
                        // so load-more is not left blocked.
                        e.printStackTrace();
                    }
                    loaded = true;

                    // A successful call that leaves the list empty shows the no-awards text for
                    // the current award type.
                    if (awards.size() == 0) {
                        showEmptyState(true, getString(isMatchAward ? R.string.no_award_match_detail : R.string.no_award_tournament_detail));
                    }
                    loading = false;
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Fetches only when no request is pending, a response has arrived, and its page info
        // reports a next page. That page's number and datetime are passed on.
        if (!loading && loaded && lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().hasNextPage()) {
            loadAwards(lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime(), false);
        } else {
            // Otherwise the footer is ended 1500 ms later, but only if a response has arrived by
            // then. If a request is still pending, the footer is left as it is.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (loaded) {
                        Logger.d("END LOAD MORE");
                        adapter.loadMoreEnd(true);
                    }
                }
            }, 1500);
        }
    }

    /**
     * Stores the filters (pageLimit goes into pageSize) and starts over. The adapter and list are
     * dropped so the first response builds a fresh adapter. Views must already be bound, because
     * loadAwards touches them at once.
     */
    public void refreshAwards(List<AwardModel> awards, int playerId, String gameFilter, String seasonFilter, String teamFilter, String rangeFilter, String statusFilter, int pageLimit) {
        this.playerId = playerId;
        this.gameFilter = gameFilter;
        this.seasonFilter = seasonFilter;
        this.teamFilter = teamFilter;
        this.rangeFilter = rangeFilter;
        this.statusFilter = statusFilter;
        this.pageSize = pageLimit;

        adapter = null;
        this.awards.clear();

        // Null page and datetime request the first page. refresh is false because the null adapter
        // already sends the response down the rebuild path.
        loadAwards(null, null, false);
    }

    /**
     * message is read only when show is true; hiding ignores it.
     */
    private void showEmptyState(boolean show, String message) {
        if (!show) {
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.VISIBLE);
            ivImage.setImageResource(R.drawable.player_awards_blank_state);
            tvTitle.setText(message);
            tvDetail.setVisibility(View.GONE);
        }
    }
}
