/*
 * Drives the tournament screen under Robolectric against a scripted HTTP server, with one test per
 * behaviour: header and tabs, standings, leaderboard, match filter, interest, sponsors, media,
 * team management and the boundary tracker. Each test starts from the answers setUp registers for
 * tournament 9. It may queue more answers for the same paths, which are served in turn with the
 * last one repeating, or register answers for tournament 10. It then opens the screen, picks a tab
 * through the tab helper and polls with waitUntil until the asynchronous load shows. Several tests
 * fire the heroes drawer action and return RESULT_OK to force a reload, then check that lists are
 * replaced rather than doubled.
 */
package com.norvirex.norvirex.tournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.matches.SponsorProActivity;
import com.norvirex.norvirex.model.Team;
import com.norvirex.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A tournament opens with its header and tabs; its standings come group by group in the
 * server's order, its leaderboard lists players in the order of the chosen statistic and its teams
 * show; an organiser gets the tournament settings.
 */
@RunWith(RobolectricTestRunner.class)
public class TournamentDetailTest {
    /**
     * Created fresh for every test by setUp and stopped in tearDown, so answers and recorded
     * requests never leak between tests; tests read their outgoing requests back from it by path.
     */
    private StandInServer server;

    /**
     * Runs before each test and registers the default answers for tournament 9. A test that
     * registers the same path again queues its answer behind these, so the first load still sees
     * setUp's version.
     */
    @Before
    public void setUp() throws Exception {
        server = TournamentTestSupport.startServer();
        TournamentTestSupport.signIn();
        // The detail answer marks the user as the tournament's scorer and as following it, and
        // carries two teams; the follow button reading "Following" is what the open helper waits
        // for.
        server.answer("GET", "/api/v1/tournament/get-tournament-detail/9", "{\"status\":true,\"is_user_is_tournament_scorer\":1,"
                + "\"data\":{\"tournament_id\":9,\"name\":\"Monsoon Cup\",\"type\":1,\"is_favourite\":1,\"organizer_name\":\"Kiran Patel\","
                + "\"from_date\":\"2026-07-05T00:00:00\",\"to_date\":\"2026-07-20T00:00:00\",\"city_name\":\"Pune\",\"ball_type\":\"Leather\","
                + "\"teams\":[{\"team_id\":101,\"team_name\":\"Riverside XI\"},{\"team_id\":102,\"team_name\":\"Hilltop CC\"}]}}");
        // An empty matches list whose next page is 0, so the matches tab has nothing to page
        // through.
        server.answer("GET", "/api/v1/match/get-matches/-1/-1/-1", "{\"status\":true,\"data\":[],\"page\":{\"next\":0}}");
        server.answer("GET", "/api/v1/tournament/get-tournament-standing/9", "{\"status\":true,\"data\":["
                + "{\"group\":\"Group A\",\"standing\":[{\"team_name\":\"Riverside XI\",\"matches\":\"3\",\"won\":\"3\",\"lost\":\"0\",\"points\":\"6\",\"net_rr\":\"+1.20\"},"
                + "{\"team_name\":\"Lakeview Lions\",\"matches\":\"3\",\"won\":\"1\",\"lost\":\"2\",\"points\":\"2\",\"net_rr\":\"-0.40\"}]},"
                + "{\"group\":\"Group B\",\"standing\":[{\"team_name\":\"Hilltop CC\",\"matches\":\"3\",\"won\":\"2\",\"lost\":\"1\",\"points\":\"4\",\"net_rr\":\"+0.10\"}]}]}");
        // The first batting filter's value, total_runs, is the statistic the leaderboard asks for
        // first, as the leaderboard test checks through the filter query parameter.
        server.answer("GET", "/api/v1/leaderboard/get-leaderboard-filter/-1/9", "{\"status\":true,\"data\":{"
                + "\"batting_filter\":[{\"title\":\"Most Runs\",\"value\":\"total_runs\"},{\"title\":\"Highest Score\",\"value\":\"highest_run\"}],"
                + "\"bowling_filter\":[{\"title\":\"Most Wickets\",\"value\":\"total_wickets\"}],"
                + "\"fielding_filter\":[{\"title\":\"Most Catches\",\"value\":\"catches\"}]}}");
        // Two batsmen in runs order: the one with 210 runs comes before the one with 150. Only the
        // first carries total_match and innings, which the leaderboard test reads back as "Mat:
        // 12" and "Inn: 11".
        server.answer("GET", "/api/v1/leaderboard/get-batting-leaderboard", "{\"status\":true,\"data\":["
                + "{\"player_id\":1,\"name\":\"Arjun Mehta\",\"total_runs\":\"210\",\"highest_run\":\"88\",\"team_name\":\"Riverside XI\",\"total_match\":\"12\",\"innings\":\"11\"},"
                + "{\"player_id\":2,\"name\":\"Dev Rao\",\"total_runs\":\"150\",\"highest_run\":\"102\",\"team_name\":\"Hilltop CC\"}]}");
    }

    /**
     * Stops the server even when the test failed, so the next test can start its own.
     */
    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens tournament 9 the way a tournament row does and returns only once the detail answer has
     * been bound. The follow button turns to "Following" only after is_favourite from that answer
     * is applied, so callers can inspect the header and tabs safely.
     */
    private TournamentMatchesActivity open() throws Exception {
        // As a tournament row starts it.
        Intent intent = new Intent(NorviRex.getInstance(), TournamentMatchesActivity.class)
                .putExtra("title", "Monsoon Cup").putExtra("tournamentId", 9);
        // setup() runs create, start and resume, so the detail request has already been sent when
        // the wait begins.
        TournamentMatchesActivity screen = Robolectric.buildActivity(TournamentMatchesActivity.class, intent).setup().get();
        TournamentTestSupport.waitUntil(() -> "Following".equals(((TextView) screen.findViewById(R.id.btnFollow)).getText().toString()));
        return screen;
    }

