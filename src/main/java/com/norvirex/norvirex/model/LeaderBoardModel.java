/*
 * Holds one player's leaderboard entry: identity, team, profile photo, a pro flag, and batting,
 * bowling and fielding totals. The JSON constructor fills only the identity and team fields. The
 * statistic fields, all kept as strings, can be filled only through their setters or from a
 * Parcel. Instances are Parcelable, writing and reading 31 values in one fixed order. They also
 * act as a Comparator that orders entries by team name.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

import org.json.JSONObject;

public class LeaderBoardModel implements Parcelable, Comparator<LeaderBoardModel> {

    /**
     * Creator Android uses to rebuild entries and arrays; createFromParcel delegates to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<LeaderBoardModel> CREATOR = new Parcelable.Creator<LeaderBoardModel>() {
        @Override
        public LeaderBoardModel createFromParcel(Parcel in) {
            return new LeaderBoardModel(in);
        }

        @Override
        public LeaderBoardModel[] newArray(int size) {
            return new LeaderBoardModel[size];
        }
    };
    private int playerId;
    private String name;
    private String teamName;
    private String notOut;
    private String profilePhoto;
    /**
     * Counts and rates are held as strings exactly as given and are never converted here, so code
     * that ranks entries by them must parse them first.
     */
    private String totalMatch;
    private String totalRuns;
    private String highestRun;
    private String average;
    private String strikeRate;
    private String totalWickets;
    private String balls;
    private String highestWicket;
    private String economy;
    private String detail;
    private String sixes;
    private String fours;
    private String fifties;
    private String centuries;
    private String totalInnings;
    private String maiden;
    private String catches;
    private String dismissal;
    private String caughtBehind;
    private String runOuts;
    private String assistRunOuts;
    private String stumpings;
    private String caughtAndBowled;
    private int teamId;
    /**
     * Integer flag read from is_player_pro; optInt yields 0 when the key is missing.
     */
    private int isPlayerPro;
    /**
     * Not set by the JSON constructor; it travels through the parcel as the last value.
     */
    private String associationTag;

    public LeaderBoardModel() {

    }

    /**
     * Sets only player id, team id, name, photo, team name and the pro flag. optString returns ""
     * and optInt returns 0 for a missing key, so these strings are non-null here, while every
     * other string field stays null.
     */
    public LeaderBoardModel(JSONObject json) {
        setPlayerId(json.optInt("player_id"));
        setTeamId(json.optInt("team_id"));
        setName(json.optString("name"));
        setProfilePhoto(json.optString("profile_photo"));
        setTeamName(json.optString("team_name"));
        setIsPlayerPro(json.optInt("is_player_pro"));
    }

    /**
     * Reads one int, 27 strings, two ints and one string, in the same order writeToParcel writes
     * them; readString returns null wherever null was written.
     */
    protected LeaderBoardModel(Parcel in) {
        playerId = in.readInt();
        name = in.readString();
        teamName = in.readString();
        notOut = in.readString();
        profilePhoto = in.readString();
        totalMatch = in.readString();
        totalRuns = in.readString();
        highestRun = in.readString();
        average = in.readString();
        strikeRate = in.readString();
        totalWickets = in.readString();
        balls = in.readString();
        highestWicket = in.readString();
        economy = in.readString();
        detail = in.readString();
        sixes = in.readString();
        fours = in.readString();
        fifties = in.readString();
        centuries = in.readString();
        totalInnings = in.readString();
        maiden = in.readString();
        catches = in.readString();
        dismissal = in.readString();
        caughtBehind = in.readString();
        runOuts = in.readString();
        assistRunOuts = in.readString();
        stumpings = in.readString();
        caughtAndBowled = in.readString();
        teamId = in.readInt();
        isPlayerPro = in.readInt();
        associationTag = in.readString();
    }

    public String getNotOut() {
        return notOut;
    }

    public void setNotOut(String notOut) {
        this.notOut = notOut;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public String getTotalMatch() {
        return totalMatch;
    }

    public void setTotalMatch(String totalMatch) {
        this.totalMatch = totalMatch;
    }

    public String getTotalRuns() {
        return totalRuns;
    }

    public void setTotalRuns(String totalRuns) {
        this.totalRuns = totalRuns;
    }

    public String getHighestRun() {
        return highestRun;
    }

    public void setHighestRun(String highestRun) {
        this.highestRun = highestRun;
    }

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public String getStrikeRate() {
        return strikeRate;
    }

    public void setStrikeRate(String strikeRate) {
        this.strikeRate = strikeRate;
    }

    public String getTotalWickets() {
        return totalWickets;
    }

    public void setTotalWickets(String totalWickets) {
        this.totalWickets = totalWickets;
    }

    public String getBalls() {
        return balls;
    }

    public void setBalls(String balls) {
        this.balls = balls;
    }

    public String getHighestWicket() {
        return highestWicket;
    }

    public void setHighestWicket(String highestWicket) {
        this.highestWicket = highestWicket;
    }

    public String getEconomy() {
        return economy;
    }

    public void setEconomy(String economy) {
        this.economy = economy;
    }

    public String getSixes() {
        return sixes;
    }

    public void setSixes(String sixes) {
        this.sixes = sixes;
    }

    public String getFours() {
        return fours;
    }

    public void setFours(String fours) {
        this.fours = fours;
    }

    public String getFifties() {
        return fifties;
    }

    public void setFifties(String fifties) {
        this.fifties = fifties;
    }

    public String getCenturies() {
        return centuries;
    }

    public void setCenturies(String centuries) {
        this.centuries = centuries;
    }

    public String getTotalInnings() {
        return totalInnings;
    }

    public void setTotalInnings(String totalInnings) {
        this.totalInnings = totalInnings;
    }

    public String getMaiden() {
        return maiden;
    }

    public void setMaiden(String maiden) {
        this.maiden = maiden;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public int getIsPlayerPro() {
        return isPlayerPro;
    }

    public void setIsPlayerPro(int isPlayerPro) {
        this.isPlayerPro = isPlayerPro;
    }

    public String getCatches() {
        return catches;
    }

    public void setCatches(String catches) {
        this.catches = catches;
    }

    public String getDismissal() {
        return dismissal;
    }

    public void setDismissal(String dismissal) {
        this.dismissal = dismissal;
    }

    public String getCaughtBehind() {
        return caughtBehind;
    }

    public void setCaughtBehind(String caughtBehind) {
        this.caughtBehind = caughtBehind;
    }

    public String getRunOuts() {
        return runOuts;
    }

    public void setRunOuts(String runOuts) {
        this.runOuts = runOuts;
    }

    public String getAssistRunOuts() {
        return assistRunOuts;
    }

    public void setAssistRunOuts(String assistRunOuts) {
        this.assistRunOuts = assistRunOuts;
    }

    public String getStumpings() {
        return stumpings;
    }

    public void setStumpings(String stumpings) {
        this.stumpings = stumpings;
    }

    public String getCaughtAndBowled() {
        return caughtAndBowled;
    }

    public void setCaughtAndBowled(String caughtAndBowled) {
        this.caughtAndBowled = caughtAndBowled;
    }

    public String getAssociationTag() {
        return associationTag;
    }

    public void setAssociationTag(String associationTag) {
        this.associationTag = associationTag;
    }

    /**
     * Compares by team name only, using String.compareTo, which is case-sensitive and orders by
     * character code. For example "Zebras" sorts before "apex" because 'Z' (90) is below 'a' (97),
     * and "Lions" sorts before "Lions XI". The receiving instance's own fields are ignored, so any
     * instance can serve as the comparator. A null team name on either side throws
     * NullPointerException; that can happen for entries built with the empty or Parcel
     * constructor.
     */
    @Override
    public int compare(LeaderBoardModel o1, LeaderBoardModel o2) {
        return o1.getTeamName().compareTo(o2.getTeamName());
    }

    /**
     * Returns 0 since no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is a contract with the Parcel constructor: the int player id, then 27 strings
     * from name to caughtAndBowled, then team id, the pro flag, and finally the association tag.
     * Changing a field's position in only one of the two methods shifts every later read into the
     * wrong field or type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(playerId);
        dest.writeString(name);
        dest.writeString(teamName);
        dest.writeString(notOut);
        dest.writeString(profilePhoto);
        dest.writeString(totalMatch);
        dest.writeString(totalRuns);
        dest.writeString(highestRun);
        dest.writeString(average);
        dest.writeString(strikeRate);
        dest.writeString(totalWickets);
        dest.writeString(balls);
        dest.writeString(highestWicket);
        dest.writeString(economy);
        dest.writeString(detail);
        dest.writeString(sixes);
        dest.writeString(fours);
        dest.writeString(fifties);
        dest.writeString(centuries);
        dest.writeString(totalInnings);
        dest.writeString(maiden);
        dest.writeString(catches);
        dest.writeString(dismissal);
        dest.writeString(caughtBehind);
        dest.writeString(runOuts);
        dest.writeString(assistRunOuts);
        dest.writeString(stumpings);
        dest.writeString(caughtAndBowled);
        // The two ints come after the strings, not next to playerId, so any new field must go at
        // the matching position in both methods.
        dest.writeInt(teamId);
        dest.writeInt(isPlayerPro);
        dest.writeString(associationTag);
    }
}
