/*
 * Restores a scored match so scoring can continue on this device, choosing between the server's
 * copy and a copy saved on the phone. A server check (scoring token or can-start) leads to
 * loadSyncAndResume, which fetches the server copy and compares it with a JSON file under external
 * storage. Depending on which copy is further along, it either asks the user or calls
 * syncMatchData directly. syncMatchData replaces the match's cached rows with the chosen copy and
 * fills the static fields that later screens read: teams, match, batsmen, bowler, scores and last
 * ball id. It then opens the start-match, start-innings or scorecard screen, and onActivityResult
 * finishes bowler or batsman selection before opening the scorecard; camera, gallery and
 * permission callbacks are passed on to an image picker when one is set.
 */
package com.norvirex.norvirex.matches;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.CheckBox;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.InsightsFilterDialog;
import com.norvirex.norvirex.MatchesActivity;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.CheckUserTokenRequest;
import com.norvirex.norvirex.api.request.ProgressRequestBody;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.database.DatabaseContract;
import com.norvirex.norvirex.model.BallStatistics;
import com.norvirex.norvirex.model.BattingDuration;
import com.norvirex.norvirex.model.FallOfWicket;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchNote;
import com.norvirex.norvirex.model.MatchOverSummary;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.model.MultipleMatchItem;
import com.norvirex.norvirex.model.NewsFeed;
import com.norvirex.norvirex.model.Partnership;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.PlayerBattingInfo;
import com.norvirex.norvirex.model.PlayerBowlingInfo;
import com.norvirex.norvirex.model.PlayingSquad;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.scorecard.MatchScoreCardActivity;
import com.norvirex.norvirex.sync.SyncIntentService;
import com.norvirex.jcc.R;
import com.norvirex.android.util.ImagePicker;
import com.google.gson.JsonObject;

import com.orhanobut.logger.Logger;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The public static fields carry the resumed match state that other screens read. The instance
 * fields hold the context of the resume in progress, so one manager should drive one resume at a
 * time. The static fields are reset at the start of every loadSyncAndResume.
 */
public class ResumeMatchManager implements ProgressRequestBody.UploadCallbacks, InsightsFilterDialog {
    /**
     * Once scores are known, syncMatchData sets team A to the batting side and team B to the
     * bowling side. switchInnings swaps the two when the other side goes in.
     */
    public static Team selectedTeamA;
    public static Team selectedTeamB;
    /**
     * The last row parsed from the match-master array in syncMatchData. Its current-inning value
     * drives almost every branch below, and moveToNextInning advances and stores it.
     */
    public static Match currentMatch;
    /**
     * Set from the batting row whose status is SB (striker) or NSB (non-striker) for the batting
     * score's team and inning. A null here means that crease slot still needs a batsman.
     */
    public static Player striker;
    public static Player nonStriker;
    /**
     * Restored from the bowling rows using the bowler of the last ball, or chosen later through
     * request code 4 in onActivityResult.
     */
    public static Player selectedBowler;
    /**
     * Score rows for the side now batting and the side now bowling. Both must be non-null before
     * onActivityResult acts on a selection.
     */
    public static MatchScore batMatchScore;
    public static MatchScore bowlMatchScore;
    /**
     * Primary key of the last ball-by-ball row, as text. It stays empty when the synced copy has
     * no balls, and it is passed to the scorecard as "resume_ball".
     */
    public static String resumeBallId = "";
    /**
     * Read from "match_score_sync_ball" in the token or can-start response. optInt yields 0 when
     * the key is absent, and clearSelection does not reset this value.
     */
    public static int matchSyncBall;
    /**
     * Overwritten with "match_id" from whichever copy syncMatchData loads. It is static, so it
     * outlives this manager.
     */
    public static int matchId;
    Activity activity;
    LayoutInflater inflater;
    MatchActionListener listener;
    /**
     * When true, syncMatchData stops after writing the cache and only calls the listener with
     * action 0, so no screen is opened. It must be set before the sync response arrives.
     */
    boolean pendingResume;
    /**
     * The next batting and bowling side for a new inning, filled by switchInnings or by the
     * end-of-innings dialog. startNewInning consumes them and moveToNextInning clears them.
     */
    Team nextBatTeam;
    Team nextBowlTeam;
    MatchScore nextBatScore;
    MatchScore nextBowlScore;
    /**
     * Bowler of the last ball row, sent to the scorecard as "bowler_id". syncMatchData also
     * declares a local variable of the same name that controls bowler restore.
     */
    int bowlerId = 0;
    /**
     * 1 when the user chose Resume in the resume dialog, 2 when it comes from checkCanStartMatch.
     * It is stored only after the sync call succeeds, before syncMatchData reads it.
     */
    private int resumeMode;
    private NewsFeed.Match newsMatch;
    private MultipleMatchItem multiMatchItem;
    private int tournamentId;
    private int tournamentRoundId;
    /**
     * Every use is null-checked, so camera, gallery and result forwarding do nothing while it is
     * unset.
     */
    private ImagePicker scoringCallback;

    /**
     * The listener's onItemSelected is the fallback whenever resuming is abandoned, so the caller
     * opens the match in its normal way.
     */
    public ResumeMatchManager(Activity activity, LayoutInflater inflater, MatchActionListener listener) {
        this.activity = activity;
        this.inflater = inflater;
        this.listener = listener;
    }

    /**
     * Asks the server whether this user may score the match. Any API error falls back to the
     * listener; a success records matchSyncBall and offers resume-or-scorecard. The action code is
     * passed through unchanged to whichever path runs.
     */
    public void checkScoringToken(int what, final int matchId, final NewsFeed.Match match, final MultipleMatchItem multiMatchItem) {
        final Dialog dialog = AppUtils.showProgress(activity, true);
        // The tournament id comes from the news match if given, otherwise from the multi-match
        // item, otherwise 0.
        CheckUserTokenRequest checkUserTokenRequest = new CheckUserTokenRequest(matchId + "", match != null ? match.getTournamentId() : (multiMatchItem != null ? multiMatchItem.getTournamentId() : 0));
        NorviRex.apiWithHeaders.checkUserScoringToken(AppUtils.getDeviceId(activity), NorviRex.getInstance().getAccessToken2(), checkUserTokenRequest).enqueue(new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                AppUtils.hideProgress(dialog);
                // needsRefresh is cleared before handing off, so the matches list is not reloaded
                // for a match that was not resumed.
                if (errorResponse != null) {
                    Logger.d("err " + errorResponse);
                    MatchesActivity.needsRefresh = false;
                    listener.onItemSelected(what, match, multiMatchItem);
                    return;
                } else {
                    try {
                        // If parsing fails, only the stack trace is printed and matchSyncBall
                        // keeps whatever value it held before. The resume dialog is still shown.
                        JSONObject data = new JSONObject(baseResponse.getData().toString());
                        if (data != null) {
                            matchSyncBall = data.optInt("match_score_sync_ball");
                        }
                        Logger.d("checkUserCanStartMatch " + data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached only when there was no error response, including when the data could not
                // be parsed.
                showResumeDialog(what, matchId, match, multiMatchItem);
            }
        });
    }

    /**
     * Same request shape as checkScoringToken, but it calls the can-start endpoint. On success it
     * skips the dialog and loads the match in mode 2, the start-match path.
     */
    public void checkCanStartMatch(int whatToDo, final int matchId, final NewsFeed.Match newsMatch, final MultipleMatchItem multiMatchItem) {
        final Dialog dialog = AppUtils.showProgress(activity, true);
        final CheckUserTokenRequest userCanStartMatchRequest = new CheckUserTokenRequest(matchId + "", newsMatch != null ? newsMatch.getTournamentId() : (multiMatchItem != null ? multiMatchItem.getTournamentId() : 0));

        NorviRex.apiWithHeaders.checkUserCanStartMatch(AppUtils.getDeviceId(activity), NorviRex.getInstance().getAccessToken2(), userCanStartMatchRequest).enqueue(new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                AppUtils.hideProgress(dialog);
                // An error response hands the item back to the listener with needsRefresh cleared,
                // and loadSyncAndResume is not called.
                if (errorResponse != null) {
                    Logger.d("err " + errorResponse);
                    MatchesActivity.needsRefresh = false;
                    listener.onItemSelected(whatToDo, newsMatch, multiMatchItem);
                    return;
                } else {
                    try {
                        JSONObject data = new JSONObject(baseResponse.getData().toString());
                        if (data != null) {
                            matchSyncBall = data.optInt("match_score_sync_ball");
                        }
                        Logger.d("checkUserCanStartMatch " + data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Mode 2 makes syncMatchData open the start-match or start-innings screen rather
                // than the scorecard logic of mode 1.
                loadSyncAndResume(whatToDo, matchId, 2, newsMatch, multiMatchItem);
            }
        });


    }

    /**
     * The dialog is built after an asynchronous response, so it returns silently if the activity
     * is gone or going. Neither option runs in that case.
     */
    private void showResumeDialog(final int whatToDo, final int matchId, final NewsFeed.Match newsMatch, final MultipleMatchItem multiMatchItem) {
        // isDestroyed is consulted only on JELLY_BEAN_MR2 and later; on older versions only null
        // and isFinishing are checked.
        if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && activity.isDestroyed())) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialogStyle);
        View v = inflater.inflate(R.layout.raw_score_or_resume_match, null);
        builder.setView(v);
        final AlertDialog dialog = builder.create();
        // Cancelling with back or an outside tap runs neither handler, so nothing is loaded and
        // the listener is not called.
        dialog.setCancelable(true);

