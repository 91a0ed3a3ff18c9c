/*
 * Lets the user pick one player, or one team in team-selection mode, and returns the pick to the
 * calling screen through setResult. onCreate reads the intent extras to choose the mode. Team mode
 * hides search and loads a paged team list through loadTeams and onLoadMoreRequested. Player mode
 * fetches the whole player list once through loadPlayerInsights and then filters it locally as the
 * user types, or in compare mode hands search to SearchActivity and passes its result on. The Done
 * button reads the selection from whichever adapter the mode created, while lastResponse,
 * isLoading and teamsLoaded decide when another team page may be requested.
 */
package com.norvirex.norvirex.insights;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norvirex.android.font.span.CustomTypefaceSpan2;
import com.norvirex.android.util.AppUtils;
import com.crashlytics.android.Crashlytics;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.TextView;
import com.norvirex.android.view.WrapContentStaggeredGridLayoutManager;
import com.norvirex.norvirex.AnalyticsHelper;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.matches.TeamGridAdapter;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.search.SearchActivity;
import com.norvirex.jcc.R;
import com.google.gson.JsonArray;

import com.orhanobut.logger.Logger;
import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only player mode registers the refresh listener, and in team mode the swipe layout is disabled.
 * The load-more callback is attached only to the team adapter, so it drives team paging alone.
 */
