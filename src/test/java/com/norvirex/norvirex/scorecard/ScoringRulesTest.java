package com.norvirex.norvirex.scorecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.matches.StartInningsActivity;
import com.norvirex.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The scoring and undo rules (undo/BallScoreProcessor, undo/ScoreHelper and the MatchDatabase
 * rows they write) on real ball sequences: extras, wickets on a wide and a no-ball, the end of an
 * over and of the innings, undo across an over and across wickets, and the refused inputs.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoringRulesTest {
    /**
     * Created for each test in setUp and stopped in tearDown after every test.
     */
    private StandInServer server;
    /**
     * The scoring activity under test, as returned already started by the test data helper.
     */
    private MatchScoreCardActivity sc;

    @Before
    public void setUp() throws Exception {
        server = ScoringTestData.startServer();
        // The scoring calls are answered before the activity is started against the server.
        ScoringTestData.answerScoringCalls(server);
        sc = ScoringTestData.startScoring(server);
        // Applied after start, since it needs the running activity.
        ScoringTestData.withoutWagonWheel(sc);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Renders team 101's row as "runs/wickets ex extras ov overs", so 3 runs, no wicket, 1 extra
     * and no completed ball read "3/0 ex 1 ov 0".
     */
    private static String score() {
        return ScoringTestData.query("SELECT totalRun || '/' || totalWicket || ' ex ' || totalExtra || ' ov ' || oversPlayed"
                + " FROM tbl_MatchScore WHERE fk_matchID = ? AND fk_teamID = 101", ScoringTestData.MATCH_ID);
    }

    /**
     * Renders "status runs(balls)", e.g. "SB 2(1)"; a player with no row gives null, which the
     * undo checks use to prove an incoming batsman's row was removed.
     */
    private static String batsman(int playerId) {
        return ScoringTestData.query("SELECT status || ' ' || runScored || '(' || ballFaced || ')' FROM tbl_MatchPlayerBat"
                + " WHERE fk_matchID = ? AND fk_playerID = ?", ScoringTestData.MATCH_ID, playerId);
    }

    /**
     * ifnull turns unset columns into 0, so a fresh bowler reads "0-0-0-0 wd 0 nb 0" in the order
     * overs, maidens, runs, wickets.
     */
    private static String bowler(int playerId) {
        return ScoringTestData.query("SELECT ifnull(overs, 0) || '-' || ifnull(maidens, 0) || '-' || ifnull(runs, 0) || '-' || ifnull(wickets, 0)"
                + " || ' wd ' || ifnull(wides, 0)"
                + " || ' nb ' || ifnull(noBall, 0) FROM tbl_MatchPlayerBowl WHERE fk_matchID = ? AND fk_playerID = ?",
                ScoringTestData.MATCH_ID, playerId);
    }

    private static String count(String table) {
        // The table name is joined into the SQL text and only the match id is bound; callers pass
        // fixed table names.
        return ScoringTestData.query("SELECT count(*) FROM " + table + " WHERE fk_matchID = ?", ScoringTestData.MATCH_ID);
    }

    private String shown() {
        // The run and over figures exactly as the screen shows them, joined by one space.
        return ScoringTestData.text(sc, R.id.tvRunStatics) + " " + ScoringTestData.text(sc, R.id.tvOverStatics);
    }

    @Test
    public void extrasFollowTheRules() throws Exception {
        // No ball, two off the bat: one extra, the runs and a ball faced to the striker, no ball of the over.
        ScoringTestData.extra(sc, R.id.btnNoBall, "run_type_NB", "2", R.id.cbFromBat);
        // 1 for the no ball plus 2 off the bat gives 3, of which only 1 is an extra; overs stay 0
        // because a no ball is not a ball of the over.
        assertEquals("3/0 ex 1 ov 0", score());
        assertEquals("SB 2(1)", batsman(1001));
        assertEquals("3/0 (0/2)", shown());

        // Three byes: extras, a ball faced, and the batsmen cross.
        ScoringTestData.extra(sc, R.id.btnBYE, "run_type_BYE", "3", 0);
        // 3 + 3 byes = 6 and extras 1 + 3 = 4; the bye counts as a ball, and the odd run moves
        // 1001 to the non-striker's end.
        assertEquals("6/0 ex 4 ov 0.1", score());
        assertEquals("NSB 2(2)", batsman(1001));
        assertEquals("SB 0(0)", batsman(1002));

        // One leg bye: Bala Iyer faces it and they cross back.
        ScoringTestData.extra(sc, R.id.btnLB, "run_type_LBW", "1", 0);
        // 6 + 1 = 7, extras 5, and the second counted ball makes 0.2.
        assertEquals("7/0 ex 5 ov 0.2", score());
        assertEquals("NSB 0(1)", batsman(1002));
        assertEquals("SB 2(2)", batsman(1001));

        // A wide: one extra against the bowler, no ball of the over.
        ScoringTestData.extra(sc, R.id.btnWide, "run_type_WIDE ", "0", 0);
        // The wide adds 1 to both total and extras, and the over stays at 0.2.
        assertEquals("8/0 ex 6 ov 0.2", score());

        // No ball with a leg bye: two extras, the bowler is charged the no ball only.
        ScoringTestData.extra(sc, R.id.btnNoBall, "run_type_NB", "1", R.id.cbLegBye);
        // 1 for the no ball plus 1 leg bye: total 10, extras 8, still 0.2.
        assertEquals("10/0 ex 8 ov 0.2", score());
        assertEquals("NSB 2(3)", batsman(1001));
        assertEquals("SB 0(1)", batsman(1002));
        // Bowler runs 5 = 3 from the first no ball with bat runs, 1 wide, 1 no ball; byes and leg
        // byes are not charged.
        assertEquals("0.2-0-5-0 wd 1 nb 2", bowler(2001));
        // One row per delivery, including the wide and the no balls that are not balls of the
        // over.
        assertEquals("5", count("tbl_BallByBallStatistics"));
        // The stand counts every run scored, extras included.
        assertEquals("10", ScoringTestData.query("SELECT runs FROM tbl_Partnership WHERE fk_matchID = ?", ScoringTestData.MATCH_ID));
        assertEquals("10/0 (0.2/2)", shown());
    }

    @Test
    public void boundaryExtrasCount() throws Exception {
        // A wide that runs to the boundary: five extras, all against the bowler.
        ScoringTestData.extra(sc, R.id.btnWide, "run_type_WIDE ", "4", 0);
        // 1 for the wide plus 4 to the boundary = 5, all extras.
        assertEquals("5/0 ex 5 ov 0", score());
        // Four byes and four leg byes off a no ball: a ball of the over, then the no ball only to the bowler.
        ScoringTestData.extra(sc, R.id.btnBYE, "run_type_BYE", "4", 0);
        ScoringTestData.extra(sc, R.id.btnNoBall, "run_type_NB", "4", R.id.cbLegBye);
        // 5 + 4 byes = 9, then 1 no ball + 4 leg byes = 14, all extras; only the bye is a counted
        // ball.
        assertEquals("14/0 ex 14 ov 0.1", score());
        // 5 from the wide and 1 for the no ball make 6; the byes and leg byes are not charged to
        // the bowler.
        assertEquals("0.1-0-6-0 wd 1 nb 1", bowler(2001));
    }

    @Test
    public void noBallDialogLeavesOutTheRunTheMatchDoesNotCount() throws Exception {
        // The setting is stored under the match id as a string before the dialog opens.
        AppPreferences.getInstance(sc, PrefKeys.DONT_COUNT_NOBALL_RUN).putBoolean(String.valueOf(ScoringTestData.MATCH_ID), true);
        ScoringTestData.press(sc, R.id.btnNoBall);
        DialogFragment noBall = ScoringTestData.dialog(sc, "run_type_NB");
        ((EditText) noBall.getDialog().findViewById(R.id.etRun)).setText("2");
        // With the setting on, the total is the 2 entered, with no run for the no ball itself;
        // with the setting off, the same input scored 3 in extrasFollowTheRules.
        assertEquals(" = 2 Runs", ((TextView) noBall.getDialog().findViewById(R.id.tvRun)).getText().toString());
    }

    @Test
    public void maidenOverEndsAndUndoGoesBackAcrossIt() throws Exception {
        // Six dot balls complete the first over.
        for (int i = 0; i < 6; i++) {
            ScoringTestData.press(sc, R.id.btnZero);
        }
        assertEquals("0/0 ex 0 ov 1", score());
        // One over, one maiden, no runs, no wicket.
        assertEquals("1-1-0-0 wd 0 nb 0", bowler(2001));
        assertEquals("1", count("tbl_MatchOverSummary"));
        // The over-complete dialog is found by its fragment tag.
        DialogFragment overComplete = ScoringTestData.dialog(sc, "Dialog Fragment");
        assertEquals("End of over 1 by Eshan Roy",
                ((TextView) overComplete.getDialog().findViewById(R.id.tvEntOver)).getText().toString());

        // The next over goes to Farhan Ali, and the batsmen change ends: Bala Iyer faces.
        overComplete.getDialog().findViewById(R.id.btnStartNextOver).performClick();
        ScoringTestData.waitUntil(() -> true);
        // Picks the first player offered as the next over's bowler.
        ScoringTestData.pickPlayer(sc, 0);
        assertEquals("Farhan Ali", ScoringTestData.text(sc, R.id.tvBowlerName));
        ScoringTestData.press(sc, R.id.btnOne);
        // The single on ball 1.1 changes the strike, so 1002 ends at the non-striker's end with
        // 1(1).
        assertEquals("1/0 (1.1/2)", shown());
        assertEquals("NSB 1(1)", batsman(1002));

        // Undoing the first ball of the new over also brings back the previous over's bowler.
        ScoringTestData.undo(sc);
        assertEquals("0/0 (1/2)", shown());
        assertEquals("Eshan Roy", ScoringTestData.text(sc, R.id.tvBowlerName));
        // Only the undone ball's row is removed; the six dot balls stay.
        assertEquals("6", count("tbl_BallByBallStatistics"));

        // Across the over: its last ball, its summary and the maiden go.
        ScoringTestData.undo(sc);
        // The second undo crosses the over boundary: back to 0.5, with the summary row and the
        // maiden removed.
        assertEquals("0/0 (0.5/2)", shown());
        assertEquals("0/0 ex 0 ov 0.5", score());
        assertEquals("0.5-0-0-0 wd 0 nb 0", bowler(2001));
        assertEquals("0", count("tbl_MatchOverSummary"));
        // 1001 is on strike again with the five balls faced.
        assertEquals("SB 0(5)", batsman(1001));
    }

    @Test
    public void wicketsOnAWideAndANoBallAndTheirUndo() throws Exception {
        // A single first, so 1002 is on strike for the stumping.
        ScoringTestData.press(sc, R.id.btnOne);

        // Bala Iyer stumped off a wide by Farhan Ali.
        ScoringTestData.press(sc, R.id.btnOut);
        // One-slot holders that the helper fills with each started activity request, so the result
        // can be handed back later.
        ShadowActivity.IntentForResult[] out = new ShadowActivity.IntentForResult[1];
        ShadowActivity.IntentForResult[] how = new ShadowActivity.IntentForResult[1];
        OutHowActivity outHow = ScoringTestData.open(sc, OutHowActivity.class, out);
        outHow.findViewById(R.id.btnStumped).performClick();
        final CaughtOutActivity stumped = ScoringTestData.open(outHow, CaughtOutActivity.class, how);
        // Waits for at least two fielders, since the second one is clicked.
        ScoringTestData.waitUntil(() -> ((RecyclerView) stumped.findViewById(R.id.rvFielders)).getChildCount() > 1);
        ((CheckBox) stumped.findViewById(R.id.cbWideBall)).setChecked(true);
        ((RecyclerView) stumped.findViewById(R.id.rvFielders)).getChildAt(1).performClick();
        stumped.findViewById(R.id.btn_out).performClick();
        // Picks the first player offered as the incoming batsman.
        ScoringTestData.pickPlayer(stumped, 0);
        // Results go back innermost first: the stumping screen to the out-how screen, then that to
        // the scorer.
        ScoringTestData.handBack(outHow, stumped, how[0]);
        ScoringTestData.handBack(sc, outHow, out[0]);
        // 1 + 1 for the wide = 2, with one wicket and 1 extra; the wide is not a ball of the over,
        // so 0.1 stays.
        assertEquals("2/1 ex 1 ov 0.1", score());
        assertEquals("OUT 0(0)", batsman(1002));
        assertEquals("SB 0(0)", batsman(1003));
        // A stumping is the bowler's wicket, and the wide is charged to the bowler.
        assertEquals("0.1-0-2-1 wd 1 nb 0", bowler(2001));
        // The wicket ball is stored as not counting towards the over.
        assertEquals("0", ScoringTestData.query("SELECT isCountBall FROM tbl_BallByBallStatistics WHERE fk_matchID = ? AND isOut = 1",
                ScoringTestData.MATCH_ID));

        // Off a no ball Chetan Rao takes one and Arun Das is run out: not the bowler's wicket.
        ScoringTestData.press(sc, R.id.btnOut);
        outHow = ScoringTestData.open(sc, OutHowActivity.class, out);
        outHow.findViewById(R.id.btnRunOut).performClick();
        final RunOutActivity runOut = ScoringTestData.open(outHow, RunOutActivity.class, how);
        ((EditText) runOut.findViewById(R.id.edtRun)).setText("1");
        // A run on a no ball needs its source, here from the bat.
        runOut.findViewById(R.id.btnNoBall).performClick();
        ((RadioButton) runOut.findViewById(R.id.cbFromBat)).setChecked(true);
        runOut.findViewById(R.id.viewBatsman2).performClick();
        ScoringTestData.waitUntil(() -> ((RecyclerView) runOut.findViewById(R.id.recycle_player)).getChildCount() > 1);
        ((RecyclerView) runOut.findViewById(R.id.recycle_player)).getChildAt(1).performClick();
        runOut.findViewById(R.id.btn_out).performClick();
        ScoringTestData.pickPlayer(runOut, 0);
        ScoringTestData.handBack(outHow, runOut, how[0]);
        ScoringTestData.handBack(sc, outHow, out[0]);
        // 2 + 1 no ball + 1 run = 4 and extras 1 + 1 = 2, still 0.1.
        assertEquals("4/2 ex 2 ov 0.1", score());
        // 1001's single from the first ball stands; the run off the no ball goes to 1003.
        assertEquals("OUT 1(1)", batsman(1001));
        assertEquals("NSB 1(1)", batsman(1003));
        // The incoming batsman 1004 takes strike.
        assertEquals("SB 0(0)", batsman(1004));
        // Bowler runs 4 include the no ball and the bat run, but a run out is not the bowler's
        // wicket, so wickets stay 1.
        assertEquals("0.1-0-4-1 wd 1 nb 1", bowler(2001));
        assertEquals("2", count("tbl_FallOfWicket"));
        assertEquals("4/2 (0.1/2)", shown());

        // Undo removes the run out together with 1004's row and one fall-of-wicket row.
        ScoringTestData.undo(sc);
        assertEquals("2/1 ex 1 ov 0.1", score());
        assertEquals("NSB 1(1)", batsman(1001));
        assertEquals(null, batsman(1004));
        assertEquals("1", count("tbl_FallOfWicket"));

        // The second undo removes the stumping and the wide, leaving only the single.
        ScoringTestData.undo(sc);
        assertEquals("1/0 ex 0 ov 0.1", score());
        assertEquals("SB 0(0)", batsman(1002));
        assertEquals(null, batsman(1003));
        assertEquals("0", count("tbl_FallOfWicket"));
        assertEquals("0.1-0-1-0 wd 0 nb 0", bowler(2001));
        assertEquals("1/0 (0.1/2)", shown());
    }

    /**
     * The innings ends on a run out right after another: the fifty Arun Das reaches on it is noted,
     * and the stand of 51 that ended the ball before is not noted again.
     */
    @Test
    public void milestonesOnTheLastWicketAreNotedOnce() throws Exception {
        // 1001 runs 4 while 1002 is run out.
        runOutNonStriker("4", false);
        for (int i = 0; i < 7; i++) {
            // Each no ball with 6 off the bat adds 7, so seven of them take the team from 4 to 53
            // and 1001 from 4 to 46.
            ScoringTestData.extra(sc, R.id.btnNoBall, "run_type_NB", "6", R.id.cbFromBat);
        }
        // The second run out ends a stand of 42 + 7 + 2 = 51.
        runOutNonStriker("2", false);
        // The last 2 take 1001 to 50 and the team to 57.
        runOutNonStriker("2", true);
        // The three run-out deliveries are the only counted balls, hence 0.3; the seven no balls
        // make 7 extras.
        assertEquals("57/3 ex 7 ov 0.3", score());
        // the team's fifty (53), the stand's (51) and Arun Das's (50)
        assertEquals("0:53,0:51,1001:50", ScoringTestData.query("SELECT group_concat(fk_playerID || ':' || run) FROM tbl_MatchNote"
                + " WHERE fk_matchID = ? AND run >= 50", ScoringTestData.MATCH_ID));
    }

    /** The non-striker is run out while the striker runs the given runs; a new batsman comes in unless it is the last wicket. */
    private void runOutNonStriker(String runs, boolean lastWicket) throws Exception {
        ScoringTestData.press(sc, R.id.btnOut);
        ShadowActivity.IntentForResult[] out = new ShadowActivity.IntentForResult[1];
        ShadowActivity.IntentForResult[] how = new ShadowActivity.IntentForResult[1];
        OutHowActivity outHow = ScoringTestData.open(sc, OutHowActivity.class, out);
        outHow.findViewById(R.id.btnRunOut).performClick();
        final RunOutActivity runOut = ScoringTestData.open(outHow, RunOutActivity.class, how);
        ((EditText) runOut.findViewById(R.id.edtRun)).setText(runs);
        runOut.findViewById(R.id.viewBatsman2).performClick();
        ScoringTestData.waitUntil(() -> ((RecyclerView) runOut.findViewById(R.id.recycle_player)).getChildCount() > 1);
        ((RecyclerView) runOut.findViewById(R.id.recycle_player)).getChildAt(1).performClick();
        runOut.findViewById(R.id.btn_out).performClick();
        // On the last wicket no one is left to come in, so no player is picked.
        if (!lastWicket) {
            ScoringTestData.pickPlayer(runOut, 0);
        }
        ScoringTestData.handBack(outHow, runOut, how[0]);
        ScoringTestData.handBack(sc, outHow, out[0]);
    }

    @Test
    public void allOutEndsTheInnings() throws Exception {
        // Three bowled wickets, each taking its own out-how screen and confirmation.
        for (int wicket = 1; wicket <= 3; wicket++) {
            ScoringTestData.press(sc, R.id.btnOut);
            ShadowActivity.IntentForResult[] out = new ShadowActivity.IntentForResult[1];
            OutHowActivity outHow = ScoringTestData.open(sc, OutHowActivity.class, out);
            // Reset so that getLatestDialog returns the confirmation this click raises.
            ShadowDialog.reset();
            outHow.findViewById(R.id.btnBowled).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ScoringTestData.waitUntil(() -> true);
            // With four a side the third wicket leaves no one to come in.
            if (wicket < 3) {
                ScoringTestData.pickPlayer(outHow, 0);
            }
            ScoringTestData.handBack(sc, outHow, out[0]);
        }
        assertEquals("0/3 ex 0 ov 0.3", score());
        // All three bowled wickets go to the bowler in three counted balls.
        assertEquals("0.3-0-0-3 wd 0 nb 0", bowler(2001));
        DialogFragment end = ScoringTestData.dialog(sc, "Dialog Fragment");
        assertEquals("Complete innings", ((TextView) end.getDialog().findViewById(R.id.tvUserName)).getText().toString());

        // The end of the innings is then completed with no active network.
        ConnectivityManager connectivity = (ConnectivityManager) sc.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        end.getDialog().findViewById(R.id.btnStartNextOver).performClick();
        // Leaving the innings closes the scoring activity.
        ScoringTestData.waitUntil(() -> sc.isFinishing());
        // The cached match now shows the second innings.
        assertEquals(2, NorviRex.cache.getMatchById(ScoringTestData.MATCH_ID).getCurrentInning());
        // The batting side's row gets an innings end time.
        assertNotNull(ScoringTestData.query("SELECT inningEndTime FROM tbl_MatchScore WHERE fk_matchID = ? AND fk_teamID = 101",
                ScoringTestData.MATCH_ID));
        // The next screen started is the one to start the next innings.
        assertEquals(StartInningsActivity.class.getName(), shadowOf(sc).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedInputsStoreNothing() throws Exception {
        // With no ball scored, undo is refused with a toast.
        ScoringTestData.press(sc, R.id.btnUndo);
        assertEquals("Nothing to undo", ShadowToast.getTextOfLatestToast());

        // Runs on a no ball need their source.
        ScoringTestData.press(sc, R.id.btnNoBall);
        DialogFragment noBall = ScoringTestData.dialog(sc, "run_type_NB");
        ((EditText) noBall.getDialog().findViewById(R.id.etRun)).setText("2");
        noBall.getDialog().findViewById(R.id.btnDone).performClick();
        assertEquals("Select bye, leg bye or from bat", ShadowToast.getTextOfLatestToast());
        // A refused input keeps the dialog open; Cancel then closes it without storing anything.
        assertTrue(noBall.getDialog().isShowing());
        noBall.getDialog().findViewById(R.id.btnCancel).performClick();

        // Byes need a run.
        ScoringTestData.press(sc, R.id.btnBYE);
        DialogFragment bye = ScoringTestData.dialog(sc, "run_type_BYE");
        ((EditText) bye.getDialog().findViewById(R.id.etRun)).setText("0");
        bye.getDialog().findViewById(R.id.btnDone).performClick();
        assertEquals("Byes need at least one run", ShadowToast.getTextOfLatestToast());
        bye.getDialog().findViewById(R.id.btnCancel).performClick();
        ScoringTestData.waitUntil(() -> true);

        // None of the refused inputs wrote a delivery row or changed the score.
        assertEquals("0", count("tbl_BallByBallStatistics"));
        assertEquals("0/0 ex 0 ov 0", score());
        assertEquals("0/0 (0/2)", shown());
    }
}
