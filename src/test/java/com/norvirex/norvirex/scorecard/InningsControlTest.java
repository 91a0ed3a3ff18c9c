package com.norvirex.norvirex.scorecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.TestSupport;
import com.norvirex.norvirex.matches.StartInningsActivity;
import com.norvirex.norvirex.matches.TeamPlayerActivity;
import com.norvirex.norvirex.sync.SyncIntentService;
import com.norvirex.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The drawer of the scoring screen changes the match overs, replaces a batsman, awards penalty runs, pauses the
 * match for a break, reduces the overs by DLS, keeps a match note and ends the innings or the match;
 * each change is stored in SQLite and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class InningsControlTest {
    /**
     * A fresh server for each test; tests add answers with answer() and read what arrived with
     * lastRequest() or requests().
     */
    private StandInServer server;
    /**
     * Not final: startSecondInningsAfterAllOut replaces it with the second innings' screen, and
     * every helper reads the field afresh.
     */
    private MatchScoreCardActivity scoreCard;

    @Before
    public void setUp() throws Exception {
        // The server must be running before answers are registered, and startScoring receives it,
        // so these three calls keep this order.
        server = ScoringTestData.startServer();
        ScoringTestData.answerScoringCalls(server);
        scoreCard = ScoringTestData.startScoring(server);
    }

    @After
    public void tearDown() {
        // Stopped after every test so the next setUp starts with no answers or recorded requests
        // left over.
        server.stop();
    }

    /** Offline, the scorer ends the innings all out from the drawer; the scoring screen closes. */
    private void endInningsAllOutOffline() throws Exception {
        // With no active network info the connectivity shadow reports the device as offline, so
        // the innings ends without waiting on an upload.
        ConnectivityManager connectivity = (ConnectivityManager) scoreCard.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The end-innings dialog needs a reason (all out) chosen before OK.
        DialogFragment dialog = chooseFromDrawer(R.id.navEndInnings);
        dialog.getView().findViewById(R.id.viewAllOut).performClick();
        dialog.getView().findViewById(R.id.btnOk).performClick();
        // Ending the innings closes the scoring screen, so its finishing marks the step as done.
        ScoringTestData.waitUntil(() -> scoreCard.isFinishing());
    }

    /** Ends the innings all out offline, picks the second innings' openers and bowler, and scores on. */
    private void startSecondInningsAfterAllOut() throws Exception {
        endInningsAllOutOffline();
        // getNextStartedActivity hands back started intents in start order, one per call, so the
        // loop skips any others until it reaches the innings start screen.
        Intent next = shadowOf(scoreCard).getNextStartedActivity();
        while (!StartInningsActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(scoreCard).getNextStartedActivity();
        }
        StartInningsActivity startInnings = ScoringTestData.pickOpenersAndBowler(next);
        // The intent that the innings start screen launched opens a new scoring screen, and later
        // presses score for the second innings.
        scoreCard = Robolectric.buildActivity(MatchScoreCardActivity.class, ScoringTestData.parcelled(shadowOf(startInnings).getNextStartedActivity())).setup().get();
    }

    /**
     * Selects the item through onNavigationItemSelected without opening the drawer, then waits for
     * the dialog fragment tagged "fragment_alert" and returns it; only drawer items that show such
     * a fragment fit here.
     */
    private DialogFragment chooseFromDrawer(int itemId) throws Exception {
        NavigationView drawer = scoreCard.findViewById(R.id.nav_view_match_setting);
        scoreCard.onNavigationItemSelected(drawer.getMenu().findItem(itemId));
        ScoringTestData.waitUntil(() -> scoreCard.getSupportFragmentManager().findFragmentByTag("fragment_alert") != null);
        return (DialogFragment) scoreCard.getSupportFragmentManager().findFragmentByTag("fragment_alert");
    }

    @Test
    public void changeOfMaxOversIsStoredShownAndSent() throws Exception {
        // The statics read overs bowled over maximum overs: 0 of 2 at the start.
        assertEquals("(0/2)", ScoringTestData.text(scoreCard, R.id.tvOverStatics));
        DialogFragment dialog = chooseFromDrawer(R.id.navChangeMaxOvers);
        Spinner picker = dialog.getView().findViewById(R.id.spOverPicker);
        // The list starts at over 1 (none bowled yet) and runs to 2 + 25.
        assertEquals(27, picker.getCount());
        // Position 4 in a list that starts at 1 over is 5 overs, which is why the table, the
        // screen and the request below all expect 5.
        picker.setSelection(4);
        dialog.getView().findViewById(R.id.btnOk).performClick();
        // The update is checked only once the request has reached the server.
        ScoringTestData.waitUntil(() -> server.lastRequest("/api/v1/match/update-match-over") != null);

        assertEquals("5", ScoringTestData.query("SELECT overs FROM tbl_MatchMaster WHERE pk_matchID = ?", ScoringTestData.MATCH_ID));
        assertEquals("(0/5)", ScoringTestData.text(scoreCard, R.id.tvOverStatics));
        // The new overs travel as the quoted string "5".
        assertTrue(server.lastRequest("/api/v1/match/update-match-over").body.contains("\"5\""));
    }

    @Test
    public void bowlerReplacedMidOverBowlsNeitherPartOfTheNextOver() throws Exception {
        ScoringTestData.withoutWagonWheel(scoreCard);
        // One run, so Eshan Roy has bowled one legal ball before he is replaced.
        ScoringTestData.press(scoreCard, R.id.btnOne);
        // Farhan Ali takes over from Eshan Roy and finishes the over.
        NavigationView drawer = scoreCard.findViewById(R.id.nav_view_match_setting);
        scoreCard.onNavigationItemSelected(drawer.getMenu().findItem(R.id.navReplaceBowler));
        // List position 1 is Farhan Ali, as the next assertion confirms.
        ScoringTestData.pickPlayer(scoreCard, 1);
        assertEquals("Farhan Ali", ScoringTestData.text(scoreCard, R.id.tvBowlerName));
        // Five dots after the single complete the six-ball over.
        for (int i = 0; i < 5; i++) {
            ScoringTestData.press(scoreCard, R.id.btnZero);
        }
        // The over-complete dialog is found under the tag "Dialog Fragment".
        DialogFragment overComplete = ScoringTestData.dialog(scoreCard, "Dialog Fragment");
        overComplete.getDialog().findViewById(R.id.btnStartNextOver).performClick();
        ScoringTestData.waitUntil(() -> true);

        // A one-element array that open() fills with the for-result intent, for a later handBack.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        final TeamPlayerActivity picker = ScoringTestData.open(scoreCard, TeamPlayerActivity.class, started);
        ScoringTestData.waitUntil(() -> ((RecyclerView) picker.findViewById(R.id.rvPlayers)).getChildCount() > 0);
        List<String> offered = TestSupport.texts(picker.findViewById(R.id.rvPlayers));
        // The next over's picker offers the other bowlers but neither of the two who shared the
        // last over.
        assertTrue(offered.toString(), offered.contains("Gopal Nair") && offered.contains("Hari Jain"));
        assertFalse(offered.toString(), offered.contains("Eshan Roy") || offered.contains("Farhan Ali"));
    }

    @Test
    public void batsmanPickedInTheReplaceDialogIsTheOneReplaced() throws Exception {
        NavigationView drawer = scoreCard.findViewById(R.id.nav_view_match_setting);
        // Reset so that getLatestDialog returns the replace dialog this selection shows.
        ShadowDialog.reset();
        scoreCard.onNavigationItemSelected(drawer.getMenu().findItem(R.id.navReplaceBatsMan));
        // Chetan Rao comes in for Arun Das, who is on strike.
        ShadowDialog.getLatestDialog().findViewById(R.id.viewBatsman1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        // Reset again so the next latest dialog is the confirmation shown after the picker hands
        // back.
        ShadowDialog.reset();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        final TeamPlayerActivity picker = ScoringTestData.open(scoreCard, TeamPlayerActivity.class, started);
        // The picker is titled with the batting side, whose players it lists.
        assertEquals("Lions", picker.getSupportActionBar().getTitle().toString());
        ScoringTestData.waitUntil(() -> ((RecyclerView) picker.findViewById(R.id.rvPlayers)).getChildCount() > 0);
        ((RecyclerView) picker.findViewById(R.id.rvPlayers)).getChildAt(0).performClick();
        picker.findViewById(R.id.btnDone).performClick();
        // handBack delivers the picker's result to the scoring screen through the captured intent.
        ScoringTestData.handBack(scoreCard, picker, started[0]);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScoringTestData.waitUntil(() -> true);

        assertEquals("Chetan Rao", ScoringTestData.text(scoreCard, R.id.tvStrikerName));
        assertEquals("Bala Iyer", ScoringTestData.text(scoreCard, R.id.tvNonStrikerName));
        // The incoming player 1003 now holds status SB, and the replaced 1001 holds none.
        assertEquals("SB", ScoringTestData.battingStatus(1003));
        assertNull(ScoringTestData.battingStatus(1001));
    }

    @Test
    public void keeperChosenFromTheDrawerIsChargedTheByes() throws Exception {
        ScoringTestData.withoutWagonWheel(scoreCard);
        NavigationView drawer = scoreCard.findViewById(R.id.nav_view_match_setting);
        scoreCard.onNavigationItemSelected(drawer.getMenu().findItem(R.id.navChangeKeeper));
        // Hari Jain takes the gloves; two byes go past him.
        ScoringTestData.pickPlayer(scoreCard, 3);
        // Two byes with no option box ticked (the last argument 0).
        ScoringTestData.extra(scoreCard, R.id.btnBYE, "run_type_BYE", "2", 0);

        // The two byes count for the batting side: 2 runs for no wicket.
        assertEquals("2/0", ScoringTestData.text(scoreCard, R.id.tvRunStatics));
        assertEquals("2", ScoringTestData.query("SELECT totalByeRun FROM tbl_MatchPlayingSquad WHERE fk_matchID = ? AND fk_playerID = 2004",
                ScoringTestData.MATCH_ID));
        // A leg bye off a no ball is not his.
        ScoringTestData.extra(scoreCard, R.id.btnNoBall, "run_type_NB", "1", R.id.cbLegBye);
        assertEquals("2", ScoringTestData.query("SELECT totalByeRun FROM tbl_MatchPlayingSquad WHERE fk_matchID = ? AND fk_playerID = 2004",
                ScoringTestData.MATCH_ID));
    }

    @Test
    public void penaltyRunsGoToTheChosenSide() throws Exception {
        DialogFragment dialog = chooseFromDrawer(R.id.navPenaltyRuns);
        // Without a chosen side nothing is awarded.
        dialog.getView().findViewById(R.id.btnOk).performClick();
        // Team 101's total is still 0 after the OK with no side chosen.
        assertEquals("0", ScoringTestData.query("SELECT totalRun FROM tbl_MatchScore WHERE fk_matchID = ? AND fk_teamID = 101",
                ScoringTestData.MATCH_ID));

        // viewTeamA is Lions, team 101, whose row receives the 5 runs.
        dialog.getView().findViewById(R.id.viewTeamA).performClick();
        ((EditText) dialog.getView().findViewById(R.id.etRuns)).setText("5");
        dialog.getView().findViewById(R.id.btnOk).performClick();
        ScoringTestData.waitUntil(() -> true);
        assertEquals("5", ScoringTestData.query("SELECT totalRun FROM tbl_MatchScore WHERE fk_matchID = ? AND fk_teamID = 101",
                ScoringTestData.MATCH_ID));
        // The penalty note keeps the side, the runs and the side's name as the reason.
        String note = ScoringTestData.query("SELECT data FROM tbl_MatchNote WHERE fk_matchID = ? AND run = 5", ScoringTestData.MATCH_ID);
        assertTrue(note, note.contains("\"team_id\":101") && note.contains("\"penalty_runs\":5") && note.contains("Lions"));
        // The screen's total becomes 5/0, so the penalty counts for team 101, the side now
        // batting.
        assertEquals("5/0", ScoringTestData.text(scoreCard, R.id.tvRunStatics));
    }

    @Test
    public void endOfInningsStoresItAndOpensTheSecondInnings() throws Exception {
        // Offline the innings ends at once, without waiting for the upload.
        endInningsAllOutOffline();

        // The innings is closed in the table: it has an end time, isAllOut is 1 and the cached
        // match is now in inning 2.
        assertNotNull(ScoringTestData.query("SELECT inningEndTime FROM tbl_MatchScore WHERE fk_matchID = ? AND fk_teamID = 101",
                ScoringTestData.MATCH_ID));
        assertEquals("1", ScoringTestData.query("SELECT isAllOut FROM tbl_MatchScore WHERE fk_matchID = ? AND fk_teamID = 101",
                ScoringTestData.MATCH_ID));
        assertEquals(2, NorviRex.cache.getMatchById(ScoringTestData.MATCH_ID).getCurrentInning());
        Intent next = shadowOf(scoreCard).getNextStartedActivity();
        // Unlike the helper's loop, this one stops on null or a missing component, so an absent
        // innings start leaves next null for the assertion.
        while (next != null && next.getComponent() != null
                && !StartInningsActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(scoreCard).getNextStartedActivity();
        }
        assertNotNull(next);
        // The innings start screen is told it opens a change of innings.
        assertTrue(next.getBooleanExtra("extra_change_inning", false));
    }

    @Test
    public void inningsEndedOnlineIsSentAsTheBattingSidesInnings() throws Exception {
        // The screen uploads through sync-scoring, so that upload needs an answer.
        server.answer("POST", "/api/v1/scoring/sync-scoring", "{\"status\":true,\"data\":{}}");
        // Drains the services started before this point so the next getNextStartedService returns
        // the one that ending the innings starts.
        while (shadowOf(scoreCard).getNextStartedService() != null) {
            continue;
        }
        DialogFragment dialog = chooseFromDrawer(R.id.navEndInnings);
        dialog.getView().findViewById(R.id.viewAllOut).performClick();
        dialog.getView().findViewById(R.id.btnOk).performClick();
        // The device runs the upload the screen starts; once it is done the end of Lions' innings is sent.
        Robolectric.buildIntentService(SyncIntentService.class, ScoringTestData.parcelled(shadowOf(scoreCard).getNextStartedService())).create().handleIntent();
        ScoringTestData.waitUntil(() -> server.lastRequest("/api/v1/match/set-match-end-inning") != null);
        // Match 9001, team 101 and inning 1 are sent as strings.
        assertEquals("{\"matchId\":\"9001\",\"teamId\":\"101\",\"inning\":\"1\"}", server.lastRequest("/api/v1/match/set-match-end-inning").body);
    }

    /** Bowls a maiden and opens the bowler picker of the next over. */
    private TeamPlayerActivity bowlerPickerAfterAMaiden(ShadowActivity.IntentForResult[] started) throws Exception {
        ScoringTestData.withoutWagonWheel(scoreCard);
        for (int i = 0; i < 6; i++) {
            ScoringTestData.press(scoreCard, R.id.btnZero);
        }
        ScoringTestData.dialog(scoreCard, "Dialog Fragment").getDialog().findViewById(R.id.btnStartNextOver).performClick();
        ScoringTestData.waitUntil(() -> true);
        return ScoringTestData.open(scoreCard, TeamPlayerActivity.class, started);
    }

    @Test
    public void bowlerPickerOffersNoEndInningsInTheLastInnings() throws Exception {
        // After the all-out, the second innings is the last, so the picker offers end match but
        // not end innings.
        startSecondInningsAfterAllOut();
        TeamPlayerActivity picker = bowlerPickerAfterAMaiden(new ShadowActivity.IntentForResult[1]);
        Menu menu = ((Toolbar) picker.findViewById(R.id.action_bar)).getMenu();
        assertTrue(menu.findItem(R.id.action_end_match).isVisible());
        assertFalse(menu.findItem(R.id.action_end_inning).isVisible());
    }

    @Test
    public void inningsEndedOfflineFromTheBowlerPickerOpensTheSecondInnings() throws Exception {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        TeamPlayerActivity picker = bowlerPickerAfterAMaiden(started);
        // The device goes offline only after the picker opens and before the end action is chosen.
        shadowOf((ConnectivityManager) scoreCard.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(picker).clickMenuItem(R.id.action_end_inning);
        ScoringTestData.waitUntil(() -> picker.getSupportFragmentManager().findFragmentByTag("fragment_alert") != null);
        DialogFragment end = (DialogFragment) picker.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        end.getView().findViewById(R.id.viewAllOut).performClick();
        end.getView().findViewById(R.id.btnOk).performClick();
        // Handing the picker's result back lets the scoring screen act on the end of the innings.
        ScoringTestData.handBack(scoreCard, picker, started[0]);

        // As from the drawer, the scoring screen closes and the second innings is next.
        assertTrue(scoreCard.isFinishing());
        assertEquals(2, NorviRex.cache.getMatchById(ScoringTestData.MATCH_ID).getCurrentInning());
    }

    @Test
    public void drinksTakenFromTheBowlerPickerKeepTheLastOversBowlerOutOfTheNextOver() throws Exception {
        // The break sends match-pause and resuming sends match-start, so both need answers.
        server.answer("POST", "/api/v1/match/match-pause", "{\"status\":true,\"data\":{}}");
        server.answer("POST", "/api/v1/match/match-start", "{\"status\":true,\"data\":{}}");
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Eshan Roy bowls a maiden; drinks are taken from the bowler picker before the next over.
        TeamPlayerActivity picker = bowlerPickerAfterAMaiden(started);
        shadowOf(picker).clickMenuItem(R.id.action_match_event);
        ScoringTestData.waitUntil(() -> picker.getSupportFragmentManager().findFragmentByTag("fragment_alert") != null);
        DialogFragment event = (DialogFragment) picker.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        ((RadioButton) event.getDialog().findViewById(R.id.rbDrink)).setChecked(true);
        event.getDialog().findViewById(R.id.btnOk).performClick();
        // Reset so the pause dialog waited on below is one shown after the picker hands back.
        ShadowDialog.reset();
        ScoringTestData.handBack(scoreCard, picker, started[0]);
        ScoringTestData.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative) != null);
        // Resuming also waits for the open batting duration to be written.
        resume();

        // After the break the scoring screen opens the bowler picker again, and the same array
        // receives its intent.
        TeamPlayerActivity next = ScoringTestData.open(scoreCard, TeamPlayerActivity.class, started);
        ScoringTestData.waitUntil(() -> ((RecyclerView) next.findViewById(R.id.rvPlayers)).getChildCount() > 0);
        List<String> offered = TestSupport.texts(next.findViewById(R.id.rvPlayers));
        // Eshan Roy, who bowled the maiden, is still kept out after the break, while Farhan Ali is
        // offered.
        assertTrue(offered.toString(), offered.contains("Farhan Ali") && !offered.contains("Eshan Roy"));
    }

    @Test
    public void fieldingSideChosenAsWinnerAfterADlsTargetWinsByTheRunsShortOfPar() throws Exception {
        // Lions make 6 and are all out; Tigers, 1 for none, get a DLS target of 5 in 1 over.
        ScoringTestData.withoutWagonWheel(scoreCard);
        // 4 + 2 gives Lions 6 before they are all out.
        ScoringTestData.press(scoreCard, R.id.btnFour);
        ScoringTestData.press(scoreCard, R.id.btnTwo);
        startSecondInningsAfterAllOut();
        // Tigers 1 for none when the overs are reduced.
        ScoringTestData.press(scoreCard, R.id.btnOne);
        DialogFragment dls = chooseFromDrawer(R.id.navDLMethod);
        // Continue mode with a revised 1 over and a target of 5.
        dls.getDialog().findViewById(R.id.viewContinue).performClick();
        ((EditText) dls.getDialog().findViewById(R.id.edtOversCont)).setText("1");
        ((EditText) dls.getDialog().findViewById(R.id.edtRunsCont)).setText("5");
        dls.getDialog().findViewById(R.id.btnOk).performClick();
        ScoringTestData.waitUntil(() -> true);

        // Play stops; the scorer ends the match with Lions the winners: 3 runs short of the par of 4.
        ShadowDialog.reset();
        NavigationView drawer = scoreCard.findViewById(R.id.nav_view_match_setting);
        scoreCard.onNavigationItemSelected(drawer.getMenu().findItem(R.id.navEndMatch));
        ScoringTestData.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // In the end-match dialog the second choice is Lions.
        ShadowDialog.getLatestDialog().findViewById(R.id.viewBatsman2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        DialogFragment end = ScoringTestData.dialog(scoreCard, "Dialog Fragment");
        assertEquals("Lions won by 3 runs", ((android.widget.TextView) end.getView().findViewById(R.id.tvResult)).getText().toString());
    }

    @Test
    public void chaseEndedAllOutShortOfTheTargetIsWonByTheRunMargin() throws Exception {
        // Lions make 4 and are all out; Tigers make 1 before their innings is ended all out.
        ScoringTestData.withoutWagonWheel(scoreCard);
        // Lions make 4 before the all-out.
        ScoringTestData.press(scoreCard, R.id.btnFour);
        startSecondInningsAfterAllOut();
        // Tigers make 1, so the margin is 4 − 1 = 3 runs.
        ScoringTestData.press(scoreCard, R.id.btnOne);

        // The result screen as the end of the innings opens it: no winner yet, the end reason and no margin.
        com.norvirex.norvirex.model.MatchScore lions = null, tigers = null;
        // Each score row is sorted by its inning: inning 1 is Lions, inning 2 is Tigers.
        for (com.norvirex.norvirex.model.MatchScore score : NorviRex.cache.getMatchScores(ScoringTestData.MATCH_ID)) {
            if (score.getInning() == 1) {
                lions = score;
            } else if (score.getInning() == 2) {
                tigers = score;
            }
        }
        // Tigers are the batting side and Lions the bowling side, with the all-out reason and an
        // empty wonBy, so the dialog must work out the winner and margin itself.
        android.os.Bundle args = new android.os.Bundle();
        args.putParcelable("bat_match_detail", tigers);
        args.putParcelable("bowl_match_detail", lions);
        args.putParcelable("match", NorviRex.cache.getMatchById(ScoringTestData.MATCH_ID));
        args.putString("extra_end_reason", scoreCard.getString(R.string.opt_all_out));
        args.putString("wonBy", "");
        EndMatchDialogFragment end = EndMatchDialogFragment.newInstance();
        end.setArguments(args);
        end.show(scoreCard.getSupportFragmentManager(), "Dialog Fragment");
        // Returns the fragment shown under that tag; the result is not needed because end is
        // already held.
        ScoringTestData.dialog(scoreCard, "Dialog Fragment");
        assertEquals("Lions won by 3 runs", ((android.widget.TextView) end.getView().findViewById(R.id.tvResult)).getText().toString());
    }

    @Test
    public void tieWithNoSuperOverIsTheResult() throws Exception {
        // In a match cut to one over, Lions make 4 and Tigers make 4 off their over.
        ScoringTestData.withoutWagonWheel(scoreCard);
        // Position 0 is 1 over, since the list starts at 1.
        DialogFragment overs = chooseFromDrawer(R.id.navChangeMaxOvers);
        ((Spinner) overs.getView().findViewById(R.id.spOverPicker)).setSelection(0);
        overs.getView().findViewById(R.id.btnOk).performClick();
        // Lions make 4 in the first innings.
        ScoringTestData.press(scoreCard, R.id.btnFour);
        startSecondInningsAfterAllOut();
        // A four and five dots make Tigers' one six-ball over, leaving the scores level at 4.
        ScoringTestData.press(scoreCard, R.id.btnFour);
        for (int i = 0; i < 5; i++) {
            ScoringTestData.press(scoreCard, R.id.btnZero);
        }
        // Asked whether a super over decides it, the scorer says no: the tie is the result.
        ScoringTestData.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_txt_edit) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_txt_edit).performClick();
        DialogFragment end = ScoringTestData.dialog(scoreCard, "Dialog Fragment");
        assertTrue(end.getDialog().isShowing());
        assertEquals("Tie between Tigers and Lions", ((android.widget.TextView) end.getView().findViewById(R.id.tvResult)).getText().toString());
        end.getView().findViewById(R.id.btnEndMatch).performClick();
        // With no winner the won team is stored as 0 beside the result Tie.
        assertEquals("Tie|0", ScoringTestData.query("SELECT matchResult || '|' || fk_wonTeamID FROM tbl_MatchMaster WHERE pk_matchID = ?", ScoringTestData.MATCH_ID));
    }

    @Test
    public void drinksBreakPausesTheMatchAndScoringResumes() throws Exception {
        server.answer("POST", "/api/v1/match/match-pause", "{\"status\":true,\"data\":{}}");
        server.answer("POST", "/api/v1/match/match-start", "{\"status\":true,\"data\":{}}");
        // The event dialog is where a drinks break is chosen.
        DialogFragment event = chooseFromDrawer(R.id.navEvent);
        ((RadioButton) event.getDialog().findViewById(R.id.rbDrink)).setChecked(true);
        // Reset before OK so the latest dialog becomes the pause dialog, the one that has
        // btnNegative.
        ShadowDialog.reset();
        event.getDialog().findViewById(R.id.btnOk).performClick();
        ScoringTestData.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative) != null);
        // The pause names the event Drinks with an empty description.
        assertEquals("{\"matchId\":\"9001\",\"event\":\"Drinks\",\"eventDescription\":\"\"}", server.lastRequest("/api/v1/match/match-pause").body);
        assertNotNull(ScoringTestData.query("SELECT data FROM tbl_MatchNote WHERE fk_matchID = ?", ScoringTestData.MATCH_ID));

        // The request count before resuming; the request at that index is the first one sent after
        // the click.
        int sent = server.requests().size();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative).performClick();
        ScoringTestData.waitUntil(() -> server.requests().size() > sent);
        assertEquals("/api/v1/match/match-start", server.requests().get(sent).path);
    }

    @Test
    public void minutesBattedCountTheTimeBeforeAndAfterABreakOnce() throws Exception {
        server.answer("POST", "/api/v1/match/match-pause", "{\"status\":true,\"data\":{}}");
        server.answer("POST", "/api/v1/match/match-start", "{\"status\":true,\"data\":{}}");
        // Arun Das batted 10 minutes before drinks, which took 30.
        drinks();
        spell(40, 30);
        resume();
        // He bats 5 minutes more until the next break.
        spell(5, 0);
        drinks();
        // 10 + 5 = 15: the break is not counted, and the earlier spell is not counted twice.
        assertEquals("15", ScoringTestData.query("SELECT minutesBatted FROM tbl_MatchPlayerBat WHERE fk_matchID = ? AND fk_playerID = 1001",
                ScoringTestData.MATCH_ID));
    }

    @Test
    public void undoAfterABreakKeepsTheMinutesBattedBeforeIt() throws Exception {
        server.answer("POST", "/api/v1/match/match-pause", "{\"status\":true,\"data\":{}}");
        server.answer("POST", "/api/v1/match/match-start", "{\"status\":true,\"data\":{}}");
        ScoringTestData.withoutWagonWheel(scoreCard);
        drinks();
        spell(40, 30);
        resume();
        // A dot and its undo after the break must leave the 10 minutes from before the break in
        // place.
        ScoringTestData.press(scoreCard, R.id.btnZero);
        ScoringTestData.undo(scoreCard);
        spell(5, 0);
        drinks();
        // The total is again 10 + 5 = 15.
        assertEquals("15", ScoringTestData.query("SELECT minutesBatted FROM tbl_MatchPlayerBat WHERE fk_matchID = ? AND fk_playerID = 1001",
                ScoringTestData.MATCH_ID));
    }

    /**
     * The same steps as the drinks test: it leaves the pause dialog as the latest one, for resume.
     */
    private void drinks() throws Exception {
        DialogFragment event = chooseFromDrawer(R.id.navEvent);
        ((RadioButton) event.getDialog().findViewById(R.id.rbDrink)).setChecked(true);
        ShadowDialog.reset();
        event.getDialog().findViewById(R.id.btnOk).performClick();
        ScoringTestData.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative) != null);
    }

    /**
     * Must follow drinks, since it clicks the latest dialog's negative button and waits for the
     * match-start request it sends.
     */
    private void resume() throws Exception {
        int sent = server.requests().size();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative).performClick();
        ScoringTestData.waitUntil(() -> server.requests().size() > sent);
        // the resumed time at the crease is written once the server has answered
        ScoringTestData.waitUntil(() -> !"0".equals(ScoringTestData.query(
                "SELECT COUNT(*) FROM tbl_BattingDurations WHERE fk_playerID = 1001 AND IFNULL(endDateTime, '') = ''")));
    }

    /** Sets Arun Das's ended (or, for 0, open) time at the crease to the minutes ago it started and ended. */
    private void spell(int startedAgo, int endedAgo) {
        // Local time with no zone, to the second, in Locale.US so that digits are always ASCII.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US);
        long now = System.currentTimeMillis();
        android.content.ContentValues times = new android.content.ContentValues();
        // The 60000L literal keeps the product in long arithmetic.
        times.put("startDateTime", format.format(new java.util.Date(now - startedAgo * 60000L)));
        times.put("endDateTime", endedAgo == 0 ? null : format.format(new java.util.Date(now - endedAgo * 60000L)));
        // The player id is inline in the where clause, so no selection arguments are passed.
        NorviRex.cache.updateRows("tbl_BattingDurations", times, "fk_playerID = 1001 AND IFNULL(endDateTime, '') " + (endedAgo == 0 ? "= ''" : "<> ''"), null);
    }

    /** Opens the DLS dialog from the drawer, continues with the given reduced overs and presses OK. */
    private DialogFragment reduceOversTo(String overs) throws Exception {
        DialogFragment dialog = chooseFromDrawer(R.id.navDLMethod);
        dialog.getDialog().findViewById(R.id.viewContinue).performClick();
        ((EditText) dialog.getDialog().findViewById(R.id.edtOversCont)).setText(overs);
        dialog.getDialog().findViewById(R.id.btnOk).performClick();
        ScoringTestData.waitUntil(() -> true);
        return dialog;
    }

    @Test
    public void dlsReducedOversInTheFirstInningsAreStoredAndShown() throws Exception {
        // Only the overs are filled; the runs field is left as it was.
        reduceOversTo("1");

        // The revised overs go on team 102's row, the side that bats second, even though this is
        // the first innings.
        assertEquals("1", ScoringTestData.query("SELECT revisedOvers FROM tbl_MatchScore WHERE fk_matchID = ? AND fk_teamID = 102",
                ScoringTestData.MATCH_ID));
        String note = ScoringTestData.query("SELECT data FROM tbl_MatchNote WHERE fk_matchID = ? AND data LIKE '%reduce_over%'", ScoringTestData.MATCH_ID);
        assertTrue(note, note.contains("\"reduce_over\":\"1\""));
        // The statics mark reduced overs with -RO.
        assertEquals("(0/1-RO)", ScoringTestData.text(scoreCard, R.id.tvOverStatics));
    }

    @Test
    public void dlsOversOfOnlyADotAreRefused() throws Exception {
        // A lone dot is refused: a toast, the dialog stays open and the overs are unchanged.
        DialogFragment dialog = reduceOversTo(".");

        assertEquals(scoreCard.getString(R.string.error_reduce_over_not_valid), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("(0/2)", ScoringTestData.text(scoreCard, R.id.tvOverStatics));
    }

    @Test
    public void otherMatchNoteIsStoredWithItsText() throws Exception {
        DialogFragment dialog = chooseFromDrawer(R.id.navMatchNotes);
        // The Other option needs its own text before OK.
        dialog.getDialog().findViewById(R.id.viewOther).performClick();
        ((EditText) dialog.getDialog().findViewById(R.id.edtMatchNote)).setText("Light fading");
        dialog.getDialog().findViewById(R.id.btnOk).performClick();
        ScoringTestData.waitUntil(() -> true);

        String note = ScoringTestData.query("SELECT data FROM tbl_MatchNote WHERE fk_matchID = ? AND data LIKE '%other%'", ScoringTestData.MATCH_ID);
        // The note stores the option and its text as "other: Light fading".
        assertTrue(note, note.contains("other: Light fading"));
    }

    @Test
    public void photoTakenFromTheDrawerLeavesTheScoreAsItWas() throws Exception {
        // The upload answer gives back a media url.
        server.answer("POST", "/api/v1/other/upload", "{\"status\":true,\"data\":{\"url\":\"match_media/drawer.jpg\"}}");
        ScoringTestData.withoutWagonWheel(scoreCard);
        // One run first, so the check below can show the score is unchanged.
        ScoringTestData.press(scoreCard, R.id.btnOne);
        NavigationView drawer = scoreCard.findViewById(R.id.nav_view_match_setting);
        scoreCard.onNavigationItemSelected(drawer.getMenu().findItem(R.id.navTakeMediaOftheMatch));
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        ShareMediaActivity media = ScoringTestData.open(scoreCard, ShareMediaActivity.class, started);
        media.findViewById(R.id.btnGallery).performClick();
        // The gallery button starts a pick-for-result, whose intent is answered below.
        Intent pick = shadowOf(media).getNextStartedActivityForResult().intent;
        // A 16×16 JPEG written to a temp file stands as the picked photo.
        File photo = File.createTempFile("moment", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The file's uri is delivered as the picked result.
        shadowOf(media).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The media screen finishes once the upload is done.
        ScoringTestData.waitUntil(() -> media.isFinishing());
        // The upload carries the match id 9001.
        assertTrue(server.lastRequest("/api/v1/other/upload").body.contains("9001"));
        ScoringTestData.handBack(scoreCard, media, started[0]);

        // Still one run, with the batsman's status and the screen total as before the photo.
        assertEquals("1", ScoringTestData.query("SELECT totalRun FROM tbl_MatchScore WHERE fk_matchID = ? AND fk_teamID = 101",
                ScoringTestData.MATCH_ID));
        assertEquals("NSB", ScoringTestData.battingStatus(1001));
        assertEquals("1/0", ScoringTestData.text(scoreCard, R.id.tvRunStatics));
    }

    @Test
    public void abandonedMatchEndsWithItsReason() throws Exception {
        // Reset so that the latest dialog is the end-match dialog.
        ShadowDialog.reset();
        NavigationView drawer = scoreCard.findViewById(R.id.nav_view_match_setting);
        scoreCard.onNavigationItemSelected(drawer.getMenu().findItem(R.id.navEndMatch));
        ScoringTestData.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        android.app.Dialog result = ShadowDialog.getLatestDialog();
        // Neither a winner nor abandon chosen: the scorer is asked for a result.
        result.findViewById(R.id.btnPositive).performClick();
        assertEquals(scoreCard.getString(R.string.select_win_team), ShadowToast.getTextOfLatestToast());

        ((android.widget.CheckBox) result.findViewById(R.id.cbMatchDrawn)).setChecked(true);
        ((EditText) result.findViewById(R.id.edtReason)).setText("Rain");
        result.findViewById(R.id.btnPositive).performClick();
        DialogFragment end = ScoringTestData.dialog(scoreCard, "Dialog Fragment");
        // The reason takes the place of a result between the two sides.
        assertEquals("Rain between Lions and Tigers", ((android.widget.TextView) end.getView().findViewById(R.id.tvResult)).getText().toString());
        end.getView().findViewById(R.id.btnEndMatch).performClick();
        // The result Abandoned with the reason Rain in winBy and no winning team, stored as 0.
        assertEquals("Abandoned|Rain|0", ScoringTestData.query(
                "SELECT matchResult || '|' || winBy || '|' || fk_wonTeamID FROM tbl_MatchMaster WHERE pk_matchID = ?", ScoringTestData.MATCH_ID));
    }
}
