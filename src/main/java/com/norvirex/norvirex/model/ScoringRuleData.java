package com.norvirex.norvirex.model;

/**
 * What the scoring rules work on for one ball: the match, both teams' innings scores, the
 * batsmen, the bowler before and now, the partnership, the ball itself and, for a wicket, who
 * was out, who came in and who assisted.
 */
public class ScoringRuleData {

    public Match match;
    public MatchScore battingTeamMatchDetail;
    public MatchScore bowlingTeamMatchDetail;
    public Player batsmanA;
    public Player batsmanB;
    public Player bowler;
    public Player prevBowler;
    public Player newBatsman;
    public Player dismissedBatsman;
    public Player dismissAssistantPlayer1;
    public Player dismissAssistantPlayer2;
    public Partnership partnership;
    public BallStatistics currentBall;
    public boolean isNotOut;
}
