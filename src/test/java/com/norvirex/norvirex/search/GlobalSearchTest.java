/*
 * Drives the global search screen under Robolectric against a local HTTP server that each test
 * starts fresh, and checks three flows. The first searches one typed query in each tab as the
 * pager moves: players at 0, teams at 1, tournaments at 2. The second opens the team and player
 * detail dialogs, and the third repeats a search after the screen is stopped mid-request. Each
 * test queues canned JSON answers before acting, types into the toolbar field, fires the search
 * action, then waits on RecyclerView child counts. Helpers reach a tab's list through the pager
 * adapter's cached fragments and gather the text of a view tree.
 */
package com.norvirex.norvirex.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.norvirex.jcc.R;
import com.norvirex.norvirex.GlobalSearchActivity;
import com.norvirex.norvirex.GlobalSearchPagerAdapter;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.TestSupport;
import com.norvirex.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * Global search as the tournaments screen opens it (on the tournaments tab): a name is searched in
 * the tab shown and in each tab the user turns to; a tapped result opens its screen. A found team's
 * members and a found player's teams are shown in a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchTest {
    /**
     * Every kind of search hits this one path with the query as its last segment; the kind travels
     * in the type query parameter, which the tests read back from the server's last request.
     */
    private static final String SEARCH = "/api/v1/other/global-search/River";
    private StandInServer server;

    /**
     * Runs before each test, so every test starts with a new server, no queued answers and a
     * signed-in user; tearDown stops that server afterwards.
     */
    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(0, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void findsEachKindAndOpensIt() throws Exception {
        // The extra carries the tournaments tab title string, and the next assertion shows it
        // decides the starting tab.
        Intent open = new Intent(NorviRex.getInstance(), GlobalSearchActivity.class)
                .putExtra("extra_search_type", NorviRex.getInstance().getString(R.string.title_tournament));
        GlobalSearchActivity search = Robolectric.buildActivity(GlobalSearchActivity.class, open).setup().get();
        ViewPager pager = search.findViewById(R.id.pagerMatches);
        // Tab 2 holds tournaments; later steps show tab 1 lists teams and tab 0 players.
        assertEquals(2, pager.getCurrentItem());

        // One path for every kind: the stand-in gives its answers in turn, one a search, in the order the tabs are shown.
        server.answer("GET", SEARCH, "{\"status\":true,\"data\":[{\"tournament_id\":31,\"tournament_name\":\"Riverside Cup\",\"city_name\":\"Pune\"}],"
                + "\"page\":{\"next\":0}}");
        server.answer("GET", SEARCH, "{\"status\":true,\"data\":[{\"team_id\":15,\"team_name\":\"Riverside Strikers\",\"city_name\":\"Pune\"}],"
                + "\"page\":{\"next\":0}}");
        server.answer("GET", SEARCH, "{\"status\":true,\"data\":[{\"player_id\":44,\"name\":\"River Singh\",\"city_name\":\"Pune\"}],"
                + "\"page\":{\"next\":0}}");
        EditText query = search.findViewById(R.id.edt_tool_search);
        query.setText("River");
        // Fires the keyboard's search action on the field, as pressing search on the keyboard
        // would.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView tournaments = list(search, 2);
        // Waits for exactly one row, matching the single tournament in the first queued answer.
        TestSupport.waitUntil(() -> tournaments.getChildCount() == 1);
        // The request for the shown tab carries type=tournament, so the first queued answer is the
        // one it received.
        assertEquals("tournament", server.lastRequest(SEARCH).queryParam("type"));
        assertTrue(texts(tournaments).contains("Riverside Cup"));
        tournaments.getChildAt(0).performClick();
        // Robolectric records the activity the row click started; its extra holds the tournament
        // id 31 from the answer, read as an int.
        Intent tournament = shadowOf(search).getNextStartedActivity();
        assertEquals(31, tournament.getIntExtra("tournamentId", 0));

        // Turning to the teams tab searches again with the text already in the field, and takes
        // the second queued answer.
        pager.setCurrentItem(1);
        RecyclerView teams = list(search, 1);
        TestSupport.waitUntil(() -> teams.getChildCount() == 1);
        assertEquals("team", server.lastRequest(SEARCH).queryParam("type"));
        assertTrue(texts(teams).contains("Riverside Strikers"));
        teams.getChildAt(0).performClick();
        // The team id arrives as the String "15", while the tournament id above is read as an int,
        // so each extra must be read with its own type.
        assertEquals("15", shadowOf(search).getNextStartedActivity().getStringExtra("teamId"));

        // Player rows are checked only for their text; no row is clicked here.
        pager.setCurrentItem(0);
        RecyclerView players = list(search, 0);
        TestSupport.waitUntil(() -> players.getChildCount() == 1);
        assertEquals("player", server.lastRequest(SEARCH).queryParam("type"));
        assertTrue(texts(players).contains("River Singh"));
    }

    @Test
    public void aTeamsMembersAndAPlayersTeamsAreShown() throws Exception {
        // Two search answers are queued in tab order: teams first, since the screen opens on the
        // teams tab, then players.
        server.answer("GET", SEARCH, "{\"status\":true,\"data\":[{\"team_id\":15,\"team_name\":\"Riverside Strikers\",\"city_name\":\"Pune\"}],"
                + "\"page\":{\"next\":0}}");
        server.answer("GET", SEARCH, "{\"status\":true,\"data\":[{\"player_id\":44,\"name\":\"River Singh\",\"city_name\":\"Pune\"}],"
                + "\"page\":{\"next\":0}}");
        // Detail answers are keyed by team id 15 and player id 44 from the search answers, so the
        // dialogs must request with those ids.
        server.answer("GET", "/api/v1/team/get-team-players/15", "{\"status\":true,\"data\":[{\"player_id\":45,\"name\":\"Karan Mehta\"}]}");
        server.answer("GET", "/api/v1/player/get-player-team/44", "{\"status\":true,\"data\":[{\"team_id\":16,\"team_name\":\"Hill XI\"}]}");
        Intent open = new Intent(NorviRex.getInstance(), GlobalSearchActivity.class)
                .putExtra("extra_search_type", NorviRex.getInstance().getString(R.string.title_teams));
        // Opened with the teams title, the screen starts on tab 1, which is why the query is typed
        // with no tab change.
        GlobalSearchActivity search = Robolectric.buildActivity(GlobalSearchActivity.class, open).setup().get();
        EditText query = search.findViewById(R.id.edt_tool_search);
        query.setText("River");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView teams = list(search, 1);
        TestSupport.waitUntil(() -> teams.getChildCount() == 1);
        // The Members link inside the row, not the row itself, opens the roster dialog.
        teams.getChildAt(0).findViewById(R.id.tvMembers).performClick();
        // The dialog fills after its own request, so the wait is on its text rather than on the
        // dialog existing; dialog() gives null until one is shown.
        TestSupport.waitUntil(() -> TestSupport.texts(dialog(search)).contains("Karan Mehta"));
        // The dialog shows the team's name as well as its members.
        assertTrue(TestSupport.texts(dialog(search)).contains("Riverside Strikers"));
        ((DialogFragment) search.getSupportFragmentManager().findFragmentByTag(search.getString(R.string.verify))).dismiss();

        ((ViewPager) search.findViewById(R.id.pagerMatches)).setCurrentItem(0);
        // Turning to tab 0 searches for players with the same text, taking the second queued
        // answer.
        RecyclerView players = list(search, 0);
        TestSupport.waitUntil(() -> players.getChildCount() == 1);
        // The Teams link on the player row opens a dialog under the same tag as the team dialog,
        // which is why that one was dismissed first.
        players.getChildAt(0).findViewById(R.id.tvTeams).performClick();
        TestSupport.waitUntil(() -> TestSupport.texts(dialog(search)).contains("Hill XI"));
        // The dialog title is the player's name followed by 's Teams.
        assertTrue(TestSupport.texts(dialog(search)).contains("River Singh's Teams"));
    }

    /** The user leaves the screen before the search answers and comes back: the shown tab is searched again and lists what it found. */
    @Test
    public void searchCutShortByLeavingIsMadeAgainOnReturn() throws Exception {
        server.answer("GET", SEARCH, "{\"status\":true,\"data\":[{\"team_id\":15,\"team_name\":\"Riverside Strikers\",\"city_name\":\"Pune\"}],"
                + "\"page\":{\"next\":0}}");
        Intent open = new Intent(NorviRex.getInstance(), GlobalSearchActivity.class)
                .putExtra("extra_search_type", NorviRex.getInstance().getString(R.string.title_teams));
        // The controller is kept so the test can drive pause, stop and the later restart itself.
        org.robolectric.android.controller.ActivityController<GlobalSearchActivity> shown =
                Robolectric.buildActivity(GlobalSearchActivity.class, open).setup();
        GlobalSearchActivity search = shown.get();
        EditText query = search.findViewById(R.id.edt_tool_search);
        // the stand-in answers once let go; the user leaves (home) before that
        synchronized (server) {
            query.setText("River");
            query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // Waiting until the request reaches the server makes sure the screen leaves while the
            // search is in flight, not before it starts.
            TestSupport.waitUntil(() -> server.lastRequest(SEARCH) != null);
            // Stopping inside the block means any answer can only arrive once the screen is in the
            // background.
            shown.pause().stop();
        }
        // Restart, start, resume is the lifecycle order of coming back from home; the shown tab is
        // expected to search again on this path.
        shown.restart().start().resume();
        RecyclerView teams = list(search, 1);
        TestSupport.waitUntil(() -> teams.getChildCount() == 1);
        assertTrue(texts(teams).contains("Riverside Strikers"));
        // Exactly two requests hit the search path: the one cut short and the one made on return.
        assertEquals(2, server.requests().stream().filter(r -> r.path.equals(SEARCH)).count());
    }

    /** What the dialog shown under the "verify" tag shows, or nothing while none is shown. */
    private static View dialog(GlobalSearchActivity search) {
        // Every dialog in these tests is looked up under the tag held in the verify string
        // resource.
        DialogFragment shown = (DialogFragment) search.getSupportFragmentManager().findFragmentByTag(search.getString(R.string.verify));
        // Null covers both a missing fragment and a fragment whose Dialog has not been created
        // yet.
        return shown == null || shown.getDialog() == null ? null : shown.getDialog().getWindow().getDecorView();
    }

    private static RecyclerView list(GlobalSearchActivity search, int tab) {
        ViewPager pager = search.findViewById(R.id.pagerMatches);
        // Works only for tabs whose fragment the adapter has already cached and whose view exists;
        // each tab's list has the same id, so going through the fragment picks the right one.
        return ((GlobalSearchPagerAdapter) pager.getAdapter()).getCachedFragment(tab).getView().findViewById(R.id.rvMatches);
    }

    /**
     * Collects texts depth first in layout order; for a row holding a name view and a city view it
     * returns both strings, name first.
     */
    private static java.util.List<String> texts(View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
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
}
