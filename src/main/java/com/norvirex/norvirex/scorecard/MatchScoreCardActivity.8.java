package com.norvirex.norvirex.scorecard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.request.ProgressRequestBody;
import com.norvirex.norvirex.database.DatabaseContract;
import com.norvirex.norvirex.model.BallStatistics;
import com.norvirex.norvirex.model.BallTypeText;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.PlayerBattingInfo;
import com.norvirex.norvirex.model.PlayerBowlingInfo;
import com.norvirex.norvirex.model.ScoringRule;
import com.norvirex.norvirex.model.ScoringRuleData;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.undo.BallScoreProcessor;
import com.norvirex.jcc.R;
import java.util.List;

public class MatchScoreCardActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, ProgressRequestBody.UploadCallbacks,
        ChangeMaxOverFragment.ChangeMaxOverListener,
        EndInningDialogFragment.EndInningListener, MatchEventDialogFragment.MatchEventListener,
        OverCompleteFragment.OverCompleteListener,
        PenaltyRunFragment.PenaltyRunListener {

    /**
     * The Ball in over.
     */
    static int ballInOver = 1;
    /**
     * The constant striker.
     */
    static Player striker;
    /**
     * The constant nonStriker.
     */
    static Player nonStriker;
    /**
     * The constant bowler.
     */
    static Player bowler;
    /**
     * The Ball statistics.
     */
    static BallStatistics ballStatistics;
    /**
     * The team a.
     */
    static Team teamA;
    /**
     * The team b.
     */
    static Team teamB;
    /**
     * The Current match.
     */
    static Match currentMatch;
    /**
     * The bat match detail.
     */
    static MatchScore batMatchDetail;
    /**
     * The bowl match detail.
     */
    static MatchScore bowlMatchDetail;
    /**
     * The Scoring rule.
     */
    static ScoringRule scoringRule = new ScoringRule();
    /**
     * The Scoring rule data.
     */
    static ScoringRuleData scoringRuleData = new ScoringRuleData();
    /**
     * The Ball stats helper.
     */
    static BallScoreProcessor ballStatsHolder;
    /**
     * The constant previousBowlerId.
     */
    private static int previousBowlerId = 0;

    /**
     * The Tv bowler stat.
     */
    @BindView(R.id.tvBowlerStat)
    TextView tvBowlerStat;
    /**
     * The Tv run statics.
     */
    @BindView(R.id.tvRunStatics)
    TextView tvRunStatics;
    @BindView(R.id.tvBowlerName)
    TextView tvBowlerName;
    /**
     * The Ball adapter.
     */
    ButtonListAdapter ballAdapter;
    /**
     * The Ball type texts.
     */
    public List<BallTypeText> ballTypeTexts;
    /**
     * The Changing bowler.
     */
    boolean changingBowler;
    public SyncTask syncTask;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    private boolean bowlerChanged = false;
    private Team battingTeam;
    private Team bowlingTeam;
    private int currentTeamId = 0;
    private MatchScore savedBowlingScore;
    private boolean isBowlerChanged = false;
    private int ballIndex = 0;
    private int inningNumber = 0;

    private int ballCounter = 0;
    private int inningEndAllOut;
    private String inningEndReason = "";
    private boolean endOfOverPending = false;
    private int bowlerSelectionMode = 0;
    private boolean isMatchEvent = false;
    private String matchEventType = "";
    private String matchEventDesc = "";
    private boolean isInningEnd = false;
    private boolean isMatchEnd = false;
    private boolean isDlApplied = false;
    private boolean isSuperOver = false;

    /**
     * Asks which team won the super over. The chosen team's match detail id is kept in ballIndex,
     * and 0 means no team has been picked yet. The dialog cannot be cancelled, so the user must
     * resolve the match or press the negative button.
     */
    private void showSuperOverDialog() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this, R.style.CustomAlertDialogStyle);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout =
                inflater.inflate(R.layout.raw_dialog_confirm_super_over, null);
        builder.b(dialogLayout);
        AlertDialog dialog = builder.b();
        dialog.setCancelable(false);

        TextView title = dialogLayout.findViewById(R.id.tvTitle);
        TextView description = dialogLayout.findViewById(R.id.tvDesc);
        title.setText(getString(R.string.super_over));
        description.setText(getString(R.string.which_team_won_by_super_over));
        description.setVisibility(View.VISIBLE);

        View batsmanOneView = dialogLayout.findViewById(R.id.viewBatsman1);
        View batsmanTwoView = dialogLayout.findViewById(R.id.viewBatsman2);
        // Held in a one-element array so the click listeners can change it; anonymous classes can
        // only capture effectively final locals.
        String[] winTeam = {""};
        // Reset so a choice left over from an earlier use of ballIndex cannot pass the check in
        // the positive button.
        ballIndex = 0;
        batsmanOneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                winTeam[0] = getString(R.string.superover);
                highlightBatsmanCard(batsmanOneView);
                unhighlightBatsmanCard(batsmanTwoView);
                // The first card maps to the batting side's match detail id and the second to the
                // bowling side's, even though the cards show teamA and teamB names.
                ballIndex = batMatchDetail.getPkMatchDetId();
            }
        });
        batsmanTwoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                winTeam[0] = getString(R.string.superover);
                highlightBatsmanCard(batsmanTwoView);
                unhighlightBatsmanCard(batsmanOneView);
                ballIndex = bowlMatchDetail.getPkMatchDetId();
            }
        });

        ImageView playerOneImage = batsmanOneView.findViewById(R.id.imgPlayer);
        ImageView playerTwoImage = batsmanTwoView.findViewById(R.id.imgPlayer);
        TextView playerOneName = batsmanOneView.findViewById(R.id.tvPlayerName);
        TextView playerTwoName = batsmanTwoView.findViewById(R.id.tvPlayerName);
        playerOneName.setText(teamA.getName());
        playerTwoName.setText(teamB.getName());
        AppUtils.loadImage(this, teamA.getTeamLogoUrl(), playerOneImage, false, false, -1, false, null, "s", "team_logo/");
        AppUtils.loadImage(this, teamB.getTeamLogoUrl(), playerTwoImage, false, false, -1, false, null, "s", "team_logo/");

        Button negativeButton = dialogLayout.findViewById(R.id.btnNegative);
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The negative button resolves nothing. It only finishes the ball, marked as a
                // super over, when the innings is ending.
                if (isInningsEnding()) {
                    isSuperOver = true;
                    finishBall();
                }
            }
        });

        Button positiveButton = dialogLayout.findViewById(R.id.btnPositive);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.orhanobut.logger.Logger.d((Object) ("WIN ID >> " + ballIndex));
                // Stops the user from confirming without choosing a team, because 0 is never set
                // by either card.
                if (ballIndex != 0) {
                    dialog.dismiss();
                    resolveMatchResult(winTeam[0], "Resulted", ballIndex);
                } else {
                    AppUtils.showToast(MatchScoreCardActivity.this,
                            getString(R.string.select_win_team_for_super_over), 1, false);
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows the low-battery icon and alert while the device is not charging. The first reading at
     * or below 20 alerts once and sets lowBatteryAlerted; after that, only a reading of exactly 20
     * alerts again, so a phone that drains from 20 to 19 alerts at most twice.
     */
    private class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing level extra reads as 0, which falls into the low-battery branch if the
            // status is not charging.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A full battery counts as charging, so the alert never fires while the device is
            // plugged in and full.
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL;

            // Above 20 the icon is hidden, but lowBatteryAlerted stays set, so a later drop below
            // 20 does not alert again unless the level is exactly 20.
            if (level > 20) {
                ivLowBattery.setVisibility(View.GONE);
            }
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely. Every case below assumes data is not
        // null.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {

            // Request 2 returns either a chosen batsman or, when no player is returned, a match
            // event, innings end, match end or DL flag that is handled after the ball.
            case 2: // New batsman selected
                if (data.hasExtra("Selected Player")) {
                    isMatchEnd = false;
                    isMatchEvent = false;
                    isInningEnd = false;
                    isDlApplied = false;
                    inningEndAllOut = 0;

                    // Despite the name, this is the incoming batsman.
                    Player selectedBowler = data.getExtras().getParcelable("Selected Player");

                    NorviRex.getApp();
                    PlayerBattingInfo playerBattingInfo = NorviRex.database.getPlayerBattingInfo(currentMatch.getPkMatchId(), batMatchDetail.getFkTeamId(),
                            selectedBowler.getPkPlayerId(), currentMatch.getCurrentInning());

                    // A batsman new to this innings gets a fresh row placed one after the last
                    // batting position. For example, if positions 1 to 5 exist, the new row gets
                    // position 6. A returning batsman instead has the out status and dismissal
                    // type cleared.
                    if (playerBattingInfo == null) {
                        playerBattingInfo = new PlayerBattingInfo();
                        playerBattingInfo.setStatus("");
                        playerBattingInfo.setOutOther("");
                        playerBattingInfo.setFkTeamId(batMatchDetail.getFkTeamId());
                        playerBattingInfo.setFkMatchId(currentMatch.getPkMatchId());
                        playerBattingInfo.setFkPlayerId(selectedBowler.getPkPlayerId());
                        playerBattingInfo.setInning(batMatchDetail.getInning());
                        NorviRex.getApp();
                        playerBattingInfo.setPosition(NorviRex.database.getLastBattingPosition(batMatchDetail.getFkMatchId(), batMatchDetail.getFkTeamId(), batMatchDetail.getInning()) + 1);
                        NorviRex.getApp();
                        playerBattingInfo = NorviRex.database.insertPlayerBattingInfo(playerBattingInfo);
                    } else {
                        playerBattingInfo.setStatus("");
                        playerBattingInfo.setFkDismissTypeId(0);
                        NorviRex.getApp();
                        NorviRex.database.updatePlayerBattingInfo(playerBattingInfo.getPkPlayerBatId(), playerBattingInfo.getContentValueOutUpdate());
                    }
                    selectedBowler.setBattingInfo(playerBattingInfo);

                    // The empty slot, A or B, takes the new batsman. The newcomer's strike is set
                    // opposite to the partner's, so exactly one of the pair is on strike, and the
                    // new strike flag is saved before the partnership is reloaded.
                    if (scoringRuleData.batsmanA == null) {
                        scoringRuleData.batsmanA = selectedBowler;
                        // This assumes batsmanB is already set whenever batsmanA is null.
                        if (scoringRuleData.batsmanB.getBattingInfo().isStriker()) {
                            scoringRuleData.batsmanA.getBattingInfo().setNonStriker();
                        } else {
                            scoringRuleData.batsmanA.getBattingInfo().setStriker();
                        }

                        NorviRex.getApp();
                        NorviRex.database.updatePlayerBattingInfo(scoringRuleData.batsmanA.getBattingInfo().getPkPlayerBatId(),
                                scoringRuleData.batsmanA.getBattingInfo().getContentValueStrikeUpdate());

                        NorviRex.getApp();
                        NorviRex.database.addNewBatsman(scoringRuleData.battingTeamMatchDetail.getFkMatchId(),
                                scoringRuleData.battingTeamMatchDetail.getFkTeamId(),
                                scoringRuleData.batsmanA.getPkPlayerId(), scoringRuleData.match.getCurrentInning());
                        NorviRex.getApp();
                        scoringRuleData.partnership = NorviRex.database.getPartnership(scoringRuleData);
                    } else {
                        scoringRuleData.batsmanB = selectedBowler;
                        if (scoringRuleData.batsmanA.getBattingInfo().isStriker()) {
                            scoringRuleData.batsmanB.getBattingInfo().setNonStriker();
                        } else {
                            scoringRuleData.batsmanB.getBattingInfo().setStriker();
                        }

                        NorviRex.getApp();
                        NorviRex.database.updatePlayerBattingInfo(scoringRuleData.batsmanB.getBattingInfo().getPkPlayerBatId(),
                                scoringRuleData.batsmanB.getBattingInfo().getContentValueStrikeUpdate());

                        NorviRex.getApp();
                        NorviRex.database.addNewBatsman(scoringRuleData.battingTeamMatchDetail.getFkMatchId(),
                                scoringRuleData.battingTeamMatchDetail.getFkTeamId(),
                                scoringRuleData.batsmanB.getPkPlayerId(), scoringRuleData.match.getCurrentInning());
                        NorviRex.getApp();
                        scoringRuleData.partnership = NorviRex.database.getPartnership(scoringRuleData);
                    }

                    loadMatchState();
                    // With no bowler yet, bowler selection runs first and the strike-change prompt
                    // is skipped.
                    if (bowler == null) {
                        openBowlerSelection();
                        return;
                    }
                    NorviRex.getApp();
                    if (NorviRex.database.shouldShowStrikeChange(scoringRuleData.battingTeamMatchDetail)) {
                        showStrikeChangeDialog();
                    }
                } else {
                    // When no batsman is returned, the pending new batsman is dropped before the
                    // flags are set.
                    scoringRuleData.newBatsman = null;
                    // Check if this is a match event / inning end / match end
                    if (data.getBooleanExtra("is_match_event", false)) {
                        isMatchEvent = true;
                        matchEventType = data.getStringExtra("extra_match_event");
                        matchEventDesc = data.getStringExtra("extra_match_event_desc");
                    } else if (data.getBooleanExtra("is_inning_end", false)) {
                        isInningEnd = true;
                        inningEndAllOut = data.getIntExtra("inning_end_all_out", 0);
                        inningEndReason = data.getStringExtra("extra_end_reason");
                    } else if (data.getBooleanExtra("is_match_end", false)) {
                        isMatchEnd = true;
                    } else if (data.getBooleanExtra("is_dl_applyed", false)) {
                        isDlApplied = true;
                    }
                    handlePostBallState(data, false, true);
                }
                break;

            // Request 4 returns the chosen bowler. A bowler change in the middle of an over
            // remembers the outgoing bowler's id, while a normal selection clears previousBowlerId
            // and sets selection mode 1.
            case 4: // Select Bowler
                changingBowler = false;
                bowlerChanged = false;
                if (isBowlerChanged) {
                    // This relies on bowler being non-null whenever isBowlerChanged is true.
                    previousBowlerId = bowler.getPkPlayerId();
                } else {
                    bowlerSelectionMode = 1;
                    previousBowlerId = 0;
                }

                Player newBowler =
                        data.getExtras().getParcelable("Selected Player");
                if (newBowler != null) {
                    // Clear all event flags
                    isMatchEvent = false;
                    isInningEnd = false;
                    isMatchEnd = false;
                    isDlApplied = false;
                    inningEndAllOut = 0;

                    // This records whether the innings has no bowler yet. Only then is the stored
                    // strike-change rule consulted for a non-catch dismissal.
                    boolean isFirst = (bowler == null);
                    bowler = newBowler;
                    // A bowler with no figures in this match gets a new row starting at 0 overs
                    // and 0 runs. An existing row only has its modified date updated.
                    if (bowler.getBowlingInfo() == null) {
                        PlayerBowlingInfo bowlerBowlingInfo =
                                new PlayerBowlingInfo();
                        bowlerBowlingInfo
                                .setFkTeamId(bowlMatchDetail.getFkTeamId());
                        bowlerBowlingInfo
                                .setFkMatchId(bowlMatchDetail.getFkMatchId());
                        bowlerBowlingInfo
                                .setFkPlayerId(bowler.getPkPlayerId());
                        bowlerBowlingInfo.setOvers("0");
                        bowlerBowlingInfo.setRun(0);
                        bowlerBowlingInfo.setCreatedDate(AppUtils.getCurrentDateTime());
                        bowlerBowlingInfo.setModifiedDate(AppUtils.getCurrentDateTime());
                        bowlerBowlingInfo.setInning(batMatchDetail.getInning());

                        NorviRex.getApp();
                        bowlerBowlingInfo =
                                NorviRex.database.insertPlayerBowlingInfo(bowlerBowlingInfo);
                        bowler.setBowlingInfo(bowlerBowlingInfo);
                    } else {
                        bowler.getBowlingInfo()
                                .setModifiedDate(AppUtils.getCurrentDateTime());
                        NorviRex.getApp();
                        NorviRex.database.updateRecord(
                                DatabaseContract.MatchPlayerBowl.tableName,
                                bowler.getBowlingInfo()
                                        .getContentValueDateUpdate(),
                                DatabaseContract.MatchPlayerBowl.idColumn + "=='" + bowler.getBowlingInfo()
                                        .getPkPlayerBowlId() + "'", null);
                    }

                    tvBowlerName.setText(bowler.getName());
                    // Figures are shown as overs-maidens-runs-wickets, for example "3.2-0-24-1".
                    tvBowlerStat.setText(bowler.getBowlingInfo().getOvers() + "-"
                            + bowler.getBowlingInfo().getMaidens() + "-"
                            + bowler.getBowlingInfo().getRun() + "-"
                            + bowler.getBowlingInfo().getWickets());
                    tvRunStatics.setText(batMatchDetail.getTotalRun() + "/" + batMatchDetail.getTotalWicket());
                    updateOversText();

                    com.orhanobut.logger.Logger.e("CHANGE BOWLER ", "BALL " + ballInOver);
                    com.orhanobut.logger.Logger.e("CHANGE BOWLER ", "changeBowler " + isBowlerChanged);
                    // ballInOver equal to 1 means the over has not started. A normal selection at
                    // this point starts a new over, so the ball list is cleared and strike swaps
                    // between the batsmen. A mid-over replacement only clears isBowlerChanged and
                    // keeps both.
                    if (ballInOver == 1) {
                        if (isBowlerChanged) {
                            isBowlerChanged = false;
                        } else {
                            // start of a new over: clear the ball list and swap strike
                            ballTypeTexts.clear();
                            ballAdapter.updateItems(ballTypeTexts);
                            com.orhanobut.logger.Logger.d((Object) ("updateStrike " + isFirst));
                            // Strike is not swapped before the first ball of the match, or when
                            // either batsman is missing.
                            if (!isMatchNotStarted() && striker != null && nonStriker != null) {
                                if (striker.getBattingInfo().isStriker()) {
                                    striker.getBattingInfo().setNonStriker();
                                    nonStriker.getBattingInfo().setStriker();
                                } else {
                                    nonStriker.getBattingInfo().setNonStriker();
                                    striker.getBattingInfo().setStriker();
                                }
                            }
                        }

                    } else {
                        isBowlerChanged = false;
                        bowlerChanged = true;
                    }
                    updateStrike();
                    // After a catch, run out or obstruction, the batsmen may have crossed, so the
                    // user is always asked who is on strike.
                    if (scoringRule != null && (scoringRule.getOutType().equalsIgnoreCase("caught_out") || scoringRule
                            .getOutType().equalsIgnoreCase("caught_out_by_sub") || scoringRule.getOutType().equalsIgnoreCase("run_out") || scoringRule
                            .getOutType().equalsIgnoreCase("run_out_by_sub") || scoringRule
                            .getOutType().equalsIgnoreCase("caught_and_bowled") || scoringRule
                            .getOutType().equalsIgnoreCase("caught_behind") || scoringRule
                            .getOutType().equalsIgnoreCase("caught_behind_by_sub") || scoringRule
                            .getOutType()
                            .equalsIgnoreCase("obstructing_the_field")))
                    {
                        showStrikeChangeDialog();
                    } else {
                        if (isFirst) {
                            NorviRex.getApp();
                            if (NorviRex.database.shouldShowStrikeChange(scoringRuleData.battingTeamMatchDetail)) {
                                showStrikeChangeDialog();
                            }
                        }
                    }

                    saveMatchState();
                } else {
                    if (data.getBooleanExtra("is_match_event", false)) {
                        bowler = null;
                        endOfOverPending = true;
                        isMatchEvent = true;
                        matchEventType = data.getStringExtra("extra_match_event");
                        matchEventDesc = data.getStringExtra("extra_match_event_desc");
                    } else if (data.getBooleanExtra("is_inning_end", false)) {
                        bowler = null;
                        endOfOverPending = true;
                        isInningEnd = true;
                        inningEndAllOut = data.getIntExtra("inning_end_all_out", 0);
                        inningEndReason = data.getStringExtra("extra_end_reason");
                    } else if (data.getBooleanExtra("is_match_end", false)) {
                        bowler = null;
                        endOfOverPending = true;
                        isMatchEnd = true;
                    } else if (data.getBooleanExtra("is_dl_applyed", false)) {
                        isDlApplied = true;
                    }
                }
                // This runs for both outcomes of request 4, including after a bowler was chosen.
                handlePostBallState(data, false, false);
                if (scoringRuleData.prevBowler != null) {
                    com.orhanobut.logger.Logger.d((Object) ("scoringRuleData prevBowler = " + scoringRuleData.prevBowler.getName()));
                }
                // Open batsman selection if needed
                if (bowler != null && needsNewBatsmen()) {
                    openTeamPlayerSelection();
                }
                break;
            // Request 5 swaps a batsman only after the user confirms. The outgoing batsman is the
            // striker when the striker's id equals ballCounter, and the non-striker otherwise.
            case 5: // Replace Batsman
                final Player newBatsman =
                        data.getExtras().getParcelable("Selected Player");

                DialogInterface.OnClickListener batsmanDialogListener =
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        dialog.dismiss();
                                        Player outBatsman = striker.getPkPlayerId() == ballCounter ? striker : nonStriker;
                                        // The newcomer takes over the outgoing batsman's innings
                                        // record, so runs and balls faced carry across the
                                        // replacement.
                                        newBatsman.setBattingInfo(outBatsman.getBattingInfo());
                                        if (striker.getPkPlayerId() == ballCounter) {
                                            striker = newBatsman;
                                        } else {
                                            nonStriker = newBatsman;
                                        }

                                        NorviRex.getApp();
                                        NorviRex.database
                                                .replaceBatsman(currentMatch.getPkMatchId(),
                                                        batMatchDetail.getFkTeamId(), ballCounter,
                                                        newBatsman.getPkPlayerId(), currentMatch.getCurrentInning());
                                        // Saving before loading makes the reloaded state include
                                        // the replacement.
                                        saveMatchState();
                                        loadMatchState();
                                        updateScoreView(false, inningNumber, false);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        };

                AppUtils.showAlertDialog(this, getString(R.string.title_replace_batsman), getString(R.string.replace_batsman_confirm_msg, (striker.getPkPlayerId() == ballCounter ? striker : nonStriker).getName(), newBatsman.getName()), "Yes", "No", batsmanDialogListener, false);
                break;

            case 6: // moment captured successfully
                AppUtils.showToast(this,
                        getString(R.string.msg_moment_captured), 2, false);
                break;

            case 8:
                if (data.hasExtra("Selected Player")) {
                    Player strikerFromDialog = data.getExtras().getParcelable("Selected Player");
                    NorviRex.getApp();
                    NorviRex.database
                            .updateTeamPlayer(bowlMatchDetail.getFkTeamId(),
                                    currentMatch.getPkMatchId(), strikerFromDialog);
                }
                break;

            case 10:
                handleRunButton(data);
                break;

            // Request 99 returns an out decision. Boundary-enabled matches go through the wagon
            // wheel only for the listed wicket types that can score. Zero-run run outs,
            // retirements and obstructions, and byes, leg byes, wides, dot balls and zero-run
            // no-balls skip it and go straight to handleRunButton.
            case 99:
                String wicketType = data.getExtras().getString("out_type");
                Bundle extras = data.getExtras();
                Intent wagonWheelIntent = new Intent(this, WagonWheelActivityKt.class);
                int run = extras.getInt("run", 0);
                extras.putString("extra_wagon_run", String.valueOf(run));
                extras.putBoolean("extra_is_out", true);

                wagonWheelIntent.putExtra("striker", (striker.getBattingInfo().isStriker() ? striker : nonStriker));
                extras.putInt("match_id", currentMatch.getPkMatchId());
                if (data.hasExtra("run")) {
                    extras.putBoolean("wagon_is_boundary", data.getBooleanExtra("extra_is_boundary", false));
                }
                wagonWheelIntent.putExtras(extras);

                // The wagon-wheel setting is stored per match id and defaults to enabled.
                String keyEnableDisableBoundaries = "waagon_eneble_boundaries-" + currentMatch.getPkMatchId();
                boolean boundaryEnable = AppPreferences.getInstance(this, PrefKeys.wagonBoundaries).getBoolean(keyEnableDisableBoundaries, true);
                if (boundaryEnable) {
                    String shotType = data.getExtras().getString("extra_type", "");
                    int bRun = data.getExtras().getInt("run", 0);
                    // wicketType must not be null here, because equalsIgnoreCase is called on it
                    // directly.
                    if (wicketType.equalsIgnoreCase("run_out") || wicketType.equalsIgnoreCase("run_out_by_sub")
                            || wicketType.equalsIgnoreCase("retired_hurt")
                            || wicketType.equalsIgnoreCase("retired_out") || wicketType.equalsIgnoreCase("obstructing_the_field")) {
                        if (bRun == 0) {
                            handleRunButton(wagonWheelIntent);
                            return;
                        }
                    }
                    if (shotType.equalsIgnoreCase("bye") ||
                            shotType.equalsIgnoreCase("leg_bye") ||
                            shotType.equalsIgnoreCase("wide_ball") ||
                            shotType.equalsIgnoreCase("dot_ball")) {
                        handleRunButton(wagonWheelIntent);
                        return;
                    }

                    if (shotType.equalsIgnoreCase("no_ball")) {
                        if (bRun == 0) {
                            handleRunButton(wagonWheelIntent);
                            return;
                        }
                    }

                    if (isWicketOutType(wicketType)) {
                        // The wagon wheel result returns as request 10 and is then passed to
                        // handleRunButton.
                        startActivityForResult(wagonWheelIntent, 10);
                    } else {
                        handleRunButton(wagonWheelIntent);
                    }

                } else {
                    handleRunButton(wagonWheelIntent);
                }

                break;
            // Request 100 processes the pending ball against the match's overs after media
            // capture. The media url is read but not used.
            case 100:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        bundle.getString("media_url");
                    }
                    ballStatsHolder.processBall(scoringRule, scoringRuleData,
                            currentMatch.getOvers());
                }
                break;
            // Any other request code is passed to syncTask when one exists.
            default:
                if (syncTask != null) {
                    syncTask.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    /**
     * Is wicket out type boolean.
     *
     * @param wType the w type
     * @return the boolean
     */
    private boolean isWicketOutType(String wType) {
        return (wType != null && (wType.equalsIgnoreCase("retired_hurt")
                || wType.equalsIgnoreCase("caught_and_bowled")
                || wType.equalsIgnoreCase("caught_out")
                || wType.equalsIgnoreCase("caught_out_by_sub")
                || wType.equalsIgnoreCase("run_out")
                || wType.equalsIgnoreCase("run_out_by_sub")
                || wType.equalsIgnoreCase("retired_out")
                || wType.equalsIgnoreCase("obstructing_the_field")
        ));
    }
}
