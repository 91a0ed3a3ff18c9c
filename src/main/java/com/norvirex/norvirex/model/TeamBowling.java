/*
 * Holds one innings of team bowling figures, which Gson fills through the SerializedName keys and
 * which moves between components as a Parcelable. Overs and economy are kept as the Strings the
 * JSON supplies, and the counts are nullable Integers. A key missing from the JSON therefore
 * leaves null rather than 0, so callers must check before unboxing. The Parcel uses writeValue and
 * readValue in one fixed order so those nulls are preserved.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeamBowling implements Parcelable {

    @SerializedName("inning")
    @Expose
    private Integer inning;
    /**
     * Stored as text, so no arithmetic is done on it here, and callers that need a number must
     * parse it themselves.
     */
    @SerializedName("overs")
    @Expose
    private String overs;
    @SerializedName("maidens")
    @Expose
    private Integer maidens;
    @SerializedName("runs")
    @Expose
    private Integer runs;
    @SerializedName("wickets")
    @Expose
    private Integer wickets;
    @SerializedName("economy")
    @Expose
    private String economy;

    /**
     * Reads the values in the exact order writeToParcel writes them. The casts match each field's
     * type, so reordering either side breaks the cast or swaps values.
     */
    protected TeamBowling(Parcel in) {
        inning = (Integer) in.readValue(Integer.class.getClassLoader());
        overs = (String) in.readValue(String.class.getClassLoader());
        maidens = (Integer) in.readValue(Integer.class.getClassLoader());
        runs = (Integer) in.readValue(Integer.class.getClassLoader());
        wickets = (Integer) in.readValue(Integer.class.getClassLoader());
        economy = (String) in.readValue(String.class.getClassLoader());
    }

    public TeamBowling() {
    }

    /**
     * @return The inning
     */
    public Integer getInning() {
        return inning;
    }

    /**
     * @param inning The inning
     */
    public void setInning(Integer inning) {
        this.inning = inning;
    }

    /**
     * @return The overs
     */
    public String getOvers() {
        return overs;
    }

    /**
     * @param overs The overs
     */
    public void setOvers(String overs) {
        this.overs = overs;
    }

    /**
     * @return The maidens
     */
    public Integer getMaidens() {
        return maidens;
    }

    /**
     * @param maidens The maidens
     */
    public void setMaidens(Integer maidens) {
        this.maidens = maidens;
    }

    /**
     * @return The runs
     */
    public Integer getRuns() {
        return runs;
    }

    /**
     * @param runs The runs
     */
    public void setRuns(Integer runs) {
        this.runs = runs;
    }

    /**
     * @return The wickets
     */
    public Integer getWickets() {
        return wickets;
    }

    /**
     * @param wickets The wickets
     */
    public void setWickets(Integer wickets) {
        this.wickets = wickets;
    }

    /**
     * @return The economy
     */
    public String getEconomy() {
        return economy;
    }

    /**
     * @param economy The economy
     */
    public void setEconomy(String economy) {
        this.economy = economy;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the Parcel constructor field for field, and writeValue
        // accepts the null fields.
        parcel.writeValue(inning);
        parcel.writeValue(overs);
        parcel.writeValue(maidens);
        parcel.writeValue(runs);
        parcel.writeValue(wickets);
        parcel.writeValue(economy);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<TeamBowling> CREATOR = new Parcelable.Creator<TeamBowling>() {
        public TeamBowling createFromParcel(Parcel in) {
            return new TeamBowling(in);
        }

        public TeamBowling[] newArray(int size) {
            return new TeamBowling[size];
        }
    };
}
