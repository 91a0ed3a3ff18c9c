package com.norvirex.norvirex.scorecard;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.request.ProgressRequestBody;
import com.norvirex.norvirex.database.DatabaseContract;
import com.norvirex.norvirex.matches.StartInningsActivity;
import com.norvirex.norvirex.matches.TeamPlayerActivity;
import com.norvirex.norvirex.model.BallStatistics;
import com.norvirex.norvirex.model.BallTypeText;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.model.Partnership;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.ScoringRule;
import com.norvirex.norvirex.model.ScoringRuleData;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.model.UndoRuleData;
import com.norvirex.norvirex.undo.ScoreHelper;
import com.norvirex.jcc.R;

// This file holds one section of MatchScoreCardActivity: wagon-wheel and extra-ball recording,
// the over-complete and end-of-inning flow, and the dialog callbacks. Members used here but
// declared in other sections:
//   ImageView ivLowBattery
//   private void showLowBatteryAlert()
//   private void advanceBall()
//   private int getCurrentOver()
//   public String getCurrentBallText()
//   private boolean isInningsEnding()
//   private void finishBall()
//   private void saveBatsmenStats()
//   private void updateMaidens()
//   private void showSuperOverDialog()
//   private void showEndInningDialog()
//   private void handleRunButton(Intent intent)
//   private void recordBall(BallTypeText text)
//   private void startSyncService(boolean isNotStarted, int inning, boolean followOn)
//   public void showMinimiseDialog()
public class MatchScoreCardActivity extends android.support.v7.app.AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, ProgressRequestBody.UploadCallbacks, ChangeMaxOverFragment.OverSelectListener, EndInningDialogFragment.EndInningListener, MatchEventDialogFragment.EventSelectedListener, OverCompleteFragment
        .OverCompleteCallback, PenaltyRunFragment.PenaltyRunCallback {

    static Match currentMatch;
    static MatchScore batMatchDetail;
    static MatchScore bowlMatchDetail;
    static BallStatistics ballStatistics;
    static UndoRuleData undoRuleData;
    static BallStatistics previousBall;
    private static int previousBowlerId;
    public static boolean clickLocked;
    static int currentOver = 1;
    static int matchSyncBall;
    static Player striker;
    static Player nonStriker;
    static Player bowler;
    static Team teamA;
    static Team teamB;
    static ScoringRule scoringRule = new ScoringRule();
    static ScoringRuleData scoringRuleData = new ScoringRuleData();
    static ScoreHelper matchState = new ScoreHelper();
    boolean lowBatteryAlerted;
    public ActivityResultListener activityResultListener;
    private MatchScore savedBattingScore;
    private MatchScore savedBowlingScore;
    private Team battingTeam;
    private Team bowlingTeam;
    private boolean inningsBreakInserted;
    private boolean isFirstLoad;
    private Dialog progressDialog2;

    @BindView(R.id.drawer_layout_match_settings) DrawerLayout drawer;

    private int ballCount = 0;
    private int inningNumber = 0;
    private int extraBallCount = 0;
    private String inningEndReason = "";
    private boolean isInningChangePending = false;
    private boolean endOfOverPending = false;
    private int bowlerSelectionMode = 0;
    private boolean isSuperOver = false;
    private boolean isInningEnd = false;
    private boolean isMatchEnd = false;

    private class BatteryLevelReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra("level", 0);
            int status = intent.getIntExtra("status", -1);
            // status 2 is charging, 5 is full
            boolean isCharging = status == 2 || status == 5;
            if (level > 20) {
                ivLowBattery.setVisibility(View.GONE);
            }
            if (!lowBatteryAlerted && !isCharging && level <= 20) {
                lowBatteryAlerted = true;
                ivLowBattery.setVisibility(View.VISIBLE);
                showLowBatteryAlert();
                return;
            }
            if (!isCharging && level == 20) {
                ivLowBattery.setVisibility(View.VISIBLE);
                showLowBatteryAlert();
            }
        }
    }

    private boolean checkOverComplete(int ball) {
        com.orhanobut.logger.Logger.d((Object) (" CHECK OVER COMPLETE BALL >> " + ball));
        com.orhanobut.logger.Logger.d((Object) (" CHECK OVER COMPLETE  OVER >> " + currentOver));

        // Fires only at an over boundary (ball counter 0 or 6) and never in the first over or once
        // the inning is ending; returns true so the caller can stop normal ball processing while
        // the over-complete dialog is up.
        if ((ball == 0 || ball == 6) && currentOver > 1 && !isInningEnd) {
            // Locks scoring input until the over-complete dialog is resolved; the dialog callbacks
            // clear endOfOverPending but not this flag.
            clickLocked = true;
            // Maidens are settled before the dialog so the bowler's figures in the bundle already
            // include this over.
            updateMaidens();

            endOfOverPending = true;
            bowlerSelectionMode = 1;
            OverCompleteFragment materialDialogFragment = OverCompleteFragment.newInstance();
            // Not cancelable: the scorer must pick continue or complete, otherwise
            // endOfOverPending would stay set with no bowler chosen.
            materialDialogFragment.setCancelable(false);
            materialDialogFragment.setStyle(1, 0);

            Bundle bundle = new Bundle();
            bundle.putParcelable("bat_match_detail", batMatchDetail);
            bundle.putParcelable("bowl_match_detail", bowlMatchDetail);
            bundle.putParcelable("select_bowler", bowler);
            bundle.putParcelable("striker", striker);
            bundle.putParcelable("non_striker", nonStriker);
            bundle.putParcelable("extra_ball_statistics", ballStatistics);
            bundle.putParcelable("match", currentMatch);

            bundle.putBoolean("is_over_complete", true);
            materialDialogFragment.setArguments(bundle);
            materialDialogFragment.show(f(), "Dialog Fragment");
            return true;
        }
        return false;
    }

    public void startWagonWheel(String type, String runs, boolean isBye, boolean isLegBye, boolean isBoundary) {
        Intent intent = new Intent(this, WagonWheelActivityKt.class);
        intent.putExtra("run_type", type);
        intent.putExtra("extra_wagon_run", runs);
        intent.putExtra("striker", striker.getBattingInfo().isStriker() ? striker : nonStriker);
        intent.putExtra("extra_is_bye", isBye);
        intent.putExtra("extra_is_leg_bye", isLegBye);
        intent.putExtra("extra_is_boundary", isBoundary);
        intent.putExtra("wagon_is_boundary", isBoundary);
        intent.putExtra("extra_is_extra_runs", true);
        intent.putExtra("match_id", currentMatch.getPkMatchId());
        // A blank or non-positive run value skips the wagon wheel entirely and records the ball
        // straight away; Integer.parseInt throws on a non-numeric string, so runs must be digits
        // or empty.
        if (AppUtils.isEmptyString(runs) || Integer.parseInt(runs) <= 0) {

            handleRunButton(intent);
        } else {
            // Only no-balls and five-or-seven runs can open the wagon wheel; the WIDE, BYE and LBW
            // checks are redundant given the NB/FIVEORSEVEN test but the WIDE constant carries a
            // trailing space and must match it exactly.
            if (!type.equalsIgnoreCase("run_type_WIDE ") && !type.equalsIgnoreCase("run_type_BYE") && !type.equalsIgnoreCase("run_type_LBW") && (type.equalsIgnoreCase("run_type_NB") || type.equalsIgnoreCase("run_type_FIVEORSEVEN"))) {
                // Both wagon preferences are keyed per match id and default to true, so a match
                // with no stored setting always opens the wagon wheel.
                if (AppPreferences.getInstance(this, PrefKeys.PREF_NAME).getBoolean("waagon_eneble-" + currentMatch.getPkMatchId(), true)) {
                    startActivityForResult(intent, 10);
                } else if (AppPreferences.getInstance(this, PrefKeys.PREF_NAME).getBoolean("waagon_eneble_boundaries-" + currentMatch.getPkMatchId(), true) && isBoundary) {
                    startActivityForResult(intent, 10);
                } else {
                    handleRunButton(intent);
                }
            } else {
                handleRunButton(intent);
            }
        }

    }

    private void recordExtraBall(String type, String runs, boolean isBye, boolean isLegBye, boolean isBoundary, Intent data) {
        String scoreButton;

        // Null or empty runs count as zero; parseInt below would otherwise throw.
        if (runs == null || runs.equalsIgnoreCase("")) {
            runs = "0";
            scoreButton = "0";
        } else {
            // Only a boundary of exactly 4 or 6 uses its own score button for the rule lookup;
            // every other value, including a 5 or a non-boundary 4, uses the generic "rn" button.
            if (isBoundary && runs.equalsIgnoreCase("4")) {
                scoreButton = "4";
            } else if (isBoundary && runs.equalsIgnoreCase("6")) {
                scoreButton = "6";
            } else {
                scoreButton = "rn";
            }
        }

        // With scores level in a chase, a wide or no-ball adds only its penalty run, which wins
        // the match, so extra runs off it are dropped and the bye flag cleared. Example: needing 1
        // with scores tied, a wide plus 3 is recorded as a plain wide.
        if ((type.equals("run_type_WIDE ") || type.equals("run_type_NB")) && isTargetTied()) {
            runs = "0";
            scoreButton = "0";
            isBye = false;
        }
        BallTypeText ballTypeText = new BallTypeText();
        String score;
        // Angle and percentage arrive as doubles from the wagon wheel and are truncated; when the
        // wagon wheel was skipped they default to 0.
        int wagonAngle = (int) data.getDoubleExtra("extra_wagon_angle", 0);
        int wagonPercentage = (int) data.getDoubleExtra("extra_wagon_percentage", 0);
        // The type string compared here includes a trailing space, as passed from startWagonWheel;
        // removing it in one place only would silently skip wide handling.
        if (type.equals("run_type_WIDE ")) {
            score = runs + ",wd";
            int eventId = NorviRex.getInstance().cache.getExtraTypeId("WD");
            scoringRule = NorviRex.getInstance().cache.getScoringRule(scoreButton, "wide_ball", "0");
            ballStatistics = new BallStatistics(0, batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId(), bowler.getPkPlayerId(),
                    striker.getBattingInfo().isStriker() ? striker.getPkPlayerId() : nonStriker.getPkPlayerId(), striker.getBattingInfo().isNonStriker() ? striker.getPkPlayerId() : nonStriker.getPkPlayerId(), 0,
                    NorviRex.getInstance().getCurrentUser().getUserId(), eventId, 1,
                    Integer.parseInt(runs), 0, 0, 0, getCurrentOver(), isBoundary ? 1 : 0, getCurrentBallText(), batMatchDetail.getInning(),
                    scoringRule.getUpdateOver(), "wide_ball", wagonAngle, wagonPercentage);
            ballTypeText.setText(score);
            ballTypeText.setType("extra"); // ball with score
        } else if (type.equals("run_type_NB")) {
            score = runs + ",nb";
            // A no-ball with byes and a no-ball with leg-byes share the "no_ball_bye" scoring rule
            // but get different extra-type ids and stored type names.
            if (isBye) {
                int eventId = NorviRex.getInstance().cache.getExtraTypeId("NB-B");
                scoringRule = NorviRex.getInstance().cache.getScoringRule(scoreButton, "no_ball_bye", "0");
                ballStatistics = new BallStatistics(0, batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId(), bowler.getPkPlayerId(),
                        striker.getBattingInfo().isStriker() ? striker.getPkPlayerId() : nonStriker.getPkPlayerId(), striker.getBattingInfo().isNonStriker() ? striker.getPkPlayerId() : nonStriker.getPkPlayerId(), 0,
                        NorviRex.getInstance().getCurrentUser().getUserId(), eventId, 1,
                        Integer.parseInt(runs), 0, 0, 0, getCurrentOver(), isBoundary ? 1 : 0, getCurrentBallText(), batMatchDetail.getInning(),
                        scoringRule.getUpdateOver(), "no_ball_bye", wagonAngle, wagonPercentage);
            } else if (isLegBye) {
                int eventId = NorviRex.getInstance().cache.getExtraTypeId("NB-LB");
                scoringRule = NorviRex.getInstance().cache.getScoringRule(scoreButton, "no_ball_bye", "0");
                ballStatistics = new BallStatistics(0, batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId(), bowler.getPkPlayerId(),
                        striker.getBattingInfo().isStriker() ? striker.getPkPlayerId() : nonStriker.getPkPlayerId(), striker.getBattingInfo().isNonStriker() ? striker.getPkPlayerId() : nonStriker.getPkPlayerId(), 0,
                        NorviRex.getInstance().getCurrentUser().getUserId(), eventId, 1,
                        Integer.parseInt(runs), 0, 0, 0, getCurrentOver(), isBoundary ? 1 : 0, getCurrentBallText(), batMatchDetail.getInning(),
                        scoringRule.getUpdateOver(), "no_ball_leg_bye", wagonAngle, wagonPercentage);
            } else {
                int eventId = NorviRex.getInstance().cache.getExtraTypeId("NB");
                scoringRule = NorviRex.getInstance().cache.getScoringRule(scoreButton, "no_ball", "0");
                // On a plain no-ball the runs go to the batsman's run argument rather than the
                // extra-run argument used by the other branches.
                ballStatistics = new BallStatistics(0, batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId(), bowler.getPkPlayerId(),
                        striker.getBattingInfo().isStriker() ? striker.getPkPlayerId() : nonStriker.getPkPlayerId(), striker.getBattingInfo().isNonStriker() ? striker.getPkPlayerId() : nonStriker.getPkPlayerId(), Integer.parseInt(runs),
                        NorviRex.getInstance().getCurrentUser().getUserId(),
                        eventId, 1, 0, 0, 0, 0, getCurrentOver(), isBoundary ? 1 : 0, getCurrentBallText(), batMatchDetail.getInning(),
                        scoringRule.getUpdateOver(), "no_ball", wagonAngle, wagonPercentage);

            }
            ballTypeText.setText(score);
            ballTypeText.setType("extra"); // ball with score
        } else if (type.equals("run_type_LBW")) {
            score = runs + ",lb";
            int eventId = NorviRex.getInstance().cache.getExtraTypeId("LB");
            scoringRule = NorviRex.getInstance().cache.getScoringRule(scoreButton, "leg_bye", "0");
            ballStatistics = new BallStatistics(0, batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId(), bowler.getPkPlayerId(),
                    striker.getBattingInfo().isStriker() ? striker.getPkPlayerId() : nonStriker.getPkPlayerId(), striker.getBattingInfo().isNonStriker() ? striker.getPkPlayerId() : nonStriker.getPkPlayerId(), 0,
                    NorviRex.getInstance().getCurrentUser().getUserId(), eventId, 0,
                    Integer.parseInt(runs), 0, 0, 0, getCurrentOver(), isBoundary ? 1 : 0, getCurrentBallText(), batMatchDetail.getInning(),
                    scoringRule.getUpdateOver(), "leg_bye", wagonAngle, wagonPercentage);
            ballTypeText.setText(score);
            ballTypeText.setType("extra"); // ball with score
        } else if (type.equals("run_type_FIVEORSEVEN")) {
            score = runs + "";
            scoringRule = NorviRex.getInstance().cache.getScoringRule(scoreButton, "0", "0");

            ballStatistics = new BallStatistics(0, batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId(), bowler.getPkPlayerId(),
                    striker.getBattingInfo().isStriker() ? striker.getPkPlayerId() : nonStriker.getPkPlayerId(), striker.getBattingInfo().isNonStriker() ? striker.getPkPlayerId() : nonStriker.getPkPlayerId(), Integer.parseInt(runs),
                    NorviRex.getInstance().getCurrentUser().getUserId(),
                    0, 0, 0, 0, 0, 0, getCurrentOver(), 0, getCurrentBallText(), batMatchDetail.getInning(),
                    scoringRule.getUpdateOver(), "0", wagonAngle, wagonPercentage);

            ballTypeText.setText(score);
            ballTypeText.setType("run"); // normal ball with score
        } else if (type.equals("run_type_BYE")) {
            score = runs + ",bye";
            int eventId = NorviRex.getInstance().cache.getExtraTypeId("B");
            scoringRule = NorviRex.getInstance().cache.getScoringRule(scoreButton, "bye", "0");
            ballStatistics = new BallStatistics(0, batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId(), bowler.getPkPlayerId(),
                    striker.getBattingInfo().isStriker() ? striker.getPkPlayerId() : nonStriker.getPkPlayerId(), striker.getBattingInfo().isNonStriker() ? striker.getPkPlayerId() : nonStriker.getPkPlayerId(), 0,
                    NorviRex.getInstance().getCurrentUser().getUserId(), eventId, 0,
                    Integer.parseInt(runs), 0, 0, 0, getCurrentOver(), isBoundary ? 1 : 0, getCurrentBallText(), batMatchDetail.getInning(),
                    scoringRule.getUpdateOver(), "bye", wagonAngle, wagonPercentage);
            ballTypeText.setText(score);
            ballTypeText.setType("extra"); // ball with score
        }

        // The undo entry must be pushed before recordBall changes the match state so that undo can
        // restore the ball that preceded it; with no previous ball, the current ball doubles as
        // its own predecessor.
        undoRuleData.ballStatistics = ballStatistics;
        undoRuleData.previousBall = previousBall != null ? previousBall.getBall() : ballStatistics.getBall();
        undoRuleData.currentBall = ballStatistics.getBall();
        matchState.push(undoRuleData);
        recordBall(ballTypeText);

        // Byes, leg-byes and five-or-seven are legal deliveries and move the ball counter; wides
        // and no-balls do not.
        if (type.equals("run_type_BYE") || type.equals("run_type_FIVEORSEVEN") || type.equals("run_type_LBW")) {
            advanceBall();
        }
    }

    /**
     * True when the batting side has exactly drawn level: in a one-inning match during the chase,
     * or in a two-innings match during the fourth inning.
     */
    private boolean isTargetTied() {
        int runsRequireToWin = 0;

        if (currentMatch.getIsDL() == 1) {
            // Under DL with a revised target, the score to tie is one less than the target;
            // without a revised target the opponent's total is used as normal.
            runsRequireToWin = batMatchDetail.getRevisedTarget() == 0 ? bowlMatchDetail.getTotalRun() : batMatchDetail.getRevisedTarget() - 1;
        } else {
            runsRequireToWin = bowlMatchDetail.getTotalRun();
        }
        boolean isFirstInningTargetTied = false;
        if (currentMatch.getInning() == 1 && currentMatch.getCurrentInning() == 2) {
            if ((batMatchDetail.getTotalRun() - runsRequireToWin) == 0) {
                isFirstInningTargetTied = true;
            }
        } else if (currentMatch.getInning() == 2 && currentMatch.getCurrentInning() == 4) {
            if (batMatchDetail.getTrailBy() == 0) {
                isFirstInningTargetTied = true;
            }
        }
        return isFirstInningTargetTied;
    }


    @Override
    public void onOverComplete() {
        // Cleared before the cache call so a later over check is not blocked by a stale pending
        // flag.
        endOfOverPending = false;
        // The bowler's over is closed in the cache before the new bowler is picked, so the
        // selection screen sees up-to-date figures.
        NorviRex.getInstance().cache.completeBowlerOver(bowler.getBowlingInfo().getFkMatchId(), bowler.getBowlingInfo().getFkTeamId(), currentMatch.getCurrentInning());
        Intent selectBowler = new Intent(this, TeamPlayerActivity.class);
        selectBowler.putExtra("team_name", AppUtils.getTeamName(currentMatch, bowlMatchDetail));
        selectBowler.putExtra("teamId", bowlMatchDetail.getFkTeamId());
        selectBowler.putExtra("bowler_id", bowler.getPkPlayerId());
        // The previous bowler id is passed so the picker can account for the bowler who bowled the
        // over before.
        selectBowler.putExtra("bowler_id_previous", previousBowlerId);
        selectBowler.putExtra("select_bowler", "BowlerSelectionOverComplete");
        selectBowler.putExtra("next_over", batMatchDetail.getOversPlayed());
        selectBowler.putExtra("bat_match_detail", batMatchDetail);
        selectBowler.putExtra("match", currentMatch);
        selectBowler.putExtra("match_id", bowlMatchDetail.getFkMatchId());
        selectBowler.putExtra("current_inning", currentMatch.getCurrentInning());
        startActivityForResult(selectBowler, 4);
    }

    @Override
    public void onContinueThisOver() {
        endOfOverPending = false;
    }

    @Override
    public void onStartNextOver(boolean isFirstLoad) {
        // Batsman stats and the inning end time are stored locally before any network check, so
        // they survive when the device is offline.
        saveBatsmenStats();
        batMatchDetail.setInningEndTime(AppUtils.getCurrentDateTime());
        NorviRex.getInstance().cache.updateMatchScore(batMatchDetail.getPkMatchDetId(), batMatchDetail.getContentValues());

        if (!AppUtils.isNetworkAvailable((Context) this)) {
            AppUtils.showToast(this, getString(R.string.alert_no_internet_found), 1, false);
            // Offline, the next inning is prepared locally right away; online, the sync service is
            // started and the next inning presumably follows once it finishes.
            prepareNextInning();
        } else {
            progressDialog2 = AppUtils.showProgress((Context) this, true);
            com.orhanobut.logger.Logger.d((Object) ("battingTeamMatchDetail.getFkMatchId() " + batMatchDetail.getFkMatchId() +
                    "  battingTeamMatchDetail.getFkTeamId() " + batMatchDetail.getFkTeamId()));

            inningsBreakInserted = false;
            inningEndReason = "";
            this.isFirstLoad = isFirstLoad;
            startSyncService(false, inningNumber, true);
        }
    }

    private void prepareNextInning() {
        // One-inning-per-side match: swap batting and bowling sides and start the second inning.
        if (currentMatch.getInning() == 1) {

            MatchScore tempMatchDet = batMatchDetail;
            batMatchDetail = bowlMatchDetail;
            bowlMatchDetail = tempMatchDet;
            Team tempTeam = teamA;
            teamA = teamB;
            teamB = tempTeam;
            startNextInning();
        } else if (currentMatch.getCurrentInning() == 2) {
            // After the second inning of a two-innings match, a side still trailing brings up the
            // end-inning dialog so the scorer can choose the next step; otherwise a new score row
            // is created for the side that bowled.
            if (batMatchDetail.getTrailBy() > 0) {
                showEndInningDialog();
            } else {
                savedBattingScore = null;
                savedBowlingScore = null;
                battingTeam = null;
                bowlingTeam = null;
                // The side that bowled this inning bats next, so its saved score and team go into
                // the batting slot.
                savedBattingScore = bowlMatchDetail;
                battingTeam = teamB;
                savedBowlingScore = batMatchDetail;
                bowlingTeam = teamA;
                createNextInningScore(batMatchDetail.getTrailBy(), batMatchDetail.getLeadBy(), false);
            }
        } else if (currentMatch.getCurrentInning() == 3) {
            savedBattingScore = null;
            savedBowlingScore = null;
            battingTeam = null;
            bowlingTeam = null;
            savedBattingScore = bowlMatchDetail;
            battingTeam = teamB;
            savedBowlingScore = batMatchDetail;
            bowlingTeam = teamA;

            createNextInningScore(batMatchDetail.getTrailBy(), batMatchDetail.getLeadBy(), false);

        } else {
            // Fourth-inning setup by swapping sides; trail is recomputed from the totals, and a
            // negative trail means a lead. Example: opponent 250, batting side 270 gives trail -20
            // and lead 20.
            MatchScore tempMatchDet = batMatchDetail;
            batMatchDetail = bowlMatchDetail;
            bowlMatchDetail = tempMatchDet;
            Team tempTeam = teamA;
            teamA = teamB;
            teamB = tempTeam;
            batMatchDetail.setTrailBy(bowlMatchDetail.getTotalRun() - batMatchDetail.getTotalRun());
            if (batMatchDetail.getTrailBy() < 0) {
                batMatchDetail.setLeadBy(Math.abs(batMatchDetail.getTrailBy()));
            } else {
                batMatchDetail.setLeadBy(0);
            }
            // Only the score-update columns are written here, not the full row.
            NorviRex.getInstance().cache.updateMatchScore(batMatchDetail.getPkMatchDetId(), batMatchDetail.getContentValueScoreUpdate());
            startNextInning();
        }
    }

    private void startNextInning() {
        if (progressDialog2 != null)
            AppUtils.dismissProgress(progressDialog2);
        //reset all
        striker = null;
        nonStriker = null;
        bowler = null;

        scoringRuleData.batsmanA = null;
        scoringRuleData.batsmanB = null;
        scoringRuleData.bowler = null;

        savedBattingScore = null;
        savedBowlingScore = null;
        battingTeam = null;
        bowlingTeam = null;

        // The inning number is incremented before the partnership is closed and the match row is
        // saved, so the stored match already points at the new inning.
        currentMatch.setCurrentInning(currentMatch.getCurrentInning() + 1);
        endPartnership(scoringRuleData.partnership);

        NorviRex.getInstance().cache.updateMatch(currentMatch.getPkMatchId(), currentMatch.getContentValueInning());

        startSyncService(false, inningNumber, false);
        Intent startMatch = new Intent(this, StartInningsActivity.class);
        startMatch.putExtra("match", currentMatch);
        startMatch.putExtra("bat_match_detail", batMatchDetail);
        startMatch.putExtra("bowl_match_detail", bowlMatchDetail);
        startMatch.putExtra("team_A", teamA);
        startMatch.putExtra("team_B", teamB);
        startMatch.putExtra("FromStartMatch", true);
        startMatch.putExtra("extra_change_inning", true);
        startMatch.putExtra("match_sync_ball", matchSyncBall);
        // This activity finishes once the start screen is launched, and its static state is handed
        // over through the intent extras.
        startActivity(startMatch);
        finish();

    }

    private void endPartnership(Partnership partnership) {
        if (partnership != null) {
            partnership.setEndDateTime(AppUtils.getCurrentDateTime());
            // Only the end time of the open partnership is written; a null partnership, as in the
            // first inning, is skipped.
            NorviRex.getInstance().cache.updateRecord(DatabaseContract.Partnership2.tableName, partnership.getContentValuesEnd(), DatabaseContract.Partnership2.idColumn + "=='" + partnership.getPkPartnershipId() + "'", null);
        }
    }

    private void createNextInningScore(int trail, int lead, boolean isFollownOn) {
        MatchScore matchScore = new MatchScore();
        matchScore.setFkMatchId(currentMatch.getPkMatchId());
        // Requires savedBattingScore to have been set by prepareNextInning; a null value here
        // throws.
        matchScore.setFkTeamId(savedBattingScore.getFkTeamId());
        matchScore.setInning(currentMatch.getCurrentInning() + 1);
        matchScore.setOversPlayed("0");
        matchScore.setTotalRun(0);
        matchScore.setTotalExtra(0);
        matchScore.setTotalWicket(0);
        matchScore.setPenaltyRun(0);
        // the new batting side trails by the old batting side's lead and leads by its deficit
        matchScore.setTrailBy(lead);
        matchScore.setLeadBy(trail);
        matchScore.setIsDeclare(0);
        matchScore.setIsForfeited(0);
        matchScore.setIsFollowOn(isFollownOn ? 1 : 0);
        // The inserted row replaces batMatchDetail so that later updates use the id the cache
        // returns.
        MatchScore match = NorviRex.getInstance().cache.insertMatchScore(matchScore);
        bowlMatchDetail = savedBowlingScore;
        batMatchDetail = match;
        teamA = battingTeam;
        teamB = bowlingTeam;
        startNextInning();
    }

    @Override
    public void onEndMatch(String result, String winBy, int winningTeamMatchDetailId) {
        saveBatsmenStats();
        batMatchDetail.setInningEndTime(AppUtils.getCurrentDateTime());
        NorviRex.getInstance().cache.updateMatchScore(batMatchDetail.getPkMatchDetId(), batMatchDetail.getContentValues());
        currentMatch.setMatchResult(result);
        currentMatch.setWinBy(winBy);
        // The winner is matched by match-detail id; an id that matches neither side is recorded as
        // a tie with team id 0.
        if (winningTeamMatchDetailId == batMatchDetail.getPkMatchDetId()) {
            currentMatch.setFkWonTeamID(batMatchDetail.getFkTeamId());
        } else if (winningTeamMatchDetailId == bowlMatchDetail.getPkMatchDetId()) {
            currentMatch.setFkWonTeamID(bowlMatchDetail.getFkTeamId());
        } else {
            //match tie
            currentMatch.setFkWonTeamID(0);
        }
        NorviRex.getInstance().cache.updateMatch(currentMatch.getPkMatchId(), currentMatch.getContentValue());
        // Offline, the result is kept locally and the scorer is offered a minimise dialog instead
        // of a sync.
        if (!AppUtils.isNetworkAvailable((Context) this)) {
            showMinimiseDialog();
        } else {
            progressDialog2 = AppUtils.showProgress((Context) this, true);
            com.orhanobut.logger.Logger.d((Object) ("battingTeamMatchDetail.getFkMatchId() " + batMatchDetail.getFkMatchId() +
                    "  battingTeamMatchDetail.getFkTeamId() " + batMatchDetail.getFkTeamId()));

            // Marks the break as already inserted and stores the result as the end reason for the
            // sync of a finished match.
            inningsBreakInserted = true;
            inningEndReason = result;
            isFirstLoad = false;
            startSyncService(false, inningNumber, true);
        }
    }

    @Override
    public void onMatchEvent() {
        android.support.v4.app.FragmentManager m = f();
        MatchEventDialogFragment materialDialogFragment = MatchEventDialogFragment.newInstance();
        materialDialogFragment.setStyle(1, 0);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bat_match_detail", batMatchDetail);
        bundle.putParcelable("match", currentMatch);
        materialDialogFragment.setArguments(bundle);
        materialDialogFragment.setCancelable(false);
        materialDialogFragment.show(m, "fragment_alert");
    }

    @Override
    public void onDeclareInnings() {
        // 8388613 is the end gravity
        drawer.e(8388613);
    }

    @Override
    public void onDialogDismissed() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_super_over);
        ((TextView) dialog.findViewById(R.id.txt_message)).setText(getString(R.string.is_there_super_over_to_decide_the_result_of_match));
        TextView dialogButton = (TextView) dialog.findViewById(R.id.dialog_txt_edit);
        dialogButton.setText(getString(R.string.btn_no));
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Choosing no super over ends the match only if the inning is actually ending at
                // this point.
                if (isInningsEnding()) {
                    isMatchEnd = true;
                    finishBall();
                }
            }
        });

        TextView btnYes = (TextView) dialog.findViewById(R.id.dialog_txt_yes);
        btnYes.setText(getString(R.string.btn_yes));
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showSuperOverDialog();
            }
        });
        dialog.show();
    }

}
