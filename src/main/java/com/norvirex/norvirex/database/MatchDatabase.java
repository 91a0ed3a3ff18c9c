/*
 * Stores and reads the local SQLite data of a cricket scoring app: balls, batting and bowling
 * figures, partnerships, falls of wicket, over summaries, notes, squads, teams and reference
 * lists. Nearly every method takes a handle from the shared DatabaseOpenHelper into the database
 * field and runs its query or write inside a transaction that is ended in finally. On
 * SQLiteException it prints the trace and returns its default: an empty list, null, 0, "" or empty
 * JSON. Writes go through insertRows and updateRows, which replace on conflict. The undo path
 * reads the state before a ball as JSON, and the sync path reads whole-match JSON arrays.
 * getLastBallInfo and getBallsBowledInOver use the database field without fetching it, so another
 * method must have set it first.
 */
package com.norvirex.norvirex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.orhanobut.logger.Logger;
import com.norvirex.android.resource.JsonResourceReader;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.FormatUtils;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.model.BallStatistics;
import com.norvirex.norvirex.model.BattingDuration;
import com.norvirex.norvirex.model.BowlingType;
import com.norvirex.norvirex.model.City;
import com.norvirex.norvirex.model.Country;
import com.norvirex.norvirex.model.EndOverSummary;
import com.norvirex.norvirex.model.FallOfWicket;
import com.norvirex.norvirex.model.Ground;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchNote;
import com.norvirex.norvirex.model.MatchOverSummary;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.model.Partnership;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.PlayerBattingInfo;
import com.norvirex.norvirex.model.PlayerBowlingInfo;
import com.norvirex.norvirex.model.PlayingRole;
import com.norvirex.norvirex.model.PlayingSquad;
import com.norvirex.norvirex.model.ScoringRule;
import com.norvirex.norvirex.model.ScoringRuleData;
import com.norvirex.norvirex.model.ScoringRules;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.model.UndoRuleData;
import com.norvirex.norvirex.model.UndoTransaction;
import com.norvirex.norvirex.model.User;
import com.norvirex.jcc.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no match state of its own between calls; every result is read fresh from the tables, so
 * callers that hold model objects must write them back through the update methods for later reads
 * to see changes.
 */
public class MatchDatabase {

    /**
     * Used to build the open helper and to open the raw scoring-rules resource in
     * loadScoringRules.
     */
    private Context context;
    /**
     * Most methods overwrite this handle on entry. Methods that call each other therefore share
     * it, and getLastBallInfo and getBallsBowledInOver read it as whatever the previous call left
     * here.
     */
    private SQLiteDatabase database;
    /**
     * Created once in the constructor; no database is opened until a method asks the helper for
     * one.
     */
    private DatabaseOpenHelper dbHelper;

    /**
     * Only wires up the helper; the file is created or upgraded lazily when the first get*Database
     * call runs.
     */
    public MatchDatabase(Context context) throws IOException, JSONException {
        this.context = context;
        dbHelper = new DatabaseOpenHelper(context);
    }

