package com.norvirex.norvirex.insights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * J44: a Pro user opens a team's insights (the Intent the team profile sends, teamId as a String):
 * the team's name, statistics, top batsman and last match come from the server's team insights.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamInsightsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = InsightsTestSupport.startServer();
        InsightsTestSupport.signIn(1, 1);
        server.answer("GET", "/api/v1/insights/get-team-profile-insights/15",
                "{\"status\":true,\"data\":{\"name\":\"Riverside Strikers\",\"logo\":\"\"}}");
        server.answer("GET", "/api/v1/insights/get-team-stat-insights/15", "{\"status\":true,\"data\":{"
                + "\"statistics\":[{\"title\":\"Matches\",\"value\":\"12\"},{\"title\":\"Won\",\"value\":\"8\"}],"
                + "\"top_batsmans\":[{\"player_id\":44,\"player_name\":\"Sunil Patil\",\"total_match\":10,\"total_runs\":350,"
                + "\"4s\":30,\"6s\":12,\"SR\":\"130.5\"}],"
                + "\"last_matches\":[{\"match_id\":9,\"match_result\":\"Resulted\",\"win_by\":\"5 wickets\",\"won_team_id\":\"15\","
                + "\"match_date_time\":\"2026-11-02T10:00:00\",\"overs\":\"20\",\"opposite_team_name\":\"Hill Kings \"}]}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void proUserSeesTeamInsights() throws Exception {
        Intent open = new Intent(NorviRex.getInstance(), TeamInsighsActivity.class).putExtra("teamId", "15");
        final TeamInsighsActivity screen = Robolectric.buildActivity(TeamInsighsActivity.class, open).setup().get();
        InsightsTestSupport.waitUntil(() -> ((RecyclerView) screen.findViewById(R.id.rvLastMatches)).getChildCount() > 0);

        List<String> shown = InsightsTestSupport.texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Riverside Strikers"));
        assertTrue(shown.toString(), shown.contains("Matches") && shown.contains("12"));
        assertTrue(shown.toString(), shown.contains("Sunil Patil"));
        assertTrue(shown.toString(), shown.contains("M: 10 | R: 350 | 4s: 30 | 6s: 12 | SR: 130.5"));
        assertTrue(shown.toString(), shown.contains("Hill Kings") && shown.contains("Won by 5 wickets"));
        assertEquals("token-7", server.lastRequest("/api/v1/insights/get-team-stat-insights/15").header("Authorization"));
    }
}
