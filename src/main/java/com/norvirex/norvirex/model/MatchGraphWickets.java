/*
 * Holds the number of dismissals of one kind in a team's innings of a match. It is read from a
 * server JSON object and carried between components as a Parcel.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MatchGraphWickets implements Parcelable {

    private int matchId;
    private int teamId;
    private int inning;
    /**
     * This is the number of dismissals reported for dismissType; a missing total_count reads as 0.
     */
    private int totalCount;
    private String dismissType;

    /**
     * Missing keys never throw: ids and counts become 0 and dismiss_type becomes "", so a JSON
     * object holding only match_id still gives a usable instance.
     */
    public MatchGraphWickets(JSONObject json) {
        setMatchId(json.optInt("match_id"));
        setTeamId(json.optInt("team_id"));
        setInning(json.optInt("inning"));
        setTotalCount(json.optInt("total_count"));
        setDismissType(json.optString("dismiss_type"));
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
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

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getDismissType() {
        return dismissType;
    }

    public void setDismissType(String dismissType) {
        this.dismissType = dismissType;
    }

    // Parcelling part
    protected MatchGraphWickets(Parcel in) {
        // The four ints are read before the string, in the order writeToParcel writes them;
        // changing one side without the other shifts every later value.
        this.matchId = in.readInt();
        this.teamId = in.readInt();
        this.inning = in.readInt();
        this.totalCount = in.readInt();
        this.dismissType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.matchId);
        dest.writeInt(this.teamId);
        dest.writeInt(this.inning);
        dest.writeInt(this.totalCount);
        dest.writeString(this.dismissType);
    }

    public static final Parcelable.Creator<MatchGraphWickets> CREATOR = new Parcelable.Creator<MatchGraphWickets>() {
        public MatchGraphWickets createFromParcel(Parcel source) {
            return new MatchGraphWickets(source);
        }

        public MatchGraphWickets[] newArray(int size) {
            return new MatchGraphWickets[size];
        }
    };
}
