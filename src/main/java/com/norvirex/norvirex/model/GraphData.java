/*
 * Holds seven int values for one record (match, team, inning, over, batting and bowling player
 * ids, and run), built from a JSONObject or a Parcel and written back to a Parcel.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class GraphData implements Parcelable {
    private int matchId;
    private int teamId;
    private int inning;
    private int over;
    private int batPlayerId;
    private int bowlPlayerId;
    private int run;

    /**
     * optInt gives 0 for any missing or unparseable key, so every field ends up a plain int; for
     * example {"run":4} yields run 4 and 0 for all the others.
     */
    public GraphData(JSONObject jsonObject) {
        setMatchId(jsonObject.optInt("match_id"));
        setTeamId(jsonObject.optInt("team_id"));
        setInning(jsonObject.optInt("inning"));
        setBatPlayerId(jsonObject.optInt("bat_player_id"));
        setBowlPlayerId(jsonObject.optInt("bowl_player_id"));
        setOver(jsonObject.optInt("over"));
        setRun(jsonObject.optInt("run"));
    }

    /**
     * Reads in the order writeToParcel writes: matchId, teamId, inning, batPlayerId, bowlPlayerId,
     * over, run. This differs from the field declaration order, so both methods must change
     * together.
     */
    protected GraphData(Parcel in) {
        matchId = in.readInt();
        teamId = in.readInt();
        inning = in.readInt();
        batPlayerId = in.readInt();
        bowlPlayerId = in.readInt();
        over = in.readInt();
        run = in.readInt();
    }

    public static final Creator<GraphData> CREATOR = new Creator<GraphData>() {
        @Override
        public GraphData createFromParcel(Parcel in) {
            return new GraphData(in);
        }

        @Override
        public GraphData[] newArray(int size) {
            return new GraphData[size];
        }
    };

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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Plain ints need no null handling here, and the order must stay the same as in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(matchId);
        dest.writeInt(teamId);
        dest.writeInt(inning);
        dest.writeInt(batPlayerId);
        dest.writeInt(bowlPlayerId);
        dest.writeInt(over);
        dest.writeInt(run);
    }

    public int getOver() {
        return over;
    }

    public void setOver(int over) {
        this.over = over;
    }

    public int getBatPlayerId() {
        return batPlayerId;
    }

    public void setBatPlayerId(int batPlayerId) {
        this.batPlayerId = batPlayerId;
    }

    public int getBowlPlayerId() {
        return bowlPlayerId;
    }

    public void setBowlPlayerId(int bowlPlayerId) {
        this.bowlPlayerId = bowlPlayerId;
    }

    public int getRun() {
        return run;
    }

    public void setRun(int run) {
        this.run = run;
    }
}
