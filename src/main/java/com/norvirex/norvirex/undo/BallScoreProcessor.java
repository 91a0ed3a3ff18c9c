/*
 * Records one delivery against the in-memory match state and mirrors each change into the
 * application cache. It covers the striker's runs or dot and balls faced, the bowler's runs, dots
 * and overs, and the batting team's total, overs and lead or trail. It also handles strike
 * rotation, byes, a dismissal with replacement of the out batsman, the partnership, the
 * end-of-over summary and notes for each 50 runs passed. processBall is the entry point: each
 * section changes a model object first and then writes that object's ContentValues to the cache,
 * so the order of sections matters. applyDismissal runs only from processBall when the rule marks
 * an out, and always before the out batsman's row, the wicket count and the ball statistics are
 * written. The fields hold before and after snapshots for the ball being processed, so one
 * instance carries state between the sections of a call and is overwritten by the next call.
 */
package com.norvirex.norvirex.undo;

import android.content.ContentValues;

import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.database.DatabaseContract;
import com.norvirex.norvirex.model.EndOverSummary;
import com.norvirex.norvirex.model.Partnership;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.ScoringRule;
import com.norvirex.norvirex.model.ScoringRuleData;

/**
 * Process ball, update the score for player and match
 */
public class BallScoreProcessor {
    /**
     * Batsman's runs before score updated for ball
     */
    int batsmanRunsBefore;
    /**
     * Batsman's balls faced before ball was updated
     */
    int ballsFacedBefore;
    /**
     * Batsman A's runs updated for current ball
     */
    int batsmanARunChange;
    /**
     * Batsman B's runs updated for current ball
     */
    int batsmanBRunChange;
    /**
     * Batsman A's balls faced, updated for current ball
     */
    int batsmanABallChange;
    /**
     * B's balls faced, updated for current ball
     */
    int batsmanBBallChange;
    /**
     * Match total run before ball.
     */
    private int totalRunsBefore;
    /**
     * Batsman A's run before ball.
     */
    private int batsmanARunsBefore;
    /**
     * Batsman B's run before ball.
     */
    private int batsmanBRunsBefore;
    /**
     * Total runs for match after ball
     */
    private int totalRunsNow;
    /**
     * Runs for batsman A after ball
     */
    private int batsmanARunsPrev;
    /**
     * Runs for batsman B after ball
     */
    private int batsmanBRunsPrev;
    /**
     * Partnership runs before ball
     */
    private int partnershipRunsBefore;
    /**
     * Partnership runs after ball
     */
    private int partnershipRuns;
    /**
     * Previous batsman A, this object might be out if ball is caught
     */
    private Player previousBatsmanA;
    /**
     * Previous batsman B, this object might be out if ball is caught
     */
    private Player previousBatsmanB;
    /**
     * Partnership object
     */
    private Partnership partnership;


