/*
 * Shows a team's insights from two requests that onCreate sends together. The profile answer fills
 * the team name and logo. The statistics answer is parsed with Gson into teamInsights, and
 * bindInsights turns it into adapters for eight lists and into charts for runs per over, types of
 * runs, extras and toss. Each block is drawn only when its data is present; otherwise its view
 * stays empty. The top-player click listeners read teamInsights by row position and open a profile
 * or a per-player screen carrying this team's id.
 */
package com.norvirex.norvirex.insights;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.ChartColors;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.ExtraGraphModel;
import com.norvirex.norvirex.model.TeamInsights;
import com.norvirex.norvirex.model.TeamRunsGivenGraph;
import com.norvirex.norvirex.model.TopBatsman;
import com.norvirex.norvirex.model.TopBowler;
import com.norvirex.norvirex.model.TossInsights;
import com.norvirex.norvirex.model.TypeOfRunsGraphModel;
import com.norvirex.norvirex.model.TypesOfRunsGraphData;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Pro team insights: the team's name and logo from its profile insights, then the team's
 * statistics, overall insights, top batsmen and bowlers, last matches, player combination,
 * players of the match and boundaries, and the team charts (runs per over, types of runs, extras, toss). Extras: teamId (a String or a number), tournamentId.
 */
public class TeamInsighsActivity extends BaseActivity {
    /**
     * Kept as text; it goes to both requests and to the last matches adapter, and is parsed to an
     * int when a player screen opens.
     */
    String teamId;
    /**
     * Read only as a String extra and passed unchanged to both requests.
     */
    String tournamentId;
    /**
     * Set when the statistics answer arrives; the top-player clicks index into its lists.
     */
    TeamInsights teamInsights;
    /**
     * Shown only for the statistics request; the profile request has no dialog.
     */
    private Dialog progressDialog;

