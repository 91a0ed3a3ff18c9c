/*
 * Shows a tournament's teams in a three-column grid, built from a tournament detail payload, from
 * a paged team list, or from group headers with their teams, and lets the user add, remove, open
 * or pick a team. Host activities drive it: they call setMode before setTeamsFromJson, or call
 * reloadTeams or loadGroupWiseTeams, and the host's type decides what a tap on a team opens.
 * Adding teams posts to the server and then re-fetches tournament detail, which rebuilds the grid
 * through setTeamsFromJson. Removing a team drops it from the list locally once the server accepts
 * it. Picking a team goes through Done, a server check when a current team is known, and a squad
 * screen whose result is handed back to the host.
 */
package com.norvirex.norvirex.tournament;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.AddTeamsToTournamentRequestKt;
import com.norvirex.norvirex.api.request.CheckUserCreateMatchRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.insights.GoProActivityKt;
import com.norvirex.norvirex.insights.RegisteredDevicesDialog;
import com.norvirex.norvirex.insights.TeamInsighsActivity;
import com.norvirex.norvirex.insights.TournamentInsightsActivityKt;
import com.norvirex.norvirex.matches.PlayingSquadActivityNew;
import com.norvirex.norvirex.matches.TeamGridAdapter;
import com.norvirex.norvirex.matches.TeamProfileActivity;
import com.norvirex.norvirex.matches.TeamSectionAdapter;
import com.norvirex.norvirex.matches.TeamSelectionActivity;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.model.TeamsSection;
import com.norvirex.norvirex.model.User;
import com.norvirex.norvirex.team.TeamDetailProfileActivity;
import com.norvirex.jcc.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements the adapter's load-more listener, so the paged grid built in loadMyTeams calls
 * onLoadMoreRequested when the user scrolls to its end.
 */
