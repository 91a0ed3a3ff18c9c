package com.norvirex.norvirex.team;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.norvirex.norvirex.TestSupport;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.login.EditPlayerProfileActivity;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.matches.TeamProfileActivity;
import com.norvirex.norvirex.scorecard.ScoringTestData;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import org.robolectric.shadows.ShadowActivity;
import com.norvirex.stub.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A team admin corrects the name and number of a team player who has not verified the number
 * (the editor opened from the player's card in the team's squad); the change is sent with
 * update-player and the squad shows the changed player.
 */
@RunWith(RobolectricTestRunner.class)
public class EditPlayerProfileTest {
    /**
     * Replaced in setUp before each test and stopped in tearDown, so the answers and recorded
     * requests belong to one test.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(0, 1);
        // The editor's save gets this successful answer; the test later reads the body of the
        // request the server recorded for this path.
        server.answer("PUT", "/api/v1/player/update-player", "{\"status\":true,\"data\":{\"message\":\"Player updated\"}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void teamAdminCorrectsAnUnverifiedPlayer() throws Exception {
        TestSupport.signIn();
        // First squad answer: Asha Rao (id 7) is the verified admin, and Sunil (id 44) is
        // unverified with mobile 9822222222.
        server.answer("GET", "/api/v1/team/get-team-players/15", "{\"status\":true,\"data\":[{\"player_id\":7,\"name\":\"Asha Rao\",\"is_admin\":1,\"is_verified\":1},"
                + "{\"player_id\":44,\"name\":\"Sunil\",\"mobile\":\"9822222222\",\"country_code\":\"+91\",\"is_verified\":0}]}");
        // Same path again, now with the corrected name and 9833333333; the final wait relies on
        // this answer filling the squad after the edit.
        server.answer("GET", "/api/v1/team/get-team-players/15", "{\"status\":true,\"data\":[{\"player_id\":7,\"name\":\"Asha Rao\",\"is_admin\":1,\"is_verified\":1},"
                + "{\"player_id\":44,\"name\":\"Sunil Patil\",\"mobile\":\"9833333333\",\"country_code\":\"+91\",\"is_verified\":0}]}");
        // as the team's squad opens the editor: the player's card, then Edit Profile
        Intent intent = new Intent(NorviRex.getInstance(), TeamProfileActivity.class).putExtra("team_name", new Team(15, "Riverside Strikers"));
        // setup() takes the squad through its lifecycle to resumed, which starts its player list
        // loading.
        TeamProfileActivity squad = Robolectric.buildActivity(TeamProfileActivity.class, ScoringTestData.parcelled(intent)).setup().get();
        RecyclerView team = squad.findViewById(R.id.rvPlayers);
        // The list fills asynchronously, so a click before this wait would find no child rows.
        TestSupport.waitUntil(() -> TestSupport.texts(team).contains("Sunil"));
        // Child 1 is the second row, Sunil, following the order of the first answer.
        team.getChildAt(1).performClick();
        // The card click shows a dialog fragment tagged player_skill, and its view-profile text
        // opens the editor.
        TestSupport.waitUntil(() -> squad.getSupportFragmentManager().findFragmentByTag("player_skill") != null);
        ((DialogFragment) squad.getSupportFragmentManager().findFragmentByTag("player_skill")).getDialog().findViewById(R.id.tvViewProfile).performClick();
        // One-slot holder passed to open and later read as started[0] by handBack, which returns
        // the editor's result to the squad.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        EditPlayerProfileActivity edit = ScoringTestData.open(squad, EditPlayerProfileActivity.class, started);
        EditText name = edit.findViewById(R.id.edtName);
        // The editor starts with the squad's current name, which shows it received the player from
        // the card.
        assertEquals("Sunil", name.getText().toString());
        name.setText("Sunil Patil");
        ((EditText) edit.findViewById(R.id.edtMobile)).setText("9833333333");
        edit.findViewById(R.id.btnSave).performClick();
        // The request body is read only after the editor is finishing, once the save has gone out.
        TestSupport.waitUntil(() -> edit.isFinishing());
        JSONObject body = new JSONObject(server.lastRequest("/api/v1/player/update-player").body);
        assertEquals("Sunil Patil", body.getString("name"));
        assertEquals("9833333333", body.getString("mobile"));
        // playerId is compared as the string "44", the id from the first squad answer.
        assertEquals("44", body.getString("playerId"));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // back on the squad, the list shows the corrected player; nobody is added to the team
        ScoringTestData.handBack(squad, edit, started[0]);
        TestSupport.waitUntil(() -> TestSupport.texts(team).contains("Sunil Patil"));
        // A null last request means add-players-to-team was not called, so the edit changed the
        // existing player instead of adding one.
        assertEquals(null, server.lastRequest("/api/v1/player/add-players-to-team"));
    }
}
