/*
 * Converts one batting duration record for a player, match, team and inning between a JSONObject,
 * a database Cursor row and ContentValues. All four conversions use the same
 * DatabaseContract.BattingDurations names as keys. So a JSON object from toJSON can be passed back
 * to the JSON constructor, and ContentValues from getContentValues name the same columns the
 * Cursor constructor reads. Start and end times stay plain strings and are never parsed.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.norvirex.norvirex.database.DatabaseContract;

import org.json.JSONException;
import org.json.JSONObject;

public class BattingDuration {
    private int pk_batDurID;
    /**
     * This field is read and written through getFkTeamId and setFkTeamId.
     */
    private int teamId;
    private int fkMatchId;
    private int fkPlayerId;
    private String startDateTime;
    private String endDateTIme;
    private int inning;

    /**
     * getInt throws JSONException when an id or inning key is missing or not numeric. The catch
     * only prints the trace, so fields set before the failing key keep their values and the rest
     * keep their defaults. For example, if the team id key is absent, pk_batDurID and fkMatchId
     * are set, while teamId, fkPlayerId and inning stay 0 and both times stay null.
     */
    public BattingDuration(JSONObject data) {
        try {
            pk_batDurID = data.getInt(DatabaseContract.BattingDurations.idColumn);
            fkMatchId = data.getInt(DatabaseContract.BattingDurations.matchIdColumn);
            teamId = data.getInt(DatabaseContract.BattingDurations.teamIdColumn);
            fkPlayerId = data.getInt(DatabaseContract.BattingDurations.playerIdColumn);
            // optString does not throw here: a missing time key yields an empty string rather than
            // null.
            startDateTime = data.optString(DatabaseContract.BattingDurations.startDateTimeColumn);
            endDateTIme = data.optString(DatabaseContract.BattingDurations.endDateTimeColumn);
            inning = data.getInt(DatabaseContract.BattingDurations.inningColumn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads whatever row the cursor currently points at, so the caller must move it onto a row
     * first. Every contract column must also be in the projection, since getColumnIndex returns -1
     * for a column that is absent.
     */
    public BattingDuration(Cursor data) {
        this.setPk_batDurID(data.getInt(data.getColumnIndex(DatabaseContract.BattingDurations.idColumn)));
        this.setFkMatchId(data.getInt(data.getColumnIndex(DatabaseContract.BattingDurations.matchIdColumn)));
        this.setFkTeamId(data.getInt(data.getColumnIndex(DatabaseContract.BattingDurations.teamIdColumn)));
        this.setFkPlayerId(data.getInt(data.getColumnIndex(DatabaseContract.BattingDurations.playerIdColumn)));
        this.setStartDateTime(data.getString(data.getColumnIndex(DatabaseContract.BattingDurations.startDateTimeColumn)));
        this.setEndDateTIme(data.getString(data.getColumnIndex(DatabaseContract.BattingDurations.endDateTimeColumn)));
        this.setInning(data.getInt(data.getColumnIndex(DatabaseContract.BattingDurations.inningColumn)));
    }


    public int getPk_batDurID() {
        return pk_batDurID;
    }

    public void setPk_batDurID(int pk_batDurID) {
        this.pk_batDurID = pk_batDurID;
    }

    public int getFkTeamId() {
        return teamId;
    }

    public void setFkTeamId(int fkTeamId) {
        this.teamId = fkTeamId;
    }

    public int getFkMatchId() {
        return fkMatchId;
    }

    public void setFkMatchId(int fkMatchId) {
        this.fkMatchId = fkMatchId;
    }

    public int getFkPlayerId() {
        return fkPlayerId;
    }

    public void setFkPlayerId(int fkPlayerId) {
        this.fkPlayerId = fkPlayerId;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String getEndDateTIme() {
        return endDateTIme;
    }

    public void setEndDateTIme(String endDateTIme) {
        this.endDateTIme = endDateTIme;
    }

    public int getInning() {
        return inning;
    }

    public void setInning(int inning) {
        this.inning = inning;
    }

    /**
     * The primary key column is included, so an insert with these values writes the stored id
     * instead of leaving the key to the database. Null time strings go in as SQL NULL.
     */
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(DatabaseContract.BattingDurations.idColumn, this.getPk_batDurID());
        cv.put(DatabaseContract.BattingDurations.matchIdColumn, this.getFkMatchId());
        cv.put(DatabaseContract.BattingDurations.teamIdColumn, this.getFkTeamId());
        cv.put(DatabaseContract.BattingDurations.playerIdColumn, this.getFkPlayerId());
        cv.put(DatabaseContract.BattingDurations.startDateTimeColumn, this.getStartDateTime());
        cv.put(DatabaseContract.BattingDurations.endDateTimeColumn, this.getEndDateTIme());
        cv.put(DatabaseContract.BattingDurations.inningColumn, this.getInning());
        return cv;
    }

    /**
     * Writes the same keys the JSON constructor reads. Passing a null start or end time to put
     * removes that key, so reading the object back gives an empty string for it.
     */
    public JSONObject toJSON() {
        JSONObject object = new JSONObject();
        try {
            object.put(DatabaseContract.BattingDurations.idColumn, this.getPk_batDurID());
            object.put(DatabaseContract.BattingDurations.matchIdColumn, this.getFkMatchId());
            object.put(DatabaseContract.BattingDurations.teamIdColumn, this.getFkTeamId());
            object.put(DatabaseContract.BattingDurations.playerIdColumn, this.getFkPlayerId());
            object.put(DatabaseContract.BattingDurations.startDateTimeColumn, this.getStartDateTime());
            object.put(DatabaseContract.BattingDurations.endDateTimeColumn, this.getEndDateTIme());
            object.put(DatabaseContract.BattingDurations.inningColumn, this.getInning());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
