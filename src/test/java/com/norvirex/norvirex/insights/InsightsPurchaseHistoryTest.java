/*
 * Covers two history screens. MatchesInsightsOrderActivity loads the bought matches from the reply
 * registered in setUp; its tests check the page size sent, the team names shown and the info popup
 * built from buy_on. InsightsHistoryActivityKt loads the viewed history; its tests cover the
 * offline state and Retry, paging on the match and player lists, and a Pro sign-in that adds
 * player, team and tournament pages. Each paging test registers two replies on one path and relies
 * on the first answering the first request and the second the request made at the list's end.
 */
package com.norvirex.norvirex.insights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

/**
 * The purchase history (opened from the purchase screen's history menu) lists the matches
 * whose insights the user bought, as the server's history gives them. The insights history (from
 * the home menu) opened offline offers Retry, which loads the matches viewed; a Pro user's also lists
 * the players, teams and tournaments viewed, and a player opens that player's insights.
 */
@RunWith(RobolectricTestRunner.class)
public class InsightsPurchaseHistoryTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(0, 1);
        // One past bought match; its buy_on is what the info popup formats as day/month/year
        // without the time.
        server.answer("GET", "/api/v1/insights/match/get-buy-match-insights-history", "{\"status\":true,\"data\":["
                + "{\"match_id\":61,\"type\":3,\"team_a_id\":5,\"team_a\":\"Lake Lions\",\"team_b_id\":6,\"team_b\":\"Fort Falcons\","
                + "\"overs\":20,\"ground_name\":\"Shivaji Park\",\"match_start_time\":\"2026-12-01T09:00:00\",\"buy_on\":\"2026-12-01T08:30:00\","
                + "\"match_result\":\"Resulted\",\"match_summary\":{\"summary\":\"Lake Lions won by 12 runs\"},\"win_by\":\"12 runs\",\"status\":\"past\"}],\"page\":{}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheBoughtMatches() throws Exception {
        final MatchesInsightsOrderActivity screen = Robolectric.buildActivity(MatchesInsightsOrderActivity.class).setup().get();
        final RecyclerView list = screen.findViewById(R.id.rvMatches);
        // Waits for the adapter and for at least one laid-out row, since the list fills after the
        // reply.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);

        // Each history request asks for 12 items per page.
        assertTrue(server.lastRequest("/api/v1/insights/match/get-buy-match-insights-history").queryParam("pagesize").equals("12"));
        List<String> shown = TestSupport.texts(list);
        assertTrue(shown.toString(), shown.contains("Lake Lions") && shown.contains("Fort Falcons"));
    }

    /** A bought match's info icon tells the day its insights were unlocked, and opens no match. */
    @Test
    public void infoTellsWhenTheInsightsWereUnlocked() throws Exception {
        final MatchesInsightsOrderActivity screen = Robolectric.buildActivity(MatchesInsightsOrderActivity.class).setup().get();
        final RecyclerView list = screen.findViewById(R.id.rvMatches);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);

        // The info icon must be visible; its click shows a popup, read from the application's
        // shadow, and starts no activity, so it does not open the row's match.
        View info = list.getChildAt(0).findViewById(R.id.ivInfo);
        assertTrue(info.isShown());
        info.performClick();
        PopupWindow tip = shadowOf(NorviRex.getInstance()).getLatestPopupWindow();
        assertEquals("Match Insights unlocked on: 01/12/2026", ((TextView) tip.getContentView()).getText().toString());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void insightsHistoryOfflineRetriesAndListsTheMatchesViewed() throws Exception {
        server.answer("GET", "/api/v1/insights/match/get-match-insights-history", "{\"status\":true,\"data\":["
                + "{\"match_id\":61,\"team_a_name\":\"Lake Lions\",\"team_b_name\":\"Fort Falcons\",\"match_date\":\"01/12/2026\"}],\"page\":{}}");
        // The active network is cleared before the activity is created, so its setup finds no
        // connection and shows the no-internet layout while hiding the tabs.
        ConnectivityManager connectivity = (ConnectivityManager) NorviRex.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        final InsightsHistoryActivityKt screen = Robolectric.buildActivity(InsightsHistoryActivityKt.class,
                new Intent(NorviRex.getInstance(), InsightsHistoryActivityKt.class)).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutNoInternet).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.mainLayoutForTab).getVisibility());

        // The connection is restored before Retry, so the retry can load and show the tabs.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        screen.findViewById(R.id.btnRetry).performClick();
        // A viewed match row is expected to read team_a_name, "vs", team_b_name.
        TestSupport.waitUntil(() -> TestSupport.texts(screen.findViewById(R.id.pager)).contains("Lake Lions vs Fort Falcons"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mainLayoutForTab).getVisibility());
    }

    /** The matches viewed come a page at a time: the list's end asks for the next page the server names. */
    @Test
    public void matchesViewedShowTheNextPageAtTheListsEnd() throws Exception {
        String path = "/api/v1/insights/match/get-match-insights-history";
        StringBuilder first = new StringBuilder();
        // Twenty rows form the first page, with team_b numbered so every row text differs.
        for (int i = 1; i <= 20; i++) {
            first.append(i > 1 ? "," : "").append("{\"match_id\":").append(i).append(",\"team_a_name\":\"Lake Lions\",\"team_b_name\":\"Team ")
                    .append(i).append("\",\"match_date\":\"01/12/2026\"}");
        }
        // page.next 2 and datetime are expected back as the pageno and datetime query parameters
        // of the next request; next 0 on the second reply ends paging.
        server.answer("GET", path, "{\"status\":true,\"data\":[" + first + "],\"page\":{\"next\":2,\"datetime\":1765000000}}");
        server.answer("GET", path, "{\"status\":true,\"data\":[{\"match_id\":21,\"team_a_name\":\"Hill Hawks\",\"team_b_name\":\"Bay Bulls\","
                + "\"match_date\":\"02/11/2026\"}],\"page\":{\"next\":0}}");
        final InsightsHistoryActivityKt screen = Robolectric.buildActivity(InsightsHistoryActivityKt.class,
                new Intent(NorviRex.getInstance(), InsightsHistoryActivityKt.class)).setup().get();
        TestSupport.waitUntil(() -> TestSupport.texts(screen.findViewById(R.id.pager)).contains("Lake Lions vs Team 1"));
        // The pager's first fragment holds the matches list.
        final RecyclerView list = screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rvHistory);

        // Scrolling to the last item is what asks for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSupport.waitUntil(() -> TestSupport.texts(list).contains("Hill Hawks vs Bay Bulls"));
        assertEquals("2", server.lastRequest(path).queryParam("pageno"));
        assertEquals("1765000000", server.lastRequest(path).queryParam("datetime"));
        // 20 first-page rows plus 1 from the second page gives 21, so the new page is appended,
        // not swapped in.
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void proUserSeesThePlayersTeamsAndTournamentsViewed() throws Exception {
        // Signing in again with first argument 1 (0 in setUp) is expected to make the user Pro,
        // which adds the player, team and tournament pages with players first.
        TestSupport.signIn(1, 1);
        server.answer("GET", "/api/v1/insights/get-insights-history/player", "{\"status\":true,\"data\":[{\"player_id\":44,\"name\":\"Sunil Patil\"}]}");
        server.answer("GET", "/api/v1/insights/get-insights-history/team", "{\"status\":true,\"data\":[{\"team_id\":15,\"team_name\":\"Riverside Strikers\"}]}");
        server.answer("GET", "/api/v1/insights/tournament/get-tournament-insights-history", "{\"status\":true,\"data\":["
                + "{\"tournament_id\":31,\"tournament_name\":\"Riverside Cup\",\"city_name\":\"Pune\"}]}");
        final InsightsHistoryActivityKt screen = Robolectric.buildActivity(InsightsHistoryActivityKt.class,
                new Intent(NorviRex.getInstance(), InsightsHistoryActivityKt.class)).setup().get();
        final View pager = screen.findViewById(R.id.pager);
        TestSupport.waitUntil(() -> TestSupport.texts(pager).contains("Sunil Patil"));
        ((RecyclerView) screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rvHistory)).getChildAt(0).performClick();
        // Tapping the player row starts PlayerInsighsActivity with the reply's player_id, 44, as
        // the playerId extra.
        Intent insights = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayerInsighsActivity.class.getName(), insights.getComponent().getClassName());
        assertEquals(44, insights.getIntExtra("playerId", 0));

        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        // Tab 1 is expected to show teams and tab 3 tournaments, each loaded when its tab is
        // selected.
        tabs.getTabAt(1).select();
        TestSupport.waitUntil(() -> TestSupport.texts(pager).contains("Riverside Strikers"));
        tabs.getTabAt(3).select();
        TestSupport.waitUntil(() -> TestSupport.texts(pager).contains("Riverside Cup"));
    }

    /** A Pro user's players viewed also come a page at a time: the list's end asks for the next page. */
    @Test
    public void playersViewedShowTheNextPageAtTheListsEnd() throws Exception {
        // As Pro, the first fragment is the players list, so paging is checked on it.
        TestSupport.signIn(1, 1);
        String path = "/api/v1/insights/get-insights-history/player";
        StringBuilder first = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            first.append(i > 1 ? "," : "").append("{\"player_id\":").append(i).append(",\"name\":\"Player ").append(i).append("\"}");
        }
        server.answer("GET", path, "{\"status\":true,\"data\":[" + first + "],\"page\":{\"next\":2,\"datetime\":1765000000}}");
        server.answer("GET", path, "{\"status\":true,\"data\":[{\"player_id\":44,\"name\":\"Sunil Patil\"}],\"page\":{\"next\":0}}");
        final InsightsHistoryActivityKt screen = Robolectric.buildActivity(InsightsHistoryActivityKt.class,
                new Intent(NorviRex.getInstance(), InsightsHistoryActivityKt.class)).setup().get();
        TestSupport.waitUntil(() -> TestSupport.texts(screen.findViewById(R.id.pager)).contains("Player 1"));
        final RecyclerView list = screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rvHistory);

        // The end of 20 players asks for page 2, and its one row makes 21 items.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSupport.waitUntil(() -> TestSupport.texts(list).contains("Sunil Patil"));
        assertEquals("2", server.lastRequest(path).queryParam("pageno"));
        assertEquals(21, list.getAdapter().getItemCount());
    }
}
