/*
 * Shows a tournament's boundary statistics: the fours and sixes totals drawn digit by digit,
 * leaderboards of the players who hit them, cards for the last four and last six hit, and a table
 * of teams. Loading starts in setTournamentId, which after a one-second delay sends the unfiltered
 * boundary request and the team-table request, then attaches the filter spinner's listener. The
 * unfiltered boundary response also fills filterTeams, which backs the spinner, and picking a
 * spinner entry repeats only the boundary request with that team's id. Both requests share the
 * isLoading flag, which setTournamentId checks, and onStop cancels both by their tags.
 */
package com.norvirex.norvirex.tournament;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.team.TeamDetailProfileActivity;
import com.norvirex.jcc.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is itself the spinner's selection listener, but it is attached only in
 * setTournamentId's delayed runnable, so selections made before then reach no handler.
 */
public class BoundaryTrackerFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    @BindView(R.id.spinnerFilter)
    Spinner spinnerFilter;

    /**
     * Spinner entries: index 0 is a made-up "All Teams" team with id -1, followed by the teams
     * from the unfiltered boundary response, so a spinner position is also an index into this
     * list.
     */
    List<Team> filterTeams = new ArrayList<>();
    /**
     * Rows of the team table, replaced by loadTeams whenever its response has at least one team.
     */
    List<Team> boundaryTeams = new ArrayList<>();
    /**
     * Backing list of the fours leaderboard; like sixPlayers it is cleared when every boundary
     * request starts and refilled from that request's response.
     */
    List<Player> fourPlayers = new ArrayList<>();
    List<Player> sixPlayers = new ArrayList<>();
    /**
     * Digit views of the fours total, digit1 leftmost; digit4 and digit5 are shown only for four-
     * or five-character totals.
     */
    @BindView(R.id.tv4sDigit1)
    TextView tv4sDigit1;
    @BindView(R.id.tv4sDigit2)
    TextView tv4sDigit2;
    @BindView(R.id.tv4sDigit3)
    TextView tv4sDigit3;
    @BindView(R.id.tv4sDigit4)
    TextView tv4sDigit4;
    @BindView(R.id.tv4sDigit5)
    TextView tv4sDigit5;
    /**
     * Digit views of the sixes total, laid out the same way as the fours digits.
     */
    @BindView(R.id.tv6sDigit1)
    TextView tv6sDigit1;
    @BindView(R.id.tv6sDigit2)
    TextView tv6sDigit2;
    @BindView(R.id.tv6sDigit3)
    TextView tv6sDigit3;
    @BindView(R.id.tv6sDigit4)
    TextView tv6sDigit4;
    @BindView(R.id.tv6sDigit5)
    TextView tv6sDigit5;
    @BindView(R.id.recycle_4s)
    RecyclerView recycle_4s;
    @BindView(R.id.recycle_6s)
    RecyclerView recycle_6s;
    @BindView(R.id.recycle_teams)
    RecyclerView recycle_teams;
    /**
     * Scrolled back to the top after each boundary response is parsed.
     */
    @BindView(R.id.nestedScroolView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.viewEmpty)
    View viewEmpty;

    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.layData)
    LinearLayout layData;
    @BindView(R.id.ivPlayerSix)
    CircleImageView ivPlayerSix;
    @BindView(R.id.tvPlayerNameSix)
    TextView tvPlayerNameSix;
    @BindView(R.id.tvTeamNameSix)
    TextView tvTeamNameSix;
    @BindView(R.id.layLastFour)
    LinearLayout layLastFour;
    @BindView(R.id.layFour)
    LinearLayout layFour;

    @BindView(R.id.laySix)
    LinearLayout laySix;
    @BindView(R.id.layLastSix)
    LinearLayout layLastSix;

    @BindView(R.id.ivPlayerFour)
    CircleImageView ivPlayerFour;
    @BindView(R.id.tvPlayerNameFour)
    TextView tvPlayerNameFour;
    @BindView(R.id.tvTeamNameFour)
    TextView tvTeamNameFour;

    /**
     * Read from the activity's intent extra in onCreateView, with 0 when the extra is absent, and
     * replaced by setTournamentId; both requests send it.
     */
    private int tournamentId;
    /**
     * Set by both requests; the boundary callback clears it on either outcome, the team callback
     * clears it only on error, and while it is set setTournamentId stores the id without loading.
     */
    private boolean isLoading = false;
    /**
     * False until the first onItemSelected call, which is skipped.
     */
    private boolean spinnerReady = false;
    /**
     * Kept so captureView can draw the whole layout into a bitmap.
     */
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_boundary_tracker, container, false);
        ButterKnife.bind(this, rootView);
        tournamentId = getActivity().getIntent().getIntExtra("tournamentId", 0);
        // Starts with the data layout shown; the blank state is chosen only after a response says
        // so.
        setEmptyState(false);

        setupRecyclerViews();
        return rootView;
    }

    /**
     * Adapters are not attached here; each list gets one only once its data arrives, and the touch
     * listeners read rows from whatever adapter is attached at click time.
     */
    private void setupRecyclerViews() {
        recycle_4s.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle_6s.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle_teams.setLayoutManager(new LinearLayoutManager(getActivity()));

        // With nested scrolling off, the three lists scroll with the outer NestedScrollView
        // instead of on their own.
        recycle_4s.setNestedScrollingEnabled(false);
        recycle_6s.setNestedScrollingEnabled(false);
        recycle_teams.setNestedScrollingEnabled(false);

        // A row tap opens that player's profile; a tap on a child view of the row shows the
        // player's photo full screen.
        recycle_4s.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The cast holds because this list's adapter is built from fourPlayers.
                Player player = (Player) baseQuickAdapter.getData().get(position);
                AppUtils.openPlayerProfile((AppCompatActivity) getActivity(), player.getPkPlayerId(), null, null);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Player player = (Player) baseQuickAdapter.getData().get(position);
                AppUtils.showFullImage(getActivity(),
                        player.getPhoto());
            }
        });

        // Same handling as the fours list, over the adapter built from sixPlayers.
        recycle_6s.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Player player = (Player) baseQuickAdapter.getData().get(position);
                AppUtils.openPlayerProfile((AppCompatActivity) getActivity(), player.getPkPlayerId(), null, null);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Player player = (Player) baseQuickAdapter.getData().get(position);
                AppUtils.showFullImage(getActivity(),
                        player.getPhoto());
            }
        });

        // A team row opens the team detail screen; a child-view tap shows the team logo full
        // screen.
        recycle_teams.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(getActivity(), TeamDetailProfileActivity.class);
                // Concatenating with "" turns the int id into a String, so the extra is passed as
                // a String, not an int.
                intent.putExtra("teamId", "" + ((Team) baseQuickAdapter.getData().get(position)).getPk_teamID());
                startActivity(intent);
                AppUtils.applyActivityTransition(getActivity(), true);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                AppUtils.showFullImage(getActivity(), ((Team) baseQuickAdapter.getData().get(position)).getTeamLogoUrl());
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Stores the new id, and reloads only when no request is in flight and the fragment is
     * attached; a call made during a load changes the id used by later requests but starts
     * nothing.
     */
    public void setTournamentId(int tournamentId) {
        this.tournamentId = tournamentId;
        if (!isLoading && getActivity() != null) {
            progressBar.setVisibility(View.VISIBLE);
            setEmptyState(false);
            // The no-argument Handler posts to the calling thread's looper, so this is meant to
            // run on the main thread; the runnable checks getActivity again because the fragment
            // may have detached during the 1000 ms delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        // Team id -1 asks for all teams, and false lets the response rebuild
                        // filterTeams and the spinner.
                        loadBoundaryData(-1, false);
                        loadTeams();
                        // The listener is attached after both requests are sent; its first
                        // callback is skipped through spinnerReady.
                        spinnerFilter.setOnItemSelectedListener(BoundaryTrackerFragment.this);
                    }
                }
            }, 1000);
        }
    }


    @Override
    public void onStop() {
        // These tags must match the ones passed to ApiCallManager.enqueue in loadBoundaryData and
        // loadTeams.
        ApiCallManager.cancelCall("get_boundary_data");
        ApiCallManager.cancelCall("get_team_data");
        super.onStop();
    }

    /**
     * Switches between the data layout and the blank-state view. In the blank state the filter
     * spinner stays visible while there are teams to pick, so the user can change the filter.
     */
    private void setEmptyState(boolean isEmpty) {
        if (!isEmpty) {
            viewEmpty.setVisibility(View.GONE);
            layData.setVisibility(View.VISIBLE);
            spinnerFilter.setVisibility(View.VISIBLE);
        } else {
            System.gc();
            layData.setVisibility(View.GONE);
            // In the blank state the spinner is hidden only when no filter teams have ever been
            // loaded.
            spinnerFilter.setVisibility(filterTeams.isEmpty() ? View.GONE : View.VISIBLE);
            viewEmpty.setVisibility(View.VISIBLE);
            // The blank image and title are set again on each call, and the detail text is always
            // hidden here.
            ivImage.setImageResource(R.drawable.boundary_tracker_blank_state);
            tvTitle.setText(R.string.boundary_tracker_blank_stat);
            tvDetail.setVisibility(View.GONE);
        }
    }

    /**
     * teamId -1 means all teams; isTeamFilterChange is true only when the spinner triggered the
     * load.
     */
    private void loadBoundaryData(int teamId, boolean isTeamFilterChange) {
        isLoading = true;
        // Old leaderboard rows are cleared and existing adapters notified, so stale players vanish
        // while the request runs.
        fourPlayers.clear();
        sixPlayers.clear();
        // Adapters are null until a first response with leaderboard data creates them.
        if (recycle_4s.getAdapter() != null) {
            recycle_4s.getAdapter().notifyDataSetChanged();
        }
        if (recycle_6s.getAdapter() != null) {
            recycle_6s.getAdapter().notifyDataSetChanged();
        }
        progressBar.setVisibility(View.VISIBLE);
        setEmptyState(false);
        // The request carries the device id, access token, tournament id and team id, and is
        // tagged so onStop can cancel it.
        ApiCallManager.enqueue("get_boundary_data", NorviRex.apiWithHeaders.getBoundaryData(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), tournamentId, teamId),
                new CallbackAdapter() {
                    @Override
                    public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {

                        // On error the progress bar is hidden, the flag cleared and the blank
                        // state shown, with the spinner kept if teams were loaded earlier.
                        if (errorResponse != null) {
                            progressBar.setVisibility(View.GONE);
                            isLoading = false;
                            Logger.d("boundary err: %s", errorResponse);
                            setEmptyState(true);
                            return;
                        }
                        // The Gson JsonObject is serialized and parsed again into org.json, whose
                        // opt getters return null for missing keys instead of throwing.
                        JsonObject jsonObject = (JsonObject) baseResponse.getData();

                        try {
                            Logger.d("boundary response: %s", jsonObject.toString());
                            JSONObject jsonObjectMain = new JSONObject(jsonObject.toString());
                            if (jsonObjectMain != null) {
                                // When total_boundary is missing, the digit views keep whatever
                                // the previous load put in them.
                                JSONObject totalJsonObject = jsonObjectMain.optJSONObject("total_boundary");
                                if (totalJsonObject != null) {
                                    setBoundaryCounts(totalJsonObject.optString("total_four"), totalJsonObject.optString("total_six"));
                                }
                                // The team filter list is only rebuilt on the unfiltered load
                                if (!isTeamFilterChange) {
                                    JSONArray teamArray = jsonObjectMain.optJSONArray("team");
                                    // An absent or empty team array leaves the previous
                                    // filterTeams and spinner adapter in place.
                                    if (teamArray != null && teamArray.length() > 0) {
                                        filterTeams.clear();
                                        // The made-up entry at index 0 carries id -1, the same
                                        // value as the unfiltered load.
                                        Team team = new Team();
                                        team.setPk_teamID(-1);
                                        team.setName("All Teams");
                                        filterTeams.add(team);
                                        for (int i = 0; i < teamArray.length(); i++) {
                                            Team teamData = new Team(teamArray.getJSONObject(i));
                                            filterTeams.add(teamData);
                                        }
                                        setFilterAdapter();
                                    }
                                }
                                // When four_counter itself is missing, layFour and layLastFour
                                // keep the visibility from the previous load.
                                JSONObject fourObject = jsonObjectMain.optJSONObject("four_counter");
                                if (fourObject != null) {
                                    JSONArray fourArray = fourObject.optJSONArray("leaderboard");
                                    JSONObject lastFour = fourObject.optJSONObject("last_four");
                                    // Each load builds a fresh adapter over fourPlayers; an absent
                                    // or empty leaderboard hides the fours section instead.
                                    if (fourArray != null && fourArray.length() > 0) {
                                        layFour.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < fourArray.length(); i++) {
                                            Player player = new Player();
                                            player.setFoursLeaderboardData(fourArray.getJSONObject(i));
                                            fourPlayers.add(player);
                                        }
                                        setFoursAdapter();
                                    } else
                                        layFour.setVisibility(View.GONE);
                                    // The last-four card is filled from last_four, or hidden when
                                    // the key is absent.
                                    if (lastFour != null) {
                                        Player player = new Player();
                                        player.setLastBoundary(lastFour);
                                        showLastFourPlayer(player);
                                    } else
                                        layLastFour.setVisibility(View.GONE);
                                }
                                // Parsed the same way as the fours block, using the six_counter,
                                // leaderboard and last_six keys.
                                JSONObject sixObject = jsonObjectMain.optJSONObject("six_counter");
                                if (sixObject != null) {
                                    JSONArray sixArray = sixObject.optJSONArray("leaderboard");
                                    JSONObject lastSix = sixObject.optJSONObject("last_six");
                                    if (sixArray != null && sixArray.length() > 0) {
                                        laySix.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < sixArray.length(); i++) {
                                            Player player = new Player();
                                            player.setSixLeaderboardData(sixArray.getJSONObject(i));
                                            sixPlayers.add(player);
                                        }
                                        setSixesAdapter();
                                    } else
                                        laySix.setVisibility(View.GONE);
                                    if (lastSix != null) {
                                        Player player = new Player();
                                        player.setLastBoundary(lastSix);
                                        showLastSixPlayer(player);
                                    } else
                                        layLastSix.setVisibility(View.GONE);
                                }

                            }
                            nestedScrollView.smoothScrollTo(0, 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached after a full parse or a JSONException, but not after an error
                        // response, which returned early.
                        progressBar.setVisibility(View.GONE);
                        isLoading = false;
                    }
                });
    }

    /**
     * Loads the per-team boundary table. Parsed teams replace those in boundaryTeams.
     */
    private void loadTeams() {
        // Shares isLoading with the boundary request; this callback resets it only on its error
        // path.
        isLoading = true;
        setEmptyState(false);
        ApiCallManager.enqueue("get_team_data", NorviRex.apiWithHeaders.getTeamsBoundaryData(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), tournamentId),
                new CallbackAdapter() {
                    @Override
                    public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {

                        // An error here leaves the team table with its old rows and does not
                        // switch to the blank state.
                        if (errorResponse != null) {
                            progressBar.setVisibility(View.GONE);
                            isLoading = false;
                            Logger.d("boundary teams err: %s", errorResponse);
                            return;
                        }
                        // This call's response data is expected to be a Gson JsonArray, re-parsed
                        // into org.json below.
                        JsonArray jsonArray = (JsonArray) baseResponse.getData();

                        try {
                            Logger.d("boundary teams response: %s", jsonArray.toString());
                            JSONArray teamsArray = new JSONArray(jsonArray.toString());
                            // An empty array keeps the previous table rows.
                            if (teamsArray != null && teamsArray.length() > 0) {
                                boundaryTeams.clear();
                                for (int i = 0; i < teamsArray.length(); i++) {
                                    Team team = new Team(teamsArray.getJSONObject(i));
                                    boundaryTeams.add(team);
                                }
                                setTeamsAdapter();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    private void setTeamsAdapter() {
        // A new adapter is built on every call rather than notifying the existing one.
        TeamStatsAdapter teamStatsAdapter = new TeamStatsAdapter(getContext(), R.layout.raw_boundary_tacker_team, boundaryTeams);
        recycle_teams.setAdapter(teamStatsAdapter);
    }

    private void setFoursAdapter() {
        // The last argument is true here and false for the sixes adapter, which is the only
        // difference between the two.
        PlayerStatsAdapter fourStatsAdapter = new PlayerStatsAdapter(getContext(), R.layout.raw_boundary_tacker, fourPlayers, true);
        recycle_4s.setAdapter(fourStatsAdapter);
    }

    private void setSixesAdapter() {
        PlayerStatsAdapter sixStatsAdapter = new PlayerStatsAdapter(getContext(), R.layout.raw_boundary_tacker, sixPlayers, false);
        recycle_6s.setAdapter(sixStatsAdapter);
    }

    /**
     * Fills and shows the last-six card; the player is captured by the click listener, so a tap
     * opens that player's profile.
     */
    private void showLastSixPlayer(Player player) {
        layLastSix.setVisibility(View.VISIBLE);
        // Without a photo URL a placeholder is set directly, so a photo from an earlier player
        // does not stay on the view.
        if (AppUtils.isEmptyString(player.getPhoto())) {
            ivPlayerSix.setImageResource(R.drawable.ic_placeholder_player);
        } else {
            AppUtils.loadImage(getActivity(), player.getPhoto(), ivPlayerSix, true, true, -1, false, null, "s", "user_profile/");
        }
        tvPlayerNameSix.setText(player.getName());
        tvTeamNameSix.setText(player.getTeamName());
        // The pro badge is the right compound drawable, shown when getIsPlayerPro() returns 1;
        // passing 0 clears a badge left by an earlier player.
        tvPlayerNameSix.setCompoundDrawablesWithIntrinsicBounds(0, 0, player.getIsPlayerPro() == 1 ? R.drawable.pro_badge_green_without_shadow : 0, 0);

        layLastSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openPlayerProfile((AppCompatActivity) getActivity(), player.getPkPlayerId(), null, null);
            }
        });
    }

    /**
     * Same as showLastSixPlayer, writing to the last-four card's views.
     */
    private void showLastFourPlayer(Player player) {
        layLastFour.setVisibility(View.VISIBLE);
        if (AppUtils.isEmptyString(player.getPhoto())) {
            ivPlayerFour.setImageResource(R.drawable.ic_placeholder_player);
        } else {
            AppUtils.loadImage(getActivity(), player.getPhoto(), ivPlayerFour, true, true, -1, false, null, "s", "user_profile/");
        }
        tvPlayerNameFour.setText(player.getName());
        tvPlayerNameFour.setCompoundDrawablesWithIntrinsicBounds(0, 0, player.getIsPlayerPro() == 1 ? R.drawable.pro_badge_green_without_shadow : 0, 0);
        tvTeamNameFour.setText(player.getTeamName());
        layLastFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openPlayerProfile((AppCompatActivity) getActivity(), player.getPkPlayerId(), null, null);
            }
        });
    }

    private void setFilterAdapter() {
        // Guarded because the response can arrive after the fragment has detached from its
        // activity.
        if (getActivity() != null) {
            TeamSpinnerAdapter adapterBracket = new TeamSpinnerAdapter(getActivity(), R.layout.raw_spinner_item_chart, android.R.id.text1, filterTeams);
            // The dropdown rows use a separate layout from the closed spinner.
            adapterBracket.setDropDownViewResource(R.layout.raw_simple_spinner_dropdown_item);
            spinnerFilter.setAdapter(adapterBracket);
        }
    }

    // Shows each total as separate digits, with at least three digits and up to five
    private void setBoundaryCounts(String fours, String sixes) {
        // The data branch is taken unless both totals are exactly "0": "0" and "3" shows digits,
        // while "0" and "0" goes to the blank state.
        if (AppUtils.isEmptyString(fours) || AppUtils.isEmptyString(sixes) || !fours.equalsIgnoreCase("0") || !sixes.equalsIgnoreCase("0")) {
            setEmptyState(false);
            if (!AppUtils.isEmptyString(fours)) {
                // Digits 4 and 5 are hidden on every call so a shorter total after a longer one
                // does not keep the extra digits; a total longer than five characters matches no
                // branch and the first three views keep their old text.
                tv4sDigit4.setVisibility(View.GONE);
                tv4sDigit5.setVisibility(View.GONE);
                // For example "7" fills the views as 0, 0, 7.
                if (fours.length() == 1) {
                    AppUtils.setViewText(tv4sDigit3, fours);
                    tv4sDigit2.setText("0");
                    tv4sDigit1.setText("0");
                } else if (fours.length() == 2) {
                    AppUtils.setViewText(tv4sDigit3, String.valueOf(fours.charAt(1)));
                    AppUtils.setViewText(tv4sDigit2, String.valueOf(fours.charAt(0)));
                    tv4sDigit1.setText("0");
                } else if (fours.length() == 3) {
                    AppUtils.setViewText(tv4sDigit3, String.valueOf(fours.charAt(2)));
                    AppUtils.setViewText(tv4sDigit2, String.valueOf(fours.charAt(1)));
                    AppUtils.setViewText(tv4sDigit1, String.valueOf(fours.charAt(0)));
                } else if (fours.length() == 4) {
                    tv4sDigit4.setVisibility(View.VISIBLE);
                    AppUtils.setViewText(tv4sDigit4, String.valueOf(fours.charAt(3)));
                    AppUtils.setViewText(tv4sDigit3, String.valueOf(fours.charAt(2)));
                    AppUtils.setViewText(tv4sDigit2, String.valueOf(fours.charAt(1)));
                    AppUtils.setViewText(tv4sDigit1, String.valueOf(fours.charAt(0)));
                } else if (fours.length() == 5) {
                    tv4sDigit4.setVisibility(View.VISIBLE);
                    tv4sDigit5.setVisibility(View.VISIBLE);
                    AppUtils.setViewText(tv4sDigit5, String.valueOf(fours.charAt(4)));
                    AppUtils.setViewText(tv4sDigit4, String.valueOf(fours.charAt(3)));
                    AppUtils.setViewText(tv4sDigit3, String.valueOf(fours.charAt(2)));
                    AppUtils.setViewText(tv4sDigit2, String.valueOf(fours.charAt(1)));
                    AppUtils.setViewText(tv4sDigit1, String.valueOf(fours.charAt(0)));

                }
            }

            // The sixes total is split the same way: "9" gives 0, 0, 9 and "105" gives 1, 0, 5.
            if (!AppUtils.isEmptyString(sixes)) {
                tv6sDigit4.setVisibility(View.GONE);
                tv6sDigit5.setVisibility(View.GONE);
                if (sixes.length() == 1) {
                    AppUtils.setViewText(tv6sDigit3, sixes);
                    tv6sDigit2.setText("0");
                    tv6sDigit1.setText("0");
                } else if (sixes.length() == 2) {
                    AppUtils.setViewText(tv6sDigit3, String.valueOf(sixes.charAt(1)));
                    AppUtils.setViewText(tv6sDigit2, String.valueOf(sixes.charAt(0)));
                    tv6sDigit1.setText("0");
                } else if (sixes.length() == 3) {
                    AppUtils.setViewText(tv6sDigit3, String.valueOf(sixes.charAt(2)));
                    AppUtils.setViewText(tv6sDigit2, String.valueOf(sixes.charAt(1)));
                    AppUtils.setViewText(tv6sDigit1, String.valueOf(sixes.charAt(0)));
                } else if (sixes.length() == 4) {
                    tv6sDigit4.setVisibility(View.VISIBLE);
                    AppUtils.setViewText(tv6sDigit4, String.valueOf(sixes.charAt(3)));
                    AppUtils.setViewText(tv6sDigit3, String.valueOf(sixes.charAt(2)));
                    AppUtils.setViewText(tv6sDigit2, String.valueOf(sixes.charAt(1)));
                    AppUtils.setViewText(tv6sDigit1, String.valueOf(sixes.charAt(0)));
                } else if (sixes.length() == 5) {
                    tv6sDigit4.setVisibility(View.VISIBLE);
                    tv6sDigit5.setVisibility(View.VISIBLE);
                    AppUtils.setViewText(tv6sDigit5, String.valueOf(sixes.charAt(4)));
                    AppUtils.setViewText(tv6sDigit4, String.valueOf(sixes.charAt(3)));
                    AppUtils.setViewText(tv6sDigit3, String.valueOf(sixes.charAt(2)));
                    AppUtils.setViewText(tv6sDigit2, String.valueOf(sixes.charAt(1)));
                    AppUtils.setViewText(tv6sDigit1, String.valueOf(sixes.charAt(0)));

                }
            }
        } else {
            // Only reached when both totals are the string "0".
            setEmptyState(true);

        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The first call comes from the spinner's initial selection and is skipped
        if (spinnerReady) {
            // The position indexes filterTeams because the spinner adapter is built from that
            // list; position 0 gives -1, an unfiltered load that still leaves the filter list
            // unchanged because true is passed.
            Team team = filterTeams.get(position);
            loadBoundaryData(team.getPk_teamID(), true);
        }
        // Set after the check so only the very first callback is dropped.
        spinnerReady = true;

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Draws rootView at its current size into an ARGB_8888 bitmap, four bytes a pixel, so 1080 by
     * 1920 takes about 8.3 MB. A zero width or height makes createBitmap throw, as does calling
     * this before onCreateView, and either case returns null.
     */
    public Bitmap captureView(){
        try {
            Bitmap bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            rootView.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
