/*
 * Runs TeamsDataIntentService under Robolectric against a local StandInServer and checks what it
 * leaves in SQLite and in preferences. setUp points ServiceGenerator at a server on a free port
 * and signs in user 7. Each test scripts the team, team-player and my-players answers, runs the
 * service's handler once, then idles the main looper and polls until the expected state appears or
 * about five seconds pass. One test covers paging and storage; the other checks that a locally
 * stored team is removed when the server returns no teams.
 */
package com.norvirex.norvirex.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ServiceGenerator;
import com.norvirex.norvirex.database.DatabaseContract;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.Team;
import com.norvirex.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * After sign-in TeamsDataIntentService downloads my teams, each team's players and my own
 * players into SQLite, where match setup's team and player pickers read them.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamsDataIntentServiceTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port; baseUrl() then carries the port it got.
        server = new StandInServer(null).start(0);
        ServiceGenerator.baseUrl = server.baseUrl() + "api/v1/";
        NorviRex.getInstance().saveCurrentUser(new JsonParser().parse(
                "{\"user_id\":7,\"name\":\"Asha Rao\",\"access_token\":\"token-7\"}").getAsJsonObject());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void myTeamsAndPlayersAreStored() throws Exception {
        // Two answers on one path: the first page carries next 2 and a datetime, the second an
        // empty page object. The pageno check and the two stored teams below show both were
        // fetched in that order.
        server.answer("GET", "/api/v1/team/get-my-teams",
                "{\"status\":true,\"data\":[{\"team_id\":101,\"team_name\":\"Lions\",\"created_by\":7}],\"page\":{\"next\":2,\"datetime\":1700}}");
        server.answer("GET", "/api/v1/team/get-my-teams",
                "{\"status\":true,\"data\":[{\"team_id\":102,\"team_name\":\"Tigers\",\"created_by\":7}],\"page\":{}}");
        // Player 1002 carries is_captain and is expected to become team 101's captain id; the two
        // players are expected back in this order.
        server.answer("GET", "/api/v1/team/get-team-players/101", "{\"status\":true,\"data\":["
                + "{\"player_id\":1001,\"name\":\"Arun Das\",\"player_skill\":\"BAT\",\"is_admin\":1},"
                + "{\"player_id\":1002,\"name\":\"Bala Iyer\",\"player_skill\":\"BOWL\",\"is_captain\":1}]}");
        server.answer("GET", "/api/v1/team/get-team-players/102", "{\"status\":true,\"data\":["
                + "{\"player_id\":7,\"name\":\"Asha Rao\",\"player_skill\":\"ALL\"}]}");
        // The single player 1003 is expected both as a stored player and as the string 1003 in the
        // my_player_ids preference.
        server.answer("GET", "/api/v1/player/get-my-players/", "{\"status\":true,\"data\":["
                + "{\"player_id\":1003,\"name\":\"Chetan Rao\"}],\"page\":{}}");

        // As SignInWithPinActivity starts it after the sign-in.
        Intent intent = new Intent(NorviRex.getInstance(), TeamsDataIntentService.class);
        Robolectric.buildIntentService(TeamsDataIntentService.class, intent).create().handleIntent();
        // The loop ends only once all three downloads are visible in SQLite, or after 500 rounds.
        for (int i = 0; i < 500 && (NorviRex.cache.getPlayerById(1003) == null
                || NorviRex.cache.getTeamPlayers(101).size() < 2 || NorviRex.cache.getTeamPlayers(102).isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // The second page was asked for with the first page's paging values.
        assertEquals("2", server.lastRequest("/api/v1/team/get-my-teams").queryParam("pageno"));
        // Expected to hold the teams from both pages, first page first.
        ArrayList<Team> myTeams = NorviRex.cache.getTeamsForUser(7, 0);
        assertEquals(2, myTeams.size());
        assertEquals("Lions", myTeams.get(0).getName());
        assertEquals(1002, NorviRex.cache.getTeamById(101).getFk_captainID());
        ArrayList<Player> lions = NorviRex.cache.getTeamPlayers(101);
        assertEquals(2, lions.size());
        assertEquals("Arun Das", lions.get(0).getName());
        assertEquals("Bala Iyer", lions.get(1).getName());
        assertEquals("Chetan Rao", NorviRex.cache.getPlayerById(1003).getName());
        assertEquals("1003", AppPreferences.getInstance(NorviRex.getInstance(), PrefKeys.PREF_NAME).getString("my_player_ids"));
    }

    @Test
    public void teamsLeftAreForgottenWhenNoTeamComesBack() throws Exception {
        // Team 101 is stored before the run; the scripted answer below returns no teams at all.
        NorviRex.cache.insertRow(DatabaseContract.TeamMaster.tableName, new Team(101, 3, 7, 7, "Lions", "").getContentValue());
        server.answer("GET", "/api/v1/team/get-my-teams", "{\"status\":true,\"data\":[],\"page\":{}}");
        server.answer("GET", "/api/v1/player/get-my-players/", "{\"status\":true,\"data\":[],\"page\":{}}");

        Intent intent = new Intent(NorviRex.getInstance(), TeamsDataIntentService.class);
        Robolectric.buildIntentService(TeamsDataIntentService.class, intent).create().handleIntent();
        // Polls on the my-players request rather than on the database, since the awaited outcome
        // is a row disappearing; the check below assumes the team list has been handled by then.
        for (int i = 0; i < 500 && server.lastRequest("/api/v1/player/get-my-players/") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNull(NorviRex.cache.getTeamById(101));
    }
}