    /**
     * Reads the bundled JSON array, maps each element to a ScoringRules row and writes all rows in
     * one insertRows batch. Parsing finishes before any write, so a missing or mistyped key in any
     * element raises JSONException and leaves the table untouched; the error is only printed.
     */
    public void loadScoringRules() {
        try {
            JsonResourceReader rulesJsonLoader = new JsonResourceReader(context.getResources(), R.raw.scoring_rules);
            JSONArray rulesJsonArray = rulesJsonLoader.getJsonArray();

            // Sized to the input so every index is filled by the loop before the batch is handed
            // to insertRows.
            ContentValues[] rows = new ContentValues[rulesJsonArray.length()];

            for (int index = 0; index < rulesJsonArray.length(); index++) {
                ScoringRules rule = new ScoringRules();
                JSONObject rulesJson = rulesJsonArray.getJSONObject(index);

                // The JSON keys must match these literal names exactly; some differ from the
                // setter names, for example updateTotScore feeds setUpdateToScore and changeStrike
                // feeds setStrikeChange.
                rule.setOutType(rulesJson.getString("outType"));
                rule.setRunType(rulesJson.getString("runType"));
                rule.setExtraType(rulesJson.getString("extraType"));
                rule.setUpdateBatsmanScore(rulesJson.getInt("updateBatsmanScore"));
                rule.setCountBallForBatsman(rulesJson.getInt("countBallForBatsman"));
                rule.setCountBallForBowler(rulesJson.getInt("countBallForBowler"));
                rule.setCountBowlerRun(rulesJson.getInt("countBowlerRun"));
                rule.setUpdateToScore(rulesJson.getInt("updateTotScore"));
                rule.setUpdateOver(rulesJson.getInt("updateOver"));
                rule.setStrikeChange(rulesJson.getInt("changeStrike"));
                rule.setFormula(rulesJson.getString("formula"));

                rows[index] = rule.getContentValues();
            }
            // One transaction for the whole batch; rows that clash on a unique or primary key
            // replace the stored ones, so running the load again refreshes the table instead of
            // failing.
            insertRows(DatabaseContract.ScoringRules.tableName, rows);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists active countries without a transaction, using the readable handle.
     */
    public ArrayList<Country> getCountries() {
        database = dbHelper.getReadableDatabase();
        ArrayList<Country> countries = new ArrayList<>();

        // The sort term pk_countryID>1 evaluates to 0 for ids 0 and 1 and to 1 for the rest, so
        // those low ids come first and the others follow by name; for example id 1 sorts before id
        // 5 even when id 5's name comes first alphabetically.
        Cursor countryCursor = database.query(DatabaseContract.CountryMaster.tableName, null,
                DatabaseContract.CountryMaster.isActiveColumn + "=?", new String[]{"1"}, null, null, "pk_countryID>1,countryName");
        // Guards the cursor before the loop; an empty result simply leaves the list empty.
        if (countryCursor == null)
            return countries;

        while (countryCursor.moveToNext()) {
            Country country = new Country(countryCursor);
            countries.add(country);
        }
        countryCursor.close();
        return countries;
    }

    /**
     * Looks up the rule for one run/extra/out combination. When no row matches, the
     * default-constructed ScoringRule is returned, not null, so callers always get an object.
     */
    public ScoringRule findScoringRule(String runType, String extraType, String outType) {
        ScoringRule scoringRule = new ScoringRule();
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();

            // Placeholders carry the three types; String.valueOf turns a null argument into the
            // text "null", which then matches only a stored "null". If several rows match, the
            // first one in cursor order is used.
            Cursor scoringRuleCursor = database.query(false, DatabaseContract.ScoringRules.tableName, null,
                    DatabaseContract.ScoringRules.runTypeColumn +"==? And "+DatabaseContract.ScoringRules.extraTypeColumn
                            +"==? And "+DatabaseContract.ScoringRules.outTypeColumn+"==?",
                    new String[]{String.valueOf(runType), String.valueOf(extraType), String.valueOf(outType)}, null, null, null, null);

            if (scoringRuleCursor != null &&  scoringRuleCursor.getCount()>0){
                scoringRuleCursor.moveToFirst();
                scoringRule = new ScoringRule(scoringRuleCursor);
                scoringRuleCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return scoringRule;
    }

    /**
     * Central writer used by most insert methods. Returns one id per input row in input order,
     * each cast from the long rowid that insertWithOnConflict reports; callers that pass one row
     * read element 0 as the new primary key.
     */
    public ArrayList<Integer> insertRows(String tableName, ContentValues[] rows) {
        // Null or empty input returns an empty list without opening the database, so callers
        // passing exactly one row never hit this branch.
        if (rows == null || rows.length == 0)
            return new ArrayList<>();

        ArrayList<Integer> rowIds = new ArrayList<>();
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();

            for (ContentValues row : rows) {
                // CONFLICT_REPLACE deletes any row that clashes on a unique or primary key and
                // inserts the new one, so re-inserting a row with the same key overwrites it
                // instead of raising an error. An insert error is reported as -1.
                long id = database.insertWithOnConflict(tableName, "", row, SQLiteDatabase.CONFLICT_REPLACE);
                rowIds.add((int) id);
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return rowIds;
    }

    /**
     * Empties a whole table in one transaction and logs the number of rows removed.
     */
    public void deleteAllRows(String tableName) {
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();

            // A where clause of "1" matches every row and makes delete return the count of deleted
            // rows.
            int idDeleted = database.delete(tableName, "1", null);
            Logger.d("tableName record deleted " + idDeleted);

            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Central updater. The where clause and args go to SQLite as given, so callers either embed
     * literal values or pass placeholders with args; returns the number of rows changed, 0 for a
     * null row or on error.
     */
    public Integer updateRows(String tableName, ContentValues newRow,String where,String[] args) {
        if (newRow == null)
            return 0;

        int rowsUpdated = 0;
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();
            // With CONFLICT_REPLACE, an update that would break a unique constraint removes the
            // clashing row instead of failing.
            rowsUpdated = database.updateWithOnConflict(tableName, newRow, where, args, SQLiteDatabase.CONFLICT_REPLACE);

            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return rowsUpdated;
    }

    /**
     * Inserts one ball record and returns its new row id, read from element 0 of the id list.
     */
    public int insertBallStatistics(BallStatistics ballStatistics) {
        ArrayList<Integer> id = insertRows(DatabaseContract.BallByBallStatistics.tableName, new ContentValues[]{ballStatistics.getContentValues()});
        return id.get(0);
    }

    /**
     * Updates exactly the batting row with this primary key; other rows of the same player are not
     * touched.
     */
    public void updatePlayerBatting(int pkBatId, ContentValues contentValues) {
        updateRows(DatabaseContract.MatchPlayerBat.tableName, contentValues, DatabaseContract.MatchPlayerBat.idColumn+"=='"+pkBatId+"'",null);
    }

    /**
     * Updates exactly the bowling row with this primary key.
     */
    public void updatePlayerBowling(int pkBowlId, ContentValues contentValues) {
        updateRows(DatabaseContract.MatchPlayerBowl.tableName, contentValues, DatabaseContract.MatchPlayerBowl.idColumn+"=='"+pkBowlId+"'",null);
    }

    /**
     * Removes the ball record with the largest id in the whole table, with no filter on match or
     * innings, and returns 0 or 1 rows deleted.
     */
    public int deleteLastBallStatistics() {
        database = dbHelper.getWritableDatabase();
        // Read before the transaction starts; the delete then targets only that id.
        int lastId = getLastBallId();
        int idDeleted = 0;

        try {
            database.beginTransaction();

            idDeleted = database.delete(DatabaseContract.BallByBallStatistics.tableName,
                    DatabaseContract.BallByBallStatistics.idColumn+"=='"+lastId+"'", null);
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return idDeleted;
    }

    /**
     * Returns the highest ball-record id across all matches, without a transaction.
     */
    public int getLastBallId() {
        database = dbHelper.getWritableDatabase();

        // MAX always yields one result row, so moveToFirst succeeds even on an empty table.
        String slqQuery = "SELECT MAX("+DatabaseContract.BallByBallStatistics.idColumn+") FROM "+ DatabaseContract.BallByBallStatistics.tableName;
        Cursor cursor = database.rawQuery(slqQuery, null);
        cursor.moveToFirst();
        int id = cursor.getInt(0);
        cursor.close();

        return id;
    }

    /**
     * Returns the batting rows of the current striker and non-striker for the ball's team, match
     * and innings as a JSON array, normally of zero to two entries. The array is created only
     * after the query, so an SQLiteException from the query makes the method return null.
     */
    public JSONArray getBattingInfoForBatsmen(BallStatistics ballStatistics) throws JSONException {
        database = dbHelper.getWritableDatabase();
        // Builds the IN list from both ids, for example 12 and 40 give "12,40".
        String playerIds = ballStatistics.getFkSbPlayerId() + "," + ballStatistics.getFkNsbPlayerId();

        JSONArray jsonArray = null;
        try {
            database.beginTransaction();

            Cursor playerBatInfoCursor = database.query(false, DatabaseContract.MatchPlayerBat.tableName, null,
                    DatabaseContract.MatchPlayerBat.teamIdColumn+"=='"+ballStatistics.getFkTeamId()+"' And "+DatabaseContract.MatchPlayerBat.matchIdColumn
                            +"=='"+ballStatistics.getFkMatchId()+"' And "+DatabaseContract.MatchPlayerBat.inningColumn
                            +"=='"+ballStatistics.getInning()+"' And "+DatabaseContract.MatchPlayerBat.playerIdColumn+" IN("+playerIds+")", null, null, null, null, null);

            jsonArray = new JSONArray();
            // Walks every returned row; with no rows the array stays empty.
            if (playerBatInfoCursor.moveToFirst()){
                do {
                    PlayerBattingInfo playerBattingInfo = new PlayerBattingInfo(playerBatInfoCursor);
                    jsonArray.put(playerBattingInfo.toJSON());
                } while (playerBatInfoCursor.moveToNext());
            }
            playerBatInfoCursor.close();
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return jsonArray;
    }

    /**
     * Collects bowling rows needed to restore an over on undo. Team comes from the bowling side,
     * match and innings from the batting side.
     */
    public JSONArray getBowlingInfoForUndo(UndoRuleData undoRuleData) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();

            // First lookup: the current bowler's figures for this innings, placed first in the
            // array when found.
            Cursor playerBowlingInfoLastCursor = database.query(false, DatabaseContract.MatchPlayerBowl.tableName, null,
                    DatabaseContract.MatchPlayerBowl.teamIdColumn+"=='"+undoRuleData.bowlingTeamMatchDetail.getFkTeamId()+"' And "+
                            DatabaseContract.MatchPlayerBowl.matchIdColumn+"=='"+undoRuleData.battingTeamMatchDetail.getFkMatchId()+"' And "+
                            DatabaseContract.MatchPlayerBowl.inningColumn+"=='"+undoRuleData.battingTeamMatchDetail.getInning()+"' And "+
                            DatabaseContract.MatchPlayerBowl.playerIdColumn+"=='"+undoRuleData.bowler.getPkPlayerId()+"'", null, null, null, null, null);

            // When the current bowler has no row, nothing is added here, so any later entry lands
            // at index 0; callers cannot rely on position alone.
            if (playerBowlingInfoLastCursor != null && playerBowlingInfoLastCursor.getCount()>0){
                playerBowlingInfoLastCursor.moveToFirst();
                jsonArray.put(new PlayerBowlingInfo(playerBowlingInfoLastCursor).toJSON());
                playerBowlingInfoLastCursor.close();
            }

            // The second lookup runs only when a previous bowler exists and is a different player,
            // so one bowler is never added twice.
            if (undoRuleData.previousBowler!=null && undoRuleData.previousBowler.getPkPlayerId()!=undoRuleData.bowler.getPkPlayerId()){
                Cursor playerBowlingInfoCurrentCursor = database.query(false, DatabaseContract.MatchPlayerBowl.tableName, null,
                        DatabaseContract.MatchPlayerBowl.teamIdColumn+"=='"+undoRuleData.bowlingTeamMatchDetail.getFkTeamId()+"' And "+
                                DatabaseContract.MatchPlayerBowl.matchIdColumn+"=='"+undoRuleData.battingTeamMatchDetail.getFkMatchId()+"' And "+
                                DatabaseContract.MatchPlayerBowl.inningColumn+"=='"+undoRuleData.battingTeamMatchDetail.getInning()+"' And "+
                                DatabaseContract.MatchPlayerBowl.playerIdColumn+"=='"+undoRuleData.previousBowler.getPkPlayerId()+"'", null, null, null, null, null);

                if (playerBowlingInfoCurrentCursor != null && playerBowlingInfoCurrentCursor.getCount()>0){
                    playerBowlingInfoCurrentCursor.moveToFirst();
                    jsonArray.put(new PlayerBowlingInfo(playerBowlingInfoCurrentCursor).toJSON());
                    playerBowlingInfoCurrentCursor.close();
                }
            }

            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return jsonArray;
    }

    /**
     * Finds the partnership row for the two batsmen of the undo data, in either A/B order, and
     * returns it as JSON; an empty object when none exists. If several rows match, the first in
     * cursor order is used.
     */
    public JSONObject getPartnershipForUndo(UndoRuleData undoRuleData) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();

            // Both role orders are tried because a pair can be stored with either batsman as
            // player A, depending on who was batsmanA when the partnership was inserted.
            String sqlQuery = "SELECT * FROM tbl_Partnership WHERE fk_teamID=='"+undoRuleData.battingTeamMatchDetail.getFkTeamId()+"' And fk_matchID=='"+undoRuleData.battingTeamMatchDetail.getFkMatchId()+"' And inning=='"
                    +undoRuleData.battingTeamMatchDetail.getInning()+"' And ((fk_A_playerID=='"+undoRuleData.playerB.getPkPlayerId()+"'"
                    +" And fk_B_playerID=='"+undoRuleData.playerA.getPkPlayerId()+"') OR (fk_A_playerID=='"+undoRuleData.playerA.getPkPlayerId()+"'"
                    +" And fk_B_playerID=='"+undoRuleData.playerB.getPkPlayerId()+"'))";

            Cursor partnershipCursor = database.rawQuery(sqlQuery, null);

            if (partnershipCursor != null && partnershipCursor.getCount()>0){
                partnershipCursor.moveToFirst();
                jsonObject = new Partnership(partnershipCursor).toJSON();
                partnershipCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return jsonObject;
    }

    /**
     * Returns the score row of one team's innings as JSON, or an empty object when that innings
     * has no row yet.
     */
    public JSONObject getMatchScoreJson(MatchScore matchScore) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();

            Cursor matchScoreCursor = database.query(false, DatabaseContract.MatchScore.tableName, null,
                    DatabaseContract.MatchScore.teamIdColumn+"=='"+matchScore.getFkTeamId()+"' And "+DatabaseContract.MatchScore.matchIdColumn
                            +"=='"+matchScore.getFkMatchId()+"' And "+DatabaseContract.MatchScore.inningColumn+"=='"+matchScore.getInning()+"'", null, null, null, null, null);

            if (matchScoreCursor != null && matchScoreCursor.getCount()>0){
                matchScoreCursor.moveToFirst();
                jsonObject = new MatchScore(matchScoreCursor).toJSON();
                matchScoreCursor.close();
            }

            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return jsonObject;
    }

    /**
     * Returns the newest undo record for this ball label in the team's innings, or a default
     * UndoTransaction when none exists.
     */
    public UndoTransaction findUndoTransaction(int fkMatchId, int fkTeamId, int inning, String ball){
        UndoTransaction undoTransaction = new UndoTransaction();
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();

            // Sorting by id descending with a limit of 1 picks the latest record when the same
            // ball label was recorded more than once.
            Cursor undoCursor = database.query(false, DatabaseContract.UndoTransaction.tableName, null,
                    DatabaseContract.UndoTransaction.ballColumn+"=='"+ball+"' AND "+DatabaseContract.UndoTransaction.matchIdColumn+"=='"+fkMatchId+"' AND "
                            +DatabaseContract.UndoTransaction.inningColumn +"=='"+inning+"' AND "+DatabaseContract.UndoTransaction.teamIdColumn +"=='"+fkTeamId+"'", null, null, null,
                    DatabaseContract.UndoTransaction.idColumn+" DESC", "1");

            if (undoCursor != null && undoCursor.getCount()>0){
                undoCursor.moveToFirst();
                undoTransaction = new UndoTransaction(undoCursor);
                undoCursor.close();
            }

            database.setTransactionSuccessful();

        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return undoTransaction;
    }

    /**
     * Updates the score row with this primary key.
     */
    public void updateMatchScore(int idMatchScore, ContentValues contentValues) {
        updateRows(DatabaseContract.MatchScore.tableName, contentValues, DatabaseContract.MatchScore.idColumn+"=='"+idMatchScore+"'",null);
    }

    /**
     * Closes or edits only spells whose end time equals the empty string. In SQL a NULL end does
     * not equal '', so spells whose end column is NULL are not touched by this update.
     */
    public void updateOpenBattingDuration(int fkMatchId, int fkTeamId, int fkPlayerId, int inning, ContentValues contentValuesDuration) {
        updateRows(DatabaseContract.BattingDurations.tableName, contentValuesDuration, DatabaseContract.BattingDurations.matchIdColumn+"=='"+fkMatchId+"' And "+
                DatabaseContract.BattingDurations.teamIdColumn+"=='"+fkTeamId+"' And "+DatabaseContract.BattingDurations.playerIdColumn+
                "=='"+fkPlayerId+"' And "+DatabaseContract.BattingDurations.inningColumn+"=='"+inning+"' And "+DatabaseContract.BattingDurations.endDateTimeColumn+"==''",null);
    }

    /**
     * The nested SELECT picks the highest spell id for this match, team, player and innings
     * through four placeholder args, and the outer filters repeat the same values as literals. For
     * example, with spells 7 and 15 stored for a batsman, only spell 15 receives the new values.
     */
    public void updateBattingDuration(int fkMatchId, int fkTeamId, int fkPlayerId, int inning, ContentValues contentValuesDuration) {
        // Only the batsman's latest time at the crease is updated; a spell before a break keeps its own end.
        updateRows(DatabaseContract.BattingDurations.tableName, contentValuesDuration, DatabaseContract.BattingDurations.matchIdColumn+"=='"+fkMatchId+"' And "+
                DatabaseContract.BattingDurations.teamIdColumn+"=='"+fkTeamId+"' And "+DatabaseContract.BattingDurations.playerIdColumn+
                "=='"+fkPlayerId+"' And "+DatabaseContract.BattingDurations.inningColumn+"=='"+inning+"'"+
                " And "+DatabaseContract.BattingDurations.idColumn+"==(SELECT MAX("+DatabaseContract.BattingDurations.idColumn+") FROM "+DatabaseContract.BattingDurations.tableName+
                " WHERE "+DatabaseContract.BattingDurations.matchIdColumn+"==? And "+DatabaseContract.BattingDurations.teamIdColumn+"==? And "+
                DatabaseContract.BattingDurations.playerIdColumn+"==? And "+DatabaseContract.BattingDurations.inningColumn+"==?)",
                new String[]{String.valueOf(fkMatchId), String.valueOf(fkTeamId), String.valueOf(fkPlayerId), String.valueOf(inning)});
    }

    /**
     * Opens a new batting spell starting now; no end time is written here, so the spell stays open
     * until one of the duration updates sets it.
     */
    public void insertBattingDuration(int fkMatchId, int fkTeamId, int fkPlayerId, int inning) {
        ContentValues contentValuesDuration = new ContentValues();
        contentValuesDuration.put(DatabaseContract.BattingDurations.matchIdColumn, fkMatchId);
        contentValuesDuration.put(DatabaseContract.BattingDurations.teamIdColumn, fkTeamId);
        contentValuesDuration.put(DatabaseContract.BattingDurations.playerIdColumn, fkPlayerId);
        contentValuesDuration.put(DatabaseContract.BattingDurations.startDateTimeColumn, AppUtils.getCurrentDateTime());
        contentValuesDuration.put(DatabaseContract.BattingDurations.inningColumn, inning);
        insertRows(DatabaseContract.BattingDurations.tableName, new ContentValues[] {contentValuesDuration});
    }

    /**
     * Rewrites the current partnership after a ball, including its duration, end time and the
     * team's position. Partnership runs are team total minus the total when it began, for example
     * 87 minus 60 gives 27.
     */
    public void updatePartnershipWithOvers(ScoringRule scoringRule, ScoringRuleData scoringRuleData, int strikerRunToUpdate, int nonStrikerRunToUpdate,
                                           int strikerBallToUpdate, int nonStrikerBallToUpdate) {
        int runOfPartnership = scoringRuleData.battingTeamMatchDetail.getTotalRun() - scoringRuleData.partnership.getFromRun();

        // When the rule counts this ball towards the over, the in-memory partnership advances its
        // overs before they are read below, so the stored overs and run rate include this ball.
        if (scoringRule.getUpdateOver()==1){
            scoringRuleData.partnership.updateOvers();
        }

        String runRate = "0.0";
        // Only the exact text "0" skips the run-rate calculation; any other overs text is parsed
        // as a float and passed with the partnership runs.
        if (!scoringRuleData.partnership.getOvers().equalsIgnoreCase("0")){
            runRate = AppUtils.calculateRunRate(Float.parseFloat(scoringRuleData.partnership.getOvers()), runOfPartnership);
        }

        // Duration runs from the stored partnership start to now, and the same timestamp is
        // written as the end time.
        String endDateTime = AppUtils.getCurrentDateTime();
        String duration = FormatUtils.getDuration(scoringRuleData.partnership.getStartDateTime(), endDateTime);

        int strikerRuns, strikerBalls, nonStrikerRuns, nonStrikerBalls;
        // batsmanA is treated as the striker. When the stored player A is batsmanA, striker deltas
        // go to A; otherwise they go to B. Whatever the local names say, strikerRuns and
        // strikerBalls always feed player A's columns below.
        if (scoringRuleData.partnership.getFkAPlayerId() == scoringRuleData.batsmanA.getPkPlayerId()){
            strikerRuns = scoringRuleData.partnership.getPlayerARuns() + strikerRunToUpdate;
            strikerBalls = scoringRuleData.partnership.getPlayerABalls() + strikerBallToUpdate;

            nonStrikerRuns = scoringRuleData.partnership.getPlayerBRuns() + nonStrikerRunToUpdate;
            nonStrikerBalls = scoringRuleData.partnership.getPlayerBBalls() + nonStrikerBallToUpdate;
        }else {
            // Swapped case: player A is the non-striker, so A takes the non-striker deltas; for
            // example a 4 off the striker here is added to player B's runs.
            strikerRuns = scoringRuleData.partnership.getPlayerARuns() + nonStrikerRunToUpdate;
            strikerBalls = scoringRuleData.partnership.getPlayerABalls() + nonStrikerBallToUpdate;

            nonStrikerRuns = strikerRunToUpdate + scoringRuleData.partnership.getPlayerBRuns();
            nonStrikerBalls = strikerBallToUpdate + scoringRuleData.partnership.getPlayerBBalls();
        }

        ContentValues contentValuesPartnership = new ContentValues();
        contentValuesPartnership.put(DatabaseContract.Partnership.runsColumn, runOfPartnership);
        contentValuesPartnership.put(DatabaseContract.Partnership.oversColumn, scoringRuleData.partnership.getOvers());
        contentValuesPartnership.put(DatabaseContract.Partnership.runRateColumn, runRate);
        contentValuesPartnership.put(DatabaseContract.Partnership.playerARunsColumn, strikerRuns);
        contentValuesPartnership.put(DatabaseContract.Partnership.playerBRunsColumn, nonStrikerRuns);
        contentValuesPartnership.put(DatabaseContract.Partnership.playerABallsColumn, strikerBalls);
        contentValuesPartnership.put(DatabaseContract.Partnership.playerBBallsColumn, nonStrikerBalls);
        contentValuesPartnership.put(DatabaseContract.Partnership.durationColumn, duration);
        contentValuesPartnership.put(DatabaseContract.Partnership.endDateTimeColumn, endDateTime);
        // Records the team's current overs and total as the partnership's end point, updated after
        // every ball.
        contentValuesPartnership.put(DatabaseContract.Partnership.toOverColumn, scoringRuleData.battingTeamMatchDetail.getOversPlayed());
        contentValuesPartnership.put(DatabaseContract.Partnership.toRunColumn, scoringRuleData.battingTeamMatchDetail.getTotalRun());
        updateRows(DatabaseContract.Partnership.tableName, contentValuesPartnership,
                DatabaseContract.Partnership.idColumn+"=='"+scoringRuleData.partnership.getPkPartnershipId()+"'",null);
    }

    /**
     * Starts a new partnership for the next wicket. With 2 wickets down the label comes from
     * getWicketLabel(3); it begins at the team's current overs and total with overs "0".
     */
    public Partnership insertPartnershipFromBatsmen(ScoringRuleData ruleData) {
        String wicket = FormatUtils.getWicketLabel(ruleData.battingTeamMatchDetail.getTotalWicket()+1);

        ContentValues contentValuesPartnership = new ContentValues();
        contentValuesPartnership.put(DatabaseContract.Partnership.matchIdColumn, ruleData.battingTeamMatchDetail.getFkMatchId());
        contentValuesPartnership.put(DatabaseContract.Partnership.teamIdColumn, ruleData.battingTeamMatchDetail.getFkTeamId());
        contentValuesPartnership.put(DatabaseContract.Partnership.inningColumn, ruleData.battingTeamMatchDetail.getInning());
        contentValuesPartnership.put(DatabaseContract.Partnership.playerAIdColumn, ruleData.batsmanA.getPkPlayerId());
        contentValuesPartnership.put(DatabaseContract.Partnership.playerBIdColumn, ruleData.batsmanB.getPkPlayerId());
        contentValuesPartnership.put(DatabaseContract.Partnership.startDateTimeColumn, AppUtils.getCurrentDateTime());
        contentValuesPartnership.put(DatabaseContract.Partnership.fromOverColumn, ruleData.battingTeamMatchDetail.getOversPlayed());
        contentValuesPartnership.put(DatabaseContract.Partnership.fromRunColumn, ruleData.battingTeamMatchDetail.getTotalRun());
        contentValuesPartnership.put(DatabaseContract.Partnership.oversColumn, "0");
        contentValuesPartnership.put(DatabaseContract.Partnership.forWicketColumn, wicket);
        contentValuesPartnership.put(DatabaseContract.Partnership.createdDateColumn, AppUtils.getCurrentDateTime());

        ArrayList<Integer> rowId = insertRows(DatabaseContract.Partnership.tableName, new ContentValues[] {contentValuesPartnership});
        // Reads the row back so the caller gets database defaults and the new id; if the insert
        // failed, no row has the reported id and null is returned.
        return getPartnershipById(rowId.get(0));
    }

    /**
     * Same as insertPartnershipFromBatsmen but takes the score row and the two players directly,
     * for use before any scoring-rule data exists.
     */
    public Partnership insertPartnershipFromPlayers(MatchScore matchScore, Player batsmanA, Player batsmanB) {
        String wicket = FormatUtils.getWicketLabel(matchScore.getTotalWicket()+1);

        ContentValues contentValuesPartnership = new ContentValues();
        contentValuesPartnership.put(DatabaseContract.Partnership.matchIdColumn, matchScore.getFkMatchId());
        contentValuesPartnership.put(DatabaseContract.Partnership.teamIdColumn, matchScore.getFkTeamId());
        contentValuesPartnership.put(DatabaseContract.Partnership.inningColumn, matchScore.getInning());
        contentValuesPartnership.put(DatabaseContract.Partnership.playerAIdColumn, batsmanA.getPkPlayerId());
        contentValuesPartnership.put(DatabaseContract.Partnership.playerBIdColumn, batsmanB.getPkPlayerId());
        contentValuesPartnership.put(DatabaseContract.Partnership.startDateTimeColumn, AppUtils.getCurrentDateTime());
        contentValuesPartnership.put(DatabaseContract.Partnership.fromOverColumn, matchScore.getOversPlayed());
        contentValuesPartnership.put(DatabaseContract.Partnership.fromRunColumn, matchScore.getTotalRun());
        contentValuesPartnership.put(DatabaseContract.Partnership.oversColumn, "0");
        contentValuesPartnership.put(DatabaseContract.Partnership.forWicketColumn, wicket);
        contentValuesPartnership.put(DatabaseContract.Partnership.createdDateColumn, AppUtils.getCurrentDateTime());

        ArrayList<Integer> rowId = insertRows(DatabaseContract.Partnership.tableName, new ContentValues[] {contentValuesPartnership});
        return getPartnershipById(rowId.get(0));
    }

    /**
     * Stores one undo snapshot; its id is not returned.
     */
    public void insertUndoTransaction(UndoTransaction undoTransaction) {
        insertRows(DatabaseContract.UndoTransaction.tableName, new ContentValues[] {undoTransaction.getContentValues()});
    }

    /**
     * Records the fall of a wicket for the batting side at its current total and overs.
     */
    public void insertFallOfWicket(ScoringRuleData ruleData) {
        ContentValues contentValuesFallOfWicket = new ContentValues();
        contentValuesFallOfWicket.put(DatabaseContract.FallOfWicket.matchIdColumn, ruleData.battingTeamMatchDetail.getFkMatchId());
        contentValuesFallOfWicket.put(DatabaseContract.FallOfWicket.teamIdColumn, ruleData.battingTeamMatchDetail.getFkTeamId());
        contentValuesFallOfWicket.put(DatabaseContract.FallOfWicket.runColumn, ruleData.battingTeamMatchDetail.getTotalRun());
        // A wicket total of 0 is stored as 1, so a stored wicket number is at least 1; with 3
        // wickets down the row stores 3.
        contentValuesFallOfWicket.put(DatabaseContract.FallOfWicket.wicketColumn, ruleData.battingTeamMatchDetail.getTotalWicket()==0?1:ruleData.battingTeamMatchDetail.getTotalWicket());
        contentValuesFallOfWicket.put(DatabaseContract.FallOfWicket.overColumn, ruleData.battingTeamMatchDetail.getOversPlayed());
        contentValuesFallOfWicket.put(DatabaseContract.FallOfWicket.dismissPlayerIdColumn, ruleData.dismissedBatsman.getPkPlayerId());
        contentValuesFallOfWicket.put(DatabaseContract.FallOfWicket.dismissTypeIdColumn, ruleData.dismissedBatsman.getBattingInfo().getFkDismissTypeId());
        contentValuesFallOfWicket.put(DatabaseContract.FallOfWicket.createdDateColumn, AppUtils.getCurrentDateTime());
        contentValuesFallOfWicket.put(DatabaseContract.FallOfWicket.inningColumn, ruleData.battingTeamMatchDetail.getInning());

        // Any earlier row for the same batsman in the same over is removed first, so recording the
        // same dismissal twice leaves one row. This must run before the insert, or the new row
        // would match and be deleted. The delete filters on the match object's id while the insert
        // uses the batting detail's match id, so both must name the same match.
        deleteDuplicateFallOfWicket(ruleData);
        insertRows(DatabaseContract.FallOfWicket.tableName, new ContentValues[] {contentValuesFallOfWicket});
    }

    /**
     * Runs in its own transaction, separate from the insert that follows in insertFallOfWicket.
     */
    private void deleteDuplicateFallOfWicket(ScoringRuleData ruleData) {
        try {
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();

            database.delete(DatabaseContract.FallOfWicket.tableName,
                    DatabaseContract.FallOfWicket.matchIdColumn+"=='"+ruleData.match.getPkMatchId()+"' And "+
                            DatabaseContract.FallOfWicket.teamIdColumn+"=='"+ruleData.battingTeamMatchDetail.getFkTeamId()+"' And "+
                            DatabaseContract.FallOfWicket.inningColumn+"=='"+ruleData.battingTeamMatchDetail.getInning()+"' And "+
                            DatabaseContract.FallOfWicket.dismissPlayerIdColumn+"=='"+ruleData.dismissedBatsman.getPkPlayerId()+"' And "+
                            DatabaseContract.FallOfWicket.overColumn+"=='"+ruleData.battingTeamMatchDetail.getOversPlayed()+"'", null);

            database.setTransactionSuccessful();
        } catch (SQLiteException exception) {
            exception.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns every batting spell of the two undo players for the batting side in this match as
     * JSON, across all innings since no innings filter is applied. Returns null if the query
     * raises an SQLiteException, because the array is created afterwards.
     */
    public JSONArray getBattingDurationsForUndo(UndoRuleData undoRuleData) {
        database = dbHelper.getWritableDatabase();
        String playerIds = undoRuleData.playerA.getPkPlayerId() + "," + undoRuleData.playerB.getPkPlayerId();

        JSONArray jsonArray = null;
        try {
            database.beginTransaction();

            Cursor battingDurationsCursor = database.query(false, DatabaseContract.BattingDurations.tableName, null,
                    DatabaseContract.BattingDurations.matchIdColumn+"=='"+undoRuleData.battingTeamMatchDetail.getFkMatchId()+"' And "+
                            DatabaseContract.BattingDurations.teamIdColumn+"=='"+undoRuleData.battingTeamMatchDetail.getFkTeamId()+"' And "+
                            DatabaseContract.BattingDurations.playerIdColumn+" IN("+playerIds+")", null, null, null, null, null);

            jsonArray = new JSONArray();
            if (battingDurationsCursor.moveToFirst()){
                do {
                    BattingDuration battingDuration = new BattingDuration(battingDurationsCursor);
                    jsonArray.put(battingDuration.toJSON());
                } while (battingDurationsCursor.moveToNext());
            }
            battingDurationsCursor.close();
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return jsonArray;
    }

    /**
     * Returns the newest fall-of-wicket row, by id, for a team in a match as JSON, across all
     * innings; an empty object when none exists.
     */
    public JSONObject getFallOfWicketJson(MatchScore undoRuleData) {
        JSONObject jsonObject = new JSONObject();
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();

            Cursor lastFallOfWicketCursor = database.query(false, DatabaseContract.FallOfWicket.tableName, null,
                    DatabaseContract.FallOfWicket.teamIdColumn+"=='"+undoRuleData.getFkTeamId()+"' and "+
                            DatabaseContract.FallOfWicket.matchIdColumn+"=='"+undoRuleData.getFkMatchId()+"'", null, null, null,
                    DatabaseContract.FallOfWicket.idColumn+" DESC", "1");

            if (lastFallOfWicketCursor != null && lastFallOfWicketCursor.getCount()>0){
                lastFallOfWicketCursor.moveToFirst();
                jsonObject = new FallOfWicket(lastFallOfWicketCursor).toJSON();
                lastFallOfWicketCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return jsonObject;
    }

    /**
     * Returns the summary of the over before the ball's current over, for example over 4 when
     * currentOver is 5, as JSON; an empty object when that over has no summary.
     */
    public JSONObject getOverSummaryJson(UndoRuleData undoRuleData) {
        JSONObject jsonObject = new JSONObject();
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();
            Cursor overSummaryCursor = database.query(false, DatabaseContract.MatchOverSummary.tableName, null,
                    DatabaseContract.MatchOverSummary.teamIdColumn+"=='"+undoRuleData.battingTeamMatchDetail.getFkTeamId()+"' And "+
                            DatabaseContract.MatchOverSummary.matchIdColumn+"=='"+undoRuleData.battingTeamMatchDetail.getFkMatchId()+"' And "+
                            DatabaseContract.MatchOverSummary.inningColumn+"=='"+undoRuleData.battingTeamMatchDetail.getInning()+"' And "+
                            DatabaseContract.MatchOverSummary.overColumn+"=='"+(undoRuleData.ballStatistics.getCurrentOver() - 1)+"'", null, null, null, null, null);

            if (overSummaryCursor != null && overSummaryCursor.getCount()>0){
                overSummaryCursor.moveToFirst();
                jsonObject = new MatchOverSummary(overSummaryCursor).toJSON();
                overSummaryCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return jsonObject;
    }

    /**
     * Returns every note of the batting side's innings as JSON, in cursor order; an empty array
     * when there are none.
     */
    public JSONArray getMatchNotesForUndo(UndoRuleData undoRuleData) {
        database = dbHelper.getWritableDatabase();
        JSONArray jsonArray = new JSONArray();

        try {
            database.beginTransaction();

            Cursor matchNoteTypeCursor = database.query(false, DatabaseContract.MatchNote.tableName, null,
                    DatabaseContract.MatchNote.teamIdColumn+"=='"+undoRuleData.battingTeamMatchDetail.getFkTeamId()+"' And "+
                            DatabaseContract.MatchNote.matchIdColumn+"=='"+undoRuleData.battingTeamMatchDetail.getFkMatchId()+"' And "+
                            DatabaseContract.MatchNote.inningColumn+"=='"+undoRuleData.battingTeamMatchDetail.getInning()+"'", null, null, null, null, null);

            if (matchNoteTypeCursor != null && matchNoteTypeCursor.moveToFirst()) {
                do {
                    jsonArray.put(new MatchNote(matchNoteTypeCursor).toJSON());
                } while (matchNoteTypeCursor.moveToNext());
                matchNoteTypeCursor.close();
            }

            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return jsonArray;
    }

    /**
     * Returns the ball record for the previous ball label in the batting side's innings as JSON.
     */
    public JSONObject getLastBallStatisticsJson(UndoRuleData undoRuleData) {
        JSONObject jsonObject = new JSONObject();
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();

            Cursor ballStatisticsCursor = database.query(false, DatabaseContract.BallByBallStatistics.tableName, null,
                    DatabaseContract.BallByBallStatistics.teamIdColumn+"=='"+undoRuleData.battingTeamMatchDetail.getFkTeamId()+"' And "+
                            DatabaseContract.BallByBallStatistics.matchIdColumn+"=='"+undoRuleData.battingTeamMatchDetail.getFkMatchId()+"' And "+
                            DatabaseContract.BallByBallStatistics.ballColumn+"=='"+undoRuleData.previousBall+"' And "+
                            DatabaseContract.BallByBallStatistics.inningColumn+"=='"+undoRuleData.battingTeamMatchDetail.getInning()+"'", null, null, null, null, null);

            if (ballStatisticsCursor != null && ballStatisticsCursor.getCount()>0){
                // When the label matches several rows, the last row the cursor returns is used.
                ballStatisticsCursor.moveToLast();
                jsonObject = new BallStatistics(ballStatisticsCursor).toJSON();
                ballStatisticsCursor.close();
            }

            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return jsonObject;
    }

    /**
     * Loads a user row as a Player, or null when the id has no row.
     */
    public Player getPlayerById(int playerId) {
        database = dbHelper.getWritableDatabase();
        Player player = null;

        try {
            database.beginTransaction();
            Cursor userCursor = database.query(false, DatabaseContract.UserMaster.tableName, null,
                    DatabaseContract.UserMaster.idColumn+"=='"+playerId+"'", null, null, null, null, null);

            if (userCursor!=null && userCursor.getCount()>0){
                userCursor.moveToFirst();
                player = new Player(userCursor, false);
                userCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return player;
    }

    /**
     * Lists teams the user created or is mapped to as a player, minus teamId, sorted by name.
     * Passing a teamId that matches no team excludes nothing.
     */
    public ArrayList<Team> getTeamsForUser(int pk_userId, int teamId) {
        database = dbHelper.getWritableDatabase();
        ArrayList<Team> teams = new ArrayList<>();

        try {
            database.beginTransaction();

            // The OR with the mapping subquery includes teams the user plays for but did not
            // create; a team matched both ways still appears once because rows come from the team
            // table.
            String sqlQuery = "Select * from tbl_TeamMaster where (fk_createdBy = "+pk_userId+" OR pk_teamID in (select fk_teamID from tbl_TeamPlayerMapping where fk_playerID = "+pk_userId
                    +")) and pk_teamID NOT IN ("+teamId+") order by name";

            Cursor teamsCursor = database.rawQuery(sqlQuery, null);

            if (teamsCursor.moveToFirst()) {
                do {
                    Team team = new Team(teamsCursor);
                    teams.add(team);
                } while (teamsCursor.moveToNext());
            }
            teamsCursor.close();
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return teams;
    }

    /**
     * Same selection as getTeamsForUser but returns only the ids as strings, unsorted.
     */
    public ArrayList<String> getTeamIdsForUser(int pk_userId, int teamId) {
        database = dbHelper.getWritableDatabase();
        ArrayList<String> teamIds = new ArrayList<>();

        try {
            database.beginTransaction();

            String sqlQuery = "Select * from tbl_TeamMaster where (fk_createdBy = "+pk_userId+" OR pk_teamID in (select fk_teamID from tbl_TeamPlayerMapping where fk_playerID = "+pk_userId
                    +")) and pk_teamID NOT IN ("+teamId+")";

            Cursor teamsCursor = database.rawQuery(sqlQuery, null);

            if (teamsCursor.moveToFirst()) {
                do {
                    teamIds.add(String.valueOf(teamsCursor.getInt(teamsCursor.getColumnIndex(DatabaseContract.TeamMaster.idColumn))));
                } while (teamsCursor.moveToNext());
            }
            teamsCursor.close();
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return teamIds;
    }

    /**
     * Lists the players mapped to a team, sorted by name, by joining the mapping table to the user
     * table; mappings with no user row are dropped by the inner join.
     */
    public ArrayList<Player> getTeamPlayers(int teamId) {
        ArrayList<Player> players = new ArrayList<Player>();
        database = dbHelper.getReadableDatabase();
        try {
            database.beginTransaction();
            Cursor cursorPlayers = database.rawQuery("SELECT user.* FROM tbl_TeamPlayerMapping as team INNER JOIN tbl_UserMaster as user ON team.fk_playerID = user.pk_userID WHERE team.fk_teamID="
                    +teamId+" Order By user.name ASC", null);
            Logger.e("pk_teamID", "= "+teamId);
            if (cursorPlayers.moveToFirst()) {
                do {
                    Player player = new Player(cursorPlayers, false);
                    players.add(player);
                } while (cursorPlayers.moveToNext());
            }
            cursorPlayers.close();
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return players;
    }

    /**
     * Stores a match under the caller's id and returns a Match built from the arguments rather
     * than read back. With replace on conflict, reusing an existing id overwrites that match row.
     */
    public Match insertMatch(int refMatchId, String matchType, String ballType, String overs, int fkGroundId, String matchDateTime,
                             int fkCreatedBy, String createdDate, int inning, Team teamA, Team teamB, int tournamentId, int tournamentRoundId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseContract.MatchMaster.idColumn, refMatchId);
        contentValues.put(DatabaseContract.MatchMaster.matchTypeColumn, matchType);
        contentValues.put(DatabaseContract.MatchMaster.ballTypeColumn, ballType);
        contentValues.put(DatabaseContract.MatchMaster.oversColumn, overs);
        contentValues.put(DatabaseContract.MatchMaster.groundIdColumn, fkGroundId);
        contentValues.put(DatabaseContract.MatchMaster.matchDateTimeColumn, matchDateTime);
        contentValues.put(DatabaseContract.MatchMaster.createdByColumn, fkCreatedBy);
        contentValues.put(DatabaseContract.MatchMaster.createdDateColumn, createdDate);
        contentValues.put(DatabaseContract.MatchMaster.inningColumn, inning);
        contentValues.put(DatabaseContract.MatchMaster.teamAIdColumn, teamA.getPk_teamID());
        contentValues.put(DatabaseContract.MatchMaster.teamBIdColumn, teamB.getPk_teamID());
        contentValues.put(DatabaseContract.MatchMaster.teamANameColumn, teamA.getName());
        contentValues.put(DatabaseContract.MatchMaster.teamBNameColumn, teamB.getName());
        contentValues.put(DatabaseContract.MatchMaster.tournamentIdColumn, tournamentId);
        contentValues.put(DatabaseContract.MatchMaster.tournamentRoundIdColumn, tournamentRoundId);

        ArrayList<Integer> matchIds = insertRows(DatabaseContract.MatchMaster.tableName, new ContentValues[]{contentValues});

        Match match = new Match();

        // The id set on the returned match is the one insertRows reports for the row.
        match.setPkMatchId(matchIds.get(0));
        match.setMatchType(matchType);
        match.setBallType(ballType);
        match.setOvers(overs);
        match.setFkGroundId(fkGroundId);
        match.setMatchDateTime(matchDateTime);
        match.setFkCreatedBy(fkCreatedBy);
        match.setCreatedDate(createdDate);
        match.setInning(inning);
        match.setFkATeamID(teamA.getPk_teamID());
        match.setFkBTeamID(teamB.getPk_teamID());
        match.setTeamAName(teamA.getName());
        match.setTeamBName(teamB.getName());
        match.setFkTournamentId(tournamentId);
        match.setFkTournamentRoundID(tournamentRoundId);

        return match;
    }

    /**
     * Inserts the score row and writes the new primary key into the same object, which is
     * returned; the argument is therefore modified.
     */
    public MatchScore insertMatchScore(MatchScore matchScore) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseContract.MatchScore.matchIdColumn, matchScore.getFkMatchId());
        contentValues.put(DatabaseContract.MatchScore.teamIdColumn, matchScore.getFkTeamId());
        contentValues.put(DatabaseContract.MatchScore.inningColumn, matchScore.getInning());
        contentValues.put(DatabaseContract.MatchScore.oversPlayedColumn, matchScore.getOversPlayed());
        contentValues.put(DatabaseContract.MatchScore.totalExtraColumn, matchScore.getTotalExtra());
        contentValues.put(DatabaseContract.MatchScore.totalRunColumn, matchScore.getTotalRun());
        contentValues.put(DatabaseContract.MatchScore.totalWicketColumn, matchScore.getTotalWicket());
        contentValues.put(DatabaseContract.MatchScore.penaltyRunColumn, matchScore.getPenaltyRun());
        contentValues.put(DatabaseContract.MatchScore.isDeclareColumn, matchScore.getIsDeclare());
        contentValues.put(DatabaseContract.MatchScore.isForfeitedColumn, matchScore.getIsForfeited());
        contentValues.put(DatabaseContract.MatchScore.isFollowOnColumn, matchScore.getIsFollowOn());
        contentValues.put(DatabaseContract.MatchScore.leadByColumn, matchScore.getLeadBy());
        contentValues.put(DatabaseContract.MatchScore.trailByColumn, matchScore.getTrailBy());

        ArrayList<Integer> matchDetIds = insertRows(DatabaseContract.MatchScore.tableName, new ContentValues[]{contentValues});
        matchScore.setPkMatchDetId(matchDetIds.get(0));

        return matchScore;
    }

    /**
     * Creates the batting row with every counter at 0, whatever the object holds, stamps the
     * current time, and stores the new id on the same object.
     */
    public PlayerBattingInfo insertPlayerBatting(PlayerBattingInfo playerBattingInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseContract.MatchPlayerBat.matchIdColumn, playerBattingInfo.getFkMatchId());
        contentValues.put(DatabaseContract.MatchPlayerBat.teamIdColumn, playerBattingInfo.getFkTeamId());
        contentValues.put(DatabaseContract.MatchPlayerBat.playerIdColumn, playerBattingInfo.getFkPlayerId());
        contentValues.put(DatabaseContract.MatchPlayerBat.statusColumn, playerBattingInfo.getStatus());
        contentValues.put(DatabaseContract.MatchPlayerBat.ballFacedColumn, 0);
        contentValues.put(DatabaseContract.MatchPlayerBat.runScoredColumn, 0);
        contentValues.put(DatabaseContract.MatchPlayerBat.dotBallsColumn, 0);
        contentValues.put(DatabaseContract.MatchPlayerBat.singlesColumn, 0);
        contentValues.put(DatabaseContract.MatchPlayerBat.doublesColumn, 0);
        contentValues.put(DatabaseContract.MatchPlayerBat.triplesColumn, 0);
        contentValues.put(DatabaseContract.MatchPlayerBat.foursRunsColumn, 0);
        contentValues.put(DatabaseContract.MatchPlayerBat.sixesRunsColumn, 0);
        contentValues.put(DatabaseContract.MatchPlayerBat.createdDateColumn, AppUtils.getCurrentDateTime());
        contentValues.put(DatabaseContract.MatchPlayerBat.inningColumn, playerBattingInfo.getInning());
        contentValues.put(DatabaseContract.MatchPlayerBat.positionColumn, playerBattingInfo.getPosition());

        ArrayList<Integer> batIds = insertRows(DatabaseContract.MatchPlayerBat.tableName, new ContentValues[]{contentValues});
        playerBattingInfo.setPkPlayerBatId(batIds.get(0));

        return playerBattingInfo;
    }

    /**
     * Unlike the batting insert, overs, runs and dates are copied from the object as given; the
     * new id is written back onto it.
     */
    public PlayerBowlingInfo insertPlayerBowling(PlayerBowlingInfo playerBowlingInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseContract.MatchPlayerBowl.matchIdColumn, playerBowlingInfo.getFkMatchId());
        contentValues.put(DatabaseContract.MatchPlayerBowl.teamIdColumn, playerBowlingInfo.getFkTeamId());
        contentValues.put(DatabaseContract.MatchPlayerBowl.playerIdColumn, playerBowlingInfo.getFkPlayerId());
        contentValues.put(DatabaseContract.MatchPlayerBowl.oversColumn, playerBowlingInfo.getOvers());
        contentValues.put(DatabaseContract.MatchPlayerBowl.runsColumn, playerBowlingInfo.getRun());
        contentValues.put(DatabaseContract.MatchPlayerBowl.createdDateColumn, playerBowlingInfo.getCreatedDate());
        contentValues.put(DatabaseContract.MatchPlayerBowl.modifiedDateColumn, playerBowlingInfo.getModifiedDate());
        contentValues.put(DatabaseContract.MatchPlayerBowl.inningColumn, playerBowlingInfo.getInning());

        ArrayList<Integer> bowlIds = insertRows(DatabaseContract.MatchPlayerBowl.tableName, new ContentValues[]{contentValues});
        playerBowlingInfo.setPkPlayerBowlId(bowlIds.get(0));

        return playerBowlingInfo;
    }

    /**
     * Loads one partnership by primary key, or null when it is missing.
     */
    public Partnership getPartnershipById(int pkPartnershipId) {
        database = dbHelper.getWritableDatabase();
        Partnership partnership = null;

        try {
            database.beginTransaction();
            Cursor partnershipCursor = database.query(false, DatabaseContract.Partnership.tableName, null,
                    DatabaseContract.Partnership.idColumn+"=='"+pkPartnershipId+"'", null, null, null, null, null);

            if (partnershipCursor != null && partnershipCursor.getCount()>0){
                partnershipCursor.moveToFirst();
                partnership = new Partnership(partnershipCursor);
                partnershipCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return partnership;
    }

    /**
     * Updates the partnership with this primary key.
     */
    public void updatePartnershipById(int partnershipId, ContentValues partnershipContentValues) {
        updateRows(DatabaseContract.Partnership.tableName, partnershipContentValues, DatabaseContract.Partnership.idColumn
                +"=='"+partnershipId+"'",null);
    }

    /**
     * Updates the fall-of-wicket row with this primary key.
     */
    public void updateFallOfWicketById(int pkFallOfWicketId, ContentValues fallOfWicketContentValues) {
        updateRows(DatabaseContract.FallOfWicket.tableName, fallOfWicketContentValues, DatabaseContract.FallOfWicket.idColumn
                +"=='"+pkFallOfWicketId+"'",null);
    }

    /**
     * Updates the over summary with this primary key.
     */
    public void updateOverSummaryById(int pkOverSummary, ContentValues overSummaryContentValues) {
        updateRows(DatabaseContract.MatchOverSummary.tableName, overSummaryContentValues, DatabaseContract.MatchOverSummary.idColumn
                +"=='"+pkOverSummary+"'",null);
    }

    /**
     * Uses a placeholder argument for the id instead of an embedded literal.
     */
    public void updateBattingDurationById(int pkBatDurId, ContentValues battingDurationContentValues) {
        updateRows(DatabaseContract.BattingDurations.tableName, battingDurationContentValues, DatabaseContract.BattingDurations.idColumn
                +"==?", new String[]{String.valueOf(pkBatDurId)});
    }

    /**
     * Updates the ball record with this primary key.
     */
    public void updateBallStatisticsById(int pkMatStatId, ContentValues ballStatContentValues) {
        updateRows(DatabaseContract.BallByBallStatistics.tableName, ballStatContentValues, DatabaseContract.BallByBallStatistics.idColumn
                +"=='"+pkMatStatId+"'",null);
    }

    /**
     * Updates the match with this primary key.
     */
    public void updateMatch(int matchId, ContentValues contentValues) {
        updateRows(DatabaseContract.MatchMaster.tableName, contentValues, DatabaseContract.MatchMaster.idColumn
                +"=='"+matchId+"'",null);
    }

    /**
     * Lighter variant of updatePartnershipWithOvers: it writes runs, overs, run rate and
     * per-player figures but leaves duration, end time and the to-over/to-run position unchanged.
     */
    public void updatePartnershipRuns(ScoringRule scoringRule, ScoringRuleData scoringRuleData, int strikerRunToUpdate, int nonStrikerRunToUpdate,
                                      int strikerBallToUpdate, int nonStrikerBallToUpdate) {
        int runOfPartnership = scoringRuleData.battingTeamMatchDetail.getTotalRun() - scoringRuleData.partnership.getFromRun();

        if (scoringRule.getUpdateOver()==1){
            scoringRuleData.partnership.updateOvers();
        }

        String runRate = "0.0";
        // Both "0" and "0.0" count as no overs here and keep the run rate at "0.0", so an innings
        // start reported as "0.0" never reaches parseFloat with a zero divisor.
        if (!scoringRuleData.partnership.getOvers().equalsIgnoreCase("0") && !scoringRuleData.partnership.getOvers().equalsIgnoreCase("0.0")){
            runRate = AppUtils.calculateRunRate(Float.parseFloat(scoringRuleData.partnership.getOvers()), runOfPartnership);
        }

        int strikerRuns, strikerBalls, nonStrikerRuns, nonStrikerBalls;
        // Same assignment as in updatePartnershipWithOvers: batsmanA is the striker, and the first
        // pair always goes to player A's columns.
        if (scoringRuleData.partnership.getFkAPlayerId() == scoringRuleData.batsmanA.getPkPlayerId()){
            strikerRuns = scoringRuleData.partnership.getPlayerARuns() + strikerRunToUpdate;
            strikerBalls = scoringRuleData.partnership.getPlayerABalls() + strikerBallToUpdate;

            nonStrikerRuns = scoringRuleData.partnership.getPlayerBRuns() + nonStrikerRunToUpdate;
            nonStrikerBalls = scoringRuleData.partnership.getPlayerBBalls() + nonStrikerBallToUpdate;
        }else {
            strikerRuns = scoringRuleData.partnership.getPlayerARuns() + nonStrikerRunToUpdate;
            strikerBalls = scoringRuleData.partnership.getPlayerABalls() + nonStrikerBallToUpdate;

            nonStrikerRuns = strikerRunToUpdate + scoringRuleData.partnership.getPlayerBRuns();
            nonStrikerBalls = strikerBallToUpdate + scoringRuleData.partnership.getPlayerBBalls();
        }

        ContentValues contentValuesPartnership = new ContentValues();
        contentValuesPartnership.put(DatabaseContract.Partnership.runsColumn, runOfPartnership);
        contentValuesPartnership.put(DatabaseContract.Partnership.oversColumn, scoringRuleData.partnership.getOvers());
        contentValuesPartnership.put(DatabaseContract.Partnership.runRateColumn, runRate);
        contentValuesPartnership.put(DatabaseContract.Partnership.playerARunsColumn, strikerRuns);
        contentValuesPartnership.put(DatabaseContract.Partnership.playerBRunsColumn, nonStrikerRuns);
        contentValuesPartnership.put(DatabaseContract.Partnership.playerABallsColumn, strikerBalls);
        contentValuesPartnership.put(DatabaseContract.Partnership.playerBBallsColumn, nonStrikerBalls);
        updateRows(DatabaseContract.Partnership.tableName, contentValuesPartnership,
                DatabaseContract.Partnership.idColumn+"=='"+scoringRuleData.partnership.getPkPartnershipId()+"'",null);
    }

    /**
     * Returns the first bowling row for a player in one team's innings, or null when the player
     * has not bowled there.
     */
    public PlayerBowlingInfo getPlayerBowlingInfo(int fkPlayerId, int fkTeamId, int fkMatchId, int inning) {
        database = dbHelper.getWritableDatabase();
        PlayerBowlingInfo playerBowlingInfo = null;

        try {
            database.beginTransaction();

            Cursor playerBowlingInfoCursor = database.query(false, DatabaseContract.MatchPlayerBowl.tableName, null,
                    DatabaseContract.MatchPlayerBowl.playerIdColumn+"=='"+fkPlayerId+"' And "+
                            DatabaseContract.MatchPlayerBowl.teamIdColumn+"=='"+fkTeamId+"' And "+
                            DatabaseContract.MatchPlayerBowl.matchIdColumn+"=='"+fkMatchId+"' And "+
                            DatabaseContract.MatchPlayerBowl.inningColumn+"=='"+inning+"'", null, null, null, null, null);

            if (playerBowlingInfoCursor != null && playerBowlingInfoCursor.getCount()>0){
                playerBowlingInfoCursor.moveToFirst();
                playerBowlingInfo = new PlayerBowlingInfo(playerBowlingInfoCursor);
                playerBowlingInfoCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return playerBowlingInfo;
    }

    /**
     * Deletes one undo record by its primary key.
     */
    public void deleteUndoTransaction(int transactionId) {
        database = dbHelper.getWritableDatabase();
        try {
            database.beginTransaction();
            database.delete(DatabaseContract.UndoTransaction.tableName,
                    DatabaseContract.UndoTransaction.idColumn+"=='"+transactionId+"'", null);
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Reverses a dismissal in one transaction, so either both changes commit or neither does.
     * fkPlayerId's batting row in the innings is set back to NOTOUT, and every fall-of-wicket row
     * naming idDismiss in this match and team is removed. Returns the number of batting rows
     * updated.
     */
    public int updateDismissedToNotOut(int fkTeamId, int fkMatchId, int fkPlayerId, int idDismiss, int inning) {
        database = dbHelper.getWritableDatabase();

        int rowsUpdated = 0;
        try {
            Logger.d("UPDATE DISMISS PLAYER ID " + idDismiss);

            database.beginTransaction();

            ContentValues contentValuesBatUpdate = new ContentValues();
            contentValuesBatUpdate.put(DatabaseContract.MatchPlayerBat.statusColumn, "NOTOUT");

            rowsUpdated = database.update(DatabaseContract.MatchPlayerBat.tableName, contentValuesBatUpdate,
                    DatabaseContract.MatchPlayerBat.teamIdColumn+"=='"+fkTeamId+"' And "+
                            DatabaseContract.MatchPlayerBat.matchIdColumn+"=='"+fkMatchId+"' And "+
                            DatabaseContract.MatchPlayerBat.inningColumn+"=='"+inning+"' And "+
                            DatabaseContract.MatchPlayerBat.playerIdColumn+"=='"+fkPlayerId+"'", null);

            Logger.d("UPDATE MATCH Player BAT OF "+fkPlayerId+"  IS " + rowsUpdated);
            // This delete has no innings filter, so it removes that player's fall-of-wicket rows
            // from every innings of the match.
            int idFallOfWicket = database.delete(DatabaseContract.FallOfWicket.tableName,
                    DatabaseContract.FallOfWicket.matchIdColumn+"=='"+fkMatchId+"' And "+
                            DatabaseContract.FallOfWicket.teamIdColumn+"=='"+fkTeamId+"' And "+
                            DatabaseContract.FallOfWicket.dismissPlayerIdColumn+"=='"+idDismiss+"'", null);
            Logger.d("DELETE PLAYER RECORD idFallOfWicket " + idFallOfWicket);

            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return rowsUpdated;
    }

    /**
     * Returns every ball record of one over in a team's innings, in cursor order; an empty list
     * for an over with no balls.
     */
    public ArrayList<BallStatistics> getBallStatisticsForOver(int fkMatchId, int fkTeamId, int over, int inning) {
        ArrayList<BallStatistics> ballStatisticsList = new ArrayList<>();
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();

            Cursor ballStatisticsCursor = database.query(false, DatabaseContract.BallByBallStatistics.tableName, null,
                    DatabaseContract.BallByBallStatistics.teamIdColumn+"=='"+fkTeamId+"' And "+
                            DatabaseContract.BallByBallStatistics.matchIdColumn+"=='"+fkMatchId+"' And "+
                            DatabaseContract.BallByBallStatistics.currentOverColumn+"=='"+over+"' And "+
                            DatabaseContract.BallByBallStatistics.inningColumn+"=='"+inning+"'", null, null, null, null, null);

            if (ballStatisticsCursor != null && ballStatisticsCursor.getCount()>0){
                ballStatisticsCursor.moveToFirst();
                do {
                    ballStatisticsList.add(new BallStatistics(ballStatisticsCursor));
                } while (ballStatisticsCursor.moveToNext());
                ballStatisticsCursor.close();
            }

            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return ballStatisticsList;

    }

    /**
     * Builds a comma-separated list of batsmen whose status is OUT, SB or NSB in the innings, for
     * example "12,40"; "" when there are none. Meant to be spliced into NOT IN lists by the player
     * queries.
     */
    public String getOutPlayerIds(int teamId, int matchId, int inning) {
        String outPlayerId = "";
        database = dbHelper.getWritableDatabase();
        String query = "Select fk_playerID from tbl_MatchPlayerBat where fk_matchID=='"+matchId+"' And fk_teamID=='"+teamId+"' And inning=='"
                +inning+"' And (status =='OUT' Or status =='SB' Or status =='NSB')";

        try {
            database.beginTransaction();

            Cursor cursor = database.rawQuery(query, null);

            if (cursor != null && cursor.getCount()>0){
                cursor.moveToFirst();
                do {
                    // The first id is added without a comma and later ones with one, so the list
                    // never starts or ends with a separator.
                    outPlayerId = outPlayerId.equalsIgnoreCase("")
                            ? ""+cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchPlayerBat.playerIdColumn))
                            : outPlayerId + "," + cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchPlayerBat.playerIdColumn));
                } while (cursor.moveToNext());
                cursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return outPlayerId;
    }

    /**
     * Same as getOutPlayerIds but also includes NOTOUT, giving every batsman who has come in
     * during the innings.
     */
    public String getBattedPlayerIds(int teamId, int matchId, int inning) {
        String battedPlayerId = "";
        database = dbHelper.getWritableDatabase();
        String query = "Select fk_playerID from tbl_MatchPlayerBat where fk_matchID=='"+matchId+"' And fk_teamID=='"+teamId+"' And inning=='"
                +inning+"' And (status =='NOTOUT' Or status =='OUT' Or status =='SB' Or status =='NSB')";

        try {
            database.beginTransaction();

            Cursor cursor = database.rawQuery(query, null);

            if (cursor != null && cursor.getCount()>0){
                cursor.moveToFirst();
                do {
                    battedPlayerId = battedPlayerId.equalsIgnoreCase("")
                            ? ""+cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchPlayerBat.playerIdColumn))
                            : battedPlayerId + "," + cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchPlayerBat.playerIdColumn));
                } while (cursor.moveToNext());
                cursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return battedPlayerId;
    }

    /**
     * Lists team players whose ids are not in the comma-separated list, unsorted. The list is
     * spliced into the SQL as given, so it must contain only numeric ids.
     */
    public ArrayList<Player> getPlayersExcluding(int teamId, String facedOutIds) {
        Logger.e("ids", "= "+facedOutIds);

        ArrayList<Player> players = new ArrayList<Player>();
        database = dbHelper.getReadableDatabase();

        try {
            database.beginTransaction();
            Cursor playersCursor = database.rawQuery("SELECT user.* FROM tbl_TeamPlayerMapping as team INNER JOIN tbl_UserMaster as user ON team.fk_playerID = user.pk_userID WHERE team.fk_teamID="
                    +teamId+" And user.pk_userID NOT IN ("+facedOutIds+")", null);

            if (playersCursor!=null && playersCursor.moveToFirst()){
                do {
                    Player player = new Player(playersCursor, false);
                    players.add(player);
                } while (playersCursor.moveToNext());
                playersCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return players;

    }

    /**
     * Lists non-substitute squad players of a match, minus the listed ids, sorted by name. The
     * LEFT JOIN keeps squad rows that have no user row, with the user columns then null.
     */
    public ArrayList<Player> getSquadPlayers (int teamId, int matchId, String excludedPlayerIds) {
        Logger.e("ids ", "teamId= "+teamId+" matchId="+matchId+ " ids="+excludedPlayerIds);

        ArrayList<Player> players = new ArrayList<Player>();
        database = dbHelper.getReadableDatabase();

        try {
            database.beginTransaction();
            Cursor playersCursor = database.rawQuery("SELECT user.* FROM tbl_MatchPlayingSquad as team LEFT JOIN tbl_UserMaster as user ON team.fk_playerID = user.pk_userID WHERE team.fk_teamID="
                    +teamId+" AND team.fk_matchID="+matchId+" AND team.isSubstitute=0 AND team.fk_playerID  NOT IN ("+excludedPlayerIds
                    +") Order By user.name ASC", null);

            if (playersCursor!= null && playersCursor.getCount()>0 && playersCursor.moveToFirst()){
                do {
                    Player player = new Player(playersCursor, false);
                    players.add(player);
                } while (playersCursor.moveToNext());
                playersCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return players;
    }

    /**
     * Lists non-substitute squad players who are not the active wicket keeper, in cursor order.
     */
    public ArrayList<Player> getPlayingSquad (int teamId, int matchId) {
        Logger.e("ids ", "teamId= "+teamId+" matchId="+matchId);

        ArrayList<Player> players = new ArrayList<Player>();
        database = dbHelper.getReadableDatabase();

        try {
            database.beginTransaction();
            Cursor playersCursor = database.rawQuery("SELECT user.* FROM tbl_MatchPlayingSquad as team LEFT JOIN tbl_UserMaster as user ON team.fk_playerID = user.pk_userID WHERE team.fk_teamID="
                    +teamId+" AND team.fk_matchID="+matchId+" AND team.isSubstitute=0 AND team.isActiveWicketKeeper=0", null);

            if (playersCursor!= null && playersCursor.getCount()>0 && playersCursor.moveToFirst()){
                do {
                    Player player = new Player(playersCursor, false);
                    players.add(player);
                } while (playersCursor.moveToNext());
                playersCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return players;
    }

    /**
     * Runs the same query as getSquadPlayers: non-substitutes not in the list, sorted by name.
     */
    public ArrayList<Player> getSquadPlayersExcluding (int teamId, int matchId, String excludedPlayerIds) {
        Logger.e("ids ", "teamId= "+teamId+" matchId="+matchId+ " ids="+excludedPlayerIds);

        ArrayList<Player> players = new ArrayList<Player>();
        database = dbHelper.getReadableDatabase();

        try {
            database.beginTransaction();
            Cursor playersCursor = database.rawQuery("SELECT user.* FROM tbl_MatchPlayingSquad as team LEFT JOIN tbl_UserMaster as user ON team.fk_playerID = user.pk_userID WHERE team.fk_teamID="
                    +teamId+" AND team.fk_matchID="+matchId+" AND team.isSubstitute=0 AND team.fk_playerID  NOT IN ("+excludedPlayerIds
                    +") Order By user.name ASC", null);

            if (playersCursor!= null && playersCursor.getCount()>0 && playersCursor.moveToFirst()){
                do {
                    Player player = new Player(playersCursor, false);
                    players.add(player);
                } while (playersCursor.moveToNext());
                playersCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return players;
    }

    /**
     * With showKeeperFirst, the squad columns are also selected and keepers sort ahead of the rest
     * before ordering by name; otherwise only user columns are read. The same flag is passed to
     * the Player constructor for each row.
     */
    public ArrayList<Player> getSquadPlayersKeeperFirst(int teamId, int matchId, String facedOutIds, boolean showKeeperFirst) {
        ArrayList<Player> players = new ArrayList<Player>();
        database = dbHelper.getReadableDatabase();

        try {
            database.beginTransaction();
            Cursor playersCursor;
            if (showKeeperFirst)
                playersCursor = database.rawQuery("SELECT user.*,team.* FROM tbl_MatchPlayingSquad as team LEFT JOIN tbl_UserMaster as user ON team.fk_playerID = user.pk_userID WHERE team.fk_teamID="
                    +teamId+" AND team.isSubstitute=0 AND user.pk_userID NOT IN ("+facedOutIds+") AND team.fk_matchID="
                    +matchId+" order By team.isWicketKeeper DESC, team.isSubstitute ASC, user.name ASC", null);
            else
                playersCursor = database.rawQuery("SELECT user.* FROM tbl_MatchPlayingSquad as team LEFT JOIN tbl_UserMaster as user ON team.fk_playerID = user.pk_userID WHERE team.fk_teamID="
                    +teamId+" AND team.isSubstitute=0 AND user.pk_userID NOT IN ("+facedOutIds+") AND team.fk_matchID="
                    +matchId+" order By team.isSubstitute ASC , user.name ASC", null);

            Logger.e("pk_teamID", "= "+teamId);
            if (playersCursor!= null && playersCursor.getCount()>0) {
                if (playersCursor.moveToFirst()) {
                    do {
                        Player player = new Player(playersCursor, showKeeperFirst);
                        players.add(player);
                    } while (playersCursor.moveToNext());
                }
                playersCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return players;
    }

    /**
     * Unlike getSquadPlayersKeeperFirst, substitutes are included and sorted after regular
     * players. Both branches select the squad columns, and each row is built with the flag true.
     */
    public ArrayList<Player> getSquadPlayersOrdered(int teamId, int matchId, String facedOutIds, boolean showKeeperFirst) {
        ArrayList<Player> players = new ArrayList<Player>();
        database = dbHelper.getReadableDatabase();
        try {
            database.beginTransaction();
            Cursor playersCursor;
            if (showKeeperFirst)
                playersCursor = database.rawQuery("SELECT user.*,team.* FROM tbl_MatchPlayingSquad as team LEFT JOIN tbl_UserMaster as user ON team.fk_playerID = user.pk_userID WHERE team.fk_teamID="
                    +teamId+" AND user.pk_userID NOT IN ("+facedOutIds+") AND team.fk_matchID="+matchId
                    +" order By team.isWicketKeeper DESC, team.isSubstitute ASC", null);
            else
                playersCursor = database.rawQuery("SELECT user.*,team.* FROM tbl_MatchPlayingSquad as team LEFT JOIN tbl_UserMaster as user ON team.fk_playerID = user.pk_userID WHERE team.fk_teamID="
                    +teamId+" AND user.pk_userID NOT IN ("+facedOutIds+") AND team.fk_matchID="+matchId
                    +" order By team.isSubstitute ASC", null);

            Logger.e("pk_teamID", "= "+teamId);
            if (playersCursor!= null && playersCursor.getCount()>0) {
                if (playersCursor.moveToFirst()) {
                    do {
                        Player player = new Player(playersCursor, true);
                        players.add(player);
                    } while (playersCursor.moveToNext());
                }
                playersCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return players;
    }

    /**
     * In one transaction, removes the batting spell, batting row and partnerships of newPlayerId
     * in the innings, and the fall-of-wicket rows of currentPlayerId. The two ids play different
     * roles, so swapping them changes which records are removed.
     */
    public void deletePlayerRecords(int matchId, int teamId, int newPlayerId, int currentPlayerId, int inning) {
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();

            int idDur = database.delete(DatabaseContract.BattingDurations.tableName,
                    DatabaseContract.BattingDurations.matchIdColumn+"=='"+matchId+"' And "+
                            DatabaseContract.BattingDurations.teamIdColumn+"=='"+teamId+"' And "+
                            DatabaseContract.BattingDurations.inningColumn+"=='"+inning+"' And "+
                            DatabaseContract.BattingDurations.playerIdColumn+"=='"+newPlayerId+"'", null);

            int idBat = database.delete(DatabaseContract.MatchPlayerBat.tableName,
                    DatabaseContract.MatchPlayerBat.matchIdColumn+"=='"+matchId+"' And "+
                            DatabaseContract.MatchPlayerBat.teamIdColumn+"=='"+teamId+"' And "+
                            DatabaseContract.MatchPlayerBat.inningColumn+"=='"+inning+"' And "+
                            DatabaseContract.MatchPlayerBat.playerIdColumn+"=='"+newPlayerId+"'", null);

            // A partnership is removed if the player is on either side of it.
            int idPart = database.delete(DatabaseContract.Partnership.tableName,
                    DatabaseContract.Partnership.matchIdColumn+"=='"+matchId+"' And "+
                            DatabaseContract.Partnership.teamIdColumn+"=='"+teamId+"' And "+
                            DatabaseContract.Partnership.inningColumn+"=='"+inning+"' And ("+
                            DatabaseContract.Partnership.playerAIdColumn+"=='"+newPlayerId+"' OR "+
                            DatabaseContract.Partnership.playerBIdColumn+"=='"+newPlayerId+"')", null);

            int idFallOfWicket = database.delete(DatabaseContract.FallOfWicket.tableName,
                    DatabaseContract.FallOfWicket.matchIdColumn+"=='"+matchId+"' And "+
                            DatabaseContract.FallOfWicket.teamIdColumn+"=='"+teamId+"' And "+
                            DatabaseContract.FallOfWicket.inningColumn+"=='"+inning+"' And "+
                            DatabaseContract.FallOfWicket.dismissPlayerIdColumn+"=='"+currentPlayerId+"'", null);


            // Counts are only logged; the method reports nothing to the caller.
            Logger.d("DELETE PLAYER RECORD idDur " + idDur);
            Logger.d("DELETE PLAYER RECORD idBat " + idBat);
            Logger.d("DELETE PLAYER RECORD idPart " + idPart);
            Logger.d("DELETE PLAYER RECORD idFallOfWicket " + idFallOfWicket);

            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the primary key of a player's batting row in the innings, or 0 when there is none.
     */
    public int getPlayerBattingId(int fkMatchId, int fkTeamId, int playerId, int inning) {
        database = dbHelper.getWritableDatabase();
        int batId = 0;

        try {
            database.beginTransaction();
            Cursor playerBatInfoCursor = database.query(false, DatabaseContract.MatchPlayerBat.tableName, null,
                    DatabaseContract.MatchPlayerBat.teamIdColumn+"=='"+fkTeamId+"' And "+DatabaseContract.MatchPlayerBat.matchIdColumn
                            +"=='"+fkMatchId+"' And "+DatabaseContract.MatchPlayerBat.inningColumn
                            +"=='"+inning+"' And "+DatabaseContract.MatchPlayerBat.playerIdColumn+"=="+playerId, null, null, null, null, null);

            if (playerBatInfoCursor != null && playerBatInfoCursor.moveToFirst()){
                batId = playerBatInfoCursor.getInt(playerBatInfoCursor.getColumnIndex(DatabaseContract.MatchPlayerBat.idColumn));
                playerBatInfoCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return batId;
    }

    /**
     * Concatenates the player ids of every batting row and then every bowling row of the match,
     * for example "3,7,3,9". Duplicates are kept, so a player who both batted and bowled appears
     * twice; "" when there are no rows.
     */
    public String getMatchPlayerIds(int matchId) {
        String playerIds = "";
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();

            Cursor battingCursor = database.query(false, DatabaseContract.MatchPlayerBat.tableName, null,
                    DatabaseContract.MatchPlayerBat.matchIdColumn + "=='" + matchId + "'", null, null, null, null, null);

            if (battingCursor != null && battingCursor.moveToFirst()) {
                do {
                    playerIds = AppUtils.isEmpty(playerIds)
                            ? String.valueOf(battingCursor.getInt(battingCursor.getColumnIndex(DatabaseContract.MatchPlayerBat.playerIdColumn)))
                            : playerIds + "," + String.valueOf(battingCursor.getInt(battingCursor.getColumnIndex(DatabaseContract.MatchPlayerBat.playerIdColumn)));
                } while (battingCursor.moveToNext());
                battingCursor.close();
            }

            Cursor bowlingCursor = database.query(false, DatabaseContract.MatchPlayerBowl.tableName, null,
                    DatabaseContract.MatchPlayerBowl.matchIdColumn + "=='" + matchId + "'", null, null, null, null, null);

            if (bowlingCursor != null && bowlingCursor.moveToFirst()) {
                do {
                    playerIds = AppUtils.isEmpty(playerIds)
                            ? String.valueOf(bowlingCursor.getInt(bowlingCursor.getColumnIndex(DatabaseContract.MatchPlayerBowl.playerIdColumn)))
                            : playerIds + "," + String.valueOf(bowlingCursor.getInt(bowlingCursor.getColumnIndex(DatabaseContract.MatchPlayerBowl.playerIdColumn)));
                } while (bowlingCursor.moveToNext());
                bowlingCursor.close();
            }

            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return playerIds;

    }

    /**
     * Reads the note column of one score row, matched by id and team; a null column or a missing
     * row gives "".
     */
    public String getScoreNote(MatchScore matchScore) {
        String scoreNote = "";
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();
            Cursor matchScoreCursor = database.query(false, DatabaseContract.MatchScore.tableName, null,
                    DatabaseContract.MatchScore.idColumn+"=='"+matchScore.getPkMatchDetId()+"' AND "
                            +DatabaseContract.MatchScore.teamIdColumn +"=='"+matchScore.getFkTeamId()+"'" , null, null, null, null, null);

            if (matchScoreCursor != null && matchScoreCursor.moveToFirst()) {
                scoreNote = matchScoreCursor.getString(matchScoreCursor.getColumnIndex(DatabaseContract.MatchScore.scoreNoteColumn));
                matchScoreCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }

        return scoreNote==null?"":scoreNote;
    }

    /**
     * Writes message as the innings comment only when the first matching row has none yet, so the
     * first message sent for an innings is kept and later ones are ignored.
     */
    public void updateScoreComment(int inning, int matchId, String message) {
        String scoreNote = "";
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();
            Cursor matchScoreCursor = database.query(false, DatabaseContract.MatchScore.tableName, null,
                    DatabaseContract.MatchScore.matchIdColumn+"=='"+matchId+"' AND "
                            +DatabaseContract.MatchScore.inningColumn +"=='"+inning+"'" , null, null, null, null, null);

            if (matchScoreCursor != null && matchScoreCursor.moveToFirst()) {
                scoreNote = matchScoreCursor.getString(matchScoreCursor.getColumnIndex
                        (DatabaseContract.MatchScore.scoreCommentColumn));
                matchScoreCursor.close();
            }

            // The update applies to every score row of the match with this innings number,
            // whichever team they belong to.
            if (AppUtils.isEmpty(scoreNote)) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(DatabaseContract.MatchScore.scoreCommentColumn, message);

                database.update(DatabaseContract.MatchScore.tableName, contentValues,
                        DatabaseContract.MatchScore.matchIdColumn+"=='"+matchId+"' AND "
                                +DatabaseContract.MatchScore.inningColumn +"=='"+inning+"'" , null);
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * An id of 0 returns "" without touching the database. No transaction is used, and any
     * exception, not just SQLiteException, is printed and gives "".
     */
    public String getUserName(int userId) {
        if (userId == 0) {
            return "";
        }
        String userName = "";
        database = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT * FROM tbl_UserMaster WHERE pk_userID=" + userId;
            cursor = database.rawQuery(selectQuery, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // If several rows share the id, the loop keeps the last name read.
                do {
                    userName = (cursor.getString(cursor.getColumnIndex(DatabaseContract.UserMaster.nameColumn)));
                } while (cursor.moveToNext());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return userName;
    }

    /**
     * Returns the user marked as captain in the team's match squad, or null. A scalar subquery in
     * SQLite uses its first row, so with several captains only one is returned.
     */
    public Player getMatchCaptain(int matchId, int teamId) {
        database = dbHelper.getWritableDatabase();
        Player player = null;
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM tbl_UserMaster WHERE pk_userID = (Select fk_playerID FROM tbl_MatchPlayingSquad WHERE isCaptain= 1 And fk_matchID = "
                    + matchId + " And fk_teamID =  " + teamId + " )";
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                player = new Player(cursor, false);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return player;
    }

    /**
     * Maps a dismissal name to its id, or 0 when unknown. LIKE in SQLite ignores ASCII case and
     * treats % and _ in outType as wildcards.
     */
    public int getDismissTypeId(String outType) {
        database = dbHelper.getWritableDatabase();
        int dismissId = 0;

        try {
            database.beginTransaction();

            String sql = "SELECT pk_dismissTypeID FROM tbl_DismissType where type LIKE ?";
            Cursor dismissCursor = database.rawQuery(sql, new String[]{String.valueOf(outType)});

            if (dismissCursor!=null && dismissCursor.moveToFirst()){
                dismissId = dismissCursor.getInt(dismissCursor.getColumnIndex(DatabaseContract.DismissType.idColumn));
                dismissCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return dismissId;
    }

    /**
     * Maps an extra type code to its id through a LIKE match on typeCode, or 0 when unknown.
     */
    public int getExtraTypeId(String extraType) {
        database = dbHelper.getWritableDatabase();
        int extraId = 0;

        try {
            database.beginTransaction();

            String sql = "SELECT pk_extraTypeID FROM tbl_ExtraType where typeCode LIKE ?";
            Cursor extraCursor = database.rawQuery(sql, new String[]{String.valueOf(extraType)});

            if (extraCursor!=null && extraCursor.moveToFirst()){
                extraId = extraCursor.getInt(extraCursor.getColumnIndex(DatabaseContract.ExtraType.idColumn));
                extraCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return extraId;
    }

    /**
     * Lists every city flagged active, in cursor order.
     */
    public ArrayList<City> getActiveCities() {
        ArrayList<City> cityList = new ArrayList<>();
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();
            Cursor cityCursor = database.query(false, DatabaseContract.CityMaster.tableName, null,
                    DatabaseContract.CityMaster.isActiveColumn+"=='1'", null, null, null, null, null);

            if (cityCursor != null && cityCursor.moveToFirst()){
                do {
                    cityList.add(new City(cityCursor));
                } while (cityCursor.moveToNext());
                cityCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return cityList;
    }

    /**
     * Despite its name and parameter, filters active cities by the country id column.
     */
    public ArrayList<City> getCitiesByState(int countryId) {
        ArrayList<City> cityList = new ArrayList<>();
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();
            Cursor cityCursor = database.query(false, DatabaseContract.CityMaster.tableName, null,
                    DatabaseContract.CityMaster.isActiveColumn+"=='1' And "+DatabaseContract.CityMaster.countryIdColumn+
                            "=='"+countryId+"'", null, null, null, null, null);

            if (cityCursor != null && cityCursor.moveToFirst()){
                do {
                    cityList.add(new City(cityCursor));
                } while (cityCursor.moveToNext());
                cityCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return cityList;
    }

    /**
     * Lists every ground flagged active.
     */
    public ArrayList<Ground> getActiveGrounds() {
        ArrayList<Ground> groundList = new ArrayList<>();
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();
            Cursor groundCursor = database.query(false, DatabaseContract.GroundMaster.tableName, null,
                    DatabaseContract.GroundMaster.isActiveColumn+"=='1'", null, null, null, null, null);

            if (groundCursor != null && groundCursor.moveToFirst()){
                do {
                    groundList.add(new Ground(groundCursor));
                } while (groundCursor.moveToNext());
                groundCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return groundList;
    }

    /**
     * Returns the name of a city by id, or "" when it does not exist.
     */
    public String getCityName(int fkCityID) {
        String cityName = "";
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();
            Cursor cityCursor = database.query(false, DatabaseContract.CityMaster.tableName, null,
                    DatabaseContract.CityMaster.idColumn+"=='"+fkCityID+"'", null, null, null, null, null);

            if (cityCursor != null && cityCursor.moveToFirst()){
                cityName = cityCursor.getString(cityCursor.getColumnIndex(DatabaseContract.CityMaster.cityNameColumn));
                cityCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return cityName;
    }

    /**
     * Single-row insert that replaces on conflict and discards the new id; failures are only
     * printed.
     */
    public void insertRow(String tableName, ContentValues contentValues) {
        database = dbHelper.getWritableDatabase();
        try {
            database.beginTransaction();

            database.insertWithOnConflict(tableName, "", contentValues, SQLiteDatabase.CONFLICT_REPLACE);

            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Totals one bowler's over: runs, extra-type runs, extra runs, outs and the number of records,
     * leaving out records whose ballType is dot_ball. An aggregate query returns one row even when
     * nothing matches, with null sums and a count of 0, so the result is non-null unless the query
     * fails.
     */
    public EndOverSummary getOverSummary(int matchId, int teamId, int bowlerId, int overNum, int inning) {
        database = dbHelper.getWritableDatabase();
        EndOverSummary endOverSummary = null;

        try {
            database.beginTransaction();

            String sqlQuery = "SELECT SUM(run) as run, SUM(extraTypeRun) as extraTypeRun, SUM(extraRun) as extraRun, SUM(isOut) as isOut, COUNT(pk_matchStatID) as balls FROM tbl_BallByBallStatistics"
                    + " Where fk_teamID='"+teamId+"' And fk_matchID='"+matchId+"' And fk_bowler_playerID='"+bowlerId+"' And currentOver='"+overNum+"' And inning='"+inning+"' And ballType!='dot_ball'";

            Cursor ballCursor = database.rawQuery(sqlQuery, null);

            if (ballCursor != null && ballCursor.moveToFirst()){

                endOverSummary = new EndOverSummary(ballCursor);
                ballCursor.close();
            }

            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return endOverSummary;
    }

    /**
     * Same totals as getOverSummary but over every record of that over, dot_ball types included.
     */
    public EndOverSummary getOverSummaryAll(int matchId, int teamId, int bowlerId, int overNum, int inning) {
        database = dbHelper.getWritableDatabase();
        EndOverSummary endOverSummary = null;

        try {
            database.beginTransaction();

            String sqlQuery = "SELECT SUM(run) as run, SUM(extraTypeRun) as extraTypeRun, SUM(extraRun) as extraRun, SUM(isOut) as isOut, COUNT(pk_matchStatID) as balls FROM tbl_BallByBallStatistics"
                    + " Where fk_teamID='"+teamId+"' And fk_matchID='"+matchId+"' And fk_bowler_playerID='"+bowlerId+"' And currentOver='"+overNum+"' And inning='"+inning+"'";

            Cursor ballCursor = database.rawQuery(sqlQuery, null);

            if (ballCursor != null && ballCursor.moveToFirst()){

                endOverSummary = new EndOverSummary(ballCursor);
                ballCursor.close();
            }

            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return endOverSummary;
    }

    /**
     * Counts the non-substitute squad members of a team in a match.
     */
    public int getSquadCount(int matchId, int teamId){
        database = dbHelper.getWritableDatabase();
        int squadCount = 0;

        try {
            database.beginTransaction();

            String sqlQuery = "SELECT COUNT(*) as squad FROM tbl_MatchPlayingSquad"
                    + " Where fk_teamID='"+teamId+"' And fk_matchID='"+matchId+"' And isSubstitute=0";

            Cursor squadCursor = database.rawQuery(sqlQuery, null);

            if (squadCursor != null && squadCursor.moveToFirst()){
                squadCount = squadCursor.getInt(squadCursor.getColumnIndex("squad"));
                squadCursor.close();
            }

            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return squadCount;
    }

    /**
     * Counts non-substitute squad members, then subtracts batting rows of this innings with
     * dismissal type id 21. For example, 11 squad players and 1 such row give 10.
     */
    public int getAvailableSquadCount(int matchId, int teamId, int inning) {
        database = dbHelper.getWritableDatabase();
        int availableCount = 0;

        try {
            database.beginTransaction();

            String sqlQuery = "SELECT COUNT(*) as squad FROM tbl_MatchPlayingSquad"
                    + " Where fk_teamID='"+teamId+"' And fk_matchID='"+matchId+"' And isSubstitute=0";

            Cursor squadCursor = database.rawQuery(sqlQuery, null);

            if (squadCursor != null && squadCursor.moveToFirst()){
                availableCount = squadCursor.getInt(squadCursor.getColumnIndex("squad"));
                squadCursor.close();
            }

            sqlQuery = "SELECT COUNT(*) as absent FROM tbl_MatchPlayerBat"
                    + " Where fk_teamID='"+teamId+"' And fk_matchID='"+matchId+"' AND inning='"+inning+"' AND fk_dismissTypeID=21";

            squadCursor = database.rawQuery(sqlQuery, null);

            if (squadCursor != null && squadCursor.moveToFirst()){
                int absentCount = squadCursor.getInt(squadCursor.getColumnIndex("absent"));
                // The subtraction only applies when such rows exist; with none, the squad count is
                // returned as it is.
                availableCount = absentCount>0?availableCount-absentCount:availableCount;
                squadCursor.close();
            }

            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return availableCount;
    }

    /**
     * Returns the match with this id as a one-element JSON array, or an empty array when it is
     * missing.
     */
    public JSONArray getMatchesJson(int id) {
        JSONArray jsonArray = new JSONArray();
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();

            Cursor matchCursor = database.query(false, DatabaseContract.MatchMaster.tableName, null,
                    DatabaseContract.MatchMaster.idColumn+"=='"+id+"'", null, null, null, null, null);

            if (matchCursor!= null && matchCursor.getCount() >0) {
                matchCursor.moveToFirst();
                do {
                    jsonArray.put(new Match(matchCursor).toJSON());
                } while (matchCursor.moveToNext());
                matchCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return jsonArray;
    }

    /**
     * Returns every score row of a match as JSON, one per team innings.
     */
    public JSONArray getMatchScoresJson(int matchId) {
        JSONArray jsonArray = new JSONArray();
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();

            Cursor matchScoreCursor = database.query(false, DatabaseContract.MatchScore.tableName, null,
                    DatabaseContract.MatchScore.matchIdColumn+"=='"+matchId+"'", null, null, null, null, null);

            if (matchScoreCursor != null && matchScoreCursor.getCount()>0){
                matchScoreCursor.moveToFirst();
                do {
                    jsonArray.put(new MatchScore(matchScoreCursor).toJSON());
                } while (matchScoreCursor.moveToNext());
                matchScoreCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return jsonArray;
    }

    /**
     * Same rows as getMatchScoresJson, but as model objects.
     */
    public ArrayList<MatchScore> getMatchScores(int matchId) {
        ArrayList<MatchScore> matchScoresList = new ArrayList<>();
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();

            Cursor matchScoreCursor = database.query(false, DatabaseContract.MatchScore.tableName, null,
                    DatabaseContract.MatchScore.matchIdColumn+"=='"+matchId+"'", null, null, null, null, null);

            if (matchScoreCursor != null && matchScoreCursor.getCount()>0){
                matchScoreCursor.moveToFirst();
                do {
                    matchScoresList.add(new MatchScore(matchScoreCursor));
                } while (matchScoreCursor.moveToNext());
                matchScoreCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return matchScoresList;
    }

    /**
     * Sync export: every batting row whose match id equals the first argument, in the sync JSON
     * form.
     */
    public JSONArray getBattingInfoJsonForSync(int id, int matchId) {
        JSONArray jsonArray = new JSONArray();
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();

            Cursor battingCursor = database.query(false, DatabaseContract.MatchPlayerBat.tableName, null,
                    DatabaseContract.MatchPlayerBat.matchIdColumn+"=='"+id+"'", null, null, null, null, null);

            if (battingCursor != null && battingCursor.getCount()>0){
                battingCursor.moveToFirst();
                do {
                    jsonArray.put(new PlayerBattingInfo(battingCursor).toJSONForSync());
                } while (battingCursor.moveToNext());
                battingCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return jsonArray;
    }

    /**
     * Sync export: every bowling row of the match given by the first argument, in the sync JSON
     * form.
     */
    public JSONArray getBowlingInfoJsonForSync(int id, int matchId) {
        JSONArray jsonArray = new JSONArray();
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();

            Cursor bowlingCursor = database.query(false, DatabaseContract.MatchPlayerBowl.tableName, null,
                    DatabaseContract.MatchPlayerBowl.matchIdColumn+"=='"+id+"'", null, null, null, null, null);

            if (bowlingCursor != null && bowlingCursor.getCount()>0){
                bowlingCursor.moveToFirst();
                do {
                    jsonArray.put(new PlayerBowlingInfo(bowlingCursor).toJSONForSync());
                } while (bowlingCursor.moveToNext());
                bowlingCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return jsonArray;
    }

    /**
     * Sync export: every ball record of the match given by the first argument.
     */
    public JSONArray getBallStatisticsJson(int id, int matchId) {
        JSONArray jsonArray = new JSONArray();
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();

            Cursor ballStatisticsCursor = database.query(false, DatabaseContract.BallByBallStatistics.tableName, null,
                    DatabaseContract.BallByBallStatistics.matchIdColumn+"=='"+id+"'", null, null, null, null, null);

            if (ballStatisticsCursor != null && ballStatisticsCursor.getCount()>0){
                ballStatisticsCursor.moveToFirst();
                do {
                    jsonArray.put(new BallStatistics(ballStatisticsCursor).toJSON());
                } while (ballStatisticsCursor.moveToNext());
                ballStatisticsCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return jsonArray;
    }

    /**
     * Sync export: every fall-of-wicket row of the match given by the first argument.
     */
    public JSONArray getFallOfWicketsJson(int id, int matchId) {
        JSONArray jsonArray = new JSONArray();
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();

            Cursor fallOfWicketCursor = database.query(false, DatabaseContract.FallOfWicket.tableName, null,
                    DatabaseContract.FallOfWicket.matchIdColumn+"=='"+id+"'", null, null, null, null, null);

            if (fallOfWicketCursor != null && fallOfWicketCursor.getCount()>0){
                fallOfWicketCursor.moveToFirst();
                do {
                    jsonArray.put(new FallOfWicket(fallOfWicketCursor).toJSON());
                } while (fallOfWicketCursor.moveToNext());
                fallOfWicketCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return jsonArray;
    }

    /**
     * Sync export: every partnership of the match given by the first argument.
     */
    public JSONArray getPartnershipsJson(int id, int matchId) {
        JSONArray jsonArray = new JSONArray();
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();

            Cursor partnershipCursor = database.query(false, DatabaseContract.Partnership.tableName, null,
                    DatabaseContract.Partnership.matchIdColumn+"=='"+id+"'", null, null, null, null, null);

            if (partnershipCursor != null && partnershipCursor.getCount()>0){
                partnershipCursor.moveToFirst();
                do {
                    jsonArray.put(new Partnership(partnershipCursor).toJSON());
                } while (partnershipCursor.moveToNext());
                partnershipCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return jsonArray;
    }

    /**
     * Sync export: every over summary of the match given by the first argument.
     */
    public JSONArray getOverSummariesJson(int id, int matchId) {
        JSONArray jsonArray = new JSONArray();
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();

            Cursor overSummaryCursor = database.query(false, DatabaseContract.MatchOverSummary.tableName, null,
                    DatabaseContract.MatchOverSummary.matchIdColumn+"=='"+id+"'", null, null, null, null, null);

            if (overSummaryCursor != null && overSummaryCursor.getCount()>0){
                overSummaryCursor.moveToFirst();
                do {
                    jsonArray.put(new MatchOverSummary(overSummaryCursor).toJSON());
                } while (overSummaryCursor.moveToNext());
                overSummaryCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return jsonArray;
    }

    /**
     * Sync export: every squad row of the match given by the first argument.
     */
    public JSONArray getPlayingSquadJson(int id, int matchId) {
        JSONArray jsonArray = new JSONArray();
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();

            Cursor squadCursor = database.query(false, DatabaseContract.MatchPlayingSquad.tableName, null,
                    DatabaseContract.MatchPlayingSquad.matchIdColumn+"=='"+id+"'", null, null, null, null, null);

            if (squadCursor != null && squadCursor.getCount()>0){
                squadCursor.moveToFirst();
                do {
                    jsonArray.put(new PlayingSquad(squadCursor).toJson());
                } while (squadCursor.moveToNext());
                squadCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return jsonArray;
    }

    /**
     * Sync export: every note of the match given by the first argument.
     */
    public JSONArray getMatchNotesJson(int id, int matchId) {
        JSONArray jsonArray = new JSONArray();
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();

            Cursor matchNoteCursor = database.query(false, DatabaseContract.MatchNote.tableName, null,
                    DatabaseContract.MatchNote.matchIdColumn+"=='"+id+"'", null, null, null, null, null);

            if (matchNoteCursor != null && matchNoteCursor.getCount()>0){
                matchNoteCursor.moveToFirst();
                do {
                    jsonArray.put(new MatchNote(matchNoteCursor).toJSON());
                } while (matchNoteCursor.moveToNext());
                matchNoteCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return jsonArray;
    }

    /**
     * Sync export: every batting spell of the match given by the first argument.
     */
    public JSONArray getBattingDurationsJson(int id, int matchId) {
        JSONArray jsonArray = new JSONArray();
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();

            Cursor battingCursor = database.query(false, DatabaseContract.BattingDurations.tableName, null,
                    DatabaseContract.BattingDurations.matchIdColumn+"=='"+id+"'", null, null, null, null, null);

            if (battingCursor != null && battingCursor.getCount()>0){
                battingCursor.moveToFirst();
                do {
                    jsonArray.put(new BattingDuration(battingCursor).toJSON());
                } while (battingCursor.moveToNext());
                battingCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return jsonArray;
    }

    /**
     * Loads one team by id, or null. The transaction begins before the try, so it is already open
     * when the finally block ends it.
     */
    public Team getTeamById(int id) {
        database = dbHelper.getWritableDatabase();
        database.beginTransaction();
        Team team = null;
        try {
            Cursor cursorPlayers = database.query(false, DatabaseContract.TeamMaster.tableName, null,
                    DatabaseContract.TeamMaster.idColumn + "==" + id, null, null, null, null, null);

            if (cursorPlayers.moveToFirst()) {
                team = new Team(cursorPlayers);
                cursorPlayers.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return team;
    }

    /**
     * Loads one match by id. A missing row marks the transaction successful and returns null; the
     * finally block still ends it.
     */
    public Match getMatchById(int id) {
        Match match;
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();
            Cursor matchCursor = database.query(false, DatabaseContract.MatchMaster.tableName, null,
                    DatabaseContract.MatchMaster.idColumn + "==" + id, null, null, null, null, null);

            if (matchCursor.moveToFirst()) {
                match = new Match(matchCursor);
                matchCursor.close();
            }else {
                database.setTransactionSuccessful();
                return null;
            }
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
            // An SQLiteException also yields null, after the finally block ends the transaction.
            return null;
        } finally {
            database.endTransaction();
        }
        return match;
    }

    /**
     * Deletes every row of the named table for one match, directly with execSQL and no
     * transaction. The table must have an fk_matchID column, and its name is spliced into the SQL
     * as given.
     */
    public void deleteMatchRows(String tableTosync, int id) {
        database = dbHelper.getReadableDatabase();
        database.execSQL("DELETE FROM " + tableTosync + " WHERE fk_matchID=" + id);
    }

    /**
     * Counts maiden overs for one bowler in an innings. Records other than dot_ball type are
     * grouped by over, and an over counts when it has exactly 6 records with zero total run and
     * zero total extraTypeRun. For example, six scoreless records make a maiden, but a wide that
     * adds 1 to extraTypeRun does not.
     */
    public int countMaidenOvers(int teamId, int id, int playerId, int inning) {
        database = dbHelper.getWritableDatabase();

        int maidenCount = 0;
        try {
            database.beginTransaction();

            String sqlQuery = "SELECT * , count(ball) as totalBall, sum(run) as totRun, sum(extraTypeRun) as totExtRun FROM tbl_BallByBallStatistics"
                    + " WHERE fk_teamID="+teamId+" AND fk_matchID="+id+" AND fk_bowler_playerID="+playerId+" AND inning="+inning+" And ballType!='dot_ball' GROUP BY currentOver";

            Cursor cursor = database.rawQuery(sqlQuery, null);

            if (cursor != null && cursor.getCount() > 0){
                cursor.moveToFirst();
                do {
                    int ballCount = cursor.getInt(cursor.getColumnIndex("totalBall"));
                    int totalRunCount = cursor.getInt(cursor.getColumnIndex("totRun"));
                    int totalExtraRunCount = cursor.getInt(cursor.getColumnIndex("totExtRun"));

                    // Only these three aggregates are checked; extraRun is not part of the test.
                    if (ballCount == 6 && totalRunCount==0 && totalExtraRunCount==0){
                        maidenCount++;
                    }

                } while (cursor.moveToNext());

                cursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return maidenCount;
    }

    /**
     * Finds the last ball record of an over. A label without a dot, such as "4", is used as is. A
     * dotted label such as "4.3" is replaced from the innings' last ball: when its wagon-degrees
     * value is 0 the next over "5" is used, otherwise that ball's own currentOver.
     */
    public BallStatistics getLastBallAtOver(int fkMatchId, int fkTeamId, String current_over, int inning) {
        Logger.d( "fkMatchId "+fkMatchId+"  fkTeamId "+fkTeamId+"  overPlayed "+current_over);
        database = dbHelper.getWritableDatabase();
        // The transaction is opened before getLastBallInfo runs, so that lookup reads through the
        // same handle inside it.
        database.beginTransaction();
        BallStatistics ballStatistics = null;

        if (current_over.contains(".")) {
            int over = Integer.parseInt(current_over.split("\\.")[0]);
            int ball = Integer.parseInt(current_over.split("\\.")[1]);

            ArrayList<Integer> listInfo = getLastBallInfo(fkMatchId, fkTeamId, inning);
            if (listInfo.size()>0){
                if (listInfo.get(0)==0)
                    current_over = "" + (over+1);
                else
                    current_over = ""+listInfo.get(1);
            }
        }

        try {
            Cursor ballStatisticsCursor = database.query(false, DatabaseContract.BallByBallStatistics.tableName, null,
                    DatabaseContract.BallByBallStatistics.teamIdColumn + "=='" + fkTeamId + "' And " +
                            DatabaseContract.BallByBallStatistics.matchIdColumn + "=='" + fkMatchId + "' And " +
                            DatabaseContract.BallByBallStatistics.currentOverColumn + "=='" + current_over + "' And " +
                            DatabaseContract.BallByBallStatistics.inningColumn + "=='" + inning + "'", null, null, null, null, null);

            if (ballStatisticsCursor != null && ballStatisticsCursor.getCount() > 0){
                // Starting at the last row, the do-while reads it once and stops, because
                // moveToNext then fails; the result is the last row in cursor order, or null when
                // the over has none.
                ballStatisticsCursor.moveToLast();
                do {
                    ballStatistics = new BallStatistics(ballStatisticsCursor);
                }while (ballStatisticsCursor.moveToNext());

                ballStatisticsCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return ballStatistics;
    }

    /**
     * Returns a two-element list of the last ball record in the innings, in cursor order: wagon
     * degrees at index 0 and current over at index 1; an empty list when the innings has no balls.
     * It uses the database field without fetching it or opening a transaction, so a caller must
     * have set the handle first.
     */
    public ArrayList<Integer> getLastBallInfo(int fkMatchId, int fkTeamId, int inning) {
        ArrayList<Integer> locationAndOver = new ArrayList<>();
        Logger.d( "fkMatchId "+fkMatchId+"  fkTeamId "+fkTeamId);

        try {

            Cursor ballStatisticsCursor = database.query(false, DatabaseContract.BallByBallStatistics.tableName, null,
                    DatabaseContract.BallByBallStatistics.teamIdColumn + "=='" + fkTeamId + "' And " +
                            DatabaseContract.BallByBallStatistics.matchIdColumn + "=='" + fkMatchId + "' And " +
                            DatabaseContract.BallByBallStatistics.inningColumn + "=='" + inning + "'", null, null, null, null, null);

            if (ballStatisticsCursor != null && ballStatisticsCursor.getCount() > 0){
                ballStatisticsCursor.moveToLast();
                locationAndOver.add(ballStatisticsCursor.getInt(ballStatisticsCursor.getColumnIndex(DatabaseContract.BallByBallStatistics.wagonDegreesColumn))); //0
                locationAndOver.add(ballStatisticsCursor.getInt(ballStatisticsCursor.getColumnIndex(DatabaseContract.BallByBallStatistics.currentOverColumn)));   //1
                ballStatisticsCursor.close();
            }
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        }
        return locationAndOver;
    }

    /**
     * Works out the next ball number in an over from the counted balls that are not of dot_ball
     * type. With no records it returns 1; with 1 to 4 it returns count+1; with 5 it returns 0;
     * with 6 or more it returns 1. It uses the database field as the last call left it.
     */
    public int getBallsBowledInOver(int fkMatchId, int fkTeamId, int inning, int over) {

        int ball = 1;
        try {
            String query = "SELECT *  FROM tbl_BallByBallStatistics WHERE fk_teamID=" + fkTeamId + " AND fk_matchID=" + fkMatchId
                    + " AND inning=" + inning + " AND currentOver=" + over + " And isCountBall==1 And ballType!='dot_ball'";
            Logger.d( "query " + query);

            Cursor ballCountCursor = database.rawQuery(query, null);
            if (ballCountCursor != null && ballCountCursor.getCount() > 0) {
                ball = ballCountCursor.getCount();
                ballCountCursor.close();

                if (ball == 5)
                    return 0;

                // For example, 3 counted balls give 4, and 6 give 7, which the wrap turns into 1.
                return ball + 1 >= 7 ? 1 : ball + 1;
            }
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        }
        return ball;
    }

    /**
     * Lists active grounds in one city.
     */
    public ArrayList<Ground> getGroundsByCity(int cityId) {
        ArrayList<Ground> groundList = new ArrayList<>();
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();
            Cursor groundCursor = database.query(false, DatabaseContract.GroundMaster.tableName, null,
                    DatabaseContract.GroundMaster.cityIdColumn+"=='"+cityId+"' And "
                            +DatabaseContract.GroundMaster.isActiveColumn+"=='1'", null, null, null, null, null);

            if (groundCursor != null && groundCursor.moveToFirst()){
                do {
                    groundList.add(new Ground(groundCursor));
                } while (groundCursor.moveToNext());
                groundCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return groundList;
    }

    /**
     * Looks a city up by name with LIKE, which ignores ASCII case; returns the first match's id,
     * or 0.
     */
    public int getCityId(String cityName) {
        database = dbHelper.getWritableDatabase();
        int cityId = 0;

        try {
            database.beginTransaction();
            Cursor cityIdCursor = database.query(false, DatabaseContract.CityMaster.tableName, null,
                    DatabaseContract.CityMaster.cityNameColumn+" Like ?", new String[]{String.valueOf(cityName)}, null, null, null, null);

            if (cityIdCursor != null && cityIdCursor.moveToFirst()){
                cityId = cityIdCursor.getInt(cityIdCursor.getColumnIndex(DatabaseContract.CityMaster.idColumn));
                cityIdCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return cityId;
    }

    /**
     * Returns the last partnership in cursor order for a team in a match, across all innings, or
     * null.
     */
    public Partnership getLatestPartnership(int fkMatchId,int fkTeamId) {
        database = dbHelper.getWritableDatabase();
        Partnership partnership = null;

        try {
            database.beginTransaction();
            Cursor partnershipCursor = database.query(false, DatabaseContract.Partnership.tableName, null,
                    DatabaseContract.Partnership.matchIdColumn+"=='"+fkMatchId+"' And "
                            +DatabaseContract.Partnership.teamIdColumn+"=='"+fkTeamId+"'", null, null, null, null, null);

            if (partnershipCursor != null && partnershipCursor.getCount()>0){
                partnershipCursor.moveToLast();
                partnership = new Partnership(partnershipCursor);
                partnershipCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return partnership;
    }

    /**
     * Removes bowling rows of an innings that have zero runs, zero wides and overs "0" or "0.0",
     * but only when the bowler has no ball records at all in that match and innings. A bowler who
     * was picked but never bowled is dropped, while one with recorded balls keeps the row even if
     * the figures are zero.
     */
    public void deleteDuplicateBowlingInfo(int fkMatchId, int fkTeamId, int inning) {
        database = dbHelper.getWritableDatabase();
        try {
            database.beginTransaction();
            Cursor playerBowlingInfoCursor = database.query(false, DatabaseContract.MatchPlayerBowl.tableName, null,
                    DatabaseContract.MatchPlayerBowl.matchIdColumn+"=='"+fkMatchId+"' And "+
                    DatabaseContract.MatchPlayerBowl.teamIdColumn+"=='"+fkTeamId+"' And "+
                    DatabaseContract.MatchPlayerBowl.inningColumn+"=='"+inning+"' And "+
                    DatabaseContract.MatchPlayerBowl.runsColumn+"=='0' And "+
                    DatabaseContract.MatchPlayerBowl.widesColumn+"=='0' And ("+
                    DatabaseContract.MatchPlayerBowl.oversColumn+"=='0' OR "+
                    DatabaseContract.MatchPlayerBowl.oversColumn+"=='0.0')", null, null, null, null, null);

            if (playerBowlingInfoCursor != null && playerBowlingInfoCursor.getCount()>0){
                playerBowlingInfoCursor.moveToFirst();
                do {
                    PlayerBowlingInfo playerBowlingInfo = new PlayerBowlingInfo(playerBowlingInfoCursor);

                    // The ball check filters by match, bowler and innings only, not by team.
                    Cursor ballByBallCursor = database.query(false, DatabaseContract.BallByBallStatistics.tableName, null,
                            DatabaseContract.BallByBallStatistics.matchIdColumn+"=='"+fkMatchId+"' And "+
                                    DatabaseContract.BallByBallStatistics.bowlerPlayerIdColumn+"=='"+playerBowlingInfo.getFkPlayerId()+"' And "+
                                    DatabaseContract.BallByBallStatistics.inningColumn+"=='"+inning+"'", null, null, null, null, null);

                    if (ballByBallCursor != null && ballByBallCursor.getCount()==0){
                        int playerData = database.delete(DatabaseContract.MatchPlayerBowl.tableName,
                                DatabaseContract.MatchPlayerBowl.matchIdColumn+"=='"+fkMatchId+"' And "
                                        +DatabaseContract.MatchPlayerBowl.teamIdColumn+"=='"+fkTeamId+"' And "
                                        +DatabaseContract.MatchPlayerBowl.inningColumn+"=='"+inning+"' And "
                                        +DatabaseContract.MatchPlayerBowl.playerIdColumn+"=='"+playerBowlingInfo.getFkPlayerId()+"'", null);

                        Logger.d("deleted BowlInfo record " + playerData);
                        ballByBallCursor.close();
                    }

                }while (playerBowlingInfoCursor.moveToNext());
                playerBowlingInfoCursor.close();
            }

            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes a player's bowling row in one team's innings; the last parameter is used as that
     * bowling player's id.
     */
    public void deleteBowlingInfo(int fkMatchId, int fkTeamId, int inning, int innerPlayerBatsman) {
        database = dbHelper.getWritableDatabase();
        try {
            database.beginTransaction();
                int playerData = database.delete(DatabaseContract.MatchPlayerBowl.tableName,
                        DatabaseContract.MatchPlayerBowl.matchIdColumn+"=='"+fkMatchId+"' And "
                                +DatabaseContract.MatchPlayerBowl.teamIdColumn+"=='"+fkTeamId+"' And "
                                +DatabaseContract.MatchPlayerBowl.inningColumn+"=='"+inning+"' And "
                                +DatabaseContract.MatchPlayerBowl.playerIdColumn+"=='"+innerPlayerBatsman+"'", null);

                Logger.d("deleted BowlInfo record " + playerData);

            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the batting row of a player in an innings, taking the last one in cursor order when
     * there are several; null when none exists.
     */
    public PlayerBattingInfo getBattingInfoForPlayer(int fkMatchId, int fkTeamId, int playerId, int inning) {
        database = dbHelper.getWritableDatabase();
        PlayerBattingInfo batInfo = null;

        try {
            database.beginTransaction();

            Cursor playerBatInfoCursor = database.query(false, DatabaseContract.MatchPlayerBat.tableName, null,
                    DatabaseContract.MatchPlayerBat.matchIdColumn+"=='"+fkMatchId+"' And "+
                            DatabaseContract.MatchPlayerBat.teamIdColumn+"=='"+fkTeamId+"' And "+
                            DatabaseContract.MatchPlayerBat.inningColumn+"=='"+inning+"' And "+
                            DatabaseContract.MatchPlayerBat.playerIdColumn+"=='"+playerId+"'", null, null, null, null, null);

            if (playerBatInfoCursor != null && playerBatInfoCursor.getCount()>0){
                playerBatInfoCursor.moveToLast();
                batInfo = new PlayerBattingInfo(playerBatInfoCursor);
                playerBatInfoCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return batInfo;
    }

    /**
     * Lists active playing roles, filling only the id and role fields of each.
     */
    public ArrayList<PlayingRole> getPlayingRoles() {
        ArrayList<PlayingRole> playingRoles = new ArrayList<>();
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();
            Cursor playingRolesCursor = database.rawQuery("SELECT * FROM tbl_PlayingRole WHERE isActive=1", null);

            if (playingRolesCursor != null && playingRolesCursor.getCount()>0){
                playingRolesCursor.moveToFirst();
                do {
                    PlayingRole playingRole = new PlayingRole();
                    playingRole.setPkPlayingRoleId(playingRolesCursor.getInt(playingRolesCursor.getColumnIndex(DatabaseContract.PlayingRole.idColumn)));
                    playingRole.setRole(playingRolesCursor.getString(playingRolesCursor.getColumnIndex(DatabaseContract.PlayingRole.roleColumn)));
                    playingRoles.add(playingRole);
                }while (playingRolesCursor.moveToNext());
                playingRolesCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return playingRoles;
    }

    /**
     * Lists active bowling types with id, code and description.
     */
    public ArrayList<BowlingType> getBowlingTypes() {
        ArrayList<BowlingType> bowlingTypes = new ArrayList<>();
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();
            Cursor bowlingRolesCursor = database.rawQuery("SELECT * FROM tbl_BowlingType WHERE isActive=1", null);

            if (bowlingRolesCursor != null && bowlingRolesCursor.getCount()>0){
                bowlingRolesCursor.moveToFirst();
                do {
                    BowlingType bowlingType = new BowlingType();
                    bowlingType.setPkBowlingTypeId(bowlingRolesCursor.getInt(bowlingRolesCursor.getColumnIndex(DatabaseContract.BowlingType.idColumn)));
                    bowlingType.setTypeCode(bowlingRolesCursor.getString(bowlingRolesCursor.getColumnIndex(DatabaseContract.BowlingType.typeCodeColumn)));
                    bowlingType.setType(bowlingRolesCursor.getString(bowlingRolesCursor.getColumnIndex(DatabaseContract.BowlingType.typeColumn)));
                    bowlingTypes.add(bowlingType);
                }while (bowlingRolesCursor.moveToNext());
                bowlingRolesCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return bowlingTypes;
    }

    /**
     * Returns the city id of a ground, or 0 when the ground is unknown.
     */
    public int getGroundCityId(int fkGroundId) {
        database = dbHelper.getWritableDatabase();

        int cityId = 0;

        try {
            database.beginTransaction();
            Cursor groundCursor = database.query(false, DatabaseContract.GroundMaster.tableName, null,
                    DatabaseContract.GroundMaster.idColumn+"=='"+fkGroundId+"'", null, null, null, null, null);

            if (groundCursor != null && groundCursor.moveToFirst()){
                cityId = groundCursor.getInt(groundCursor.getColumnIndex(DatabaseContract.GroundMaster.cityIdColumn));
                groundCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return cityId;
    }

    /**
     * Returns a ground's name, or "" when it is unknown.
     */
    public String getGroundName(int fkGroundId) {
        database = dbHelper.getWritableDatabase();

        String groundName = "";
        try {
            database.beginTransaction();
            Cursor groundCursor = database.query(false, DatabaseContract.GroundMaster.tableName, null,
                    DatabaseContract.GroundMaster.idColumn+"=='"+fkGroundId+"'", null, null, null, null, null);

            if (groundCursor != null && groundCursor.moveToFirst()){
                groundName = groundCursor.getString(groundCursor.getColumnIndex(DatabaseContract.GroundMaster.groundNameColumn));
                groundCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return groundName;
    }

    /**
     * Removes the squads of both teams for a match.
     */
    public void deleteSquad(int id) {
        database = dbHelper.getWritableDatabase();
        try {
            database.beginTransaction();
            database.delete(DatabaseContract.MatchPlayingSquad.tableName,
                    DatabaseContract.MatchPlayingSquad.matchIdColumn+"=='"+id+"'", null);

            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Removes one player from one team's squad for a match.
     */
    public void deleteSquadPlayer(int matchId, int teamId, int playerId) {
        database = dbHelper.getWritableDatabase();
        try {
            database.beginTransaction();
            database.delete(DatabaseContract.MatchPlayingSquad.tableName,
                    DatabaseContract.MatchPlayingSquad.matchIdColumn+"=='"+matchId+"' And "+
                            DatabaseContract.MatchPlayingSquad.teamIdColumn+"=='"+teamId+"' And "+
                            DatabaseContract.MatchPlayingSquad.playerIdColumn+"=='"+playerId+"'", null);

            database.setTransactionSuccessful();

        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Replaces one batsman with another across the innings in one transaction: undo snapshots
     * first, then ball records, batting spells, batting rows and both partnership columns.
     */
    public void swapPlayerInMatch(int fkMatchId, int fkTeamId, int oldPlayerId, int newPlayerId, int inning) {
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();

            // Undo rows are selected through ball records where the old player batted. This must
            // run before the ball records are rewritten below, or the join would no longer find
            // them. The join has no innings filter, and one undo row can be found more than once.
            String ballByBallQuery = "SELECT undo.* FROM tbl_BallByBallStatistics as b inner join tbl_UndoTransaction as  undo on b.ball == undo.ball where undo.fk_matchID="+fkMatchId+" And undo.fk_teamID="+fkTeamId+" And (b.fk_SB_playerID="+oldPlayerId+" OR b.fk_NSB_playerID="+oldPlayerId+")";
            Cursor undoCursor = database.rawQuery(ballByBallQuery, null);

            if (undoCursor != null && undoCursor.getCount()>0){
                undoCursor.moveToFirst();
                do {
                    // A plain text replace inside the stored JSON turns playerID":12, into
                    // playerID":40,. The trailing comma stops 12 from matching inside 123, and a
                    // second pass over the same row finds nothing left to change. A value followed
                    // by a closing brace instead of a comma is not rewritten.
                    String query = "UPDATE tbl_UndoTransaction SET table_old_row = replace(table_old_row, 'playerID\":"+oldPlayerId+",','playerID\":" + newPlayerId + ",') WHERE pk_TransactionID =="+undoCursor.getInt(undoCursor.getColumnIndex(DatabaseContract.UndoTransaction.idColumn));
                    Logger.d("UPDATE QUERY " + query);
                    database.execSQL(query);
                }while (undoCursor.moveToNext());
                undoCursor.close();
            }

            // Striker and non-striker columns are rewritten separately, since the old player may
            // appear in either.
            String query = "UPDATE tbl_BallByBallStatistics SET fk_SB_playerID = "+ newPlayerId +" WHERE fk_matchID ="+fkMatchId+" And fk_teamID="+fkTeamId+" And inning="+inning+" And fk_SB_playerID="+oldPlayerId;
            database.execSQL(query);

            query = "UPDATE tbl_BallByBallStatistics SET fk_NSB_playerID = "+ newPlayerId +" WHERE fk_matchID ="+fkMatchId+" And fk_teamID="+fkTeamId+" And inning="+inning+" And fk_NSB_playerID="+oldPlayerId;
            database.execSQL(query);

            query = "UPDATE tbl_BattingDurations SET fk_playerID = "+ newPlayerId +" WHERE fk_matchID ="+fkMatchId+" And fk_teamID="+fkTeamId+" And inning="+inning+" And fk_playerID="+oldPlayerId;
            database.execSQL(query);

            query = "UPDATE tbl_MatchPlayerBat SET fk_playerID = "+ newPlayerId +" WHERE fk_matchID ="+fkMatchId+" And fk_teamID="+fkTeamId+" And inning="+inning+" And fk_playerID="+oldPlayerId;
            database.execSQL(query);

            query = "UPDATE tbl_Partnership SET fk_A_playerID = "+ newPlayerId +" WHERE fk_matchID ="+fkMatchId+" And fk_teamID="+fkTeamId+" And inning="+inning+" And fk_A_playerID="+oldPlayerId;
            database.execSQL(query);

            query = "UPDATE tbl_Partnership SET fk_B_playerID = "+ newPlayerId +" WHERE fk_matchID ="+fkMatchId+" And fk_teamID="+fkTeamId+" And inning="+inning+" And fk_B_playerID="+oldPlayerId;
            database.execSQL(query);

             database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Removes the score rows of every team and innings of a match.
     */
    public void deleteMatchScore(int id) {
        database = dbHelper.getWritableDatabase();
        try {
            database.beginTransaction();
            database.delete(DatabaseContract.MatchScore.tableName,
                    DatabaseContract.MatchScore.matchIdColumn+"=='"+id+"'", null);

            database.setTransactionSuccessful();

        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Sums one team's runs over all its innings in a match; a SUM over no rows is NULL, which is
     * read here through getInt.
     */
    public int getTotalRunsForTeam(int fkTeamId, int fkMatchId) {
        database = dbHelper.getWritableDatabase();
        int totltRuns = 0;

        try {
            database.beginTransaction();
            String sqlQuery = "SELECT sum(totalRun) as totalRun FROM tbl_MatchScore WHERE fk_teamID="+fkTeamId
                    +" AND fk_matchID="+fkMatchId;

            Cursor cursor = database.rawQuery(sqlQuery, null);

            if (cursor != null && cursor.getCount() > 0){
                cursor.moveToFirst();
                totltRuns = cursor.getInt(cursor.getColumnIndex("totalRun"));
                cursor.close();
            }

            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return totltRuns;
    }

    /**
     * Undoes the start of an innings in one transaction. The opening pair's spells, batting rows
     * and partnerships are removed, along with any bowling row of the bowling side in this innings
     * that has zero runs and overs "0" or "0.0".
     */
    public void deletePlayerFromMatch(MatchScore matchScore, int startStrikerId, int startNonStrikerId, Player bowler, MatchScore matchScoreBowling) {
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();

            database.delete(DatabaseContract.BattingDurations.tableName,
                    DatabaseContract.BattingDurations.matchIdColumn+"=='"+matchScore.getFkMatchId()+"' And "+
                            DatabaseContract.BattingDurations.teamIdColumn+"=='"+matchScore.getFkTeamId()+"' And "+ DatabaseContract.BattingDurations.inningColumn+"=='"+matchScore.getInning()+"' And "+
                            DatabaseContract.BattingDurations.playerIdColumn+"=='"+startStrikerId+"'", null);

            database.delete(DatabaseContract.BattingDurations.tableName,
                    DatabaseContract.BattingDurations.matchIdColumn+"=='"+matchScore.getFkMatchId()+"' And "+
                            DatabaseContract.BattingDurations.teamIdColumn+"=='"+matchScore.getFkTeamId()+"' And "+ DatabaseContract.BattingDurations.inningColumn+"=='"+matchScore.getInning()+"' And "+
                            DatabaseContract.BattingDurations.playerIdColumn+"=='"+startNonStrikerId+"'", null);

            database.delete(DatabaseContract.MatchPlayerBat.tableName,
                    DatabaseContract.MatchPlayerBat.matchIdColumn+"=='"+matchScore.getFkMatchId()+"' And "+
                            DatabaseContract.MatchPlayerBat.teamIdColumn+"=='"+matchScore.getFkTeamId()+"' And "+ DatabaseContract.MatchPlayerBat.inningColumn+"=='"+matchScore.getInning()+"' And "+
                            DatabaseContract.MatchPlayerBat.playerIdColumn+"=='"+startStrikerId+"'", null);

            database.delete(DatabaseContract.MatchPlayerBat.tableName,
                    DatabaseContract.MatchPlayerBat.matchIdColumn+"=='"+matchScore.getFkMatchId()+"' And "+
                            DatabaseContract.MatchPlayerBat.teamIdColumn+"=='"+matchScore.getFkTeamId()+"' And "+ DatabaseContract.MatchPlayerBat.inningColumn+"=='"+matchScore.getInning()+"' And "+
                            DatabaseContract.MatchPlayerBat.playerIdColumn+"=='"+startNonStrikerId+"'", null);

            database.delete(DatabaseContract.Partnership.tableName,
                    DatabaseContract.Partnership.matchIdColumn+"=='"+matchScore.getFkMatchId()+"' And "+
                            DatabaseContract.Partnership.teamIdColumn+"=='"+matchScore.getFkTeamId()+"' And "+
                            DatabaseContract.Partnership.inningColumn+"=='"+matchScore.getInning()+"' And ("+
                            DatabaseContract.Partnership.playerAIdColumn+"=='"+startStrikerId+"' OR "+
                            DatabaseContract.Partnership.playerBIdColumn+"=='"+startStrikerId+"')", null);

            database.delete(DatabaseContract.Partnership.tableName,
                    DatabaseContract.Partnership.matchIdColumn+"=='"+matchScore.getFkMatchId()+"' And "+
                            DatabaseContract.Partnership.teamIdColumn+"=='"+matchScore.getFkTeamId()+"' And "+
                            DatabaseContract.Partnership.inningColumn+"=='"+matchScore.getInning()+"' And ("+
                            DatabaseContract.Partnership.playerAIdColumn+"=='"+startNonStrikerId+"' OR "+
                            DatabaseContract.Partnership.playerBIdColumn+"=='"+startNonStrikerId+"')", null);

            // Bowling rows use the bowling side's team id but the batting side's match and
            // innings.
            database.delete(DatabaseContract.MatchPlayerBowl.tableName,
                    DatabaseContract.MatchPlayerBowl.matchIdColumn+"=='"+matchScore.getFkMatchId()+"' And "+
                            DatabaseContract.MatchPlayerBowl.teamIdColumn+"=='"+matchScoreBowling.getFkTeamId()+"' And "+
                            DatabaseContract.MatchPlayerBowl.inningColumn+"=='"+matchScore.getInning()+"' And "+
                            DatabaseContract.MatchPlayerBowl.runsColumn+"=='0' And ("+
                            DatabaseContract.MatchPlayerBowl.oversColumn+"=='0' OR "+
                            DatabaseContract.MatchPlayerBowl.oversColumn+"=='0.0')", null);

            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Empties the state, city and ground tables together, so a later download can refill them; if
     * any delete fails, all three are rolled back.
     */
    public void clearReferenceData() {
        database = dbHelper.getWritableDatabase();
        try {
            database.beginTransaction();

            int idState = database.delete(DatabaseContract.StateMaster.tableName, "1", null);
            int idCity = database.delete(DatabaseContract.CityMaster.tableName, "1", null);
            int idGround = database.delete(DatabaseContract.GroundMaster.tableName, "1", null);
            Logger.d(  "idState " + idState + " idCity " + idCity + " idGround " + idGround);

            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes every user row except the given user's; with a null user nothing is deleted, but the
     * transaction still commits.
     */
    public void deleteUsersExcept(User user) {
        database = dbHelper.getWritableDatabase();
        try {
            database.beginTransaction();
            if (user!=null) {
                int idUsers = database.delete(DatabaseContract.UserMaster.tableName,
                        DatabaseContract.UserMaster.idColumn + " NOT IN (" + user.getUserId() + ")", null);
                Logger.d("DELETE USERS " + idUsers);
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes the user rows of everyone mapped to the team, even players also mapped to other
     * teams, and then the mappings.
     */
    public void deleteTeamPlayers(int teamId) {
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();

            String query = "Delete from tbl_userMaster where pk_userID IN (Select fk_playerID from tbl_TeamPlayerMapping where fk_teamID ="+teamId+")";
            String query2 = "Delete from tbl_TeamPlayerMapping where fk_teamID ="+teamId;

            // Users go first because their delete reads the mapping table; deleting the mappings
            // first would leave the subquery empty and keep the users.
            database.execSQL(query);
            database.execSQL(query2);

            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Looks a country up by exact code through a placeholder; null when none matches.
     */
    public Country getCountryByCode(String countryCode) {
        database = dbHelper.getWritableDatabase();
        Country country = null;

        try {
            database.beginTransaction();
            Cursor countryCursor = database.query(false, DatabaseContract.CountryMaster.tableName, null,
                    DatabaseContract.CountryMaster.countryCodeColumn+"==?", new String[]{String.valueOf(countryCode)}, null, null, null, null);

            if (countryCursor != null && countryCursor.moveToFirst()){
                country = new Country(countryCursor);
                Logger.d("length " + country.getMobileMaxLength());
                countryCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return country;
    }

    /**
     * Writes the end-of-over summary for the batting side. The over's run is the sum of runs,
     * extra-type runs and extra runs, for example 4+1+2 = 7, and the score text is total/wickets,
     * such as "87/3".
     */
    public void insertOverSummary(ScoringRuleData ruleData, EndOverSummary endOverSummary, Player nextBowler) {
        int totalRun = endOverSummary.getRuns() + endOverSummary.getExtraTypeRuns() + endOverSummary.getExtraRun();
        // Run rate is for the whole innings, from the side's overs played and total, not for this
        // over alone.
        String runRate = AppUtils.getRunRate(Double.parseDouble(ruleData.battingTeamMatchDetail.getOversPlayed()), ruleData.battingTeamMatchDetail.getTotalRun());

        ContentValues contentValuesSummary = new ContentValues();
        contentValuesSummary.put(DatabaseContract.MatchOverSummary.matchIdColumn, ruleData.match.getPkMatchId());
        contentValuesSummary.put(DatabaseContract.MatchOverSummary.teamIdColumn, ruleData.battingTeamMatchDetail.getFkTeamId());
        contentValuesSummary.put(DatabaseContract.MatchOverSummary.inningColumn, ruleData.battingTeamMatchDetail.getInning());
        // The over column stores the side's overs-played text at the end of the over, which
        // getOverSummaryJson later matches against currentOver minus 1.
        contentValuesSummary.put(DatabaseContract.MatchOverSummary.overColumn, ruleData.battingTeamMatchDetail.getOversPlayed());
        contentValuesSummary.put(DatabaseContract.MatchOverSummary.runColumn, totalRun);
        contentValuesSummary.put(DatabaseContract.MatchOverSummary.wicketColumn, endOverSummary.getWickets());
        contentValuesSummary.put(DatabaseContract.MatchOverSummary.scoreColumn,
                ruleData.battingTeamMatchDetail.getTotalRun()+"/"+ruleData.battingTeamMatchDetail.getTotalWicket());
        contentValuesSummary.put(DatabaseContract.MatchOverSummary.runRateColumn, runRate);
        // A missing batsman or bowler is stored as id 0 with empty data, so a summary can still be
        // written after a wicket leaves a place empty.
        contentValuesSummary.put(DatabaseContract.MatchOverSummary.batsmanAIdColumn, ruleData.batsmanA==null?0:ruleData.batsmanA.getPkPlayerId());
        contentValuesSummary.put(DatabaseContract.MatchOverSummary.batsmanBIdColumn, ruleData.batsmanB==null?0:ruleData.batsmanB.getPkPlayerId());
        contentValuesSummary.put(DatabaseContract.MatchOverSummary.batsmanAData, ruleData.batsmanA==null ? "" :AppUtils.getBatsmanJson(ruleData.batsmanA).toString());
        contentValuesSummary.put(DatabaseContract.MatchOverSummary.batsmanBData, ruleData.batsmanB==null? "" : AppUtils.getBatsmanJson(ruleData.batsmanB).toString());
        contentValuesSummary.put(DatabaseContract.MatchOverSummary.bowlerAIdColumn, ruleData.bowler==null?0:ruleData.bowler.getPkPlayerId());
        contentValuesSummary.put(DatabaseContract.MatchOverSummary.bowlerAData, ruleData.bowler==null?"":AppUtils.getBowlerJson(ruleData.bowler).toString());

        // The next bowler's columns are written only when one has been chosen; otherwise they keep
        // the table defaults.
        if (nextBowler != null){
            contentValuesSummary.put(DatabaseContract.MatchOverSummary.bowlerBIdColumn, nextBowler==null?0:nextBowler.getPkPlayerId());
            contentValuesSummary.put(DatabaseContract.MatchOverSummary.bowlerBData, nextBowler==null?"":AppUtils.getBowlerJson(nextBowler).toString());
        }

        contentValuesSummary.put(DatabaseContract.MatchOverSummary.modifiedDateColumn, AppUtils.getCurrentDateTime());
        insertRows(DatabaseContract.MatchOverSummary.tableName, new ContentValues[] {contentValuesSummary});
    }

    /**
     * Removes the team's summaries for overs after the given one in that innings, so that
     * summaries past an undone over are not kept.
     */
    public void deleteOverSummariesAfter(MatchOverSummary matchOverSummary) {
        database = dbHelper.getWritableDatabase();
        try {
            database.beginTransaction();
            int dataId = database.delete(DatabaseContract.MatchOverSummary.tableName,
                    DatabaseContract.MatchOverSummary.matchIdColumn+"=='"+matchOverSummary.getFkMatchId()+"' And "
                            +DatabaseContract.MatchOverSummary.teamIdColumn+"=='"+matchOverSummary.getFkTeamId()+"\' And "
                            +DatabaseContract.MatchOverSummary.inningColumn+"=='"+matchOverSummary.getInnings()+"' And "
                            +DatabaseContract.MatchOverSummary.overColumn+">"+matchOverSummary.getOver(), null);
            Logger.d("DELETE OVER SUMMARY Record " + dataId);

            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Removes every over summary of the batting side's innings at once.
     */
    public void deleteOverSummaries(ScoringRuleData ruleData) {
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();
            int dataId = database.delete(DatabaseContract.MatchOverSummary.tableName,
                    DatabaseContract.MatchOverSummary.matchIdColumn+"=='"+ruleData.match.getPkMatchId()+"' And "+
                            // Summaries are stored under the batting side and its innings (insertOverSummary).
                            DatabaseContract.MatchOverSummary.teamIdColumn+"=='"+ruleData.battingTeamMatchDetail.getFkTeamId()+"' And "+
                            DatabaseContract.MatchOverSummary.inningColumn+"=='"+ruleData.battingTeamMatchDetail.getInning()+"'", null);

            Logger.d("DELETE OVER SUMMARY Record " + dataId);
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Reports whether the last ball record of the batting side's innings, in cursor order, has a
     * dismissal type in the fixed set below; false when the innings has no balls.
     */
    public boolean isBowlerWicket(MatchScore matchScore) {
        database = dbHelper.getWritableDatabase();
        boolean isBowlerWicket = false;

        Integer[] wicketTypes = {2, 4, 6, 10, 11, 16, 18, 19};

        try {
            database.beginTransaction();
            Cursor ballStatCursor = database.query(false, DatabaseContract.BallByBallStatistics.tableName, null,
                    DatabaseContract.BallByBallStatistics.matchIdColumn+"=='"+matchScore.getFkMatchId()+"' And "
                            +DatabaseContract.BallByBallStatistics.teamIdColumn+"=='"+matchScore.getFkTeamId()+"' And "
                            +DatabaseContract.BallByBallStatistics.inningColumn+"=='"+matchScore.getInning()+"'", null, null, null, null, null);

            if (ballStatCursor != null && ballStatCursor.moveToLast()){
                Logger.d( "COUNT " + ballStatCursor.getCount());
                int dismiss = ballStatCursor.getInt(ballStatCursor.getColumnIndex(DatabaseContract.BallByBallStatistics.dismissTypeIdColumn));
                Logger.d(   "id >>  " + dismiss);

                // The array is of Integer, so asList gives a list of those values and the int read
                // from the cursor is boxed before contains compares it.
                isBowlerWicket = Arrays.asList(wicketTypes).contains(dismiss);
                ballStatCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return isBowlerWicket;
    }

    /**
     * Returns the bowler of the previous whole over, with bowling figures from the bowling side's
     * row attached, or null when that over has no records.
     */
    public Player getLastOverBowler(MatchScore matchScore, MatchScore matchScoreBowl) {
        database = dbHelper.getWritableDatabase();
        Player bowler = null;
        int playerId =  0;
        // oversPlayed must be a whole number here: "5" gives over 4, while a text like "4.3"
        // throws NumberFormatException, which the catch below does not handle.
        int last_over = Integer.parseInt(matchScore.getOversPlayed()) - 1;

        try {
            database.beginTransaction();
            Cursor bowlingStatCursor = database.query(false, DatabaseContract.BallByBallStatistics.tableName, null,
                    DatabaseContract.BallByBallStatistics.matchIdColumn+"=='"+matchScore.getFkMatchId()+"' And "
                            +DatabaseContract.BallByBallStatistics.teamIdColumn+"=='"+matchScore.getFkTeamId()+"' And "
                            +DatabaseContract.BallByBallStatistics.inningColumn+"=='"+matchScore.getInning()+"' And "+
                            DatabaseContract.BallByBallStatistics.currentOverColumn+"=='"+last_over+"'", null, null, null, null, null);

            // The bowler is read from the first record of that over.
            if (bowlingStatCursor != null && bowlingStatCursor.moveToFirst()){
                playerId = bowlingStatCursor.getInt(bowlingStatCursor.getColumnIndex(DatabaseContract.BallByBallStatistics.bowlerPlayerIdColumn));
                Logger.d("playerId "+playerId);
                bowlingStatCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }

        // The player lookups run after this transaction has ended, each in its own transaction.
        if (playerId !=0) {
            bowler = getPlayerById(playerId);
            PlayerBowlingInfo playerBowlingInfo = getPlayerBowlingInfo(playerId,
                    matchScoreBowl.getFkTeamId(), matchScore.getFkMatchId(), matchScore.getInning());
            bowler.setBowlingInfo(playerBowlingInfo);
        }

        return bowler;
    }

    /**
     * Adds a team note for the innings with the team total as its run and a JSON body from
     * AppUtils. Each note method stamps the current user, the match day and a type id looked up by
     * code in the app cache.
     */
    public void insertTeamNote(Match match, MatchScore matchScore) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseContract.MatchNote.matchIdColumn, matchScore.getFkMatchId());
        contentValues.put(DatabaseContract.MatchNote.teamIdColumn, matchScore.getFkTeamId());
        contentValues.put(DatabaseContract.MatchNote.inningColumn, matchScore.getInning());
        contentValues.put(DatabaseContract.MatchNote.playerIdColumn, 0);
        contentValues.put(DatabaseContract.MatchNote.dayColumn, AppUtils.getMatchDay(match.getMatchDateTime()));
        contentValues.put(DatabaseContract.MatchNote.createdByColumn, NorviRex.getInstance().getCurrentUser().getUserId());
        contentValues.put(DatabaseContract.MatchNote.runColumn, matchScore.getTotalRun());
        contentValues.put(DatabaseContract.MatchNote.noteTypeIdColumn, NorviRex.cache.getMatchNoteTypeId("TEAM"));
        contentValues.put(DatabaseContract.MatchNote.dataColumn, AppUtils.getTeamNoteJson(match, matchScore).toString());
        contentValues.put(DatabaseContract.MatchNote.isCloseOfPlayColumn, 0);
        contentValues.put(DatabaseContract.MatchNote.createdDateColumn, AppUtils.getCurrentDateTime());

        insertRows(DatabaseContract.MatchNote.tableName, new ContentValues[] {contentValues});
    }

    /**
     * Adds a note for the striker, keyed to that player, with the striker's current runs.
     */
    public void insertPlayerNote(Match match, MatchScore matchScore, Player striker) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseContract.MatchNote.matchIdColumn, matchScore.getFkMatchId());
        contentValues.put(DatabaseContract.MatchNote.teamIdColumn, matchScore.getFkTeamId());
        contentValues.put(DatabaseContract.MatchNote.inningColumn, matchScore.getInning());
        contentValues.put(DatabaseContract.MatchNote.playerIdColumn, striker.getPkPlayerId());
        contentValues.put(DatabaseContract.MatchNote.dayColumn, AppUtils.getMatchDay(match.getMatchDateTime()));
        contentValues.put(DatabaseContract.MatchNote.createdByColumn, NorviRex.getInstance().getCurrentUser().getUserId());
        contentValues.put(DatabaseContract.MatchNote.runColumn, striker.getBattingInfo().getRunScored());
        contentValues.put(DatabaseContract.MatchNote.noteTypeIdColumn, NorviRex.cache.getMatchNoteTypeId("PLAYER"));
        contentValues.put(DatabaseContract.MatchNote.dataColumn, AppUtils.getPlayerNoteJson(match, matchScore, striker).toString());
        contentValues.put(DatabaseContract.MatchNote.isCloseOfPlayColumn, 0);
        contentValues.put(DatabaseContract.MatchNote.createdDateColumn, AppUtils.getCurrentDateTime());

        insertRows(DatabaseContract.MatchNote.tableName, new ContentValues[] {contentValues});
    }

    /**
     * Adds a partnership note with the partnership's runs; player id 0 marks it as not tied to one
     * player.
     */
    public void insertPartnershipNote(Match match, MatchScore matchScore, Partnership partnership) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseContract.MatchNote.matchIdColumn, matchScore.getFkMatchId());
        contentValues.put(DatabaseContract.MatchNote.teamIdColumn, matchScore.getFkTeamId());
        contentValues.put(DatabaseContract.MatchNote.inningColumn, matchScore.getInning());
        contentValues.put(DatabaseContract.MatchNote.playerIdColumn, 0);
        contentValues.put(DatabaseContract.MatchNote.dayColumn, AppUtils.getMatchDay(match.getMatchDateTime()));
        contentValues.put(DatabaseContract.MatchNote.createdByColumn, NorviRex.getInstance().getCurrentUser().getUserId());
        contentValues.put(DatabaseContract.MatchNote.runColumn, partnership.getRuns());
        contentValues.put(DatabaseContract.MatchNote.noteTypeIdColumn, NorviRex.cache.getMatchNoteTypeId("PARTNERSHIP"));
        contentValues.put(DatabaseContract.MatchNote.dataColumn, AppUtils.getPartnershipNoteJson(match, matchScore, partnership).toString());
        contentValues.put(DatabaseContract.MatchNote.isCloseOfPlayColumn, 0);
        contentValues.put(DatabaseContract.MatchNote.createdDateColumn, AppUtils.getCurrentDateTime());

        insertRows(DatabaseContract.MatchNote.tableName, new ContentValues[] {contentValues});
    }

    /**
     * Stored under the bowling side's team and innings, while the batting side's id goes into the
     * JSON body together with the ball and reason.
     */
    public void insertPenaltyNote(Match match, MatchScore bowlingTeam, BallStatistics ballStatistics,
                                  int penaltyRuns, int battingTeamId, String penaltyReason) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseContract.MatchNote.matchIdColumn, bowlingTeam.getFkMatchId());
        contentValues.put(DatabaseContract.MatchNote.teamIdColumn, bowlingTeam.getFkTeamId());
        contentValues.put(DatabaseContract.MatchNote.inningColumn, bowlingTeam.getInning());
        contentValues.put(DatabaseContract.MatchNote.playerIdColumn, 0);
        contentValues.put(DatabaseContract.MatchNote.dayColumn, AppUtils.getMatchDay(match.getMatchDateTime()));
        contentValues.put(DatabaseContract.MatchNote.createdByColumn, NorviRex.getInstance().getCurrentUser().getUserId());
        contentValues.put(DatabaseContract.MatchNote.runColumn, penaltyRuns);
        contentValues.put(DatabaseContract.MatchNote.noteTypeIdColumn, NorviRex.cache.getMatchNoteTypeId("PENALTY"));
        contentValues.put(DatabaseContract.MatchNote.dataColumn,
                AppUtils.getPenaltyNoteJson(battingTeamId, ballStatistics, penaltyRuns, penaltyReason).toString());
        contentValues.put(DatabaseContract.MatchNote.isCloseOfPlayColumn, 0);
        contentValues.put(DatabaseContract.MatchNote.createdDateColumn, AppUtils.getCurrentDateTime());

        insertRows(DatabaseContract.MatchNote.tableName, new ContentValues[] {contentValues});
    }

    /**
     * Removes every note of the batting side's innings for the match.
     */
    public void deleteMatchNotes(ScoringRuleData ruleData) {
        try {
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();

            int rows = database.delete(DatabaseContract.MatchNote.tableName,
                    DatabaseContract.MatchNote.matchIdColumn+"=='"+ruleData.match.getPkMatchId()+"' And "+
                    DatabaseContract.MatchNote.teamIdColumn+"=='"+ruleData.battingTeamMatchDetail.getFkTeamId()+"' And "+
                            DatabaseContract.MatchNote.inningColumn+"=='"+ruleData.battingTeamMatchDetail.getInning()+"'", null);

            database.setTransactionSuccessful();
            Logger.d( "deleteMatchNotes Records " + rows);
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Adds an interval note for the batting side's innings; isCloseOfDay is stored as the
     * close-of-play flag as given.
     */
    public void insertIntervalNote(ScoringRuleData ruleData, String data, int isCloseOfDay) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseContract.MatchNote.matchIdColumn, ruleData.battingTeamMatchDetail.getFkMatchId());
        contentValues.put(DatabaseContract.MatchNote.teamIdColumn, ruleData.battingTeamMatchDetail.getFkTeamId());
        contentValues.put(DatabaseContract.MatchNote.inningColumn, ruleData.battingTeamMatchDetail.getInning());
        contentValues.put(DatabaseContract.MatchNote.playerIdColumn, 0);
        contentValues.put(DatabaseContract.MatchNote.dayColumn, AppUtils.getMatchDay(ruleData.match.getMatchDateTime()));
        contentValues.put(DatabaseContract.MatchNote.createdByColumn, NorviRex.getInstance().getCurrentUser().getUserId());
        contentValues.put(DatabaseContract.MatchNote.runColumn, ruleData.battingTeamMatchDetail.getTotalRun());
        contentValues.put(DatabaseContract.MatchNote.noteTypeIdColumn, NorviRex.cache.getMatchNoteTypeId("INTERVAL"));
        contentValues.put(DatabaseContract.MatchNote.dataColumn, AppUtils.getIntervalNoteJson(ruleData, data).toString());
        contentValues.put(DatabaseContract.MatchNote.isCloseOfPlayColumn, isCloseOfDay);
        contentValues.put(DatabaseContract.MatchNote.createdDateColumn, AppUtils.getCurrentDateTime());

        insertRows(DatabaseContract.MatchNote.tableName, new ContentValues[] {contentValues});
    }

    /**
     * Finds the first batsman of an innings with the given status and returns that player with the
     * batting row attached, or null when no row matches or the user row is missing.
     */
    public Player getBattingPlayer(int fkMatchId, int fkTeamId, int inning, String status) {
        PlayerBattingInfo playerBattingInfo = getBattingInfoByStatus(fkMatchId, fkTeamId, inning, status);

        Player player = null;
        if (playerBattingInfo!=null){
            player = getPlayerById(playerBattingInfo.getFkPlayerId());
            if (player!=null)
                player.setBattingInfo(playerBattingInfo);
        }
        return player;
    }

    /**
     * Returns the first batting row of an innings whose status equals the given text exactly, or
     * null.
     */
    public PlayerBattingInfo getBattingInfoByStatus(int fkMatchId, int fkTeamId, int inning, String status) {
        database = dbHelper.getWritableDatabase();
        PlayerBattingInfo playerBattingInfo = null;

        try {
            database.beginTransaction();

            Cursor playerBatInfoCursor = database.query(false, DatabaseContract.MatchPlayerBat.tableName, null,
                    DatabaseContract.MatchPlayerBat.teamIdColumn+"=='"+fkTeamId+"' And "+
                            DatabaseContract.MatchPlayerBat.matchIdColumn+"=='"+fkMatchId+"' And "+
                            DatabaseContract.MatchPlayerBat.inningColumn+"=='"+inning+"' And "+
                            DatabaseContract.MatchPlayerBat.statusColumn+"==?", new String[]{String.valueOf(status)}, null, null, null, null);

            if (playerBatInfoCursor != null && playerBatInfoCursor.moveToFirst()){
                playerBattingInfo = new PlayerBattingInfo(playerBatInfoCursor);
                playerBatInfoCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }

        return playerBattingInfo;
    }

    /**
     * Adds runType to the stored bye total of the bowling side's active wicket keeper. The text
     * value is cast to integer before adding, for example 3 plus 4 gives 7.
     */
    public void updateByeRuns(ScoringRuleData ruleData, int runType) {
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();
            // The value is read by a scalar subquery over the same keeper rows, so with more than
            // one active keeper each gets the first one's total plus runType.
            String query = "Update tbl_MatchPlayingSquad set totalByeRun =((Select (CAST(totalByeRun  as integer)+"+runType+") from  tbl_MatchPlayingSquad where fk_matchID =" +
                    ruleData.match.getPkMatchId()+" And fk_teamID="+
                    ruleData.bowlingTeamMatchDetail.getFkTeamId()+" And isWicketKeeper=1 And isActiveWicketKeeper=1 "+
                    "))  where fk_matchID ="+ruleData.match.getPkMatchId()+" And fk_teamID="+ruleData.bowlingTeamMatchDetail.getFkTeamId()+" And isWicketKeeper=1 And isActiveWicketKeeper=1";
            database.execSQL(query);
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes the team row in one transaction, then its players and mappings through
     * deleteTeamPlayers in a second one. A failure in the second step leaves the team row already
     * gone.
     */
    public void deleteTeam(int id) {

        try {
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();

            int rows = database.delete(DatabaseContract.TeamMaster.tableName,
                    DatabaseContract.TeamMaster.idColumn+"=='"+id+"'", null);

            database.setTransactionSuccessful();
            Logger.d( "deleteTeam ID " + rows);
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }

        deleteTeamPlayers(id);
    }

    /**
     * Returns the squad row of the team's active wicket keeper in a match, or null.
     */
    public PlayingSquad getActiveKeeperSquad(int fkTeamId, int fkMatchId) {
        database = dbHelper.getWritableDatabase();
        PlayingSquad squad = null;

        try {
            database.beginTransaction();
            Cursor squadCursor = database.query(false, DatabaseContract.MatchPlayingSquad.tableName, null,
                    DatabaseContract.MatchPlayingSquad.teamIdColumn+"=='"+fkTeamId+"' And "
                            +DatabaseContract.MatchPlayingSquad.matchIdColumn+"=='"+fkMatchId+"' And "
                            +DatabaseContract.MatchPlayingSquad.isWicketKeeperColumn+"=='1' And "+
                            DatabaseContract.MatchPlayingSquad.isActiveWicketKeeperColumn+"=='1'", null, null, null, null, null);

            if (squadCursor != null && squadCursor.getCount()>0){
                squadCursor.moveToFirst();
                squad = new PlayingSquad(squadCursor);
                squadCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return squad;
    }

    /**
     * Moves the active keeper role in one transaction.
     */
    public void changeWicketKeeper(int fkTeamId, int fkMatchId, Player nextKeeper) {
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();

            // The current keeper is cleared first so the next statement leaves exactly the chosen
            // player active, even when the chosen player is the current keeper.
            String query = "Update tbl_MatchPlayingSquad set isActiveWicketKeeper =0 where fk_matchID ="+fkMatchId+" And fk_teamID="+fkTeamId+" And isWicketKeeper=1 And isActiveWicketKeeper=1";
            database.execSQL(query);
            // Also sets the keeper flag, so a player not named as keeper in the squad can take
            // over.
            query = "Update tbl_MatchPlayingSquad set isActiveWicketKeeper =1, isWicketKeeper=1 where fk_matchID ="+fkMatchId+" And fk_teamID="+fkTeamId
                    +" And fk_playerID ="+nextKeeper.getPkPlayerId();
            database.execSQL(query);
            database.setTransactionSuccessful();
            Logger.d(" Change keeper");
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the first score row for this innings number in a match, whichever team it belongs
     * to, or null.
     */
    public MatchScore getMatchScore(int matchId, int inning) {
        database = dbHelper.getWritableDatabase();
        MatchScore matchScore = null;

        try {
            database.beginTransaction();
            Cursor matchScoreCursor = database.query(false, DatabaseContract.MatchScore.tableName, null,
                    DatabaseContract.MatchScore.matchIdColumn+"=='"+matchId+"' And "+DatabaseContract.MatchScore.inningColumn+"=='"+inning+"'",
                    null, null, null, null, null);

            if (matchScoreCursor != null && matchScoreCursor.getCount()>0){
                matchScoreCursor.moveToFirst();
                matchScore = new MatchScore(matchScoreCursor);
                matchScoreCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return matchScore;
    }

    /**
     * Adds a note whose type id comes from the caller and whose body is the comment text as given,
     * not JSON built here.
     */
    public void insertResultNote(Match match, MatchScore matchScore, String comment, int noteType) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseContract.MatchNote.matchIdColumn, match.getPkMatchId());
        contentValues.put(DatabaseContract.MatchNote.teamIdColumn, matchScore.getFkTeamId());
        contentValues.put(DatabaseContract.MatchNote.inningColumn, matchScore.getInning());
        contentValues.put(DatabaseContract.MatchNote.playerIdColumn, 0);
        contentValues.put(DatabaseContract.MatchNote.dayColumn, AppUtils.getMatchDay(match.getMatchDateTime()));
        contentValues.put(DatabaseContract.MatchNote.createdByColumn, NorviRex.getInstance().getCurrentUser().getUserId());
        contentValues.put(DatabaseContract.MatchNote.runColumn, matchScore.getTotalRun());
        contentValues.put(DatabaseContract.MatchNote.noteTypeIdColumn, noteType);
        contentValues.put(DatabaseContract.MatchNote.dataColumn, comment);
        contentValues.put(DatabaseContract.MatchNote.isCloseOfPlayColumn, 0);
        contentValues.put(DatabaseContract.MatchNote.createdDateColumn, AppUtils.getCurrentDateTime());

        insertRows(DatabaseContract.MatchNote.tableName, new ContentValues[] {contentValues});
    }

    /**
     * Maps a note type code to its id through LIKE, or 0 when unknown.
     */
    public int getMatchNoteTypeId(String typeCode) {
        database = dbHelper.getWritableDatabase();
        int matchNoteTypeId = 0;

        try {
            database.beginTransaction();
            String sql = "SELECT pk_matchNoteTypeID FROM tbl_MatchNoteType where typeCode LIKE ?";

            Cursor matchNoteTypeCursor = database.rawQuery(sql, new String[]{String.valueOf(typeCode)});

            if (matchNoteTypeCursor != null && matchNoteTypeCursor.moveToFirst()){
                matchNoteTypeId = matchNoteTypeCursor.getInt(matchNoteTypeCursor.getColumnIndex(DatabaseContract.MatchNoteType.idColumn));
                matchNoteTypeCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return matchNoteTypeId;
    }
    /**
     * Counts the batting rows of one team's innings; 0 when there are none.
     */
    public int getBattingCount(int fkMatchId, int fkTeamId, int inning) {
        database = dbHelper.getWritableDatabase();
        int playersBatted = 0;

        try {
            database.beginTransaction();

            Cursor playersCursor = database.query(false, DatabaseContract.MatchPlayerBat.tableName, null,
                    DatabaseContract.MatchPlayerBat.matchIdColumn+"=='"+fkMatchId+"' And "+
                            DatabaseContract.MatchPlayerBat.teamIdColumn+"=='"+fkTeamId+"' And "+
                            DatabaseContract.MatchPlayerBat.inningColumn+"=='"+inning+"'", null, null, null, null, null);

            if (playersCursor != null && playersCursor.moveToFirst()){
                playersBatted = playersCursor.getCount();
                playersCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return playersBatted;
    }

    /**
     * Returns the end time of the first batting spell in cursor order for a player's innings; ""
     * when there is none, or whatever getString gives for a null column.
     */
    public String getBattingEndTime(int fkMatchId, int fkTeamId, int inning, int playerId) {
        database = dbHelper.getWritableDatabase();
        String endDateTime = "";

        try {
            database.beginTransaction();
            Cursor batDurationCursor = database.query(false, DatabaseContract.BattingDurations.tableName, null,
                    DatabaseContract.BattingDurations.matchIdColumn+"=='"+fkMatchId+"' And "+
                            DatabaseContract.BattingDurations.teamIdColumn+"=='"+fkTeamId+"' And "+
                            DatabaseContract.BattingDurations.inningColumn+"=='"+inning+"' And "+
                            DatabaseContract.BattingDurations.playerIdColumn+"=='"+playerId+"'", null, null, null, null, null);

            if (batDurationCursor != null && batDurationCursor.moveToFirst()){
                endDateTime = batDurationCursor.getString(batDurationCursor.getColumnIndex(DatabaseContract.BattingDurations.endDateTimeColumn));
                batDurationCursor.close();
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return endDateTime;
    }

    /**
     * Adds up a player's batting spells in an innings and stores the total minutes on the given
     * object and on the player's batting row.
     */
    public void setMinutesBatted(int fkMatchId, int fkTeamId, int playerId, int inning, PlayerBattingInfo playerBatInfo) {
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();
            Cursor batDurationCursor = database.query(false, DatabaseContract.BattingDurations.tableName, null,
                    DatabaseContract.BattingDurations.matchIdColumn+"=='"+fkMatchId+"' And "+
                            DatabaseContract.BattingDurations.teamIdColumn+"=='"+fkTeamId+"' And "+
                            DatabaseContract.BattingDurations.inningColumn+"=='"+inning+"' And "+
                            DatabaseContract.BattingDurations.playerIdColumn+"=='"+playerId+"'", null, null, null, null, null);

            if (batDurationCursor != null && batDurationCursor.moveToFirst()){
                long totalTimeBatted = 0;

                do {
                    String start = batDurationCursor.getString(batDurationCursor.getColumnIndex(DatabaseContract.BattingDurations.startDateTimeColumn));
                    String end = batDurationCursor.getString(batDurationCursor.getColumnIndex(DatabaseContract.BattingDurations.endDateTimeColumn));

                    // Each spell's length is end minus start in milliseconds, parsed with the same
                    // pattern; spells with a zero or negative length are skipped.
                    long timeDiff = AppUtils.parseDateToMillis(end, "yyyy-MM-dd'T'HH:mm:ss") - AppUtils.parseDateToMillis(start, "yyyy-MM-dd'T'HH:mm:ss");
                    if (timeDiff >0){
                        totalTimeBatted = totalTimeBatted + timeDiff;
                    }

                }while (batDurationCursor.moveToNext());

                // Integer division floors to whole minutes, and anything below one minute is
                // stored as 1. For example, spells of 25 minutes and 12.5 minutes give 37.
                long minutes = totalTimeBatted / (1000 * 60);
                playerBatInfo.setMinutesBatted(minutes > 0? (int) minutes : 1);
                batDurationCursor.close();

                // updatePlayerBatting opens its own transaction inside this open one;
                // SQLiteDatabase nests transactions, so that write commits only when this outer
                // one ends successfully.
                updatePlayerBatting(playerBatInfo.getPkPlayerBatId(), playerBatInfo.getContentValuesMinutesBated());
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The start time stored for a score row's innings, or "" when the innings has not started.
     */
    public String getInningStartTime(MatchScore matchScore) {
        return getInningTime(matchScore, DatabaseContract.MatchScore.inningStartTimeColumn);
    }

    /**
     * The end time stored for a score row's innings: "" while the innings is still to be
     * completed, so a non-empty result means that side's innings is over.
     */
    public String getInningResult(MatchScore matchScore) {
        return getInningTime(matchScore, DatabaseContract.MatchScore.inningEndTimeColumn);
    }

    /**
     * Reads one column of a score row by primary key, without a transaction; a missing row or a
     * null value gives "".
     */
    private String getInningTime(MatchScore matchScore, String column) {
        String time = "";
        database = dbHelper.getReadableDatabase();
        Cursor cursor = database.query(DatabaseContract.MatchScore.tableName, new String[]{column},
                DatabaseContract.MatchScore.idColumn + "=?", new String[]{String.valueOf(matchScore.getPkMatchDetId())}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                time = cursor.getString(0);
            }
            cursor.close();
        }
        return time;
    }

    /**
     * The type of the match note with the given code (for example "MATCH_END"), or "" when there
     * is none.
     */
    public String getMatchStatus(String typeCode) {
        String type = "";
        database = dbHelper.getReadableDatabase();
        // The code goes through a placeholder, and LIKE matches it ignoring ASCII case.
        Cursor cursor = database.rawQuery("SELECT type FROM tbl_MatchNoteType where typeCode LIKE ?", new String[]{typeCode});
        if (cursor != null) {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                type = cursor.getString(0);
            }
            cursor.close();
        }
        return type;
    }

    /**
     * Opens the database for writing (creating its tables on first use) before a metadata sync
     * writes its pages. What is already cached stays.
     */
    public void prepareSync() {
        // Only obtains the handle; nothing is created or cleared here beyond what the helper does
        // on open.
        database = dbHelper.getWritableDatabase();
    }

    /** Writes the rows into the table, each replacing the row with the same key. */
    public ArrayList<Integer> bulkInsert(String tableName, ContentValues[] rows) {
        // Delegates to insertRows, so a null or empty array returns an empty list without opening
        // the database.
        return insertRows(tableName, rows);
    }

    /**
     * Same replace-on-conflict batch write as bulkInsert, also delegated to insertRows.
     */
    public ArrayList<Integer> insertOrReplace(String tableName, ContentValues[] rows) {
        return insertRows(tableName, rows);
    }

    /** The active cities. */
    public ArrayList<City> getCities() {
        // Same list as getActiveCities.
        return getActiveCities();
    }

    /** The active cities of the country. */
    public ArrayList<City> getCitiesByCountryId(int countryId) {
        // Filters on the country id column, as getCitiesByState does.
        return getCitiesByState(countryId);
    }

    /** The id of the city with this name, or 0. */
    public int getCityIdByName(String cityName) {
        // LIKE match as in getCityId, so case is ignored and % or _ in the name act as wildcards.
        return getCityId(cityName);
    }

    // --- used by the team and player profiles ---

    /** The teams of the player kept on this device (created or played for), except teamId. */
    public ArrayList<Team> getCachedTeams(int playerId, int teamId) {
        // Teams created by or mapped to playerId, sorted by name, as in getTeamsForUser.
        return getTeamsForUser(playerId, teamId);
    }

    /** Forgets a team the user has left: its row and its player mappings. */
    public void removeTeam(int teamId) {
        database = dbHelper.getWritableDatabase();
        try {
            database.beginTransaction();
            // Unlike deleteTeam, the players' user rows stay and only the mappings go; both
            // deletes commit or roll back together.
            String[] args = {String.valueOf(teamId)};
            database.delete(DatabaseContract.TeamMaster.tableName, DatabaseContract.TeamMaster.idColumn + "=?", args);
            database.delete(DatabaseContract.TeamPlayerMapping.tableName, DatabaseContract.TeamPlayerMapping.teamIdColumn + "=?", args);
            database.setTransactionSuccessful();
        } catch (SQLiteException sqlError) {
            sqlError.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    public String getCityNameFromId(int cityId) {
        // Same lookup as getCityName: "" when the id is unknown.
        return getCityName(cityId);
    }

    // --- used by the background teams download ---

    /** Stores (or replaces) the signed-in user's own row in the user table. */
    public void insertUser(User user) {
        // Replace on conflict lets a fresh download overwrite the stored row for the same user.
        insertRows(DatabaseContract.UserMaster.tableName, new ContentValues[]{user.getContentValue()});
    }
}