    /**
     * This method update score for all player and match which is updated as per rule of event
     *
     * @param eventRule       Event rule object
     * @param scoringRuleData Object for all scoring object like batsman,bowler, batting and bowling team object and partnership object
     * @param oversLimit      total over for each inning, it requires in some case like setting new batsman or not
     * @return ScoringRuleData object updated
     */
    public ScoringRuleData processBall(ScoringRule eventRule, ScoringRuleData scoringRuleData, String oversLimit) {
        // Snapshot of the team total and both batsmen's runs taken before anything changes. The
        // milestone section at the end divides these by 50 and compares them with the after-ball
        // values to see whether a fifty was crossed.
        totalRunsBefore = scoringRuleData.battingTeamMatchDetail.getTotalRun();
        batsmanARunsBefore = scoringRuleData.batsmanA.getBattingInfo().getRunScored();
        batsmanBRunsBefore = scoringRuleData.batsmanB.getBattingInfo().getRunScored();
        // Read only when a partnership exists; otherwise this field keeps whatever an earlier call
        // on this instance left in it.
        if (scoringRuleData.partnership != null) {
            partnershipRunsBefore = scoringRuleData.partnership.getRuns();
        }

        // The per-ball deltas are cleared on every call because they are passed later to the
        // cache's partnership updates; without the reset, values from the previous ball would be
        // sent as this ball's change.
        batsmanARunChange = 0;
        batsmanBRunChange = 0;
        batsmanABallChange = 0;
        batsmanBBallChange = 0;

        batsmanRunsBefore = 0;
        ballsFacedBefore = 0;

        // Each section below picks the batsman afresh from whichever of A and B holds the striker
        // flag, instead of reusing an earlier reference.
        Player batsman;
        // Runs off the bat: the rule says this ball's runs belong to the striker, and
        // updateRunScored takes both the rule and the current ball to work out the amount.
        if (eventRule.getUpdateBatsmanScore() == 1) { //update score for batsman
            if (scoringRuleData.batsmanA.getBattingInfo().isStriker()) {
                batsman = scoringRuleData.batsmanA;
            } else {
                batsman = scoringRuleData.batsmanB;
            }

            // The change is derived as after minus before; for example 23 before and a four
            // afterwards gives 27 - 23 = 4 in the striker's run-change field.
            batsmanRunsBefore = batsman.getBattingInfo().getRunScored();
            batsman.getBattingInfo().updateRunScored(eventRule, scoringRuleData.currentBall);

            // The cache row is addressed by the batting record's primary key, and only the
            // score-update ContentValues are written here.
            if (NorviRex.getInstance().cache != null) {
                NorviRex.getInstance().cache.updatePlayerBatting(batsman.getBattingInfo().getPkPlayerBatId(), batsman.getBattingInfo().getContentValueScoreUpdate());
            }

            // Strike rotation happens further down, so the flag still names the batsman just
            // updated and the delta lands in the right A or B field.
            if (scoringRuleData.batsmanA.getBattingInfo().isStriker()) {
                batsmanARunChange = batsman.getBattingInfo().getRunScored() - batsmanRunsBefore;
                scoringRuleData.batsmanA = batsman;
            } else {
                batsmanBRunChange = batsman.getBattingInfo().getRunScored() - batsmanRunsBefore;
                scoringRuleData.batsmanB = batsman;
            }
        } else if ("bye".equalsIgnoreCase(eventRule.getExtraType())
                || "leg_bye".equalsIgnoreCase(eventRule.getExtraType())
                || "no_ball_bye".equalsIgnoreCase(eventRule.getExtraType())
                || "no_ball_leg_bye".equalsIgnoreCase(eventRule.getExtraType())
                || "hit_the_ball_twice".equalsIgnoreCase(eventRule.getOutType())
                || (("no_ball".equalsIgnoreCase(eventRule.getExtraType()) && scoringRuleData.currentBall.getExtraRun() == 0))
                || (eventRule.getCountBallForBatsman() == 1 && eventRule.isOut())
        ) { //dot ball for striker: byes, no ball without runs, hit the ball twice or an out counted for batsman
            // Reached only when the bat did not score (this is an else-if of the scoring branch),
            // so no delivery records both runs and a dot for the striker.
            if (scoringRuleData.batsmanA.getBattingInfo().isStriker()) {
                batsman = scoringRuleData.batsmanA;
            } else {
                batsman = scoringRuleData.batsmanB;
            }

            // Runs are read before updateDotBall so the change below uses the same
            // after-minus-before form as the scoring branch.
            batsmanRunsBefore = batsman.getBattingInfo().getRunScored();

            batsman.getBattingInfo().updateDotBall();

            if (NorviRex.getInstance().cache != null) {
                NorviRex.getInstance().cache.updatePlayerBatting(batsman.getBattingInfo().getPkPlayerBatId(), batsman.getBattingInfo().getContentValueScoreUpdate());
            }

            if (scoringRuleData.batsmanA.getBattingInfo().isStriker()) { // currently batting batsman of the ball not actual striker.
                batsmanARunChange = batsman.getBattingInfo().getRunScored() - batsmanRunsBefore;
                scoringRuleData.batsmanA = batsman;
            } else {
                batsmanBRunChange = batsman.getBattingInfo().getRunScored() - batsmanRunsBefore;
                scoringRuleData.batsmanB = batsman;
            }
        }

        // Balls faced is tested apart from the two run branches, so a delivery can add runs or a
        // dot and still count, or not count, as a ball faced, depending on its own rule flag.
        if (eventRule.getCountBallForBatsman() == 1) { //update ball faced
            if (scoringRuleData.batsmanA.getBattingInfo().isStriker()) {
                batsman = scoringRuleData.batsmanA;
            } else {
                batsman = scoringRuleData.batsmanB;
            }

            // The ball delta is found the same way as the run delta; for example 14 balls before
            // and 15 after gives a change of 1.
            ballsFacedBefore = batsman.getBattingInfo().getBallFaced();

            batsman.getBattingInfo().updateBallFaced();

            if (NorviRex.getInstance().cache != null) {
                // A ball-faced set of ContentValues is written here, separate from the score set
                // written in the run branches.
                NorviRex.getInstance().cache.updatePlayerBatting(batsman.getBattingInfo().getPkPlayerBatId(), batsman.getBattingInfo().getContentValueBallUpdate());
            }

            if (scoringRuleData.batsmanA.getBattingInfo().isStriker()) {
                batsmanABallChange = batsman.getBattingInfo().getBallFaced() - ballsFacedBefore;
                scoringRuleData.batsmanA = batsman;
            } else {
                batsmanBBallChange = batsman.getBattingInfo().getBallFaced() - ballsFacedBefore;
                scoringRuleData.batsmanB = batsman;
            }
        }

        // Bowler section with three exclusive outcomes: runs charged to the bowler, a wide, no
        // ball or out handled by the inner tests, or a plain dot when none of these apply.
        if (eventRule.getCountBowlerRun() == 1) { // update run given by bowler
            scoringRuleData.bowler.getBowlingInfo().updateRunGiven(eventRule, scoringRuleData.currentBall);

            if (NorviRex.getInstance().cache != null) {
                NorviRex.getInstance().cache.updatePlayerBowling(scoringRuleData.bowler.getBowlingInfo().getPkPlayerBowlId(), scoringRuleData.bowler.getBowlingInfo().getContentValueRunGiven());
            }
        } else if (eventRule.isExtraWideNoball() || eventRule.isOut()) {
            // bowler gets dot of run out at the same end of bowling.
            if (!eventRule.isExtraWideNoball() && ("run_out".equalsIgnoreCase(eventRule.getOutType()) || "run_out_by_sub".equalsIgnoreCase(eventRule.getOutType())) && scoringRuleData.currentBall.getRun() == 0) {
                // Run out without a wide or no ball and with zero runs on the ball: the bowler
                // gets a dot even though the wicket itself is not credited to him.
                scoringRuleData.bowler.getBowlingInfo().updateDots();

                if (NorviRex.getInstance().cache != null) {
                    NorviRex.getInstance().cache.updatePlayerBowling(scoringRuleData.bowler.getBowlingInfo().getPkPlayerBowlId(), scoringRuleData.bowler.getBowlingInfo().getContentValueRunGiven());
                }
            } else {
                // Any other out without a wide or no ball also gives the bowler a dot; a wide or
                // no ball that does not count bowler runs records nothing for the bowler in this
                // section.
                if (!eventRule.isExtraWideNoball() && eventRule.isOut()) {// any out, dot for bowler
                    scoringRuleData.bowler.getBowlingInfo().updateDots();

                    if (NorviRex.getInstance().cache != null) {
                        NorviRex.getInstance().cache.updatePlayerBowling(scoringRuleData.bowler.getBowlingInfo().getPkPlayerBowlId(), scoringRuleData.bowler.getBowlingInfo().getContentValueRunGiven());
                    }
                }
            }
        } else { // no run for bowler, dot ball
            // Neither bowler runs, nor a wide or no ball, nor an out: the delivery is a dot for
            // the bowler.
            scoringRuleData.bowler.getBowlingInfo().updateDots();

            if (NorviRex.getInstance().cache != null) {
                NorviRex.getInstance().cache.updatePlayerBowling(scoringRuleData.bowler.getBowlingInfo().getPkPlayerBowlId(), scoringRuleData.bowler.getBowlingInfo().getContentValueRunGiven());
            }
        }

        // Only deliveries whose rule counts a ball for the bowler advance his over count; the
        // result is written with the over-update ContentValues.
        if (eventRule.getCountBallForBowler() == 1) { // update over count for bowler
            scoringRuleData.bowler.getBowlingInfo().updateOvers();
            if (NorviRex.getInstance().cache != null) {
                NorviRex.getInstance().cache.updatePlayerBowling(scoringRuleData.bowler.getBowlingInfo().getPkPlayerBowlId(), scoringRuleData.bowler.getBowlingInfo().getContentValueOverUpdate());
            }
        }

        if (eventRule.getUpdateTotalScore() == 1) { // Match score
            // The team run change is worked out the same way as the batsman's, for example 120
            // before and 124 after gives diff = 4, which then adjusts lead or trail.
            int preTotalRun = scoringRuleData.battingTeamMatchDetail.getTotalRun();
            scoringRuleData.battingTeamMatchDetail.updateScore(eventRule, scoringRuleData.currentBall);
            int diff = scoringRuleData.battingTeamMatchDetail.getTotalRun() - preTotalRun;
            Logger.d("DIFF " + diff);
            // Lead and trail are adjusted only when the match inning value is 2 and the current
            // inning is past the first.
            if(scoringRuleData.match.getInning()==2 && scoringRuleData.match.getCurrentInning()>1) {// leading
                // Already leading: the lead grows by this ball's runs, for example a lead of 10
                // plus diff 4 gives 14.
                if (scoringRuleData.battingTeamMatchDetail.getLeadBy() > 0) {
                    scoringRuleData.battingTeamMatchDetail.setLeadBy(scoringRuleData.battingTeamMatchDetail.getLeadBy() + diff);
                } else if (scoringRuleData.battingTeamMatchDetail.getTrailBy() == 0 && scoringRuleData.battingTeamMatchDetail.getLeadBy() == 0) {
                    // Scores level (neither leading nor trailing): this ball's runs become the
                    // lead.
                    scoringRuleData.battingTeamMatchDetail.setLeadBy(diff);
                }
                // Trailing: the deficit shrinks by diff. For example, trail 3 with diff 4 gives
                // -1, which the inner test turns into lead 1 and trail 0. The branch at 238 cannot
                // also run, because it requires a trail of 0.
                if (scoringRuleData.battingTeamMatchDetail.getTrailBy() > 0) {
                    scoringRuleData.battingTeamMatchDetail.setTrailBy(scoringRuleData.battingTeamMatchDetail.getTrailBy() - diff);
                    if (scoringRuleData.battingTeamMatchDetail.getTrailBy() < 0) {
                        scoringRuleData.battingTeamMatchDetail.setLeadBy(Math.abs(scoringRuleData.battingTeamMatchDetail.getTrailBy()));
                        scoringRuleData.battingTeamMatchDetail.setTrailBy(0);
                    }

                }
            }
            // Written after the lead and trail adjustment, so the cache gets the values as they
            // stand after this ball.
            if (NorviRex.getInstance().cache != null) {
                NorviRex.getInstance().cache.updateMatchScore(scoringRuleData.battingTeamMatchDetail.getPkMatchDetId(), scoringRuleData.battingTeamMatchDetail.getContentValueScoreUpdate());
            }
        }

        // Team overs advance only when the rule says the delivery counts towards the over.
        if (eventRule.getUpdateOver() == 1) {
            scoringRuleData.battingTeamMatchDetail.updateOvers();
            if (NorviRex.getInstance().cache != null) {
                NorviRex.getInstance().cache.updateMatchScore(scoringRuleData.battingTeamMatchDetail.getPkMatchDetId(), scoringRuleData.battingTeamMatchDetail.getContentValueOverUpdate());
            }

            //if ball is over, then process over
            if (!scoringRuleData.battingTeamMatchDetail.getOversPlayed().contains(".")) {
                //balls, runs, matchId, teamId, bowlerId and over
                EndOverSummary endOverSummaryForMaiden = NorviRex.getInstance().cache.getOverSummary(scoringRuleData.battingTeamMatchDetail.getFkMatchId(), scoringRuleData.battingTeamMatchDetail.getFkTeamId(), scoringRuleData.bowler.getPkPlayerId(), scoringRuleData.currentBall.getCurrentOver(), scoringRuleData.battingTeamMatchDetail.getInning());
                // An oversPlayed value without a decimal point is treated as a completed over. A
                // maiden is a summary of exactly 6 balls with 0 runs and 0 extra-type runs for
                // this bowler and over.
                if (endOverSummaryForMaiden != null && endOverSummaryForMaiden.getBalls() == 6
                        && endOverSummaryForMaiden.getRuns() == 0
                        && endOverSummaryForMaiden.getExtraTypeRuns() == 0) {
                    //maiden over
                    int totalMaidens = NorviRex.getInstance().cache.countMaidenOvers(scoringRuleData.battingTeamMatchDetail.getFkTeamId(), scoringRuleData.bowler.getBowlingInfo().getFkMatchId(), scoringRuleData.bowler.getBowlingInfo().getFkPlayerId(), scoringRuleData.battingTeamMatchDetail.getInning());
                    // The maiden total is recounted from the cache and set, not incremented, so
                    // the stored count always matches the over summaries.
                    scoringRuleData.bowler.getBowlingInfo().setMaidens(totalMaidens);
                    // The bowling row is selected by its id and inning, built into the selection
                    // string, with no selection arguments.
                    NorviRex.getInstance().cache.updateRows(DatabaseContract.MatchPlayerBowl.tableName, scoringRuleData.bowler.getBowlingInfo().getContentValuesMaidenUpdate(), DatabaseContract.MatchPlayerBowl.idColumn + "=='" + scoringRuleData.bowler.getBowlingInfo().getPkPlayerBowlId() + "' And " + DatabaseContract.MatchPlayerBowl.inningColumn + "=='" + scoringRuleData.bowler.getBowlingInfo().getInning() + "'", null);
                }
            }
        }

        //-----  Change striker  ------//
        if (eventRule.getStrikeChange() == 1) { // swap batsman only if runs or extra runs are odd
            // Strike changes on an odd number of runs, or on a positive odd number of extra runs.
            // For example 1 or 3 runs swap; 2 runs with 1 extra also swap because of the OR; 0
            // runs with 0 extras does not.
            if (scoringRuleData.currentBall.getRun() % 2 != 0 || (scoringRuleData.currentBall.getExtraRun() > 0 && scoringRuleData.currentBall.getExtraRun() % 2 != 0)) {
                // Both flags are set in each branch, so exactly one of the pair stays the striker,
                // and both batting rows are then written.
                if (scoringRuleData.batsmanA.getBattingInfo().isStriker()) {
                    scoringRuleData.batsmanA.getBattingInfo().setNonStriker();
                    scoringRuleData.batsmanB.getBattingInfo().setStriker();
                } else {
                    scoringRuleData.batsmanA.getBattingInfo().setStriker();
                    scoringRuleData.batsmanB.getBattingInfo().setNonStriker();
                }
                if (NorviRex.getInstance().cache != null) {
                    NorviRex.getInstance().cache.updatePlayerBatting(scoringRuleData.batsmanA.getBattingInfo().getPkPlayerBatId(), scoringRuleData.batsmanA.getBattingInfo().getContentValueStrikeUpdate());
                    NorviRex.getInstance().cache.updatePlayerBatting(scoringRuleData.batsmanB.getBattingInfo().getPkPlayerBatId(), scoringRuleData.batsmanB.getBattingInfo().getContentValueStrikeUpdate());
                }
            }
        }
        //-------byes----------//

        if (eventRule.isBye() || eventRule.isWideBye() || eventRule.isNoBallBye()) {
            //record the bye runs of the ball
            if (NorviRex.getInstance().cache != null) {
                // Bye runs are stored separately in addition to the team total, using the extra
                // runs of this ball, which is where a bye's runs are kept.
                NorviRex.getInstance().cache.updateByeRuns(scoringRuleData, scoringRuleData.currentBall.getExtraRun());
            }
        }


        //-------------- Handle out ------------------//
        if (eventRule.isOut()) {
            // applyDismissal has to run first: it marks the out batsman, raises the wicket counts
            // and sets the dismiss type on the current ball. The ContentValues written below all
            // read those changes.
            applyDismissal(eventRule, scoringRuleData);

            // In order, the block writes the out batsman's batting row, the team wicket count, the
            // end time of the innings duration, the closed partnership, the fall of wicket, the
            // ball statistics and the minutes batted.
            if (NorviRex.getInstance().cache != null) {
                NorviRex.getInstance().cache.updatePlayerBatting(scoringRuleData.dismissedBatsman.getBattingInfo().getPkPlayerBatId(), scoringRuleData.dismissedBatsman.getBattingInfo().getContentValueOutUpdate());
                NorviRex.getInstance().cache.updateMatchScore(scoringRuleData.battingTeamMatchDetail.getPkMatchDetId(), scoringRuleData.battingTeamMatchDetail.getContentValueWicketUpdate());
                ContentValues contentValuesEndDate = new ContentValues();
                contentValuesEndDate.put(DatabaseContract.BattingDurations.endDateTimeColumn, AppUtils.getCurrentDateTime());
                NorviRex.getInstance().cache.updateBattingDuration(scoringRuleData.battingTeamMatchDetail.getFkMatchId(), scoringRuleData.battingTeamMatchDetail.getFkTeamId(), scoringRuleData.dismissedBatsman.getPkPlayerId(), scoringRuleData.battingTeamMatchDetail.getInning(), contentValuesEndDate);

                //if batsman is out then scoringRuleData.partnership table will be used and updated
                NorviRex.getInstance().cache.updatePartnershipWithOvers(eventRule, scoringRuleData, batsmanARunChange, batsmanBRunChange, batsmanABallChange, batsmanBBallChange);
                // absent_hurt is the only out type that gets no fall-of-wicket entry;
                // applyDismissal also leaves the team wicket count unchanged for it.
                if (!"absent_hurt".equalsIgnoreCase(eventRule.getOutType())) {
                    NorviRex.getInstance().cache.insertFallOfWicket(scoringRuleData);
                }

                // The ball statistics row now carries the dismiss type id that applyDismissal
                // stored on currentBall.
                NorviRex.getInstance().cache.updateBallStatisticsById(scoringRuleData.currentBall.getPkMatchStatId(), scoringRuleData.currentBall.getContentValues());
                //update batsman detail using scoringRuleData.dismissedBatsman

                NorviRex.getInstance().cache.setMinutesBatted(scoringRuleData.battingTeamMatchDetail.getFkMatchId(), scoringRuleData.battingTeamMatchDetail.getFkTeamId(), scoringRuleData.dismissedBatsman.getPkPlayerId(), scoringRuleData.battingTeamMatchDetail.getInning(), scoringRuleData.dismissedBatsman.getBattingInfo());
            }

            //-------- Manage all wicket case now.

            int totalMatchPlayers = NorviRex.getInstance().cache.getAvailableSquadCount(scoringRuleData.battingTeamMatchDetail.getFkMatchId(),
                    scoringRuleData.battingTeamMatchDetail.getFkTeamId(), scoringRuleData.battingTeamMatchDetail.getInning());

            // Three cases follow. A replacement is allowed while wickets stay below available
            // players minus one; for example, with 11 available, 9 wickets (counted after this
            // dismissal) pass and 10 do not. When the match inning value is 1, the innings must
            // also be short of oversLimit. The first branch is for a selected new batsman, the
            // second for none selected, and the last for no replacement possible.
            if (scoringRuleData.battingTeamMatchDetail.getTotalWicket() < (totalMatchPlayers - 1) &&
                    (scoringRuleData.match.getInning() != 1 || !scoringRuleData.battingTeamMatchDetail.getOversPlayed().equalsIgnoreCase(oversLimit)) && scoringRuleData.newBatsman != null) { // set new selected batsman
                // The slot is found by player id, and the new batsman takes that slot's striker
                // flag. The flag already reflects this ball's strike rotation, so the new batsman
                // ends up wherever the out batsman stood.
                if (scoringRuleData.batsmanA.getPkPlayerId() == scoringRuleData.dismissedBatsman.getPkPlayerId()) {
                    if (scoringRuleData.batsmanA.getBattingInfo().isStriker()) {
                        scoringRuleData.newBatsman.getBattingInfo().setStriker();
                    } else {
                        scoringRuleData.newBatsman.getBattingInfo().setNonStriker();
                    }

                    // The outgoing pair's runs and objects are captured before the slot is
                    // replaced, so milestone notes still credit the batsman who was just
                    // dismissed.
                    batsmanARunsPrev = scoringRuleData.batsmanA.getBattingInfo().getRunScored();
                    batsmanBRunsPrev = scoringRuleData.batsmanB.getBattingInfo().getRunScored();
                    previousBatsmanA = scoringRuleData.batsmanA;
                    previousBatsmanB = scoringRuleData.batsmanB;

                    // The new batsman replaces the dismissed one in slot A; the previousBatsman
                    // fields keep the old objects.
                    scoringRuleData.batsmanA = scoringRuleData.newBatsman;
                } else { //out batsman and striker is different
                    if (scoringRuleData.batsmanB.getBattingInfo().isStriker()) {
                        scoringRuleData.newBatsman.getBattingInfo().setStriker();
                    } else {
                        scoringRuleData.newBatsman.getBattingInfo().setNonStriker();
                    }

                    batsmanARunsPrev = scoringRuleData.batsmanA.getBattingInfo().getRunScored();
                    batsmanBRunsPrev = scoringRuleData.batsmanB.getBattingInfo().getRunScored();
                    previousBatsmanA = scoringRuleData.batsmanA;
                    previousBatsmanB = scoringRuleData.batsmanB;
                    // The dismissed batsman was in slot B, which now holds the new batsman.
                    scoringRuleData.batsmanB = scoringRuleData.newBatsman;
                }

                // Both rows are written, because the new batsman's striker flag was just set and
                // the other batsman's row is rewritten with it.
                if (NorviRex.getInstance().cache != null) {
                    NorviRex.getInstance().cache.updatePlayerBatting(scoringRuleData.batsmanA.getBattingInfo().getPkPlayerBatId(), scoringRuleData.batsmanA.getBattingInfo().getContentValueStrikeUpdate());
                    NorviRex.getInstance().cache.updatePlayerBatting(scoringRuleData.batsmanB.getBattingInfo().getPkPlayerBatId(), scoringRuleData.batsmanB.getBattingInfo().getContentValueStrikeUpdate());
                }

                if (NorviRex.getInstance().cache != null) {
                    // A new batting duration is opened for the new batsman, under the match's
                    // current inning.
                    NorviRex.getInstance().cache.insertBattingDuration(scoringRuleData.battingTeamMatchDetail.getFkMatchId(),
                            scoringRuleData.battingTeamMatchDetail.getFkTeamId(), scoringRuleData.newBatsman.getPkPlayerId(),
                            scoringRuleData.match.getCurrentInning());

                    // The finished partnership is reloaded from the cache before a new one is
                    // inserted, so the milestone check at the end compares the completed
                    // partnership's runs.
                    partnership = NorviRex.getInstance().cache.getPartnershipById(scoringRuleData.partnership.getPkPartnershipId());//store the previous partnership data for add milestone while no batsman is waiting(game over)
                    partnershipRuns = partnership.getRuns();
                    // The new partnership is built from the batsmen now in the slots, so this call
                    // has to come after the slot replacement above.
                    scoringRuleData.partnership = NorviRex.getInstance().cache.insertPartnershipFromBatsmen(scoringRuleData);//new partnership as batsman is out
                }
            } else if (scoringRuleData.battingTeamMatchDetail.getTotalWicket() < (totalMatchPlayers - 1) && (scoringRuleData.match.getInning() != 1 || !scoringRuleData.battingTeamMatchDetail.getOversPlayed().equalsIgnoreCase(oversLimit)) && scoringRuleData.newBatsman == null) {//no new batsman selected
                // No batsman selected yet: newBatsman is null on this path, so the dismissed
                // batsman's slot becomes null until one is chosen.
                if (scoringRuleData.batsmanA.getPkPlayerId() == scoringRuleData.dismissedBatsman.getPkPlayerId()) {
                    batsmanARunsPrev = scoringRuleData.batsmanA.getBattingInfo().getRunScored();
                    batsmanBRunsPrev = scoringRuleData.batsmanB.getBattingInfo().getRunScored();
                    previousBatsmanA = scoringRuleData.batsmanA;
                    previousBatsmanB = scoringRuleData.batsmanB;
                    scoringRuleData.batsmanA = scoringRuleData.newBatsman;
                } else { //out batsman and striker is different
                    batsmanARunsPrev = scoringRuleData.batsmanA.getBattingInfo().getRunScored();
                    batsmanBRunsPrev = scoringRuleData.batsmanB.getBattingInfo().getRunScored();
                    previousBatsmanA = scoringRuleData.batsmanA;
                    previousBatsmanB = scoringRuleData.batsmanB;
                    scoringRuleData.batsmanB = scoringRuleData.newBatsman;
                }

                // Only the finished partnership is captured here; no new partnership is started
                // while a slot is empty.
                if (NorviRex.getInstance().cache != null) {
                    partnership = NorviRex.getInstance().cache.getPartnershipById(scoringRuleData.partnership.getPkPartnershipId());//store the previous partnership data for add milestone while no batsman is waiting(game over)
                    partnershipRuns = partnership.getRuns();
                }
            } else if (scoringRuleData.batsmanA.getPkPlayerId() == scoringRuleData.dismissedBatsman.getPkPlayerId()
                    || scoringRuleData.batsmanB.getPkPlayerId() == scoringRuleData.dismissedBatsman.getPkPlayerId()) {
                // No replacement can come in (wickets exhausted, or overs done when the inning
                // value is 1); this runs only if the out player is one of the current pair.
                batsmanARunsPrev = scoringRuleData.batsmanA.getBattingInfo().getRunScored();
                batsmanBRunsPrev = scoringRuleData.batsmanB.getBattingInfo().getRunScored();
                previousBatsmanA = scoringRuleData.batsmanA;
                previousBatsmanB = scoringRuleData.batsmanB;
                if (NorviRex.getInstance().cache != null) {
                    partnership = NorviRex.getInstance().cache.getPartnershipById(scoringRuleData.partnership.getPkPartnershipId());
                    partnershipRuns = partnership.getRuns();
                }
                // The dismissed batsman's slot is set to null, leaving a single batsman in the
                // returned data.
                if (scoringRuleData.batsmanA.getPkPlayerId() == scoringRuleData.dismissedBatsman.getPkPlayerId()) {
                    scoringRuleData.batsmanA = null;
                } else {
                    scoringRuleData.batsmanB = null;
                }
            }
        } else { // handle not out case: keep updating partnership
            //ball is not out so update partnership in case of 2 runs, 3 runs.

            if (scoringRuleData.partnership != null) {
                // Not out: the cache adds this ball's run and ball deltas to the partnership, and
                // the partnership is reloaded so its run total includes them.
                NorviRex.getInstance().cache.updatePartnershipRuns(eventRule, scoringRuleData,
                        batsmanARunChange, batsmanBRunChange, batsmanABallChange, batsmanBBallChange);
                scoringRuleData.partnership = NorviRex.getInstance().cache.getPartnershipById(scoringRuleData.partnership.getPkPartnershipId());
            }

            // After-ball runs for both batsmen, compared with the before-ball snapshot in the
            // milestone section.
            batsmanARunsPrev = scoringRuleData.batsmanA.getBattingInfo().getRunScored();
            batsmanBRunsPrev = scoringRuleData.batsmanB.getBattingInfo().getRunScored();
            if (scoringRuleData.partnership != null) {
                partnershipRuns = scoringRuleData.partnership.getRuns();
                partnership = scoringRuleData.partnership;
            }
            previousBatsmanA = scoringRuleData.batsmanA;
            previousBatsmanB = scoringRuleData.batsmanB;
        }

        //process over end if over is updated
        if (eventRule.getUpdateOver() == 1 && !scoringRuleData.battingTeamMatchDetail.getOversPlayed().contains(".")) {

            // Uses the same completed-over test as the maiden check, but runs after the dismissal
            // and partnership handling, so any wicket from this ball has already been written when
            // the summary is inserted.
            Logger.d("OVER SUMMARY ENTRY " + scoringRuleData.battingTeamMatchDetail.getOversPlayed());

            if (NorviRex.getInstance().cache != null) {
                // The full summary for this bowler's over is read, along with the bowler returned
                // by getLastOverBowler, and both go to insertOverSummary.
                EndOverSummary endOverSummary = NorviRex.getInstance().cache.getOverSummaryAll(scoringRuleData.battingTeamMatchDetail.getFkMatchId(), scoringRuleData.battingTeamMatchDetail.getFkTeamId(), scoringRuleData.bowler.getPkPlayerId(), scoringRuleData.currentBall.getCurrentOver(), scoringRuleData.battingTeamMatchDetail.getInning());
                Player nextBowler = NorviRex.getInstance().cache.getLastOverBowler(scoringRuleData.battingTeamMatchDetail, scoringRuleData.bowlingTeamMatchDetail);

                NorviRex.getInstance().cache.insertOverSummary(scoringRuleData, endOverSummary, nextBowler);
            }
        }

        //Fifties added here total runs team, individual run, partnership runs
        totalRunsNow = scoringRuleData.battingTeamMatchDetail.getTotalRun();

        // Integer division by 50 gives the number of completed fifties, and a rise means a fifty
        // was crossed. For example 148 to 152 gives 2 then 3, so a note is added; 150 to 154 gives
        // 3 and 3, so none is; a six from 97 to 103 gives 1 then 2.
        int totalRunMilestoneNow = totalRunsNow / 50;
        int totalRunMilestoneBefore = totalRunsBefore / 50;
        // The batsman values are the runs captured from the pair before any replacement, so a
        // batsman dismissed on this ball is still checked.
        int batsmanARunMilestoneNow = batsmanARunsPrev / 50;
        int batsmanARunMilestoneBefore = batsmanARunsBefore / 50;
        int batsmanBRunMilestoneNow = batsmanBRunsPrev / 50;
        int batsmanBRunMilestoneBefore = batsmanBRunsBefore / 50;
        // Both default to 0, so no partnership note can be added when no partnership is present.
        int partnershipMilestoneNow = 0;
        int partnershipMilestoneBefore = 0;

        if (scoringRuleData.partnership != null) {
            // partnershipRuns is the value captured in the out or not-out branch, which after a
            // wicket is the finished partnership rather than the newly inserted one.
            partnershipMilestoneNow = partnershipRuns / 50;
            partnershipMilestoneBefore = partnershipRunsBefore / 50;
        }

        // Team note when the team total crossed a multiple of 50.
        if (totalRunMilestoneNow > totalRunMilestoneBefore) {
            if (NorviRex.getInstance().cache != null) {
                //add team total milestone - team runs
                NorviRex.getInstance().cache.insertTeamNote(scoringRuleData.match, scoringRuleData.battingTeamMatchDetail);
            }
        }

        // previousBatsmanA is the player who held slot A before any replacement, so the note names
        // the batsman who actually reached the fifty.
        if (batsmanARunMilestoneNow > batsmanARunMilestoneBefore) {
            if (NorviRex.getInstance().cache != null) {
                //add batsman milestone - batsman A runs
                NorviRex.getInstance().cache.insertPlayerNote(scoringRuleData.match, scoringRuleData.battingTeamMatchDetail, previousBatsmanA);
            }
        }


        // Same check for slot B, using the pre-replacement player.
        if (batsmanBRunMilestoneNow > batsmanBRunMilestoneBefore) {
            if (NorviRex.getInstance().cache != null) {
                //add batsman milestone - batsman B runs
                NorviRex.getInstance().cache.insertPlayerNote(scoringRuleData.match, scoringRuleData.battingTeamMatchDetail, previousBatsmanB);
            }
        }

        // The partnership note is passed the captured partnership object, whose runs were used for
        // the comparison.
        if (scoringRuleData.partnership != null && partnershipMilestoneNow > partnershipMilestoneBefore) {
            if (NorviRex.getInstance().cache != null) {
                //add partnership milestone - partnership runs
                NorviRex.getInstance().cache.insertPartnershipNote(scoringRuleData.match, scoringRuleData.battingTeamMatchDetail, partnership);
            }
        }

        // The same object that was passed in is returned, now changed; after a dismissal with no
        // replacement, one batsman slot may be null.
        return scoringRuleData;
    }


