/*
 * Holds one bowler's figures as Gson reads them from the JSON keys named in @SerializedName, and
 * lets the object pass between Android components as a Parcelable. writeToParcel writes the ten
 * fields in one fixed order with writeValue. The Parcel constructor, reached through CREATOR,
 * reads them back in that same order, so the two lists must always change together. writeValue and
 * readValue tag each entry with its type, so null Integer and String fields come back as null
 * after the round trip.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopBowler implements Parcelable {

    @SerializedName("team_id")
    @Expose
    private Integer teamId;
    @SerializedName("player_id")
    @Expose
    private Integer playerId;
    @SerializedName("player_name")
    @Expose
    private String playerName;
    @SerializedName("profile_photo")
    @Expose
    private String profilePhoto;
    @SerializedName("total_wickets")
    @Expose
    private Integer totalWickets;
    /**
     * Overs is kept as a String, in whatever form Gson yields it, so any arithmetic must parse it
     * first.
     */
    @SerializedName("overs")
    @Expose
    private String overs;
    @SerializedName("runs")
    @Expose
    private Integer runs;
    @SerializedName("total_match")
    @Expose
    private Integer totalMatch;
    @SerializedName("maidens")
    @Expose
    private Integer maidens;
    /**
     * Economy is also a String, so sorting or comparing bowlers by it needs a numeric parse, not
     * string order.
     */
    @SerializedName("economy")
    @Expose
    private String economy;

    public Integer getTeamId() {
        return teamId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public Integer getPlayerId() {
        return playerId;
    }

    public void setPlayerId(Integer playerId) {
        this.playerId = playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public Integer getTotalWickets() {
        return totalWickets;
    }

    public void setTotalWickets(Integer totalWickets) {
        this.totalWickets = totalWickets;
    }

    public String getOvers() {
        return overs;
    }

    public void setOvers(String overs) {
        this.overs = overs;
    }

    public Integer getRuns() {
        return runs;
    }

    public void setRuns(Integer runs) {
        this.runs = runs;
    }

    public Integer getTotalMatch() {
        return totalMatch;
    }

    public void setTotalMatch(Integer totalMatch) {
        this.totalMatch = totalMatch;
    }

    public String getEconomy() {
        return economy;
    }

    public void setEconomy(String economy) {
        this.economy = economy;
    }

    public Integer getMaidens() {
        return maidens;
    }

    public void setMaidens(Integer maidens) {
        this.maidens = maidens;
    }
    /**
     * Android looks up this static field by name to rebuild instances. createFromParcel hands the
     * Parcel to the protected constructor, and newArray returns an array of the given size whose
     * slots are all null.
     */
    public final static Creator<TopBowler> CREATOR = new Creator<TopBowler>() {
        @SuppressWarnings({
                "unchecked"
        })
        public TopBowler createFromParcel(Parcel in) {
            return new TopBowler(in);
        }

        public TopBowler[] newArray(int size) {
            return (new TopBowler[size]);
        }

    };

    /**
     * Each readValue call takes the next tagged entry. Reading out of step with writeToParcel
     * either fails the cast with ClassCastException or silently swaps fields of the same type,
     * such as teamId and playerId.
     */
    protected TopBowler(Parcel in) {
        this.teamId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.playerId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.playerName = ((String) in.readValue((String.class.getClassLoader())));
        this.profilePhoto = ((String) in.readValue((String.class.getClassLoader())));
        this.totalWickets = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.overs = ((String) in.readValue((String.class.getClassLoader())));
        this.runs = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.totalMatch = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.maidens = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.economy = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Lets Gson or a caller create an empty instance. Every field starts null until it is set.
     */
    public TopBowler() {
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(teamId);
        dest.writeValue(playerId);
        dest.writeValue(playerName);
        dest.writeValue(profilePhoto);
        dest.writeValue(totalWickets);
        dest.writeValue(overs);
        dest.writeValue(runs);
        dest.writeValue(totalMatch);
        dest.writeValue(maidens);
        dest.writeValue(economy);

    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }
}
