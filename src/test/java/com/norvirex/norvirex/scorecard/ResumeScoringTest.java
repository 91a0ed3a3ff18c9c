/*
 * Checks that a match's scoring can be resumed after its innings rows were deleted from the phone.
 * Most tests score balls through ScoringTestData, capture the phone's own SQLite rows as the
 * server's sync-data answer with savedMatch, delete the per-match tables, tap the match in a list
 * and press Resume, then check the rebuilt scorecard. savedMatch reads the cache when it is
 * called, so it has to run after scoring and before the deletion. Two tests round-trip model rows
 * through JSON, and one starts an upcoming match through its setup form.
 */
package com.norvirex.norvirex.scorecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.norvirex.norvirex.TestSupport;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.MatchesActivity;
import com.norvirex.norvirex.MatchesLiveFragment;
import com.norvirex.norvirex.MatchesMyMatchesFragment;
import com.norvirex.norvirex.MatchesUpcomingFragment;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.matches.PlayingSquadActivityNew;
import com.norvirex.norvirex.matches.StartMatchActivityNew;
import com.norvirex.norvirex.matches.TeamPlayerActivity;
import com.norvirex.norvirex.model.MatchOverSummary;
import com.norvirex.norvirex.model.PlayingSquad;
import com.norvirex.stub.server.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * A match this user scores, tapped in the live list, asks whether to resume scoring; Resume
 * downloads the match the server saved into SQLite and opens live scoring where it stopped. An
 * upcoming match the server lets this user start opens its setup with the downloaded teams.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeScoringTest {
    /**
     * The per-match tables cleared to forget an innings; tbl_MatchMaster and the team and user
     * rows are not in the list, so they stay.
     */
    private static final String[] MATCH_TABLES = {"tbl_MatchScore", "tbl_MatchPlayerBat", "tbl_MatchPlayerBowl",
            "tbl_BallByBallStatistics", "tbl_MatchPlayingSquad"};
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // ScoringTestData supplies the server along with the scoring answers below.
        server = ScoringTestData.startServer();
        ScoringTestData.answerScoringCalls(server);
        server.answer("POST", "/api/v1/match/match-start", "{\"status\":true,\"data\":{}}");
        // The live list, type 1, holds match 9001 between teams 101 and 102.
        server.answer("GET", "/api/v1/match/get-matches/1/-1/-1", "{\"status\":true,\"data\":[{\"match_id\":9001,\"type\":1,"
                + "\"status\":\"live\",\"team_a\":\"Lions\",\"team_b\":\"Tigers\",\"team_a_id\":101,\"team_b_id\":102,"
                + "\"match_summary\":{\"summary\":\"Lions elected to bat\"}}]}");
        // The token check answers match_score_sync_ball 2 for every test in this class.
        server.answer("POST", "/api/v1/match/check-user-has-scoring-token", "{\"status\":true,\"data\":{\"match_score_sync_ball\":2}}");
    }

    @After
    public void tearDown() {
        // Stopped after each test so the next test starts its own server.
        server.stop();
    }

    /** An over summary saved before its score was set is read back whole: its bowler and date are not lost. */
    @Test
    public void anOverSummaryWithoutAScoreKeepsItsBowlerAndDate() throws Exception {
        MatchOverSummary summary = new MatchOverSummary();
        summary.setFkAbowlerID(2001);
        summary.setCreatedDate("2026-12-16 10:00:00");
        // Round-trips through toJSON and the JSON constructor with the score never set.
        MatchOverSummary back = new MatchOverSummary(summary.toJSON());
        assertEquals(2001, back.getFkAbowlerID());
        assertEquals("2026-12-16 10:00:00", back.getCreatedDate());
    }

    /** A squad member synced without a name is read back still marked captain. */
    @Test
    public void aSquadRowWithoutANameKeepsItsCaptainFlag() throws Exception {
        // storeMatch writes the squad rows read back here.
        ScoringTestData.storeMatch();
        // Takes the first squad row for the match, with 1 as the second argument.
        JSONObject row = NorviRex.cache.getPlayingSquadJson(ScoringTestData.MATCH_ID, 1).getJSONObject(0);
        row.remove("playerName");
        row.put("isCaptain", 1);
        // The captain flag must survive a row with no playerName key.
        assertEquals(1, new PlayingSquad(row).getIsCaptain());
    }

    /** The match as the server keeps it: what scoring stored and synced, with its teams and players. */
    private static String savedMatch() throws Exception {
        JSONObject data = new JSONObject();
        data.put("match_id", ScoringTestData.MATCH_ID);
        // Each table comes from the cache as it stands at call time, so deleting the rows later
        // does not change this answer.
        data.put("tbl_MatchMaster", NorviRex.cache.getMatchesJson(ScoringTestData.MATCH_ID));
        data.put("tbl_MatchScore", NorviRex.cache.getMatchScoresJson(ScoringTestData.MATCH_ID));
        data.put("tbl_MatchPlayerBat", NorviRex.cache.getBattingInfoJsonForSync(ScoringTestData.MATCH_ID, 1));
        data.put("tbl_MatchPlayerBowl", NorviRex.cache.getBowlingInfoJsonForSync(ScoringTestData.MATCH_ID, 1));
        data.put("tbl_BallByBallStatistics", NorviRex.cache.getBallStatisticsJson(ScoringTestData.MATCH_ID, 1));
        data.put("tbl_MatchPlayingSquad", NorviRex.cache.getPlayingSquadJson(ScoringTestData.MATCH_ID, 1));
        data.put("tbl_TeamMaster", new JSONArray("[{\"pk_teamID\":101,\"name\":\"Lions\"},{\"pk_teamID\":102,\"name\":\"Tigers\"}]"));
        JSONArray users = new JSONArray();
        // Four players a side: ids 1001 to 1004 take LIONS_PLAYERS[0..3] and 2001 to 2004 take
        // TIGERS_PLAYERS[0..3], interleaved into eight rows.
        for (int i = 0; i < 4; i++) {
            users.put(new JSONObject().put("pk_userID", 1001 + i).put("name", ScoringTestData.LIONS_PLAYERS[i]));
            users.put(new JSONObject().put("pk_userID", 2001 + i).put("name", ScoringTestData.TIGERS_PLAYERS[i]));
        }
        data.put("tbl_UserMaster", users);
        // Wrapped in the status and data envelope that the other answers use.
        return new JSONObject().put("status", true).put("data", data).toString();
    }

    @Test
    public void resumeFromTheLiveListDownloadsTheMatchAndScoresOn() throws Exception {
        scoreTwoBallsThenForgetThem();
        final MatchScoreCardActivity again = scoringReopenedFrom(resumeFromTheLiveList());

        // 5/0 is the 1 and the 4 scored before the rows were deleted.
        assertEquals("5/0", ScoringTestData.text(again, R.id.tvRunStatics));
        // Two balls bowled, restored from the download.
        assertEquals("(0.2/2)", ScoringTestData.text(again, R.id.tvOverStatics));
        // Bala Iyer took the single and the four, so he is on strike.
        assertEquals("Bala Iyer", ScoringTestData.text(again, R.id.tvStrikerName));
        assertEquals("Eshan Roy", ScoringTestData.text(again, R.id.tvBowlerName));

        // Scoring goes on from the restored state: 5 plus 2 makes 7/0, on the third ball.
        ScoringTestData.press(again, R.id.btnTwo);
        assertEquals("7/0", ScoringTestData.text(again, R.id.tvRunStatics));
        assertEquals("(0.3/2)", ScoringTestData.text(again, R.id.tvOverStatics));
        // The resumed ball is written to the same batting table that the download filled.
        assertEquals("6", ScoringTestData.query("SELECT runScored FROM tbl_MatchPlayerBat WHERE fk_matchID = ? AND fk_playerID = 1002",
                ScoringTestData.MATCH_ID));
    }

    /** Saved at the end of an over: scoring asks for the next bowler, the one who bowled it may not bowl on, and undo stops there. */
    @Test
    public void resumeAfterACompletedOverAsksForAnotherBowler() throws Exception {
        MatchScoreCardActivity first = ScoringTestData.startScoring(server);
        ScoringTestData.withoutWagonWheel(first);
        // Six singles complete the first over before the match is saved.
        for (int ball = 0; ball < 6; ball++) {
            ScoringTestData.press(first, R.id.btnOne);
        }
        first.finish();
        // Registered after the full over, so the download holds all six balls.
        server.answer("GET", "/api/v1/scoring/get-sync-scoring-data/9001/1", savedMatch());
        for (String table : MATCH_TABLES) {
            NorviRex.cache.deleteMatchRows(table, ScoringTestData.MATCH_ID);
        }
        final MatchesActivity matches = resumeFromTheLiveList();
        ScoringTestData.waitUntil(() -> shadowOf(matches).peekNextStartedActivity() != null);
        MatchScoreCardActivity again = Robolectric.buildActivity(MatchScoreCardActivity.class,
                ScoringTestData.parcelled(shadowOf(matches).getNextStartedActivity())).setup().get();
        // One full over shown means resuming lands at the over's end.
        assertEquals("(1/2)", ScoringTestData.text(again, R.id.tvOverStatics));

        // At the over's end, scoring at once starts the player picker for the next bowler.
        Intent picker = shadowOf(again).getNextStartedActivity();
        assertEquals(TeamPlayerActivity.class.getName(), picker.getComponent().getClassName());
        final TeamPlayerActivity bowlers = Robolectric.buildActivity(TeamPlayerActivity.class, ScoringTestData.parcelled(picker)).setup().get();
        ScoringTestData.waitUntil(() -> TestSupport.texts(bowlers.findViewById(R.id.rvPlayers)).contains("Farhan Ali"));
        // The over's bowler is not offered for the next over.
        assertFalse(TestSupport.texts(bowlers.findViewById(R.id.rvPlayers)).contains("Eshan Roy"));

        // Undo does not reach back past where scoring resumed, the over's last ball included.
        ScoringTestData.pickPlayer(again, 0);
        // Undo finds nothing, since the resumed balls cannot be undone.
        ScoringTestData.press(again, R.id.btnUndo);
        assertEquals("Nothing to undo", ShadowToast.getTextOfLatestToast());
        // The six downloaded balls are all still stored.
        assertEquals("6", ScoringTestData.ballCount());
    }

    /** The same resume from My matches, where a match the user scores is listed too. */
    @Test
    public void resumeFromMyMatchesDownloadsTheMatchAndScoresOn() throws Exception {
        // My matches lists the same live match 9001.
        server.answer("GET", "/api/v1/match/get-my-matches", "{\"status\":true,\"data\":[{\"match_id\":9001,\"type\":1,"
                + "\"status\":\"live\",\"team_a\":\"Lions\",\"team_b\":\"Tigers\",\"team_a_id\":101,\"team_b_id\":102,"
                + "\"match_summary\":{\"summary\":\"Lions elected to bat\"}}]}");
        scoreTwoBallsThenForgetThem();
        // Page 0 of the matches pager is My matches.
        final MatchScoreCardActivity again = scoringReopenedFrom(resumeFrom(0, MatchesMyMatchesFragment.class));
        assertEquals("5/0", ScoringTestData.text(again, R.id.tvRunStatics));
        assertEquals("Bala Iyer", ScoringTestData.text(again, R.id.tvStrikerName));
    }

    /** A tournament's match in My matches: the scoring-token check names its tournament. */
    @Test
    public void tournamentMatchIsCheckedWithItsTournament() throws Exception {
        // This listing carries tournament_id 9.
        server.answer("GET", "/api/v1/match/get-my-matches", "{\"status\":true,\"data\":[{\"match_id\":9001,\"type\":1,\"tournament_id\":9,"
                + "\"status\":\"live\",\"team_a\":\"Lions\",\"team_b\":\"Tigers\",\"match_summary\":{\"summary\":\"Lions elected to bat\"}}]}");
        resumeFrom(0, MatchesMyMatchesFragment.class);
        // The match id goes out as a string and the tournament id as a number.
        assertEquals("{\"matchId\":\"9001\",\"tournamentId\":9}", server.lastRequest("/api/v1/match/check-user-has-scoring-token").body);
        // The download that follows is answered before the next test's server starts.
        ScoringTestData.waitUntil(() -> server.lastRequest("/api/v1/scoring/get-sync-scoring-data/9001/1") != null
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void phoneCopyAheadOfTheServerIsOfferedAndResumed() throws Exception {
        MatchScoreCardActivity first = ScoringTestData.startScoring(server);
        ScoringTestData.withoutWagonWheel(first);
        ScoringTestData.press(first, R.id.btnOne);
        ScoringTestData.press(first, R.id.btnFour);
        // Captured after two balls, so the server copy stays at 5/0.
        server.answer("GET", "/api/v1/scoring/get-sync-scoring-data/9001/1", savedMatch());
        // Offline, the next two balls are kept only in the phone's sync file.
        ConnectivityManager connectivity = (ConnectivityManager) NorviRex.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(NorviRex.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ScoringTestData.press(first, R.id.btnTwo);
        ScoringTestData.press(first, R.id.btnOne);
        // 5 plus 2 plus 1 makes 8/0 on the phone alone.
        assertEquals("8/0", ScoringTestData.text(first, R.id.tvRunStatics));
        first.finish();
        // Back online as Wi-Fi before the resume.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        for (String table : MATCH_TABLES) {
            NorviRex.cache.deleteMatchRows(table, ScoringTestData.MATCH_ID);
        }

        final MatchesActivity matches = resumeFromTheLiveList();
        // Instead of resuming at once, the app shows a dialog comparing the two copies; the wait
        // is for its phone score field.
        ScoringTestData.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvTeamAScorePhone) != null);

        android.app.Dialog choice = ShadowDialog.getLatestDialog();
        // The phone's copy shows 8/0 against the server's 5/0.
        assertEquals("8/0", ((TextView) choice.findViewById(R.id.tvTeamAScorePhone)).getText().toString());
        assertEquals("5/0", ((TextView) choice.findViewById(R.id.tvTeamAScoreServer)).getText().toString());
        // Resume here keeps the phone's copy.
        choice.findViewById(R.id.btnResume).performClick();
        ScoringTestData.waitUntil(() -> shadowOf(matches).peekNextStartedActivity() != null);

        // Four balls stored: the two from the server plus the two kept offline.
        assertEquals("4", ScoringTestData.ballCount());
        Intent resume = shadowOf(matches).getNextStartedActivity();
        final MatchScoreCardActivity again = Robolectric.buildActivity(MatchScoreCardActivity.class, ScoringTestData.parcelled(resume)).setup().get();
        assertEquals("8/0", ScoringTestData.text(again, R.id.tvRunStatics));
        // Scoring reopens after the fourth ball.
        assertEquals("(0.4/2)", ScoringTestData.text(again, R.id.tvOverStatics));
    }

    @Test
    public void upcomingMatchTheServerLetsMeStartOpensItsSetup() throws Exception {
        // storeMatch supplies the match row, which is read back into the sync answer.
        ScoringTestData.storeMatch();
        JSONObject data = new JSONObject().put("match_id", ScoringTestData.MATCH_ID)
                .put("tbl_MatchMaster", NorviRex.cache.getMatchesJson(ScoringTestData.MATCH_ID)).put("tbl_MatchPlayingSquad", new JSONArray())
                .put("tbl_TeamMaster", new JSONArray("[{\"pk_teamID\":101,\"name\":\"Lions\"},{\"pk_teamID\":102,\"name\":\"Tigers\"}]"));
        // The sync-data path ends in 2 here, not 1 as in the resume tests.
        server.answer("GET", "/api/v1/scoring/get-sync-scoring-data/9001/2", new JSONObject().put("status", true).put("data", data).toString());
        server.answer("POST", "/api/v1/match/check-user-can-start-match", "{\"status\":true,\"data\":{\"match_score_sync_ball\":0}}");
        // The upcoming list, type 2, holds match 9001.
        server.answer("GET", "/api/v1/match/get-matches/2/-1/-1", "{\"status\":true,\"data\":[{\"match_id\":9001,\"type\":2,"
                + "\"status\":\"upcoming\",\"team_a\":\"Lions\",\"team_b\":\"Tigers\",\"team_a_id\":101,\"team_b_id\":102}]}");

        final MatchesActivity matches = Robolectric.buildActivity(MatchesActivity.class,
                new Intent(NorviRex.getInstance(), MatchesActivity.class)).setup().get();
        ((ViewPager) matches.findViewById(R.id.pagerMatches)).setCurrentItem(2);
        TestSupport.waitUntil(() -> TestSupport.texts(MatchListsTest.list(matches, MatchesUpcomingFragment.class)).contains("Lions"));
        // Drains the activities started so far, so the one peeked after the tap is the tap's own.
        while (shadowOf(matches).getNextStartedActivity() != null) {
            continue;
        }
        MatchListsTest.list(matches, MatchesUpcomingFragment.class).getChildAt(0).performClick();
        ScoringTestData.waitUntil(() -> shadowOf(matches).peekNextStartedActivity() != null);

        // With no tournament_id in the listing, tournamentId goes out as 0.
        assertEquals("{\"matchId\":\"9001\",\"tournamentId\":0}", server.lastRequest("/api/v1/match/check-user-can-start-match").body);
        Intent setup = shadowOf(matches).getNextStartedActivity();
        assertEquals(StartMatchActivityNew.class.getName(), setup.getComponent().getClassName());
        StartMatchActivityNew form = Robolectric.buildActivity(StartMatchActivityNew.class, ScoringTestData.parcelled(setup)).setup().get();
        assertEquals("Lions", ScoringTestData.text(form, R.id.tvTeamA));
        assertEquals("Tigers", ScoringTestData.text(form, R.id.tvTeamB));

        // The squad picked on the form goes with the scheduled match.
        server.answer("GET", "/api/v1/team/get-team-players/102", "{\"status\":true,\"data\":[{\"player_id\":2001,\"name\":\"Eshan Roy\"},{\"player_id\":2002,\"name\":\"Farhan Ali\"}]}");
        server.answer("POST", "/api/v1/match/add-playing-squad", "{\"status\":true,\"data\":{}}");
        // A one-slot holder that open fills with the picker's request, for handBack to reply to.
        ShadowActivity.IntentForResult[] squad = new ShadowActivity.IntentForResult[1];
        form.findViewById(R.id.tvTeamBSquad).performClick();
        final PlayingSquadActivityNew players = ScoringTestData.open(form, PlayingSquadActivityNew.class, squad);
        // Waits until team 102's players are loaded in the picker.
        ScoringTestData.waitUntil(() -> ((RecyclerView) players.findViewById(R.id.rvSelectedPlayerInPlayingSquad)).getAdapter().getItemCount() > 2);
        players.findViewById(R.id.btnSkipPlayingSquad).performClick();
        ScoringTestData.handBack(form, players, squad[0]);
        form.findViewById(R.id.btnNext).performClick();
        ScoringTestData.waitUntil(() -> server.lastRequest("/api/v1/match/add-playing-squad") != null);
        // The two players from team 102's answer, with captain, keeper and substitute ids all 0.
        assertEquals("{\"matchId\":9001,\"playerIds\":[2001,2002],\"teamId\":102,\"captainId\":0,\"wicketkeeperId\":0,\"substituteId\":0}",
                server.lastRequest("/api/v1/match/add-playing-squad").body);
    }

    /** Matches, the Live tab's match, then Resume in the dialog that offers it. */
    /** Scores 1 and 4 (5/0), then the phone keeps nothing of the match's innings: the download is to bring it back. */
    private void scoreTwoBallsThenForgetThem() throws Exception {
        // Starts live scoring on a new match through ScoringTestData.
        MatchScoreCardActivity first = ScoringTestData.startScoring(server);
        ScoringTestData.withoutWagonWheel(first);
        ScoringTestData.press(first, R.id.btnOne);
        ScoringTestData.press(first, R.id.btnFour);
        assertEquals("5/0", ScoringTestData.text(first, R.id.tvRunStatics));
        first.finish();
        // Registered before the deletion below, since savedMatch reads the rows still in the
        // cache.
        server.answer("GET", "/api/v1/scoring/get-sync-scoring-data/9001/1", savedMatch());
        for (String table : MATCH_TABLES) {
            NorviRex.cache.deleteMatchRows(table, ScoringTestData.MATCH_ID);
        }
        // No balls are left on the phone, so anything seen after Resume came from the download.
        assertEquals("0", ScoringTestData.ballCount());
    }

    /** After Resume: the download put back both balls, and scoring opens from the list's screen. */
    private MatchScoreCardActivity scoringReopenedFrom(final MatchesActivity matches) throws Exception {
        ScoringTestData.waitUntil(() -> shadowOf(matches).peekNextStartedActivity() != null);
        // The download has restored both balls before scoring opens.
        assertEquals("2", ScoringTestData.ballCount());
        Intent resume = shadowOf(matches).getNextStartedActivity();
        assertEquals(MatchScoreCardActivity.class.getName(), resume.getComponent().getClassName());
        MatchScoreCardActivity again = Robolectric.buildActivity(MatchScoreCardActivity.class, ScoringTestData.parcelled(resume)).setup().get();
        // Opening scoring posts match-start, and the test waits for it before returning.
        ScoringTestData.waitUntil(() -> server.lastRequest("/api/v1/match/match-start") != null);
        return again;
    }

    private static MatchesActivity resumeFromTheLiveList() throws Exception {
        // Page 1 of the matches pager is the Live tab.
        return resumeFrom(1, MatchesLiveFragment.class);
    }

    /** Matches, the match on the given tab, then Resume in the dialog that offers it. */
    private static MatchesActivity resumeFrom(int page, final Class<?> tab) throws Exception {
        final MatchesActivity matches = Robolectric.buildActivity(MatchesActivity.class,
                new Intent(NorviRex.getInstance(), MatchesActivity.class)).setup().get();
        ((ViewPager) matches.findViewById(R.id.pagerMatches)).setCurrentItem(page);
        TestSupport.waitUntil(() -> TestSupport.texts(MatchListsTest.list(matches, tab)).contains("Lions"));
        // Clearing earlier dialogs makes getLatestDialog return the one the tap opens.
        ShadowDialog.reset();
        MatchListsTest.list(matches, tab).getChildAt(0).performClick();
        // Waits for the dialog that holds a Resume button.
        ScoringTestData.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnResume) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnResume).performClick();
        return matches;
    }
}
