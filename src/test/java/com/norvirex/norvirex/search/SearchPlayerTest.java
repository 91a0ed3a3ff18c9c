/*
 * Checks the player search screen when another screen asks it for a player. Typing a name sends a
 * paged search, and a tapped row finishes with that player as the result. A secured player needs a
 * five-digit code before joining a team, a row's Teams link opens a dialog, and short queries are
 * held back. Every test starts a server, signs in and finds one search answer for the query Vir
 * already queued; tests add more answers before acting. The longest test walks a chain of three
 * screens and hands each result back by hand.
 */
package com.norvirex.norvirex.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvirex.norvirex.TestSupport;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.matches.AddPlayerActivity;
import com.norvirex.norvirex.matches.TeamProfileActivity;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.scorecard.ScoringTestData;
import com.norvirex.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A player is found by name and handed back to the screen that asked; a secured one needs the code. */
@RunWith(RobolectricTestRunner.class)
public class SearchPlayerTest {
    /**
     * One found player, id 21, with is_profile_secure 1, which is why adding him to a team goes
     * through the code dialog; his mobile ends in 43210, the same digits the later code answer
     * carries.
     */
    private static final String PLAYERS = "{\"status\":true,\"is_user_is_tournament_scorer\":0,\"data\":["
            + "{\"player_id\":21,\"name\":\"Virat Kale\",\"city_name\":\"Pune\",\"mobile\":\"9876543210\",\"country_code\":\"+91\","
            + "\"is_profile_secure\":1,\"is_verified\":1}],\"page\":{\"next\":0}}";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn();
        // Queued in setUp, so each test that types Vir gets this answer without queuing its own.
        server.answer("GET", "/api/v1/player/search-players/Vir", PLAYERS);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * hasAddOption decides whether the add row hands back the typed text; searchMassage becomes
     * the search field's hint, as the first test checks.
     */
    private SearchActivity open(boolean hasAddOption) {
        // as SelectPlayerActivity asks for a player
        Intent intent = new Intent(NorviRex.getInstance(), SearchActivity.class);
        intent.putExtra("extra_search_type", "player");
        intent.putExtra("hasAddOption", hasAddOption);
        intent.putExtra("searchMassage", "Search player");
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    @Test
    public void playerFoundByNameIsReturned() throws Exception {
        SearchActivity activity = open(false);
        EditText search = activity.findViewById(R.id.edt_tool_search);
        assertEquals("Search player", search.getHint().toString());
        // Only the text is set here; no editor action is fired, yet the search still starts.
        search.setText("Vir");
        RecyclerView list = activity.findViewById(R.id.list_search);
        TestSupport.waitUntil(() -> TestSupport.texts(list).contains("Virat Kale"));
        // Each player search asks for pages of 12 results, sent as the pagesize query parameter.
        assertEquals("12", server.lastRequest("/api/v1/player/search-players/Vir").queryParam("pagesize"));

        list.getChildAt(0).performClick();
        // Opened with no team in play, the screen returns the secured player at once, without the
        // code dialog the next test meets.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The player travels back as a Parcelable under the key "Selected Player".
        Player picked = shadowOf(activity).getResultIntent().getParcelableExtra("Selected Player");
        assertEquals(21, picked.getPkPlayerId());
    }

    /** A team's Add player, then Search: a secured player joins the team once the code is given. */
    @Test
    public void securedPlayerIsAddedWithTheCode() throws Exception {
        // The message in this answer carries the code that the dialog ends up holding after
        // Resend.
        server.answer("POST", "/api/v1/player/send-otp-at-player-add-in-team",
                "{\"status\":true,\"data\":{\"message\":\"Code 43210 sent to the player\"}}");
        // The roster is queued twice and served in turn: first without the new player when the
        // team screen opens, then with player 21 after the add.
        server.answer("GET", "/api/v1/team/get-team-players/5", "{\"status\":true,\"data\":[{\"player_id\":7,\"name\":\"Asha Rao\",\"is_admin\":1}]}");
        server.answer("GET", "/api/v1/team/get-team-players/5", "{\"status\":true,\"data\":[{\"player_id\":7,\"name\":\"Asha Rao\",\"is_admin\":1},"
                + "{\"player_id\":21,\"name\":\"Virat Kale\"}]}");
        server.answer("POST", "/api/v1/player/add-players-to-team", "{\"status\":true,\"data\":{}}");
        // as My teams opens one of the user's teams
        Intent intent = new Intent(NorviRex.getInstance(), TeamProfileActivity.class).putExtra("team_name", new Team(5, "Deccan Tigers"));
        TeamProfileActivity squad = Robolectric.buildActivity(TeamProfileActivity.class, ScoringTestData.parcelled(intent)).setup().get();
        RecyclerView team = squad.findViewById(R.id.rvPlayers);
        TestSupport.waitUntil(() -> TestSupport.texts(team).contains("Asha Rao"));
        squad.findViewById(R.id.btnAddPlayer).performClick();
        // One-element arrays receive the intent each open call captures; handBack later needs them
        // to deliver results back up the chain.
        ShadowActivity.IntentForResult[] toAdd = new ShadowActivity.IntentForResult[1];
        AddPlayerActivity add = ScoringTestData.open(squad, AddPlayerActivity.class, toAdd);
        add.findViewById(R.id.btnSearchPlayer).performClick();
        ShadowActivity.IntentForResult[] toSearch = new ShadowActivity.IntentForResult[1];
        SearchActivity activity = ScoringTestData.open(add, SearchActivity.class, toSearch);

        ((EditText) activity.findViewById(R.id.edt_tool_search)).setText("Vir");
        RecyclerView list = activity.findViewById(R.id.list_search);
        TestSupport.waitUntil(() -> TestSupport.texts(list).contains("Virat Kale"));
        // Even with a match found, the add row still offers the typed text.
        assertEquals("ADD \"Vir\"", ((TextView) activity.findViewById(R.id.tvAddNew)).getText().toString());
        list.getChildAt(0).performClick();
        String tag = activity.getString(R.string.verify);
        // The code dialog appears only after the tap, so the test waits for its fragment under the
        // verify tag.
        TestSupport.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(tag) instanceof AddPlayerVerificationFragment);
        // no code given
        dialog.findViewById(R.id.btnVerify).performClick();
        // Verify with the field empty puts the five-digit hint on the code field as its error.
        assertEquals(activity.getString(R.string.hint_code_last_5), String.valueOf(((TextInputLayout) dialog.findViewById(R.id.ilCode)).getError()));
        EditText code = dialog.findViewById(R.id.etCode);
        code.setText("11111");
        dialog.findViewById(R.id.btnVerify).performClick();
        // A wrong code, 11111, gives the verify-by-number toast and sets no result, so the screen
        // stays open.
        assertEquals(activity.getString(R.string.error_player_verify_by_number), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getResultIntent());
        dialog.findViewById(R.id.btnResendCode).performClick();
        // After Resend the code field holds 43210, the code in the queued message, so the next
        // Verify passes.
        TestSupport.waitUntil(() -> "43210".equals(code.getText().toString()));
        // The resend request carries the player's mobile number from the search answer.
        assertTrue(server.lastRequest("/api/v1/player/send-otp-at-player-add-in-team").body.contains("9876543210"));
        dialog.findViewById(R.id.btnVerify).performClick();
        assertTrue(activity.isFinishing());

        // Results go back one step at a time: first search to the add screen, which then finishes,
        // then the add screen to the team screen, which posts the add and reloads its roster.
        ScoringTestData.handBack(add, activity, toSearch[0]);
        assertTrue(add.isFinishing());
        ScoringTestData.handBack(squad, add, toAdd[0]);
        TestSupport.waitUntil(() -> TestSupport.texts(team).contains("Virat Kale"));
        String sent = server.lastRequest("/api/v1/player/add-players-to-team").body;
        // The add request lists player ids as numbers and sends team id 5 as a string.
        assertTrue(sent, sent.contains("\"playerIds\":[21]") && sent.contains("\"teamId\":\"5\""));
    }

