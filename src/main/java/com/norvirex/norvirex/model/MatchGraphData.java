/*
 * Holds one graph data point for a team's innings: the runs, running total and run rate for an
 * over, plus the wickets that fell. It is read from a server JSON object or filled by Gson through
 * the same keys, and passed between components as a Parcel. MatchGraphDataWickets handles each
 * wicket entry, both when parsing JSON and when parcelling.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchGraphData implements Parcelable {

    /**
     * The boxed Integer fields are unboxed by their int getters and by writeToParcel, so they must
     * be non-null when read. The JSON constructor ensures this because optInt returns 0 for a
     * missing or non-numeric key.
     */
    @Expose
    @SerializedName("match_id")
    public Integer matchId;

    @Expose
    @SerializedName("team_id")
    public Integer teamId;

    @Expose
    @SerializedName("inning")
    public Integer inning;

    @Expose
    @SerializedName("over")
    public Integer over;

    @Expose
    @SerializedName("runs")
    public Integer runs;

    @Expose
    @SerializedName("total_score")
    public Integer totalScore;

    @Expose
    @SerializedName("run_rate")
    public String runRate;

    /**
     * Starts as an empty list, so a JSON object with no wicket array, or an empty one, leaves an
     * empty list rather than null.
     */
    @Expose
    @SerializedName("wicket")
    public List<MatchGraphDataWickets> wicket = new ArrayList<>();

    public MatchGraphData(JSONObject json) {
        setMatchId(json.optInt("match_id"));
        setTeamId(json.optInt("team_id"));
        setInning(json.optInt("inning"));
        setOver(json.optInt("over"));
        setRuns(json.optInt("runs"));
        setTotalScore(json.optInt("total_score"));
        setRunRate(json.optString("run_rate"));

        JSONArray matchGraphDataWickets = json.optJSONArray("wicket");
        // Only a non-empty array replaces the default list; an array of three entries adds three
        // MatchGraphDataWickets in array order.
        if (matchGraphDataWickets != null && matchGraphDataWickets.length() > 0) {
            wicket = new ArrayList<>();
            for (int i = 0; i < matchGraphDataWickets.length(); i++) {
                // optJSONObject returns null for an element that is not an object, and the
                // MatchGraphDataWickets constructor then leaves all its fields null instead of
                // failing.
                MatchGraphDataWickets obj = new MatchGraphDataWickets(matchGraphDataWickets.optJSONObject(i));
                wicket.add(obj);
            }
        }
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

    public int getOver() {
        return over;
    }

    public void setOver(int over) {
        this.over = over;
    }

    public int getRuns() {
        return runs;
    }

    public void setRuns(int runs) {
        this.runs = runs;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public String getRunRate() {
        return runRate;
    }

    public void setRunRate(String runRate) {
        this.runRate = runRate;
    }

    public List<MatchGraphDataWickets> getWicket() {
        return wicket;
    }

    public void setWicket(List<MatchGraphDataWickets> wicket) {
        this.wicket = wicket;
    }

    // Parcelling part
    protected MatchGraphData(Parcel in) {
        this.matchId = in.readInt();
        this.teamId = in.readInt();
        this.inning = in.readInt();
        this.over = in.readInt();
        this.runs = in.readInt();
        this.totalScore = in.readInt();
        this.runRate = in.readString();
        // Reads the list written by writeTypedList and rebuilds each element through the wicket
        // CREATOR; a list that was null when written comes back null rather than empty.
        this.wicket = in.createTypedArrayList(MatchGraphDataWickets.CREATOR);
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
        dest.writeInt(this.over);
        dest.writeInt(this.runs);
        dest.writeInt(this.totalScore);
        dest.writeString(this.runRate);
        dest.writeTypedList(this.wicket);
    }

    public static final Parcelable.Creator<MatchGraphData> CREATOR = new Parcelable.Creator<MatchGraphData>() {
        public MatchGraphData createFromParcel(Parcel source) {
            return new MatchGraphData(source);
        }

        public MatchGraphData[] newArray(int size) {
            return new MatchGraphData[size];
        }
    };
}
