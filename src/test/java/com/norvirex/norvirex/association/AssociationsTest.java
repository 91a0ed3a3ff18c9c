package com.norvirex.norvirex.association;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ServiceGenerator;
import com.norvirex.norvirex.model.AssociationModel;
import com.norvirex.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Associations list by kind (tab by tab) and page by page; one opens with its details; clubs list and refresh. */
@RunWith(RobolectricTestRunner.class)
public class AssociationsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port; ServiceGenerator's static baseUrl is pointed at it for each
        // test.
        server = new StandInServer(null).start(0);
        ServiceGenerator.baseUrl = server.baseUrl() + "api/v1/";
        NorviRex.getInstance().saveCurrentUser(new JsonParser().parse("{\"user_id\":31,\"name\":\"Kiran Patel\","
                + "\"access_token\":\"token-31\",\"city_id\":4}").getAsJsonObject());
        // The first answer lists association 21 with next 2; the second lists association 22 with
        // next 0, which the screens read as the last page.
        server.answer("GET", "/api/v1/association/get-associations", "{\"status\":true,\"data\":["
                + "{\"association_id\":\"21\",\"name\":\"Western State Cricket Association\",\"zone\":\"West Zone\",\"is_under_bcci\":1}],"
                + "\"page\":{\"next\":2,\"datetime\":1700000000}}");
        server.answer("GET", "/api/v1/association/get-associations", "{\"status\":true,\"data\":["
                + "{\"association_id\":\"22\",\"name\":\"Eastern State Cricket Association\",\"zone\":\"East Zone\",\"is_under_bcci\":0}],"
                + "\"page\":{\"next\":0}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Like TestSupport.waitUntil but with 400 rounds; each round advances the main looper's clock
     * by 50 ms and sleeps 10 ms, so it covers about 20 s of looper time (400 × 50 ms).
     */
    private static void waitUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for the screen");
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Measures the list at 1080 px wide and at most 5000 px high, then lays it out, so that
        // the adapter binds its rows into child views before the text is read.
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, 1080, view.getMeasuredHeight());
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void associationsListPageAndOpen() throws Exception {
        AssociationActivity screen = Robolectric.buildActivity(AssociationActivity.class,
                new Intent(NorviRex.getInstance(), AssociationActivity.class)).setup().get();
        // The tab 0 fragment is created by the pager adapter, so the wait checks that it exists
        // before reading its view.
        waitUntil(() -> screen.pagerAdapter.getCachedFragment(0) != null
                && texts(screen.pagerAdapter.getCachedFragment(0).getView()).contains("Western State Cricket Association"));
        // The first tab asks for category 1.
        assertEquals("1", server.lastRequest("/api/v1/association/get-associations").queryParam("category"));
        AssociationFragment state = (AssociationFragment) screen.pagerAdapter.getCachedFragment(0);
        RecyclerView list = state.getView().findViewById(R.id.recycle_news);
        assertTrue(texts(list).contains("West Zone"));
        assertTrue(texts(list).contains("Under BCCI"));

        // Called directly instead of scrolling; the second answer fills page 2, and that request
        // carries pageno 2.
        state.onLoadMoreRequested();
        waitUntil(() -> texts(list).contains("Eastern State Cricket Association"));
        assertEquals("2", server.lastRequest("/api/v1/association/get-associations").queryParam("pageno"));

        // The first row is association 21. Clicking it starts the detail screen, which is built by
        // hand from the captured intent after its two answers are set.
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(AssociationDetailActivity.class.getName(), opened.getComponent().getClassName());
        server.answer("GET", "/api/v1/association/get-association-detail/21", "{\"status\":true,\"data\":{"
                + "\"name\":\"Western State Cricket Association\",\"about_us\":\"<p>Since 1930</p>\",\"organizer_name\":\"R. Shah\"}}");
        server.answer("GET", "/api/v1/association/get-child-association-by-id/21", "{\"status\":true,\"data\":["
                + "{\"association_id\":\"31\",\"name\":\"Harbour Cricket Club\",\"zone\":\"City\"}],\"page\":{\"next\":0}}");
        AssociationDetailActivity detail = Robolectric.buildActivity(AssociationDetailActivity.class, opened).setup().get();
        // The zone shows at once, from the model passed in the intent, before any server reply
        // arrives.
        assertEquals("West Zone", ((TextView) detail.findViewById(R.id.tvZone)).getText().toString());
        waitUntil(() -> server.lastRequest("/api/v1/association/get-association-detail/21") != null);
        waitUntil(() -> texts(detail.findViewById(R.id.pager)).contains("R. Shah"));

        ((android.support.design.widget.TabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Tab 2 lists child associations, here club 31.
        waitUntil(() -> texts(detail.findViewById(R.id.pager)).contains("Harbour Cricket Club"));

        // The last tab is the association's own leaderboard; no other association's news is asked for.
        TabLayout detailTabs = detail.findViewById(R.id.tabLayout);
        // The last tab is found through the tab count, so adding tabs does not change which one is
        // picked.
        detailTabs.getTabAt(detailTabs.getTabCount() - 1).select();
        waitUntil(() -> server.lastRequest("/api/v1/leaderboard/get-leaderboard-filter/21/0") != null);
        assertNull(server.lastRequest("/api/v1/association-news/news/get-news-data/1"));
    }

    /** Turning the phone on an association's page shows the same association again. */
    @Test
    public void detailSurvivesTurningThePhone() throws Exception {
        // The model goes into the intent under "association_id"; after recreate the test expects
        // getStringExtra on that key to return "21".
        AssociationModel association = new AssociationModel(new org.json.JSONObject(
                "{\"association_id\":\"21\",\"name\":\"Western State Cricket Association\",\"zone\":\"West Zone\"}"));
        org.robolectric.android.controller.ActivityController<AssociationDetailActivity> detail = Robolectric.buildActivity(
                AssociationDetailActivity.class, new Intent(NorviRex.getInstance(), AssociationDetailActivity.class)
                        .putExtra("association_id", association)).setup();
        // recreate destroys the activity and builds a new one from its saved state, as a rotation
        // does.
        detail.recreate();
        assertEquals("Western State Cricket Association", ((TextView) detail.get().findViewById(R.id.tvName)).getText().toString());
        assertEquals("21", detail.get().getIntent().getStringExtra("association_id"));
    }

    /** An association's teams and players are asked for without a year filter (not under its name or tag). */
    @Test
    public void teamsAndPlayersTabsAskForAllYears() throws Exception {
        AssociationModel association = new AssociationModel(new org.json.JSONObject(
                "{\"association_id\":\"21\",\"name\":\"Western State Cricket Association\",\"tag\":\"WSCA\"}"));
        AssociationDetailActivity detail = Robolectric.buildActivity(AssociationDetailActivity.class,
                new Intent(NorviRex.getInstance(), AssociationDetailActivity.class).putExtra("association_id", association)).setup().get();
        TabLayout tabs = detail.findViewById(R.id.tabLayout);
        // Tabs 3 and 4 are the teams and players lists; neither request may carry a yearId query
        // parameter.
        tabs.getTabAt(3).select();
        waitUntil(() -> server.lastRequest("/api/v1/association/get-teams-by-association/21") != null);
        tabs.getTabAt(4).select();
        waitUntil(() -> server.lastRequest("/api/v1/association/get-all-players-by-association/21") != null);
        assertNull(server.lastRequest("/api/v1/association/get-teams-by-association/21").queryParam("yearId"));
        assertNull(server.lastRequest("/api/v1/association/get-all-players-by-association/21").queryParam("yearId"));
    }

    /** The district tab loads its own kind; the ICC tab shows the server's message when it has none. */
    @Test
    public void otherTabsLoadTheirKind() throws Exception {
        AssociationActivity screen = Robolectric.buildActivity(AssociationActivity.class,
                new Intent(NorviRex.getInstance(), AssociationActivity.class)).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabLayoutTournament);
        // the first tab's short list pulls its second page at once
        waitUntil(() -> screen.pagerAdapter.getCachedFragment(0) != null
                && texts(screen.pagerAdapter.getCachedFragment(0).getView()).contains("Eastern State Cricket Association"));
        // From here on, this path answers with a 404 and this message; tab 2 (category 5) must
        // show the message.
        server.fail("GET", "/api/v1/association/get-associations", 404, "No associations found");
        tabs.getTabAt(1).select();
        waitUntil(() -> texts(screen.pagerAdapter.getCachedFragment(1).getView()).contains("Eastern State Cricket Association"));
        // The District tab is index 1 and asks for category 2.
        assertEquals("2", server.lastRequest("/api/v1/association/get-associations").queryParam("category"));

        tabs.getTabAt(2).select();
        waitUntil(() -> texts(screen.pagerAdapter.getCachedFragment(2).getView()).contains("No associations found"));
        assertEquals("5", server.lastRequest("/api/v1/association/get-associations").queryParam("category"));
    }

    /** The clubs screen lists clubs (kind 4); pulling to refresh replaces the list. */
    @Test
    public void clubsListAndRefresh() throws Exception {
        // The clubs screen hosts an AssociationFragment that asks for category 4.
        ClubsActivityKt screen = Robolectric.buildActivity(ClubsActivityKt.class,
                new Intent(NorviRex.getInstance(), ClubsActivityKt.class)).setup().get();
        View clubs = screen.findViewById(R.id.layContainer);
        waitUntil(() -> texts(clubs).contains("Western State Cricket Association"));
        assertEquals("4", server.lastRequest("/api/v1/association/get-associations").queryParam("category"));

        ((AssociationFragment) screen.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        // The refresh gets the second answer, so the row for 21 must go rather than stay with row
        // 22 appended.
        waitUntil(() -> !texts(clubs).contains("Western State Cricket Association"));
        assertTrue(texts(clubs).contains("Eastern State Cricket Association"));
        assertEquals("4", server.lastRequest("/api/v1/association/get-associations").queryParam("category"));
    }

    /** A club opened from its association's page shows its own about and tournaments once the association's page is left. */
    @Test
    public void clubOpenedFromItsAssociationKeepsItsPage() throws Exception {
        // The child list of 21, and the detail and tournaments of club 31, are set up before any
        // screen asks for them.
        server.answer("GET", "/api/v1/association/get-child-association-by-id/21", "{\"status\":true,\"data\":["
                + "{\"association_id\":\"31\",\"name\":\"Harbour Cricket Club\"}],\"page\":{\"next\":0}}");
        server.answer("GET", "/api/v1/association/get-association-detail/31", "{\"status\":true,\"data\":{\"organizer_name\":\"K. Iyer\"}}");
        server.answer("GET", "/api/v1/association/get-tournaments-by-association/31", "{\"status\":true,\"data\":["
                + "{\"tournament_id\":2,\"name\":\"Harbour Cup\",\"type\":1,\"tournament_category\":\"\"}],\"filter\":{},\"page\":{\"next\":0}}");
        AssociationModel association = new AssociationModel(new org.json.JSONObject("{\"association_id\":\"21\",\"name\":\"Western State Cricket Association\"}"));
        org.robolectric.android.controller.ActivityController<AssociationDetailActivity> parent = Robolectric.buildActivity(AssociationDetailActivity.class,
                new Intent(NorviRex.getInstance(), AssociationDetailActivity.class).putExtra("association_id", association)).setup();
        ((TabLayout) parent.get().findViewById(R.id.tabLayout)).getTabAt(2).select();
        waitUntil(() -> texts(parent.get().findViewById(R.id.pager)).contains("Harbour Cricket Club"));
        ((RecyclerView) parent.get().findViewById(R.id.pager).findViewById(R.id.recycle_news)).getChildAt(0).performClick();
        Intent open = shadowOf(parent.get()).getNextStartedActivity();
        AssociationDetailActivity club;
        synchronized (server) { // the server answers only after the association's page has stopped, as a slow network does
            // The parent is paused before the club screen is set up and stopped after it, the
            // order Android uses when one activity opens another.
            parent.pause();
            club = Robolectric.buildActivity(AssociationDetailActivity.class, open).setup().get();
            parent.stop();
        }
        // Once the held-back replies arrive, the club's pager must show its own organizer and its
        // tournament.
        waitUntil(() -> texts(club.findViewById(R.id.pager)).contains("K. Iyer"));
        assertTrue(texts(club.findViewById(R.id.pager)).contains("Harbour Cup"));
    }

    /** Turning the phone on the District tab shows the district associations again. */
    @Test
    public void districtTabSurvivesTurningThePhone() throws Exception {
        org.robolectric.android.controller.ActivityController<AssociationActivity> screen = Robolectric.buildActivity(AssociationActivity.class,
                new Intent(NorviRex.getInstance(), AssociationActivity.class)).setup();
        ((TabLayout) screen.get().findViewById(R.id.tabLayoutTournament)).getTabAt(1).select();
        // Scans all requests for one with category 2, because lastRequest shows only the latest
        // request to the path.
        waitUntil(() -> server.requests().stream().anyMatch(r -> r.path.equals("/api/v1/association/get-associations")
                && "2".equals(r.queryParam("category"))));
        // After recreate, the pager adapter belongs to the new activity, reached through
        // screen.get().
        screen.recreate();
        waitUntil(() -> screen.get().pagerAdapter.getCachedFragment(1) != null
                && texts(screen.get().pagerAdapter.getCachedFragment(1).getView()).contains("Eastern State Cricket Association"));
    }
    /** The About tab picked again before the association's details arrive shows them once they come. */
    @Test
    public void aboutTabPickedBeforeTheDetailsArriveShowsThem() throws Exception {
        // The detail reply is set up first; the synchronized block below holds it back until the
        // tabs have been switched.
        server.answer("GET", "/api/v1/association/get-association-detail/21", "{\"status\":true,\"data\":{\"organizer_name\":\"R. Shah\"}}");
        AssociationModel association = new AssociationModel(new org.json.JSONObject("{\"association_id\":\"21\",\"name\":\"Western State Cricket Association\"}"));
        AssociationDetailActivity detail;
        synchronized (server) { // the server answers only after the user has gone to Tournaments and back, as a slow network does
            detail = Robolectric.buildActivity(AssociationDetailActivity.class,
                    new Intent(NorviRex.getInstance(), AssociationDetailActivity.class).putExtra("association_id", association)).setup().get();
            // Advances the looper one second so the screen can send its request, then picks tab 1
            // and tab 0 while the reply is still held back.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            TabLayout tabs = detail.findViewById(R.id.tabLayout);
            tabs.getTabAt(1).select();
            tabs.getTabAt(0).select();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        // Leaving the synchronized block lets the server answer; the About tab must then show the
        // organizer.
        waitUntil(() -> texts(detail.findViewById(R.id.pager)).contains("R. Shah"));
    }
    /** An association without details says so on its About tab, not that a tournament has none. */
    @Test
    public void aboutTabOfAnAssociationWithoutDetails() throws Exception {
        // With a 404 for the detail, the About tab must show the app's own text, not the server
        // message given here.
        server.fail("GET", "/api/v1/association/get-association-detail/21", 404, "No details found");
        AssociationModel association = new AssociationModel(new org.json.JSONObject("{\"association_id\":\"21\",\"name\":\"Western State Cricket Association\"}"));
        AssociationDetailActivity detail = Robolectric.buildActivity(AssociationDetailActivity.class,
                new Intent(NorviRex.getInstance(), AssociationDetailActivity.class).putExtra("association_id", association)).setup().get();
        waitUntil(() -> texts(detail.findViewById(R.id.pager)).contains("No details about this association yet"));
    }
}
