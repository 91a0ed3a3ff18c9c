/*
 * Parcelable filter option built from a JSON object. It holds tournament and team ids and names,
 * match inning, ball type and overs, all as strings, plus a checked flag. CREATOR rebuilds it from
 * a Parcel, so it can be passed between Android components.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class FilterPlayerProfile implements Parcelable {

    private String tournamentId;
    private String matchInning;
    private String tournamentName;
    private String teamId;
    private String teamName;
    private String ballType;
    private String overs;
    /**
     * Not read from JSON: it starts false and changes only through setChecked. The Parcel carries
     * it as one byte.
     */
    private boolean isChecked;

    /**
     * Uses optString for every key, so a missing key yields an empty string and never throws. A
     * numeric id such as 42 comes back as "42".
     */
    public FilterPlayerProfile(JSONObject jsonObject) {
        setTournamentId(jsonObject.optString("tournament_id"));
        setTeamId(jsonObject.optString("team_id"));
        setMatchInning(jsonObject.optString("match_inning"));
        setTournamentName(jsonObject.optString("tournament_name"));
        setTeamName(jsonObject.optString("team_name"));
        setBallType(jsonObject.optString("ball_type"));
        setOvers(jsonObject.optString("overs"));
    }


    /**
     * Reads the strings in the writeToParcel order, which puts teamId second instead of following
     * the declaration order. Both methods must change together.
     */
    protected FilterPlayerProfile(Parcel in) {
        tournamentId = in.readString();
        teamId = in.readString();
        matchInning = in.readString();
        tournamentName = in.readString();
        teamName = in.readString();
        ballType = in.readString();
        overs = in.readString();
        // Any nonzero byte reads as true, and writeToParcel writes only 1 or 0.
        isChecked = in.readByte() != 0;
    }

    public static final Creator<FilterPlayerProfile> CREATOR = new Creator<FilterPlayerProfile>() {
        @Override
        public FilterPlayerProfile createFromParcel(Parcel in) {
            return new FilterPlayerProfile(in);
        }

        @Override
        public FilterPlayerProfile[] newArray(int size) {
            return new FilterPlayerProfile[size];
        }
    };

    public String getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(String tournamentId) {
        this.tournamentId = tournamentId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getMatchInning() {
        return matchInning;
    }

    public void setMatchInning(String matchInning) {
        this.matchInning = matchInning;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public void setTournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getBallType() {
        return ballType;
    }

    public void setBallType(String ballType) {
        this.ballType = ballType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getOvers() {
        return overs;
    }

    public void setOvers(String overs) {
        this.overs = overs;
    }

    /**
     * Returning 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tournamentId);
        dest.writeString(teamId);
        dest.writeString(matchInning);
        dest.writeString(tournamentName);
        dest.writeString(teamName);
        dest.writeString(ballType);
        dest.writeString(overs);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }
}
