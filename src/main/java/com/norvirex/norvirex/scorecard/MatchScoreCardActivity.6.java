package com.norvirex.norvirex.scorecard;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.norvirex.android.util.AppUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.request.ProgressRequestBody;
import com.norvirex.norvirex.database.DatabaseContract;
import com.norvirex.norvirex.matches.TeamPlayerActivity;
import com.norvirex.norvirex.model.BallStatistics;
import com.norvirex.norvirex.model.BallTypeText;
import com.norvirex.norvirex.model.EndOverSummary;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.ScoringRule;
import com.norvirex.norvirex.model.ScoringRuleData;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.undo.BallScoreProcessor;
import com.norvirex.jcc.R;
import java.util.List;

public class MatchScoreCardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, ProgressRequestBody.UploadCallbacks, ChangeMaxOverFragment.ChangeMaxOverListener, EndInningDialogFragment.EndInningListener, MatchEventDialogFragment.MatchEventListener, OverCompleteFragment.OverCompleteListener, PenaltyRunFragment.PenaltyRunListener {

    private String groundName;
    private boolean bowlerChanged = false;
    private Team battingTeam;

    private boolean inningsBreakInserted = false;
    private MatchScore savedBowlingScore;

    private int currentTeamId = 0;
    private String resumeOver = "";
    private String lastMatchStatId = "";

    private boolean isBowlerChanged;

    @BindView(R.id.tvStrikerName)
    TextView tvStrikerName;

    @BindView(R.id.tvNonStrikerName)
    TextView tvNonStrikerName;

    @BindView(R.id.tvRunStatics)
    TextView tvRunStatics;

    @BindView(R.id.tvOverStatics)
    TextView tvOverStatics;

    @BindView(R.id.tvTarget)
    TextView tvTarget;

    @BindView(R.id.tvBowlerStat)
    TextView tvBowlerStat;

    @BindView(R.id.btnHighlightStriker)
    CircleImageView btnHighlightStriker;

    @BindView(R.id.btnHighlightNonStriker)
    CircleImageView btnHighlightNonStriker;

    @BindView(R.id.layPlayerA)
    public RelativeLayout layPlayerA;

    @BindView(R.id.layPlayerB)
    public RelativeLayout layPlayerB;

    BallTypeAdapter ballAdapter;

    public List<BallTypeText> ballTypeTexts;

    static MatchScore batMatchDetail, bowlMatchDetail;

    static BallStatistics ballStatistics, previousBall;
    static int ballInOver = 1;

    private static int previousBowlerId;

    public static boolean clickLocked;

    static BallScoreProcessor ballStatsHolder;

    static Match currentMatch;
    static Player striker;
    static Player nonStriker;
    static Player bowler;

    static ScoringRule scoringRule = new ScoringRule();
    static ScoringRuleData scoringRuleData = new ScoringRuleData();
    private int ballIndex = 0;
    private int inningNumber = 0;
    private int ballCounter = 0;
    private String lastBallType = "";
    private String matchEventDesc = "";
    private BroadcastReceiver batteryReceiver;

    private void openBowlerSelection() {
        int currentBowlerId = 0;
        if (bowler != null) {
            currentBowlerId = bowler.getPkPlayerId();
        }
        Intent intent = new Intent(MatchScoreCardActivity.this, TeamPlayerActivity.class);
        intent.putExtra("team_name", AppUtils.getTeamName(currentMatch, bowlMatchDetail));
        intent.putExtra("teamId", bowlMatchDetail.getFkTeamId());
        intent.putExtra("bowler_id", currentBowlerId);
        intent.putExtra("bowler_id_previous", previousBowlerId);
        intent.putExtra("select_bowler", "BowlerSelectionOverComplete");
        // The batting side's overs played are passed as the next over number for the bowler
        // picker.
        intent.putExtra("next_over", batMatchDetail.getOversPlayed());
        intent.putExtra("bat_match_detail", batMatchDetail);
        intent.putExtra("match", currentMatch);
        intent.putExtra("match_id", bowlMatchDetail.getFkMatchId());
        intent.putExtra("current_inning", currentMatch.getCurrentInning());

        // Request code 4 marks the result of this bowler selection when it returns.
        startActivityForResult(intent, 4);
    }

