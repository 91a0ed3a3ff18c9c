/*
 * Shows a tournament's media in a two-column grid, fetched from the server page by page. Tapping
 * an item opens a video player or an image slideshow, and each item can be deleted. onCreateView
 * binds the views and reads tournamentId from the host activity's intent. refresh or loadMedia
 * fetches a page; its callback builds the adapter on the first success and afterwards either
 * replaces the data or appends to it. loadingMore, pageLoaded and lastResponse are shared by that
 * callback and onLoadMoreRequested to control paging. mediaList is created in onActivityCreated,
 * which must run before any loadMedia response arrives.
 */
package com.norvirex.norvirex.tournament;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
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
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.VideoStreamingActivity;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.Media;
import com.norvirex.norvirex.scorecard.MediaAdapter;
import com.norvirex.norvirex.scorecard.SlideshowDialogFragment;
import com.norvirex.jcc.R;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TournamentMediaFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rvMatches)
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
     * Built on the first successful response and kept for the life of the fragment, so a recreated
     * view can reuse it without fetching again.
     */
    private MediaAdapter mediaAdapter;

    /**
     * Its size after a load decides whether the empty view shows, and on an error whether existing
     * items stay visible.
     */
    private ArrayList<Media> mediaList;
    /**
     * True from the start of a request until its response is handled; while set,
     * onLoadMoreRequested starts no new page.
     */
    private boolean loadingMore = false;
    /**
     * Starts false, so the first loadMedia shows the progress bar; each request sets it false
     * until its response is handled.
     */
    private boolean pageLoaded;
    /**
     * The last successful response; its page info gives the next page number and datetime for
     * paging, and tells whether load-more should end.
     */
    private BaseResponse lastResponse;
    int tournamentId;
    /**
     * Kept so that later pages can be passed to a slideshow that is already open.
     */
    SlideshowDialogFragment slideshowFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tournamennt_media, container, false);
        ButterKnife.bind(this, view);
        // Falls back to 0 when the host activity's intent has no tournamentId extra.
        tournamentId = getActivity().getIntent().getIntExtra("tournamentId", 0);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // The empty view shows by default; it is hidden again only when an existing adapter holds
        // items.
        setEmptyState(true);
        // When the view is recreated, the fragment still has its adapter, so the loaded list is
        // reattached instead of fetched again.
        if (mediaAdapter != null) {
            recyclerView.setAdapter(mediaAdapter);
            setEmptyState(mediaList.isEmpty());
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mediaList = new ArrayList<>();
    }

    public void refresh() {
        // pagerCall is true, so an existing adapter's data is replaced and the grid scrolls to the
        // top; a null page and datetime ask for the first page.
        progressBar.setVisibility(View.VISIBLE);
        loadMedia(null, null, true);
    }

    /**
     * set list empty state
     *
     * @param isEmpty true to show the empty state view
     */
    private void setEmptyState(boolean isEmpty) {
        if (!isEmpty) {
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);

            // The empty view always shows the media placeholder image and text, with the detail
            // line hidden.
            ivImage.setImageResource(R.drawable.media_blankstate);
            tvTitle.setText(R.string.media_blank_stat);
            tvDetail.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        // Cancels by the same tag that loadMedia uses when it enqueues the call.
        ApiCallManager.cancelCall("get_tournament_media");

        super.onStop();
    }

    /**
     * Load media from server
     *
     * @param page      page number to sync data from server
     * @param datetime  date to sync data from server
     * @param pagerCall true to replace the current list with the loaded data
     */
    public void loadMedia(Long page, Long datetime, final boolean pagerCall) {

        Logger.d("page" + page);

        // The progress bar shows only if the previous request has finished; a request started
        // while another is pending leaves the bar as it is.
        if (!pageLoaded) progressBar.setVisibility(View.VISIBLE);
        pageLoaded = false;
        loadingMore = true;

        // Hides the empty view while loading; the response decides whether it shows again.
        setEmptyState(false);

        // The tag lets onStop cancel this request.
        ApiCallManager.enqueue("get_tournament_media", NorviRex.apiWithHeaders.getTournamentMedia(AppUtils.getDeviceId(getActivity())
                , NorviRex.getInstance().getAccessToken2(), tournamentId, page, datetime, 10), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse response) {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);


                // On an error, paging is unblocked and the adapter's loading row switches to
                // failed. The empty view appears only if no items were loaded before.
                if (errorResponse != null) {
                    pageLoaded = true;
                    loadingMore = false;
                    Logger.d("getMedia err " + errorResponse);
                    if (mediaAdapter != null)
                        mediaAdapter.loadMoreFail();

                    if (mediaList.size() > 0) return;
                    setEmptyState(true);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    lastResponse = response;
                    ArrayList<Media> newsArrayList = new ArrayList<>();

                    // The data is cast to a Gson JsonArray and parsed again as org.json, so each
                    // element can be passed to Media's JSONObject constructor.
                    JsonArray mediaArray = (JsonArray) response.getData();

                    // If parsing throws, the exception is only printed. pageLoaded and loadingMore
                    // keep the values set at the start of the request, so paging waits for another
                    // loadMedia call.
                    try {
                        JSONArray jsonArray = new JSONArray(mediaArray.toString());

                        Logger.d("getMedia " + mediaArray);

                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject mediaData = jsonArray.getJSONObject(i);

                                newsArrayList.add(new Media(mediaData));
                            }
                            // First success: builds the adapter over mediaList, then registers the
                            // item tap handler and the load-more listener a single time.
                            if (mediaAdapter == null) {
                                mediaList.addAll(newsArrayList);
                                mediaAdapter = new MediaAdapter(R.layout.raw_media, mediaList);
                                mediaAdapter.setEnableLoadMore(true);
                                recyclerView.setAdapter(mediaAdapter);

                                recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                                    @Override
                                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        Media media = (Media) mediaAdapter.getData().get(
                                                position);
                                        // getIsPhoto equal to 0 opens the video player with the
                                        // item's URL; any other value opens the slideshow at the
                                        // tapped position.
                                        if (media.getIsPhoto() == 0) {
                                            Intent intent = new Intent(getActivity(), VideoStreamingActivity.class);
                                            intent.putExtra("extra_video_url", media.getVideoUrl());
                                            startActivity(intent);
                                            AppUtils.activityChangeAnimation(getActivity(), true);
                                        } else {
                                            Logger.d("ON click " + mediaAdapter.getData().size());

                                            Bundle bundle = new Bundle();
                                            // The raw cast passes the adapter's list as a
                                            // parcelable list; if the list is not an ArrayList at
                                            // runtime, this throws ClassCastException.
                                            bundle.putParcelableArrayList("images", (ArrayList) mediaAdapter.getData());
                                            bundle.putInt("position", position);

                                            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                            slideshowFragment = SlideshowDialogFragment.newInstance();
                                            slideshowFragment.setArguments(bundle);
                                            slideshowFragment.show(ft, "slideshow");
                                        }
                                    }

                                    @Override
                                    public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                                        super.onItemChildClick(adapter, view, position);
                                        // Only a tap on the ivDelete child deletes; the position
                                        // comes from the adapter at the time of the tap.
                                        if (view.getId() == R.id.ivDelete) {
                                            deleteMedia((Media) adapter.getData().get(position), position);
                                        }
                                    }
                                });

                                // Registers this fragment so that scrolling to the end of the grid
                                // calls onLoadMoreRequested.
                                mediaAdapter.setOnLoadMoreListener(TournamentMediaFragment.this, recyclerView);

                                // A first response with no page info is a single page, so the
                                // load-more row is ended at once.
                                if (lastResponse != null && !lastResponse.hasPage()) {
                                    mediaAdapter.loadMoreEnd(true);
                                }

                            } else {
                                // pagerCall true: adapter data and mediaList are both replaced by
                                // the new page, load-more is turned back on, and the grid scrolls
                                // to the top.
                                if (pagerCall) {
                                    mediaAdapter.getData().clear();
                                    mediaList.clear();
                                    mediaList.addAll(newsArrayList);
                                    mediaAdapter.setNewData(newsArrayList);
                                    mediaAdapter.setEnableLoadMore(true);
                                    recyclerView.scrollToPosition(0);
                                } else {
                                    // Appending a page: loadMoreComplete resets the loading row so
                                    // that the next scroll can ask for another page.
                                    mediaAdapter.addData((Collection) newsArrayList);
                                    mediaAdapter.notifyDataSetChanged();
                                    mediaAdapter.loadMoreComplete();
                                }

                                // Only the newly loaded page is passed to the open slideshow, not
                                // the whole list.
                                if (slideshowFragment != null)
                                    slideshowFragment.setMedia(newsArrayList);

                                Logger.d("ON LOAD COMPLETE " + mediaAdapter.getData().size());
                                // A next page of 0 marks the last page: page info with nextPage 0
                                // ends load-more, while nextPage 3 leaves it open for
                                // onLoadMoreRequested.
                                if (lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().getNextPage() == 0) {
                                    mediaAdapter.loadMoreEnd(true);
                                }
                            }

                            // Set only after a parsed success, which lets onLoadMoreRequested ask
                            // for the next page.
                            pageLoaded = true;
                            if (mediaList.size() == 0)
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

    private void deleteMedia(Media media, final int position) {

        // The progress dialog is shown before the request and dismissed in both the error and
        // success branches.
        final Dialog progressDialog = AppUtils.showProgress(getActivity(), true);

        ApiCallManager.enqueue("remove-match-media", NorviRex.apiWithHeaders.deleteMatchMedia(AppUtils.getDeviceId(getActivity())
                , NorviRex.getInstance().getAccessToken2(), media.getUploadedById(), media.getMediaId()), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse response) {
                if (errorResponse != null) {
                    AppUtils.dismissProgress(progressDialog);
                    Logger.d("err " + errorResponse);
                    AppUtils.showToast(getActivity(), errorResponse.getMessage(), 1, false);

                } else {
                    Logger.d("remove-match-media " + response.getData());
                    try {
                        AppUtils.dismissProgress(progressDialog);

                        // The success toast text comes from the "message" field of the response
                        // data.
                        JSONObject jsonObject = new JSONObject(response.getData().toString());
                        AppUtils.showToast(getActivity(), jsonObject.optString("message"), 2, false);

                        // The item is removed locally only after the server confirms, using the
                        // position captured when the delete icon was tapped.
                        mediaAdapter.getData().remove(position);
                        mediaAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Paging for media list
     */
    @Override
    public void onLoadMoreRequested() {
        // Loads the next page only when idle, after a completed page, and when the server reported
        // another page; while a load is running its response settles the loading row; otherwise
        // load-more is ended after 1.5 s.
        if (!loadingMore && pageLoaded && lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().hasNextPage()) {
            Logger.d("onLoadMoreRequested");
            loadMedia(lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime(), false);
        } else if (loadingMore || !pageLoaded) {
            Logger.d("onLoadMoreRequested while loading");
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // mediaAdapter is set here because this listener is registered only after the
                    // adapter is built.
                    mediaAdapter.loadMoreEnd(true);
                }
            }, 1500);
        }
    }
}
