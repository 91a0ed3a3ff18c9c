/*
 * Shows one tournament leaderboard tab and fills it from the server. The tab is chosen by fragment
 * arguments as batting, fielding or MVP, with bowling when none is set. The host starts it through
 * loadFilters or loadFilterData, which build the filter, team and tournament spinners and send the
 * first request. Spinner changes then request page one again with withfilter true, and the
 * adapter's load-more callback asks for the next page using the paging data kept in lastResponse.
 * Leaderboard responses become LeaderBoardModel rows whose HTML detail bolds the stat picked in
 * the filter spinner, while MVP responses are mapped with Gson into a fresh MvpPlayerAdapter. Row
 * taps either hand the player to TournamentHeroesSelectionActivity or open the player's profile.
 */
package com.norvirex.norvirex.tournament;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.LeaderBoardModel;
import com.norvirex.norvirex.model.MVPPLayerModel;
import com.norvirex.norvirex.scorecard.MvpPlayerAdapter;
import com.norvirex.jcc.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for all three spinners, which are told apart by view id in onItemSelected,
 * and as the load-more listener of the batting, bowling and fielding adapter.
 */
public class LeaderBoardListFragment extends Fragment implements AdapterView.OnItemSelectedListener, BaseQuickAdapter.RequestLoadMoreListener {

