/*
 * Drives the match screens through Robolectric against a StandInServer started for each test,
 * whose queued answers are served per path in the order they were registered. The tests cover the
 * live, past, upcoming and my-matches lists: showing, paging, failing and reloading, and rows
 * opening the score board or, for tournament matches, the squads screen for a result. That result
 * can lead on to the tournament. The later tests drive the squads screen and its round-and-group
 * mapping screen directly, from the rounds request through to the POST and the result handed back.
 * The static helpers find a tab's list by fragment class, open the mapping screen from the toolbar
 * menu, and tap a row once the list has been laid out.
 */
package com.norvirex.norvirex.scorecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import com.norvirex.norvirex.TestSupport;
import com.norvirex.norvirex.MatchesActivity;
import com.norvirex.norvirex.MatchesLiveFragment;
import com.norvirex.norvirex.MatchesMyMatchesFragment;
import com.norvirex.norvirex.MatchesPastFragment;
import com.norvirex.norvirex.MatchesUpcomingFragment;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.matches.MatchTeamActivity;
import com.norvirex.norvirex.tournament.MapRoundsGroupsActivityKt;
import com.norvirex.norvirex.tournament.TournamentMatchesActivity;
import com.norvirex.stub.server.StandInServer;
import com.norvirex.jcc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The match lists as the home's menu opens them: live matches show and page, the past tab
 * shows its results, and a match opens the match centre; my matches list the signed-in user's; a
 * tournament match is mapped to a round or a round's group.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchListsTest {
    /**
     * Replaced in liveListWithoutDataSaysNoMatchIsLive, so tearDown stops whichever instance is
     * current.
     */
    private StandInServer server;

    /**
     * Queues two answers on the same live path: the first request gets page one and the load-more
     * request gets page two. The past tab's answer is queued too. Tests that need other answers
     * add their own on top of these.
     */
    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        server.answer("GET", "/api/v1/match/get-matches/1/-1/-1", MatchTestSupport.data("live_matches.json"));
        server.answer("GET", "/api/v1/match/get-matches/1/-1/-1", MatchTestSupport.data("live_matches_2.json"));
        server.answer("GET", "/api/v1/match/get-matches/3/-1/-1", MatchTestSupport.data("past_matches.json"));
    }

    /**
     * Runs after every test, including those that restarted the server.
     */
    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the rvMatches list of the first attached fragment of the given class whose view
     * exists, or null. A ViewPager page only has a view once it has been created, so callers poll
     * through TestSupport.waitUntil rather than reading the list once.
     */
    static RecyclerView list(MatchesActivity activity, Class<?> tab) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.rvMatches);
            }
        }
        return null;
    }

    /** The shown fragment of this tab. */
    static <T extends Fragment> T tab(MatchesActivity activity, Class<T> tab) {
        // Matches the same way as list: the first fragment of the class with a created view wins,
        // and null comes back if there is none yet.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment) && fragment.getView() != null) {
                return tab.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Live is the default page and pages by itself. Page index 3 is the past tab, whose first row
     * opens the score board.
     */
    @Test
    public void listsShowPageAndOpenTheMatchCentre() throws Exception {
        // setup() runs the activity through create, start and resume, so the first tab begins
        // loading at once.
        MatchesActivity activity = Robolectric.buildActivity(MatchesActivity.class,
                new Intent(NorviRex.getInstance(), MatchesActivity.class)).setup().get();

        // live is the first tab shown; its second page comes with load-more
        TestSupport.waitUntil(() -> TestSupport.texts(list(activity, MatchesLiveFragment.class)).contains("Deccan Tigers"));
        // A score from the first page appears alongside its team names.
        assertTrue(TestSupport.texts(list(activity, MatchesLiveFragment.class)).contains("87/2"));
        // This team only appears in the second queued answer, so seeing it proves a load-more
        // request was made.
        TestSupport.waitUntil(() -> TestSupport.texts(list(activity, MatchesLiveFragment.class)).contains("Hill Hawks"));
        // The page number travels as a query parameter on the unchanged path, and "2" is the page
        // after the first.
        assertEquals("2", server.lastRequest("/api/v1/match/get-matches/1/-1/-1").queryParam("pageno"));

        ((ViewPager) activity.findViewById(R.id.pagerMatches)).setCurrentItem(3);
        RecyclerView past = list(activity, MatchesPastFragment.class);
        TestSupport.waitUntil(() -> TestSupport.texts(past).contains("Deccan Tigers won by 12 runs"));

        // The first row is the first past match; tapping it starts the score board as a plain
        // activity rather than one for a result.
        past.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoreBoardActivity.class.getName(), opened.getComponent().getClassName());
        // The id carried by the first past row, together with the showHeroes flag that past
        // matches set.
        assertEquals(601, opened.getIntExtra("match_id", 0));
        assertTrue(opened.getBooleanExtra("showHeroes", false));
    }

    /** Opened without internet, the screen says so; once online, Retry shows the lists and the shown one loads. */
    @Test
    public void retryOnceOnlineShowsTheLists() throws Exception {
        // The current network is kept so it can be restored later; setting the active network to
        // null makes the app see no connection at start-up.
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager)
                NorviRex.getInstance().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Built while offline, so the no-internet layout is shown in place of the pager.
        MatchesActivity activity = Robolectric.buildActivity(MatchesActivity.class,
                new Intent(NorviRex.getInstance(), MatchesActivity.class)).setup().get();
        android.view.View offline = activity.findViewById(R.id.layoutNoInternet);
        assertTrue(offline.isShown());

        // The network has to be restored before Retry is tapped, or the retry would still find no
        // connection.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        activity.findViewById(R.id.btnRetry).performClick();
        // The offline view hides as soon as the click returns; the lists then load asynchronously,
        // hence the wait below.
        assertFalse(offline.isShown());
        TestSupport.waitUntil(() -> activity.findViewById(R.id.pagerMatches).isShown()
                && TestSupport.texts(list(activity, MatchesLiveFragment.class)).contains("Deccan Tigers"));
    }

    /**
     * Page index 0 is my matches. It needs a signed-in user, and its rows carry is_match_player.
     */
    @Test
    public void myMatchesListTheUsersMatches() throws Exception {
        // Signing in first supplies the token that the request below is checked for.
        TestSupport.signIn();
        // Reuses the past-matches data as the my-matches answer, so the same result text and match
        // 601 appear.
        server.answer("GET", "/api/v1/match/get-my-matches", MatchTestSupport.data("past_matches.json"));
        MatchesActivity activity = Robolectric.buildActivity(MatchesActivity.class,
                new Intent(NorviRex.getInstance(), MatchesActivity.class)).setup().get();
        ((ViewPager) activity.findViewById(R.id.pagerMatches)).setCurrentItem(0);
        TestSupport.waitUntil(() -> TestSupport.texts(list(activity, MatchesMyMatchesFragment.class)).contains("Deccan Tigers won by 12 runs"));
        // The token is sent exactly as "token-7", as the whole Authorization header with no scheme
        // prefix.
        assertEquals("token-7", server.lastRequest("/api/v1/match/get-my-matches").header("Authorization"));

        list(activity, MatchesMyMatchesFragment.class).getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoreBoardActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(601, opened.getIntExtra("match_id", 0));
        // Rows in my matches mark the user as a match player, where past rows set showHeroes
        // instead.
        assertTrue(opened.getBooleanExtra("is_match_player", false));
    }

    /** A live list the server answers with no data array says that no match is live. */
    @Test
    public void liveListWithoutDataSaysNoMatchIsLive() throws Exception {
        // A fresh server drops the two live answers queued in setUp, so the live request can only
        // get the data:null answer.
        server.stop();
        server = TestSupport.startServer();
        server.answer("GET", "/api/v1/match/get-matches/1/-1/-1", "{\"status\":true,\"data\":null}");
        MatchesActivity activity = Robolectric.buildActivity(MatchesActivity.class,
                new Intent(NorviRex.getInstance(), MatchesActivity.class)).setup().get();
        // Both conditions must hold, so the empty state is only checked after the live request has
        // reached the server.
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/match/get-matches/1/-1/-1") != null
                && tab(activity, MatchesLiveFragment.class).getView().findViewById(R.id.viewEmpty).getVisibility() == android.view.View.VISIBLE);
        assertEquals("No live matches right now",
                ((TextView) tab(activity, MatchesLiveFragment.class).getView().findViewById(R.id.tvTitle)).getText().toString());
    }

    /** My matches refreshed once, then reloaded while the server is down: the list is empty and says why. */
    @Test
    public void myMatchesReloadThatFailsAfterARefreshSaysWhy() throws Exception {
        // Queues two good answers and then a 500. The first load and the first refresh succeed;
        // the second refresh fails.
        TestSupport.signIn();
        server.answer("GET", "/api/v1/match/get-my-matches", MatchTestSupport.data("past_matches.json"));
        server.answer("GET", "/api/v1/match/get-my-matches", MatchTestSupport.data("past_matches.json"));
        server.fail("GET", "/api/v1/match/get-my-matches", 500, "Server is down");
        MatchesActivity activity = Robolectric.buildActivity(MatchesActivity.class,
                new Intent(NorviRex.getInstance(), MatchesActivity.class)).setup().get();
        ((ViewPager) activity.findViewById(R.id.pagerMatches)).setCurrentItem(0);
        // The first answer is listed before any refresh.
        TestSupport.waitUntil(() -> TestSupport.texts(list(activity, MatchesMyMatchesFragment.class)).contains("Deccan Tigers won by 12 runs"));
        MatchesMyMatchesFragment tab = tab(activity, MatchesMyMatchesFragment.class);
        // onRefresh is called directly, as the swipe-refresh gesture would call it.
        tab.onRefresh();
        // Counting requests on the path tells the refresh apart from the first load; two requests
        // with a non-empty adapter means the refresh succeeded.
        TestSupport.waitUntil(() -> server.requests().stream().filter(r -> r.path.equals("/api/v1/match/get-my-matches")).count() == 2
                && list(activity, MatchesMyMatchesFragment.class).getAdapter().getItemCount() > 0);

        // The third request gets the 500, and the server's message replaces the list in the empty
        // view.
        tab.onRefresh();
        TestSupport.waitUntil(() -> server.requests().stream().filter(r -> r.path.equals("/api/v1/match/get-my-matches")).count() == 3
                && tab.getView().findViewById(R.id.viewEmpty).getVisibility() == android.view.View.VISIBLE);
        assertEquals("Server is down", ((TextView) tab.getView().findViewById(R.id.tvTitle)).getText().toString());
    }

    /** An upcoming tournament match opens its squads, with its round, for a result: when mapping it leads to the tournament's settings, the tournament opens. */
    @Test
    public void upcomingMatchSquadsLeadToTheTournament() throws Exception {
        // Page index 2 is the upcoming tab; the helper asks its path for the single tournament
        // match.
        squadsLeadToTheTournament("/api/v1/match/get-matches/2/-1/-1", 2, MatchesUpcomingFragment.class);
    }

    /** My matches: an upcoming tournament match opens its squads for a result, and the way to the tournament's settings opens the tournament. */
    @Test
    public void myUpcomingMatchSquadsLeadToTheTournament() throws Exception {
        // The same flow from my matches at page index 0, served from its own path.
        squadsLeadToTheTournament("/api/v1/match/get-my-matches", 0, MatchesMyMatchesFragment.class);
    }

    /** Once an upcoming match led to its tournament, a later Matches screen still reloads its upcoming list when the user comes back to it. */
    @Test
    public void laterMatchesScreenReloadsUpcomingOnReturn() throws Exception {
        // The first pass runs the whole squads-to-tournament flow on one Matches activity, leaving
        // whatever state that flow sets behind.
        String upcoming = "/api/v1/match/get-matches/2/-1/-1";
        squadsLeadToTheTournament(upcoming, 2, MatchesUpcomingFragment.class);

        // A second, independent Matches activity, kept as a controller so its lifecycle can be
        // driven.
        org.robolectric.android.controller.ActivityController<MatchesActivity> later = Robolectric.buildActivity(MatchesActivity.class,
                new Intent(NorviRex.getInstance(), MatchesActivity.class)).setup();
        ((ViewPager) later.get().findViewById(R.id.pagerMatches)).setCurrentItem(2);
        TestSupport.waitUntil(() -> TestSupport.texts(list(later.get(), MatchesUpcomingFragment.class)).contains("Coastal Kings"));
        // Advances the looper one second, lets background requests finish during the sleep, then
        // runs what they posted. The count taken next then includes every load from start-up.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        long asked = server.requests().stream().filter(r -> r.path.equals(upcoming)).count();

        // the user leaves the screen (a match set up with its + button) and comes back
        later.pause().stop().restart().start().resume();
        // Only a request beyond that baseline shows that resuming after stop reloaded the upcoming
        // list.
        TestSupport.waitUntil(() -> server.requests().stream().filter(r -> r.path.equals(upcoming)).count() > asked);
    }

    /**
     * Back from the tournament an upcoming match led to, the list stays as it was; when the user
     * leaves the Matches screen again (a match set up with its + button) and comes back, it reloads.
     */
    @Test
    public void upcomingReloadsOnALaterReturnToTheScreenThatOpenedTheTournament() throws Exception {
        // The same single tournament match as the helper uses, but with the activity kept as a
        // controller so it can be stopped and restarted around the result.
        String upcoming = "/api/v1/match/get-matches/2/-1/-1";
        TestSupport.signIn();
        server.answer("GET", upcoming, "{\"status\":true,\"data\":[{\"match_id\":605,\"type\":2,\"tournament_id\":9,\"tournament_round_id\":5,"
                + "\"team_a\":\"Deccan Tigers\",\"team_b\":\"Coastal Kings\",\"team_a_id\":11,\"team_b_id\":12}],\"page\":{\"next\":0}}");
        org.robolectric.android.controller.ActivityController<MatchesActivity> matches = Robolectric.buildActivity(MatchesActivity.class,
                new Intent(NorviRex.getInstance(), MatchesActivity.class)).setup();
        ((ViewPager) matches.get().findViewById(R.id.pagerMatches)).setCurrentItem(2);
        TestSupport.waitUntil(() -> TestSupport.texts(list(matches.get(), MatchesUpcomingFragment.class)).contains("Coastal Kings"));
        list(matches.get(), MatchesUpcomingFragment.class).getChildAt(0).performClick();
        // The row opens the squads screen for a result; the wait covers the time the click takes
        // to start it.
        TestSupport.waitUntil(() -> shadowOf(matches.get()).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult squads = shadowOf(matches.get()).getNextStartedActivityForResult();
        // Pausing and stopping mimics the squads screen covering the list.
        matches.pause().stop();

        // the squads screen hands on "Go to tournament settings"; the tournament opens over the list
        matches.restart().start();
        // The result is delivered between start and resume, the point where Android calls
        // onActivityResult on a returning activity.
        shadowOf(matches.get()).receiveResult(squads.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("isFinishActivity", true));
        matches.resume();
        // A result with isFinishActivity makes the list open the tournament screen.
        TestSupport.waitUntil(() -> shadowOf(matches.get()).peekNextStartedActivity() != null);
        assertEquals(TournamentMatchesActivity.class.getName(), shadowOf(matches.get()).getNextStartedActivity().getComponent().getClassName());
        // The list is now covered by the tournament screen; the looper is drained before the
        // baseline count.
        matches.pause().stop();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        long asked = server.requests().stream().filter(r -> r.path.equals(upcoming)).count();

        // Coming back from the tournament must not reload: the count after draining equals the
        // baseline.
        matches.restart().start().resume();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(asked, server.requests().stream().filter(r -> r.path.equals(upcoming)).count());

        // A further leave and return does reload, so the skip applies only to the return from the
        // tournament.
        matches.pause().stop().restart().start().resume();
        TestSupport.waitUntil(() -> server.requests().stream().filter(r -> r.path.equals(upcoming)).count() > asked);
    }

    /**
     * Opens the list at the given page, which must be the tab matching both the fragment class and
     * the path. It taps the only match (605 of tournament 9, round 5), checks that the squads
     * screen was started for a result with the round, then answers it with isFinishActivity. The
     * tournament screen is expected next, with id 9.
     */
    private void squadsLeadToTheTournament(String listPath, int page, Class<? extends Fragment> tab) throws Exception {
        TestSupport.signIn();
        server.answer("GET", listPath, "{\"status\":true,\"data\":[{\"match_id\":605,\"type\":2,\"tournament_id\":9,\"tournament_round_id\":5,"
                + "\"team_a\":\"Deccan Tigers\",\"team_b\":\"Coastal Kings\",\"team_a_id\":11,\"team_b_id\":12}],\"page\":{\"next\":0}}");
        // A new activity for each call, so earlier calls in the same test leave their own activity
        // behind.
        MatchesActivity activity = Robolectric.buildActivity(MatchesActivity.class,
                new Intent(NorviRex.getInstance(), MatchesActivity.class)).setup().get();
        ((ViewPager) activity.findViewById(R.id.pagerMatches)).setCurrentItem(page);
        TestSupport.waitUntil(() -> TestSupport.texts(list(activity, tab)).contains("Coastal Kings"));
        list(activity, tab).getChildAt(0).performClick();
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult squads = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MatchTeamActivity.class.getName(), squads.intent.getComponent().getClassName());
        // the match's round goes along, so the mapping screen shows the round the match is in
        assertEquals(5, squads.intent.getIntExtra("tournament_round_id", 0));

        // What the squads screen hands on from the mapping screen's "Go to tournament settings".
        shadowOf(activity).receiveResult(squads.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("isFinishActivity", true));
        // Delivering the result is enough for the tournament screen to start; no lifecycle steps
        // are driven here.
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TournamentMatchesActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(9, opened.getIntExtra("tournamentId", 0));
    }

    /** A tournament match the past list opens in the squads screen is mapped to a round; the server's answer decides. */
    @Test
    public void tournamentMatchIsMappedToARound() throws Exception {
        // Two rounds without groups. The first POST is refused with 403 and the second is
        // accepted, so Done has to be tapped twice.
        String map = "/api/v1/match/map-match-to-tournament-group";
        TestSupport.signIn();
        server.answer("GET", "/api/v1/tournament/tournament-rounds/9", "{\"status\":true,\"data\":["
                + "{\"round_id\":5,\"round_name\":\"League\",\"has_group\":0},{\"round_id\":6,\"round_name\":\"Final\",\"has_group\":0}]}");
        server.fail("POST", map, 403, "Only the tournament's scorer can map this match");
        server.answer("POST", map, "{\"status\":true,\"data\":{}}");
        // the intent the past list sends for an abandoned match without innings
        Intent open = new Intent(NorviRex.getInstance(), MatchTeamActivity.class).putExtra("matchId", 605)
                .putExtra("team1", "Deccan Tigers").putExtra("team2", "Coastal Kings").putExtra("team_A", 11).putExtra("team_B", 12)
                .putExtra("tournament_id", 9).putExtra("tournament_round_id", 5);
        // Built straight from the intent, without going through a list.
        MatchTeamActivity squads = Robolectric.buildActivity(MatchTeamActivity.class, open).setup().get();

        Menu menu = ((Toolbar) squads.findViewById(R.id.action_bar)).getMenu();
        // The map item is visible because the intent carries a tournament id.
        assertTrue(menu.findItem(R.id.action_map_rounds_groups).isVisible());
        // A one-slot holder so openMapping can pass back the started-for-result intent that
        // handBack needs.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        MapRoundsGroupsActivityKt mapping = openMapping(squads, started);
        // Two rounds listed, and position 1 is Final, round 6.
        tapRoundOrGroup(mapping.findViewById(R.id.rvRoundRobin), 2, 1);

        // The 403's message shows as a toast and the mapping screen stays open, so the user can
        // try again.
        mapping.findViewById(R.id.btnDone).performClick();
        TestSupport.waitUntil(() -> "Only the tournament's scorer can map this match".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(mapping.isFinishing());
        // The retry gets the success answer, and the screen finishes with its success toast.
        mapping.findViewById(R.id.btnDone).performClick();
        TestSupport.waitUntil(mapping::isFinishing);
        assertEquals(mapping.getString(R.string.rounds_groups_map_successfully), ShadowToast.getTextOfLatestToast());
        // The POST body carries the match, the chosen round and the tournament ids.
        String sent = server.lastRequest(map).body;
        assertTrue(sent, sent.contains("\"match_id\":605") && sent.contains("\"round_id\":6") && sent.contains("\"tournament_id\":9"));

        // Delivers the mapping screen's result to the squads screen, which puts the new round, 6,
        // into its own result.
        ScoringTestData.handBack(squads, mapping, started[0]);
        assertEquals(6, shadowOf(squads).getResultIntent().getIntExtra("tournament_round_id", 0));
    }

    /** A tournament without rounds: the mapping screen says so and leads to the tournament's settings, closing the squads screen. */
    @Test
    public void mappingWithoutRoundsLeadsToTheTournamentSettings() throws Exception {
        // Rounds come back 404, so the mapping screen has nothing to list.
        TestSupport.signIn();
        server.fail("GET", "/api/v1/tournament/tournament-rounds/9", 404, "No rounds");
        // Round 0 means the match has no round yet.
        MatchTeamActivity squads = squadsOfTournamentMatch(0);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        MapRoundsGroupsActivityKt mapping = openMapping(squads, started);
        // The empty view's detail text asks for rounds to be added.
        TestSupport.waitUntil(() -> mapping.findViewById(R.id.viewEmpty).isShown());
        assertEquals(mapping.getString(R.string.add_Rounds_msg), ((TextView) mapping.findViewById(R.id.tvDetail)).getText().toString());

        // The action button leads to the tournament's settings: the squads screen gets
        // isFinishActivity and finishes, handing the flag on to whatever opened it.
        mapping.findViewById(R.id.btnAction).performClick();
        ScoringTestData.handBack(squads, mapping, started[0]);
        assertTrue(shadowOf(squads).getResultIntent().getBooleanExtra("isFinishActivity", false));
        assertTrue(squads.isFinishing());
    }

    /** A round with groups: its groups load for this match, and the chosen group is sent and handed back to the squads screen. */
    @Test
    public void tournamentMatchIsMappedToARoundsGroup() throws Exception {
        // Round 5 has groups and round 6 has none. The groups path is round, then match, then
        // tournament.
        TestSupport.signIn();
        server.answer("GET", "/api/v1/tournament/tournament-rounds/9", "{\"status\":true,\"data\":["
                + "{\"round_id\":5,\"round_name\":\"League\",\"has_group\":1},{\"round_id\":6,\"round_name\":\"Final\",\"has_group\":0}]}");
        server.answer("GET", "/api/v1/tournament/tournament-groups/5/605/9", "{\"status\":true,\"data\":["
                + "{\"group_id\":\"71\",\"group_name\":\"Group A\"},{\"group_id\":\"72\",\"group_name\":\"Group B\"}]}");
        server.answer("POST", "/api/v1/match/map-match-to-tournament-group", "{\"status\":true,\"data\":{}}");
        MatchTeamActivity squads = squadsOfTournamentMatch(0);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        MapRoundsGroupsActivityKt mapping = openMapping(squads, started);
        // Tapping League (position 0), a round with has_group 1, requests its groups and shows
        // them in the knock-out layout.
        tapRoundOrGroup(mapping.findViewById(R.id.rvRoundRobin), 2, 0);
        TestSupport.waitUntil(() -> TestSupport.texts(mapping.findViewById(R.id.layKnockOut)).contains("Group B"));

        // Position 1 is Group B, whose id the server sends as the string "72".
        tapRoundOrGroup(mapping.findViewById(R.id.rvKnockOut), 2, 1);
        mapping.findViewById(R.id.btnDone).performClick();
        TestSupport.waitUntil(mapping::isFinishing);
        String sent = server.lastRequest("/api/v1/match/map-match-to-tournament-group").body;
        // The body sends the group id as the number 72.
        assertTrue(sent, sent.contains("\"round_id\":5") && sent.contains("\"group_id\":72"));
        ScoringTestData.handBack(squads, mapping, started[0]);
        // The squads screen's result keeps the group id as the string "72".
        assertEquals("72", shadowOf(squads).getResultIntent().getStringExtra("tournament_group_id"));
    }

    /** A round with groups, then another whose groups list is empty for this match: the match is mapped to that round without a group. */
    @Test
    public void roundWithoutGroupsAfterOneWithGroupsIsMappedWithoutAGroup() throws Exception {
        // Both rounds claim groups, but round 7's group list comes back empty for this match.
        TestSupport.signIn();
        server.answer("GET", "/api/v1/tournament/tournament-rounds/9", "{\"status\":true,\"data\":["
                + "{\"round_id\":5,\"round_name\":\"League\",\"has_group\":1},{\"round_id\":7,\"round_name\":\"Super Six\",\"has_group\":1}]}");
        server.answer("GET", "/api/v1/tournament/tournament-groups/5/605/9", "{\"status\":true,\"data\":[{\"group_id\":\"71\",\"group_name\":\"Group A\"}]}");
        server.answer("GET", "/api/v1/tournament/tournament-groups/7/605/9", "{\"status\":true,\"data\":[]}");
        server.answer("POST", "/api/v1/match/map-match-to-tournament-group", "{\"status\":true,\"data\":{}}");
        MatchTeamActivity squads = squadsOfTournamentMatch(0);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        MapRoundsGroupsActivityKt mapping = openMapping(squads, started);
        // Choosing League first fills the group list, so the test covers switching away from a
        // round that had groups.
        tapRoundOrGroup(mapping.findViewById(R.id.rvRoundRobin), 2, 0);
        TestSupport.waitUntil(() -> TestSupport.texts(mapping.findViewById(R.id.layKnockOut)).contains("Group A"));
        // Choosing Super Six asks for its groups; an empty list hides the group layout instead of
        // showing an empty one.
        tapRoundOrGroup(mapping.findViewById(R.id.rvRoundRobin), 2, 1);
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/tournament/tournament-groups/7/605/9") != null && !mapping.findViewById(R.id.layKnockOut).isShown());

        mapping.findViewById(R.id.btnDone).performClick();
        TestSupport.waitUntil(mapping::isFinishing);
        String sent = server.lastRequest("/api/v1/match/map-match-to-tournament-group").body;
        // With no group available, group_id goes out as 0 for round 7.
        assertTrue(sent, sent.contains("\"round_id\":7") && sent.contains("\"group_id\":0"));
        ScoringTestData.handBack(squads, mapping, started[0]);
        // The squads screen receives that 0 as the string "0".
        assertEquals("0", shadowOf(squads).getResultIntent().getStringExtra("tournament_group_id"));
    }

    /** The match's round has groups the server will not give (code 23011): its message shows, and OK leaves for the tournament's settings. */
    @Test
    public void groupsRefusedLeadToTheTournamentSettings() throws Exception {
        // The groups request returns HTTP 200 with error code 23011 in the envelope, so the error
        // is told apart by its code, not by its status.
        TestSupport.signIn();
        server.answer("GET", "/api/v1/tournament/tournament-rounds/9", "{\"status\":true,\"data\":["
                + "{\"round_id\":5,\"round_name\":\"League\",\"has_group\":1}]}");
        server.answer("GET", "/api/v1/tournament/tournament-groups/5/605/9", 200, StandInServer.errorEnvelope(23011, "Add groups to this round first"));
        // Opened with the match already in round 5.
        MatchTeamActivity squads = squadsOfTournamentMatch(5);
        // The started intent is not handed back here, so the holder stays unused.
        MapRoundsGroupsActivityKt mapping = openMapping(squads, new ShadowActivity.IntentForResult[1]);
        // The message comes from the envelope and is shown in a dialog rather than a toast.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Add groups to this round first"));

        // OK finishes the mapping screen with isFinishActivity, the same result its no-rounds
        // button gives.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertTrue(mapping.isFinishing());
        assertTrue(shadowOf(mapping).getResultIntent().getBooleanExtra("isFinishActivity", false));
    }

    /** The squads screen of match 605 (teams 11 and 12) of tournament 9, as the match lists open it with the match's round. */
    private static MatchTeamActivity squadsOfTournamentMatch(int roundId) {
        // The team names are left out, unlike in tournamentMatchIsMappedToARound; only the ids go
        // along.
        Intent open = new Intent(NorviRex.getInstance(), MatchTeamActivity.class).putExtra("matchId", 605)
                .putExtra("team_A", 11).putExtra("team_B", 12).putExtra("tournament_id", 9).putExtra("tournament_round_id", roundId);
        return Robolectric.buildActivity(MatchTeamActivity.class, open).setup().get();
    }

    /** Opens the mapping screen from the squads screen's menu, as a user does. */
    private static MapRoundsGroupsActivityKt openMapping(MatchTeamActivity squads, ShadowActivity.IntentForResult[] started) {
        ((Toolbar) squads.findViewById(R.id.action_bar)).getMenu().performIdentifierAction(R.id.action_map_rounds_groups, 0);
        // ScoringTestData.open returns the mapping screen started from squads and fills started[0]
        // for a later handBack.
        return ScoringTestData.open(squads, MapRoundsGroupsActivityKt.class, started);
    }

    /** Once the list shows its rows, lays it out (Robolectric leaves it unmeasured) and taps the one at the position. */
    private static void tapRoundOrGroup(final RecyclerView list, final int rows, int position) throws Exception {
        // Waits for exactly the given number of rows, so a tap never lands on a list that has not
        // finished loading.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // A measure spec of 0 is UNSPECIFIED with size 0. The fixed layout then lets the
        // RecyclerView create and bind view holders; without it, findViewHolderForAdapterPosition
        // returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
