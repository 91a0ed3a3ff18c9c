/*
 * Holds one delivery record as fifteen nullable fields: team, inning, ball label, runs, extras,
 * out and boundary flags, over number, player ids and dismissal ids. Gson fills them from the JSON
 * keys in the @SerializedName annotations, and the class is carried between Android components as
 * a Parcelable. The Parcel constructor and writeToParcel move the fields in declaration order.
 * Both use readValue and writeValue, so null values survive the round trip.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OverDataHighestRun implements Parcelable {
    @Expose
    @SerializedName("team_id")
    private Integer teamId;
    @Expose
    @SerializedName("inning")
    private Integer inning;
    /**
     * ball is a String while the other counters are Integer, so it keeps whatever text the JSON
     * sends; this class never parses or compares it.
     */
    @Expose
    @SerializedName("ball")
    private String ball;
    @Expose
    @SerializedName("run")
    private Integer run;
    @Expose
    @SerializedName("extra_type_run")
    private Integer extraTypeRun;
    @Expose
    @SerializedName("extra_run")
    private Integer extraRun;
    /**
     * isOut and isBoundry are Integer values rather than booleans, so callers compare them as
     * numbers and must allow for null when the key is absent from the JSON.
     */
    @Expose
    @SerializedName("is_out")
    private Integer isOut;
    @Expose
    @SerializedName("current_over")
    private Integer currentOver;
    @Expose
    @SerializedName("is_boundry")
    private Integer isBoundry;
    @Expose
    @SerializedName("extra_type_code")
    private String extraTypeCode;
    @Expose
    @SerializedName("bowler_player_id")
    private Integer bowlerPlayerId;
    /**
     * The accessors for sBPlayerId and nSBPlayerId are named getSBPlayerId and getNSBPlayerId,
     * with an upper-case first letter, unlike the field names.
     */
    @Expose
    @SerializedName("SB_player_id")
    private Integer sBPlayerId;
    @Expose
    @SerializedName("NSB_player_id")
    private Integer nSBPlayerId;
    @Expose
    @SerializedName("dismiss_type_id")
    private Integer dismissTypeId;
    @Expose
    @SerializedName("dismiss_player_id")
    private Integer dismissPlayerId;

    public Integer getTeamId() {
        return teamId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public Integer getInning() {
        return inning;
    }

    public void setInning(Integer inning) {
        this.inning = inning;
    }

    public String getBall() {
        return ball;
    }

    public void setBall(String ball) {
        this.ball = ball;
    }

    public Integer getRun() {
        return run;
    }

    public void setRun(Integer run) {
        this.run = run;
    }

    public Integer getExtraTypeRun() {
        return extraTypeRun;
    }

    public void setExtraTypeRun(Integer extraTypeRun) {
        this.extraTypeRun = extraTypeRun;
    }

    public Integer getExtraRun() {
        return extraRun;
    }

    public void setExtraRun(Integer extraRun) {
        this.extraRun = extraRun;
    }

    public Integer getIsOut() {
        return isOut;
    }

    public void setIsOut(Integer isOut) {
        this.isOut = isOut;
    }

    public Integer getCurrentOver() {
        return currentOver;
    }

    public void setCurrentOver(Integer currentOver) {
        this.currentOver = currentOver;
    }

    public Integer getIsBoundry() {
        return isBoundry;
    }

    public void setIsBoundry(Integer isBoundry) {
        this.isBoundry = isBoundry;
    }

    public String getExtraTypeCode() {
        return extraTypeCode;
    }

    public void setExtraTypeCode(String extraTypeCode) {
        this.extraTypeCode = extraTypeCode;
    }

    public Integer getBowlerPlayerId() {
        return bowlerPlayerId;
    }

    public void setBowlerPlayerId(Integer bowlerPlayerId) {
        this.bowlerPlayerId = bowlerPlayerId;
    }

    public Integer getSBPlayerId() {
        return sBPlayerId;
    }

    public void setSBPlayerId(Integer sBPlayerId) {
        this.sBPlayerId = sBPlayerId;
    }

    public Integer getNSBPlayerId() {
        return nSBPlayerId;
    }

    public void setNSBPlayerId(Integer nSBPlayerId) {
        this.nSBPlayerId = nSBPlayerId;
    }

    public Integer getDismissTypeId() {
        return dismissTypeId;
    }

    public void setDismissTypeId(Integer dismissTypeId) {
        this.dismissTypeId = dismissTypeId;
    }

    public Integer getDismissPlayerId() {
        return dismissPlayerId;
    }

    public void setDismissPlayerId(Integer dismissPlayerId) {
        this.dismissPlayerId = dismissPlayerId;
    }

    /**
     * Reads the fifteen fields in the same order writeToParcel writes them. A new field must take
     * the same position in both methods; otherwise every later Integer and String slot is misread,
     * and the casts here can throw ClassCastException.
     */
    protected OverDataHighestRun(Parcel in) {
        teamId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        inning = ((Integer) in.readValue((Integer.class.getClassLoader())));
        ball = ((String) in.readValue((String.class.getClassLoader())));
        run = ((Integer) in.readValue((Integer.class.getClassLoader())));
        extraTypeRun = ((Integer) in.readValue((Integer.class.getClassLoader())));
        extraRun = ((Integer) in.readValue((Integer.class.getClassLoader())));
        isOut = ((Integer) in.readValue((Integer.class.getClassLoader())));
        currentOver = ((Integer) in.readValue((Integer.class.getClassLoader())));
        isBoundry = ((Integer) in.readValue((Integer.class.getClassLoader())));
        extraTypeCode = ((String) in.readValue((String.class.getClassLoader())));
        bowlerPlayerId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        sBPlayerId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        nSBPlayerId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        dismissTypeId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        dismissPlayerId = ((Integer) in.readValue((Integer.class.getClassLoader())));
    }

    public OverDataHighestRun() {
    }

    /**
     * Android finds this static CREATOR field by name; newArray only allocates an array of nulls
     * of the given size.
     */
    public static final Parcelable.Creator<OverDataHighestRun> CREATOR = new Parcelable.Creator<OverDataHighestRun>() {
        @Override
        public OverDataHighestRun createFromParcel(Parcel in) {
            return new OverDataHighestRun(in);
        }

        @Override
        public OverDataHighestRun[] newArray(int size) {
            return new OverDataHighestRun[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue writes a null marker for a null field. An object made with the no-argument
     * constructor, with every field null, therefore parcels and restores as all nulls.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(teamId);
        dest.writeValue(inning);
        dest.writeValue(ball);
        dest.writeValue(run);
        dest.writeValue(extraTypeRun);
        dest.writeValue(extraRun);
        dest.writeValue(isOut);
        dest.writeValue(currentOver);
        dest.writeValue(isBoundry);
        dest.writeValue(extraTypeCode);
        dest.writeValue(bowlerPlayerId);
        dest.writeValue(sBPlayerId);
        dest.writeValue(nSBPlayerId);
        dest.writeValue(dismissTypeId);
        dest.writeValue(dismissPlayerId);
    }

}
