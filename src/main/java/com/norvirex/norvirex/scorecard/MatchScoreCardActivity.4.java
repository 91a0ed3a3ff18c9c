package com.norvirex.norvirex.scorecard;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.ProgressRequestBody;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.matches.StartInningsActivity;
import com.norvirex.norvirex.matches.TeamPlayerActivity;
import com.norvirex.norvirex.model.BallStatistics;
import com.norvirex.norvirex.model.BallTypeText;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.ScoringRule;
import com.norvirex.norvirex.model.ScoringRuleData;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.model.UndoRuleData;
import com.norvirex.norvirex.undo.ScoreHelper;
import com.norvirex.jcc.R;
import com.google.gson.JsonObject;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchScoreCardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, ProgressRequestBody.UploadCallbacks, ChangeMaxOverFragment.ChangeMaxOverListener, EndInningDialogFragment.EndInningListener, MatchEventDialogFragment.MatchEventListener, OverCompleteFragment.OverCompleteListener, PenaltyRunFragment.PenaltyRunListener {
    static Match match;
    static MatchScore batMatchDetail, bowlMatchDetail;
    static Team teamA, teamB;
    static Player playerA, playerB, bowler;
    static int currentOver = 1;
    static int ballInOver = 1;
    static int matchSyncBall;
    @BindView(R.id.drawer_layout_match_settings)
    DrawerLayout drawer;
    @BindView(R.id.tvRunStatics)
    TextView tvRunStatics;
    @BindView(R.id.progressBarSync)
    ProgressBar progressBarSync;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    BallTypeAdapter ballAdapter;
    @BindView(R.id.lvItems)
    RecyclerView lvItems;
    Dialog progressDialog;
    boolean isFirstBatsmanSelected, changingBowler;
    public List<BallTypeText> ballTypeTexts;
    private int inningNumber = 0, selectedBatsmanId = 0;
    private String selectedBatsmanName = "";
    private int currentTeamId = 0;
    private String resumeOver = "";
    private String lastMatchStatId = "";
    private int counter = 0;
    private Dialog progressDialog2;
    private MatchScore savedBowlingScore;
    private Team bowlingTeam;
    private String groundName;
    private int bowlerSelectionMode = 0;
    public MatchEventReceiver syncReceiver;
    static BallStatistics ballStatistics;
    public MatchSyncTask matchSyncTask;
    static ScoringRule scoringRule = new ScoringRule();
    static ScoringRuleData scoringRuleData = new ScoringRuleData();
    static UndoRuleData undoRuleData;
    private boolean isMatchEnd = false;
    private boolean isSuperOver = false;
    static ScoreHelper matchState = new ScoreHelper();
    static BallStatistics previousBall;
    private static int previousBowlerId;

    private class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

                // Level defaults to 0 when the extra is absent, which would count as low battery.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                        || status == BatteryManager.BATTERY_STATUS_FULL;

                // Any level above 20 hides the icon. The first reading at or below 20 while not
                // charging alerts once and sets lowBatteryAlerted. After that, only a reading of
                // exactly 20 while not charging alerts again.
                if (level > 20) {
                    ivLowBattery.setVisibility(View.GONE);
                }

                if (!lowBatteryAlerted && !charging && level <= 20) {
                    lowBatteryAlerted = true;
                    ivLowBattery.setVisibility(View.VISIBLE);
                    showLowBatteryAlert();
                } else if (!charging && level == 20) {
                    ivLowBattery.setVisibility(View.VISIBLE);
                    showLowBatteryAlert();
                }
            }

    }

    private void showReplaceBatsmanDialog() {
        // Both batsmen must be present because the dialog reads names and photos from playerA and
        // playerB without null checks.
        if (playerA == null || playerB == null) {
            AppUtils.showToast(MatchScoreCardActivity.this, getString(R.string.error_replace_batsman), 1, true);
            return;
        }
        // The earlier selection is cleared so confirming without a tap is rejected by the
        // selectedBatsmanId != 0 check.
        selectedBatsmanId = 0;
        selectedBatsmanName = "";

            AlertDialog.Builder builder = new AlertDialog.Builder(MatchScoreCardActivity.this, R.style.CustomAlertDialogStyle);
            View view = getLayoutInflater().inflate(R.layout.raw_dialog_strike_change, null);
            builder.setView(view);
            final AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            TextView title = (TextView) view.findViewById(R.id.tvTitle);
            title.setText(getString(R.string.title_select_batsman_for_replace));

        final View batsman1View = view.findViewById(R.id.viewBatsman1);
        final View batsman2View = view.findViewById(R.id.viewBatsman2);

            batsman1View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedBatsmanId = playerA.getPkPlayerId();
                    selectedBatsmanName = playerA.getName();
                    highlightBatsmanCard(batsman1View);
                    unhighlightBatsmanCard(batsman2View);
                }
            });

            batsman2View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedBatsmanId = playerB.getPkPlayerId();
                    selectedBatsmanName = playerB.getName();

                    highlightBatsmanCard(batsman2View);
                    unhighlightBatsmanCard(batsman1View);
                }
            });

        ImageView imgPlayer1 = (ImageView) batsman1View.findViewById(R.id.imgPlayer);
        ImageView imgPlayer2 = (ImageView) batsman2View.findViewById(R.id.imgPlayer);

        TextView tvPlayerName1 = (TextView) batsman1View.findViewById(R.id.tvPlayerName);
        TextView tvPlayerName2 = (TextView) batsman2View.findViewById(R.id.tvPlayerName);

        tvPlayerName1.setText(playerA.getName());
        tvPlayerName2.setText(playerB.getName());

        AppUtils.loadImage(this, playerA.getPhoto(), imgPlayer1, false, false, -1, false, null, "m", "user_profile/");
        AppUtils.loadImage(this, playerB.getPhoto(), imgPlayer2, false, false, -1, false, null, "m", "user_profile/");

        Button btnNegative = (Button) view.findViewById(R.id.btnNegative);
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Button btnPositive = (Button) view.findViewById(R.id.btnPositive);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (selectedBatsmanId != 0) {
                    Intent intent = new Intent(MatchScoreCardActivity.this, TeamPlayerActivity.class);
                    intent.putExtra("select_bowler", "ReplaceBatsman");
                    intent.putExtra("team_name", AppUtils.getTeamName(match, bowlMatchDetail));
                    intent.putExtra("teamId", batMatchDetail.getFkTeamId());
                    intent.putExtra("match_id", batMatchDetail.getFkMatchId());
                    intent.putExtra("bat_match_detail", batMatchDetail);
                    intent.putExtra("extra_batsman_name", selectedBatsmanName);
                    intent.putExtra("match", match);
                    intent.putExtra("current_inning", match.getCurrentInning());
                    // Request code 5 identifies the replace-batsman result in onActivityResult.
                    startActivityForResult(intent, 5);
                } else {
                    AppUtils.showToast(MatchScoreCardActivity.this, getString(R.string.msg_select_batsman_for_replace), 1, false);
                }
            }
        });
        dialog.show();
    }

    public void refreshMiniScore(){
        if (AppUtils.isNetworkAvailable(this)) {
            fetchMiniScorecard();
        } else {
            AppUtils.showToast(this, getString(R.string.alert_no_internet_found), 1, true);
        }
    }

    private void fetchMiniScorecard() {

        ApiCallManager.enqueue("get_mini_score", NorviRex.apiWithHeaders.getMiniScorecard(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken(), match.getPkMatchId() + ""), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                // Errors are only logged; a failed fetch shows nothing to the user.
                if (errorResponse != null) {
                    com.orhanobut.logger.Logger.d("err " + errorResponse);
                    return;
                }

                JsonObject jsonObject = (JsonObject) baseResponse.getData();

                if (jsonObject == null) {
                    return;
                }
                com.orhanobut.logger.Logger.d("jsonObject " + jsonObject.toString());

                final String shareMessage;
                JSONObject object;
                try {
                    // The Gson object is reparsed as an org.json object so optString can be used.
                    // A missing share_message gives an empty string, and the dialog is still
                    // shown.
                    object = new JSONObject(jsonObject.toString());
                    shareMessage = object.optString("share_message");
                    showShareScoreDialog(shareMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showShareScoreDialog(final String shareMessage) {

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();

                        AppUtils.shareText(MatchScoreCardActivity.this, null, "text/plain", getString(R.string.alert_title_share_score),
                                shareMessage, true, "Score share", getString(R.string.tab_title_scorecard));
                        break;
                }
            }
        };

        AppUtils.showAlertDialog(this, getString(R.string.alert_title_share_score), shareMessage,
                getString(R.string.btn_share), "", dialogClickListener, true);
    }

    /**
     * Refreshes the ball strip, scrolls to the newest ball and, on the sync interval, starts the
     * sync service when online or sends the sync data when offline and shouldSendSyncData allows
     * it.
     */
    private void syncBallsToServer() {
        ballAdapter.setBallTypes(ballTypeTexts);
        if (ballTypeTexts != null && ballTypeTexts.size() > 0) {
            lvItems.scrollToPosition(ballTypeTexts.size() - 1);
            com.orhanobut.logger.Logger.d("SYNC BALL " + MatchScoreCardActivity.matchSyncBall);
            // A zero interval would make the modulo below throw ArithmeticException, so 0 falls
            // back to syncing every 2 balls.
            if (matchSyncBall == 0) {
                matchSyncBall = 2;
            }
            com.orhanobut.logger.Logger.d("SYNC COND " + (ballTypeTexts.size() % matchSyncBall));
            // A sync is attempted only on every matchSyncBall-th entry in the ball list. Example:
            // with matchSyncBall 2, sizes 2, 4 and 6 trigger a sync and odd sizes do not.
            if (ballTypeTexts.size() % matchSyncBall == 0) {
                if (AppUtils.isNetworkAvailable(MatchScoreCardActivity.this)) {
                    com.orhanobut.logger.Logger.d("SYNC INTERNET " + (ballTypeTexts.size() % matchSyncBall));
                    progressBarSync.setVisibility(View.VISIBLE);
                    startSyncService(false, inningNumber, false);
                } else {
                    if (shouldSendSyncData(this)) {
                        sendSyncData();
                    }
                }
            }
        }
    }

    /**
     * Decides whether undo is allowed. Returns false when the current ball is the one whose stat
     * id is stored in lastMatchStatId, or when team A is batting and either no ball exists yet or
     * the last ball equals resumeOver.
     */
    private boolean isBallChanged() {
        String prevBall = "";
        if (ballStatistics != null) {
            prevBall = ballStatistics.getBall();
            // No undo past the ball whose stat id is stored
            if (lastMatchStatId.length() > 0 && lastMatchStatId.equalsIgnoreCase(ballStatistics.getPkMatchStatId() + "")) {
                return false;
            }

            // Whole-over ball strings such as "5" become "5.0" so they compare equal with a
            // resumeOver stored in "over.ball" form.
            if (!ballStatistics.getBall().contains(".")) {
                prevBall = ballStatistics.getBall() + ".0";
            }
        }

        if (teamA != null && teamA.getPk_teamID() == currentTeamId && ballStatistics == null) {
            return false;
        } else if (teamA != null && teamA.getPk_teamID() == currentTeamId && resumeOver.equalsIgnoreCase(prevBall)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Ordered checks run before undo. Missing batsmen open player selection and a missing bowler
     * opens bowler selection, each returning early. The all-players-null branch sits after the
     * bowler == null check, so it is reached only when the bowler is set.
     */
    public void btnUndoClick(View view) {
        if (needsNewBatsmen()) { openTeamPlayerSelection();
            return;
        } else if (bowler == null) { openBowlerSelection();
            return;
        } else if (bowler == null && playerA == null && playerB == null) {
            if (progressDialog2 != null) AppUtils.dismissDialog(progressDialog2);
            endPartnership(scoringRuleData.partnership);

            startSyncService(false, inningNumber, false);
            // intent for change current inning
            Intent innintIntent = new Intent(MatchScoreCardActivity.this, StartInningsActivity.class);
            innintIntent.putExtra("match", match);
            innintIntent.putExtra("bat_match_detail", batMatchDetail);
            innintIntent.putExtra("bowl_match_detail", bowlMatchDetail);
            innintIntent.putExtra("team_A", teamA);
            innintIntent.putExtra("team_B", teamB);
            innintIntent.putExtra("FromStartMatch", true);
            innintIntent.putExtra("extra_change_inning", true);
            innintIntent.putExtra("match_sync_ball", matchSyncBall);
            startActivity(innintIntent);
            finish();
            return;
        }

        com.orhanobut.logger.Logger.e("resumeOver", "= " + resumeOver);
        if (isMatchNotStarted()) {
            AppUtils.showToast(this, getString(R.string.undo_mesg), 1, false);
            return;
        } else if (isBallChanged()) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            dialog.dismiss();
                            undoLastBall();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            dialog.dismiss();
                            break;
                    }
                }
            };

            AppUtils.showAlertDialog(MatchScoreCardActivity.this, getString(R.string.undo_title), getString(R.string.alert_msg_confirmed_undo), "YES", "NO", dialogClickListener, true);
        } else {
            AppUtils.showToast(this, getString(R.string.undo_mesg), 1, false);
        }
    }

    /**
     * Back handling runs in this order: an ending innings comes first, then an open drawer is
     * closed, and only after that is leaving scoring confirmed. isSuperOver is reset on every
     * call.
     */
    public void confirmLeaveScoring() {

        isSuperOver = false;

        // Handle an ending innings first
        if (isInningsEnding()) {

            if (isMatchDecided()) {
                proceedToNextOver();
            } else {
                confirmEndInning();
            }
            return;
        }

        // Close the drawer if it is open
        if (drawer.g(5)) {
            drawer.b();
            return;
        }

        // Normal leave scoring flow
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();

                        // Bowler progress is cached only when a ball has actually been bowled,
                        // meaning runs are non-zero and oversPlayed is neither "0" nor "0.0".
                        if (bowler != null && batMatchDetail.getTotalRun() != 0 && !batMatchDetail.getOversPlayed().equalsIgnoreCase("0") && !batMatchDetail.getOversPlayed().equalsIgnoreCase("0.0")) {
                            NorviRex.getInstance();
                            NorviRex.cache.saveBowlerProgress(bowler.getBowlingInfo().getFkMatchId(), bowler.getBowlingInfo().getFkTeamId(), match.getCurrentInning());
                        }

                        // Online, the sync service is started with a progress dialog shown.
                        // Offline, the minimise dialog is offered instead, so pending data is not
                        // dropped.
                        if (AppUtils.isNetworkAvailable(MatchScoreCardActivity.this)) {
                            progressDialog = AppUtils.showProgressDialog(MatchScoreCardActivity.this, true);
                            startSyncService(true, inningNumber, false);
                        } else {
                            showMinimiseDialog();
                        }
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };

        AppUtils.showAlertDialog(MatchScoreCardActivity.this,
                getString(R.string.leve_scoring_title),
                getString(R.string.alert_msg_confirmed_leave_scoring),
                "YES", "NO",
                dialogClickListener, true);
    }

    public void confirmEndInning() {

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();

                        // Ending the innings needs the network, so offline it only shows a toast
                        // and leaves the innings running.
                        if (AppUtils.isNetworkAvailable(MatchScoreCardActivity.this)) {
                                onStartNextOver(true);
                        } else {
                            AppUtils.showToast(MatchScoreCardActivity.this,
                                    getString(R.string.alert_no_internet_found),
                                    1, false);
                        }
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };

        NorviRex.getInstance();
        int wicketBatsmen = NorviRex.cache.getPlayerCount(
                batMatchDetail.getFkMatchId(),
                batMatchDetail.getFkTeamId(),
                batMatchDetail.getInning()
        );

        // The all-out wording is chosen once wickets reach one less than the cached player count.
        // Example: with 11 players, 10 wickets gives the all-out message.
        String msg = batMatchDetail.getTotalWicket() >= (wicketBatsmen - 1) ?
                getString(R.string.want_end_inning_all_out, AppUtils.getTeamName(match, batMatchDetail)) :
                getString(R.string.want_end_inning);

        AppUtils.showAlertDialog(MatchScoreCardActivity.this,
                getString(R.string.leve_scoring_title),
                msg,
                "YES", "NO",
                dialogClickListener, true);
    }

    /**
     * The dialog appears only when shouldSendSyncData allows sending. Its negative button returns
     * RESULT_OK and finishes, and its positive button sends the app to the home screen without
     * finishing this activity.
     */
    public void showMinimiseDialog() {
        View.OnClickListener okPositiveClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.btnNegative:
                        setResult(Activity.RESULT_OK);
                        finish();
                        break;
                    case R.id.btnPositive:
                        Intent i = new Intent(Intent.ACTION_MAIN);
                        i.addCategory(Intent.CATEGORY_HOME);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        break;

                }
            }
        };

        if (shouldSendSyncData(this)) {
            sendSyncData();
            AppUtils.showActionDialog(MatchScoreCardActivity.this, getString(R.string.leve_scoring_no_internet_title), getString(R.string.leve_scoring_no_internet_msg), "", "OK, minimise", "", "", true, okPositiveClickListener, true);
        }
    }

    private void undoLastBall() {
        if (ballStatistics != null) {
            com.orhanobut.logger.Logger.d("BEFORE UNDO BALL " + ballInOver);
            com.orhanobut.logger.Logger.d("BEFORE UNDO OVER " + currentOver);
            scoringRuleData = matchState.undoBall(ballStatistics.getBall(), scoringRuleData);

            // When the undone ball was a counted ball and a previous bowler is recorded, the
            // strike is swapped back and the previous bowler restored. Snapshot references are
            // copied into undoRuleData first, because scoringRuleData.bowler and prevBowler are
            // overwritten just after.
            if (scoringRuleData.prevBowler != null && scoringRuleData.currentBall != null && (scoringRuleData.currentBall.getIsCountBall() == 1)) {
                com.orhanobut.logger.Logger.d("scoringRuleData.prevBowler " + scoringRuleData.prevBowler.getName());
                if (scoringRuleData.batsmanA.getBattingInfo().isStriker()) {
                    scoringRuleData.batsmanA.getBattingInfo().setNonStriker();
                    scoringRuleData.batsmanB.getBattingInfo().setStriker();
                } else {
                    scoringRuleData.batsmanA.getBattingInfo().setStriker();
                    scoringRuleData.batsmanB.getBattingInfo().setNonStriker();
                }

                undoRuleData.previousBowler = scoringRuleData.prevBowler;
                undoRuleData.bowler = scoringRuleData.bowler;
                undoRuleData.playerA = scoringRuleData.batsmanA;
                undoRuleData.playerB = scoringRuleData.batsmanB;
                undoRuleData.battingTeamMatchDetail = scoringRuleData.battingTeamMatchDetail;
                undoRuleData.bowlingTeamMatchDetail = scoringRuleData.bowlingTeamMatchDetail;
                undoRuleData.match = scoringRuleData.match;

                scoringRuleData.bowler = scoringRuleData.prevBowler;
                scoringRuleData.prevBowler = null;
            }
            NorviRex.getInstance();
            // The cached state is undone before loadMatchState so the screen reloads the
            // rolled-back values and not the ones from before the undo.
            NorviRex.cache.applyUndo();

            loadMatchState();

            // ballStatistics must point at the ball that is now current before the ball and over
            // counters are derived from it.
            ballStatistics = scoringRuleData.currentBall;
            updateBallAndOverFromUndo();

            updateBatsmanHighlight();
            tvRunStatics.setText(batMatchDetail.getTotalRun() + "/" + batMatchDetail.getTotalWicket());
            updateOversText();
            updateBowlerAndTarget();

            // Drops the undone ball from the strip; an empty list is left as it is.
            if (ballTypeTexts.size() > 0)
                ballTypeTexts.remove(ballTypeTexts.size() - 1);
            // The ball-type list is rebuilt whenever undo is still possible after this step.
            // scoringRule is cleared so that a pending rule is not applied to the rebuilt list.
            if (isBallChanged()) {
                scoringRule = null;
                buildBallTypeTexts();
            }

            if (scoringRule != null) {
                buildBallTypeTexts();
                if (!isBallChanged()) {
                    scoringRule = null;
                }
            }

            syncBallsToServer();
            com.orhanobut.logger.Logger.d("AFTER UNDO BALL " + ballInOver);
            com.orhanobut.logger.Logger.d("AFTER UNDO OVER " + currentOver);

        } else {
            AppUtils.showToast(MatchScoreCardActivity.this, getString(R.string.undo_mesg), 1, false);
        }

    }

    private String getTossDetail() {
        String toss = AppUtils.getTossTeamName(match) + " " + getString(R.string.toss_detail) + " " + AppUtils.getTossDecision(match);
        return toss;
    }


    /**
     * Rebuilds currentOver and ballInOver from the last BallStatistics and the batting side's
     * oversPlayed. Requires ballStatistics and batMatchDetail to be non-null, and the ball string
     * to be "over" or "over.ball" with integer parts, or parseInt throws.
     */
    private void restoreBallAndOver() {
        com.orhanobut.logger.Logger.e("setBallAndOver", "= " + currentOver);
        if (batMatchDetail.getOversPlayed().contains(".")) {

            if (ballStatistics.getBall().contains(".")) {
                currentOver = Integer.parseInt(ballStatistics.getBall().split("\\.")[0]);
                ballInOver = Integer.parseInt(ballStatistics.getBall().split("\\.")[1]);
                // currentOver is one-based while the ball string's over part is zero-based.
                // Example: ball "3.2" gives currentOver 4 and ballInOver 2 before the counted-ball
                // step below.
                currentOver += 1;
            } else {
                currentOver = Integer.parseInt(ballStatistics.getBall());
                ballInOver = 0;
                currentOver += 1;
            }
        } else {
            // When oversPlayed has no fraction the innings sits on an over boundary, so the ball
            // position starts from 0 whatever the stored ball string says.
            ballInOver = 0;
            if (ballStatistics.getBall().contains(".")) {
                currentOver = Integer.parseInt(ballStatistics.getBall().split("\\.")[0]);
            } else
                currentOver = Integer.parseInt(ballStatistics.getBall());

            currentOver += 1;
        }

        com.orhanobut.logger.Logger.e("RESUME ", "BALL " + ballInOver);
        // Only deliveries with isCountBall equal to 1 advance the ball count, so a wide or no-ball
        // on "4.5" leaves the next ball at position 5 of the same over.
        if (ballStatistics.getIsCountBall() == 1)
            ballInOver += 1;
        com.orhanobut.logger.Logger.e("RESUME ", "BALL>> " + ballInOver);
        if (ballInOver >= 6) {
            ballInOver = 0;
            // Rolls to the next over once six counted balls are reached. Example: last ball "4.5"
            // as a legal delivery gives ballInOver 6 here, so the next ball becomes over 6, ball
            // 0.
            currentOver += 1;
        }
        com.orhanobut.logger.Logger.e("end setBallAndOver", "= " + currentOver);
    }
}
