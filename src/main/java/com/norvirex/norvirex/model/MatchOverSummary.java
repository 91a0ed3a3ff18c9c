/*
 * Holds one summary row per over of a match innings and converts it between a database cursor row,
 * a JSONObject and ContentValues. All three conversions use the same
 * DatabaseContract.MatchOverSummary column names as keys, so a record can be read from the
 * database, sent as JSON, rebuilt from that JSON and written back under identical names. The
 * default constructor plus setters builds a new record, and the two other constructors fill it
 * from stored or received data. No conversion checks ranges or relations between fields; values
 * pass through as given.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.norvirex.norvirex.database.DatabaseContract;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchOverSummary {

    /**
     * Ids and counts keep the int default of zero until set, so a zero here can mean either an
     * unset field or a stored zero. The setters accept any int, including negatives, with no range
     * checks.
     */
    private int pkMatchOverSummaryID, fkMatchId, fkTeamId, innings, over, run, wicket, fkABatsmanID, fkBBatsmanID, fkAbowlerID, fkBbowlerID;
    /**
     * Score and run rate are held as text and never derived here from run, wicket or over. The
     * four player data strings are never parsed by this class; they are only stored and passed
     * through. Each of these is null until set.
     */
    private String score, runRate, batsmanAData, batsmanBData, bowlerAData, bowlerBData, createdDate, modifiedDate;

    public int getPkMatchOverSummaryID() {
        return pkMatchOverSummaryID;
    }

    public void setPkMatchOverSummaryID(int pkMatchOverSummaryID) {
        this.pkMatchOverSummaryID = pkMatchOverSummaryID;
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

    public int getOver() {
        return over;
    }

    public void setOver(int over) {
        this.over = over;
    }

    public int getRun() {
        return run;
    }

    public void setRun(int run) {
        this.run = run;
    }

    public int getWicket() {
        return wicket;
    }

    public void setWicket(int wicket) {
        this.wicket = wicket;
    }

    public int getFkABatsmanID() {
        return fkABatsmanID;
    }

    public void setFkABatsmanID(int fkABatsmanID) {
        this.fkABatsmanID = fkABatsmanID;
    }

    public int getFkBBatsmanID() {
        return fkBBatsmanID;
    }

    public void setFkBBatsmanID(int fkBBatsmanID) {
        this.fkBBatsmanID = fkBBatsmanID;
    }

    public int getFkAbowlerID() {
        return fkAbowlerID;
    }

    public void setFkAbowlerID(int fkAbowlerID) {
        this.fkAbowlerID = fkAbowlerID;
    }

    public int getFkBbowlerID() {
        return fkBbowlerID;
    }

    public void setFkBbowlerID(int fkBbowlerID) {
        this.fkBbowlerID = fkBbowlerID;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getRunRate() {
        return runRate;
    }

    public void setRunRate(String runRate) {
        this.runRate = runRate;
    }

    public String getBatsmanAData() {
        return batsmanAData;
    }

    public void setBatsmanAData(String batsmanAData) {
        this.batsmanAData = batsmanAData;
    }

    public String getBatsmanBData() {
        return batsmanBData;
    }

    public void setBatsmanBData(String batsmanBData) {
        this.batsmanBData = batsmanBData;
    }

    public String getBowlerAData() {
        return bowlerAData;
    }

    public void setBowlerAData(String bowlerAData) {
        this.bowlerAData = bowlerAData;
    }

    public String getBowlerBData() {
        return bowlerBData;
    }

    public void setBowlerBData(String bowlerBData) {
        this.bowlerBData = bowlerBData;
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

    /**
     * Leaves every int at zero and every string null. Callers fill the fields through the setters
     * before calling getContentValues or toJSON; any field they skip is written as zero, or as
     * null for strings.
     */
    public MatchOverSummary() {

    }

    /**
     * Reads the row the cursor is currently positioned on, so the caller must move the cursor to a
     * row first. Each column is looked up by name; if the cursor's projection lacks one of these
     * columns, getColumnIndex returns -1 and the following get call fails for that column. The
     * order of the reads does not matter, because each one sets its own field independently.
     */
    public MatchOverSummary(Cursor cursor) {
        setPkMatchOverSummaryID(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchOverSummary.idColumn)));
        setFkTeamId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchOverSummary.teamIdColumn)));
        setFkMatchId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchOverSummary.matchIdColumn)));
        setInnings(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchOverSummary.inningColumn)));
        setOver(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchOverSummary.overColumn)));
        setRun(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchOverSummary.runColumn)));
        setWicket(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchOverSummary.wicketColumn)));
        setScore(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchOverSummary.scoreColumn)));
        setRunRate(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchOverSummary.runRateColumn)));
        setFkABatsmanID(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchOverSummary.batsmanAIdColumn)));
        setFkBBatsmanID(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchOverSummary.batsmanBIdColumn)));
        setFkAbowlerID(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchOverSummary.bowlerAIdColumn)));
        setFkBbowlerID(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchOverSummary.bowlerBIdColumn)));
        setBatsmanAData(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchOverSummary.batsmanAData)));
        setBatsmanBData(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchOverSummary.batsmanBData)));
        setBowlerAData(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchOverSummary.bowlerAData)));
        setBowlerBData(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchOverSummary.bowlerBData)));
        setCreatedDate(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchOverSummary.createdDateColumn)));
        setModifiedDate(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchOverSummary.modifiedDateColumn)));
    }

    /**
     * Every int field is always written, even when it is zero, under the same key the JSON
     * constructor reads. If a put throws, the catch only logs the exception, and the caller gets
     * the object with just the keys added before the failure. The method never returns null.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put with a null String removes the key. A null score, run rate, player
            // data or date is therefore absent from the output, and the JSON constructor will then
            // read that field back as null.
            jsonObject.put(DatabaseContract.MatchOverSummary.idColumn, this.getPkMatchOverSummaryID());
            jsonObject.put(DatabaseContract.MatchOverSummary.matchIdColumn, this.getFkMatchId());
            jsonObject.put(DatabaseContract.MatchOverSummary.teamIdColumn, this.getFkTeamId());
            jsonObject.put(DatabaseContract.MatchOverSummary.inningColumn, this.getInnings());
            jsonObject.put(DatabaseContract.MatchOverSummary.overColumn, this.getOver());
            jsonObject.put(DatabaseContract.MatchOverSummary.runColumn, this.getRun());
            jsonObject.put(DatabaseContract.MatchOverSummary.wicketColumn, this.getWicket());
            jsonObject.put(DatabaseContract.MatchOverSummary.scoreColumn, this.getScore());
            jsonObject.put(DatabaseContract.MatchOverSummary.runRateColumn, this.getRunRate());
            jsonObject.put(DatabaseContract.MatchOverSummary.batsmanAIdColumn, this.getFkABatsmanID());
            jsonObject.put(DatabaseContract.MatchOverSummary.batsmanBIdColumn, this.getFkBBatsmanID());
            jsonObject.put(DatabaseContract.MatchOverSummary.bowlerAIdColumn, this.getFkAbowlerID());
            jsonObject.put(DatabaseContract.MatchOverSummary.bowlerBIdColumn, this.getFkBbowlerID());
            jsonObject.put(DatabaseContract.MatchOverSummary.batsmanAData, this.getBatsmanAData());
            jsonObject.put(DatabaseContract.MatchOverSummary.batsmanBData, this.getBatsmanBData());
            jsonObject.put(DatabaseContract.MatchOverSummary.bowlerAData, this.getBowlerAData());
            jsonObject.put(DatabaseContract.MatchOverSummary.bowlerBData, this.getBowlerBData());
            jsonObject.put(DatabaseContract.MatchOverSummary.createdDateColumn, this.getCreatedDate());
            jsonObject.put(DatabaseContract.MatchOverSummary.modifiedDateColumn, this.getModifiedDate());
        } catch (JSONException e) {
            // The exception is logged and swallowed, so callers cannot tell a partial object from
            // a complete one.
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Reads the keys that toJSON writes, so toJSON output rebuilds an equal object, apart from how
     * null strings are handled. getInt also coerces numeric text and doubles. For example, a value
     * of "12" gives 12, and 12.7, or "12.7", is truncated to 12.
     */
    public MatchOverSummary(JSONObject json) {
        try {
            // A missing int key or a value that cannot be coerced stops the reading at that key.
            // Fields set before it keep their values, later ones stay at zero or null, and the
            // object is still built.
            this.setPkMatchOverSummaryID(json.getInt(DatabaseContract.MatchOverSummary.idColumn));
            // Team id is read before match id, the reverse of the order toJSON writes them. Order
            // matters only for failures: if the team key is missing, match id and every later int
            // stay zero.
            this.setFkTeamId(json.getInt(DatabaseContract.MatchOverSummary.teamIdColumn));
            this.setFkMatchId(json.getInt(DatabaseContract.MatchOverSummary.matchIdColumn));
            this.setInnings(json.getInt(DatabaseContract.MatchOverSummary.inningColumn));
            this.setOver(json.getInt(DatabaseContract.MatchOverSummary.overColumn));
            this.setRun(json.getInt(DatabaseContract.MatchOverSummary.runColumn));
            this.setWicket(json.getInt(DatabaseContract.MatchOverSummary.wicketColumn));
            // optString coerces non-string values, so a number stored under this key comes back as
            // its text form. A missing text key reads back as null.
            this.setScore(json.optString(DatabaseContract.MatchOverSummary.scoreColumn, null));
            this.setRunRate(json.optString(DatabaseContract.MatchOverSummary.runRateColumn, null));
            this.setFkABatsmanID(json.getInt(DatabaseContract.MatchOverSummary.batsmanAIdColumn));
            this.setFkBBatsmanID(json.getInt(DatabaseContract.MatchOverSummary.batsmanBIdColumn));
            this.setFkAbowlerID(json.getInt(DatabaseContract.MatchOverSummary.bowlerAIdColumn));
            this.setFkBbowlerID(json.getInt(DatabaseContract.MatchOverSummary.bowlerBIdColumn));
            this.setBatsmanAData(json.optString(DatabaseContract.MatchOverSummary.batsmanAData, null));
            this.setBatsmanBData(json.optString(DatabaseContract.MatchOverSummary.batsmanBData, null));
            this.setBowlerAData(json.optString(DatabaseContract.MatchOverSummary.bowlerAData, null));
            this.setBowlerBData(json.optString(DatabaseContract.MatchOverSummary.bowlerBData, null));
            this.setCreatedDate(json.optString(DatabaseContract.MatchOverSummary.createdDateColumn, null));
            this.setModifiedDate(json.optString(DatabaseContract.MatchOverSummary.modifiedDateColumn, null));
        } catch (JSONException e) {
            // The exception is only logged; the partly filled object is still returned to the
            // caller, with no flag to show that parsing stopped early.
            e.printStackTrace();
        }
    }

    /**
     * Uses the same column names that the cursor constructor reads, so a row that is read and then
     * written back keeps every column. Unlike toJSON, a null string is stored as a key with a null
     * value rather than being dropped, so a write with these values sets that column to NULL.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        // The primary key column is always included, so the id held in the object is written
        // exactly as held. For an object built by the default constructor and never given an id,
        // that value is zero.
        values.put(DatabaseContract.MatchOverSummary.idColumn, this.getPkMatchOverSummaryID());
        values.put(DatabaseContract.MatchOverSummary.matchIdColumn, this.getFkMatchId());
        values.put(DatabaseContract.MatchOverSummary.teamIdColumn, this.getFkTeamId());
        values.put(DatabaseContract.MatchOverSummary.inningColumn, this.getInnings());
        values.put(DatabaseContract.MatchOverSummary.overColumn, this.getOver());
        values.put(DatabaseContract.MatchOverSummary.runColumn, this.getRun());
        values.put(DatabaseContract.MatchOverSummary.wicketColumn, this.getWicket());
        values.put(DatabaseContract.MatchOverSummary.scoreColumn, this.getScore());
        values.put(DatabaseContract.MatchOverSummary.runRateColumn, this.getRunRate());
        values.put(DatabaseContract.MatchOverSummary.batsmanAIdColumn, this.getFkABatsmanID());
        values.put(DatabaseContract.MatchOverSummary.batsmanBIdColumn, this.getFkBBatsmanID());
        values.put(DatabaseContract.MatchOverSummary.bowlerAIdColumn, this.getFkAbowlerID());
        values.put(DatabaseContract.MatchOverSummary.bowlerBIdColumn, this.getFkBbowlerID());
        values.put(DatabaseContract.MatchOverSummary.batsmanAData, this.getBatsmanAData());
        values.put(DatabaseContract.MatchOverSummary.batsmanBData, this.getBatsmanBData());
        values.put(DatabaseContract.MatchOverSummary.bowlerAData, this.getBowlerAData());
        values.put(DatabaseContract.MatchOverSummary.bowlerBData, this.getBowlerBData());
        values.put(DatabaseContract.MatchOverSummary.createdDateColumn, this.getCreatedDate());
        // The dates are copied as held and never stamped here, so the caller must set createdDate
        // and modifiedDate before writing if they should change.
        values.put(DatabaseContract.MatchOverSummary.modifiedDateColumn, this.getModifiedDate());
        // Returns a fresh ContentValues on each call, with all nineteen columns present. Changing
        // it afterwards does not affect this object.
        return values;
    }
}
