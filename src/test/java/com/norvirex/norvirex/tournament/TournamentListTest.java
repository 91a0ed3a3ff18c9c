/*
 * Runs the tournaments list screen and its filter under Robolectric against StandInServer. setUp
 * registers "my tournaments" and two pages of "all tournaments" on one path, and the tests depend
 * on those answers being served in the order they were registered. Each test builds
 * TournamentActivity, switches tabs, and reaches each tab's list through
 * pagerAdapter.getCachedFragment. It then polls with waitUntil and checks the rows, the query
 * parameters of the last request, and the JSON posted. The filter tests build
 * TournamentFilterActivity from the intent that the list screen started for a result, then feed
 * its result back with receiveResult.
 */
package com.norvirex.norvirex.tournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The tournaments screen (from the home's menu) lists my tournaments, all tournaments of the
 * user's city page by page, and a tournament opened from the list is marked favourite; the filter
 * narrows all tournaments to the chosen ball type.
 */
@RunWith(RobolectricTestRunner.class)
public class TournamentListTest {
    /**
     * Created in setUp and stopped in tearDown, so answers from one test never reach another.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TournamentTestSupport.startServer();
        TournamentTestSupport.signIn();
        // A single tournament with page.next 0, so the "my tournaments" tab has no further page to
        // load.
        server.answer("GET", "/api/v1/tournament/get-my-tournaments", "{\"status\":true,\"data\":["
                + "{\"tournament_id\":9,\"name\":\"Monsoon Cup\",\"city_name\":\"Pune\",\"type\":1,\"tournament_category\":\"\","
                + "\"from_date\":\"2026-07-05T00:00:00\",\"to_date\":\"2026-07-20T00:00:00\",\"is_favourite\":0}],\"page\":{\"next\":0}}");
        // The first page of all tournaments has page.next 2. That value comes back as the pageno
        // of the next request, which gets the second answer below, whose page.next of 0 ends the
        // paging.
        server.answer("GET", "/api/v1/tournament/get-tournaments/-1", "{\"status\":true,\"data\":["
                + "{\"tournament_id\":11,\"name\":\"Winter League\",\"city_name\":\"Pune\",\"type\":2,\"tournament_category\":\"\"}],"
                + "\"page\":{\"next\":2,\"datetime\":1700000000}}");
        server.answer("GET", "/api/v1/tournament/get-tournaments/-1", "{\"status\":true,\"data\":["
                + "{\"tournament_id\":12,\"name\":\"Summer Bash\",\"city_name\":\"Pune\",\"type\":3,\"tournament_category\":\"\"}],"
                + "\"page\":{\"next\":0}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tournamentsListPageAndAFavouriteIsMarked() throws Exception {
        TournamentActivity screen = Robolectric.buildActivity(TournamentActivity.class,
                new Intent(NorviRex.getInstance(), TournamentActivity.class)).setup().get();
        // The fragment for tab 0 may not exist yet when polling starts, so it is checked for null
        // before its view is read.
        TournamentTestSupport.waitUntil(() -> screen.pagerAdapter.getCachedFragment(0) != null
                && TournamentTestSupport.texts(screen.pagerAdapter.getCachedFragment(0).getView()).contains("Monsoon Cup"));
        // The answer has no "Ongoing" text in it, so this label is produced by the screen from the
        // row's data.
        assertTrue(TournamentTestSupport.texts(screen.pagerAdapter.getCachedFragment(0).getView()).contains("Ongoing"));

        // All tournaments: filtered by the user's city, the next page comes on scroll.
        ((TabLayout) screen.findViewById(R.id.tabLayoutTournament)).getTabAt(1).select();
        // Selecting tab 1 creates the all-tournaments fragment. Its list is fetched from the cache
        // right after the tab is selected.
        RecyclerView all = screen.pagerAdapter.getCachedFragment(1).getView().findViewById(R.id.recycle_tournament);
        TournamentTestSupport.waitUntil(() -> TournamentTestSupport.texts(all).contains("Winter League"));
        // No filter has been applied yet, but the first request already carries city 4.
        assertEquals("4", server.lastRequest("/api/v1/tournament/get-tournaments/-1").queryParam("city"));
        ((TournamentFragment) screen.pagerAdapter.getCachedFragment(1)).onLoadMoreRequested();
        TournamentTestSupport.waitUntil(() -> TournamentTestSupport.texts(all).contains("Summer Bash"));
        // The pageno of 2 is the page.next of the first answer, passed back to the server.
        assertEquals("2", server.lastRequest("/api/v1/tournament/get-tournaments/-1").queryParam("pageno"));
        // The second page is added below the first, not in its place.
        assertTrue(TournamentTestSupport.texts(all).contains("Winter League"));

        // A tournament opens from the list and is followed there.
        TournamentTestSupport.clickRow(all, 0);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(TournamentMatchesActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(11, opened.getIntExtra("tournamentId", 0));
        // The detail and favourite answers are registered before the detail screen is built,
        // because the screen asks for its detail while it is being set up.
        server.answer("GET", "/api/v1/tournament/get-tournament-detail/11", "{\"status\":true,\"data\":{\"tournament_id\":11,"
                + "\"name\":\"Winter League\",\"type\":2,\"is_favourite\":0,\"teams\":[]}}");
        server.answer("POST", "/api/v1/tournament/set-tournaments-as-favourite", "{\"status\":true,\"data\":{\"message\":\"Added to favourites\"}}");
        TournamentMatchesActivity detail = Robolectric.buildActivity(TournamentMatchesActivity.class, opened).setup().get();
        TextView follow = detail.findViewById(R.id.btnFollow);
        // the detail has come when an open tournament offers to participate
        TournamentTestSupport.waitUntil(() -> detail.findViewById(R.id.btnParticipate).getVisibility() == View.VISIBLE);
        assertEquals("Follow", follow.getText().toString());
        follow.performClick();
        // The button changes to "Following" only after the favourite POST has been answered, so
        // this wait also ensures the body is there to read.
        TournamentTestSupport.waitUntil(() -> "Following".equals(follow.getText().toString()));
        JsonObject sent = TournamentTestSupport.body(server, "/api/v1/tournament/set-tournaments-as-favourite");
        assertEquals(11, sent.get("tournamentId").getAsInt());
        // isFavourite is sent as 1 because the detail answer has is_favourite 0, so the click is
        // asking to follow.
        assertEquals(1, sent.get("isFavourite").getAsInt());
    }

    /** The next page of favourite tournaments fails to load: the favourites already shown stay, with a retry. */
    @Test
    public void failedNextPageKeepsTheFavouritesShown() throws Exception {
        // The first favourites page succeeds with page.next 2, and the next call to the same path
        // fails with a 500. This relies on answers and failures for one path being served in the
        // order they were registered.
        server.answer("GET", "/api/v1/tournament/get-my-favourite-tournaments", "{\"status\":true,\"data\":["
                + "{\"tournament_id\":9,\"name\":\"Monsoon Cup\",\"city_name\":\"Pune\",\"type\":1,\"tournament_category\":\"\",\"is_favourite\":1}],"
                + "\"page\":{\"next\":2,\"datetime\":1700000000}}");
        server.fail("GET", "/api/v1/tournament/get-my-favourite-tournaments", 500, "Server busy");
        TournamentActivity screen = Robolectric.buildActivity(TournamentActivity.class,
                new Intent(NorviRex.getInstance(), TournamentActivity.class)).setup().get();
        ((TabLayout) screen.findViewById(R.id.tabLayoutTournament)).getTabAt(2).select();
        // Tab 2 is the favourites list.
        RecyclerView favourites = screen.pagerAdapter.getCachedFragment(2).getView().findViewById(R.id.recycle_tournament);
        // Shown and laid out, the list reaches its end and asks for the next page.
        TournamentTestSupport.waitUntil(() -> TournamentTestSupport.texts(favourites).contains("Monsoon Cup"));
        // The retry footer is added as a row after the rows already shown.
        TournamentTestSupport.waitUntil(() -> TournamentTestSupport.texts(favourites).contains("Load failed, tap to retry"));
        // Page 2 was asked for and failed, and the row from page 1 is still in the list.
        assertEquals("2", server.lastRequest("/api/v1/tournament/get-my-favourite-tournaments").queryParam("pageno"));
        assertTrue(TournamentTestSupport.texts(favourites).contains("Monsoon Cup"));
    }

    @Test
    public void allTournamentsFollowTheChosenFilter() throws Exception {
        server.answer("GET", "/api/v1/tournament/get-tournaments-filter", "{\"status\":true,\"data\":{\"ball_type\":[\"Leather\",\"Tennis\"],"
                + "\"status\":[{\"status_id\":\"1\",\"type\":\"Ongoing\"}],\"cities\":[{\"city_id\":\"4\",\"city_name\":\"Pune\"}]}}");
        TournamentActivity screen = Robolectric.buildActivity(TournamentActivity.class,
                new Intent(NorviRex.getInstance(), TournamentActivity.class)).setup().get();
        ((TabLayout) screen.findViewById(R.id.tabLayoutTournament)).getTabAt(1).select();
        // Waiting for the first, unfiltered request means the later checks on lastRequest can only
        // succeed on the reload that follows the filter.
        TournamentTestSupport.waitUntil(() -> server.lastRequest("/api/v1/tournament/get-tournaments/-1") != null);
        // The filter button is the action view of the menu item, so the click goes to that view
        // and not through the menu.
        android.view.View filterAction = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_filter).getActionView();
        filterAction.performClick();
        // peek leaves the started intent in place, so the get on the next line can still take it.
        TournamentTestSupport.waitUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toFilter = shadowOf(screen).getNextStartedActivityForResult();
        TournamentFilterActivity filter = Robolectric.buildActivity(TournamentFilterActivity.class, toFilter.intent).setup().get();
        ((TabLayout) filter.findViewById(R.id.tabLayoutMatches)).getTabAt(1).select();
        // The filter's pages are found by their "position" argument and not by the order they sit
        // in the fragment manager. On the page at position 1, row 0 is what the reload later sends
        // as ballType Leather, the first ball type in the answer.
        for (android.support.v4.app.Fragment page : filter.getSupportFragmentManager().getFragments()) {
            if (page.getArguments().getInt("position") == 1) {
                TournamentTestSupport.clickRow(page.getView().findViewById(R.id.recycle_filter), 0);
            }
        }
        filter.findViewById(R.id.btnApplyFilter).performClick();
        // The filter screen's result intent is delivered by hand against the intent the list
        // screen started.
        shadowOf(screen).receiveResult(toFilter.intent, android.app.Activity.RESULT_OK, shadowOf(filter).getResultIntent());

        // The reload after the filter carries ballType Leather and still keeps city 4.
        TournamentTestSupport.waitUntil(() -> "Leather".equals(server.lastRequest("/api/v1/tournament/get-tournaments/-1").queryParam("ballType")));
        assertEquals("4", server.lastRequest("/api/v1/tournament/get-tournaments/-1").queryParam("city"));
        assertTrue(TournamentTestSupport.texts(filterAction).contains("2"));
    }

    /** Reset in the tournaments filter while a city search is typed, then Apply: the filter opened again still lists every city. */
    @Test
    public void filterResetWithASearchKeepsEveryCity() throws Exception {
        // The cities come in the order Pune, Nashik, so only "Nas" narrows the search down to
        // Nashik.
        server.answer("GET", "/api/v1/tournament/get-tournaments-filter", "{\"status\":true,\"data\":{\"ball_type\":[\"Leather\"],"
                + "\"status\":[{\"status_id\":\"1\",\"type\":\"Ongoing\"}],\"cities\":[{\"city_id\":\"4\",\"city_name\":\"Pune\"},{\"city_id\":\"5\",\"city_name\":\"Nashik\"}]}}");
        TournamentActivity screen = Robolectric.buildActivity(TournamentActivity.class,
                new Intent(NorviRex.getInstance(), TournamentActivity.class)).setup().get();
        // onFilterClick is called directly and the toolbar is left out of this test.
        screen.onFilterClick();
        TournamentTestSupport.waitUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toFilter = shadowOf(screen).getNextStartedActivityForResult();
        TournamentFilterActivity filter = Robolectric.buildActivity(TournamentFilterActivity.class, toFilter.intent).setup().get();
        // The cities page is cached fragment 0.
        android.view.View cities = ((TournamentFilterFragment) filter.pagerAdapter.getCachedFragment(0)).getView();
        ((android.widget.EditText) cities.findViewById(R.id.edt_search)).setText("Nas");
        filter.findViewById(R.id.btnResetFilter).performClick();
        // The search text is still typed when Reset and then Apply are pressed.
        filter.findViewById(R.id.btnApplyFilter).performClick();
        shadowOf(screen).receiveResult(toFilter.intent, android.app.Activity.RESULT_OK, shadowOf(filter).getResultIntent());

        screen.onFilterClick();
        // The filter is opened a second time, from a fresh intent, to see what state the first
        // round trip left behind.
        TournamentFilterActivity again = Robolectric.buildActivity(TournamentFilterActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        android.view.View citiesAgain = ((TournamentFilterFragment) again.pagerAdapter.getCachedFragment(0)).getView();
        // Both cities are listed, in the order Nashik, Pune, which is not the order of the answer.
        // So the typed search no longer narrows the list.
        assertEquals(java.util.Arrays.asList("Nashik", "Pune"), TournamentTestSupport.texts(citiesAgain.findViewById(R.id.recycle_filter)));
    }

    /** Filter data without ball types (the key is left out) still opens the tournaments filter with the cities. */
    @Test
    public void filterWithoutBallTypeKeyOpens() throws Exception {
        // The data has no ball_type key at all, only the status and cities.
        server.answer("GET", "/api/v1/tournament/get-tournaments-filter", "{\"status\":true,\"data\":{"
                + "\"status\":[{\"status_id\":\"1\",\"type\":\"Ongoing\"}],\"cities\":[{\"city_id\":\"4\",\"city_name\":\"Pune\"}]}}");
        TournamentActivity screen = Robolectric.buildActivity(TournamentActivity.class,
                new Intent(NorviRex.getInstance(), TournamentActivity.class)).setup().get();
        screen.onFilterClick();
        TournamentTestSupport.waitUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        TournamentFilterActivity filter = Robolectric.buildActivity(TournamentFilterActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        android.view.View cities = ((TournamentFilterFragment) filter.pagerAdapter.getCachedFragment(0)).getView();
        // Opening the filter must still fill the cities page, with its one city.
        assertEquals(java.util.Arrays.asList("Pune"), TournamentTestSupport.texts(cities.findViewById(R.id.recycle_filter)));
    }

    /** With no ball types in the filter data, the tournaments filter opened a second time lists each status once. */
    @Test
    public void filterWithoutBallTypesListsEachStatusOnce() throws Exception {
        // Here ball_type is present but empty, unlike the test before, where the key is left out.
        server.answer("GET", "/api/v1/tournament/get-tournaments-filter", "{\"status\":true,\"data\":{\"ball_type\":[],"
                + "\"status\":[{\"status_id\":\"1\",\"type\":\"Ongoing\"}],\"cities\":[{\"city_id\":\"4\",\"city_name\":\"Pune\"}]}}");
        TournamentActivity screen = Robolectric.buildActivity(TournamentActivity.class,
                new Intent(NorviRex.getInstance(), TournamentActivity.class)).setup().get();
        screen.onFilterClick();
        // This get takes the first intent off the queue, so the filter from the first click is
        // never built and the next peek sees only the second click.
        TournamentTestSupport.waitUntil(() -> shadowOf(screen).getNextStartedActivityForResult() != null);
        screen.onFilterClick();
        TournamentTestSupport.waitUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        TournamentFilterActivity again = Robolectric.buildActivity(TournamentFilterActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        // The status list is on cached fragment 2.
        android.view.View statuses = ((TournamentFilterFragment) again.pagerAdapter.getCachedFragment(2)).getView();
        // One status in the answer must give exactly one row after the filter is opened a second
        // time, not a repeat.
        assertEquals(java.util.Arrays.asList("Ongoing"), TournamentTestSupport.texts(statuses.findViewById(R.id.recycle_filter)));
    }
}
