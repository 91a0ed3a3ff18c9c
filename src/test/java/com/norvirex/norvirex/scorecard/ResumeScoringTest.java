package com.norvirex.norvirex.scorecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.model.Player;
import com.norvirex.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J18: a scoring screen opened again on a match, as the resume of a match does it, takes the
 * score, over and players from SQLite and scores on from there.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeScoringTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ScoringTestData.startServer();
        ScoringTestData.answerScoringCalls(server);
        server.answer("POST", "/api/v1/match/match-start", "{\"status\":true,\"data\":{}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Player player(int id, String name, int teamId, boolean batting) {
        Player player = new Player(id, name);
        if (batting) {
            player.setBattingInfo(NorviRex.cache.getBattingInfoForPlayer(ScoringTestData.MATCH_ID, teamId, id, 1));
        } else {
            player.setBowlingInfo(NorviRex.cache.getPlayerBowlingInfo(id, teamId, ScoringTestData.MATCH_ID, 1));
        }
        return player;
    }

    @Test
    public void reopenedScreenGoesOnFromTheStoredBall() throws Exception {
        MatchScoreCardActivity first = ScoringTestData.startScoring(server);
        ScoringTestData.withoutWagonWheel(first);
        ScoringTestData.press(first, R.id.btnOne);
        ScoringTestData.press(first, R.id.btnFour);
        assertEquals("5/0", ScoringTestData.text(first, R.id.tvRunStatics));
        first.finish();

        // What the resume of the match hands the screen, read back from SQLite.
        Match match = NorviRex.cache.getMatchById(ScoringTestData.MATCH_ID);
        MatchScore batting = null;
        MatchScore bowling = null;
        for (MatchScore score : NorviRex.cache.getMatchScores(ScoringTestData.MATCH_ID)) {
            if (score.getFkTeamId() == 101) {
                batting = score;
            } else {
                bowling = score;
            }
        }
        assertNotNull(batting);
        Intent resume = new Intent(NorviRex.getInstance(), MatchScoreCardActivity.class);
        resume.putExtra("team_name", "Lions");
        resume.putExtra("match", match);
        // Bala Iyer took the single and the four, so he is on strike.
        resume.putExtra("striker", player(1002, "Bala Iyer", 101, true));
        resume.putExtra("non_striker", player(1001, "Arun Das", 101, true));
        resume.putExtra("select_bowler", player(2001, "Eshan Roy", 102, false));
        resume.putExtra("team_A", ScoringTestData.LIONS);
        resume.putExtra("team_B", ScoringTestData.TIGERS);
        resume.putExtra("bowler_id", 2001);
        resume.putExtra("bat_match_detail", batting);
        resume.putExtra("bowl_match_detail", bowling);
        resume.putExtra("resume_ball", "");
        resume.putExtra("match_sync_ball", 2);
        resume.putExtra("overData", true);
        final MatchScoreCardActivity again = Robolectric.buildActivity(MatchScoreCardActivity.class, ScoringTestData.parcelled(resume)).setup().get();
        ScoringTestData.waitUntil(() -> server.lastRequest("/api/v1/match/match-start") != null);

        assertEquals("5/0", ScoringTestData.text(again, R.id.tvRunStatics));
        assertEquals("(0.2/2)", ScoringTestData.text(again, R.id.tvOverStatics));
        assertEquals("Eshan Roy", ScoringTestData.text(again, R.id.tvBowlerName));

        ScoringTestData.press(again, R.id.btnTwo);
        assertEquals("7/0", ScoringTestData.text(again, R.id.tvRunStatics));
        assertEquals("(0.3/2)", ScoringTestData.text(again, R.id.tvOverStatics));
        assertEquals("3", ScoringTestData.ballCount());
        assertEquals("6", ScoringTestData.query("SELECT runScored FROM tbl_MatchPlayerBat WHERE fk_matchID = ? AND fk_playerID = 1002",
                ScoringTestData.MATCH_ID));
    }
}
