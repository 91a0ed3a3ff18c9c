/*
 * Holds one partnership record for a team in a match innings, covering two players (A and B), and
 * converts it between three forms: a database cursor row, a JSON object and ContentValues for
 * writes. Every conversion uses the same DatabaseContract.Partnership column names as keys, so a
 * value written by getContentValues or toJSON is read back under the same key by the cursor or
 * JSON constructor. Counts and ids are ints, while times, overs, duration and run rate are strings
 * stored unchanged. Only updateOvers interprets one of those strings. getContentValuesEnd builds a
 * narrower write holding just the end time.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.norvirex.norvirex.database.DatabaseContract;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * There is no no-argument constructor, so an instance is always built from a Cursor row or a
 * JSONObject, and setters then change single fields.
 */
public class Partnership {

    /**
     * Primary key value, which is also put into both toJSON and getContentValues, so an insert
     * built from getContentValues supplies the id column explicitly.
     */
    private int pkPartnershipId;
    private int fkMatchId;
    private int fkTeamId;
    private int innings;
    private int runs;
    /**
     * Player ids, with per-player runs and balls held separately in the A/B fields below; the
     * class keeps each of these independent of the total in runs and checks nothing between them.
     */
    private int fkAPlayerId;
    private int fkBPlayerId;
    private int playerARuns;
    private int playerBRuns;
    private int playerABalls;
    private int playerBBalls;
    /**
     * Run range for the partnership, copied between storage forms as plain ints without any check
     * of order or range.
     */
    private int fromRun;
    private int toRun;
    /**
     * Kept as a string, so whatever text the database or JSON holds is passed through untouched.
     */
    private String forWicket;
    private String startDateTime;
    private String endDateTime;
    private String createdDate;
    private String modifiedDate;
    /**
     * Uses the form updateOvers reads and writes: "N" for whole overs or "N.B" with B from 1 to 5;
     * fromOver and toOver below are only stored and never parsed here.
     */
    private String overs;
    private String duration;
    private String fromOver;
    private String toOver;
    private String runRate;

    public String getOvers() {
        return overs;
    }

