/*
 * Exercises the upcoming match insights screen for matches 44 and 45, and the screens around it.
 * These are the squads screen's Match Insights item with its purchase check, the wicket takers and
 * suggested batting order cards reached by scrolling, and the passage from upcoming to live to
 * past insights driven by broker messages. setUp signs in, binds the MQTT service and registers
 * match 44's details; tearDown stops that service before the server. Tests that need more answers
 * register them before building the activity, and squadsOfMatch44 builds the squads screen the way
 * the upcoming list opens it. The broker test starts its own broker and client and disconnects the
 * client in a finally block.
 */
package com.norvirex.norvirex.insights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.norvirex.norvirex.TestSupport;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.matches.MatchTeamActivity;
import com.norvirex.norvirex.scorecard.MatchTestSupport;
import com.norvirex.stub.server.StandInServer;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A bought upcoming match's insights (the Intent the purchase screen sends, match_id) show the
 * match from the server's data, then ask for its toss insights; an upcoming match's squads screen
 * reaches them through the purchase check; scrolled to the wicket takers, their card lists each
 * team's bowlers.
 */
@RunWith(RobolectricTestRunner.class)
public class UpcomingMatchInsightsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Signed in without Pro and on a valid device; these tests reach the insights through the
        // match purchase check.
        TestSupport.signIn(0, 1);
        // the screens connect the match's topics
        MatchTestSupport.bindMqttService(NorviRex.getInstance());
        // Match 44's details with both team ids and names; its start_datetime yields the scheduled
        // summary checked below.
        server.answer("GET", "/api/v1/insights/match/upcoming/get-match-details/44", "{\"status\":true,\"data\":{"
                + "\"match_id\":44,\"overs\":20,\"city_name\":\"Nashik\",\"start_datetime\":\"2026-12-20T14:00:00\","
                + "\"tournament_name\":\"Winter Cup\",\"team_a_id\":5,\"team_a_name\":\"Lake Lions\",\"team_b_id\":6,\"team_b_name\":\"Fort Falcons\"}}");
    }

    @After
    public void tearDown() throws Exception {
        // the screens' connections close, so they do not hear the next test's messages
        MatchTestSupport.stopMqttService();
        server.stop();
    }

    @Test
    public void showsTheMatchComingUp() throws Exception {
        // Only match_id is passed, as the purchase screen does; everything else shown comes from
        // the details answer.
        Intent open = new Intent(NorviRex.getInstance(), UpcomingMatchInsightsActivityKt.class).putExtra("match_id", 44);
        final UpcomingMatchInsightsActivityKt screen = Robolectric.buildActivity(UpcomingMatchInsightsActivityKt.class, open).setup().get();
        // Team A's name serves as the sign that the details answer has been applied.
        TestSupport.waitUntil(() -> "Lake Lions".equals(((TextView) screen.findViewById(R.id.tvTeamAName)).getText().toString()));

        assertEquals("Winter Cup", ((TextView) screen.findViewById(R.id.tvTournamentName)).getText().toString());
        assertEquals("Fort Falcons", ((TextView) screen.findViewById(R.id.tvTeamBName)).getText().toString());
        // The summary is built from start_datetime as day, short month name and 12-hour time.
        assertEquals("Match scheduled on 20 Dec, 02:00 PM", ((TextView) screen.findViewById(R.id.tvMatchSummury)).getText().toString());
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/insights/match/upcoming/get-match-toss-insights/44") != null);
        // the header sits in its card; the refused toss insights hide their card with its share icon
        assertNotNull(screen.findViewById(R.id.cardMatchDetail).findViewById(R.id.tvTournamentName));
        TestSupport.waitUntil(() -> screen.findViewById(R.id.cardTossInsights).getVisibility() == View.GONE);
        assertFalse(screen.findViewById(R.id.ivShareTossInsights).isShown());
    }

    /** The upcoming list opens the squads screen: its insights open the paywall unless bought, then the upcoming insights. */
    @Test
    public void squadsScreenOpensThePaywallUnlessBought() throws Exception {
        String check = "/api/v1/insights/match/check-player-has-match-insights/44";
        // Two answers on the same POST path, the refusal first and the success after it; the test
        // relies on its two menu taps receiving them in that order.
        server.fail("POST", check, 403, "Match insights not bought");
        server.answer("POST", check, "{\"status\":true,\"data\":{}}");
        MatchTeamActivity squads = squadsOfMatch44();
        // a match of no tournament is mapped to no round
        Menu menu = ((Toolbar) squads.findViewById(R.id.action_bar)).getMenu();
        assertFalse(menu.findItem(R.id.action_map_rounds_groups).isVisible());

        // Fires the toolbar item as a tap would, which sends the purchase check.
        menu.performIdentifierAction(R.id.action_match_insights, 0);
        // peekNextStartedActivity leaves the Intent queued, so the wait does not consume what
        // getNextStartedActivity reads next.
        TestSupport.waitUntil(() -> shadowOf(squads).peekNextStartedActivity() != null);
        Intent paywall = shadowOf(squads).getNextStartedActivity();
        assertEquals(GoMatchInsightActivityKt.class.getName(), paywall.getComponent().getClassName());
        assertEquals(44, paywall.getIntExtra("match_id", 0));
        // The paywall Intent carries the match id and the UPCOMING_MATCH_INSIGHTS tag.
        assertEquals("UPCOMING_MATCH_INSIGHTS", paywall.getStringExtra("match_insights_tag"));

        // The second tap gets the success answer, so the match counts as bought and the insights
        // open instead of the paywall.
        menu.performIdentifierAction(R.id.action_match_insights, 0);
        TestSupport.waitUntil(() -> shadowOf(squads).peekNextStartedActivity() != null);
        Intent insights = shadowOf(squads).getNextStartedActivity();
        assertEquals(UpcomingMatchInsightsActivityKt.class.getName(), insights.getComponent().getClassName());
        assertEquals(44, insights.getIntExtra("match_id", 0));
    }

    /** The squads screen of upcoming match 44 as the upcoming matches list opens it, its squads shown. */
    private MatchTeamActivity squadsOfMatch44() throws Exception {
        // The extras are those the upcoming list sends: matchId spelled in camel case here, both
        // team names and ids, and tournament_id 0.
        Intent open = new Intent(NorviRex.getInstance(), MatchTeamActivity.class).putExtra("matchId", 44)
                .putExtra("team1", "Lake Lions").putExtra("team2", "Fort Falcons").putExtra("team_A", 5).putExtra("team_B", 6)
                .putExtra("tournament_id", 0);
        // The squad answer is registered before the activity is built, so the screen's first squad
        // request finds it.
        server.answer("GET", "/api/v1/match/get-match-playing-squad/44", "{\"status\":true,\"data\":{"
                + "\"team_a\":{\"team_id\":5,\"team_name\":\"Lake Lions\",\"players\":[{\"player_id\":51,\"name\":\"Ravi Kumar\"}]},"
                + "\"team_b\":{\"team_id\":6,\"team_name\":\"Fort Falcons\",\"players\":[{\"player_id\":61,\"name\":\"Meena Iyer\"}]}}}");
        MatchTeamActivity squads = Robolectric.buildActivity(MatchTeamActivity.class, open).setup().get();
        // a match not stored on this phone shows its squads from the server
        TestSupport.waitUntil(() -> TestSupport.texts(squads.findViewById(R.id.layTeamA)).contains("Ravi Kumar"));
        return squads;
    }

    /** Scrolled to the wicket takers, the card shows its title, team A's bowler and, for team B with none, that it has no data. */
    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    public void wicketTakersCardShowsEachTeamsBowlers() throws Exception {
        // Team A has one wicket taker and team B an empty list, giving one filled column and one
        // no-data column.
        server.answer("GET", "/api/v1/insights/match/upcoming/get-wicket-taking-bowlers-insights/44", "{\"status\":true,\"data\":{"
                + "\"match_info\":{\"match_id\":44,\"team_a_id\":5,\"team_a_name\":\"Lake Lions\",\"team_b_id\":6,\"team_b_name\":\"Fort Falcons\"},"
                + "\"graph_config\":{\"name\":\"Wicket takers\"},\"graph_data\":{"
                + "\"team_a\":[{\"team_id\":5,\"player_id\":52,\"player_name\":\"Eshan Roy\",\"wickets\":9,\"is_player_pro\":0}],"
                + "\"team_b\":[]}}}");
        Intent open = new Intent(NorviRex.getInstance(), UpcomingMatchInsightsActivityKt.class).putExtra("match_id", 44);
        final UpcomingMatchInsightsActivityKt screen = Robolectric.buildActivity(UpcomingMatchInsightsActivityKt.class, open).setup().get();
        // The toss request is the sign that the screen has made its first loads before the test
        // scrolls.
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/insights/match/upcoming/get-match-toss-insights/44") != null);
        // The card's texts are awaited only after scrolling to it, so they are expected once the
        // layout is on screen.
        TestSupport.scrollTo(screen, R.id.layWicketTackingBowlers);
        // containsAll checks the card title from graph_config, both team names and team A's bowler
        // at once.
        TestSupport.waitUntil(() -> TestSupport.texts(screen.findViewById(R.id.cardWicketTackingBowlers)).containsAll(
                java.util.Arrays.asList("Wicket takers", "Lake Lions", "Eshan Roy", "Fort Falcons")));
        TextView noData = screen.findViewById(R.id.tvNotDataTeamBWicketTaicking);
        // isShown needs the view and all its ancestors to be visible, so team B's no-data text is
        // really on screen while team A's is not.
        assertTrue(noData.isShown());
        assertEquals("No data found", noData.getText().toString());
        assertFalse(screen.findViewById(R.id.tvNotDataTeamAWicketTaicking).isShown());
    }

    /** A team B wicket taker's types-of-wickets link opens that bowler's types of wickets, as team A's does. */
    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    public void teamBWicketTakersTypesOfWicketsLinkOpensTheBowlersScreen() throws Exception {
        // The previous answer mirrored: team A is empty and team B has one bowler, so only team
        // B's link can be tapped.
        server.answer("GET", "/api/v1/insights/match/upcoming/get-wicket-taking-bowlers-insights/44", "{\"status\":true,\"data\":{"
                + "\"match_info\":{\"match_id\":44,\"team_a_id\":5,\"team_a_name\":\"Lake Lions\",\"team_b_id\":6,\"team_b_name\":\"Fort Falcons\"},"
                + "\"graph_config\":{\"name\":\"Wicket takers\"},\"graph_data\":{\"team_a\":[],"
                + "\"team_b\":[{\"team_id\":6,\"player_id\":62,\"player_name\":\"Tara Sen\",\"wickets\":7,\"is_player_pro\":0}]}}}");
        Intent open = new Intent(NorviRex.getInstance(), UpcomingMatchInsightsActivityKt.class).putExtra("match_id", 44);
        final UpcomingMatchInsightsActivityKt screen = Robolectric.buildActivity(UpcomingMatchInsightsActivityKt.class, open).setup().get();
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/insights/match/upcoming/get-match-toss-insights/44") != null);
        // The tap and its Intent checks come from a static helper in LiveMatchInsightsTest,
        // applied here to the upcoming screen.
        LiveMatchInsightsTest.teamBTypesOfWicketsLinkOpensTheBowlersScreen(screen);
    }

    /** Scrolled to the batting order, a suggested batsman's wagon wheel link opens his wagon wheel for the match's ball type and inning. */
    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    public void suggestedBatsmansWagonWheelLinkOpensHisWagonWheel() throws Exception {
        // Match 45's details carry ball_type TENNIS, which must reach the wagon wheel Intent.
        server.answer("GET", "/api/v1/insights/match/upcoming/get-match-details/45", "{\"status\":true,\"data\":{\"match_id\":45,\"overs\":20,"
                + "\"ball_type\":\"TENNIS\",\"match_inning\":1,\"start_datetime\":\"2026-12-20T14:00:00\",\"team_a_name\":\"Lake Lions\",\"team_b_name\":\"Fort Falcons\"}}");
        // Team A has one suggested opener in its first list and team B none, so team A's page
        // shows the batsman.
        server.answer("GET", "/api/v1/insights/match/upcoming/get-suggested-batting-order-insights/45", "{\"status\":true,\"data\":{"
                + "\"match_info\":{\"match_id\":45,\"team_a_id\":5,\"team_a_name\":\"Lake Lions\",\"team_b_id\":6,\"team_b_name\":\"Fort Falcons\"},"
                + "\"graph_config\":{\"name\":\"Batting order\",\"titles\":[{\"title\":\"Opener\"}]},"
                + "\"graph_data\":{\"team_a\":{\"first\":[{\"player_id\":51,\"player_name\":\"Ravi Kumar\",\"is_player_pro\":0}]},\"team_b\":{}}}}");
        Intent open = new Intent(NorviRex.getInstance(), UpcomingMatchInsightsActivityKt.class).putExtra("match_id", 45);
        final UpcomingMatchInsightsActivityKt screen = Robolectric.buildActivity(UpcomingMatchInsightsActivityKt.class, open).setup().get();
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/insights/match/upcoming/get-match-toss-insights/45") != null);
        TestSupport.scrollTo(screen, R.id.layBattingOrder);
        // The batting order fills after scrolling, so the pager's texts are awaited for the
        // batsman's name.
        TestSupport.waitUntil(() -> TestSupport.texts(screen.findViewById(R.id.viewPager)).contains("Ravi Kumar"));

        android.support.v7.widget.RecyclerView order = screen.findViewById(R.id.viewPager).findViewById(R.id.recycleSuggestedOrder);
        // The tap goes to child 1 of the suggested order list, the row of the only batsman.
        order.getChildAt(1).findViewById(R.id.tvTopPlayerWagonWheel).performClick();
        Intent wagonWheel = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayerWagonWheelActivityKt.class.getName(), wagonWheel.getComponent().getClassName());
        assertEquals(51, wagonWheel.getIntExtra("playerId", 0));
        assertEquals("TENNIS", wagonWheel.getStringExtra("ball_type"));
        // The default of false makes the check fail unless the Intent sets isBatsman to true.
        assertTrue(wagonWheel.getBooleanExtra("isBatsman", false));
    }

    /** With the match's details refused, the batting order still shows team B's page, whose wagon wheel link opens without a ball type. */
    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    public void battingOrderShowsTeamBWithoutTheMatchDetails() throws Exception {
        // A 500 on match 45's details leaves the screen without a ball type, so the wagon wheel
        // Intent below must lack that extra.
        server.fail("GET", "/api/v1/insights/match/upcoming/get-match-details/45", 500, "Server busy");
        // Team A's order is empty and team B has one opener, so team B's page has to be chosen by
        // hand.
        server.answer("GET", "/api/v1/insights/match/upcoming/get-suggested-batting-order-insights/45", "{\"status\":true,\"data\":{"
                + "\"match_info\":{\"match_id\":45,\"team_a_id\":5,\"team_a_name\":\"Lake Lions\",\"team_b_id\":6,\"team_b_name\":\"Fort Falcons\"},"
                + "\"graph_config\":{\"name\":\"Batting order\",\"titles\":[{\"title\":\"Opener\"}]},"
                + "\"graph_data\":{\"team_a\":{},\"team_b\":{\"first\":[{\"player_id\":61,\"player_name\":\"Meena Iyer\",\"is_player_pro\":0}]}}}}");
        Intent open = new Intent(NorviRex.getInstance(), UpcomingMatchInsightsActivityKt.class).putExtra("match_id", 45);
        final UpcomingMatchInsightsActivityKt screen = Robolectric.buildActivity(UpcomingMatchInsightsActivityKt.class, open).setup().get();
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/insights/match/upcoming/get-match-toss-insights/45") != null);
        TestSupport.scrollTo(screen, R.id.layBattingOrder);
        TestSupport.waitUntil(() -> TestSupport.texts(screen.findViewById(R.id.cardBattingOrder)).contains("Fort Falcons"));

        // A tap on txtFielder2 brings team B's page into the pager.
        screen.findViewById(R.id.txtFielder2).performClick();
        TestSupport.waitUntil(() -> TestSupport.texts(screen.findViewById(R.id.viewPager)).contains("Meena Iyer"));
        // The pager's child 1 is team B's page; child 1 of its list is the opener's row, as on
        // team A's page.
        android.view.ViewGroup pages = screen.findViewById(R.id.viewPager);
        ((android.support.v7.widget.RecyclerView) pages.getChildAt(1).findViewById(R.id.recycleSuggestedOrder)).getChildAt(1)
                .findViewById(R.id.tvTopPlayerWagonWheel).performClick();
        // hasExtra is false only when the key is absent, so an empty ball type would fail this
        // check as well.
        assertFalse(shadowOf(screen).getNextStartedActivity().hasExtra("ball_type"));
    }

    /**
     * Upcoming to live over the broker: the match's event topic says it went live, and OK opens the live
     * insights, whose header follows the match's insights topic until its event topic says it is over.
     */
    @Test
    public void theMatchsTopicsTakeItFromUpcomingToLiveToPastInsights() throws Exception {
        // The broker and its test client are started only for this test; the finally block
        // disconnects the client even if a wait fails.
        MatchTestSupport.startBroker();
        MqttClient broker = MatchTestSupport.testClient();
        // Template for both teams with team A's summary left as %s: it is filled with 12/0 for the
        // HTTP score and with 57/1 for the broker update.
        String teams = "\"team_a\":{\"id\":5,\"name\":\"Lake Lions\",\"summary\":\"%s\",\"innings\":[]},"
                + "\"team_b\":{\"id\":6,\"name\":\"Fort Falcons\",\"summary\":\"Yet to bat\",\"innings\":[]}";
        // The same score JSON serves the live screen's HTTP answer and the match_score inside the
        // broker message; only team A's summary differs.
        String score = "{\"match_id\":44,\"match_inning\":2,\"current_inning\":1,\"overs\":20,\"start_datetime\":\"2026-12-20T14:00:00\"," + teams + "}";
        server.answer("GET", "/api/v1/insights/match/live/get-match-score/44", "{\"status\":true,\"data\":" + String.format(score, "12/0") + "}");
        try {
            // bought: the squads screen's Match Insights opens the upcoming insights
            server.answer("POST", "/api/v1/insights/match/check-player-has-match-insights/44", "{\"status\":true,\"data\":{}}");
            MatchTeamActivity squads = squadsOfMatch44();
            ((Toolbar) squads.findViewById(R.id.action_bar)).getMenu().performIdentifierAction(R.id.action_match_insights, 0);
            TestSupport.waitUntil(() -> shadowOf(squads).peekNextStartedActivity() != null);
            // Robolectric records started activities without launching them, so the Intent from
            // the squads screen is built into a new activity here.
            final UpcomingMatchInsightsActivityKt upcoming = Robolectric.buildActivity(UpcomingMatchInsightsActivityKt.class,
                    shadowOf(squads).getNextStartedActivity()).setup().get();
            // Publishing on each poll follows any message that was sent before the screen
            // subscribed with another, until the live alert appears.
            TestSupport.waitUntil(() -> {
                MatchTestSupport.publish(broker, "matchevent-44", "{\"type\":1}");
                return TestSupport.alertSaying("Match is live now") != null;
            });
            // The test expects OK on the alert to start the live insights.
            TestSupport.alertSaying("Match is live now").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestSupport.waitUntil(() -> shadowOf(upcoming).peekNextStartedActivity() != null);
            Intent next = shadowOf(upcoming).getNextStartedActivity();
            assertEquals(LiveMatchInsightsActivityKt.class.getName(), next.getComponent().getClassName());

            // The live screen first shows team A's score from the HTTP answer, 12/0.
            final LiveMatchInsightsActivityKt live = Robolectric.buildActivity(LiveMatchInsightsActivityKt.class, next).setup().get();
            final TextView teamAScore = live.findViewById(R.id.tvTeamAScore);
            TestSupport.waitUntil(() -> "12/0".equals(teamAScore.getText().toString()));
            // The insights message replaces the score with 57/1 and is republished on each poll as
            // well; it also carries a batting order with empty lists.
            TestSupport.waitUntil(() -> {
                MatchTestSupport.publish(broker, "matchinsights-44", "{\"match_score\":" + String.format(score, "57/1") + ",\"suggested_batting_order\":{\"graph_config\":{\"name\":\"Batting order\",\"titles\":[{\"title\":\"Opener\"}]},"
                        + "\"match_info\":{\"team_a_id\":5,\"team_a_name\":\"Lake Lions\",\"team_b_id\":6,\"team_b_name\":\"Fort Falcons\"},"
                        + "\"graph_data\":{\"team_a\":{\"first\":[]},\"team_b\":{}}}}");
                return "57/1".equals(teamAScore.getText().toString());
            });
            TestSupport.waitUntil(() -> {
                // Event type 3 is expected to raise the over alert, and its OK to open the past
                // insights.
                MatchTestSupport.publish(broker, "matchevent-44", "{\"type\":3}");
                return TestSupport.alertSaying("Match is over now") != null;
            });
            TestSupport.alertSaying("Match is over now").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestSupport.waitUntil(() -> shadowOf(live).peekNextStartedActivity() != null);
            Intent past = shadowOf(live).getNextStartedActivity();
            assertEquals(PastMatchInsightActivityKT.class.getName(), past.getComponent().getClassName());
            // The match id passes from the live screen into the past insights Intent.
            assertEquals(44, past.getIntExtra("match_id", 0));
        } finally {
            // Disconnects the test client whatever the outcome; the MQTT service itself is stopped
            // in tearDown.
            broker.disconnect();
        }
    }
}
