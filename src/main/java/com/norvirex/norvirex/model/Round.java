/*
 * Holds one round, with its id, master round id, group flag and name taken from JSON, plus an
 * isSelected flag that the JSON never sets. All five values travel in a Parcel, selection
 * included. The Parcel constructor and writeToParcel must keep the same order.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Round implements Parcelable {

    public static final Creator<Round> CREATOR = new Creator<Round>() {
        @Override
        public Round createFromParcel(Parcel in) {
            return new Round(in);
        }

        @Override
        public Round[] newArray(int size) {
            return new Round[size];
        }
    };
    /**
     * isSelected is package-private and starts false after either plain constructor. Only
     * setSelected or a Parcel read changes it.
     */
    boolean isSelected;
    private int roundId;
    private int masterRoundId;
    private int hasGroup;
    private String roundName;

    /**
     * With this constructor the ints stay 0 and roundName stays null until the setters are called.
     */
    public Round() {
    }

    public Round(JSONObject object) {
        setRoundId(object.optInt("round_id"));
        setMasterRoundId(object.optInt("master_round_id"));
        setHasGroup(object.optInt("has_group"));
        // A missing round_name gives an empty string, not null.
        setRoundName(object.optString("round_name"));
    }

    protected Round(Parcel in) {
        roundId = in.readInt();
        masterRoundId = in.readInt();
        hasGroup = in.readInt();
        roundName = in.readString();
        // The flag goes through the Parcel as a byte, 1 or 0, since Parcel has no boolean read in
        // this form. Any nonzero byte reads back as true.
        isSelected = in.readByte() != 0;
    }

    public int getRoundId() {
        return roundId;
    }

    public void setRoundId(int roundId) {
        this.roundId = roundId;
    }

    public int getHasGroup() {
        return hasGroup;
    }

    public void setHasGroup(int hasGroup) {
        this.hasGroup = hasGroup;
    }

    public String getRoundName() {
        return roundName;
    }

    public void setRoundName(String roundName) {
        this.roundName = roundName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getMasterRoundId() {
        return masterRoundId;
    }

    public void setMasterRoundId(int masterRoundId) {
        this.masterRoundId = masterRoundId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(roundId);
        parcel.writeInt(masterRoundId);
        parcel.writeInt(hasGroup);
        parcel.writeString(roundName);
        parcel.writeByte((byte) (isSelected ? 1 : 0));
    }
}
