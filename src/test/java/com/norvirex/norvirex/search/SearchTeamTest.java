package com.norvirex.norvirex.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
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

/** J52: a team I neither run nor play for is chosen only after one of its players' codes is given. */
@RunWith(RobolectricTestRunner.class)
public class SearchTeamTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn();
        server.answer("GET", "/api/v1/team/search-teams/Tig", "{\"status\":true,\"data\":[{\"team_id\":5,"
                + "\"team_name\":\"Deccan Tigers\",\"city_name\":\"Pune\",\"captain_name\":\"Ravi Nair\",\"created_by\":9,"
                + "\"is_creator_team_admin\":1}],\"page\":{\"next\":0}}");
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
        StartMatchActivityNew setup = Robolectric.buildActivity(StartMatchActivityNew.class, intent).setup().get();
        setup.findViewById(R.id.cvTeamA).performClick();
        ShadowActivity.IntentForResult[] toSelection = new ShadowActivity.IntentForResult[1];
        TeamSelectionActivity selection = ScoringTestData.open(setup, TeamSelectionActivity.class, toSelection);
        ((TabLayout) selection.findViewById(R.id.tabLayout)).getTabAt(1).select();
        selection.findViewById(R.id.btnSearchTeam).performClick();
        ShadowActivity.IntentForResult[] toSearch = new ShadowActivity.IntentForResult[1];
        SearchActivity activity = ScoringTestData.open(selection, SearchActivity.class, toSearch);
        ((EditText) activity.findViewById(R.id.edt_tool_search)).setText("Tig");
        RecyclerView list = activity.findViewById(R.id.list_search);
        TestSupport.waitUntil(() -> TestSupport.texts(list).contains("Deccan Tigers"));

        list.getChildAt(0).performClick();
        String tag = activity.getString(R.string.verify);
        TestSupport.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        assertEquals("100", server.lastRequest("/api/v1/team/get-team-players/5").queryParam("pagesize"));
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
        RecyclerView players = dialog.findViewById(R.id.recyclePlayers);
        TestSupport.waitUntil(() -> TestSupport.texts(players).contains("Sunil Pai"));

        // no player picked
        dialog.findViewById(R.id.btnVerify).performClick();
        assertEquals(activity.getString(R.string.error_msg_please_select_any_player), ShadowToast.getTextOfLatestToast());

        players.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layNumber).getVisibility());
        EditText code = dialog.findViewById(R.id.etCode);
        code.setText("12345");
        dialog.findViewById(R.id.btnVerify).performClick();
        assertEquals(activity.getString(R.string.error_player_verify_by_number), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getResultIntent());

        code.setText("54321");
        dialog.findViewById(R.id.btnVerify).performClick();
        assertTrue(activity.isFinishing());

        ScoringTestData.handBack(selection, activity, toSearch[0]);
        ShadowActivity.IntentForResult[] toSquad = new ShadowActivity.IntentForResult[1];
        PlayingSquadActivityNew squad = ScoringTestData.open(selection, PlayingSquadActivityNew.class, toSquad);
        TestSupport.waitUntil(() -> TestSupport.texts(squad.findViewById(R.id.rvSelectedPlayerInPlayingSquad)).contains("Sunil Pai"));
        squad.findViewById(R.id.btnSkipPlayingSquad).performClick();
        ScoringTestData.handBack(selection, squad, toSquad[0]);
        ScoringTestData.handBack(setup, selection, toSelection[0]);
        assertEquals("Deccan Tigers", ((TextView) setup.findViewById(R.id.tvTeamA)).getText().toString());
        assertEquals(activity.getString(R.string.squad_size, 2), ((TextView) setup.findViewById(R.id.tvTeamASquad)).getText().toString());
    }
}
