/*
 * Holds a per-over summary: a run total, an over label, a bowler name and a list of BallTypeText
 * items. It is carried between Android components as a Parcelable and has no Gson annotations. The
 * Parcel constructor reads the four fields in the order writeToParcel writes them.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Overs implements Parcelable {

    /**
     * runs is a primitive int, so it defaults to 0, can never be null, and is parceled with
     * writeInt rather than writeValue.
     */
    private int runs;
    private String over;
    private String bowlerName;

    public List<BallTypeText> getBallTypeTextList() {
        return ballTypeTextList;
    }

    public void setBallTypeTextList(List<BallTypeText> ballTypeTextList) {
        this.ballTypeTextList = ballTypeTextList;
    }

    private List<BallTypeText> ballTypeTextList;


    public Overs() {
    }

    protected Overs(Parcel in) {
        runs = in.readInt();
        over = in.readString();
        bowlerName = in.readString();
        // createTypedArrayList pairs with the writeTypedList call in writeToParcel and uses
        // BallTypeText.CREATOR to rebuild each element, so BallTypeText must stay Parcelable and
        // keep its CREATOR.
        ballTypeTextList=in.createTypedArrayList(BallTypeText.CREATOR);
    }

    public static final Creator<Overs> CREATOR = new Creator<Overs>() {
        @Override
        public Overs createFromParcel(Parcel in) {
            return new Overs(in);
        }

        @Override
        public Overs[] newArray(int size) {
            return new Overs[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(runs);
        dest.writeString(over);
        dest.writeString(bowlerName);
        dest.writeTypedList(ballTypeTextList);
    }

    public int getRuns() {
        return runs;
    }

    public void setRuns(int runs) {
        this.runs = runs;
    }

    public String getOver() {
        return over;
    }

    public void setOver(String over) {
        this.over = over;
    }

    public String getBowlerName() {
        return bowlerName;
    }

    public void setBowlerName(String bowlerName) {
        this.bowlerName = bowlerName;
    }
}
