/*
 * Runs the tournament heroes screens under Robolectric against a StandInServer that returns canned
 * JSON for each registered path. setUp starts the server, signs in, and registers tournament 9's
 * leaderboard heroes and MVP list. Each test then builds an activity from an intent, polls with
 * TournamentTestSupport.waitUntil until the asynchronous load shows in the views, drives clicks,
 * and checks both the views and the JSON the screen posted. Robolectric starts no activities on
 * its own, so the test builds every follow-on screen from the recorded intent and returns its
 * result by hand with receiveResult.
 */
package com.norvirex.norvirex.tournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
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
 * An organiser picks the player of the tournament from the MVP list and declares the
 * tournament heroes; the declaration waits for all three.
 */
@RunWith(RobolectricTestRunner.class)
public class TournamentHeroesTest {
    /**
     * Made fresh in setUp and stopped in tearDown for every test. A test registers any extra
     * answers on it before it builds the screen that will ask for them.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TournamentTestSupport.startServer();
        TournamentTestSupport.signIn();
        // The heroes answer has a best batsman (player 1) and a best bowler (player 3) but no
        // player of the tournament, so the hero card starts out unselected. The later POST body
        // takes its batsman and bowler ids from here.
        server.answer("GET", "/api/v1/tournament/get-tournament-leaderboard-heroes/9", "{\"status\":true,\"data\":{\"is_set\":0,"
                + "\"player_of_tournament_batsman\":{\"player_id\":1,\"name\":\"Arjun Mehta\",\"team_name\":\"Riverside XI\"},"
                + "\"player_of_tournament_bowler\":{\"player_id\":3,\"name\":\"Sahil Khan\",\"team_name\":\"Hilltop CC\"}}}");
        // Dev Rao (player_id 2) comes first in this MVP list. Clicking row 0 in the selection
        // screen is what makes bestPlayerTournamentId equal 2 in the declared heroes.
        server.answer("GET", "/api/v1/mvp/get-tournament-player-mvp/9", "{\"status\":true,\"data\":["
                + "{\"player_id\":2,\"rank\":1,\"is_player_pro\":0,\"name\":\"Dev Rao\",\"team_name\":\"Hilltop CC\",\"total\":\"41.5\"},"
                + "{\"player_id\":1,\"rank\":2,\"is_player_pro\":1,\"name\":\"Arjun Mehta\",\"team_name\":\"Riverside XI\",\"total\":\"38.0\"}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void organiserPicksThePlayerOfTheTournamentAndDeclares() throws Exception {
        // Tournament 9 matches the paths registered in setUp. This screen takes its id under the
        // key "tournament_id", while TournamentMatchesActivity in the last test takes
        // "tournamentId".
        Intent intent = new Intent(NorviRex.getInstance(), TournamentHeroesChangeActivityKt.class).putExtra("tournament_id", 9);
        TournamentHeroesChangeActivityKt heroes = Robolectric.buildActivity(TournamentHeroesChangeActivityKt.class, intent).setup().get();
        View batsmanCard = heroes.findViewById(R.id.viewBatsman);
        // The batsman's name appearing in the batsman card shows that the heroes answer has been
        // applied. Only after that are the other cards checked.
        TournamentTestSupport.waitUntil(() -> TournamentTestSupport.texts(batsmanCard).contains("Arjun Mehta"));
        View heroCard = heroes.findViewById(R.id.viewTournamentHero);
        // Until a player of the tournament is picked, the hero card shows this prompt in place of
        // a name.
        assertEquals("Select the player of the tournament", ((TextView) heroCard.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("Team: Hilltop CC", ((TextView) heroes.findViewById(R.id.viewBowler).findViewById(R.id.txt_team)).getText().toString());

        // Declaring before the player of the tournament is chosen sends nothing.
        heroes.findViewById(R.id.btnDeclareHeroes).performClick();
        // The warning toast appears only after the confirmation dialog's positive button is
        // pressed. So the missing-player check runs after confirming, not before the dialog opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertEquals("Please select the player of the tournament", ShadowToast.getTextOfLatestToast());
        // lastRequest gives null for a path that was never called, which proves that nothing was
        // posted.
        assertNull(server.lastRequest("/api/v1/tournament/update-tournament-heroes"));

        heroCard.performClick();
        // Clicking the hero card starts the selection screen with position 0. The same intent
        // object is handed back with the result later.
        Intent pick = shadowOf(heroes).getNextStartedActivity();
        assertEquals(0, pick.getIntExtra("position", -1));
        TournamentHeroesSelectionActivity selection = Robolectric.buildActivity(TournamentHeroesSelectionActivity.class, pick).setup().get();
        // The list is checked for null before its texts are read, because the RecyclerView may not
        // be found until the selection screen has finished loading.
        TournamentTestSupport.waitUntil(() -> {
            RecyclerView list = selection.findViewById(R.id.rvMatches);
            return list != null && TournamentTestSupport.texts(list).contains("Dev Rao");
        });
        // Row 0 is Dev Rao, the first entry in the MVP answer.
        TournamentTestSupport.clickRow(selection.findViewById(R.id.rvMatches), 0);
        selection.findViewById(R.id.btnDone).performClick();
        Intent picked = shadowOf(selection).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(selection).getResultCode());

        // The result is delivered against the original pick intent, which lets the heroes screen
        // match it to the request it made. The name on the hero card then changes from the prompt
        // to Dev Rao.
        shadowOf(heroes).receiveResult(pick, Activity.RESULT_OK, picked);
        assertEquals("Dev Rao", ((TextView) heroCard.findViewById(R.id.txt_name)).getText().toString());
        // The POST answer is registered only now, just before the second declaration, which is the
        // one that should reach the server.
        server.answer("POST", "/api/v1/tournament/update-tournament-heroes", "{\"status\":true,\"data\":{\"message\":\"Heroes declared\"}}");
        heroes.findViewById(R.id.btnDeclareHeroes).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        // A successful declaration finishes the screen, so waiting on isFinishing also means the
        // POST has been answered.
        TournamentTestSupport.waitUntil(heroes::isFinishing);
        JsonObject sent = TournamentTestSupport.body(server, "/api/v1/tournament/update-tournament-heroes");
        // The body is built as follows: 2 comes from the picked MVP row, 1 and 3 from the batsman
        // and bowler in the heroes answer, and 9 from the intent extra.
        assertEquals(2, sent.get("bestPlayerTournamentId").getAsInt());
        assertEquals(1, sent.get("bestBatsmanId").getAsInt());
        assertEquals(3, sent.get("bestBowlerId").getAsInt());
        assertEquals(9, sent.get("tournamentId").getAsInt());
        assertEquals("Heroes declared", ShadowToast.getTextOfLatestToast());
        // The tournament screen reloads its heroes on this result.
        assertEquals(Activity.RESULT_OK, shadowOf(heroes).getResultCode());
    }

    /** Heroes where the server has a best batsman but no best bowler yet: the batsman shows and the bowler card stays empty. */
    @Test
    public void heroesWithoutABestBowlerShowTheBatsman() throws Exception {
        // The tournament 10 answer has no player_of_tournament_bowler key at all, which tests
        // whether the screen copes with a key that is absent.
        server.answer("GET", "/api/v1/tournament/get-tournament-leaderboard-heroes/10", "{\"status\":true,\"data\":{\"is_set\":0,"
                + "\"player_of_tournament_batsman\":{\"player_id\":1,\"name\":\"Arjun Mehta\",\"team_name\":\"Riverside XI\"}}}");
        Intent intent = new Intent(NorviRex.getInstance(), TournamentHeroesChangeActivityKt.class).putExtra("tournament_id", 10);
        TournamentHeroesChangeActivityKt heroes = Robolectric.buildActivity(TournamentHeroesChangeActivityKt.class, intent).setup().get();
        TournamentTestSupport.waitUntil(() -> TournamentTestSupport.texts(heroes.findViewById(R.id.viewBatsman)).contains("Arjun Mehta"));
        // With no bowler in the answer, the bowler card's name is the empty string, not a
        // placeholder text.
        assertEquals("", ((TextView) heroes.findViewById(R.id.viewBowler).findViewById(R.id.txt_name)).getText().toString());
        // The declare button stays visible even though the bowler is missing.
        assertEquals(View.VISIBLE, heroes.findViewById(R.id.btnDeclareHeroes).getVisibility());
    }

