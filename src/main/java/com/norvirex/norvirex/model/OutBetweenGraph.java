/*
 * Holds one row of ball, run and out statistics, filled by Gson from JSON and carried between
 * Android components as a Parcelable. Gson sets the annotated fields by their JSON keys. The
 * Parcel constructor and writeToParcel copy all fourteen fields in one fixed order, so any change
 * to one must be made to the other in the same place. Lists of these sort by their balls value
 * through compareTo.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OutBetweenGraph implements Parcelable,Comparable<OutBetweenGraph>{
    /**
     * balls is private, unlike most of the other mapped counters, so it is reached only through
     * getBalls and setBalls; it is also the sort key used by compareTo.
     */
    @Expose
    @SerializedName("balls")
    private Integer balls;
    @Expose
    @SerializedName("runs")
    public Integer runs;
    @Expose
    @SerializedName("out_count")
    public Integer outCount;
    @Expose
    @SerializedName("slot")
    public String slot;

    public String getGap() {
        return gap;
    }

    public void setGap(String gap) {
        this.gap = gap;
    }

    public String gap;
    @Expose
    @SerializedName("player_a_out_count")
    public Integer outCountPlayerA;

    public String getSlot() {
        return slot;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    public Integer getOutCountPlayerA() {
        return outCountPlayerA;
    }

    public void setOutCountPlayerA(Integer outCountPlayerA) {
        this.outCountPlayerA = outCountPlayerA;
    }

    public String getPercentagePlayerA() {
        return percentagePlayerA;
    }

    public void setPercentagePlayerA(String percentagePlayerA) {
        this.percentagePlayerA = percentagePlayerA;
    }

    public Integer getOutCountPlayerB() {
        return outCountPlayerB;
    }

    public void setOutCountPlayerB(Integer outCountPlayerB) {
        this.outCountPlayerB = outCountPlayerB;
    }

    public String getPercentagePlayerB() {
        return percentagePlayerB;
    }

    public void setPercentagePlayerB(String percentagePlayerB) {
        this.percentagePlayerB = percentagePlayerB;
    }

    /**
     * The percentages are kept as the Strings received; nothing in this class parses them into
     * numbers.
     */
    @Expose
    @SerializedName("player_a_percentage")
    public String percentagePlayerA;
    @Expose
    @SerializedName("player_b_out_count")
    public Integer outCountPlayerB;
    @Expose
    @SerializedName("player_b_percentage")
    public String percentagePlayerB;

    public String getBowlingTypeId() {
        return bowlingTypeId;
    }

    public void setBowlingTypeId(String bowlingTypeId) {
        this.bowlingTypeId = bowlingTypeId;
    }

    public String getBowlingTypeName() {
        return bowlingTypeName;
    }

    public void setBowlingTypeName(String bowlingTypeName) {
        this.bowlingTypeName = bowlingTypeName;
    }

    public String getBowlingTypeCode() {
        return bowlingTypeCode;
    }

    public void setBowlingTypeCode(String bowlingTypeCode) {
        this.bowlingTypeCode = bowlingTypeCode;
    }

    public Integer getPlayerId() {
        return playerId;
    }

    public void setPlayerId(Integer playerId) {
        this.playerId = playerId;
    }

    public Integer getInning() {
        return inning;
    }

    public void setInning(Integer inning) {
        this.inning = inning;
    }

    @Expose
    @SerializedName("bowling_type_id")
    private String bowlingTypeId;
    @Expose
    @SerializedName("bowling_type_name")
    private String bowlingTypeName;
    @Expose
    @SerializedName("bowling_type_code")
    private String bowlingTypeCode;
    @Expose
    @SerializedName("player_id")
    private Integer playerId;
    @Expose
    @SerializedName("inning")
    private Integer inning;

    public Integer getBalls() {
        return balls;
    }

    public void setBalls(Integer balls) {
        this.balls = balls;
    }

    public Integer getRuns() {
        return runs;
    }

    public void setRuns(Integer runs) {
        this.runs = runs;
    }

    public Integer getOutCount() {
        return outCount;
    }

    public void setOutCount(Integer outCount) {
        this.outCount = outCount;
    }
    /**
     * Reads the fields back in exactly the order writeToParcel wrote them, and readValue returns
     * null for any field written as null. Adding, removing or moving a line here without the same
     * change in writeToParcel shifts every later field, giving wrong values or a
     * ClassCastException at these casts.
     */
    protected OutBetweenGraph(Parcel in) {
        balls = ((Integer) in.readValue((Integer.class.getClassLoader())));
        runs = ((Integer) in.readValue((Integer.class.getClassLoader())));
        outCount = ((Integer) in.readValue((Integer.class.getClassLoader())));
        slot = ((String) in.readValue((String.class.getClassLoader())));
        outCountPlayerA = ((Integer) in.readValue((Integer.class.getClassLoader())));
        percentagePlayerA = ((String) in.readValue((String.class.getClassLoader())));
        outCountPlayerB = ((Integer) in.readValue((Integer.class.getClassLoader())));
        percentagePlayerB = ((String) in.readValue((String.class.getClassLoader())));
        gap = ((String) in.readValue((String.class.getClassLoader())));
        bowlingTypeId = ((String) in.readValue((String.class.getClassLoader())));
        bowlingTypeName = ((String) in.readValue((String.class.getClassLoader())));
        bowlingTypeCode = ((String) in.readValue((String.class.getClassLoader())));
        playerId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        inning = ((Integer) in.readValue((Integer.class.getClassLoader())));

    }

    public OutBetweenGraph() {
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances; newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<OutBetweenGraph> CREATOR = new Creator<OutBetweenGraph>() {
        @Override
        public OutBetweenGraph createFromParcel(Parcel in) {
            return new OutBetweenGraph(in);
        }

        @Override
        public OutBetweenGraph[] newArray(int size) {
            return new OutBetweenGraph[size];
        }
    };

    /**
     * writeValue writes a type tag before each value, which lets the constructor restore nulls and
     * the mixed Integer and String fields with readValue.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(balls);
        dest.writeValue(runs);
        dest.writeValue(outCount);
        dest.writeValue(slot);
        dest.writeValue(outCountPlayerA);
        dest.writeValue(percentagePlayerA);
        dest.writeValue(outCountPlayerB);
        dest.writeValue(percentagePlayerB);
        dest.writeValue(gap);
        dest.writeValue(bowlingTypeId);
        dest.writeValue(bowlingTypeName);
        dest.writeValue(bowlingTypeCode);
        dest.writeValue(playerId);
        dest.writeValue(inning);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Orders ascending by balls, with both Integers unboxed and widened to float. For example, 6
     * against 12 gives a negative result and 12 against 6 a positive one. A null balls on either
     * object throws a NullPointerException during unboxing.
     */
    @Override
    public int compareTo(OutBetweenGraph another) {
        return Float.compare(balls , another.balls);
    }
}