    private void refreshScoreDisplay() {
        // Update batsmen highlight, scores, overs, bowler, target, etc.
// Update batsmen highlight
        updateBatsmanHighlight();

        //Total run
        tvRunStatics.setText(batMatchDetail.getTotalRun() + "/" + batMatchDetail.getTotalWicket());

        //Display over
        updateOversText();

        //Update current bowler stats, target, lead team
        updateBowlerAndTarget();
        // The balls are synced with the server after every refresh of the score display.
        syncBallsToServer();

    }

    /**
     * Updates the 'tvOverStatics' text view with the overs played and,
     * in a single-innings match, the total, revised or reduced overs.
     */
    private void updateOversText() {
        // Display over based on match type
        if (currentMatch.getInning() == 1) {
            // Single-innings match
            if (currentMatch.getIsDL() == 1) {
                // This is DLS match
                tvOverStatics.setText("(" + batMatchDetail.getOversPlayed() + "/" + batMatchDetail.getRevisedOvers() + "-DLS)");
            } else {
                // Regular or Reduced Over
                // Display reduce over in case of reduced over
                if (!AppUtils.isEmptyString(currentMatch.getOverReduce())) {
                    tvOverStatics.setText("(" + batMatchDetail.getOversPlayed() + "/" + currentMatch.getOverReduce() + "-RO)");
                } else {
                    tvOverStatics.setText("(" + batMatchDetail.getOversPlayed() + "/" + currentMatch.getOvers() + ")");
                }
            }
        } else {
            // Multi-innings match
            tvOverStatics.setText("(" + batMatchDetail.getOversPlayed() + ")");
        }
    }

