package com.norvirex.norvirex.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.norvirex.norvirex.database.DatabaseContract.MatchOverSummary2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One over of one innings for one team in a match, with the two batsmen and two bowlers linked by
 * id plus a text payload for each. It converts among a database row, ContentValues and JSON.
 */
public class MatchOverSummary {

    /**
     * The ids are plain ints, so an unset id and a stored 0 look the same.
     */
    private int pkMatchOverSummaryID, fkMatchId, fkTeamId, innings, over, run, wicket, fkABatsmanID, fkBBatsmanID, fkAbowlerID, fkBbowlerID;
    /**
     * Score, run rate and dates are kept as text exactly as stored or received; nothing here
     * parses or formats them.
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
     * Leaves every int at 0 and every String at null until the setters run.
     */
    public MatchOverSummary() {

    }

    /**
     * Reads only the row the cursor is currently positioned on; the caller moves the cursor and
     * keeps ownership of it.
     */
    public MatchOverSummary(Cursor cursor) {
        // getColumnIndex returns -1 for a column not in the projection, and getInt or getString
        // then throws. The query feeding this cursor must select every column read here.
        setPkMatchOverSummaryID(cursor.getInt(cursor.getColumnIndex(MatchOverSummary2.idColumn)));
        setFkTeamId(cursor.getInt(cursor.getColumnIndex(MatchOverSummary2.teamIdColumn)));
        setFkMatchId(cursor.getInt(cursor.getColumnIndex(MatchOverSummary2.matchIdColumn)));
        setInnings(cursor.getInt(cursor.getColumnIndex(MatchOverSummary2.inningColumn)));
        setOver(cursor.getInt(cursor.getColumnIndex(MatchOverSummary2.overColumn)));
        setRun(cursor.getInt(cursor.getColumnIndex(MatchOverSummary2.runColumn)));
        setWicket(cursor.getInt(cursor.getColumnIndex(MatchOverSummary2.wicketColumn)));
        setScore(cursor.getString(cursor.getColumnIndex(MatchOverSummary2.scoreColumn)));
        setRunRate(cursor.getString(cursor.getColumnIndex(MatchOverSummary2.runRateColumn)));
        // The cursor's getInt returns 0 for a NULL column, so an absent player id reads back as 0
        // rather than failing.
        setFkABatsmanID(cursor.getInt(cursor.getColumnIndex(MatchOverSummary2.batsmanAIdColumn)));
        setFkBBatsmanID(cursor.getInt(cursor.getColumnIndex(MatchOverSummary2.batsmanBIdColumn)));
        setFkAbowlerID(cursor.getInt(cursor.getColumnIndex(MatchOverSummary2.bowlerAIdColumn)));
        setFkBbowlerID(cursor.getInt(cursor.getColumnIndex(MatchOverSummary2.bowlerBIdColumn)));
        setBatsmanAData(cursor.getString(cursor.getColumnIndex(MatchOverSummary2.batsmanAData)));
        setBatsmanBData(cursor.getString(cursor.getColumnIndex(MatchOverSummary2.batsmanBData)));
        setBowlerAData(cursor.getString(cursor.getColumnIndex(MatchOverSummary2.bowlerAData)));
        setBowlerBData(cursor.getString(cursor.getColumnIndex(MatchOverSummary2.bowlerBData)));
        setCreatedDate(cursor.getString(cursor.getColumnIndex(MatchOverSummary2.createdDateColumn)));
        setModifiedDate(cursor.getString(cursor.getColumnIndex(MatchOverSummary2.modifiedDateColumn)));
    }

