/*
 * Carries a match note for one team, innings and day as read from a JSON payload, and passes it
 * between Android components as a Parcelable. The JSON constructor fills four fields;
 * matchNoteTitle is set only through its setter or from a parcel.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MatchNotesModel implements Parcelable {

    private int teamId;
    private int innings;
    private int day;
    private String matchNote;
    private String matchNoteTitle;

    /**
     * optInt and optString never throw: a missing or non-numeric int key gives 0 and a missing
     * note gives an empty string, so an empty payload still yields a usable model with zero ids.
     */
    public MatchNotesModel(JSONObject json) {
        teamId = json.optInt("team_id");
        innings = json.optInt("inning");
        day = json.optInt("day");
        matchNote = json.optString("note");
    }

    public static final Creator<MatchNotesModel> CREATOR = new Creator<MatchNotesModel>() {
        @Override
        public MatchNotesModel createFromParcel(Parcel in) {
            return new MatchNotesModel(in);
        }

        @Override
        public MatchNotesModel[] newArray(int size) {
            return new MatchNotesModel[size];
        }
    };

    /**
     * Reads three ints then two strings, mirroring writeToParcel; the title survives the trip even
     * though the JSON constructor never sets it.
     */
    protected MatchNotesModel(Parcel in) {
        teamId = in.readInt();
        innings = in.readInt();
        day = in.readInt();
        matchNote = in.readString();
        matchNoteTitle = in.readString();
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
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

    public String getMatchNote() {
        return matchNote;
    }

    public void setMatchNote(String matchNote) {
        this.matchNote = matchNote;
    }

    public String getMatchNoteTitle() {
        return matchNoteTitle;
    }

    public void setMatchNoteTitle(String matchNoteTitle) {
        this.matchNoteTitle = matchNoteTitle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(teamId);
        dest.writeInt(innings);
        dest.writeInt(day);
        dest.writeString(matchNote);
        dest.writeString(matchNoteTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
