package com.norvirex.norvirex.model;

/**
 * The scoring state an undo goes back to: the match, both teams' innings scores, the batsmen, the
 * bowler and the one before, the ball to undo (currentBall) and the one before it (previousBall),
 * and that ball's statistics.
 */
public class UndoRuleData {

    public Match match;
    public MatchScore battingTeamMatchDetail;
    public MatchScore bowlingTeamMatchDetail;
    public Player playerA;
    public Player playerB;
    public Player bowler;
    public Player previousBowler;
    public String currentBall;
    public String previousBall;
    public BallStatistics ballStatistics;

    public UndoRuleData(Match match, MatchScore battingTeamMatchDetail, MatchScore bowlingTeamMatchDetail, Player playerA, Player playerB, Player bowler) {
        this.match = match;
        this.battingTeamMatchDetail = battingTeamMatchDetail;
        this.bowlingTeamMatchDetail = bowlingTeamMatchDetail;
        this.playerA = playerA;
        this.playerB = playerB;
        this.bowler = bowler;
    }

    public int getFkMatchId() {
        return battingTeamMatchDetail.getFkMatchId();
    }

    public int getFkTeamId() {
        return battingTeamMatchDetail.getFkTeamId();
    }
}
