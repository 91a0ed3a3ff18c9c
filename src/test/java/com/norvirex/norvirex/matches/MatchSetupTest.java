package com.norvirex.norvirex.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.scorecard.MatchScoreCardActivity;
import com.norvirex.norvirex.scorecard.ScoringTestData;
import com.norvirex.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * J17: a created match goes through the toss and the choice of openers and bowler into live
 * scoring, storing the innings and the batting and bowling rows on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchSetupTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ScoringTestData.startServer();
        server.answer("PUT", "/api/v1/match/update-toss-details", "{\"status\":true,\"data\":{\"match_score_sync_ball\":2}}");
        server.answer("PUT", "/api/v1/match/set-match-start-inning", "{\"status\":true,\"data\":{}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tossAndOpenersStartScoring() throws Exception {
        Match match = ScoringTestData.storeMatch();
        Intent toss = new Intent(NorviRex.getInstance(), TossActivity.class);
        toss.putExtra("selected_team_a", ScoringTestData.LIONS);
        toss.putExtra("selected_team_b", ScoringTestData.TIGERS);
        toss.putExtra("match", match);
        final TossActivity tossActivity = Robolectric.buildActivity(TossActivity.class, ScoringTestData.parcelled(toss)).setup().get();

        tossActivity.findViewById(R.id.rel_teamA).performClick();
        ScoringTestData.waitUntil(() -> true);
        tossActivity.findViewById(R.id.rel_child_bat).performClick();
        ScoringTestData.waitUntil(() -> true);
        tossActivity.findViewById(R.id.btnPlay).performClick();
        ScoringTestData.waitUntil(() -> shadowOf(tossActivity).peekNextStartedActivity() != null);

        assertTrue(server.lastRequest("/api/v1/match/update-toss-details").body.contains("\"bat\""));
        ArrayList<MatchScore> scores = NorviRex.cache.getMatchScores(ScoringTestData.MATCH_ID);
        assertEquals(2, scores.size());
        assertEquals(101, NorviRex.cache.getMatchById(ScoringTestData.MATCH_ID).getFkTossWonTeamID());
        assertEquals(101, NorviRex.cache.getMatchById(ScoringTestData.MATCH_ID).getFkBatFirstTeamID());

        Intent innings = shadowOf(tossActivity).getNextStartedActivity();
        assertEquals(StartInningsActivity.class.getName(), innings.getComponent().getClassName());
        final StartInningsActivity startInnings = Robolectric.buildActivity(StartInningsActivity.class, ScoringTestData.parcelled(innings)).setup().get();
        ScoringTestData.waitUntil(() -> ((RecyclerView) startInnings.findViewById(R.id.rvBowler)).getChildCount() > 0);
        ((RecyclerView) startInnings.findViewById(R.id.rvStriker)).getChildAt(0).performClick();
        ((RecyclerView) startInnings.findViewById(R.id.rvNonStriker)).getChildAt(1).performClick();
        ((RecyclerView) startInnings.findViewById(R.id.rvBowler)).getChildAt(0).performClick();
        startInnings.findViewById(R.id.btnStartScoring).performClick();

        Intent scoring = shadowOf(startInnings).getNextStartedActivity();
        assertEquals(MatchScoreCardActivity.class.getName(), scoring.getComponent().getClassName());
        // The squads are listed by name, so the openers are Arun Das and Bala Iyer, the bowler Eshan Roy.
        assertEquals("SB", NorviRex.cache.getBattingInfoForPlayer(ScoringTestData.MATCH_ID, 101, 1001, 1).getStatus());
        assertEquals("NSB", NorviRex.cache.getBattingInfoForPlayer(ScoringTestData.MATCH_ID, 101, 1002, 1).getStatus());
        assertNotNull(NorviRex.cache.getPlayerBowlingInfo(2001, 102, ScoringTestData.MATCH_ID, 1));

        final MatchScoreCardActivity scoreCard = Robolectric.buildActivity(MatchScoreCardActivity.class, ScoringTestData.parcelled(scoring)).setup().get();
        ScoringTestData.waitUntil(() -> server.lastRequest("/api/v1/match/set-match-start-inning") != null);
        assertEquals("Arun Das", ((TextView) scoreCard.findViewById(R.id.tvStrikerName)).getText().toString());
        assertEquals("Bala Iyer", ((TextView) scoreCard.findViewById(R.id.tvNonStrikerName)).getText().toString());
        assertEquals("Eshan Roy", ((TextView) scoreCard.findViewById(R.id.tvBowlerName)).getText().toString());
        assertEquals("0/0", ((TextView) scoreCard.findViewById(R.id.tvRunStatics)).getText().toString());
        assertEquals("Lions vs Tigers", ((TextView) scoreCard.findViewById(R.id.tvTitle)).getText().toString());
    }
}
