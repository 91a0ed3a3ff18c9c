/*
 * Builds the team insights screen for team 15 against one large stat-insights answer and checks
 * how each part of it reaches the views: texts in the lists, the colours of a statistic's tile,
 * and the data sets of the line, pie and bar charts. setUp signs in with both flags set and
 * registers the profile and stat answers that every test shares. Individual tests add a
 * player-profile answer before building the activity. Each test waits for a list to fill before
 * reading, then follows taps on the top batsman's photo or the top bowler's name or wickets link
 * to the profile fragment or the types-of-wickets activity.
 */
package com.norvirex.norvirex.insights;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.norvirex.norvirex.TestSupport;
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
 * A Pro user opens a team's insights (the Intent the team profile sends, teamId as a String):
 * the team's name, statistics (each on its dark tile), top batsman and last match come from the server's team insights, and the
 * runs per over, types of runs, extras and toss charts are drawn from its graph data.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamInsightsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Both flags set, as a Pro user on a valid device, before any screen is built.
        TestSupport.signIn(1, 1);
        server.answer("GET", "/api/v1/insights/get-team-profile-insights/15",
                "{\"status\":true,\"data\":{\"name\":\"Riverside Strikers\",\"logo\":\"\"}}");
        // Values are chosen so each assertion can be traced: two scored overs with 8.0 in the
        // second, one given over at 7.25, run types with zero 2s and 3s, extras of 9 wides and 3
        // no-balls, and toss counts 4, 2, 3 and 1 sent as strings.
        server.answer("GET", "/api/v1/insights/get-team-stat-insights/15", "{\"status\":true,\"data\":{"
                + "\"statistics\":[{\"title\":\"Matches\",\"value\":\"12\"},{\"title\":\"Won\",\"value\":\"8\"}],"
                + "\"top_batsmans\":[{\"player_id\":44,\"player_name\":\"Sunil Patil\",\"total_match\":10,\"total_runs\":350,"
                + "\"4s\":30,\"6s\":12,\"SR\":\"130.5\"}],\"top_bowlers\":[{\"player_id\":45,\"player_name\":\"Ravi Kumar\"}],"
                + "\"last_matches\":[{\"match_id\":9,\"match_result\":\"Resulted\",\"win_by\":\"5 wickets\",\"won_team_id\":\"15\","
                + "\"match_date_time\":\"2026-11-02T10:00:00\",\"overs\":\"20\",\"opposite_team_name\":\"Hill Kings \"}],"
                + "\"team_runs_scored_graph\":[{\"over\":1,\"avg_runs\":6.5},{\"over\":2,\"avg_runs\":8.0}],"
                + "\"team_runs_given_graph\":[{\"over\":1,\"avg_runs\":7.25}],"
                + "\"types_of_runs_scored_graph_data\":{\"all\":{\"dots\":40,\"1s\":30,\"2s\":0,\"3s\":0,\"4s\":12,\"6s\":5}},"
                + "\"extras\":[{\"type\":\"Given\",\"wide\":9,\"noball\":3}],"
                + "\"player_of_the_match\":[{\"player_id\":44,\"player_name\":\"Sunil Patil\",\"team_name\":\"Riverside Strikers\",\"opposite_team_name\":\"Hill Kings\","
                + "\"ground_name\":\"Oval\",\"match_date_time\":\"2026-11-02T10:00:00\",\"batting\":[{\"runs\":45,\"ball_faced\":30,\"4s\":5,\"6s\":2,\"SR\":\"150.0\"}],"
                + "\"bowling\":[{\"overs\":\"4\",\"maidens\":0,\"runs\":28,\"wickets\":2,\"economy\":\"7.0\"}]}],"
                + "\"toss_insights\":{\"won_bat_first\":\"4\",\"lost_bat_first\":\"2\",\"won_field_first\":\"3\",\"lost_field_first\":\"1\"}}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void proUserSeesTeamInsights() throws Exception {
        Intent open = new Intent(NorviRex.getInstance(), TeamInsighsActivity.class).putExtra("teamId", "15");
        final TeamInsighsActivity screen = Robolectric.buildActivity(TeamInsighsActivity.class, open).setup().get();
        // rvLastMatches is filled from the stat answer, so its first child shows that the screen
        // has applied the data.
        TestSupport.waitUntil(() -> ((RecyclerView) screen.findViewById(R.id.rvLastMatches)).getChildCount() > 0);

        // The shown texts are collected into a List, so the contains checks below match whole
        // strings, not substrings.
        List<String> shown = TestSupport.texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Riverside Strikers"));
        assertTrue(shown.toString(), shown.contains("Matches") && shown.contains("12"));
        // a statistic's white title is drawn on its dark tile
        View title = ((RecyclerView) screen.findViewById(R.id.rvStatistics)).getChildAt(0).findViewById(R.id.tvTitle);
        // Walks up from the title through its parents until it reaches a CardView or a parent that
        // is not a View; the next assertion proves that a card was found.
        View tile = title;
        while (!(tile instanceof CardView) && tile.getParent() instanceof View) tile = (View) tile.getParent();
        assertTrue(tile instanceof CardView);
        // The card's default background colour must equal the dark_gray resource, the tile on
        // which the white title is drawn.
        assertEquals(screen.getResources().getColor(R.color.dark_gray), ((CardView) tile).getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.WHITE, ((TextView) title).getCurrentTextColor());
        assertTrue(shown.toString(), shown.contains("Sunil Patil"));
        // The batsman's line joins total_match, total_runs, 4s, 6s and SR with pipe separators:
        // 10, 350, 30, 12 and 130.5.
        assertTrue(shown.toString(), shown.contains("M: 10 | R: 350 | 4s: 30 | 6s: 12 | SR: 130.5"));
        assertTrue(shown.toString(), shown.contains("Hill Kings") && shown.contains("Won by 5 wickets"));
        // the player of the match's batting and bowling figures each under its heading
        List<String> star = TestSupport.texts(screen.findViewById(R.id.rvPlayerOfTheMatch));
        // The offsets from the team-versus-opponent line fix the order of texts: one text between
        // that line and Batting, and one between Batting and Bowling.
        assertEquals(star.toString(), "Batting", star.get(star.indexOf("Riverside Strikers VS Hill Kings") + 2));
        assertEquals(star.toString(), "Bowling", star.get(star.indexOf("Riverside Strikers VS Hill Kings") + 4));
        LineData scored = ((LineChart) screen.findViewById(R.id.chartRunsScored)).getData();
        // LineData.getEntryCount sums the entries of all its sets; here these are the two overs of
        // team_runs_scored_graph.
        assertEquals(2, scored.getEntryCount());
        // Entry 1 is the second over, and its avg_runs of 8.0 is the y value.
        assertEquals(8.0f, scored.getDataSetByIndex(0).getEntryForIndex(1).getY(), 0f);
        assertEquals(7.25f, ((LineChart) screen.findViewById(R.id.chartRunsGiven)).getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
        IPieDataSet runTypes = ((PieChart) screen.findViewById(R.id.chartTypesOfRunsScored)).getData().getDataSetByIndex(0);
        // Six run types give four slices: dots, 1s, 4s and 6s are non-zero while 2s and 3s are 0
        // and are not drawn, which puts 4s at index 2.
        assertEquals(4, runTypes.getEntryCount());
        assertEquals("4s", runTypes.getEntryForIndex(2).getLabel());
        assertEquals(12f, runTypes.getEntryForIndex(2).getValue(), 0f);
        BarEntry extras = ((BarChart) screen.findViewById(R.id.chartExtras)).getData().getDataSetByIndex(0).getEntryForIndex(0);
        // The extras row becomes one stacked bar whose y values are wide 9 and no-ball 3, in that
        // order.
        assertArrayEquals(new float[]{9f, 3f}, extras.getYVals(), 0f);
        IPieDataSet toss = ((PieChart) screen.findViewById(R.id.chartToss)).getData().getDataSetByIndex(0);
        // The toss strings become float slice values: entry 0 is won_bat_first at 4, and entry 3
        // is lost_field_first, whose label is checked next.
        assertEquals(4f, toss.getEntryForIndex(0).getValue(), 0f);
        assertEquals("Lost fielding first", toss.getEntryForIndex(3).getLabel());
        // The stat request must carry the token set up by TestSupport sign-in as its Authorization
        // header.
        assertEquals("token-7", server.lastRequest("/api/v1/insights/get-team-stat-insights/15").header("Authorization"));
    }

    @Test
    public void topPlayersOpenTheProfileAndTheBowlersTypesOfWickets() throws Exception {
        // Profile answer for player 44, the top batsman; his city must appear in the profile
        // fragment in parentheses.
        server.answer("GET", "/api/v1/player/get-player-profile-mini/44", "{\"status\":true,\"data\":{\"name\":\"Sunil Patil\",\"city_name\":\"Pune\"}}");
        Intent open = new Intent(NorviRex.getInstance(), TeamInsighsActivity.class).putExtra("teamId", "15");
        final TeamInsighsActivity screen = Robolectric.buildActivity(TeamInsighsActivity.class, open).setup().get();
        final RecyclerView batsmen = screen.findViewById(R.id.rvTopBatsmen);
        TestSupport.waitUntil(() -> batsmen.getChildCount() > 0);

        // A tap on the photo opens the mini profile as a fragment tagged player_profile, not as an
        // activity.
        batsmen.getChildAt(0).findViewById(R.id.ivPlayer).performClick();
        // Waits for both the request for player 44 and the city in parentheses, so the fragment is
        // attached and filled before its arguments are read.
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/player/get-player-profile-mini/44") != null
                && TestSupport.texts(screen.getSupportFragmentManager().findFragmentByTag("player_profile").getView()).contains("(Pune)"));
        // The player id reaches the fragment as the int argument playerId.
        assertEquals(44, screen.getSupportFragmentManager().findFragmentByTag("player_profile").getArguments().getInt("playerId"));

        ((RecyclerView) screen.findViewById(R.id.rvTopBowlers)).getChildAt(0).findViewById(R.id.tvTopPlayerTypesOfWickets).performClick();
        // The bowler's types-of-wickets link starts an activity, unlike the profile taps.
        Intent wickets = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayerTypesOfWicketsActivityKt.class.getName(), wickets.getComponent().getClassName());
        assertEquals(45, wickets.getIntExtra("playerId", 0));
        // teamId is sent here as an int, while the team screen itself received it as the String
        // "15".
        assertEquals(15, wickets.getIntExtra("teamId", 0));
        // isBatsman false marks the bowler's view; the default of true makes the check fail if the
        // extra is missing.
        assertFalse(wickets.getBooleanExtra("isBatsman", true));
    }

    /** A top player's name opens his profile, as his photo does (the name's tap opened nothing). */
    @Test
    public void aTopBowlersNameOpensHisProfile() throws Exception {
        // Profile answer for bowler 45, so the name tap can be checked by his city appearing in
        // parentheses.
        server.answer("GET", "/api/v1/player/get-player-profile-mini/45", "{\"status\":true,\"data\":{\"name\":\"Ravi Kumar\",\"city_name\":\"Nashik\"}}");
        Intent open = new Intent(NorviRex.getInstance(), TeamInsighsActivity.class).putExtra("teamId", "15");
        final TeamInsighsActivity screen = Robolectric.buildActivity(TeamInsighsActivity.class, open).setup().get();
        final RecyclerView bowlers = screen.findViewById(R.id.rvTopBowlers);
        TestSupport.waitUntil(() -> bowlers.getChildCount() > 0);

        // The name view, not the photo, is tapped here, and it must lead to the same
        // player_profile fragment.
        bowlers.getChildAt(0).findViewById(R.id.tvPlayerName).performClick();
        TestSupport.waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("player_profile") != null
                && TestSupport.texts(screen.getSupportFragmentManager().findFragmentByTag("player_profile").getView()).contains("(Nashik)"));
    }
}