    public JSONObject toJSON() {
        // Keys are the same column names used by getContentValues and the Cursor constructor, so a
        // row, its JSON form and the values written back share one key set.
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put with a null String removes the key. A null score, run rate, player
            // data or date is therefore absent from the output, and the JSON constructor will then
            // read that field back as null.
            jsonObject.put(MatchOverSummary2.idColumn, this.getPkMatchOverSummaryID());
            jsonObject.put(MatchOverSummary2.matchIdColumn, this.getFkMatchId());
            jsonObject.put(MatchOverSummary2.teamIdColumn, this.getFkTeamId());
            jsonObject.put(MatchOverSummary2.inningColumn, this.getInnings());
            jsonObject.put(MatchOverSummary2.overColumn, this.getOver());
            jsonObject.put(MatchOverSummary2.runColumn, this.getRun());
            jsonObject.put(MatchOverSummary2.wicketColumn, this.getWicket());
            jsonObject.put(MatchOverSummary2.scoreColumn, this.getScore());
            jsonObject.put(MatchOverSummary2.runRateColumn, this.getRunRate());
            jsonObject.put(MatchOverSummary2.batsmanAIdColumn, this.getFkABatsmanID());
            jsonObject.put(MatchOverSummary2.batsmanBIdColumn, this.getFkBBatsmanID());
            jsonObject.put(MatchOverSummary2.bowlerAIdColumn, this.getFkAbowlerID());
            jsonObject.put(MatchOverSummary2.bowlerBIdColumn, this.getFkBbowlerID());
            jsonObject.put(MatchOverSummary2.batsmanAData, this.getBatsmanAData());
            jsonObject.put(MatchOverSummary2.batsmanBData, this.getBatsmanBData());
            jsonObject.put(MatchOverSummary2.bowlerAData, this.getBowlerAData());
            jsonObject.put(MatchOverSummary2.bowlerBData, this.getBowlerBData());
            jsonObject.put(MatchOverSummary2.createdDateColumn, this.getCreatedDate());
            jsonObject.put(MatchOverSummary2.modifiedDateColumn, this.getModifiedDate());
        } catch (JSONException e) {
            // Only the stack trace is logged. The caller gets whatever keys were put before the
            // failure, so the result can be missing later keys.
            e.printStackTrace();
        }
        return jsonObject;
    }

    public MatchOverSummary(JSONObject json) {
        try {
            // A missing int key or a value that cannot be coerced stops the reading at that key.
            // Fields set before it keep their values, later ones stay at zero or null, and the
            // object is still built.
            this.setPkMatchOverSummaryID(json.getInt(MatchOverSummary2.idColumn));
            this.setFkTeamId(json.getInt(MatchOverSummary2.teamIdColumn));
            this.setFkMatchId(json.getInt(MatchOverSummary2.matchIdColumn));
            this.setInnings(json.getInt(MatchOverSummary2.inningColumn));
            this.setOver(json.getInt(MatchOverSummary2.overColumn));
            this.setRun(json.getInt(MatchOverSummary2.runColumn));
            this.setWicket(json.getInt(MatchOverSummary2.wicketColumn));
            // optString coerces non-string values, so a number stored under this key comes back as
            // its text form. A missing text key reads back as null.
            this.setScore(json.optString(MatchOverSummary2.scoreColumn, null));
            this.setRunRate(json.optString(MatchOverSummary2.runRateColumn, null));
            this.setFkABatsmanID(json.getInt(MatchOverSummary2.batsmanAIdColumn));
            this.setFkBBatsmanID(json.getInt(MatchOverSummary2.batsmanBIdColumn));
            this.setFkAbowlerID(json.getInt(MatchOverSummary2.bowlerAIdColumn));
            this.setFkBbowlerID(json.getInt(MatchOverSummary2.bowlerBIdColumn));
            this.setBatsmanAData(json.optString(MatchOverSummary2.batsmanAData, null));
            this.setBatsmanBData(json.optString(MatchOverSummary2.batsmanBData, null));
            this.setBowlerAData(json.optString(MatchOverSummary2.bowlerAData, null));
            this.setBowlerBData(json.optString(MatchOverSummary2.bowlerBData, null));
            this.setCreatedDate(json.optString(MatchOverSummary2.createdDateColumn, null));
            this.setModifiedDate(json.optString(MatchOverSummary2.modifiedDateColumn, null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        // The primary key is written too, so an insert with these values reuses the id held here
        // rather than letting the table assign one. A fresh object carries id 0.
        values.put(MatchOverSummary2.idColumn, this.getPkMatchOverSummaryID());
        values.put(MatchOverSummary2.matchIdColumn, this.getFkMatchId());
        values.put(MatchOverSummary2.teamIdColumn, this.getFkTeamId());
        values.put(MatchOverSummary2.inningColumn, this.getInnings());
        values.put(MatchOverSummary2.overColumn, this.getOver());
        values.put(MatchOverSummary2.runColumn, this.getRun());
        values.put(MatchOverSummary2.wicketColumn, this.getWicket());
        // ContentValues keeps a null String as an explicit NULL for the column, unlike JSONObject
        // which drops it.
        values.put(MatchOverSummary2.scoreColumn, this.getScore());
        values.put(MatchOverSummary2.runRateColumn, this.getRunRate());
        values.put(MatchOverSummary2.batsmanAIdColumn, this.getFkABatsmanID());
        values.put(MatchOverSummary2.batsmanBIdColumn, this.getFkBBatsmanID());
        values.put(MatchOverSummary2.bowlerAIdColumn, this.getFkAbowlerID());
        values.put(MatchOverSummary2.bowlerBIdColumn, this.getFkBbowlerID());
        values.put(MatchOverSummary2.batsmanAData, this.getBatsmanAData());
        values.put(MatchOverSummary2.batsmanBData, this.getBatsmanBData());
        values.put(MatchOverSummary2.bowlerAData, this.getBowlerAData());
        values.put(MatchOverSummary2.bowlerBData, this.getBowlerBData());
        values.put(MatchOverSummary2.createdDateColumn, this.getCreatedDate());
        values.put(MatchOverSummary2.modifiedDateColumn, this.getModifiedDate());
        return values;
    }
}
