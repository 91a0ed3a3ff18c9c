/*
 * Shows the players returned by the getMyPlayer API call in a three-column grid, loaded page by
 * page, and lets the user select one player or several to add. onCreateView reads the launch
 * intent's extras, and onActivityCreated then wires the views and starts the first load. The
 * callback in loadPlayers builds the adapter on the first page with players. After that it either
 * replaces the data on a refresh or appends a page, and the loading and dataLoaded flags gate
 * onLoadMoreRequested. lastResponse carries the paging info used for the next request. On an error
 * or an empty list, the empty view is shown and the first tab of the activity's tabLayoutPlayer is
 * selected.
 */
package com.norvirex.norvirex.matches;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.Team;
import com.norvirex.jcc.R;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class MyPlayerFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Null until the first response that contains players; loadPlayers uses the null check to tell
     * that first page apart from later ones.
     */
    PlayerGridAdapter adapter;
    /**
     * List handed to the adapter when it is created; a refresh clears and refills it, and its size
     * decides whether the no-player message is shown.
     */
    ArrayList<Player> players = new ArrayList<>();
    /**
     * Read from the "team_name" extra only when isAddScorer is false; setUpViews needs it in that
     * case for the title.
     */
    Team team;
    @BindView(R.id.rvPlayer)
    RecyclerView mRecyclerView;
    @BindView(R.id.btnAddPlayer)
    Button btnAddPlayer;
    @BindView(R.id.btnPlayerAdd)
    Button btnPlayerAdd;
    @BindView(R.id.layoutNoPlayer)
    LinearLayout layoutNoPlayer;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    AppPreferences prefs;
    private String teamName;
    boolean fromStartMatch;
    /**
     * Latest successful response; its page info supplies the nextPage and since arguments for
     * load-more and decides when the footer is ended.
     */
    private BaseResponse lastResponse;
    /**
     * False from the start of a request until its response is handled; the progress bar appears
     * only while it is false, which makes it show on the first load only.
     */
    private boolean dataLoaded;
    /**
     * When true, the grid allows a single selection and the add button returns that player to the
     * caller instead of adding the selection.
     */
    private boolean changingPlayingSquad;
    private boolean isAddScorer;
    /**
     * Persisted in preferences and set to false once the alert has been shown, so the alert
     * appears only while the stored value is still true.
     */
    private boolean showAlertMessage = true;
    private String playerIds = "";
    /**
     * True while a request is in flight, so a load-more event cannot start an overlapping request.
     */
    private boolean loading = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_my_player, container, false);
        ButterKnife.bind(this, rootView);
        // Read here because setUpViews, which runs later, depends on whether a team extra exists.
        isAddScorer = getActivity().getIntent().getExtras().getBoolean("isAddScorer", false);
        if (!isAddScorer) {
            team = getActivity().getIntent().getParcelableExtra("team_name");
        }
        changingPlayingSquad = getActivity().getIntent().getBooleanExtra("change_playing_squad", false);
        fromStartMatch = getActivity().getIntent().getBooleanExtra("FromStartMatch", false);
        prefs = AppPreferences.getInstance(getActivity(), "pref");
        // The stored value defaults to true, so the alert can show until it is written false.
        showAlertMessage = prefs.getBoolean(getActivity().getString(R.string.pref_key_is_show_alert_message), true);
        // Empties the shared list each time the view is created.
        players.clear();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because it needs both the bound views and the host activity.
        setUpViews();
    }

    private void setUpViews() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.green_background_color, R.color.orange_dark, R.color.blue);
        layoutNoPlayer.setVisibility(View.GONE);
        if (!isAddScorer) {
            teamName = team.getName();
            getActivity().setTitle(String.format("Add Players to %s", teamName));
        } else {
            getActivity().setTitle(String.format("Add Scorer to Tournament"));
        }
        playerIds = getActivity().getIntent().getStringExtra("player_ids");

        // The add-player alert shows only when the fragment was opened with FromStartMatch and the
        // preference has not been cleared.
        if (fromStartMatch && showAlertMessage) {
            showAddPlayerAlert();
        }

        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // Without a network no request is made, and the empty state shows the no-internet message
        // instead.
        if (AppUtils.isNetworkAvailable(getContext())) {
            loadPlayers(null, null, false);
        } else {
            showEmptyState(true, getString(R.string.alert_no_internet_found));
        }

        btnAddPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In single-select mode the chosen player goes back in the result intent under
                // "Selected Player" and the activity closes; otherwise the adapter adds every
                // selected player.
                if (changingPlayingSquad) {
                    Intent intent = new Intent(getActivity(), StartInningsActivity.class);
                    intent.putExtra("Selected Player", adapter.selectedPlayer);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    adapter.addSelectedPlayers(getActivity());
                }
            }
        });

        btnPlayerAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the user to the first tab of the activity's tab layout.
                TabLayout tabLayout = (TabLayout) getActivity()
                        .findViewById(R.id.tabLayoutPlayer);
                tabLayout.getTabAt(0).select();
            }
        });
    }

    /**
     * Called from item clicks, so the button is visible only while something is selected.
     */
    private void setAddButtonVisible(boolean flag) {
        if (flag) {
            btnAddPlayer.setVisibility(View.VISIBLE);
        } else {
            btnAddPlayer.setVisibility(View.GONE);
        }
    }

    /**
     * Yes switches to the first tab and No finishes the activity.
     */
    public void showAddPlayerAlert() {
        DialogInterface.OnClickListener onSucessDialogClickFinish = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        TabLayout tabLayout = (TabLayout) getActivity()
                                .findViewById(R.id.tabLayoutPlayer);
                        tabLayout.getTabAt(0).select();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        getActivity().finish();
                        break;
                }
            }
        };
        // Cleared before the dialog is shown, so dismissing it any way still counts as shown.
        showAlertMessage = false;
        prefs.putBoolean(getActivity().getString(R.string.pref_key_is_show_alert_message), false);
        AppUtils.showAlertDialog(getActivity(), "", getActivity().getString(R.string.alert_msg_add_player),
                getActivity().getString(R.string.btn_yes), getActivity().getString(R.string.btn_no),
                onSucessDialogClickFinish, true);
    }

    @Override
    public void onRefresh() {
        Logger.d(" refresh call");
        // While the no-player layout is hidden, a pull reloads the first page as a refresh;
        // otherwise it only switches to the first tab.
        if (layoutNoPlayer.getVisibility() == View.GONE)
            loadPlayers(null, null, true);
        else {
            TabLayout tabLayout = (TabLayout) getActivity()
                    .findViewById(R.id.tabLayoutPlayer);
            tabLayout.getTabAt(0).select();
        }
    }

    @Override
    public void onStop() {
        // Cancels the request enqueued under the same "get_my_player" tag that loadPlayers uses.
        ApiCallManager.cancelCall("get_my_player");
        super.onStop();
    }



    /**
     * nextPage and since are null for the first page and come from lastResponse for later pages;
     * isRefresh chooses between replacing and appending.
     */
    private void loadPlayers(Long nextPage, Long since, final boolean isRefresh) {
        if (!dataLoaded) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Cleared before the request and set again when a response or an error arrives, so
        // onLoadMoreRequested will not start a second page while this one is in flight.
        dataLoaded = false;
        loading = true;
        ApiCallManager.enqueue("get_my_player",
                NorviRex.apiWithHeaders.getMyPlayer(AppUtils.getDeviceId(getActivity()),
                        NorviRex.getInstance().getAccessToken2(), nextPage, since, 12),
                new CallbackAdapter() {
                    @Override
                    public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                        // Spinners are hidden first, whatever the outcome.
                        progressBar.setVisibility(View.GONE);
                        swipeLayout.setRefreshing(false);

                        // On an error both flags are reset so later loads are allowed, and the
                        // empty state shows the error's message.
                        if (err != null) {
                            Logger.d("err " + err);
                            dataLoaded = true;
                            loading = false;
                            showEmptyState(true, err.getMessage());
                            if (swipeLayout.isRefreshing())
                                swipeLayout.setRefreshing(false);
                            return;
                        }
                        showEmptyState(false, "");
                        lastResponse = baseResponse;
                        Logger.d("JSON " + baseResponse);
                        try {
                            JSONArray jsonArray = baseResponse.getJsonArray();
                            // An empty or null array ends loading and shows the empty state when
                            // there are no players to show.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                ArrayList<Player> playerList = new ArrayList<>();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Player player = new Player(jsonArray.getJSONObject(i), true);
                                    playerList.add(player);
                                }

                                // First page: the adapter is built over players, with multi-select
                                // unless the playing squad is being changed.
                                if (adapter == null) {
                                    players.addAll(playerList);
                                    adapter = new PlayerGridAdapter(R.layout.raw_team_player_grid_activity, players, getActivity());
                                    adapter.setEnableLoadMore(true);
                                    adapter.isEditMode = false;
                                    adapter.showPlayerOptions = false;
                                    adapter.isMultiSelect = !changingPlayingSquad;
                                    mRecyclerView.setAdapter(adapter);
                                    // Each tap toggles the player's selection, and the add
                                    // button's visibility then follows the current selection.
                                    mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
                                        @Override
                                        public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                                            Player player = (Player) adapter.getItem(position);
                                            adapter.toggleSelection(view, player, position);

                                            if (changingPlayingSquad) {

                                                if (adapter.selectedPlayer != null) {
                                                    setAddButtonVisible(true);
                                                } else {
                                                    setAddButtonVisible(false);
                                                }
                                            } else {
                                                if (adapter.getSelectedPlayers().size() > 0) {
                                                    setAddButtonVisible(true);
                                                } else {
                                                    setAddButtonVisible(false);
                                                }
                                            }
                                        }
                                    });

                                    adapter.setOnLoadMoreListener(MyPlayerFragment.this, mRecyclerView);

                                    // A response without paging info has no further pages, so the
                                    // load-more footer is closed right away.
                                    if (lastResponse != null && !lastResponse.hasPage()) {
                                        adapter.loadMoreEnd(true);
                                    }
                                } else {
                                    // A refresh swaps in the new page; otherwise the page is
                                    // appended and the footer marked complete.
                                    if (isRefresh) {
                                        adapter.getData().clear();
                                        players.clear();
                                        players.addAll(playerList);
                                        adapter.setNewData(playerList);
                                        adapter.setEnableLoadMore(true);
                                    } else {
                                        adapter.addData(playerList);
                                        adapter.loadMoreComplete();
                                    }


                                    // A nextPage of 0 marks the last page; for example, a response
                                    // whose page reports nextPage 0 ends load-more after this page
                                    // is shown.
                                    if (lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().getNextPage() == 0) {
                                        adapter.loadMoreEnd(true);
                                    }
                                }
                                swipeLayout.setRefreshing(false);
                                dataLoaded = true;
                                if (players.size() == 0) {
                                    showEmptyState(true, getString(R.string.no_my_player));
                                }
                                loading = false;
                            } else {
                                dataLoaded = true;
                                loading = false;
                                // An empty page shows the no-player message on a refresh or when
                                // nothing is held yet; otherwise it only closes the load-more
                                // footer.
                                if (isRefresh || players.size() == 0) {
                                    showEmptyState(true, getString(R.string.no_my_player));
                                } else if (adapter != null) {
                                    adapter.loadMoreEnd(true);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Returns early when the fragment is no longer attached, since the response can arrive after
     * that.
     */
    private void showEmptyState(boolean flag, String message) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // With flag false only the empty view is hidden; with true the swipe layout is hidden, the
        // first tab selected and the image and message shown.
        if (!flag) {
            viewEmpty.setVisibility(View.GONE);
        } else {
            swipeLayout.setVisibility(View.GONE);
            TabLayout tabLayout = (TabLayout) getActivity()
                    .findViewById(R.id.tabLayoutPlayer);
            tabLayout.getTabAt(0).select();
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.VISIBLE);
            tvDetail.setVisibility(View.GONE);
            ivImage.setImageResource(R.drawable.team_member_card_empty);
            tvTitle.setText(message);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        Logger.d("onLoadMoreRequested");
        // A page is fetched only when no request is running, the previous one is handled and its
        // paging info reports a next page; the page's datetime is passed as since.
        if (!loading && dataLoaded && lastResponse != null
                && lastResponse.hasPage() && lastResponse.getPage().hasNextPage()) {
            loadPlayers(lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime(), false);
        } else {
            // No further page to fetch: close the load-more footer after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dataLoaded)
                        adapter.loadMoreEnd(true);
                }
            }, 1500);
        }
    }


}
