/*
 * Holds one match note and converts it among a database cursor row, a JSONObject and ContentValues
 * for writing back to the database. Every conversion keys fields by the same
 * DatabaseContract.MatchNote column names, so JSON built by toJSON carries the keys the JSON
 * constructor reads. Ten fields are plain ints and three are strings that may be null. Both
 * constructors fill the object through its setters, which do no checking, so a change to a setter
 * affects every load path.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.norvirex.norvirex.database.DatabaseContract;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchNote {

    /**
     * Written as the key column by both toJSON and getContentValues; nothing in this class assigns
     * it, so a note whose source lacked it carries 0.
     */
    private int pkMatchNoteID;
    private int fkMatchId;
    private int fkTeamId;
    private int fkPlayerID;

    private int innings;
    private int day;
    private int run;
    private int fkMatchNoteTypeID;

    private int fkCreatedBy;
    private String data;
    /**
     * Kept as an int rather than a boolean, so it passes through the int cursor column, the JSON
     * int key and ContentValues unchanged; no range is enforced, so any int is stored as given.
     */
    private int isCloseOfPlay;
    /**
     * Both dates stay strings exactly as received; nothing here parses or formats them, so their
     * format is whatever the database row or JSON source supplied.
     */
    private String createdDate;
    private String modifiedDate;

    /**
     * Reads the row the cursor currently points at, so the caller must move the cursor onto a row
     * first. Each column is found by name through getColumnIndex, which makes column order in the
     * query irrelevant but needs all thirteen columns in its projection.
     */
    public MatchNote(Cursor cursor) {
        setPkMatchNoteID(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchNote.idColumn)));
        setFkTeamId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchNote.teamIdColumn)));
        setFkMatchId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchNote.matchIdColumn)));
        setFkPlayerID(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchNote.playerIdColumn)));
        setInnings(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchNote.inningColumn)));

        setDay(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchNote.dayColumn)));
        setRun(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchNote.runColumn)));
        setFkMatchNoteTypeID(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchNote.noteTypeIdColumn)));
        setFkCreatedBy(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchNote.createdByColumn)));
        setIsCloseOfPlay(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchNote.isCloseOfPlayColumn)));

        setData(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchNote.dataColumn)));
        setCreatedDate(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchNote.createdDateColumn)));
        setModifiedDate(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchNote.modifiedDateColumn)));

    }

    /**
     * Fields are set in order until the first missing or mistyped int key; a missing string key
     * leaves just that field null. A JSONException is printed and swallowed, so every field after
     * that key keeps its default: 0 for ints, null for strings. A half-filled note looks the same
     * as a full one to the caller.
     */
    public MatchNote(JSONObject json) {
        try {
            // getInt also accepts a numeric string such as "12" and truncates a double such as 3.7
            // to 3, so the JSON may send these values either as numbers or as text.
            setPkMatchNoteID(json.getInt(DatabaseContract.MatchNote.idColumn));
            setFkTeamId(json.getInt(DatabaseContract.MatchNote.teamIdColumn));
            setFkMatchId(json.getInt(DatabaseContract.MatchNote.matchIdColumn));
            setFkPlayerID(json.getInt(DatabaseContract.MatchNote.playerIdColumn));
            setInnings(json.getInt(DatabaseContract.MatchNote.inningColumn));

            setDay(json.getInt(DatabaseContract.MatchNote.dayColumn));
            setRun(json.getInt(DatabaseContract.MatchNote.runColumn));
            setFkMatchNoteTypeID(json.getInt(DatabaseContract.MatchNote.noteTypeIdColumn));
            setFkCreatedBy(json.getInt(DatabaseContract.MatchNote.createdByColumn));
            setIsCloseOfPlay(json.getInt(DatabaseContract.MatchNote.isCloseOfPlayColumn));

            // These three are read last and guarded by has(), so a payload may leave out the note
            // text or dates, while each of the ten int keys above must be present for loading to
            // reach this point.
            setData(json.has(DatabaseContract.MatchNote.dataColumn) ? json.getString(DatabaseContract.MatchNote.dataColumn) : null);
            setCreatedDate(json.has(DatabaseContract.MatchNote.createdDateColumn) ? json.getString(DatabaseContract.MatchNote.createdDateColumn) : null);
            setModifiedDate(json.has(DatabaseContract.MatchNote.modifiedDateColumn) ? json.getString(DatabaseContract.MatchNote.modifiedDateColumn) : null);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getPkMatchNoteID() {
        return pkMatchNoteID;
    }

    public void setPkMatchNoteID(int pkMatchNoteID) {
        this.pkMatchNoteID = pkMatchNoteID;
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

    public int getFkPlayerID() {
        return fkPlayerID;
    }

    public void setFkPlayerID(int fkPlayerID) {
        this.fkPlayerID = fkPlayerID;
    }

    public int getInnings() {
        return innings;
    }

    public void setInnings(int innings) {
        this.innings = innings;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getRun() {
        return run;
    }

    public void setRun(int run) {
        this.run = run;
    }

    public int getFkMatchNoteTypeID() {
        return fkMatchNoteTypeID;
    }

    public void setFkMatchNoteTypeID(int fkMatchNoteTypeID) {
        this.fkMatchNoteTypeID = fkMatchNoteTypeID;
    }

    public int getIsCloseOfPlay() {
        return isCloseOfPlay;
    }

    public void setIsCloseOfPlay(int isCloseOfPlay) {
        this.isCloseOfPlay = isCloseOfPlay;
    }

    public int getFkCreatedBy() {
        return fkCreatedBy;
    }

    public void setFkCreatedBy(int fkCreatedBy) {
        this.fkCreatedBy = fkCreatedBy;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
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
     * Builds a new JSONObject on each call with the same keys the JSON constructor reads, so the
     * ten int fields come back unchanged when the result is parsed again.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put(DatabaseContract.MatchNote.idColumn, getPkMatchNoteID());
            json.put(DatabaseContract.MatchNote.matchIdColumn, getFkMatchId());
            json.put(DatabaseContract.MatchNote.teamIdColumn, getFkTeamId());
            json.put(DatabaseContract.MatchNote.playerIdColumn, getFkPlayerID());
            json.put(DatabaseContract.MatchNote.inningColumn, getInnings());
            json.put(DatabaseContract.MatchNote.dayColumn, getDay());
            json.put(DatabaseContract.MatchNote.runColumn, getRun());
            json.put(DatabaseContract.MatchNote.noteTypeIdColumn, getFkMatchNoteTypeID());
            json.put(DatabaseContract.MatchNote.createdByColumn, getFkCreatedBy());
            json.put(DatabaseContract.MatchNote.isCloseOfPlayColumn, getIsCloseOfPlay());

            // A null string from these getters drops the key, because JSONObject.put removes a key
            // given a null value. A later read through the JSON constructor then reads that field
            // back as null.
            json.put(DatabaseContract.MatchNote.dataColumn, getData());
            json.put(DatabaseContract.MatchNote.createdDateColumn, getCreatedDate());
            json.put(DatabaseContract.MatchNote.modifiedDateColumn, getModifiedDate());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned even when put has thrown, so a caller can receive an object holding only the
        // keys put before the failure.
        return json;
    }

    /**
     * Puts all thirteen columns, the key included, so the result describes a full row; an id left
     * at 0 is written as a real value rather than left out for the database to assign.
     */
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();

        cv.put(DatabaseContract.MatchNote.idColumn, getPkMatchNoteID());
        cv.put(DatabaseContract.MatchNote.matchIdColumn, getFkMatchId());
        cv.put(DatabaseContract.MatchNote.teamIdColumn, getFkTeamId());
        cv.put(DatabaseContract.MatchNote.playerIdColumn, getFkPlayerID());
        cv.put(DatabaseContract.MatchNote.inningColumn, getInnings());
        cv.put(DatabaseContract.MatchNote.dayColumn, getDay());
        cv.put(DatabaseContract.MatchNote.runColumn, getRun());
        cv.put(DatabaseContract.MatchNote.noteTypeIdColumn, getFkMatchNoteTypeID());
        cv.put(DatabaseContract.MatchNote.createdByColumn, getFkCreatedBy());
        cv.put(DatabaseContract.MatchNote.isCloseOfPlayColumn, getIsCloseOfPlay());
        // Unlike JSONObject.put, ContentValues keeps a null string as an entry, so a null text or
        // date is written as SQL NULL instead of being dropped from the row.
        cv.put(DatabaseContract.MatchNote.dataColumn, getData());
        cv.put(DatabaseContract.MatchNote.createdDateColumn, getCreatedDate());
        cv.put(DatabaseContract.MatchNote.modifiedDateColumn, getModifiedDate());

        return cv;
    }

}
