/*
 * Runs the organiser's tournament set-up screens under Robolectric against StandInServer: the
 * groups, the rounds, and the matches tab of TournamentMatchesActivity. setUp registers tournament
 * 9's groups, rounds and teams. Each test adds its own answers or failures, builds the screen from
 * an intent, and polls with waitUntil until the separate loads have been applied. It then clicks
 * through the screen and checks the toasts, the dialogs, the started intents, and the JSON bodies
 * or query parameters sent. Tests that open a follow-on screen build it from the recorded intent
 * and return its result with receiveResult.
 */
package com.norvirex.norvirex.tournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.matches.MatchTeamActivity;
import com.norvirex.norvirex.matches.StartMatchSelectionActivity;
import com.norvirex.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * An organiser sets up a tournament's groups (a round played in groups, a name and its teams)
 * and its rounds.
 */
@RunWith(RobolectricTestRunner.class)
public class TournamentOrganiserTest {
    /**
     * Created in setUp and stopped in tearDown, so every test starts with only the setUp answers
     * plus its own.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TournamentTestSupport.startServer();
        TournamentTestSupport.signIn();
        // Tournament 9 has one group, Group A, in round 5 (League), which holds team 101.
        server.answer("GET", "/api/v1/tournament/get-tournament-round-group-teams/9", "{\"status\":true,\"data\":["
                + "{\"round_id\":5,\"round_name\":\"League\",\"group_id\":\"71\",\"group_name\":\"Group A\","
                + "\"teams\":[{\"team_id\":101,\"team_name\":\"Riverside XI\"}]}]}");
        // League has has_group 1 and Final has 0. Of these two rounds, the group screen's spinner
        // is expected to hold one, and a new group is saved into round 5.
        server.answer("GET", "/api/v1/tournament/tournament-rounds/9", "{\"status\":true,\"data\":["
                + "{\"round_id\":5,\"master_round_id\":1,\"round_name\":\"League\",\"has_group\":1},"
                + "{\"round_id\":3,\"master_round_id\":4,\"round_name\":\"Final\",\"has_group\":0}]}");
        // Three teams, which is why the team grid waits for an item count of 3. In the grid, rows
        // 1 and 2 are teams 102 and 103.
        server.answer("GET", "/api/v1/tournament/get-tournament-teams/9", "{\"status\":true,\"data\":["
                + "{\"team_id\":101,\"team_name\":\"Riverside XI\"},{\"team_id\":102,\"team_name\":\"Hilltop CC\"},"
                + "{\"team_id\":103,\"team_name\":\"Lakeview Lions\"}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void organiserAddsAGroupWithItsTeams() throws Exception {
        Intent intent = new Intent(NorviRex.getInstance(), TournamentGroupsActivityKt.class).putExtra("tournament_id", 9);
        TournamentGroupsActivityKt groups = Robolectric.buildActivity(TournamentGroupsActivityKt.class, intent).setup().get();
        RecyclerView groupList = groups.findViewById(R.id.rvGroups);
        RecyclerView teamGrid = groups.findViewById(R.id.rvGroupTeams);
        // The groups, the teams and the rounds come in separate answers, so all three are waited
        // on before any click is made.
        TournamentTestSupport.waitUntil(() -> TournamentTestSupport.texts(groupList).contains("Group A")
                && teamGrid.getAdapter() != null && teamGrid.getAdapter().getItemCount() == 3
                && ((android.widget.Spinner) groups.findViewById(R.id.spinnerRound)).getAdapter() != null);
        // Each group row also shows its round's name.
        assertTrue(TournamentTestSupport.texts(groupList).contains("League"));

        // Editing Group A ticks its team; adding a new group afterwards starts with none ticked.
        TournamentTestSupport.layout(groupList);
        groupList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivEdit).performClick();
        // Editing fills the form with Group A's name and, as the earlier comment says, ticks team
        // 101.
        assertEquals("Group A", ((EditText) groups.findViewById(R.id.etGroupName)).getText().toString());
        groups.findViewById(R.id.btnAddGroup).performClick();
        assertEquals(View.VISIBLE, groups.findViewById(R.id.layAddGroup).getVisibility());
        ((EditText) groups.findViewById(R.id.etGroupName)).setText("Group B");
        // These are teams 102 and 103. Team 101, ticked while editing Group A, is not clicked
        // again.
        TournamentTestSupport.clickRow(teamGrid, 1);
        TournamentTestSupport.clickRow(teamGrid, 2);
        server.answer("POST", "/api/v1/tournament/add-tournament-group-and-teams", "{\"status\":true,\"data\":{\"message\":\"Group added\"}}");
        groups.findViewById(R.id.btnSaveGroup).performClick();
        // Save posts asynchronously, so the test waits for the request to arrive before reading
        // its body.
        TournamentTestSupport.waitUntil(() -> server.lastRequest("/api/v1/tournament/add-tournament-group-and-teams") != null);

        JsonObject sent = TournamentTestSupport.body(server, "/api/v1/tournament/add-tournament-group-and-teams");
        // tournament_id and round_id are sent as numbers, but group_id is sent as the string "0"
        // for a new group.
        assertEquals(9, sent.get("tournament_id").getAsInt());
        assertEquals(5, sent.get("round_id").getAsInt());
        assertEquals("Group B", sent.get("group_name").getAsString());
        assertEquals("0", sent.get("group_id").getAsString());
        // Only 102 and 103 are sent. Team 101, ticked from Group A, is not included, which proves
        // that Add Group cleared the earlier ticks.
        assertEquals("[{\"team_id\":102},{\"team_id\":103}]", sent.get("teams").toString());
    }

    @Test
    public void aGroupNeedsItsNameAndTeams() throws Exception {
        Intent intent = new Intent(NorviRex.getInstance(), TournamentGroupsActivityKt.class).putExtra("tournament_id", 9);
        TournamentGroupsActivityKt groups = Robolectric.buildActivity(TournamentGroupsActivityKt.class, intent).setup().get();
        RecyclerView teamGrid = groups.findViewById(R.id.rvGroupTeams);
        android.widget.Spinner rounds = groups.findViewById(R.id.spinnerRound);
        // the rounds and the teams come in separate answers
        TournamentTestSupport.waitUntil(() -> teamGrid.getAdapter() != null && teamGrid.getAdapter().getItemCount() == 3
                && rounds.getAdapter() != null && rounds.getAdapter().getCount() == 1);
        groups.findViewById(R.id.btnAddGroup).performClick();
        groups.findViewById(R.id.btnSaveGroup).performClick();
        // The group name is checked first, before any teams are selected.
        assertEquals("Please enter the group name", ShadowToast.getTextOfLatestToast());
        ((EditText) groups.findViewById(R.id.etGroupName)).setText("Group B");
        groups.findViewById(R.id.btnSaveGroup).performClick();
        // With a name but no team ticked, the second check stops the save.
        assertEquals("Please select the teams", ShadowToast.getTextOfLatestToast());
        // Neither failed save sent a request.
        assertEquals(null, server.lastRequest("/api/v1/tournament/add-tournament-group-and-teams"));
    }

    @Test
    public void organiserAddsRoundsAndDeletesOne() throws Exception {
        // The master list has four round kinds, with round_ids 1 to 4.
        server.answer("GET", "/api/v1/tournament/all-rounds", "{\"status\":true,\"data\":["
                + "{\"round_id\":1,\"round_name\":\"League\",\"has_group\":1},{\"round_id\":2,\"round_name\":\"Quarter Final\",\"has_group\":0},"
                + "{\"round_id\":3,\"round_name\":\"Semi Final\",\"has_group\":0},{\"round_id\":4,\"round_name\":\"Final\",\"has_group\":0}]}");
        Intent intent = new Intent(NorviRex.getInstance(), TournamentRoundsActivityKt.class).putExtra("tournament_id", 9);
        TournamentRoundsActivityKt rounds = Robolectric.buildActivity(TournamentRoundsActivityKt.class, intent).setup().get();
        RecyclerView roundList = rounds.findViewById(R.id.rvRoundRobin);
        // The tournament's rounds have been shown once Final appears.
        TournamentTestSupport.waitUntil(() -> TournamentTestSupport.texts(roundList).contains("Final"));

        // Add rounds lists only the round kinds the tournament does not have yet.
        rounds.findViewById(R.id.btnDone).performClick();
        // The rounds screen starts AddRoundsActivityKt as a plain activity, with no request for a
        // result.
        Intent addIntent = org.robolectric.Shadows.shadowOf(rounds).getNextStartedActivity();
        AddRoundsActivityKt add = Robolectric.buildActivity(AddRoundsActivityKt.class, addIntent).setup().get();
        RecyclerView allRounds = add.findViewById(R.id.rvRoundRobin);
        // The tournament's rounds have master_round_id 1 (League) and 4 (Final). Those two kinds
        // are dropped from the four, which leaves round_ids 2 and 3.
        TournamentTestSupport.waitUntil(() -> allRounds.getAdapter() != null && allRounds.getAdapter().getItemCount() == 2);
        assertEquals("[Quarter Final, Semi Final]", TournamentTestSupport.texts(allRounds).toString());
        // Row 1 is Semi Final, round_id 3.
        TournamentTestSupport.clickRow(allRounds, 1);
        server.answer("POST", "/api/v1/tournament/add-tournament-round", "{\"status\":true,\"data\":{}}");
        add.findViewById(R.id.btnDone).performClick();
        TournamentTestSupport.waitUntil(add::isFinishing);
        JsonObject sent = TournamentTestSupport.body(server, "/api/v1/tournament/add-tournament-round");
        // Here tournament_id is sent as the string "9", unlike the groups request.
        assertEquals("9", sent.get("tournament_id").getAsString());
        // Each chosen round is sent with both its id and its name.
        assertEquals("[{\"round_id\":3,\"round_name\":\"Semi Final\"}]", sent.get("rounds").toString());

        // A round is deleted after the confirmation.
        server.answer("DELETE", "/api/v1/tournament/delete-tournament-round/3", "{\"status\":true,\"data\":{}}");
        TournamentTestSupport.layout(roundList);
        // Row 1 of the tournament's list is Final, and its tick icon asks for confirmation before
        // deleting.
        roundList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivTick).performClick();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TournamentTestSupport.waitUntil(() -> server.lastRequest("/api/v1/tournament/delete-tournament-round/3") != null);
        // Final is removed from the shown list after the DELETE.
        TournamentTestSupport.waitUntil(() -> !TournamentTestSupport.texts(roundList).contains("Final"));
        // Only League is left in the list.
        assertEquals("[League]", TournamentTestSupport.texts(roundList).toString());
    }

    /** An upcoming match of the tournament opens its squads for a result: when mapping it to a round leads to the settings, the drawer opens. */
    @Test
    public void mappingAnUpcomingMatchWithoutRoundsOpensTheSettingsDrawer() throws Exception {
        server.answer("GET", "/api/v1/tournament/get-tournament-detail/9", "{\"status\":true,\"is_user_is_tournament_scorer\":1,"
                + "\"data\":{\"tournament_id\":9,\"name\":\"Monsoon Cup\",\"type\":1,\"teams\":[]}}");
        // One upcoming match, 605, between teams 101 and 102.
        server.answer("GET", "/api/v1/match/get-matches/-1/-1/-1", "{\"status\":true,\"data\":[{\"match_id\":605,\"type\":2,\"tournament_id\":9,"
                + "\"team_a\":\"Riverside XI\",\"team_b\":\"Hilltop CC\",\"team_a_id\":101,\"team_b_id\":102}],\"page\":{\"next\":0}}");
        TournamentMatchesActivity screen = Robolectric.buildActivity(TournamentMatchesActivity.class,
                new Intent(NorviRex.getInstance(), TournamentMatchesActivity.class).putExtra("tournamentId", 9)).setup().get();
        RecyclerView matches = screen.pagerAdapter.getCachedFragment(TournamentMatchesActivity.TAB_MATCHES).getView().findViewById(R.id.rvMatches);
        TournamentTestSupport.waitUntil(() -> TournamentTestSupport.texts(matches).contains("Riverside XI"));
        // Clicking the match starts the squads screen for a result.
        TournamentTestSupport.clickRow(matches, 0);
        ShadowActivity.IntentForResult squads = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MatchTeamActivity.class.getName(), squads.intent.getComponent().getClassName());

