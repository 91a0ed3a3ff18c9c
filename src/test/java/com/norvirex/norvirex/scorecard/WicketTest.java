/*
 * Takes the scoring screen through each way a batsman can be out and checks the score, the overs,
 * the batting rows and the dismissal details that follow. A dismissal starts on the scoring screen
 * and opens OutHowActivity. From there it may open a dismissal screen (CaughtOutActivity or
 * HandledBallActivity) and then the TeamPlayerActivity picker for the next batsman.
 * ScoringTestData.open checks the screen that opened and keeps its IntentForResult in a
 * one-element array. handBack then returns each screen's result to its opener, innermost screen
 * first, before the scoring screen is checked. Some tests stop at the picker and only read the
 * score it shows. Setup is the same as for the run tests: a two-over match with Arun Das and Bala
 * Iyer opening against Eshan Roy.
 */
package com.norvirex.norvirex.scorecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.TestSupport;
import com.norvirex.norvirex.database.DatabaseContract;
import com.norvirex.norvirex.matches.TeamPlayerActivity;
import com.norvirex.norvirex.model.TeamPlayerMapping;
import com.norvirex.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * A wicket goes from the scoring screen through OutHowActivity and the dismissal screens;
 * the next batsman comes in and the dismissal is stored with the ball.
 */
@RunWith(RobolectricTestRunner.class)
public class WicketTest {
    /**
     * A new server and scoring screen are made for each test by setUp.
     */
    private StandInServer server;
    private MatchScoreCardActivity scoreCard;