    /**
     * Updates the bowler's statistics and target text view.
     */
    private void updateBowlerAndTarget() {
        // Display bowler stats
        if (bowler != null) {
            tvBowlerStat.setText(bowler.getBowlingInfo().getOvers() + "-" + bowler.getBowlingInfo().getMaidens() + "-" + bowler.getBowlingInfo().getRun() + "-" + bowler.getBowlingInfo().getWickets());
        }

        //Display target, lead or trail details after the first inning
        if (currentMatch.getCurrentInning() > 1) {
            // Calculate need run in case of 2nd inning
            if (currentMatch.getInning() == 1) {
                // Overs are held as "overs.balls" text, so they are turned into a ball count
                // before comparing. Example: "12.3" becomes 12 * 6 + 3 = 75 balls; "12" becomes
                // 72.
                int over_played_to_ball = 0;
                if (batMatchDetail.getOversPlayed().contains(".")) {
                    over_played_to_ball = (Integer.parseInt(batMatchDetail.getOversPlayed().split("\\.")[0]) * 6);
                    over_played_to_ball = over_played_to_ball + Integer.parseInt(batMatchDetail.getOversPlayed().split("\\.")[1]);
                } else {
                    over_played_to_ball = Integer.parseInt(batMatchDetail.getOversPlayed()) * 6;
                }

                int target = 0, need_ball = over_played_to_ball;
                if (currentMatch.getIsDL() == 1) {
                    // match run from reduced overs and target is now revised
                    if (!AppUtils.isEmptyString(batMatchDetail.getRevisedOvers())) {
                        int revised_over = 0;
                        if (batMatchDetail.getRevisedOvers().contains(".")) {
                            // A revised value such as ".4" has an empty whole-overs part, so only
                            // its balls are counted and the overs part stays 0.
                            if (!AppUtils.isEmptyString(batMatchDetail.getRevisedOvers().split("\\.")[0])) {
                                revised_over = Integer.parseInt(batMatchDetail.getRevisedOvers().split("\\.")[0]) * 6;
                            }
                            revised_over = revised_over + Integer.parseInt(batMatchDetail.getRevisedOvers().split("\\.")[1]);
                        } else {
                            revised_over = Integer.parseInt(batMatchDetail.getRevisedOvers()) * 6;
                        }
                        // Balls left come from the revised overs, not the scheduled ones. Example:
                        // revised "20" (120 balls) with "12.3" played (75 balls) leaves 45 balls.
                        need_ball = revised_over - over_played_to_ball;
                    }
                    // set target
                    if (batMatchDetail.getRevisedTarget() == 0) {
                        target = bowlMatchDetail.getTotalRun() + 1;
                    } else {
                        // display actual target
                        target = batMatchDetail.getRevisedTarget();
                    }
                } else {
                    // check if overs is reduced or not
                    if (!AppUtils.isEmptyString(currentMatch.getOverReduce())) {
                        int revised_over = 0;
                        if (currentMatch.getOverReduce().contains(".")) {
                            if (!AppUtils.isEmptyString(currentMatch.getOverReduce().split("\\.")[0])) {
                                revised_over = Integer.parseInt(currentMatch.getOverReduce().split("\\.")[0]) * 6;
                            }
                            revised_over = revised_over + Integer.parseInt(currentMatch.getOverReduce().split("\\.")[1]);
                        } else {
                            revised_over = Integer.parseInt(currentMatch.getOverReduce()) * 6;
                        }
                        // In a reduced-overs match balls left come from the reduced overs, while
                        // the target is still the first side's total plus one.
                        need_ball = revised_over - over_played_to_ball;
                        target = bowlMatchDetail.getTotalRun() + 1;
                    } else {
                        // normal match
                        need_ball = (Integer.parseInt(currentMatch.getOvers()) * 6) - over_played_to_ball;
                        target = bowlMatchDetail.getTotalRun() + 1;
                    }
                }

                // A positive shortfall is shown as runs needed; once the chase has reached the
                // target, the text shows the batting side as winner by the wickets in hand.
                if ((target - batMatchDetail.getTotalRun()) > 0) {
                    tvTarget.setText("Need " + (target - batMatchDetail.getTotalRun()) + " in " + (need_ball));
                } else {
                    int total_wickrt = NorviRex.getInstance().cacheManager.getTotalPlayers(batMatchDetail.getFkMatchId(), batMatchDetail.getFkTeamId());
                    // Wickets in hand are the innings' players, minus one because the last batter
                    // cannot bat alone, minus the wickets already lost. Example: 11 players and 4
                    // down gives 11 - 1 - 4 = 6 wickets.
                    int need_wicket = total_wickrt - 1 - batMatchDetail.getTotalWicket();
                    String wicket = "";
                    if (need_wicket > 1) {
                        wicket = need_wicket + " wickets";
                    } else {
                        wicket = need_wicket + " wicket";
                    }
                    tvTarget.setText(AppUtils.getTeamName(currentMatch, batMatchDetail) + " won" + " by " + wicket);
                }
            } else if (currentMatch.getCurrentInning() == 4) {
                // In the fourth innings the chasing side needs one run more than its deficit to
                // win.
                int require_run = batMatchDetail.getTrailBy() + 1;
                tvTarget.setText(AppUtils.getTeamName(currentMatch, batMatchDetail) + " require " + require_run + " runs to win");
            } else {
                if (batMatchDetail.getLeadBy() > 0) {
                    tvTarget.setText(AppUtils.getTeamName(currentMatch, batMatchDetail) + " lead by " + batMatchDetail.getLeadBy());
                } else if (batMatchDetail.getTrailBy() > 0) {
                    tvTarget.setText(AppUtils.getTeamName(currentMatch, batMatchDetail) + " trail by " + batMatchDetail.getTrailBy());
                } else if (batMatchDetail.getLeadBy() == 0 && batMatchDetail.getTrailBy() == 0) {
                    tvTarget.setText(AppUtils.getTeamName(currentMatch, batMatchDetail) + " lead by " + batMatchDetail.getLeadBy());
                }
            }
        } else {
            // Before the second innings starts there is no target or lead to show, so the toss
            // result is displayed.
            String defaultTossDetail = getTossDetail();
            tvTarget.setText(defaultTossDetail);
        }
    }

