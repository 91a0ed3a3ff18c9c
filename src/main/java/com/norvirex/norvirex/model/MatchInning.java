/*
 * Holds the state of one innings of a match: totals, overs played, flags such as declared,
 * forfeited and follow-on, lead and trail margins, and a short score summary. It is filled from a
 * server JSON object and carried between components as a Parcel. The team names and the
 * current-innings value are not read from JSON and are set only through their setters. All JSON
 * reading happens in one try block, so the first failing strict read stops the rest.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchInning implements Parcelable {

    private int teamId;
    private int inning;
    private String startTime;
    private String endTime;
    /**
     * isDeclare, isForfeited and isFollowon are kept as the ints the server sends; optInt gives 0
     * when a key is missing.
     */
    private int isDeclare;
    private int isForfeited;
    private int isFollowon;
    private int totalRun;
    private int totalWicket;
    private int totalExtra;
    /**
     * Kept as text because overs_played is read with optString and stored unchanged.
     */
    private String overPlayed;
    private int penaltyRun;
    private int leadBy;
    private int trailBy;
    private String teamA;
    private String teamB;
    private String scoreSummary;
    private String overSummary;
    private String runRateSummary;
    /**
     * The JSON constructor never sets this field, so it stays 0 until setCurrentInning is called.
     * It is still parcelled, as the last value.
     */
    private int currentInning;

    public MatchInning(JSONObject json) {
        try {
            // getInt is strict. A missing team_id, or one that cannot be read as an int, throws
            // before any other field is set, so every field keeps its default of 0 or null.
            setTeamId(json.getInt("team_id"));
            // The other top-level reads use opt methods, which return 0 or "" instead of throwing.
            setInning(json.optInt("inning"));
            setStartTime(json.optString("inning_start_time"));
            setEndTime(json.optString("inning_end_time"));
            setIsDeclare(json.optInt("is_declare"));
            setIsForfeited(json.optInt("is_forfeited"));
            setIsFollowon(json.optInt("is_followon"));
            setTotalRun(json.optInt("total_run"));
            setTotalWicket(json.optInt("total_wicket"));
            setTotalExtra(json.optInt("total_extra"));
            setOverPlayed(json.optString("overs_played"));
            setPenaltyRun(json.optInt("penalty_run"));
            setLeadBy(json.optInt("lead_by"));
            setTrailBy(json.optInt("trail_by"));

            // summary is optional; when it is absent, all three summary fields stay null.
            JSONObject obj = json.optJSONObject("summary");
            if (obj != null) {
                // getString throws for a missing key. A summary without over keeps the score
                // already set but leaves overSummary and runRateSummary null. Android's getString
                // also turns a numeric value into its text.
                setScoreSummary(obj.getString("score"));
                setOverSummary(obj.getString("over"));
                setRunRateSummary(obj.getString("rr"));
            }
        } catch (JSONException e) {
            // The exception is only printed, and the object is still built with whatever fields
            // were set before the failing read.
            e.printStackTrace();
        }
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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIsDeclare() {
        return isDeclare;
    }

    public void setIsDeclare(int isDeclare) {
        this.isDeclare = isDeclare;
    }

    public int getIsForfeited() {
        return isForfeited;
    }

    public void setIsForfeited(int isForfeited) {
        this.isForfeited = isForfeited;
    }

    public int getIsFollowon() {
        return isFollowon;
    }

    public void setIsFollowon(int isFollowon) {
        this.isFollowon = isFollowon;
    }

    public int getTotalRun() {
        return totalRun;
    }

    public void setTotalRun(int totalRun) {
        this.totalRun = totalRun;
    }

    public int getTotalWicket() {
        return totalWicket;
    }

    public void setTotalWicket(int totalWicket) {
        this.totalWicket = totalWicket;
    }

    public int getTotalExtra() {
        return totalExtra;
    }

    public void setTotalExtra(int totalExtra) {
        this.totalExtra = totalExtra;
    }

    public String getOverPlayed() {
        return overPlayed;
    }

    public void setOverPlayed(String overPlayed) {
        this.overPlayed = overPlayed;
    }

    public int getPenaltyRun() {
        return penaltyRun;
    }

    public void setPenaltyRun(int penaltyRun) {
        this.penaltyRun = penaltyRun;
    }

    public int getLeadBy() {
        return leadBy;
    }

    public void setLeadBy(int leadBy) {
        this.leadBy = leadBy;
    }

    public int getTrailBy() {
        return trailBy;
    }

    public void setTrailBy(int trailBy) {
        this.trailBy = trailBy;
    }

    public String getScoreSummary() {
        return scoreSummary;
    }

    public void setScoreSummary(String scoreSummary) {
        this.scoreSummary = scoreSummary;
    }

    public String getOverSummary() {
        return overSummary;
    }

    public void setOverSummary(String overSummary) {
        this.overSummary = overSummary;
    }

    public String getRunRateSummary() {
        return runRateSummary;
    }

    public void setRunRateSummary(String runRateSummary) {
        this.runRateSummary = runRateSummary;
    }

    /**
     * Reads follow writeToParcel field for field, with ints and strings interleaved and
     * currentInning last. A new field must go at the same position on both sides.
     */
    protected MatchInning(Parcel in) {
        teamId = in.readInt();
        inning = in.readInt();
        startTime = in.readString();
        endTime = in.readString();
        isDeclare = in.readInt();
        isForfeited = in.readInt();
        isFollowon = in.readInt();
        totalRun = in.readInt();
        totalWicket = in.readInt();
        totalExtra = in.readInt();
        overPlayed = in.readString();
        penaltyRun = in.readInt();
        leadBy = in.readInt();
        trailBy = in.readInt();
        scoreSummary = in.readString();
        overSummary = in.readString();
        runRateSummary = in.readString();
        currentInning = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(teamId);
        dest.writeInt(inning);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeInt(isDeclare);
        dest.writeInt(isForfeited);
        dest.writeInt(isFollowon);
        dest.writeInt(totalRun);
        dest.writeInt(totalWicket);
        dest.writeInt(totalExtra);
        dest.writeString(overPlayed);
        dest.writeInt(penaltyRun);
        dest.writeInt(leadBy);
        dest.writeInt(trailBy);
        dest.writeString(scoreSummary);
        dest.writeString(overSummary);
        dest.writeString(runRateSummary);
        dest.writeInt(currentInning);
    }

    /**
     * The framework finds this field by its name through reflection when unparcelling, so it must
     * stay public, static and named CREATOR.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<MatchInning> CREATOR = new Parcelable.Creator<MatchInning>() {
        @Override
        public MatchInning createFromParcel(Parcel in) {
            return new MatchInning(in);
        }

        @Override
        public MatchInning[] newArray(int size) {
            return new MatchInning[size];
        }
    };

    public String getTeamA() {
        return teamA;
    }

    public void setTeamA(String teamA) {
        this.teamA = teamA;
    }

    public String getTeamB() {
        return teamB;
    }

    public void setTeamB(String teamB) {
        this.teamB = teamB;
    }

    public int getCurrentInning() {
        return currentInning;
    }

    public void setCurrentInning(int currentInning) {
        this.currentInning = currentInning;
    }
}
