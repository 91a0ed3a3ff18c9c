/*
 * Shows a paged, searchable list of an association's tournaments with pull-to-refresh and
 * load-more. Every fetch goes through loadTournaments: onRefresh and searchTournaments start from
 * the first page with isRefresh true, and onLoadMoreRequested passes the next page and datetime
 * from lastResponse with isRefresh false. Each response's JSON array becomes TournamentModel
 * objects. The first success creates the adapter, and later ones replace or append its data. All
 * fetches share the call key "get_association", which onStop cancels. Tapping a row stores its
 * tournament id in GlobalConstant.TOURNAMENT_ID and opens MainActivity.
 */
package com.norvirex.norvirex.tournament;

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
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.MainActivity;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.GlobalConstant;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.TournamentModel;
import com.norvirex.jcc.R;
import com.google.gson.JsonArray;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TournamentListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Null means no search; once set by searchTournaments it is reused by every later load,
     * including refresh and load-more.
     */
    private String searchQuery = null;
    @BindView(R.id.btnRetry)
    Button btnRetry;
    @BindView(R.id.layoutNoInternet)
    View vHide;
    @BindView(R.id.txt_error)
    TextView txt_error;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.mainLayoutForTab)
    RelativeLayout mainRel;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycle_tournament)
    RecyclerView mRecycleView;

    TournamentListAdapter tournamentAdapter;
    /**
     * Rebuilt from the response's filter on each successful load that has data; callers read it
     * through getFilter.
     */
    JSONObject filter;
    /**
     * Set from GlobalConstant.ASSOCIATION_ID in onCreateView and used by refresh and load-more.
     */
    public int associationId;
    /**
     * The most recent successful response; its page info decides whether and from where the next
     * page is loaded.
     */
    private BaseResponse lastResponse;
    /**
     * False while a request is pending and true once a response, success or error, has been
     * handled. It starts false, so only the very first load shows the central progress bar.
     */
    private boolean loadComplete;
    private ArrayList<TournamentModel> tournaments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_moment, container, false);
        ButterKnife.bind(this, view);
        // Binding must come first, since vHide and the other views are used right after.
        associationId = GlobalConstant.ASSOCIATION_ID;
        vHide.setVisibility(View.GONE);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.green_background_color, R.color.orange_dark, R.color.blue);
        mRecycleView.setPadding(15, 15, 15, 15);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Empty until the first success; its size drives the empty-state message.
        tournaments = new ArrayList<>();
        return view;
    }

    public JSONObject getFilter() {
        return filter;
    }

    @Override
    public void onStop() {
        ApiCallManager.cancelCall("get_association");
        super.onStop();
    }

    public void searchTournaments(int associationId, String query) {
        searchQuery = query;
        // No request is made while the no-internet layout is shown, though the query is still kept
        // for the next load.
        if (vHide.getVisibility() != View.VISIBLE) {
            // The associationId argument is used for this request only, while later refreshes use
            // the field.
            loadTournaments(null, null, true, associationId);
        }

    }

    public void loadTournaments(Long after, Long dateTime, final boolean isRefresh, int associationId) {
        if (!loadComplete) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Cleared before enqueuing so onLoadMoreRequested will not start a second page while this
        // one is pending.
        loadComplete = false;
        txt_error.setVisibility(View.GONE);
        ApiCallManager.enqueue("get_association", NorviRex.apiWithHeaders
                .getAssociationTournament(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2()
                        , String.valueOf(associationId), searchQuery, after, dateTime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {

                progressBar.setVisibility(View.GONE);
                mRecycleView.setVisibility(View.VISIBLE);
                // On error, items already loaded stay visible; the error text replaces the list
                // only when nothing has been loaded.
                if (err != null) {
                    loadComplete = true;
                    Logger.d("err " + err);

                    mSwipeRefreshLayout.setRefreshing(false);
                    if (tournamentAdapter != null) {
                        // Ends load-more so the footer stops waiting after a failed page.
                        tournamentAdapter.loadMoreEnd(true);
                    }
                    if (tournaments.size() == 0) {
                        txt_error.setText(err.getMessage());
                        txt_error.setVisibility(View.VISIBLE);
                        mRecycleView.setVisibility(View.GONE);
                    }
                } else {
                    lastResponse = response;
                    ArrayList<TournamentModel> tour = new ArrayList<>();
                    Logger.d("getAssociationList " + response);

                    // The Gson array is turned into an org.json array via its text form because
                    // TournamentModel is built from JSONObject.
                    JsonArray resArray = (JsonArray) response.getData();
                    txt_error.setVisibility(View.GONE);
                    if (resArray != null) {

                        try {
                            filter = new JSONObject(String.valueOf(response.getFilter()));

                            JSONArray jsonArray = new JSONArray(resArray.toString());
                            if (jsonArray != null) {
                                JSONObject jsonObject = null;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject = jsonArray.getJSONObject(i);
                                    TournamentModel tournament = new TournamentModel(jsonObject);
                                    tour.add(tournament);

                                }

                                // The first successful load creates the adapter, wires the click
                                // listener and enables load-more; later loads reuse it.
                                if (tournamentAdapter == null) {
                                    tournaments.addAll(tour);
                                    tournamentAdapter = new TournamentListAdapter(getActivity(), R.layout.raw_tournament, tournaments);
                                    tournamentAdapter.setEnableLoadMore(true);
                                    mRecycleView.setAdapter(tournamentAdapter);
                                    mRecycleView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                                        @Override
                                        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            // Guards against an empty list or a negative position
                                            // before reading the row.
                                            if (adapter == null || adapter.getData().size() <= 0 || position < 0) {
                                                return;
                                            }
                                            GlobalConstant.TOURNAMENT_ID = ((TournamentModel) (adapter.getData()).get(position)).getTournamentId();
                                            Intent intent = new Intent(getActivity(), MainActivity.class);
                                            startActivity(intent);


                                        }
                                    });

                                    tournamentAdapter.setOnLoadMoreListener(TournamentListFragment.this, mRecycleView);
                                    // A response without page info means there is nothing more to
                                    // load.
                                    if (lastResponse != null && !lastResponse.hasPage()) {
                                        tournamentAdapter.loadMoreEnd(true);
                                    }
                                } else {
                                    // A refresh or search replaces all rows and re-enables
                                    // load-more, which an earlier last page may have ended.
                                    if (isRefresh) {
                                        tournamentAdapter.getData().clear();
                                        tournaments.clear();
                                        tournaments.addAll(tour);
                                        tournamentAdapter.setNewData(tour);

                                        tournamentAdapter.setEnableLoadMore(true);
                                    } else {
                                        // appends the next page to the existing items
                                        tournamentAdapter.addData((Collection) tour);
                                        // Tells the adapter this page has arrived so it can ask
                                        // for the next one.
                                        tournamentAdapter.loadMoreComplete();
                                    }

                                    // A next page of 0 marks the last page, so load-more is ended.
                                    if (lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().getNextPage() == 0)
                                        tournamentAdapter.loadMoreEnd(true);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A response with no data array shows the empty message.
                        txt_error.setText(getString(R.string.error_no_moments));
                        txt_error.setVisibility(View.VISIBLE);

                    }

                    // These run after the try block, so even on a JSONException the spinner stops
                    // and loadComplete is set to true.
                    mSwipeRefreshLayout.setRefreshing(false);
                    loadComplete = true;
                    if (tournaments.size() == 0) {
                        txt_error.setText(getString(R.string.error_no_moments));
                        txt_error.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        Logger.d("LOAD MORE " + loadComplete);
        // Loads the next page only when the last request has finished and the page info says
        // another exists; for example, a pending request leaves loadComplete false, so no second
        // fetch starts.
        if (loadComplete && lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().hasNextPage()) {
            loadTournaments(lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime(), false, associationId);
        } else {
            // Otherwise the footer is ended after 1500 ms on a Handler tied to the calling
            // thread's looper; tournamentAdapter is non-null here because this listener is
            // registered only on it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tournamentAdapter.loadMoreEnd(true);
                }
            }, 1500);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh restarts from the first page with the current searchQuery and associationId.
        loadTournaments(null, null, true, associationId);
    }
}
