/*
 * Shows a paged list of teams fetched from one of three endpoints: a player's teams using the
 * filters set by applyFilter, teams around the current user's city in arrange-match mode via
 * refreshTeams, or one association's teams via setAssociation. Each entry point drops the adapter
 * and clears teams, then enqueues a request under the shared "get_teams" tag, which onStop
 * cancels. Each response callback either builds a new TeamsAdapter over the teams list or appends
 * a further page to the existing adapter. onLoadMoreRequested reads the paging info in
 * lastResponse and, by arrangeMatchMode, picks the loader for the next page. Empty and failed
 * results show the viewEmpty panel, whose share icons start share intents.
 */
package com.norvirex.norvirex.login;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.TeamData;
import com.norvirex.norvirex.model.User;
import com.norvirex.norvirex.team.TeamDetailProfileActivity;
import com.norvirex.jcc.R;
import com.google.gson.JsonArray;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * The views below are assigned by the binding class during ButterKnife.bind in onCreateView,
     * and its unbind sets them back to null.
     */
    @BindView(R.id.rvMatches)
    RecyclerView recyclerView;
    @BindView(R.id.txt_error)
    TextView txt_error;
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
     * Row of share icons, made visible only by the arrange-match empty state.
     */
    @BindView(R.id.lnrShareApp)
    LinearLayout lnrShareApp;
    @BindView(R.id.imgFacebook)
    ImageView imgFacebook;
    @BindView(R.id.imgTwitter)
    ImageView imgTwitter;
    @BindView(R.id.imgInsta)
    ImageView imgInsta;
    /**
     * Null means the next successful response starts a fresh list. Non-null means the response is
     * appended as a further page.
     */
    private TeamsAdapter adapter;
    /**
     * Most recent successful response; its page info (hasPage, next page, datetime) drives
     * load-more.
     */
    private BaseResponse lastResponse;
    /**
     * Set false when a player or around-you request starts and true once its response is handled.
     * While it is false, a new request also shows the full-screen spinner, as on the very first
     * load.
     */
    private boolean loadFinished;
    /**
     * Backing list handed to each new TeamsAdapter; every entry point clears it before a fresh
     * load.
     */
    private ArrayList<TeamData> teams = new ArrayList<>();
    /**
     * Filter values stored by applyFilter and sent by loadPlayerTeams.
     */
    private int playerId;
    private String role;
    private String format;
    private String category;
    private String status;
    private String sortBy;
    private String associationId;
    private String associationName;
    private int limit;
    /**
     * True while a request is outstanding; onLoadMoreRequested refuses to start another one while
     * it is set.
     */
    private boolean loadingInProgress = false;
    /**
     * Chooses the loader used for load-more and the image shown in the empty state.
     */
    private boolean arrangeMatchMode = false;
    /**
     * Search text sent with the around-you request.
     */
    private String searchQuery = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_player_matches, container, false);
        // Runs the generated binding, which fills the @BindView fields and wires the three share
        // icons to their click methods.
        ButterKnife.bind(this, view);

        // Vertical linear list; showArrangeMatchGuide later reads row 0 through this layout
        // manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onStop() {
        // All three loaders enqueue under this one tag, so a single cancel covers whichever
        // request is pending when the fragment stops.
        ApiCallManager.cancelCall("get_teams");
        super.onStop();
    }

    /**
     * Fetches one page of a player's teams. next and datetime are null for a fresh load and come
     * from lastResponse's page for load-more.
     */
    private void loadPlayerTeams(Long next, Long datetime) {
        // The spinner shows only when loadFinished is still false. A load-more after a finished
        // load skips it and relies on the adapter's own footer.
        if (!loadFinished)
            progressBar.setVisibility(View.VISIBLE);

        loadFinished = false;
        loadingInProgress = true;
        txt_error.setVisibility(View.GONE);
        ApiCallManager.enqueue("get_teams", NorviRex.apiWithHeaders.getPlayerTeams(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), playerId, role, format, category, status, sortBy, next, datetime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // A failure still marks the load finished, so a later load-more can retry, and
                // tells the adapter that the page failed. If rows are already shown (a later page
                // failed), the list stays and no empty state appears.
                if (err != null) {
                    loadFinished = true;
                    loadingInProgress = false;
                    Logger.d("getPlayerTeams err " + err);
                    if (adapter != null) adapter.loadMoreFail();

                    if (teams.size() > 0)
                        return;

                    showEmptyState(true, err.getMessage());
                    recyclerView.setVisibility(View.GONE);
                } else {
                    // Kept so onLoadMoreRequested and the branches below can read the paging info.
                    lastResponse = response;

                    ArrayList<TeamData> tempData = new ArrayList<TeamData>();
                    // The Gson array is turned into text and parsed again as an org.json array,
                    // because TeamData is built from a JSONObject.
                    JsonArray userData = (JsonArray) response.getData();
                    JSONArray jsonArray;
                    try {
                        jsonArray = new JSONArray(userData.toString());
                        Logger.d("getPlayerTeams " + userData);
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject c = jsonArray.getJSONObject(i);
                                tempData.add(new TeamData(c));
                            }

                            // A null adapter means a fresh load, since refreshTeams, applyFilter
                            // and setAssociation all null it; a new adapter is built then, and the
                            // touch listener only for the first list. Otherwise the rows are
                            // appended as a further page.
                            if (adapter == null) {
                                teams.addAll(tempData);
                                adapter = new TeamsAdapter(getActivity(), R.layout.raw_team, teams);
                                adapter.setEnableLoadMore(true);
                                // Checked before setAdapter: it is true only when the RecyclerView
                                // has never held an adapter. The touch listener is therefore added
                                // once across refreshes, and it reads TeamFragment.this.adapter at
                                // tap time, so it follows whichever adapter is current.
                                boolean firstList = recyclerView.getAdapter() == null;
                                recyclerView.setAdapter(adapter);

                                if (firstList) recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                                    @Override
                                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // This adapter is the parameter passed by the listener,
                                        // not the field, and is used only for the guard. The
                                        // intent below reads the field.
                                        if (adapter == null || adapter.getData().size() <= 0 || position < 0 || getActivity() == null)
                                            return;

                                        // The switch has only a default branch, so a tap on any
                                        // view in a row opens the team detail screen.
                                        switch (view.getId()) {
                                            default:
                                                Intent intent = new Intent(getActivity(), TeamDetailProfileActivity.class);
                                                intent.putExtra("teamId", TeamFragment.this.adapter.getData().get(position).getTeamId());

                                                startActivity(intent);
                                                break;
                                        }
                                    }
                                });
                                // Connects the adapter's load-more trigger to onLoadMoreRequested.
                                adapter.setOnLoadMoreListener(TeamFragment.this, recyclerView);

                                // A first response without page info means there is nothing more
                                // to load, so load-more is ended straight away with gone set to
                                // true.
                                if (lastResponse != null && !lastResponse.hasPage()) {
                                    adapter.loadMoreEnd(true);
                                }
                            } else {
                                // Appends the new page to the adapter's data and closes the
                                // loading footer.
                                adapter.addData((Collection) tempData);
                                adapter.loadMoreComplete();

                                // A next-page value of 0 marks the last page, so load-more ends
                                // here.
                                if (lastResponse != null && lastResponse.hasPage()) {
                                    if (lastResponse.getPage().getNextPage() == 0) {
                                        adapter.loadMoreEnd(true);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    loadFinished = true;

                    // A successful but empty result shows the "no teams" message. Example: the
                    // first page returns [] so teams stays empty and the message appears.
                    if (teams.size() == 0) {
                        showEmptyState(true, getString(R.string.no_teams_found));
                    }

                    loadingInProgress = false;
                }
            }
        });
    }

    /**
     * Entry point for arrange-match mode. It stores the mode and query, drops the adapter so the
     * next response builds a fresh list, and loads the first page with null paging values.
     */
    public void refreshTeams(boolean arrangeMatchMode, String searchQuery) {
        this.arrangeMatchMode = arrangeMatchMode;
        this.searchQuery = searchQuery;
        //remove adapter and it's data
        adapter = null;
        teams.clear();

        loadTeamsAroundYou(null, null);
    }

    /**
     * Same flow as loadPlayerTeams, but the request is built from the current user's city id and
     * searchQuery.
     */
    private void loadTeamsAroundYou(Long next, Long datetime) {
        if (!loadFinished)
            progressBar.setVisibility(View.VISIBLE);

        loadFinished = false;
        loadingInProgress = true;
        txt_error.setVisibility(View.GONE);

        // The city id for the request is read from the current user, so nothing is enqueued when
        // there is none.
        if (NorviRex.getInstance().getCurrentUser() == null) return;

        ApiCallManager.enqueue("get_teams", NorviRex.apiWithHeaders.getTeamsAroundYou(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), NorviRex.getInstance().getCurrentUser().getCityId()
                , searchQuery, next, datetime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                if (err != null) {
                    loadFinished = true;
                    loadingInProgress = false;
                    Logger.d("getPlayerTeams err " + err);
                    if (adapter != null) adapter.loadMoreFail();

                    if (teams.size() > 0)
                        return;

                    showEmptyState(true, err.getMessage());
                    recyclerView.setVisibility(View.GONE);
                } else {
                    lastResponse = response;
                    // Hides any earlier empty state before the new rows are parsed.
                    showEmptyState(false, "");
                    ArrayList<TeamData> tempData = new ArrayList<TeamData>();
                    JsonArray userData = (JsonArray) response.getData();
                    JSONArray jsonArray;
                    try {
                        jsonArray = new JSONArray(userData.toString());
                        Logger.d("getPlayerTeams " + userData);
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject c = jsonArray.getJSONObject(i);
                                tempData.add(new TeamData(c));
                            }

                            if (adapter == null) {
                                // Clears teams again before filling it, so a fresh list holds only
                                // this response's rows.
                                teams.clear();
                                teams.addAll(tempData);
                                adapter = new TeamsAdapter(getActivity(), R.layout.raw_team, teams);
                                adapter.setEnableLoadMore(true);
                                // the list of a new ground filter keeps the one tap listener it has
                                boolean firstList = recyclerView.getAdapter() == null;
                                recyclerView.setAdapter(adapter);

                                if (firstList) recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                                    @Override
                                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        if (adapter == null || adapter.getData().size() <= 0 || position < 0 || getActivity() == null)
                                            return;

                                        switch (view.getId()) {
                                            default:
                                                Intent intent = new Intent(getActivity(), TeamDetailProfileActivity.class);
                                                intent.putExtra("teamId", TeamFragment.this.adapter.getData().get(position).getTeamId());
                                                // Tells the detail screen that it was opened from
                                                // arrange-match mode.
                                                intent.putExtra("isArrangeMatch", true);
                                                startActivity(intent);
                                                break;
                                        }
                                    }
                                });
                                adapter.setOnLoadMoreListener(TeamFragment.this, recyclerView);

                                if (lastResponse != null && !lastResponse.hasPage()) {
                                    adapter.loadMoreEnd(true);
                                }

                                // The guide is anchored to row 0, which exists only after the
                                // RecyclerView has laid out the new adapter, hence the 500 ms
                                // delay. If row 0 is still missing, findViewByPosition gives null
                                // and showArrangeMatchGuide returns early.
                                if (NorviRex.getInstance().getCurrentUser() != null)
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                showArrangeMatchGuide(recyclerView.getLayoutManager().findViewByPosition(0));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, 500);
                            } else {
                                adapter.addData((Collection) tempData);
                                adapter.loadMoreComplete();

                                if (lastResponse != null && lastResponse.hasPage()) {
                                    if (lastResponse.getPage().getNextPage() == 0) {
                                        adapter.loadMoreEnd(true);
                                    }
                                }

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    loadFinished = true;

                    if (teams.size() == 0) {
                        showEmptyState(true, getString(R.string.no_teams_found));
                    }

                    loadingInProgress = false;
                }
            }
        });
    }

    /**
     * With showState false it only hides the panel. With true it shows the panel with an image
     * chosen by mode and the message as its title; the detail line is always hidden.
     */
    private void showEmptyState(boolean showState, String message) {
        if (showState == false) {
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.VISIBLE);
            // Arrange-match mode uses its own blank-state image and reveals the share row.
            if (arrangeMatchMode) {
                ivImage.setImageResource(R.drawable.arrange_teams_blank_state);
                lnrShareApp.setVisibility(View.VISIBLE);
            } else {
                ivImage.setImageResource(R.drawable.team_member_card_empty);
            }
            tvTitle.setText(message);
            tvDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Entry point for the player list. It stores the filters, shows the spinner at once, and then
     * after 400 ms resets the list and loads the first page.
     */
    public void applyFilter(int playerId, String role, String matchType, String cat,
                            String sfilterStatusIndex, String sfilterSortIndex, int limit) {
        this.playerId = playerId;
        this.role = role;
        this.format = matchType;
        this.category = cat;
        this.status = sfilterStatusIndex;
        this.sortBy = sfilterSortIndex;
        this.limit = limit;

        progressBar.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    // Empties the visible rows and discards the recycled row views before the old
                    // adapter is dropped, so no stale rows remain on screen until the new adapter
                    // arrives.
                    adapter.setNewData(new ArrayList<TeamData>());
                    adapter.notifyDataSetChanged();
                    recyclerView.getRecycledViewPool().clear();
                }
                showEmptyState(false, "");
                // Nulling the adapter makes the coming response take the fresh-list branch.
                adapter = null;
                teams.clear();
                loadPlayerTeams(null, null);
            }
        }, 400);
    }

    /**
     * Load-more callback from the adapter.
     */
    @Override
    public void onLoadMoreRequested() {
        Logger.d("LOAD MORE " + (lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().hasNextPage()));
        // Loads the next page only when no request is running, the last one finished, and the last
        // response reports a next page. The next-page number and datetime become the paging
        // arguments.
        if (!loadingInProgress && loadFinished && lastResponse != null && lastResponse.hasPage()
                && lastResponse.getPage().hasNextPage()) {
            if (arrangeMatchMode)
                loadTeamsAroundYou(lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime());
            else
                loadPlayerTeams(lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime());
        } else {
            // Otherwise, after 1500 ms, load-more is ended if no load is pending by then. Example:
            // the last page had hasNextPage false, so the footer is closed instead of spinning.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadFinished)
                        adapter.loadMoreEnd(true);
                }
            }, 1500);
        }
    }

    /**
     * Entry point for the association list. It stores the id and name, shows the spinner, and
     * after 400 ms resets the list and loads.
     */
    public void setAssociation(String associationId, final String name) {
        this.associationId = associationId;
        this.associationName = name;
        progressBar.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.setNewData(new ArrayList<TeamData>());
                    adapter.notifyDataSetChanged();
                    recyclerView.getRecycledViewPool().clear();
                }
                showEmptyState(false, "");
                adapter = null;
                teams.clear();
                loadAssociationTeams(name);
            }
        }, 400);
    }

    /**
     * Fetches an association's teams by associationId and name. The spinner has already been shown
     * by setAssociation.
     */
    private void loadAssociationTeams(String name) {

        ApiCallManager.enqueue("get_teams", NorviRex.apiWithHeaders.getAssociationTeams(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(),associationId, name), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                if (err != null) {
                    loadFinished = true;
                    loadingInProgress = false;
                    Logger.d("getPlayerTeams err " + err);
                    if (adapter != null) adapter.loadMoreFail();

                    if (teams.size() > 0)
                        return;

                    showEmptyState(true, err.getMessage());
                    recyclerView.setVisibility(View.GONE);
                } else {
                    lastResponse = response;

                    ArrayList<TeamData> tempData = new ArrayList<TeamData>();
                    JsonArray userData = (JsonArray) response.getData();
                    JSONArray jsonArray;
                    try {
                        jsonArray = new JSONArray(userData.toString());
                        Logger.d("getPlayerTeams " + userData);
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject c = jsonArray.getJSONObject(i);
                                tempData.add(new TeamData(c));
                            }

                            if (adapter == null) {
                                teams.addAll(tempData);
                                // Association rows use their own row layout, but the same adapter
                                // class.
                                adapter = new TeamsAdapter(getActivity(), R.layout.raw_association_team, teams);
                                adapter.setEnableLoadMore(true);
                                boolean firstList = recyclerView.getAdapter() == null;
                                recyclerView.setAdapter(adapter);

                                if (firstList) recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                                    @Override
                                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        if (adapter == null || adapter.getData().size() <= 0 || position < 0 || getActivity() == null)
                                            return;

                                        switch (view.getId()) {
                                            default:
                                                Intent intent = new Intent(getActivity(), TeamDetailProfileActivity.class);
                                                intent.putExtra("teamId", TeamFragment.this.adapter.getData().get(position).getTeamId());
                                                startActivity(intent);
                                                break;
                                        }
                                    }
                                });
                                adapter.setOnLoadMoreListener(TeamFragment.this, recyclerView);

                                // The association call takes no page arguments, so load-more ends
                                // after the first response.
                                adapter.loadMoreEnd(true);
                            } else {
                                adapter.addData((Collection) tempData);
                                adapter.loadMoreComplete();

                                if (lastResponse != null && lastResponse.hasPage()) {
                                    if (lastResponse.getPage().getNextPage() == 0) {
                                        adapter.loadMoreEnd(true);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    loadFinished = true;

                    if (teams.size() == 0) {
                        // Same empty-result handling as the other loaders, with a literal message.
                        showEmptyState(true, "No teams found");
                    }

                    loadingInProgress = false;
                }
            }
        });
    }

    /**
     * Shows a one-time tap-target tutorial on the first row of the around-you list. It returns at
     * once if there is no anchor or if the help preference flag is already set.
     */
    private void showArrangeMatchGuide(View anchorView) {
        if (anchorView == null) {
            Logger.d("VIEW NULL");
            return;
        }
        if (AppPreferences.getInstance(getActivity(), PrefKeys.HELP_PREF).getBoolean("key_arrage_match", false))
            return;

        try {
            User user = NorviRex.getInstance().getCurrentUser();
            // Sequence of highlight targets from the TapTargetView library, holding one target
            // here.
            final com.getkeepsafe.taptargetview.TapTargetSequence showcaseHelper = new com.getkeepsafe.taptargetview.TapTargetSequence(getActivity());
            // The description is formatted with the city name that the cache gives for the current
            // user's city id.
            com.getkeepsafe.taptargetview.TapTarget target = buildGuideTarget(anchorView, getString(R.string.fr_teams_around_you),
                    getString(R.string.help_arrange_match, NorviRex.getInstance().cache.getCityNameFromId(user.getCityId())), R.color.guide_white_target_circle_color);

            // buildGuideTarget returns null when building the target threw, and then nothing is
            // shown or stored.
            if(target != null) {
                showcaseHelper.targets(new com.getkeepsafe.taptargetview.TapTarget[]{target});

                // If the user dismisses the target, the sequence goes on instead of stopping.
                showcaseHelper.continueOnCancel(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showcaseHelper.start();
                    }
                }, 1500);
                // The flag is stored when the sequence is scheduled, not when it finishes, so the
                // guide is offered at most once per install of the preference.
                AppPreferences.getInstance(getActivity(), PrefKeys.HELP_PREF).putBoolean("key_arrage_match", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a styled highlight around view; any exception from the builder turns into a null
     * return, which callers check.
     */
    private com.getkeepsafe.taptargetview.TapTarget buildGuideTarget(View view, String title, String message, int color) {
        try {
            return com.getkeepsafe.taptargetview.TapTarget.forView(view, title, message).outerCircleColor(R.color.guide_outer_circle_color).targetCircleColor(color)
                    .titleTextColor(
                            color)
                    .descriptionTextColor(color)
                    .dimColor(R.color.black)
                    .drawShadow(true)
                    .cancelable(true)
                    .transparentTarget(false);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sends the share text straight to the target app when it is installed.
     * getLaunchIntentForPackage returns null when it is not, and the store details page for that
     * package is opened instead. Errors are printed only.
     */
    @OnClick(R.id.imgFacebook)
    public void shareFacebook() {
        try {

            PackageManager pm = getActivity().getPackageManager();

            if (pm.getLaunchIntentForPackage("com.facebook.katana") != null) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = getString(R.string.share_app_text);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sharingIntent.setPackage("com.facebook.katana");
                startActivity(sharingIntent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("market://details?id=com.facebook.katana"));
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Aims the share intent at an explicit activity of the target app. If starting it throws, for
     * example when the app is not installed, the catch opens a web compose page through
     * ACTION_VIEW. That fallback runs outside any try.
     */
    @OnClick(R.id.imgTwitter)
    public void shareTwitter() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setClassName("com.twitter.android", "com.twitter.android.PostActivity");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text));
            startActivity(shareIntent);


        } catch (Exception e) {
            //if there is no app to share
            Intent intent = new Intent();
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text));
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://mobile.twitter.com/compose/tweet"));
            startActivity(intent);
        }
    }


    /**
     * Same pattern as shareFacebook: send the share text to the target app when its launch intent
     * exists, otherwise open its store details page.
     */
    @OnClick(R.id.imgInsta)
    public void shareInstagram() {
        try {

            PackageManager pm = getActivity().getPackageManager();

            if (pm.getLaunchIntentForPackage("com.instagram.android") != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text));
                intent.setPackage("com.instagram.android");
                intent.setType("text/plain");
                startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("market://details?id=com.instagram.android"));
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
