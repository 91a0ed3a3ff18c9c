/*
 * Drives the arrange-match screens under Robolectric against a local StandInServer. setUp scripts
 * team lists, grounds, a name search, team profiles, the user's own teams, the challenge endpoint
 * and both history tabs. Activities are built one at a time: when a screen starts another, the
 * test takes the started intent from the shadow and builds the next activity from it. Where a
 * result is expected, the test hands the result back with receiveResult. Because answers arrive
 * asynchronously, each step waits with TestSupport.waitUntil on a recorded request or on texts
 * shown in a view tree. Further tests cover a covered screen being stopped, leaving while a search
 * is pending, and a failing next page.
 */
package com.norvirex.norvirex.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvirex.norvirex.TestSupport;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.association.AssociationFilterActivity;
import com.norvirex.norvirex.insights.SelectPlayerActivity;
import com.norvirex.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Arrange a match finds teams around the user's city, narrows them to a ground, finds a team
 * by name and sends it a challenge from one of the user's own teams; its history cancels a sent challenge
 * and accepts a received one.
 */
@RunWith(RobolectricTestRunner.class)
public class ArrangeMatchTest {
    private StandInServer server;
    /**
     * Set by history(), so a test can read the intents the history screen starts after history()
     * returns.
     */
    private ArrangeMatchHistoryActivityKt history;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(0, 1);
        // Paths end in city id 3, the city the screens are expected to ask about for the signed-in
        // user; these two teams fill the around list.
        server.answer("GET", "/api/v1/match/arrange/get-team-list-by-city/3", "{\"status\":true,\"data\":["
                + "{\"team_id\":\"12\",\"team_name\":\"Coastal Kings\",\"city_name\":\"Pune\"},"
                + "{\"team_id\":\"13\",\"team_name\":\"Hill Rangers\",\"city_name\":\"Pune\"}]}");
        server.answer("GET", "/api/v1/match/arrange/get-grounds-by-city-id/3", "{\"status\":true,\"data\":["
                + "{\"id\":\"21\",\"name\":\"Nehru Stadium\"},{\"id\":\"22\",\"name\":\"Army Ground\"}]}");
        server.answer("GET", "/api/v1/match/arrange/search-team-by-name/Kings", "{\"status\":true,\"data\":["
                + "{\"team_id\":\"12\",\"team_name\":\"Coastal Kings\",\"city_name\":\"Pune\"}]}");
        // Status CHALLENGE with mapping_id -1 is the profile state the first test expects to show
        // as the Challenge button.
        server.answer("GET", "/api/v1/team/get-team-profile-info/12", "{\"status\":true,\"data\":{\"team_id\":\"12\","
                + "\"team_name\":\"Coastal Kings\",\"arrange_match_status\":\"CHALLENGE\",\"mapping_id\":-1}}");
        server.answer("GET", "/api/v1/team/get-team-member/12", "{\"status\":true,\"data\":{\"members\":[]}}");
        server.answer("GET", "/api/v1/match/arrange/get-my-team-list", "{\"status\":true,\"data\":["
                + "{\"team_id\":\"14\",\"team_name\":\"Lake Lions\"},{\"team_id\":\"15\",\"team_name\":\"Riverside Strikers\"}]}");
        // Own team 15 comes first in the path and challenged team 12 second; the first test waits
        // for exactly this path after picking its second own team.
        server.answer("POST", "/api/v1/match/arrange/arrange-match/15/12", "{\"status\":true,\"data\":{\"mapping_id\":88,"
                + "\"message\":\"Challenge sent\"}}");
        // Sent-challenges history; its arrange_match_id 90 is the id the cancel test posts to.
        server.answer("GET", "/api/v1/match/arrange/history-arrange-match/YOUR_CHALLENGES", "{\"status\":true,\"data\":[{\"arrange_match_id\":90,"
                + "\"team_id\":\"13\",\"team_name\":\"Hill Rangers\",\"statement\":\"You challenged Hill Rangers\",\"status\":\"SEND\"}],\"page\":{\"next\":0}}");
        // Received-challenges history; id 89 is expected to reach the team profile as
        // arrangeMatchId and then the accept-challenge path.
        server.answer("GET", "/api/v1/match/arrange/history-arrange-match/CHALLENGES_FOR_YOU", "{\"status\":true,\"data\":[{\"arrange_match_id\":89,"
                + "\"team_id\":\"14\",\"team_name\":\"Bay Eagles\",\"statement\":\"Bay Eagles challenged you\",\"status\":\"ACCEPT\"}],\"page\":{\"next\":0}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void findsTeamsFiltersByGroundAndSendsAChallenge() throws Exception {
        final ArrangeMatchActivityKt arrange = Robolectric.buildActivity(ArrangeMatchActivityKt.class,
                new Intent(NorviRex.getInstance(), ArrangeMatchActivityKt.class)).setup().get();
        final View pager = arrange.findViewById(R.id.pager);
        TestSupport.waitUntil(() -> TestSupport.texts(pager).contains("Hill Rangers"));
        // With no filter applied yet, the city list is requested with groundId -1.
        assertEquals("-1", server.lastRequest("/api/v1/match/arrange/get-team-list-by-city/3").queryParam("groundId"));
        final RecyclerView around = pager.findViewById(R.id.rvMatches);
        // Kept so the wait below can tell when the filtered results have replaced this adapter.
        final Object unfiltered = around.getAdapter();

        // Filter by ground: the grounds of the user's city open in the filter screen.
        TestSupport.waitUntil(() -> arrange.getFilterCountView() != null);
        ((View) arrange.getFilterCountView().getParent()).performClick();
        // The filter screen is started for a result and only recorded by the shadow, so the test
        // builds it from that intent.
        TestSupport.waitUntil(() -> shadowOf(arrange).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult toFilter = shadowOf(arrange).getNextStartedActivityForResult();
        final AssociationFilterActivity filter = Robolectric.buildActivity(AssociationFilterActivity.class, toFilter.intent).setup().get();
        final RecyclerView grounds = filter.findViewById(R.id.recycle_filter);
        TestSupport.waitUntil(() -> TestSupport.texts(grounds).contains("Army Ground"));
        // The first ground row is Nehru Stadium, id 21, which the refreshed city request must then
        // carry.
        grounds.getChildAt(0).performClick();
        filter.findViewById(R.id.btnApplyFilter).performClick();
        // Hands the filter's result intent back to the arrange screen as Android would.
        shadowOf(arrange).receiveResult(toFilter.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        TestSupport.waitUntil(() -> "21".equals(server.lastRequest("/api/v1/match/arrange/get-team-list-by-city/3").queryParam("groundId")));
        // One applied filter shows a count of 1.
        assertEquals("1", arrange.getFilterCountView().getText().toString());
        // A team of the narrowed list opens once.
        TestSupport.waitUntil(() -> around.getAdapter() != unfiltered && around.getChildCount() > 0);
        // Drains every intent started so far, so the click below is the only one recorded and the
        // null check after it proves the team opens once.
        while (shadowOf(arrange).getNextStartedActivity() != null) {
        }
        around.getChildAt(0).performClick();
        assertEquals(TeamDetailProfileActivity.class.getName(), shadowOf(arrange).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(arrange).getNextStartedActivity());

        // Search a team by name and open it in challenge mode.
        ((TabLayout) arrange.findViewById(R.id.tabLayout)).getTabAt(1).select();
        final EditText search = pager.findViewById(R.id.edt_tool_search);
        // Typing starts the name search; its request is awaited because it may not run at once.
        search.setText("Kings");
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/match/arrange/search-team-by-name/Kings") != null);
        final RecyclerView found = pager.findViewById(R.id.rvTeams);
        TestSupport.waitUntil(() -> TestSupport.texts(found).contains("Coastal Kings"));
        found.getChildAt(0).performClick();
        Intent toTeam = shadowOf(arrange).getNextStartedActivity();
        assertEquals(TeamDetailProfileActivity.class.getName(), toTeam.getComponent().getClassName());
        // isArrangeMatch puts the profile in challenge mode.
        assertTrue(toTeam.getBooleanExtra("isArrangeMatch", false));

        // Challenge: pick one's own team, confirm, and the challenge is sent.
        final TeamDetailProfileActivity team = Robolectric.buildActivity(TeamDetailProfileActivity.class, toTeam).setup().get();
        final com.norvirex.android.view.Button challenge = team.findViewById(R.id.btnFollow);
        TestSupport.waitUntil(() -> "Challenge".equals(challenge.getText().toString()));
        // The first dialog confirms the challenge; the own-team picker is then started for a
        // result.
        challenge.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(team).getNextStartedActivityForResult();
        assertEquals(SelectPlayerActivity.class.getName(), pick.intent.getComponent().getClassName());
        final SelectPlayerActivity picker = Robolectric.buildActivity(SelectPlayerActivity.class, pick.intent).setup().get();
        final RecyclerView mine = picker.findViewById(R.id.rvTeams);
        TestSupport.waitUntil(() -> TestSupport.texts(mine).contains("Riverside Strikers"));
        assertEquals(picker.getString(R.string.select_team_note), ((TextView) picker.findViewById(R.id.tvSelectTeamNote)).getText().toString());
        // The second row is Riverside Strikers, team 15, which matches the arrange-match path
        // awaited below.
        mine.getChildAt(1).performClick();
        picker.findViewById(R.id.btnDone).performClick();
        shadowOf(team).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Dialog send = ShadowDialog.getLatestDialog();
        // After the pick, a second dialog asks to send the challenge.
        assertEquals(team.getString(R.string.send_challenge_note), ((TextView) send.findViewById(R.id.tvNote)).getText().toString());
        send.findViewById(R.id.btnPositive).performClick();
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/match/arrange/arrange-match/15/12") != null);
        // Once the challenge is sent, the same button shows the cancel-challenge label.
        TestSupport.waitUntil(() -> team.getString(R.string.btn_cancel_challenge).equals(challenge.getText().toString()));
    }

    /** A team around the user, opened over the arrange screen that Android stops once covered, shows its profile. */
    @Test
    public void teamOpenedOverTheStoppedArrangeScreenShowsItsProfile() throws Exception {
        // The controller is kept so the arrange screen's lifecycle can be driven step by step.
        ActivityController<ArrangeMatchActivityKt> shown = Robolectric.buildActivity(ArrangeMatchActivityKt.class,
                new Intent(NorviRex.getInstance(), ArrangeMatchActivityKt.class)).setup();
        final View pager = shown.get().findViewById(R.id.pager);
        TestSupport.waitUntil(() -> TestSupport.texts(pager).contains("Coastal Kings"));
        ((RecyclerView) pager.findViewById(R.id.rvMatches)).getChildAt(0).performClick();
        // Android pauses the arrange screen, starts the team over it, and stops the covered arrange screen
        // before the team's answer comes back
        shown.pause();
        // The profile is created and resumed before the arrange screen stops, so its request is
        // still pending when that screen stops; the wait checks that the answer still reaches the
        // profile.
        ActivityController<TeamDetailProfileActivity> opened = Robolectric.buildActivity(TeamDetailProfileActivity.class,
                shadowOf(shown.get()).getNextStartedActivity()).create().start().postCreate(null).resume();
        shown.stop();
        final TeamDetailProfileActivity team = opened.visible().get();
        TestSupport.waitUntil(() -> TestSupport.texts(team.findViewById(R.id.tvPlayerName)).contains("Coastal Kings"));
    }

    /** Leaving the arrange screen while a typed team search still waits to run crashes nothing. */
    @Test
    public void leavingWhileATeamSearchWaitsCrashesNothing() throws Exception {
        // An array, so the handler lambda can store into it.
        final Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Captures exceptions left uncaught on any thread while the screen is torn down.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            ActivityController<ArrangeMatchActivityKt> shown = Robolectric.buildActivity(ArrangeMatchActivityKt.class,
                    new Intent(NorviRex.getInstance(), ArrangeMatchActivityKt.class)).setup();
            ((TabLayout) shown.get().findViewById(R.id.tabLayout)).getTabAt(1).select();
            ((EditText) shown.get().findViewById(R.id.pager).findViewById(R.id.edt_tool_search)).setText("Kin");
            // The screen is destroyed right after typing, before the search has had time to run.
            shown.pause().stop().destroy();
            // Sleeps long enough for a delayed search to fire, so any crash it causes happens
            // before the handler is restored.
            Thread.sleep(2000);
        } finally {
            // Restores the previous handler so later tests are unaffected.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertNull(crash[0]);
    }

    /** A team search whose next page fails shows the server's message and leaves the footer to retry. */
    @Test
    public void failedNextPageOfATeamSearchShowsTheMessageAndOffersRetry() throws Exception {
        // Answers on this path are used in turn: page one carries next 2, and the failure set next
        // serves the page 2 request.
        server.answer("GET", "/api/v1/match/arrange/search-team-by-name/Rangers", "{\"status\":true,\"data\":["
                + "{\"team_id\":\"13\",\"team_name\":\"Hill Rangers\",\"city_name\":\"Pune\"}],\"page\":{\"next\":2,\"datetime\":1700}}");
        server.fail("GET", "/api/v1/match/arrange/search-team-by-name/Rangers", 500, "Server busy");
        ArrangeMatchActivityKt arrange = Robolectric.buildActivity(ArrangeMatchActivityKt.class,
                new Intent(NorviRex.getInstance(), ArrangeMatchActivityKt.class)).setup().get();
        ((TabLayout) arrange.findViewById(R.id.tabLayout)).getTabAt(1).select();
        View pager = arrange.findViewById(R.id.pager);
        ((EditText) pager.findViewById(R.id.edt_tool_search)).setText("Rangers");
        final RecyclerView found = pager.findViewById(R.id.rvTeams);
        // The list's footer row shows the retry text once page 2 fails.
        TestSupport.waitUntil(() -> TestSupport.texts(found).contains("Load failed, tap to retry"));
        // The last request seen is the one for page 2.
        assertEquals("2", server.lastRequest("/api/v1/match/arrange/search-team-by-name/Rangers").queryParam("pageno"));
        // The server's failure message is shown as a toast.
        assertEquals("Server busy", ShadowToast.getTextOfLatestToast());
    }

    /** The arrange screen's menu entry opens the challenge history on its tab; the tab's list once it shows. */
    private RecyclerView history(int menuItem, int tab, String row) throws Exception {
        // The arrange screen is opened first because the history is reached through its toolbar
        // menu.
        ArrangeMatchActivityKt arrange = Robolectric.buildActivity(ArrangeMatchActivityKt.class,
                new Intent(NorviRex.getInstance(), ArrangeMatchActivityKt.class)).setup().get();
        ((Toolbar) arrange.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(menuItem, 0);
        // Built from the intent the menu item started and kept in the field, so the accept test
        // can read what the history starts next.
        history = Robolectric.buildActivity(ArrangeMatchHistoryActivityKt.class,
                shadowOf(arrange).getNextStartedActivity()).setup().get();
        TestSupport.waitUntil(() -> TestSupport.texts(history.findViewById(R.id.pager)).contains(row));
        // Fragments are indexed by tab position; callers use 1 for sent challenges and 0 for
        // received ones.
        return history.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.rvMatches);
    }

    @Test
    public void sentChallengeIsCancelledFromTheHistory() throws Exception {
        // Cancel is posted with the sent challenge's id 90.
        server.answer("POST", "/api/v1/match/arrange/cancel-challenge/90", "{\"status\":true,\"data\":{\"message\":\"Challenge cancelled\"}}");
        final RecyclerView sent = history(R.id.action_challenge_sent, 1, "You challenged Hill Rangers");
        // On a sent row, btnIgnore starts the cancel, and a dialog then confirms it.
        sent.getChildAt(0).findViewById(R.id.btnIgnore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/match/arrange/cancel-challenge/90") != null);
        // The empty-state message sits next to the list, so the list's parent is searched.
        TestSupport.waitUntil(() -> TestSupport.texts((View) sent.getParent()).contains("You have not sent any challenge yet"));
        assertTrue(!TestSupport.texts(sent).contains("You challenged Hill Rangers"));
    }

    @Test
    public void receivedChallengeIsAcceptedFromTheHistory() throws Exception {
        server.answer("GET", "/api/v1/team/get-team-profile-info/14", "{\"status\":true,\"data\":{\"team_id\":\"14\","
                + "\"team_name\":\"Bay Eagles\",\"arrange_match_status\":\"ACCEPT\",\"mapping_id\":89}}");
        server.answer("GET", "/api/v1/team/get-team-member/14", "{\"status\":true,\"data\":{\"members\":[]}}");
        server.answer("POST", "/api/v1/match/arrange/accept-challenge/89", "{\"status\":true,\"data\":{\"statement\":\"Match on\","
                + "\"country_code\":\"+91\",\"mobile\":\"9800000014\",\"player_name\":\"Ravi Kumar\"}}");
        RecyclerView received = history(R.id.action_challenge_received, 0, "Bay Eagles challenged you");
        received.getChildAt(0).findViewById(R.id.btnAccept).performClick();
        Intent toTeam = shadowOf(history).getNextStartedActivity();
        // Accepting opens the challenger's profile with the received challenge's id 89.
        assertEquals(89, toTeam.getIntExtra("arrangeMatchId", 0));

        final TeamDetailProfileActivity team = Robolectric.buildActivity(TeamDetailProfileActivity.class, toTeam).setup().get();
        final com.norvirex.android.view.Button accept = team.findViewById(R.id.btnFollow);
        // With status ACCEPT and mapping 89, the profile is expected to show the accept/reject
        // label.
        TestSupport.waitUntil(() -> team.getString(R.string.btn_accept_reject).equals(accept.getText().toString()));
        accept.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/match/arrange/accept-challenge/89") != null);
        // The accept answer's country code and mobile appear joined by a space, as +91 9800000014,
        // in a dialog.
        TestSupport.waitUntil(() -> TestSupport.texts(ShadowDialog.getLatestDialog().findViewById(R.id.tvNumber)).contains("+91 9800000014"));
        // After accepting, the button switches to the call label.
        assertEquals(team.getString(R.string.call), accept.getText().toString());
    }

    /** With no challenge sent yet, the sent tab says so. */
    @Test
    public void noSentChallengeSaysSo() throws Exception {
        // A fresh server is used so an empty list is the only answer scripted for the sent history
        // path.
        server.stop();
        server = TestSupport.startServer();
        server.answer("GET", "/api/v1/match/arrange/history-arrange-match/YOUR_CHALLENGES", "{\"status\":true,\"data\":[],\"page\":{\"next\":0}}");
        history(R.id.action_challenge_sent, 1, "You have not sent any challenge yet");
    }
}