    /**
     * Updates the UI elements to highlight the current striker and non-striker batsmen.
     * The method checks the `isStriker` flag for each batsman and changes the color of the corresponding
     * player's name and the background of the highlight icon accordingly.
     */
    private void updateBatsmanHighlight() {
        // Update batsmen highlight
        if (scoringRuleData.batsmanA != null && scoringRuleData.batsmanA.getBattingInfo().isStriker()) {
            btnHighlightStriker.setImageResource(R.color.orange_dark);
            btnHighlightNonStriker.setImageResource(R.color.white_20_opacity);

            tvStrikerName.setTextColor(ContextCompat.getColor(this, R.color.orange_dark));
            tvNonStrikerName.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else if (scoringRuleData.batsmanB != null && scoringRuleData.batsmanB.getBattingInfo().isStriker()) {
            btnHighlightNonStriker.setImageResource(R.color.orange_dark);
            btnHighlightStriker.setImageResource(R.color.white_20_opacity);

            tvNonStrikerName.setTextColor(ContextCompat.getColor(this, R.color.orange_dark));
            tvStrikerName.setTextColor(ContextCompat.getColor(this, R.color.white));
        }

        if (scoringRuleData.batsmanA == null) {
            layPlayerA.setVisibility(View.INVISIBLE);
        } else if (scoringRuleData.batsmanB == null) {
            layPlayerB.setVisibility(View.INVISIBLE);
        } else {
            layPlayerA.setVisibility(View.VISIBLE);
            layPlayerB.setVisibility(View.VISIBLE);
        }
    }

    private void recordBall(BallTypeText ballTypeText) {

        com.orhanobut.logger.Logger.d((Object) ("RULE " + scoringRule + " RUN " + ballStatistics.getRun()));
        ballTypeTexts.add(ballTypeText);

        scoringRuleData.currentBall = ballStatistics;

        // The scoring state is saved before the ball is inserted and the rule is applied, and it
        // is loaded again afterwards, so the fields stay in step with the updated scoring data.
        saveMatchState();

        // The row id returned by the insert is kept on the ball so later updates refer to the same
        // stored ball.
        scoringRuleData.currentBall.setPkMatchStatId(NorviRex.getInstance().cacheManager.insertBall(scoringRuleData.currentBall));

        // Apply the scoring rule to get the next scoring state
        scoringRuleData = ballStatsHolder.applyRule(scoringRule, scoringRuleData, currentMatch.getOvers());
        ballStatistics = scoringRuleData.currentBall;

        loadMatchState();

        refreshScoreDisplay();

        //Now check if not all wickets are lost and all overs are not completed
        //Or run scored by batting team does not crossed run scored by bowling team
        //Then only change the strike

        int getTotalPlayer = NorviRex.getInstance().cacheManager.getInningPlayerCount(batMatchDetail.getFkMatchId(), batMatchDetail.getFkTeamId(), batMatchDetail.getInning());

        // A retired-hurt dismissal needs two wickets in hand to keep the innings going, so the
        // all-out threshold is raised by one for that ball.
        int wicketRequired = scoringRule.getOutType().equalsIgnoreCase("retired_hurt") ? 2 : 1;
        //Single-innings match
        if (currentMatch.getInning() == 1) {

            //bowling team's total is used as the target
            int totalRunByTeamB = 0;
            totalRunByTeamB = bowlMatchDetail.getTotalRun();
            // check for DLS

            if (currentMatch.getIsDL() == 1 && batMatchDetail.getRevisedTarget() != 0) {
                //now reset target with revised target
                totalRunByTeamB = batMatchDetail.getRevisedTarget() - 1;
            }

            // The single-innings chase ends when overs run out, when the side is all out, or when
            // the first innings has a recorded result and the total has passed the target. An
            // empty result string means there is no completed first innings, so the run check is
            // skipped.
            if (isOversComplete() || batMatchDetail.getTotalWicket() >= (getTotalPlayer - wicketRequired) || (!NorviRex.getInstance().cacheManager.getInningResult(bowlMatchDetail).equalsIgnoreCase("") && batMatchDetail.getTotalRun() > totalRunByTeamB)) {
                //Innings is over
                finishBall();
            } else {
                // Over completion is only checked on legal deliveries, because an extra does not
                // advance the ball count in the over.
                if (!scoringRule.isExtra()) {
                    if (checkOverComplete(ballInOver)) {
                        // When the over is complete, the over-complete flow takes over, so no
                        // strike-change dialog is shown for this ball.
                        return;
                    } else if (scoringRule.getOutType().equalsIgnoreCase("caught_out") || scoringRule.getOutType().equalsIgnoreCase("caught_out_by_sub") || scoringRule.getOutType().equalsIgnoreCase("run_out") || scoringRule.getOutType().equalsIgnoreCase("run_out_by_sub") || scoringRule.getOutType().equalsIgnoreCase("caught_and_bowled") || scoringRule.getOutType().equalsIgnoreCase("caught_behind") || scoringRule.getOutType().equalsIgnoreCase("caught_behind_by_sub") || scoringRule.getOutType().equalsIgnoreCase("obstructing_the_field")) {
                        showStrikeChangeDialog();
                    }
                } else {
                    if (scoringRule.getOutType().equalsIgnoreCase("caught_out") || scoringRule.getOutType().equalsIgnoreCase("caught_out_by_sub") || scoringRule.getOutType().equalsIgnoreCase("run_out") || scoringRule.getOutType().equalsIgnoreCase("run_out_by_sub") || scoringRule.getOutType().equalsIgnoreCase("caught_and_bowled") || scoringRule.getOutType().equalsIgnoreCase("caught_behind") || scoringRule.getOutType().equalsIgnoreCase("caught_behind_by_sub") || scoringRule.getOutType().equalsIgnoreCase("obstructing_the_field")) {
                        showStrikeChangeDialog();
                        return;
                    }

                }
            }


        }
        //Multi-innings match
        else {

            // In a multi-innings match there is no over limit. The innings ends only when the side
            // is all out or, in the fourth innings, once it leads.
            if (batMatchDetail.getTotalWicket() >= (getTotalPlayer - wicketRequired) || (currentMatch.getCurrentInning() == 4 && batMatchDetail.getLeadBy() > 0)) {
                //Innings is over
                finishBall();
            } else {
                if (!scoringRule.isExtra()) {
                    if (checkOverComplete(ballInOver)) {
                        return;
                    } else if (scoringRule.getOutType().equalsIgnoreCase("caught_out") || scoringRule.getOutType().equalsIgnoreCase("caught_out_by_sub") || scoringRule.getOutType().equalsIgnoreCase("run_out") || scoringRule.getOutType().equalsIgnoreCase("run_out_by_sub") || scoringRule.getOutType().equalsIgnoreCase("caught_and_bowled") || scoringRule.getOutType().equalsIgnoreCase("caught_behind") || scoringRule.getOutType().equalsIgnoreCase("caught_behind_by_sub") || scoringRule.getOutType().equalsIgnoreCase("obstructing_the_field")) {
                        showStrikeChangeDialog();
                    }
                } else {

                    if (scoringRule.getOutType().equalsIgnoreCase("caught_out") || scoringRule.getOutType().equalsIgnoreCase("caught_out_by_sub") || scoringRule.getOutType().equalsIgnoreCase("run_out") || scoringRule.getOutType().equalsIgnoreCase("run_out_by_sub") || scoringRule.getOutType().equalsIgnoreCase("caught_and_bowled") || scoringRule.getOutType().equalsIgnoreCase("caught_behind") || scoringRule.getOutType().equalsIgnoreCase("caught_behind_by_sub") || scoringRule.getOutType().equalsIgnoreCase("obstructing_the_field")) {
                        showStrikeChangeDialog();
                    }

                }
            }
        }
    }

    /**
     * Only single-innings matches have an over limit, so a multi-innings match always returns
     * false here.
     */
    private boolean isOversComplete() {
        if (currentMatch.getInning() == 1) {
            // check for DLS
            if (currentMatch.getIsDL() == 1) {
                // compare against the revised overs
                if (!AppUtils.isEmptyString(batMatchDetail.getRevisedOvers()) && !AppUtils.isEmptyString(batMatchDetail.getOversPlayed())) {
                    // Overs are compared as decimals, which works because the balls digit stays
                    // within 0 to 5. For example, "19.5" is below "20".
                    double dls_revised_over = Double.parseDouble(batMatchDetail.getRevisedOvers());
                    if (Double.parseDouble(batMatchDetail.getOversPlayed()) >= dls_revised_over) {
                        return true;
                    }
                }
            } else {
                // check for reduced over
                if (!AppUtils.isEmptyString(currentMatch.getOverReduce())) {
                    // A match with no overs played yet cannot have finished its reduced overs, and
                    // skipping this avoids parsing an empty string.
                    if (AppUtils.isEmptyString(batMatchDetail.getOversPlayed())) {
                        return false;
                    }
                    double rollover = Double.parseDouble(currentMatch.getOverReduce());
                    if (Double.parseDouble(batMatchDetail.getOversPlayed()) >= rollover) {
                        return true;
                    }
                } else {
                    double rollover = Double.parseDouble(currentMatch.getOvers());
                    if (Double.parseDouble(batMatchDetail.getOversPlayed()) >= rollover) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Unlike recordBall, the all-out check always uses one wicket in hand here, so a retired-hurt
     * ball is not treated specially.
     */
    private boolean isInningsEnding() {

        int getTotalPlayer = NorviRex.getInstance().cacheManager.getInningPlayerCount(batMatchDetail.getFkMatchId(), batMatchDetail.getFkTeamId(), batMatchDetail.getInning());
        if (isOversComplete() || batMatchDetail.getTotalWicket() >= (getTotalPlayer - 1) || (currentMatch.getCurrentInning() == 4 && batMatchDetail.getLeadBy() > 0)) {
            return true;
        } else {
            int totalRunByTeamB = 0;
            totalRunByTeamB = bowlMatchDetail.getTotalRun();
            // check for DLS

            if (currentMatch.getIsDL() == 1 && batMatchDetail.getRevisedTarget() != 0) {
                //now reset target with revised target
                totalRunByTeamB = batMatchDetail.getRevisedTarget() - 1;
            }
            if (currentMatch.getInning() == 1) {
                if (!NorviRex.getInstance().cacheManager.getInningResult(bowlMatchDetail).equalsIgnoreCase("") && batMatchDetail.getTotalRun() > totalRunByTeamB) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A single-innings match counts as decided as soon as the first innings has a result recorded.
     */
    private boolean isMatchDecided() {
        if (currentMatch.getInning() == 1) {
            if (!NorviRex.getInstance().cacheManager.getInningResult(bowlMatchDetail).equalsIgnoreCase("")) {
                return true;
            }
        }
        if (currentMatch.getInning() == 2) {
            int getTotalPlayer = NorviRex.getInstance().cacheManager.getInningPlayerCount(batMatchDetail.getFkMatchId(), batMatchDetail.getFkTeamId(), batMatchDetail.getInning());
            int wicketRequired = scoringRule.getOutType().equalsIgnoreCase("retired_hurt") ? 2 : 1;
            // In the third innings the match is decided when the side batting again is all out and
            // still behind the other side's total across innings.
            if (currentMatch.getCurrentInning() == 3) {
                if (batMatchDetail.getTotalWicket() >= (getTotalPlayer - wicketRequired) && (bowlMatchDetail.getTotalRun() > NorviRex.getInstance().cacheManager.getTeamTotalRun(batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId()))) {
                    return true;
                }
            } else if (currentMatch.getCurrentInning() == 4) {
                // In the fourth innings the match is decided once the chasing side's total across
                // innings passes the other side's total, or when it is all out.
                if ((NorviRex.getInstance().cacheManager.getTeamTotalRun(batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId()) > NorviRex.getInstance().cacheManager.getTeamTotalRun(bowlMatchDetail.getFkTeamId(), currentMatch.getPkMatchId())) || (batMatchDetail.getTotalWicket() >= (getTotalPlayer - wicketRequired))) {
                    return true;
                }
            }
        }
        return false;
    }

    private void finishBall() {
        // The scoring click lock is released here so that input works again once the over-end or
        // result flow begins.
        clickLocked = false;

        // Maidens are only recomputed when there is a last ball and a bowler to credit.
        if (ballStatistics != null && bowler != null) {
            //Update maidens count if any
            updateMaidens();
        }

        saveBatsmenStats();

        //Check here if match is decided
        if (isMatchDecided()) {
            // When the match is decided, the next-over dialog is skipped and the result is
            // resolved directly.
            proceedToNextOver();
        } else {
            showOverCompleteDialog();
        }


    }

    /**
     * Save/update Batmen stats to database
     */
    private void saveBatsmenStats() {
        // Close current player batting session by saving endBattingDate for all
        ContentValues cv = new ContentValues();
        // One end time is shared by both batters, so their batting durations close at the same
        // moment.
        cv.put(DatabaseContract.BattingDurations.endDateTimeColumn, AppUtils.getCurrentDateTime());
        // Either batter slot can be empty after a wicket, so each one is saved only if present.
        if (scoringRuleData.batsmanA != null) {
            //Take end time
            NorviRex.getInstance().cacheManager.updateBattingDuration(scoringRuleData.battingTeamMatchDetail.getFkMatchId(), scoringRuleData.battingTeamMatchDetail.getFkTeamId(), scoringRuleData.batsmanA.getPkPlayerId(), scoringRuleData.battingTeamMatchDetail.getInning(), cv);
            NorviRex.getInstance().cacheManager.updateBattingInfo(scoringRuleData.battingTeamMatchDetail.getFkMatchId(), scoringRuleData.battingTeamMatchDetail.getFkTeamId(), scoringRuleData.batsmanA.getPkPlayerId(), scoringRuleData.battingTeamMatchDetail.getInning(), scoringRuleData.batsmanA.getBattingInfo());
        }

        if (scoringRuleData.batsmanB != null) {
            //Take end time
            NorviRex.getInstance().cacheManager.updateBattingDuration(scoringRuleData.battingTeamMatchDetail.getFkMatchId(), scoringRuleData.battingTeamMatchDetail.getFkTeamId(), scoringRuleData.batsmanB.getPkPlayerId(), scoringRuleData.battingTeamMatchDetail.getInning(), cv);
            NorviRex.getInstance().cacheManager.updateBattingInfo(scoringRuleData.battingTeamMatchDetail.getFkMatchId(), scoringRuleData.battingTeamMatchDetail.getFkTeamId(), scoringRuleData.batsmanB.getPkPlayerId(), scoringRuleData.battingTeamMatchDetail.getInning(), scoringRuleData.batsmanB.getBattingInfo());
        }
    }

    private void proceedToNextOver() {
        resolveMatchResult("", "", 0);
    }


    private void showOverCompleteDialog() {
        OverCompleteFragment overCompleteFragment = OverCompleteFragment.newInstance();
        // The dialog cannot be dismissed, so the scorer must complete the over-end step before
        // scoring continues.
        overCompleteFragment.setCancelable(false);
        overCompleteFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Bundle bundle = new Bundle();
        // return scoring rule data bat detail,ball detail, bowl detail
        bundle.putParcelable("bat_match_detail", batMatchDetail);
        bundle.putParcelable("select_bowler", bowler);

        bundle.putParcelable("striker", striker);
        bundle.putParcelable("non_striker", nonStriker);
        bundle.putParcelable("bowl_match_detail", bowlMatchDetail);
        bundle.putParcelable("extra_ball_statistics", ballStatistics);
        bundle.putParcelable("match", currentMatch);

        // The over-complete flag is passed as false even though this dialog follows the end of an
        // innings or over.
        bundle.putBoolean("is_over_complete", false);
        overCompleteFragment.setArguments(bundle);
        overCompleteFragment.show(getSupportFragmentManager(), "Dialog Fragment");
    }

    private void updateMaidens() {
        EndOverSummary endOverSummary = NorviRex.getInstance().cacheManager.getEndOverSummary(batMatchDetail.getFkMatchId(), batMatchDetail.getFkTeamId(), bowler.getPkPlayerId(), ballStatistics.getCurrentOver(), batMatchDetail.getInning());
        // An over counts as a maiden only when it had six balls and no runs from extras. The
        // maiden total is then recounted from stored data, so it does not depend on an in-memory
        // counter.
        if (endOverSummary != null && endOverSummary.getBalls() == 6 && endOverSummary.getExtraTypeRuns() == 0) {
            int maidens = NorviRex.getInstance().cacheManager.getMaidenCount(batMatchDetail.getFkTeamId(), bowler.getBowlingInfo().getFkMatchId(), bowler.getBowlingInfo().getFkPlayerId(), batMatchDetail.getInning());
            bowler.getBowlingInfo().setMaidens(maidens);
            // The maiden update is limited to this bowler's bowling row in the current innings,
            // because one player can have a row for each innings.
            NorviRex.getInstance().cacheManager.update(DatabaseContract.MatchPlayerBowl.tableName, bowler.getBowlingInfo().getContentValuesMaidenUpdate(), DatabaseContract.MatchPlayerBowl.idColumn + "=='" + bowler.getBowlingInfo().getPkPlayerBowlId() + "' And " + DatabaseContract.MatchPlayerBowl.inningColumn + "=='" + bowler.getBowlingInfo().getInning() + "'", null);
        }
    }

    // For low battery option...
    private class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra("level", 0);
            int status = intent.getIntExtra("status", -1);
            boolean isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
            // The low-battery icon is hidden again once the level rises above 20 percent.
            if (level > 20) {
                ivLowBattery.setVisibility(View.GONE);
            }
            // The first drop to 20 percent or below while not charging shows the alert once. After
            // that, the alert shows again only at exactly 20 percent.
            if (!lowBatteryAlerted && !isCharging && level <= 20) {
                lowBatteryAlerted = true;
                ivLowBattery.setVisibility(View.VISIBLE);
                showLowBatteryAlert();
            } else if (!isCharging && level == 20) {
                ivLowBattery.setVisibility(View.VISIBLE);
                showLowBatteryAlert();
            }

        }
    }
}
