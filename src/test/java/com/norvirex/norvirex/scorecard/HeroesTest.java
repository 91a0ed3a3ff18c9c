package com.norvirex.norvirex.scorecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.ImageDetailActivity;
import com.norvirex.norvirex.TestSupport;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.matches.MatchTeamActivity;
import com.norvirex.stub.server.StandInServer;
import com.norvirex.jcc.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The heroes of a finished match show and the signed-in user likes the player of the match;
 * the MVP tab ranks the players; one who may change the heroes picks another player of the match.
 */
@RunWith(RobolectricTestRunner.class)
public class HeroesTest {
    /**
     * Fresh per test: created in setUp and stopped in tearDown.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // the summary connects the match's live topics
        MatchTestSupport.bindMqttService(NorviRex.getInstance());
        TestSupport.signIn();
        server.answer("GET", "/api/v1/scorecard/get-summary-scorecard/601", MatchTestSupport.data("summary_601.json"));
        server.answer("GET", "/api/v1/match/get-match-heroes/601", MatchTestSupport.data("heroes_601.json"));
        server.answer("GET", "/api/v1/mvp/get-match-player-mvp/601", MatchTestSupport.data("mvp_601.json"));
        // Every like receives this same reply, so after any like the count shown is 5.
        server.answer("POST", "/api/v1/player/endorse-player", "{\"status\":true,\"data\":{\"total_endorse_count\":5,\"is_loggedin_endorse\":1}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void heroesShowAndAHeroIsLiked() throws Exception {
        ScoreBoardActivity activity = Robolectric.buildActivity(ScoreBoardActivity.class, MatchCentreTest.pastMatch()).setup().get();
        ViewPager pager = activity.findViewById(R.id.pagerTeam);
        // The heroes tab is selected so its fragment loads the heroes data.
        pager.setCurrentItem(ScoreBoardActivity.TAB_HEROES);

        View heroes = MatchTestSupport.tab(activity, HeroesFragment.class);
        // Heroes load asynchronously; the player of the match's name appearing shows the cards are
        // bound.
        TestSupport.waitUntil(() -> TestSupport.texts(heroes).contains("Sunil Pawar"));
        assertTrue(TestSupport.texts(heroes).contains("Ravi Kale"));
        assertTrue(TestSupport.texts(heroes).contains("Player of the match"));

        // Likes the card on the pager's first page, the player of the match.
        heroes.findViewById(R.id.layEndorse).performClick();
        // The label shows the reply's total_endorse_count of 5.
        TestSupport.waitUntil(() -> TestSupport.texts(heroes).contains("LIKE (5)"));
        JSONObject sent = new JSONObject(server.lastRequest("/api/v1/player/endorse-player").body);
        // The liked player's id is 71, like is 1, and the match id is sent as the string "601".
        assertEquals(71, sent.getInt("toUserId"));
        assertEquals(1, sent.getInt("like"));
        assertEquals("601", sent.getString("matchId"));

        // The match has no best batsman: liking the second card (the best bowler) is sent as the best bowler's.
        ((ViewPager) heroes.findViewById(R.id.overlap_pager)).setCurrentItem(1);
        heroes.findViewById(R.id.layEndorse).performClick();
        // Waits for the id to change to 82, because until the second like is posted, lastRequest
        // still holds the first one.
        TestSupport.waitUntil(() -> new JSONObject(server.lastRequest("/api/v1/player/endorse-player").body).getInt("toUserId") == 82);
        assertEquals("3", new JSONObject(server.lastRequest("/api/v1/player/endorse-player").body).getString("type"));

        // The MVP tab loads its own data from the mvp path.
        pager.setCurrentItem(ScoreBoardActivity.TAB_MVP);
        TestSupport.waitUntil(() -> TestSupport.texts(MatchTestSupport.tab(activity, MatchMVPFragment.class)).contains("Sunil Pawar"));
        assertTrue(TestSupport.texts(MatchTestSupport.tab(activity, MatchMVPFragment.class)).contains("2.3"));
    }

    /** A hero's photo opens full screen, and the spinner goes once the picture has loaded. */
    @Test
    public void heroPhotoShowsWithoutSpinner() throws Exception {
        // A 16x16 PNG is written into the cache directory so there is a real file URI to load.
        java.io.File picture = new java.io.File(NorviRex.getInstance().getCacheDir(), "hero.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // A bare Activity is enough to host the call, since only the intent it starts is needed.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.showImagePreview(host, android.net.Uri.fromFile(picture).toString());
        // The intent showImagePreview started is captured and used to build the detail screen.
        Intent open = shadowOf(host).getNextStartedActivity();
        ImageDetailActivity shown = Robolectric.buildActivity(ImageDetailActivity.class, open).setup().get();
        // Waits until the image view holds a drawable; only then should the progress spinner be
        // hidden.
        TestSupport.waitUntil(() -> ((android.widget.ImageView) shown.findViewById(R.id.iv_preview_image)).getDrawable() != null);
        assertEquals(View.GONE, shown.findViewById(R.id.progress).getVisibility());
    }

    /** One who may change the heroes picks another player of the match from the squads; the pick is sent. */
    @Test
    public void playerOfTheMatchIsChanged() throws Exception {
        // An empty successful reply to the permission check; the test then expects the change
        // button to show.
        server.answer("POST", "/api/v1/match/check-user-can-change-heroes", "{\"status\":true,\"data\":{}}");
        server.answer("POST", "/api/v1/match/update-match-heroes", "{\"status\":true,\"data\":{}}");
        // Team A lists Ravi Kale (71) and then Sahil Deo (73), so row 1 of team A is player 73.
        server.answer("GET", "/api/v1/match/get-match-playing-squad/601", "{\"status\":true,\"data\":{"
                + "\"team_a\":{\"team_id\":11,\"team_name\":\"Deccan Tigers\",\"players\":[{\"player_id\":71,\"name\":\"Ravi Kale\"},{\"player_id\":73,\"name\":\"Sahil Deo\"}]},"
                + "\"team_b\":{\"team_id\":12,\"team_name\":\"Coastal Kings\",\"players\":[{\"player_id\":91,\"name\":\"Vijay Naik\"}]}}}");
        ScoreBoardActivity activity = Robolectric.buildActivity(ScoreBoardActivity.class, MatchCentreTest.pastMatch()).setup().get();
        // Waits for the permission check to be sent before opening the heroes tab.
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/match/check-user-can-change-heroes") != null);
        ((ViewPager) activity.findViewById(R.id.pagerTeam)).setCurrentItem(ScoreBoardActivity.TAB_HEROES);
        View heroes = MatchTestSupport.tab(activity, HeroesFragment.class);
        // The change button appears only after the check's reply has been handled.
        TestSupport.waitUntil(() -> heroes.findViewById(R.id.btnChanHero).isShown());

        heroes.findViewById(R.id.btnChanHero).performClick();
        // The squads screen is started for a result; its intent is reused to build
        // MatchTeamActivity and to deliver the result back.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        MatchTeamActivity squads = Robolectric.buildActivity(MatchTeamActivity.class, pick).setup().get();
        RecyclerView teamA = squads.findViewById(R.id.layTeamA).findViewById(R.id.rvMatches);
        TestSupport.waitUntil(() -> TestSupport.texts(teamA).contains("Sahil Deo"));
        // Row 1 is Sahil Deo, id 73.
        teamA.getChildAt(1).performClick();
        squads.findViewById(R.id.btnDone).performClick();
        // Returns the squads screen's own result intent to the scoreboard as RESULT_OK.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(squads).getResultIntent());

        // A confirmation dialog must appear before anything is sent.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/match/update-match-heroes") != null);
        JSONObject sent = new JSONObject(server.lastRequest("/api/v1/match/update-match-heroes").body);
        assertEquals("601", sent.getString("matchId"));
        // The picked player's id 73 is sent as a string along with the match id.
        assertEquals("73", sent.getString("bestPlayerId"));
        // After the update succeeds, the change button is hidden again.
        TestSupport.waitUntil(() -> !heroes.findViewById(R.id.btnChanHero).isShown());
    }
}
