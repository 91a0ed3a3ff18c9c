package com.norvirex.norvirex.scorecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.TestSupport;
import com.norvirex.norvirex.sync.SyncIntentService;
import com.norvirex.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The keypad of the scoring screen scores runs, boundaries and a wide; each ball is a row
 * in SQLite and the score on screen follows; undo takes the balls back one by one; the upload
 * that the first ball starts names both teams.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoringRunsTest {
    private StandInServer server;
    private MatchScoreCardActivity scoreCard;

    /**
     * The server is started before startScoring because the toss and start-of-innings screens call
     * it. The wagon wheel is switched off before any key is pressed, so each run key records its
     * ball at once.
     */
    @Before
    public void setUp() throws Exception {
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
    public void runsBoundariesAndAWideAreStoredAndShown() throws Exception {
        ScoringTestData.press(scoreCard, R.id.btnOne);
        assertEquals("1/0", ScoringTestData.text(scoreCard, R.id.tvRunStatics));
        // Runs/wickets and balls bowled/overs of the innings: one ball of the two overs.
        assertEquals("(0.1/2)", ScoringTestData.text(scoreCard, R.id.tvOverStatics));
        assertEquals("1", ScoringTestData.ballCount());
        // One run brings Bala Iyer on strike.
        assertEquals("SB", ScoringTestData.battingStatus(1002));
        // The single swaps the strike, so the opener 1001 is now off strike.
        assertEquals("NSB", ScoringTestData.battingStatus(1001));

        ScoringTestData.press(scoreCard, R.id.btnFour);
        assertEquals("5/0", ScoringTestData.text(scoreCard, R.id.tvRunStatics));
        // Bala Iyer (1002) was on strike after the single, so the four goes to his row.
        assertEquals("4", ScoringTestData.query("SELECT runScored FROM tbl_MatchPlayerBat WHERE fk_matchID = ? AND fk_playerID = 1002",
                ScoringTestData.MATCH_ID));
        assertEquals("1", ScoringTestData.query("SELECT isBoundary FROM tbl_BallByBallStatistics WHERE fk_matchID = ? AND run = 4",
                ScoringTestData.MATCH_ID));

        // A wide with one run taken: two runs to the side, no ball of the over used.
        ScoringTestData.press(scoreCard, R.id.btnWide);
        DialogFragment wide = ScoringTestData.dialog(scoreCard, "run_type_WIDE ");
        ((EditText) wide.getDialog().findViewById(R.id.etRun)).setText("1");
        wide.getDialog().findViewById(R.id.btnDone).performClick();
        // Trace: 5 before, plus 1 wide and 1 run taken, gives 7.
        ScoringTestData.waitUntil(() -> "7/0".equals(ScoringTestData.text(scoreCard, R.id.tvRunStatics)));
        // The over stays at 0.2 because the wide does not count as a ball.
        assertEquals("(0.2/2)", ScoringTestData.text(scoreCard, R.id.tvOverStatics));
        // The wide is still stored as its own row, giving three rows.
        assertEquals("3", ScoringTestData.ballCount());
        assertEquals("2", ScoringTestData.query("SELECT totalExtra FROM tbl_MatchScore WHERE fk_matchID = ? AND fk_teamID = 101",
                ScoringTestData.MATCH_ID));
        // Bowler 2001 is charged every run so far: 1 + 4 + 2 = 7.
        assertEquals("7", ScoringTestData.query("SELECT runs FROM tbl_MatchPlayerBowl WHERE fk_matchID = ? AND fk_playerID = 2001",
                ScoringTestData.MATCH_ID));
    }

    @Test
    public void undoTakesBackTheLastBallsOneByOne() throws Exception {
        ScoringTestData.press(scoreCard, R.id.btnOne);
        ScoringTestData.press(scoreCard, R.id.btnFour);
        assertEquals("5/0", ScoringTestData.text(scoreCard, R.id.tvRunStatics));

        // Takes back the four: the total, the ball count and Bala Iyer's runs all go back to their
        // values after the single.
        undo();
        assertEquals("1/0", ScoringTestData.text(scoreCard, R.id.tvRunStatics));
        assertEquals("(0.1/2)", ScoringTestData.text(scoreCard, R.id.tvOverStatics));
        assertEquals("1", ScoringTestData.ballCount());
        assertEquals("1", ScoringTestData.query("SELECT totalRun FROM tbl_MatchScore WHERE fk_matchID = ? AND fk_teamID = 101",
                ScoringTestData.MATCH_ID));
        assertEquals("0", ScoringTestData.query("SELECT runScored FROM tbl_MatchPlayerBat WHERE fk_matchID = ? AND fk_playerID = 1002",
                ScoringTestData.MATCH_ID));

        undo();
        assertEquals("0/0", ScoringTestData.text(scoreCard, R.id.tvRunStatics));
        assertEquals("0", ScoringTestData.ballCount());
        // Taking back the single also restores the strike, so opener 1001 is on strike again.
        assertEquals("SB", ScoringTestData.battingStatus(1001));

        // Nothing is left to take back.
        ScoringTestData.press(scoreCard, R.id.btnUndo);
        // Pressed without the confirm helper; with no balls stored, the score stays 0/0.
        assertEquals("0/0", ScoringTestData.text(scoreCard, R.id.tvRunStatics));
    }

    @Test
    public void firstBallIsUploadedWithBothTeams() throws Exception {
        String sync = "/api/v1/scoring/sync-scoring";
        server.answer("POST", sync, "{\"status\":true,\"data\":{\"message\":\"Synced\"}}");
        uploadFirstBall();
        // The success toast shows that the service has handled the server's reply.
        ScoringTestData.waitUntil(() -> scoreCard.getString(R.string.sync_success).equals(ShadowToast.getTextOfLatestToast()));

        JsonObject sent = new JsonParser().parse(server.lastRequest(sync).body).getAsJsonObject();
        assertEquals(101, sent.get("teamId_A").getAsInt());
        assertEquals(102, sent.get("teamId_B").getAsInt());
    }

    @Test
    public void refusedUploadAsksForTheStoragePermission() throws Exception {
        // The sync call is answered with status 409, which should lead the screen to ask about the
        // sync file.
        server.fail("POST", "/api/v1/scoring/sync-scoring", 409, "Scoring data out of date");
        // Cleared so that getLatestDialog can only return a dialog shown after the failed upload.
        ShadowDialog.reset();
        uploadFirstBall();
        ScoringTestData.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive) != null);
        // The scorer agrees to let the app keep the match's sync file.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();

        // Only the read-storage permission is expected in the request.
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(scoreCard).getLastRequestedPermission().requestedPermissions));
    }

    /** Scores a single; the screen starts the upload on the first ball and the device runs the service it names. */
    private void uploadFirstBall() throws Exception {
        // Drains the services started during setup, so the loop below only sees services started
        // by this press.
        while (shadowOf(scoreCard).getNextStartedService() != null) {
            continue;
        }
        ScoringTestData.press(scoreCard, R.id.btnOne);
        Intent started = shadowOf(scoreCard).getNextStartedService();
        // Other services may be started by the same press; they are skipped until the sync
        // service's intent comes up.
        while (!SyncIntentService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(scoreCard).getNextStartedService();
        }
        // Runs the service in the test thread with the intent parcelled as a device would deliver
        // it; its request reaches the server before this returns.
        Robolectric.buildIntentService(SyncIntentService.class, ScoringTestData.parcelled(started)).create().handleIntent();
    }

    @Test
    public void cameraPhotoGoesUpToTheMatchsMedia() throws Exception {
        TestSupport.cameraTakesAPicture();
        server.answer("POST", "/api/v1/other/upload", "{\"status\":true,\"data\":{\"url\":\"match_media/moment.jpg\"}}");
        ScoringTestData.press(scoreCard, R.id.btn_camera);

        // The device's camera writes its picture where the screen asks and comes back.
        Intent camera = shadowOf(scoreCard).getNextStartedActivityForResult().intent;
        // The camera key must start the image-capture action for a result.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The screen names a file of its cache (through its FileProvider) for the picture.
        String output = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment();
        // Does the camera's part: copies the cache's camera-shot.jpg under the file name the
        // screen asked for.
        Files.copy(new File(scoreCard.getCacheDir(), "camera-shot.jpg").toPath(), new File(scoreCard.getCacheDir(), output).toPath());
        shadowOf(scoreCard).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // The toast signals that the upload to the server has been made.
        ScoringTestData.waitUntil(() -> "Moment captured".equals(ShadowToast.getTextOfLatestToast()));
        // The multipart body must hold a part named match_id whose value, after the part headers
        // and blank line, is 9001.
        assertTrue(server.lastRequest("/api/v1/other/upload").body.matches("(?s).*name=\"match_id\"\r\n([^\r\n]+\r\n)*\r\n9001\r\n.*"));
    }

    private void undo() throws Exception {
        ShadowDialog.reset();
        ScoringTestData.press(scoreCard, R.id.btnUndo);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One idle pass lets the screen finish the work posted by the confirm click.
        ScoringTestData.waitUntil(() -> true);
    }
}
