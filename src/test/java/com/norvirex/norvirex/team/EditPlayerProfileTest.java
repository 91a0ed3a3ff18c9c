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
import com.norvirex.norvirex.model.TeamPlayers;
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
 * (the editor opened from the player's card with the player and the team); the change is sent with
 * update-player and the changed player is returned.
 */
@RunWith(RobolectricTestRunner.class)
public class EditPlayerProfileTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(0, 1);
        server.answer("PUT", "/api/v1/player/update-player", "{\"status\":true,\"data\":{\"message\":\"Player updated\"}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void teamAdminCorrectsAnUnverifiedPlayer() throws Exception {
        TeamPlayers player = new TeamPlayers(new JSONObject("{\"player_id\":44,\"name\":\"Sunil\",\"mobile\":\"9822222222\","
                + "\"country_code\":\"+91\",\"is_verified\":0}"));
        Intent open = new Intent(NorviRex.getInstance(), EditPlayerProfileActivity.class)
                .putExtra("Selected Player", player).putExtra("team_name", new Team(15, "Riverside Strikers"));
        EditPlayerProfileActivity edit = Robolectric.buildActivity(EditPlayerProfileActivity.class, open).setup().get();
        EditText name = edit.findViewById(R.id.edtName);
        assertEquals("Sunil", name.getText().toString());
        name.setText("Sunil Patil");
        ((EditText) edit.findViewById(R.id.edtMobile)).setText("9833333333");
        edit.findViewById(R.id.btnSave).performClick();
        TestSupport.waitUntil(() -> edit.isFinishing());
        JSONObject body = new JSONObject(server.lastRequest("/api/v1/player/update-player").body);
        assertEquals("Sunil Patil", body.getString("name"));
        assertEquals("9833333333", body.getString("mobile"));
        assertEquals("44", body.getString("playerId"));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        TeamPlayers saved = shadowOf(edit).getResultIntent().getParcelableExtra("Selected Player");
        assertEquals("Sunil Patil", saved.getName());
    }
}
