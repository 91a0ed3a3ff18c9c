/*
 * Shows the user's teams, or opponent teams, in a three-column grid that is loaded twelve at a
 * time from the API, with pull-to-refresh and load-more. The host activity must call
 * refresh(boolean) to start the first load, and it supplies intent extras: a host team id that is
 * left out of the list and makes a server permission check run before squad selection, an optional
 * tournament id, and a "MainActivity" flag. With that flag set, tapping a team opens its profile.
 * Without it, a tap marks the team and reveals Done, which leads to PlayingSquadActivityNew
 * (request 12); an OK result there is passed back to the host along with the chosen team, and the
 * host is finished. An empty list either switches the host to its last tab or offers an add/search
 * button, which can fetch tournaments (request 13) before it shows AddOrSearchMatchFragment.
 */
package com.norvirex.norvirex.matches;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.CheckUserCreateMatchRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.model.TournamentModel;
import com.norvirex.norvirex.team.TeamDetailProfileActivity;
import com.norvirex.jcc.R;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTeamsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.layoutEmptyView)
    RelativeLayout layoutEmptyView;
    @BindView(R.id.layoutTeamData)
    RelativeLayout layoutTeamData;
    @BindView(R.id.btnDone)
    Button btnDone;
    @BindView(R.id.btnAddOrSearch)
    Button btnAddOrSearchTeam;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.tvMsgEmpty)
    TextView tvMsgEmpty;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.rvTeams)
    RecyclerView mRecyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Back-stack name used when AddOrSearchMatchFragment replaces this fragment.
     */
    private static String matchFragmentTag = "myMatchFragment";
    /**
     * Null means the next successful loadTeams response builds a new adapter and item listener
     * instead of appending; refresh() sets it back to null.
     */
    TeamGridAdapter adapter;
    /**
     * Read from the "MainActivity" boolean extra; it decides whether a tap opens a profile or only
     * marks a selection, and how the empty state looks.
     */
    boolean fromMainActivity = false;
    /**
     * Backing list handed to the adapter when it is built; it is cleared and refilled on the first
     * page and on pull-to-refresh.
     */
    ArrayList<Team> teams  = new ArrayList<>();
    /**
     * Static and set in onAttach, so onCreateView can read the intent before any other lifecycle
     * step; every instance shares it.
     */
    private static Activity activity;
    /**
     * Host team id from the "teamId" extra, 0 when absent; that team is dropped from each loaded
     * page, and a nonzero value sends Done through checkCreateMatchPermission.
     */
    private static int teamId = 0;
    /**
     * Static; holds the team picked when Done was pressed so onActivityResult can attach it to the
     * result for request 12.
     */
    private static Team selectedTeam;
    /**
     * Comes from the "tournament_id" extra or from TournamentSelectionActivity; 0 means no
     * tournament, and then an empty list switches the host to its last tab.
     */
    private static int tournamentId = 0;
    /**
     * Picks the opponent-teams endpoint over the own-teams endpoint, and makes the empty view hide
     * the add button.
     */
    private boolean opponentMode = false;
    /**
     * True while a page request is in flight; it stops pull-to-refresh and load-more from starting
     * a second request.
     */
    private boolean loading;
    /**
     * Set to false at the start of every load and to true on every response, error or success; the
     * progress bar shows only while it is false on entry, and load-more needs it true.
     */
    private boolean loaded;
    /**
     * Paging info from the latest successful response; onLoadMoreRequested takes the next page
     * number and datetime from it.
     */
    private BaseResponse lastResponse;

    public MyTeamsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_match, container, false);
        ButterKnife.bind(this, view);
        // The id fields are static and keep values from an earlier instance, so they are reset to
        // 0 before the intent is read.
        teamId = 0;
        tournamentId = 0;
        selectedTeam = null;
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.green_background_color,
                R.color.orange_dark,
                R.color.blue);

        if (activity.getIntent().hasExtra("teamId"))
            teamId = activity.getIntent().getExtras().getInt("teamId");
        if (activity.getIntent().hasExtra("tournament_id"))
            tournamentId = activity.getIntent().getExtras().getInt("tournament_id");
        fromMainActivity = activity.getIntent().getBooleanExtra("MainActivity", false);
        btnDone.setVisibility(View.GONE);
        // Three teams per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(activity, 3);
        mRecyclerView.setLayoutManager(mLayoutManager);

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done goes one of three ways: a host team id means the server must confirm the
                // user may create the match; no selection does nothing; otherwise the squad screen
                // opens directly.
                selectedTeam = adapter.getSelectedTeam();
                if (teamId != 0 && selectedTeam != null) {
                    //call service for check user has permission to create match
                    checkCreateMatchPermission(teamId, selectedTeam.getPk_teamID(), tournamentId);
                } else if (selectedTeam == null) {
                    return;
                } else {
                    Intent intent = new Intent(getActivity(), PlayingSquadActivityNew.class);
                    intent.putExtra("selected_team_name", selectedTeam);
                    // Request code 12 is handled in onActivityResult, which finishes the host with
                    // the selected team.
                    startActivityForResult(intent, 12);
                    AppUtils.activityChangeAnimation(getActivity(), true);
                }
            }
        });

        btnAddOrSearchTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TeamsActivityKt handles add/search itself; from the main flow the tournament
                // list is fetched first; otherwise the host's last tab is selected.
                if (activity instanceof TeamsActivityKt) {
                    ((TeamsActivityKt)activity).openAddOrSearchTeam();
                } else {
                    if (fromMainActivity) {
                        if (activity instanceof MyMatchTeamSelection)
                            ((MyMatchTeamSelection) activity).btnCreateTeam.setVisibility(View.GONE);
                        fetchTournaments();
                    } else {
                        TabLayout tabLayout = activity.findViewById(R.id.tabLayout);
                        tabLayout.getTabAt(tabLayout.getTabCount() - 1).select();
                    }
                }
            }
        });
        return view;
    }

    /**
     * Dropping the adapter makes the next response rebuild the grid rather than append to it.
     * Offline, only the error text is shown and no request is made.
     */
    public void refresh(boolean opponentMode) {
        this.opponentMode = opponentMode;
        adapter = null;
        if (AppUtils.isNetworkAvailable(activity)) {
            loadTeams(null, null, false);
        } else {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(getString(R.string.alert_no_internet_found));
        }
    }

    /**
     * Any API error, empty array or parse failure falls back to AddOrSearchMatchFragment; one or
     * more tournaments open TournamentSelectionActivity with request code 13.
     */
    private void fetchTournaments() {
        final Dialog progressDialog = AppUtils.showProgress(getActivity(), true);
        ApiCallManager.enqueue("get-tournaments-by-scorer", NorviRex.apiWithHeaders.getTournamentByScorer(
                AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2()), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse res) {
                AppUtils.hideProgress(progressDialog);
                // The response can arrive after the fragment is detached, when getActivity() and
                // fragment transactions would no longer work.
                if (!isAdded()) {
                    return;
                }
                if (err != null) {
                    Logger.d("err " + err);
                    showAddOrSearchFragment();
                } else {
                    try {
                        // The payload's string form is parsed as a JSON array of tournament
                        // objects.
                        JSONArray jsonArray = new JSONArray(res.getData().toString());
                        ArrayList<TournamentModel> tournaments = new ArrayList<>();

                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {

                                tournaments.add(new TournamentModel(jsonArray.getJSONObject(i)));
                            }

                            if(tournaments.size()>0)
                            {
                                Intent intent=new Intent(getActivity(), TournamentSelectionActivity.class);
                                intent.putParcelableArrayListExtra("tournaments",tournaments);
                                startActivityForResult(intent,13);
                                AppUtils.activityChangeAnimation(getActivity(), true);
                            }else
                            {
                                showAddOrSearchFragment();
                            }
                        } else
                            showAddOrSearchFragment();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showAddOrSearchFragment();
                    }
                }
            }
        });
    }

    // Show the add or search fragment in place of the list
    private void showAddOrSearchFragment() {
        AddOrSearchMatchFragment addOrSearchMatchFragment = new AddOrSearchMatchFragment();
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, addOrSearchMatchFragment);
            // Adding to the back stack lets Back bring this list back; commitAllowingStateLoss
            // lets the commit go through even when a network callback or onActivityResult runs
            // after the host saved its state.
            fragmentTransaction.addToBackStack(matchFragmentTag);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Asks the server whether the user may create a match for the host team against the selected
     * team in the tournament. An error response shows a not-admin dialog whose only button
     * dismisses it, and success opens the squad screen with request 12.
     */
    private void checkCreateMatchPermission(int teamId, int selectedTeamId, int tournamentId) {
        final Dialog progressDialog = AppUtils.showProgress(activity, true);
        CheckUserCreateMatchRequest createMatchRequest = new CheckUserCreateMatchRequest(teamId,
                selectedTeamId, tournamentId);
        ApiCallManager.enqueue("check_user_create_match", NorviRex.apiWithHeaders.checkUserCreateMatch(
                AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), createMatchRequest), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse res) {
                AppUtils.hideProgress(progressDialog);
                if (!isAdded()) {
                    return;
                }
                if (err != null) {
                    Logger.d("err " + err);
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE: {
                                    dialog.dismiss();
                                    break;
                                }
                            }
                        }
                    };
                    // The empty string leaves the dialog with no second button.
                    AppUtils.showAlertDialog(MyTeamsFragment.activity, getString(R.string.msg_team_selection), getString(R.string.msg_not_team_admin),
                            getString(R.string.btn_another_team), "", listener ,true);
                } else {
                    Logger.d("Response  " + res.getData().toString());
                    // selectedTeam is static and is cleared by another instance's onCreateView, so
                    // it is checked again before use.
                    if (selectedTeam == null) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), PlayingSquadActivityNew.class);
                    intent.putExtra("selected_team_name", selectedTeam);
                    startActivityForResult(intent, 12);
                    AppUtils.activityChangeAnimation(getActivity(), true);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Called by the host. With nothing selected it asks whether to leave; in both paths the host
     * finishes with RESULT_OK and an empty intent, so no team travels back through this path.
     */
    public void confirmSelection() {
        if (!isAdded()) {
            return;
        }

        Team selectedTeam = null;
        if (adapter != null)
            selectedTeam = adapter.getSelectedTeam();
        if (selectedTeam == null) {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE: {
                            Intent returnIntent = new Intent();
                            activity.setResult(Activity.RESULT_OK, returnIntent);
                            activity.finish();
                            AppUtils.activityChangeAnimation(activity, false);
                            break;
                        }
                        case DialogInterface.BUTTON_NEGATIVE: {
                            dialog.dismiss();
                            break;
                        }
                    }
                }
            };
            AppUtils.showAlertDialog(activity, getString(R.string.msg_team_selection), getString(R.string.title_confirm_leave_without_selection_a_team),
                    getString(R.string.btn_leave), getString(R.string.btn_no), listener ,true);
        } else {
            Intent returnIntent = new Intent();
            activity.setResult(Activity.RESULT_OK, returnIntent);
            activity.finish();
            AppUtils.activityChangeAnimation(activity, false);
        }
    }

    /**
     * Only RESULT_OK is acted on. Request 12 adds the selected team and from_search=false to the
     * squad screen's data and passes it to the host; request 13 stores the chosen tournament and
     * moves to add/search.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 12:
                    data.putExtra("Selected Team", selectedTeam);
                    data.putExtra("from_search",false);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                    break;

                case 13://tournament search
                    tournamentId=data.getIntExtra("tournament_id",0);
                    showAddOrSearchFragment();
                    break;
            }
        }
    }


    @Override
    public void onRefresh() {
        // Ignored while a page request is still running, so two responses cannot both clear and
        // refill the list.
        if (!loading)
        loadTeams(null, null, true);
    }

    /**
     * nextPage and datetime are null for the first page; isRefresh true means replace the list
     * (pull-to-refresh) rather than append.
     */
    private void loadTeams(Long nextPage, Long datetime, boolean isRefresh) {
        // The spinner shows only when the previous load has not finished; later loads rely on the
        // swipe or load-more indicators.
        if (!loaded) {
            progressBar.setVisibility(View.VISIBLE);
        }
        loaded = false;
        loading = true;

        // Same callback for both endpoints; the tag "my_team" identifies the call, and 12 is the
        // page size.
        ApiCallManager.enqueue("my_team", opponentMode ? NorviRex.apiWithHeaders.getMyOpponentTeam(
                AppUtils.getDeviceId(activity), NorviRex.getInstance().getAccessToken2(), nextPage, datetime, 12) : NorviRex.apiWithHeaders.getMyTeam(
                AppUtils.getDeviceId(activity), NorviRex.getInstance().getAccessToken2(), nextPage, datetime, 12), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                // Both indicators are hidden first, so an error or parse failure never leaves a
                // spinner running.
                progressBar.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);
                if (errorResponse != null) {
                    loaded = true;
                    loading = false;
                    // On error the server message is shown through the empty state, and the
                    // existing items stay in the adapter.
                    showEmptyState(true, errorResponse.getMessage());
                } else {
                    lastResponse = baseResponse;
                    Logger.d("JSON " + baseResponse);
                    //parse json data
                    try {
                        JSONArray jsonArray = baseResponse.getJsonArray();
                        ArrayList<Team> newList = new ArrayList<Team>();
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                Team team = new Team(jsonObj);
                                // The host team is left out, so its id never shows up as a choice
                                // against itself; with teamId 0, only a team whose id is 0 would
                                // be skipped.
                                if (teamId != team.getPk_teamID()) {
                                    newList.add(team);
                                }
                            }
                        }
                        // First page after refresh(): build the adapter over teams, attach the tap
                        // listener and load-more, and stop load-more at once if the response has
                        // no page info.
                        if (adapter == null) {
                            teams.clear();
                            teams.addAll(newList);
                            adapter = new TeamGridAdapter(R.layout.raw_team_data_grid_activity, teams, activity, fromMainActivity);
                            adapter.setEnableLoadMore(true);
                            mRecyclerView.setAdapter(adapter);
                            mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
                                @Override
                                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // From main: open the team's public profile in opponent mode,
                                    // or its editable profile (request 11) otherwise; in selection
                                    // mode, mark the cell and show Done.
                                    if (fromMainActivity) {
                                        if (null != adapter && adapter.getData().size() > 0 && position >= 0 && getActivity() != null) {
                                            Team team = (Team) adapter.getData().get(position);
                                            if (opponentMode) {
                                                Intent intent = new Intent(getActivity(), TeamDetailProfileActivity.class);
                                                intent.putExtra("teamId", String.valueOf(team.getPk_teamID()));
                                                startActivity(intent);
                                            } else {
                                                Logger.d("CITY ID " + team.getFk_cityID());
                                                Intent intent = new Intent(activity, TeamProfileActivity.class);
                                                intent.putExtra("team_name", team);
                                                startActivityForResult(intent, 11);
                                            }
                                        }
                                    } else {
                                        MyTeamsFragment.this.adapter.setSelectedPosition(position);
                                        btnDone.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            adapter.setOnLoadMoreListener(MyTeamsFragment.this, mRecyclerView);
                            if (lastResponse != null && !lastResponse.hasPage()) {
                                adapter.loadMoreEnd(true);
                            }
                        } else {
                            // Pull-to-refresh replaces the data with the new page; a load-more
                            // page is appended and the adapter's loading footer is closed.
                            if (isRefresh) {
                                adapter.getData().clear();
                                teams.clear();
                                teams.addAll(newList);
                                adapter.setNewData(newList);
                                adapter.setEnableLoadMore(true);
                            } else {
                                adapter.addData(newList);
                                adapter.loadMoreComplete();
                            }
                            // A next page of 0 means the server has no more pages, so load-more is
                            // turned off.
                            if (lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().getNextPage() == 0) {
                                adapter.loadMoreEnd(true);
                            }
                        }

                        swipeLayout.setRefreshing(false);
                        loaded = true;
                        loading = false;

                        if (isAdded()) {
                            // The empty test uses teams, which is refilled only on the first page
                            // and on refresh.
                            if (teams.size() == 0) {
                                showEmptyState(true, getString(R.string.no_team_found));
                            } else {
                                showEmptyState(false, "");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loaded = true;
                        loading = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                        loaded = true;
                        loading = false;
                    }
                }
            }
        });
    }

    /**
     * When show is true: opponent mode and main mode hide the add button and show the message. In
     * selection mode with no tournament, the host jumps to its last tab; with a tournament, the
     * empty view keeps the add button. When show is false, the list is shown.
     */
    private void showEmptyState(boolean show, String emptyMessage) {
        if (isAdded()) {
            if (show) {
                layoutTeamData.setVisibility(View.GONE);
                layoutEmptyView.setVisibility(View.VISIBLE);
                if (opponentMode) {
                    btnAddOrSearchTeam.setVisibility(View.GONE);
                    tvMsgEmpty.setText(emptyMessage);
                } else if (!fromMainActivity) {
                    if (tournamentId == 0){
                        TabLayout tabLayout = activity.findViewById(R.id.tabLayout);
                        tabLayout.getTabAt(tabLayout.getTabCount() - 1).select();
                    }
                } else {
                    btnAddOrSearchTeam.setVisibility(View.GONE);
                    tvMsgEmpty.setText(emptyMessage);
                }
            } else {
                layoutTeamData.setVisibility(View.VISIBLE);
                layoutEmptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cast to Activity, so the host must be an Activity; it is stored in the static field that
        // onCreateView reads.
        activity = (Activity) context;
    }

    @Override
    public void onStop() {
        // Cancels queued API calls by tag so their callbacks do not run once the fragment is no
        // longer visible.
        ApiCallManager.cancelCall("get_my_player");
        ApiCallManager.cancelCall("get_team_player");
        ApiCallManager.cancelCall("get_my_player");
        ApiCallManager.cancelCall("check_user_create_match");
        super.onStop();
    }

    /**
     * Called when scrolling in the list ends.
     */
    @Override
    public void onLoadMoreRequested() {
        Logger.d("onLoadMoreRequested");
        // List end
        if (!loading && loaded && (lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().hasNextPage())) {
            loadTeams((long) lastResponse.getPage().getNextPage(), (long) lastResponse.getPage().getDatetime(), false);
        } else {
            // Otherwise, after 1.5 seconds, the footer switches to "no more" if the last load has
            // finished.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loaded) {
                        adapter.loadMoreEnd(true);
                    }
                }
            }, 1500);
        }
    }
}
