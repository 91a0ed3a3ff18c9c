package com.norvirex.norvirex.scorecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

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

/**
 * J13: the heroes of a finished match show and the signed-in user likes the player of the match;
 * the MVP tab ranks the players.
 */
@RunWith(RobolectricTestRunner.class)
public class HeroesTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // the summary connects the match's live topics
        MatchTestSupport.bindMqttService(NorviRex.getInstance());
        TestSupport.signIn();
        server.answer("GET", "/api/v1/scorecard/get-summary-scorecard/601", MatchTestSupport.data("summary_601.json"));
        server.answer("GET", "/api/v1/match/get-match-heroes/601", MatchTestSupport.data("heroes_601.json"));
        server.answer("GET", "/api/v1/mvp/get-match-player-mvp/601", MatchTestSupport.data("mvp_601.json"));
        server.answer("POST", "/api/v1/player/endorse-player", "{\"status\":true,\"data\":{\"total_endorse_count\":5,\"is_loggedin_endorse\":1}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void heroesShowAndAHeroIsLiked() throws Exception {
        ScoreBoardActivity activity = Robolectric.buildActivity(ScoreBoardActivity.class, MatchCentreTest.pastMatch()).setup().get();
        ViewPager pager = activity.findViewById(R.id.pagerTeam);
        pager.setCurrentItem(ScoreBoardActivity.TAB_HEROES);

        View heroes = MatchTestSupport.tab(activity, HeroesFragment.class);
        TestSupport.waitUntil(() -> TestSupport.texts(heroes).contains("Sunil Pawar"));
        assertTrue(TestSupport.texts(heroes).contains("Ravi Kale"));
        assertTrue(TestSupport.texts(heroes).contains("Player of the match"));

        heroes.findViewById(R.id.layEndorse).performClick();
        TestSupport.waitUntil(() -> TestSupport.texts(heroes).contains("LIKE (5)"));
        JSONObject sent = new JSONObject(server.lastRequest("/api/v1/player/endorse-player").body);
        assertEquals(71, sent.getInt("toUserId"));
        assertEquals(1, sent.getInt("like"));
        assertEquals("601", sent.getString("matchId"));

        pager.setCurrentItem(ScoreBoardActivity.TAB_MVP);
        TestSupport.waitUntil(() -> TestSupport.texts(MatchTestSupport.tab(activity, MatchMVPFragment.class)).contains("Sunil Pawar"));
        assertTrue(TestSupport.texts(MatchTestSupport.tab(activity, MatchMVPFragment.class)).contains("2.3"));
    }
}
