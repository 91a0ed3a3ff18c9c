package com.norvirex.norvirex.scorecard;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.AnalyticsHelper;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.request.ProgressRequestBody;
import com.norvirex.norvirex.matches.StartInningsActivity;
import com.norvirex.norvirex.model.BallStatistics;
import com.norvirex.norvirex.model.BallTypeText;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.model.Partnership;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.PlayingSquad;
import com.norvirex.norvirex.model.ScoringRule;
import com.norvirex.norvirex.model.ScoringRuleData;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.model.UndoRuleData;
import com.norvirex.jcc.R;
import java.util.List;

public class MatchScoreCardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, ProgressRequestBody.UploadCallbacks,
        ChangeMaxOverFragment.OverSelectListener, EndInningDialogFragment.EndInningListener, MatchEventDialogFragment.EventSelectedListener
        , OverCompleteFragment.OverCompleteCallback, PenaltyRunFragment.PenaltyRunCallback {
    public static boolean clickLocked = false;
    @BindView(R.id.tvBowlerName)
    TextView tvBowlerName;
    @BindView(R.id.tvBowlerStat)
    TextView tvBowlerStat;
    @BindView(R.id.tvStrikerName)
    TextView tvStrikerName;
    @BindView(R.id.tvStrikerRunAndBall)
    TextView tvStrikerRunAndBall;
    @BindView(R.id.tvNonStrikerName)
    TextView tvNonStrikerName;
    @BindView(R.id.tvNonStrikerRunAndBall)
    TextView tvNonStrikerRunAndBall;
    @BindView(R.id.tvRunStatics)
    TextView tvRunStatics;
    static int currentOver = 1;
    static int ballInOver = 1;
    static Match currentMatch;
    static MatchScore batMatchDetail;
    static MatchScore bowlMatchDetail;
    static BallStatistics ballStatistics;
    static int totalRuns;
    static int totalExtras;
    static int totalWickets;
    static int matchSyncBall;
    static Player striker;
    static Player nonStriker;
    static Player bowler;
    static Partnership partnership;
    static Team teamA;
    static Team teamB;
    static UndoRuleData undoRuleData;
    static ScoringRule scoringRule = new ScoringRule();
    static ScoringRuleData scoringRuleData = new ScoringRuleData();
    static BallStatistics previousBall;
    private static int previousBowlerId;
    Dialog progressDialog;
    boolean isFirstBatsmanSelected;
    boolean lowBatteryAlerted;
    public List<BallTypeText> ballTypeTexts;
    public MatchSyncTask matchSyncTask;
    private boolean bowlerChanged = false;
    private int currentTeamId = 0;
    private Dialog progressDialog2;
    private String resumeOver = "";
    private String lastMatchStatId = "";
    private int ballIndex = 0;
    private int inningNumber = 0;
    private Team battingTeam;
    private Team bowlingTeam;
    private MatchScore savedBattingScore;
    private MatchScore savedBowlingScore;
    private boolean isMatchEnd = false;
    private boolean isSuperOver = false;
    private long lastClickTime = 0;
    private boolean isRetiredHurt = false;

    private class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A full battery is treated the same as charging, so neither state sets off the
            // low-battery alert.
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;
            // Above 20% the icon is hidden. At 20% or below it stays as it was unless one of the
            // branches below shows it.
            if (level > 20) {
                ivLowBattery.setVisibility(View.GONE);
            }

            // The first drop to 20% or below while not charging alerts once and sets
            // lowBatteryAlerted. After that, the alert repeats only at exactly 20%.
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


    private void updateBallAndOverFromUndo() {
        com.orhanobut.logger.Logger.e("setBallAndOverFromUndo", "= " + currentOver);
        if (ballStatistics != null) {
            com.orhanobut.logger.Logger.e("currentBall", "= " + ballStatistics.getBall());

            String currentBall = ballStatistics.getBall();
            // A ball label is either "over.ball" or a bare over number for a ball that closed an
            // over. For example, "3.4" sets currentOver to 4 and ballInOver to 4, and then
            // advanceBall moves it to 5 if that ball counted.
            if (currentBall.contains(".")) {
                currentOver = Integer.parseInt(ballStatistics.getBall().split("\\.")[0]);
                ballInOver = Integer.parseInt(ballStatistics.getBall().split("\\.")[1]);
                // After parsing, currentOver is raised by one so it follows the one-ahead
                // convention used by getCurrentBallText and getCurrentOver.
                currentOver++;
                com.orhanobut.logger.Logger.e("SETBALLANDOVERFROMUNDO ", "BALL " + ballInOver);
                com.orhanobut.logger.Logger.d((Object) ("currentBall.getExtraTypeRun() RUN " + ballStatistics.getExtraTypeRun()));
                com.orhanobut.logger.Logger.d((Object) ("currentBall.getFk_DismissTypeID()DismissTypeID " + ballStatistics.getFkDismissTypeID()));
                // Only a counted ball moves the position forward. An extra such as a wide keeps
                // the same ballInOver, so the next delivery repeats that ball number.
                if (ballStatistics.getIsCountBall() == 1) {
                    advanceBall();
                }
                com.orhanobut.logger.Logger.e("SETBALLANDOVERFROMUNDO ", "BALL>> " + ballInOver);
            } else {
                currentOver = Integer.parseInt(ballStatistics.getBall());
                com.orhanobut.logger.Logger.d((Object) ("currentBall done operation = " + currentOver));
                com.orhanobut.logger.Logger.v("currentBall", "= " + ballStatistics.getBall());
                // A bare over number has no ball part to read, so the ball count for that over is
                // taken from the cache for this match, team and inning.
                ballInOver = NorviRex.getInstance().cache.getBallsInOver(currentMatch.getPkMatchId(), batMatchDetail.getFkTeamId(), batMatchDetail.getInning(), currentOver);
                currentOver++;
                com.orhanobut.logger.Logger.v("ball", "= " + ballInOver);
            }
        } else {
            ballInOver = 1;
            currentOver = 1;
        }
        com.orhanobut.logger.Logger.d((Object) ("done operation BallAndOverFromUndoE = " + currentOver));
    }

    private void buildBallTypeTexts() {
        // The list is filled only when it is empty, so calling this again does not add the current
        // over's balls twice. It needs a last ball to know which over to read.
        if (ballTypeTexts.size() == 0 && ballStatistics != null) {
            for (BallStatistics ballItem : NorviRex.getInstance().cache.getOverBalls(batMatchDetail.getFkMatchId(), batMatchDetail.getFkTeamId(), ballStatistics.getCurrentOver(), currentMatch.getCurrentInning())) {
                BallTypeText item = new BallTypeText();

                // Extra type ids 1 and 8 are both shown as a wide, ids 2, 6 and 7 as a no ball, 3
                // as a leg bye, 4 as a bye, and 0 as an ordinary run.
                if (ballItem.getFkExtraTypeId() == 1 || ballItem.getFkExtraTypeId() == 8) {  //wide ball
                    if (ballItem.getIsOut() == 1) {  //wide ball with wicket
                        item.setText("OUT");
                        item.setType("wicket");
                        item.setExtraType("wide_ball");
                        item.setExtraRun(ballItem.getExtraRun());

                    } else if (ballItem.getFkDismissTypeID() == 13) { // wide ball with retired hurt
                        item.setText("rh");
                        item.setType("wicket");
                        item.setExtraType("wide_ball");
                        item.setExtraRun(ballItem.getExtraRun());

                    } else {
                        //wide ball without wicket
                        item.setText(ballItem.getExtraRun() + ",wd");
                        item.setType("extra");
                    }
                } else if (ballItem.getFkExtraTypeId() == 2 || ballItem.getFkExtraTypeId() == 6 || ballItem.getFkExtraTypeId() == 7) {  //no ball
                    if (ballItem.getIsOut() == 1) {   // no ball with wicket
                        item.setText("OUT");
                        item.setType("wicket");
                        item.setExtraType("no_ball");
                        item.setExtraRun(ballItem.getExtraRun());

                    } else if (ballItem.getFkDismissTypeID() == 13) { //no ball with retired hurt
                        item.setText("rh");
                        item.setType("wicket");
                        item.setExtraType("no_ball");
                        item.setExtraRun(ballItem.getExtraRun());


                    } else {
                        //no ball without wicket
                        item.setText((ballItem.getExtraRun() > 0 ? ballItem.getExtraRun() : ballItem.getRun()) + ",nb");
                        item.setType("extra");
                    }
                } else if (ballItem.getFkExtraTypeId() == 3) {  //leg bye
                    if (ballItem.getIsOut() == 1) {   //leg bye with wicket
                        item.setText("OUT");
                        item.setType("wicket");
                        item.setExtraType("leg_bye");
                        item.setExtraRun(ballItem.getExtraRun());

                    } else if (ballItem.getFkDismissTypeID() == 13) { //leg bye with retired hurt
                        item.setText("rh");
                        item.setType("wicket");
                        item.setExtraType("leg_bye");
                        item.setExtraRun(ballItem.getExtraRun());

                    } else {

                        item.setText(ballItem.getExtraRun() + ",lb");//leg bye without wicket
                        item.setType("extra");
                    }
                } else if (ballItem.getFkExtraTypeId() == 4) { //bye
                    if (ballItem.getIsOut() == 1) { //bye with wicket
                        item.setText("OUT");
                        item.setType("wicket");
                        item.setExtraType("bye");
                        item.setExtraRun(ballItem.getExtraRun());

                    } else if (ballItem.getFkDismissTypeID() == 13) { //bye with retired hurt
                        item.setText("rh");
                        item.setType("wicket");
                        item.setExtraType("bye");
                        item.setExtraRun(ballItem.getExtraRun());


                    } else {
                        item.setText(ballItem.getExtraRun() + ",bye");//bye without wicket
                        item.setType("extra");
                    }
                } else if (ballItem.getFkExtraTypeId() == 0) { //runs
                    if (ballItem.getIsOut() == 1) { //batsman dismissed
                        if (ballItem.getFkDismissTypeID() == 15) {//retired
                            item.setText("Rtd");
                            item.setType("wicket");
                        } else {
                            item.setText("OUT");
                            item.setType("wicket");
                        }
                    } else if (ballItem.getFkDismissTypeID() == 13) { //retired hurt
                        item.setText("rh");
                        item.setType("wicket");
                    } else if (ballItem.getFkDismissTypeID() == 15) {//retired
                        item.setText("Rtd");
                        item.setType("wicket");
                    } else {
                        item.setText(String.valueOf(ballItem.getRun()));  //without wicket
                        // A boundary that is neither 4 nor 6 gets no type at all.
                        if (ballItem.getIsBoundary() == 1) {
                            if (ballItem.getRun() == 4) {  //4 run
                                item.setType("four");
                            } else if (ballItem.getRun() == 6) {  //6 run
                                item.setType("six");
                            }
                        } else {
                            item.setType("run");
                        }
                    }
                }
                // Dismiss types 6 and 18 replace whatever label was set above with the runs and
                // "RO". This applies to every extra type, and the type set earlier is kept.
                if (ballItem.getFkDismissTypeID() == 6 || ballItem.getFkDismissTypeID() == 18) {//run out
                    item.setText(ballItem.getRun() + ",RO");
                }
                ballTypeTexts.add(item);
            }
        }
    }

    public void refreshScoreViews() {
        if (bowler != null) {
            tvBowlerName.setText(bowler.getName());
            tvBowlerStat.setText(bowler.getBowlingInfo().getOvers() + "-" + bowler.getBowlingInfo().getMaidens() + "-"
                    + bowler.getBowlingInfo().getRun() + "-" + bowler.getBowlingInfo().getWickets());
        }
        if (striker != null) {
            tvStrikerName.setText(striker.getName());
            tvStrikerRunAndBall.setText(striker.getBattingInfo().getRunScored() + "(" + striker.getBattingInfo().getBallFaced()
                    + ")");
        }
        if (nonStriker != null) {
            tvNonStrikerName.setText(nonStriker.getName());
            tvNonStrikerRunAndBall.setText(nonStriker.getBattingInfo().getRunScored() + "(" + nonStriker.getBattingInfo().getBallFaced()
                    + ")");
        }
        tvRunStatics.setText(batMatchDetail.getTotalRun() + "/" + batMatchDetail.getTotalWicket());
        updateOversText();
        updateBowlerAndTarget();
        updateBatsmanHighlight();
    }

    public void btnShareClick(View view) {
        if (AppUtils.isNetworkAvailable((Context) this)) {
            shareScoreCard();
        } else {
            AppUtils.showToast(this, getString(R.string.alert_no_internet_found), 1, true);
        }
    }

    public void btnTrivialNext(View view) {
        try {
            AnalyticsHelper.getInstance(this).logEvent("select_content", "content_type", "view_trivia");
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(new Intent(this, CricketTriviaActivity.class));
    }

    private void advanceBall() {
        com.orhanobut.logger.Logger.d((Object) ("updateOver BALL " + ballInOver));
        // Raising ballInOver to 6 or more wraps it to 0 and moves to the next over, so the sixth
        // counted ball leaves ballInOver at 0. For example, going from 5 to 6 makes ballInOver 0
        // and currentOver 4 becomes 5.
        ballInOver++;
        // after the sixth ball the over is complete
        if (ballInOver >= 6) {
            ballInOver = 0;
            currentOver++;
        }
        com.orhanobut.logger.Logger.d((Object) ("UPDATE BALL " + ballInOver));
        com.orhanobut.logger.Logger.d((Object) ("UPDATE OVER " + currentOver));
    }

    private void syncUndoRuleData() {
        // At the first ball of any over after the first, and after a bowler change, the undo
        // snapshot takes the current scoring state so an undo can restore it. Every other ball
        // clears previousBowler.
        if (ballInOver == 1 && currentOver > 1) {
            undoRuleData.previousBowler = undoRuleData.bowler;
            undoRuleData.bowler = scoringRuleData.bowler;
            undoRuleData.playerA = scoringRuleData.batsmanA;
            undoRuleData.playerB = scoringRuleData.batsmanB;
            undoRuleData.battingTeamMatchDetail = scoringRuleData.battingTeamMatchDetail;
            undoRuleData.bowlingTeamMatchDetail = scoringRuleData.bowlingTeamMatchDetail;
            undoRuleData.match = scoringRuleData.match;
        } else if (currentOver >= 1 && bowlerChanged) {
            // The flag is reset here, so a bowler change is copied into the undo snapshot only
            // once.
            bowlerChanged = false;
            undoRuleData.previousBowler = undoRuleData.bowler;
            undoRuleData.bowler = scoringRuleData.bowler;
            undoRuleData.playerA = scoringRuleData.batsmanA;
            undoRuleData.playerB = scoringRuleData.batsmanB;
            undoRuleData.battingTeamMatchDetail = scoringRuleData.battingTeamMatchDetail;
            undoRuleData.bowlingTeamMatchDetail = scoringRuleData.bowlingTeamMatchDetail;
            undoRuleData.match = scoringRuleData.match;
        } else {
            undoRuleData.previousBowler = null;
        }
    }

    private int getCurrentOver() {
        int currentOver = MatchScoreCardActivity.this.currentOver;

        // A ballInOver of 0 means the over just finished and currentOver has already moved on. The
        // over that was being bowled is therefore one less. For example, currentOver 5 with
        // ballInOver 0 returns 4.
        if (ballInOver == 0) {
            currentOver -= 1;
        }
        com.orhanobut.logger.Logger.d((Object) ("Current OVER  " + currentOver));
        return currentOver;
    }

    public String getCurrentBallText() {
        // currentOver counts one ahead of the completed overs, so the text uses currentOver - 1.
        // For example, currentOver 3 with ballInOver 2 gives "2.2", and currentOver 5 with
        // ballInOver 0 gives "4".
        int currentOver = MatchScoreCardActivity.this.currentOver - 1;
        String ballText = "";

        if (ballInOver != 0) {
            ballText = currentOver + "." + ballInOver;
        } else {
            ballText = String.valueOf(currentOver);
        }


        com.orhanobut.logger.Logger.d((Object) ("Current BALL " + ballText));
        return ballText;
    }

    private void loadMatchState() {
        // This copies the saved scoring state into the static fields and the undo snapshot, then
        // redraws the views. scoringRuleData.battingTeamMatchDetail must not be null.
        totalWickets = scoringRuleData.battingTeamMatchDetail.getTotalWicket();
        totalRuns = scoringRuleData.battingTeamMatchDetail.getTotalRun();
        totalExtras = scoringRuleData.battingTeamMatchDetail.getTotalExtra();
        striker = scoringRuleData.batsmanA;
        nonStriker = scoringRuleData.batsmanB;
        bowler = scoringRuleData.bowler;
        batMatchDetail = scoringRuleData.battingTeamMatchDetail;
        bowlMatchDetail = scoringRuleData.bowlingTeamMatchDetail;
        currentMatch = scoringRuleData.match;
        partnership = scoringRuleData.partnership;
        // Undo starts from the same bowler, batsmen and match details that were just loaded.
        undoRuleData.bowler = scoringRuleData.bowler;
        undoRuleData.playerA = scoringRuleData.batsmanA;
        undoRuleData.playerB = scoringRuleData.batsmanB;
        undoRuleData.battingTeamMatchDetail = scoringRuleData.battingTeamMatchDetail;
        undoRuleData.bowlingTeamMatchDetail = scoringRuleData.bowlingTeamMatchDetail;
        undoRuleData.match = scoringRuleData.match;
        refreshScoreViews();
    }

    private void saveMatchState() {
        //Save match state
        scoringRuleData.bowler = bowler;
        scoringRuleData.batsmanA = striker;
        scoringRuleData.batsmanB = nonStriker;
        scoringRuleData.currentBall = ballStatistics;
        scoringRuleData.battingTeamMatchDetail = batMatchDetail;
        scoringRuleData.bowlingTeamMatchDetail = bowlMatchDetail;
        scoringRuleData.match = currentMatch;
        scoringRuleData.partnership = partnership;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The retired-hurt flag is cleared each time the screen comes back, so OutHowActivity
        // receives it only for the click that set it.
        isRetiredHurt = false;
    }

    private boolean needsNewBatsmen() {
        // New batsmen are needed only when at least two undismissed squad players remain, the
        // overs are not used up, and one of the batsman slots is empty.
        int playerCount = NorviRex.getInstance().cache.getPlayingSquadCount(batMatchDetail.getFkMatchId(), batMatchDetail.getFkTeamId(), batMatchDetail.getInning());
        int disMissCount = batMatchDetail.getTotalWicket();
        // For example, 11 players with 9 wickets leaves 2, so a batsman is still picked. With 10
        // wickets only 1 player remains and no picker opens.
        return playerCount - disMissCount >= 2 &&
                !batMatchDetail.getOversPlayed().equalsIgnoreCase(currentMatch.getOvers()) &&
                (scoringRuleData.batsmanA == null || scoringRuleData.batsmanB == null);
    }

    public void btnRunClick(View view) {

        // Clicks less than 1 s apart are rejected only at an over boundary (ballInOver 0).
        // Elsewhere, fast repeated clicks still score.
        if ((SystemClock.elapsedRealtime() - lastClickTime < 1000L) && ballInOver == 0) {
            AppUtils.showToast(this, getString(R.string.wrong_click), 3, false);
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        if (needsNewBatsmen()) {
            openTeamPlayerSelection();
            return;
        }

        if (bowler == null) {
            openBowlerSelection();
            return;
        }

        com.orhanobut.logger.Logger.d((Object) ("RUN CLICK BALL " + ballInOver));
        com.orhanobut.logger.Logger.d((Object) ("RUN CLICK OVER " + currentOver));
        // Both null checks above run first and return when the bowler is null. This hand-off to
        // the next innings runs only when all three players are null.
        if (bowler == null && striker == null && nonStriker == null) {
            if (progressDialog2 != null) {
                AppUtils.dismissDialog(progressDialog2);
            }
            endPartnership(scoringRuleData.partnership);
            startSyncService(false, inningNumber, false);
            Intent intent = new Intent(this, StartInningsActivity.class);
            intent.putExtra("match", currentMatch);
            intent.putExtra("bat_match_detail", batMatchDetail);
            intent.putExtra("bowl_match_detail", bowlMatchDetail);
            intent.putExtra("team_A", teamA);
            intent.putExtra("team_B", teamB);
            intent.putExtra("FromStartMatch", true);
            intent.putExtra("extra_change_inning", true);
            intent.putExtra("match_sync_ball", matchSyncBall);
            startActivity(intent);
            finish();
            return;
        }

        // While clickLocked is set, no ball is recorded. The checks above still run.
        if (clickLocked) return;

        if (isInningsEnding()) {
            isMatchEnd = false;
            finishBall();
            return;
        }

        // at an over boundary the over-complete check may take over the click
        if (ballTypeTexts.size() > 0 && scoringRule != null && !scoringRule.isExtra() && ballStatistics != null && ballStatistics.getIsCountBall() == 1 && !ballStatistics.getBallType().equalsIgnoreCase("dot_ball")) {
            // The over-complete check runs only when the overs played are a whole number, such as
            // "4", "0" or "4.0", and the last ball counted and was not a dot ball.
            if (!batMatchDetail.getOversPlayed().contains(".") || batMatchDetail.getOversPlayed().equalsIgnoreCase("0") || (batMatchDetail.getOversPlayed().contains(".") && batMatchDetail.getOversPlayed().split("\\.")[1].equalsIgnoreCase("0"))) {
                // ballInOver - 1 is passed, so a wrapped ballInOver of 0 arrives as -1.
                if (checkOverComplete((ballInOver - 1))) {
                    return;
                }
            }
        } else if (ballTypeTexts.size() > 0 && scoringRule == null && ballStatistics != null && ballStatistics.getIsCountBall() == 1 && !ballStatistics.getBallType().equalsIgnoreCase("dot_ball")) {
            if (!batMatchDetail.getOversPlayed().contains(".") || batMatchDetail.getOversPlayed().equalsIgnoreCase("0") || (batMatchDetail.getOversPlayed().contains(".") && batMatchDetail.getOversPlayed().split("\\.")[1].equalsIgnoreCase("0"))) {
                if (checkOverComplete((ballInOver - 1))) {
                    return;
                }
            }
        }

        int run = -1;
        int viewId = view.getId();

        // The last ball is kept as previousBall before the new delivery changes ballStatistics.
        previousBall = null;
        if (ballStatistics != null) {
            previousBall = ballStatistics;
        }
        // The undo snapshot gets a bowler the first time one is known.
        if (undoRuleData.bowler == null) {
            undoRuleData.bowler = bowler;
        }

        switch (viewId) {
            case R.id.btnZero:
                run = 0;
                break;
            case R.id.btnOne:
                run = 1;
                break;
            case R.id.btnTwo:
                run = 2;
                break;
            case R.id.btnThree:
                run = 3;
                break;
            case R.id.btnFour:
            case R.id.layFour:
                run = 4;
                break;
            case R.id.btnSix:
            case R.id.laySix:
                run = 6;
                break;
            case R.id.btnWide:
                // Every extra refreshes the undo snapshot before its run-input dialog opens. The
                // dialog cannot be cancelled, so one of its options must be chosen.
                syncUndoRuleData();
                String wideString = "run_type_WIDE ";
                RunInputDialogFragment wideBallDialog = RunInputDialogFragment.newInstance(wideString, "", currentMatch.getPkMatchId());
                wideBallDialog.setStyle(1, 0);
                wideBallDialog.setCancelable(false);
                wideBallDialog.show(getSupportFragmentManager(), wideString);
                break;
            case R.id.btnNoBall:
                syncUndoRuleData();
                wideString = "run_type_NB";
                wideBallDialog = RunInputDialogFragment.newInstance(wideString, "", currentMatch.getPkMatchId());
                wideBallDialog.setStyle(1, 0);
                wideBallDialog.setCancelable(false);
                wideBallDialog.show(getSupportFragmentManager(), wideString);
                break;
            case R.id.btnBYE:
                syncUndoRuleData();
                // Only the bye dialog is given the bowling side's wicket keeper's name, and it
                // gets an empty name when there is none.
                PlayingSquad p = NorviRex.getInstance().cache.getWicketKeeper(scoringRuleData.bowlingTeamMatchDetail.getFkTeamId(), scoringRuleData.match.getPkMatchId());
                wideString = "run_type_BYE";
                wideBallDialog = RunInputDialogFragment.newInstance(wideString, p != null ? p.getPlayerName() : "", currentMatch.getPkMatchId());
                wideBallDialog.setStyle(1, 0);
                wideBallDialog.setCancelable(false);
                wideBallDialog.show(getSupportFragmentManager(), wideString);
                break;
            case R.id.btnLB:
                syncUndoRuleData();
                wideString = "run_type_LBW";
                wideBallDialog = RunInputDialogFragment.newInstance(wideString, "", currentMatch.getPkMatchId());
                wideBallDialog.setStyle(1, 0);
                wideBallDialog.setCancelable(false);
                wideBallDialog.show(getSupportFragmentManager(), wideString);
                break;
            case R.id.btnFiveOrSeven:
                syncUndoRuleData();
                wideString = "run_type_FIVEORSEVEN";
                wideBallDialog = RunInputDialogFragment.newInstance(wideString, "", currentMatch.getPkMatchId());
                wideBallDialog.setStyle(1, 0);
                wideBallDialog.setCancelable(false);
                wideBallDialog.show(getSupportFragmentManager(), wideString);
                break;
            case R.id.btnOut:
                Intent runOutIntent = new Intent(this, OutHowActivity.class);

                runOutIntent.putExtra("team_name", AppUtils.getTeamName(currentMatch, batMatchDetail));
                // The batsman whose batting info marks them as striker is sent as striker,
                // whichever slot they are in.
                runOutIntent.putExtra("striker", striker.getBattingInfo().isStriker() ? striker : nonStriker);
                runOutIntent.putExtra("non_striker", striker.getBattingInfo().isStriker() ? nonStriker : striker);
                runOutIntent.putExtra("select_bowler", bowler);
                runOutIntent.putExtra("extra_is_retired_hurt", isRetiredHurt);
                com.orhanobut.logger.Logger.e("btnOut bowler", "=" + bowler.getName());
                runOutIntent.putExtra("bat_match_detail", batMatchDetail);
                runOutIntent.putExtra("bowl_match_detail", bowlMatchDetail);
                runOutIntent.putExtra("match", currentMatch);
                startActivityForResult(runOutIntent, 99);
                break;
            default:
                break;
        }

        if (run != -1) {
            // check for ON,OFF Waagon wheel before openning pointing popup

            Intent intent = new Intent(this, WagonWheelActivityKt.class);
            intent.putExtra("extra_view_id", viewId);
            intent.putExtra("match_id", currentMatch.getPkMatchId());
            intent.putExtra("striker", striker.getBattingInfo().isStriker() ? striker : nonStriker);
            intent.putExtra("extra_wagon_run", String.valueOf(run));
            // Only 4 and 6 are counted as boundaries here. Every run button above 3 is one of
            // these.
            intent.putExtra("wagon_is_boundary", run > 3);
            intent.putExtra("match_id", currentMatch.getPkMatchId());

            // The wagon wheel opens for every run when it is enabled for this match. Otherwise it
            // opens only for boundaries when that setting is on. Both settings default to on. When
            // neither applies, the run is recorded right away.
            if (AppPreferences.getInstance(this, PrefKeys.MATCH_PREFS)
                    .getBoolean("waagon_eneble-" + currentMatch.getPkMatchId(), true)) {
                startActivityForResult(intent, 10);
            } else if (AppPreferences.getInstance(this, PrefKeys.MATCH_PREFS)
                    .getBoolean("waagon_eneble_boundaries-" + currentMatch.getPkMatchId(), true) && (run > 3)) {
                startActivityForResult(intent, 10);

            } else {
                handleRunButton(intent);
            }
        }

        if (batMatchDetail != null) {
            // A sync starts as the first ball of the innings is recorded, when the overs played
            // are "0.1" or "0.0".
            if (batMatchDetail.getOversPlayed().equalsIgnoreCase("0.1") || batMatchDetail.getOversPlayed().equalsIgnoreCase("0.0")) {
                startSyncService(false, inningNumber, false);
            }
        }
    }

}
