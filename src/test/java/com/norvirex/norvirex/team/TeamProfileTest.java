/*
 * Robolectric tests that drive the team profile screen, and one association's player list, against
 * a local StandInServer that replies with canned JSON for each method and path. setUp starts the
 * server, signs in, registers answers for team 15's profile, members, statistics, matches, three
 * leaderboards, the leave request and the contact message, and puts team 15 in the local cache;
 * tearDown stops the server. Each test opens a screen, selects tabs, then polls with
 * TestSupport.waitUntil until the rendered texts or the server's recorded requests show the
 * expected result, because loading is asynchronous. Several tests register more than one answer
 * for one path and expect successive requests to get them in registration order.
 */
package com.norvirex.norvirex.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;

import com.norvirex.norvirex.TestSupport;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.association.AssociationDetailActivity;
import com.norvirex.norvirex.database.DatabaseContract;
import com.norvirex.norvirex.login.PlayerProfileActivity;
import com.norvirex.norvirex.model.AssociationModel;
import com.norvirex.norvirex.model.Team;
import com.norvirex.stub.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A team profile, opened from a team list with the team's id, shows its members, stats,
 * matches, leaderboard and profile; leaving the team is sent, forgets the team on this device and
 * asks support to take the player out of the team's matches.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamProfileTest {
    /**
     * Started in setUp and stopped in tearDown; its recorded requests, read through lastRequest,
     * are what the assertions about sent calls inspect.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(0, 1);
        // The team name feeds the header, and the city and the played, won and lost counts of 12,
        // 8 and 4 are what the profile tab is checked for.
        server.answer("GET", "/api/v1/team/get-team-profile-info/15", "{\"status\":true,\"data\":{\"team_id\":\"15\","
                + "\"team_name\":\"Riverside Strikers\",\"logo\":\"\",\"created_date\":\"2019-04-01T10:00:00\",\"matches_played\":\"12\","
                + "\"matches_won\":\"8\",\"matches_loss\":\"4\",\"city_name\":\"Pune\",\"mapping_id\":0}}");
        // is_team_member of 1 is what makes the leave button visible; the first member is flagged
        // captain, and the second, player 7, is the one whose mini profile opens the own-profile
        // editor.
        server.answer("GET", "/api/v1/team/get-team-member/15", "{\"status\":true,\"data\":{\"is_team_member\":1,\"members\":["
                + "{\"player_id\":41,\"name\":\"Ravi Kumar\",\"is_verified\":1,\"is_captain\":1,\"player_skill\":\"\"},"
                + "{\"player_id\":7,\"name\":\"Asha Rao\",\"is_verified\":1,\"player_skill\":\"\"}]}}");
        // 66.67 is the value the statistics tab is waited on; this answer is also the first one
        // the statistics path gives in every test.
        server.answer("GET", "/api/v1/team/get-team-statistic/15", "{\"status\":true,\"data\":["
                + "{\"title\":\"Matches\",\"value\":\"12\"},{\"title\":\"Win %\",\"value\":\"66.67\"}]}");
        // A single past match whose team A is team 15 and whose two logos differ, so the scorecard
        // test can tell that each logo went to its own team.
        server.answer("GET", "/api/v1/team/get-team-match/15", "{\"status\":true,\"data\":[{\"match_id\":501,\"type\":3,"
                + "\"status\":\"past\",\"team_a\":\"Riverside Strikers\",\"team_b\":\"Coastal Kings\",\"team_a_id\":15,\"team_b_id\":12,"
                + "\"bat_first_team_id\":15,\"team_a_logo\":\"riverside.png\",\"team_b_logo\":\"coastal.png\","
                + "\"match_result\":\"Riverside Strikers won by 6 runs\",\"win_by\":\"6 runs\",\"ground_name\":\"Nehru Stadium\"}]}");
        // One body serves all three leaderboards; total_match 12 and innings 11 are what the
        // batting row must show as "Mat: 12" and "Inn: 11".
        String leaders = "{\"status\":true,\"data\":[{\"player_id\":41,\"name\":\"Ravi Kumar\",\"total_runs\":\"420\","
                + "\"total_wickets\":\"9\",\"catches\":\"5\",\"total_match\":\"12\",\"innings\":\"11\"}]}";
        server.answer("GET", "/api/v1/leaderboard/get-team-batting-leaderboard/15", leaders);
        server.answer("GET", "/api/v1/leaderboard/get-team-bowling-leaderboard/15", leaders);
        server.answer("GET", "/api/v1/leaderboard/get-team-fielding-leaderboard/15", leaders);
        // The reply still lists match 501, so leaving shows a second dialog, and agreeing to it
        // must send a contact message naming that match.
        server.answer("PUT", "/api/v1/team/left-from-team/15", "{\"status\":true,\"data\":{\"message\":"
                + "\"You are still in 1 match of this team. Ask support to take you out?\",\"data\":[{\"match_id\":501}]}}");
        server.answer("POST", "/api/v1/cms/save-contact-us-detail", "{\"status\":true,\"data\":{}}");
        // Team 15 is stored locally first so the leave test can prove it is removed:
        // getTeamById(15) must return null afterwards.
        NorviRex.cache.insertRow(DatabaseContract.TeamMaster.tableName,
                new Team(15, 3, 7, 41, "Riverside Strikers", "").getContentValue());
    }

    @After
    public void tearDown() {
        // Stopping the server here means each test starts with only the answers its own setUp and
        // body register.
        server.stop();
    }

    /** Opens a team's profile as the team lists do (teamId as a String). */
    private static TeamDetailProfileActivity openTeam(String teamId) {
        // The id goes in as a String extra; every server path the screen asks for ends with it, so
        // openTeam("16") reaches only the answers registered for team 16.
        Intent open = new Intent(NorviRex.getInstance(), TeamDetailProfileActivity.class).putExtra("teamId", teamId);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // first tab is attached and can begin loading before the test polls.
        return Robolectric.buildActivity(TeamDetailProfileActivity.class, open).setup().get();
    }

    @Test
    public void teamProfileShowsItsTabsAndLeavesTheTeam() throws Exception {
        final TeamDetailProfileActivity team = openTeam("15");
        // Tabs are picked by position: 0 members, 1 statistics, 2 matches, 3 leaderboards, 5 the
        // team profile; tab 4 is never selected here.
        final TabLayout tabs = team.findViewById(R.id.tabLayoutPlayer);

        TestSupport.waitUntil(() -> TestSupport.texts(team.findViewById(R.id.tvPlayerName)).contains("Riverside Strikers"));
        // The members tab is shown first, so its rows appear without any tab being selected.
        TestSupport.waitUntil(() -> TestSupport.texts(team.findViewById(R.id.pagerPlayer)).contains("Ravi Kumar"));

        tabs.getTabAt(1).select();
        TestSupport.waitUntil(() -> TestSupport.texts(team.findViewById(R.id.pagerPlayer)).contains("66.67"));
        tabs.getTabAt(2).select();
        TestSupport.waitUntil(() -> TestSupport.texts(team.findViewById(R.id.pagerPlayer)).contains("Coastal Kings"));
        tabs.getTabAt(3).select();
        // Leaderboard rows sit inside their own nested pager, leader_pager, rather than directly
        // in pagerPlayer.
        TestSupport.waitUntil(() -> TestSupport.texts(team.findViewById(R.id.leader_pager)).contains("Ravi Kumar"));
        tabs.getTabAt(5).select();
        // The profile tab's content lives in main_linear, and the city from the profile-info
        // answer marks that it has loaded.
        TestSupport.waitUntil(() -> TestSupport.texts(team.findViewById(R.id.main_linear)).contains("Pune"));
        // Played, won and lost counts must each appear as a separate text; containsAll ignores
        // their order.
        assertTrue(TestSupport.texts(team.findViewById(R.id.main_linear)).containsAll(java.util.Arrays.asList("12", "8", "4")));

        // Leave team: confirm, then agree to be taken out of the matches the team still has.
        team.findViewById(R.id.btnLeaveTeam).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both conditions are needed: the PUT must have been recorded and a new AlertDialog must
        // be showing, because that second dialog, built from the server's message, replaces the
        // confirmation as the latest dialog.
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/team/left-from-team/15") != null
                && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("PUT", server.lastRequest("/api/v1/team/left-from-team/15").method);
        // By the time the leave reply has been handled, the team row stored in setUp is gone from
        // the cache.
        assertNull(NorviRex.cache.getTeamById(15));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Agreeing in the second dialog is what sends the contact message, so the test waits for
        // that POST.
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/cms/save-contact-us-detail") != null);
        StandInServer.Request contact = server.lastRequest("/api/v1/cms/save-contact-us-detail");
        assertNotNull(contact);
        // The body must name the leaving member and match 501 taken from the leave reply; passing
        // the body as the message prints it when the check fails.
        assertTrue(contact.body, contact.body.contains("Asha Rao want to leave from these matches") && contact.body.contains("501"));
        assertTrue(contact.body.contains("LEFT_TEAM"));
        // Compares the toast with the activity's own string resource rather than fixed text.
        TestSupport.waitUntil(() -> team.getString(R.string.remove_from_match_msg).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Stats found after a filter no longer sit under the "no statistics" message of the empty list before. */
    @Test
    public void statsFoundAfterAnEmptyListShowWithoutItsMessage() throws Exception {
        // With setUp's answer ahead of these two, the statistics path has three queued: setUp's
        // (holding 66.67), an empty list, then one 66.67 row, taken by the tab's first load and
        // the two filter reloads in turn.
        server.answer("GET", "/api/v1/team/get-team-statistic/15", "{\"status\":true,\"data\":[]}");
        server.answer("GET", "/api/v1/team/get-team-statistic/15", "{\"status\":true,\"data\":[{\"title\":\"Win %\",\"value\":\"66.67\"}]}");
        // An empty list of filter options is enough for the filter screen to be started.
        server.answer("GET", "/api/v1/team/get-team-filter/15", "{\"status\":true,\"data\":[]}");
        final TeamDetailProfileActivity team = openTeam("15");
        ((TabLayout) team.findViewById(R.id.tabLayoutPlayer)).getTabAt(1).select();
        final android.view.View pager = team.findViewById(R.id.pagerPlayer);
        TestSupport.waitUntil(() -> TestSupport.texts(pager).contains("66.67"));
        applyNoFilter(team);
        // The empty second load must put up the "no statistics" message.
        TestSupport.waitUntil(() -> TestSupport.texts(pager).contains("No team statistics found."));
        applyNoFilter(team);
        TestSupport.waitUntil(() -> TestSupport.texts(pager).contains("66.67"));
        // The third load brings rows back, and the message left by the empty load must no longer
        // be among the texts.
        assertFalse(TestSupport.texts(pager).contains("No team statistics found."));
    }

    /** Opens the filter screen from the toolbar and comes back from it with nothing chosen. */
    private static void applyNoFilter(final TeamDetailProfileActivity team) throws Exception {
        ((android.support.v7.widget.Toolbar) team.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_filter).getActionView().performClick();
        // Peeking leaves the started intent in place so the next line can still take it.
        TestSupport.waitUntil(() -> shadowOf(team).peekNextStartedActivity() != null);
        // Delivering RESULT_OK with an empty Intent acts as the filter screen closing with nothing
        // chosen, which makes the profile screen load its data again.
        shadowOf(team).receiveResult(shadowOf(team).getNextStartedActivity(), android.app.Activity.RESULT_OK, new Intent());
    }

    @Test
    public void aMemberSeesTheLeaveButton() throws Exception {
        final TeamDetailProfileActivity team = openTeam("15");
        TestSupport.waitUntil(() -> TestSupport.texts(team.findViewById(R.id.pagerPlayer)).contains("Ravi Kumar"));
        // Visible because the members answer marks the signed-in player as a team member.
        assertEquals(android.view.View.VISIBLE, team.findViewById(R.id.btnLeaveTeam).getVisibility());
    }

    /** An all-rounder who keeps wicket shows the keeper icon beside the all-rounder's, as a batsman keeper does. */
    @Test
    public void anAllRounderKeeperShowsTheKeeperIcon() throws Exception {
        // Team 16's profile carries only its id and name, so the screen must cope with the other
        // fields missing.
        server.answer("GET", "/api/v1/team/get-team-profile-info/16", "{\"status\":true,\"data\":{\"team_id\":\"16\",\"team_name\":\"Lake Lions\"}}");
        // A single member whose skills string combines the all-rounder and wicket-keeper codes,
        // separated by a comma.
        server.answer("GET", "/api/v1/team/get-team-member/16", "{\"status\":true,\"data\":{\"is_team_member\":1,\"members\":["
                + "{\"player_id\":8,\"name\":\"Kiran Joshi\",\"is_verified\":1,\"player_skill\":\"ALL,WK\"}]}}");
        final TeamDetailProfileActivity team = openTeam("16");
        final android.support.v7.widget.RecyclerView members = team.findViewById(R.id.pagerPlayer).findViewById(R.id.rvMatches);
        TestSupport.waitUntil(() -> TestSupport.texts(members).contains("Kiran Joshi"));
        // The keeper icon is expected in the imgCaptain view of the first row, even though this
        // member is not captain.
        android.widget.ImageView keeper = members.getChildAt(0).findViewById(R.id.imgCaptain);
        assertEquals(android.view.View.VISIBLE, keeper.getVisibility());
        // getCreatedFromResId tells which drawable resource the image was loaded from, which is
        // how the keeper icon is identified.
        assertEquals(R.drawable.ic_squad_wkeeper, shadowOf(keeper.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aMatchOpensItsScorecardWithEachTeamsOwnLogo() throws Exception {
        final TeamDetailProfileActivity team = openTeam("15");
        ((TabLayout) team.findViewById(R.id.tabLayoutPlayer)).getTabAt(2).select();
        TestSupport.waitUntil(() -> TestSupport.texts(team.findViewById(R.id.pagerPlayer)).contains("Coastal Kings"));
        android.support.v7.widget.RecyclerView matches = null;
        // Searches the activity's attached fragments for the matches tab, because the pager does
        // not hand out its pages directly.
        for (android.support.v4.app.Fragment tab : team.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MatchesFragment) {
                matches = tab.getView().findViewById(R.id.rvMatches);
            }
        }
        // Clicking the first row starts the scorecard screen; getNextStartedActivity then returns
        // that intent and removes it from the queue.
        matches.getChildAt(0).performClick();
        Intent scorecard = shadowOf(team).getNextStartedActivity();
        assertEquals("Riverside Strikers", scorecard.getStringExtra("team1"));
        assertEquals("riverside.png", scorecard.getStringExtra("team_A_logo"));
        // Team B's logo must be its own, not a copy of team A's.
        assertEquals("coastal.png", scorecard.getStringExtra("team_B_logo"));
    }

    /** The batting leaderboard gives each player's matches and innings as the server counts them. */
    @Test
    public void battingLeaderboardShowsMatchesAndInnings() throws Exception {
        final TeamDetailProfileActivity team = openTeam("15");
        ((TabLayout) team.findViewById(R.id.tabLayoutPlayer)).getTabAt(3).select();
        // Waiting on the batting request, not on text, ensures the leaderboard pages exist before
        // they are searched.
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/leaderboard/get-team-batting-leaderboard/15") != null);
        android.view.View batting = null;
        for (android.support.v4.app.Fragment tab : team.getSupportFragmentManager().getFragments()) {
            if (tab instanceof TeamLeaderBoardFragment) {
                for (android.support.v4.app.Fragment page : tab.getChildFragmentManager().getFragments()) {
                    // The leaderboard's pages are told apart by their boolean arguments; the
                    // batting page is the one with "batsman" set.
                    if (page.getArguments().getBoolean("batsman")) {
                        batting = page.getView();
                    }
                }
            }
        }
        final android.view.View rows = batting.findViewById(R.id.rvMatches);
        // A one-element array lets the lambda keep the text it finds, since a lambda can only
        // capture effectively final locals.
        final String[] detail = new String[1];
        TestSupport.waitUntil(() -> {
            for (String text : TestSupport.texts(rows)) {
                if (text.contains("Mat:")) detail[0] = text;
            }
            return detail[0] != null;
        });
        // With total_match 12 and innings 11 the row text must start with "Mat: 12" and contain
        // "Inn: 11".
        assertTrue(detail[0], detail[0].startsWith("Mat: 12") && detail[0].contains("Inn: 11"));
    }

    /** The next page of a team's matches, loaded as the list reaches its end, shows each match once. */
    @Test
    public void nextPageOfMatchesShowsEachMatchOnce() throws Exception {
        // The first page says page 2 follows; the list asks for it only once its end is reached.
        server.answer("GET", "/api/v1/team/get-team-match/16", "{\"status\":true,\"data\":[{\"match_id\":501,\"type\":3,"
                + "\"team_a\":\"Lake Lions\",\"team_b\":\"Coastal Kings\"}],\"page\":{\"next\":2,\"datetime\":1700}}");
        // next of 0 on the second page marks it as the last one, so no third request is expected.
        server.answer("GET", "/api/v1/team/get-team-match/16", "{\"status\":true,\"data\":[{\"match_id\":502,\"type\":3,"
                + "\"team_a\":\"Lake Lions\",\"team_b\":\"Hill Rangers\"}],\"page\":{\"next\":0}}");
        final android.support.v7.widget.RecyclerView matches = matchesTab(openTeam("16")).findViewById(R.id.rvMatches);
        // Polling through shows lays the list out each time, which binds its rows and lets the
        // list reach its end and ask for page 2.
        TestSupport.waitUntil(() -> shows(matches, "Hill Rangers"));
        assertEquals(1, java.util.Collections.frequency(TestSupport.texts(matches), "Coastal Kings"));
        // Exactly one of each: the first page must not be added again when the second arrives.
        assertEquals(1, java.util.Collections.frequency(TestSupport.texts(matches), "Hill Rangers"));
    }

    /** After a filter loads the matches again, a next page that fails keeps the matches shown. */
    @Test
    public void failedNextPageAfterAFilterKeepsTheMatches() throws Exception {
        // Queue for team 16's matches: the first load gets match 501 with no next page, the filter
        // reload gets 502 with page 2 to follow, and the request for page 2 fails with status 500.
        server.answer("GET", "/api/v1/team/get-team-filter/16", "{\"status\":true,\"data\":[]}");
        server.answer("GET", "/api/v1/team/get-team-match/16", "{\"status\":true,\"data\":[{\"match_id\":501,\"type\":3,"
                + "\"team_a\":\"Lake Lions\",\"team_b\":\"Coastal Kings\"}]}");
        server.answer("GET", "/api/v1/team/get-team-match/16", "{\"status\":true,\"data\":[{\"match_id\":502,\"type\":3,"
                + "\"team_a\":\"Lake Lions\",\"team_b\":\"Hill Rangers\"}],\"page\":{\"next\":2,\"datetime\":1700}}");
        server.fail("GET", "/api/v1/team/get-team-match/16", 500, "Matches could not load");
        final TeamDetailProfileActivity team = openTeam("16");
        final android.view.View page = matchesTab(team);
        final android.support.v7.widget.RecyclerView matches = page.findViewById(R.id.rvMatches);
        TestSupport.waitUntil(() -> shows(matches, "Coastal Kings"));
        // The filter reload replaces the list with the second answer's match.
        applyNoFilter(team);
        TestSupport.waitUntil(() -> shows(matches, "Hill Rangers"));
        // The list's end asks for page 2, which fails.
        TestSupport.waitUntil(() -> !shows(matches, "Loading\u2026")
                && "2".equals(server.lastRequest("/api/v1/team/get-team-match/16").queryParam("pageno")));
        // Checks the whole page, not only the list, so the reloaded match must survive the failed
        // page.
        assertTrue(TestSupport.texts(page).contains("Hill Rangers"));
        // The failure's message must not appear anywhere on the page.
        assertFalse(TestSupport.texts(page).contains("Matches could not load"));
    }

    /** Selects the team's matches tab and gives its page once the tab has asked for the matches. */
    private android.view.View matchesTab(TeamDetailProfileActivity team) throws Exception {
        ((TabLayout) team.findViewById(R.id.tabLayoutPlayer)).getTabAt(2).select();
        // Waits on team 16's matches path, so this helper serves only tests that open team 16.
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/team/get-team-match/16") != null);
        for (android.support.v4.app.Fragment tab : team.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MatchesFragment) {
                return tab.getView();
            }
        }
        // Returns null when no MatchesFragment is attached.
        return null;
    }

    /** Lays the list out as the screen would (the host draws nothing) and tells whether it shows the text. */
    private static boolean shows(android.support.v7.widget.RecyclerView list, String text) {
        // Measures at an exact width of 1080 pixels and up to 5000 pixels tall, so the list binds
        // as many rows as would fit in that space.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(5000, android.view.View.MeasureSpec.AT_MOST));
        // Laying out at the measured height is what attaches the bound rows as children that texts
        // can read.
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return TestSupport.texts(list).contains(text);
    }

    @Test
    public void fieldingLeaderboardStressesTheChosenStatistic() throws Exception {
        // A fielding row whose stumpings value is 3, which becomes the "St.: 3" part expected in
        // bold.
        server.answer("GET", "/api/v1/leaderboard/get-team-fielding-leaderboard/15", "{\"status\":true,\"data\":[{\"player_id\":41,"
                + "\"name\":\"Ravi Kumar\",\"total_dismissal\":\"9\",\"catches\":\"4\",\"stumpings\":\"3\",\"run_outs\":\"1\",\"assist_run_outs\":\"1\"}]}");
        final TeamDetailProfileActivity team = openTeam("15");
        ((TabLayout) team.findViewById(R.id.tabLayoutPlayer)).getTabAt(3).select();
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/leaderboard/get-team-fielding-leaderboard/15") != null);
        android.view.View fielding = null;
        for (android.support.v4.app.Fragment tab : team.getSupportFragmentManager().getFragments()) {
            if (tab instanceof TeamLeaderBoardFragment) {
                for (android.support.v4.app.Fragment page : tab.getChildFragmentManager().getFragments()) {
                    // The fielding page is the one whose "fielder" argument is true.
                    if (page.getArguments().getBoolean("fielder")) {
                        fielding = page.getView();
                    }
                }
            }
        }
        android.widget.Spinner statistic = fielding.findViewById(R.id.spinnerFilter);
        int stumpings = 0;
        // Looks the label up by scanning the spinner's items instead of relying on a fixed
        // position.
        while (!"Most Stumpings".equals(statistic.getItemAtPosition(stumpings))) {
            stumpings++;
        }
        // Selecting the statistic makes the page load the leaderboard again with a filter query
        // parameter.
        statistic.setSelection(stumpings);
        TestSupport.waitUntil(() -> "stumpings".equals(server.lastRequest("/api/v1/leaderboard/get-team-fielding-leaderboard/15").queryParam("filter")));
        // The statistic the list is ordered by is the one shown in bold.
        final android.support.v7.widget.RecyclerView rows = fielding.findViewById(R.id.rvMatches);
        TestSupport.waitUntil(() -> {
            TestSupport.texts(rows);
            // No holder exists until the first row has been bound, so the poll tries again.
            android.support.v7.widget.RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(0);
            if (row == null) {
                return false;
            }
            android.text.Spanned detail = (android.text.Spanned) ((android.widget.TextView) row.itemView.findViewById(R.id.tvDetail)).getText();
            android.text.style.StyleSpan[] bold = detail.getSpans(0, detail.length(), android.text.style.StyleSpan.class);
            // Exactly one StyleSpan must exist, and the text it covers must be "St.: 3", the
            // chosen statistic with the answer's value.
            return bold.length == 1 && "St.: 3".equals(detail.subSequence(detail.getSpanStart(bold[0]), detail.getSpanEnd(bold[0])).toString());
        });
    }

    @Test
    public void memberNameOpensTheMiniProfileAndTheOwnProfileEditor() throws Exception {
        // Mini profile for member 7, the member the test treats as the signed-in player.
        server.answer("GET", "/api/v1/player/get-player-profile-mini/7", "{\"status\":true,\"data\":{\"name\":\"Asha Rao\","
                + "\"city_name\":\"Pune\",\"playing_role\":\"Batsman\"}}");
        // Full profile details that the editor tab fills its fields from.
        server.answer("GET", "/api/v1/player/get-player-profile-info/7", "{\"status\":true,\"data\":{\"player_id\":7,"
                + "\"name\":\"Asha Rao\",\"email\":\"asha@example.com\",\"city_name\":\"Pune\"}}");
        final TeamDetailProfileActivity team = openTeam("15");
        final android.support.v7.widget.RecyclerView members = team.findViewById(R.id.pagerPlayer).findViewById(R.id.rvMatches);
        TestSupport.waitUntil(() -> TestSupport.texts(members).contains("Asha Rao"));

        // The second row is member 7, following the order of the members answer.
        members.getChildAt(1).performClick();
        TestSupport.waitUntil(() -> team.getSupportFragmentManager().findFragmentByTag("player_profile") != null
                && TestSupport.texts(team.getSupportFragmentManager().findFragmentByTag("player_profile").getView()).contains("(Pune)"));
        // One's own mini profile offers no Follow.
        assertEquals(android.view.View.GONE, team.getSupportFragmentManager().findFragmentByTag("player_profile").getView().findViewById(R.id.cardFollow).getVisibility());
        // View Profile starts PlayerProfileActivity; the intent is expected to carry myProfile set
        // to true for this member.
        team.getSupportFragmentManager().findFragmentByTag("player_profile").getView().findViewById(R.id.btnViewProfile).performClick();
        Intent toProfile = shadowOf(team).getNextStartedActivity();
        assertEquals(PlayerProfileActivity.class.getName(), toProfile.getComponent().getClassName());
        assertTrue(toProfile.getBooleanExtra("myProfile", false));

        // Builds the profile screen from the same intent, so its extras drive what it shows.
        final PlayerProfileActivity profile = Robolectric.buildActivity(PlayerProfileActivity.class, toProfile).setup().get();
        ((TabLayout) profile.findViewById(R.id.tabLayoutPlayer)).getTabAt(7).select();
        // The editor is on tab 7; the wait ends once its email field is filled from the
        // profile-info answer.
        TestSupport.waitUntil(() -> profile.findViewById(R.id.edtEmail) != null
                && "asha@example.com".equals(((android.widget.EditText) profile.findViewById(R.id.edtEmail)).getText().toString()));
        // isShown is true only when the button and all its ancestors are visible.
        assertTrue(profile.findViewById(R.id.btnUpdate).isShown());
    }

    /** After the members are loaded again for a filter, a tapped member opens one mini profile. */
    @Test
    public void memberOfAReloadedListOpensOneMiniProfile() throws Exception {
        // An empty list of filter options is enough to open the filter screen.
        server.answer("GET", "/api/v1/team/get-team-filter/15", "{\"status\":true,\"data\":[]}");
        final TeamDetailProfileActivity team = openTeam("15");
        final android.support.v7.widget.RecyclerView members = team.findViewById(R.id.pagerPlayer).findViewById(R.id.rvMatches);
        TestSupport.waitUntil(() -> TestSupport.texts(members).contains("Asha Rao"));
        // The reload installs a new adapter, so comparing adapter identity tells when the reloaded
        // list is in place.
        final Object firstList = members.getAdapter();
        ((android.support.v7.widget.Toolbar) team.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_filter).getActionView().performClick();
        TestSupport.waitUntil(() -> shadowOf(team).peekNextStartedActivity() != null);
        shadowOf(team).receiveResult(shadowOf(team).getNextStartedActivity(), android.app.Activity.RESULT_OK, new Intent());
        TestSupport.waitUntil(() -> members.getAdapter() != firstList && members.getChildCount() > 0);
        members.getChildAt(0).performClick();
        // Runs pending transactions so any mini profile the click adds is attached before
        // counting.
        team.getSupportFragmentManager().executePendingTransactions();
        int opened = 0;
        for (android.support.v4.app.Fragment shown : team.getSupportFragmentManager().getFragments()) {
            if (shown instanceof com.norvirex.norvirex.login.MiniPlayerProfileFragment) opened++;
        }
        // Exactly one mini profile must open for a single tap on the reloaded list.
        assertEquals(1, opened);
    }

    @Test
    public void associationPlayersShowAndOpenTheMiniProfile() throws Exception {
        // The first player is unverified and the second is captain, which is why the list must
        // show the "Unverified" and "Captain" labels.
        server.answer("GET", "/api/v1/association/get-all-players-by-association/21", "{\"status\":true,\"data\":["
                + "{\"player_id\":44,\"name\":\"Sunil Patil\",\"is_verified\":0,\"player_skill\":\"BAT\"},"
                + "{\"player_id\":41,\"name\":\"Ravi Kumar\",\"is_verified\":1,\"is_captain\":1,\"player_skill\":\"BOWL\"}]}");
        server.answer("GET", "/api/v1/player/get-player-profile-mini/44", "{\"status\":true,\"data\":{\"name\":\"Sunil Patil\"}}");
        // The association is passed as a whole AssociationModel built from JSON, under the extra
        // key association_id.
        Intent open = new Intent(NorviRex.getInstance(), AssociationDetailActivity.class).putExtra("association_id",
                new AssociationModel(new JSONObject("{\"association_id\":\"21\",\"name\":\"Western State Cricket Association\",\"tag\":\"WSCA\"}")));
        final AssociationDetailActivity association = Robolectric.buildActivity(AssociationDetailActivity.class, open).setup().get();
        ((TabLayout) association.findViewById(R.id.tabLayout)).getTabAt(4).select();
        final android.view.View pager = association.findViewById(R.id.pager);
        TestSupport.waitUntil(() -> TestSupport.texts(pager).containsAll(java.util.Arrays.asList("Sunil Patil", "Unverified", "Captain")));

        android.support.v7.widget.RecyclerView players = null;
        // Searches the attached fragments for the players tab, as the pager does not hand out its
        // pages directly.
        for (android.support.v4.app.Fragment tab : association.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MeamberFragment) {
                players = tab.getView().findViewById(R.id.rvMatches);
            }
        }
        // The first row is player 44, whose mini profile answer is registered above.
        players.getChildAt(0).performClick();
        TestSupport.waitUntil(() -> association.getSupportFragmentManager().findFragmentByTag("player_profile") != null
                && TestSupport.texts(association.getSupportFragmentManager().findFragmentByTag("player_profile").getView()).contains("Sunil Patil"));
        // The mini profile must receive the association's id, here the String "21", among its
        // arguments.
        assertEquals("21", association.getSupportFragmentManager().findFragmentByTag("player_profile").getArguments().getString("association_id"));
    }
}
