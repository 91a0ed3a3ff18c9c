/*
 * Shows the two squads of one match side by side, each as a three-column grid of players under a
 * team name and logo. onCreateView binds the views and reads the match id, team ids, names and
 * logos from the host activity's intent, showing names and logos at once but loading no players.
 * Squads are fetched by loadSquads, which runs from reloadFromIntent or a swipe refresh. The
 * response's team names decide whether the intent's logos must be swapped, then showPlayers fills
 * the two adapters, creating each on first use and replacing its data afterwards. The fragment
 * caches its activity so getContext still has one after detach.
 */
package com.norvirex.norvirex.scorecard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvirex.android.util.AppUtils;
import com.orhanobut.logger.Logger;
import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.AnalyticsHelper;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.matches.PlayerGridAdapter;
import com.norvirex.norvirex.model.Player;
import com.norvirex.jcc.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the swipe-refresh listener so a pull re-runs loadSquads with the ids already held.
 */
public class MatchTeamPlayerFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.rvTeamA)
    RecyclerView recyclerViewA;

    @BindView(R.id.rvTeamB)
    RecyclerView recyclerViewB;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.txt_error)
    TextView txt_error;

    @BindView(R.id.txt_teamA)
    TextView txt_teamA;

    @BindView(R.id.txt_teamB)
    TextView txt_teamB;

    @BindView(R.id.img_teamA)
    CircleImageView imgTeamA;

    @BindView(R.id.img_teamB)
    CircleImageView imgTeamB;

    @BindView(R.id.lnr_main)
    LinearLayout lnrMain;
    /**
     * Last known host, refreshed by onAttach, onActivityCreated, onCreateView and getHostActivity,
     * and kept after detach so late callbacks still have a context.
     */
    private Activity activity;
    private ArrayList<Player> teamAPlayers;
    private ArrayList<Player> teamBPlayers;
    private PlayerGridAdapter teamAAdapter, teamBAdapter;
    /**
     * Read from the intent with 0 when an extra is absent; of these only matchId is sent with the
     * request.
     */
    int teamIdA,teamIdB,matchId;
    /**
     * Names and logo paths come from the intent and may be null; loadSquads may overwrite the
     * names and swap the logos to follow the server's team order.
     */
    String teamAName,teamBName,teamALogo,teamBLogo;


    /**
     * Returns the cached host instead of the framework's context, so it still yields an activity
     * after the fragment is detached, as long as it was attached once.
     */
    @Override
    public Context getContext() {
        return getHostActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.match_team_frag, container, false);
        ButterKnife.bind(this, rootView);
        // The content stays hidden until showPlayers receives at least one player.
        lnrMain.setVisibility(View.GONE);
        // String extras that are absent come back null, and updateTeamHeaders turns a null logo
        // into the placeholder image.
        teamIdA = getActivity().getIntent().getIntExtra("teamId_A",0);
        teamIdB = getActivity().getIntent().getIntExtra("teamId_B",0);
        matchId = getActivity().getIntent().getIntExtra("match_id",0);
        teamAName = getActivity().getIntent().getStringExtra("team1");
        teamBName = getActivity().getIntent().getStringExtra("team2");
        teamALogo = getActivity().getIntent().getStringExtra("team_A_logo");
        teamBLogo = getActivity().getIntent().getStringExtra("team_B_logo");
        // Each grid gets its own GridLayoutManager, since one layout manager can be attached to
        // only one RecyclerView at a time.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),3);
        recyclerViewA.setLayoutManager(layoutManager);
        recyclerViewA.setPadding(0,16,0,16);
        GridLayoutManager layoutManager_ = new GridLayoutManager(getActivity(),3);
        recyclerViewB.setLayoutManager(layoutManager_);
        recyclerViewB.setPadding(0,16,0,16);
        recyclerViewA.setNestedScrollingEnabled(false);
        recyclerViewB.setNestedScrollingEnabled(false);
        activity = getActivity();
        // The bar shows from here until a response arrives, even though onCreateView starts no
        // request itself.
        progressBar.setVisibility(View.VISIBLE);
        // Prepared now but made visible only when both squads come back empty.
        txt_error.setText("No Teams found");
        teamAPlayers = new ArrayList<>();
        teamBPlayers = new ArrayList<>();
        updateTeamHeaders();

        return rootView;
    }

    /**
     * Reads the name and logo fields each time it runs, so loadSquads calls it again after
     * changing them; an empty or null logo path gives the placeholder drawable, otherwise AppUtils
     * loads the image from the team logo folder.
     */
    private void updateTeamHeaders()
    {
        txt_teamA.setText(teamAName);
        txt_teamB.setText(teamBName);

        if(AppUtils.isEmptyString(teamALogo))
            imgTeamA.setImageResource(R.drawable.ic_placeholder_player);
        else
            AppUtils.loadImage(activity, teamALogo, imgTeamA, true, false, -1, false, null, "s", "team_logo/");
        if(AppUtils.isEmptyString(teamBLogo))
            imgTeamB.setImageResource(R.drawable.ic_placeholder_player);

        else
            AppUtils.loadImage(activity, teamBLogo, imgTeamB, true, false, -1, false, null, "s", "team_logo/");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = getActivity();

    }


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.activity = (Activity) activity;

    }

    /**
     * Prefers the live activity and updates the cache with it; after detach getActivity is null
     * and the cached one is returned, which is null only if the fragment was never attached.
     */
    public Activity getHostActivity() {
        if (getActivity() != null) {
            this.activity = getActivity();
            return activity;

        } else {
            return this.activity;
        }
    }

    /**
     * Cancels any requests filed under these two tags before the fragment stops.
     */
    @Override
    public void onStop() {
        ApiCallManager.cancelCall("get_teamA_player");
        ApiCallManager.cancelCall("get_teamB_player");
        super.onStop();
    }

    @Override
    public void onRefresh() {
        loadSquads();
    }

    /**
     * Rereads every extra so a host that changed its intent gets the new match, puts the names on
     * screen at once and starts a load; the analytics call runs after the request is queued and is
     * wrapped so a logging failure cannot break the tab.
     */
    public void reloadFromIntent()
    {
        matchId = getActivity().getIntent().getIntExtra("match_id",0);
        teamALogo = getActivity().getIntent().getStringExtra("team_A_logo");
        teamBLogo = getActivity().getIntent().getStringExtra("team_B_logo");
        teamIdA = getActivity().getIntent().getIntExtra("teamId_A",0);
        teamIdB = getActivity().getIntent().getIntExtra("teamId_B",0);
        // Like onCreateView, this stores the names in teamAName and teamBName before showing them.
        // The swap check in loadSquads therefore compares against the current names.
        teamAName = getActivity().getIntent().getStringExtra("team1");
        teamBName = getActivity().getIntent().getStringExtra("team2");
        txt_teamA.setText(teamAName);
        txt_teamB.setText(teamBName);
        loadSquads();
        try {
            AnalyticsHelper.getInstance(getActivity()).logEvent("Match_Teams_Tab_Visits");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches both squads in one request tagged get_match_player_all, sending the device id,
     * access token and the match id as a string. The callback hides the progress bar before
     * anything else; on an error or empty data it only logs or does nothing, so the previous grids
     * stay on screen.
     */
    private void loadSquads() {
        progressBar.setVisibility(View.VISIBLE);
        ApiCallManager.enqueue("get_match_player_all", NorviRex.apiWithHeaders.getUpcomingMatchScorecard(AppUtils.getDeviceId(getHostActivity()), NorviRex.getInstance().getAccessToken2(), String.valueOf(matchId)), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                progressBar.setVisibility(View.GONE);
                ArrayList<Player> squadTeamA = new ArrayList<>();
                ArrayList<Player> squadTeamB = new ArrayList<>();
                if (errorResponse == null) {
                    // The payload is a Gson JsonObject; it is turned into text and parsed again so
                    // the squad arrays can be read with the org.json API.
                    JsonObject response = (JsonObject) baseResponse.getData();
                    if (response != null) {

                        try {


                            Logger.d("getMatchPlayers SQUAD  " + response.toString());

                            JSONObject obj = new JSONObject(response.toString());

                            // Both names are required: if either is missing getString throws, the
                            // catch below swallows it and no players are shown.
                            String inning_a_name= obj.getString("team_a_name");
                            String inning_b_name = obj.getString("team_b_name");

                            if(teamAName != null) {
                                // Example: intent team1 "Lions" and team2 "Tigers", server
                                // team_a_name "Tigers": the comparison fails, so the logos swap
                                // and the left header becomes Tigers with the Tigers logo. A
                                // difference in case alone still counts as a match and keeps the
                                // intent's names.
                                if (teamAName.equalsIgnoreCase(inning_a_name)) {
                                    updateTeamHeaders();
                                } else {
                                    // teams come in the other order, so swap the logos too
                                    String temp = teamALogo;
                                    teamALogo = teamBLogo;
                                    teamBLogo = temp;

                                    teamAName = inning_a_name ;
                                    teamBName = inning_b_name;
                                    updateTeamHeaders();
                                }
                            }
                            else
                            {
                                // With no name from the intent, the server's order is taken as is
                                // and the logos keep their intent order.
                                teamAName = inning_a_name ;
                                teamBName = inning_b_name;
                                updateTeamHeaders();
                            }

                            // optJSONArray gives null for a missing or non-array field, which
                            // leaves that squad empty rather than failing.
                            JSONArray squadA = obj.optJSONArray("team_a_squad");
                            JSONArray squadB = obj.optJSONArray("team_b_squad");

                            if(squadA != null) {
                                for (int i = 0; i < squadA.length(); i++) {
                                    Player player = new Player();
                                    // Every element must be an object; any other element throws
                                    // JSONException and drops the whole response before
                                    // showPlayers.
                                    player.setSquadData(squadA.getJSONObject(i));
                                    squadTeamA.add(player);
                                }
                            }
                            if(squadB != null) {
                                for (int i = 0; i < squadB.length(); i++) {
                                    Player player = new Player();
                                    player.setSquadData(squadB.getJSONObject(i));
                                    squadTeamB.add(player);
                                }
                            }

                            // Reached only after both arrays parse fully, so the grids never show
                            // part of one response.
                            showPlayers(squadTeamA,squadTeamB);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                } else {
                    Logger.d("err " + errorResponse);
                }
            }
        });
    }

    /**
     * The raw lists hold the Player objects built in loadSquads.
     */
    private void showPlayers(ArrayList squadTeamA, ArrayList squadTeamB) {

        // With both squads empty the error text appears and the content stays hidden; otherwise
        // the content is shown.
        if(squadTeamA.size() == 0 && squadTeamB.size() == 0)
        {
            txt_error.setVisibility(View.VISIBLE);

        }
        else
        {
            lnrMain.setVisibility(View.VISIBLE);
        }

        // The first load wraps teamAPlayers in a read-only adapter in squad mode and attaches the
        // click listener, so each grid gets exactly one listener.
        if (teamAAdapter == null) {
            teamAPlayers.addAll(squadTeamA);
            teamAAdapter = new PlayerGridAdapter(R.layout.raw_team_player_grid_activity, teamAPlayers, getHostActivity());
            teamAAdapter.selectionEnabled = false;
            teamAAdapter.editEnabled = false;
            teamAAdapter.showPlayerRole = true;
            teamAAdapter.squadMode = true;
            teamAAdapter.showPlayerDetails = true;
            recyclerViewA.setAdapter(teamAAdapter);
            recyclerViewA.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // The size check keeps a tap on an empty list from indexing into it; the cast
                    // means the host must be an AppCompatActivity to open the tapped player's
                    // profile.
                    if(adapter!=null && adapter.getData().size()>0) {
                        Player player = (Player) adapter.getData().get(position);
                        AppUtils.openPlayerProfile((android.support.v7.app.AppCompatActivity) getActivity(), player.getPkPlayerId(), null, null);
                    }

                }
            });

        } else {
            // Later loads clear the adapter's current list and teamAPlayers, refill teamAPlayers,
            // then give the adapter squadTeamA as its new data.
            teamAAdapter.getData().clear();
            teamAPlayers.clear();
            teamAPlayers.addAll(squadTeamA);
            teamAAdapter.setNewData(squadTeamA);

        }

        // The same steps as for team A, applied to the second grid.
        if (teamBAdapter == null) {
            teamBPlayers.addAll(squadTeamB);
            teamBAdapter = new PlayerGridAdapter(R.layout.raw_team_player_grid_activity, teamBPlayers, getHostActivity());
            teamBAdapter.selectionEnabled = false;
            teamBAdapter.editEnabled = false;
            teamBAdapter.showPlayerRole = true;
            teamBAdapter.squadMode = true;
            teamBAdapter.showPlayerDetails = true;
            recyclerViewB.setAdapter(teamBAdapter);
            recyclerViewB.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                    if(adapter!=null && adapter.getData().size()>0) {
                        Player player = (Player) adapter.getData().get(position);
                        AppUtils.openPlayerProfile((android.support.v7.app.AppCompatActivity) getActivity(), player.getPkPlayerId(), null, null);
                    }

                }
            });
        } else {
            teamBAdapter.getData().clear();
            teamBPlayers.clear();
            teamBPlayers.addAll(squadTeamB);
            teamBAdapter.setNewData(squadTeamB);
        }


    }
}