public class SelectPlayerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rvTeams)
    RecyclerView mRecyclerView;

    @BindView(R.id.btnDone)
    Button btnDone;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.layoutTeamData)
    RelativeLayout layoutTeamData;

    @BindView(R.id.viewEmpty)
    View viewEmpty;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvDetail)
    TextView tvDetail;

    @BindView(R.id.ivImage)
    ImageView ivImage;

    @BindView(R.id.img_tool_back)
    ImageView ivback;

    @BindView(R.id.img_tool_cross)
    ImageView ivCross;

    @BindView(R.id.edt_tool_search)
    EditText edtSearch;

    @BindView(R.id.card)
    CardView cardView;

    @BindView(R.id.laySearch)
    View laySearch;

    @BindView(R.id.lnrDivider)
    View lnrDivider;

    @BindView(R.id.tvNote)
    TextView tvNote;

    @BindView(R.id.tvSelectTeamNote)
    TextView tvSelectTeamNote;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Sent to the insight API as the player the list is built for, and 0 when the caller passes no
     * "playerId" extra.
     */
    private int playerId;
    /**
     * Holds the full unfiltered list from the last parsed response and stays null until the first
     * one arrives. Filtering builds new lists from it and leaves it as it is.
     */
    ArrayList<Player> players;
    /**
     * Created in showPlayers only when the list is non-empty, which is why search and Done check
     * it for null.
     */
    PlayerGridAdapter playerAdapter;
    /**
     * Makes the search box open SearchActivity instead of filtering, and sends "Compare" rather
     * than "FaceOff" to the API.
     */
    public boolean isCompare = false;
    /**
     * Sends "sample" to the API and keeps the search bar hidden, both here and in showPlayers.
     */
    public boolean isSample = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.getInstance(this);
        //fabric
        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.fragment_select_player);

        ButterKnife.bind(this);
        // Assumes the theme supplies an action bar, because this call has no null check.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Team selection mode lists the user's teams instead of players
        if (getIntent().hasExtra("isSelectTeam") && getIntent().getExtras().getBoolean("isSelectTeam", false)) {
            // Has to be set before any showEmptyState(true, ...) call so that the team blank-state
            // image is chosen.
            isSelectTeam = true;
            setTitle(getString(R.string.title_select_your_team));
            laySearch.setVisibility(View.GONE);
            showEmptyState(false, "");
            lnrDivider.setVisibility(View.GONE);
            tvNote.setVisibility(View.VISIBLE);
            btnDone.setVisibility(View.GONE);
            tvSelectTeamNote.setVisibility(View.VISIBLE);
            tvNote.setText(Html.fromHtml(getString(R.string.search_arrange_match_team_note, getIntent().getExtras().getString("team_name", ""))));
            // In team mode, more data comes only from load-more paging, so loadTeams is called
            // with pullToRefresh false.
            swipeLayout.setEnabled(false);

            WrapContentStaggeredGridLayoutManager manager = new WrapContentStaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(manager);
            // A null offset and dateTime request the first page, and because teamAdapter is still
            // null the response builds the adapter.
            loadTeams(null, null, false);
        } else {
            setTitle(getString(R.string.select_player));
            cardView.setCardBackgroundColor(android.support.v4.content.ContextCompat.getColor(this, R.color.background_color));
            edtSearch.setHint(getResources().getString(R.string.search_by_player_name));
            playerId = getIntent().getIntExtra("playerId", 0);
            swipeLayout.setOnRefreshListener(this);
            swipeLayout.setColorSchemeResources(R.color.colorPrimary, R.color.green_background_color, R.color.orange_dark, R.color.blue);
            btnDone.setText("SELECT");
            // The extra key is read as "isComapre" and must match the caller's key character for
            // character.
            if (getIntent().hasExtra("isComapre")) {
                isCompare = getIntent().getBooleanExtra("isComapre", false);
            }

            if (getIntent().hasExtra("isSample") && getIntent().getExtras().getBoolean("isSample", false)) {
                isSample = getIntent().getExtras().getBoolean("isSample", false);
                laySearch.setVisibility(View.GONE);
                lnrDivider.setVisibility(View.GONE);
            } else {
                laySearch.setVisibility(View.VISIBLE);
                lnrDivider.setVisibility(View.VISIBLE);
            }
            // The request runs asynchronously while the listeners below are registered at once, so
            // the search path must cope with playerAdapter still being null.
            loadPlayerInsights();

            initListeners();
        }

    }

    @Override
    public void setTitle(CharSequence title) {
        if (getSupportActionBar() != null) {
            SpannableString s = new SpannableString(title);
            s.setSpan(new CustomTypefaceSpan2(this, getString(R.string.font_roboto_slab_regular)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
            AppUtils.updateActionBarTitle(s.toString(), getSupportActionBar(), SelectPlayerActivity.this);
        } else {
            super.setTitle(title);
        }
    }

    /**
     * Called only in player mode.
     */
    private void initListeners() {
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, which may be the filtered list,
                // so the item is taken from the adapter and not from players.
                Player selectedPlayer = (Player) playerAdapter.getItem(position);
                playerAdapter.setSelected(view, selectedPlayer, position);

            }
        });

        // In compare mode the field acts as a button that starts SearchActivity with request code
        // 2, answered in onActivityResult. Otherwise every keystroke filters the loaded list.
        if (isCompare) {
            edtSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SelectPlayerActivity.this, SearchActivity.class);
                    intent.putExtra("extra_search_type", "player");
                    intent.putExtra("hasAddOption", false);
                    intent.putExtra("searchMassage", getString(R.string.search_player));
                    startActivityForResult(intent, 2);
                }
            });
        } else {
            edtSearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // Also fires when clearText empties the field, which restores the full list.
                    updateSearchResults();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }


        edtSearch.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(android.widget.TextView v, int actionId, KeyEvent event) {
                // Only the search key is consumed. Returning false leaves every other editor
                // action to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submitSearch();
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Filtering has already happened through the text watcher, so a non-empty query only hides the
     * keyboard and empty text shows a validation toast.
     */
    private void submitSearch() {
        if (AppUtils.isEmptyString(edtSearch.getText().toString())) {
            AppUtils.showToast(SelectPlayerActivity.this, getString(R.string.search_validation), 1, false);
        } else {
            AppUtils.hideKeyboard(SelectPlayerActivity.this);
        }
    }

    /**
     * Does nothing before the first list arrives. For example, typing "ab" shows the filtered list
     * and the clear icon, and deleting back to "" puts the full players list back and hides the
     * icon.
     */
    private void updateSearchResults() {
        if (playerAdapter != null) {
            if (edtSearch.getText().toString().length() > 0) {
                playerAdapter.setNewData(getFilteredPlayers());
                ivCross.setVisibility(View.VISIBLE);
            } else {
                playerAdapter.setNewData(players);
                ivCross.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Matches a case-insensitive substring of the player name: the query "Ra" keeps "Rahul" and
     * also "Karan", because "karan" contains "ra". An empty players list is returned unchanged.
     */
    private ArrayList<Player> getFilteredPlayers() {
        if (playerAdapter != null && players.size() > 0) {
            ArrayList<Player> list = new ArrayList<Player>();
            for (int i = 0; i < players.size(); i++) {
                if (players.get(i).getPlayerName().toLowerCase().contains(edtSearch.getText().toString().toLowerCase())) {
                    list.add(players.get(i));
                }

            }

            return list;
        }
        return players;
    }


    /**
     * Each mode reads its own adapter, and the choice is returned under the extra key "Selected
     * Team" or "Selected Player". With nothing selected, a toast appears and the activity stays
     * open.
     */
    @OnClick(R.id.btnDone)
    public void playerSelected() {
        if (isSelectTeam) {
            if (teamAdapter != null && teamAdapter.getSelectedTeam() != null) {
                Intent intent = new Intent();
                intent.putExtra("Selected Team", teamAdapter.getSelectedTeam());
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.msg_select_teams), 3, false);
                return;
            }

        } else {
            if (playerAdapter == null || playerAdapter.getSelectedPlayer() == null) {
                AppUtils.showToast(this, getResources().getString(R.string.select_player_face_off), 3, false);
            } else {
                Intent intent = new Intent();
                intent.putExtra("Selected Player", playerAdapter.getSelectedPlayer());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }

    }

    /**
     * Setting empty text triggers the text watcher in non-compare mode, which restores the full
     * list and hides this icon.
     */
    @OnClick(R.id.img_tool_cross)
    public void clearText() {
        edtSearch.setText("");
    }

    @Override
    public void onRefresh() {
        loadPlayerInsights();
    }

    private void loadPlayerInsights() {
        // This dialog has to be dismissed on every exit path of the callback below.
        final Dialog dialog = AppUtils.showProgress(SelectPlayerActivity.this, true);

        // The fourth argument is "sample" or an empty string, and the fifth tells the server which
        // screen is asking.
        ApiCallManager.enqueue("get_player_profile_insights", NorviRex.apiWithHeaders.getPlayerFaceOffInsight(AppUtils.getDeviceId(SelectPlayerActivity.this),
                NorviRex.getInstance().getAccessToken2(), playerId, isSample ? "sample" : "", (isCompare ? "Compare" : "FaceOff")), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                if (err != null) {
                    // On error, the refresh spinner and the dialog are both cleared before the
                    // toast, and the current list stays on screen.
                    if (swipeLayout.isRefreshing()) {
                        swipeLayout.setRefreshing(false);
                    }
                    AppUtils.dismissProgress(dialog);


                    Logger.d("err " + err);
                    AppUtils.showToast(SelectPlayerActivity.this, err.getMessage(), 1, false);
                    return;
                }

                // Expects the data to be a Gson JsonArray. It is converted to an org.json array so
                // the optX readers can be used, and these give 0 or "" for missing keys.
                JsonArray jsonArray = (JsonArray) baseResponse.getData();
                if (jsonArray == null) {
                    AppUtils.dismissProgress(dialog);

                    AppUtils.showToast(SelectPlayerActivity.this, "Please try again.", 1, false);
                    return;
                }

                try {
                    // players is replaced before parsing, so a JSONException partway through
                    // leaves a partial list and skips showPlayers.
                    players = new ArrayList<Player>();
                    JSONArray arrPlayers = new JSONArray(jsonArray.toString());
                    for (int i = 0; i < arrPlayers.length(); i++) {
                        JSONObject playerObj = arrPlayers.getJSONObject(i);
                        Player player = new Player();
                        player.setMatchId(playerObj.optInt("match_id"));
                        player.setPkPlayerId(playerObj.optInt("player_id"));
                        player.setPlayerName(playerObj.optString("player_name"));
                        // The same value fills both name fields, and getFilteredPlayers searches
                        // playerName.
                        player.setName(playerObj.optString("player_name"));
                        player.setPhoto(playerObj.optString("profile_photo"));
                        player.setPlayerSkill(playerObj.optString("player_skill"));
                        player.setBattingHand(playerObj.optString("batting_hand"));
                        players.add(player);
                    }

                    showPlayers();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after parsing whether or not the parse threw.
                AppUtils.dismissProgress(dialog);
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Each call builds a fresh three-column grid and adapter. A null or empty list shows the
     * player blank state and hides both the search bar and the list area.
     */
    private void showPlayers() {
        if (players != null && players.size() > 0) {
            showEmptyState(false, "");
            // Sample mode keeps search hidden even when data exists.
            if (!isSample) {
                laySearch.setVisibility(View.VISIBLE);
            }
            layoutTeamData.setVisibility(View.VISIBLE);
            WrapContentStaggeredGridLayoutManager manager = new WrapContentStaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(manager);
            playerAdapter = new PlayerGridAdapter(R.layout.raw_team_player_grid_activity, players, this);
            mRecyclerView.setAdapter(playerAdapter);
        } else {
            showEmptyState(true, getString(R.string.no_player_face_off_data_found));
            laySearch.setVisibility(View.GONE);
            layoutTeamData.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The event still falls through to super, because this branch does not return true.
            AppUtils.finishActivity(this);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Backing list for the team adapter, cleared and refilled on the first load and on a
     * refreshing load.
     */
    ArrayList<Team> teams = new ArrayList<>();
    TeamGridAdapter teamAdapter;

    /**
     * offset is the next page number taken from the previous response, and null for the first
     * page. dateTime is that response's getDatetime value, sent back unchanged.
     */
    private void loadTeams(Long offset, final Long dateTime, final boolean pullToRefresh) {
        // teamsLoaded starts false, so the full-screen spinner appears only until a load has
        // finished. Later pages rely on the adapter's load-more footer.
        if (!teamsLoaded) {
            progressBar.setVisibility(View.VISIBLE);
        }
        teamsLoaded = false;
        // Stays true until the response is handled, which stops onLoadMoreRequested from starting
        // a second request in the meantime.
        isLoading = true;

        ApiCallManager.enqueue("my_team", NorviRex.apiWithHeaders.getArrangeMatchTeams(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken2(), offset, dateTime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                // Cleared before the branch so that both the error and the success paths hide the
                // spinners.
                progressBar.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);
                if (err != null) {
                    // Resetting the flags lets a later load-more try again. loadMoreFail is called
                    // only when an adapter already exists, that is, after the first page.
                    teamsLoaded = true;
                    isLoading = false;
                    if (teamAdapter != null) {
                        teamAdapter.loadMoreFail();
                    }
                    showEmptyState(true, err.getMessage());
                    return;
                }

                // Kept so that onLoadMoreRequested can read the page info of the newest response.
                lastResponse = baseResponse;
                Logger.d("JSON " + baseResponse);


                try {
                    JSONArray teamsObj = baseResponse.getJsonArray();

                    ArrayList<Team> response = new ArrayList<>();
                    // A null or empty array gives an empty list, which leads to the "no team
                    // found" state below.
                    if (teamsObj != null && teamsObj.length() > 0) {
                        for (int i = 0; i < teamsObj.length(); i++) {
                            JSONObject teamInfo = teamsObj.getJSONObject(i);
                            response.add(new Team(teamInfo));
                        }
                    }

                    // The first successful response creates the adapter and its click listener
                    // once. Later responses either replace the data or append to it.
                    if (teamAdapter == null) {
                        teams.clear();
                        teams.addAll(response);
                        teamAdapter = new TeamGridAdapter(R.layout.raw_team_data_grid_activity, teams, SelectPlayerActivity.this, false);
                        teamAdapter.setEnableLoadMore(true);
                        mRecyclerView.setAdapter(teamAdapter);
                        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
                            @Override
                            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                teamAdapter.setSelectedPosition(position);
                                // Done was hidden in onCreate and appears only once a team has
                                // been tapped.
                                btnDone.setVisibility(View.VISIBLE);
                            }
                        });


                        teamAdapter.setOnLoadMoreListener(SelectPlayerActivity.this, mRecyclerView);

                        // A response without page info counts as a single page, so the load-more
                        // footer is ended at once.
                        if (lastResponse != null && !lastResponse.hasPage()) {
                            teamAdapter.loadMoreEnd(true);

                        }
                    } else {
                        // A refreshing load replaces the data and turns load-more back on, while a
                        // normal load appends the page and marks loading complete.
                        if (pullToRefresh) {
                            teamAdapter.getData().clear();
                            teams.clear();
                            teams.addAll(response);
                            teamAdapter.setNewData(response);
                            teamAdapter.setEnableLoadMore(true);
                        } else {
                            teamAdapter.addData(response);
                            teamAdapter.loadMoreComplete();
                        }

                        if (lastResponse != null && lastResponse.hasPage()) {
                            // A next page of 0 means no further page exists. For example, a
                            // response whose page reports nextPage 0 ends the footer.
                            if (lastResponse.getPage().getNextPage() == 0) {
                                teamAdapter.loadMoreEnd(true);
                            }
                        }
                    }

                    swipeLayout.setRefreshing(false);
                    teamsLoaded = true;
                    isLoading = false;
                    // The empty state is decided from teams after the data has been merged in.
                    if (teams.size() == 0) {
                        showEmptyState(true, getString(R.string.no_team_found));
                    } else {
                        showEmptyState(false, "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Newest team response. Its page info gates paging in onLoadMoreRequested.
     */
    private BaseResponse lastResponse;

    private boolean isLoading = false;
    private boolean teamsLoaded;

    @Override
    public void onLoadMoreRequested() {
        Logger.d("onLoadMoreRequested");
        if (!isLoading && teamsLoaded && lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().hasNextPage()) {
            loadTeams(lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime(), false);
        } else {
            // The delay lets the footer show briefly before it is ended.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (teamsLoaded) {
                        teamAdapter.loadMoreEnd(true);
                    }

                }
            }, 1500);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            Player selectedMemberPlayer = data.getParcelableExtra("Selected Player");
            Intent intent = new Intent();
            intent.putExtra("Selected Player", selectedMemberPlayer);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * The image follows the mode, the message goes in the title, and the detail line is always
     * hidden.
     */
    private void showEmptyState(boolean show, String msg) {
        if (!show) {
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.VISIBLE);
            if (isSelectTeam) {
                ivImage.setImageResource(R.drawable.arrange_teams_blank_state);
            } else {
                ivImage.setImageResource(R.drawable.team_member_card_empty);
            }
            tvTitle.setText(msg);
            tvDetail.setVisibility(View.GONE);
        }
    }

    /**
     * False by default and set only in onCreate; the team-mode branches throughout read it.
     */
    boolean isSelectTeam = false;
}
