/*
 * Carries one close-of-play entry for a match, read from a JSON object: the team, the innings, the
 * day number, the date of that match day and a free-text note.
 */
package com.norvirex.norvirex.model;

import org.json.JSONObject;

public class CloseOfPlayModel {

    private int teamId;
    private int inning;
    private int day;
    private String matchDayDate;
    private String note;

    /**
     * optInt gives 0 and optString gives an empty string for any missing key, so a partial object
     * still builds, with those defaults in place.
     */
    public CloseOfPlayModel(JSONObject object) {
        setTeamId(object.optInt("team_id"));
        setInning(object.optInt("inning"));
        setDay(object.optInt("day"));
        setMatchDayDate(object.optString("match_day_date"));
        setNote(object.optString("note"));

    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public int getInning() {
        return inning;
    }

    public void setInning(int inning) {
        this.inning = inning;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getMatchDayDate() {
        return matchDayDate;
    }

    public void setMatchDayDate(String matchDayDate) {
        this.matchDayDate = matchDayDate;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
