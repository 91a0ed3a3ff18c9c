/*
 * Shows a player's badges in a three-column grid, loaded page by page from the API, and opens
 * BadgeDetailActivity when a badge is tapped. refreshBadges stores the player and filters; after
 * 400 ms it empties the grid and calls loadBadges for the first page. The first response builds
 * the GamificationAdapter, and later responses append to it. onLoadMoreRequested asks for the next
 * page from the last successful response's paging info, gated by the loading and loaded flags.
 * Requests share the tag "get_badges", which onStop uses to cancel a pending call.
 */
package com.norvirex.norvirex.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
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
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.badges.BadgeDetailActivity;
import com.norvirex.norvirex.badges.GamificationAdapter;
import com.norvirex.norvirex.model.Gamification;
import com.norvirex.norvirex.model.PlayerData;
import com.norvirex.jcc.R;
import com.google.gson.JsonArray;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BadgesFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.txt_error)
    TextView txt_error;


    @BindView(R.id.rvMatches)
    RecyclerView recyclerView;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    GamificationAdapter adapter;
    /**
     * loading spans a request, and loaded turns true once any response is handled. Load-more needs
     * loading false and loaded true.
     */
    private boolean loading = false, loaded;
    private BaseResponse lastResponse;
    private int playerId;
    private String typeFilter;
    private String gameFilter;
    private String seasonFilter;
    private String teamFilter;
    /**
     * This list object is never reassigned, only cleared and refilled, so the single click
     * listener added for the first list sends the current badges.
     */
    private ArrayList<Gamification> badges = new ArrayList<>();
    /**
     * May be null, in which case the detail Intent gets an empty name and photo and 0 for the pro
     * flag.
     */
    private PlayerData player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_matches, container, false);
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        return view;
    }

    @Override
    public void onStop() {
        // Cancels a pending badge request, using the same tag as loadBadges, before the fragment
        // stops.
        ApiCallManager.cancelCall("get_badges");
        super.onStop();
    }

    /**
     * A null nextPage and datetime request the first page.
     */
    private void loadBadges(final Long nextPage, final Long datetime) {
        if (!loaded)
            progressBar.setVisibility(View.VISIBLE);
        loaded = false;
        loading = true;
        txt_error.setVisibility(View.GONE);
        ApiCallManager.enqueue("get_badges", NorviRex.apiWithHeaders.getPlayerBadges(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), playerId, nextPage, datetime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                if (errorResponse != null) {
                    loaded = true;
                    loading = false;
                    Logger.d("getPlayerTeams err " + errorResponse);
                    if (adapter != null) {
                        adapter.loadMoreFail();
                    }
                    // If badges are already shown, an error only fails the load-more footer. If
                    // there are none, the empty state shows the server message and the grid is
                    // hidden.
                    if (badges.size() > 0)
                        return;
                    showEmptyState(true, errorResponse.getMessage());
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                lastResponse = baseResponse;
                ArrayList<Gamification> temp = new ArrayList<>();
                JsonArray jsonArray = (JsonArray) baseResponse.getData();
                try {
                    JSONArray jsonLiveMatchArray = new JSONArray(jsonArray.toString());
                    Logger.d("getPlayerBadges " + jsonArray);
                    // Parsing and adapter work run only while an activity is present; the flags
                    // below are reset either way.
                    if (jsonLiveMatchArray != null && getActivity() != null) {
                        for (int i = 0; i < jsonLiveMatchArray.length(); i++) {
                            JSONObject jsonObject = jsonLiveMatchArray.getJSONObject(i);
                            Gamification gamification = new Gamification(jsonObject);
                            temp.add(gamification);
                        }

                        // A null adapter means this is the first page since refreshBadges or since
                        // creation, so the grid gets a new adapter built on badges.
                        if (adapter == null) {
                            badges.addAll(temp);
                            adapter = new GamificationAdapter(getActivity(), R.layout.raw_badge_item, badges);
                            adapter.setEnableLoadMore(true);
                            // The touch listener is added only for the first list; refreshBadges
                            // nulls the adapter, and a refreshed list keeps the one listener.
                            boolean firstList = recyclerView.getAdapter() == null;
                            recyclerView.setAdapter(adapter);
                            if (firstList) recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                                @Override
                                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    Intent showBadgeDetail = new Intent(getActivity(), BadgeDetailActivity.class);
                                    // position is the tapped adapter position, and it is sent
                                    // together with the whole badges list.
                                    showBadgeDetail.putExtra("position", position);
                                    showBadgeDetail.putExtra("my_badges", false);
                                    showBadgeDetail.putExtra("Selected Player", player != null ? player.getName() : "");
                                    showBadgeDetail.putExtra("photo_url", player != null ? player.getProfilePhoto() : "");
                                    showBadgeDetail.putExtra("extra_is_pro_user", player != null ? player.getIsPlayerPro() : 0);
                                    showBadgeDetail.putExtra("badges_list", badges);

                                    startActivity(showBadgeDetail);
                                    AppUtils.applyTransition(getActivity(), true);
                                }
                            });
                            adapter.setOnLoadMoreListener(BadgesFragment.this, recyclerView);
                            // No page info means no further pages, so load-more is closed at once.
                            if (lastResponse != null && !lastResponse.hasPage()) {
                                adapter.loadMoreEnd(true);
                            }
                        } else {
                            adapter.addData((Collection) temp);
                            adapter.loadMoreComplete();

                            // A next page number of 0 marks the last page.
                            if (lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().getNextPage() == 0) {
                                adapter.loadMoreEnd(true);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after success or after a parse error, so a JSONException does not leave
                // the flags stuck.
                loaded = true;
                // getString needs an attached fragment, hence the activity check.
                if (badges.size() == 0 && getActivity() != null) {
                    showEmptyState(true, getString(R.string.no_badges_found));
                }
                loading = false;
            }
        });
    }

    private void showEmptyState(boolean show, String message) {
        if (!show) {
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.VISIBLE);
            ivImage.setImageResource(R.drawable.badge_blank_stat);
            tvTitle.setText(message);
            tvDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the spinner at once, so views must already be bound. new Handler() ties the delayed
     * reset to the calling thread's Looper.
     */
    public void refreshBadges(int playerId, String typeFilter, String gameFilter, String seasonFilter, String teamFilter, PlayerData player) {

        this.playerId = playerId;
        this.typeFilter = typeFilter;
        this.gameFilter = gameFilter;
        this.seasonFilter = seasonFilter;
        this.teamFilter = teamFilter;
        this.player = player;
        progressBar.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                // The old adapter is emptied while it is still attached, and its pooled view
                // holders are dropped. This way no old badge cells are shown or reused before the
                // first response attaches the new adapter.
                if (adapter != null) {
                    adapter.setNewData(new ArrayList<Gamification>());
                    adapter.notifyDataSetChanged();
                    recyclerView.getRecycledViewPool().clear();
                }
                showEmptyState(false, "");
                // A null adapter and a cleared list make the next response take the first-page
                // branch.
                adapter = null;
                badges.clear();

                loadBadges(null, null);
            }
        }, 400);


    }

    @Override
    public void onLoadMoreRequested() {
        // This logs whether a next page is known; it is false until a response with paging info
        // has arrived.
        Logger.d("LOAD MORE " + (lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().hasNextPage()));
        // Fetches only when no request is pending, a response has arrived, and its page info
        // reports a next page.
        if (!loading && loaded && lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().hasNextPage()) {
            loadBadges(lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime());
        } else {
            // Otherwise the footer is ended 1500 ms later, but only if a response has arrived by
            // then.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (loaded) {
                        adapter.loadMoreEnd(true);
                    }
                }
            }, 1500);
        }
    }
}
