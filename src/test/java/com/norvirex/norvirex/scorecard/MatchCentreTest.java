package com.norvirex.norvirex.scorecard;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.norvirex.norvirex.TestSupport;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.stub.server.StandInServer;
import com.norvirex.jcc.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.List;

/**
 * A finished match opened from the past list: the summary with result, toss, player of the
 * match and officials; both innings' full scorecards; both squads. Opened from the pinned score,
 * the server tells what kind of match it is.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchCentreTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // the summary connects the match's live topics
        MatchTestSupport.bindMqttService(NorviRex.getInstance());
        server.answer("GET", "/api/v1/scorecard/get-summary-scorecard/601", MatchTestSupport.data("summary_601.json"));
        server.answer("GET", "/api/v1/scorecard/get-scorecard/601", MatchTestSupport.data("scorecard_601.json"));
        server.answer("GET", "/api/v1/scorecard/get-upcoming-scorecard/601", MatchTestSupport.data("squads_601.json"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The intent the past matches list sends for a finished match. */
    static Intent pastMatch() {
        Intent intent = new Intent(NorviRex.getInstance(), ScoreBoardActivity.class);
        intent.putExtra("isLiveMatch", false);
        intent.putExtra("fromMatch", true);
        intent.putExtra("showHeroes", true);
        intent.putExtra("team1", "Deccan Tigers");
        intent.putExtra("team2", "Coastal Kings");
        intent.putExtra("teamId_A", 11);
        intent.putExtra("teamId_B", 12);
        intent.putExtra("groundName", "Nehru Stadium");
        intent.putExtra("match_id", 601);
        return intent;
    }


    @Test
    public void summaryScorecardsAndSquadsShow() throws Exception {
        ScoreBoardActivity activity = Robolectric.buildActivity(ScoreBoardActivity.class, pastMatch()).setup().get();

        TestSupport.waitUntil(() -> TestSupport.texts(MatchTestSupport.tab(activity, SummaryFragment.class)).contains("Deccan Tigers won by 12 runs"));
        List<String> summary = TestSupport.texts(MatchTestSupport.tab(activity, SummaryFragment.class));
        assertTrue(summary.contains("Deccan Tigers won the toss and elected to bat"));
        assertTrue(summary.contains("Ravi Kale"));
        assertTrue(summary.contains("Anil Joshi"));
        // both teams' scores head the finished match's summary
        assertTrue(summary.contains("152/6") && summary.contains("140/9"));

        ((ViewPager) activity.findViewById(R.id.pagerTeam)).setCurrentItem(ScoreBoardActivity.TAB_SCORECARD);
        TestSupport.waitUntil(() -> TestSupport.texts(MatchTestSupport.tab(activity, TeamScoreCardFragment.class)).contains("b Pawar"));
        List<String> scorecard = TestSupport.texts(MatchTestSupport.tab(activity, TeamScoreCardFragment.class));
        assertTrue(scorecard.contains("152/6"));
        assertTrue(scorecard.contains("Coastal Kings"));

        ((ViewPager) activity.findViewById(R.id.pagerTeam)).setCurrentItem(ScoreBoardActivity.TAB_TEAMS);
        TestSupport.waitUntil(() -> TestSupport.texts(MatchTestSupport.tab(activity, MatchTeamPlayerFragment.class)).contains("Sahil Deo"));
        List<String> squads = TestSupport.texts(MatchTestSupport.tab(activity, MatchTeamPlayerFragment.class));
        assertTrue(squads.contains("Vijay Naik"));
        // the captain and the keeper are marked under their names
        assertTrue(squads.contains("Captain") && squads.contains("Wicket keeper"));
    }

    /** A batter's "0.00" strike rate is worked out from runs and balls, keeping the fraction: 51 off 38 is 134.211, not 134. */
    @Test
    public void aZeroStrikeRateIsWorkedOutWithItsFraction() throws Exception {
        server.answer("GET", "/api/v1/scorecard/get-scorecard/601", MatchTestSupport.data("scorecard_601.json").replace("\"134.21\"", "\"0.00\""));
        // setUp's answer for the path is given out first; take it so the scorecard gets this one
        new URL(server.baseUrl() + "api/v1/scorecard/get-scorecard/601").openStream().close();
        ScoreBoardActivity activity = Robolectric.buildActivity(ScoreBoardActivity.class, pastMatch()).setup().get();

        ((ViewPager) activity.findViewById(R.id.pagerTeam)).setCurrentItem(ScoreBoardActivity.TAB_SCORECARD);
        TestSupport.waitUntil(() -> TestSupport.texts(MatchTestSupport.tab(activity, TeamScoreCardFragment.class)).contains("b Pawar"));
        assertTrue(TestSupport.texts(MatchTestSupport.tab(activity, TeamScoreCardFragment.class)).contains("134.211"));
    }

    /** A finished match's summary without match notes still shows. */
    @Test
    public void summaryWithoutNotesShows() throws Exception {
        JSONObject summary = new JSONObject(MatchTestSupport.data("summary_601.json"));
        summary.getJSONObject("data").remove("match_notes");
        server.answer("GET", "/api/v1/scorecard/get-summary-scorecard/601", summary.toString());
        // setUp's answer for the path is given out first; take it so the summary gets this one
        new URL(server.baseUrl() + "api/v1/scorecard/get-summary-scorecard/601").openStream().close();
        ScoreBoardActivity activity = Robolectric.buildActivity(ScoreBoardActivity.class, pastMatch()).setup().get();

        TestSupport.waitUntil(() -> TestSupport.texts(MatchTestSupport.tab(activity, SummaryFragment.class)).contains("Deccan Tigers won by 12 runs"));
    }

    /** The pinned score bubble opens the match without knowing its kind: the server's type 3 shows the finished summary. */
    @Test
    public void pinnedScoreOpensTheMatchAsTheServerTypesIt() throws Exception {
        server.answer("GET", "/api/v1/match/get-match-type/601", "{\"status\":true,\"data\":{\"type\":3}}");
        // the intent FloatingViewService sends on a tap
        Intent intent = new Intent(NorviRex.getInstance(), ScoreBoardActivity.class).putExtra("showHeroes", true)
                .putExtra("fromMatch", true).putExtra("match_id", 601).putExtra("extra_from_notification", true);
        ScoreBoardActivity activity = Robolectric.buildActivity(ScoreBoardActivity.class, intent).setup().get();

        TestSupport.waitUntil(() -> TestSupport.texts(MatchTestSupport.tab(activity, SummaryFragment.class)).contains("Deccan Tigers won by 12 runs"));
        assertNotNull(server.lastRequest("/api/v1/match/get-match-type/601"));
    }
}