    @Test
    public void aPlayersTeamsAreShown() throws Exception {
        // Team ids arrive as strings in this answer; the dialog is still expected to list both
        // teams.
        server.answer("GET", "/api/v1/player/get-player-team/21", "{\"status\":true,\"data\":["
                + "{\"team_id\":\"5\",\"team_name\":\"Deccan Tigers\"},{\"team_id\":\"6\",\"team_name\":\"Pune Hawks\"}]}");
        SearchActivity activity = open(false);
        ((EditText) activity.findViewById(R.id.edt_tool_search)).setText("Vir");
        RecyclerView list = activity.findViewById(R.id.list_search);
        TestSupport.waitUntil(() -> TestSupport.texts(list).contains("Virat Kale"));

        // The Teams link inside the row opens the dialog without picking the player.
        list.getChildAt(0).findViewById(R.id.tvTeams).performClick();
        String tag = activity.getString(R.string.verify);
        TestSupport.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
        TestSupport.waitUntil(() -> TestSupport.texts(dialog).contains("Pune Hawks"));
        assertTrue(TestSupport.texts(dialog).contains("Virat Kale's Teams"));
        assertTrue(TestSupport.texts(dialog).contains("Deccan Tigers"));
        // Opening the dialog leaves the search screen running.
        assertTrue(!activity.isFinishing());
    }

    /** Search input rules: two characters or fewer never reach the server; a phone number is searched like a name; the add row hands back the text. */
    @Test
    public void shortQueriesAreNotSentAndAddReturnsTheText() throws Exception {
        // Digits go to the same player search path as a name does, so the number needs its own
        // answer.
        server.answer("GET", "/api/v1/player/search-players/98765", PLAYERS);
        SearchActivity activity = open(true);
        EditText search = activity.findViewById(R.id.edt_tool_search);
        // Two characters, which is at the limit: no request may follow.
        search.setText("98");
        // The pause gives a delayed search time to be sent, so the empty request list below is not
        // just an early look.
        Thread.sleep(1700);
        TestSupport.waitUntil(() -> true);
        assertTrue(server.requests().isEmpty());
        // With no search made, the result list stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.list_search).getVisibility());

        search.setText("98765");
        RecyclerView list = activity.findViewById(R.id.list_search);
        TestSupport.waitUntil(() -> TestSupport.texts(list).contains("Virat Kale"));
        // One request in total shows that 98 never went out; only 98765 did.
        assertEquals(1, server.requests().size());
        // With hasAddOption true, the add row returns the typed text as the search extra even
        // though a player was found.
        activity.findViewById(R.id.layNoData).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("98765", shadowOf(activity).getResultIntent().getStringExtra("search"));
    }
}
