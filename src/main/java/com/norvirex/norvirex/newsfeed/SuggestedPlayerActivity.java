/*
 * Shows players in a three-column grid. The list comes either from the intent (is_suggested true)
 * or from the server, as the users who liked a news feed item. onCreate calls loadPlayers,
 * directly or from the no-internet retry, and loadPlayers fills players before setupAdapter binds
 * it to the RecyclerView. A tap on an item opens that player's profile, and the follow button
 * sends a follow request and marks the row as followed. The like-list request is tagged
 * "get-news-feed-like-user" so onStop can cancel it.
 */
package com.norvirex.norvirex.newsfeed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.norvirex.android.font.span.CustomTypefaceSpan2;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.PlayerIdRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.Player;
import com.norvirex.jcc.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SuggestedPlayerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before it.
     */
    @BindView(R.id.layoutEmptyView)
    View viewEmpty;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.layoutNoInternet)
    LinearLayout layoutNoInternet;
    @BindView(R.id.recycle_notification)
    RecyclerView recyclePlayers;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    PlayerSuggestionAdapter adapter;
    /**
     * Replaced wholesale, by the intent's list or by a fresh list from the like-list response,
     * before setupAdapter wraps it.
     */
    ArrayList<Player> players = new ArrayList<>();
    boolean isSuggested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        layoutNoInternet.setVisibility(View.GONE);
        /*
         * Flag is_suggested:
         * true = show the suggested players passed with the intent
         * false = show the users who liked the news feed
         */
        isSuggested = getIntent().getBooleanExtra("is_suggested", false);
        // When offline, the spinner is hidden and the retry handler calls loadPlayers later; the
        // grid's layout manager is set up only then.
        if (!AppUtils.isNetworkAvailable(this)) {
            progressBar.setVisibility(View.GONE);
            setupRetryViewListener(R.id.layoutNoInternet, R.id.swipeLayout, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    loadPlayers();
                }
            });
        } else {
            loadPlayers();
        }
        // The support action bar must exist here, otherwise this call throws.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // In the like-list case, a successful response later replaces this title with a count.
        setTitle(getString(R.string.suggested_player_to_follow));
    }

    private void loadPlayers() {

        progressBar.setVisibility(View.GONE);
        // Three columns; set on each call, before any adapter is attached.
        recyclePlayers.setLayoutManager(new GridLayoutManager(this, 3));
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.colorPrimary, R.color.green_background_color, R.color.orange_dark, R.color.blue);
        if (isSuggested) {
            // The list arrives as Parcelable Player objects under the key "Selected Player", and
            // no network call is made.
            players = getIntent().getParcelableArrayListExtra("Selected Player");
            setupAdapter();
        } else {
            // The news feed id from the intent is sent as-is, even when the extra is absent.
            fetchLikedUsers(getIntent().getStringExtra("extra_news_feed_id"));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the pending like-list request by its tag, so a reply that arrives after onStop
        // is not delivered to this screen.
        ApiCallManager.cancelCall("get-news-feed-like-user");
    }

    private void fetchLikedUsers(String fkNewsFeedId) {
        // A progress dialog is shown for the request and is hidden first in the callback, whether
        // the call succeeded or failed.
        final Dialog progressDialog = AppUtils.showProgress(this, true);
        ApiCallManager.enqueue("get-news-feed-like-user", NorviRex.apiWithHeaders.getAllLikedUser(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), fkNewsFeedId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                AppUtils.hideProgress(progressDialog);
                if (err != null) {
                    // On error, the failure is only logged, and the players and the grid stay as
                    // they were.
                    Logger.d("err " + err);
                } else {
                    try {
                        JSONArray jsonArray = baseResponse.getJsonArray();

                        // A null array leaves the grid and the title unchanged.
                        if (jsonArray != null) {
                            players = new ArrayList<>();
                            Logger.json(jsonArray.toString());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each array entry is parsed into a Player from its JSON object;
                                // one bad entry raises JSONException and stops the loop.
                                Player player = new Player(jsonArray.getJSONObject(i));
                                players.add(player);
                            }
                            // The count is put into the title string; for example, 12 players are
                            // shown with "12".
                            setTitle(getString(R.string.peaple_reacted, String.valueOf(players.size())));
                            setupAdapter();
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }


                }
            }
        });
    }

    private void setupAdapter() {
        // A new adapter is built over the current players list; the third argument is false in
        // both load paths.
        adapter = new PlayerSuggestionAdapter(SuggestedPlayerActivity.this, players, false);
        recyclePlayers.setAdapter(adapter);
        recyclePlayers.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Any tap on a grid item, apart from its child buttons, opens that player's
                // profile by pkPlayerId.
                Player player = (Player) ((PlayerSuggestionAdapter) baseQuickAdapter).getItem(i);
                AppUtils.openPlayerProfile(SuggestedPlayerActivity.this, player.getPkPlayerId(), null, null);

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // A logged-out user gets a toast and no request is sent.
                if (NorviRex.getInstance().isUserLoggedOut()) {
                    AppUtils.showToast(SuggestedPlayerActivity.this, getString(R.string.please_login_msg), 3, true);
                    return;
                }
                Player player = (Player) ((PlayerSuggestionAdapter) baseQuickAdapter).getItem(i);
                switch (view.getId()) {
                    case R.id.btnFollow:
                        // Only players not yet followed (isFollow 0) trigger a request, so a
                        // second tap on a followed row does nothing.
                        if (player.getIsFollow() == 0) {
                            followPlayer(player, i);
                        }
                        break;
                }
            }
        });
    }

    private void followPlayer(Player player, final int position) {

        PlayerIdRequest playerIdRequest = new PlayerIdRequest(String.valueOf(player.getPkPlayerId()));
        ApiCallManager.enqueue("follow-player", NorviRex.apiWithHeaders.followPlayer(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), playerIdRequest), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {

                if (err != null) {
                    Logger.d("err " + err);
                } else {
                    // The response data is treated as a JsonObject; when it is null, nothing
                    // changes.
                    JsonObject jsonObject = (JsonObject) baseResponse.getData();
                    if (jsonObject != null) {
                        Logger.d("jsonObject " + jsonObject.toString());
                        AppUtils.showToast(SuggestedPlayerActivity.this, getString(R.string.follow_player_msg), 2, true);
                        ((Player) adapter.getData().get(position)).setIsFollow(1);
                        adapter.notifyItemChanged(position);
                    }
                }
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // AppUtils.finishActivity closes the screen for the Up button, and the super call
            // still runs afterwards.
            AppUtils.finishActivity(this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh only stops the spinner; the list is not reloaded.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void setTitle(CharSequence title) {
        // With an action bar, the title is set as a span in the Roboto Slab regular font and also
        // passed to AppUtils; without one, the default handling applies.
        if (getSupportActionBar() != null) {
            SpannableString s = new SpannableString(title);
            s.setSpan(new CustomTypefaceSpan2(this, getString(R.string.font_roboto_slab_regular)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
            AppUtils.applyActionBarTitle(s.toString(), getSupportActionBar(), this);
        } else
            super.setTitle(title);
    }
}
