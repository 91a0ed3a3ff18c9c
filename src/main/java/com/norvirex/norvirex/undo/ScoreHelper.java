/*
 * Snapshots and restores scoring state ball by ball so that a delivery can be undone. saveUndo
 * collects from the shared NorviRex cache JSON for bowling, batting, partnership, batting
 * durations, fall of wicket, score, last ball, over summary, notes and the match row. It files
 * each one under its table name and stores the result as an UndoTransaction keyed by match, team,
 * inning and ball. undoBall finds that snapshot by the same four values and deletes it. It writes
 * each section back through the cache, then rebuilds the players in ScoringRuleData: bowler,
 * previous bowler, both batsmen, new and dismissed batsman, and dismissal assistants. undoBall
 * reads status strings from the Activity, so it needs the constructor that takes one.
 */
package com.norvirex.norvirex.undo;

import android.app.Activity;
import android.content.ContentValues;

import com.orhanobut.logger.Logger;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.database.DatabaseContract;
import com.norvirex.norvirex.model.BallStatistics;
import com.norvirex.norvirex.model.BattingDuration;
import com.norvirex.norvirex.model.FallOfWicket;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchNote;
import com.norvirex.norvirex.model.MatchOverSummary;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.model.Partnership;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.PlayerBattingInfo;
import com.norvirex.norvirex.model.PlayerBowlingInfo;
import com.norvirex.norvirex.model.ScoringRuleData;
import com.norvirex.norvirex.model.UndoRuleData;
import com.norvirex.norvirex.model.UndoTransaction;
import com.norvirex.jcc.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreHelper {

    /**
     * Used only by undoBall to load the batting status strings, and left null by the no-argument
     * constructor.
     */
    private Activity activity;
    /**
     * Keeps the last snapshot saved by this instance; undoBall works with its own local lookup
     * instead.
     */
    private UndoTransaction undoTransaction;

    public ScoreHelper() {
    }

    public ScoreHelper(Activity activity) {
        this.activity = activity;

    }

    /**
     * The cache write comes after every section has been put, so a JSONException at any step
     * stores no snapshot at all for this ball.
     */
    public void saveUndo(UndoRuleData undoRuleData) {

        //BOWLER INFO
        JSONObject json = new JSONObject();
        try {
            JSONArray playerBowlingJSONArray = NorviRex.getInstance().cache.getBowlingInfoForUndo(undoRuleData);
            // undoBall treats element 0 of this array as the current bowler and element 1 as the
            // previous bowler, so the order produced here matters.
            json.put(DatabaseContract.MatchPlayerBowl.tableName, playerBowlingJSONArray);

            //BATSMAN INFO
            JSONArray playerBattingJSONArray = NorviRex.getInstance().cache.getBattingInfoForBatsmen(undoRuleData.ballStatistics);
            json.put(DatabaseContract.MatchPlayerBat.tableName, playerBattingJSONArray);

            //PARTNESHIP
            JSONObject partnershipObject = NorviRex.getInstance().cache.getPartnershipForUndo(undoRuleData);
            json.put(DatabaseContract.Partnership.tableName, partnershipObject);

            //BATTINMG DURATION
            JSONArray battingDurationsJsonArray = NorviRex.getInstance().cache.getBattingDurationsForUndo(undoRuleData);
            json.put(DatabaseContract.BattingDurations.tableName, battingDurationsJsonArray);

            //FALL OF WICKET
            JSONObject fallOfWicketJsonObject = NorviRex.getInstance().cache.getFallOfWicketJson(undoRuleData.battingTeamMatchDetail);
            // An empty object is allowed; undoBall skips the fall-of-wicket restore when the
            // object has no keys.
            json.put(DatabaseContract.FallOfWicket.tableName, fallOfWicketJsonObject);

            //SCORE
            JSONObject score = NorviRex.getInstance().cache.getMatchScoreJson(undoRuleData.battingTeamMatchDetail);
            json.put(DatabaseContract.MatchScore.tableName, score);

            //LAST BALL STATISTICS
            JSONObject lastBallStat = NorviRex.getInstance().cache.getLastBallStatisticsJson(undoRuleData);
            // An empty object here makes undoBall set currentBall to null.
            json.put(DatabaseContract.BallByBallStatistics.tableName, lastBallStat);

            //OVER SUMMARY
            JSONObject overSummariesObject = NorviRex.getInstance().cache.getOverSummaryJson(undoRuleData);
            json.put(DatabaseContract.MatchOverSummary.tableName, overSummariesObject);

            //NOTES
            JSONArray matchNoteJsonArray = NorviRex.getInstance().cache.getMatchNotesForUndo(undoRuleData);
            json.put(DatabaseContract.MatchNote.tableName, matchNoteJsonArray);

            //MATCH MASTER
            JSONObject matchJsonObject = undoRuleData.match.toJSON();
            json.put(DatabaseContract.MatchMaster.tableName, matchJsonObject);

            Logger.d("UNDO JSON INSERT FOR BALL " + undoRuleData.currentBall + " JSON " + json.toString());
            // Match id, team id and inning come from the batting team detail; undoBall looks the
            // snapshot up with the same three values plus the ball.
            undoTransaction = new UndoTransaction(undoRuleData.battingTeamMatchDetail.getFkMatchId(), undoRuleData.battingTeamMatchDetail.getFkTeamId(), undoRuleData.battingTeamMatchDetail.getInning(), undoRuleData.currentBall, json.toString());

            //insert undo transaction
            NorviRex.getInstance().cache.insertUndoTransaction(undoTransaction);


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public ScoringRuleData undoBall(String currentBall, ScoringRuleData scoringRuleData) {

        UndoTransaction undoTransaction = NorviRex.getInstance().cache.findUndoTransaction(scoringRuleData.battingTeamMatchDetail.getFkMatchId(), scoringRuleData.battingTeamMatchDetail.getFkTeamId(), scoringRuleData.battingTeamMatchDetail.getInning(), currentBall);
        try {
            Logger.d("UNDO JSON GET FOR BALL " + currentBall + "  JSON " + (undoTransaction.getTable_old_row()));
            Logger.d("" + scoringRuleData.currentBall.getIsOut());
            // When the stored JSON is null, nothing is restored and the input object is returned
            // unchanged.
            if (undoTransaction.getTable_old_row() != null) {

                //Delete UNDO TRNSACTION
                NorviRex.getInstance().cache.deleteUndoTransaction(undoTransaction.getPk_ID());

                //VALUES FOR UNDO TRANSACTION
                JSONObject json = new JSONObject(undoTransaction.getTable_old_row());
                JSONArray jsonArray = new JSONArray();

                JSONObject jsonObject = new JSONObject();
                ContentValues updateValues = new ContentValues();

                //MATCH MASTER
                jsonObject = json.getJSONObject(DatabaseContract.MatchMaster.tableName);
                // Restored first because later steps read the current inning from
                // scoringRuleData.match.
                Match match = new Match(jsonObject);
                scoringRuleData.match = match;
                NorviRex.getInstance().cache.updateMatch(match.getPkMatchId(), match.getContentValueAll());


                //BOWLER INFO
                jsonArray = json.getJSONArray(DatabaseContract.MatchPlayerBowl.tableName);
                // Runs when the snapshot holds one bowler, overs played are exactly "0.1", and
                // that bowler differs from the current one. For example, with snapshot bowler 7
                // and current bowler 9, the bowling row of player 9 for the current inning is
                // deleted.
                if (jsonArray.length() == 1 && scoringRuleData.battingTeamMatchDetail.getOversPlayed().equalsIgnoreCase("0.1") && new PlayerBowlingInfo(jsonArray.getJSONObject(0)).getFkPlayerId() != scoringRuleData.bowler.getPkPlayerId()) {
                    NorviRex.getInstance().cache.deleteBowlingInfo(scoringRuleData.bowlingTeamMatchDetail.getFkMatchId(), scoringRuleData.bowlingTeamMatchDetail.getFkTeamId(), scoringRuleData.match.getCurrentInning(), scoringRuleData.bowler.getPkPlayerId());
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    PlayerBowlingInfo playerBowlingInfo = new PlayerBowlingInfo(jsonObject);


                    Logger.d("UPDATE PLAYER BOWL ID " + playerBowlingInfo.getPkPlayerBowlId());
                    Logger.d("UPDATE PLAYER ID " + playerBowlingInfo.getFkPlayerId());
                    updateValues = playerBowlingInfo.getContentValues();
                    NorviRex.getInstance().cache.updatePlayerBowling(playerBowlingInfo.getPkPlayerBowlId(), updateValues);
                    // Mirrors the order in saveUndo: index 0 rebuilds the bowler and index 1 the
                    // previous bowler.
                    if (i == 0) {
                        scoringRuleData.bowler = NorviRex.getInstance().cache.getPlayerById(playerBowlingInfo.getFkPlayerId());
                        scoringRuleData.bowler.setBowlingInfo(playerBowlingInfo);
                    }
                    if (i == 1) {
                        scoringRuleData.prevBowler = NorviRex.getInstance().cache.getPlayerById(playerBowlingInfo.getFkPlayerId());

                        scoringRuleData.prevBowler.setBowlingInfo(playerBowlingInfo);
                    }
                }
                // With only one bowler in the snapshot, no previous bowler is kept.
                if (jsonArray.length() == 1) {
                    scoringRuleData.prevBowler = null;
                }
                //BATSMAN INFO
                jsonArray = json.getJSONArray(DatabaseContract.MatchPlayerBat.tableName);
                PlayerBattingInfo playerBatStriker = null;
                PlayerBattingInfo playerBatNonStriker = null;
                int assistId1 = 0;
                int assistId2 = 0;
                // Each row is written back and then sorted by its status, compared
                // case-insensitively with the resource strings. Only the out row supplies the
                // assistant ids, and if several rows are out, the last one wins.
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    PlayerBattingInfo playerBattingInfo = new PlayerBattingInfo(jsonObject);
                    updateValues = playerBattingInfo.getContentValues();
                    NorviRex.getInstance().cache.updatePlayerBatting(playerBattingInfo.getPkPlayerBatId(), updateValues);

                    if (playerBattingInfo.getStatus().equalsIgnoreCase(activity.getString(R.string.playerbat_striker))) {
                        playerBatStriker = playerBattingInfo;

                    } else if (playerBattingInfo.getStatus().equalsIgnoreCase(activity.getString(R.string.playerbat_nonstriker))) {
                        playerBatNonStriker = playerBattingInfo;
                    } else if (playerBattingInfo.getStatus().equalsIgnoreCase(activity.getString(R.string.playerbat_out))) {
                        assistId1 = playerBattingInfo.getFkDAP1PlayerId();
                        assistId2 = playerBattingInfo.getFkDAP2PlayerId();
                    } else if (playerBattingInfo.getStatus().equalsIgnoreCase(activity.getString(R.string.playerbat_not_out))) {
                    }

                }


                //PARTNESHIP
                jsonObject = json.getJSONObject(DatabaseContract.Partnership.tableName);
                Partnership partnership = new Partnership(jsonObject);
                updateValues = partnership.getContentValues();
                NorviRex.getInstance().cache.updatePartnershipById(partnership.getPkPartnershipId(), updateValues);
                // Replaces the partnership object the caller holds with the restored one.
                scoringRuleData.partnership = partnership;

                //BATTINMG DURATION
                jsonArray = json.getJSONArray(DatabaseContract.BattingDurations.tableName);
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    BattingDuration battingDuration = new BattingDuration(jsonObject);

                    NorviRex.getInstance().cache.updateBattingDurationById(battingDuration.getPk_batDurID(), battingDuration.getContentValues());

                }

                //SCORE UPDATE
                //FALL OF WICKET
                jsonObject = json.getJSONObject(DatabaseContract.FallOfWicket.tableName);
                // An empty object means no fall of wicket was captured, so that table is left
                // alone.
                if (jsonObject.length() != 0) {
                    FallOfWicket fallOfWicket = new FallOfWicket(jsonObject);
                    updateValues = fallOfWicket.getContentValues();
                    NorviRex.getInstance().cache.updateFallOfWicketById(fallOfWicket.getPkFallWicketId(), updateValues);
                }

                //SCORE
                jsonObject = json.getJSONObject(DatabaseContract.MatchScore.tableName);
                if (jsonObject.length() != 0) {
                    MatchScore matchScore = new MatchScore(jsonObject);
                    updateValues = matchScore.getContentValues();
                    NorviRex.getInstance().cache.updateMatchScore(matchScore.getPkMatchDetId(), updateValues);
                    // From here on, battingTeamMatchDetail is the restored score, and the team and
                    // match ids passed further down come from it.
                    scoringRuleData.battingTeamMatchDetail = matchScore;
                }


                //LAST BALL STATISTICS
                jsonObject = json.getJSONObject(DatabaseContract.BallByBallStatistics.tableName);
                if (jsonObject.length() != 0) {
                    BallStatistics ballByBallStatistics = new BallStatistics(jsonObject);
                    updateValues = ballByBallStatistics.getContentValues();
                    NorviRex.getInstance().cache.updateBallStatisticsById(ballByBallStatistics.getPkMatchStatId(), updateValues);
                    scoringRuleData.currentBall = ballByBallStatistics;
                } else {
                    scoringRuleData.currentBall = null;
                }

                //OVER SUMMARY
                jsonObject = json.getJSONObject(DatabaseContract.MatchOverSummary.tableName);
                // A stored summary is written back, and later summaries are removed through
                // deleteOverSummariesAfter. With no stored summary, deleteOverSummaries is called
                // for the scoring data instead.
                if (jsonObject != null && jsonObject.length() != 0) {
                    MatchOverSummary matchOverSummary = new MatchOverSummary(jsonObject);
                    updateValues = matchOverSummary.getContentValues();
                    NorviRex.getInstance().cache.updateOverSummaryById(matchOverSummary.getPkMatchOverSummaryID(), updateValues);
                    NorviRex.getInstance().cache.deleteOverSummariesAfter(matchOverSummary);
                } else {//make it null
                    NorviRex.getInstance().cache.deleteOverSummaries(scoringRuleData);
                }

                jsonArray = json.getJSONArray(DatabaseContract.MatchNote.tableName);
                // Existing notes are deleted before the snapshot's notes are inserted, so
                // afterwards the note set equals the snapshot; an empty array leaves no notes.
                NorviRex.getInstance().cache.deleteMatchNotes(scoringRuleData);
                if (jsonArray != null && jsonArray.length() != 0) {
                    ContentValues[] values = new ContentValues[jsonArray.length()];

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        MatchNote matchNote = new MatchNote(jsonObject);
                        values[i] = matchNote.getContentValues();
                    }

                    NorviRex.getInstance().cache.insertRows(DatabaseContract.MatchNote.tableName, values);
                }

                jsonArray = json.getJSONArray(DatabaseContract.MatchNote.tableName);
                NorviRex.getInstance().cache.deleteMatchNotes(scoringRuleData);
                if (jsonArray != null && jsonArray.length() != 0) {
                    ContentValues[] values = new ContentValues[jsonArray.length()];

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        MatchNote matchNote = new MatchNote(jsonObject);
                        values[i] = matchNote.getContentValues();
                    }

                    NorviRex.getInstance().cache.insertRows(DatabaseContract.MatchNote.tableName, values);
                }

                // Both a striker row and a non-striker row must be in the snapshot. If either is
                // missing, dereferencing it throws, and the catch below ends the restore.
                Logger.d("UNDO NEW playerBatStriker " + playerBatStriker.getFkPlayerId());
                Logger.d("UNDO NEW playerBatNonStriker " + playerBatNonStriker.getFkPlayerId());

                // Runs when batsmanA is null or is neither restored batsman. For example, restored
                // striker 11 and non-striker 12 with current A 13 and B 12 make A the dismissed
                // batsman. Striker 11 matches neither A nor B, so player 11 becomes newBatsman.
                if (scoringRuleData.batsmanA == null || (playerBatStriker.getFkPlayerId() != scoringRuleData.batsmanA.getPkPlayerId() && playerBatNonStriker.getFkPlayerId() != scoringRuleData.batsmanA.getPkPlayerId())) {
                    if (scoringRuleData.batsmanA == null) {
                        // With no batsman A, newBatsman is the restored striker unless that is B,
                        // in which case it is the non-striker.
                        scoringRuleData.dismissedBatsman = null;
                        if (playerBatStriker.getFkPlayerId() != scoringRuleData.batsmanB.getPkPlayerId()) {
                            scoringRuleData.newBatsman = NorviRex.getInstance().cache.getPlayerById(playerBatStriker.getFkPlayerId());
                            scoringRuleData.newBatsman.setBattingInfo(playerBatStriker);
                        } else {
                            scoringRuleData.newBatsman = NorviRex.getInstance().cache.getPlayerById(playerBatNonStriker.getFkPlayerId());
                            scoringRuleData.newBatsman.setBattingInfo(playerBatNonStriker);
                        }
                    } else {

                        Logger.d("OUT OTHER A " + scoringRuleData.batsmanA.getBattingInfo().getOutOther());
                        scoringRuleData.dismissedBatsman = scoringRuleData.batsmanA;
                        if (playerBatStriker.getFkPlayerId() != scoringRuleData.batsmanA.getPkPlayerId() && playerBatStriker.getFkPlayerId() != scoringRuleData.batsmanB.getPkPlayerId()) {
                            scoringRuleData.newBatsman = NorviRex.getInstance().cache.getPlayerById(playerBatStriker.getFkPlayerId());
                            scoringRuleData.newBatsman.setBattingInfo(playerBatStriker);
                        } else {
                            scoringRuleData.newBatsman = NorviRex.getInstance().cache.getPlayerById(playerBatNonStriker.getFkPlayerId());
                            scoringRuleData.newBatsman.setBattingInfo(playerBatNonStriker);
                        }

                        // An outOther value of "1" updates batsman A's records through
                        // updateDismissedToNotOut; any other value deletes them through
                        // deleteDismissedPlayerRecords. Either call is also given newBatsman's id.
                        if (scoringRuleData.batsmanA.getBattingInfo().getOutOther().equalsIgnoreCase("1")) {
                            Logger.d("UPDATE PLAYER A RECORD " + scoringRuleData.batsmanA.getPkPlayerId());
                            Logger.e("UPDATE ", "DISMISS PLAYER NAME " + scoringRuleData.batsmanA.getName());

                            NorviRex.getInstance().cache.updateDismissedToNotOut(scoringRuleData.battingTeamMatchDetail.getFkTeamId(), scoringRuleData.battingTeamMatchDetail.getFkMatchId(), scoringRuleData.batsmanA.getPkPlayerId(), scoringRuleData.newBatsman.getPkPlayerId(), scoringRuleData.match.getCurrentInning());
                        } else {
                            Logger.d("DELETE PLAYER A RECORD " + scoringRuleData.batsmanA.getPkPlayerId());
                            deleteDismissedPlayerRecords(scoringRuleData.battingTeamMatchDetail.getFkTeamId(), scoringRuleData.battingTeamMatchDetail.getFkMatchId(), scoringRuleData.batsmanA.getPkPlayerId(), scoringRuleData.newBatsman, scoringRuleData.match.getCurrentInning());
                        }
                    }
                }
                // This block is the mirror of the block for batsman A. It is also skipped when A's
                // outOther is "1", which dereferences batsmanA even on the path where B is null.
                if (scoringRuleData.batsmanB == null || !(playerBatStriker.getFkPlayerId() == scoringRuleData.batsmanB.getPkPlayerId() || playerBatNonStriker.getFkPlayerId() == scoringRuleData.batsmanB.getPkPlayerId() || scoringRuleData.batsmanA.getBattingInfo().getOutOther().equalsIgnoreCase("1"))) {
                    if (scoringRuleData.batsmanB == null) {
                        scoringRuleData.dismissedBatsman = null;
                        // With no batsman B, newBatsman is the restored striker unless that is A,
                        // in which case it is the non-striker.
                        if (playerBatStriker.getFkPlayerId() != scoringRuleData.batsmanA.getPkPlayerId()) {
                            scoringRuleData.newBatsman = NorviRex.getInstance().cache.getPlayerById(playerBatStriker.getFkPlayerId());
                            scoringRuleData.newBatsman.setBattingInfo(playerBatStriker);
                        } else {
                            scoringRuleData.newBatsman = NorviRex.getInstance().cache.getPlayerById(playerBatNonStriker.getFkPlayerId());
                            scoringRuleData.newBatsman.setBattingInfo(playerBatNonStriker);
                        }
                    } else {

                        Logger.d("OUT OTHER B " + scoringRuleData.batsmanB.getBattingInfo().getOutOther());
                        scoringRuleData.dismissedBatsman = scoringRuleData.batsmanB;
                        if (playerBatStriker.getFkPlayerId() != scoringRuleData.batsmanA.getPkPlayerId() && playerBatStriker.getFkPlayerId() != scoringRuleData.batsmanB.getPkPlayerId()) {
                            scoringRuleData.newBatsman = NorviRex.getInstance().cache.getPlayerById(playerBatStriker.getFkPlayerId());
                            scoringRuleData.newBatsman.setBattingInfo(playerBatStriker);
                        } else {
                            scoringRuleData.newBatsman = NorviRex.getInstance().cache.getPlayerById(playerBatNonStriker.getFkPlayerId());
                            scoringRuleData.newBatsman.setBattingInfo(playerBatNonStriker);
                        }

                        if (scoringRuleData.batsmanB.getBattingInfo().getOutOther().equalsIgnoreCase("1")) {

                            Logger.d("UPDATE PLAYER B RECORD " + scoringRuleData.batsmanB.getPkPlayerId());
                            Logger.e("UPDATE ", "DISMISS PLAYER NAME " + scoringRuleData.dismissedBatsman.getName());
                            NorviRex.getInstance().cache.updateDismissedToNotOut(scoringRuleData.battingTeamMatchDetail.getFkTeamId(), scoringRuleData.battingTeamMatchDetail.getFkMatchId(), scoringRuleData.batsmanB.getPkPlayerId(), scoringRuleData.newBatsman.getPkPlayerId(), scoringRuleData.match.getCurrentInning());
                        } else {
                            Logger.d("DELETE PLAYER B RECORD " + scoringRuleData.batsmanB.getPkPlayerId());
                            deleteDismissedPlayerRecords(scoringRuleData.battingTeamMatchDetail.getFkTeamId(), scoringRuleData.battingTeamMatchDetail.getFkMatchId(), scoringRuleData.batsmanB.getPkPlayerId(), scoringRuleData.newBatsman, scoringRuleData.match.getCurrentInning());
                        }
                    }
                }

                // Keeps batsman A on its own side where possible. For example, with A 12 and
                // restored striker 11, the else branch sets B to 11 as striker and A to 12 as
                // non-striker.
                if (scoringRuleData.batsmanA != null && scoringRuleData.batsmanA.getPkPlayerId() == playerBatStriker.getFkPlayerId()) {
                    scoringRuleData.batsmanA = NorviRex.getInstance().cache.getPlayerById(playerBatStriker.getFkPlayerId());
                    scoringRuleData.batsmanA.setBattingInfo(playerBatStriker);

                    scoringRuleData.batsmanB = NorviRex.getInstance().cache.getPlayerById(playerBatNonStriker.getFkPlayerId());
                    scoringRuleData.batsmanB.setBattingInfo(playerBatNonStriker);
                } else {
                    scoringRuleData.batsmanB = NorviRex.getInstance().cache.getPlayerById(playerBatStriker.getFkPlayerId());
                    scoringRuleData.batsmanB.setBattingInfo(playerBatStriker);

                    scoringRuleData.batsmanA = NorviRex.getInstance().cache.getPlayerById(playerBatNonStriker.getFkPlayerId());
                    scoringRuleData.batsmanA.setBattingInfo(playerBatNonStriker);
                }

                // An id of 0 means no assistant was recorded, and the existing assistant field is
                // then left as it was.
                if (assistId1 != 0) {
                    scoringRuleData.dismissAssistantPlayer1 = NorviRex.getInstance().cache.getPlayerById(assistId1);
                }

                if (assistId2 != 0) {
                    scoringRuleData.dismissAssistantPlayer2 = NorviRex.getInstance().cache.getPlayerById(assistId2);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return scoringRuleData;
    }

    /**
     * Passes the dismissed player's id and newBatsman's id, or 0 when newBatsman is null, to the
     * cache's deletePlayerRecords for the given match, team and inning.
     */
    private void deleteDismissedPlayerRecords(int teamId, int matchId, int dismissPlayerId, Player newBatsman, int currentInning) {
        NorviRex.getInstance().cache.getPlayerBattingId(matchId, teamId, dismissPlayerId, currentInning);
        int newBatsmanId = 0;
        if (newBatsman != null) {
            newBatsmanId = newBatsman.getPkPlayerId();
        }

        Logger.e("DELETE ", "DISMISS PLAYER ID " + newBatsman.getName());
        NorviRex.getInstance().cache.deletePlayerRecords(matchId, teamId, dismissPlayerId, newBatsmanId, currentInning);
    }

}
