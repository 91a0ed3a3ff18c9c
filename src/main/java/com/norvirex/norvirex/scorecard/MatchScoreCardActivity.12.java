package com.norvirex.norvirex.scorecard;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.AnalyticsHelper;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.ProgressRequestBody;
import com.norvirex.norvirex.api.request.UpdateMatchOversRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.database.DatabaseContract;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.ScoringRuleData;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.sync.SyncIntentService;
import com.norvirex.norvirex.undo.BallScoreProcessor;
import com.norvirex.jcc.R;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Scoring screen activity. The members below cover syncing scoring data to
 * local files and the sync service, the battery and sync broadcast receivers,
 * the penalty callback, and saving and restoring match state across
 * configuration changes.
 */
public class MatchScoreCardActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, ProgressRequestBody.UploadCallbacks,
        ChangeMaxOverFragment.ChangeMaxOverListener,
        EndInningDialogFragment.EndInningListener, MatchEventDialogFragment.MatchEventListener,
        OverCompleteFragment.OverCompleteListener, PenaltyRunFragment.PenaltyRunListener {

    private static final String KEY_CURRENT_MATCH = "match";
    private static final String KEY_OVER = "over";
    private static final String KEY_BALL_IN_OVER = "ball";
    private static final String KEY_TOTAL_RUN = "run";
    private static final String KEY_TOTAL_EXTRA = "extra";
    private static final String KEY_TOTAL_WICKET = "wicket";
    private static final String KEY_RESUME_OVER = "resume_over";
    private static final String KEY_STRIKER = "striker";
    private static final String KEY_BATTING_MATCH_DETAIL = "bat_match_detail";
    private static final String KEY_BOWLING_MATCH_DETAIL = "bowl_match_detail";
    private static final String KEY_SELECTED_BOWLER = "select_bowler";
    private static final String KEY_TEAM_A = "team_A";
    private static final String KEY_TEAM_B = "team_B";
    private static final String KEY_NON_STRIKER = "non_striker";
    private static final String KEY_MATCH_SYNC_BALL = "match_sync_ball";

    static Match currentMatch;
    static MatchScore batMatchDetail;
    static MatchScore bowlMatchDetail;
    static BallScoreProcessor ballStatsHolder;
    static int currentOver = 1;
    static int ballInOver = 1;
    static int totalRuns = 0;
    static int totalExtras = 0;
    static int totalWickets = 0;
    static int matchSyncBall;


    static Player striker;
    static Player nonStriker;
    static Player bowler;
    static Team teamA;
    static Team teamB;
    static ScoringRuleData scoringRuleData = new ScoringRuleData();
    public MatchEventReceiver syncReceiver;
    Dialog progressDialog;
    boolean lowBatteryAlerted;
    public ActivityResultListener activityResultListener;
    @BindView(R.id.ivLowBattery)
    ImageView ivLowBattery;
    @BindView(R.id.progressBarSync)
    ProgressBar progressBarSync;
    private boolean bowlerChanged = false;
    private int currentTeamId = 0;
    private BroadcastReceiver batteryReceiver;
    private MatchScore savedBowlingScore;
    private Team battingTeam;
    private Dialog progressDialog2;
    private boolean inningsBreakInserted;
    private String resumeOver = "";
    private int ballIndex = 0;
    private int inningNumber = 0;
    private String inningEndReason = "";
    private boolean isFirstLoad;
    private boolean isInningChangePending = false;
    private boolean endOfOverPending = false;
    private int bowlerSelectionMode = 0;
    private boolean isSuperOver = false;
    private long lastClickTime = 0;

    private void sendUpdateMatchOvers() {
        UpdateMatchOversRequest request = new UpdateMatchOversRequest(String.valueOf(currentMatch.getPkMatchId()), currentMatch.getOvers());
        com.orhanobut.logger.Logger.d("request " + request.toString());
        final Dialog dialog = AppUtils.showProgress(this, true);
        ApiCallManager.enqueue("update_match_over", NorviRex.apiWithHeaders
                        .updateMatchOvers(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), request),
                new CallbackAdapter() {
                    @Override
                    public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                        if (err != null) {
                            AppUtils.dismissProgress(dialog);
                            com.orhanobut.logger.Logger.d("err " + err);
                            AppUtils.showToast(MatchScoreCardActivity.this, err.getMessage(), 1, false);
                            return;
                        }
                        AppUtils.dismissProgress(dialog);
                        JsonObject jsonObject = (JsonObject) baseResponse.getData();
                        com.orhanobut.logger.Logger.d("jsonObject " + jsonObject.toString());
                        try {
                            JSONObject jobject = new JSONObject(jsonObject.toString());
                            AppUtils.showToast(MatchScoreCardActivity.this, jobject.optString("message"), 2, false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    @Override
    public void onPenaltyConfirmed(int teamId, int run) {
        loadMatchState();
        boolean isTeamAMatch = batMatchDetail.getFkTeamId() == teamId;
        String teamName = AppUtils.getTeamName(currentMatch, isTeamAMatch ? batMatchDetail : bowlMatchDetail);

        NorviRex.getInstance().cache.insertPenaltyRun(currentMatch, scoringRuleData.battingTeamMatchDetail, scoringRuleData.currentBall, run, teamId, teamName);

        // Update db
        if (scoringRuleData.battingTeamMatchDetail.getFkTeamId() == teamId) {
            scoringRuleData.battingTeamMatchDetail.updateTotalRun(run, currentMatch.getInning());
            NorviRex.getInstance().cache.updateMatchScore(scoringRuleData.battingTeamMatchDetail.getPkMatchDetId(), scoringRuleData.battingTeamMatchDetail.getContentValueScoreUpdate());
        } else if (scoringRuleData.bowlingTeamMatchDetail.getFkTeamId() == teamId) {
            scoringRuleData.bowlingTeamMatchDetail.updateTotalRun(run, currentMatch.getInning());
            if (currentMatch.getInning() == 2) {
                // update the lead / trail of the batting team
                if (scoringRuleData.battingTeamMatchDetail.getLeadBy() > 0) {
                    int leadBy = scoringRuleData.battingTeamMatchDetail.getLeadBy() - run;
                    if (leadBy >= 0) {
                        scoringRuleData.battingTeamMatchDetail.setLeadBy(leadBy);
                    } else {
                        scoringRuleData.battingTeamMatchDetail.setTrailBy(Math.abs(leadBy));
                        scoringRuleData.battingTeamMatchDetail.setLeadBy(0);
                    }
                } else {
                    // since lead by is zero so add run to trail by
                    if (scoringRuleData.battingTeamMatchDetail.getTrailBy() == 0 &&
                            scoringRuleData.battingTeamMatchDetail.getLeadBy() == 0) {
                        // first penalty run need to add
                        scoringRuleData.battingTeamMatchDetail.setTrailBy(run);
                    } else if (scoringRuleData.battingTeamMatchDetail.getTrailBy() > 0) {
                        scoringRuleData.battingTeamMatchDetail.setTrailBy(scoringRuleData.battingTeamMatchDetail.getTrailBy() + run);
                    }

                }
                NorviRex.getInstance().cache.updateMatchScore(scoringRuleData.battingTeamMatchDetail.getPkMatchDetId(), scoringRuleData.battingTeamMatchDetail.getContentValueScoreUpdate());
            }
            NorviRex.getInstance().cache.updateMatchScore(scoringRuleData.bowlingTeamMatchDetail.getPkMatchDetId(), scoringRuleData.bowlingTeamMatchDetail.getContentValueScoreUpdate());
        }

        saveMatchState();

        refreshScoreDisplay();
        if (isInningsEnding())
            finishBall();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (syncReceiver != null)
            unregisterReceiver(syncReceiver);
        if (batteryReceiver != null)
            unregisterReceiver(batteryReceiver);
    }

    private void startSyncService(boolean isFinish, int inning, boolean isInningEnd) {
        Bundle bundle = new Bundle();
        bundle.putInt("match_id", currentMatch.getPkMatchId());
        bundle.putInt("teamId_A", batMatchDetail.getFkTeamId());
        bundle.putInt("", bowlMatchDetail.getFkTeamId());
        bundle.putInt("is_match_end", inning);
        bundle.putInt("current_inning", currentMatch.getCurrentInning());
        bundle.putBoolean("leave_scoring", isFinish);
        bundle.putBoolean("is_inning_end", isInningEnd);
        bundle.putInt("is_over_complete", bowlerSelectionMode);
        bundle.putString("access_token", NorviRex.getInstance().getCurrentUser().getAccessToken());

        stopService(new Intent(this, SyncIntentService.class));
        Intent msgIntent = new Intent(Intent.ACTION_SYNC, null, this, SyncIntentService.class);
        msgIntent.putExtra("bundle", bundle);
        startService(msgIntent);
        if (bowlerSelectionMode == 1)
            bowlerSelectionMode = 0;

    }

    private boolean checkStoragePermission(final AppCompatActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // Explain why the permission is needed before requesting it.
                View.OnClickListener requestPermission = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (v.getId() == R.id.btnPositive) {
                            ActivityCompat.requestPermissions(activity, new
                                    String[]{}, 11);
                        }

                    }
                };

                AppUtils.showAlertWithImage(activity, R.drawable.files_graphic, activity.getString(R.string.permission_title),
                        activity.getString(R.string.file_permission_msg_sync), activity.getString(R.string.im_ok),
                        activity.getString(R.string.not_now), requestPermission);
                return false;
            } else {
                // permission has been granted, continue as usual

                return true;
            }
        } else {
            //Below android m no permission needed
            return true;
        }
    }

    private void openScoreBoard2() {
        if (progressDialog2 != null)
            AppUtils.dismissProgress(progressDialog2);

        Intent intent = new Intent(MatchScoreCardActivity.this, ScoreBoardActivity.class);
        intent.putExtra("isLiveMatch", false);
        intent.putExtra("showHeroes", true);
        intent.putExtra("extra_delete_match_db", true);
        intent.putExtra("extra_from_scoring", true);
        intent.putExtra("is_match_player", true);
        intent.putExtra("match", currentMatch);
        intent.putExtra("groundName", NorviRex.getInstance().
                cache.getGroundName(currentMatch.getFkGroundId()));
        intent.putExtra("match_id", currentMatch.getPkMatchId());
        intent.putExtra("bat_match_detail", batMatchDetail);
        intent.putExtra("bowl_match_detail", bowlMatchDetail);

        if (currentMatch.getFkBatFirstTeamID() == batMatchDetail.getFkTeamId()) {
            intent.putExtra("team1", AppUtils.getTeamName(currentMatch, batMatchDetail));
            intent.putExtra("team2", AppUtils.getTeamName(currentMatch, bowlMatchDetail));
            intent.putExtra("teamId_A", batMatchDetail.getFkTeamId());
            intent.putExtra("", bowlMatchDetail.getFkTeamId());
            intent.putExtra("team_A_logo", teamA.getTeamLogoUrl());
            intent.putExtra("team_B_logo", teamB.getTeamLogoUrl());

        } else {
            intent.putExtra("team2", AppUtils.getTeamName(currentMatch, batMatchDetail));
            intent.putExtra("team1", AppUtils.getTeamName(currentMatch, bowlMatchDetail));
            intent.putExtra("teamId_A", bowlMatchDetail.getFkTeamId());
            intent.putExtra("", batMatchDetail.getFkTeamId());
            intent.putExtra("team_A_logo", teamB.getTeamLogoUrl());
            intent.putExtra("team_B_logo", teamA.getTeamLogoUrl());
        }
        startActivity(intent);
        finish();
        AppUtils.applyExitTransition(MatchScoreCardActivity.this, true);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        isInningChangePending = false;
        bundle.putBoolean("stateSave", true);
        bundle.putInt(KEY_OVER, currentOver);
        bundle.putInt(KEY_BALL_IN_OVER, ballInOver);
        bundle.putInt(KEY_TOTAL_RUN, totalRuns);
        bundle.putInt(KEY_TOTAL_EXTRA, totalExtras);
        bundle.putInt(KEY_TOTAL_WICKET, totalWickets);
        bundle.putString(KEY_RESUME_OVER, resumeOver);
        bundle.putParcelable(KEY_CURRENT_MATCH, currentMatch);
        bundle.putParcelable(KEY_STRIKER, striker);
        bundle.putParcelable(KEY_NON_STRIKER, nonStriker);
        bundle.putParcelable(KEY_SELECTED_BOWLER, bowler);
        bundle.putParcelable(KEY_TEAM_A, teamA);
        bundle.putParcelable(KEY_TEAM_B, teamB);
        bundle.putParcelable(KEY_BATTING_MATCH_DETAIL, batMatchDetail);
        bundle.putParcelable(KEY_BOWLING_MATCH_DETAIL, bowlMatchDetail);
        bundle.putInt(KEY_MATCH_SYNC_BALL, matchSyncBall);

        com.orhanobut.logger.Logger.d("STATE SAVE");
        if (activityResultListener != null)
            activityResultListener.onSaveState(bundle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
        super.onRestoreInstanceState(savedState);
        com.orhanobut.logger.Logger.d("STATE RESTORE");
        if (activityResultListener != null)
            activityResultListener.onRestoreState(savedState);

        if (!isInningChangePending) {

            currentOver = savedState.getInt(KEY_OVER);
            ballInOver = savedState.getInt(KEY_BALL_IN_OVER);
            totalRuns = savedState.getInt(KEY_TOTAL_RUN);
            totalExtras = savedState.getInt(KEY_TOTAL_EXTRA);
            totalWickets = savedState.getInt(KEY_TOTAL_WICKET);
            currentMatch = savedState.getParcelable(KEY_CURRENT_MATCH);

            striker = savedState.getParcelable(KEY_STRIKER);
            nonStriker = savedState.getParcelable(KEY_NON_STRIKER);
            bowler = savedState.getParcelable(KEY_SELECTED_BOWLER);
            teamA = savedState.getParcelable(KEY_TEAM_A);
            teamB = savedState.getParcelable(KEY_TEAM_B);

            batMatchDetail = savedState.getParcelable(KEY_BATTING_MATCH_DETAIL);
            currentTeamId = batMatchDetail.getFkTeamId();
            resumeOver = savedState.getString(KEY_RESUME_OVER);

            bowlMatchDetail = savedState.getParcelable(KEY_BOWLING_MATCH_DETAIL);
            matchSyncBall = savedState.getInt(KEY_MATCH_SYNC_BALL, 2);

            getIntent().putExtra("overData", true);

            setupMatchScreen();
        }
    }

    private void sendSyncData() {

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("match_id", currentMatch.getPkMatchId());
            jsonObject.put("teamId_A", currentMatch.getFkATeamID());
            jsonObject.put("", currentMatch.getFkBTeamID());
            jsonObject.put("is_match_end", inningNumber);
            jsonObject.put("current_inning", currentMatch.getCurrentInning());
            jsonObject.put("is_over_finish", endOfOverPending);

            // match table data
            JSONArray jsonArray = NorviRex.getInstance().cache.getMatchMasterData(currentMatch.getPkMatchId());
            jsonObject.put(DatabaseContract.MatchMaster.tableName, jsonArray);

            // match score table data
            jsonArray = NorviRex.getInstance().cache.getMatchScoreData(currentMatch.getPkMatchId());
            jsonObject.put(DatabaseContract.MatchScore2.tableName, jsonArray);

            // batsmen data
            jsonArray = NorviRex.getInstance().cache.getBatsmanData(currentMatch.getPkMatchId(), currentMatch.getCurrentInning());
            jsonObject.put(DatabaseContract.MatchPlayerBat.tableName, jsonArray);

            // bowler data
            jsonArray = NorviRex.getInstance().cache.getBowlerData(currentMatch.getPkMatchId(), currentMatch.getCurrentInning());
            jsonObject.put(DatabaseContract.MatchPlayerBowl.tableName, jsonArray);

            // ball data
            jsonArray = NorviRex.getInstance().cache.getBallData(currentMatch.getPkMatchId(), currentMatch.getCurrentInning());
            jsonObject.put(DatabaseContract.BallByBallStatistics.tableName, jsonArray);

            // batting durations
            jsonArray = NorviRex.getInstance().cache.getBattingDurationData(currentMatch.getPkMatchId(), currentMatch.getCurrentInning());
            jsonObject.put(DatabaseContract.BattingDurations.tableName, jsonArray);

            // fall of wickets
            jsonArray = NorviRex.getInstance().cache.getFallOfWicketData(currentMatch.getPkMatchId(), currentMatch.getCurrentInning());
            jsonObject.put(DatabaseContract.FallOfWicket2.tableName, jsonArray);

            // partnerships
            jsonArray = NorviRex.getInstance().cache.getPartnershipData(currentMatch.getPkMatchId(), currentMatch.getCurrentInning());
            jsonObject.put(DatabaseContract.Partnership2.tableName, jsonArray);


            // match notes
            jsonArray = NorviRex.getInstance().cache.getMatchNoteData(currentMatch.getPkMatchId(), currentMatch.getCurrentInning());
            jsonObject.put(DatabaseContract.MatchNote2.tableName, jsonArray);

            // over summaries
            jsonArray = NorviRex.getInstance().cache.getOverSummaryData(currentMatch.getPkMatchId(), currentMatch.getCurrentInning());
            jsonObject.put(DatabaseContract.MatchOverSummary2.tableName, jsonArray);

            // playing squad
            jsonArray = NorviRex.getInstance().cache.getPlayingSquadData(currentMatch.getPkMatchId(), currentMatch.getCurrentInning());
            jsonObject.put(DatabaseContract.MatchPlayingSquad.tableName, jsonArray);

            com.orhanobut.logger.Logger.d(jsonObject.toString());
            writeSyncFile(jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void writeSyncFile(String jsonString) {


        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), ".syncFile/" + currentMatch.getPkMatchId());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "syncRequest" + ".json");
        try {
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
            myOutWriter.append(jsonString);
            myOutWriter.close();
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            com.orhanobut.logger.Logger.e("Exception", "File write failed: " + e.toString());
        }
    }

    @Override
    public void onProgressUpdate(int percentage) {
    }

    private class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int batteryLevel = intent.getIntExtra("level", 0);

            // are we charging / charged?
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;

            if (batteryLevel > 20)
                ivLowBattery.setVisibility(View.GONE);
            if (!lowBatteryAlerted && !isCharging && batteryLevel <= 20) {
                lowBatteryAlerted = true;
                ivLowBattery.setVisibility(View.VISIBLE);
                showLowBatteryAlert();
            } else if (!isCharging && batteryLevel == 20) {
                ivLowBattery.setVisibility(View.VISIBLE);
                showLowBatteryAlert();
            }

        }
    }


    public class MatchEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean syncStatus = intent.getExtras().getBoolean("sync_status");
            boolean isFinish = intent.getExtras().getBoolean("leave_scoring");
            boolean isInningEnd = intent.getExtras().getBoolean("is_inning_end");
            com.orhanobut.logger.Logger.d("receiver", "Got message: " + syncStatus);
            com.orhanobut.logger.Logger.d("receiver", "leaveScoring " + isFinish);

            progressBarSync.setVisibility(View.GONE);

            if (!syncStatus) {
                if (!checkStoragePermission(MatchScoreCardActivity.this)) {
                    if (progressDialog != null)
                        AppUtils.dismissProgress(progressDialog);
                    return;
                }

            }

            String message = "";
            if (syncStatus) {
                message = context.getString(R.string.sync_success);
                AppUtils.showToast(context, message, 2, false);


                if (inningNumber == 1) {
                    openScoreBoard2();
                    return;
                } else {
                    if (isInningEnd) {
                        if (!inningsBreakInserted) {
                            com.orhanobut.logger.Logger.d("insert Innings Break");
                            NorviRex.getInstance().cache.insertMatchNote(scoringRuleData, "Innings Break", 0);

                        }
                        endInning(bowlMatchDetail.getFkMatchId(), bowlMatchDetail.getFkTeamId(), inningsBreakInserted, inningEndReason, isFirstLoad);
                        return;
                    }
                }


            } else {
                message = context.getString(R.string.sync_unsuccess);
                AppUtils.showToast(context, message, 1, false);
            }


            if (isFinish) {

                // close progress dialog
                if (progressDialog != null)
                    AppUtils.dismissProgress(progressDialog);

                if (syncStatus) {
                    setResult(RESULT_OK);
                    finish();
                } else {

                    if (intent.getExtras().getBoolean("extra_sync_file_upload")) {
                        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    dialog.dismiss();
                                    setResult(RESULT_OK);
                                    finish();
                                    return;
                                }

                            }
                        };

                        AppUtils.showAlertDialog(MatchScoreCardActivity.this, getString(R.string.title_sync_failed), getString(R.string.msg_match_complete_and_not_synced),
                                getString(R.string.btn_ok), "", onClickListener, false);

                    } else if (AppUtils.isNetworkAvailable(MatchScoreCardActivity.this)) {


                        View.OnClickListener onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getId() == R.id.btnPositive) {
                                    if (inningNumber == 1) {
                                        startSyncService(true, inningNumber, false);
                                    }

                                    Intent i = new Intent(Intent.ACTION_MAIN);
                                    i.addCategory(Intent.CATEGORY_HOME);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                } else if (v.getId() == R.id.btnNegative) {

                                    if (AppUtils.isNetworkAvailable(MatchScoreCardActivity.this))
                                        progressBarSync.setVisibility(View.VISIBLE);

                                    startSyncService(true, inningNumber, false);
                                    try {
                                        AnalyticsHelper.getInstance(MatchScoreCardActivity.this)
                                                .logEvent("incomplete_match",
                                                        "match_id", "" + currentMatch.getPkMatchId(),
                                                        "team_a", teamA.getName(),
                                                        "team_b", teamB.getName());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        };
                        AppUtils.showCustomAlertDialog(MatchScoreCardActivity.this, getString(R.string.sync_fail_no_internet), getString(R.string.sync_fail_msg_no_internet), "",
                                "OK, I will minimise", "Try Again Now", "", true, onClickListener, true);
                    } else {
                        // show dialog for minimise the app
                        showMinimiseDialog();
                    }
                }
            } else if (isInningEnd) {
                endInning(bowlMatchDetail.getFkMatchId(), bowlMatchDetail.getFkTeamId(), inningsBreakInserted, inningEndReason, isFirstLoad);
                return;
            }
        }
    }

}