    @Before
    public void setUp() throws Exception {
        // The server is started before startScoring because setup screens call it; the wagon wheel
        // is switched off so run keys record their ball at once.
        server = ScoringTestData.startServer();
        ScoringTestData.answerScoringCalls(server);
        scoreCard = ScoringTestData.startScoring(server);
        ScoringTestData.withoutWagonWheel(scoreCard);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bowledBringsInTheNextBatsman() throws Exception {
        // Two singles: the strike changes twice, the score becomes 2/0 and two balls are bowled.
        ScoringTestData.press(scoreCard, R.id.btnOne);
        ScoringTestData.press(scoreCard, R.id.btnOne);
        // Arun Das is back on strike and is bowled.
        ScoringTestData.press(scoreCard, R.id.btnOut);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Fails unless the next screen started for a result is OutHowActivity; started[0] keeps
        // its request for the handBack below.
        OutHowActivity outHow = ScoringTestData.open(scoreCard, OutHowActivity.class, started);
        // Cleared so the dialog clicked next is the confirmation that bowled shows.
        ShadowDialog.reset();
        outHow.findViewById(R.id.btnBowled).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScoringTestData.waitUntil(() -> true);
        // Chetan Rao is the first who has not batted.
        ScoringTestData.pickPlayer(outHow, 0);
        // Delivers OutHowActivity's result code and intent to the scoring screen under the request
        // it was opened with.
        ScoringTestData.handBack(scoreCard, outHow, started[0]);

        assertEquals("2/1", ScoringTestData.text(scoreCard, R.id.tvRunStatics));
        // Bowled counts as a ball: the two singles plus this one make 0.3.
        assertEquals("(0.3/2)", ScoringTestData.text(scoreCard, R.id.tvOverStatics));
        assertEquals("OUT", ScoringTestData.battingStatus(1001));
        assertEquals("SB", ScoringTestData.battingStatus(1003));
        assertEquals("Chetan Rao", ScoringTestData.text(scoreCard, R.id.tvStrikerName));
        // The out ball's row names the dismissed batsman, 1001.
        assertEquals("1001", ScoringTestData.query("SELECT fk_dismissPlayerID FROM tbl_BallByBallStatistics WHERE fk_matchID = ? AND isOut = 1",
                ScoringTestData.MATCH_ID));
        // A bowled wicket is credited to bowler 2001.
        assertEquals("1", ScoringTestData.query("SELECT wickets FROM tbl_MatchPlayerBowl WHERE fk_matchID = ? AND fk_playerID = 2001",
                ScoringTestData.MATCH_ID));
        // One fall-of-wicket row for the one wicket.
        assertEquals("1", ScoringTestData.query("SELECT count(*) FROM tbl_FallOfWicket WHERE fk_matchID = ?", ScoringTestData.MATCH_ID));
    }

    @Test
    public void caughtStoresTheFielder() throws Exception {
        ScoringTestData.press(scoreCard, R.id.btnOut);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        OutHowActivity outHow = ScoringTestData.open(scoreCard, OutHowActivity.class, started);
        outHow.findViewById(R.id.btnCaught).performClick();
        ShadowActivity.IntentForResult[] caughtStarted = new ShadowActivity.IntentForResult[1];
        final CaughtOutActivity caught = ScoringTestData.open(outHow, CaughtOutActivity.class, caughtStarted);
        // Waits until at least two fielder rows are shown, so the row at position 1 exists.
        ScoringTestData.waitUntil(() -> ((RecyclerView) caught.findViewById(R.id.rvFielders)).getChildCount() > 1);
        // Without a fielder nothing is handed on.
        caught.findViewById(R.id.btn_out).performClick();
        // With no fielder picked, pressing out opens no next screen.
        assertNull(shadowOf(caught).getNextStartedActivityForResult());
        // Farhan Ali (second of the Tigers) takes the catch.
        ((RecyclerView) caught.findViewById(R.id.rvFielders)).getChildAt(1).performClick();
        caught.findViewById(R.id.btn_out).performClick();
        // The next batsman's screen shows the score after the catch, first ball bowled.
        assertEquals("0/1 (0.1)", ScoringTestData.text(ScoringTestData.pickPlayer(caught, 0), R.id.tvScore));
        // Results go back innermost first: the caught screen to OutHowActivity, then
        // OutHowActivity to the scoring screen.
        ScoringTestData.handBack(outHow, caught, caughtStarted[0]);
        ScoringTestData.handBack(scoreCard, outHow, started[0]);

        assertEquals("0/1", ScoringTestData.text(scoreCard, R.id.tvRunStatics));
        assertEquals("OUT", ScoringTestData.battingStatus(1001));
        // The catcher's id is 2002 (the Tigers start at 2001, so position 1 is 2002), Farhan Ali.
        assertEquals("2002", ScoringTestData.query("SELECT fk_DAP1_playerID FROM tbl_MatchPlayerBat WHERE fk_matchID = ? AND fk_playerID = 1001",
                ScoringTestData.MATCH_ID));
        // The bowler 2001 is stored on the batting row as well.
        assertEquals("2001", ScoringTestData.query("SELECT fk_bowlerID FROM tbl_MatchPlayerBat WHERE fk_matchID = ? AND fk_playerID = 1001",
                ScoringTestData.MATCH_ID));
    }

    @Test
    public void stumpedOffersTheFieldersButNotTheBowlerAndStoresTheKeeper() throws Exception {
        // The Tigers' team list holds all four, as match setup stores it.
        for (int i = 0; i < ScoringTestData.TIGERS_PLAYERS.length; i++) {
            // Adds team-list rows for ids 2001 to 2004, so the fielder list is built from the
            // whole team.
            NorviRex.cache.insertRows(DatabaseContract.TeamPlayerMapping.tableName, new ContentValues[]{
                    new TeamPlayerMapping(ScoringTestData.TIGERS.getPk_teamID(), 2001 + i, 0, "").getContentValue()});
        }
        ScoringTestData.press(scoreCard, R.id.btnOut);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        OutHowActivity outHow = ScoringTestData.open(scoreCard, OutHowActivity.class, started);
        outHow.findViewById(R.id.btnStumped).performClick();
        ShadowActivity.IntentForResult[] stumpedStarted = new ShadowActivity.IntentForResult[1];
        CaughtOutActivity stumped = ScoringTestData.open(outHow, CaughtOutActivity.class, stumpedStarted);
        RecyclerView fielders = stumped.findViewById(R.id.rvFielders);
        // Waits for at least three rows, so the row at position 2 can be tapped.
        ScoringTestData.waitUntil(() -> fielders.getChildCount() > 2);
        // Eshan Roy bowls: he is offered neither as a fielder nor as a substitute.
        assertEquals(Arrays.asList("Farhan Ali", "Gopal Nair", "Hari Jain"), TestSupport.texts(fielders));
        // Hari Jain, keeping wicket, stumps Arun Das.
        fielders.getChildAt(2).performClick();
        stumped.findViewById(R.id.btn_out).performClick();
        ScoringTestData.pickPlayer(stumped, 0);
        ScoringTestData.handBack(outHow, stumped, stumpedStarted[0]);
        ScoringTestData.handBack(scoreCard, outHow, started[0]);

        assertEquals("OUT", ScoringTestData.battingStatus(1001));
        // Position 2 of the three fielders is Hari Jain, id 2004.
        assertEquals("2004", ScoringTestData.query("SELECT fk_DAP1_playerID FROM tbl_MatchPlayerBat WHERE fk_matchID = ? AND fk_playerID = 1001",
                ScoringTestData.MATCH_ID));
    }

    @Test
    public void retiredHurtLeavesTheBatsmanNotOutAndHeComesBackAtTheNextWicket() throws Exception {
        // Arun Das, on strike, retires hurt from the drawer; Chetan Rao comes in.
        NavigationView drawer = scoreCard.findViewById(R.id.nav_view_match_setting);
        // Calls the drawer's handler directly with the menu item, so the drawer does not need to
        // be opened.
        scoreCard.onNavigationItemSelected(drawer.getMenu().findItem(R.id.navRetiredHurt));
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        OutHowActivity outHow = ScoringTestData.open(scoreCard, OutHowActivity.class, started);
        ShadowActivity.IntentForResult[] hurtStarted = new ShadowActivity.IntentForResult[1];
        // No button is pressed on OutHowActivity: from the drawer it goes straight to
        // HandledBallActivity.
        HandledBallActivity hurt = ScoringTestData.open(outHow, HandledBallActivity.class, hurtStarted);
        hurt.findViewById(R.id.viewBatsman1).performClick();
        hurt.findViewById(R.id.btn_out).performClick();
        ScoringTestData.pickPlayer(hurt, 0);
        ScoringTestData.handBack(outHow, hurt, hurtStarted[0]);
        ScoringTestData.handBack(scoreCard, outHow, started[0]);

        // Retiring hurt adds no wicket and no ball: still 0/0.
        assertEquals("0/0", ScoringTestData.text(scoreCard, R.id.tvRunStatics));
        // The retired batsman's row is NOTOUT, not OUT.
        assertEquals("NOTOUT", ScoringTestData.battingStatus(1001));
        assertEquals("SB", ScoringTestData.battingStatus(1003));
        assertEquals("Chetan Rao", ScoringTestData.text(scoreCard, R.id.tvStrikerName));

        // Chetan Rao is bowled; Arun Das resumes his innings.
        ScoringTestData.press(scoreCard, R.id.btnOut);
        // Reuses started; started[0] now holds the request for the new OutHowActivity.
        outHow = ScoringTestData.open(scoreCard, OutHowActivity.class, started);
        ShadowDialog.reset();
        outHow.findViewById(R.id.btnBowled).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScoringTestData.waitUntil(() -> true);
        // Arun Das heads the list, before Dev Shah who has not batted.
        ScoringTestData.pickPlayer(outHow, 0);
        ScoringTestData.handBack(scoreCard, outHow, started[0]);

        assertEquals("0/1", ScoringTestData.text(scoreCard, R.id.tvRunStatics));
        assertEquals("Arun Das", ScoringTestData.text(scoreCard, R.id.tvStrikerName));
        assertEquals("SB", ScoringTestData.battingStatus(1001));
        // Arun Das returns on his first batting row; no second row is added.
        assertEquals("1", ScoringTestData.query("SELECT count(*) FROM tbl_MatchPlayerBat WHERE fk_matchID = ? AND fk_playerID = 1001",
                ScoringTestData.MATCH_ID));
        // The opening stand, ended by the retirement, stays the stand for the 1st wicket.
        assertEquals("1st", ScoringTestData.query("SELECT forWicket FROM tbl_Partnership WHERE fk_matchID = ? ORDER BY pk_partnershipID",
                ScoringTestData.MATCH_ID));
    }

    @Test
    public void retiredHurtOnACountedBallScoresItsRun() throws Exception {
        // Arun Das takes a single off the ball and retires hurt; the ball counts.
        ScoringTestData.press(scoreCard, R.id.btnOut);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        OutHowActivity outHow = ScoringTestData.open(scoreCard, OutHowActivity.class, started);
        outHow.findViewById(R.id.btnRetiredHurt).performClick();
        ShadowActivity.IntentForResult[] hurtStarted = new ShadowActivity.IntentForResult[1];
        HandledBallActivity hurt = ScoringTestData.open(outHow, HandledBallActivity.class, hurtStarted);
        hurt.findViewById(R.id.viewBatsman1).performClick();
        ((android.widget.CheckBox) hurt.findViewById(R.id.checkboxCountBall)).setChecked(false);
        ((android.widget.EditText) hurt.findViewById(R.id.edtRun)).setText("1");
        // With checkboxCountBall cleared and edtRun at 1, the assertions below expect the single
        // scored and the over at 0.1.
        hurt.findViewById(R.id.btn_out).performClick();
        ScoringTestData.pickPlayer(hurt, 0);
        ScoringTestData.handBack(outHow, hurt, hurtStarted[0]);
        ScoringTestData.handBack(scoreCard, outHow, started[0]);

        // One run and no wicket: retired hurt does not count as a wicket here either.
        assertEquals("1/0", ScoringTestData.text(scoreCard, R.id.tvRunStatics));
        assertEquals("(0.1/2)", ScoringTestData.text(scoreCard, R.id.tvOverStatics));
        assertEquals("NOTOUT", ScoringTestData.battingStatus(1001));
        assertEquals("Chetan Rao", ScoringTestData.text(scoreCard, R.id.tvStrikerName));
    }

    @Test
    public void obstructingTheFieldOffAWideCountsTheWideAndTheWicket() throws Exception {
        // Bala Iyer obstructs the field off a wide; Chetan Rao comes in.
        ScoringTestData.press(scoreCard, R.id.btnOut);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        OutHowActivity outHow = ScoringTestData.open(scoreCard, OutHowActivity.class, started);
        outHow.findViewById(R.id.btnObstrTheField).performClick();
        ShadowActivity.IntentForResult[] obstructStarted = new ShadowActivity.IntentForResult[1];
        HandledBallActivity obstruct = ScoringTestData.open(outHow, HandledBallActivity.class, obstructStarted);
        // viewBatsman2 picks Bala Iyer, the non-striker, as the batsman out.
        obstruct.findViewById(R.id.viewBatsman2).performClick();
        // Marks the delivery as a wide before confirming the dismissal.
        obstruct.findViewById(R.id.btnWideBall).performClick();
        obstruct.findViewById(R.id.btn_out).performClick();
        ScoringTestData.pickPlayer(obstruct, 0);
        ScoringTestData.handBack(outHow, obstruct, obstructStarted[0]);
        ScoringTestData.handBack(scoreCard, outHow, started[0]);

        // The wide adds one run and obstruction adds a wicket: 1/1.
        assertEquals("1/1", ScoringTestData.text(scoreCard, R.id.tvRunStatics));
        // (0/2): the wide used no ball of the over.
        assertEquals("(0/2)", ScoringTestData.text(scoreCard, R.id.tvOverStatics));
        assertEquals("OUT", ScoringTestData.battingStatus(1002));
    }

    @Test
    public void mankadDismissesTheNonStrikerWithoutABall() throws Exception {
        // Bala Iyer backs up too far and is run out by the bowler before the ball; Chetan Rao comes in.
        ScoringTestData.press(scoreCard, R.id.btnOut);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        OutHowActivity outHow = ScoringTestData.open(scoreCard, OutHowActivity.class, started);
        ShadowDialog.reset();
        outHow.findViewById(R.id.btnMankad).performClick();
        // The positive button of the dialog the Mankad button shows confirms the dismissal.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        // No ball is bowled: the next batsman's screen shows the overs unchanged.
        assertEquals("0/1 (0)", ScoringTestData.text(ScoringTestData.pickPlayer(outHow, 0), R.id.tvScore));
        // Only the picker and OutHowActivity were opened, so one handBack after pickPlayer is
        // enough.
        ScoringTestData.handBack(scoreCard, outHow, started[0]);

        assertEquals("0/1", ScoringTestData.text(scoreCard, R.id.tvRunStatics));
        assertEquals("OUT", ScoringTestData.battingStatus(1002));
        // The striker 1001 stays on strike, since the non-striker was the one out.
        assertEquals("SB", ScoringTestData.battingStatus(1001));
        assertEquals("Arun Das", ScoringTestData.text(scoreCard, R.id.tvStrikerName));
    }

    @Test
    public void timedOutPickerShowsTheOversUnchanged() throws Exception {
        // Bala Iyer is timed out before a ball is bowled.
        assertEquals("0/1 (0)", ScoringTestData.text(pickerAfterOut(R.id.btnTimedOut), R.id.tvScore));
    }

    /** Bala Iyer is out in the way of the given button before a ball is bowled, with the given choices ticked; the next-batsman picker that follows. */
    private TeamPlayerActivity pickerAfterOut(int howOut, int... choices) throws Exception {
        // Opens the same screens as the tests above but does not pick a player or hand any result
        // back; only the picker's score is read.
        ScoringTestData.press(scoreCard, R.id.btnOut);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        OutHowActivity outHow = ScoringTestData.open(scoreCard, OutHowActivity.class, started);
        outHow.findViewById(howOut).performClick();
        // Overwrites started[0]; the earlier request is not needed because nothing is handed back.
        HandledBallActivity out = ScoringTestData.open(outHow, HandledBallActivity.class, started);
        out.findViewById(R.id.viewBatsman2).performClick();
        // Any CompoundButton, whether checkbox or radio button, can be ticked this way.
        for (int choice : choices) {
            ((android.widget.CompoundButton) out.findViewById(choice)).setChecked(true);
        }
        out.findViewById(R.id.btn_out).performClick();
        // Fails unless the out screen has opened the player picker.
        return ScoringTestData.open(out, TeamPlayerActivity.class, started);
    }

    /**
     * Absent hurt: "0/0 (0)", no wicket and no ball.
     */
    @Test
    public void absentHurtPickerShowsNoWicketFallen() throws Exception {
        // Bala Iyer cannot bat on: absent hurt is no wicket, as the score after it shows.
        assertEquals("0/0 (0)", ScoringTestData.text(pickerAfterOut(R.id.btnAbsent), R.id.tvScore));
    }

    /**
     * rbNo is ticked on the screen btnOther opens; the picker shows 0/1 with no ball bowled.
     */
    @Test
    public void retiredNotToBatAgainPickerCountsTheWicket() throws Exception {
        // Bala Iyer retires and may not bat again, which is a wicket: the next batsman's picker shows it.
        assertEquals("0/1 (0)", ScoringTestData.text(pickerAfterOut(R.id.btnOther, R.id.rbNo), R.id.tvScore));
    }

    @Test
    public void retiredOutOnTheInningsLastBallNeedsNoNextBatsman() throws Exception {
        // Six dot balls complete the first of the two overs.
        for (int i = 0; i < 6; i++) {
            ScoringTestData.press(scoreCard, R.id.btnZero);
        }
        // The end-of-over dialog is found by its tag; its button starts the next over.
        ScoringTestData.dialog(scoreCard, "Dialog Fragment").getDialog().findViewById(R.id.btnStartNextOver).performClick();
        ScoringTestData.waitUntil(() -> true);
        // Takes the first player the screen offers for the new over.
        ScoringTestData.pickPlayer(scoreCard, 0);
        // Five more dots make 11 balls, so the next ball is the innings' twelfth and last.
        for (int i = 0; i < 5; i++) {
            ScoringTestData.press(scoreCard, R.id.btnZero);
        }
        // On the innings' last ball Bala Iyer is retired out, the ball counting.
        ScoringTestData.press(scoreCard, R.id.btnOut);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        OutHowActivity outHow = ScoringTestData.open(scoreCard, OutHowActivity.class, started);
        outHow.findViewById(R.id.btnRetiredOut).performClick();
        HandledBallActivity retired = ScoringTestData.open(outHow, HandledBallActivity.class, started);
        // viewBatsman1 picks Bala Iyer, on strike after the over changed ends.
        retired.findViewById(R.id.viewBatsman1).performClick();
        ((android.widget.CheckBox) retired.findViewById(R.id.checkboxCountBall)).setChecked(false);
        retired.findViewById(R.id.btn_out).performClick();

        // With the innings over, no next-batsman picker is started.
        assertNull(shadowOf(retired).getNextStartedActivityForResult());
        // The screen sets its result straight away instead.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(retired).getResultCode());
    }
}
