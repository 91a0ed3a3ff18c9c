/*
 * Shows a paged, three-column leaderboard of players for one gamification item, with
 * pull-to-refresh, load-more, a filter screen and a help dialog. onCreate reads the item id and,
 * when online, calls setupPlayersList, which sends the first loadLeaderboard request; offline, a
 * retry view repeats that step. Each response supplies the badge detail and a batch of players:
 * the first builds the adapter, later ones either replace the rows (refresh) or append them
 * (load-more). Filter options are fetched on the first filter tap and edited in
 * TournamentFilterActivity; the result becomes comma-joined id strings and a badge count, then the
 * list reloads from the first page. The isLoading and dataLoaded flags decide whether refresh and
 * load-more requests go out.
 */
package com.norvirex.norvirex.badges;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvirex.android.font.span.CustomTypefaceSpan2;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.FilterModel;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.tournament.TournamentFilterActivity;
import com.norvirex.jcc.R;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BadgeLederboardActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycle_notification)
    RecyclerView recyclePlayers;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.layoutNoInternet)
    LinearLayout layoutNoInternet;
    @BindView(R.id.layoutEmptyView)
    View viewEmpty;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    PlayerLeaderboardAdapter playersAdapter;
    ArrayList<Player> players = new ArrayList<>();
    /**
     * False from the start of each request until its response has been handled; the progress bar
     * is shown only when it is false as a load begins, and load-more needs it true.
     */
    private boolean dataLoaded;
    private int gamificationId;
    /**
     * True while a leaderboard request is in flight; swipe-to-refresh and load-more are ignored
     * while it is set.
     */
    private boolean isLoading = false;
    /**
     * Most recent successful response, whose paging info decides whether load-more sends another
     * request or ends the list.
     */
    private BaseResponse lastResponse;
    private String badgeName = "";
    private String badgeIcon = "";
    View filterActionView;
    TextView filterCountView;
    /**
     * Comma-joined ids of the checked cities, or null when none is checked; sent with every
     * leaderboard request.
     */
    private String locationIds = null;
    ArrayList<FilterModel> locationFilters = new ArrayList<>();
    /**
     * Comma-joined names of the checked ball types, or null when none is checked.
     */
    private String ballTypeIds = null;
    ArrayList<FilterModel> ballTypeFilters = new ArrayList<>();
    /**
     * Number of checked entries across both filter lists; recomputed from scratch in
     * onActivityResult and shown on the filter icon.
     */
    private int filterCount = 0;
    /**
     * Set from the detail object of each response; the info menu item does nothing while this is
     * empty.
     */
    private String helpText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Defaults to 0 when the extra is missing, and the requests are still sent with that id.
        gamificationId = getIntent().getIntExtra("gamification_id", 0);

        layoutNoInternet.setVisibility(View.GONE);
        // Offline, the spinner is hidden and the retry view's click runs setupPlayersList, the
        // same step used when online.
        if (!AppUtils.isNetworkAvailable(this)) {
            progressBar.setVisibility(View.GONE);
            setupRetryViewListener(R.id.layoutNoInternet, R.id.swipeLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setupPlayersList();
                }
            });
        } else {
            setupPlayersList();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_book_ground, menu);
        MenuItem filterActionMenuItem = menu.findItem(R.id.action_filter);
        MenuItem infoItem = menu.findItem(R.id.action_info);
        infoItem.setVisible(true);
        // The filter item uses a custom action view, so its clicks are handled by the listener set
        // below rather than by onOptionsItemSelected.
        filterActionView = menu.findItem(R.id.action_filter).getActionView();

        filterActionMenuItem.setVisible(true);
        infoItem.setVisible(true);
        filterCountView = (TextView) filterActionView.findViewById(R.id.txtCount);

        // The menu can be created after a filter result has already set filterCount, so the
        // current count is applied here.
        updateFilterCount(filterCount);

        filterActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFilterClick();
            }
        });

        return true;
    }

    public void onFilterClick() {
        // Filter options are fetched only while the location list is empty; after a successful
        // fetch they are reused. If the server returns no cities, every tap fetches again.
        if (locationFilters.size() == 0) {
            fetchFilterData();
        } else {
            openFilterScreen();
        }
    }

    public void updateFilterCount(final int count) {
        // Does nothing before the menu exists; onCreateOptionsMenu applies the stored count once
        // it does. runOnUiThread lets callers on any thread use it.
        if (filterCountView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (count == 0)
                        filterCountView.setVisibility(View.GONE);
                    else {
                        filterCountView.setVisibility(View.VISIBLE);
                        filterCountView.setText(Integer.toString(count));
                    }
                }
            });
        }
    }

    public void fetchFilterData() {

        // The dialog is dismissed as the first step of the callback, on both the error and the
        // success path.
        Dialog dialog = AppUtils.showProgressDialog(this, true);

        ApiCallManager.enqueue("player_filter_data", NorviRex.apiWithHeaders.getGamificationFilterData(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), gamificationId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                AppUtils.dismissProgressDialog(dialog);

                if (errorResponse != null) {
                    Logger.d("err " + errorResponse);
                    AppUtils.showToast(BadgeLederboardActivity.this, errorResponse.getMessage(), 1, false);
                    return;
                }
                try {
                    JSONObject jsonObject = baseResponse.getJsonObject();
                    Logger.d("", "onApiResponse: " + jsonObject);
                    if (jsonObject == null) {
                        return;
                    }

                    // Both lists are cleared before refilling, so a repeat fetch does not
                    // duplicate entries.
                    ballTypeFilters.clear();
                    JSONArray jsonArray = jsonObject.optJSONArray("ball_type");
                    // Without a "ball_type" array optJSONArray returns null and this loop is
                    // skipped; the same holds for "cities".
                    for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                        FilterModel filterModel = new FilterModel();


                        try {
                            // Ball types arrive as plain strings, and each one serves as both name
                            // and id.
                            filterModel.setName(jsonArray.getString(i));
                            filterModel.setId(jsonArray.getString(i));
                            filterModel.setCheck(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        ballTypeFilters.add(filterModel);
                    }


                    locationFilters.clear();
                    JSONArray jsonArrayLocation = jsonObject.optJSONArray("cities");
                    for (int i = 0; jsonArrayLocation != null && i < jsonArrayLocation.length(); i++) {
                        FilterModel filterModel = new FilterModel();

                        try {
                            // Each city is an object with city_id and city_name; optString yields
                            // an empty string when a key is missing.
                            filterModel.setId(jsonArrayLocation.getJSONObject(i).optString("city_id"));
                            filterModel.setName(jsonArrayLocation.getJSONObject(i).optString("city_name"));
                            filterModel.setCheck(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        locationFilters.add(filterModel);
                    }

                    // The filter screen opens only after a successful parse; an error shows a
                    // toast, and a null JSON object returns without opening it.
                    openFilterScreen();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void openFilterScreen() {
        Intent intent = new Intent(this, TournamentFilterActivity.class);
        // Both lists are passed whole; onActivityResult reads the edited lists back under the same
        // keys.
        intent.putExtra("extra_location", locationFilters);
        intent.putExtra("ball_type", ballTypeFilters);
        intent.putExtra("isBadgesFilter", true);


        // Request code 501 is the one onActivityResult checks for before applying filters.
        startActivityForResult(intent, 501);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }


    @Override
    public void setTitle(CharSequence title) {
        if (getSupportActionBar() != null) {
            // The span applies the Roboto Slab regular font to the whole title; without an action
            // bar the plain title is set instead.
            final SpannableString s = new SpannableString(title);
            s.setSpan(new CustomTypefaceSpan2(this, getString(R.string.font_roboto_slab_regular)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);

            AppUtils.updateActionBarTitle(s.toString(), getSupportActionBar(), this);
        } else {
            super.setTitle(title);
        }
    }

    private void setupPlayersList() {
        int numColumns;

        numColumns = 3;

        recyclePlayers.setLayoutManager(new GridLayoutManager(this, numColumns));
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.colorPrimary, R.color.green_background_color,
                R.color.orange_dark, R.color.blue);

        // First page: no since-id or datetime, and not a refresh, so the first response builds the
        // adapter.
        loadLeaderboard(null, null, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            AppUtils.applyExitTransition(this, false);
        } else if (id == R.id.action_info) {
            // The info item is ignored until a response has supplied non-empty help text.
            if (!AppUtils.isEmptyString(helpText))
                showInfoDialog();
        }

        return super.onOptionsItemSelected(item);
    }

    private void showInfoDialog() {
        DialogInterface.OnClickListener onOkClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE)
                    dialog.dismiss();
            }
        };
        AppUtils.showAlertDialog(this, getString(R.string.title_info_badges), helpText, "OK",
                "", onOkClick, false);
    }

    @Override
    public void onBackPressed() {
        finish();
        AppUtils.applyExitTransition(this, false);
    }

    /**
     * lastSinceId and datetime come from the previous page's paging info (null for the first
     * page); fromPullToRefresh chooses between replacing and appending the rows.
     */
    private void loadLeaderboard(final Long lastSinceId, Long datetime, final boolean fromPullToRefresh) {
        // Shows the spinner only when no earlier load has finished handling its response, for
        // example on the first load.
        if (!dataLoaded) {
            progressBar.setVisibility(View.VISIBLE);
        }
        dataLoaded = false;
        isLoading = true;

        ApiCallManager.enqueue("get-gamification-detail", NorviRex.apiWithHeaders.getGamificationDeail(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), gamificationId, ballTypeIds, locationIds, lastSinceId, datetime, 12),
                new CallbackAdapter() {
                    @Override
                    public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                        // Both spinners stop for error and success alike.
                        progressBar.setVisibility(View.GONE);
                        swipeLayout.setRefreshing(false);

                        if (errorResponse != null) {
                            dataLoaded = true;
                            isLoading = false;
                            Logger.d("err " + errorResponse);
                            // An error replaces the list with a message only when no rows are
                            // shown; otherwise the existing rows stay.
                            if (players.size() == 0) {
                                showEmptyState(true, errorResponse.getMessage());
                            }
                            return;
                        }
                        showEmptyState(false, "");
                        lastResponse = baseResponse;

                        try {
                            JSONObject jsonObject = baseResponse.getJsonObject();
                            Logger.d("getGamificationDeail " + jsonObject.toString());
                            // getJSONObject and getString throw when "detail", "name" or "icon" is
                            // missing; the catch below then runs, and isLoading and dataLoaded
                            // keep the values they had while the request was in flight.
                            JSONObject jsonObject1 = jsonObject.getJSONObject("detail");
                            badgeName = jsonObject1.getString("name");
                            badgeIcon = jsonObject1.getString("icon");
                            helpText = jsonObject1.optString("help_text");

                            // This local array shadows the players field, so the field is written
                            // below as BadgeLederboardActivity.this.players.
                            JSONArray players = jsonObject.getJSONArray("leaderboard");

                            ArrayList<Player> playerList = new ArrayList<>();

                            if (players != null) {
                                for (int i = 0; i < players.length(); i++) {
                                    JSONObject object = players.getJSONObject(i);

                                    Player player = new Player();
                                    player.setBadgesLeaderboardData(object);
                                    playerList.add(player);
                                }
                            }

                            // The first successful response sets the title, creates the adapter
                            // over the players field, and installs the row click and load-more
                            // listeners once.
                            if (playersAdapter == null) {
                                setTitle(badgeName);

                                BadgeLederboardActivity.this.players.addAll(playerList);
                                playersAdapter = new PlayerLeaderboardAdapter(BadgeLederboardActivity.this, BadgeLederboardActivity.this.players);
                                playersAdapter.setEnableLoadMore(true);
                                recyclePlayers.setAdapter(playersAdapter);
                                recyclePlayers.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                                    @Override
                                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        Player player = (Player) adapter.getData().get(position);
                                        AppUtils.openPlayerProfile(BadgeLederboardActivity.this, player.getPkPlayerId(), null, null);
                                    }
                                });
                                playersAdapter.setOnLoadMoreListener(BadgeLederboardActivity.this, recyclePlayers);
                                // A first response without paging info ends load-more immediately,
                                // so the footer never asks for another page.
                                if (lastResponse != null && !lastResponse.hasPage()) {

                                    playersAdapter.loadMoreEnd(true);
                                }

                            } else {
                                // A refresh replaces the rows with the new batch and re-enables
                                // load-more, which an earlier loadMoreEnd may have turned off.
                                if (fromPullToRefresh) {
                                    playersAdapter.getData().clear();
                                    BadgeLederboardActivity.this.players.clear();
                                    BadgeLederboardActivity.this.players.addAll(playerList);
                                    playersAdapter.setNewData(playerList);
                                    playersAdapter.setEnableLoadMore(true);
                                } else {
                                    // Appends the page and marks this load-more finished, so the
                                    // adapter can ask for the next page when the user scrolls
                                    // again.
                                    playersAdapter.addData((Collection) playerList);
                                    playersAdapter.loadMoreComplete();
                                }

                                // A next page of 0 marks the last page, so the list footer shows
                                // its end state.
                                if (lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().getNextPage() == 0) {

                                    playersAdapter.loadMoreEnd(true);
                                }
                            }

                            swipeLayout.setRefreshing(false);
                            dataLoaded = true;

                            // A successful response that leaves the players field empty, for
                            // example when the filters match nobody, shows the no-data message.
                            if (BadgeLederboardActivity.this.players.size() == 0)
                                showEmptyState(true, getString(R.string.no_player_data_found));

                            isLoading = false;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The empty variant shows only the message in the title view; the image and detail views are
     * hidden.
     */
    private void showEmptyState(boolean show, String msg) {
        if (!show) {
            recyclePlayers.setVisibility(View.VISIBLE);
            viewEmpty.setVisibility(View.GONE);
        } else {
            recyclePlayers.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.GONE);
            tvTitle.setText(msg);
            tvDetail.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // A swipe during a request sends nothing new; the in-flight response stops the refresh
        // indicator when it arrives.
        if (!isLoading) {
            loadLeaderboard(null, null, true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The next page is requested only after the previous response has been handled and the
        // server reported a next page; that page's next-page value and datetime become the
        // since-id and datetime of the request.
        if (!isLoading && dataLoaded && lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().hasNextPage()) {
            loadLeaderboard(lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime(), false);
        } else {
            // Otherwise, after 1500 ms the list is marked as ended, but only if no load is still
            // pending at that point.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dataLoaded)
                        playersAdapter.loadMoreEnd(true);
                }
            }, 1500);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 501) {
            if (data != null) {
                // Reset before both build methods run, because each one adds one per checked
                // entry. For example, 2 checked cities and 1 checked ball type give 3.
                filterCount = 0;
                locationFilters = data.getParcelableArrayListExtra("extra_location");
                ballTypeFilters = data.getParcelableArrayListExtra("ball_type");
                locationIds = buildLocationIds(locationFilters);
                ballTypeIds = buildBallTypeIds();

                if (filterCount > 0) {
                    updateFilterCount(filterCount);
                } else {
                    updateFilterCount(0);
                }
                // Rows are cleared before the reload. With refresh set to true, the response
                // replaces the rows rather than appending to them.
                players.clear();
                if (playersAdapter != null) {
                    playersAdapter.notifyDataSetChanged();
                }
                loadLeaderboard(null, null, true);
            }
        }
    }

    /**
     * Joins the names of checked ball types with commas and counts each one in filterCount. For
     * example, checked entries "x" and "y" give "x,y". Returns null when the list is null, empty
     * or has nothing checked.
     */
    private String buildBallTypeIds() {
        String typeIds = null;
        if (ballTypeFilters != null && ballTypeFilters.size() > 0) {
            for (int i = 0; i < ballTypeFilters.size(); i++) {
                FilterModel level = ballTypeFilters.get(i);
                if (level.isCheck()) {
                    filterCount++;
                    if (AppUtils.isEmptyString(typeIds)) {
                        typeIds = level.getName();
                    } else {
                        typeIds = typeIds + "," + level.getName();
                    }
                }
            }
        } else {
            return null;
        }
        return typeIds;
    }


    /**
     * Same as buildBallTypeIds, but it joins ids from the given list. For example, checked cities
     * with ids 4 and 9 give "4,9", and nothing checked gives null.
     */
    private String buildLocationIds(ArrayList<FilterModel> filterModels) {
        String locationId = null;
        if (filterModels != null && filterModels.size() > 0) {
            for (int i = 0; i < filterModels.size(); i++) {
                FilterModel filterModel = filterModels.get(i);
                if (filterModel.isCheck()) {
                    filterCount++;
                    if (AppUtils.isEmptyString(locationId)) {
                        locationId = filterModel.getId();
                    } else {
                        locationId = locationId + "," + filterModel.getId();
                    }
                }
            }
        } else {
            return null;
        }
        return locationId;
    }
}
