/*
 * Runs the player insights screen for player 44 against canned server answers, and walks the
 * rival-picking flow by hand. Robolectric records the picker's Intent instead of starting it, so
 * the test builds the picker from that Intent, clicks a rival and Done, and passes the picker's
 * result back to the screen. The face-off page then requests the 44-vs-51 paths registered in
 * setUp, and the test checks the texts it renders. The second test picks the rival through the
 * picker's search instead, and checks the text the comparison shares.
 */
package com.norvirex.norvirex.insights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.norvirex.norvirex.TestSupport;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.model.Player;
import com.norvirex.stub.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * A Pro user opens a player's insights (the Intent the player's stats send, playerId as an
 * int): the header comes from the profile insights; on the face-off tab the user picks a rival from
 * the player picker and the batting face-off of the two players is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerInsightsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(1, 1);
        // This is player 44's profile, and the header is expected to show the name, batting hand
        // and playing role from it.
        server.answer("GET", "/api/v1/insights/get-player-profile-insights/44", "{\"status\":true,\"data\":{\"player_id\":44,"
                + "\"name\":\"Sunil Patil\",\"dob\":\"1994-03-02\",\"batting_hand\":\"Right hand bat\",\"playing_role\":\"Opening batsman\"}}");
        // In the batting face-off of 44 against 51, total_outs "2" is expected to appear as "Total
        // outs: 2".
        server.answer("GET", "/api/v1/insights/get-player-faceoff-batting-insights/44/51", "{\"status\":true,\"data\":{"
                + "\"batting_stat\":[{\"title\":\"Runs\",\"value\":\"42\"},{\"title\":\"Balls\",\"value\":\"30\"}],\"total_outs\":\"2\","
                + "\"outs_graph_data\":[{\"dismisstype_id\":1,\"dismisstype_type\":\"Caught\",\"total_outs\":2}]}}");
        // The bowling face-off for the same pair gets a success answer with an empty list.
        server.answer("GET", "/api/v1/insights/get-player-faceoff-bowling-insights/44/51", "{\"status\":true,\"data\":{\"bowling_stat\":[]}}");
        // These are the rival candidates for 44: Kiran Patel (50) in position 0 and Ravi Kumar
        // (51) in position 1. Picking position 1 is what makes the face-off paths end in /44/51.
        server.answer("GET", "/api/v1/insights/get-player-faceoff-insights/44", "{\"status\":true,\"data\":["
                + "{\"player_id\":50,\"player_name\":\"Kiran Patel\",\"player_skill\":\"Bowler\"},"
                + "{\"player_id\":51,\"player_name\":\"Ravi Kumar\",\"player_skill\":\"All rounder\"}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void proUserSeesPlayerInsightsAndAFaceOff() throws Exception {
        // playerId goes in as an int extra.
        Intent open = new Intent(NorviRex.getInstance(), PlayerInsighsActivity.class).putExtra("playerId", 44);
        final PlayerInsighsActivity screen = Robolectric.buildActivity(PlayerInsighsActivity.class, open).setup().get();
        // playerInsights becomes non-null once the profile is loaded, and only then is the header
        // read.
        TestSupport.waitUntil(() -> screen.playerInsights != null);
        List<String> shown = TestSupport.texts(screen.findViewById(R.id.app_bar_layout));
        assertTrue(shown.toString(), shown.contains("Sunil Patil"));
        assertTrue(shown.toString(), shown.contains("Right hand bat") && shown.contains("Opening batsman"));

        FaceOffFragment2 faceOff = null;
        // Searches the attached fragments for the face-off page; if several match, the last one
        // found is used.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof FaceOffFragment2) {
                faceOff = (FaceOffFragment2) f;
            }
        }
        // Sharing the face-off needs a rival: it is offered only once one is picked.
        assertFalse(faceOff.getView().findViewById(R.id.btnShare).isShown());
        faceOff.getView().findViewById(R.id.lnrSelectPlayer).performClick();
        ShadowActivity shadow = shadowOf(screen);
        // Robolectric records the picker's Intent instead of starting it, so the picker is built
        // from this Intent by hand.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(SelectPlayerActivity.class.getName(), pick.getComponent().getClassName());
        final SelectPlayerActivity picker = Robolectric.buildActivity(SelectPlayerActivity.class, pick).setup().get();
        final RecyclerView rivals = picker.findViewById(R.id.rvTeams);
        TestSupport.waitUntil(() -> TestSupport.texts(rivals).contains("Ravi Kumar"));
        // The player picker shows no note about typing a team's name.
        assertFalse(TestSupport.texts(picker.getWindow().getDecorView()).contains(picker.getString(R.string.search_team_note)));
        // Child 1 is Ravi Kumar, the second candidate.
        rivals.getChildAt(1).performClick();
        picker.findViewById(R.id.btnDone).performClick();
        // Passes the picker's result Intent back to the screen as if the picker had finished,
        // which leads to the requests for 44/51.
        shadow.receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        final FaceOffFragment2 page = faceOff;
        // The 42-runs value appears once the batting face-off has loaded.
        TestSupport.waitUntil(() -> TestSupport.texts(page.getView()).contains("42"));
        List<String> faceOffTexts = TestSupport.texts(page.getView());
        assertTrue(faceOffTexts.toString(), faceOffTexts.contains("Sunil Patil as a batsman vs Ravi Kumar"));
        assertTrue(faceOffTexts.toString(), faceOffTexts.contains("Runs") && faceOffTexts.contains("Total outs: 2"));
        // Its tabs name the batting and bowling pages; the compare tab's third (fielding) is not offered.
        assertTrue(faceOffTexts.toString(), faceOffTexts.contains("Batting") && faceOffTexts.contains("Bowling") && !faceOffTexts.contains("Fielding"));
        assertTrue(page.getView().findViewById(R.id.btnShare).isShown());
    }

    /** Sharing a comparison with a player found by search names both players (it read "Face off:  vs null"). */
    @Test
    public void comparisonWithASearchedPlayerSharesBothNames() throws Exception {
        // In the batting comparison of 44 and 51, player_a (44) has 420 runs and player_b has 310.
        server.answer("GET", "/api/v1/insights/player/compare/get-player-compare-batting-insights/44/51", "{\"status\":true,\"data\":{"
                + "\"statistics\":{\"player_a\":[{\"title\":\"Runs\",\"value\":\"420\"}],\"player_b\":[{\"title\":\"Runs\",\"value\":\"310\"}]}}}");
        Intent open = new Intent(NorviRex.getInstance(), PlayerInsighsActivity.class).putExtra("playerId", 44);
        final PlayerInsighsActivity screen = Robolectric.buildActivity(PlayerInsighsActivity.class, open).setup().get();
        TestSupport.waitUntil(() -> screen.playerInsights != null);
        // The comparison page is a FaceOffFragment, a different class from the face-off page in
        // the test above.
        FaceOffFragment compare = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof FaceOffFragment) {
                compare = (FaceOffFragment) f;
            }
        }
        compare.getView().findViewById(R.id.lnrSelectPlayer).performClick();
        ShadowActivity shadow = shadowOf(screen);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        final SelectPlayerActivity picker = Robolectric.buildActivity(SelectPlayerActivity.class, pick).setup().get();
        TestSupport.waitUntil(() -> TestSupport.texts(picker.findViewById(R.id.rvTeams)).contains("Ravi Kumar"));
        // The search field starts another activity for result. Its Intent is taken and answered
        // with a Player for id 51 under the key "Selected Player".
        picker.findViewById(R.id.edt_tool_search).performClick();
        Intent search = shadowOf(picker).getNextStartedActivityForResult().intent;
        Player found = new Player(new JSONObject("{\"player_id\":51,\"name\":\"Ravi Kumar\"}"), false);
        shadowOf(picker).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("Selected Player", found));
        // The picker's own result then goes back to the screen, in the same way as in the test
        // above.
        shadow.receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        final FaceOffFragment page = compare;
        // Waits both for the 420 and for Sunil Patil in the name view, because the share text
        // needs both names.
        TestSupport.waitUntil(() -> TestSupport.texts(page.getView()).contains("420")
                && TestSupport.texts(page.getView().findViewById(R.id.tvPlayerName)).contains("Sunil Patil"));

        // Storage write permission is granted first, so the share click can go on to start the
        // share.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        compare.getView().findViewById(R.id.btnShare).performClick();
        // The started activity is a chooser, and the send Intent sits in its EXTRA_INTENT, whose
        // text is checked.
        Intent shared = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Face off: Sunil Patil vs Ravi Kumar "));
    }
}