        // What the squads screen hands on from the mapping screen's "Go to tournament settings".
        shadowOf(screen).receiveResult(squads.intent, Activity.RESULT_OK, new Intent().putExtra("isFinishActivity", true));
        TournamentTestSupport.waitUntil(() -> {
            screen.drawerLayout.computeScroll(); // the drawer slides open as frames are drawn
            return screen.drawerLayout.isDrawerOpen(GravityCompat.END);
        });
    }

    /** The squads screen hands on "Go to tournament settings" and the organiser leaves the tournament at once: it closes quietly. */
    @Test
    public void leavingRightAfterTheSquadsScreenClosesQuietly() throws Exception {
        server.answer("GET", "/api/v1/tournament/get-tournament-detail/9", "{\"status\":true,\"is_user_is_tournament_scorer\":1,"
                + "\"data\":{\"tournament_id\":9,\"name\":\"Monsoon Cup\",\"type\":1,\"teams\":[]}}");
        server.answer("GET", "/api/v1/match/get-matches/-1/-1/-1", "{\"status\":true,\"data\":[{\"match_id\":605,\"type\":2,\"tournament_id\":9,"
                + "\"team_a\":\"Riverside XI\",\"team_b\":\"Hilltop CC\",\"team_a_id\":101,\"team_b_id\":102}],\"page\":{\"next\":0}}");
        // The controller is kept so the test can drive the rest of the lifecycle after the result
        // has been delivered.
        org.robolectric.android.controller.ActivityController<TournamentMatchesActivity> controller = Robolectric.buildActivity(TournamentMatchesActivity.class,
                new Intent(NorviRex.getInstance(), TournamentMatchesActivity.class).putExtra("tournamentId", 9)).setup();
        TournamentMatchesActivity screen = controller.get();
        RecyclerView matches = screen.pagerAdapter.getCachedFragment(TournamentMatchesActivity.TAB_MATCHES).getView().findViewById(R.id.rvMatches);
        TournamentTestSupport.waitUntil(() -> TournamentTestSupport.texts(matches).contains("Riverside XI"));
        TournamentTestSupport.clickRow(matches, 0);
        ShadowActivity.IntentForResult squads = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(squads.intent, Activity.RESULT_OK, new Intent().putExtra("isFinishActivity", true));
        // The screen is destroyed straight after the result, while any work posted for the drawer
        // may still be pending.
        controller.pause().stop().destroy();
        // Two seconds of main-looper time let any delayed posts run on the destroyed screen. The
        // test passes only if nothing throws.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(screen.isDestroyed());
    }

    /** The matches list reaches its last page and a match filter that finds no match comes back right away: the blank state shows. */
    @Test
    public void matchFilterRightAfterTheLastPageShowsTheBlankState() throws Exception {
        // Without is_user_is_tournament_scorer, this user is not treated as the organiser. The one
        // team, 104, is what the filter offers.
        server.answer("GET", "/api/v1/tournament/get-tournament-detail/9", "{\"status\":true,"
                + "\"data\":{\"tournament_id\":9,\"name\":\"Monsoon Cup\",\"type\":1,\"teams\":[{\"team_id\":104,\"team_name\":\"Lakeview Lions\"}]}}");
        // The first matches load succeeds with page.next 0. The next call to the same path fails
        // with a 404 and the message "No matches found".
        server.answer("GET", "/api/v1/match/get-matches/-1/-1/-1", "{\"status\":true,\"data\":[{\"match_id\":605,\"type\":2,\"tournament_id\":9,"
                + "\"team_a\":\"Riverside XI\",\"team_b\":\"Hilltop CC\",\"team_a_id\":101,\"team_b_id\":102}],\"page\":{\"next\":0}}");
        server.fail("GET", "/api/v1/match/get-matches/-1/-1/-1", 404, "No matches found");
        TournamentMatchesActivity screen = Robolectric.buildActivity(TournamentMatchesActivity.class,
                new Intent(NorviRex.getInstance(), TournamentMatchesActivity.class).putExtra("tournamentId", 9)).setup().get();
        View matchesTab = screen.pagerAdapter.getCachedFragment(TournamentMatchesActivity.TAB_MATCHES).getView();
        // A set adapter shows that the first matches page has been applied.
        TournamentTestSupport.waitUntil(() -> ((RecyclerView) matchesTab.findViewById(R.id.rvMatches)).getAdapter() != null);
        android.support.v7.widget.Toolbar toolbar = screen.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_filter, 0);
        // The filter screen is started as a plain activity, yet its result is still delivered
        // later against this intent.
        Intent request = shadowOf(screen).getNextStartedActivity();
        TournamentDetailsFilterActivity filter = Robolectric.buildActivity(TournamentDetailsFilterActivity.class, request).setup().get();
        // teamsFragment is set asynchronously once the filter data has come in.
        TournamentTestSupport.waitUntil(() -> filter.teamsFragment != null);
        // Row 0 is team 104, the only team in the detail answer.
        TournamentTestSupport.clickRow(filter.teamsFragment.getView().findViewById(R.id.recycle_filter), 0);
        filter.findViewById(R.id.btnApplyFilter).performClick();

        // The list has shown its end with no next page; the filter comes back within that second.
        assertTrue(TournamentTestSupport.texts(matchesTab).contains("Riverside XI"));
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // The 404 after the filter shows the blank-state message inside the tab.
        TournamentTestSupport.waitUntil(() -> TournamentTestSupport.texts(matchesTab).contains("No matches found for the selected filters"));
        // One more second of main-looper time runs any delayed work left from reaching the last
        // page, so it cannot replace the blank state before the final check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The failed request carried teamIds 104, from the chosen team row.
        assertEquals("104", server.lastRequest("/api/v1/match/get-matches/-1/-1/-1").queryParam("teamIds"));
    }

    /** An organiser's match filter that finds no match offers to add matches: Add Matches opens the match set-up for this tournament. */
    @Test
    public void noMatchForTheFilterOffersToAddMatches() throws Exception {
        // Here the user is a scorer, and get-matches fails from the very first load.
        server.answer("GET", "/api/v1/tournament/get-tournament-detail/9", "{\"status\":true,\"is_user_is_tournament_scorer\":1,"
                + "\"data\":{\"tournament_id\":9,\"name\":\"Monsoon Cup\",\"type\":1,\"teams\":[{\"team_id\":101,\"team_name\":\"Riverside XI\"}]}}");
        server.fail("GET", "/api/v1/match/get-matches/-1/-1/-1", 404, "No matches found");
        TournamentMatchesActivity screen = Robolectric.buildActivity(TournamentMatchesActivity.class,
                new Intent(NorviRex.getInstance(), TournamentMatchesActivity.class).putExtra("tournamentId", 9)).setup().get();
        View matchesTab = screen.pagerAdapter.getCachedFragment(TournamentMatchesActivity.TAB_MATCHES).getView();
        // With no matches, the organiser sees "ADD SCHEDULE" in the tab.
        TournamentTestSupport.waitUntil(() -> TournamentTestSupport.texts(matchesTab).contains("ADD SCHEDULE"));

        android.support.v7.widget.Toolbar toolbar = screen.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_filter, 0);
        Intent request = shadowOf(screen).getNextStartedActivity();
        TournamentDetailsFilterActivity filter = Robolectric.buildActivity(TournamentDetailsFilterActivity.class, request).setup().get();
        // The filter is used only after both its teams page and its status page exist.
        TournamentTestSupport.waitUntil(() -> filter.teamsFragment != null && filter.statusFragment != null);
        TournamentTestSupport.clickRow(filter.teamsFragment.getView().findViewById(R.id.recycle_filter), 0);
        TournamentTestSupport.clickRow(filter.statusFragment.getView().findViewById(R.id.recycle_filter), 1);
        filter.findViewById(R.id.btnApplyFilter).performClick();
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // For a scorer, a filter with no results shows a dialog, not just the blank text.
        TournamentTestSupport.waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("No matches found for the selected filters", ((android.widget.TextView) prompt.findViewById(R.id.tvMessage)).getText().toString());
        // The dialog came from the filtered request for team 101.
        assertEquals("101", server.lastRequest("/api/v1/match/get-matches/-1/-1/-1").queryParam("teamIds"));

        // The positive button starts the match set-up screen directly.
        prompt.findViewById(R.id.btnPositive).performClick();
        Intent addMatches = shadowOf(screen).getNextStartedActivity();
        assertEquals(StartMatchSelectionActivity.class.getName(), addMatches.getComponent().getClassName());
        assertTrue(addMatches.getBooleanExtra("is_from_tournament", false));
        // The set-up screen gets this tournament as the first item of the "tournaments" list
        // extra.
        assertEquals(9, ((com.norvirex.norvirex.model.TournamentModel) addMatches.getParcelableArrayListExtra("tournaments").get(0)).getTournamentId());
        com.norvirex.norvirex.MatchesActivity.needsRefresh = false; // app-wide: the match lists of later tests start as they would
    }
}