        TextView tvTitle = v.findViewById(R.id.tvTitle);
        tvTitle.setText(activity.getString(R.string.resume_scoring_msg));
        Button btnResume = v.findViewById(R.id.btnResume);
        // Resume reloads the match in mode 1, which can lead to the scorecard or the next-innings
        // flow.
        btnResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialog.cancel();
                loadSyncAndResume(whatToDo, matchId, 1, newsMatch, multiMatchItem);
            }
        });
        Button btnScoreCard = v.findViewById(R.id.btnScoreCard);
        // Choosing the scorecard bypasses resuming entirely and hands the item to the listener,
        // just like an API error does.
        btnScoreCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialog.cancel();
                MatchesActivity.needsRefresh = false;
                listener.onItemSelected(whatToDo, newsMatch, multiMatchItem);
            }
        });
        dialog.show();
    }

    /**
     * Resets the shared scoring state to empty. matchSyncBall and matchId are left as they are.
     */
    public void clearSelection() {
        selectedTeamA = null;
        selectedTeamB = null;
        currentMatch = null;
        striker = null;
        nonStriker = null;
        selectedBowler = null;
        batMatchScore = null;
        bowlMatchScore = null;
        resumeBallId = "";
    }

    /**
     * Clears all shared scoring state first, so values from an earlier match cannot reach the next
     * screen. It then fetches the server's copy in the given mode and decides which copy to load
     * by comparing current innings, then overs played.
     */
    public void loadSyncAndResume(final int whatToDo, final int matchId, final int resumeMode, final NewsFeed.Match newsMatch, final MultipleMatchItem multiMatchItem) {
        selectedTeamA = null;
        selectedTeamB = null;
        currentMatch = null;
        striker = null;
        nonStriker = null;
        selectedBowler = null;
        batMatchScore = null;
        bowlMatchScore = null;
        resumeBallId = "";
        // Kept in instance fields because only the start-match screen in syncMatchData needs them,
        // long after this call returns.
        tournamentId = newsMatch != null ? newsMatch.getTournamentId() : (multiMatchItem != null ? multiMatchItem.getTournamentId() : 0);
        tournamentRoundId = newsMatch != null ? newsMatch.getTournamentRoundId() : (multiMatchItem != null ? multiMatchItem.getTournamentRoundId() : 0);

        // The static state is already cleared at this point even if there is no activity to
        // continue with.
        if (activity == null)
            return;
        final Dialog dialog = AppUtils.showProgress(activity, true);

        NorviRex.apiWithHeaders.getSyncScoring(AppUtils.getDeviceId(activity), NorviRex.getInstance().getAccessToken2()
                , matchId, resumeMode).enqueue(new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                AppUtils.hideProgress(dialog);

                if (errorResponse != null) {
                    MatchesActivity.needsRefresh = false;
                    Logger.d("err " + errorResponse);
                    // Only mode 1 falls back to the listener on error. In mode 2 the progress
                    // dialog closes and nothing else happens.
                    if (resumeMode == 1)
                        listener.onItemSelected(whatToDo, newsMatch, multiMatchItem);
                    return;
                }

                // The Gson object is turned back into text and reparsed with org.json, because all
                // the model constructors below take JSONObject.
                JsonObject jsonObject = (JsonObject) baseResponse.getData();
                Logger.d("JSON RESUME MANGER " + jsonObject);
                // These are stored only on success, so syncMatchData and later dialog handlers see
                // the context of this request rather than an earlier one.
                ResumeMatchManager.this.resumeMode = resumeMode;
                ResumeMatchManager.this.newsMatch = newsMatch;
                ResumeMatchManager.this.multiMatchItem = multiMatchItem;
                try {

                    // Set before parsing, so it stays true even if a JSONException stops the sync
                    // partway through.
                    MatchesActivity.needsRefresh = true;

                    JSONObject dataJsonServerJsonObject = new JSONObject(jsonObject.toString());

                    // The phone copy lives at .syncFile/<matchId>/syncRequest.json under external
                    // storage. If the folder or file is missing or empty, the server copy is
                    // loaded without asking.
                    File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), ".syncFile/" + matchId);
                    if (dir.exists()) {
                        String dataJson = readFileText(new File(dir.getAbsolutePath(), "syncRequest.json"));
                        if (!AppUtils.isEmptyString(dataJson)) {

                            JSONObject dataJsonObject = new JSONObject(dataJson);

                            // Both copies must hold a match-master array with at least one row;
                            // only the first row of each is compared.
                            Match currentMatchLocal = new Match(dataJsonObject.optJSONArray(DatabaseContract.MatchMaster.tableName).getJSONObject(0));
                            Match currentMatchOnline = new Match(dataJsonServerJsonObject.optJSONArray(DatabaseContract.MatchMaster.tableName).getJSONObject(0));

                            MatchScore matchScoreLocal = null;
                            MatchScore matchScoreOnline = null;
                            ArrayList<MatchScore> arrayListLocal = new ArrayList<>();
                            ArrayList<MatchScore> arrayListOnline = new ArrayList<>();

                            // Collects every local score row. The row whose inning equals the
                            // match's current inning becomes matchScoreLocal; if several match,
                            // the last one wins.
                            for (int i = 0; i < dataJsonObject.optJSONArray(DatabaseContract.MatchScore.tableName).length(); i++) {
                                MatchScore matchScore = new MatchScore(dataJsonObject.optJSONArray(DatabaseContract.MatchScore.tableName).getJSONObject(i));
                                arrayListLocal.add(matchScore);

                                if (matchScore.getInning() == currentMatchLocal.getCurrentInning()) {
                                    matchScoreLocal = matchScore;
                                }
                            }

                            // Same scan over the server copy. These lists feed the side-by-side
                            // summary if the user is asked.
                            for (int i = 0; i < dataJsonServerJsonObject.optJSONArray(DatabaseContract.MatchScore.tableName).length(); i++) {
                                MatchScore matchScore = new MatchScore(dataJsonServerJsonObject.optJSONArray(DatabaseContract.MatchScore.tableName).getJSONObject(i));
                                arrayListOnline.add(matchScore);
                                if (matchScore.getInning() == currentMatchOnline.getCurrentInning()) {
                                    matchScoreOnline = matchScore;
                                }
                            }


                            // The phone copy is offered only when it is ahead. Example: both in
                            // inning 2, phone overs "12.3" against server "10.0" compare as 12.3 >
                            // 10.0, so the choice dialog appears. Equal overs, or a missing
                            // current-inning row on either side, means the server copy loads
                            // directly.
                            if (currentMatchLocal.getCurrentInning() == currentMatchOnline.getCurrentInning()) {
                                if (matchScoreLocal != null && matchScoreOnline != null &&
                                        !AppUtils.isEmptyString(matchScoreLocal.getOversPlayed()) &&
                                        !AppUtils.isEmptyString(matchScoreOnline.getOversPlayed()) &&
                                        Double.parseDouble(matchScoreLocal.getOversPlayed()) > Double.parseDouble(matchScoreOnline.getOversPlayed())) {

                                    showResumeOption(currentMatchLocal, currentMatchOnline, matchScoreLocal, matchScoreOnline, arrayListLocal, arrayListOnline, dataJsonObject);
                                } else {
                                    // Passing true makes syncMatchData also read the user and team
                                    // master arrays from this server copy.
                                    syncMatchData(dataJsonServerJsonObject, true);
                                }

                            } else if (currentMatchLocal.getCurrentInning() > currentMatchOnline.getCurrentInning()) {
                                showResumeOption(currentMatchLocal, currentMatchOnline, matchScoreLocal, matchScoreOnline, arrayListLocal, arrayListOnline, dataJsonObject);
                            } else {
                                syncMatchData(dataJsonServerJsonObject, true);
                            }
                        } else {
                            syncMatchData(dataJsonServerJsonObject, true);
                        }

                    } else {
                        syncMatchData(dataJsonServerJsonObject, true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows runs, wickets and overs for both sides from the server and from the phone. Only the
     * Resume button is wired, and it loads the phone copy; dismissing the dialog loads neither
     * copy.
     */
    private void showResumeOption(Match currentMatchLocal, Match currentMatchOnline, MatchScore matchScoreLocal, MatchScore matchScoreOnline,
                                  ArrayList<MatchScore> arrayListPhone, ArrayList<MatchScore> arrayListServer, final JSONObject dataJsonObject) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialogStyle);
        View v = inflater.inflate(R.layout.raw_dialog_resume_match_option, null);
        builder.setView(v);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);

        LinearLayout layTeamBServer = v.findViewById(R.id.layTeamBServer);
        LinearLayout layTeamBPhone = v.findViewById(R.id.layTeamBPhone);

        TextView tvTeamANameServer = v.findViewById(R.id.tvTeamANameServer);
        TextView tvTeamBNameServer = v.findViewById(R.id.tvTeamBNameServer);

        TextView tvTeamAScoreServer = v.findViewById(R.id.tvTeamAScoreServer);
        TextView tvTeamBScoreServer = v.findViewById(R.id.tvTeamBScoreServer);

        TextView tvTeamAOverServer = v.findViewById(R.id.tvTeamAOverServer);
        TextView tvTeamBOverServer = v.findViewById(R.id.tvTeamBOverServer);

        TextView tvTeamANamePhone = v.findViewById(R.id.tvTeamANamePhone);
        TextView tvTeamBNamePhone = v.findViewById(R.id.tvTeamBNamePhone);

        TextView tvTeamAScorePhone = v.findViewById(R.id.tvTeamAScorePhone);
        TextView tvTeamBScorePhone = v.findViewById(R.id.tvTeamBScorePhone);

        TextView tvTeamAOverPhone = v.findViewById(R.id.tvTeamAOverPhone);
        TextView tvTeamBOverPhone = v.findViewById(R.id.tvTeamBOverPhone);


        // The first row shows the bat-first team and the second the field-first team. Each id is
        // compared with team A's id to pick which stored name to show.
        tvTeamANameServer.setText(currentMatchOnline.getFkBatFirstTeamID() == currentMatchOnline.getFkATeamID() ? currentMatchOnline.getTeamAName() : currentMatchOnline.getTeamBName());
        tvTeamBNameServer.setText(currentMatchOnline.getFkFieldFirstTeamID() == currentMatchOnline.getFkATeamID() ? currentMatchOnline.getTeamAName() : currentMatchOnline.getTeamBName());

        tvTeamANamePhone.setText(currentMatchLocal.getFkBatFirstTeamID() == currentMatchLocal.getFkATeamID() ? currentMatchLocal.getTeamAName() : currentMatchLocal.getTeamBName());
        tvTeamBNamePhone.setText(currentMatchLocal.getFkFieldFirstTeamID() == currentMatchLocal.getFkATeamID() ? currentMatchLocal.getTeamAName() : currentMatchLocal.getTeamBName());


        String teamAScoreServer = "";
        String teamBScoreServer = "";

        // Builds one score string per side across all innings. Example: bat-first rows 250 for 10
        // and then 180 for 4 give "250/10&180/4". The overs label ends up showing the last
        // matching row.
        for (int i = 0; i < arrayListServer.size(); i++) {
            MatchScore matchScore = arrayListServer.get(i);
            if (currentMatchOnline.getFkBatFirstTeamID() == matchScore.getFkTeamId()) {
                // isEmptyString on the string being built decides whether to start it or to append
                // with "&".
                if (AppUtils.isEmptyString(teamAScoreServer)) {
                    teamAScoreServer = "" + matchScore.getTotalRun() + "/" + matchScore.getTotalWicket();
                } else {
                    teamAScoreServer = teamAScoreServer + "&" + matchScore.getTotalRun() + "/" + matchScore.getTotalWicket();

                }
                tvTeamAOverServer.setText("(" + matchScore.getOversPlayed() + ")");
            }

            if (currentMatchOnline.getFkFieldFirstTeamID() == matchScore.getFkTeamId()) {
                if (AppUtils.isEmptyString(teamBScoreServer)) {
                    teamBScoreServer = "" + matchScore.getTotalRun() + "/" + matchScore.getTotalWicket();
                } else {
                    teamBScoreServer = teamBScoreServer + "&" + matchScore.getTotalRun() + "/" + matchScore.getTotalWicket();

                }
                tvTeamBOverServer.setText("(" + matchScore.getOversPlayed() + ")");
            }
        }

        String teamAScorePhone = "";
        String teamBScorePhone = "";
        // Same aggregation for the phone copy, keyed on the local match's bat-first and
        // field-first team ids.
        for (int i = 0; i < arrayListPhone.size(); i++) {
            MatchScore matchScore = arrayListPhone.get(i);
            if (currentMatchLocal.getFkBatFirstTeamID() == matchScore.getFkTeamId()) {
                if (AppUtils.isEmptyString(teamAScorePhone)) {
                    teamAScorePhone = "" + matchScore.getTotalRun() + "/" + matchScore.getTotalWicket();
                } else {
                    teamAScorePhone = teamAScorePhone + "&" + matchScore.getTotalRun() + "/" + matchScore.getTotalWicket();

                }
                tvTeamAOverPhone.setText("(" + matchScore.getOversPlayed() + ")");
            }

            if (currentMatchLocal.getFkFieldFirstTeamID() == matchScore.getFkTeamId()) {
                if (AppUtils.isEmptyString(teamBScorePhone)) {
                    teamBScorePhone = "" + matchScore.getTotalRun() + "/" + matchScore.getTotalWicket();
                } else {
                    teamBScorePhone = teamBScorePhone + "&" + matchScore.getTotalRun() + "/" + matchScore.getTotalWicket();

                }
                tvTeamBOverPhone.setText("(" + matchScore.getOversPlayed() + ")");
            }
        }

        tvTeamAScoreServer.setText(teamAScoreServer);
        tvTeamBScoreServer.setText(teamBScoreServer);

        tvTeamAScorePhone.setText(teamAScorePhone);
        tvTeamBScorePhone.setText(teamBScorePhone);

        // Passes false, so the user and team master arrays in the phone file are ignored. Teams
        // are then looked up in the cache from the score rows.
        Button btnResume = v.findViewById(R.id.btnResume);
        btnResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialog.cancel();
                syncMatchData(dataJsonObject, false);
            }
        });

        dialog.show();

    }

    /**
     * Replaces every cached row of this match with the given copy and rebuilds the shared scoring
     * state from it, then routes to the right screen. Insert order matters: users come before
     * bowling and batting rows, so getPlayerById finds those players. Scores and the last ball
     * come before the bowler and batsmen, which depend on them.
     */
    private void syncMatchData(JSONObject dataJsonObject, boolean isLocal) {
        try {
            // optInt returns 0 when "match_id" is absent, and the deletes below then target match
            // 0.
            matchId = dataJsonObject.optInt("match_id");
            JSONArray tableModelJsonArray = dataJsonObject.optJSONArray(DatabaseContract.MatchMaster.tableName);
            JSONArray matchPlayerBatJsonArray = dataJsonObject.optJSONArray(DatabaseContract.MatchPlayerBat.tableName);
            JSONArray battingDurationsJsonArray = dataJsonObject.optJSONArray(DatabaseContract.BattingDurations.tableName);
            JSONArray matchPlayerBowlJsonArray = dataJsonObject.optJSONArray(DatabaseContract.MatchPlayerBowl.tableName);
            JSONArray fallOfWicket2JsonArray = dataJsonObject.optJSONArray(DatabaseContract.FallOfWicket.tableName);
            JSONArray matchScore2JsonArray = dataJsonObject.optJSONArray(DatabaseContract.MatchScore.tableName);
            JSONArray ballByBallStatisticsJsonArray = dataJsonObject.optJSONArray(DatabaseContract.BallByBallStatistics.tableName);
            JSONArray partnership2JsonArray = dataJsonObject.optJSONArray(DatabaseContract.Partnership.tableName);
            JSONArray matchPlayingSquadJsonArray = dataJsonObject.optJSONArray(DatabaseContract.MatchPlayingSquad.tableName);

            JSONArray userMasterJsonArray = null;
            JSONArray teamMasterJsonArray = null;

            // The user and team master arrays are read only when the flag is true, which is the
            // server-copy path.
            if (isLocal) {//for server data only
                userMasterJsonArray = dataJsonObject.optJSONArray(DatabaseContract.UserMaster.tableName);
                teamMasterJsonArray = dataJsonObject.optJSONArray(DatabaseContract.TeamMaster.tableName);
            }

            JSONArray matchNote2JsonArray = dataJsonObject.optJSONArray(DatabaseContract.MatchNote.tableName);
            JSONArray matchOverSummary2JsonArray = dataJsonObject.optJSONArray(DatabaseContract.MatchOverSummary.tableName);

            // All rows for this match are deleted in the per-match tables first, so reinserting
            // the copy replaces them rather than adding to them. Match-master, user and team rows
            // are not deleted here and are inserted directly.
            NorviRex.getInstance();
            NorviRex.cache.deleteMatchRows(DatabaseContract.MatchScore.tableName, matchId);
            NorviRex.getInstance();
            NorviRex.cache.deleteMatchRows(DatabaseContract.MatchPlayingSquad.tableName, matchId);
            NorviRex.getInstance();
            NorviRex.cache.deleteMatchRows(DatabaseContract.MatchPlayerBat.tableName, matchId);
            NorviRex.getInstance();
            NorviRex.cache.deleteMatchRows(DatabaseContract.BattingDurations.tableName, matchId);
            NorviRex.getInstance();
            NorviRex.cache.deleteMatchRows(DatabaseContract.MatchPlayerBowl.tableName, matchId);
            NorviRex.getInstance();
            NorviRex.cache.deleteMatchRows(DatabaseContract.BallByBallStatistics.tableName, matchId);
            NorviRex.getInstance();
            NorviRex.cache.deleteMatchRows(DatabaseContract.FallOfWicket.tableName, matchId);
            NorviRex.getInstance();
            NorviRex.cache.deleteMatchRows(DatabaseContract.Partnership.tableName, matchId);
            NorviRex.getInstance();
            NorviRex.cache.deleteMatchRows(DatabaseContract.MatchNote.tableName, matchId);
            NorviRex.getInstance();
            NorviRex.cache.deleteMatchRows(DatabaseContract.MatchOverSummary.tableName, matchId);

            // Every player in the copy is written to the user table, so cache lookups by player id
            // below can find them.
            if (userMasterJsonArray != null) {
                ContentValues[] userMasterValues = new ContentValues[userMasterJsonArray.length()];

                for (int i = 0; i < userMasterJsonArray.length(); i++) {
                    Player player = new Player(userMasterJsonArray.getJSONObject(i));
                    userMasterValues[i] = player.getContentValue();
                }
                NorviRex.getInstance();
                NorviRex.cache.insertRows(DatabaseContract.UserMaster.tableName, userMasterValues);
            }
            // currentMatch ends up as the last row of the array, and later branches read it
            // without a null check. A copy therefore needs a match-master array.
            if (tableModelJsonArray != null) {
                ContentValues[] tableModelValues = new ContentValues[tableModelJsonArray.length()];

                for (int i = 0; i < tableModelJsonArray.length(); i++) {
                    currentMatch = new Match(tableModelJsonArray.getJSONObject(i));
                    tableModelValues[i] = currentMatch.getContentValueAll();
                }
                NorviRex.getInstance();
                NorviRex.cache.insertRows(DatabaseContract.MatchMaster.tableName, tableModelValues);
            }

            if (battingDurationsJsonArray != null) {
                ContentValues[] battingDurationsValues = new ContentValues[battingDurationsJsonArray.length()];

                for (int i = 0; i < battingDurationsJsonArray.length(); i++) {
                    BattingDuration battingDuration = new BattingDuration(battingDurationsJsonArray.getJSONObject(i));
                    battingDurationsValues[i] = battingDuration.getContentValues();
                }
                NorviRex.getInstance();
                NorviRex.cache.insertRows(DatabaseContract.BattingDurations.tableName, battingDurationsValues);
            }

            if (fallOfWicket2JsonArray != null) {
                ContentValues[] fallOfWicket2Values = new ContentValues[fallOfWicket2JsonArray.length()];

                for (int i = 0; i < fallOfWicket2JsonArray.length(); i++) {
                    FallOfWicket fallOfWicket = new FallOfWicket(fallOfWicket2JsonArray.getJSONObject(i));
                    fallOfWicket2Values[i] = fallOfWicket.getContentValues();
                }
                NorviRex.getInstance();
                NorviRex.cache.insertRows(DatabaseContract.FallOfWicket.tableName, fallOfWicket2Values);
            }

            if (matchNote2JsonArray != null) {
                ContentValues[] matchNoteValues = new ContentValues[matchNote2JsonArray.length()];

                for (int i = 0; i < matchNote2JsonArray.length(); i++) {
                    MatchNote matchNote = new MatchNote(matchNote2JsonArray.getJSONObject(i));
                    matchNoteValues[i] = matchNote.getContentValues();
                }
                NorviRex.getInstance();
                NorviRex.cache.insertRows(DatabaseContract.MatchNote.tableName, matchNoteValues);
            }

            if (matchOverSummary2JsonArray != null) {
                ContentValues[] matchOverSummaryValues = new ContentValues[matchOverSummary2JsonArray.length()];

                for (int i = 0; i < matchOverSummary2JsonArray.length(); i++) {
                    MatchOverSummary matchOverSummary = new MatchOverSummary(matchOverSummary2JsonArray.getJSONObject(i));
                    matchOverSummaryValues[i] = matchOverSummary.getContentValues();
                }
                NorviRex.getInstance();
                NorviRex.cache.insertRows(DatabaseContract.MatchOverSummary.tableName, matchOverSummaryValues);
            }

            // Used only when the match's inning value is not 1, to find the bowling side's score
            // after all rows have been read.
            ArrayList<MatchScore> arrayListMatchScore = new ArrayList<>();

            if (matchScore2JsonArray != null) {
                MatchScore matchScore = null;

                ContentValues[] matchScore2Values = new ContentValues[matchScore2JsonArray.length()];
                for (int i = 0; i < matchScore2JsonArray.length(); i++) {
                    matchScore = new MatchScore(matchScore2JsonArray.getJSONObject(i));
                    // With inning value 1, the current-inning row is the batting score and any
                    // other row becomes the bowling score, the last one winning. Otherwise only
                    // the batting score is picked here; the bowling score is chosen after the
                    // loop. In mode 2, or with current inning 0, neither is set and both stay null
                    // from loadSyncAndResume.
                    if (currentMatch.getInning() == 1) {
                        if (resumeMode != 2) { //resume
                            if (currentMatch.getCurrentInning() != 0) {
                                if (currentMatch.getCurrentInning() == matchScore.getInning()) {
                                    batMatchScore = matchScore;
                                } else {
                                    bowlMatchScore = matchScore;
                                }
                            }
                        }
                    } else {
                        if (resumeMode != 2) { //resume
                            if (currentMatch.getCurrentInning() != 0) {
                                arrayListMatchScore.add(matchScore);
                                if (currentMatch.getCurrentInning() == matchScore.getInning()) {
                                    batMatchScore = matchScore;
                                }
                            }
                        }
                    }

                    // Every row is inserted whether or not it was picked as a batting or bowling
                    // score.
                    matchScore2Values[i] = matchScore.getContentValues();
                }

                // The bowling score is the last collected row whose team differs from the batting
                // team. Example: rows inning 1 team A, inning 2 team B, inning 3 team A with
                // current inning 3 give bat = inning 3 (A) and bowl = inning 2 (B).
                if (arrayListMatchScore.size() > 0) {
                    for (int i = 0; i < arrayListMatchScore.size(); i++) {
                        if (batMatchScore != null) {
                            if (batMatchScore.getFkTeamId() != arrayListMatchScore.get(i).getFkTeamId()) {
                                bowlMatchScore = arrayListMatchScore.get(i);
                            }
                        }
                    }
                }

                NorviRex.getInstance();
                NorviRex.cache.insertRows(DatabaseContract.MatchScore.tableName, matchScore2Values);
            }
            // These local values hide the bowlerId field and are set only from the last ball row.
            // If they stay 0, the bowler restore below only matches a bowling row whose ids are
            // also 0.
            int bowlerId = 0;
            int bowlerTeamId = 0;
            if (ballByBallStatisticsJsonArray != null) {
                ContentValues[] ballByBallStatisticsValues = new ContentValues[ballByBallStatisticsJsonArray.length()];
                for (int i = 0; i < ballByBallStatisticsJsonArray.length(); i++) {
                    BallStatistics ballStatistics = new BallStatistics(ballByBallStatisticsJsonArray.getJSONObject(i));
                    ballByBallStatisticsValues[i] = ballStatistics.getContentValuesAll();

                    // The last ball's bowler is taken when its ball text contains "." (for example
                    // "14.3"), or when it has none and its count-ball flag is 0. Otherwise the ids
                    // stay 0.
                    if (i == ballByBallStatisticsJsonArray.length() - 1 && ballStatistics.getBall().contains(".")) {
                        bowlerId = ballStatistics.getFkBowlerPlayerId();
                        bowlerTeamId = ballStatistics.getFkTeamId();
                    }

                    if (i == ballByBallStatisticsJsonArray.length() - 1 && !ballStatistics.getBall().contains(".") && ballStatistics.getIsCountBall() == 0) {
                        bowlerId = ballStatistics.getFkBowlerPlayerId();
                        bowlerTeamId = ballStatistics.getFkTeamId();
                    }

                    // The resume ball id and the bowler id field always come from the last row,
                    // whatever the ball text is.
                    if (i == ballByBallStatisticsJsonArray.length() - 1) {
                        resumeBallId = ballStatistics.getPkMatchStatId() + "";
                        this.bowlerId = ballStatistics.getFkBowlerPlayerId();
                    }
                }
                NorviRex.getInstance();
                NorviRex.cache.insertRows(DatabaseContract.BallByBallStatistics.tableName, ballByBallStatisticsValues);
            }
            // The bowler is restored from the row whose player is the last ball's bowler and whose
            // inning is the current one. Then, if the last bowling row belongs to the last ball's
            // team in the current inning, that row replaces the choice. getPlayerById must find
            // the player, or setBowlingInfo fails.
            if (matchPlayerBowlJsonArray != null) {
                ContentValues[] matchPlayerBowlValues = new ContentValues[matchPlayerBowlJsonArray.length()];
                for (int i = 0; i < matchPlayerBowlJsonArray.length(); i++) {
                    PlayerBowlingInfo playerBowlingInfo = new PlayerBowlingInfo(matchPlayerBowlJsonArray.getJSONObject(i));

                    if (bowlerId == playerBowlingInfo.getFkPlayerId()) {
                        if (currentMatch.getCurrentInning() == playerBowlingInfo.getInning()) {
                            NorviRex.getInstance();
                            selectedBowler = NorviRex.cache.getPlayerById(playerBowlingInfo.getFkPlayerId());
                            selectedBowler.setBowlingInfo(playerBowlingInfo);
                        }
                    }

                    if (i == matchPlayerBowlJsonArray.length() - 1) {
                        if (bowlerTeamId == playerBowlingInfo.getFkTeamId()) {
                            if (currentMatch.getCurrentInning() == playerBowlingInfo.getInning()) {
                                NorviRex.getInstance();
                                selectedBowler = NorviRex.cache.getPlayerById(playerBowlingInfo.getFkPlayerId());
                                selectedBowler.setBowlingInfo(playerBowlingInfo);
                            }
                        }
                    }
                    // Every bowling row is cached, including rows that were not used to pick the
                    // bowler.
                    matchPlayerBowlValues[i] = playerBowlingInfo.getContentValues();
                }
                NorviRex.getInstance();
                NorviRex.cache.insertRows(DatabaseContract.MatchPlayerBowl.tableName, matchPlayerBowlValues);
            }

            if (partnership2JsonArray != null) {
                ContentValues[] partnership2Values = new ContentValues[partnership2JsonArray.length()];
                for (int i = 0; i < partnership2JsonArray.length(); i++) {
                    Partnership partnership = new Partnership(partnership2JsonArray.getJSONObject(i));
                    partnership2Values[i] = partnership.getContentValues();
                }
                NorviRex.getInstance();
                NorviRex.cache.insertRows(DatabaseContract.Partnership.tableName, partnership2Values);
            }

            // A squad array that is present but empty later sends mode 2 to the start-match
            // screen. A missing array is only logged.
            if (matchPlayingSquadJsonArray != null) {
                Logger.d("playing squad size " + matchPlayingSquadJsonArray.length());
                ContentValues[] matchPlayingSquadValues = new ContentValues[matchPlayingSquadJsonArray.length()];
                for (int i = 0; i < matchPlayingSquadJsonArray.length(); i++) {
                    PlayingSquad playingSquad = new PlayingSquad(matchPlayingSquadJsonArray.getJSONObject(i));
                    matchPlayingSquadValues[i] = playingSquad.getContentValues();
                }
                NorviRex.getInstance();
                NorviRex.cache.insertRows(DatabaseContract.MatchPlayingSquad.tableName, matchPlayingSquadValues);
            } else {
                Logger.d("playing squad null");
            }

            // Only rows of the batting score's team and inning are considered. The SB row becomes
            // the striker and the NSB row the non-striker. Without a batting score, both stay
            // null.
            if (matchPlayerBatJsonArray != null) {
                ContentValues[] matchPlayerBatValues = new ContentValues[matchPlayerBatJsonArray.length()];
                for (int i = 0; i < matchPlayerBatJsonArray.length(); i++) {
                    PlayerBattingInfo playerBattingInfo = new PlayerBattingInfo(matchPlayerBatJsonArray.getJSONObject(i));

                    if (batMatchScore != null) {
                        if (batMatchScore.getFkTeamId() == playerBattingInfo.getFkTeamId()
                                && batMatchScore.getInning() == playerBattingInfo.getInning()) {
                            if (playerBattingInfo.getStatus().equalsIgnoreCase("SB")) {
                                NorviRex.getInstance();
                                striker = NorviRex.cache.getPlayerById(playerBattingInfo.getFkPlayerId());
                                striker.setBattingInfo(playerBattingInfo);
                            }

                            if (playerBattingInfo.getStatus().equalsIgnoreCase("NSB")) {
                                NorviRex.getInstance();
                                nonStriker = NorviRex.cache.getPlayerById(playerBattingInfo.getFkPlayerId());
                                nonStriker.setBattingInfo(playerBattingInfo);
                            }
                        }
                    }
                    matchPlayerBatValues[i] = playerBattingInfo.getContentValues();
                }
                NorviRex.getInstance();
                NorviRex.cache.insertRows(DatabaseContract.MatchPlayerBat.tableName, matchPlayerBatValues);
            }

            // With no batting score, team row 0 becomes team A and any later row team B, the last
            // one winning. Otherwise teams are matched to the batting and bowling scores by id.
            // All rows are cached either way.
            if (teamMasterJsonArray != null) {
                ContentValues[] teamMasterValues = new ContentValues[teamMasterJsonArray.length()];
                for (int i = 0; i < teamMasterJsonArray.length(); i++) {
                    Team team = new Team(teamMasterJsonArray.getJSONObject(i), true);
                    teamMasterValues[i] = team.getContentValue();

                    if (batMatchScore == null) {
                        if (i == 0)
                            selectedTeamA = team;
                        else
                            selectedTeamB = team;
                    } else {
                        if (batMatchScore != null && batMatchScore.getFkTeamId() == team.getPk_teamID())
                            selectedTeamA = team;
                        if (bowlMatchScore != null && bowlMatchScore.getFkTeamId() == team.getPk_teamID())
                            selectedTeamB = team;

                    }
                }
                NorviRex.getInstance();
                NorviRex.cache.insertRows(DatabaseContract.TeamMaster.tableName, teamMasterValues);
            } else {
                if (!isLocal) {
                    if (batMatchScore != null) {
                        NorviRex.getInstance();
                        selectedTeamA = NorviRex.cache.getTeamById(batMatchScore.getFkTeamId());
                    }
                    if (bowlMatchScore != null) {
                        NorviRex.getInstance();
                        selectedTeamB = NorviRex.cache.getTeamById(bowlMatchScore.getFkTeamId());
                    }
                    if (batMatchScore == null && bowlMatchScore != null) {

                        int teamId = 0;
                        if (currentMatch.getFkATeamID() == bowlMatchScore.getFkTeamId()) {
                            teamId = currentMatch.getFkBTeamID();
                        } else {
                            teamId = currentMatch.getFkATeamID();
                        }
                        NorviRex.getInstance();
                        selectedTeamA = NorviRex.cache.getTeamById(teamId);
                    } else if (batMatchScore != null && bowlMatchScore == null) {
                        int teamId = 0;
                        if (currentMatch.getFkATeamID() == batMatchScore.getFkTeamId()) {
                            teamId = currentMatch.getFkBTeamID();
                        } else {
                            teamId = currentMatch.getFkATeamID();
                        }
                        NorviRex.getInstance();
                        selectedTeamB = NorviRex.cache.getTeamById(teamId);
                    }
                }
            }

            // Checked only after all cache writes, so the data is stored even when no screen can
            // be opened.
            if (activity == null)
                return;
            if (pendingResume) {
                listener.onItemSelected(0, newsMatch, multiMatchItem);
                return;
            }

            // Mode 2 opens the start-match screen when the squad is present but empty, no toss
            // winner is stored (id 0), or there is no batting score; otherwise it opens the
            // innings screen. Since batting scores are only picked when the mode is not 2, in this
            // mode the batting score stays null from loadSyncAndResume.
            if (resumeMode == 2) {
                //start match
                // current match does not have start match data
                if ((matchPlayingSquadJsonArray != null && matchPlayingSquadJsonArray.length() == 0) || currentMatch.getFkTossWonTeamID() == 0 || batMatchScore == null) {
                    MatchesActivity.needsRefresh = true;
                    Intent intent = new Intent(activity, StartMatchActivityNew.class);
                    Bundle extras = new Bundle();
                    extras.putParcelable("selected_team_a", selectedTeamA);
                    extras.putParcelable("selected_team_b", selectedTeamB);
                    extras.putParcelable("match", currentMatch);
                    extras.putBoolean("resume_score", true);
                    extras.putInt("tournament_id", tournamentId);
                    extras.putInt("tournament_round_id", tournamentRoundId);
                    intent.putExtras(extras);

                    // Request codes 99 and 7 are the ones the calling activity passes back into
                    // onActivityResult.
                    activity.startActivityForResult(intent, 99);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("team_A", selectedTeamA);
                    bundle.putParcelable("team_B", selectedTeamB);
                    bundle.putParcelable("match", currentMatch);
                    bundle.putParcelable("bat_match_detail", batMatchScore);
                    bundle.putParcelable("bowl_match_detail", bowlMatchScore);
                    bundle.putBoolean("FromStartMatch", true);
                    bundle.putBoolean("resume_score", true);
                    bundle.putInt("match_sync_ball", matchSyncBall);
                    bundle.putBoolean("extra_change_inning", true);
                    Intent intent = new Intent(activity, StartInningsActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivityForResult(intent, 99);
                }
            } else {
                // The innings is treated as over when the batting score has an end time, or when
                // no batsman is left and a crease slot is empty. If the match's inning value is 1
                // and the batting inning is 2, or it is 2 and the batting inning is 4, the
                // scorecard opens; any other case moves to the next innings.
                if ((batMatchScore != null && !batMatchScore.getInningEndTime().equalsIgnoreCase("")) ||
                        (batMatchScore != null && noBatsmanLeft() && (striker == null || nonStriker == null))) {
                    if ((currentMatch.getInning() == 1 && batMatchScore.getInning() == 2) || (currentMatch.getInning() == 2 && batMatchScore.getInning() == 4)) { //need to open scorecard
                        openScoreCard();
                    } else {
                        switchInnings();
                    }
                } else {
                    // With both batsmen missing, the innings screen chooses openers. A missing
                    // bowler goes to the scorecard. One missing batsman goes through
                    // resumeOrScoreCard. A full set goes straight to the scorecard.
                    if (nonStriker == null && striker == null) { //select batsman
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("team_A", selectedTeamA);
                        bundle.putParcelable("team_B", selectedTeamB);
                        bundle.putParcelable("match", currentMatch);
                        bundle.putParcelable("bat_match_detail", batMatchScore);
                        bundle.putParcelable("bowl_match_detail", bowlMatchScore);
                        bundle.putBoolean("FromStartMatch", true);
                        bundle.putBoolean("resume_score", true);
                        bundle.putInt("match_sync_ball", matchSyncBall);
                        bundle.putBoolean("extra_change_inning", true);
                        Intent intent = new Intent(activity, StartInningsActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivityForResult(intent, 99);
                    } else if (selectedBowler == null) {//start bowl
                        openScoreCard();
                    } else if (striker == null || nonStriker == null) {// add new batsman
                        resumeOrScoreCard();
                    } else { //go to scoreboard screen
                        openScoreCard();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole file and joins its lines without separators, which is enough for JSON text.
     * Any exception, including a missing file, is printed and null is returned.
     */
    private String readFileText(File filename) {
        String result = null;
        try {
            FileInputStream is = new FileInputStream(filename);
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);

            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return result;
    }

    /**
     * Hands the complete restored state to the scorecard under request code 7. Null striker,
     * non-striker or bowler values are passed as they are.
     */
    private void openScoreCard() {
        Intent intent = new Intent(activity, MatchScoreCardActivity.class);
        intent.putExtra("team_name", AppUtils.getTeamName(currentMatch, batMatchScore));
        intent.putExtra("match", currentMatch);
        intent.putExtra("striker", striker);
        intent.putExtra("non_striker", nonStriker);
        intent.putExtra("select_bowler", selectedBowler);
        intent.putExtra("team_A", selectedTeamA);
        intent.putExtra("bowler_id", bowlerId);
        intent.putExtra("team_B", selectedTeamB);
        intent.putExtra("bat_match_detail", batMatchScore);
        intent.putExtra("bowl_match_detail", bowlMatchScore);
        intent.putExtra("resume_ball", resumeBallId);
        intent.putExtra("match_sync_ball", matchSyncBall);
        intent.putExtra("overData", true);
        activity.startActivityForResult(intent, 7);
    }

    /**
     * With inning value 1, the sides swap and the next inning starts. In current inning 2, a
     * positive trail asks who bats next; otherwise inning 3 goes to the bowling side. In inning 3
     * the other side starts inning 4. Any other case swaps sides, stores the new batting side's
     * trail and then moves on.
     */
    private void switchInnings() {

        if (currentMatch.getInning() == 1) {
            MatchScore tempMatchScore = batMatchScore;
            batMatchScore = bowlMatchScore;
            bowlMatchScore = tempMatchScore;

            Team tempTeam = selectedTeamA;
            selectedTeamA = selectedTeamB;
            selectedTeamB = tempTeam;
            moveToNextInning();
        } else if (currentMatch.getCurrentInning() == 2) {
            // trailBy above zero opens the dialog, where keeping the same side in starts a
            // follow-on.
            if (batMatchScore.getTrailBy() > 0) { //second inning
                showEndInningDialog();
            } else {
                //add third inning
                nextBatScore = null;
                nextBowlScore = null;
                nextBatTeam = null;
                nextBowlTeam = null;

                // startNewInning takes lead then trail, and receiving trail then lead flips the
                // viewpoint to the new batting side. Example: old batting leadBy 120 and trailBy 0
                // give a new row with leadBy 0 and trailBy 120.
                nextBatScore = bowlMatchScore;
                nextBatTeam = selectedTeamB;
                nextBowlScore = batMatchScore;
                nextBowlTeam = selectedTeamA;
                startNewInning(batMatchScore.getTrailBy(), batMatchScore.getLeadBy(), false);
            }
        } else if (currentMatch.getCurrentInning() == 3) {

            // A forfeited third innings first has its current batsmen and bowler removed from the
            // match in the cache; ids of 0 are passed for missing batsmen.
            if (batMatchScore.getIsForfeited() == 1) {
                NorviRex.getInstance();
                NorviRex.cache.deletePlayerFromMatch(batMatchScore, striker != null ? striker.getPkPlayerId() : 0, nonStriker != null ? nonStriker.getPkPlayerId() : 0, selectedBowler, bowlMatchScore);
            }

            //add 4th inning
            nextBatScore = null;
            nextBowlScore = null;
            nextBatTeam = null;
            nextBowlTeam = null;

            nextBatScore = bowlMatchScore;
            nextBatTeam = selectedTeamB;
            nextBowlScore = batMatchScore;
            nextBowlTeam = selectedTeamA;
            startNewInning(batMatchScore.getTrailBy(), batMatchScore.getLeadBy(), false);
        } else {
            // Swaps sides, then records the other side's total as the new batting side's trail.
            // Example: the team batting first made 300, so the chasing side gets trailBy 300. The
            // trail is saved before the inning counter moves.
            MatchScore tempMatchScore = batMatchScore;
            batMatchScore = bowlMatchScore;
            bowlMatchScore = tempMatchScore;

            Team tempTeam = selectedTeamA;
            selectedTeamA = selectedTeamB;
            selectedTeamB = tempTeam;

            batMatchScore.setTrailBy(bowlMatchScore.getTotalRun()); //storing other team's score
            NorviRex.getInstance();
            NorviRex.cache.updateMatchScore(batMatchScore.getPkMatchDetId(), batMatchScore.getContentValueScoreUpdate());
            moveToNextInning();
        }
    }

    /**
     * Opens the scorecard to add a batsman while squad players remain; otherwise the innings is
     * over and moves on.
     */
    private void resumeOrScoreCard() {
        if (batMatchScore != null && !noBatsmanLeft()) { //open scoreboard to add new batsman
            openScoreCard();
        } else {
            switchInnings();
        }
    }

    /**
     * Fetches the ids of players out in the batting score's inning, then counts squad players of
     * that team not in that set. True means no one is left to bat. It needs batMatchScore and
     * currentMatch to be set.
     */
    private boolean noBatsmanLeft() {
        NorviRex.getInstance();
        String outPlayerIds = NorviRex.cache.getOutPlayerIds(batMatchScore.getFkTeamId(), currentMatch.getPkMatchId(), batMatchScore.getInning());

        NorviRex.getInstance();
        return NorviRex.cache
                .getSquadPlayersExcluding(batMatchScore.getFkTeamId(), currentMatch.getPkMatchId(), outPlayerIds).size() <= 0;

    }


    /**
     * Lets the user choose which side bats next after inning 2. The first card keeps the current
     * batting side in and shows the first message; the second sends in the other side. Confirming
     * with no choice shows a toast and leaves the dialog closed.
     */
    private void showEndInningDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialogStyle);
        View v = activity.getLayoutInflater().inflate(R.layout.raw_dialog_end_match, null);
        builder.setView(v);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);

        TextView tvTitle = v.findViewById(R.id.tvTitle);

        final TextView tvMessage1 = v.findViewById(R.id.tvMessage1);
        final TextView tvMessage2 = v.findViewById(R.id.tvMessage2);

        EditText edtReason = v.findViewById(R.id.edtReason);

        CheckBox cbMatchDrawn = v.findViewById(R.id.cbMatchDrawn);

        edtReason.setVisibility(View.GONE);
        cbMatchDrawn.setChecked(false);
        cbMatchDrawn.setVisibility(View.GONE);

        tvTitle.setText(activity.getString(R.string.start_next_inning_title));

        final View batsman1View = v.findViewById(R.id.viewBatsman1);
        final View batsman2View = v.findViewById(R.id.viewBatsman2);

        final String[] status = {""};
        batsman1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each card click resets all four next-side fields before setting them, so the
                // last tapped card decides.
                nextBatScore = null;
                nextBowlScore = null;
                nextBatTeam = null;
                nextBowlTeam = null;

                nextBatScore = batMatchScore;
                nextBatTeam = selectedTeamA;
                nextBowlScore = bowlMatchScore;
                nextBowlTeam = selectedTeamB;

                tvMessage1.setVisibility(View.VISIBLE);
                selectCard(batsman1View);
                deselectCard(batsman2View);
            }
        });

        batsman2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextBatScore = null;
                nextBowlScore = null;
                nextBatTeam = null;
                nextBowlTeam = null;

                tvMessage1.setVisibility(View.INVISIBLE);
                nextBatScore = bowlMatchScore;
                nextBatTeam = selectedTeamB;
                nextBowlScore = batMatchScore;
                nextBowlTeam = selectedTeamA;

                selectCard(batsman2View);
                deselectCard(batsman1View);
            }
        });
        ImageView imgPlayer1 = batsman1View.findViewById(R.id.imgPlayer);
        ImageView imgPlayer2 = batsman2View.findViewById(R.id.imgPlayer);
        TextView tvPlayerName1 = batsman1View.findViewById(R.id.tvPlayerName);
        TextView tvPlayerName2 = batsman2View.findViewById(R.id.tvPlayerName);
        // Card 1 is labelled with team A, the current batting side, and card 2 with team B.
        tvPlayerName1.setText(selectedTeamA.getName());
        tvPlayerName2.setText(selectedTeamB.getName());
        AppUtils.loadImage(activity, selectedTeamA.getTeamLogoUrl(), imgPlayer1, false, false, -1, false, null, "m", "team_logo/");
        AppUtils.loadImage(activity, selectedTeamB.getTeamLogoUrl(), imgPlayer2, false, false, -1, false, null, "m", "team_logo/");


        Button btnNegative = v.findViewById(R.id.btnNegative);
        btnNegative.setVisibility(View.VISIBLE);
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Button btnPositive = v.findViewById(R.id.btnPositive);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // If the chosen side is the one already batting, a follow-on starts with lead 0
                // and the same trail. Otherwise the lead and trail are swapped for the other side.
                if (nextBatScore != null) {
                    if (batMatchScore.getFkTeamId() == nextBatScore.getFkTeamId()) {
                        startNewInning(0, batMatchScore.getTrailBy(), true);
                    } else {
                        startNewInning(batMatchScore.getTrailBy(), batMatchScore.getLeadBy(), false);
                    }
                } else {
                    AppUtils.showToast(activity, activity.getString(R.string.select_next_bat_team), Toast.LENGTH_LONG, false);
                }
            }
        });
        dialog.show();
    }

    /**
     * The view passed in must be a CardView containing imgSelected and cvSelectedBackground, or
     * the cast or lookups fail.
     */
    private void selectCard(View view) {

        CardView cardView = (CardView) view;
        cardView.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.green_background_color));
        view.findViewById(R.id.imgSelected).setVisibility(View.VISIBLE);
        view.findViewById(R.id.cvSelectedBackground).setVisibility(View.VISIBLE);
        cardView.setCardElevation(10f);

    }

    private void deselectCard(View view) {
        CardView cardView = (CardView) view;
        cardView.setCardBackgroundColor(ContextCompat.getColor(activity, android.R.color.white));
        view.findViewById(R.id.imgSelected).setVisibility(View.GONE);
        view.findViewById(R.id.cvSelectedBackground).setVisibility(View.GONE);
        cardView.setCardElevation(4f);
    }

    /**
     * Creates and stores an empty score row for nextBatScore's team at the current inning plus
     * one, with the given lead, trail and follow-on flag. nextBatScore must be set. The inning
     * counter itself is advanced afterwards by moveToNextInning.
     */
    private void startNewInning(int leadBy, int trailBy, boolean isFollowOn) {
        MatchScore matchScore = new MatchScore();
        matchScore.setFkMatchId(currentMatch.getPkMatchId());
        matchScore.setFkTeamId(nextBatScore.getFkTeamId());
        matchScore.setInning(currentMatch.getCurrentInning() + 1);
        matchScore.setOversPlayed("0");
        matchScore.setTotalRun(0);
        matchScore.setTotalExtra(0);
        matchScore.setTotalWicket(0);
        matchScore.setPenaltyRun(0);
        matchScore.setTrailBy(trailBy);
        matchScore.setLeadBy(leadBy);
        matchScore.setIsDeclare(0);
        matchScore.setIsForfeited(0);
        matchScore.setIsFollowOn(isFollowOn ? 1 : 0);

        NorviRex.getInstance();
        // The row returned by the cache becomes the batting score, presumably carrying the stored
        // key that later score updates use.
        MatchScore mNewStartBatMatchScore = NorviRex.cache.insertMatchScore(matchScore);

        bowlMatchScore = nextBowlScore;
        batMatchScore = mNewStartBatMatchScore;

        moveToNextInning();
    }

    /**
     * Clears the pending sides and the crease and bowler, so the innings screen starts the new
     * inning with nothing selected. It then advances the inning counter and saves it before
     * opening that screen under request code 99.
     */
    private void moveToNextInning() {
        nextBatScore = null;
        nextBowlScore = null;
        nextBatTeam = null;
        nextBowlTeam = null;
        nonStriker = null;
        striker = null;
        selectedBowler = null;

        currentMatch.setCurrentInning(currentMatch.getCurrentInning() + 1);
        NorviRex.getInstance();
        NorviRex.cache.updateMatch(currentMatch.getPkMatchId(), currentMatch.getContentValueInning());

        Intent intent = new Intent(activity, StartInningsActivity.class);

        intent.putExtra("match", currentMatch);
        intent.putExtra("bat_match_detail", batMatchScore);
        intent.putExtra("bowl_match_detail", bowlMatchScore);
        intent.putExtra("team_A", selectedTeamA);
        intent.putExtra("team_B", selectedTeamB);
        intent.putExtra("FromStartMatch", true);
        intent.putExtra("extra_change_inning", true);
        intent.putExtra("extra_change_inning", true);

        activity.startActivityForResult(intent, 99);
    }

    /**
     * Must be called before the sync response is handled to take effect. Once set, it stays set
     * until it is changed here again.
     */
    public void setPendingResume(boolean pending) {
        this.pendingResume = pending;

    }

    /**
     * Acts only on RESULT_OK with a match and both scores restored; any other OK result goes to
     * the image picker. Request code 4 brings back a chosen bowler and 5 a chosen batsman, in both
     * cases under the "Selected Player" extra.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        Logger.e("RESUME LIVE MATCH", "onActivityResult");
        if (resultCode == Activity.RESULT_OK && currentMatch != null && batMatchScore != null && bowlMatchScore != null) {

            switch (requestCode) {
                case 4:

                    if (this != null) {
                        Bundle extras = data.getExtras();
                        selectedBowler = (Player) extras.getParcelable("Selected Player");
                        if (selectedBowler == null)
                            return;
                        // A bowler with no figures in this match gets a new zeroed bowling row for
                        // the bowling team, tagged with the batting score's inning. An existing
                        // row only has its modified date refreshed.
                        if (selectedBowler.getBowlingInfo() == null) {
                            PlayerBowlingInfo playerBowlingInfo = new PlayerBowlingInfo();
                            playerBowlingInfo.setFkTeamId(bowlMatchScore.getFkTeamId());
                            playerBowlingInfo.setFkMatchId(bowlMatchScore.getFkMatchId());
                            playerBowlingInfo.setFkPlayerId(selectedBowler.getPkPlayerId());
                            playerBowlingInfo.setOvers("0");
                            playerBowlingInfo.setRun(0);
                            playerBowlingInfo.setCreatedDate(AppUtils.getCurrentDateTime());
                            playerBowlingInfo.setModifiedDate(AppUtils.getCurrentDateTime());
                            playerBowlingInfo.setInning(batMatchScore.getInning());

                            NorviRex.getInstance();
                            playerBowlingInfo = NorviRex.cache.insertPlayerBowling(playerBowlingInfo);
                            selectedBowler.setBowlingInfo(playerBowlingInfo);
                        } else {
                            selectedBowler.getBowlingInfo().setModifiedDate(AppUtils.getCurrentDateTime());
                            NorviRex.getInstance();
                            // Example where clause: for bowling row id 42 this builds
                            // idColumn=='42', which SQLite reads as an equality test.
                            NorviRex.cache
                                    .updateRows(DatabaseContract.MatchPlayerBowl.tableName,
                                            selectedBowler.getBowlingInfo().getContentValueDateUpdate(),
                                            DatabaseContract.MatchPlayerBowl.idColumn + "" + "=='" + selectedBowler.getBowlingInfo().getPkPlayerBowlId()
                                                    + "'", null);
                        }

                        // With both batsmen present, a sync service run is started for the current
                        // inning and the scorecard opens. Otherwise resumeOrScoreCard decides
                        // between adding a batsman and ending the innings.
                        if (striker != null && nonStriker != null) {
                            //start scoring
                            Bundle bundle = new Bundle();
                            bundle.putInt("match_id", currentMatch.getPkMatchId());
                            bundle.putInt("teamId_A", selectedTeamA.getPk_teamID());
                            bundle.putInt("teamId_B", selectedTeamB.getPk_teamID());
                            bundle.putInt("is_match_end", 0);
                            bundle.putInt("current_inning", currentMatch.getCurrentInning());
                            bundle.putBoolean("leave_scoring", false);
                            bundle.putString("access_token", NorviRex.getInstance().getCurrentUser()
                                    .getAccessToken());

                            // The explicit component means only SyncIntentService receives this
                            // intent, whatever its action string.
                            Intent i = new Intent("android.intent.action.SYNC", null, activity, SyncIntentService.class);
                            i.putExtra("bundle", bundle);

                            activity.startService(i);


                            Intent intent = new Intent(activity, MatchScoreCardActivity.class);
                            intent.putExtra("team_name", AppUtils.getTeamName(currentMatch, batMatchScore));
                            intent.putExtra("match", currentMatch);
                            intent.putExtra("striker", striker);
                            intent.putExtra("non_striker", nonStriker);
                            intent.putExtra("select_bowler", selectedBowler);
                            intent.putExtra("team_A", selectedTeamA);
                            intent.putExtra("team_B", selectedTeamB);
                            intent.putExtra("bat_match_detail", batMatchScore);
                            intent.putExtra("bowl_match_detail", bowlMatchScore);
                            intent.putExtra("resume_ball", resumeBallId);
                            intent.putExtra("match_sync_ball", matchSyncBall);
                            intent.putExtra("overData", true);
                            activity.startActivityForResult(intent, 7);
                            AppUtils.applyActivityTransition(activity, true);
                        } else {
                            resumeOrScoreCard();
                        }

                    }
                    break;
                case 5:

                    if (data.hasExtra("Selected Player")) {
                        Bundle extras = data.getExtras();
                        Player player1 = (Player) extras.getParcelable("Selected Player");

                        if (player1 != null) {
                            NorviRex.getInstance();
                            // Reuses the player's batting row for this match, team and current
                            // inning if one exists. Its status and dismissal type are cleared so
                            // the player is shown as not out again.
                            PlayerBattingInfo playerBattingInfo = NorviRex.cache.getBattingInfoForPlayer(currentMatch.getPkMatchId(),
                                    batMatchScore.getFkTeamId(), player1.getPkPlayerId(), currentMatch.getCurrentInning());

                            if (playerBattingInfo == null) {
                                playerBattingInfo = new PlayerBattingInfo();
                                playerBattingInfo.setStatus("");
                                playerBattingInfo.setOutOther("");
                                playerBattingInfo.setFkTeamId(batMatchScore.getFkTeamId());
                                playerBattingInfo.setFkMatchId(currentMatch.getPkMatchId());
                                playerBattingInfo.setFkPlayerId(player1.getPkPlayerId());
                                playerBattingInfo.setInning(batMatchScore.getInning());

                                NorviRex.getInstance();
                                // A new batsman's position is one more than the batting count so
                                // far. Example: three batsmen recorded gives position 4.
                                playerBattingInfo.setPosition(NorviRex.cache.getBattingCount(batMatchScore.getFkMatchId(), batMatchScore.getFkTeamId(), batMatchScore.getInning()) + 1);

                                NorviRex.getInstance();
                                playerBattingInfo = NorviRex.cache.insertPlayerBatting(playerBattingInfo);
                            } else {//update outid=0 and status=''
                                playerBattingInfo.setStatus("");
                                playerBattingInfo.setFkDismissTypeId(0);
                                NorviRex.getInstance();
                                NorviRex.cache.updatePlayerBatting(playerBattingInfo.getPkPlayerBatId(), playerBattingInfo.getContentValueOutUpdate());
                            }
                            player1.setBattingInfo(playerBattingInfo);

                            // The chosen player fills the striker slot if it is empty, otherwise
                            // the non-striker slot. Each case marks its strike status, opens a
                            // batting duration and records a partnership between the current pair.
                            if (striker == null) {
                                striker = player1;
                                striker.getBattingInfo().setStriker();
                                NorviRex.getInstance();
                                NorviRex.cache.updatePlayerBatting(striker.getBattingInfo().getPkPlayerBatId(), striker.getBattingInfo().getContentValueStrikeUpdate());

                                NorviRex.getInstance();
                                NorviRex.cache.insertBattingDuration(batMatchScore.getFkMatchId(), batMatchScore.getFkTeamId(), striker.getPkPlayerId(), currentMatch.getCurrentInning());

                                NorviRex.getInstance();
                                NorviRex.cache.insertPartnershipFromPlayers(batMatchScore, striker, nonStriker);
                            } else {
                                nonStriker = player1;
                                nonStriker.getBattingInfo().setNonStriker();
                                NorviRex.getInstance();
                                NorviRex.cache.updatePlayerBatting(nonStriker.getBattingInfo().getPkPlayerBatId(), nonStriker.getBattingInfo().getContentValueStrikeUpdate());
                                NorviRex.getInstance();
                                NorviRex.cache.insertBattingDuration(batMatchScore.getFkMatchId(), batMatchScore.getFkTeamId(), nonStriker.getPkPlayerId(), currentMatch.getCurrentInning());

                                NorviRex.getInstance();
                                NorviRex.cache.insertPartnershipFromPlayers(batMatchScore, striker, nonStriker);
                            }

                            // The same sync-then-scorecard sequence as the bowler case, now with
                            // the updated batsmen.
                            Bundle bundle = new Bundle();
                            bundle.putInt("match_id", currentMatch.getPkMatchId());
                            bundle.putInt("teamId_A", selectedTeamA.getPk_teamID());
                            bundle.putInt("teamId_B", selectedTeamB.getPk_teamID());
                            bundle.putInt("is_match_end", 0);
                            bundle.putInt("current_inning", currentMatch.getCurrentInning());
                            bundle.putBoolean("leave_scoring", false);
                            bundle.putString("access_token", NorviRex.getInstance().getCurrentUser()
                                    .getAccessToken());

                            Intent i = new Intent("android.intent.action.SYNC", null, activity, SyncIntentService.class);
                            i.putExtra("bundle", bundle);

                            activity.startService(i);


                            Intent intent = new Intent(activity, MatchScoreCardActivity.class);
                            intent.putExtra("team_name", AppUtils.getTeamName(currentMatch, batMatchScore));
                            intent.putExtra("match", currentMatch);
                            intent.putExtra("striker", striker);
                            intent.putExtra("non_striker", nonStriker);
                            intent.putExtra("select_bowler", selectedBowler);
                            intent.putExtra("team_A", selectedTeamA);
                            intent.putExtra("team_B", selectedTeamB);
                            intent.putExtra("bat_match_detail", batMatchScore);
                            intent.putExtra("bowl_match_detail", bowlMatchScore);
                            intent.putExtra("resume_ball", resumeBallId);
                            intent.putExtra("match_sync_ball", matchSyncBall);
                            intent.putExtra("overData", true);
                            activity.startActivityForResult(intent, 7);
                            AppUtils.applyActivityTransition(activity, true);
                        }
                    }
                    break;
            }
        } else if (Activity.RESULT_OK == resultCode) {
            if (scoringCallback != null)
                scoringCallback.onActivityResult(requestCode, resultCode, data);

        }
    }

    /**
     * The camera opens only once the camera permission is held; otherwise the explanation dialog
     * is shown first.
     */
    @Override
    public void onCameraSelected() {
        checkCameraPermission();
    }

    @Override
    public void onGallerySelected() {
        if (scoringCallback == null)
            return;
        // Gallery images are requested at a 1000 by 1000 output size. The activity must be an
        // AppCompatActivity for the cast to succeed.
        scoringCallback.setOutputSize(1000, 1000);
        scoringCallback.startGallery((android.support.v7.app.AppCompatActivity) activity);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onProgressUpdate(int percentage) {

    }

    /**
     * The explanation dialog appears only on Marshmallow and later. Its positive button requests
     * the camera permission with code 23, which onPermissionResult handles.
     */
    private void requestCameraPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final View.OnClickListener clickListenerPermission = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.btnPositive:
                            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 23);
                            break;
                    }
                }
            };
            AppUtils.showAlertDialog(activity, R.drawable.files_graphic, activity.getString(R.string.permission_title), activity.getString(R.string.file_permission_msg), activity.getString(R.string.im_ok), activity.getString(R.string.not_now), clickListenerPermission);

        }
    }

    void checkCameraPermission() {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
        } else {

            openCamera();
        }
    }

    void openCamera() {

        if (scoringCallback == null)
            return;
        scoringCallback.setOutputSize(1000, 1000);
        scoringCallback.startCamera(activity);
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
        if (scoringCallback != null)
            scoringCallback.restoreInstanceState(savedInstanceState);
    }

    /**
     * Code 23 is the camera request made here: a single grant opens the camera, anything else
     * shows a toast. Every other request id is passed to the image picker when one is set.
     */
    public void onPermissionResult(int requestId, String[] permissions,
                                   int[] grantResults) {

        if (requestId == 23) {
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                openCamera();
            } else {
                Toast.makeText(activity, "You need to grant camera permission to use camera", Toast.LENGTH_LONG).show();
            }
            return;
        }
        if (scoringCallback != null)
            scoringCallback.onRequestPermissionsResult(requestId, permissions, grantResults);
    }
}
