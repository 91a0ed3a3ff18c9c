/*
 * Checks team search as opened from match setup, team selection and a tournament's Add teams
 * screen. Choosing a found team runs through steps these tests drive. One is a dialog that lists
 * the team's players and accepts a player's code. Another is a server call on whether team B may
 * play team A, and a third is a confirmation when adding to a tournament. setUp queues one search
 * answer for Tig, team id 5, and its two-player roster; tests queue more answers, hand results
 * back between screens with ScoringTestData, and end by reading what the starting screen shows or
 * returns.
 */
package com.norvirex.norvirex.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvirex.norvirex.TestSupport;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.matches.PlayingSquadActivityNew;
import com.norvirex.norvirex.matches.StartMatchActivityNew;
import com.norvirex.norvirex.matches.TeamSelectionActivity;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.scorecard.ScoringTestData;
import com.norvirex.norvirex.tournament.AddTeamsInTournamentActivityKt;
import com.norvirex.stub.server.StandInServer;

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
 * A team I neither run nor play for is chosen only after one of its players' codes is given; team B only
 * if the server allows the match with team A; a name not found is added as a new team.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTeamTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn();
        // Team 5 is the tapped team in most tests here; its created_by value of 9 differs from the
        // tournament test's answer, whose tap leads to a confirmation instead of the code dialog.
        server.answer("GET", "/api/v1/team/search-teams/Tig", "{\"status\":true,\"data\":[{\"team_id\":5,"
                + "\"team_name\":\"Deccan Tigers\",\"city_name\":\"Pune\",\"captain_name\":\"Ravi Nair\",\"created_by\":9,"
                + "\"is_creator_team_admin\":1}],\"page\":{\"next\":0}}");
        // Each player's accepted code is the last five digits of their mobile, 12345 for the first
        // and 54321 for the second, as the first test shows by refusing one and accepting the
        // other.
        server.answer("GET", "/api/v1/team/get-team-players/5", "{\"status\":true,\"data\":["
                + "{\"player_id\":31,\"name\":\"Ravi Nair\",\"mobile\":\"9000012345\"},"
                + "{\"player_id\":32,\"name\":\"Sunil Pai\",\"mobile\":\"9000054321\"}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Match setup: team A, the add/search tab, Search; the team is chosen after a player's code and its squad. */
    @Test
    public void teamIsChosenAfterAPlayersCode() throws Exception {
        // as StartMatchSelectionActivity opens an individual match
        Intent intent = new Intent(NorviRex.getInstance(), StartMatchActivityNew.class).putExtra("is_tournament_match", false);
        // Built with is_tournament_match false, so team A is picked for an individual match.
        StartMatchActivityNew setup = Robolectric.buildActivity(StartMatchActivityNew.class, intent).setup().get();
        setup.findViewById(R.id.cvTeamA).performClick();
        ShadowActivity.IntentForResult[] toSelection = new ShadowActivity.IntentForResult[1];
        TeamSelectionActivity selection = ScoringTestData.open(setup, TeamSelectionActivity.class, toSelection);
        ((TabLayout) selection.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The Search button sits on tab 1, so that tab is selected before the button is pressed.
        selection.findViewById(R.id.btnSearchTeam).performClick();
        ShadowActivity.IntentForResult[] toSearch = new ShadowActivity.IntentForResult[1];
        SearchActivity activity = ScoringTestData.open(selection, SearchActivity.class, toSearch);
        ((EditText) activity.findViewById(R.id.edt_tool_search)).setText("Tig");
        RecyclerView list = activity.findViewById(R.id.list_search);
        TestSupport.waitUntil(() -> TestSupport.texts(list).contains("Deccan Tigers"));

        // Tapping the team fetches its roster before the code dialog can list the players.
        list.getChildAt(0).performClick();
        String tag = activity.getString(R.string.verify);
        TestSupport.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // The roster request asks for pages of 100, unlike the 12 used by player search.
        assertEquals("100", server.lastRequest("/api/v1/team/get-team-players/5").queryParam("pagesize"));
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
        RecyclerView players = dialog.findViewById(R.id.recyclePlayers);
        TestSupport.waitUntil(() -> TestSupport.texts(players).contains("Sunil Pai"));

        // no player picked
        dialog.findViewById(R.id.btnVerify).performClick();
        // Verify with no player selected only shows a toast.
        assertEquals(activity.getString(R.string.error_msg_please_select_any_player), ShadowToast.getTextOfLatestToast());

        // Picks the second player, whose mobile ends in 54321; picking a player shows the number
        // row for the code.
        players.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layNumber).getVisibility());
        // no code given
        dialog.findViewById(R.id.btnVerify).performClick();
        assertEquals(activity.getString(R.string.hint_code_last_5), String.valueOf(((TextInputLayout) dialog.findViewById(R.id.ilCode)).getError()));
        EditText code = dialog.findViewById(R.id.etCode);
        // 12345 is the first player's last five digits, not the picked player's, so it is refused
        // and no result is set.
        code.setText("12345");
        dialog.findViewById(R.id.btnVerify).performClick();
        assertEquals(activity.getString(R.string.error_player_verify_by_number), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getResultIntent());

        // 54321 matches the picked player's mobile, so Verify finishes the search with the team.
        code.setText("54321");
        dialog.findViewById(R.id.btnVerify).performClick();
        assertTrue(activity.isFinishing());

        // Handing the result to team selection makes it open the playing squad for the chosen
        // team.
        ScoringTestData.handBack(selection, activity, toSearch[0]);
        ShadowActivity.IntentForResult[] toSquad = new ShadowActivity.IntentForResult[1];
        PlayingSquadActivityNew squad = ScoringTestData.open(selection, PlayingSquadActivityNew.class, toSquad);
        // The squad screen loads the same roster; skipping keeps all of it.
        TestSupport.waitUntil(() -> TestSupport.texts(squad.findViewById(R.id.rvSelectedPlayerInPlayingSquad)).contains("Sunil Pai"));
        squad.findViewById(R.id.btnSkipPlayingSquad).performClick();
        ScoringTestData.handBack(selection, squad, toSquad[0]);
        ScoringTestData.handBack(setup, selection, toSelection[0]);
        // Team A's card now shows the chosen team's name.
        assertEquals("Deccan Tigers", ((TextView) setup.findViewById(R.id.tvTeamA)).getText().toString());
        // The squad count is 2, the whole queued roster, since the squad step was skipped.
        assertEquals(activity.getString(R.string.squad_size, 2), ((TextView) setup.findViewById(R.id.tvTeamASquad)).getText().toString());
    }

    /** Team B's selection, as match setup opens it once Lions (101) is team A, with Search pressed on its add/search tab. */
    private TeamSelectionActivity searchForTeamB() throws Exception {
        // Passing 0 is what the server check later reports as tournamentId 0.
        return searchForTeamB(0);
    }

    private TeamSelectionActivity searchForTeamB(int tournamentId) throws Exception {
        // teamId 101 is team A, and any team B tapped is checked against it.
        Intent intent = new Intent(NorviRex.getInstance(), TeamSelectionActivity.class).putExtra("activity_title", "Select team")
                .putExtra("tournament_id", tournamentId).putExtra("teamId", 101);
        TeamSelectionActivity selection = Robolectric.buildActivity(TeamSelectionActivity.class, intent).setup().get();
        ((TabLayout) selection.findViewById(R.id.tabLayout)).getTabAt(1).select();
        selection.findViewById(R.id.btnSearchTeam).performClick();
        return selection;
    }

    /** Team B must be one the server lets the user play team A with; a refusal says so and picks nothing. */
    @Test
    public void teamTheServerRefusesIsNotChosen() throws Exception {
        // A 403 on the check is the refusal; the search and roster answers still come from setUp.
        server.fail("POST", "/api/v1/match/check-user-can-create-match", 403, "Not allowed");
        SearchActivity activity = ScoringTestData.open(searchForTeamB(), SearchActivity.class, new ShadowActivity.IntentForResult[1]);
        ((EditText) activity.findViewById(R.id.edt_tool_search)).setText("Tig");
        RecyclerView list = activity.findViewById(R.id.list_search);
        TestSupport.waitUntil(() -> TestSupport.texts(list).contains("Deccan Tigers"));

        list.getChildAt(0).performClick();
        // A refusal shows an AlertDialog rather than the code dialog.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        String sent = server.lastRequest("/api/v1/match/check-user-can-create-match").body;
        // The check carries team A 101, the tapped team 5 as team B, and tournament 0.
        assertTrue(sent, sent.contains("\"teamAId\":101") && sent.contains("\"teamBId\":5") && sent.contains("\"tournamentId\":0"));
        assertEquals(activity.getString(R.string.msg_not_team_admin),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // No result is set, so selection gets nothing back.
        assertNull(shadowOf(activity).getResultIntent());
    }

    /** Inside a tournament, the server is asked about team B for that tournament. */
    @Test
    public void tournamentMatchAsksForItsTournament() throws Exception {
        server.fail("POST", "/api/v1/match/check-user-can-create-match", 403, "Not allowed");
        // Tournament 40 must reach the check body unchanged.
        SearchActivity activity = ScoringTestData.open(searchForTeamB(40), SearchActivity.class, new ShadowActivity.IntentForResult[1]);
        ((EditText) activity.findViewById(R.id.edt_tool_search)).setText("Tig");
        RecyclerView list = activity.findViewById(R.id.list_search);
        TestSupport.waitUntil(() -> TestSupport.texts(list).contains("Deccan Tigers"));

        list.getChildAt(0).performClick();
        // Only the request is awaited here; the refusal dialog is covered by the test above.
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/match/check-user-can-create-match") != null);
        String sent = server.lastRequest("/api/v1/match/check-user-can-create-match").body;
        assertTrue(sent, sent.contains("\"tournamentId\":40"));
    }

    /** A team's Members show the whole roster, also when the user is one of them. */
    @Test
    public void aTeamsMembersAreAllShown() throws Exception {
        // A separate query and team, id 6, so the Members tap uses its own roster answer.
        server.answer("GET", "/api/v1/team/search-teams/Lio", "{\"status\":true,\"data\":[{\"team_id\":6,\"team_name\":\"Pune Lions\"}],\"page\":{\"next\":0}}");
        server.answer("GET", "/api/v1/team/get-team-players/6", "{\"status\":true,\"data\":[{\"player_id\":31,\"name\":\"Ravi Nair\"},"
                + "{\"player_id\":7,\"name\":\"Asha Rao\"},{\"player_id\":32,\"name\":\"Sunil Pai\"}]}");
        SearchActivity activity = ScoringTestData.open(searchForTeamB(), SearchActivity.class, new ShadowActivity.IntentForResult[1]);
        ((EditText) activity.findViewById(R.id.edt_tool_search)).setText("Lio");
        RecyclerView list = activity.findViewById(R.id.list_search);
        TestSupport.waitUntil(() -> TestSupport.texts(list).contains("Pune Lions"));

        // The Members link, not the row, opens the roster dialog.
        list.getChildAt(0).findViewById(R.id.tvMembers).performClick();
        String tag = activity.getString(R.string.verify);
        TestSupport.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
        // Waits on the middle roster entry, then checks the last, so the dialog must hold all
        // three.
        TestSupport.waitUntil(() -> TestSupport.texts(dialog).contains("Asha Rao"));
        assertTrue(TestSupport.texts(dialog).contains("Sunil Pai"));
    }

    /** A name the search does not find is added as a new team from the search screen. */
    @Test
    public void teamNotFoundIsAddedByName() throws Exception {
        // An empty data list is what makes the no-data row show with its add text.
        server.answer("GET", "/api/v1/team/search-teams/Hawks", "{\"status\":true,\"data\":[],\"page\":{\"next\":0}}");
        server.answer("POST", "/api/v1/team/add-team", "{\"status\":true,\"data\":{\"team_id\":8,\"team_name\":\"Hawks\"}}");
        TeamSelectionActivity selection = searchForTeamB();
        ShadowActivity.IntentForResult[] toSearch = new ShadowActivity.IntentForResult[1];
        SearchActivity activity = ScoringTestData.open(selection, SearchActivity.class, toSearch);
        ((EditText) activity.findViewById(R.id.edt_tool_search)).setText("Hawks");
        // The no-data row becomes visible only after the empty answer arrives.
        TestSupport.waitUntil(() -> activity.findViewById(R.id.layNoData).getVisibility() == View.VISIBLE);
        assertEquals("ADD \"Hawks\"", ((TextView) activity.findViewById(R.id.tvAddNew)).getText().toString());

        // Tapping the add row returns the typed name to selection, which posts add-team with it.
        activity.findViewById(R.id.layNoData).performClick();
        ScoringTestData.handBack(selection, activity, toSearch[0]);
        // the new team goes on to its squad
        TestSupport.waitUntil(() -> shadowOf(selection).peekNextStartedActivityForResult() != null);
        assertEquals(PlayingSquadActivityNew.class.getName(), shadowOf(selection).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The new team's name goes in the name field of the add-team body.
        assertTrue(server.lastRequest("/api/v1/team/add-team").body.contains("\"name\":\"Hawks\""));
    }

    /** A tournament's Add teams, its add/search tab, Search: the confirmed team goes back to be added, with no playing squad to pick. */
    @Test
    public void teamFoundForATournamentGoesBackWithoutASquad() throws Exception {
        // This answer has created_by 7 where setUp's has 9; in this flow the tap leads to a
        // confirmation rather than the code dialog.
        server.answer("GET", "/api/v1/team/search-teams/Dec", "{\"status\":true,\"data\":[{\"team_id\":5,"
                + "\"team_name\":\"Deccan Tigers\",\"created_by\":7,\"is_creator_team_admin\":1}],\"page\":{\"next\":0}}");
        // as the tournament's Teams tab opens Add teams
        Intent intent = new Intent(NorviRex.getInstance(), AddTeamsInTournamentActivityKt.class)
                .putExtra("tournament_id", 9).putExtra("is_tournament_match", true);
        // tournament_id 9 and the tournament-match flag open Add teams for a tournament.
        AddTeamsInTournamentActivityKt add = Robolectric.buildActivity(AddTeamsInTournamentActivityKt.class, intent).setup().get();
        ((TabLayout) add.findViewById(R.id.tabLayout)).getTabAt(1).select();
        TestSupport.waitUntil(() -> true);
        add.findViewById(R.id.btnSearchTeam).performClick();
        ShadowActivity.IntentForResult[] toSearch = new ShadowActivity.IntentForResult[1];
        SearchActivity activity = ScoringTestData.open(add, SearchActivity.class, toSearch);
        ((EditText) activity.findViewById(R.id.edt_tool_search)).setText("Dec");
        RecyclerView list = activity.findViewById(R.id.list_search);
        TestSupport.waitUntil(() -> TestSupport.texts(list).contains("Deccan Tigers"));
        // Tapping the team shows a confirmation AlertDialog whose positive button finishes the
        // search.
        list.getChildAt(0).performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The search finishes only after the confirmation, so the test waits for it.
        TestSupport.waitUntil(activity::isFinishing);

        // After the hand-back, Add teams opens no playing squad and finishes straight away with
        // the team.
        ScoringTestData.handBack(add, activity, toSearch[0]);
        assertNull(shadowOf(add).peekNextStartedActivityForResult());
        assertTrue(add.isFinishing());
        Intent back = shadowOf(add).getResultIntent();
        // from_search marks the result as coming from search; the team itself travels as a
        // Parcelable Team under Selected Team.
        assertTrue(back.hasExtra("from_search"));
        assertEquals("Deccan Tigers", ((Team) back.getParcelableExtra("Selected Team")).getName());
    }
}
