package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One ball of the current over as the scorer's over strip shows it: its text ("4", "OUT",
 * "1,wd"), its type ("run", "extra", "wicket", ...) and, for a wicket on an extra, the extra's
 * type and runs.
 */
public class BallTypeText implements Parcelable {

    private String type;
    private String text;
    private String extraType;
    private int extraRun;

    public BallTypeText() {
    }

    protected BallTypeText(Parcel in) {
        type = in.readString();
        text = in.readString();
        extraType = in.readString();
        extraRun = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(text);
        dest.writeString(extraType);
        dest.writeInt(extraRun);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BallTypeText> CREATOR = new Creator<BallTypeText>() {
        @Override
        public BallTypeText createFromParcel(Parcel in) {
            return new BallTypeText(in);
        }

        @Override
        public BallTypeText[] newArray(int size) {
            return new BallTypeText[size];
        }
    };

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getExtraType() {
        return extraType;
    }

    public void setExtraType(String extraType) {
        this.extraType = extraType;
    }

    public int getExtraRun() {
        return extraRun;
    }

    public void setExtraRun(int extraRun) {
        this.extraRun = extraRun;
    }
}