    /**
     * Selects the tab at the given position and returns the root view of that page's fragment from
     * the activity's pagerAdapter cache. Selecting first is what makes the pager create the page,
     * so its fragment has a view to return.
     */
    private View tab(TournamentMatchesActivity screen, int position) throws Exception {
        ((TabLayout) screen.findViewById(R.id.tabLayoutPlayer)).getTabAt(position).select();
        return screen.pagerAdapter.getCachedFragment(position).getView();
    }

    @Test
    public void tournamentOpensWithHeaderTeamsAndSettings() throws Exception {
        TournamentMatchesActivity screen = open();
        // The title extra and the detail's name are both the same here, so this checks the header
        // text but not which of the two filled it.
        assertEquals("Monsoon Cup", ((TextView) screen.findViewById(R.id.tvPlayerName)).getText().toString());
        // The date line joins the detail's from_date and to_date, each formatted as two-digit day,
        // short month name, comma and year, with "to" between them.
        assertEquals("05 Jul, 2026 to 20 Jul, 2026", ((TextView) screen.findViewById(R.id.txt_date)).getText().toString());
        // Expected true because setUp's detail answer sets is_user_is_tournament_scorer to 1.
        assertTrue(screen.canEditTeams);

        View teams = tab(screen, TournamentMatchesActivity.TAB_TEAMS);
        // Both teams come from the detail's teams array; containsAll ignores their order on the
        // page.
        TournamentTestSupport.waitUntil(() -> TournamentTestSupport.texts(teams).containsAll(Arrays.asList("Riverside XI", "Hilltop CC")));

        View about = tab(screen, TournamentMatchesActivity.TAB_ABOUT);
        // The About tab shows the detail's organizer_name; once that has appeared, the ball type
        // from the same answer is asserted without a further wait.
        TournamentTestSupport.waitUntil(() -> TournamentTestSupport.texts(about).contains("Kiran Patel"));
        assertTrue(TournamentTestSupport.texts(about).contains("Leather"));
    }

    /** The user leaves the screen before the tournament's detail arrives: coming back, the header shows it. */
    @Test
    public void detailLoadsOnReturnAfterLeavingBeforeItArrived() throws Exception {
        // No title extra is given, so the header name can only come from the detail answer, which
        // is what the final wait detects.
        org.robolectric.android.controller.ActivityController<TournamentMatchesActivity> screen = Robolectric.buildActivity(TournamentMatchesActivity.class,
                new Intent(NorviRex.getInstance(), TournamentMatchesActivity.class).putExtra("tournamentId", 9));
        synchronized (server) { // the server answers only after the screen has stopped, as a slow network does
            screen.setup().pause().stop();
        }
        // Walks the stopped activity back through restart, start and resume. The detail answer,
        // released once the synchronized block ends, must then still reach the header.
        screen.restart().start().resume();
        TournamentTestSupport.waitUntil(() -> "Monsoon Cup".equals(((TextView) screen.get().findViewById(R.id.tvPlayerName)).getText().toString()));
    }

    @Test
    public void standingsComeGroupByGroupInServerOrder() throws Exception {
        // The open helper guarantees the detail has loaded before the standings tab is selected.
        TournamentMatchesActivity screen = open();
        View standings = tab(screen, TournamentMatchesActivity.TAB_STANDINGS);
        RecyclerView rows = standings.findViewById(R.id.rvMatches);
        // Hilltop CC is the last row of the last group, so once it shows the whole answer has been
        // bound.
        TournamentTestSupport.waitUntil(() -> TournamentTestSupport.texts(rows).contains("Hilltop CC"));
        List<String> shown = TournamentTestSupport.texts(rows);
        // Together these four comparisons fix the order: group A's header, its two teams in the
        // server's order, then group B's header and its one team. Headers and team rows share one
        // RecyclerView.
        assertTrue(shown.indexOf("Group A") < shown.indexOf("Riverside XI"));
        assertTrue(shown.indexOf("Riverside XI") < shown.indexOf("Lakeview Lions"));
        assertTrue(shown.indexOf("Lakeview Lions") < shown.indexOf("Group B"));
        assertTrue(shown.indexOf("Group B") < shown.indexOf("Hilltop CC"));
    }