    /**
     * Accepts any string, but updateOvers later needs it non-null and, when it contains a dot, a
     * whole number on each side of the dot.
     */
    public void setOvers(String overs) {
        this.overs = overs;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFromOver() {
        return fromOver;
    }

    public void setFromOver(String fromOver) {
        this.fromOver = fromOver;
    }

    public String getToOver() {
        return toOver;
    }

    public void setToOver(String toOver) {
        this.toOver = toOver;
    }

    public String getRunRate() {
        return runRate;
    }

    public void setRunRate(String runRate) {
        this.runRate = runRate;
    }

    public int getPkPartnershipId() {
        return pkPartnershipId;
    }

    public void setPkPartnershipId(int pkPartnershipId) {
        this.pkPartnershipId = pkPartnershipId;
    }

    public int getFkMatchId() {
        return fkMatchId;
    }

    public void setFkMatchId(int fkMatchId) {
        this.fkMatchId = fkMatchId;
    }

    public int getFkTeamId() {
        return fkTeamId;
    }

    public void setFkTeamId(int fkTeamId) {
        this.fkTeamId = fkTeamId;
    }

    public int getInnings() {
        return innings;
    }

    public void setInnings(int innings) {
        this.innings = innings;
    }

    public int getRuns() {
        return runs;
    }

    public void setRuns(int runs) {
        this.runs = runs;
    }

    public int getFkAPlayerId() {
        return fkAPlayerId;
    }

    public void setFkAPlayerId(int fkAPlayerId) {
        this.fkAPlayerId = fkAPlayerId;
    }

    public int getFkBPlayerId() {
        return fkBPlayerId;
    }

    public void setFkBPlayerId(int fkBPlayerId) {
        this.fkBPlayerId = fkBPlayerId;
    }

    public int getPlayerARuns() {
        return playerARuns;
    }

    public void setPlayerARuns(int playerARuns) {
        this.playerARuns = playerARuns;
    }

    public int getPlayerBRuns() {
        return playerBRuns;
    }

    public void setPlayerBRuns(int playerBRuns) {
        this.playerBRuns = playerBRuns;
    }

    public int getPlayerABalls() {
        return playerABalls;
    }

    public void setPlayerABalls(int playerABalls) {
        this.playerABalls = playerABalls;
    }

    public int getPlayerBBalls() {
        return playerBBalls;
    }

    public void setPlayerBBalls(int playerBBalls) {
        this.playerBBalls = playerBBalls;
    }

    public int getFromRun() {
        return fromRun;
    }

    public void setFromRun(int fromRun) {
        this.fromRun = fromRun;
    }

    public int getToRun() {
        return toRun;
    }

    public void setToRun(int toRun) {
        this.toRun = toRun;
    }

    public String getForWicket() {
        return forWicket;
    }

    public void setForWicket(String forWicket) {
        this.forWicket = forWicket;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    // Advances the overs by one ball; after the fifth ball the over is completed.
    public void updateOvers() {

        // A string with no dot is a count of whole overs; one with a dot carries the ball number
        // after it.
        if (overs.contains(".")) {
            // The dot is escaped because split takes a regular expression, where a bare dot
            // matches any character; for example, "3.2" splits into "3" and "2".
            String[] parts = overs.split("\\.");
            int first = Integer.parseInt(parts[0]);
            int second = Integer.parseInt(parts[1]);

            // Ball 5 is the last kept after the dot, so the next ball rolls over: "3.5" becomes
            // "4". In first + 1 + "" the addition runs left to right, giving 3 + 1 = 4 before the
            // int is turned into the string "4".
            if (second >= 5) {
                overs = first + 1 + "";
            } else {
                // Below ball 5 only the ball number rises, so "3.2" becomes "3.3" and the over
                // part stays the same.
                overs = first + "." + (second + 1);
            }
        } else {
            // A whole-over value gains its first ball, so "3" becomes "3.1" and "0" becomes "0.1".
            overs = overs + ".1";
        }

    }

    /**
     * Reads the cursor's current row, so the caller must have moved the cursor onto a row first.
     * getColumnIndex gives -1 for a column the query did not select, and reading at that index
     * fails, so the query must include every column read here.
     */
    public Partnership(Cursor cursor) {
        setPkPartnershipId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.Partnership.idColumn)));
        setFkTeamId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.Partnership.teamIdColumn)));
        setFkMatchId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.Partnership.matchIdColumn)));
        setInnings(cursor.getInt(cursor.getColumnIndex(DatabaseContract.Partnership.inningColumn)));
        setRuns(cursor.getInt(cursor.getColumnIndex(DatabaseContract.Partnership.runsColumn)));
        setFkAPlayerId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.Partnership.playerAIdColumn)));
        setFkBPlayerId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.Partnership.playerBIdColumn)));
        setPlayerARuns(cursor.getInt(cursor.getColumnIndex(DatabaseContract.Partnership.playerARunsColumn)));
        setPlayerBRuns(cursor.getInt(cursor.getColumnIndex(DatabaseContract.Partnership.playerBRunsColumn)));
        setPlayerABalls(cursor.getInt(cursor.getColumnIndex(DatabaseContract.Partnership.playerABallsColumn)));
        setPlayerBBalls(cursor.getInt(cursor.getColumnIndex(DatabaseContract.Partnership.playerBBallsColumn)));
        setFromRun(cursor.getInt(cursor.getColumnIndex(DatabaseContract.Partnership.fromRunColumn)));
        setToRun(cursor.getInt(cursor.getColumnIndex(DatabaseContract.Partnership.toRunColumn)));
        // Text columns are read with getString, so an SQL NULL in the row becomes a null field
        // here.
        setForWicket(cursor.getString(cursor.getColumnIndex(DatabaseContract.Partnership.forWicketColumn)));
        setStartDateTime(cursor.getString(cursor.getColumnIndex(DatabaseContract.Partnership.startDateTimeColumn)));
        setEndDateTime(cursor.getString(cursor.getColumnIndex(DatabaseContract.Partnership.endDateTimeColumn)));
        setCreatedDate(cursor.getString(cursor.getColumnIndex(DatabaseContract.Partnership.createdDateColumn)));
        setModifiedDate(cursor.getString(cursor.getColumnIndex(DatabaseContract.Partnership.modifiedDateColumn)));

        // The over, duration and run-rate strings are copied exactly as stored, with no parsing,
        // so a bad overs value only shows up when updateOvers is called.
        setOvers(cursor.getString(cursor.getColumnIndex(DatabaseContract.Partnership.oversColumn)));
        setDuration(cursor.getString(cursor.getColumnIndex(DatabaseContract.Partnership.durationColumn)));
        setFromOver(cursor.getString(cursor.getColumnIndex(DatabaseContract.Partnership.fromOverColumn)));
        setToOver(cursor.getString(cursor.getColumnIndex(DatabaseContract.Partnership.toOverColumn)));
        setRunRate(cursor.getString(cursor.getColumnIndex(DatabaseContract.Partnership.runRateColumn)));
    }

    /**
     * Uses the column names as keys so the JSONObject constructor can read the result back.
     * Android's JSONObject.put removes the key when the value is null, so any null string field is
     * absent from the output.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put(DatabaseContract.Partnership.idColumn, getPkPartnershipId());
            jsonObject.put(DatabaseContract.Partnership.teamIdColumn, getFkTeamId());
            jsonObject.put(DatabaseContract.Partnership.matchIdColumn, getFkMatchId());
            jsonObject.put(DatabaseContract.Partnership.inningColumn, getInnings());
            jsonObject.put(DatabaseContract.Partnership.runsColumn, getRuns());
            jsonObject.put(DatabaseContract.Partnership.playerAIdColumn, getFkAPlayerId());
            jsonObject.put(DatabaseContract.Partnership.playerBIdColumn, getFkBPlayerId());
            jsonObject.put(DatabaseContract.Partnership.playerARunsColumn, getPlayerARuns());
            jsonObject.put(DatabaseContract.Partnership.playerBRunsColumn, getPlayerBRuns());
            jsonObject.put(DatabaseContract.Partnership.playerABallsColumn, getPlayerABalls());
            jsonObject.put(DatabaseContract.Partnership.playerBBallsColumn, getPlayerBBalls());
            jsonObject.put(DatabaseContract.Partnership.fromRunColumn, getFromRun());
            jsonObject.put(DatabaseContract.Partnership.toRunColumn, getToRun());
            jsonObject.put(DatabaseContract.Partnership.forWicketColumn, getForWicket());
            jsonObject.put(DatabaseContract.Partnership.startDateTimeColumn, getStartDateTime());
            jsonObject.put(DatabaseContract.Partnership.endDateTimeColumn, getEndDateTime());
            jsonObject.put(DatabaseContract.Partnership.createdDateColumn, getCreatedDate());
            jsonObject.put(DatabaseContract.Partnership.modifiedDateColumn, getModifiedDate());
            jsonObject.put(DatabaseContract.Partnership.oversColumn, getOvers());
            jsonObject.put(DatabaseContract.Partnership.durationColumn, getDuration());
            jsonObject.put(DatabaseContract.Partnership.fromOverColumn, getFromOver());
            jsonObject.put(DatabaseContract.Partnership.toOverColumn, getToOver());
            jsonObject.put(DatabaseContract.Partnership.runRateColumn, getRunRate());

        } catch (JSONException e) {
            // The exception is only printed and not rethrown, so the caller still gets the object
            // with every key put before the failure.
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Ints are read with getInt, which throws when a key is missing or not numeric. Fields are
     * assigned in order, so after an exception the fields not yet reached keep their defaults (0
     * or null), and the exception never leaves the constructor.
     */
    public Partnership(JSONObject jsonObject) {
        try {
            pkPartnershipId = jsonObject.getInt(DatabaseContract.Partnership.idColumn);
            fkTeamId = jsonObject.getInt(DatabaseContract.Partnership.teamIdColumn);
            fkMatchId = jsonObject.getInt(DatabaseContract.Partnership.matchIdColumn);
            innings = jsonObject.getInt(DatabaseContract.Partnership.inningColumn);
            runs = jsonObject.getInt(DatabaseContract.Partnership.runsColumn);
            fkAPlayerId = jsonObject.getInt(DatabaseContract.Partnership.playerAIdColumn);
            fkBPlayerId = jsonObject.getInt(DatabaseContract.Partnership.playerBIdColumn);
            playerARuns = jsonObject.getInt(DatabaseContract.Partnership.playerARunsColumn);
            playerBRuns = jsonObject.getInt(DatabaseContract.Partnership.playerBRunsColumn);
            playerABalls = jsonObject.getInt(DatabaseContract.Partnership.playerABallsColumn);
            playerBBalls = jsonObject.getInt(DatabaseContract.Partnership.playerBBallsColumn);
            fromRun = jsonObject.getInt(DatabaseContract.Partnership.fromRunColumn);
            toRun = jsonObject.getInt(DatabaseContract.Partnership.toRunColumn);
            // optString returns an empty string for a missing key, so a string field that was null
            // when toJSON dropped its key comes back here as "" rather than null.
            forWicket = jsonObject.optString(DatabaseContract.Partnership.forWicketColumn);
            startDateTime = jsonObject.optString(DatabaseContract.Partnership.startDateTimeColumn);
            endDateTime = jsonObject.optString(DatabaseContract.Partnership.endDateTimeColumn);
            createdDate = jsonObject.optString(DatabaseContract.Partnership.createdDateColumn);
            modifiedDate = jsonObject.optString(DatabaseContract.Partnership.modifiedDateColumn);
            overs = jsonObject.optString(DatabaseContract.Partnership.oversColumn);
            duration = jsonObject.optString(DatabaseContract.Partnership.durationColumn);
            fromOver = jsonObject.optString(DatabaseContract.Partnership.fromOverColumn);
            toOver = jsonObject.optString(DatabaseContract.Partnership.toOverColumn);
            runRate = jsonObject.optString(DatabaseContract.Partnership.runRateColumn);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Puts every column, the id included, so the result describes the whole row rather than a
     * partial change; a null string field goes in as a null value for its column.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();

        contentValues.put(DatabaseContract.Partnership.idColumn, getPkPartnershipId());
        contentValues.put(DatabaseContract.Partnership.teamIdColumn, getFkTeamId());
        contentValues.put(DatabaseContract.Partnership.matchIdColumn, getFkMatchId());
        contentValues.put(DatabaseContract.Partnership.inningColumn, getInnings());
        contentValues.put(DatabaseContract.Partnership.runsColumn, getRuns());
        contentValues.put(DatabaseContract.Partnership.playerAIdColumn, getFkAPlayerId());
        contentValues.put(DatabaseContract.Partnership.playerBIdColumn, getFkBPlayerId());
        contentValues.put(DatabaseContract.Partnership.playerARunsColumn, getPlayerARuns());
        contentValues.put(DatabaseContract.Partnership.playerBRunsColumn, getPlayerBRuns());
        contentValues.put(DatabaseContract.Partnership.playerABallsColumn, getPlayerABalls());
        contentValues.put(DatabaseContract.Partnership.playerBBallsColumn, getPlayerBBalls());
        contentValues.put(DatabaseContract.Partnership.fromRunColumn, getFromRun());
        contentValues.put(DatabaseContract.Partnership.toRunColumn, getToRun());
        contentValues.put(DatabaseContract.Partnership.forWicketColumn, getForWicket());
        contentValues.put(DatabaseContract.Partnership.startDateTimeColumn, getStartDateTime());
        contentValues.put(DatabaseContract.Partnership.endDateTimeColumn, getEndDateTime());
        contentValues.put(DatabaseContract.Partnership.createdDateColumn, getCreatedDate());
        contentValues.put(DatabaseContract.Partnership.modifiedDateColumn, getModifiedDate());
        contentValues.put(DatabaseContract.Partnership.oversColumn, getOvers());
        contentValues.put(DatabaseContract.Partnership.durationColumn, getDuration());
        contentValues.put(DatabaseContract.Partnership.fromOverColumn, getFromOver());
        contentValues.put(DatabaseContract.Partnership.toOverColumn, getToOver());
        contentValues.put(DatabaseContract.Partnership.runRateColumn, getRunRate());

        // A new ContentValues is built on each call, so changes made to a returned set are not
        // seen by later calls.
        return contentValues;
    }

    /**
     * Holds only the end-time column, so an update using it changes that one column and leaves
     * every other stored value of the row as it was.
     */
    public ContentValues getContentValuesEnd() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseContract.Partnership.endDateTimeColumn, getEndDateTime());
        return contentValues;
    }


}
