/*
 * Shows a two-column grid of photos and videos for a match, a player or a team, fetched from the
 * server one page at a time, with pull-to-refresh, load-more, deletion, an upload button and image
 * sharing. Each fetch callback parses the JSON page into Media items and passes them to
 * showMediaList, which builds the adapter on the first result and later replaces or appends. The
 * fields loaded, mediaList, mediaAdapter, matchMediaResponse and teamMediaResponse are shared by
 * every path: the last stored response decides which source refresh and load-more call next. Views
 * are bound in onCreateView, so no load may start before it.
 */
package com.norvirex.norvirex.scorecard;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.AnalyticsHelper;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.VideoStreamingActivity;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.CheckUserTokenRequest;
import com.norvirex.norvirex.api.request.ProgressRequestBody;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.Media;
import com.norvirex.jcc.R;
import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own refresh, click and load-more listener, and as the upload progress callback,
 * which only logs the percentage.
 */
public class MediaFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, ProgressRequestBody.UploadCallbacks {
    private View rootView;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivAction)
    ImageView ivAction;
    @BindView(R.id.fabCamera)
    FloatingActionButton fabCamera;

    @BindView(R.id.nested_scroll)
    NestedScrollView scrollView;

    @BindView(R.id.layout_no_media)
    View layoutNoMedia;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    boolean fromVideo;

    /**
     * False while a fetch is in flight; set back to true by showMediaList or by an error reply.
     * Load-more only starts a request while it is true, and the full-screen spinner only shows
     * when it is false before a fetch.
     */
    private boolean loaded;
    /**
     * When set, tapping an item shares its image instead of opening it, and the adapter shows its
     * share layout.
     */
    boolean fromShare;
    /** The id DownloadManager gave the last image queued for sharing. */
    private long shareDownloadId;
    private boolean ready = false;
    /**
     * The items on screen; the first adapter is built directly over this list.
     */
    ArrayList<Media> mediaList;
    private RecyclerView recyclerView;
    MediaAdapter mediaAdapter;
    /**
     * Set only by reloadPlayerMedia and sent with every player media request.
     */
    private int playerId;
    private int matchId;
    private boolean isMatchPlayer;
    private String teamId;
    /**
     * These four filters are passed unchanged to both the player and the team media requests.
     */
    private String mediaCategory;
    private String mediaSort;
    private String mediaFilter;
    private String mediaSearch;
    /**
     * Selects match media for the first load and for refresh; it comes from the "media_show"
     * argument or from a successful upload-permission check.
     */
    private boolean mediaShow;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    /**
     * Last match or player page reply. Its page info drives load-more, and a non-null value makes
     * refresh reload the match or player list.
     */
    private BaseResponse matchMediaResponse;
    /**
     * Last team page reply; refresh and load-more use it once matchMediaResponse is null.
     */
    private BaseResponse teamMediaResponse;
    TabLayout tabLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_media, container, false);

        // Must run before any @BindView field is touched; every bound field is null until then.
        ButterKnife.bind(this, rootView);
        AnalyticsHelper.getInstance(getActivity());
        Fabric.with(getActivity(), new Crashlytics());

        // Without arguments mediaShow stays false, so no match media loads on start.
        if (getArguments() != null) {
            mediaShow = getArguments().getBoolean("media_show", false);
        }

        // Looked up in the host activity's layout, not in this fragment's view.
        tabLayout = (TabLayout) getActivity().findViewById(R.id.tabLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rvTeams);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.green_background_color, R.color.orange_dark, R.color.blue);

        mediaList = new ArrayList<>();
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);


        // All four values come from the host activity's Intent; missing extras give false, or 0
        // for match_id, so request tags and match requests then use 0.
        fromShare = getActivity().getIntent().getBooleanExtra("FromShare", false);
        matchId = getActivity().getIntent().getIntExtra("match_id", 0);
        fromVideo = getActivity().getIntent().getBooleanExtra("FromVideo", false);
        isMatchPlayer = getActivity().getIntent().getBooleanExtra("is_match_player", false);
        // Match players get the camera button at once; others may still get it later if
        // checkUploadPermission succeeds.
        if (isMatchPlayer) {
            fabCamera.setVisibility(View.VISIBLE);
            fabCamera.setOnClickListener(this);
            ivAction.setOnClickListener(this);
        } else
            fabCamera.setVisibility(View.GONE);

        // The permission check runs only for a logged-in user inside ScoreBoardActivity, as it
        // casts the host to that type on success.
        if (!NorviRex.getInstance().isUserLoggedOut() && getActivity() instanceof ScoreBoardActivity) {
            checkUploadPermission();
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With mediaShow the first match page is fetched; the adapter is still null, so the result
        // builds a new one whatever the flag.
        if (mediaShow)
            loadMatchMedia(null, null, false);
        else {
            // A list handed over in the Intent is shown as is, and pull-to-refresh is turned off.
            // matchMediaResponse is still null here, so showMediaList skips its page checks.
            if (getActivity().getIntent().hasExtra("mediaList")) {
                mSwipeRefreshLayout.setEnabled(false);
                recyclerView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                ArrayList<Media> intentMediaList = getActivity().getIntent().getParcelableArrayListExtra("mediaList");
                showMediaList(intentMediaList, false, matchMediaResponse);
            }
        }


        // The scroll listener is added only if the camera button is visible at this point, which
        // is the case for match players.
        if (fabCamera.getVisibility() == View.VISIBLE)
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (fabCamera != null) {
                        // Any vertical movement, up or down, hides the button; it comes back only
                        // when scrolling stops.
                        if (dy > 0) {
                            fabCamera.hide();
                        } else if (dy < 0) {
                            fabCamera.hide();
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && fabCamera != null)
                        fabCamera.show();

                    super.onScrollStateChanged(recyclerView, newState);
                }
            });

    }


    /**
     * Queues a download of the url into the public /temp_image folder as shared_image.jpg. It
     * returns the folder path, not the file path, so callers must append the file name. An earlier
     * shared_image.jpg is removed first, so the new download takes that name. The download runs
     * asynchronously in DownloadManager, and this method does not wait for it; its id is kept in
     * shareDownloadId.
     */
    public String downloadImage(String url) {
        // Built from the external storage root, which matches the public-directory target given to
        // the request below.
        String destination = Environment.getExternalStorageDirectory() + "/temp_image";
        final File temp_image_directory = new File(destination);
        if (!temp_image_directory.exists()) {
            temp_image_directory.mkdirs();
        }

        // get download service and enqueue file
        DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The download may use Wi-Fi or mobile data but not roaming.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false)
                .setTitle("Share")
                .setDescription("Something useful. No, really.")
                .setDestinationInExternalPublicDir("/temp_image", "shared_image.jpg");
        // The delete runs before enqueue so DownloadManager can write under the same name instead
        // of picking a new one.
        new File(temp_image_directory, "shared_image.jpg").delete();
        shareDownloadId = manager.enqueue(request);

        return destination;
    }


    /**
     * Only forwards to the superclass; no request code is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only forwards to the superclass; no permission result is handled here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onStop() {
        // Cancels pending requests by the tags they were queued under. Match and player fetches
        // share the tag "get_match_media" plus matchId.
        ApiCallManager.cancelCall("get_match_media" + matchId);
        ApiCallManager.cancelCall("upload_match_media");
        ApiCallManager.cancelCall("check_media_button" + matchId);
        ApiCallManager.cancelCall("remove-match-media");
        super.onStop();
    }

    /**
     * Asks the server whether the current user may upload media to this match. An error response
     * means no: the "no photos or videos" message is shown. Success sets mediaShow and
     * isMatchPlayer and tells ScoreBoardActivity that uploads are allowed.
     */
    private void checkUploadPermission() {
        // The request sends matchId as a string together with 0; the reply body is not checked,
        // only whether it is an error.
        ApiCallManager.enqueue("check_media_button" + matchId, NorviRex.apiWithHeaders.checkUserCanUloadMedia(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), new CheckUserTokenRequest("" + matchId, 0)), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                if (errorResponse != null) {
                    tvTitle.setText(R.string.no_photo_video_message);
                    tvDetail.setText("");
                } else {
                    mediaShow=true;
                    isMatchPlayer = true;
                    Logger.d("check_media_button " + baseResponse);
                    JsonObject jsonObject = (JsonObject) baseResponse.getData();
                    // With items already in the grid the floating button is used; with none, the
                    // empty state's action icon is shown instead.
                    if(mediaAdapter!=null && mediaAdapter.getData().size()>0) {
                        fabCamera.setVisibility(View.VISIBLE);
                        ivAction.setVisibility(View.GONE);
                    }
                    else {
                        fabCamera.setVisibility(View.GONE);
                        ivAction.setVisibility(View.VISIBLE);
                    }

                    fabCamera.setOnClickListener(MediaFragment.this);
                    ivAction.setOnClickListener(MediaFragment.this);
                    tvTitle.setText(R.string.no_media_title);
                    tvDetail.setText(R.string.no_media_message);

                    // The cast is guarded here because the callback may arrive for any host.
                    if (getActivity() instanceof ScoreBoardActivity) {
                        ((ScoreBoardActivity) getActivity()).setMediaUploadAllowed(true);
                    }

                }
            }
        });
    }

    /**
     * Fetches one page of a player's media using the filters stored by reloadPlayerMedia. Null
     * nextPage and datetime request the first page, which replaces the list (a refresh); a later
     * page is appended through appendMediaFromJson.
     */
    private void loadPlayerMedia(final Long nextPage, final Long datetime) {
        // The spinner shows only when no page has finished loading yet; once loaded is true, the
        // refresh indicator covers the wait.
        if (!loaded) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Marks a fetch in flight, so onLoadMoreRequested will not start a second one until this
        // reply arrives.
        loaded = false;
        updateEmptyView(false);
        ApiCallManager.enqueue("get_match_media" + matchId, NorviRex.apiWithHeaders.getPlayerMedia(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), playerId, teamId, mediaCategory, mediaSort, mediaFilter, mediaSearch, nextPage, datetime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                // Both outcomes end the spinner and show the grid; the empty state may then
                // replace it.
                progressBar.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                if (errorResponse != null) {
                    loaded = true;
                    Logger.d("err " + errorResponse);
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (mediaAdapter != null) {
                        mediaAdapter.loadMoreFail();
                    }

                    // An error with items on screen keeps them; only an empty list switches to the
                    // empty state, with layoutNoMedia hidden.
                    if (mediaList.size() > 0)
                        return;
                    updateEmptyView(true);
                    layoutNoMedia.setVisibility(View.GONE);
                } else {
                    Logger.d("response " + baseResponse);

                    // Stored before parsing because appendMediaFromJson hands this field to
                    // showMediaList, which reads its page info.
                    matchMediaResponse = baseResponse;
                    JsonArray jsonArray = (JsonArray) baseResponse.getData();
                    try {
                        // The Gson array is turned into an org.json array through its string form,
                        // which the Media constructor reads.
                        JSONArray jsonArrayData = new JSONArray(jsonArray.toString());
                        appendMediaFromJson(jsonArrayData, nextPage == null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        });
    }

    /**
     * Fetches one page of a team's media with the stored filters; teamId must hold a whole number,
     * as Integer.parseInt throws NumberFormatException otherwise. A null nextPage makes the result
     * replace the list, and any other page is appended. The reply is parsed here and not through
     * appendMediaFromJson, so showMediaList gets teamMediaResponse for its page checks.
     */
    private void loadTeamMedia(final Long nextPage, final Long datetime) {
        if (!loaded) {
            progressBar.setVisibility(View.VISIBLE);
        }
        loaded = false;
        updateEmptyView(false);
        ApiCallManager.enqueue("get_team_media", NorviRex.apiWithHeaders.getTeamMedia(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(),
                Integer.parseInt(teamId), mediaCategory, mediaSort, mediaFilter, mediaSearch, nextPage, datetime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                progressBar.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                if (errorResponse != null) {
                    loaded = true;
                    Logger.d("err " + errorResponse);
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (mediaAdapter != null) {
                        mediaAdapter.loadMoreFail();
                    }

                    if (mediaList.size() > 0)
                        return;
                    updateEmptyView(true);
                    layoutNoMedia.setVisibility(View.GONE);
                } else {
                    Logger.d("response " + baseResponse);
                    // Stored before showMediaList reads it, and it makes later refreshes and
                    // load-more requests target the team.
                    teamMediaResponse = baseResponse;
                    JsonArray jsonArray = (JsonArray) baseResponse.getData();
                    try {
                        JSONArray jsonArrayData = new JSONArray(jsonArray.toString());
                        ArrayList<Media> markups = new ArrayList<>();
                        if (jsonArrayData != null && jsonArrayData.length() > 0) {
                            updateEmptyView(false);
                            if (isMatchPlayer)
                                fabCamera.setVisibility(View.VISIBLE);
                            try {
                                // A JSONException on any element drops the whole page, and only
                                // the refresh indicator is stopped.
                                for (int i = 0; i < jsonArrayData.length(); i++) {
                                    JSONObject jsonObject = jsonArrayData.getJSONObject(i);
                                    Media media = new Media(jsonObject);
                                    markups.add(media);
                                }
                                showMediaList(markups, nextPage == null, teamMediaResponse);
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                        } else {
                            // An empty page means there is nothing more to load; an empty first
                            // page (a refresh after the media went) clears the items shown.
                            if (nextPage == null && mediaAdapter != null) {
                                mediaList.clear();
                                mediaAdapter.setNewData(mediaList);
                            }
                            if (mediaList.size() == 0)
                                updateEmptyView(true);
                            if(mediaAdapter!=null) {
                                mediaAdapter.loadMoreEnd(true);
                            }
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        });
    }

    /**
     * Asks the server to delete one item by its uploader id and media id, behind a progress
     * dialog. On success the server's message is shown as a toast and the item at the given
     * position is removed from the adapter; an error reply shows its message and leaves the grid
     * as it was.
     */
    private void deleteMedia(final Media mediaDelete, final int position) {
        final Dialog dialog = AppUtils.showProgressDialog(getActivity(), true);
        ApiCallManager.enqueue("remove-match-media", NorviRex.apiWithHeaders.deleteMatchMedia(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), mediaDelete.getUploadedById(), mediaDelete.getMediaId()), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                if (errorResponse != null) {
                    AppUtils.dismissProgressDialog(dialog);
                    Logger.d("err " + errorResponse);
                    AppUtils.showToast(getActivity(), errorResponse.getMessage(), 1, false);
                } else {
                    Logger.d("remove-match-media " + baseResponse.getData());
                    try {
                        // The dialog is closed before parsing, so a JSONException still closes it
                        // but leaves the item in the grid.
                        AppUtils.dismissProgressDialog(dialog);
                        JSONObject jsonObject = new JSONObject(baseResponse.getData().toString());
                        AppUtils.showToast(getActivity(), jsonObject.optString("message"), 2, false);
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
     * Fetches one page of match media; null nextPage and datetime ask for the first page.
     * isLoadMore is passed on to appendMediaFromJson, where true replaces the list: onRefresh
     * passes true and onLoadMoreRequested passes false.
     */
    public void loadMatchMedia(final Long nextPage, final Long datetime, final boolean isLoadMore) {

        // A failure in analytics is caught here so it can't stop the fetch.
        try {
            AnalyticsHelper.getInstance(getActivity()).logEvent("Match_Gallery_Tab_Visits");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (!loaded) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // A load-more request never shows the full-screen spinner, even before the first load has
        // finished.
        if (isLoadMore)
            progressBar.setVisibility(View.GONE);

        loaded = false;
        updateEmptyView(false);
        ApiCallManager.enqueue("get_match_media" + matchId, NorviRex.apiWithHeaders.getMatchMedia(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), matchId, nextPage, datetime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                progressBar.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                if (errorResponse != null) {
                    loaded = true;
                    Logger.d("err " + errorResponse);
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (mediaAdapter != null) {
                        mediaAdapter.loadMoreFail();
                    }

                    if (mediaList.size() > 0)
                        return;
                    updateEmptyView(true);
                    layoutNoMedia.setVisibility(View.GONE);
                } else {
                    Logger.d("response " + baseResponse);
                    // Stored before appendMediaFromJson, which passes this field to showMediaList
                    // for its page checks.
                    matchMediaResponse = baseResponse;
                    JsonArray jsonArray = (JsonArray) baseResponse.getData();
                    try {
                        JSONArray jsonArrayData = new JSONArray(jsonArray.toString());
                        appendMediaFromJson(jsonArrayData, isLoadMore);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        });
    }

    /**
     * Turns each JSON object into a Media and passes the page to showMediaList with
     * matchMediaResponse; true replaces the list and false appends once an adapter exists. An
     * empty or null array ends load-more. For example, a refresh returning [] while five items are
     * shown clears them, shows the empty state and marks load-more ended.
     */
    public void appendMediaFromJson(JSONArray jsonArrayData, boolean isLoadMore) {
        ArrayList<Media> markups = new ArrayList<>();
        if (jsonArrayData != null && jsonArrayData.length() > 0) {
            updateEmptyView(false);
            if (isMatchPlayer)
                fabCamera.setVisibility(View.VISIBLE);
            // A bad element anywhere drops the whole page, as the list is only shown after the
            // loop completes.
            try {
                for (int i = 0; i < jsonArrayData.length(); i++) {
                    JSONObject jsonObject = jsonArrayData.getJSONObject(i);
                    Media media = new Media(jsonObject);
                    markups.add(media);
                }
                showMediaList(markups, isLoadMore, matchMediaResponse);
            } catch (JSONException ex) {
                ex.printStackTrace();
                mSwipeRefreshLayout.setRefreshing(false);
            }

        } else {
            // An empty first page (a refresh after the media went) clears the items shown.
            if (isLoadMore && mediaAdapter != null) {
                mediaList.clear();
                mediaAdapter.setNewData(mediaList);
            }
            if (mediaList.size() == 0)
                updateEmptyView(true);
            if(mediaAdapter!=null) {
                mediaAdapter.loadMoreEnd(true);
            }
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Shows a single item through the append path; with no adapter yet, a new adapter is built
     * around it. matchMediaResponse is passed, so a reply whose next page is 0 ends load-more
     * again.
     */
    public void addMedia(Media media) {
        ArrayList<Media> markups = new ArrayList<>();
        markups.add(media);
        showMediaList(markups, false, matchMediaResponse);

    }

    /**
     * The parameter mediaList is the new page and shadows the field, which is always reached as
     * this.mediaList. The first call copies the page into the field and builds the adapter and
     * listeners; later calls replace the data when isLoadMore is true, or append it when false.
     * Each call ends with loaded set to true and the refresh indicator stopped.
     */
    private void showMediaList(ArrayList<Media> mediaList, boolean isLoadMore, BaseResponse matchMediaResponse) {
        if (mediaAdapter == null) {
            updateEmptyView(false);
            if (isMatchPlayer)
                fabCamera.setVisibility(View.VISIBLE);

            this.mediaList.addAll(mediaList);
            mediaAdapter = new MediaAdapter(R.layout.raw_media, this.mediaList);
            // Share mode must be set on every new adapter, since reloads throw the old one away.
            if (fromShare) {
                mediaAdapter.fromShare = true;
                mediaAdapter.showShareLayout = true;
            }
            mediaAdapter.setEnableLoadMore(true);
            // After a reload the grid still holds the old adapter and already has the listener.
            boolean listening = recyclerView.getAdapter() != null;
            recyclerView.setAdapter(mediaAdapter);

            if (!listening) {
                // Taps are read from the RecyclerView, not the adapter, so they reach whichever
                // adapter is set now.
                recyclerView.addOnItemTouchListener(new OnItemClickListener() {

                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Logger.d("adapter.getData().size() " + adapter.getData().size());
                        Logger.d("mediaAdapter.getData().size() " + mediaAdapter.getData().size());
                        // Nothing happens while the adapter is empty.
                        if (adapter != null && adapter.getData().size() > 0) {
                            if (fromShare) {
                                if (AppUtils.isEmulator()) {
                                    AppUtils.showToast(getActivity(), "You can not check in emulator this functionality", 1, false);
                                } else {
                                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                    sharingIntent.setType("image/*");
                                    // Queues the download and gets the folder; the file name is
                                    // added below, as downloadImage returns only the folder.
                                    String destination = downloadImage(((ArrayList<Media>) adapter.getData()).get(position).getMediaUrl());
                                    // Copied at once, because the next share tap overwrites
                                    // shareDownloadId while this receiver still waits.
                                    final long downloadId = shareDownloadId;
                                    File file = new File(destination, "shared_image.jpg");
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName() + ".provider", file));
                                    } else {
                                        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                                    }
                                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.share_app_text));
                                    // The chooser opens once the image has finished downloading.
                                    final Intent chooser = Intent.createChooser(sharingIntent, "Share via");
                                    final Activity activity = getActivity();
                                    activity.registerReceiver(new BroadcastReceiver() {
                                        @Override
                                        public void onReceive(Context context, Intent intent) {
                                            // Every completed download is broadcast; only the one
                                            // with this id opens the chooser. The receiver then
                                            // unregisters itself, so it runs once.
                                            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {
                                                activity.unregisterReceiver(this);
                                                activity.startActivity(chooser);
                                            }
                                        }
                                    }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                                    try {
                                        AnalyticsHelper.getInstance(getActivity()).logEvent("share", "item_name", ((ArrayList<Media>) adapter.getData()).get(position).getTitle(), "value", "Match moment share");
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            } else {
                                // Outside share mode, videos (getIsPhoto() == 0) open the
                                // streaming screen with their video URL; all others open the
                                // slideshow at the tapped position over the adapter's whole list.
                                Media mMedia = mediaAdapter.getData().get(position);
                                if (mMedia.getIsPhoto() == 0) {
                                    Intent intent = new Intent(getActivity(), VideoStreamingActivity.class);
                                    intent.putExtra("extra_video_url", mMedia.getVideoUrl());
                                    startActivity(intent);
                                    AppUtils.applyActivityTransition(getActivity(), true);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelableArrayList("images", (ArrayList<Media>) mediaAdapter.getData());
                                    bundle.putInt("position", position);
                                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

                                    SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                                    newFragment.setArguments(bundle);
                                    newFragment.show(ft, "slideshow");
                                }
                            }
                        }
                    }

                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        super.onItemChildClick(adapter, view, position);
                        // Only the delete icon among child views is handled; it passes the adapter
                        // position to deleteMedia.
                        switch (view.getId()) {
                            case R.id.ivDelete:
                                deleteMedia((Media) adapter.getData().get(position), position);
                                break;
                        }
                    }
                });
            }
            // Set again on each new adapter, since the listener belongs to the adapter.
            mediaAdapter.setOnLoadMoreListener(this, recyclerView);
            // A first reply with no page info means there is only one page, so load-more ends at
            // once.
            if (matchMediaResponse != null && !matchMediaResponse.hasPage())
                mediaAdapter.loadMoreEnd(true);
        } else {
            // Replace path: the field is refilled, and the adapter is given the new page and
            // load-more turned back on.
            if (isLoadMore) {
                mediaAdapter.getData().clear();
                this.mediaList.clear();
                this.mediaList.addAll(mediaList);
                mediaAdapter.setNewData(mediaList);
                mediaAdapter.setEnableLoadMore(true);
            } else {
                // Append path: the new items go after the old ones, and the load-more footer is
                // reset to idle.
                mediaAdapter.addData(mediaList);
                mediaAdapter.loadMoreComplete();
            }

            // A next page of 0 marks the last page; for example, a reply whose page has nextPage 0
            // calls loadMoreEnd(true) right after those items are added.
            if (matchMediaResponse != null && matchMediaResponse.hasPage() && matchMediaResponse.getPage().getNextPage() == 0)
                mediaAdapter.loadMoreEnd(true);
        }

        // Set only after the data is in place, so onLoadMoreRequested can ask for the next page.
        loaded = true;

        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        if (matchMediaResponse != null) {
            if (mediaShow)
                loadMatchMedia(null, null, true);
            else
                loadPlayerMedia(null, null);
        } else if (teamMediaResponse != null) {
            loadTeamMedia(null, null);
        } else
            mSwipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onLoadMoreRequested() {
        // The match/player check runs unless a team page was loaded, the team check only then. When
        // that source has no next page, or a load is still in flight, loadMoreEnd is posted after
        // 1500 ms. That delayed call only acts if loading has finished by then.
        if (loaded && matchMediaResponse != null && matchMediaResponse.hasPage() && matchMediaResponse.getPage().hasNextPage())
            if (mediaShow)
                loadMatchMedia(matchMediaResponse.getPage().getNextPage(), matchMediaResponse.getPage().getDatetime(), false);
            else
                loadPlayerMedia(matchMediaResponse.getPage().getNextPage(), matchMediaResponse.getPage().getDatetime());
        else if (teamMediaResponse == null)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loaded) {
                        mediaAdapter.loadMoreEnd(true);

                    }
                }
            }, 1500);

        // Runs after the match/player branch above, but acts only when a team reply is stored.
        if (loaded && teamMediaResponse != null && teamMediaResponse.hasPage() && teamMediaResponse.getPage().hasNextPage()) {
            loadTeamMedia(teamMediaResponse.getPage().getNextPage(), teamMediaResponse.getPage().getDatetime());
        } else if (teamMediaResponse != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loaded) {
                        mediaAdapter.loadMoreEnd(true);

                    }
                }
            }, 1500);
        }

    }

    @Override
    public void onProgressUpdate(int percentage) {
        Logger.d("percentage " + percentage);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabCamera:
            case R.id.ivAction:
                if (getActivity() instanceof ScoreBoardActivity) {
                    ((ScoreBoardActivity) getActivity()).uploadMedia();
                }
                break;
        }
    }


    /**
     * False shows the grid and hides the empty views; true shows the scroll view with the
     * blank-state picture and the fitting texts. Both stop the refresh indicator.
     */
    private void updateEmptyView(boolean showEmptyview) {
        if (!showEmptyview) {
            scrollView.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            viewEmpty.setVisibility(View.VISIBLE);

            // If decoding the picture runs out of memory the error is caught, and the empty state
            // shows without the image.
            try {
                ivImage.setImageResource(R.drawable.media_blankstate);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            if (mediaShow) {
                fabCamera.setVisibility(View.GONE);
                tvTitle.setText(R.string.no_media_title);
                // The single "|" evaluates both sides, so isUserLoggedOut is always called. When
                // the user is not a match player or is logged out, the title becomes the no-photo
                // message and tvDetail keeps whatever text it had.
                if (!isMatchPlayer | NorviRex.getInstance().isUserLoggedOut()) {
                    tvTitle.setText(R.string.no_photo_video_message);
                } else {
                    ivAction.setVisibility(View.VISIBLE);
                    tvDetail.setText(R.string.no_media_message);
                }

            } else {
                // Player and team lists show the general no-photo message with an empty detail
                // line.
                tvTitle.setText(R.string.no_photo_video_message);
                tvDetail.setText("");

            }

        }
    }

    /**
     * Stores the new player and filters, then after 400 ms empties and drops the adapter, clears
     * the list and fetches the first page. The fields must be set first because the delayed fetch
     * reads them. For example, reloadPlayerMedia(7, "12", ...) sends playerId 7 and teamId "12"
     * with a null next page.
     */
    public void reloadPlayerMedia(int playerId, String teamId, String mediaCategory, String mediaSort, String mediaFilter, String mediaSearch) {
        this.playerId = playerId;
        this.teamId = teamId;
        this.mediaCategory = mediaCategory;
        this.mediaSort = mediaSort;
        this.mediaFilter = mediaFilter;
        this.mediaSearch = mediaSearch;
        progressBar.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mediaAdapter != null) {
                    mediaAdapter.setNewData(new ArrayList<Media>());
                    mediaAdapter.notifyDataSetChanged();
                    // Clears recycled item views so holders bound to the old adapter are not
                    // reused.
                    recyclerView.getRecycledViewPool().clear();
                }
                updateEmptyView(false);
                // With the adapter null, the next result takes the first-build path in
                // showMediaList, which keeps the RecyclerView's item touch listener.
                mediaAdapter = null;
                // The list is emptied after the adapter is dropped, so the next reply fills the
                // field from zero.
                mediaList.clear();

                loadPlayerMedia(null, null);

            }
        }, 400);


    }

    /**
     * Works like reloadPlayerMedia for a team; playerId keeps its old value, and teamId must parse
     * as a whole number.
     */
    public void reloadTeamMedia(String teamId, String mediaCategory, String mediaSort, String mediaFilter, String mediaSearch) {
        this.teamId = teamId;
        this.mediaCategory = mediaCategory;
        this.mediaSort = mediaSort;
        this.mediaFilter = mediaFilter;
        this.mediaSearch = mediaSearch;
        progressBar.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mediaAdapter != null) {
                    mediaAdapter.setNewData(new ArrayList<Media>());
                    mediaAdapter.notifyDataSetChanged();
                    recyclerView.getRecycledViewPool().clear();
                }
                updateEmptyView(false);
                mediaAdapter = null;
                mediaList.clear();
                // Nulled so refresh and load-more follow the team reply instead of an older match
                // or player reply.
                matchMediaResponse = null;

                loadTeamMedia(null, null);

            }
        }, 400);


    }



}