    private TextView tvTeamName;
    private ImageView imgTeamLogo;
    private RecyclerView rvStatistics, rvOverallInsights, rvTopBatsmen, rvTopBowlers, rvLastMatches, rvPlayers,
            rvPlayerOfTheMatch, rvBoundaries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_insighs);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.title_team_insights));

        // Callers send the id as a String or as a number.
        Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("teamId");
        // String.valueOf gives the same text for either form; for example, 42 and "42" both become
        // "42".
        teamId = String.valueOf(id);
        tournamentId = getIntent().getStringExtra("tournamentId");

        tvTeamName = findViewById(R.id.tvTeamName);
        imgTeamLogo = findViewById(R.id.imgTeamLogo);
        rvStatistics = findViewById(R.id.rvStatistics);
        rvOverallInsights = findViewById(R.id.rvOverallInsights);
        rvTopBatsmen = findViewById(R.id.rvTopBatsmen);
        rvTopBowlers = findViewById(R.id.rvTopBowlers);
        rvLastMatches = findViewById(R.id.rvLastMatches);
        rvPlayers = findViewById(R.id.rvPlayers);
        rvPlayerOfTheMatch = findViewById(R.id.rvPlayerOfTheMatch);
        rvBoundaries = findViewById(R.id.rvBoundaries);

        // Statistics and players use three columns and boundaries two; the other five lists are
        // vertical.
        rvStatistics.setLayoutManager(new GridLayoutManager(this, 3));
        rvBoundaries.setLayoutManager(new GridLayoutManager(this, 2));
        rvPlayers.setLayoutManager(new GridLayoutManager(this, 3));
        for (RecyclerView rv : new RecyclerView[]{rvOverallInsights, rvTopBatsmen, rvTopBowlers, rvLastMatches, rvPlayerOfTheMatch}) {
            rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }
        // Nested scrolling is off on all eight lists, so they move with the page.
        for (RecyclerView rv : new RecyclerView[]{rvStatistics, rvOverallInsights, rvTopBatsmen, rvTopBowlers, rvLastMatches, rvPlayers, rvPlayerOfTheMatch, rvBoundaries}) {
            rv.setNestedScrollingEnabled(false);
        }
        // A top player's photo or name opens the profile; the wagon wheel and types of wickets open the player's screens for this team.
        rvTopBatsmen.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the adapter row, which indexes the same list that bindInsights gave
                // the adapter.
                TopBatsman batsman = teamInsights.getTopBatsmans().get(position);
                if (view.getId() == R.id.ivPlayer || view.getId() == R.id.tvPlayerName) {
                    AppUtils.openPlayerProfile(TeamInsighsActivity.this, batsman.getPlayerId(), null, null);
                } else if (view.getId() == R.id.ivTopPlayerWagonWheel || view.getId() == R.id.tvTopPlayerWagonWheel) {
                    // The batsman's wagon wheel opens with isBatsman true.
                    openPlayerScreen(PlayerWagonWheelActivityKt.class, batsman.getPlayerId(), batsman.getPlayerName(), true);
                }
            }
        });
        rvTopBowlers.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Same lookup as the batsmen, on the bowler list that the bowler adapter shows.
                TopBowler bowler = teamInsights.getTopBowlers().get(position);
                if (view.getId() == R.id.ivPlayer || view.getId() == R.id.tvPlayerName) {
                    AppUtils.openPlayerProfile(TeamInsighsActivity.this, bowler.getPlayerId(), null, null);
                } else if (view.getId() == R.id.ivTopPlayerWagonWheel || view.getId() == R.id.tvTopPlayerWagonWheel) {
                    // The bowler's wagon wheel uses the same screen as the batsman's, with
                    // isBatsman false.
                    openPlayerScreen(PlayerWagonWheelActivityKt.class, bowler.getPlayerId(), bowler.getPlayerName(), false);
                } else if (view.getId() == R.id.ivTopPlayerTypesOfWickets || view.getId() == R.id.tvTopPlayerTypesOfWickets) {
                    openPlayerScreen(PlayerTypesOfWicketsActivityKt.class, bowler.getPlayerId(), bowler.getPlayerName(), false);
                }
            }
        });
        // Both requests go out together. Each answer writes to its own views, so they may arrive
        // in either order.
        loadTeamProfile();
        loadTeamStats();
    }

    private void loadTeamProfile() {
        ApiCallManager.enqueue("get_team_profile_insight", NorviRex.apiWithHeaders.getTeamProfileInsight(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken2(), teamId, tournamentId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                // Profile errors are only logged; the name and logo keep their layout defaults.
                if (err != null) {
                    Logger.d("get_team_profile_insight err " + err);
                    return;
                }
                JsonObject data = (JsonObject) response.getData();
                // A name that is absent or JSON null leaves the name view as it was.
                if (data.has("name") && !data.get("name").isJsonNull()) {
                    tvTeamName.setText(data.get("name").getAsString());
                }
                // An absent or null logo is passed to loadImage as an empty string; default_player
                // is the image given for the placeholder.
                String logo = data.has("logo") && !data.get("logo").isJsonNull() ? data.get("logo").getAsString() : "";
                AppUtils.loadImage(TeamInsighsActivity.this, logo, imgTeamLogo, true, true, R.drawable.default_player, false, null, "m", "team_logo/");
            }
        });
    }

    private void loadTeamStats() {
        progressDialog = AppUtils.showProgressDialog(this, true);
        ApiCallManager.enqueue("get_team_stat_insight", NorviRex.apiWithHeaders.getTeamStatInsight(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken2(), teamId, tournamentId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                // Dismissed first, so the dialog goes away on both success and failure.
                AppUtils.dismissProgressDialog(progressDialog);
                if (err != null) {
                    Logger.d("get_team_stat_insight err " + err);
                    // Unlike a profile error, a statistics error is shown to the user as a toast.
                    AppUtils.showToast(TeamInsighsActivity.this, err.getMessage(), 1, false);
                    return;
                }
                JsonObject data = (JsonObject) response.getData();
                Logger.d("get_team_stat_insight " + data);
                // The whole answer object is parsed into the model through its JSON text.
                teamInsights = new Gson().fromJson(data.toString(), TeamInsights.class);
                bindInsights();
            }
        });
    }

    /**
     * Each adapter is set only when its list is non-null; an empty list still gets an adapter.
     */
    private void bindInsights() {
        if (teamInsights.getStatistics() != null) {
            rvStatistics.setAdapter(new TitleValueAdapter3(this, R.layout.raw_team_insights_statistic, teamInsights.getStatistics()));
        }
        if (teamInsights.getOverallInsights() != null) {
            rvOverallInsights.setAdapter(new TitleValueAdapter(R.layout.raw_go_pro_feature, teamInsights.getOverallInsights(), 1));
        }
        if (teamInsights.getTopBatsmans() != null) {
            rvTopBatsmen.setAdapter(new BatsmanSummaryAdapter(this, R.layout.raw_top_player, teamInsights.getTopBatsmans()));
        }
        if (teamInsights.getTopBowlers() != null) {
            rvTopBowlers.setAdapter(new TopBowlerAdapter(this, R.layout.raw_top_player, teamInsights.getTopBowlers()));
        }
        if (teamInsights.getLastMatches() != null) {
            rvLastMatches.setAdapter(new TeamLastMatchesAdapter(teamId, R.layout.raw_team_insights_last_match, teamInsights.getLastMatches()));
        }
        if (teamInsights.getPlayers() != null) {
            rvPlayers.setAdapter(new TeamPlayerCombinationAdapter(this, R.layout.raw_team_insights_player, teamInsights.getPlayers()));
        }
        if (teamInsights.getPlayerOfTheMatch() != null) {
            rvPlayerOfTheMatch.setAdapter(new PlayerOfTheMatchAdapter(this, R.layout.raw_team_insights_player_of_match, teamInsights.getPlayerOfTheMatch()));
        }
        if (teamInsights.getTotalBoundaries() != null) {
            rvBoundaries.setAdapter(new TitleValueDividerAdapter(this, R.layout.raw_team_insights_divider, teamInsights.getTotalBoundaries()));
        }
        // Runs per over: one line each for the runs scored and the runs given, as the live match over comparison.
        LineChart[] lineCharts = {findViewById(R.id.chartRunsScored), findViewById(R.id.chartRunsGiven)};
        // Index c pairs each chart with its series, 0 for runs scored and 1 for runs given, and
        // picks the line color with the same index.
        List<List<TeamRunsGivenGraph>> runGraphs = Arrays.asList(teamInsights.getTeamRunsScoredGraph(), teamInsights.getTeamRunsGivenGraph());
        for (int c = 0; c < lineCharts.length; c++) {
            // A null or empty series leaves that chart without data.
            if (runGraphs.get(c) == null || runGraphs.get(c).isEmpty()) continue;
            ArrayList<Entry> entries = new ArrayList<>();
            for (TeamRunsGivenGraph over : runGraphs.get(c))
                entries.add(new Entry(over.getOver(), over.getRuns(), over));
            LineDataSet dataSet = new LineDataSet(entries, "");
            dataSet.setColor(ChartColors.getColors(this)[c]);
            lineCharts[c].setData(new LineData(dataSet));
            lineCharts[c].invalidate();
        }
        // Types of runs (all batsmen): one slice per run type above zero, as the player types of wickets.
        PieChart[] pieCharts = {findViewById(R.id.chartTypesOfRunsScored), findViewById(R.id.chartTypesOfRunsGiven)};
        // Same pairing as the line charts, scored first and given second; only the "all" breakdown
        // is charted.
        TypesOfRunsGraphData[] runTypes = {teamInsights.getTypesOfRunsScoredGraphData(), teamInsights.getTypesOfRunsGivenGraphData()};
        String[] typeLabels = {"Dots", "1s", "2s", "3s", "4s", "6s"};
        for (int c = 0; c < pieCharts.length; c++) {
            TypeOfRunsGraphModel all = runTypes[c] == null ? null : runTypes[c].getAll();
            if (all == null) continue;
            Integer[] counts = {all.getDots(), all.get1s(), all.get2s(), all.get3s(), all.get4s(), all.get6s()};
            ArrayList<PieEntry> slices = new ArrayList<>();
            // i keeps each count with its label, and null or zero counts get no slice; for
            // example, Dots 10, 1s 0, 2s 5, 3s null, 4s 3 and 6s 1 give slices "Dots : 10", "2s :
            // 5", "4s : 3" and "6s : 1".
            for (int i = 0; i < counts.length; i++)
                if (counts[i] != null && counts[i] > 0)
                    slices.add(new PieEntry(counts[i], typeLabels[i], typeLabels[i] + " : " + counts[i]));
            PieDataSet dataSet = new PieDataSet(slices, "");
            dataSet.setColors(ChartColors.getColors(this));
            pieCharts[c].setData(new PieData(dataSet));
            pieCharts[c].invalidate();
        }
        // Extras: one stacked bar (wides, no balls) per extras type.
        if (teamInsights.getExtraGraphModelList() != null && !teamInsights.getExtraGraphModelList().isEmpty()) {
            ArrayList<BarEntry> bars = new ArrayList<>();
            for (ExtraGraphModel extra : teamInsights.getExtraGraphModelList())
                bars.add(new BarEntry(bars.size(), new float[]{extra.getWide(), extra.getNoball()}, extra.getType()));
            BarDataSet dataSet = new BarDataSet(bars, "");
            // Stack labels follow the order of the float array: wide first, no ball second.
            dataSet.setStackLabels(new String[]{getString(R.string.btn_wide), getString(R.string.btn_no_ball)});
            dataSet.setColors(ChartColors.getColors(this));
            BarChart chartExtras = findViewById(R.id.chartExtras);
            chartExtras.setData(new BarData(dataSet));
            chartExtras.invalidate();
        }
        // Toss: matches won and lost batting first and fielding first.
        TossInsights toss = teamInsights.getTossInsights();
        if (toss != null) {
            ArrayList<PieEntry> slices = new ArrayList<>();
            // Toss values come as text and are parsed to floats; when toss data exists, all four
            // slices are added, even ones of zero.
            slices.add(new PieEntry(Float.parseFloat(toss.getWonBatFirst()), getString(R.string.won_bat_first)));
            slices.add(new PieEntry(Float.parseFloat(toss.getLostBatFirst()), getString(R.string.lost_bat_first)));
            slices.add(new PieEntry(Float.parseFloat(toss.getWonFieldFirst()), getString(R.string.won_field_first)));
            slices.add(new PieEntry(Float.parseFloat(toss.getLostFieldFirst()), getString(R.string.lost_field_first)));
            PieDataSet dataSet = new PieDataSet(slices, "");
            dataSet.setColors(ChartColors.getColors(this));
            PieChart chartToss = findViewById(R.id.chartToss);
            chartToss.setData(new PieData(dataSet));
            chartToss.invalidate();
        }
    }

    /**
     * Shared by both top-player lists; teamId is converted to an int for the extra, and isBatsman
     * tells the screen which role to show.
     */
    private void openPlayerScreen(Class<?> screen, int playerId, String playerName, boolean isBatsman) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("playerId", playerId);
        intent.putExtra("playerName", playerName);
        intent.putExtra("teamId", Integer.parseInt(teamId));
        intent.putExtra("isBatsman", isBatsman);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