    /** Standings that failed once (the organiser's blank state then asks for the rounds) show again when the tournament reloads. */
    @Test
    public void standingsShowAgainAfterAFailedLoad() throws Exception {
        // With setUp's answer, the standings path now serves three answers in turn: setUp's two
        // groups, then this 500 failure, then the Group C answer below.
        server.fail("GET", "/api/v1/tournament/get-tournament-standing/9", 500, "Try again");
        server.answer("GET", "/api/v1/tournament/get-tournament-standing/9", "{\"status\":true,\"data\":["
                + "{\"group\":\"Group C\",\"standing\":[{\"team_name\":\"Eastside XI\",\"matches\":\"1\",\"won\":\"1\",\"lost\":\"0\",\"points\":\"2\",\"net_rr\":\"+0.50\"}]}]}");
        // The rounds answer is only needed after the failed load, when the organiser's blank state
        // asks for the rounds.
        server.answer("GET", "/api/v1/tournament/tournament-rounds/9", "{\"status\":true,\"data\":[{\"round_id\":1,\"round_name\":\"League\"}]}");
        TournamentMatchesActivity screen = open();
        RecyclerView rows = tab(screen, TournamentMatchesActivity.TAB_STANDINGS).findViewById(R.id.rvMatches);
        // The first load takes setUp's answer, so Hilltop CC shows before any reload happens.
        TournamentTestSupport.waitUntil(() -> TournamentTestSupport.texts(rows).contains("Hilltop CC"));
        // The heroes item starts another activity. Feeding RESULT_OK back from that started intent
        // makes the screen reload the tournament, and this reload meets the queued 500.
        android.view.Menu menu = ((android.support.design.widget.NavigationView) screen.findViewById(R.id.nav_view)).getMenu();
        menu.performIdentifierAction(R.id.nav_heroes, 0);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), android.app.Activity.RESULT_OK, new Intent());
        // the failed load asked for the rounds, and the rounds' answer for the groups
        TournamentTestSupport.waitUntil(() -> server.lastRequest("/api/v1/tournament/get-tournament-round-group-teams/9") != null);
        // A second reload reaches the third queued answer, and the same rows view must now show
        // Group C's team.
        menu.performIdentifierAction(R.id.nav_heroes, 0);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), android.app.Activity.RESULT_OK, new Intent());
        TournamentTestSupport.waitUntil(() -> TournamentTestSupport.texts(rows).contains("Eastside XI"));
    }

    @Test
    public void leaderboardFollowsTheChosenStatistic() throws Exception {
        // The stand-in gives its answers in turn: the list by runs first, then (for every later ask) by highest score.
        server.answer("GET", "/api/v1/leaderboard/get-batting-leaderboard", "{\"status\":true,\"data\":["
                + "{\"player_id\":2,\"name\":\"Dev Rao\",\"total_runs\":\"150\",\"highest_run\":\"102\",\"team_name\":\"Hilltop CC\"},"
                + "{\"player_id\":1,\"name\":\"Arjun Mehta\",\"total_runs\":\"210\",\"highest_run\":\"88\",\"team_name\":\"Riverside XI\"}]}");
        // The screen is opened after the extra answer is queued, so the first batting request
        // still receives setUp's runs-ordered list.
        TournamentMatchesActivity screen = open();
        View board = tab(screen, TournamentMatchesActivity.TAB_LEADERBOARD);
        // Selecting the leaderboard tab starts the batting request asynchronously; the query
        // parameters are read only after it has been recorded.
        TournamentTestSupport.waitUntil(() -> server.lastRequest("/api/v1/leaderboard/get-batting-leaderboard") != null);
        // The first filter comes from the first entry of batting_filter in the filter answer, and
        // the tournament id comes from the intent extra.
        assertEquals("total_runs", server.lastRequest("/api/v1/leaderboard/get-batting-leaderboard").queryParam("filter"));
        assertEquals("9", server.lastRequest("/api/v1/leaderboard/get-batting-leaderboard").queryParam("tournamentid"));
        LeaderBoardFragment leaderBoard = (LeaderBoardFragment) screen.pagerAdapter.getCachedFragment(TournamentMatchesActivity.TAB_LEADERBOARD);
        // The leaderboard holds child pages; the batting page is the one whose arguments set the
        // "batsman" flag.
        RecyclerView rows = leaderboardRows(leaderBoard, "batsman");
        // The second batsman's name is the last row text to appear, so waiting for it means every
        // row has been bound.
        TournamentTestSupport.waitUntil(() -> TournamentTestSupport.texts(rows).contains("Dev Rao"));
        List<String> shown = TournamentTestSupport.texts(rows);
        // Under runs order the 210-run player is listed before the 150-run player, matching
        // setUp's answer.
        assertTrue(shown.indexOf("Arjun Mehta") < shown.indexOf("Dev Rao"));
        // Only the first batsman has total_match 12 and innings 11, so some row text must begin
        // "Mat: 12" and also contain "Inn: 11".
        assertTrue(shown.stream().anyMatch(text -> text.startsWith("Mat: 12") && text.contains("Inn: 11")));

        // Choosing another statistic asks the server for that order and shows the new rows.
        Spinner statistic = ((View) rows.getParent()).findViewById(R.id.spinnerFilter);
        // Index 1 is the second batting filter, highest_run; changing the selection is what
        // triggers a new request.
        statistic.setSelection(1);
        // lastRequest returns the newest request for this path, so its filter changes from
        // total_runs to highest_run once the new request is sent.
        TournamentTestSupport.waitUntil(() -> "highest_run".equals(server.lastRequest("/api/v1/leaderboard/get-batting-leaderboard").queryParam("filter")));
        // The indexOf >= 0 check is needed because a missing name gives -1, which would pass the
        // order test by itself. The player with 102 as highest score must now come first.
        TournamentTestSupport.waitUntil(() -> {
            List<String> now = TournamentTestSupport.texts(rows);
            return now.indexOf("Dev Rao") >= 0 && now.indexOf("Dev Rao") < now.indexOf("Arjun Mehta");
        });
    }

    /** After the tournament reloads (the organiser declared the heroes) a tap on an MVP player opens the player's profile once. */
    @Test
    public void mvpPlayerOpensOnceAfterTheTournamentReloads() throws Exception {
        // One MVP player with rank 1; this path has a single answer, so it repeats for every
        // request.
        server.answer("GET", "/api/v1/mvp/get-tournament-player-mvp/9", "{\"status\":true,\"data\":["
                + "{\"player_id\":2,\"rank\":1,\"is_player_pro\":0,\"name\":\"Dev Rao\",\"team_name\":\"Hilltop CC\",\"total\":\"41.5\"}]}");
        TournamentMatchesActivity screen = open();
        tab(screen, TournamentMatchesActivity.TAB_LEADERBOARD);
        LeaderBoardFragment leaderBoard = (LeaderBoardFragment) screen.pagerAdapter.getCachedFragment(TournamentMatchesActivity.TAB_LEADERBOARD);
        // The first MVP request shows the MVP page has loaded before the reload is triggered.
        TournamentTestSupport.waitUntil(() -> server.lastRequest("/api/v1/mvp/get-tournament-player-mvp/9") != null);
        ((android.support.design.widget.NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_heroes, 0);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), android.app.Activity.RESULT_OK, new Intent());
        // A second MVP request proves the reload asked for the list again, so the click below
        // lands on rows bound after the reload.
        TournamentTestSupport.waitUntil(() -> server.requests().stream().filter(r -> r.path.equals("/api/v1/mvp/get-tournament-player-mvp/9")).count() == 2);
        // The MVP page is found through its "mvp" argument flag, in the same leaderboard fragment
        // captured before the reload.
        RecyclerView mvp = leaderboardRows(leaderBoard, "mvp");
        TournamentTestSupport.waitUntil(() -> TournamentTestSupport.texts(mvp).contains("Dev Rao"));
        TournamentTestSupport.clickRow(mvp, 0);
        TournamentTestSupport.waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("player_profile") != null);
        // Exactly one fragment tagged player_profile shows that a single tap added a single
        // profile, even though the list was bound twice.
        assertEquals(1, screen.getSupportFragmentManager().getFragments().stream().filter(f -> "player_profile".equals(f.getTag())).count());
    }

    /** After the tournament reloads (the organiser declared the heroes) the batting leaderboard lists each player once. */
    @Test
    public void battingLeaderboardListsEachPlayerOnceAfterTheTournamentReloads() throws Exception {
        // The stand-in answers in turn: the reloaded leaderboard has a third batsman.
        server.answer("GET", "/api/v1/leaderboard/get-batting-leaderboard", "{\"status\":true,\"data\":["
                + "{\"player_id\":1,\"name\":\"Arjun Mehta\",\"total_runs\":\"230\",\"team_name\":\"Riverside XI\"},"
                + "{\"player_id\":2,\"name\":\"Dev Rao\",\"total_runs\":\"150\",\"team_name\":\"Hilltop CC\"},"
                + "{\"player_id\":3,\"name\":\"Ravi Kumar\",\"total_runs\":\"40\",\"team_name\":\"Hilltop CC\"}]}");
        // The batting path now serves setUp's two players first, then this three-player list for
        // the reload and every later request.
        TournamentMatchesActivity screen = open();
        tab(screen, TournamentMatchesActivity.TAB_LEADERBOARD);
        LeaderBoardFragment leaderBoard = (LeaderBoardFragment) screen.pagerAdapter.getCachedFragment(TournamentMatchesActivity.TAB_LEADERBOARD);
        TournamentTestSupport.waitUntil(() -> server.lastRequest("/api/v1/leaderboard/get-batting-leaderboard") != null);
        RecyclerView rows = leaderboardRows(leaderBoard, "batsman");
        TournamentTestSupport.waitUntil(() -> TournamentTestSupport.texts(rows).contains("Dev Rao"));
        ((android.support.design.widget.NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_heroes, 0);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), android.app.Activity.RESULT_OK, new Intent());
        // The third batsman exists only in the queued answer, so its name showing means the
        // reload's rows have been bound.
        TournamentTestSupport.waitUntil(() -> TournamentTestSupport.texts(rows).contains("Ravi Kumar"));
        // Each name is counted once, so the reloaded list must replace the first two rows rather
        // than add to them.
        assertEquals(1, TournamentTestSupport.texts(rows).stream().filter("Dev Rao"::equals).count());
        assertEquals(1, TournamentTestSupport.texts(rows).stream().filter("Arjun Mehta"::equals).count());
    }

    /** Reset in the match filter while a search is typed, then Apply: the filter opened again still lists every team. */
    @Test
    public void matchFilterResetWithASearchKeepsEveryTeam() throws Exception {
        TournamentMatchesActivity screen = open();
        android.support.v7.widget.Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The filter action starts TournamentDetailsFilterActivity. Its intent is taken from the
        // shadow and built by hand, since Robolectric does not run started activities by itself.
        toolbar.getMenu().performIdentifierAction(R.id.action_filter, 0);
        Intent request = shadowOf(screen).getNextStartedActivity();
        TournamentDetailsFilterActivity filter = Robolectric.buildActivity(TournamentDetailsFilterActivity.class, request).setup().get();
        // The teams and status fragments are created asynchronously, so the search box cannot be
        // reached until both exist.
        TournamentTestSupport.waitUntil(() -> filter.teamsFragment != null && filter.statusFragment != null);
        ((android.widget.EditText) filter.teamsFragment.getView().findViewById(R.id.edt_search)).setText("Hill");
        filter.findViewById(R.id.btnResetFilter).performClick();
        filter.findViewById(R.id.btnApplyFilter).performClick();
        // Passes the filter's result intent back to the tournament screen, as the system would
        // when the filter finishes.
        shadowOf(screen).receiveResult(request, android.app.Activity.RESULT_OK, shadowOf(filter).getResultIntent());

        toolbar.getMenu().performIdentifierAction(R.id.action_filter, 0);
        // A second opening builds a new filter activity from the intent the screen now starts,
        // which carries whatever state the reset and apply left behind.
        TournamentDetailsFilterActivity again = Robolectric.buildActivity(TournamentDetailsFilterActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        TournamentTestSupport.waitUntil(() -> again.teamsFragment != null);
        // Both teams from the detail answer must be listed, not only the one that matched the
        // search typed before the reset.
        assertEquals(Arrays.asList("Hilltop CC", "Riverside XI"), TournamentTestSupport.texts(again.teamsFragment.getView().findViewById(R.id.recycle_filter)));
    }

    /** A tournament with no teams yet: the match filter opened a second time lists each match status once. */
    @Test
    public void matchFilterOfATournamentWithoutTeamsListsEachStatusOnce() throws Exception {
        // Tournament 10 has an empty teams array and no scorer flag, unlike setUp's tournament 9.
        server.answer("GET", "/api/v1/tournament/get-tournament-detail/10", "{\"status\":true,\"data\":{\"tournament_id\":10,"
                + "\"name\":\"Winter Cup\",\"type\":2,\"is_favourite\":1,\"teams\":[]}}");
        Intent intent = new Intent(NorviRex.getInstance(), TournamentMatchesActivity.class).putExtra("title", "Winter Cup").putExtra("tournamentId", 10);
        TournamentMatchesActivity screen = Robolectric.buildActivity(TournamentMatchesActivity.class, intent).setup().get();
        TournamentTestSupport.waitUntil(() -> "Following".equals(((TextView) screen.findViewById(R.id.btnFollow)).getText().toString()));
        android.support.v7.widget.Toolbar toolbar = screen.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_filter, 0);
        // The first filter intent is taken off the queue and never built; only the second opening
        // is examined.
        shadowOf(screen).getNextStartedActivity();
        toolbar.getMenu().performIdentifierAction(R.id.action_filter, 0);
        TournamentDetailsFilterActivity again = Robolectric.buildActivity(TournamentDetailsFilterActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        TournamentTestSupport.waitUntil(() -> again.statusFragment != null);
        // The three statuses in this order, each once, even though the filter action ran twice.
        assertEquals(Arrays.asList("Live", "Upcoming", "Past"), TournamentTestSupport.texts(again.statusFragment.getView().findViewById(R.id.recycle_filter)));
    }

    @Test
    public void interestInAnUpcomingTournamentIsSent() throws Exception {
        // With this detail the Participate button is expected to show, which the test asserts
        // before tapping it.
        server.answer("GET", "/api/v1/tournament/get-tournament-detail/10", "{\"status\":true,\"data\":{\"tournament_id\":10,"
                + "\"name\":\"Monsoon Cup\",\"type\":2,\"is_favourite\":1,\"teams\":[]}}");
        server.answer("POST", "/api/v1/tournament/set-tournament-as-interested", "{\"status\":true,\"data\":{}}");
        Intent intent = new Intent(NorviRex.getInstance(), TournamentMatchesActivity.class).putExtra("tournamentId", 10);
        TournamentMatchesActivity screen = Robolectric.buildActivity(TournamentMatchesActivity.class, intent).setup().get();
        TournamentTestSupport.waitUntil(() -> "Following".equals(((TextView) screen.findViewById(R.id.btnFollow)).getText().toString()));
        View participate = screen.findViewById(R.id.btnParticipate);
        assertEquals(View.VISIBLE, participate.getVisibility());
        participate.performClick();
        // The interest dialog is a fragment added under the tag "interested"; its dialog is
        // fetched to reach the comment box and OK button.
        TournamentTestSupport.waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("interested") != null);
        android.app.Dialog dialog = ((TournamentInterestedFragment) screen.getSupportFragmentManager().findFragmentByTag("interested")).getDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.edtTournamentInterest)).setText("Riverside XI would like to play");
        dialog.findViewById(R.id.btnOk).performClick();
        TournamentTestSupport.waitUntil(() -> server.lastRequest("/api/v1/tournament/set-tournament-as-interested") != null);
        // Parses the recorded request body for this path as JSON so that single fields can be
        // checked.
        com.google.gson.JsonObject sent = TournamentTestSupport.body(server, "/api/v1/tournament/set-tournament-as-interested");
        // The id comes from the intent extra and the name from the detail answer, since no title
        // extra was given.
        assertEquals(10, sent.get("tournamentId").getAsInt());
        assertEquals("Monsoon Cup", sent.get("tournamentName").getAsString());
        // The detail answer for tournament 10 has no organiser name, so this name reaches the body
        // from outside that answer.
        assertEquals("Kiran Patel", sent.get("playerName").getAsString());
        assertEquals("Riverside XI would like to play", sent.get("comment").getAsString());
        // The toast is the last step after the server's success answer, so the wait also covers
        // the POST completing.
        TournamentTestSupport.waitUntil(() -> "Your request has been sent".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void premiumTabOpensTheSponsorProducts() throws Exception {
        TournamentMatchesActivity screen = open();
        assertEquals("Premium", ((TabLayout) screen.findViewById(R.id.tabLayoutPlayer)).getTabAt(TournamentMatchesActivity.TAB_PREMIUM).getText().toString());
        View premium = tab(screen, TournamentMatchesActivity.TAB_PREMIUM);
        // The premium page shows exactly these three card titles, in this order, and no other
        // text.
        assertEquals(Arrays.asList("Power Sponsor", "Super Sponsor", "White Label"), TournamentTestSupport.texts(premium));
        // cards and titles are parallel arrays; index i pairs each card with the title its sponsor
        // page must show.
        int[] cards = {R.id.cardPower, R.id.cardSuper, R.id.cardWhite};
        int[] titles = {R.string.power_promote_title, R.string.super_sponsor_title, R.string.white_label_title};
        for (int i = 0; i < cards.length; i++) {
            premium.findViewById(cards[i]).performClick();
            // Each click starts one SponsorProActivity. Taking the next started intent also
            // consumes it, so the next loop pass sees its own card's intent.
            Intent offer = shadowOf(screen).getNextStartedActivity();
            SponsorProActivity page = Robolectric.buildActivity(SponsorProActivity.class, offer).setup().get();
            assertEquals(page.getString(titles[i]), ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        }
    }

    /** A premium tournament's sponsor opens the sponsor dialog; visiting its site is recorded and the site opens. */
    @Test
    public void premiumSponsorVisitIsRecorded() throws Exception {
        // The PREMIUM category is what puts sponsor content on this tournament's sponsors tab.
        server.answer("GET", "/api/v1/tournament/get-tournament-detail/10", "{\"status\":true,\"data\":{\"tournament_id\":10,"
                + "\"name\":\"Winter Cup\",\"type\":1,\"is_favourite\":1,\"tournament_category\":\"PREMIUM\",\"teams\":[]}}");
        server.answer("GET", "/api/v1/tournament/get-tournament-sponsor-detail/10", "{\"status\":true,\"data\":[{\"key\":\"Title sponsor\",\"values\":["
                + "{\"tournament_sponsor_id\":3,\"sponsor_name\":\"Acme Bats\",\"description\":\"Bats\",\"site_link\":\"http://127.0.0.1/acme\"}]}]}");
        server.answer("PUT", "/api/v1/adsponsor/add-sponsor-viewer", "{\"status\":true,\"data\":{}}");
        Intent intent = new Intent(NorviRex.getInstance(), TournamentMatchesActivity.class).putExtra("title", "Winter Cup").putExtra("tournamentId", 10);
        TournamentMatchesActivity screen = Robolectric.buildActivity(TournamentMatchesActivity.class, intent).setup().get();
        TournamentTestSupport.waitUntil(() -> "Following".equals(((TextView) screen.findViewById(R.id.btnFollow)).getText().toString()));
        View sponsors = tab(screen, TournamentMatchesActivity.TAB_SPONSORS);
        // The sponsor's name showing means the sponsor-detail answer has been bound to the grid.
        TournamentTestSupport.waitUntil(() -> TournamentTestSupport.texts(sponsors).contains("Acme Bats"));
        RecyclerView grid = sponsors.findViewById(R.id.rvMatches);
        // Position 1 rather than 0, because the answer's single group key comes before its one
        // sponsor in the grid.
        TournamentTestSupport.clickRow(grid, 1);
        TournamentTestSupport.waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("fragment_alert") != null);
        // The dialog is a fragment tagged fragment_alert, and the sponsor's description "Bats" is
        // expected in it.
        View dialog = screen.getSupportFragmentManager().findFragmentByTag("fragment_alert").getView();
        assertTrue(TournamentTestSupport.texts(dialog).contains("Bats"));
        dialog.findViewById(R.id.btnVisitSite).performClick();
        TournamentTestSupport.waitUntil(() -> server.lastRequest("/api/v1/adsponsor/add-sponsor-viewer") != null);
        // The exact body: the tournament id from the intent, ad_sponsor_id taken from
        // tournament_sponsor_id 3, and the fixed type premium-visit.
        assertEquals("{\"tournament_id\":10,\"ad_sponsor_id\":3,\"type\":\"premium-visit\"}", server.lastRequest("/api/v1/adsponsor/add-sponsor-viewer").body);
        // After recording the visit, the screen starts a view intent whose data is the sponsor's
        // site_link.
        assertEquals("http://127.0.0.1/acme", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    /** After the organiser declares the heroes the tournament reloads; tapping a premium sponsor then opens one sponsor dialog. */
    @Test
    public void premiumSponsorOpensOnceAfterTheTournamentReloads() throws Exception {
        // The premium tournament with the scorer flag set, so the heroes drawer action can be used
        // to force a reload.
        server.answer("GET", "/api/v1/tournament/get-tournament-detail/10", "{\"status\":true,\"is_user_is_tournament_scorer\":1,\"data\":{\"tournament_id\":10,"
                + "\"name\":\"Winter Cup\",\"type\":1,\"is_favourite\":1,\"tournament_category\":\"PREMIUM\",\"teams\":[]}}");
        server.answer("GET", "/api/v1/tournament/get-tournament-sponsor-detail/10", "{\"status\":true,\"data\":[{\"key\":\"Title sponsor\",\"values\":["
                + "{\"tournament_sponsor_id\":3,\"sponsor_name\":\"Acme Bats\",\"description\":\"Bats\",\"site_link\":\"http://127.0.0.1/acme\"}]}]}");
        Intent intent = new Intent(NorviRex.getInstance(), TournamentMatchesActivity.class).putExtra("title", "Winter Cup").putExtra("tournamentId", 10);
        // This test registers no answer for update-sponsor-viewer; it only counts the requests
        // made to that path.
        TournamentMatchesActivity screen = Robolectric.buildActivity(TournamentMatchesActivity.class, intent).setup().get();
        TournamentTestSupport.waitUntil(() -> "Following".equals(((TextView) screen.findViewById(R.id.btnFollow)).getText().toString()));
        View sponsors = tab(screen, TournamentMatchesActivity.TAB_SPONSORS);
        TournamentTestSupport.waitUntil(() -> TournamentTestSupport.texts(sponsors).contains("Acme Bats"));
        ((android.support.design.widget.NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_heroes, 0);
        // RESULT_OK from the heroes activity reloads the tournament, and with it the sponsors tab.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), android.app.Activity.RESULT_OK, new Intent());
        // The sponsors are shown again before their impressions are recorded.
        TournamentTestSupport.waitUntil(() -> server.requests().stream().filter(r -> r.path.equals("/api/v1/tournament/update-sponsor-viewer")).count() == 2);
        // The grid is looked up again, though on the same page view captured before the reload.
        TournamentTestSupport.clickRow(sponsors.findViewById(R.id.rvMatches), 1);
        TournamentTestSupport.waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("fragment_alert") != null);
        long dialogs = screen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SponsorDialogFragment).count();
        // A count of 1 across the fragment manager shows that one tap opened a single sponsor
        // dialog after the grid was bound twice.
        assertEquals(1, dialogs);
    }

    /** The media tab offers delete on the user's own photo only; deleting it goes to the server and leaves the grid. */
    @Test
    public void ownTournamentPhotoIsDeleted() throws Exception {
        // Two photos: media 70 uploaded by user 31 and media 71 by user 5. The delete path below
        // and the delete icon's visibility both assume the signed-in user is 31.
        server.answer("GET", "/api/v1/tournament/get-tournament-matches-media/9", "{\"status\":true,\"data\":["
                + "{\"media_id\":70,\"media\":\"a.jpg\",\"uploaded_by_id\":31},{\"media_id\":71,\"media\":\"b.jpg\",\"uploaded_by_id\":5}]}");
        // The delete path is built from the uploader id and the media id, in that order.
        server.answer("DELETE", "/api/v1/match/remove-match-media/31/70", "{\"status\":true,\"data\":{\"message\":\"Photo removed\"}}");
        TournamentMatchesActivity screen = open();
        View media = tab(screen, TournamentMatchesActivity.TAB_MEDIA);
        // Waiting for the request and then for an adapter makes sure the grid has received the
        // media list.
        TournamentTestSupport.waitUntil(() -> server.lastRequest("/api/v1/tournament/get-tournament-matches-media/9") != null);
        RecyclerView grid = media.findViewById(R.id.rvMatches);
        TournamentTestSupport.waitUntil(() -> grid.getAdapter() != null);
        // Forces a layout pass so view holders exist for the positions examined below.
        TournamentTestSupport.layout(grid);
        // The photo at position 1 belongs to user 5, so its delete icon must be hidden.
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivDelete).getVisibility());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDelete).performClick();
        // The item count drops from 2 to 1 once the server's answer is handled, and the toast
        // shows that answer's message.
        TournamentTestSupport.waitUntil(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals("Photo removed", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("DELETE", server.lastRequest("/api/v1/match/remove-match-media/31/70").method);
    }

    @Test
    public void teamsAddedFromTheOrganiserDrawerJoinThisTournament() throws Exception {
        // The detail asked again after the add lists the new team.
        server.answer("GET", "/api/v1/tournament/get-tournament-detail/9", "{\"status\":true,\"is_user_is_tournament_scorer\":1,"
                + "\"data\":{\"tournament_id\":9,\"name\":\"Monsoon Cup\",\"type\":1,\"is_favourite\":1,\"teams\":["
                + "{\"team_id\":101,\"team_name\":\"Riverside XI\"},{\"team_id\":102,\"team_name\":\"Hilltop CC\"},{\"team_id\":103,\"team_name\":\"Lakeview Lions\"}]}}");
        // The add answers with an empty data array, so the new team can only appear through the
        // reloaded detail.
        server.answer("POST", "/api/v1/tournament/add-teams-in-tournament", "{\"status\":true,\"data\":[]}");
        TournamentMatchesActivity screen = open();
        ((android.support.design.widget.NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_add_teams, 0);
        Intent addTeams = shadowOf(screen).getNextStartedActivity();
        // The drawer item must start exactly this activity class.
        assertEquals(AddTeamsInTournamentActivityKt.class.getName(), addTeams.getComponent().getClassName());

        // The add-teams screen hands back the teams the organiser ticked, as SelectTeamFragment does.
        ArrayList<Team> picked = new ArrayList<>(Arrays.asList(new Team(103, "Lakeview Lions")));
        // "Selected Team" is the extra key the screen reads the picked teams from.
        shadowOf(screen).receiveResult(addTeams, android.app.Activity.RESULT_OK, new Intent().putExtra("Selected Team", picked));
        TournamentTestSupport.waitUntil(() -> server.lastRequest("/api/v1/tournament/add-teams-in-tournament") != null);
        com.google.gson.JsonObject sent = TournamentTestSupport.body(server, "/api/v1/tournament/add-teams-in-tournament");
        // The tournament id is sent as the string "9", and each team as an object with team_id and
        // name.
        assertEquals("9", sent.get("tournament_id").getAsString());
        assertEquals("[{\"team_id\":103,\"name\":\"Lakeview Lions\"}]", sent.get("teams").toString());
        // The Teams page must show the added team without being selected again, once the detail
        // has been reloaded.
        View teams = screen.pagerAdapter.getCachedFragment(TournamentMatchesActivity.TAB_TEAMS).getView();
        TournamentTestSupport.waitUntil(() -> TournamentTestSupport.texts(teams).contains("Lakeview Lions"));
    }

    /** An organiser with no teams of their own: the add-teams screen says so. */
    @Test
    public void addTeamsWithNoTeamsOfOnesOwnSaysSo() throws Exception {
        // An empty first page with no next page means the organiser has no teams to pick from.
        server.answer("GET", "/api/v1/team/get-my-teams", "{\"status\":true,\"data\":[],\"page\":{\"next\":0}}");
        TournamentMatchesActivity screen = open();
        ((android.support.design.widget.NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_add_teams, 0);
        // The add-teams activity is built from the intent the drawer item started, so it receives
        // the same extras.
        final AddTeamsInTournamentActivityKt add = Robolectric.buildActivity(AddTeamsInTournamentActivityKt.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // The message is looked for among the texts inside the pager, not anywhere in the
        // activity.
        TournamentTestSupport.waitUntil(() -> TournamentTestSupport.texts(add.findViewById(R.id.pager))
                .contains(add.getString(R.string.add_team_msg)));
    }

    /** Teams the server refuses to add to this tournament: the server's message shows. */
    @Test
    public void refusedTeamsAddShowsTheServersMessage() throws Exception {
        // The add request is failed with status 409, and that message must reach the user as a
        // toast.
        server.fail("POST", "/api/v1/tournament/add-teams-in-tournament", 409, "Team already in the tournament");
        TournamentMatchesActivity screen = open();
        ((android.support.design.widget.NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_add_teams, 0);
        Intent addTeams = shadowOf(screen).getNextStartedActivity();
        ArrayList<Team> picked = new ArrayList<>(Arrays.asList(new Team(102, "Hilltop CC")));
        // Returning a picked team is enough to trigger the add request; the add-teams screen
        // itself is never built.
        shadowOf(screen).receiveResult(addTeams, android.app.Activity.RESULT_OK, new Intent().putExtra("Selected Team", picked));
        TournamentTestSupport.waitUntil(() -> "Team already in the tournament".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The organiser removes a team from the Teams tab after the confirmation: this tournament's team is asked to go, and its row goes. */
    @Test
    public void organiserRemovesATeam() throws Exception {
        // Removal is a GET with the tournament id and team id as path segments.
        server.answer("GET", "/api/v1/tournament/remove-teams-in-tournament/9/102", "{\"status\":true,\"data\":{}}");
        TournamentMatchesActivity screen = open();
        View teams = tab(screen, TournamentMatchesActivity.TAB_TEAMS);
        TournamentTestSupport.waitUntil(() -> TournamentTestSupport.texts(teams).contains("Hilltop CC"));
        android.support.v7.widget.RecyclerView list = teams.findViewById(R.id.rvMatches);
        // A layout pass is needed before view holders can be fetched by adapter position.
        TournamentTestSupport.layout(list);
        // Position 1 holds the second team of the detail answer, Hilltop CC with team id 102,
        // which matches the removal path.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnDelete).performClick();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The row's disappearance is awaited first, and then the request is checked, so the row
        // goes after the server call, not before it.
        TournamentTestSupport.waitUntil(() -> !TournamentTestSupport.texts(teams).contains("Hilltop CC"));
        assertTrue(server.lastRequest("/api/v1/tournament/remove-teams-in-tournament/9/102") != null);
        assertTrue(TournamentTestSupport.texts(teams).contains("Riverside XI"));
    }
    /** The boundary tracker shows the tournament's totals, its four and six leaders and each team's count. */
    @Test
    public void boundaryTrackerShowsTotalsLeadersAndTeams() throws Exception {
        // The detail gives the totals as strings, with one team and one leader each for fours and
        // sixes. The per-team counts come from a separate path below.
        server.answer("GET", "/api/v1/special/get-tournament-boundary-tracker-detail/9", "{\"status\":true,\"data\":{\"total_boundary\":{\"total_four\":\"42\",\"total_six\":\"17\"},"
                + "\"team\":[{\"team_id\":101,\"team_name\":\"Riverside XI\"}],"
                + "\"four_counter\":{\"leaderboard\":[{\"player_id\":1,\"player_name\":\"Arjun Mehta\",\"team_name\":\"Riverside XI\",\"total_four\":12}]},"
                + "\"six_counter\":{\"leaderboard\":[{\"player_id\":2,\"player_name\":\"Dev Rao\",\"team_name\":\"Hilltop CC\",\"total_six\":7}]}}}");
        server.answer("GET", "/api/v1/special/get-tournament-team-boundary-tracker/9", "{\"status\":true,\"data\":[{\"team_id\":101,\"team_name\":\"Riverside XI\",\"total_four\":30,\"total_six\":9}]}");
        // The boundary tab is selected straight after the open helper has returned.
        View boundary = tab(open(), TournamentMatchesActivity.TAB_BOUNDARY);
        // Waits for both the team table, filled from the second path, and the sixes list, filled
        // from the first, because the two answers can arrive in either order.
        TournamentTestSupport.waitUntil(() -> TournamentTestSupport.texts(boundary.findViewById(R.id.recycle_teams)).contains("30")
                && TournamentTestSupport.texts(boundary.findViewById(R.id.recycle_6s)).contains("Dev Rao"));
        // The four total 42 is shown one digit per view: 4 in the second digit view and 2 in the
        // third.
        assertEquals("4", ((TextView) boundary.findViewById(R.id.tv4sDigit2)).getText().toString());
        assertEquals("2", ((TextView) boundary.findViewById(R.id.tv4sDigit3)).getText().toString());
        assertTrue(TournamentTestSupport.texts(boundary.findViewById(R.id.recycle_4s)).containsAll(Arrays.asList("Arjun Mehta", "12")));
        assertTrue(TournamentTestSupport.texts(boundary.findViewById(R.id.recycle_6s)).containsAll(Arrays.asList("Dev Rao", "7")));
        // A team row shows its name, fours and sixes in that order, and the table holds only that
        // one row.
        assertEquals(Arrays.asList("Riverside XI", "30", "9"), TournamentTestSupport.texts(boundary.findViewById(R.id.recycle_teams)));
    }

    /** The tournament reloads (the organiser declared the heroes): the boundary tracker's team table lists each team once. */
    @Test
    public void boundaryTrackerTeamsAreListedOnceAfterTheTournamentReloads() throws Exception {
        // A detail with totals only, so the team table is filled solely from the team path below.
        server.answer("GET", "/api/v1/special/get-tournament-boundary-tracker-detail/9", "{\"status\":true,\"data\":{\"total_boundary\":{\"total_four\":\"42\",\"total_six\":\"17\"}}}");
        // The team path serves these two answers in turn: 30 fours for the first load, then 31 for
        // the reload and after.
        server.answer("GET", "/api/v1/special/get-tournament-team-boundary-tracker/9", "{\"status\":true,\"data\":[{\"team_id\":101,\"team_name\":\"Riverside XI\",\"total_four\":30,\"total_six\":9}]}");
        server.answer("GET", "/api/v1/special/get-tournament-team-boundary-tracker/9", "{\"status\":true,\"data\":[{\"team_id\":101,\"team_name\":\"Riverside XI\",\"total_four\":31,\"total_six\":9}]}");
        TournamentMatchesActivity screen = open();
        View boundary = tab(screen, TournamentMatchesActivity.TAB_BOUNDARY);
        View teams = boundary.findViewById(R.id.recycle_teams);
        // Both the team table and the fours digit must show before the reload, so the first load
        // is complete.
        TournamentTestSupport.waitUntil(() -> TournamentTestSupport.texts(teams).contains("30")
                && "4".equals(((TextView) boundary.findViewById(R.id.tv4sDigit2)).getText().toString()));

        ((android.support.design.widget.NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_heroes, 0);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), android.app.Activity.RESULT_OK, new Intent());
        // 31 appearing shows the reload's team answer has been bound.
        TournamentTestSupport.waitUntil(() -> TournamentTestSupport.texts(teams).contains("31"));
        // Exactly one row of three texts: the reloaded team replaces the earlier row rather than
        // being added beside it.
        assertEquals(Arrays.asList("Riverside XI", "31", "9"), TournamentTestSupport.texts(teams));
    }

    /** The rows of the leaderboard page whose argument flag (batsman, mvp...) is set. */
    private static RecyclerView leaderboardRows(LeaderBoardFragment leaderBoard, String kind) {
        // Walks the leaderboard's child fragments and returns the first page whose arguments hold
        // true for the given key; a missing key reads as false.
        for (android.support.v4.app.Fragment page : leaderBoard.getChildFragmentManager().getFragments()) {
            if (page.getArguments().getBoolean(kind)) {
                return page.getView().findViewById(R.id.rvMatches);
            }
        }
        // Returns null when no page has the flag set.
        return null;
    }
}
