package com.norvirex.norvirex.scorecard;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.CheckBox;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.request.ProgressRequestBody;
import com.norvirex.norvirex.matches.TeamPlayerActivity;
import com.norvirex.norvirex.model.BallStatistics;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.undo.BallScoreProcessor;
import com.norvirex.jcc.R;

public class MatchScoreCardActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, ProgressRequestBody.UploadCallbacks,
        ChangeMaxOverFragment.ChangeMaxOverListener, EndInningDialogFragment.EndInningListener,
        MatchEventDialogFragment.MatchEventListener, OverCompleteFragment.OverCompleteListener,
        PenaltyRunFragment.PenaltyRunListener {

    static Match currentMatch;
    static BallStatistics ballStatistics;
    static MatchScore batMatchDetail;
    static MatchScore bowlMatchDetail;
    private static int sharedCounter;
    static Player striker;
    static Player nonStriker;
    static Player bowler;
    static Team teamA;
    static Team teamB;
    public MatchSyncTask syncTask;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    boolean isFirstBatsmanSelected;
    private int currentTeamId = 0, inningNumber = 0, ballCounter = 0;
    private String inningEndReason = "";
    private boolean isFirstLoad;
    private MatchScore savedBattingScore;
    private MatchScore savedBowlingScore;
    private Team battingTeam, bowlingTeam;
    private Dialog progressDialog2;
    private boolean inningsBreakInserted;
    private String matchEventType = "", matchEventDesc = "";
    private boolean isInningEnd = false;
    private boolean isMatchEnd = false;
    private boolean isDlApplied = false;
    private boolean isSuperOver = false;
    private long lastClickTime = 0L;
    private int dialogChoice = 0;


    static BallScoreProcessor ballStatsHolder;

    private void swapStrikers() {
        // Maidens are updated before the strike flags flip. Each batsman's flag is toggled on its
        // own, so a pair that was correctly split stays split after the swap.
        updateMaidens();
        // swap the strike.
        if (MatchScoreCardActivity.striker != null) {
            if (MatchScoreCardActivity.striker.getBattingInfo().isStriker()) {
                MatchScoreCardActivity.striker.getBattingInfo().setNonStriker();
            } else {
                MatchScoreCardActivity.striker.getBattingInfo().setStriker();
            }
        }

        if (MatchScoreCardActivity.nonStriker != null) {
            if (MatchScoreCardActivity.nonStriker.getBattingInfo().isStriker()) {
                MatchScoreCardActivity.nonStriker.getBattingInfo().setNonStriker();
            } else {
                MatchScoreCardActivity.nonStriker.getBattingInfo().setStriker();
            }
        }

        updateStrike();
    }

    private void showStrikeChangeDialog() {
        // Nothing is shown unless both batsmen are present.
        if (striker != null && nonStriker != null) {
            dialogChoice = 0;
            AlertDialog.Builder builder = new AlertDialog.Builder(MatchScoreCardActivity.this, R.style.CustomAlertDialogStyle);
            View dialogView = getLayoutInflater().inflate(R.layout.raw_dialog_strike_change, null);
            builder.b(dialogView);
            final AlertDialog dialog = builder.b();
            dialog.setCancelable(false);

            TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
            tvTitle.setText(getString(R.string.title_select_striker));
            final View batsman1View = dialogView.findViewById(R.id.viewBatsman1);
            final View batsman2View = dialogView.findViewById(R.id.viewBatsman2);
            batsman1View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogChoice = 1;
                    isFirstBatsmanSelected = true;
                    highlightBatsmanCard(batsman1View);
                    unhighlightBatsmanCard(batsman2View);

                }
            });

            batsman2View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogChoice = 2;
                    isFirstBatsmanSelected = false;
                    highlightBatsmanCard(batsman2View);
                    unhighlightBatsmanCard(batsman1View);
                }
            });

            ImageView imgPlayer1 = (ImageView) batsman1View.findViewById(R.id.imgPlayer);
            ImageView imgPlayer2 = (ImageView) batsman2View.findViewById(R.id.imgPlayer);
            TextView tvPlayerName1 = (TextView) batsman1View.findViewById(R.id.tvPlayerName);
            TextView tvPlayerName2 = (TextView) batsman2View.findViewById(R.id.tvPlayerName);
            tvPlayerName1.setText(striker.getName());
            AppUtils.loadImage(MatchScoreCardActivity.this, striker.getPhoto(), imgPlayer1, false, false, -1, false,
                    null, "m", "user_profile/");


            AppUtils.loadImage(MatchScoreCardActivity.this, nonStriker.getPhoto(), imgPlayer2, false, false, -1, false,
                    null, "m", "user_profile/");

            tvPlayerName2.setText(nonStriker.getName());

            // The negative button is hidden, so confirming a choice is the only way out because
            // the dialog is not cancelable.
            Button button = (Button) dialogView.findViewById(R.id.btnNegative);
            button.setVisibility(View.GONE);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (bowler == null) {
                        openBowlerSelection();
                    }
                }
            });

            Button btnPositive = (Button) dialogView.findViewById(R.id.btnPositive);
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // dialogChoice is reset to 0 each time the dialog opens, so the user must tap
                    // a batsman before confirming.
                    if (dialogChoice == 0) {
                        AppUtils.showToast(MatchScoreCardActivity.this, getString(R.string.error_msg_please_select_any_player), 1, true);
                        return;
                    }

                    dialog.dismiss();
                    // Exactly one of the two batsmen is marked as striker. The other is explicitly
                    // marked as non-striker, so both flags cannot end up set.
                    if (isFirstBatsmanSelected) {
                        MatchScoreCardActivity.striker.getBattingInfo().setStriker();
                        MatchScoreCardActivity.nonStriker.getBattingInfo().setNonStriker();
                    } else {
                        MatchScoreCardActivity.nonStriker.getBattingInfo().setStriker();
                        MatchScoreCardActivity.striker.getBattingInfo().setNonStriker();
                    }
                    updateStrike();
                    // After the strike is chosen, the flow moves straight on to bowler selection
                    // if no bowler is set yet.
                    if (bowler == null) {
                        openBowlerSelection();
                    }
                }
            });
            dialog.show();
        }
    }

    private void showEndInningDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MatchScoreCardActivity.this, R.style.CustomAlertDialogStyle);
        View dialogView = getLayoutInflater().inflate(R.layout.raw_dialog_end_match, null);
        builder.b(dialogView);
        final AlertDialog dialog = builder.b();
        dialog.setCancelable(false);

        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
        final TextView messageView1 = (TextView) dialogView.findViewById(R.id.tvMessage1);
        final TextView messageView2 = (TextView) dialogView.findViewById(R.id.tvMessage2);
        EditText edtReason = (EditText) dialogView.findViewById(R.id.edtReason);
        CheckBox cbIsDrawn = (CheckBox) dialogView.findViewById(R.id.cbMatchDrawn);

        edtReason.setVisibility(View.GONE);
        cbIsDrawn.setChecked(false);
        cbIsDrawn.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.start_next_inning_title));

        final View batsman1View = dialogView.findViewById(R.id.viewBatsman1);
        final View batsman2View = dialogView.findViewById(R.id.viewBatsman2);
        // Neither this array nor its error text is read anywhere in this method.
        String[] errorText = {""};
        // The first card means teamA bats next. batMatchDetail and bowlMatchDetail are assumed to
        // belong to teamA and teamB in that order. The team and score are paired in the opposite
        // way when the second card is tapped.
        batsman1View.setOnClickListener(view -> {
            savedBattingScore = null;
            savedBowlingScore = null;
            battingTeam = null;
            bowlingTeam = null;
            savedBattingScore = batMatchDetail;
            battingTeam = teamA;

            savedBowlingScore = bowlMatchDetail;
            bowlingTeam = teamB;
            messageView1.setVisibility(View.VISIBLE);
            highlightBatsmanCard(batsman1View);
            unhighlightBatsmanCard(batsman2View);

        });

        batsman2View.setOnClickListener(view -> {
            savedBattingScore = null;
            savedBowlingScore = null;
            battingTeam = null;
            bowlingTeam = null;
            savedBattingScore = bowlMatchDetail;
            battingTeam = teamB;

            savedBowlingScore = batMatchDetail;
            bowlingTeam = teamA;
            messageView1.setVisibility(View.INVISIBLE);
            highlightBatsmanCard(batsman2View);
            unhighlightBatsmanCard(batsman1View);
        });

        ImageView imgPlayer1 = (ImageView) batsman1View.findViewById(R.id.imgPlayer);
        ImageView imgPlayer2 = (ImageView) batsman2View.findViewById(R.id.imgPlayer);
        TextView tvPlayerName1 = (TextView) batsman1View.findViewById(R.id.tvPlayerName);
        TextView tvPlayerName2 = (TextView) batsman2View.findViewById(R.id.tvPlayerName);

        tvPlayerName1.setText(teamA.getName());
        tvPlayerName2.setText(teamB.getName());
        AppUtils.loadImage(MatchScoreCardActivity.this, teamA.getTeamLogoUrl(), imgPlayer1, false, false, -1, false, null,
                "m", "team_logo/");

        AppUtils.loadImage(MatchScoreCardActivity.this, teamB.getTeamLogoUrl(), imgPlayer2, false, false, -1, false, null,
                "m", "team_logo/");

        Button button = (Button) dialogView.findViewById(R.id.btnNegative);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(view -> {
            dialog.dismiss();
        });

        Button btnPositive = (Button) dialogView.findViewById(R.id.btnPositive);
        btnPositive.setOnClickListener(view -> {
            dialog.dismiss();
            // savedBattingScore is set only by tapping a team card, so pressing the positive
            // button with no selection shows a toast. The dialog has already been dismissed by
            // then.
            if (savedBattingScore != null) {
                // When the chosen next batting team is the one that just batted, it bats again
                // (follow-on style). Its own trail is passed, with true as the last argument.
                // Otherwise the other side bats, and the current side's trail and lead are passed.
                if (batMatchDetail.getFkTeamId() == savedBattingScore.getFkTeamId()) {
                    startNextInning(0, batMatchDetail.getTrailBy(), true);
                } else {
                    startNextInning(batMatchDetail.getTrailBy(), batMatchDetail.getLeadBy(), false);
                }
            } else {
                AppUtils.showToast(MatchScoreCardActivity.this, getString(R.string.select_next_bat_team), 1, false);
            }
        });
        dialog.show();
    }

    private void highlightBatsmanCard(View view) {
        CardView cardView = (CardView) view;
        cardView.setCardBackgroundColor(
                ContextCompat.getColor(MatchScoreCardActivity.this, R.color.green_background_color));

        view.findViewById(R.id.imgSelected).setVisibility(View.VISIBLE);
        view.findViewById(R.id.cvSelectedBackground).setVisibility(View.VISIBLE);
        // The selected card is raised to elevation 10; unhighlightBatsmanCard brings it back to 4.
        cardView.setCardElevation(Float.valueOf(10));
    }

    private void unhighlightBatsmanCard(View view) {
        CardView cardView = (CardView) view;
        cardView.setCardBackgroundColor(
                ContextCompat.getColor(MatchScoreCardActivity.this, R.color.background_color));

        view.findViewById(R.id.imgSelected).setVisibility(View.GONE);
        view.findViewById(R.id.cvSelectedBackground).setVisibility(View.GONE);
        cardView.setCardElevation(Float.valueOf(4));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnUndo:
                // A second undo within 1000 ms of lastClickTime is rejected with a toast instead
                // of running. The comparison uses elapsedRealtime, so changes to the wall clock do
                // not affect it.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    AppUtils.showToast(this, getString(R.string.wrong_click), 3, false);
                    return;
                } else {
                    btnUndoClick(view);
                }
                break;
            case R.id.btnOne:
            case R.id.btnTwo:
            case R.id.btnThree:
            case R.id.layFour:
            case R.id.laySix:
            case R.id.btnFour:
            case R.id.btnSix:
            case R.id.btnFiveOrSeven:
            case R.id.btnWide:
            case R.id.btnNoBall:
            case R.id.btnBYE:
            case R.id.btnLB:
            case R.id.btnOut:
            case R.id.btnZero:
                btnRunClick(view);
                break;
            case R.id.layPlayerA:
            case R.id.layPlayerB:
                // Tapping a batsman card follows a fixed order: new batsmen are selected first,
                // then a bowler, and only then is a strike change allowed.
                if (needsNewBatsmen()) {
                    openTeamPlayerSelection();
                } else if (bowler == null) {
                    openBowlerSelection();
                } else {
                    onStrikeChangeClick(view);
                }
                break;
            case R.id.tvTrivia:
                btnTrivialNext(view);
                break;
            case R.id.tvRunStatics:
                openScoreBoard();
                break;
            case R.id.ivLowBattery:
                showLowBatteryAlert();
                break;
        }
    }

    /**
     * Opens the player selection screen for the batting team.
     */
    private void openTeamPlayerSelection() {
        Intent intent = new Intent(MatchScoreCardActivity.this, TeamPlayerActivity.class);
        intent.putExtra("select_bowler", "PlayerSelectionOut");
        intent.putExtra("match_id", currentMatch.getPkMatchId());
        intent.putExtra("match", currentMatch);
        intent.putExtra("bat_match_detail", batMatchDetail);
        intent.putExtra("team_name", AppUtils.getTeamName(currentMatch, batMatchDetail));
        intent.putExtra("teamId", batMatchDetail.getFkTeamId());
        intent.putExtra("current_inning", currentMatch.getCurrentInning());
        intent.putExtra("wicket", batMatchDetail.getTotalWicket());
        intent.putExtra("TOTAlRUN", batMatchDetail.getTotalRun());
        intent.putExtra("totalOver", AppUtils.formatOvers(batMatchDetail.getOversPlayed(), false));
        // Request code 2 identifies the result returned from this player selection.
        startActivityForResult(intent, 2);
    }


    private void openScoreBoard() {
        Intent intent = new Intent(MatchScoreCardActivity.this, ScoreBoardActivity.class);
        intent.putExtra("isLiveMatch", false);
        intent.putExtra("is_match_player", true);
        intent.putExtra("match", currentMatch);
        NorviRex.getApp();
        intent.putExtra("groundName",
                NorviRex.database.getGroundName(currentMatch.getFkGroundId()));
        intent.putExtra("match_id", currentMatch.getPkMatchId());
        intent.putExtra("bat_match_detail", batMatchDetail);
        intent.putExtra("bowl_match_detail", bowlMatchDetail);

        // team1 and teamId_A always refer to the side that batted first, whichever side is batting
        // now. The logos follow the same order, with an empty string when a team is null.
        if (currentMatch.getFkBatFirstTeamID() == batMatchDetail.getFkTeamId()) {
            intent.putExtra("team1", AppUtils.getTeamName(currentMatch, batMatchDetail));
            intent.putExtra("team2", AppUtils.getTeamName(currentMatch, bowlMatchDetail));
            intent.putExtra("teamId_A", batMatchDetail.getFkTeamId());
            intent.putExtra("teamId_B", bowlMatchDetail.getFkTeamId());
            intent.putExtra("team_A_logo", teamA != null ? teamA.getTeamLogoUrl() : "");
            intent.putExtra("team_B_logo", teamB != null ? teamB.getTeamLogoUrl() : "");
        } else {
            intent.putExtra("team2", AppUtils.getTeamName(currentMatch, batMatchDetail));
            intent.putExtra("team1", AppUtils.getTeamName(currentMatch, bowlMatchDetail));
            intent.putExtra("teamId_A", bowlMatchDetail.getFkTeamId());
            intent.putExtra("teamId_B", batMatchDetail.getFkTeamId());
            intent.putExtra("team_A_logo", teamB != null ? teamB.getTeamLogoUrl() : "");
            intent.putExtra("team_B_logo", teamA != null ? teamA.getTeamLogoUrl() : "");
        }
        startActivity(intent);
        AppUtils.applyActivityTransition(this, true);
    }

    @Override
    public void onInningEnd(String reason, int type) {

        saveBatsmenStats();
        batMatchDetail.setInningEndTime(AppUtils.getCurrentDateTime());
        if (currentMatch.getInning() == 2) {
            if (reason.equalsIgnoreCase(getString(R.string.opt_innings_declared))) {
                batMatchDetail.setIsDeclare(1);
            } else if (reason.equalsIgnoreCase(getString(R.string.forieted))) {
                batMatchDetail.setIsForfeited(1);
            }
        }
        // All-out is recorded only in inning 1 and only when type > 0. Declared and forfeited are
        // recorded only in inning 2.
        if (currentMatch.getInning() == 1 && type > 0) {
            batMatchDetail.setIsAllOut(1);
        }
        NorviRex.getApp();
        // The local database is written before any network work, so the end of the inning survives
        // even when offline.
        NorviRex.database.updateMatchDetail(batMatchDetail.getPkMatchDetId(), batMatchDetail.getContentValues());
        // When online, the inning-end state is reset and a sync starts. When offline, the next
        // inning is prepared straight away without syncing.
        if (AppUtils.isNetworkAvailable(this)) {
            progressDialog2 = AppUtils.showProgressDialog(this, true);
            com.orhanobut.logger.Logger.d((Object) ("battingTeamMatchDetail.getFkMatchId() " + batMatchDetail.getFkMatchId() + "  battingTeamMatchDetail.getFkTeamId() " + batMatchDetail.getFkTeamId()));
            inningsBreakInserted = false;
            inningEndReason = reason;
            isFirstLoad = false;
            startSyncService(false, inningNumber, true);
        } else {
            AppUtils.showToast(this, getString(R.string.alert_no_internet_found), 1, false);
            prepareNextInning();
        }
    }

    @Override
    public void onOverSelected(String overs) {
        if (overs != null) {
            currentMatch.setOvers(overs);
            NorviRex.getApp();
            NorviRex.database.updateMatch(currentMatch.getPkMatchId(), currentMatch.getContentValue());
            // The new over count is already saved locally. The on-screen text and the server are
            // updated only when a network is available.
            if (AppUtils.isNetworkAvailable(this)) {
                updateOversText();
                sendUpdateMatchOvers();
            } else {
                AppUtils.showToast(this, getString(R.string.alert_no_internet_found), 1, false);
            }
        }
    }

    private class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A missing level extra falls back to 0, which counts as low battery below.
            int level = intent.getIntExtra("level", 0);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
                    -1);
            // A full battery counts as charging, so it never triggers the alert.
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;

            // Above 20% the icon is hidden regardless of charging state, but lowBatteryAlerted is
            // not reset here.
            if (level > 20) {
                ivLowBattery.setVisibility(View.GONE);
            }

            // The first reading at or below 20% while not charging shows the icon and the alert
            // once, then lowBatteryAlerted stops that branch. After that, the alert is shown again
            // only when the level reads exactly 20 and the device is not charging. Example:
            // readings of 25, 19 and 20 alert at 19 and again at 20, but not at 18.
            if (lowBatteryAlerted == false && !isCharging && level <= 20) {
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
