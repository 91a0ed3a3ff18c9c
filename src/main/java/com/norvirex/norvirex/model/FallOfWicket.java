/*
 * Carries one fall-of-wicket row: match, team, dismissed player and dismissal type ids, run and
 * wicket values, over, inning and two timestamps. It can be built from a database Cursor or a
 * JSONObject, and turned back into a JSONObject or into ContentValues. All four paths use the
 * DatabaseContract.FallOfWicket column names as keys. So toJSON writes the keys the JSON
 * constructor reads, and getContentValues covers the same eleven columns the Cursor constructor
 * reads.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.norvirex.norvirex.database.DatabaseContract;

import org.json.JSONException;
import org.json.JSONObject;

public class FallOfWicket {

    private int pkFallWicketId;
    private int fkMatchId;
    private int fkTeamId;
    private int run;
    private int wicket;
    /**
     * Stored as text in every path. From JSON, optString turns a number into its text form, so
     * 12.3 becomes "12.3".
     */
    private String over;
    private int fkDismissPlayerId;
    private int fkDismissTypeId;

    private String createdDate;
    private String modifiedDate;
    private int inning;

    /**
     * The cursor must already point at a row. Each column is looked up by name, and getColumnIndex
     * returns -1 for a column missing from the query's projection, which makes the read fail. The
     * query must therefore select all eleven columns.
     */
    public FallOfWicket(Cursor cursor) {
        setPkFallWicketId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.FallOfWicket.idColumn)));
        setFkMatchId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.FallOfWicket.matchIdColumn)));
        setFkTeamId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.FallOfWicket.teamIdColumn)));

        setFkDismissTypeId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.FallOfWicket.dismissTypeIdColumn)));
        setFkDismissPlayerId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.FallOfWicket.dismissPlayerIdColumn)));

        setRun(cursor.getInt(cursor.getColumnIndex(DatabaseContract.FallOfWicket.runColumn)));
        setWicket(cursor.getInt(cursor.getColumnIndex(DatabaseContract.FallOfWicket.wicketColumn)));
        // getString gives null for a NULL column value, so over and the two dates may be null
        // after this constructor.
        setOver(cursor.getString(cursor.getColumnIndex(DatabaseContract.FallOfWicket.overColumn)));
        setCreatedDate(cursor.getString(cursor.getColumnIndex(DatabaseContract.FallOfWicket.createdDateColumn)));
        setModifiedDate(cursor.getString(cursor.getColumnIndex(DatabaseContract.FallOfWicket.modifiedDateColumn)));
        setInning(cursor.getInt(cursor.getColumnIndex(DatabaseContract.FallOfWicket.inningColumn)));

    }


    /**
     * The integer keys use getInt, which throws when a key is missing or not numeric. The catch
     * prints the error, and every setter after the failing one is skipped, leaving those fields at
     * 0 or null. For example, JSON without the dismiss player key keeps the id, match and team,
     * but leaves dismiss type, run, wicket, over, both dates and inning unset.
     */
    public FallOfWicket(JSONObject jsonObject) {
        try {
            setPkFallWicketId(jsonObject.getInt(DatabaseContract.FallOfWicket.idColumn));
            setFkMatchId(jsonObject.getInt(DatabaseContract.FallOfWicket.matchIdColumn));
            setFkTeamId(jsonObject.getInt(DatabaseContract.FallOfWicket.teamIdColumn));
            setFkDismissPlayerId(jsonObject.getInt(DatabaseContract.FallOfWicket.dismissPlayerIdColumn));
            setFkDismissTypeId(jsonObject.getInt(DatabaseContract.FallOfWicket.dismissTypeIdColumn));
            setRun(jsonObject.getInt(DatabaseContract.FallOfWicket.runColumn));
            setWicket(jsonObject.getInt(DatabaseContract.FallOfWicket.wicketColumn));
            // optString never throws. A missing key gives an empty string rather than null.
            setOver(jsonObject.optString(DatabaseContract.FallOfWicket.overColumn));
            setCreatedDate(jsonObject.optString(DatabaseContract.FallOfWicket.createdDateColumn));
            setModifiedDate(jsonObject.optString(DatabaseContract.FallOfWicket.modifiedDateColumn));
            setInning(jsonObject.getInt(DatabaseContract.FallOfWicket.inningColumn));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getPkFallWicketId() {
        return pkFallWicketId;
    }

    public void setPkFallWicketId(int pkFallWicketId) {
        this.pkFallWicketId = pkFallWicketId;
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

    public int getFkDismissPlayerId() {
        return fkDismissPlayerId;
    }

    public void setFkDismissPlayerId(int fkDismissPlayerId) {
        this.fkDismissPlayerId = fkDismissPlayerId;
    }

    public int getFkDismissTypeId() {
        return fkDismissTypeId;
    }

    public void setFkDismissTypeId(int fkDismissTypeId) {
        this.fkDismissTypeId = fkDismissTypeId;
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


    public String getOver() {
        return over;
    }

    public void setOver(String over) {
        this.over = over;
    }

    public int getInning() {
        return inning;
    }

    public void setInning(int inning) {
        this.inning = inning;
    }

    /**
     * Builds a new object on each call, using the same keys the JSON constructor reads.
     * JSONObject.put with a null value removes the key, so a null over or date is dropped. After a
     * round trip through the JSON constructor, those fields come back as empty strings, not null.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(DatabaseContract.FallOfWicket.idColumn, getPkFallWicketId());
            jsonObject.put(DatabaseContract.FallOfWicket.matchIdColumn, getFkMatchId());
            jsonObject.put(DatabaseContract.FallOfWicket.teamIdColumn, getFkTeamId());
            jsonObject.put(DatabaseContract.FallOfWicket.dismissTypeIdColumn, getFkDismissTypeId());
            jsonObject.put(DatabaseContract.FallOfWicket.dismissPlayerIdColumn, getFkDismissPlayerId());
            jsonObject.put(DatabaseContract.FallOfWicket.runColumn, getRun());
            jsonObject.put(DatabaseContract.FallOfWicket.wicketColumn, getWicket());
            jsonObject.put(DatabaseContract.FallOfWicket.overColumn, getOver());
            jsonObject.put(DatabaseContract.FallOfWicket.createdDateColumn, getCreatedDate());
            jsonObject.put(DatabaseContract.FallOfWicket.modifiedDateColumn, getModifiedDate());
            jsonObject.put(DatabaseContract.FallOfWicket.inningColumn, getInning());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Includes the id, so an insert stores this object's id instead of letting the database choose
     * one. A null String value is stored as SQL NULL.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put(DatabaseContract.FallOfWicket.idColumn, getPkFallWicketId());
        values.put(DatabaseContract.FallOfWicket.matchIdColumn, getFkMatchId());
        values.put(DatabaseContract.FallOfWicket.teamIdColumn, getFkTeamId());
        values.put(DatabaseContract.FallOfWicket.dismissTypeIdColumn, getFkDismissTypeId());
        values.put(DatabaseContract.FallOfWicket.dismissPlayerIdColumn, getFkDismissPlayerId());
        values.put(DatabaseContract.FallOfWicket.runColumn, getRun());
        values.put(DatabaseContract.FallOfWicket.overColumn, getOver());
        values.put(DatabaseContract.FallOfWicket.wicketColumn, getWicket());
        values.put(DatabaseContract.FallOfWicket.createdDateColumn, getCreatedDate());
        values.put(DatabaseContract.FallOfWicket.modifiedDateColumn, getModifiedDate());
        values.put(DatabaseContract.FallOfWicket.inningColumn, getInning());
        return values;

    }
}
