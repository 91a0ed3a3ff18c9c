package com.norvirex.norvirex.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.norvirex.norvirex.database.DatabaseContract;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fall-of-wicket record stored in the local database. The JSON keys are the database column names,
 * so one set of names serves the cursor, the JSON and the ContentValues.
 */
public class FallOfWicket {

    private int pkFallWicketId;
    private int fkMatchId;
    private int fkTeamId;
    private int run;
    private int wicket;
    private String over;
    private int fkDismissPlayerId;
    private int fkDismissTypeId;

    private String createdDate;
    private String modifiedDate;
    private int inning;

    /**
     * The cursor must already be positioned on a row and must include every column listed here, or
     * getColumnIndex returns -1 and the getter fails.
     */
    public FallOfWicket(Cursor cursor) {
        setPkFallWicketId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.FallOfWicket2.idColumn)));
        setFkMatchId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.FallOfWicket2.matchIdColumn)));
        setFkTeamId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.FallOfWicket2.teamIdColumn)));

        setFkDismissTypeId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.FallOfWicket2.dismissTypeIdColumn)));
        setFkDismissPlayerId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.FallOfWicket2.dismissPlayerIdColumn)));

        setRun(cursor.getInt(cursor.getColumnIndex(DatabaseContract.FallOfWicket2.runColumn)));
        setWicket(cursor.getInt(cursor.getColumnIndex(DatabaseContract.FallOfWicket2.wicketColumn)));
        setOver(cursor.getString(cursor.getColumnIndex(DatabaseContract.FallOfWicket2.overColumn)));
        setCreatedDate(cursor.getString(cursor.getColumnIndex(DatabaseContract.FallOfWicket2.createdDateColumn)));
        setModifiedDate(cursor.getString(cursor.getColumnIndex(DatabaseContract.FallOfWicket2.modifiedDateColumn)));
        setInning(cursor.getInt(cursor.getColumnIndex(DatabaseContract.FallOfWicket2.inningColumn)));

    }


    /**
     * id, match, team, dismiss player, dismiss type, run, wicket and inning are required. A
     * missing one stops the parsing there and leaves the rest at defaults. over and the two dates
     * use optString, so a missing key gives an empty string.
     */
    public FallOfWicket(JSONObject jsonObject) {
        try {
            setPkFallWicketId(jsonObject.getInt(DatabaseContract.FallOfWicket2.idColumn));
            setFkMatchId(jsonObject.getInt(DatabaseContract.FallOfWicket2.matchIdColumn));
            setFkTeamId(jsonObject.getInt(DatabaseContract.FallOfWicket2.teamIdColumn));
            setFkDismissPlayerId(jsonObject.getInt(DatabaseContract.FallOfWicket2.dismissPlayerIdColumn));
            setFkDismissTypeId(jsonObject.getInt(DatabaseContract.FallOfWicket2.dismissTypeIdColumn));
            setRun(jsonObject.getInt(DatabaseContract.FallOfWicket2.runColumn));
            setWicket(jsonObject.getInt(DatabaseContract.FallOfWicket2.wicketColumn));
            // Every field after this point is still reached when over is missing, but not when an
            // earlier getInt throws.
            setOver(jsonObject.optString(DatabaseContract.FallOfWicket2.overColumn));
            setCreatedDate(jsonObject.optString(DatabaseContract.FallOfWicket2.createdDateColumn));
            setModifiedDate(jsonObject.optString(DatabaseContract.FallOfWicket2.modifiedDateColumn));
            setInning(jsonObject.getInt(DatabaseContract.FallOfWicket2.inningColumn));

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
     * Writes the same keys the JSON constructor reads, so toJSON output can be parsed back by it.
     * A null over or date leaves its key out, because JSONObject.put removes the key for a null
     * value.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(DatabaseContract.FallOfWicket2.idColumn, getPkFallWicketId());
            jsonObject.put(DatabaseContract.FallOfWicket2.matchIdColumn, getFkMatchId());
            jsonObject.put(DatabaseContract.FallOfWicket2.teamIdColumn, getFkTeamId());
            jsonObject.put(DatabaseContract.FallOfWicket2.dismissTypeIdColumn, getFkDismissTypeId());
            jsonObject.put(DatabaseContract.FallOfWicket2.dismissPlayerIdColumn, getFkDismissPlayerId());
            jsonObject.put(DatabaseContract.FallOfWicket2.runColumn, getRun());
            jsonObject.put(DatabaseContract.FallOfWicket2.wicketColumn, getWicket());
            jsonObject.put(DatabaseContract.FallOfWicket2.overColumn, getOver());
            jsonObject.put(DatabaseContract.FallOfWicket2.createdDateColumn, getCreatedDate());
            jsonObject.put(DatabaseContract.FallOfWicket2.modifiedDateColumn, getModifiedDate());
            jsonObject.put(DatabaseContract.FallOfWicket2.inningColumn, getInning());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Includes the id column, so an insert carries the existing primary key rather than letting
     * the table assign one.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put(DatabaseContract.FallOfWicket2.idColumn, getPkFallWicketId());
        values.put(DatabaseContract.FallOfWicket2.matchIdColumn, getFkMatchId());
        values.put(DatabaseContract.FallOfWicket2.teamIdColumn, getFkTeamId());
        values.put(DatabaseContract.FallOfWicket2.dismissTypeIdColumn, getFkDismissTypeId());
        values.put(DatabaseContract.FallOfWicket2.dismissPlayerIdColumn, getFkDismissPlayerId());
        values.put(DatabaseContract.FallOfWicket2.runColumn, getRun());
        values.put(DatabaseContract.FallOfWicket2.overColumn, getOver());
        values.put(DatabaseContract.FallOfWicket2.wicketColumn, getWicket());
        values.put(DatabaseContract.FallOfWicket2.createdDateColumn, getCreatedDate());
        values.put(DatabaseContract.FallOfWicket2.modifiedDateColumn, getModifiedDate());
        values.put(DatabaseContract.FallOfWicket2.inningColumn, getInning());
        return values;

    }
}
