package com.norvirex.norvirex.scorecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norvirex.norvirex.TestSupport;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.insights.UpcomingMatchInsightsActivityKt;
import com.norvirex.stub.server.StandInServer;
import com.norvirex.jcc.R;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;

/**
 * A live match opened from the live list is updated by the score published on
 * the broker, and its score pinned as a floating bubble follows the broker's pin-score topic.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScoreTest {
    /**
     * One server for each test, stopped in tearDown.
     */
    private StandInServer server;
    /**
     * The test's own broker client, used only to publish; it is null if setUp failed before it was
     * made.
     */
    private MqttClient broker;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Tests wait for 87/2 from these answers before they publish anything.
        server.answer("GET", "/api/v1/scorecard/get-mini-scorecard/501", MatchTestSupport.data("mini_501.json"));
        server.answer("GET", "/api/v1/match/get-match-official/501", MatchTestSupport.data("officials_501.json"));
        // The broker runs before the client connects and before the app's service is bound to it.
        MatchTestSupport.startBroker();
        broker = MatchTestSupport.testClient();
        MatchTestSupport.bindMqttService(NorviRex.getInstance());
    }

    @After
    public void tearDown() throws Exception {
        // The service is stopped before the broker client disconnects and the server stops.
        MatchTestSupport.stopMqttService();
        if (broker != null) broker.disconnect();
        server.stop();
    }

    /** The intent the live list sends for a viewer who is not signed in. */
    private static Intent liveMatch() {
        Intent intent = new Intent(NorviRex.getInstance(), ScoreBoardActivity.class);
        intent.putExtra("isLiveMatch", true);
        intent.putExtra("fromMatch", true);
        intent.putExtra("showHeroes", false);
        intent.putExtra("team1", "Deccan Tigers");
        intent.putExtra("team2", "Coastal Kings");
        // 501 is the id used in every topic name and server path in these tests.
        intent.putExtra("match_id", 501);
        return intent;
    }

    /**
     * Takes mini_501.json and replaces team A's summary, so score("93/2") produces a message whose
     * only change is the summary "93/2".
     */
    private static String score(String teamASummary) throws Exception {
        JSONObject message = new JSONObject(MatchTestSupport.data("mini_501.json"));
        message.getJSONObject("data").getJSONObject("team_a").put("summary", teamASummary);
        return message.toString();
    }

    /** Upcoming insights hold the connection open for their match: a match centre opened over them subscribes its own topics on it. */
    @Test
    public void matchCentreFollowsItsScoreOnTheConnectionOfOpenInsights() throws Exception {
        // Insights for match 44 are opened first and hold the connection.
        Intent insights = new Intent(NorviRex.getInstance(), UpcomingMatchInsightsActivityKt.class).putExtra("match_id", 44);
        Robolectric.buildActivity(UpcomingMatchInsightsActivityKt.class, insights).setup();
        // Republishes the match event on each poll until the insights screen shows its live alert.
        TestSupport.waitUntil(() -> {
            MatchTestSupport.publish(broker, "matchevent-44", "{\"type\":1}");
            return TestSupport.alertSaying("Match is live now") != null;
        });

        ScoreBoardActivity activity = Robolectric.buildActivity(ScoreBoardActivity.class, liveMatch()).setup().get();
        View summary = MatchTestSupport.tab(activity, SummaryFragment.class);
        TestSupport.waitUntil(() -> TestSupport.texts(summary).contains("87/2"));
        // The same wait is repeated on the shared connection, proving the score subscription works
        // there.
        TestSupport.waitUntil(() -> {
            MatchTestSupport.publish(broker, "miniscorecard-501", score("93/2"));
            // A short pause so that the published message can arrive before the text is read.
            Thread.sleep(50);
            return TestSupport.texts(summary).contains("93/2");
        });
    }

    @Test
    public void liveScoreUpdatesAndPinnedBubbleFollows() throws Exception {
        ScoreBoardActivity activity = Robolectric.buildActivity(ScoreBoardActivity.class, liveMatch()).setup().get();
        View summary = MatchTestSupport.tab(activity, SummaryFragment.class);
        TestSupport.waitUntil(() -> TestSupport.texts(summary).contains("87/2"));
        // The striker is shown with an asterisk.
        assertTrue(TestSupport.texts(summary).contains("Ravi Kale*"));

        // the scorer's ball reaches the broker; the open match centre shows it
        TestSupport.waitUntil(() -> {
            MatchTestSupport.publish(broker, "miniscorecard-501", score("93/2"));
            Thread.sleep(50);
            return TestSupport.texts(summary).contains("93/2");
        });

        // pin the score: the bubble is a service over other apps
        ShadowSettings.setCanDrawOverlays(true);
        // With overlays allowed, tapping pin starts the bubble service.
        summary.findViewById(R.id.tvPinScore).performClick();
        // Drains the started services until it reaches FloatingViewService; the loop ends on null
        // if there is none.
        Intent pin = shadowOf(activity).getNextStartedService();
        while (pin != null && !pin.getComponent().getClassName().equals(FloatingViewService.class.getName())) {
            pin = shadowOf(activity).getNextStartedService();
        }
        assertEquals(FloatingViewService.class.getName(), pin.getComponent().getClassName());
        // The bundle's json_data carries the match id 501.
        assertEquals(501, new JSONObject(pin.getBundleExtra("bundle").getString("json_data")).getInt("match_id"));

        // the system knows the match centre is still open when the service starts
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(activity, ScoreBoardActivity.class);
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // Flags 0 and start id 1.
        FloatingViewService service = Robolectric.buildService(FloatingViewService.class, pin).create().startCommand(0, 1).get();
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        // The bubble is the view added to the window manager last.
        View bubble = windows.getViews().get(windows.getViews().size() - 1);
        assertTrue(TestSupport.texts(bubble).contains("Deccan Tigers"));

        TestSupport.waitUntil(() -> {
            // The bubble follows pinscore-501, not miniscorecard-501.
            MatchTestSupport.publish(broker, "pinscore-501", score("99/3"));
            Thread.sleep(50);
            return TestSupport.texts(bubble).contains("99/3");
        });
    }

    /** A pinned match whose second-named side bats first: the bubble shows that side's score and overs. */
    @Test
    public void pinnedBubbleShowsTheSecondNamedSideBattingFirst() throws Exception {
        JSONObject score = new JSONObject(MatchTestSupport.data("mini_501.json")).getJSONObject("data");
        // Team A has yet to bat; team B has 45/1 after 6.1 overs in inning 1.
        score.getJSONObject("team_a").put("summary", "Yet To Bat").put("innings", new org.json.JSONArray());
        score.getJSONObject("team_b").put("summary", "45/1").put("innings", new org.json.JSONArray()
                .put(new JSONObject().put("team_id", 12).put("inning", 1).put("overs_played", "6.1").put("total_run", 45).put("total_wicket", 1)));
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("json_data", score.toString());
        Intent pin = new Intent(NorviRex.getInstance(), FloatingViewService.class).putExtra("bundle", bundle);
        FloatingViewService service = Robolectric.buildService(FloatingViewService.class, pin).create().startCommand(0, 1).get();
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        View bubble = windows.getViews().get(windows.getViews().size() - 1);
        // Both the score and the overs of the side batting first are shown.
        assertTrue(TestSupport.texts(bubble).contains("45/1") && TestSupport.texts(bubble).contains("6.1"));
    }

    /** Dragging the pinned bubble up moves it and does not open the match centre; a tap on it does. */
    @Test
    public void draggingTheBubbleUpDoesNotOpenTheMatch() throws Exception {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("json_data", new JSONObject(MatchTestSupport.data("mini_501.json")).getJSONObject("data").toString());
        Intent pin = new Intent(NorviRex.getInstance(), FloatingViewService.class).putExtra("bundle", bundle);
        FloatingViewService service = Robolectric.buildService(FloatingViewService.class, pin).create().startCommand(0, 1).get();
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        // Touches go to root_container inside the added view.
        View bubble = windows.getViews().get(windows.getViews().size() - 1).findViewById(R.id.root_container);
        // Down at y 500, move to y 300, up at y 200: a drag of 300 px upward.
        bubble.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, 500, 0));
        bubble.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_MOVE, 100, 300, 0));
        bubble.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 100, android.view.MotionEvent.ACTION_UP, 100, 200, 0));
        // The drag starts no activity.
        org.junit.Assert.assertNull(shadowOf(service).getNextStartedActivity());
        // Down and up 2 px and 1 px apart count as a tap, which opens match 501.
        bubble.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 200, android.view.MotionEvent.ACTION_DOWN, 100, 200, 0));
        bubble.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 250, android.view.MotionEvent.ACTION_UP, 102, 201, 0));
        assertEquals(501, shadowOf(service).getNextStartedActivity().getIntExtra("match_id", 0));
    }

    /** A live update without a last wicket or partnership hides them; the next update that has them shows them again. */
    @Test
    public void lastWicketAndPartnershipShowAgainWhenTheyArrive() throws Exception {
        JSONObject none = new JSONObject(MatchTestSupport.data("mini_501.json"));
        // "-" marks an update that has no last wicket and no partnership.
        none.getJSONObject("data").put("last_wicket", "-").put("current_partnership", "-");
        ScoreBoardActivity activity = Robolectric.buildActivity(ScoreBoardActivity.class, liveMatch()).setup().get();
        View summary = MatchTestSupport.tab(activity, SummaryFragment.class);
        TestSupport.waitUntil(() -> TestSupport.texts(summary).contains("87/2"));
        TestSupport.waitUntil(() -> {
            MatchTestSupport.publish(broker, "miniscorecard-501", none.toString());
            Thread.sleep(50);
            // Republishes until the last wicket view is hidden.
            return !summary.findViewById(R.id.txt_last_wkt).isShown();
        });

        TestSupport.waitUntil(() -> {
            MatchTestSupport.publish(broker, "miniscorecard-501", score("95/3"));
            Thread.sleep(50);
            return TestSupport.texts(summary).contains("95/3");
        });
        // The next full update shows both values and their titles again.
        assertTrue(summary.findViewById(R.id.txt_last_wkt).isShown() && summary.findViewById(R.id.txt_last_wkt_title).isShown());
        assertTrue(summary.findViewById(R.id.txt_ptnr).isShown() && summary.findViewById(R.id.txt_ptnr_title).isShown());
        assertEquals("S Deo 20(15)", ((android.widget.TextView) summary.findViewById(R.id.txt_last_wkt)).getText().toString());
    }

    /** A live update from before the first ball, with no commentary or notes yet, still shows its score. */
    @Test
    public void liveUpdateWithoutCommentaryOrNotesShows() throws Exception {
        JSONObject early = new JSONObject(score("93/2"));
        // The two keys are removed, as in an update from before the first ball.
        early.getJSONObject("data").remove("commentary_with_over_summary");
        early.getJSONObject("data").remove("match_notes");
        ScoreBoardActivity activity = Robolectric.buildActivity(ScoreBoardActivity.class, liveMatch()).setup().get();
        View summary = MatchTestSupport.tab(activity, SummaryFragment.class);
        TestSupport.waitUntil(() -> TestSupport.texts(summary).contains("87/2"));
        TestSupport.waitUntil(() -> {
            MatchTestSupport.publish(broker, "miniscorecard-501", early.toString());
            Thread.sleep(50);
            return TestSupport.texts(summary).contains("93/2");
        });
    }

    /** A finished match's centre opened over a live one (as a player's matches list opens it) and closed: the live one still follows its score. */
    @Test
    public void liveMatchCentreStillFollowsItsScoreAfterAnotherMatchCentreOverItCloses() throws Exception {
        // The finished match 601 gets its summary from this answer.
        server.answer("GET", "/api/v1/scorecard/get-summary-scorecard/601", MatchTestSupport.data("summary_601.json"));
        ActivityController<ScoreBoardActivity> live = Robolectric.buildActivity(ScoreBoardActivity.class, liveMatch()).setup();
        View summary = MatchTestSupport.tab(live.get(), SummaryFragment.class);
        TestSupport.waitUntil(() -> {
            MatchTestSupport.publish(broker, "miniscorecard-501", score("93/2"));
            Thread.sleep(50);
            return TestSupport.texts(summary).contains("93/2");
        });

        // The calls follow the lifecycle of opening a screen on top: the live screen pauses, the
        // other is created, then the live screen stops.
        live.pause();
        ActivityController<ScoreBoardActivity> other = Robolectric.buildActivity(ScoreBoardActivity.class, MatchCentreTest.pastMatch()).setup();
        live.stop();
        TestSupport.waitUntil(() -> TestSupport.texts(MatchTestSupport.tab(other.get(), SummaryFragment.class)).contains("Deccan Tigers won by 12 runs"));
        other.pause();
        // Back again: the other screen pauses, the live one restarts and resumes, and the other is
        // destroyed.
        live.restart().start().resume();
        other.stop().destroy();

        // The live screen must still receive updates after the other screen is destroyed.
        TestSupport.waitUntil(() -> {
            MatchTestSupport.publish(broker, "miniscorecard-501", score("97/2"));
            Thread.sleep(50);
            return TestSupport.texts(summary).contains("97/2");
        });
    }

    /** A live match that ends while watched loses its Pin score menu item, and it stays gone after turning the phone. */
    @Test
    public void pinScoreStaysHiddenAfterTurningThePhoneOnceTheMatchEnded() throws Exception {
        // Once the match is reported past, its summary comes from this answer.
        server.answer("GET", "/api/v1/scorecard/get-summary-scorecard/501", MatchTestSupport.data("summary_601.json"));
        JSONObject ended = new JSONObject(MatchTestSupport.data("mini_501.json"));
        // The status past marks the match as ended.
        ended.getJSONObject("data").put("status", "past");
        ActivityController<ScoreBoardActivity> controller = Robolectric.buildActivity(ScoreBoardActivity.class, liveMatch()).setup();
        View summary = MatchTestSupport.tab(controller.get(), SummaryFragment.class);
        TestSupport.waitUntil(() -> TestSupport.texts(summary).contains("87/2"));
        TestSupport.waitUntil(() -> {
            MatchTestSupport.publish(broker, "miniscorecard-501", ended.toString());
            Thread.sleep(50);
            return TestSupport.texts(summary).contains("Deccan Tigers won by 12 runs");
        });
        android.support.v7.widget.Toolbar toolbar = controller.get().findViewById(R.id.toolbar);
        // The pin item disappears once the match has ended.
        TestSupport.waitUntil(() -> !toolbar.getMenu().findItem(R.id.action_pin_score).isVisible());

        // recreate stands for turning the phone: the activity is rebuilt.
        controller.recreate();
        TestSupport.waitUntil(() -> TestSupport.texts(MatchTestSupport.tab(controller.get(), SummaryFragment.class)).contains("Deccan Tigers won by 12 runs"));
        android.view.MenuItem pin = ((android.support.v7.widget.Toolbar) controller.get().findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_pin_score);
        org.junit.Assert.assertFalse(pin.isVisible());
    }

    /** Where the live score says to show views, the broker's current and total viewer counts appear on the summary. */
    @Test
    public void viewerCountsFromTheBrokerAreShown() throws Exception {
        JSONObject mini = new JSONObject(MatchTestSupport.data("mini_501.json"));
        // is_display_view 1 asks for the viewer counts to be shown.
        mini.getJSONObject("data").put("is_display_view", 1);
        ScoreBoardActivity activity = Robolectric.buildActivity(ScoreBoardActivity.class, liveMatch()).setup().get();
        View summary = MatchTestSupport.tab(activity, SummaryFragment.class);
        TestSupport.waitUntil(() -> TestSupport.texts(summary).contains("87/2"));
        TestSupport.waitUntil(() -> {
            MatchTestSupport.publish(broker, "miniscorecard-501", mini.toString());
            // The current count goes to tvLiveViews; the total count is found in the summary's
            // text.
            MatchTestSupport.publish(broker, "currentviewercount-501", "{\"data\":\"12\"}");
            MatchTestSupport.publish(broker, "totalviewercount-501", "{\"data\":\"340\"}");
            Thread.sleep(50);
            // both counts: the two topics' subscriptions may be taken at different moments
            return TestSupport.texts(summary).contains("340")
                    && "12".equals(((android.widget.TextView) summary.findViewById(R.id.tvLiveViews)).getText().toString());
        });
        // The views layout is visible once both counts have arrived.
        assertTrue(summary.findViewById(R.id.layLiveViews).isShown());
    }
}
