package com.norvirex.norvirex.scorecard;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.request.ProgressRequestBody;
import com.norvirex.norvirex.matches.MatchOfficialSelectionActivity;
import com.norvirex.norvirex.matches.MatchTeamActivity;
import com.norvirex.norvirex.matches.TeamPlayerActivity;
import com.norvirex.norvirex.model.BallStatistics;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.model.Partnership;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.ScoringRuleData;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.undo.BallScoreProcessor;
import com.norvirex.norvirex.undo.ScoreHelper;
import com.norvirex.jcc.R;

/**
 * Scoring screen for a live match. Match state is held in static fields shared with the dialogs
 * and helpers of this package, so it outlives a single instance and must be reassigned when
 * another match is opened.
 */
public class MatchScoreCardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        EndInningDialogFragment.EndInningListener, MatchEventDialogFragment.MatchEventListener,
        ChangeMaxOverFragment.ChangeMaxOverListener,
        ProgressRequestBody.UploadCallbacks, OverCompleteFragment.OverCompleteListener, View.OnClickListener,
        PenaltyRunFragment.PenaltyRunListener {
    static Match currentMatch;
    static MatchScore batMatchDetail;
    static MatchScore bowlMatchDetail;
    static BallStatistics ballStatistics;
    static BallScoreProcessor ballScoreProcessor;
    static Partnership partnership;
    private static int previousBowlerId;
    static Player bowler;
    static Team teamA;
    static Team teamB;
    /**
     * Created once per process and kept across activity instances; batsmanA and batsmanB both null
     * means no batsmen are set yet.
     */
    static ScoringRuleData mScoringRuleData = new ScoringRuleData();
    static ScoreHelper ballStatsHolder = new ScoreHelper();
    public MatchSyncTask syncTask;
    private MatchScore savedBowlingScore;
    private Team battingTeam;
    private boolean inningsBreakInserted;
    private boolean isFirstLoad;
    private int inningEndAllOut;
    private Dialog progressDialog;
    @BindView(R.id.btnOut)
    public TextView btnOut;
    @BindView(R.id.drawer_layout_match_settings)
    DrawerLayout drawer;
    @BindView(R.id.nav_view_match_setting)
    NavigationView navigationView;

    private boolean bowlerChanged = false;
    private boolean isBowlerChanged = false;

    private int teamID = 0;
    private int inningNumber = 0;
    private int ballCounter = 0;
    private String inningEndReason = "";
    private boolean isMatchEnd = false;
    private boolean isDlApplied = false;
    private boolean isRetiredHurt = false;

    private class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // EXTRA_LEVEL is compared with 20 directly, so this treats the level as a percentage;
            // a missing extra reads as 0 and counts as low.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // A missing status reads as -1, which matches neither charging state, so the battery
            // is treated as not charging.
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            boolean isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL);
            if (level > 20) {
                // Hides the warning icon as soon as the level rises above 20, whether or not the
                // device is charging.
                ivLowBattery.setVisibility(View.GONE);
            }
            // Alert once when the battery is at or below 20% and not charging
            if (!lowBatteryAlerted
                    && !isCharging
                    && level <= 20) {

                lowBatteryAlerted = true;
                ivLowBattery.setVisibility(View.VISIBLE);
                showLowBatteryAlert();
                return;
            }
            // Repeats the alert on every broadcast that reports exactly 20% while not charging,
            // even after the first alert; a level of 19 or lower after the first alert shows
            // nothing more.
            if (!isCharging && level == 20) {
                ivLowBattery.setVisibility(View.VISIBLE);
                showLowBatteryAlert();
            }
        }
    }

    /**
     * Click handler for the toolbar buttons, bound by view id rather than through the options
     * menu.
     */
    public void onOptionsItemSelected(View view) {
        switch (view.getId()) {
            case R.id.btn_setting:
                // The settings drawer sits at the END edge, so the same button both opens and
                // closes it.
                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                } else {
                    drawer.openDrawer(GravityCompat.END);
                }
                break;

            case R.id.btn_back:
                confirmLeaveScoring();
                break;

            case R.id.btn_camera:
                // The camera is reached through the sync task, so the button does nothing until
                // syncTask exists.
                if (syncTask != null) {
                    if (AppUtils.isNetworkAvailable(MatchScoreCardActivity.this)) {
                        syncTask.openCamera();
                    } else {
                        AppUtils.showToast(MatchScoreCardActivity.this,
                                getString(R.string.alert_no_internet_found)
                                , 1, true);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Cancels pending calls under these tags so their callbacks do not run against a stopped
     * activity; each tag has to match the one used when the call was queued.
     */
    @Override
    protected void onStop() {
        ApiCallManager.cancelCall("update_match_over");
        ApiCallManager.cancelCall("upload_media");
        ApiCallManager.cancelCall("set_start_inning");
        ApiCallManager.cancelCall("set_end_inning");
        ApiCallManager.cancelCall("set_pause_inning");
        super.onStop();
    }

    @Override
    public void onEventSelected(String value, String title) {
        pauseMatch(value, title);
    }

    /**
     * Receives the result of an innings-end dialog. The match and batting details replace the
     * static copies, while the bowling detail goes only into savedBowlingScore; bowlMatchDetail
     * keeps its old value.
     */
    public void onInningResult(int resultType, Match match, MatchScore battingTeamMatchDetail, MatchScore bowlingTeamMatchDetail, int teamWin, int winMargin) {
        currentMatch = match;
        batMatchDetail = battingTeamMatchDetail;
        savedBowlingScore = bowlingTeamMatchDetail;
        switch (resultType) {
            // Types 1 and 2 only save and refresh; type 3 also ends the innings with the "DLS"
            // reason after saving, so the saved state comes before the innings end.
            case 1:
                saveMatchState();
                refreshScoreDisplay();
                break;
            case 2:
                saveMatchState();
                refreshScoreDisplay();
                break;
            case 3:
                saveMatchState();
                refreshScoreDisplay();

                onInningEnd("DLS", 0);
                break;
            case 4:
                // A winMargin of -1 marks a tie; any other value is a run margin.
                if (winMargin == -1) {
                    resolveMatchResult("Tie " + getString(R.string.match_result_end_inning_by_run), "Tie", teamWin);
                } else {
                    // Uses the singular for a margin of exactly 1, so 1 gives "1 run " and 5 gives
                    // "5 runs "; with a revised target above 0 the revised overs and target are
                    // added to the text.
                    String matchResult = (winMargin > 1 ? (winMargin + " runs ") : (winMargin + " run ")) + (battingTeamMatchDetail.getRevisedTarget() > 0 ? getString(R.string.match_result_end_inning, battingTeamMatchDetail.getRevisedOvers(), "" + battingTeamMatchDetail.getRevisedTarget()) : getString(R.string.match_result_end_inning_by_run));
                    resolveMatchResult(matchResult, "Resulted", teamWin);
                }
                break;
            default:
                break;
        }

    }

    private void showLowBatteryAlert() {
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Both buttons just dismiss; the dialog is only a notice.
                switch (whichButton) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        AppUtils.showAlertDialog(MatchScoreCardActivity.this, getString(R.string.batter_low),
                getString(R.string.batter_low_mesg), "OK", "", positiveListener, true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (syncTask != null) {
            syncTask.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        // Request code 11 gets its own toast here; the sync task above receives every result
        // first, whatever the code.
        if (requestCode == 11) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                AppUtils.showToast(this, getString(R.string.please_continue), 2, true);
            } else {
                AppUtils.showToast(this, getString(R.string.permission_not_granted), 3, true);
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.navScoreBoard) {
            openScoreBoard();
        } else if (id == R.id.navChangeMaxOvers) {
            NorviRex.getApp();
            // An empty error string from the database means the maximum overs may still be
            // changed; any other text blocks the dialog.
            if (NorviRex.database
                    .getMaxOverChangeError(bowlMatchDetail)
                    .equalsIgnoreCase("")) {

                FragmentManager fm = getSupportFragmentManager();
                ChangeMaxOverFragment changeOver = ChangeMaxOverFragment.newInstance();
                Bundle args = new Bundle();
                // Passes 0 as the completed over when no ball statistics are loaded yet.
                args.putInt("over_completed", ballStatistics != null ? ballStatistics.getCurrentOver() : 0);
                // getOvers() is a string, so a value that is not an integer makes parseInt throw
                // here.
                args.putInt("match_overs", Integer.parseInt(currentMatch.getOvers()));
                changeOver.setArguments(args);
                changeOver.setCancelable(false);
                changeOver.show(fm, "fragment_alert");
            } else {
                AppUtils.showToast(MatchScoreCardActivity.this, getString(R.string.max_over_change_validation_msg), 1, false);
            }

        } else if (id == R.id.navReplaceBowler) {
            // With no current bowler there is nothing to replace, so the normal bowler selection
            // opens instead.
            if (bowler == null) {
                this.openBowlerSelection();
            } else {
                NorviRex.getApp();
                // The database is prepared for the replacement before the picker opens, so it
                // happens even if the user backs out of the picker.
                NorviRex.database
                        .prepareBowlerReplacement(bowler.getBowlingInfo().getFkMatchId(),
                                bowler.getBowlingInfo().getFkTeamId(),
                                currentMatch.getCurrentInning());

                // Marks that the next bowler result, request code 4, is a replacement rather than
                // an ordinary change.
                isBowlerChanged = true;

                Intent selectPlayer = new Intent(MatchScoreCardActivity.this, TeamPlayerActivity.class);
                selectPlayer.putExtra("select_bowler", "ReplaceBowler");
                selectPlayer.putExtra("team_name", AppUtils.getTeamName(currentMatch, bowlMatchDetail));
                selectPlayer.putExtra("teamId", bowlMatchDetail.getFkTeamId());
                selectPlayer.putExtra("bowler_id", bowler != null ? bowler.getPkPlayerId() : 0);
                selectPlayer.putExtra("next_over", batMatchDetail.getOversPlayed());
                selectPlayer.putExtra("match_id", bowlMatchDetail.getFkMatchId());
                selectPlayer.putExtra("bat_match_detail", batMatchDetail);
                selectPlayer.putExtra("match", currentMatch);
                selectPlayer.putExtra("current_inning", currentMatch.getCurrentInning());
                startActivityForResult(selectPlayer, 4);
            }
        } else if (id == R.id.navChangeKeeper) {
            Intent selectPlayer = new Intent(MatchScoreCardActivity.this, TeamPlayerActivity.class);
            selectPlayer.putExtra("select_bowler", "Change Keeper");
            selectPlayer.putExtra("team_name", AppUtils.getTeamName(currentMatch, bowlMatchDetail));
            selectPlayer.putExtra("teamId", bowlMatchDetail.getFkTeamId());
            selectPlayer.putExtra("next_over", batMatchDetail.getOversPlayed());
            selectPlayer.putExtra("match_id", bowlMatchDetail.getFkMatchId());
            selectPlayer.putExtra("bat_match_detail", batMatchDetail);
            selectPlayer.putExtra("match", currentMatch);
            selectPlayer.putExtra("current_inning", currentMatch.getCurrentInning());
            startActivityForResult(selectPlayer, 8);

        } else if (id == R.id.navReplaceBatsMan) {
            // With no batsmen set, a fresh pick replaces the choice of which batsman to swap.
            if (mScoringRuleData.batsmanA == null && mScoringRuleData.batsmanB == null) {
                openTeamPlayerSelection();
            } else {

                showReplaceBatsmanDialog();
            }

        } else if (id == R.id.navRetiredHurt) {
            // Sets the flag before triggering the Out button, so the out flow can tell a
            // retired-hurt exit from a dismissal.
            isRetiredHurt = true;
            btnOut.callOnClick();
        } else if (id == R.id.navTakeMediaOftheMatch) {
            Intent i = new Intent(MatchScoreCardActivity.this, ShareMediaActivity.class);
            i.putExtra("FromShare", true);
            i.putExtra("match_id", bowlMatchDetail.getFkMatchId());
            startActivityForResult(i, 100);
        } else if (id == R.id.navShareScore) {
            if (AppUtils.isNetworkAvailable(MatchScoreCardActivity.this)) {
                refreshMiniScore();
            } else {
                AppUtils.showToast(MatchScoreCardActivity.this, getString(R.string.alert_no_internet_found), 1, true);
            }
        } else if (id == R.id.navEndInnings) {
            // Only the first innings gets the end-innings dialog; later innings go to the declare
            // dialog.
            if (currentMatch.getInning() == 1) {
                FragmentManager fm = getSupportFragmentManager();
                EndInningDialogFragment endInning = EndInningDialogFragment.newInstance("End Innings");
                Bundle args = new Bundle();
                args.putParcelable("bat_match_detail", batMatchDetail);
                args.putParcelable("match", currentMatch);
                endInning.setArguments(args);
                endInning.setCancelable(false);
                endInning.show(fm, "fragment_alert");
            } else {
                showDeclareInningDialog();
            }
        } else if (id == R.id.navEvent) {
            if (AppUtils.isNetworkAvailable(MatchScoreCardActivity.this)) {
                FragmentManager fm = getSupportFragmentManager();
                MatchEventDialogFragment matchEvent = MatchEventDialogFragment.newInstance();
                matchEvent.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                Bundle args = new Bundle();
                args.putParcelable("bat_match_detail", batMatchDetail);
                args.putParcelable("match", currentMatch);
                matchEvent.setArguments(args);
                matchEvent.setCancelable(false);
                matchEvent.show(fm, "fragment_alert");
            } else {
                AppUtils.showToast(MatchScoreCardActivity.this, getString(R.string.alert_no_internet_found), 1, true);
            }
        } else if (id == R.id.navEndMatch) {
            showEndMatchConfirmDialog();
        } else if (id == R.id.navPenaltyRuns) {
            FragmentManager fm = getSupportFragmentManager();
            Bundle args = new Bundle();

            args.putParcelable("team_A", teamA);
            args.putParcelable("team_B", teamB);
            PenaltyRunFragment matchPenaltyRun = PenaltyRunFragment.newInstance(this);
            matchPenaltyRun.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
            matchPenaltyRun.setArguments(args);
            matchPenaltyRun.setCancelable(false);
            matchPenaltyRun.show(fm, "fragment_alert");
        } else if (id == R.id.navShareApp) {
            AppUtils.shareText(MatchScoreCardActivity.this, null,
                    "text/plain",
                    "Share Via",
                    getString(R.string.share_app_text),
                    true, "App share", getString(com.norvirex.jcc.R.string.app_name));
        } else if (id == R.id.navHelp) {
            // Clears the stored guide flag so the scoring guide is shown again.
            AppPreferences.getInstance(MatchScoreCardActivity.this, PrefKeys.PREF_FILE).putBoolean(PrefKeys.KEY_SCORING_GUIDE, false);
            showScoringGuide();
        } else if (id == R.id.navSettings) {
            MatchSettingsFragment setting = MatchSettingsFragment.newInstance(currentMatch.getPkMatchId());
            setting.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
            setting.setCancelable(false);
            setting.show(getSupportFragmentManager(), getString(R.string.mnu_match_settings));
        } else if (id == R.id.navOfficials) {
            if (AppUtils.isNetworkAvailable(MatchScoreCardActivity.this)) {
                Intent intent = new Intent(MatchScoreCardActivity.this, MatchOfficialSelectionActivity.class);
                intent.putExtra("match_id", currentMatch.getPkMatchId());
                intent.putExtra("extra_ground_id", currentMatch.getFkGroundId());
                startActivity(intent);
                AppUtils.startActivityAnimation(MatchScoreCardActivity.this, true);
            } else {
                AppUtils.showToast(MatchScoreCardActivity.this, getString(R.string.alert_no_internet_found), 1, true);
            }
        } else if (id == R.id.navMatchNotes) {
            FragmentManager fm = getSupportFragmentManager();
            MatchNotesDialogFragment matchNotes = MatchNotesDialogFragment.newInstance(getString(R.string.match_notes));
            Bundle args = new Bundle();
            args.putParcelable("bat_match_detail", batMatchDetail);
            args.putParcelable("bowl_match_detail", bowlMatchDetail);
            args.putParcelable("match", currentMatch);
            matchNotes.setArguments(args);
            matchNotes.setCancelable(false);
            matchNotes.show(fm, "fragment_alert");
        } else if (id == R.id.navDLMethod) {
            FragmentManager fm = getSupportFragmentManager();
            DLMethodDialogFragment DLMethod = DLMethodDialogFragment.newInstance(getString(R.string.match_notes));
            Bundle args = new Bundle();
            args.putParcelable("bat_match_detail", batMatchDetail);
            args.putParcelable("bowl_match_detail", bowlMatchDetail);
            args.putParcelable("match", currentMatch);
            args.putParcelable("team_A", teamA);
            args.putParcelable("team_B", teamB);
            DLMethod.setArguments(args);
            DLMethod.setCancelable(false);
            DLMethod.show(fm, "fragment_alert");
        } else if (id == R.id.navModifySquad) {
            if (AppUtils.isNetworkAvailable(MatchScoreCardActivity.this)) {
                Intent intent = new Intent(MatchScoreCardActivity.this, MatchTeamActivity.class);
                intent.putExtra("matchId", currentMatch.getPkMatchId());
                intent.putExtra("team1", AppUtils.getTeamName(currentMatch, batMatchDetail));
                intent.putExtra("team2", AppUtils.getTeamName(currentMatch, bowlMatchDetail));
                intent.putExtra("team_A", batMatchDetail.getFkTeamId());
                intent.putExtra("team_B", bowlMatchDetail.getFkTeamId());
                intent.putExtra("change_playing_squad", true);

                startActivity(intent);
            } else {
                AppUtils.showToast(MatchScoreCardActivity.this, getString(R.string.alert_no_internet_found), 1, true);
            }
        }

        // Closes the drawer after every item, including ids not handled above.
        drawer.closeDrawer(navigationView);
        return true;
    }

    /**
     * Called with the outcome of the declare dialog; when isDeclared is false nothing happens.
     */
    public void declareInnings(boolean isDeclared, int declareType) {
        if (isDeclared) {
            // Batsmen stats are saved before any result is worked out or the innings is closed.
            saveBatsmenStats();
            // In the third innings with the batting side still trailing, declaring ends the match:
            // the bowling side leads, so it has won by an innings.
            if (currentMatch.getCurrentInning() == 3 && batMatchDetail.getTrailBy() > 0) {
                NorviRex.getApp();
                int teamOnScore = NorviRex.database.getTeamTotalRuns(bowlMatchDetail.getFkTeamId(), currentMatch.getPkMatchId());
                NorviRex.getApp();
                // Lead of the bowling side over the batting side, for example 420 against 300
                // gives 120 and "an innings and 120 runs"; a lead of 1 gives "1 run".
                int runs = teamOnScore - NorviRex.database.getTeamTotalRuns(batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId());
                String matchResult;
                String matchWonBy;
                // Equal totals record the match as drawn with no winning side.
                if (runs == 0) {
                    teamID = 0;
                    matchResult = "Drawn";
                    matchWonBy = "Drawn";
                } else {
                    // teamID takes the bowling side's match-detail id, not its team id.
                    teamID = bowlMatchDetail.getPkMatchDetId();
                    matchResult = "Resulted";
                    matchWonBy = "an innings and " + (runs > 1 ? runs + " runs" : runs + " run");
                }
                showEndMatchFragment(matchWonBy, matchResult);
            } else {
                // Otherwise the innings is closed locally first, with its end time and declare
                // type written to the database, so the state survives if the sync below is not
                // started.
                batMatchDetail.setInningEndTime(AppUtils.getCurrentDateTime());
                batMatchDetail.setIsDeclare(declareType);
                NorviRex.getApp();
                NorviRex.database.updateMatchDetail(batMatchDetail.getPkMatchDetId(), batMatchDetail.getContentValues());
                if (AppUtils.isNetworkAvailable(MatchScoreCardActivity.this)) {
                    progressDialog = AppUtils.showProgress(MatchScoreCardActivity.this, true);
                    com.orhanobut.logger.Logger.d((Object) ("battingTeamMatchDetail.getFkMatchId() " + batMatchDetail.getFkMatchId()
                            + "  battingTeamMatchDetail.getFkTeamId() " + batMatchDetail.getFkTeamId()));

                    // Resets the innings-break state and records the reason before the sync
                    // starts, so the sync works from these values.
                    inningsBreakInserted = false;
                    inningEndReason = getString(R.string.opt_innings_declared);
                    isFirstLoad = false;
                    startSyncService(false, inningNumber, true);
                } else {
                    AppUtils.showToast(MatchScoreCardActivity.this, getString(R.string.alert_no_internet_found), 1, false);
                    // Without a network the next innings is prepared at once from the local state,
                    // and the sync is not started.
                    prepareNextInning();
                }
            }
        }
    }

    /**
     * Shows the declare dialog; its result arrives through declareInnings.
     */
    private void showDeclareInningDialog() {
        FragmentManager fm = getSupportFragmentManager();
        DeclareInningFragment editPlayerNameFragment = DeclareInningFragment.newInstance(this);
        editPlayerNameFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        editPlayerNameFragment.show(fm, "fragment_alert");
    }

}
