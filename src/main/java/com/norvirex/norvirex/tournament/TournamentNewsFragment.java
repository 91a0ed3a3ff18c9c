/*
 * Shows news for a tournament, or for an association when association mode is on, in a vertical
 * list that loads more pages as the user scrolls; tapping an item opens a detail screen.
 * onCreateView binds the views, reads tournamentId and attaches the tap handler. loadNews picks
 * one of two endpoints by isAssociationNews, and its callback builds the adapter on the first
 * success, then replaces or appends pages. loadingMore, pageLoaded and lastResponse are shared
 * with onLoadMoreRequested to control paging. newsList is created in onActivityCreated and must
 * exist before a response arrives.
 */
package com.norvirex.norvirex.tournament;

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
import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.adapters.LocalNewsAdapter;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.NewsDetailActivity;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.GlobalConstant;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.NewsFeed;
import com.norvirex.jcc.R;
import com.google.gson.JsonArray;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TournamentNewsFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rvTournamentNews)
    RecyclerView recyclerView;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Null until the first successful response; setAssociationMode sets it back to null so the
     * next response rebuilds the list.
     */
    LocalNewsAdapter newsAdapter;

    private ArrayList<NewsFeed.News> newsList;
    private boolean loadingMore = false;
    private boolean pageLoaded;
    private BaseResponse lastResponse;
    int tournamentId;

    /**
     * Chooses the association endpoint in loadNews, is passed negated to each NewsFeed.News, and
     * is sent on to the detail screen.
     */
    boolean isAssociationNews = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tournament_news, container, false);
        ButterKnife.bind(this, view);
        tournamentId = getActivity().getIntent().getIntExtra("tournamentId", 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The tap handler is added once per view and reads whichever adapter is set at the time,
        // so it still works after the adapter is rebuilt.
        setupItemClick();
        // The empty view stays hidden until a load finishes and shows that the list is empty.
        setEmptyState(false);

        return view;
    }

    private void setupItemClick() {
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent linksIntent = new Intent(getActivity(), NewsDetailActivity.class);
                // The news id comes from the tapped item in the adapter's current list; the
                // unchecked cast assumes that list is an ArrayList.
                linksIntent.putExtra("newsId", ((ArrayList<NewsFeed.News>) adapter.getData()).get(position).getNewsId());
                linksIntent.putExtra("isAssociationNews", isAssociationNews);

                startActivity(linksIntent);
                AppUtils.activityChangeAnimation(getActivity(), true);
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        newsList = new ArrayList<>();
    }

    public void refresh() {
        progressBar.setVisibility(View.VISIBLE);
        loadNews(null, null, true);
    }

    public void setAssociationMode(boolean isAssociationMode) {
        progressBar.setVisibility(View.VISIBLE);
        this.isAssociationNews = isAssociationMode;
        // Without an adapter, the next successful response clears newsList and builds a new
        // adapter, so items from the other mode are not mixed in. isRefresh is false here, but the
        // rebuild branch does not read it.
        newsAdapter=null;
        loadNews(null, null, false);

    }


    /**
     * set list empty state
     *
     * @param isEmpty empty state
     */
    private void setEmptyState(boolean isEmpty) {
        if (!isEmpty) {
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.VISIBLE);
            ivImage.setImageResource(R.drawable.tournament_match_empty_card);
            tvTitle.setText(R.string.news_blank_stat);
            tvDetail.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        // The get-all-local-news tag is the one loadNews enqueues under, in both modes.
        ApiCallManager.cancelCall("get_tournament_media");
        ApiCallManager.cancelCall("get-all-local-news");

        super.onStop();
    }

    /**
     * Load news from server
     *
     * @param page     page number to sync data from server
     * @param datetime date to sync data from server
     * @param isRefresh true to replace the current list with the loaded data
     */
    public void loadNews(Long page, Long datetime, final boolean isRefresh) {

        if (!pageLoaded) progressBar.setVisibility(View.VISIBLE);
        pageLoaded = false;
        loadingMore = true;

        setEmptyState(false);

       // Association mode sends GlobalConstant.ASSOCIATION_ID; tournament mode sends "-1" and
       // tournamentId. Both calls share one tag, so onStop cancels either.
       ApiCallManager.enqueue("get-all-local-news", isAssociationNews ? NorviRex.apiWithHeaders.getAssociationNews(AppUtils.getDeviceId(getActivity())
               , NorviRex.getInstance().getAccessToken2(),GlobalConstant.ASSOCIATION_ID, page, datetime) : NorviRex.apiWithHeaders.getTournamentNews(AppUtils.getDeviceId(getActivity())
               , NorviRex.getInstance().getAccessToken2(), "-1", tournamentId, page, datetime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse response) {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);


                if (errorResponse != null) {
                    pageLoaded = true;
                    loadingMore = false;
                    Logger.d("getAllLocalNews err " + errorResponse);
                    if (newsAdapter != null)
                        newsAdapter.loadMoreFail();

                    // On an error, items already shown stay visible; the empty view appears only
                    // when nothing was loaded.
                    if (newsList.size() > 0) return;
                    setEmptyState(true);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    lastResponse = response;

                    JsonArray newsArray = (JsonArray) response.getData();

                    try {
                        JSONArray jsonArray = new JSONArray(newsArray.toString());

                        ArrayList<NewsFeed.News> newsArrayList = new ArrayList<>();

                        Logger.d("getAllLocalNews " + newsArray);

                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject newsData = jsonArray.getJSONObject(i);

                                // Each item receives the negation of isAssociationNews, so
                                // tournament news gets true.
                                newsArrayList.add(new NewsFeed.News(newsData, !isAssociationNews));
                            }
                            if (newsAdapter == null) {
                                // Clearing matters after setAssociationMode, when newsList still
                                // holds the other mode's items.
                                newsList.clear();
                                newsList.addAll(newsArrayList);
                                newsAdapter = new LocalNewsAdapter(getContext(), newsList);
                                newsAdapter.setEnableLoadMore(true);
                                recyclerView.setAdapter(newsAdapter);

                                newsAdapter.setOnLoadMoreListener(TournamentNewsFragment.this, recyclerView);

                                // A first response with no page info is a single page, so the
                                // load-more row is ended at once.
                                if (lastResponse != null && !lastResponse.hasPage()) {
                                    newsAdapter.loadMoreEnd(true);
                                }

                            } else {
                                // Refresh: the adapter data and newsList are both replaced by the
                                // new page, load-more is turned back on, and the list scrolls to
                                // the top.
                                if (isRefresh) {
                                    newsAdapter.getData().clear();
                                    newsList.clear();
                                    newsList.addAll(newsArrayList);
                                    newsAdapter.setNewData(newsArrayList);
                                    newsAdapter.setEnableLoadMore(true);
                                    recyclerView.scrollToPosition(0);
                                } else {
                                    // Appending a page: loadMoreComplete resets the loading row so
                                    // that the next scroll can ask for another page.
                                    newsAdapter.addData(newsArrayList);
                                    newsAdapter.notifyDataSetChanged();
                                    newsAdapter.loadMoreComplete();
                                }

                                Logger.d("ON LOAD COMPLETE " + newsAdapter.getData().size());
                                // A next page of 0 marks the last page and ends load-more; any
                                // other number leaves it open.
                                if (lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().getNextPage() == 0) {
                                    newsAdapter.loadMoreEnd(true);
                                }
                            }

                            // Set only after a parsed success; together with loadingMore being
                            // false, this lets onLoadMoreRequested start the next page.
                            pageLoaded = true;
                            if (newsList.size() == 0)
                                setEmptyState(true);

                            loadingMore = false;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

    }


    /**
     * Paging for news card
     */
    @Override
    public void onLoadMoreRequested() {
        // Starts the next page only when no request is running, the last page finished, and the
        // server reported another page. Every other call, including one made while a request is
        // running, ends load-more after 1500 ms.
        if (!loadingMore && pageLoaded && lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().hasNextPage()) {
            Logger.d("onLoadMoreRequested");
            loadNews(lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime(), false);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 1.5 s later; newsAdapter may have been dropped by setAssociationMode.
                    if (newsAdapter != null)
                        newsAdapter.loadMoreEnd(true);
                }
            }, 1500);
        }
    }

}
