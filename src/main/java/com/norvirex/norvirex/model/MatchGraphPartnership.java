/*
 * Holds one batting partnership for an innings: the pair's combined runs and balls, and each
 * batter's name, runs and balls, labelled A and B. It is filled from a server JSON object and
 * carried between components as a Parcel. Every numeric field is a primitive int, so numbers never
 * need a null check.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MatchGraphPartnership implements Parcelable {

    private int matchId;
    private int teamId;
    private int inning;
    /**
     * totalRuns and totalBalls are stored as sent. The constructor does not derive them from the
     * two players' figures, so they need not equal playerRunA plus playerRunB.
     */
    private int totalRuns;
    private int totalBalls;
    private int playerRunA;
    private int playerRunB;
    private int playerBallA;
    private int playerBallB;
    private String playerNameA;
    private String playerNameB;

    /**
     * Every key is optional: a missing number becomes 0 and a missing name becomes "". A
     * partnership with no player_b fields still constructs, with B's runs and balls at 0.
     */
    public MatchGraphPartnership(JSONObject json) {
        setMatchId(json.optInt("match_id"));
        setTeamId(json.optInt("team_id"));
        setInning(json.optInt("inning"));
        setTotalRuns(json.optInt("total_runs"));
        setTotalBalls(json.optInt("total_balls"));
        // The setter order here differs from the parcel order, which does no harm because each
        // call sets its own field. Only the Parcel constructor and writeToParcel must agree with
        // each other.
        setPlayerBallA(json.optInt("player_a_balls"));
        setPlayerRunA(json.optInt("player_a_runs"));
        setPlayerNameA(json.optString("player_a_name"));
        setPlayerBallB(json.optInt("player_b_balls"));
        setPlayerRunB(json.optInt("player_b_runs"));
        setPlayerNameB(json.optString("player_b_name"));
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

    public int getTotalRuns() {
        return totalRuns;
    }

    public void setTotalRuns(int totalRuns) {
        this.totalRuns = totalRuns;
    }

    public int getTotalBalls() {
        return totalBalls;
    }

    public void setTotalBalls(int totalBalls) {
        this.totalBalls = totalBalls;
    }

    public int getPlayerRunA() {
        return playerRunA;
    }

    public void setPlayerRunA(int playerRunA) {
        this.playerRunA = playerRunA;
    }

    public int getPlayerRunB() {
        return playerRunB;
    }

    public void setPlayerRunB(int playerRunB) {
        this.playerRunB = playerRunB;
    }

    public int getPlayerBallA() {
        return playerBallA;
    }

    public void setPlayerBallA(int playerBallA) {
        this.playerBallA = playerBallA;
    }

    public int getPlayerBallB() {
        return playerBallB;
    }

    public void setPlayerBallB(int playerBallB) {
        this.playerBallB = playerBallB;
    }

    public String getPlayerNameA() {
        return playerNameA;
    }

    public void setPlayerNameA(String playerNameA) {
        this.playerNameA = playerNameA;
    }

    public String getPlayerNameB() {
        return playerNameB;
    }

    public void setPlayerNameB(String playerNameB) {
        this.playerNameB = playerNameB;
    }

    // Parcelling part
    protected MatchGraphPartnership(Parcel in) {
        this.matchId = in.readInt();
        this.teamId = in.readInt();
        this.inning = in.readInt();
        this.totalRuns = in.readInt();
        this.totalBalls = in.readInt();
        // Both players' runs come before both players' balls, followed by the two names, and
        // writeToParcel uses the same sequence. Swapping two reads of the same type would exchange
        // the values without any error.
        this.playerRunA = in.readInt();
        this.playerRunB = in.readInt();
        this.playerBallA = in.readInt();
        this.playerBallB = in.readInt();
        this.playerNameA = in.readString();
        this.playerNameB = in.readString();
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
        dest.writeInt(this.totalRuns);
        dest.writeInt(this.totalBalls);
        dest.writeInt(this.playerRunA);
        dest.writeInt(this.playerRunB);
        dest.writeInt(this.playerBallA);
        dest.writeInt(this.playerBallB);
        dest.writeString(this.playerNameA);
        dest.writeString(this.playerNameB);
    }

    public static final Parcelable.Creator<MatchGraphPartnership> CREATOR = new Parcelable.Creator<MatchGraphPartnership>() {
        public MatchGraphPartnership createFromParcel(Parcel source) {
            return new MatchGraphPartnership(source);
        }

        public MatchGraphPartnership[] newArray(int size) {
            return new MatchGraphPartnership[size];
        }
    };
}
