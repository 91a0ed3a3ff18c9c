package com.norvirex.norvirex.scorecard;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.request.ProgressRequestBody;
import com.norvirex.norvirex.model.BallStatistics;
import com.norvirex.norvirex.model.BallTypeText;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.PlayerBattingInfo;
import com.norvirex.norvirex.model.ScoringRule;
import com.norvirex.norvirex.model.ScoringRuleData;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.model.UndoRuleData;
import com.norvirex.norvirex.undo.ScoreHelper;
import com.norvirex.jcc.R;
import java.util.List;

/**
 * Scoring screen for a live match. Match, innings, batsmen, bowler and rule state sit in static
 * fields, so they are shared by every instance of this activity and outlive any one of them.
 */
public class MatchScoreCardActivity extends AppCompatActivity implements NavigationView
        .OnNavigationItemSelectedListener, View.OnClickListener, ProgressRequestBody.UploadCallbacks, ChangeMaxOverFragment.OverSelectListener, EndInningDialogFragment.EndInningListener,
        MatchEventDialogFragment.EventSelectedListener, OverCompleteFragment.OverCompleteCallback, PenaltyRunFragment.PenaltyRunCallback {

    public MatchSyncTask syncTask;

    private int inningNumber = 0;
    static Match currentMatch;
    static MatchScore batMatchDetail, bowlMatchDetail;
    public List<BallTypeText> ballTypeTexts;
    static BallStatistics ballStatistics;
    static UndoRuleData undoRuleData;
    static BallStatistics previousBall;
    /**
     * Both counters start at 1. checkOverComplete reads ballInOver - 1, so 1 means no ball has
     * been bowled yet in the over and 7 means six have been bowled.
     */
    static int currentOver = 1, ballInOver = 1;
    static Player striker, nonStriker, bowler;
    static Team teamA, teamB;
    /**
     * Replaced on each delivery by the rule looked up for its run type, extra type and out type.
     * The later steps for that ball read its strike change and update-over flag from here.
     */
    static ScoringRule scoringRule = new ScoringRule();
    static ScoringRuleData scoringRuleData = new ScoringRuleData();
    /**
     * Holds the undo history. Every scored delivery pushes one UndoRuleData entry before the ball
     * is recorded.
     */
    static ScoreHelper matchState = new ScoreHelper();

    boolean lowBatteryAlerted;

    private int ballCounter = 0;
    private String inningEndReason = "";
    private int bowlerSelectionMode = 0;
    private boolean isMatchEvent = false;
    private String matchEventType = "";
    private String matchEventDesc = "";
    private boolean isInningEnd = false, isMatchEnd = false, isDlApplied = false, isRetiredHurt = false;
    private int inningEndAllOut = 0;
    private MatchScore savedBattingScore;
    private Dialog progressDialog2;
    private boolean inningsBreakInserted, isFirstLoad;

    /**
     * Scores a wicket, or a retirement, from the result of the out screen. The extras name the
     * dismissed batsman and may carry an incoming batsman, fielders, runs and an extra type. When
     * no batsman is chosen, they can instead carry a match event, an innings end, a match end or a
     * Duckworth-Lewis flag.
     */
    private void handleWicket(Intent data) {
        boolean isBoundary = false;

        // Reset on every call so a retirement on an earlier ball cannot leave the next wicket
        // marked not out.
        scoringRuleData.isNotOut = false;
        isRetiredHurt = false;
        String outText = "OUT";

        // Get the dismissed batsman (out, or retired hurt)
        scoringRuleData.dismissedBatsman = data.getExtras().getParcelable("dismissed_batsman");

        // Choosing an incoming batsman clears every pending end or event flag, so a flag left over
        // from an earlier call cannot fire after this ball.
        if (data.hasExtra("Selected Player")) {
            // get new batsman
            isMatchEvent = false;
            isInningEnd = false;
            isMatchEnd = false;
            isDlApplied = false;
            inningEndAllOut = 0;
            scoringRuleData.newBatsman = data.getExtras().getParcelable("Selected Player");
        } else {
            // no new batsman was selected

            // reset newBatsman on wicket
            scoringRuleData.newBatsman = null;

            // Only the first flag found, in this order, takes effect. For example, an intent with
            // both the match-event and innings-end flags counts only as a match event.
            if (data.getBooleanExtra("is_match_event", false)) {
                // match event is chosen
                isMatchEvent = true;
                matchEventType = data.getStringExtra("extra_match_event");
                matchEventDesc = data.getStringExtra("extra_match_event_desc");
            } else if (data.getBooleanExtra("is_inning_end", false)) {
                //inning end
                isInningEnd = true;
                inningEndAllOut = data.getIntExtra("inning_end_all_out", 0);
                inningEndReason = data.getStringExtra("extra_end_reason");
            } else if (data.getBooleanExtra("is_match_end", false)) {
                //match end
                isMatchEnd = true;
            } else if (data.getBooleanExtra("is_dl_applyed", false)) {
                //DL method applied
                isDlApplied = true;
            }
        }

        // "0" stands for "no extra" and "no run type". getScoringRule and the advanceBall check
        // further down both compare against this text.
        String extraType = "0";
        String runType = "0";
        String outType = data.getExtras().getString("out_type");

        if (data != null && data.getExtras() != null && data.getExtras().getString("extra_type") != null) {
            extraType = data.getExtras().getString("extra_type");
        }

        if (data.hasExtra("fielder1")) {
            scoringRuleData.dismissAssistantPlayer1 = data.getExtras().getParcelable("fielder1");
        } else scoringRuleData.dismissAssistantPlayer1 = null;

        if (data.hasExtra("fielder2")) {
            scoringRuleData.dismissAssistantPlayer2 = data.getExtras().getParcelable("fielder2");
        } else scoringRuleData.dismissAssistantPlayer2 = null;

        // run goes to the batsman and extraRun to the extras. Exactly which one keeps the value
        // depends on the extra type, worked out below.
        int run = 0, extraRun = 0, extraTypeID = 0, extraTypeRun = 0;
        boolean isBye = false, isLegBye = false;
        if (data.hasExtra("run")) {
            run = data.getExtras().getInt("run");

            isBoundary = data.getBooleanExtra("extra_is_boundary", false);
            isBye = data.getBooleanExtra("extra_is_bye_run", false);
            isLegBye = data.getBooleanExtra("extra_is_leg_bye_run", false);
        }

        if (data.hasExtra("extra_type")) {
            extraType = data.getExtras().getString("extra_type");
            extraTypeRun = data.getExtras().getInt("extra_type_run");
            extraTypeID = data.getExtras().getInt("extra_type_ID");
            // Begins by treating the runs as extra runs. Each branch below then decides whether
            // they stay with the extras or move to the batsman.
            extraRun = run;

            // On a no-ball, byes or leg byes turn into combined extra types and the runs go to the
            // extras. For example, a no-ball with 2 byes gives run 0, extraRun 2 and type
            // "no_ball_bye". Runs hit off the bat stay with the batsman: run 2, extraRun 0.
            if (extraType.equals("no_ball")) {
                if (isBye) {
                    extraTypeID = NorviRex.getInstance().cache.getExtraTypeId("NB-B");
                    extraType = "no_ball_bye";
                    run = 0;
                } else if (isLegBye) {
                    extraTypeID = NorviRex.getInstance().cache.getExtraTypeId("NB-LB");
                    extraType = "no_ball_leg_bye";
                    run = 0;
                } else {
                    extraRun = 0;
                }
            } else if (extraType.equals("wide_ball") || extraType.equals("bye") || extraType
                    .equals("leg_bye")) {
                run = 0;
            }
        }

        if (data.hasExtra("run_type")) {
            runType = data.getExtras().getString("run_type");
        }

        // Out text for the dismissed batsman; a retired batsman may be not out
        if (outType != null && (outType.equalsIgnoreCase("retired_hurt") || outType.equalsIgnoreCase("retired"))) {
            scoringRuleData.isNotOut = data.getExtras().getBoolean("extra_is_not_out");
            outText = data.getExtras().getString("extra_out_text");
        } else if (outType != null && outType.equalsIgnoreCase("time_out")) {
            outText = "T/O";
        } else if (outType != null && (outType.equalsIgnoreCase("run_out") || outType.equalsIgnoreCase("run_out_by_sub"))) {
            // A run-out shows the runs completed before it. For example, 2 byes and then a run-out
            // gives "2,RO", because run is 0 and extraRun is 2.
            outText = (run == 0 ? extraRun : run) + ",RO";
        }

        com.orhanobut.logger.Logger.d((Object) ("isNotOut " + scoringRuleData.isNotOut));
        com.orhanobut.logger.Logger.d((Object) ("extraType " + extraType));
        com.orhanobut.logger.Logger.d((Object) ("runType " + runType));
        com.orhanobut.logger.Logger.d((Object) ("outType " + outType));
        com.orhanobut.logger.Logger.d((Object) ("isBoundary " + isBoundary));
        com.orhanobut.logger.Logger.d((Object) ("isBye " + isBye));

        // Create the new batsman's batting info for this inning, or reset the existing one
        if (scoringRuleData.newBatsman != null) {
            PlayerBattingInfo newPlayerBattingInfoDetail = NorviRex.getInstance().cache.getPlayerBattingInfo(currentMatch.getPkMatchId(),
                    batMatchDetail.getFkTeamId(), scoringRuleData.newBatsman.getPkPlayerId(), currentMatch.getCurrentInning());

            if (newPlayerBattingInfoDetail == null) {
                //create batting info for this player inning no and match id
                newPlayerBattingInfoDetail = new PlayerBattingInfo();
                newPlayerBattingInfoDetail.setStatus("");
                newPlayerBattingInfoDetail.setOutOther("");
                newPlayerBattingInfoDetail.setFkTeamId(batMatchDetail.getFkTeamId());
                newPlayerBattingInfoDetail.setFkMatchId(currentMatch.getPkMatchId());
                newPlayerBattingInfoDetail.setFkPlayerId(scoringRuleData.newBatsman.getPkPlayerId());
                newPlayerBattingInfoDetail.setInning(batMatchDetail.getInning());
                int battingPosition = NorviRex.getInstance().cache.getLastBattingPosition(batMatchDetail.getFkMatchId(), batMatchDetail
                        .getFkTeamId(), batMatchDetail.getInning());
                //set next batting position
                newPlayerBattingInfoDetail.setPosition(battingPosition + 1);
                PlayerBattingInfo newPlayerBattingInfo = NorviRex.getInstance().cache.insertPlayerBattingInfo(newPlayerBattingInfoDetail);
                newPlayerBattingInfoDetail = newPlayerBattingInfo;
            } else {
                //update batting info for this player inning no and match id
                newPlayerBattingInfoDetail.setStatus("");
                newPlayerBattingInfoDetail.setFkDismissTypeId(0);
                NorviRex.getInstance().cache.updatePlayerBattingInfo(newPlayerBattingInfoDetail.getPkPlayerBatId(), newPlayerBattingInfoDetail
                        .getContentValueOutUpdate());
            }
            scoringRuleData.newBatsman.setBattingInfo(newPlayerBattingInfoDetail);
        }

        // The current state is saved before any scoring changes are applied, so this ball can be
        // rolled back.
        saveBallState();

        // Scoring rule for this delivery
        scoringRule = NorviRex.getInstance().cache.getScoringRule(runType, extraType, outType);

        int wagonAngle = (int) data.getDoubleExtra("extra_wagon_angle", 0);
        int wagonPercentage = (int) data.getDoubleExtra("extra_wagon_percentage", 0);

        // The two ternaries pick whichever of striker and nonStriker holds each end, using the
        // isStriker and isNonStriker flags. The dismissal flag is 0 when the batsman is not out.
        ballStatistics = new BallStatistics(0, batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId(), bowler.getPkPlayerId(), (striker
                .getBattingInfo().isStriker() ? striker : nonStriker).getPkPlayerId(), (striker.getBattingInfo().isNonStriker() ?
                striker : nonStriker).getPkPlayerId(), run, NorviRex.getInstance().getCurrentUser().getUserId(), extraTypeID,
                extraTypeRun, extraRun, (scoringRuleData.isNotOut ? 0 : 1), scoringRuleData.dismissedBatsman.getBattingInfo()
                .getFkDismissTypeId(), scoringRuleData.dismissedBatsman.getPkPlayerId(), getCurrentOver(), (isBoundary ? 1 : 0),
                getCurrentBallText(), batMatchDetail.getInning(), scoringRule.getUpdateOver(), extraType, wagonAngle,
                wagonPercentage);

        undoRuleData.ballStatistics = ballStatistics;
        // On the first ball of a session there is no previous ball, so it points at itself.
        undoRuleData.previousBall = (previousBall == null) ? ballStatistics.getBall() : previousBall.getBall();
        undoRuleData.currentBall = ballStatistics.getBall();
        matchState.addUndoData(undoRuleData);
        BallTypeText ballTypeText = new BallTypeText();
        ballTypeText.setText(outText);
        ballTypeText.setType("wicket");
        ballTypeText.setExtraType(extraType);
        ballTypeText.setExtraRun(extraRun);

        recordBall(ballTypeText);

        // The ball counter moves on only for a legal delivery, meaning no extra, a bye or a leg
        // bye. Wides and no-balls do not count toward the over.
        if (extraType.equalsIgnoreCase("0") || extraType.equalsIgnoreCase("leg_bye") || extraType.equalsIgnoreCase
                ("bye"))
            advanceBall();

        handlePostBallState(data, true, true);

        // Cleared last, because handlePostBallState may still need the dismissed batsman.
        scoringRuleData.dismissedBatsman = null;
    }

    // Scores the run button the result refers to; any other view is an extra or a wicket
    private void handleWagonWheelResult(Intent data) {
        int viewId = data.getIntExtra("extra_view_id", 0);
        int wagonAngle = (int) data.getDoubleExtra("extra_wagon_angle", 0);
        int wagonPercentage = (int) data.getDoubleExtra("extra_wagon_percentage", 0);
        switch (viewId) {
            case R.id.btnFour:
            case R.id.layFour: {
                saveBallState();
                scoringRule = NorviRex.getInstance().cache.getScoringRule("4", "0", "0");
                ballStatistics = new BallStatistics(0, batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId(), bowler.getPkPlayerId(), (striker
                        .getBattingInfo().isStriker() ? striker : nonStriker).getPkPlayerId(), (striker.getBattingInfo().isNonStriker() ?
                        striker : nonStriker).getPkPlayerId(), 4, NorviRex.getInstance().getCurrentUser().getUserId(), 0, 0, 0, 0, 0, 0,
                        getCurrentOver(), 1, getCurrentBallText(), batMatchDetail.getInning(), scoringRule.getUpdateOver(), "0",
                        wagonAngle, wagonPercentage);
                undoRuleData.ballStatistics = ballStatistics;
                undoRuleData.previousBall = (previousBall == null) ? ballStatistics.getBall() : previousBall.getBall();
                undoRuleData.currentBall = ballStatistics.getBall();
                matchState.addUndoData(undoRuleData);
                BallTypeText ballTypeText = new BallTypeText();
                ballTypeText.setText("4");
                ballTypeText.setType("four");
                recordBall(ballTypeText);
                advanceBall();
                break;
            }
            case R.id.btnOne: {
                saveBallState();
                scoringRule = NorviRex.getInstance().cache.getScoringRule("rn", "0", "0");
                // The strike-change flag is forced on for odd runs (1 and 3), because the batsmen
                // have changed ends. The two-run case keeps the flag the rule already has.
                scoringRule.setStrikeChange(1);
                com.orhanobut.logger.Logger.d((Object) ("RULE " + scoringRule));
                ballStatistics = new BallStatistics(0, batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId(), bowler.getPkPlayerId(), (striker
                        .getBattingInfo().isStriker() ? striker : nonStriker).getPkPlayerId(), (striker.getBattingInfo().isNonStriker() ?
                        striker : nonStriker).getPkPlayerId(), 1, NorviRex.getInstance().getCurrentUser().getUserId(), 0, 0, 0, 0, 0, 0,
                        getCurrentOver(), 0, getCurrentBallText(), batMatchDetail.getInning(), scoringRule.getUpdateOver(), "0",
                        wagonAngle, wagonPercentage);
                undoRuleData.ballStatistics = ballStatistics;
                undoRuleData.previousBall = (previousBall == null) ? ballStatistics.getBall() : previousBall.getBall();
                undoRuleData.currentBall = ballStatistics.getBall();
                matchState.addUndoData(undoRuleData);
                BallTypeText ballTypeText = new BallTypeText();
                ballTypeText.setText("1");
                ballTypeText.setType("run");
                recordBall(ballTypeText);
                advanceBall();
                break;
            }
            case R.id.btnSix:
            case R.id.laySix: {
                saveBallState();
                scoringRule = NorviRex.getInstance().cache.getScoringRule("6", "0", "0");
                ballStatistics = new BallStatistics(0, batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId(), bowler.getPkPlayerId(), (striker
                        .getBattingInfo().isStriker() ? striker : nonStriker).getPkPlayerId(), (striker.getBattingInfo().isNonStriker() ?
                        striker : nonStriker).getPkPlayerId(), 6, NorviRex.getInstance().getCurrentUser().getUserId(), 0, 0, 0, 0, 0, 0,
                        getCurrentOver(), 1, getCurrentBallText(), batMatchDetail.getInning(), scoringRule.getUpdateOver(), "0",
                        wagonAngle, wagonPercentage);
                undoRuleData.ballStatistics = ballStatistics;
                undoRuleData.previousBall = (previousBall == null) ? ballStatistics.getBall() : previousBall.getBall();
                undoRuleData.currentBall = ballStatistics.getBall();
                matchState.addUndoData(undoRuleData);
                BallTypeText ballTypeText = new BallTypeText();
                ballTypeText.setText("6");
                ballTypeText.setType("six");
                recordBall(ballTypeText);
                advanceBall();
                break;
            }
            case R.id.btnThree: {
                saveBallState();
                scoringRule = NorviRex.getInstance().cache.getScoringRule("rn", "0", "0");
                scoringRule.setStrikeChange(1);
                ballStatistics = new BallStatistics(0, batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId(), bowler.getPkPlayerId(), (striker
                        .getBattingInfo().isStriker() ? striker : nonStriker).getPkPlayerId(), (striker.getBattingInfo().isNonStriker() ?
                        striker : nonStriker).getPkPlayerId(), 3, NorviRex.getInstance().getCurrentUser().getUserId(), 0, 0, 0, 0, 0, 0,
                        getCurrentOver(), 0, getCurrentBallText(), batMatchDetail.getInning(), scoringRule.getUpdateOver(), "0",
                        wagonAngle, wagonPercentage);
                undoRuleData.ballStatistics = ballStatistics;
                undoRuleData.previousBall = (previousBall == null) ? ballStatistics.getBall() : previousBall.getBall();
                undoRuleData.currentBall = ballStatistics.getBall();
                matchState.addUndoData(undoRuleData);
                BallTypeText ballTypeText = new BallTypeText();
                ballTypeText.setText("3");
                ballTypeText.setType("run");
                recordBall(ballTypeText);
                advanceBall();
                break;
            }
            case R.id.btnTwo: {
                saveBallState();
                scoringRule = NorviRex.getInstance().cache.getScoringRule("rn", "0", "0");
                ballStatistics = new BallStatistics(0, batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId(), bowler.getPkPlayerId(), (striker
                        .getBattingInfo().isStriker() ? striker : nonStriker).getPkPlayerId(), (striker.getBattingInfo().isNonStriker() ?
                        striker : nonStriker).getPkPlayerId(), 2, NorviRex.getInstance().getCurrentUser().getUserId(), 0, 0, 0, 0, 0, 0,
                        getCurrentOver(), 0, getCurrentBallText(), batMatchDetail.getInning(), scoringRule.getUpdateOver(), "0",
                        wagonAngle, wagonPercentage);
                undoRuleData.ballStatistics = ballStatistics;
                undoRuleData.previousBall = (previousBall == null) ? ballStatistics.getBall() : previousBall.getBall();
                undoRuleData.currentBall = ballStatistics.getBall();
                matchState.addUndoData(undoRuleData);
                BallTypeText ballTypeText = new BallTypeText();
                ballTypeText.setText("2");
                ballTypeText.setType("run");
                recordBall(ballTypeText);
                advanceBall();
                break;
            }
            case R.id.btnZero: {
                saveBallState();
                scoringRule = NorviRex.getInstance().cache.getScoringRule("0", "0", "0");
                ballStatistics = new BallStatistics(0, batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId(), bowler.getPkPlayerId(), (striker
                        .getBattingInfo().isStriker() ? striker : nonStriker).getPkPlayerId(), (striker.getBattingInfo().isNonStriker() ?
                        striker : nonStriker).getPkPlayerId(), 0, NorviRex.getInstance().getCurrentUser().getUserId(), 0, 0, 0, 0, 0, 0,
                        getCurrentOver(), 0, getCurrentBallText(), batMatchDetail.getInning(), scoringRule.getUpdateOver(), "0",
                        wagonAngle, wagonPercentage);
                undoRuleData.ballStatistics = ballStatistics;
                undoRuleData.previousBall = (previousBall == null) ? ballStatistics.getBall() : previousBall.getBall();
                undoRuleData.currentBall = ballStatistics.getBall();
                matchState.addUndoData(undoRuleData);
                BallTypeText ballTypeText = new BallTypeText();
                ballTypeText.setText("0");
                ballTypeText.setType("run");
                recordBall(ballTypeText);
                advanceBall();
                break;
            }
            default:
                handleScoringIntent(data);
                break;
        }
    }

    /**
     * Passes extras to the wagon-wheel flow and outs to handleWicket. An intent with neither flag,
     * or with no extras at all, is ignored.
     */
    private void handleScoringIntent(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            if (extras.getBoolean("extra_is_extra_runs", false)) {
                // handle extras
                startWagonWheel(extras.getString("run_type"), extras.getString("extra_wagon_run"), extras.getBoolean
                                ("extra_is_bye"), extras.getBoolean("extra_is_leg_bye"),
                        extras.getBoolean("extra_is_boundary"), data);

            } else if (extras.getBoolean("extra_is_out", false)) {
                //handle out
                handleWicket(data);
            }
        }
    }

    /**
     * Runs after a ball has been recorded. The first flag that is set decides what happens: match
     * event, innings end, match end, then Duckworth-Lewis. Only a ball with none of these flags,
     * and with isHandled set, triggers a plain sync.
     */
    private void handlePostBallState(Intent data, boolean isHandled, boolean isChangeStrike) {
        if (isMatchEvent) {
            saveBatsmenStats();
            if (isChangeStrike) checkOverComplete();
            pauseMatch(matchEventType, matchEventDesc);
        } else if (isInningEnd) {
            saveBatsmenStats();
            if (isChangeStrike) checkOverComplete();
            // Behaviour depends on the match's innings counter. At 1, the all-out flag is stored.
            // Any other value stores a declare or forfeit result instead.
            if (currentMatch.getInning() == 1) {
                batMatchDetail.setInningEndTime(AppUtils.getCurrentDateTime());

                // If the innings ended all out, the batting side is marked all out before the
                // detail row is saved.
                if (currentMatch.getInning() == 1 && inningEndAllOut > 0) {
                    batMatchDetail.setIsAllOut(1);
                }

                // The detail row is written to the local cache first, so the innings end is kept
                // even when there is no network to sync.
                NorviRex.getInstance().cache.updateMatchDetail(batMatchDetail.getPkMatchDetId(), batMatchDetail.getContentValues());

                if (AppUtils.isNetworkAvailable(this)) {
                    com.orhanobut.logger.Logger.d((Object) ("battingTeamMatchDetail.getFkMatchId() " + batMatchDetail.getFkMatchId() + "  battingTeamMatchDetail.getFkTeamId() " + batMatchDetail.getFkTeamId()));
                    inningsBreakInserted = false;
                    isFirstLoad = false;
                    startSyncService(false, inningNumber, true);
                } else {
                    AppUtils.showToast(this, getString(R.string.alert_no_internet_found), 1, false);
                }
            } else {
                batMatchDetail.setInningEndTime(AppUtils.getCurrentDateTime());
                // Defaults to 1 when the intent has no declare result. Every reason except a
                // forfeit stores this value as the declare flag.
                int declared = data.getIntExtra("end_or_declare_result", 1);
                if (inningEndReason.equalsIgnoreCase(getString(R.string.opt_innings_declared))) {
                    batMatchDetail.setIsDeclare(declared);
                } else if (inningEndReason.equalsIgnoreCase(getString(R.string.forieted))) {
                    batMatchDetail.setIsForfeited(1);
                } else {
                    batMatchDetail.setIsDeclare(declared);
                }

                NorviRex.getInstance().cache.updateMatchDetail(batMatchDetail.getPkMatchDetId(), batMatchDetail.getContentValues());

                if (AppUtils.isNetworkAvailable(this)) {
                    progressDialog2 = AppUtils.showProgress(this, false);
                    com.orhanobut.logger.Logger.d((Object) ("battingTeamMatchDetail.getFkMatchId() " + batMatchDetail.getFkMatchId() + "  battingTeamMatchDetail.getFkTeamId() " + batMatchDetail.getFkTeamId()));
                    inningsBreakInserted = false;
                    inningEndReason = getString(R.string.opt_innings_declared);
                    isFirstLoad = false;
                    startSyncService(false, inningNumber, true);
                } else {
                    AppUtils.showToast(this, getString(R.string.alert_no_internet_found), 1, false);
                    // With no network, the next innings is set up straight away. Otherwise a sync
                    // starts and a progress dialog is shown while it runs.
                    prepareNextInning();
                }
            }
        } else if (isMatchEnd) {
            saveBatsmenStats();
            if (isChangeStrike) checkOverComplete();
            showEndMatchConfirmDialog();
        } else if (isDlApplied) {
            // The flag is cleared before the dialog opens, so a later ball does not open the
            // dialog again. The dialog cannot be cancelled, because it must be answered.
            isDlApplied = false;
            FragmentManager fm = getSupportFragmentManager();
            DLMethodDialogFragment alertDialog = DLMethodDialogFragment.newInstance(getString(R.string.match_notes));
            Bundle args = new Bundle();
            args.putParcelable("bat_match_detail", batMatchDetail);
            args.putParcelable("bowl_match_detail", bowlMatchDetail);
            args.putParcelable("match", currentMatch);
            args.putParcelable("team_A", teamA);
            args.putParcelable("team_B", teamB);
            alertDialog.setArguments(args);
            alertDialog.setCancelable(false);
            alertDialog.show(fm, "fragment_alert");
        } else {
            if (isHandled) {
                startSyncService(false, inningNumber, false);
            }
        }
    }


    private boolean isMatchNotStarted() {
        // The match counts as not started only when the runs are 0, the overs read "0" or "0.0",
        // and no ball has been shown yet.
        return batMatchDetail.getTotalRun() == 0 && (batMatchDetail.getOversPlayed().equalsIgnoreCase("0") || batMatchDetail.getOversPlayed().equalsIgnoreCase("0.0")) && ballTypeTexts.size() == 0;
    }


    /**
     * Swaps the batsmen at the end of an over, once the last ball of the over counted.
     */
    private void checkOverComplete() {
        /* When a legal ball completes an over, swap the strikers */
        if (ballTypeTexts.size() > 0 && scoringRule != null && !scoringRule.isExtra() && ballStatistics != null && ballStatistics.getExtraTypeRun() == 0
                && !ballStatistics.getBallType().equalsIgnoreCase("dot_ball")) {
            // Skips the swap while the overs played are part way through an over. For example,
            // "3.2" returns here, while "3.0" and "0" go on.
            if (batMatchDetail.getOversPlayed().contains(".") && !batMatchDetail.getOversPlayed().equalsIgnoreCase("0") && batMatchDetail.getOversPlayed().contains(".") && !batMatchDetail.getOversPlayed().split("\\.")[1].equalsIgnoreCase("0"))
                return;
            // ballInOver - 1 is 0 or 6 only at an over boundary. The currentOver > 1 check stops a
            // swap before the first over is done.
            if (ballInOver - 1 == 0 || ballInOver - 1 == 6) {
                if (currentOver > 1) {
                    swapStrikers();
                }
            }
        } else if (ballTypeTexts.size() > 0 && scoringRule == null && ballStatistics != null && ballStatistics.getExtraTypeRun() == 0
                && !ballStatistics.getBallType().equalsIgnoreCase("dot_ball")) {
            if (batMatchDetail.getOversPlayed().contains(".") && !batMatchDetail.getOversPlayed().equalsIgnoreCase("0") && batMatchDetail.getOversPlayed().contains(".") && !batMatchDetail.getOversPlayed().split("\\.")[1].equalsIgnoreCase("0"))
                return;
            if (ballInOver - 1 == 0 || ballInOver - 1 == 6) {
                if (currentOver > 1) {
                    swapStrikers();
                }
            }
        }
    }

    /**
     * Warns about low battery during scoring. The warning fires once when the level first drops to
     * 20% or below while not charging, and again whenever the level reads exactly 20%.
     */
    private class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // EXTRA_LEVEL is read as a percentage here, so a device reporting on another scale
            // would cross the 20 threshold at a different point.
            int BatteryPercent = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            boolean isCharging =
                    ((status == BatteryManager.BATTERY_STATUS_CHARGING) || (status ==
                            BatteryManager.BATTERY_STATUS_FULL));

            // The indicator is hidden once the level goes back above 20. lowBatteryAlerted is
            // never reset here, so the one-time alert does not fire again.
            if (BatteryPercent > 20) {
                ivLowBattery.setVisibility(View.GONE);
            }

            if (!lowBatteryAlerted && !isCharging && BatteryPercent <= 20) {
                lowBatteryAlerted = true;
                ivLowBattery.setVisibility(View.VISIBLE);
                showLowBatteryAlert();
            } else if (!isCharging && BatteryPercent == 20) {
                ivLowBattery.setVisibility(View.VISIBLE);
                showLowBatteryAlert();
            }
        }
    }
}
