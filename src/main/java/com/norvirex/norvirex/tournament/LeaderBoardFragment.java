/*
 * Hosts a tournament leaderboard as a ViewPager of LeaderBoardListFragment pages, with four tab
 * text views above it. Some host activities get four pages; others get two. The host first feeds
 * team data in through setTeams and updateTeamFilters. A filter change through setFilter then
 * triggers loadLeaderboard, whose API response is converted to org.json and handed by updateStats
 * to each cached page. The four page fields double as "already delivered" markers shared by
 * updateTeamFilters and updateStats: a page is only filled while its field is null. Tapping a tab
 * and swiping pages keep the tab colours in step.
 */
package com.norvirex.norvirex.tournament;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.MainActivity;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.association.AssociationDetailActivity;
import com.norvirex.jcc.R;
import com.google.gson.JsonObject;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class LeaderBoardFragment extends Fragment implements View.OnClickListener {

    /**
     * "-1" matches the id that setTeams puts first for "All Teams", so the default filter
     * corresponds to that entry.
     */
    String teamId = "-1";
    int tournamentId;
    /**
     * Set to 4 or 2 in onCreateView before setupViewPager uses it for both the adapter size and
     * the offscreen limit.
     */
    private int pageCount;
    private ArrayList<String> teamNames = new ArrayList<>();
    private ArrayList<String> teamIds = new ArrayList<>();
    private String selectedIds;
    Dialog progressDialog;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.txt_error)
    TextView txt_error;
    @BindView(R.id.txt_fielder1)
    TextView txtFielder1;
    @BindView(R.id.txt_fielder2)
    TextView txtFielder2;
    @BindView(R.id.txt_fielding)
    TextView txt_fielding;
    @BindView(R.id.tvMVP)
    TextView tvMVP;
    @BindView(R.id.ivDivider)
    ImageView ivDivider;
    @BindView(R.id.ivDivider2)
    ImageView ivDivider2;
    @BindView(R.id.card_top)
    CardView cardTop;
    View rootView;

    @BindView(R.id.leader_pager)
    ViewPager viewPager;
    LeaderBoardPagerAdapter pagerAdapter;
    /**
     * Cached page references, one per index 0 to 3. Once set, updateTeamFilters and updateStats
     * skip that page, so setFilter clears all four before reloading.
     */
    LeaderBoardListFragment battingFragment;
    LeaderBoardListFragment bowlingFragment;
    LeaderBoardListFragment fieldingFragment;
    LeaderBoardListFragment mvpFragment;

    @BindView(R.id.lnr_btm)
    LinearLayout lnrBtm;
    @BindView(R.id.btn_ViewInsights)
    TextView btnLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_player_stats, container, false);
        ButterKnife.bind(this, rootView);

        // Falls back to 0 when the host activity's intent has no "tournamentId" extra;
        // loadLeaderboard sends whatever value ends up here.
        tournamentId = getActivity().getIntent().getIntExtra("tournamentId", 0);

        viewPager.setVisibility(View.VISIBLE);
        cardTop.setVisibility(View.VISIBLE);
        txtFielder1.setOnClickListener(this);
        txtFielder2.setOnClickListener(this);
        txt_fielding.setOnClickListener(this);
        tvMVP.setOnClickListener(this);

        txtFielder1.setText(getString(R.string.batting_short));
        txtFielder2.setText(getString(R.string.bowling_short));
        txt_fielding.setText(getString(R.string.fielding_short));


        // The null check only guards the first test; instanceof on a null activity is false
        // anyway, so a missing activity yields two pages. Only TournamentMatchesActivity,
        // MainActivity and AssociationDetailActivity show the fielding and MVP tabs and their
        // dividers.
        if ((getActivity() != null && getActivity() instanceof TournamentMatchesActivity) || getActivity() instanceof MainActivity ||
                getActivity() instanceof AssociationDetailActivity) {
            txt_fielding.setVisibility(View.VISIBLE);
            tvMVP.setVisibility(View.VISIBLE);
            ivDivider.setVisibility(View.VISIBLE);
            ivDivider2.setVisibility(View.VISIBLE);
            pageCount = 4;
        } else {
            pageCount = 2;
        }

        setupViewPager();
        return rootView;
    }

    /**
     * Runs from both onCreateView and onActivityCreated, and each run installs a fresh adapter
     * sized by pageCount.
     */
    private void setupViewPager() {
        pagerAdapter = new LeaderBoardPagerAdapter(getChildFragmentManager(), pageCount);
        // A limit equal to the page count keeps every page created while off screen, which the
        // getCachedFragment lookups elsewhere depend on.
        viewPager.setOffscreenPageLimit(pageCount);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 2 and 3 only occur when pageCount is 4; with two pages, only the
                // batting and bowling highlights are reached.
                switch (position) {
                    case 0:
                        highlightBattingTab();
                        break;
                    case 1:
                        highlightBowlingTab();
                        break;
                    case 2:
                        highlightFieldingTab();
                        break;
                    case 3:
                        highlightMvpTab();
                        break;

                }
                // In heroes selection, moving to a page clears that page's selection. The cast
                // assumes the adapter has already created the fragment at this position.
                if (getActivity() != null && getActivity() instanceof TournamentHeroesSelectionActivity) {
                    LeaderBoardListFragment leaderBoardListFragment1 = (LeaderBoardListFragment) pagerAdapter.getCachedFragment(position);
                    leaderBoardListFragment1.clearSelection();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });


        // The adapter is set after the listener is attached.
        viewPager.setAdapter(pagerAdapter);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViewPager();
    }

    /**
     * Pushes the current team names and ids into each page that has no cached reference yet. An
     * index the adapter has not created leaves its field null, so a later call retries it.
     */
    public void updateTeamFilters() {
        if (battingFragment == null) {
            battingFragment = (LeaderBoardListFragment) pagerAdapter.getCachedFragment(0);
            if (battingFragment != null) {
                battingFragment.loadFilters(teamNames, teamIds);
            }
        }

        if (bowlingFragment == null) {
            bowlingFragment = (LeaderBoardListFragment) pagerAdapter.getCachedFragment(1);
            if (bowlingFragment != null) {
                bowlingFragment.loadFilters(teamNames, teamIds);
            }
        }

        if (fieldingFragment == null) {
            fieldingFragment = (LeaderBoardListFragment) pagerAdapter.getCachedFragment(2);
            if (fieldingFragment != null) {
                fieldingFragment.loadFilters(teamNames, teamIds);
            }
        }
        if (mvpFragment == null) {
            mvpFragment = (LeaderBoardListFragment) pagerAdapter.getCachedFragment(3);
            if (mvpFragment != null) {
                mvpFragment.loadFilters(teamNames, teamIds);
            }
        }
    }

    /**
     * Hands the leaderboard JSON to each page, using the same null-field rule as
     * updateTeamFilters. A page already captured by updateTeamFilters therefore receives data only
     * after setFilter resets the fields.
     */
    public void updateStats(JSONObject jsonObject) {
        if (battingFragment == null) {
            battingFragment = (LeaderBoardListFragment) pagerAdapter.getCachedFragment(0);
            if (battingFragment != null) {

                // The second argument comes from selectedIds; a single tournament, or none
                // selected, passes true.
                battingFragment.loadFilterData(jsonObject, hasSingleTournament());
            }
        }

        if (bowlingFragment == null) {
            bowlingFragment = (LeaderBoardListFragment) pagerAdapter.getCachedFragment(1);
            if (bowlingFragment != null) {

                bowlingFragment.loadFilterData(jsonObject, hasSingleTournament());
            }
        }

        if (fieldingFragment == null) {
            fieldingFragment = (LeaderBoardListFragment) pagerAdapter.getCachedFragment(2);
            if (fieldingFragment != null) {

                fieldingFragment.loadFilterData(jsonObject, hasSingleTournament());
            }
        }
        if (mvpFragment == null) {
            mvpFragment = (LeaderBoardListFragment) pagerAdapter.getCachedFragment(3);
            if (mvpFragment != null) {

                mvpFragment.loadFilterData(jsonObject, hasSingleTournament());
            }
        }
    }

    /**
     * Rebuilds both lists from scratch, with "All Teams" and "-1" at index 0. For example,
     * [{"team_name":"A","team_id":"7"}] gives names ["All Teams","A"] and ids ["-1","7"]. A null
     * array leaves only the first entry.
     */
    public void setTeams(JSONArray teams) {
        this.teamNames = new ArrayList<>();
        this.teamIds = new ArrayList<>();
        teamNames.add("All Teams");
        teamIds.add("-1");
        if (teams != null) {
            // Names and ids are read in separate passes. An element that getJSONObject cannot read
            // fails in both passes, so the two lists stay index-aligned. A missing key adds ""
            // through optString.
            for (int i = 0; i < teams.length(); i++) {
                try {
                    JSONObject teamObject = teams.getJSONObject(i);
                    teamNames.add(teamObject.optString("team_name"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            for (int i = 0; i < teams.length(); i++) {
                try {
                    JSONObject teamObject = teams.getJSONObject(i);
                    teamIds.add(teamObject.optString("team_id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Clearing the cached page fields before loading is what lets the next updateStats reach every
     * page again.
     */
    public void setFilter(String teamId, String ids) {
        this.teamId = teamId;
        this.selectedIds = ids;
        battingFragment = null;
        bowlingFragment = null;
        fieldingFragment = null;
        mvpFragment = null;
        loadLeaderboard();
    }

    @Override
    public void onClick(View view) {

        // setCurrentItem fires onPageSelected only when the page actually changes, so highlighting
        // here also covers tapping the tab that is already current.
        switch (view.getId()) {
            case R.id.txt_fielder1:
                viewPager.setCurrentItem(0);
                highlightBattingTab();
                // Same selection reset as in onPageSelected; the cast again assumes the page at
                // this index has been created.
                if (getActivity() != null && getActivity() instanceof TournamentHeroesSelectionActivity) {
                    LeaderBoardListFragment leaderBoardListFragment1 = (LeaderBoardListFragment) pagerAdapter.getCachedFragment(0);
                    leaderBoardListFragment1.clearSelection();
                }
                break;
            case R.id.txt_fielder2:
                viewPager.setCurrentItem(1);
                highlightBowlingTab();
                if (getActivity() != null && getActivity() instanceof TournamentHeroesSelectionActivity) {
                    LeaderBoardListFragment leaderBoardListFragment1 = (LeaderBoardListFragment) pagerAdapter.getCachedFragment(1);
                    leaderBoardListFragment1.clearSelection();
                }
                break;
            case R.id.txt_fielding:
                viewPager.setCurrentItem(2);
                highlightFieldingTab();
                if (getActivity() != null && getActivity() instanceof TournamentHeroesSelectionActivity) {
                    LeaderBoardListFragment leaderBoardListFragment1 = (LeaderBoardListFragment) pagerAdapter.getCachedFragment(2);
                    leaderBoardListFragment1.clearSelection();
                }
                break;
            case R.id.tvMVP:
                viewPager.setCurrentItem(3);
                highlightMvpTab();
                if (getActivity() != null && getActivity() instanceof TournamentHeroesSelectionActivity) {
                    LeaderBoardListFragment leaderBoardListFragment1 = (LeaderBoardListFragment) pagerAdapter.getCachedFragment(3);
                    leaderBoardListFragment1.clearSelection();
                }
                break;
        }
    }

    /**
     * Each highlight method gives the chosen tab one text/background colour pair and gives the
     * other three the opposite pair. All four tabs are written every time, so no earlier highlight
     * leaks through.
     */
    private void highlightBattingTab() {
        txtFielder1.setTextColor(Color.parseColor("#ffffff"));
        txtFielder2.setTextColor(Color.parseColor("#2A373F"));
        txt_fielding.setTextColor(Color.parseColor("#2A373F"));
        tvMVP.setTextColor(Color.parseColor("#2A373F"));

        txtFielder1.setBackgroundColor(Color.parseColor("#2A373F"));
        tvMVP.setBackgroundColor(Color.parseColor("#E7E8EA"));
        txtFielder2.setBackgroundColor(Color.parseColor("#E7E8EA"));
        txt_fielding.setBackgroundColor(Color.parseColor("#E7E8EA"));

    }

    private void highlightBowlingTab() {
        txtFielder1.setTextColor(Color.parseColor("#2A373F"));
        txt_fielding.setTextColor(Color.parseColor("#2A373F"));
        tvMVP.setTextColor(Color.parseColor("#2A373F"));
        txtFielder2.setTextColor(Color.parseColor("#ffffff"));


        txtFielder1.setBackgroundColor(Color.parseColor("#E7E8EA"));
        txt_fielding.setBackgroundColor(Color.parseColor("#E7E8EA"));
        tvMVP.setBackgroundColor(Color.parseColor("#E7E8EA"));
        txtFielder2.setBackgroundColor(Color.parseColor("#2A373F"));
    }

    private void highlightFieldingTab() {
        txtFielder1.setTextColor(Color.parseColor("#2A373F"));
        txtFielder2.setTextColor(Color.parseColor("#2A373F"));
        tvMVP.setTextColor(Color.parseColor("#2A373F"));
        txt_fielding.setTextColor(Color.parseColor("#ffffff"));


        txtFielder1.setBackgroundColor(Color.parseColor("#E7E8EA"));
        txtFielder2.setBackgroundColor(Color.parseColor("#E7E8EA"));
        tvMVP.setBackgroundColor(Color.parseColor("#E7E8EA"));
        txt_fielding.setBackgroundColor(Color.parseColor("#2A373F"));
    }

    private void highlightMvpTab() {
        txtFielder1.setTextColor(Color.parseColor("#2A373F"));
        txtFielder2.setTextColor(Color.parseColor("#2A373F"));
        txt_fielding.setTextColor(Color.parseColor("#2A373F"));
        tvMVP.setTextColor(Color.parseColor("#ffffff"));


        txtFielder1.setBackgroundColor(Color.parseColor("#E7E8EA"));
        txtFielder2.setBackgroundColor(Color.parseColor("#E7E8EA"));
        txt_fielding.setBackgroundColor(Color.parseColor("#E7E8EA"));
        tvMVP.setBackgroundColor(Color.parseColor("#2A373F"));
    }

    /**
     * Renders the current view tree into an ARGB_8888 bitmap the size of rootView.
     */
    public Bitmap getScreenshot() {
        try {
            // If rootView has not been laid out, its width or height is 0 and createBitmap throws;
            // the catch then makes the method return null.
            Bitmap b = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            rootView.draw(c);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Sends the team id, the tournament id, the comma-separated selected ids, the device id and
     * the access token. Results arrive asynchronously and reach the pages only through
     * updateStats.
     */
    public void loadLeaderboard() {
        Call<JsonObject> call = NorviRex.apiWithHeaders.getLeaderboardFilter(AppUtils.getDeviceId(this.getActivity()), NorviRex.getInstance().getAccessToken2(), teamId, tournamentId, selectedIds);
        // The progress dialog opens before enqueueing, and the callback dismisses it on both the
        // error and the success path.
        progressDialog = AppUtils.showProgressDialog(this.getActivity(), true);
        ApiCallManager.enqueue("getLeaderboardFilter", call, new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                AppUtils.dismissDialog(progressDialog);
                if (errorResponse != null) {
                    Logger.d("getLeaderboardFilter err " + errorResponse);
                    AppUtils.showMessage(getActivity(), errorResponse.getMessage(), 1, false);
                } else {
                    // A null data object ends the callback quietly, with no message and no update.
                    JsonObject jsonObject = (JsonObject) baseResponse.getData();
                    Logger.d("getLeaderboardFilter " + jsonObject);
                    if (jsonObject != null) {
                        try {
                            // The Gson object is round-tripped through its JSON text because the
                            // pages take org.json JSONObject. A parse failure is only printed.
                            JSONObject object = new JSONObject(jsonObject.toString());
                            updateStats(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    /**
     * Returns false only when selectedIds splits into two or more parts. For example, "12,15"
     * gives 2 parts and returns false. "12" returns true, and so does "12,", because split drops
     * trailing empty strings and leaves ["12"]. An empty value, as judged by AppUtils.isEmpty,
     * also returns true.
     */
    public boolean hasSingleTournament() {
        if (!AppUtils.isEmpty(selectedIds)) {
            String[] split = selectedIds.split(",");
            return (split.length >= 2) ? false : true;
        } else
            return true;
    }
}