    boolean filterChanged;
    /**
     * Tournament sent to the server whenever the tournament spinner is at index 0 or has no
     * selection; it is 0 when the launching intent carries no "tournamentId" extra.
     */
    int tournamentId;
    boolean reset;
    /**
     * False from the moment a leaderboard request is sent until its response or error arrives,
     * then true. onLoadMoreRequested only asks for another page while it is true, and a load shows
     * the full-screen progress bar only while it is false, so only the first request, or one sent
     * while another is still in flight, shows it.
     */
    private boolean isLoading;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    /**
     * At most one of these is expected to be true; when all three are false, every branch in this
     * class treats the tab as bowling.
     */
    private boolean isBatsmanTab, isFielderTab, isMvpTab;
    @BindView(R.id.rvMatches)
    RecyclerView recyclerBatsmen;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.spinnerFilter)
    Spinner spinnerFilter;
    @BindView(R.id.spinnerFilterTeam)
    Spinner spinnerFilterTeam;
    @BindView(R.id.spinnerFilterTournament)
    Spinner spinnerFilterTournament;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.tvMvpCalculation)
    TextView tvMvpCalculation;
    /**
     * Rows shown by the leaderboard adapter, which is built on this list. Its size decides whether
     * an empty state is shown and whether a failed page request keeps the current rows.
     */
    private ArrayList<LeaderBoardModel> leaderBoardModels;
    /**
     * Parallel lists: the spinner shows filterNames, and each load sends filterCodes at the
     * spinner's selected position. So every filter load needs a code at that position, and the
     * highlight indices in the detail builders assume this order.
     */
    private List<String> filterNames, filterCodes;
    private LeaderBoardAdapter leaderBoardAdapter;
    /**
     * Most recent successful leaderboard response; its page info supplies the next page number and
     * datetime for load more and tells when paging has ended.
     */
    private BaseResponse lastResponse;
    /**
     * Sent unchanged to all three leaderboard requests; nothing in this class changes it from -1.
     */
    int matchType = -1;
    /**
     * Swallows the first selection callback of spinnerFilter, which a Spinner delivers after its
     * adapter is set, so the load already started by loadFilters or loadFilterData is not sent
     * twice.
     */
    private boolean ignoreFirstSelect = true;
    /**
     * teamNames feeds the team spinner and teamIds is read at the same index to pick the team id;
     * any position below 1 means no team, sent as -1.
     */
    private ArrayList<String> teamNames = new ArrayList<String>();
    private ArrayList<String> teamIds = new ArrayList<String>();
    /**
     * Parallel tournament lists rebuilt by loadTournaments; index 0 is always the "All
     * Tournaments" entry with id "-1", and requests replace it with tournamentId.
     */
    private ArrayList<String> tournamentNames = new ArrayList<String>();
    private ArrayList<String> tournamentIds = new ArrayList<String>();
    /**
     * Stays "-1" unless the launching intent carries an "association_id" extra; passed as a string
     * to every request.
     */
    private String associationId = "-1";
    /**
     * Both are set from MVP responses. The help text and the MVP empty state open helpLink, and
     * showEmptyState renders errorMessage as HTML on the MVP tab.
     */
    private String helpLink, errorMessage;
    /**
     * Replaced by a new adapter on each successful MVP response; the MVP tap listeners read this
     * field, so they always act on the adapter currently shown.
     */
    MvpPlayerAdapter mvpAdapter;
    boolean mvpFilterChanged;
    /**
     * Kept so loadFilterData can remove the previous MVP tap listener before adding a new one.
     */
    private OnItemClickListener mvpClickListener;

    /**
     * Binds the views and reads the tab and the tournament context, but starts no request; data
     * loading waits until the host calls loadFilters or loadFilterData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leaderboard, container, false);
        ButterKnife.bind(this, view);
        //get tournament id from parent activity
        tournamentId = getActivity().getIntent().getIntExtra("tournamentId", 0);

        // The field keeps its "-1" default unless the extra is present, so a missing extra is
        // never turned into null.
        if (getActivity().getIntent().hasExtra("association_id")) {
            associationId = getActivity().getIntent().getStringExtra("association_id");
        }

        // Fragment arguments must be set, as getArguments() is dereferenced directly here.
        isBatsmanTab = getArguments().getBoolean("batsman", false);
        isFielderTab = getArguments().getBoolean("fielder", false);
        isMvpTab = getArguments().getBoolean("mvp", false);

        recyclerBatsmen.setLayoutManager(new LinearLayoutManager(getActivity()));

        // helpLink is null until an MVP response (success or error) has been handled, so tapping
        // before that passes null to AppUtils.openLink.
        tvMvpCalculation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openLink(getActivity(), helpLink);
            }
        });

        return view;
    }

    /**
     * Creates the shared row list. Leaderboard callbacks call size() on it, so loads must not
     * start before this has run.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        leaderBoardModels = new ArrayList<>();
    }

    /**
     * Sets up the tab from lists supplied by the host plus filter options from string resources,
     * then sends the first request for the tab. The first argument fills the team spinner's labels
     * and the second the ids that requests read at the same index; both are appended to the
     * current lists.
     */
    public void loadFilters(ArrayList<String> fIds, ArrayList<String> fNames) {
        progressBar.setVisibility(View.VISIBLE);
        spinnerFilter.setVisibility(View.VISIBLE);

        // Registered before setupSpinner sets the adapter, so the selection callback reaches
        // onItemSelected, where ignoreFirstSelect absorbs it.
        spinnerFilter.setOnItemSelectedListener(this);

        if (teamNames != null) {
            teamNames.addAll(fIds);
        }
        teamIds.addAll(fNames);
        // The team spinner stays hidden if the label list is empty, since setupSpinner only acts
        // on a non-empty list.
        setupSpinner(spinnerFilterTeam, teamNames);

        // Filter names and codes come from paired resource arrays; their order must match the
        // spinner indices that the matching detail builder highlights.
        if (isBatsmanTab) {
            filterNames = Arrays.asList(getResources().getStringArray(R.array.arrayBattingFilter));
            filterCodes = Arrays.asList(getResources().getStringArray(R.array.arrayBattingFilterCode));

            setupSpinner(spinnerFilter, filterNames);
            Logger.d("Setdata");

            // A null page and datetime request the first page; withfilter false only matters once
            // an adapter exists, and here none does yet, so a new one is created.
            loadBatting(null, null, false);
        } else if (isFielderTab) {
            filterNames = Arrays.asList(getResources().getStringArray(R.array.arrayFieldingFilter));
            filterCodes = Arrays.asList(getResources().getStringArray(R.array.arrayFieldingFilterCode));

            setupSpinner(spinnerFilter, filterNames);
            loadFielding(null, null, false);
        } else if (isMvpTab) {
            // The MVP tab has no stat filter, so spinnerFilter is hidden and the help text shown
            // instead.
            spinnerFilter.setVisibility(View.GONE);
            tvMvpCalculation.setVisibility(View.VISIBLE);

            // Tap handling for MVP rows; it reads mvpAdapter at tap time, which is null until the
            // first MVP response arrives.
            recyclerBatsmen.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // In the hero-selection flow the tapped row is highlighted and handed to the
                    // activity instead of opening a profile.
                    if (getActivity() != null && getActivity() instanceof TournamentHeroesSelectionActivity) {
                        mvpAdapter.setSelectedPosition(position);
                        MVPPLayerModel data = (MVPPLayerModel) mvpAdapter.getData().get(position);
                        // onHeroSelected takes a LeaderBoardModel, so only team name, player id,
                        // name and photo are copied from the MVP row; all other fields stay at
                        // their defaults.
                        LeaderBoardModel leaderBoardModel = new LeaderBoardModel();
                        leaderBoardModel.setTeamName(data.getTeamName());
                        leaderBoardModel.setPlayerId(data.getPlayerId());
                        leaderBoardModel.setName(data.getName());
                        leaderBoardModel.setProfilePhoto(data.getProfilePhoto());
                        ((TournamentHeroesSelectionActivity) getActivity()).onHeroSelected(leaderBoardModel);
                    } else {
                        MVPPLayerModel modelLeaderBoard = (MVPPLayerModel) mvpAdapter.getData().get(position);
                        AppUtils.openPlayerProfile((AppCompatActivity) getActivity(), modelLeaderBoard.getPlayerId(), null, null);
                    }
                }

                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only the player image has its own child action, which shows the photo full
                    // screen; other child views are ignored.
                    switch (view.getId()) {
                        case R.id.img_player:
                            MVPPLayerModel modelLeaderBoard = (MVPPLayerModel) adapter.getData().get(position);
                            AppUtils.showFullImage(getActivity(), modelLeaderBoard.getProfilePhoto());
                            break;
                    }
                }
            });
            loadMvpData();
        } else {
            // Bowling is the fallback for any tab without the batting, fielding or MVP flag.
            filterNames = Arrays.asList(getResources().getStringArray(R.array.arrayBowlingFilter));
            filterCodes = Arrays.asList(getResources().getStringArray(R.array.arrayBowlingFilterCode));
            setupSpinner(spinnerFilter, filterNames);

            loadBowling(null, null, false);
        }

    }

    /**
     * Same setup as loadFilters, but filter options (and, when isForTeam is true, tournaments)
     * come from the server JSON in filterObj. Every first load here passes withfilter true, so
     * calling this again after rows exist replaces them instead of appending.
     */
    public void loadFilterData(JSONObject filterObj, boolean isForTeam) {
        progressBar.setVisibility(View.VISIBLE);
        spinnerFilter.setVisibility(View.VISIBLE);

        spinnerFilter.setOnItemSelectedListener(this);
        // Hidden on every call; only loadTournaments can show it again, and only when isForTeam is
        // true and the tournament array is non-empty.
        spinnerFilterTournament.setVisibility(View.GONE);
        if (isBatsmanTab) {
            // loadFilterOptions starts new name and code lists; a missing or empty batting_filter
            // leaves both empty and the spinner unchanged.
            loadFilterOptions(filterObj.optJSONArray("batting_filter"));
            if (isForTeam)
                loadTournaments(filterObj.optJSONArray("tournaments"));

            // The first request goes out right after the spinners are set up, so it uses whatever
            // positions they hold at this point.
            loadBatting(null, null, true);
        } else if (isFielderTab) {
            loadFilterOptions(filterObj.optJSONArray("fielding_filter"));
            if (isForTeam)
                loadTournaments(filterObj.optJSONArray("tournaments"));

            loadFielding(null, null, true);
        } else if (isMvpTab) {
            spinnerFilter.setVisibility(View.GONE);
            tvMvpCalculation.setVisibility(View.VISIBLE);

            // A reload replaces the previous tap listener, so a tap opens one profile.
            if (mvpClickListener != null) recyclerBatsmen.removeOnItemTouchListener(mvpClickListener);
            recyclerBatsmen.addOnItemTouchListener(mvpClickListener = new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (getActivity() != null && getActivity() instanceof TournamentHeroesSelectionActivity) {
                        mvpAdapter.setSelectedPosition(position);
                        MVPPLayerModel data = (MVPPLayerModel) mvpAdapter.getData().get(position);
                        LeaderBoardModel leaderBoardModel = new LeaderBoardModel();
                        leaderBoardModel.setTeamName(data.getTeamName());
                        leaderBoardModel.setPlayerId(data.getPlayerId());
                        leaderBoardModel.setName(data.getName());
                        leaderBoardModel.setProfilePhoto(data.getProfilePhoto());
                        ((TournamentHeroesSelectionActivity) getActivity()).onHeroSelected(leaderBoardModel);
                    } else {
                        MVPPLayerModel modelLeaderBoard = (MVPPLayerModel) mvpAdapter.getData().get(position);
                        AppUtils.openPlayerProfile((AppCompatActivity) getActivity(), modelLeaderBoard.getPlayerId(), null, null);
                    }
                }

                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.img_player:
                            MVPPLayerModel modelLeaderBoard = (MVPPLayerModel) adapter.getData().get(position);
                            AppUtils.showFullImage(getActivity(), modelLeaderBoard.getProfilePhoto());
                            break;
                    }
                }
            });
            // Runs after tvMvpCalculation was made visible; setupSpinner hides it again when
            // tournaments exist, and a successful MVP response shows it once more.
            if (isForTeam)
                loadTournaments(filterObj.optJSONArray("tournaments"));
            loadMvpData();
        } else {

            // loadFilterOptions at the next step replaces both lists with new ones built from
            // bowling_filter.
            filterNames = Arrays.asList(getResources().getStringArray(R.array.arrayBowlingFilter));
            filterCodes = Arrays.asList(getResources().getStringArray(R.array.arrayBowlingFilterCode));

            loadFilterOptions(filterObj.optJSONArray("bowling_filter"));
            if (isForTeam)
                loadTournaments(filterObj.optJSONArray("tournaments"));

            loadBowling(null, null, true);
        }

    }

    /**
     * Requests MVP rows for the chosen tournament and team. On success it replaces the list with a
     * new MvpPlayerAdapter; on error it hides the list and help text and shows the server's
     * message as the empty state. No paging is used here.
     */
    private void loadMvpData() {
        // Tournament: a spinner position below 1 sends tournamentId, otherwise the id at that
        // index is parsed as an integer. Team: a position below 1 sends -1. For example,
        // tournament position 2 sends Integer.valueOf(tournamentIds.get(2)).
        ApiCallManager.enqueue("get_mvp_player_data", NorviRex.apiWithHeaders.getMVPTournamentData(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), spinnerFilterTournament.getSelectedItemPosition() < 1 ? tournamentId : Integer.valueOf(tournamentIds.get(spinnerFilterTournament.getSelectedItemPosition())), associationId, spinnerFilterTeam.getSelectedItemPosition() < 1 ? -1 : Integer.valueOf(teamIds.get(spinnerFilterTeam.getSelectedItemPosition()))), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResp, BaseResponse resp) {
                progressBar.setVisibility(View.GONE);
                if (errorResp != null) {
                    Logger.d("get_mvp_player_data err " + errorResp);
                    Logger.d("Link " + errorResp.getHelpLink());
                    recyclerBatsmen.setVisibility(View.GONE);
                    tvMvpCalculation.setVisibility(View.GONE);
                    // errorMessage and helpLink must be set before showEmptyState, because on the
                    // MVP tab it reads these fields instead of its message argument.
                    errorMessage = errorResp.getMessage();
                    helpLink = errorResp.getHelpLink();
                    showEmptyState(true, errorResp.getMessage());
                } else {
                    try {
                        // Clears any earlier error state before the new rows are shown.
                        showEmptyState(false, "");
                        JSONArray mvpArray = resp.getJsonArray();
                        ArrayList<MVPPLayerModel> mvpPlayerModelArrayList = new ArrayList<>();
                        Logger.d("get_mvp_player_data " + mvpArray);
                        Logger.d("Link " + resp.getHelpLink());
                        Gson gson = new Gson();
                        helpLink = resp.getHelpLink();
                        // Each array element is mapped straight onto MVPPLayerModel by Gson
                        // through its JSON string; a JSONException from any element stops the loop
                        // and no adapter is set.
                        for (int i = 0; i < mvpArray.length(); i++) {
                            JSONObject objData = mvpArray.getJSONObject(i);
                            MVPPLayerModel model = gson.fromJson(objData.toString(), MVPPLayerModel.class);
                            mvpPlayerModelArrayList.add(model);
                        }
                        recyclerBatsmen.setVisibility(View.VISIBLE);
                        tvMvpCalculation.setVisibility(View.VISIBLE);
                        // A fresh adapter per response means no append path exists; each MVP load
                        // shows only that response's rows, and any earlier selection highlight is
                        // lost.
                        mvpAdapter = new MvpPlayerAdapter(R.layout.raw_mvp_player, mvpPlayerModelArrayList, getActivity());
                        recyclerBatsmen.setAdapter(mvpAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Binds a filter list to a spinner and makes it visible; a null or empty list leaves the
     * spinner as it was, keeping its visibility and its old adapter.
     */
    private void setupSpinner(Spinner spinner, List<String> filters) {
        if (filters != null && filters.size() > 0) {
            spinner.setVisibility(View.VISIBLE);
            // Any spinner being shown hides the MVP help text; callers on the MVP tab rely on the
            // later MVP response to show it again.
            tvMvpCalculation.setVisibility(View.GONE);
            spinner.setOnItemSelectedListener(this);
            ArrayAdapter<String> aa = new ArrayAdapter<String>(getContext(), R.layout.raw_spinner_item_chart, filters);
            aa.setDropDownViewResource(R.layout.raw_simple_spinner_dropdown_item);
            spinner.setAdapter(aa); // Set the adapter to the spinner
        }

    }

    /**
     * Builds filterNames and filterCodes from the server's objects with "title" and "value". Both
     * lists are always replaced, even when the array is null or empty.
     */
    private void loadFilterOptions(JSONArray filterArray) {
        filterNames = new ArrayList<>();
        filterCodes = new ArrayList<>();
        if (filterArray != null && filterArray.length() > 0) {
            for (int i = 0; i < filterArray.length(); i++) {
                // An element that is not an object is skipped before either add, so names and
                // codes stay aligned; optString returns an empty string for a missing key.
                try {
                    JSONObject objTeam = filterArray.getJSONObject(i);

                    filterNames.add(objTeam.optString("title"));
                    filterCodes.add(objTeam.optString("value"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The spinner is only rebuilt when the array had elements, so after an empty array it
            // can still show old names while filterCodes is empty.
            setupSpinner(spinnerFilter, filterNames);
        }
    }

    /**
     * Rebuilds the tournament lists with the sentinel first. With no tournaments the lists hold
     * only the sentinel and the spinner stays hidden, so requests use tournamentId.
     */
    private void loadTournaments(JSONArray filterArray) {

        tournamentNames = new ArrayList<>();
        tournamentIds = new ArrayList<>();
        // Keeps index 0 as "all", matching the position-below-1 check in every request, which
        // sends tournamentId instead of this "-1".
        tournamentNames.add("All Tournaments");
        tournamentIds.add("-1");
        if (filterArray != null && filterArray.length() > 0) {
            for (int i = 0; i < filterArray.length(); i++) {
                try {
                    JSONObject objTeam = filterArray.getJSONObject(i);

                    tournamentNames.add(objTeam.optString("tournament_name"));
                    tournamentIds.add(objTeam.optString("tournament_id"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            setupSpinner(spinnerFilterTournament, tournamentNames);
        }
    }

    /**
     * Cancels any leaderboard request still queued under these three tags when the fragment stops;
     * the MVP tag is not cancelled here.
     */
    @Override
    public void onStop() {
        ApiCallManager.cancelCall("get_bat_leader_board");
        ApiCallManager.cancelCall("get_bowl_leader_board");
        ApiCallManager.cancelCall("get_field_leader_board");
        super.onStop();
    }

    /**
     * Requests one page of batting leaderboard rows. A null page and datetime mean the first page.
     * withfilter true replaces the current rows, and false appends them as the next page. The
     * response is turned into rows with HTML detail text, and the adapter is created on first use.
     */
    public void loadBatting(final Long page, final Long datetime, final boolean withfilter) {
        if (!isLoading) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Marks a request in flight; onLoadMoreRequested will not start another page until the
        // response sets this back to true.
        isLoading = false;
        // Hides any earlier empty state before the request, so a retried load does not keep an old
        // message on screen.
        showEmptyState(false, "");
        // Arguments follow the rules in loadMvpData for tournament and team, with the fixed -1
        // values and matchType passed as is. The sort code is filterCodes at the filter spinner's
        // position; for example, position 3 sends filterCodes.get(3). The ApiCallManager tag lets
        // onStop cancel it.
        ApiCallManager.enqueue("get_bat_leader_board", NorviRex.apiWithHeaders.getBattingLeaderboard(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), associationId, spinnerFilterTournament.getSelectedItemPosition() < 1 ? tournamentId : Integer.valueOf(tournamentIds.get(spinnerFilterTournament.getSelectedItemPosition())), -1, matchType, -1, spinnerFilterTeam.getSelectedItemPosition() < 1 ? -1 : Integer.valueOf(teamIds.get(spinnerFilterTeam.getSelectedItemPosition())), filterCodes.get(spinnerFilter.getSelectedItemPosition()), page, datetime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResp, BaseResponse resp) {
                progressBar.setVisibility(View.GONE);
                recyclerBatsmen.setVisibility(View.VISIBLE);
                // On error the flag is reset so a later load more can retry, and the adapter's
                // footer switches to its failed state.
                if (errorResp != null) {

                    isLoading = true;
                    Logger.d("getBattingLeaderboard err " + errorResp);
                    if (leaderBoardAdapter != null) {
                        leaderBoardAdapter.loadMoreFail();
                    }
                    // The current rows are kept only when a follow-up page fails while rows exist.
                    // For example, a failed first load (page null) hides the list and shows the
                    // server message, while a failed page 3 keeps the rows on screen.
                    if (!(page != null && datetime != null && leaderBoardModels.size() > 0)) {
                        showEmptyState(true, errorResp.getMessage());
                        recyclerBatsmen.setVisibility(View.GONE);
                    }

                } else {

                    // If the fragment is detached, the response is dropped before any state
                    // changes, because resources and the adapter need an activity.
                    if (getActivity() == null)
                        return;
                    lastResponse = resp;
                    List<LeaderBoardModel> list = new ArrayList<>();
                    // getData() must hold a Gson JsonArray for this cast; it is converted to
                    // org.json through its string form so the optX defaults apply per field.
                    JsonArray result = (JsonArray) resp.getData();
                    JsonObject objectFilter = resp.getFilter();
                    try {
                        JSONArray leaderBoardArray = null;
                        leaderBoardArray = new JSONArray(result.toString());

                        Logger.d("getBattingLeaderboard " + result);
                        Logger.d("objectFilter " + objectFilter);
                        if (leaderBoardArray != null) {
                            for (int i = 0; i < leaderBoardArray.length(); i++) {
                                JSONObject objBowler = leaderBoardArray.getJSONObject(i);

                                LeaderBoardModel model = new LeaderBoardModel();

                                // optInt gives 0 and optString gives an empty string for missing
                                // keys, so an incomplete row still renders, with blanks.
                                model.setPlayerId(objBowler.optInt("player_id"));
                                model.setIsPlayerPro(objBowler.optInt("is_player_pro"));
                                model.setName(objBowler.optString("name"));
                                model.setProfilePhoto(objBowler.optString("profile_photo"));
                                model.setTotalMatch(objBowler.optString("total_match"));
                                model.setTotalInnings(objBowler.optString("innings"));
                                model.setTotalRuns(objBowler.optString("total_runs"));
                                model.setHighestRun(objBowler.optString("highest_run"));
                                model.setAverage(objBowler.optString("average"));
                                model.setStrikeRate(objBowler.optString("strike_rate"));
                                model.setNotOut(objBowler.optString("not_out"));
                                model.setSixes(objBowler.optString("6s"));
                                model.setFours(objBowler.optString("4s"));
                                model.setFifties(objBowler.optString("50s"));
                                model.setCenturies(objBowler.optString("100s"));
                                model.setTeamName(objBowler.optString("team_name"));
                                model.setAssociationTag(objBowler.optString("association_tag"));
                                // The detail text is HTML rendered by the adapter. Separators are
                                // grey pipes padded with &#160 non-breaking spaces, and <BR/>
                                // splits the stats into lines.
                                String detail = "<font color='#72797F'> Mat: " + model.getTotalMatch() + "</font><font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                detail += "<font color='#72797F'> Inn: " + model.getTotalInnings() + "</font><font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                // The filter spinner's position picks the highlighted stat: 0
                                // runs, 1 highest score, 2 strike rate, 3 average, 4 sixes, 5
                                // fours, 6 fifties, 7 hundreds. For example, position 3 makes only
                                // "Avg" bold and black, while the rest stay grey.
                                detail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 0 ? "#000000" : "#72797F") + "'>" + boldIfSelected("R: " + model.getTotalRuns(), spinnerFilter.getSelectedItemPosition() == 0) + "</font>" + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                // The highest-score entry ends the first line, so it carries the
                                // <BR/> and no trailing separator.
                                String hs = "<font color='" + (spinnerFilter.getSelectedItemPosition() == 1 ? "#000000" : "#72797F") + "'>" + boldIfSelected("HS: " + model.getHighestRun(), spinnerFilter.getSelectedItemPosition() == 1) + "</font><BR/>";
                                hs += "<font color='#72797F'> N/O: " + model.getNotOut() + "</font><font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                detail += hs + "<font color='" + (spinnerFilter.getSelectedItemPosition() == 3 ? "#000000" : "#72797F") + "'>" + boldIfSelected("Avg: " + model.getAverage(), spinnerFilter.getSelectedItemPosition() == 3) + "</font>" + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                // The resulting three lines are "Mat | Inn | R | HS", "N/O | Avg |
                                // SR | 6s" and "4s | 50s | 100s".
                                String sixes = "<font color='" + (spinnerFilter.getSelectedItemPosition() == 2 ? "#000000" : "#72797F") + "'>" + boldIfSelected("SR: " + model.getStrikeRate(), spinnerFilter.getSelectedItemPosition() == 2) + "</font>" + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                sixes += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 4 ? "#000000" : "#72797F") + "'>" + boldIfSelected("6s: " + model.getSixes(), spinnerFilter.getSelectedItemPosition() == 4) + "</font><BR/>";
                                sixes += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 5 ? "#000000" : "#72797F") + "'>" + boldIfSelected("4s: " + model.getFours(), spinnerFilter.getSelectedItemPosition() == 5) + "</font>" + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                sixes += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 6 ? "#000000" : "#72797F") + "'>" + boldIfSelected("50s: " + model.getFifties(), spinnerFilter.getSelectedItemPosition() == 6) + "</font>" + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                sixes += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 7 ? "#000000" : "#72797F") + "'>" + boldIfSelected("100s: " + model.getCenturies(), spinnerFilter.getSelectedItemPosition() == 7) + "</font>";
                                model.setDetail((detail + sixes));
                                model.setTeamId(objBowler.optInt("team_id"));
                                list.add(model);
                            }

                            // The first successful response creates the adapter, the tap listener
                            // and the load-more hook; later responses reuse them, so these
                            // listeners are never added twice.
                            if (leaderBoardAdapter == null) {
                                Logger.d("NEW ADAPTER SET");
                                leaderBoardModels.addAll(list);
                                //set adapter for list
                                leaderBoardAdapter = new LeaderBoardAdapter(getActivity(), R.layout.raw_leaderboard, leaderBoardModels, false);
                                leaderBoardAdapter.setEnableLoadMore(true);
                                recyclerBatsmen.setAdapter(leaderBoardAdapter);
                                // Taps read leaderBoardAdapter.getData() at tap time, so positions
                                // refer to the rows currently shown, including appended pages.
                                recyclerBatsmen.addOnItemTouchListener(new OnItemClickListener() {
                                    @Override
                                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        if (getActivity() != null && getActivity() instanceof TournamentHeroesSelectionActivity)
                                        {
                                            // Highlights the row and passes the model itself to
                                            // the hero-selection activity.
                                            leaderBoardAdapter.setSelectedPosition(position);
                                            ((TournamentHeroesSelectionActivity) getActivity()).onHeroSelected((LeaderBoardModel) leaderBoardAdapter.getData().get(position));
                                        }else{
                                        LeaderBoardModel modelLeaderBoard = (LeaderBoardModel) leaderBoardAdapter.getData().get(position);

                                        AppUtils.openPlayerProfile((AppCompatActivity) getActivity(), modelLeaderBoard.getPlayerId(), null, null);
                                        }
                                    }

                                    @Override
                                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                        switch (view.getId()) {
                                            case R.id.img_player:
                                                LeaderBoardModel modelLeaderBoard = (LeaderBoardModel) leaderBoardAdapter.getData().get(position);
                                                AppUtils.showFullImage(getActivity(), modelLeaderBoard.getProfilePhoto());
                                                break;
                                        }
                                    }
                                });
                                // From here, scrolling to the end calls onLoadMoreRequested on
                                // this fragment.
                                leaderBoardAdapter.setOnLoadMoreListener(LeaderBoardListFragment.this, recyclerBatsmen);

                                // A response without page info has no further pages, so the footer
                                // is closed at once.
                                if (lastResponse != null && !lastResponse.hasPage()) {
                                    leaderBoardAdapter.loadMoreEnd(true);
                                }
                            } else {

                                // A filter or spinner change swaps in the new rows and scrolls to
                                // the top. leaderBoardModels gets the same rows so its size still
                                // drives the empty-state check below.
                                if (withfilter == true) {
                                    leaderBoardAdapter.getData().clear();
                                    leaderBoardModels.clear();
                                    leaderBoardModels.addAll(list);
                                    leaderBoardAdapter.setNewData(list);
                                    leaderBoardAdapter.setEnableLoadMore(true);
                                    recyclerBatsmen.scrollToPosition(0);
                                } else {
                                    // A next page is appended, and loadMoreComplete clears the
                                    // footer's loading state so another page can be requested.
                                    leaderBoardAdapter.addData((Collection) list);
                                    leaderBoardAdapter.loadMoreComplete();
                                }
                                // A next page of 0 means the server has no further page;
                                // loadMoreEnd(true) closes the footer.
                                if (lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().getNextPage() == 0) {
                                    leaderBoardAdapter.loadMoreEnd(true);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Set after success even when parsing threw, so paging is never left blocked.
                    isLoading = true;
                    // A successful but empty result shows the blank state with the default text,
                    // since the message is empty.
                    if (leaderBoardModels.size() == 0) {
                        showEmptyState(true, "");
                    }
                }

            }
        });
    }

    /**
     * Wraps the text in <b> tags only when its stat is the one picked in the filter spinner; the
     * colour is chosen separately by the caller.
     */
    private String boldIfSelected(String text, boolean bold) {
        return bold ? "<b>" + text + "</b>" : text;
    }

    // load-more callback from the adapter
    @Override
    public void onLoadMoreRequested() {
        // A next page is requested only when no request is in flight, a response exists, it
        // carries page info and it reports a next page. The page number and datetime from that
        // response are passed on unchanged.
        Logger.d("onLoadMoreRequested");
        if (isLoading && lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().hasNextPage()) {
            // Only leaderBoardAdapter registers this callback and the MVP tab never creates it, so
            // the last branch serves the bowling tab.
            if (isBatsmanTab) {
                Logger.d("Load more");
                loadBatting(lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime(), false);
            } else if (isFielderTab) {
                loadFielding(lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime(), false);
            } else {
                loadBowling(lastResponse.getPage().getNextPage(), lastResponse.getPage().getDatetime(), false);
            }
        } else {
            // With nothing more to load, the footer is closed after 1.5 seconds instead of at
            // once. The runnable reads leaderBoardAdapter when it runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    leaderBoardAdapter.loadMoreEnd(true);
                }
            }, 1500);
        }

    }

    /**
     * Same request, paging and adapter flow as loadBatting, with bowling fields and a bowling
     * detail layout. The append path also calls notifyDataSetChanged after addData.
     */
    public void loadBowling(final Long page, final Long datetime, final boolean withfilter) {
        if (!isLoading) {
            progressBar.setVisibility(View.VISIBLE);
        }
        isLoading = false;
        showEmptyState(false, "");
        // Argument rules match loadBatting; only the endpoint and the cancel tag differ.
        ApiCallManager.enqueue("get_bowl_leader_board", NorviRex.apiWithHeaders.getBowlingLeaderboard(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), associationId, spinnerFilterTournament.getSelectedItemPosition() < 1 ? tournamentId : Integer.valueOf(tournamentIds.get(spinnerFilterTournament.getSelectedItemPosition())), -1, matchType, -1, spinnerFilterTeam.getSelectedItemPosition() < 1 ? -1 : Integer.valueOf(teamIds.get(spinnerFilterTeam.getSelectedItemPosition())), filterCodes.get(spinnerFilter.getSelectedItemPosition()), page, datetime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResp, BaseResponse resp) {
                progressBar.setVisibility(View.GONE);
                recyclerBatsmen.setVisibility(View.VISIBLE);
                if (errorResp != null) {
                    isLoading = true;
                    Logger.d("getBowlingLeaderboard err " + errorResp);
                    if (leaderBoardAdapter != null) {
                        leaderBoardAdapter.loadMoreFail();
                    }
                    // As in loadBatting, only a failed follow-up page with rows already shown
                    // keeps the list visible.
                    if (!(page != null && datetime != null && leaderBoardModels.size() > 0)) {
                        showEmptyState(true, errorResp.getMessage());
                        recyclerBatsmen.setVisibility(View.GONE);
                    }
                } else {
                    lastResponse = resp;
                    List<LeaderBoardModel> list = new ArrayList<>();
                    JsonArray result = (JsonArray) resp.getData();
                    try {
                        JSONArray leaderBoardArray = null;
                        leaderBoardArray = new JSONArray(result.toString());

                        Logger.d("getBowlingLeaderboard " + result);
                        if (leaderBoardArray != null) {
                            for (int i = 0; i < leaderBoardArray.length(); i++) {
                                JSONObject objBowler = leaderBoardArray.getJSONObject(i);

                                LeaderBoardModel model = new LeaderBoardModel();

                                model.setPlayerId(objBowler.optInt("player_id"));
                                model.setIsPlayerPro(objBowler.optInt("is_player_pro"));
                                model.setName(objBowler.optString("name"));
                                model.setProfilePhoto(objBowler.optString("profile_photo"));
                                model.setTotalMatch(objBowler.optString("total_match"));
                                model.setTotalInnings(objBowler.optString("innings"));
                                // Bowling rows use the "avg" and "SR" keys, unlike "average" and
                                // "strike_rate" for batting.
                                model.setAverage(objBowler.optString("avg"));
                                model.setMaiden(objBowler.optString("maidens"));
                                model.setTotalWickets(objBowler.optString("total_wickets"));
                                model.setBalls(objBowler.optString("balls"));
                                model.setHighestWicket(objBowler.optString("highest_wicket"));
                                model.setEconomy(objBowler.optString("economy"));
                                model.setStrikeRate(objBowler.optString("SR"));
                                model.setTeamName(objBowler.optString("team_name"));
                                model.setAssociationTag(objBowler.optString("association_tag"));

                                // Builds "Mat | Inn | W | M | Avg" and then "HW | Eco | SR" on a
                                // second line.
                                String detail = "<font color='#72797F'>Mat: " + model.getTotalMatch() + "</font><font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                detail += "<font color='#72797F'>Inn: " + model.getTotalInnings() + "</font><font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                // Highlight indices for bowling are 0 wickets, 1 average, 2
                                // economy, 3 strike rate, 4 best wickets and 5 maidens. For
                                // example, position 2 bolds "Eco" in the darker colour.
                                detail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 0 ? "#2A373F" : "#72797F") + "'>" + boldIfSelected("W: " + model.getTotalWickets(), spinnerFilter.getSelectedItemPosition() == 0) + "</font>" + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>";

                                detail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 5 ? "#2A373F" : "#72797F") + "'>" + boldIfSelected("M: " + model.getMaiden(), spinnerFilter.getSelectedItemPosition() == 5) + "</font>" + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                detail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 1 ? "#2A373F" : "#72797F") + "'>" + boldIfSelected("Avg: " + model.getAverage(), spinnerFilter.getSelectedItemPosition() == 1) + "</font><BR/>";
                                detail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 4 ? "#2A373F" : "#72797F") + "'>" + boldIfSelected("HW: " + model.getHighestWicket(), spinnerFilter.getSelectedItemPosition() == 4) + "</font>" + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                detail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 2 ? "#2A373F" : "#72797F") + "'>" + boldIfSelected("Eco: " + model.getEconomy(), spinnerFilter.getSelectedItemPosition() == 2) + "</font>" + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                detail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 3 ? "#2A373F" : "#72797F") + "'>" + boldIfSelected("SR: " + model.getStrikeRate(), spinnerFilter.getSelectedItemPosition() == 3) + "</font>";
                                model.setDetail(detail);

                                model.setTeamId(objBowler.optInt("team_id"));
                                list.add(model);
                            }

                            if (leaderBoardAdapter == null) {
                                leaderBoardModels.addAll(list);
                                //set adapter for list
                                leaderBoardAdapter = new LeaderBoardAdapter(getActivity(), R.layout.raw_leaderboard, leaderBoardModels, false);
                                leaderBoardAdapter.setEnableLoadMore(true);
                                recyclerBatsmen.setAdapter(leaderBoardAdapter);
                                recyclerBatsmen.addOnItemTouchListener(new OnItemClickListener() {
                                    @Override
                                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        if (getActivity() != null && getActivity() instanceof TournamentHeroesSelectionActivity)
                                        {
                                            leaderBoardAdapter.setSelectedPosition(position);
                                            ((TournamentHeroesSelectionActivity) getActivity()).onHeroSelected((LeaderBoardModel) leaderBoardAdapter.getData().get(position));
                                        }else{
                                        LeaderBoardModel modelLeaderBoard = (LeaderBoardModel) leaderBoardAdapter.getData().get(position);
                                        AppUtils.openPlayerProfile((AppCompatActivity) getActivity(), modelLeaderBoard.getPlayerId(), null, null);
                                        }
                                    }

                                    @Override
                                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                        switch (view.getId()) {
                                            case R.id.img_player:
                                                LeaderBoardModel modelLeaderBoard = (LeaderBoardModel) leaderBoardAdapter.getData().get(position);
                                                AppUtils.showFullImage(getActivity(), modelLeaderBoard.getProfilePhoto());
                                                break;
                                        }
                                    }
                                });
                                leaderBoardAdapter.setOnLoadMoreListener(LeaderBoardListFragment.this, recyclerBatsmen);

                                if (lastResponse != null && !lastResponse.hasPage()) {
                                    leaderBoardAdapter.loadMoreEnd(true);
                                }
                            } else {

                                if (withfilter == true) {
                                    leaderBoardAdapter.getData().clear();
                                    leaderBoardModels.clear();
                                    leaderBoardModels.addAll(list);
                                    leaderBoardAdapter.setNewData(list);
                                    leaderBoardAdapter.setEnableLoadMore(true);
                                    recyclerBatsmen.scrollToPosition(0);
                                } else {
                                    // After appending, the whole list is redrawn and the footer is
                                    // reset for the next page.
                                    leaderBoardAdapter.addData((Collection) list);
                                    leaderBoardAdapter.notifyDataSetChanged();
                                    leaderBoardAdapter.loadMoreComplete();
                                }
                                // As in loadBatting, a next page of 0 ends paging.
                                if (lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().getNextPage() == 0) {
                                    leaderBoardAdapter.loadMoreEnd(true);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    isLoading = true;
                    if (leaderBoardModels.size() == 0) {
                        showEmptyState(true, "");
                    }
                }

            }
        });
    }

    /**
     * Same request, paging and adapter flow as loadBowling, with fielding fields and a fielding
     * detail layout.
     */
    public void loadFielding(final Long page, final Long datetime, final boolean withfilter) {
        if (!isLoading) {
            progressBar.setVisibility(View.VISIBLE);
        }
        isLoading = false;
        showEmptyState(false, "");
        // Argument rules match loadBatting; only the endpoint and the cancel tag differ.
        ApiCallManager.enqueue("get_field_leader_board", NorviRex.apiWithHeaders.getFieldingLeaderboard(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), associationId, spinnerFilterTournament.getSelectedItemPosition() < 1 ? tournamentId : Integer.valueOf(tournamentIds.get(spinnerFilterTournament.getSelectedItemPosition())), -1, matchType, -1, spinnerFilterTeam.getSelectedItemPosition() < 1 ? -1 : Integer.valueOf(teamIds.get(spinnerFilterTeam.getSelectedItemPosition())), filterCodes.get(spinnerFilter.getSelectedItemPosition()), page, datetime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResp, BaseResponse resp) {
                progressBar.setVisibility(View.GONE);
                recyclerBatsmen.setVisibility(View.VISIBLE);
                if (errorResp != null) {
                    isLoading = true;
                    Logger.d("getFieldingLeaderboard err " + errorResp);
                    if (leaderBoardAdapter != null) {
                        leaderBoardAdapter.loadMoreFail();
                    }
                    // A failed first load or refresh shows the error; a failed later page keeps
                    // the current rows.
                    if (!(page != null && datetime != null && leaderBoardModels.size() > 0)) {
                        showEmptyState(true, errorResp.getMessage());
                        recyclerBatsmen.setVisibility(View.GONE);
                    }

                } else {
                    lastResponse = resp;
                    List<LeaderBoardModel> list = new ArrayList<>();
                    JsonArray result = (JsonArray) resp.getData();
                    try {
                        JSONArray leaderBoardArray = null;
                        leaderBoardArray = new JSONArray(result.toString());

                        Logger.d("getFieldingLeaderboard " + result);
                        if (leaderBoardArray != null) {
                            for (int i = 0; i < leaderBoardArray.length(); i++) {
                                JSONObject objBowler = leaderBoardArray.getJSONObject(i);

                                LeaderBoardModel model = new LeaderBoardModel();

                                model.setPlayerId(objBowler.optInt("player_id"));
                                model.setIsPlayerPro(objBowler.optInt("is_player_pro"));
                                model.setName(objBowler.optString("name"));
                                model.setProfilePhoto(objBowler.optString("profile_photo"));
                                model.setTotalMatch(objBowler.optString("total_match"));
                                model.setTotalInnings(objBowler.optString("innings"));
                                model.setAverage(objBowler.optString("avg"));
                                model.setCatches(objBowler.optString("catches"));
                                model.setCaughtBehind(objBowler.optString("caught_behind"));
                                model.setRunOuts(objBowler.optString("run_outs"));
                                model.setAssistRunOuts(objBowler.optString("assist_run_outs"));
                                model.setStumpings(objBowler.optString("stumpings"));
                                model.setCaughtAndBowled(objBowler.optString("caught_and_bowl"));
                                model.setTeamName(objBowler.optString("team_name"));
                                // The total dismissals value drives the first highlighted stat in
                                // the detail.
                                model.setDismissal(objBowler.optString("total_dismissal"));
                                model.setAssociationTag(objBowler.optString("association_tag"));

                                // Builds "Mat | Dismissal | Catches | C&B | C.B. | St. | R/O" and
                                // then "Asst. R/O" on a second line.
                                String detail = "<font color='#72797F'>Mat: " + model.getTotalMatch() + "</font><font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                detail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 0 ? "#2A373F" : "#72797F") + "'>" + boldIfSelected("Dismissal: " + model.getDismissal(), spinnerFilter.getSelectedItemPosition() == 0) + "</font>" + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                // Catches, caught-and-bowled and caught-behind all test position
                                // 1, so selecting it bolds all three together. The other indices
                                // are 0 dismissals, 2 stumpings, 3 run-outs and 4 assisted
                                // run-outs.
                                detail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 1 ? "#2A373F" : "#72797F") + "'>" + boldIfSelected("Catches: " + model.getCatches(), spinnerFilter.getSelectedItemPosition() == 1) + "</font>" + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                detail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 1 ? "#2A373F" : "#72797F") + "'>" + boldIfSelected("C&B: " + model.getCaughtAndBowled(), spinnerFilter.getSelectedItemPosition() == 1) + "</font>" + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                detail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 1 ? "#2A373F" : "#72797F") + "'>" + boldIfSelected("C.B.: " + model.getCaughtBehind(), spinnerFilter.getSelectedItemPosition() == 1) + "</font>" + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                detail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 2 ? "#2A373F" : "#72797F") + "'>" + boldIfSelected("St.: " + model.getStumpings(), spinnerFilter.getSelectedItemPosition() == 2) + "</font>" + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>";
                                detail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 3 ? "#2A373F" : "#72797F") + "'>" + boldIfSelected("R/O: " + model.getRunOuts(), spinnerFilter.getSelectedItemPosition() == 3) + "</font><BR/>";
                                detail += "<font color='" + (spinnerFilter.getSelectedItemPosition() == 4 ? "#2A373F" : "#72797F") + "'>" + boldIfSelected("Asst. R/O: " + model.getAssistRunOuts(), spinnerFilter.getSelectedItemPosition() == 4) + "</font>";
                                model.setDetail(detail);
                                model.setTeamId(objBowler.optInt("team_id"));
                                list.add(model);
                            }

                            if (leaderBoardAdapter == null) {
                                leaderBoardModels.addAll(list);
                                //set adapter for list
                                leaderBoardAdapter = new LeaderBoardAdapter(getActivity(), R.layout.raw_leaderboard, leaderBoardModels, false);
                                leaderBoardAdapter.setEnableLoadMore(true);
                                recyclerBatsmen.setAdapter(leaderBoardAdapter);
                                recyclerBatsmen.addOnItemTouchListener(new OnItemClickListener() {
                                    @Override
                                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        if (getActivity() != null && getActivity() instanceof TournamentHeroesSelectionActivity)
                                        {
                                            leaderBoardAdapter.setSelectedPosition(position);
                                            ((TournamentHeroesSelectionActivity) getActivity()).onHeroSelected((LeaderBoardModel) leaderBoardAdapter.getData().get(position));
                                        }else{

                                        LeaderBoardModel modelLeaderBoard = (LeaderBoardModel) leaderBoardAdapter.getData().get(position);
                                        AppUtils.openPlayerProfile((AppCompatActivity) getActivity(), modelLeaderBoard.getPlayerId(), null, null);
                                        }
                                    }

                                    @Override
                                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                        switch (view.getId()) {
                                            case R.id.img_player:
                                                LeaderBoardModel modelLeaderBoard = (LeaderBoardModel) leaderBoardAdapter.getData().get(position);
                                                AppUtils.showFullImage(getActivity(), modelLeaderBoard.getProfilePhoto());
                                                break;
                                        }
                                    }
                                });
                                leaderBoardAdapter.setOnLoadMoreListener(LeaderBoardListFragment.this, recyclerBatsmen);

                                if (lastResponse != null && !lastResponse.hasPage()) {
                                    leaderBoardAdapter.loadMoreEnd(true);
                                }
                            } else {

                                if (withfilter == true) {
                                    leaderBoardAdapter.getData().clear();
                                    leaderBoardModels.clear();
                                    leaderBoardModels.addAll(list);
                                    leaderBoardAdapter.setNewData(list);
                                    leaderBoardAdapter.setEnableLoadMore(true);
                                    recyclerBatsmen.scrollToPosition(0);
                                } else {
                                    leaderBoardAdapter.addData((Collection) list);
                                    // Same append-and-redraw step as in loadBowling.
                                    leaderBoardAdapter.notifyDataSetChanged();
                                    leaderBoardAdapter.loadMoreComplete();
                                }
                                if (lastResponse != null && lastResponse.hasPage() && lastResponse.getPage().getNextPage() == 0) {
                                    leaderBoardAdapter.loadMoreEnd(true);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Paging is unblocked whether or not parsing succeeded.
                    isLoading = true;
                    if (leaderBoardModels.size() == 0) {
                        showEmptyState(true, "");
                    }
                }

            }
        });
    }

    /**
     * Toggles the empty view; when shown, the detail line is always hidden.
     */
    private void showEmptyState(boolean show, String message) {
        if (!show) {
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            // The MVP tab ignores the message argument and shows errorMessage as HTML, and tapping
            // the title opens helpLink, so both fields must be set before this runs.
            if (isMvpTab) {
                ivImage.setVisibility(View.GONE);
                tvTitle.setText(Html.fromHtml(errorMessage));
                tvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.openLink(getActivity(), helpLink);
                    }
                });
            } else {
                // The other tabs show the blank-state image with the server message, or the
                // default blank text when the message is empty, as after a successful load with no
                // rows.
                ivImage.setImageResource(R.drawable.leaderboard_blankstate);

                if (AppUtils.isEmptyString(message)) {
                    tvTitle.setText(R.string.leaderbord_blank_stat);
                } else {
                    tvTitle.setText(message);
                }
            }

            tvDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Any spinner change reloads the current tab from page one with withfilter true, so the rows
     * are replaced and the list scrolls to the top.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()) {
            case R.id.spinnerFilter:

                // Only this spinner has the first-callback guard; the team and tournament cases
                // reload on every callback they receive.
                if (ignoreFirstSelect) {
                    ignoreFirstSelect = false;
                    return;
                } else {

                    // The filter spinner has no MVP case because the MVP tab hides it; the last
                    // branch serves the bowling tab.
                    if (isBatsmanTab) {
                        reset = false;
                        Logger.d("On iTem select");
                        loadBatting(null, null, true);
                    } else if (isFielderTab) {
                        filterChanged = false;
                        loadFielding(null, null, true);
                    } else {
                        filterChanged = false;
                        loadBowling(null, null, true);
                    }
                }
                break;

            // The team change is picked up through the team spinner's position when the request
            // arguments are built.
            case R.id.spinnerFilterTeam:
                if (isBatsmanTab) {
                    reset = true;
                    Logger.d("On iTem select");
                    loadBatting(null, null, true);
                } else if (isFielderTab) {
                    filterChanged = true;
                    loadFielding(null, null, true);
                } else if (isMvpTab) {
                    // MVP reloads replace the adapter wholesale instead of using withfilter.
                    mvpFilterChanged = true;
                    loadMvpData();
                } else {
                    filterChanged = true;
                    loadBowling(null, null, true);
                }
                break;

            // A tournament change is read the same way; index 0 falls back to tournamentId.
            case R.id.spinnerFilterTournament:
                if (isBatsmanTab) {
                    reset = true;
                    Logger.d("On iTem select");
                    loadBatting(null, null, true);
                } else if (isFielderTab) {
                    filterChanged = true;
                    loadFielding(null, null, true);
                } else if (isMvpTab) {
                    mvpFilterChanged = true;
                    loadMvpData();
                } else {
                    filterChanged = true;
                    loadBowling(null, null, true);
                }
                break;

        }


    }

    /**
     * Removes the highlight by setting the selected position to -1. Only the leaderboard adapter
     * is reset; an MVP highlight is held by mvpAdapter and stays.
     */
    public void clearSelection() {
        if (leaderBoardAdapter != null) {
            leaderBoardAdapter.setSelectedPosition(-1);
        }
    }


    /**
     * Needed by the listener interface; the last selection and the rows shown stay as they are.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
