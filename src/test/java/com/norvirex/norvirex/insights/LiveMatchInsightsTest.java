package com.norvirex.norvirex.insights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvirex.norvirex.TestSupport;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.scorecard.FloatingViewService;
import com.norvirex.norvirex.scorecard.MatchTestSupport;
import com.norvirex.stub.server.StandInServer;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * A bought live match's insights (the Intent the purchase screen sends, match_id) show the
 * live score header from the server's match data, then ask for the fighting total at its default
 * prediction; scrolled to the suggested orders, each team's page shows its players and the swap
 * shows the actual batting order.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveMatchInsightsTest {
    /**
     * Started fresh in every setUp and stopped in every tearDown; tests register answers on it and
     * read back the requests it received, by path or as a list.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The server must be running before sign-in and the screen, since they and every later
        // answer and lastRequest lookup use it.
        server = TestSupport.startServer();
        TestSupport.signIn(0, 1);
        // the screen connects the match's topics
        MatchTestSupport.bindMqttService(NorviRex.getInstance());
        // Shared by all tests that open match 33: a two-innings match (match_inning 2) with team A
        // at 86/2 after 11.2 overs of innings 1 and team B with no innings; the header assertions
        // in the second test read exactly these values.
        server.answer("GET", "/api/v1/insights/match/live/get-match-score/33", "{\"status\":true,\"data\":{"
                + "\"match_id\":33,\"match_inning\":2,\"current_inning\":1,\"overs\":20,\"city_name\":\"Pune\","
                + "\"start_datetime\":\"2026-12-13T09:30:00\",\"tournament_name\":\"Winter Cup\",\"match_summary\":\"Lake Lions opt to bat\","
                + "\"team_a\":{\"id\":5,\"name\":\"Lake Lions\",\"summary\":\"86/2\",\"innings\":[{\"inning\":1,\"total_run\":86,\"overs_played\":\"11.2\"}]},"
                + "\"team_b\":{\"id\":6,\"name\":\"Fort Falcons\",\"summary\":\"Yet to bat\",\"innings\":[]}}}");
    }

    @After
    public void tearDown() throws Exception {
        // Torn down in the reverse order of setUp: the MQTT service before the server.
        MatchTestSupport.stopMqttService();
        server.stop();
    }

    /**
     * Another match's score pinned as a bubble holds the broker connection: the live insights of
     * this match do not take that match's end (its match event) for this match's.
     */
    @Test
    public void anotherPinnedMatchsEndDoesNotEndThisMatchsLiveInsights() throws Exception {
        // Only this test starts a broker; the client from testClient publishes to it and is
        // disconnected in the finally block, whether the test passes or fails.
        MatchTestSupport.startBroker();
        MqttClient broker = MatchTestSupport.testClient();
        try {
            // The fixture holds one pinned-score message; its "data" object is handed to the
            // bubble as a JSON string under json_data, inside a Bundle under "bundle".
            JSONObject message = new JSONObject(new String(Files.readAllBytes(
                    new File("src/test/resources/matchcentre/mini_501.json").toPath()), StandardCharsets.UTF_8));
            Bundle bundle = new Bundle();
            bundle.putString("json_data", message.getJSONObject("data").toString());
            Intent pin = new Intent(NorviRex.getInstance(), FloatingViewService.class).putExtra("bundle", bundle);
            // create then startCommand(0, 1) runs the service as a real start would, with flags 0
            // and start id 1.
            FloatingViewService bubble = Robolectric.buildService(FloatingViewService.class, pin).create().startCommand(0, 1).get();
            ShadowWindowManagerImpl windows = Shadow.extract(bubble.getSystemService(Context.WINDOW_SERVICE));
            // The bubble adds its view through the window manager, so the last view the shadow
            // recorded is taken as the bubble's.
            final View bubbleView = windows.getViews().get(windows.getViews().size() - 1);
            // Raising team A to 99/3 gives a text the bubble can show only after it has received
            // the published score, which proves the bubble holds a live subscription on the
            // broker.
            message.getJSONObject("data").getJSONObject("team_a").put("summary", "99/3");
            final String score = message.toString();
            // Publishing is repeated inside the wait, 50 ms apart, because the bubble's
            // subscription may not be in place when the first message goes out.
            TestSupport.waitUntil(() -> {
                MatchTestSupport.publish(broker, "pinscore-501", score);
                Thread.sleep(50);
                return TestSupport.texts(bubbleView).contains("99/3");
            });

            Intent open = new Intent(NorviRex.getInstance(), LiveMatchInsightsActivityKt.class).putExtra("match_id", 33);
            Robolectric.buildActivity(LiveMatchInsightsActivityKt.class, open).setup().get();
            // The score request shows the screen has started; its match topics are heard from here
            // on.
            TestSupport.waitUntil(() -> server.lastRequest("/api/v1/insights/match/live/get-match-score/33") != null);
            // Twenty rounds of 50 ms each publish match 501's end event, give the main looper time
            // to post any alert, and require that no "Match is over now" alert appears.
            for (int i = 0; i < 20; i++) {
                MatchTestSupport.publish(broker, "matchevent-501", "{\"type\":3}");
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                assertNull(TestSupport.alertSaying("Match is over now"));
            }
            // this match's own end is heard
            TestSupport.waitUntil(() -> {
                // The same event body on match 33's own topic must raise the alert, so the silence
                // above comes from the topic and not from the body or a dead connection.
                MatchTestSupport.publish(broker, "matchevent-33", "{\"type\":3}");
                Thread.sleep(50);
                return TestSupport.alertSaying("Match is over now") != null;
            });
        } finally {
            broker.disconnect();
        }
    }

    @Test
    public void showsTheLiveScoreAndAsksForTheFightingTotal() throws Exception {
        Intent open = new Intent(NorviRex.getInstance(), LiveMatchInsightsActivityKt.class).putExtra("match_id", 33);
        final LiveMatchInsightsActivityKt screen = Robolectric.buildActivity(LiveMatchInsightsActivityKt.class, open).setup().get();
        // The fighting-total request comes after the score has loaded, so once it is seen the
        // header has been filled.
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/insights/match/live/get-fighting-total-insights/33") != null);

        assertEquals("Winter Cup", ((TextView) screen.findViewById(R.id.tvTournamentName)).getText().toString());
        assertEquals("Lake Lions", ((TextView) screen.findViewById(R.id.tvTeamAName)).getText().toString());
        assertEquals("86/2", ((TextView) screen.findViewById(R.id.tvTeamAScore)).getText().toString());
        // The overs played are shown in parentheses: "11.2" from the score answer becomes
        // "(11.2)".
        assertEquals("(11.2)", ((TextView) screen.findViewById(R.id.tvTeamAOvers)).getText().toString());
        assertEquals("Fort Falcons", ((TextView) screen.findViewById(R.id.tvTeamBName)).getText().toString());
        assertEquals("Lake Lions opt to bat", ((TextView) screen.findViewById(R.id.tvMatchSummury)).getText().toString());
        assertNotNull(server.lastRequest("/api/v1/insights/match/live/get-fighting-total-insights/33"));
        // The first fighting-total request carries overs=0, the default prediction.
        assertEquals("0", server.lastRequest("/api/v1/insights/match/live/get-fighting-total-insights/33").queryParam("overs"));
        // the header sits in its card; a two-innings match hides the target card and a refused fighting total its card, icons and all
        assertNotNull(screen.findViewById(R.id.cardMatchDetail).findViewById(R.id.tvTournamentName));
        // With match_inning 2 the target card and its share icon stay hidden.
        assertFalse(screen.findViewById(R.id.ivShareTargetScore).isShown());
        // No answer is registered for the fighting-total request; the card turns GONE only after
        // that request ends, so the test polls for it.
        TestSupport.waitUntil(() -> screen.findViewById(R.id.cardFightingTotal).getVisibility() == View.GONE);
        assertFalse(screen.findViewById(R.id.ivShareFightingTotal).isShown());
    }

    /** Scrolled to the batting and bowling orders: team A's suggested bowlers show, and the swap shows the actual batting order. */
    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    public void suggestedOrdersShowAndTheSwapShowsTheActualBattingOrder() throws Exception {
        // The match_info block shared by the three order answers below.
        String info = "\"match_info\":{\"match_id\":33,\"team_a_id\":5,\"team_a_name\":\"Lake Lions\",\"team_b_id\":6,\"team_b_name\":\"Fort Falcons\"}";
        // A template whose %s is filled with one player's name: team A has a single "first" slot
        // holding that player, and team B is empty.
        String order = "{\"status\":true,\"data\":{" + info + ",\"graph_config\":{\"name\":\"Batting order\",\"titles\":[{\"title\":\"Opener\"}]},"
                + "\"graph_data\":{\"team_a\":{\"first\":[{\"player_id\":51,\"player_name\":\"%s\",\"is_player_pro\":0}]},\"team_b\":{}}}}";
        // Suggested and actual orders use different names, Ravi Kumar and Arjun Das, so the
        // pager's texts tell which order is on show.
        server.answer("GET", "/api/v1/insights/match/live/get-suggested-batting-order-insights/33", String.format(order, "Ravi Kumar"));
        server.answer("GET", "/api/v1/insights/match/live/get-actual-batting-order-insights/33", String.format(order, "Arjun Das"));
        server.answer("GET", "/api/v1/insights/match/live/get-suggested-bowling-order-insights/33", "{\"status\":true,\"data\":{" + info
                + ",\"graph_config\":{\"name\":\"Bowling order\",\"keys\":[\"Overs 1-6\"]},\"graph_data\":{\"team_a\":{\"Overs 1-6\":"
                + "[{\"player_id\":52,\"player_name\":\"Eshan Roy\",\"eco\":\"6.5\",\"is_player_pro\":0,\"wk\":[]}]},\"team_b\":{}}}}");
        Intent open = new Intent(NorviRex.getInstance(), LiveMatchInsightsActivityKt.class).putExtra("match_id", 33);
        final LiveMatchInsightsActivityKt screen = Robolectric.buildActivity(LiveMatchInsightsActivityKt.class, open).setup().get();
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/insights/match/live/get-fighting-total-insights/33") != null);

        // Orders load only once their section is scrolled into view, so each section is scrolled
        // to before its names are awaited.
        TestSupport.scrollTo(screen, R.id.layBowlingOrder);
        TestSupport.waitUntil(() -> TestSupport.texts(screen.findViewById(R.id.viewPagerBowling)).contains("Eshan Roy"));
        TestSupport.scrollTo(screen, R.id.layBattingOrder);
        TestSupport.waitUntil(() -> TestSupport.texts(screen.findViewById(R.id.viewPager)).contains("Ravi Kumar"));
        // Both icons must have a drawable set, not just exist.
        assertNotNull(((ImageView) screen.findViewById(R.id.ivInfoBattingOrder)).getDrawable());
        assertNotNull(((ImageView) screen.findViewById(R.id.ivSwapBattingOrder)).getDrawable());
        screen.findViewById(R.id.ivSwapBattingOrder).performClick();
        TestSupport.waitUntil(() -> TestSupport.texts(screen.findViewById(R.id.viewPager)).contains("Arjun Das"));
        assertFalse(TestSupport.texts(screen.findViewById(R.id.viewPager)).contains("Ravi Kumar"));
        // a loaded order is not asked for again as the user scrolls on: only the swap back asks again
        TestSupport.scrollTo(screen, R.id.layBattingOrder);
        screen.findViewById(R.id.ivSwapBattingOrder).performClick();
        TestSupport.waitUntil(() -> TestSupport.texts(screen.findViewById(R.id.viewPager)).contains("Ravi Kumar"));
        // Two suggested-order requests: one from the first scroll and one from the swap back; a
        // refetch on the second scroll would make three.
        assertEquals(2, server.requests().stream().filter(r -> r.path.endsWith("get-suggested-batting-order-insights/33")).count());
    }

    /** With the match's score refused, the suggested batting order still shows, and its wagon wheel link opens without a ball type. */
    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    public void battingOrderShowsWithoutTheMatchScore() throws Exception {
        // Match 34's score fails with a 500, and the checks below show the order section does not
        // depend on it.
        server.fail("GET", "/api/v1/insights/match/live/get-match-score/34", 500, "Server busy");
        server.answer("GET", "/api/v1/insights/match/live/get-suggested-batting-order-insights/34", "{\"status\":true,\"data\":{"
                + "\"match_info\":{\"match_id\":34,\"team_a_id\":5,\"team_a_name\":\"Lake Lions\",\"team_b_id\":6,\"team_b_name\":\"Fort Falcons\"},"
                + "\"graph_config\":{\"name\":\"Batting order\",\"titles\":[{\"title\":\"Opener\"}]},"
                + "\"graph_data\":{\"team_a\":{\"first\":[{\"player_id\":51,\"player_name\":\"Ravi Kumar\",\"is_player_pro\":0}]},\"team_b\":{}}}}");
        Intent open = new Intent(NorviRex.getInstance(), LiveMatchInsightsActivityKt.class).putExtra("match_id", 34);
        final LiveMatchInsightsActivityKt screen = Robolectric.buildActivity(LiveMatchInsightsActivityKt.class, open).setup().get();
        // The fighting-total request is still sent after the score fails.
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/insights/match/live/get-fighting-total-insights/34") != null);
        TestSupport.scrollTo(screen, R.id.layBattingOrder);
        TestSupport.waitUntil(() -> TestSupport.texts(screen.findViewById(R.id.viewPager)).contains("Ravi Kumar"));

        // The list of suggested players sits inside the batting pager.
        android.support.v7.widget.RecyclerView order = screen.findViewById(R.id.viewPager).findViewById(R.id.recycleSuggestedOrder);
        order.getChildAt(1).findViewById(R.id.tvTopPlayerWagonWheel).performClick();
        // Without the match's score, the started activity's intent carries no ball_type extra at
        // all.
        assertFalse(shadowOf(screen).getNextStartedActivity().hasExtra("ball_type"));
    }

    /** A team B wicket taker's types-of-wickets link opens that bowler's types of wickets, as team A's does. */
    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    public void teamBWicketTakersTypesOfWicketsLinkOpensTheBowlersScreen() throws Exception {
        // Team A has no wicket takers and team B has one, Tara Sen with id 62, so only team B's
        // list has a row to tap.
        server.answer("GET", "/api/v1/insights/match/live/get-wicket-taking-bowlers-insights/33", "{\"status\":true,\"data\":{"
                + "\"match_info\":{\"match_id\":33,\"team_a_id\":5,\"team_a_name\":\"Lake Lions\",\"team_b_id\":6,\"team_b_name\":\"Fort Falcons\"},"
                + "\"graph_config\":{\"name\":\"Wicket takers\"},\"graph_data\":{\"team_a\":[],"
                + "\"team_b\":[{\"team_id\":6,\"player_id\":62,\"player_name\":\"Tara Sen\",\"wickets\":7,\"is_player_pro\":0}]}}}");
        Intent open = new Intent(NorviRex.getInstance(), LiveMatchInsightsActivityKt.class).putExtra("match_id", 33);
        final LiveMatchInsightsActivityKt screen = Robolectric.buildActivity(LiveMatchInsightsActivityKt.class, open).setup().get();
        // Only the score request is awaited here; the helper waits for the wicket-taker rows
        // itself.
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/insights/match/live/get-match-score/33") != null);
        teamBTypesOfWicketsLinkOpensTheBowlersScreen(screen);
    }

    /** Scrolled to the wicket takers, team B's first one's types-of-wickets link opens that bowler's (Tara Sen, 62) screen. */
    static void teamBTypesOfWicketsLinkOpensTheBowlersScreen(android.app.Activity screen) throws Exception {
        // The wicket-taker section loads on scroll like the order sections.
        TestSupport.scrollTo(screen, R.id.layWicketTackingBowlers);
        final android.support.v7.widget.RecyclerView teamB = screen.findViewById(R.id.recycleTeamBWicketTackingBowlers);
        // The rows appear only after the response arrives, so the helper polls for at least one
        // child before tapping.
        TestSupport.waitUntil(() -> teamB.getChildCount() > 0);

        teamB.getChildAt(0).findViewById(R.id.tvTopPlayerTypesOfWickets).performClick();
        Intent wickets = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayerTypesOfWicketsActivityKt.class.getName(), wickets.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing playerId fails the check as surely as a wrong
        // one.
        assertEquals(62, wickets.getIntExtra("playerId", 0));
    }

    /** A chase shows the target set by the side that batted first; the target card's share sends the card with its share text. */
    @Test
    public void aChasesTargetCardSharesWithItsText() throws Exception {
        // A chase: team A made 150 in innings 1 over 20.0 overs with no revised target, and team B
        // is 80/2 after 10.0 overs in innings 2.
        server.answer("GET", "/api/v1/insights/match/live/get-match-score/34", "{\"status\":true,\"data\":{"
                + "\"match_id\":34,\"match_inning\":1,\"current_inning\":2,\"overs\":20,\"city_name\":\"Pune\",\"rrr\":\"7.00\","
                + "\"start_datetime\":\"2026-12-13T09:30:00\",\"match_summary\":\"Fort Falcons need 71\","
                + "\"team_a\":{\"id\":5,\"name\":\"Lake Lions\",\"summary\":\"150/6\",\"innings\":[{\"inning\":1,\"total_run\":150,"
                + "\"overs_played\":\"20.0\",\"revised_target\":0,\"revised_overs\":0,\"summary\":{\"rr\":\"7.50\"}}]},"
                + "\"team_b\":{\"id\":6,\"name\":\"Fort Falcons\",\"summary\":\"80/2\",\"overs_played\":\"10.0\",\"innings\":[{\"inning\":2,"
                + "\"total_run\":80,\"overs_played\":\"10.0\",\"revised_target\":0,\"revised_overs\":0,\"summary\":{\"rr\":\"8.00\"}}]}}}");
        // The target card's title comes from graph_config.name, and its share text from
        // share_text.
        server.answer("GET", "/api/v1/insights/match/live/get-set-target-score-insights/34", "{\"status\":true,\"data\":{"
                + "\"graph_config\":{\"name\":\"Target\",\"help_text\":\"How the chase stands\",\"share_text\":\"The chase is on\"}}}");
        // The share sends the card itself, so FileProvider folders are reset and storage write
        // permission is granted before the tap.
        TestSupport.forgetFileProviderFolders();
        shadowOf(NorviRex.getInstance()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent open = new Intent(NorviRex.getInstance(), LiveMatchInsightsActivityKt.class).putExtra("match_id", 34);
        final LiveMatchInsightsActivityKt screen = Robolectric.buildActivity(LiveMatchInsightsActivityKt.class, open).setup().get();
        // Polling on the card's title waits for both the score and the target answers to be
        // applied.
        TestSupport.waitUntil(() -> "Target".equals(((TextView) screen.findViewById(R.id.tvTargetScore)).getText().toString()));
        // The target is one more than the side that batted first made: 150 + 1 = 151.
        assertEquals("151", ((TextView) screen.findViewById(R.id.edtTargetScore)).getText().toString());

        screen.findViewById(R.id.ivShareTargetScore).performClick();
        // The started activity is a chooser; the actual share intent is wrapped inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("The chase is on", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The first innings of a one-innings match, the other side yet to bat: the target card shows the runs so far, for a target to be typed. */
    @Test
    public void firstInningsShowsTheRunsForATypedTarget() throws Exception {
        // The first innings of a one-innings match: team A at 86/2 after 11.2 overs, team B yet to
        // bat with no innings.
        server.answer("GET", "/api/v1/insights/match/live/get-match-score/35", "{\"status\":true,\"data\":{"
                + "\"match_id\":35,\"match_inning\":1,\"current_inning\":1,\"overs\":20,\"city_name\":\"Pune\",\"rrr\":\"0\","
                + "\"start_datetime\":\"2026-12-13T09:30:00\",\"match_summary\":\"Lake Lions opt to bat\","
                + "\"team_a\":{\"id\":5,\"name\":\"Lake Lions\",\"summary\":\"86/2\",\"overs_played\":\"11.2\",\"innings\":[{\"inning\":1,\"total_run\":86,"
                + "\"overs_played\":\"11.2\",\"revised_target\":0,\"revised_overs\":0,\"summary\":{\"rr\":\"7.59\"}}]},"
                + "\"team_b\":{\"id\":6,\"name\":\"Fort Falcons\",\"summary\":\"Yet to bat\",\"innings\":[]}}}");
        Intent open = new Intent(NorviRex.getInstance(), LiveMatchInsightsActivityKt.class).putExtra("match_id", 35);
        final LiveMatchInsightsActivityKt screen = Robolectric.buildActivity(LiveMatchInsightsActivityKt.class, open).setup().get();
        // The runs so far fill the card's run field and its overs field shows "(11.2)".
        TestSupport.waitUntil(() -> "86".equals(((TextView) screen.findViewById(R.id.tvTargetScoreRun)).getText().toString()));
        assertEquals("(11.2)", ((TextView) screen.findViewById(R.id.tvTargetScoreOverPlayed)).getText().toString());
        // With no innings finished, no target is filled in; the field is left empty for the user
        // to type one.
        assertEquals("", ((TextView) screen.findViewById(R.id.edtTargetScore)).getText().toString());
    }
}
