package com.norvirex.norvirex.scorecard;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.CheckUserTokenRequest;
import com.norvirex.norvirex.api.request.MatchPauseRequest;
import com.norvirex.norvirex.api.request.ProgressRequestBody;
import com.norvirex.norvirex.api.request.SetMatchStartInningRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.BallStatistics;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.model.Partnership;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.ScoringRuleData;
import com.norvirex.norvirex.model.Team;
import com.norvirex.jcc.R;
import com.google.gson.JsonObject;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchScoreCardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, ProgressRequestBody.UploadCallbacks,
        ChangeMaxOverFragment.ChangeMaxOverListener, EndInningDialogFragment.EndInningListener, MatchEventDialogFragment.MatchEventListener,
        OverCompleteFragment.OverCompleteListener, PenaltyRunFragment.PenaltyRunListener {
    /**
     * These static fields hold the live scoring state: the match, both innings details, the
     * batsmen, the bowler and the partnership. They outlive any single instance of the activity.
     */
    static Match currentMatch;
    static MatchScore batMatchDetail;
    static MatchScore bowlMatchDetail;
    static BallStatistics ballStatistics;
    static Partnership partnership;
    static Player striker;
    static Player nonStriker;
    static Player bowler;
    static Team teamB;
    private static int previousBowlerId;
    static ScoringRuleData scoringRuleData = new ScoringRuleData();
    public MatchSyncTask syncTask;
    @BindView(R.id.tvRunStatics)
    TextView tvRunStatics;
    @BindView(R.id.progressBarSync)
    ProgressBar progressBarSync;
    @BindView(R.id.btnZero)
    public TextView btnZero;
    @BindView(R.id.btnUndo)
    public TextView btnUndo;
    @BindView(R.id.layPlayerA)
    public RelativeLayout layPlayerA;
    private String lastMatchStatId = "";
    private int inningNumber = 0;
    private int ballCounter = 0;
    private String inningEndReason = "";
    private boolean endOfOverPending = false;
    private boolean isMatchEvent = false;
    private boolean isMatchEnd = false;
    private Team battingTeam;
    private Team bowlingTeam;

    /**
     * Sends a pause for the given event, logs it in the local cache and offers leave, minimise or
     * resume. The reason text is stored only when the event is "other".
     */
    private void pauseMatch(final String event, final String reason) {

        MatchPauseRequest newRequest = new MatchPauseRequest(String.valueOf(currentMatch.getPkMatchId()), event, reason);

        com.orhanobut.logger.Logger.d("request " + newRequest.toString());

        final Dialog dialog = AppUtils.showProgress(this, true);
        ApiCallManager.enqueue("set_pause_inning", NorviRex.apiWithHeaders.matchPause(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), newRequest), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                AppUtils.hideProgress(dialog);
                if (err != null) {
                    com.orhanobut.logger.Logger.d("err " + err);
                    AppUtils.showToast(MatchScoreCardActivity.this, err.getMessage(), 1, false);
                    // A failed pause request reopens the match event dialog, so the scorer can
                    // choose again. This only happens when the pause came from that dialog.
                    if (isMatchEvent) {
                        FragmentManager fm = getSupportFragmentManager();
                        MatchEventDialogFragment alertDialog = MatchEventDialogFragment.newInstance();
                        alertDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("bat_match_detail", batMatchDetail);
                        bundle.putParcelable("match", currentMatch);
                        alertDialog.setArguments(bundle);
                        alertDialog.show(fm, "fragment_alert");
                    }

                    return;
                }
                // Batsmen stats are saved before any dialog shows, so leaving scoring from the
                // dialog does not drop the current figures.
                saveBatsmenStats();
                if (baseResponse.getData() != null) {
                    JsonObject jsonObject = (JsonObject) baseResponse.getData();
                    com.orhanobut.logger.Logger.d("jsonObject " + jsonObject.toString());
                }

                boolean isBreak = false;
                // Lunch, stumps and "other" count as breaks. A break only offers to leave scoring.
                // Any other event also offers to minimise the app or resume.
                if (event.equalsIgnoreCase(getString(R.string.opt_event_Lunch))
                        || event.equalsIgnoreCase(getString(R.string.opt_event_stumps))
                        || event.equalsIgnoreCase(getString(R.string.opt_event_other))) {
                    isBreak = true;
                }

                // The event is saved locally only when the cache exists. Stumps is stored as "End
                // Of Day" with the end-of-day flag set to 1. "Other" stores the free-text reason
                // in place of the event name.
                if (NorviRex.getInstance().cache != null) {
                    int endOfDay = 0;
                    String event1 = event;
                    if (event.equalsIgnoreCase(getString(R.string.opt_event_stumps))) {
                        event1 = "End Of Day";
                        endOfDay = 1;
                    } else if (event.equalsIgnoreCase(getString(R.string.opt_event_other))) {
                        event1 = reason;
                    }
                    NorviRex.getInstance().cache.saveMatchEvent(scoringRuleData, event1, endOfDay);
                    startSyncService(false,inningNumber,false);
                }
                // A copy is needed because the click listener captures it. The local isBreak is
                // reassigned above, so it cannot be captured itself.
                final boolean finalIsBreak = isBreak;
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i = v.getId();
                        switch (i) {
                            case R.id.btnNatural:
                                startSyncService(true,inningNumber,false);
                                break;

                            case R.id.btnPositive:
                                if (finalIsBreak) {
                                    startSyncService(true,inningNumber,false);
                                } else {
                                    if (endOfOverPending) {
                                        endOfOverPending = false;
                                    }
                                    startSyncService(false,inningNumber,false);
                                    // Sends the app to the home screen through the launcher
                                    // intent. The activity is not finished, so scoring can be
                                    // resumed.
                                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                                    startMain.addCategory(Intent.CATEGORY_HOME);
                                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(startMain);
                                }
                                break;

                            case R.id.btnNegative:
                                if (endOfOverPending) {
                                    endOfOverPending = false;
                                }
                                // The pending end-of-over flag is cleared before resuming with the
                                // UI, so the resume prompts for players instead of an over change.
                                resumeMatch(true);
                                break;
                        }
                    }
                };

                if (isBreak) {
                    AppUtils.showCustomAlertDialog(MatchScoreCardActivity.this, getString(R.string.title_match_event), getString(R.string.inning_pause_leave),
                            "*You can resume later", "LEAVE SCORING", "", "", false, onClickListener, true);
                } else {
                    AppUtils.showCustomAlertDialog(MatchScoreCardActivity.this, getString(R.string.title_match_event), getString(R.string.inning_pause_minimise),
                            "*You will lose UNDO operations, if you leave scoring now. But you can resume scoring in any case.",
                            "MINIMISE THE APP", "RESUME SCORING", "LEAVE SCORING", false, onClickListener, false);
                }

            }

        });
    }

    /**
     * Tells the server the match resumes. When isResumeUi is true, it then prompts for any missing
     * batsmen or bowler.
     */
    private void resumeMatch(final boolean isResumeUi) {

        CheckUserTokenRequest newRequest = new CheckUserTokenRequest(String.valueOf(currentMatch.getPkMatchId()), 0);
        com.orhanobut.logger.Logger.d("request " + newRequest.toString());

        final Dialog dialog = AppUtils.showProgress(this, true);
        ApiCallManager.enqueue("set_pause_inning", NorviRex.apiWithHeaders.matchResume(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), newRequest), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                AppUtils.hideProgress(dialog);
                if (err != null) {
                    com.orhanobut.logger.Logger.d("err " + err);
                    AppUtils.showToast(MatchScoreCardActivity.this, err.getMessage(), 1, false);
                    return;
                }

                // A batting row is inserted for a batsman only when the cache already returns a
                // non-empty batting id for that match, team, inning and player.
                if (scoringRuleData.batsmanA != null && !AppUtils.isEmptyString(NorviRex.getInstance().cache.getPlayerBattingId(scoringRuleData.match.getPkMatchId(), scoringRuleData.battingTeamMatchDetail.getFkTeamId(),
                        scoringRuleData.battingTeamMatchDetail.getInning(), scoringRuleData.batsmanA.getPkPlayerId()))) {
                    NorviRex.getInstance().cache.insertPlayerBatting(scoringRuleData.battingTeamMatchDetail.getFkMatchId(), scoringRuleData.battingTeamMatchDetail.getFkTeamId(),
                            scoringRuleData.batsmanA.getPkPlayerId(), currentMatch.getCurrentInning());
                }

                if (scoringRuleData.batsmanB != null
                        && !AppUtils.isEmptyString(NorviRex.getInstance().cache.getPlayerBattingId(scoringRuleData.match.getPkMatchId(), scoringRuleData.battingTeamMatchDetail.getFkTeamId(),
                        scoringRuleData.battingTeamMatchDetail.getInning(), scoringRuleData.batsmanB.getPkPlayerId()))) {
                    NorviRex.getInstance().cache.insertPlayerBatting(scoringRuleData.battingTeamMatchDetail.getFkMatchId(), scoringRuleData.battingTeamMatchDetail.getFkTeamId(),
                            scoringRuleData.batsmanB.getPkPlayerId(), currentMatch.getCurrentInning());
                }

                if (baseResponse.getData() != null) {
                    JsonObject jsonObject = (JsonObject) baseResponse.getData();
                    com.orhanobut.logger.Logger.d("jsonObject " + jsonObject.toString());
                }

                // New batsmen are chosen before the bowler. The bowler dialog opens only when no
                // new batsmen are needed and no bowler is set.
                if (isResumeUi) {
                    if (needsNewBatsmen()) {
                        openTeamPlayerSelection();
                    } else if (bowler == null) {
                        openBowlerSelection();
                    }
                }

            }

        });
    }

    private void startInning() {

        SetMatchStartInningRequest newRequest = new SetMatchStartInningRequest(String.valueOf(currentMatch.getPkMatchId()), String.valueOf(batMatchDetail.getFkTeamId()),
                String.valueOf(currentMatch.getCurrentInning()));
        com.orhanobut.logger.Logger.d("request " + newRequest.toString());

        final Dialog dialog = AppUtils.showProgress(this, true);
        ApiCallManager.enqueue("set_start_inning", NorviRex.apiWithHeaders.setMatchStartInning(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), newRequest), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                // On error the progress dialog is hidden here. On success it is hidden inside the
                // try block instead, so every path hides it.
                if (err != null) {
                    AppUtils.hideProgress(dialog);
                    com.orhanobut.logger.Logger.d("err " + err);
                    AppUtils.showToast(MatchScoreCardActivity.this, err.getMessage(), 1, false);
                    return;
                }

                JsonObject jsonObject = (JsonObject) baseResponse.getData();
                com.orhanobut.logger.Logger.d("jsonObject " + jsonObject.toString());
                try {
                    AppUtils.hideProgress(dialog);
                    // Parses the response again only to check that it is valid JSON. A failure
                    // skips the success toast and, in endInning, all the follow-up steps.
                    new JSONObject(jsonObject.toString());
                    AppUtils.showToast(MatchScoreCardActivity.this, getString(R.string.inning_start), 2, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Ends the inning of the given team on the server. The day-end flag chooses between ending the
     * day and moving to the next inning or the result. isAlertSelected decides whether to finish
     * the screen or prepare the next inning.
     */
    private void endInning(int matchId, int currentTeamId, boolean isEndOfDay, String strReason, boolean isAlertSelected) {

        SetMatchStartInningRequest newRequest = new SetMatchStartInningRequest(String.valueOf(matchId), String.valueOf(currentTeamId),
                String.valueOf(currentMatch.getCurrentInning()));
        com.orhanobut.logger.Logger.d("request " + newRequest.toString());

        final Dialog dialog = AppUtils.showProgress(this, true);
        ApiCallManager.enqueue("set_end_inning", NorviRex.apiWithHeaders.setMatchEndInning(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), newRequest), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                if (err != null) {
                    AppUtils.hideProgress(dialog);
                    com.orhanobut.logger.Logger.d("err " + err);
                    AppUtils.showToast(MatchScoreCardActivity.this, err.getMessage(), 1, false);
                    return;
                }
                JsonObject jsonObject = (JsonObject) baseResponse.getData();
                com.orhanobut.logger.Logger.d("END INNING  " + jsonObject.toString());
                try {
                    AppUtils.hideProgress(dialog);
                    new JSONObject(jsonObject.toString());
                    AppUtils.showToast(MatchScoreCardActivity.this, getString(R.string.inning_end), 2, false);

                    if (isEndOfDay) {
                        // The bowling side's inning has no start time only if it never batted.
                        // Both times are stamped and saved first, so the recursive call for that
                        // side finds a start time and goes to endDay(), which ends the recursion
                        // after one extra request.
                        if (NorviRex.getInstance().cache.getInningStartTime(bowlMatchDetail).equalsIgnoreCase("")) {
                            bowlMatchDetail.setInningStartTime(AppUtils.getCurrentDateTime());
                            bowlMatchDetail.setInningEndTime(AppUtils.getCurrentDateTime());
                            NorviRex.getInstance().cache.updateMatchDetail(bowlMatchDetail.getPkMatchDetId(), bowlMatchDetail.getContentValues());
                            // This is a second end-inning request, for the bowling side. It passes
                            // the same day-end flag, reason and alert choice along.
                            endInning(bowlMatchDetail.getFkMatchId(), bowlMatchDetail.getFkTeamId(), isEndOfDay, strReason, isAlertSelected);
                        } else {
                            endDay();
                        }
                    } else {

                        // With the day-end flag off, an empty start time for the bowling side
                        // means there is another inning to play. Otherwise both sides have batted
                        // and the match result is resolved.
                        if (NorviRex.getInstance().cache.getInningStartTime(bowlMatchDetail).equalsIgnoreCase("")) {
                            // When the flag is set, the screen closes with RESULT_OK instead of
                            // preparing the next inning here.
                            if (isAlertSelected) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                prepareNextInning();
                            }
                        } else {
                            resolveMatchResult("", strReason, 0);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void endDay() {
        if (AppUtils.isNetworkAvailable(this)) {
            progressBarSync.setVisibility(View.VISIBLE);
        }
        // The inning number is reset to 1 before syncing, and that value is what gets passed to
        // startSyncService.
        inningNumber = 1;
        // The open partnership is closed before the end-of-day event is saved, so the saved state
        // does not keep a running partnership.
        endPartnership(scoringRuleData.partnership);
        NorviRex.getInstance().cache.saveMatchEvent(scoringRuleData, "End of Day", 1);
        isWicketOutType(NorviRex.getInstance().cache.getMatchStatus("MATCH_END"));
        startSyncService(true,inningNumber,false);
    }

    /**
     * Needs both batsmen set. It inserts their batting rows before creating the partnership from
     * scoringRuleData, then stores the partnership in the static field and in scoringRuleData.
     */
    private void savePartnership() {
        NorviRex.getInstance().cache.insertPlayerBatting(scoringRuleData.battingTeamMatchDetail.getFkMatchId(), scoringRuleData.battingTeamMatchDetail.getFkTeamId(),
                scoringRuleData.batsmanA.getPkPlayerId(), currentMatch.getCurrentInning());
        NorviRex.getInstance().cache.insertPlayerBatting(scoringRuleData.battingTeamMatchDetail.getFkMatchId(), scoringRuleData.battingTeamMatchDetail.getFkTeamId(),
                scoringRuleData.batsmanB.getPkPlayerId(), currentMatch.getCurrentInning());
        partnership = NorviRex.getInstance().cache.createPartnership(scoringRuleData);

        scoringRuleData.partnership = partnership;
    }

    private void showScoringGuide() {
        // The guide shows once per install. The preference is set as soon as the guide is built,
        // not when the user dismisses it.
        if (AppPreferences.getInstance(this, PrefKeys.APP_PREF).getBoolean(PrefKeys.KEY_SCORING_GUIDE_SHOWN, false)) {
            return;
        }

        final com.b.a.c showcase = new com.b.a.c(this);
        showcase.a(buildGuideTarget(btnZero, getString(R.string.scoring_help_title), getString(R.string.scoring_help), R.color.guide_white_target_circle_color),
                buildGuideTarget(tvRunStatics, getString(R.string.score_card_help_title), getString(R.string.score_card_help), R.color.guide_black_target_circle_color),
                buildGuideTarget(layPlayerA, getString(R.string.strike_help_title), getString(R.string.strike_help), R.color.guide_black_target_circle_color),
                buildGuideTarget(btnUndo, getString(R.string.undo_help_title), getString(R.string.undo_help), R.color.guide_white_target_circle_color),
                buildGuideTarget(findViewById(R.id.btn_camera), getString(R.string.photos_help_title), getString(R.string.photos_help), R.color.guide_black_target_circle_color),
                buildGuideTarget(findViewById(R.id.btnShare), getString(R.string.share_help_title), getString(R.string.share_help), R.color.guide_white_target_circle_color),
                buildGuideTarget(findViewById(R.id.btn_setting), getString(R.string.settings_help_title), getString(R.string.settings_help), R.color.guide_black_target_circle_color));

        showcase.a(true);
        // The guide starts after a 1500 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showcase.a();
            }
        }, 1500);


        AppPreferences.getInstance(this, PrefKeys.APP_PREF).putBoolean(PrefKeys.KEY_SCORING_GUIDE_SHOWN, true);
    }

    private com.b.a.b buildGuideTarget(View view, String title, String description, int bkColor) {
        return com.b.a.b.a(view, title, description)
                .a(R.color.guide_outer_circle_color)
                .b(bkColor)
                .c(bkColor)
                .d(bkColor).e(R.color.black)
                .b(true)
                .c(true)
                .a(false);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_score_card, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        confirmLeaveScoring();
    }


    public void onStrikeChangeClick(View view) {
        switch (view.getId()) {
            case R.id.layPlayerA:
                // Tapping a batsman panel swaps strike only if that batsman is currently the
                // non-striker. Tapping the striker does nothing.
                if (striker.getBattingInfo().isNonStriker()) {
                    swapStrike(1);
                }
                break;
            case R.id.layPlayerB:
                if (nonStriker.getBattingInfo().isNonStriker()) {
                    swapStrike(2);
                }
                break;
        }
    }

    /**
     * playerSlot 1 makes the player in the striker field take strike. Slot 2 does the same for the
     * player in the nonStriker field. Both players must be set, or only a toast is shown.
     */
    private void swapStrike(final int playerSlot) {

        if (striker != null && nonStriker != null) {
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            dialog.dismiss();
                            if (playerSlot == 1) {
                                striker.getBattingInfo().setStriker();
                                nonStriker.getBattingInfo().setNonStriker();
                                updateStrike();
                            } else if (playerSlot == 2) {
                                nonStriker.getBattingInfo().setStriker();
                                striker.getBattingInfo().setNonStriker();
                                updateStrike();
                            }
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            dialog.dismiss();
                            break;
                    }
                }
            };

            String strTitle = getString(R.string.alert_title_strike_change);
            String strDesc = getString(R.string.alert_msg_strike_change);

            AppUtils.showAlertDialog(this, strTitle, strDesc, "YES", "NO", onClickListener, true);
        } else {
            AppUtils.showToast(this, getString(R.string.err_msg_strike_change), 1, true);
        }
    }

    /**
     * Strike flags are written to the cache for each batsman that is present. Then the match state
     * is saved and the highlight is refreshed.
     */
    private void updateStrike() {
        if (NorviRex.getInstance().cache != null) {

            if (striker != null) {
                NorviRex.getInstance().cache.updatePlayerBatting(striker.getBattingInfo().getPkPlayerBatId(), striker.getBattingInfo().getContentValueStrikeUpdate());
            }
            if (nonStriker != null) {
                NorviRex.getInstance().cache.updatePlayerBatting(nonStriker.getBattingInfo().getPkPlayerBatId(), nonStriker.getBattingInfo().getContentValueStrikeUpdate());
            }
        }
        saveMatchState();
        updateBatsmanHighlight();
    }

    private class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing level extra reads as 0, so it falls into the low-battery branch unless the
            // device is charging.
            int currentLevel = intent.getIntExtra("level", 0);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL;

            // The icon is hidden only above 20. Charging at 20 or below leaves it as it was.
            if (currentLevel > 20) {
                ivLowBattery.setVisibility(View.GONE);
            }
            // The first reading at or below 20 while not charging alerts once and sets
            // lowBatteryAlerted. After that, only a reading of exactly 20 while not charging shows
            // the alert again, and it does so on every such broadcast.
            if (!lowBatteryAlerted && !isCharging && currentLevel <= 20) {
                lowBatteryAlerted = true;
                ivLowBattery.setVisibility(View.VISIBLE);
                showLowBatteryAlert();
            } else if (!isCharging && currentLevel == 20) {
                ivLowBattery.setVisibility(View.VISIBLE);
                showLowBatteryAlert();
            }
        }
    }

}