    /** The heroes tab, reloaded after the organiser declares the heroes, shows the new heroes in place of the old. */
    @Test
    public void heroesTabShowsTheDeclaredHeroesInPlaceOfTheOld() throws Exception {
        // The test then waits on canEditTeams, which it expects to become true once this detail
        // answer, with is_user_is_tournament_scorer set to 1, has been applied.
        server.answer("GET", "/api/v1/tournament/get-tournament-detail/9", "{\"status\":true,\"is_user_is_tournament_scorer\":1,"
                + "\"data\":{\"tournament_id\":9,\"name\":\"Monsoon Cup\",\"type\":1,\"teams\":[]}}");
        // An empty first page of matches with no next page, so the matches tab asks for nothing
        // more.
        server.answer("GET", "/api/v1/match/get-matches/-1/-1/-1", "{\"status\":true,\"data\":[],\"page\":{\"next\":0}}");
        // Two answers are registered on the same path. The first load is expected to show Arjun
        // Mehta and the reload Dev Rao, so the test relies on answers for one path being served in
        // the order they were registered.
        server.answer("GET", "/api/v1/tournament/get-tournament-heroes-new/9", "{\"status\":true,\"data\":[{\"name\":\"Player of the tournament\","
                + "\"endorse_type\":4,\"player_id\":1,\"player_name\":\"Arjun Mehta\",\"team_name\":\"Riverside XI\"}]}");
        server.answer("GET", "/api/v1/tournament/get-tournament-heroes-new/9", "{\"status\":true,\"data\":[{\"name\":\"Player of the tournament\","
                + "\"endorse_type\":4,\"player_id\":2,\"player_name\":\"Dev Rao\",\"team_name\":\"Hilltop CC\"}]}");
        Intent intent = new Intent(NorviRex.getInstance(), TournamentMatchesActivity.class).putExtra("tournamentId", 9);
        TournamentMatchesActivity screen = Robolectric.buildActivity(TournamentMatchesActivity.class, intent).setup().get();
        TournamentTestSupport.waitUntil(() -> screen.canEditTeams);
        ((TabLayout) screen.findViewById(R.id.tabLayoutPlayer)).getTabAt(TournamentMatchesActivity.TAB_HEROES).select();
        // The fragment's view is taken once. The reload must update this same view, or the later
        // waits would never see Dev Rao.
        View heroes = screen.pagerAdapter.getCachedFragment(TournamentMatchesActivity.TAB_HEROES).getView();
        TournamentTestSupport.waitUntil(() -> TournamentTestSupport.texts(heroes).contains("Arjun Mehta"));

        // The heroes menu item starts the change screen for a result. The test never builds that
        // screen and returns RESULT_OK with no data, which is enough to trigger the reload.
        screen.navigationView.getMenu().performIdentifierAction(R.id.nav_heroes, 0);
        Intent change = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(change, Activity.RESULT_OK, null);
        TournamentTestSupport.waitUntil(() -> TournamentTestSupport.texts(heroes).contains("Dev Rao"));
        // The old hero must be gone, not just joined by the new one.
        assertFalse(TournamentTestSupport.texts(heroes).contains("Arjun Mehta"));
    }
}
