/*
 * Drives SyncIntentService under Robolectric against a local StandInServer, covering a sync the
 * server accepts and two it refuses. setUp points ServiceGenerator at the server and signs in a
 * user whose token the sync must send. It also registers a receiver that collects the sync
 * broadcasts and stores one scored ball, so each test starts from the same SQLite rows. Each test
 * scripts the server's answers first, then calls sync(), which runs the service's handler once and
 * waits for exactly one broadcast. The test then checks that broadcast's extras and the requests
 * the server recorded.
 */
package com.norvirex.norvirex.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ServiceGenerator;
import com.norvirex.norvirex.model.BallStatistics;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.model.PlayerBattingInfo;
import com.norvirex.norvirex.model.PlayerBowlingInfo;
import com.norvirex.norvirex.model.Team;
import com.norvirex.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The scoring screen starts SyncIntentService (action android.intent.action.SYNC) for a match
 * whose balls, innings and notes are in SQLite; they reach the server and the screen is told the
 * match is synced. A refused sync zips the request and puts it to the upload URL of the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncIntentServiceTest {
    /**
     * Shared by the stored rows, the sync bundle and the body check; the upload tests expect it
     * back as key=9001 in the upload query and in the zip's name.
     */
    private static final int MATCH_ID = 9001;
    /**
     * Full server-side path, including the api/v1/ prefix set on ServiceGenerator.baseUrl in
     * setUp; used both to script answers and to look up the recorded request.
     */
    private static final String SYNC = "/api/v1/scoring/sync-scoring";
    private StandInServer server;
    /**
     * Filled by the receiver registered in setUp, which runs on the main looper, so sync() idles
     * that looper while polling this list. JUnit builds a new instance for each test method, so
     * each test starts with an empty list.
     */
    private final List<Intent> told = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The upload settings (sync_base_url, sync_upload_gateway_url) name the stand-in on port 8080.
        server = new StandInServer(null).start(8080);
        // Set before the service runs so every API call it makes lands on the local server.
        ServiceGenerator.baseUrl = server.baseUrl() + "api/v1/";
        // After this, getCurrentUser().getAccessToken() yields token-7, which the first test
        // expects as the authorization header.
        NorviRex.getInstance().saveCurrentUser(new JsonParser().parse(
                "{\"user_id\":7,\"name\":\"Asha Rao\",\"access_token\":\"token-7\"}").getAsJsonObject());
        // Registered before any test starts the service, so no result broadcast sent during sync()
        // is missed.
        NorviRex.getInstance().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent);
            }
        }, new IntentFilter("intent_sync_event_broadcast"));
        // Seeds the rows that the sync request body is built from.
        storeScoredBall();
    }

    @After
    public void tearDown() {
        // Releases the fixed port 8080 so the next test's setUp can bind it again.
        server.stop();
    }

    /** What scoring leaves in SQLite after a four off the first ball: match, innings, players, ball, a note. */
    private static void storeScoredBall() {
        // One match between teams 101 and 102 under MATCH_ID; the returned Match is kept because
        // the note below is attached to it.
        Match match = NorviRex.cache.insertMatch(MATCH_ID, "Limited Overs", "TENNIS", "2", 0, "2024-05-01T10:00:00", 7,
                "2024-05-01T10:00:00", 1, new Team(101, "Lions"), new Team(102, "Tigers"), 0, 0);
        // Team 101's score row, returned so the note can be tied to it as well as to the match.
        MatchScore batting = NorviRex.cache.insertMatchScore(new MatchScore(0, MATCH_ID, 101, 1, 0, 0, 0, 0, 4, 0, 0, 0, "0.1"));
        // Team 102's row; with the one above it makes the two tbl_MatchScore entries the first
        // test expects.
        NorviRex.cache.insertMatchScore(new MatchScore(0, MATCH_ID, 102, 1, 0, 0, 0, 0, 0, 0, 0, 0, "0"));
        // One batting row for team 101 and, next, one bowling row for team 102, giving one entry
        // each in tbl_MatchPlayerBat and tbl_MatchPlayerBowl.
        NorviRex.cache.insertPlayerBatting(new PlayerBattingInfo(0, 101, MATCH_ID, 1001, 4, 1, 0, 0, 0, 0, 1, 0, 1, 1));
        NorviRex.cache.insertPlayerBowling(new PlayerBowlingInfo(0, 102, MATCH_ID, 2001, 0, 0, 1, 0, 0, 0, 4, 0, "0.1", 1));
        // The ball row, carrying 1001 and the run value 4 that the first test reads back as
        // fk_SB_playerID and run.
        NorviRex.cache.insertBallStatistics(new BallStatistics(0, 101, MATCH_ID, 2001, 1001, 1002, 4, 7, 0, 0, 0, 0, 0, 0,
                0, 1, "0.1", 1, 1, "four", 0, 0));
        // Expected to come back as the data field of the first tbl_MatchNote entry.
        NorviRex.cache.insertResultNote(match, batting, "Drinks break", 0);
    }

    /** Starts the service as MatchScoreCardActivity.startSyncService does, and waits for its answer. */
    private Intent sync() throws Exception {
        // Extras go into a nested Bundle that is attached to the intent under the key bundle.
        Bundle bundle = new Bundle();
        bundle.putInt("match_id", MATCH_ID);
        bundle.putInt("teamId_A", 101);
        bundle.putInt("teamId_B", 102);
        bundle.putInt("is_match_end", 0);
        bundle.putInt("current_inning", 1);
        // Expected to come back unchanged in the result broadcast, as the first test checks.
        bundle.putBoolean("leave_scoring", true);
        bundle.putBoolean("is_inning_end", false);
        bundle.putInt("is_over_complete", 0);
        // Read from the user saved in setUp, so the sent header can be matched to token-7.
        bundle.putString("access_token", NorviRex.getInstance().getCurrentUser().getAccessToken());
        Intent intent = new Intent(Intent.ACTION_SYNC, null, NorviRex.getInstance(), SyncIntentService.class);
        intent.putExtra("bundle", bundle);
        // Runs the service's handler once on this thread; the broadcast it sends reaches the
        // receiver only when the main looper is idled.
        Robolectric.buildIntentService(SyncIntentService.class, intent).create().handleIntent();
        // Up to 500 rounds of idle plus 10 ms sleep, about five seconds in all, stopping as soon
        // as one broadcast has arrived.
        for (int i = 0; i < 500 && told.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Exactly one broadcast per run is expected; none means a timeout, two mean the result was
        // reported twice.
        assertEquals(1, told.size());
        return told.get(0);
    }

    @Test
    public void storedBallsInningsAndNotesAreSentAndMarkedSynced() throws Exception {
        // Scripted before the service runs, so the sync POST gets a success reply.
        server.answer("POST", SYNC, "{\"status\":true,\"data\":{\"message\":\"Synced\"}}");

        Intent result = sync();

        assertTrue(result.getBooleanExtra("sync_status", false));
        assertTrue(result.getBooleanExtra("leave_scoring", false));
        // The recorded request shows what the service built from SQLite: the token header and one
        // JSON array per table.
        StandInServer.Request sent = server.lastRequest(SYNC);
        assertEquals("token-7", sent.header("authorization"));
        JsonObject body = new JsonParser().parse(sent.body).getAsJsonObject();
        assertEquals(MATCH_ID, body.get("match_id").getAsInt());
        assertEquals(1, body.getAsJsonArray("tbl_MatchMaster").size());
        assertEquals(2, body.getAsJsonArray("tbl_MatchScore").size());
        JsonObject ball = body.getAsJsonArray("tbl_BallByBallStatistics").get(0).getAsJsonObject();
        assertEquals(4, ball.get("run").getAsInt());
        assertEquals(1001, ball.get("fk_SB_playerID").getAsInt());
        assertEquals(1, body.getAsJsonArray("tbl_MatchPlayerBat").size());
        assertEquals(1, body.getAsJsonArray("tbl_MatchPlayerBowl").size());
        assertEquals("Drinks break", body.getAsJsonArray("tbl_MatchNote").get(0).getAsJsonObject().get("data").getAsString());
    }

    @Test
    public void refusedSyncUploadsTheZippedRequest() throws Exception {
        // A 409 with this message refuses the sync, which sends the service down the upload path.
        server.fail("POST", SYNC, 409, "Scoring data out of date");
        // The gateway GET returns a signed_url that points back at this server, so the later PUT
        // is recorded too.
        server.answer("GET", "/upload/sync-fail", "{\"signed_url\":\"" + server.baseUrl() + "upload/put/sync-9001.zip\"}");
        server.answer("PUT", "/upload/put/sync-9001.zip", "{}");

        Intent result = sync();

        // The defaults are the opposite of the expected values, so an absent extra fails these
        // checks too; sync_status stays false even though the upload succeeds.
        assertFalse(result.getBooleanExtra("sync_status", true));
        assertTrue(result.getBooleanExtra("extra_sync_file_upload", false));
        // The gateway is asked with the match id as key.
        assertEquals("key=9001", server.lastRequest("/upload/sync-fail").query);
        StandInServer.Request upload = server.lastRequest("/upload/put/sync-9001.zip");
        assertEquals("PUT", upload.method);
        assertTrue(upload.header("content-type").startsWith("application/zip"));
        // A zip file, whose one entry is the request that the server refused.
        assertTrue(upload.body.startsWith("PK"));
        // A zip stores each entry name uncompressed in its headers, so a plain substring search
        // finds it.
        assertTrue(upload.body.contains("syncRequest.json"));
    }

    /** A refused sync whose upload the upload URL refuses too is not reported as uploaded. */
    @Test
    public void refusedUploadIsNotReportedAsUploaded() throws Exception {
        server.fail("POST", SYNC, 409, "Scoring data out of date");
        server.answer("GET", "/upload/sync-fail", "{\"signed_url\":\"" + server.baseUrl() + "upload/put/sync-9001.zip\"}");
        // Same refused sync, but the PUT is answered with 403.
        server.answer("PUT", "/upload/put/sync-9001.zip", 403, "{}");

        Intent result = sync();

        assertFalse(result.getBooleanExtra("sync_status", true));
        // With the default true, the extra must be present and false to pass.
        assertFalse(result.getBooleanExtra("extra_sync_file_upload", true));
    }
}
