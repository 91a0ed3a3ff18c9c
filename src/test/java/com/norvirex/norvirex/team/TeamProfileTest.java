package com.norvirex.norvirex.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;

import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.database.DatabaseContract;
import com.norvirex.norvirex.model.Team;
import com.norvirex.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J24: a team profile, opened from a team list with the team's id, shows its members, stats,
 * matches, leaderboard and profile; leaving the team is sent, forgets the team on this device and
 * asks support to take the player out of the team's matches.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamProfileTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TeamTestSupport.startServer();
        TeamTestSupport.signIn();
        server.answer("GET", "/api/v1/team/get-team-profile-info/15", "{\"status\":true,\"data\":{\"team_id\":\"15\","
                + "\"team_name\":\"Riverside Strikers\",\"logo\":\"\",\"created_date\":\"2019-04-01T10:00:00\",\"matches_played\":\"12\","
                + "\"matches_won\":\"8\",\"matches_loss\":\"4\",\"city_name\":\"Pune\",\"mapping_id\":0}}");
        server.answer("GET", "/api/v1/team/get-team-member/15", "{\"status\":true,\"data\":{\"is_team_member\":1,\"members\":["
                + "{\"player_id\":41,\"name\":\"Ravi Kumar\",\"is_verified\":1,\"is_captain\":1,\"player_skill\":\"\"},"
                + "{\"player_id\":7,\"name\":\"Asha Rao\",\"is_verified\":1,\"player_skill\":\"\"}]}}");
        server.answer("GET", "/api/v1/team/get-team-statistic/15", "{\"status\":true,\"data\":["
                + "{\"title\":\"Matches\",\"value\":\"12\"},{\"title\":\"Win %\",\"value\":\"66.67\"}]}");
        server.answer("GET", "/api/v1/team/get-team-match/15", "{\"status\":true,\"data\":[{\"match_id\":501,\"type\":3,"
                + "\"status\":\"past\",\"team_a\":\"Riverside Strikers\",\"team_b\":\"Coastal Kings\",\"team_a_id\":15,\"team_b_id\":12,"
                + "\"match_result\":\"Riverside Strikers won by 6 runs\",\"win_by\":\"6 runs\",\"ground_name\":\"Nehru Stadium\"}]}");
        String leaders = "{\"status\":true,\"data\":[{\"player_id\":41,\"name\":\"Ravi Kumar\",\"total_runs\":\"420\","
                + "\"total_wickets\":\"9\",\"catches\":\"5\"}]}";
        server.answer("GET", "/api/v1/leaderboard/get-team-batting-leaderboard/15", leaders);
        server.answer("GET", "/api/v1/leaderboard/get-team-bowling-leaderboard/15", leaders);
        server.answer("GET", "/api/v1/leaderboard/get-team-fielding-leaderboard/15", leaders);
        server.answer("PUT", "/api/v1/team/left-from-team/15", "{\"status\":true,\"data\":{\"message\":"
                + "\"You are still in 1 match of this team. Ask support to take you out?\",\"data\":[{\"match_id\":501}]}}");
        server.answer("POST", "/api/v1/cms/save-contact-us-detail", "{\"status\":true,\"data\":{}}");
        NorviRex.cache.insertRow(DatabaseContract.TeamMaster.tableName,
                new Team(15, 3, 7, 41, "Riverside Strikers", "").getContentValue());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void teamProfileShowsItsTabsAndLeavesTheTeam() throws Exception {
        Intent open = new Intent(NorviRex.getInstance(), TeamDetailProfileActivity.class).putExtra("teamId", "15");
        final TeamDetailProfileActivity team = Robolectric.buildActivity(TeamDetailProfileActivity.class, open).setup().get();
        final TabLayout tabs = team.findViewById(R.id.tabLayoutPlayer);

        TeamTestSupport.waitUntil(() -> TeamTestSupport.texts(team.findViewById(R.id.tvPlayerName)).contains("Riverside Strikers"));
        TeamTestSupport.waitUntil(() -> TeamTestSupport.texts(team.findViewById(R.id.pagerPlayer)).contains("Ravi Kumar"));

        tabs.getTabAt(1).select();
        TeamTestSupport.waitUntil(() -> TeamTestSupport.texts(team.findViewById(R.id.pagerPlayer)).contains("66.67"));
        tabs.getTabAt(2).select();
        TeamTestSupport.waitUntil(() -> TeamTestSupport.texts(team.findViewById(R.id.pagerPlayer)).contains("Coastal Kings"));
        tabs.getTabAt(3).select();
        TeamTestSupport.waitUntil(() -> TeamTestSupport.texts(team.findViewById(R.id.leader_pager)).contains("Ravi Kumar"));
        tabs.getTabAt(5).select();
        TeamTestSupport.waitUntil(() -> TeamTestSupport.texts(team.findViewById(R.id.main_linear)).contains("Pune"));
        assertTrue(TeamTestSupport.texts(team.findViewById(R.id.main_linear)).containsAll(java.util.Arrays.asList("12", "8", "4")));

        // Leave team: confirm, then agree to be taken out of the matches the team still has.
        team.findViewById(R.id.btnLeaveTeam).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TeamTestSupport.waitUntil(() -> server.lastRequest("/api/v1/team/left-from-team/15") != null
                && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("PUT", server.lastRequest("/api/v1/team/left-from-team/15").method);
        assertNull(NorviRex.cache.getTeamById(15));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TeamTestSupport.waitUntil(() -> server.lastRequest("/api/v1/cms/save-contact-us-detail") != null);
        StandInServer.Request contact = server.lastRequest("/api/v1/cms/save-contact-us-detail");
        assertNotNull(contact);
        assertTrue(contact.body, contact.body.contains("Asha Rao want to leave from these matches") && contact.body.contains("501"));
        assertTrue(contact.body.contains("LEFT_TEAM"));
        TeamTestSupport.waitUntil(() -> team.getString(R.string.remove_from_match_msg).equals(ShadowToast.getTextOfLatestToast()));
    }
}
