package com.norvirex.norvirex.scorecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.norvirex.norvirex.MatchesActivity;
import com.norvirex.norvirex.MatchesLiveFragment;
import com.norvirex.norvirex.MatchesPastFragment;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.stub.server.StandInServer;
import com.norvirex.jcc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J9: the match lists as the home's menu opens them: live matches show and page, the past tab
 * shows its results, and a match opens the match centre.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchListsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = MatchTestSupport.startServer();
        server.answer("GET", "/api/v1/match/get-matches/1/-1/-1", MatchTestSupport.data("live_matches.json"));
        server.answer("GET", "/api/v1/match/get-matches/1/-1/-1", MatchTestSupport.data("live_matches_2.json"));
        server.answer("GET", "/api/v1/match/get-matches/3/-1/-1", MatchTestSupport.data("past_matches.json"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static RecyclerView list(MatchesActivity activity, Class<?> tab) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.rvMatches);
            }
        }
        return null;
    }

    @Test
    public void listsShowPageAndOpenTheMatchCentre() throws Exception {
        MatchesActivity activity = Robolectric.buildActivity(MatchesActivity.class,
                new Intent(NorviRex.getInstance(), MatchesActivity.class)).setup().get();

        // live is the first tab shown; its second page comes with load-more
        MatchTestSupport.waitUntil(() -> MatchTestSupport.texts(list(activity, MatchesLiveFragment.class)).contains("Deccan Tigers"));
        assertTrue(MatchTestSupport.texts(list(activity, MatchesLiveFragment.class)).contains("87/2"));
        MatchTestSupport.waitUntil(() -> MatchTestSupport.texts(list(activity, MatchesLiveFragment.class)).contains("Hill Hawks"));
        assertEquals("2", server.lastRequest("/api/v1/match/get-matches/1/-1/-1").queryParam("pageno"));

        ((ViewPager) activity.findViewById(R.id.pagerMatches)).setCurrentItem(3);
        RecyclerView past = list(activity, MatchesPastFragment.class);
        MatchTestSupport.waitUntil(() -> MatchTestSupport.texts(past).contains("Deccan Tigers won by 12 runs"));

        past.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoreBoardActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(601, opened.getIntExtra("match_id", 0));
        assertTrue(opened.getBooleanExtra("showHeroes", false));
    }
}
