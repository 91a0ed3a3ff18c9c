package com.norvirex.norvirex.insights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;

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
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * A Pro user opens a tournament's insights (the Intent the insights history sends): the grounds
 * tab shows the tournament's first ground and that ground's insights in the tournament.
 */
@RunWith(RobolectricTestRunner.class)
public class TournamentInsightsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(1, 1);
        // An empty teams list keeps the teams tab free of rows while the grounds tab is tested.
        server.answer("GET", "/api/v1/insights/tournament/get-tournament-teams-detail/31", "{\"status\":true,\"data\":[],\"page\":{}}");
        // Two grounds, 5 and 6; only ground 5 gets an insights answer, and the test expects the
        // screen to pick the first ground.
        server.answer("GET", "/api/v1/insights/tournament/get-tournament-ground-details-data/31", "{\"status\":true,\"data\":["
                + "{\"ground_id\":5,\"name\":\"Shivaji Park\",\"city_name\":\"Mumbai\",\"description\":\"Red soil\",\"media\":\"\"},"
                + "{\"ground_id\":6,\"name\":\"Oval Maidan\",\"city_name\":\"Mumbai\",\"description\":\"\",\"media\":\"\"}]}");
        // Ground 5's insights: 9 matches split 6 batting first and 3 bowling first, two boundary
        // tiles, and one current-form statement that serves as the load signal.
        server.answer("GET", "/api/v1/insights/tournament/get-tournament-ground-insights-data/31/5", "{\"status\":true,\"data\":{"
                + "\"winning_count\":{\"data\":{\"total_matches\":9,\"total_match_won_batting_first\":6,\"total_match_won_bowling_first\":3}},"
                + "\"total_boundaries\":{\"data\":[{\"title\":\"Fours\",\"value\":\"88\"},{\"title\":\"Sixes\",\"value\":\"21\"}]},"
                + "\"statements\":{\"current_form\":[{\"title\":\"Pacers took 60% of wickets\",\"value\":\"\"}]}}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void proUserSeesTheGroundInsightsOfTheTournament() throws Exception {
        Intent open = new Intent(NorviRex.getInstance(), TournamentInsightsActivityKt.class)
                .putExtra("tournament_id", 31).putExtra("tournament_name", "Monsoon Cup");
        final TournamentInsightsActivityKt screen = Robolectric.buildActivity(TournamentInsightsActivityKt.class, open).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        assertEquals("Grounds", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        // The statement comes only from the ground insights answer, so its presence shows that
        // answer has been applied to the window.
        TestSupport.waitUntil(() -> TestSupport.texts(screen.getWindow().getDecorView()).contains("Pacers took 60% of wickets"));

        List<String> shown = TestSupport.texts(screen.getWindow().getDecorView());
        // tournament_name from the Intent becomes the action bar title.
        assertEquals("Monsoon Cup", screen.getSupportActionBar().getTitle().toString());
        assertTrue(shown.toString(), shown.contains("Shivaji Park") && shown.contains("Mumbai") && shown.contains("Red soil"));
        // The two ground pages say which is the tournament's and which the overall record.
        assertTrue(shown.toString(), shown.contains("Tournament") && shown.contains("Overall"));
        assertTrue(shown.toString(), shown.contains("Matches: 9") && shown.contains("Won batting first: 6") && shown.contains("Won bowling first: 3"));
        assertTrue(shown.toString(), shown.contains("Fours") && shown.contains("88") && shown.contains("Sixes") && shown.contains("21"));
        assertEquals("token-7", server.lastRequest("/api/v1/insights/tournament/get-tournament-ground-details-data/31").header("Authorization"));
        // The insights request for ground 5 asks for the tournament filter through the filterType
        // query parameter.
        assertEquals("tournament", server.lastRequest("/api/v1/insights/tournament/get-tournament-ground-insights-data/31/5").queryParam("filterType"));
    }

    /** The screen turns (the activity is made again): the teams tab asks for the tournament's teams again. */
    @Test
    public void teamsLoadAgainAfterTheScreenTurns() throws Exception {
        final String teams = "/api/v1/insights/tournament/get-tournament-teams-detail/31";
        Intent open = new Intent(NorviRex.getInstance(), TournamentInsightsActivityKt.class)
                .putExtra("tournament_id", 31).putExtra("tournament_name", "Monsoon Cup");
        ActivityController<TournamentInsightsActivityKt> controller = Robolectric.buildActivity(TournamentInsightsActivityKt.class, open).setup();
        // The first creation must make exactly one teams request before the recreate, so that the
        // count of 2 below can only come from the new instance.
        TestSupport.waitUntil(() -> requestsTo(teams) == 1);

        // recreate destroys and rebuilds the activity the way a configuration change does; the new
        // instance must request the teams again.
        controller.recreate();
        TestSupport.waitUntil(() -> requestsTo(teams) == 2);
    }

    /**
     * Counts the logged requests whose path equals this one exactly, so a path for another
     * tournament is not counted.
     */
    private int requestsTo(String path) {
        int count = 0;
        for (StandInServer.Request request : server.requests()) {
            if (request.path.equals(path)) count++;
        }
        return count;
    }
}
