/*
 * Holds one player's squad entry for a match and moves it between a JSON object, a database Cursor
 * row, ContentValues and a JSONObject. All four conversions use the same MatchPlayingSquad
 * column-name constants as keys. As a result, toJson output can be fed back to the JSON
 * constructor, and getContentValues fills the same columns the Cursor constructor reads. The
 * is-prefixed fields are plain ints copied as they come, with no check on their range. Instances
 * share no state.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.norvirex.norvirex.database.DatabaseContract.MatchPlayingSquad;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayingSquad {
    /**
     * isWicketKeepe and isActiveWicketKeeper are separate columns, each read and written on its
     * own; nothing in the class keeps them consistent with each other.
     */
    private int isCaptain;
    private int pkSquadid;
    private int fkTeamId;
    private int fkMatchId;
    private int fkPlayerId;
    private int isWicketKeepe;
    private int isSubstitute;
    private String playerName;
    private int isActiveWicketKeeper;
    private int totalByeRun;

    /**
     * getInt throws at the first missing or mistyped int key. The exception is only printed, so
     * the fields after that key keep their default of 0. A missing playerName reads back as null.
     */
    public PlayingSquad(JSONObject object) {
        try {
            // The order of these reads decides which fields survive a bad input. If idColumn is
            // missing, nothing else is read: all ints stay 0 and playerName stays null. If only
            // totalByeRunColumn is missing, every other field is filled.
            pkSquadid = object.getInt(MatchPlayingSquad.idColumn);
            fkMatchId = object.getInt(MatchPlayingSquad.matchIdColumn);
            fkTeamId = object.getInt(MatchPlayingSquad.teamIdColumn);
            fkPlayerId = object.getInt(MatchPlayingSquad.playerIdColumn);
            // optString does not throw, so a missing name by itself never cuts the read short. It
            // still sits after four getInt calls, so any failure before it leaves the name null.
            playerName = object.optString(MatchPlayingSquad.playerNameColumn, null);
            isCaptain = object.getInt(MatchPlayingSquad.isCaptainColumn);
            isWicketKeepe = object.getInt(MatchPlayingSquad.isWicketKeeperColumn);
            isSubstitute = object.getInt(MatchPlayingSquad.isSubstituteColumn);
            isActiveWicketKeeper = object.getInt(MatchPlayingSquad.isActiveWicketKeeperColumn);
            totalByeRun = object.getInt(MatchPlayingSquad.totalByeRunColumn);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public PlayingSquad(Cursor c) {
        // The cursor must already be on a row. Each column is found by name, so the column order
        // of the query does not matter, but every column named here must be in it.
        setPkSquadid(c.getInt(c.getColumnIndex(MatchPlayingSquad.idColumn)));
        setFkMatchId(c.getInt(c.getColumnIndex(MatchPlayingSquad.matchIdColumn)));
        setFkTeamId(c.getInt(c.getColumnIndex(MatchPlayingSquad.teamIdColumn)));
        setFkPlayerId(c.getInt(c.getColumnIndex(MatchPlayingSquad.playerIdColumn)));
        setPlayerName(c.getString(c.getColumnIndex(MatchPlayingSquad.playerNameColumn)));
        setIsCaptain(c.getInt(c.getColumnIndex(MatchPlayingSquad.isCaptainColumn)));
        setIsWicketKeepe(c.getInt(c.getColumnIndex(MatchPlayingSquad.isWicketKeeperColumn)));
        setIsSubstitute(c.getInt(c.getColumnIndex(MatchPlayingSquad.isSubstituteColumn)));
        setIsActiveWicketKeeper(c.getInt(c.getColumnIndex(MatchPlayingSquad.
                isActiveWicketKeeperColumn)));
        setTotalByeRun(c.getInt(c.getColumnIndex(MatchPlayingSquad.totalByeRunColumn)));
    }

    public int getIsCaptain() {
        return isCaptain;
    }

    public void setIsCaptain(int isCaptain) {
        this.isCaptain = isCaptain;
    }

    public int getPkSquadid() {
        return pkSquadid;
    }

    public void setPkSquadid(int pkSquadid) {
        this.pkSquadid = pkSquadid;
    }

    public int getFkTeamId() {
        return fkTeamId;
    }

    public void setFkTeamId(int fkTeamId) {
        this.fkTeamId = fkTeamId;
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

    public int getIsWicketKeepe() {
        return isWicketKeepe;
    }

    public void setIsWicketKeepe(int isWicketKeepe) {
        this.isWicketKeepe = isWicketKeepe;
    }

    public int getIsSubstitute() {
        return isSubstitute;
    }

    public void setIsSubstitute(int isSubstitute) {
        this.isSubstitute = isSubstitute;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public int getIsActiveWicketKeeper() {
        return isActiveWicketKeeper;
    }

    public void setIsActiveWicketKeeper(int isActiveWicketKeeper) {
        this.isActiveWicketKeeper = isActiveWicketKeeper;
    }

    public int getTotalByeRun() {
        return totalByeRun;
    }

    public void setTotalByeRun(int totalByeRun) {
        this.totalByeRun = totalByeRun;
    }

    /**
     * Every field is written, the id column included, so the stored row carries the id this object
     * holds rather than one the caller picks.
     */
    public ContentValues getContentValues() {

        ContentValues values = new ContentValues();
        values.put(MatchPlayingSquad.idColumn, getPkSquadid());
        values.put(MatchPlayingSquad.matchIdColumn, getFkMatchId());
        values.put(MatchPlayingSquad.teamIdColumn, getFkTeamId());
        values.put(MatchPlayingSquad.playerIdColumn, getFkPlayerId());
        // A null playerName is put as a null value for that column rather than being left out.
        values.put(MatchPlayingSquad.playerNameColumn, getPlayerName());
        values.put(MatchPlayingSquad.isCaptainColumn, getIsCaptain());
        values.put(MatchPlayingSquad.isWicketKeeperColumn, getIsWicketKeepe());
        values.put(MatchPlayingSquad.isSubstituteColumn, getIsSubstitute());
        values.put(MatchPlayingSquad.isActiveWicketKeeperColumn, getIsActiveWicketKeeper());
        values.put(MatchPlayingSquad.totalByeRunColumn, getTotalByeRun());

        return values;
    }

    /**
     * A put failure is only printed, and the partly filled object is still returned. A null
     * playerName makes JSONObject drop that key, and the constructor above reads it back as null.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();

        try {
            // These keys match the JSON constructor's keys one for one, and that match is what
            // lets a toJson result be read back into an equal object.
            object.put(MatchPlayingSquad.idColumn, getPkSquadid());
            object.put(MatchPlayingSquad.matchIdColumn, getFkMatchId());
            object.put(MatchPlayingSquad.teamIdColumn, getFkTeamId());
            object.put(MatchPlayingSquad.playerIdColumn, getFkPlayerId());
            object.put(MatchPlayingSquad.playerNameColumn, getPlayerName());
            object.put(MatchPlayingSquad.isCaptainColumn, getIsCaptain());
            object.put(MatchPlayingSquad.isWicketKeeperColumn, getIsWicketKeepe());
            object.put(MatchPlayingSquad.isSubstituteColumn, getIsSubstitute());
            object.put(MatchPlayingSquad.isActiveWicketKeeperColumn, getIsActiveWicketKeeper());
            object.put(MatchPlayingSquad.totalByeRunColumn, getTotalByeRun());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