public class TournamentTeamFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Static, so every instance of this fragment in the process shares it. onCreateView resets it,
     * and when it is non-zero that team is filtered out of the paged and group-wise lists and Done
     * runs the server check.
     */
    private static int currentTeamId;
    /**
     * Also static. Done sets it, and the squad-screen result for request 12 reads it, so it must
     * hold the picked team until that result arrives.
     */
    private static Team selectedTeam;

    /**
     * Backs the flat grid. removeTeamFromTournament removes rows by position from this list and
     * then notifies the adapter.
     */
    private ArrayList<Team> teams;
    /**
     * Header and team rows for group-wise mode. getSelectedTeamIds reads it.
     */
    private ArrayList<TeamsSection> sections;
    private TeamGridAdapter teamAdapter;
    private TeamSectionAdapter sectionAdapter;
    /**
     * Zero until it is read from the host intent or passed to setTeamsFromJson. Delete buttons are
     * shown only when it is non-zero.
     */
    int tournamentId = 0;
    Dialog progressDialog;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.btnAction)
    Button btnAction;
    @BindView(R.id.btnAddTeam)
    Button btnAddTeam;
    @BindView(R.id.btnDone)
    Button btnDone;

    @BindView(R.id.rvMatches)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.viewEmpty)
    View viewEmpty;

    /**
     * A load has finished. onLoadMoreRequested asks for the next page only when this is true and
     * isLoading is false.
     */
    private boolean isLoaded;
    private boolean isLoading = false;
    /**
     * The last successful paged response. Its page info decides whether another page is requested.
     */
    private BaseResponse lastResponse;

    /**
     * Both values are set by setMode. When mode is 3, the edit paths below (delete buttons, add
     * button, tap to edit) stay off even if canEdit is true.
     */
    Boolean canEdit = false;
    private int mode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_matches, container, false);
        ButterKnife.bind(this, view);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        // Off while the grid lives inside a scrolling parent. loadMyTeams turns it back on when it
        // builds the paged adapter.
        recyclerView.setNestedScrollingEnabled(false);

        // Fills the empty view's image and title for the current flags. It is hidden again below
        // until data arrives.
        showEmptyState(true);

        // In the team-picking host no open or delete listener is attached. Taps there are handled
        // by the listener added in loadGroupWiseTeams, which marks a selection instead.
        if (!(getActivity() instanceof TeamSelectionActivity)) {
            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (getActivity() instanceof TournamentMatchesActivity) {
                        // Only a matches host with team editing enabled, and a mode other than 3,
                        // opens the editable team profile. Every other case falls through to the
                        // insights or detail screen.
                        if (((TournamentMatchesActivity) getActivity()).canEditTeams) {
                            if (mode != 3) {
                                Intent intent3 = new Intent(getActivity(), TeamProfileActivity.class);
                                intent3.putExtra("team_name", (Parcelable) teamAdapter.getData().get(position));
                                intent3.putExtra("is_tournament_match", true);
                                startActivityForResult(intent3, 14);
                                return;
                            }
                        }
                    }

                    // The insights host gates the team screen behind login, pro and device checks.
                    // Other hosts open the public team profile with the id passed as a string.
                    if (getActivity() instanceof TournamentInsightsActivityKt) {
                        openTeamInsights(teams.get(position).getPk_teamID());
                    } else {
                        Intent intent3 = new Intent(getActivity(), TeamDetailProfileActivity.class);
                        intent3.putExtra("teamId", "" + teams.get(position).getPk_teamID());
                        startActivity(intent3);
                    }
                }

                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                    super.onItemChildClick(adapter, view, position);
                    // The delete button exists in a cell only when the grid adapter's showDelete
                    // flag is set by setTeamsFromJson.
                    if (view.getId() == R.id.btnDelete) {
                        Team team = (Team) adapter.getData().get(position);
                        confirmDeleteTeam(team, position);
                    }
                }
            });
        }

        showEmptyState(false);
        progressBar.setVisibility(View.VISIBLE);
        // Clears the shared static state so that values left by an earlier instance do not leak
        // into this screen.
        currentTeamId = 0;
        tournamentId = 0;
        selectedTeam = null;
        // Both extras come from the host activity's intent. A missing extra leaves the value at 0.
        if (getActivity().getIntent().hasExtra("teamId"))
            currentTeamId = getActivity().getIntent().getExtras().getInt("teamId");
        if (getActivity().getIntent().hasExtra("tournament_id"))
            tournamentId = getActivity().getIntent().getExtras().getInt("tournament_id");

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flat grid adapter is checked first, so group-wise selection is used only
                // while no grid adapter exists.
                if (teamAdapter != null) {
                    selectedTeam = teamAdapter.getSelectedTeam();
                } else if (sectionAdapter != null) {
                    selectedTeam = sectionAdapter.getSelectedTeam();
                }

                // With a known current team and a picked opponent, the server must approve first.
                // Without a current team, a picked team goes straight to the squad screen under
                // request 12. With nothing picked, nothing happens.
                if (currentTeamId != 0 && selectedTeam != null) {
                    checkUserCreateMatch(currentTeamId, selectedTeam.getPk_teamID(), tournamentId);
                } else {
                    if (selectedTeam != null) {
                        Intent intent3 = new Intent(getActivity(), PlayingSquadActivityNew.class);
                        intent3.putExtra("selected_team_name", selectedTeam);
                        startActivityForResult(intent3, 12);
                        AppUtils.applyTransition(getActivity(), true);

                    }
                }
            }
        });

        return view;
    }

    /**
     * Logged-out users get a toast. Pro users with a valid device open team insights. Pro users on
     * an unregistered device get the registered-devices dialog as a child fragment. Everyone else
     * goes to the upgrade screen, tagged with where the request came from.
     */
    private void openTeamInsights(int teamId) {
        if (NorviRex.getInstance().isUserLoggedOut()) {
            AppUtils.showToast(getActivity(), getString(R.string.please_login_msg), 3, false);
        } else {
            User user = NorviRex.getInstance().getCurrentUser();
            if (user.getIsPro() == 1) {
                if (user.getIsValidDevice() == 1) {
                    Intent intent = new Intent(getActivity(), TeamInsighsActivity.class);
                    intent.putExtra("teamId", String.valueOf(teamId));
                    startActivity(intent);
                } else {
                    FragmentManager ft = getChildFragmentManager();
                    RegisteredDevicesDialog dialogFragment = RegisteredDevicesDialog.Companion.newInstance();
                    dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                    dialogFragment.setCancelable(true);
                    dialogFragment.show(ft, "fragment_alert");
                }
            } else {
                Intent intent = new Intent(getActivity(), GoProActivityKt.class);
                intent.putExtra("pro_from_tag", "TOURNAMENT_PRO");
                intent.putExtra("isCallFrom", "team");
                startActivity(intent);
                AppUtils.applyTransition(getActivity(), true);
            }
        }
    }

    /**
     * The position is captured when the user taps. The delete request is sent only on the positive
     * button, and the negative button just closes the dialog.
     */
    public void confirmDeleteTeam(Team team, int position) {
        DialogInterface.OnClickListener deleteClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int button) {
                switch (button) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        removeTeamFromTournament(team.getPk_teamID(), position);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };

        AppUtils.showAlertDialog(getContext(), getString(R.string.mnu_title_delete), getString(R.string.alert_msg_confirmed_delete_team), "YES", "NO", deleteClickListener, true);
    }

    /**
     * Both the add button and the empty-state action button open the add-teams screen under
     * request 13. Its result is handled in onActivityResult.
     */
    @OnClick({R.id.btnAddTeam, R.id.btnAction})
    public void addTeams() {
        if (getActivity() != null) {
            Intent intent2 = new Intent(getActivity(), AddTeamsInTournamentActivityKt.class);
            intent2.putExtra("tournament_id", tournamentId);
            intent2.putExtra("is_tournament_match", true);
            startActivityForResult(intent2, 13);
        }
    }

    /**
     * Must be called before setTeamsFromJson or before the empty state is drawn, because those
     * read canEdit and mode at the moment they run.
     */
    public void setMode(boolean canEdit, int mode) {
        this.canEdit = canEdit;
        this.mode = mode;
    }

    /**
     * Rebuilds the list from detail-payload objects that use team_id, team_name, logo and city_id
     * keys. Missing keys give 0 or an empty string through optInt and optString, and an element
     * that is not an object is skipped. A null array gives an empty list and the empty state.
     * Unlike the other loaders, this one does not filter out the current team. Example: two teams,
     * canEdit true, mode 1 and tournamentId 5 give a grid with delete buttons, a visible add
     * button and a call to the host's onTeamsEditable.
     */
    public void setTeamsFromJson(JSONArray team, int tournamentId) {
        this.tournamentId = tournamentId;
        showEmptyState(false);
        progressBar.setVisibility(View.GONE);
        teams = new ArrayList<>();
        if (team != null) {
            for (int i = 0; i < team.length(); i++) {

                try {
                    Team team1 = new Team();
                    JSONObject tObj = team.getJSONObject(i);
                    team1.setPk_teamID(tObj.optInt("team_id"));
                    team1.setName(tObj.optString("team_name"));
                    team1.setTeamLogoUrl(tObj.optString("logo"));
                    team1.setFk_cityID(tObj.optInt("city_id"));
                    teams.add(team1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        Logger.e(TournamentTeamFragment.class.getSimpleName(), "= " + teams.size());
        if (teams.size() > 0) {
            btnAddTeam.setVisibility(View.GONE);
            showEmptyState(false);
            // The first call creates the adapter on this list. Later calls swap in the new list.
            if (teamAdapter == null) {
                teamAdapter = new TeamGridAdapter(R.layout.raw_team_data_grid_activity, teams, getActivity(), true);
                recyclerView.setAdapter(teamAdapter);
            } else {
                teamAdapter.setNewData(teams);
                teamAdapter.notifyDataSetChanged();
            }
            teamAdapter.showDelete = (canEdit && tournamentId != 0 && mode != 3);

            // Here the host must be a TournamentMatchesActivity, because it is cast without a
            // check.
            if (canEdit && mode != 3) {
                btnAddTeam.setVisibility(View.VISIBLE);
                ((TournamentMatchesActivity) getActivity()).onTeamsEditable();
            }
        } else {
            showEmptyState(true);
        }
    }

    /**
     * Hiding only hides the container. Showing also picks the title and the action button: an
     * editable state gets the add-teams action and the one-time guide, the picking host gets the
     * scorer title, and every other case gets the plain title.
     */
    private void showEmptyState(boolean show) {
        if (!show) {
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.VISIBLE);
            ivImage.setImageResource(R.drawable.teams_blank_state);
            tvDetail.setVisibility(View.GONE);
            if (canEdit && mode != 3) {
                btnAddTeam.setVisibility(View.GONE);
                tvTitle.setText(R.string.teams_blank_stat_scorer);
                btnAction.setVisibility(View.VISIBLE);
                btnAction.setText("ADD TEAMS");
                showAddTeamsGuide();
            } else if (getActivity() instanceof TeamSelectionActivity) {
                tvTitle.setText(R.string.teams_blank_stat_scorer);
                btnAction.setVisibility(View.GONE);
            } else {
                tvTitle.setText(R.string.teams_blank_stat);
                btnAction.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled. Request 13 comes from the add-teams screen and
        // request 12 from the squad screen.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 13) {
                // A search result carries one parcelable team under "Selected Team" plus a
                // from_search flag. That is why the flag is checked before the key, which in the
                // other shape holds a serializable list. A result with neither re-fetches the
                // tournament detail.
                if (data.hasExtra("from_search")) {
                    Team team = data.getExtras().getParcelable("Selected Team");
                    JsonArray teamIds = new JsonArray();
                    JsonObject object = new JsonObject();
                    object.addProperty("team_id", team.getPk_teamID());
                    object.addProperty("name", team.getName());
                    teamIds.add(object);
                    addTeamsToTournament(teamIds);
                } else if (data.hasExtra("Selected Team")) {
                    ArrayList<Team> selectedTeams = (ArrayList<Team>) data.getExtras().getSerializable("Selected Team");
                    addSelectedTeams(selectedTeams);
                } else {
                    fetchTournamentDetail();
                }
            } else if (requestCode == 12) {
                // Passes the squad screen's result up to the host, with the picked team attached
                // and from_search set to false, and then closes the host.
                data.putExtra("Selected Team", selectedTeam);
                data.putExtra("from_search", false);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        }

    }

    /**
     * Builds the request body as one object per team. For example, teams 7 "A" and 9 "B" give
     * [{"team_id":7,"name":"A"},{"team_id":9,"name":"B"}]. An empty list still sends an empty
     * array.
     */
    private void addSelectedTeams(ArrayList<Team> selectedTeams) {
        JsonArray teamIds = new JsonArray();
        for (int i = 0; i < selectedTeams.size(); i++) {
            JsonObject object = new JsonObject();
            object.addProperty("team_id", selectedTeams.get(i).getPk_teamID());
            object.addProperty("name", selectedTeams.get(i).getName());
            teamIds.add(object);
        }
        addTeamsToTournament(teamIds);
    }

    /**
     * The response data is a Gson object. It is re-parsed with org.json because setTeamsFromJson
     * takes a JSONArray, and a missing teams key passes null, which shows the empty state.
     */
    public void fetchTournamentDetail() {
        Call<JsonObject> callUpdateMatchRuns = NorviRex.apiWithHeaders.getTournamentDetail(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), tournamentId);
        progressDialog = AppUtils.showProgressDialog(getActivity(), false);
        ApiCallManager.enqueue("get_tournament_detail", callUpdateMatchRuns, new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                if (errorResponse != null) {
                    Logger.d("err " + errorResponse);
                    AppUtils.showToast(getActivity(), errorResponse.getMessage(), 1, false);
                } else {
                    JsonObject member = (JsonObject) baseResponse.getData();
                    Logger.d("getTournamentDetail " + member);
                    if (member != null) {
                        JSONArray mTeams = null;
                        try {
                            JSONObject object = new JSONObject(member.toString());
                            mTeams = object.optJSONArray("teams");

                            // The reply can arrive after the fragment is detached, when its views
                            // and host are gone.
                            if (isAdded())
                                setTeamsFromJson(mTeams, tournamentId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Runs on both the error path and the success path, so the progress dialog never
                // stays open after a reply.
                AppUtils.dismissProgressDialog(progressDialog);
            }
        });
    }

    /**
     * On success the row at the captured position is removed locally and the grid is notified. No
     * detail re-fetch follows, and an empty list switches to the empty state.
     */
    public void removeTeamFromTournament(int team_id, final int position) {
        Call<JsonObject> callUpdateMatchRuns = NorviRex.apiWithHeaders.removeTeamFromTournament(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), tournamentId, team_id);
        progressDialog = AppUtils.showProgressDialog(getActivity(), true);
        ApiCallManager.enqueue("deleteTeamFromTournament", callUpdateMatchRuns, new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {

                if (errorResponse != null) {
                    Logger.d("err " + errorResponse);
                    AppUtils.showToast(getActivity(), errorResponse.getMessage(), 1, false);
                } else {

                    if (teamAdapter != null && teams != null) {
                        teams.remove(position);
                        teamAdapter.notifyDataSetChanged();
                    }

                    if (teams.size() == 0)
                        showEmptyState(true);

                }
                AppUtils.dismissProgressDialog(progressDialog);

            }
        });

    }

    /**
     * The tournament id is sent as a string in the request body. On success the grid is refreshed
     * by re-fetching the tournament detail, and the returned array is only logged.
     */
    private void addTeamsToTournament(JsonArray teamIds) {
        Logger.d("teams IDS " + teamIds);
        AddTeamsToTournamentRequestKt addTeamsToTournamentRequestKt = new AddTeamsToTournamentRequestKt(teamIds, String.valueOf(tournamentId));

        progressDialog = AppUtils.showProgressDialog(getActivity(), true);
        ApiCallManager.enqueue("add_tournament_team", NorviRex.apiWithHeaders.addTeamsToTournament(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), addTeamsToTournamentRequestKt), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                AppUtils.dismissProgressDialog(progressDialog);
                if (errorResponse != null) {
                    Logger.d("err " + errorResponse);
                    AppUtils.showToast(getActivity(), errorResponse.getMessage(), 1, false);
                    AppUtils.dismissProgressDialog(progressDialog);
                } else {
                    fetchTournamentDetail();
                    JsonArray member = (JsonArray) baseResponse.getData();
                    Logger.d("add_tournament_team JSON " + member);
                }

            }
        });
    }

    /**
     * Dropping the adapter makes loadMyTeams build and attach a fresh one for the first page,
     * since it passes a null page and datetime. With no network, the empty state is shown instead.
     */
    public void reloadTeams() {
        teamAdapter = null;
        if (AppUtils.isNetworkAvailable(getActivity()))
            loadMyTeams(null, null, false);
        else
            showEmptyState(true);
    }

    /**
     * Loads one page of up to 12 teams, leaving out the current team. The progress bar shows only
     * while no load has finished, so later pages load without it. isLoading stays true until the
     * reply is handled, which blocks repeat page requests.
     */
    private void loadMyTeams(Long page, Long datetime, final boolean isRefresh) {
        if (!isLoaded) {
            progressBar.setVisibility(View.VISIBLE);
        }
        isLoaded = false;
        isLoading = true;
        ApiCallManager.enqueue("my_team", NorviRex.apiWithHeaders.getTournamentTeams(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), tournamentId, page, datetime, 12), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {

                progressBar.setVisibility(View.GONE);
                // On error both flags are released so that paging can be retried, and the empty
                // state is shown.
                if (errorResponse != null) {
                    isLoaded = true;
                    isLoading = false;
                    showEmptyState(true);
                    return;
                }

                lastResponse = baseResponse;
                Logger.d("JSON " + baseResponse);

                try {
                    JSONArray team = baseResponse.getJsonArray();
                    ArrayList<Team> teamList = new ArrayList<>();
                    if (team != null && team.length() > 0) {
                        for (int i = 0; i < team.length(); i++) {
                            JSONObject tObj = team.getJSONObject(i);
                            Team team1 = new Team(tObj);
                            if (currentTeamId != team1.getPk_teamID()) {
                                teamList.add(team1);
                            }
                        }
                    }

                    // The first page creates the adapter, turns on load-more and registers this
                    // fragment as its listener. A response without page info marks the end at
                    // once.
                    if (teamAdapter == null) {
                        teams = new ArrayList<>();
                        teams.clear();
                        teams.addAll(teamList);
                        teamAdapter = new TeamGridAdapter(R.layout.raw_team_data_grid_activity, teams, getActivity(), false);
                        teamAdapter.setEnableLoadMore(true);
                        recyclerView.setAdapter(teamAdapter);
                        recyclerView.setNestedScrollingEnabled(true);
                        teamAdapter.setOnLoadMoreListener(TournamentTeamFragment.this, recyclerView);

                        if (lastResponse != null && (!lastResponse.hasPage()))
                            teamAdapter.loadMoreEnd(true);
                    } else {
                        // A refresh replaces the rows, while a following page is appended and its
                        // loading footer closed. A next page of 0 marks the end of the list.
                        if (isRefresh) {
                            teamAdapter.getData().clear();
                            teams.clear();
                            teams.addAll(teamList);
                            teamAdapter.setNewData(teamList);
                            teamAdapter.setEnableLoadMore(true);
                        } else {
                            teamAdapter.addData(teamList);
                            teamAdapter.loadMoreComplete();
                        }
                        if (lastResponse != null && lastResponse.hasPage()) {

                            if (lastResponse.getPage().getNextPage() == 0)
                                teamAdapter.loadMoreEnd(true);
                        }
                    }

                    isLoaded = true;
                    isLoading = false;

                    // The empty-state check is skipped when the fragment has been detached,
                    // because its views are gone.
                    if (isAdded()) {
                        if (teams.size() == 0)
                            showEmptyState(true);
                        else
                            showEmptyState(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }
        });
    }

    @Override
    public void onStop() {
        // Only the group-wise request is cancelled by its tag here. The other requests keep
        // running after stop.
        ApiCallManager.cancelCall("getTournamentTeamsGroupWise");
        super.onStop();
    }

    /**
     * Builds header and team rows. The group_wise_teams array wins over a flat teams array, and a
     * group whose teams are all filtered out gets no header. Example: group A with teams 1 and 2
     * and group B with team 3, with currentTeamId 3, gives [header A, 1, 2]. A tap marks that row
     * as selected and shows Done.
     */
    public void loadGroupWiseTeams(int tournamentId) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        ApiCallManager.enqueue("getTournamentTeamsGroupWise", NorviRex.apiWithHeaders.getTournamentTeamsGroupWise(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), tournamentId),
                new CallbackAdapter() {
                    @Override
                    public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                        if (progressBar != null)
                            progressBar.setVisibility(View.GONE);

                        if (recyclerView != null)
                            recyclerView.setVisibility(View.VISIBLE);
                        if (errorResponse != null) {
                            Logger.d("getTournamentTeamsGroupWise err " + errorResponse);
                            showEmptyState(true);
                            // Hides the grid so that only the empty state is shown after a failed
                            // load.
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            Logger.d("getTournamentTeamsGroupWise " + baseResponse);
                            sections = new ArrayList<>();
                            try {
                                showEmptyState(false);
                                JSONObject team = baseResponse.getJsonObject();
                                if (team.optJSONArray("group_wise_teams") != null && team.optJSONArray("group_wise_teams").length() > 0) {
                                    JSONArray groups = team.optJSONArray("group_wise_teams");

                                    if (groups != null) {
                                        for (int i = 0; i < groups.length(); i++) {
                                            ArrayList<TeamsSection> list = parseTeamSections(groups.getJSONObject(i));
                                            if (list.size() > 0) {
                                                sections.add(new TeamsSection(true, groups.getJSONObject(i).optString("group_name")));
                                                sections.addAll(list);
                                            }
                                        }
                                    }
                                } else if (team.optJSONArray("teams") != null && team.optJSONArray("teams").length() > 0) {
                                    sections.addAll(parseTeamSections(team));
                                }

                                if (sections.size() > 0) {
                                    sectionAdapter = new TeamSectionAdapter(R.layout.raw_team_data_grid_activity, R.layout.raw_sponsor_pro_header, sections, getActivity(), false);
                                    recyclerView.setAdapter(sectionAdapter);
                                    recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                                        @Override
                                        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            sectionAdapter.setSelectedPosition(position);
                                            btnDone.setVisibility(View.VISIBLE);
                                        }
                                    });

                                } else
                                    showEmptyState(true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Reads team_id, team_name and logo for each team and skips the current team. A missing teams
     * array throws JSONException to the caller, which catches it and attaches no new adapter.
     */
    private ArrayList<TeamsSection> parseTeamSections(JSONObject jsonObject) throws JSONException {
        ArrayList<TeamsSection> list = new ArrayList<>();
        JSONArray teams = jsonObject.getJSONArray("teams");
        for (int j = 0; j < teams.length(); j++) {

            JSONObject object = teams.getJSONObject(j);
            Team t = new Team();
            t.setPk_teamID(object.optInt("team_id"));
            t.setName(object.optString("team_name"));
            t.setTeamLogoUrl(object.optString("logo"));

            if (currentTeamId != t.getPk_teamID()) {
                list.add(new TeamsSection(t));
            }
        }
        return list;
    }

    /**
     * The preference key includes the tournament id, so the guide shows at most once per
     * tournament. The flag is saved when the guide is scheduled, not when it is shown, and the
     * guide runs only while the action button is visible.
     */
    private void showAddTeamsGuide() {
        AppPreferences appPreferences = AppPreferences.getInstance(getActivity(), PrefKeys.PREF_NAME);
        if (appPreferences.getBoolean("keyAddTeams" + tournamentId, false)) {
            return; // just show once then never show.
        }

        final TapTargetSequence showcaseHelper = new TapTargetSequence(getActivity());

        View mView = btnAction;
        if (mView != null && mView.getVisibility() == View.VISIBLE) {
            showcaseHelper.targets(new TapTarget[]{buildGuideTarget(mView, getString(R.string.add_teams), getString(R.string.add_teams_help), R.color.guide_white_target_circle_color)});
            showcaseHelper.continueOnCancel(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showcaseHelper.start();
                }
            }, 1000);


            appPreferences.putBoolean("keyAddTeams" + tournamentId, true);
        }
    }

    /**
     * The color resource passed in sets both the title and the description text color. The other
     * colors are fixed.
     */
    private TapTarget buildGuideTarget(View mView, String title, String detail, int target_circle_color_res_id) {
        return TapTarget.forView(mView, title, detail)
                .outerCircleColor(R.color.guide_outer_circle_color)
                .targetCircleColor(R.color.dark_gray)
                .titleTextColor(target_circle_color_res_id)
                .descriptionTextColor(target_circle_color_res_id)
                .dimColor(R.color.black)

                .drawShadow(true)
                .cancelable(true)
                .transparentTarget(false);
    }

    /**
     * The parameters shadow the fields of the same names. An error reply shows a single-button
     * alert, after which the user stays on this screen to pick another team. Success opens the
     * squad screen under request 12 with the static selectedTeam.
     */
    private void checkUserCreateMatch(int currentTeamId, int opponentTeamId, int tournamentId) {
        Dialog progress = AppUtils.showProgressDialog(getActivity(), true);
        CheckUserCreateMatchRequest request = new CheckUserCreateMatchRequest(currentTeamId, opponentTeamId, tournamentId);

        ApiCallManager.enqueue("check_user_create_match", NorviRex.apiWithHeaders.checkUserCreateMatch(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), request), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {

                // A reply that arrives after detach is ignored, since the dialog and the intent
                // need an attached host.
                if (!isAdded()) return;
                AppUtils.dismissProgressDialog(progress);
                if (errorResponse != null) {
                    Logger.d("err " + errorResponse);
                    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    };

                    AppUtils.showAlertDialog(getActivity(), getString(R.string.msg_team_selection), getString(R.string.msg_not_team_admin), getString(R.string.btn_another_team), "", onClickListener, true);

                } else {
                    Logger.d("Response  " + baseResponse.getData().toString());

                    if (selectedTeam != null) {
                        Intent intent3 = new Intent(getActivity(), PlayingSquadActivityNew.class);
                        intent3.putExtra("selected_team_name", selectedTeam);
                        startActivityForResult(intent3, 12);
                        AppUtils.applyTransition(getActivity(), true);

                    }
                }

            }
        });

    }

    @Override
    public void onLoadMoreRequested() {
        Logger.d("onLoadMoreRequested");
        // Asks for the next page only when no load is running, one has finished and the last
        // response says a next page exists. For example, a next page of 3 calls loadMyTeams with
        // page 3 and that response's datetime, appending rows. Otherwise the footer is closed as
        // finished after 1.5 seconds, but only if a load has completed by then.
        if (!isLoading && isLoaded && lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().hasNextPage()) {
            loadMyTeams(lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime(), false);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isLoaded) {
                        teamAdapter.loadMoreEnd(true);
                    }
                }
            }, 1500);

        }
    }

    /**
     * Returns the id of every team row in the group-wise data, skipping headers, not only a tapped
     * one. It is empty when no group-wise data has loaded.
     */
    public ArrayList<Integer> getSelectedTeamIds() {
        ArrayList<Integer> teamIds = new ArrayList<>();
        if (sections != null && sections.size() > 0) {
            for (int i = 0; i < sections.size(); i++) {
                if (!sections.get(i).isHeader)
                    teamIds.add(sections.get(i).t.getPk_teamID());
            }
        }
        return teamIds;
    }
}