    /**
     * Apply the dismissal as per out type of ball, this will update the dismissal type key of batsman and wicket, wicket taken key of bowler
     *
     * @param eventRule       Event rule object
     * @param scoringRuleData scoringRuleData Object for all scoring object like batsman,bowler, batting and bowling team object and partnership object
     */
    private void applyDismissal(ScoringRule eventRule, ScoringRuleData scoringRuleData) {
        // outId stays 0 when the out type matches none of the strings below, and that 0 is stored
        // on the ball at the end.
        int outId = 0;

        // Each branch looks up the dismiss type id by its display name and marks the batsman with
        // that id, the bowler's id and up to two assisting player ids. Bowled, caught, caught
        // behind, caught and bowled, stumped, lbw and hit wicket also credit the bowler and write
        // his wicket row.
        if ("bowled".equalsIgnoreCase(eventRule.getOutType())) {
            outId = NorviRex.getInstance().cache.getDismissTypeId("Bowled");
            scoringRuleData.dismissedBatsman.getBattingInfo().setOut(outId, scoringRuleData.bowler.getPkPlayerId(), 0, 0, "");
            scoringRuleData.bowler.getBowlingInfo().updateWickets(eventRule);
            scoringRuleData.battingTeamMatchDetail.updateWickets();
            if (NorviRex.getInstance().cache != null) {
                NorviRex.getInstance().cache.updatePlayerBowling(scoringRuleData.bowler.getBowlingInfo().getPkPlayerBowlId(), scoringRuleData.bowler.getBowlingInfo().getContentValueWicketUpdate());
            }
        } else if ("caught_out".equalsIgnoreCase(eventRule.getOutType()) || "caught_out_by_sub".equalsIgnoreCase(eventRule.getOutType())) {
            if ("caught_out".equalsIgnoreCase(eventRule.getOutType())) {
                outId = NorviRex.getInstance().cache.getDismissTypeId("Caught out");
            } else {
                outId = NorviRex.getInstance().cache.getDismissTypeId("Caught out by sub");
            }

            // The assisting fielders come from dismissAssistantPlayer1 and
            // dismissAssistantPlayer2, and 0 is passed for either one that is null.
            scoringRuleData.dismissedBatsman.getBattingInfo().setOut(outId, scoringRuleData.bowler.getPkPlayerId(), scoringRuleData.dismissAssistantPlayer1 != null ? scoringRuleData.dismissAssistantPlayer1.getPkPlayerId() : 0, scoringRuleData.dismissAssistantPlayer2 != null ? scoringRuleData.dismissAssistantPlayer2.getPkPlayerId() : 0, "");
            scoringRuleData.bowler.getBowlingInfo().updateWickets(eventRule);
            scoringRuleData.battingTeamMatchDetail.updateWickets();
            if (NorviRex.getInstance().cache != null) {
                NorviRex.getInstance().cache.updatePlayerBowling(scoringRuleData.bowler.getBowlingInfo().getPkPlayerBowlId(), scoringRuleData.bowler.getBowlingInfo().getContentValueWicketUpdate());
            }
        } else if ("caught_behind".equalsIgnoreCase(eventRule.getOutType()) || "caught_behind_by_sub".equalsIgnoreCase(eventRule.getOutType())) {
            if ("caught_behind".equalsIgnoreCase(eventRule.getOutType())) {
                outId = NorviRex.getInstance().cache.getDismissTypeId("Caught behind");
            } else {
                outId = NorviRex.getInstance().cache.getDismissTypeId("Caught behind by sub");
            }
            scoringRuleData.dismissedBatsman.getBattingInfo().setOut(outId, scoringRuleData.bowler.getPkPlayerId(), scoringRuleData.dismissAssistantPlayer1 != null ? scoringRuleData.dismissAssistantPlayer1.getPkPlayerId() : 0, scoringRuleData.dismissAssistantPlayer2 != null ? scoringRuleData.dismissAssistantPlayer2.getPkPlayerId() : 0, "");
            scoringRuleData.bowler.getBowlingInfo().updateWickets(eventRule);
            scoringRuleData.battingTeamMatchDetail.updateWickets();

            if (NorviRex.getInstance().cache != null) {
                NorviRex.getInstance().cache.updatePlayerBowling(scoringRuleData.bowler.getBowlingInfo().getPkPlayerBowlId(), scoringRuleData.bowler.getBowlingInfo().getContentValueWicketUpdate());
            }
        } else if ("caught_and_bowled".equalsIgnoreCase(eventRule.getOutType())) {
            outId = NorviRex.getInstance().cache.getDismissTypeId("Caught and bowled");
            // Caught and bowled passes the bowler's id both as the bowler and as the first
            // assisting player.
            scoringRuleData.dismissedBatsman.getBattingInfo().setOut(outId, scoringRuleData.bowler.getPkPlayerId(), scoringRuleData.bowler.getPkPlayerId(), 0, "");
            scoringRuleData.bowler.getBowlingInfo().updateWickets(eventRule);
            scoringRuleData.battingTeamMatchDetail.updateWickets();

            if (NorviRex.getInstance().cache != null) {
                NorviRex.getInstance().cache.updatePlayerBowling(scoringRuleData.bowler.getBowlingInfo().getPkPlayerBowlId(), scoringRuleData.bowler.getBowlingInfo().getContentValueWicketUpdate());
            }
        } else if ("stumped".equalsIgnoreCase(eventRule.getOutType()) || "stumped_by_sub".equalsIgnoreCase(eventRule.getOutType())) {
            if ("stumped".equalsIgnoreCase(eventRule.getOutType())) {
                outId = NorviRex.getInstance().cache.getDismissTypeId("Stumped");
            } else {
                outId = NorviRex.getInstance().cache.getDismissTypeId("Stumped by sub");
            }
            scoringRuleData.dismissedBatsman.getBattingInfo().setOut(outId, scoringRuleData.bowler.getPkPlayerId(), scoringRuleData.dismissAssistantPlayer1 != null ? scoringRuleData.dismissAssistantPlayer1.getPkPlayerId() : 0, scoringRuleData.dismissAssistantPlayer2 != null ? scoringRuleData.dismissAssistantPlayer2.getPkPlayerId() : 0, "");
            scoringRuleData.bowler.getBowlingInfo().updateWickets(eventRule);
            scoringRuleData.battingTeamMatchDetail.updateWickets();

            if (NorviRex.getInstance().cache != null) {
                NorviRex.getInstance().cache.updatePlayerBowling(scoringRuleData.bowler.getBowlingInfo().getPkPlayerBowlId(), scoringRuleData.bowler.getBowlingInfo().getContentValueWicketUpdate());
            }
        } else if ("run_out".equalsIgnoreCase(eventRule.getOutType()) || "run_out_by_sub".equalsIgnoreCase(eventRule.getOutType())) {
            if ("run_out".equalsIgnoreCase(eventRule.getOutType())) {
                outId = NorviRex.getInstance().cache.getDismissTypeId("Run out");
            } else {
                outId = NorviRex.getInstance().cache.getDismissTypeId("Run out by sub");
            }

            // Run out records the assisting fielders but gives the bowler no wicket; the team
            // wicket count still rises.
            scoringRuleData.dismissedBatsman.getBattingInfo().setOut(outId, scoringRuleData.bowler.getPkPlayerId(),
                    scoringRuleData.dismissAssistantPlayer1 != null ? scoringRuleData.dismissAssistantPlayer1.getPkPlayerId() : 0,
                    scoringRuleData.dismissAssistantPlayer2 != null ? scoringRuleData.dismissAssistantPlayer2.getPkPlayerId() : 0, "");
            scoringRuleData.battingTeamMatchDetail.updateWickets();
            // The same assisting player ids are also set through setFkDAP1PlayerId and
            // setFkDAP2PlayerId, using 0 when a player is null.
            scoringRuleData.dismissedBatsman.getBattingInfo().setFkDAP1PlayerId(scoringRuleData.dismissAssistantPlayer1 != null ? scoringRuleData.dismissAssistantPlayer1.getPkPlayerId() : 0);
            scoringRuleData.dismissedBatsman.getBattingInfo().setFkDAP2PlayerId(scoringRuleData.dismissAssistantPlayer2 != null ? scoringRuleData.dismissAssistantPlayer2.getPkPlayerId() : 0);
        } else if ("lbw".equalsIgnoreCase(eventRule.getOutType())) {
            outId = NorviRex.getInstance().cache.getDismissTypeId("LBW");
            scoringRuleData.dismissedBatsman.getBattingInfo().setOut(outId, scoringRuleData.bowler.getPkPlayerId(), 0, 0, "");
            scoringRuleData.bowler.getBowlingInfo().updateWickets(eventRule);
            scoringRuleData.battingTeamMatchDetail.updateWickets();

            if (NorviRex.getInstance().cache != null) {
                NorviRex.getInstance().cache.updatePlayerBowling(scoringRuleData.bowler.getBowlingInfo().getPkPlayerBowlId(), scoringRuleData.bowler.getBowlingInfo().getContentValueWicketUpdate());
            }
        } else if ("hit_wicket".equalsIgnoreCase(eventRule.getOutType())) {
            outId = NorviRex.getInstance().cache.getDismissTypeId("Hit wicket");
            scoringRuleData.dismissedBatsman.getBattingInfo().setOut(outId, scoringRuleData.bowler.getPkPlayerId(), 0, 0, "");
            scoringRuleData.bowler.getBowlingInfo().updateWickets(eventRule);
            scoringRuleData.battingTeamMatchDetail.updateWickets();

            if (NorviRex.getInstance().cache != null) {
                NorviRex.getInstance().cache.updatePlayerBowling(scoringRuleData.bowler.getBowlingInfo().getPkPlayerBowlId(), scoringRuleData.bowler.getBowlingInfo().getContentValueWicketUpdate());
            }
        } else if ("hit_the_ball_twice".equalsIgnoreCase(eventRule.getOutType())) {
            outId = NorviRex.getInstance().cache.getDismissTypeId("Hit the ball twice");
            // Hit the ball twice, handled the ball, obstructing the field, timed out, retired out
            // and mankaded count as team wickets but never credit the bowler.
            scoringRuleData.dismissedBatsman.getBattingInfo().setOut(outId, scoringRuleData.bowler.getPkPlayerId(), 0, 0, "");
            scoringRuleData.battingTeamMatchDetail.updateWickets();
        } else if ("handled_the_ball".equalsIgnoreCase(eventRule.getOutType())) {
            outId = NorviRex.getInstance().cache.getDismissTypeId("Handled the ball");
            scoringRuleData.dismissedBatsman.getBattingInfo().setOut(outId, scoringRuleData.bowler.getPkPlayerId(), 0, 0, "");
            scoringRuleData.battingTeamMatchDetail.updateWickets();
        } else if ("obstructing_the_field".equalsIgnoreCase(eventRule.getOutType())) {
            outId = NorviRex.getInstance().cache.getDismissTypeId("Obstructing the field");
            scoringRuleData.dismissedBatsman.getBattingInfo().setOut(outId, scoringRuleData.bowler.getPkPlayerId(), 0, 0, "");
            scoringRuleData.battingTeamMatchDetail.updateWickets();
        } else if ("time_out".equalsIgnoreCase(eventRule.getOutType())) {//timed out
            outId = NorviRex.getInstance().cache.getDismissTypeId("Timed out");
            scoringRuleData.dismissedBatsman.getBattingInfo().setOut(outId, scoringRuleData.bowler.getPkPlayerId(), 0, 0, "");
            scoringRuleData.battingTeamMatchDetail.updateWickets();
        } else if ("retired_hurt".equalsIgnoreCase(eventRule.getOutType())) { //retired hurt
            //this can be not out and can continue
            outId = NorviRex.getInstance().cache.getDismissTypeId("Retired hurt");
            // Retired hurt goes through setNotOut with "1" and does not raise the team wicket
            // count.
            scoringRuleData.dismissedBatsman.getBattingInfo().setNotOut(outId, scoringRuleData.bowler.getPkPlayerId(), 0, 0, "1");
        } else if ("retired_out".equalsIgnoreCase(eventRule.getOutType())) {//retired out
            outId = NorviRex.getInstance().cache.getDismissTypeId("Retired out");
            scoringRuleData.dismissedBatsman.getBattingInfo().setOut(outId, scoringRuleData.bowler.getPkPlayerId(), 0, 0, "");
            scoringRuleData.battingTeamMatchDetail.updateWickets();
        } else if ("retired".equalsIgnoreCase(eventRule.getOutType())) {
            //this can be not out and can continue
            outId = NorviRex.getInstance().cache.getDismissTypeId("Retired");
            // Plain retired depends on isNotOut: if set, the batsman is recorded not out with no
            // wicket; otherwise he is out and the team wicket count rises.
            if (scoringRuleData.isNotOut) {
                scoringRuleData.dismissedBatsman.getBattingInfo().setNotOut(outId, scoringRuleData.bowler.getPkPlayerId(), 0, 0, "1");
            } else {
                scoringRuleData.dismissedBatsman.getBattingInfo().setOut(outId, scoringRuleData.bowler.getPkPlayerId(), 0, 0, "");
                scoringRuleData.battingTeamMatchDetail.updateWickets();
            }
        } else if ("mankaded".equalsIgnoreCase(eventRule.getOutType())) {
            outId = NorviRex.getInstance().cache.getDismissTypeId("Mankaded");
            scoringRuleData.dismissedBatsman.getBattingInfo().setOut(outId, scoringRuleData.bowler.getPkPlayerId(), 0, 0, "");
            scoringRuleData.battingTeamMatchDetail.updateWickets();
        } else if ("absent_hurt".equalsIgnoreCase(eventRule.getOutType())) {
            outId = NorviRex.getInstance().cache.getDismissTypeId("Absent hurt");
            // Absent hurt marks the batsman out but leaves the team wicket count unchanged.
            scoringRuleData.dismissedBatsman.getBattingInfo().setOut(outId, scoringRuleData.bowler.getPkPlayerId(), 0, 0, "");
        }

        // The dismiss type is stored on the current ball so that processBall's ball statistics
        // write carries it, including 0 for an unmatched out type.
        scoringRuleData.currentBall.setFkDismissTypeID(outId);
    }
}
