package com.norvirex.norvirex.insights;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.TeamInsights;
import com.orhanobut.logger.Logger;

/**
 * Pro team insights: the team's name and logo from its profile insights, then the team's
 * statistics, overall insights, top batsmen and bowlers, last matches, player combination,
 * players of the match and boundaries. Extras: teamId (a String or a number), tournamentId.
 */
public class TeamInsighsActivity extends BaseActivity {
    String teamId;
    String tournamentId;
    TeamInsights teamInsights;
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

        rvStatistics.setLayoutManager(new GridLayoutManager(this, 3));
        rvBoundaries.setLayoutManager(new GridLayoutManager(this, 2));
        rvPlayers.setLayoutManager(new GridLayoutManager(this, 3));
        for (RecyclerView rv : new RecyclerView[]{rvOverallInsights, rvTopBatsmen, rvTopBowlers, rvLastMatches, rvPlayerOfTheMatch}) {
            rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }
        for (RecyclerView rv : new RecyclerView[]{rvStatistics, rvOverallInsights, rvTopBatsmen, rvTopBowlers, rvLastMatches, rvPlayers, rvPlayerOfTheMatch, rvBoundaries}) {
            rv.setNestedScrollingEnabled(false);
        }
        loadTeamProfile();
        loadTeamStats();
    }

    private void loadTeamProfile() {
        ApiCallManager.enqueue("get_team_profile_insight", NorviRex.apiWithHeaders.getTeamProfileInsight(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken2(), teamId, tournamentId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                if (err != null) {
                    Logger.d("get_team_profile_insight err " + err);
                    return;
                }
                JsonObject data = (JsonObject) response.getData();
                if (data.has("name") && !data.get("name").isJsonNull()) {
                    tvTeamName.setText(data.get("name").getAsString());
                }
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
                AppUtils.dismissProgressDialog(progressDialog);
                if (err != null) {
                    Logger.d("get_team_stat_insight err " + err);
                    AppUtils.showToast(TeamInsighsActivity.this, err.getMessage(), 1, false);
                    return;
                }
                JsonObject data = (JsonObject) response.getData();
                Logger.d("get_team_stat_insight " + data);
                teamInsights = new Gson().fromJson(data.toString(), TeamInsights.class);
                bindInsights();
            }
        });
    }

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
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
