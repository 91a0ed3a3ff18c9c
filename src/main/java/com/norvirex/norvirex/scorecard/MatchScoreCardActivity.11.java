package com.norvirex.norvirex.scorecard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;
import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.CheckBox;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.RadioButton;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.request.ProgressRequestBody;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.model.Team;
import com.norvirex.jcc.R;

public class MatchScoreCardActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View
        .OnClickListener, ProgressRequestBody.UploadCallbacks,
        ChangeMaxOverFragment.ChangeMaxOverListener, EndInningDialogFragment.EndInningListener,
        MatchEventDialogFragment.MatchEventListener, OverCompleteFragment.OverCompleteListener,
        PenaltyRunFragment.PenaltyRunListener {

    static MatchScore bowlMatchDetail, batMatchDetail;

    static Match currentMatch;
    static Team teamA, teamB;
    public MatchSyncTask matchSyncTask;
    @BindView(R.id.tvTarget)
    TextView tvTarget;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    private int inningEndAllOut;


    // match detail id of the winning team, 0 when no team is chosen
    private int ballIndex = 0;
    private String inningEndReason = "";
    private boolean isMatchEnd = false;
    private boolean isSuperOver = false;

    private class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing level reads as 0 and a missing status as -1, which counts as not charging.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;
            // The low battery icon hides once the level is back above 20.
            if (level > 20) {

                ivLowBattery.setVisibility(View.GONE);
            }
            // The first time the level is at or below 20 while not charging, the alert shows once
            // and is latched by lowBatteryAlerted. At exactly 20 while not charging it shows again
            // on every broadcast, even after the latch is set.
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


    /**
     * Display dialog to choose match result by default of manually user end match
     */
    private void showEndMatchConfirmDialog() {
        // The dialog cannot be cancelled; it closes only through its own buttons.
        isMatchEnd = false;
        final RadioButton rbMatchDrawn, rbWinTeamA, rbWinTeamB;
        AlertDialog.Builder builder = new AlertDialog.Builder(MatchScoreCardActivity.this, R.style.CustomAlertDialogStyle);

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.raw_dialog_end_match, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        final TextView tvTitle, tvDesc, tvDrawnTitle;
        tvTitle = dialogView.findViewById(R.id.tvTitle);
        tvDesc = dialogView.findViewById(R.id.tvDesc);
        tvDrawnTitle = dialogView.findViewById(R.id.tvDrawnTitle);
        final EditText edtReason = dialogView.findViewById(R.id.edtReason);
        final CheckBox cbAbandoned = dialogView.findViewById(R.id.cbMatchDrawn);
        final CheckBox cbAllOut = dialogView.findViewById(R.id.cbIsAllOut);
        RadioGroup rgMatchDrawn = dialogView.findViewById(R.id.rgMatchDrawn);
        rbMatchDrawn = dialogView.findViewById(R.id.rbMatchDrawn);
        rbWinTeamA = dialogView.findViewById(R.id.rbTeamAWin);
        rbWinTeamB = dialogView.findViewById(R.id.rbTeamBWin);


        edtReason.setVisibility(View.VISIBLE);

        cbAbandoned.setChecked(false);
        cbAbandoned.setVisibility(View.VISIBLE);
        // The checkbox reads as abandon in the first inning and as draw in any later inning.
        cbAbandoned.setText((currentMatch.getInning() == 1 ? getString(R.string.title_match_abandon) : getString(R.string.opt_match_drawn)));

        tvTitle.setText(getString(R.string.title_match_result));


        tvDesc.setText(getString(R.string.title_select_won_team));
        tvDesc.setVisibility(View.VISIBLE);
        tvDrawnTitle.setVisibility(View.VISIBLE);


        final View viewBatsman1 = dialogView.findViewById(R.id.viewBatsman1);
        final View viewBatsman2 = dialogView.findViewById(R.id.viewBatsman2);


        // The second inning offers a radio group of draw or team lead. The first inning offers the
        // abandon and all-out checkboxes instead, with all-out checked by default.
        if (currentMatch.getInning() == 2) {
            cbAbandoned.setVisibility(View.GONE);
            rgMatchDrawn.setVisibility(View.VISIBLE);

            rbWinTeamA.setText(getString(R.string.team_win_inning_lead, teamA.getName()));
            rbWinTeamB.setText(getString(R.string.team_win_inning_lead, teamB.getName()));

            rgMatchDrawn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // Any radio choice in the second inning clears the winning team. The choice's
                    // text is copied into the reason field, with the cursor placed at the end.
                    ballIndex = 0;
                    if (radioGroup.getCheckedRadioButtonId() == rbWinTeamA.getId()) {
                        edtReason.setText(rbWinTeamA.getText().toString());
                        edtReason.setSelection(edtReason.getText().length());
                    } else if (radioGroup.getCheckedRadioButtonId() == rbWinTeamB.getId()) {
                        edtReason.setText(rbWinTeamB.getText().toString());
                        edtReason.setSelection(edtReason.getText().length());
                    } else {
                        edtReason.setText(rbMatchDrawn.getText().toString());
                        edtReason.setSelection(edtReason.getText().length());
                    }
                    Logger.d("WIN ID " + ballIndex);
                    unhighlightBatsmanCard(viewBatsman1);
                    unhighlightBatsmanCard(viewBatsman2);
                }
            });
        } else {
            cbAbandoned.setVisibility(View.VISIBLE);
            cbAllOut.setVisibility(View.VISIBLE);
            cbAllOut.setChecked(true);
            rgMatchDrawn.setVisibility(View.GONE);
        }
        final String[] teamName = {""};
        // The winner is reset each time the dialog opens, so an old choice never carries over.
        ballIndex = 0;
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The maximum wickets is the cached squad size minus one. For example, 11 players
                // with 7 wickets down gives a margin of "3 wickets"; a margin of 1 or less uses
                // the singular form.
                int currentInningMaxWickets = NorviRex.getInstance().cache.getTeamPlayerCount(batMatchDetail.getFkMatchId(), batMatchDetail.getFkTeamId()) - 1;
                int inningDiff = (currentInningMaxWickets - batMatchDetail.getTotalWicket());
                teamName[0] = ((inningDiff > 1) ? (inningDiff + " wickets") : (inningDiff + " wicket"));
                // Choosing a winner clears the abandon or draw choices so only one kind of result
                // is selected at a time.
                if (currentMatch.getInning() == 1) {
                    cbAbandoned.setChecked(false);
                } else {
                    rbMatchDrawn.setChecked(false);
                    rbWinTeamA.setChecked(false);
                    rbWinTeamB.setChecked(false);

                    rgMatchDrawn.clearCheck();
                    edtReason.setText("");
                }

                highlightBatsmanCard(viewBatsman1);
                unhighlightBatsmanCard(viewBatsman2);
                // Picking a team card stores that side's match detail id as the winner. This
                // non-zero value is what the positive button checks first.
                ballIndex = batMatchDetail.getPkMatchDetId();
            }
        };
        viewBatsman1.setOnClickListener(onClickListener);

        View.OnClickListener onClickListener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A revised target, when above 0, takes the place of the bowling side's total. For
                // example, 180 against 150 gives "30 runs". Negative gaps are clamped to 0.
                int inningRunDiff = (bowlMatchDetail.getRevisedTarget() > 0 ? bowlMatchDetail.getRevisedTarget() : bowlMatchDetail.getTotalRun()) - batMatchDetail.getTotalRun();
                if (inningRunDiff < 0) {
                    inningRunDiff = 0;
                }
                teamName[0] = ((inningRunDiff > 1) ? (inningRunDiff + " runs") : (inningRunDiff + " run"));


                if (currentMatch.getInning() == 1) {
                    cbAbandoned.setChecked(false);
                } else {
                    rbMatchDrawn.setChecked(false);
                    rbWinTeamA.setChecked(false);
                    rbWinTeamB.setChecked(false);

                    rgMatchDrawn.clearCheck();
                    edtReason.setText("");
                }
                highlightBatsmanCard(viewBatsman2);
                unhighlightBatsmanCard(viewBatsman1);
                ballIndex = bowlMatchDetail.getPkMatchDetId();
            }
        };
        viewBatsman2.setOnClickListener(onClickListener2);

        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking abandon or draw drops any chosen winner and clears the all-out flag.
                // The two checkboxes clear each other, so at most one of them stays checked.
                if (b) {
                    ballIndex = 0;
                    unhighlightBatsmanCard(viewBatsman1);
                    unhighlightBatsmanCard(viewBatsman2);
                    cbAllOut.setChecked(false);
                } else {
                    edtReason.setText("");
                }
            }
        };
        cbAbandoned.setOnCheckedChangeListener(checkedChangeListener);

        CompoundButton.OnCheckedChangeListener checkedChangeListener2 = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cbAbandoned.setChecked(false);
                }
            }
        };
        cbAllOut.setOnCheckedChangeListener(checkedChangeListener2);

        ImageView imgPlayer1 = viewBatsman1.findViewById(R.id.imgPlayer);
        ImageView imgPlayer2 = viewBatsman2.findViewById(R.id.imgPlayer);

        TextView tvPlayer1 = viewBatsman1.findViewById(R.id.tvPlayerName);
        TextView tvPlayer2 = viewBatsman2.findViewById(R.id.tvPlayerName);
        // A missing team shows an empty name and an empty logo url.
        tvPlayer1.setText((teamA != null) ? teamA.getName() : "");
        tvPlayer2.setText((teamB != null) ? teamB.getName() : "");

        AppUtils.loadImage(MatchScoreCardActivity.this, (teamA != null) ? teamA.getTeamLogoUrl() : "", imgPlayer1, false, false, -1, false, null, "m", "team_logo/");
        AppUtils.loadImage(MatchScoreCardActivity.this, (teamB != null) ? teamB.getTeamLogoUrl() : "", imgPlayer2, false, false, -1, false, null, "m", "team_logo/");

        Button btnNegative = dialogView.findViewById(R.id.btnNegative);
        Button btnPositive = dialogView.findViewById(R.id.btnPositive);
        btnNegative.setVisibility(View.VISIBLE);
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The all-out flag is saved to the cache only in the first inning, before the
                // result is resolved.
                if (currentMatch.getInning() == 1 && cbAllOut.isChecked()) {
                    batMatchDetail.setIsAllOut(1);
                    NorviRex.getInstance().cache.updateMatchScore(batMatchDetail.getPkMatchDetId(), batMatchDetail.getContentValues());
                }
                Logger.d("WIN ID >> " + ballIndex);
                // The order of checks matters. A chosen team wins over the abandon and draw
                // options. An abandon with an empty reason falls back to "Abandoned". A draw needs
                // a reason that is not empty, otherwise a toast asks the user to pick a result.
                if (ballIndex != 0) {

                    dialog.dismiss();
                    // The margin text gets the reason appended in parentheses only when one was
                    // typed.
                    resolveMatchResult(teamName[0] + ((AppUtils.isEmptyString(edtReason.getText().toString())) ? "" : " (" + edtReason.getText().toString() + ")"), "Resulted", ballIndex);

                } else if (currentMatch.getInning() == 1) {
                    if (cbAbandoned.isChecked()) {
                        String reason = (AppUtils.isEmptyString(edtReason.getText().toString())) ? "Abandoned" : edtReason.getText().toString();

                        dialog.dismiss();
                        resolveMatchResult(reason, "Abandoned", 0);
                    } else {
                        AppUtils.showToast(MatchScoreCardActivity.this, getString(R.string.select_win_team), 1, false);
                    }
                } else if (rbMatchDrawn.isChecked() || rbWinTeamA.isChecked() || rbWinTeamB.isChecked()) {
                    if (!AppUtils.isEmptyString(edtReason.getText().toString())) {
                        dialog.dismiss();
                        String reason = edtReason.getText().toString();

                        resolveMatchResult(reason, "Drawn", 0);
                    } else {
                        AppUtils.showToast(MatchScoreCardActivity.this, getString(R.string.select_win_team), 1, false);
                    }
                } else {
                    AppUtils.showToast(MatchScoreCardActivity.this, getString(R.string.select_win_team), 1, false);
                }
            }
        });

        dialog.show();
    }


    /**
     * Resolve match result and show it, or move on to the next inning when the match is not over
     */
    private void resolveMatchResult(String reason, String status, int winTeamMatchDetailId) {


        // In the first inning the result is passed on as given, without any derived margin. A
        // winner id of 0 leaves out the team name and the winner id.
        if (currentMatch.getInning() == 1) {
            EndMatchDialogFragment endMatchDialogFragment = EndMatchDialogFragment.newInstance();
            endMatchDialogFragment.setCancelable(false);
            endMatchDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
            Bundle bundle = new Bundle();
            bundle.putParcelable("bat_match_detail", batMatchDetail);
            bundle.putParcelable("bowl_match_detail", bowlMatchDetail);
            bundle.putParcelable("match", currentMatch);
            // The super over flag is passed under the key "No".
            bundle.putBoolean("No", isSuperOver);
            if (status != null) {
                bundle.putString("extra_end_reason", status);
            }
            if (reason != null) {
                bundle.putString("wonBy", reason);
            }
            if (winTeamMatchDetailId != 0) {
                bundle.putString("team_name", (winTeamMatchDetailId == batMatchDetail.getPkMatchDetId())
                        ? AppUtils.getTeamName(currentMatch, batMatchDetail)
                        : AppUtils.getTeamName(currentMatch, bowlMatchDetail));
                bundle.putInt("win_team_match_detail_id", winTeamMatchDetailId);
            }

            endMatchDialogFragment.setArguments(bundle);

            // The fragment is not shown while the activity is finishing.
            if (!isFinishing()) {
                endMatchDialogFragment.show(getSupportFragmentManager(), "Dialog Fragment");
            }
        } else if (currentMatch.getInning() == 2) {
            boolean showResult = true;
            // The automatic result is worked out only when the match is not already a draw and the
            // reason or the chosen winner is missing. A draw, or an explicit winner together with
            // a reason, skips straight to showing the result.
            if ((status == null || !status.equalsIgnoreCase("Drawn")) && (AppUtils.isEmptyString(reason) || winTeamMatchDetailId <= 0)) {
                int maxWickets = NorviRex.getInstance().cache.getTeamPlayerCount(batMatchDetail.getFkMatchId(), batMatchDetail.getFkTeamId());
                int currentInningMaxWckets = NorviRex.getInstance().cache.getMaxWickets(batMatchDetail.getFkMatchId(), batMatchDetail.getFkTeamId(), batMatchDetail.getInning());
                int inningDiff;
                // No winner was picked, so the result is derived from the current innings number
                // and the scores. Any path that sets showResult to false moves on to the next
                // inning instead of ending the match.
                if (winTeamMatchDetailId == 0) {

                    // Follow-on case in the third innings: the team batting again still trails, so
                    // the margin is the gap between the two teams' match totals. For example, 300
                    // against 250 gives "an innings and 50 runs". Equal totals give a draw with no
                    // winner.
                    if (batMatchDetail.getIsFollowOn() == 1 && currentMatch.getCurrentInning() == 3 && batMatchDetail.getTrailBy() > 0) {
                        int bowlTeamRun = NorviRex.getInstance().cache.getTeamTotalRuns(bowlMatchDetail.getFkTeamId(), currentMatch.getPkMatchId());
                        int batTeamRun = NorviRex.getInstance().cache.getTeamTotalRuns(batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId());
                        inningDiff = bowlTeamRun - batTeamRun;
                        if (inningDiff == 0) {
                            status = "Drawn";
                            reason = status;
                            ballIndex = 0;
                        } else {
                            status = "Resulted";
                            ballIndex = bowlMatchDetail.getPkMatchDetId();
                            reason = ((inningDiff > 1) ? (currentMatch.getCurrentInning() == 3 ? "an innings and " + inningDiff + " runs" : inningDiff + " runs") : (currentMatch.getCurrentInning() == 3 ? "an innings and " + inningDiff + " run" : inningDiff + " run"));
                        }
                        Logger.d("reason-1 " + status);
                        Logger.d("wonBy-1 " + reason);
                    } else if (currentMatch.getCurrentInning() == 3 && batMatchDetail.getIsFollowOn() == 0
                            && batMatchDetail.getTrailBy() > 0
                            && batMatchDetail.getTotalWicket() >= (currentInningMaxWckets - 1)) {
                        int bowlTeamRun = NorviRex.getInstance().cache.getTeamTotalRuns(bowlMatchDetail.getFkTeamId(), currentMatch.getPkMatchId());
                        int batTeamRun = NorviRex.getInstance().cache.getTeamTotalRuns(batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId());
                        inningDiff = bowlTeamRun - batTeamRun;
                        if (inningDiff == 0) {
                            status = "Drawn";
                            reason = status;
                            ballIndex = 0;
                        } else {
                            status = "Resulted";
                            ballIndex = bowlMatchDetail.getPkMatchDetId();
                            reason = "an innings and " + ((inningDiff > 1) ? (inningDiff + " runs") : (inningDiff + " run"));
                        }
                    } else if (currentMatch.getCurrentInning() == 4) {

                        // All out means one fewer than the squad size. With 11 players and 3
                        // wickets down this gives "7 wickets".
                        int allOutWickets = (maxWickets - 1);

                        int batTeamRun = NorviRex.getInstance().cache.getTeamTotalRuns(batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId());
                        int bowlTeamRun = NorviRex.getInstance().cache.getTeamTotalRuns(bowlMatchDetail.getFkTeamId(), currentMatch.getPkMatchId());
                        if (batTeamRun > bowlTeamRun) {
                            status = "Resulted";
                            ballIndex = batMatchDetail.getPkMatchDetId();
                            inningDiff = (allOutWickets - batMatchDetail.getTotalWicket());
                            reason = ((inningDiff > 1) ? (inningDiff + " wickets") : (inningDiff + " wicket"));
                            Logger.d("reason-2 " + status);
                            Logger.d("wonBy-2 " + reason);

                        } else if (batMatchDetail.getTotalWicket() >= (currentInningMaxWckets - 1)) {
                            bowlTeamRun = NorviRex.getInstance().cache.getTeamTotalRuns(bowlMatchDetail.getFkTeamId(), currentMatch.getPkMatchId());
                            batTeamRun = NorviRex.getInstance().cache.getTeamTotalRuns(batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId());
                            inningDiff = bowlTeamRun - batTeamRun;
                            if (inningDiff == 0) {
                                status = "Tie";
                                reason = status;
                                ballIndex = 0;
                            } else {
                                status = "Resulted";
                                ballIndex = bowlMatchDetail.getPkMatchDetId();
                                reason = ((inningDiff > 1) ? (inningDiff + " runs") : (inningDiff + " run"));
                            }
                            Logger.d("reason-3 " + status);
                            Logger.d("wonBy-3 " + reason);
                        } else {
                            // The chase is still in progress, so the match is not finished yet.
                            showResult = false;
                        }
                    } else {
                        showResult = false;
                    }

                } else {
                    if (winTeamMatchDetailId == batMatchDetail.getPkMatchDetId()) {
                        status = "Resulted";
                        // For example, 11 players with 4 wickets down gives "6 wickets".
                        inningDiff = (maxWickets - 1) - batMatchDetail.getTotalWicket();
                        reason = ((inningDiff > 1) ? (inningDiff + " wickets") : (inningDiff + " wicket"));
                    } else if (winTeamMatchDetailId == bowlMatchDetail.getPkMatchDetId()) {
                        status = "Resulted";
                        // These totals are read per team across the match. The margin is the
                        // bowling side's total minus the batting side's, clamped at 0 so it never
                        // shows as negative.
                        int batTeamRun = NorviRex.getInstance().cache.getTeamTotalRuns(bowlMatchDetail.getFkTeamId(), currentMatch.getPkMatchId());
                        int bowlTeamRun = NorviRex.getInstance().cache.getTeamTotalRuns(batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId());
                        inningDiff = batTeamRun - bowlTeamRun;
                        if (inningDiff < 0) {
                            inningDiff = 0;
                        }
                        reason = ((inningDiff > 1) ? (inningDiff + " runs") : (inningDiff + " run"));
                    } else {
                        showResult = false;
                    }
                }
            }
            if (showResult) {
                Logger.d("result-3 " + status);
                Logger.d("wonBy-3 " + reason);
                Logger.d("winTeamMatchDetailId-3 " + winTeamMatchDetailId);
                showEndMatchFragment(reason, status);
            } else {
                prepareNextInning();
            }
        }
    }

    private void showEndMatchFragment(String reason, String status) {
        EndMatchDialogFragment endMatchDialogFragment = EndMatchDialogFragment.newInstance();
        endMatchDialogFragment.setCancelable(false);
        endMatchDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bat_match_detail", batMatchDetail);
        bundle.putParcelable("bowl_match_detail", bowlMatchDetail);
        bundle.putParcelable("match", currentMatch);
        if (status != null) {
            bundle.putString("extra_end_reason", status);
        }
        if (reason != null) {
            bundle.putString("wonBy", reason);
            String tvTitleText = "";
            // The winner comes from ballIndex, not from a parameter. A value of 0 shows the reason
            // alone on tvTarget; otherwise it shows "<team> won by <reason>".
            if (ballIndex != 0) {
                tvTitleText = (ballIndex == batMatchDetail.getPkMatchDetId()) ? AppUtils.getTeamName(currentMatch, batMatchDetail) : AppUtils.getTeamName(currentMatch, bowlMatchDetail);

                bundle.putString("team_name", tvTitleText);
                bundle.putInt("win_team_match_detail_id", ballIndex);
            }
            if (tvTitleText.equalsIgnoreCase("")) {
                tvTarget.setText(reason);
            } else {
                tvTarget.setText(tvTitleText
                        + " won by " + reason);

            }
        }

        endMatchDialogFragment.setArguments(bundle);
        endMatchDialogFragment.setCancelable(false);
        if (!isFinishing()) {
            endMatchDialogFragment.show(getSupportFragmentManager(), "Dialog Fragment");
        }
    }

}
