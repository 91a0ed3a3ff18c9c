/*
 * Carries one team's toss and match-result tallies, read by Gson from the JSON keys in
 * @SerializedName, and makes them Parcelable so they can be passed between Android components.
 * Every one of the fifteen fields is a String, including the counts and the percentage.
 * writeToParcel writes the fields in declaration order with writeValue, and the Parcel constructor
 * reads them back in exactly that order. Because every entry has the same type, an ordering slip
 * throws no error and quietly moves values into the wrong fields.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TossInsights implements Parcelable {

    /**
     * Even the team id is a String here, so comparing it with the Integer team ids held by other
     * models needs a conversion.
     */
    @SerializedName("team_id")
    @Expose
    private String teamId;
    /**
     * Counts are kept as Strings in whatever form the JSON gives them. Adding or dividing them
     * needs Integer.parseInt or similar, which throws NumberFormatException on a blank or
     * non-numeric value.
     */
    @SerializedName("matches")
    @Expose
    private String matches;
    @SerializedName("won_matches")
    @Expose
    private String wonMatches;
    @SerializedName("lost_matches")
    @Expose
    private String lostMatches;
    /**
     * win and loss sit between lostMatches and wonToss in both the parcel write and the read.
     * Their getters are placed lower in the class, but that placement has no effect on
     * serialization.
     */
    @SerializedName("win")
    @Expose
    private String win;
    @SerializedName("loss")
    @Expose
    private String loss;
    @SerializedName("won_toss")
    @Expose
    private String wonToss;
    @SerializedName("lost_toss")
    @Expose
    private String lostToss;
    @SerializedName("bat_first")
    @Expose
    private String batFirst;
    @SerializedName("won_bat_first")
    @Expose
    private String wonBatFirst;
    @SerializedName("lost_bat_first")
    @Expose
    private String lostBatFirst;
    @SerializedName("field_first")
    @Expose
    private String fieldFirst;
    @SerializedName("won_field_first")
    @Expose
    private String wonFieldFirst;
    @SerializedName("lost_field_first")
    @Expose
    private String lostFieldFirst;
    /**
     * The percentage arrives ready-made as text and is only stored here, never computed.
     */
    @SerializedName("winning_bat_first_perc")
    @Expose
    private String winningBatFirstPerc;

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getMatches() {
        return matches;
    }

    public void setMatches(String matches) {
        this.matches = matches;
    }

    public String getWonMatches() {
        return wonMatches;
    }

    public void setWonMatches(String wonMatches) {
        this.wonMatches = wonMatches;
    }

    public String getLostMatches() {
        return lostMatches;
    }

    public void setLostMatches(String lostMatches) {
        this.lostMatches = lostMatches;
    }

    public String getWin() {
        return win;
    }

    public void setWin(String win) {
        this.win = win;
    }

    public String getWonToss() {
        return wonToss;
    }

    public void setWonToss(String wonToss) {
        this.wonToss = wonToss;
    }

    public String getLostToss() {
        return lostToss;
    }

    public void setLostToss(String lostToss) {
        this.lostToss = lostToss;
    }

    public String getBatFirst() {
        return batFirst;
    }

    public void setBatFirst(String batFirst) {
        this.batFirst = batFirst;
    }

    public String getWonBatFirst() {
        return wonBatFirst;
    }

    public void setWonBatFirst(String wonBatFirst) {
        this.wonBatFirst = wonBatFirst;
    }

    public String getLostBatFirst() {
        return lostBatFirst;
    }

    public void setLostBatFirst(String lostBatFirst) {
        this.lostBatFirst = lostBatFirst;
    }

    public String getFieldFirst() {
        return fieldFirst;
    }

    public void setFieldFirst(String fieldFirst) {
        this.fieldFirst = fieldFirst;
    }

    public String getWonFieldFirst() {
        return wonFieldFirst;
    }

    public void setWonFieldFirst(String wonFieldFirst) {
        this.wonFieldFirst = wonFieldFirst;
    }

    public String getLostFieldFirst() {
        return lostFieldFirst;
    }

    public void setLostFieldFirst(String lostFieldFirst) {
        this.lostFieldFirst = lostFieldFirst;
    }

    public String getWinningBatFirstPerc() {
        return winningBatFirstPerc;
    }

    public void setWinningBatFirstPerc(String winningBatFirstPerc) {
        this.winningBatFirstPerc = winningBatFirstPerc;
    }

    public String getLoss() {
        return loss;
    }

    public void setLoss(String loss) {
        this.loss = loss;
    }

    /**
     * Android finds this field by name when it unparcels. createFromParcel delegates to the
     * protected constructor, and newArray returns an array of nulls of the requested size.
     */
    public final static Creator<TossInsights> CREATOR = new Creator<TossInsights>() {
        @SuppressWarnings({
                "unchecked"
        })
        public TossInsights createFromParcel(Parcel in) {
            return new TossInsights(in);
        }

        public TossInsights[] newArray(int size) {
            return (new TossInsights[size]);
        }

    };

    /**
     * Reads fifteen tagged values in write order. For example, if the win and loss reads were
     * swapped, a team with win "7" and loss "3" would come back with win "3" and loss "7", and
     * nothing would throw.
     */
    protected TossInsights(Parcel in) {
        this.teamId = ((String) in.readValue((String.class.getClassLoader())));
        this.matches = ((String) in.readValue((String.class.getClassLoader())));
        this.wonMatches = ((String) in.readValue((String.class.getClassLoader())));
        this.lostMatches = ((String) in.readValue((String.class.getClassLoader())));
        this.win = ((String) in.readValue((String.class.getClassLoader())));
        this.loss = ((String) in.readValue((String.class.getClassLoader())));
        this.wonToss = ((String) in.readValue((String.class.getClassLoader())));
        this.lostToss = ((String) in.readValue((String.class.getClassLoader())));
        this.batFirst = ((String) in.readValue((String.class.getClassLoader())));
        this.wonBatFirst = ((String) in.readValue((String.class.getClassLoader())));
        this.lostBatFirst = ((String) in.readValue((String.class.getClassLoader())));
        this.fieldFirst = ((String) in.readValue((String.class.getClassLoader())));
        this.wonFieldFirst = ((String) in.readValue((String.class.getClassLoader())));
        this.lostFieldFirst = ((String) in.readValue((String.class.getClassLoader())));
        this.winningBatFirstPerc = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * The no-argument constructor lets Gson or a caller build an empty instance. All fields stay
     * null until they are set.
     */
    public TossInsights() {
    }

    /**
     * writeValue records null as its own tag, so fields absent from the JSON stay null after a
     * round trip instead of becoming empty strings.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(teamId);
        dest.writeValue(matches);
        dest.writeValue(wonMatches);
        dest.writeValue(lostMatches);
        dest.writeValue(win);
        dest.writeValue(loss);
        dest.writeValue(wonToss);
        dest.writeValue(lostToss);
        dest.writeValue(batFirst);
        dest.writeValue(wonBatFirst);
        dest.writeValue(lostBatFirst);
        dest.writeValue(fieldFirst);
        dest.writeValue(wonFieldFirst);
        dest.writeValue(lostFieldFirst);
        dest.writeValue(winningBatFirstPerc);

    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

}
