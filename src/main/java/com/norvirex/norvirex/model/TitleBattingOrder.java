/*
 * Holds one chart title that Gson reads from the "title" key and that can be passed in a Parcel.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a chart config's "titles" list (GraphConfig).
 */
public class TitleBattingOrder implements Parcelable {

    @Expose
    @SerializedName(value = "title")
    public String title;

    /**
     * Only Parcel construction is declared; the single string is read back as it was written.
     */
    protected TitleBattingOrder(Parcel in) {
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TitleBattingOrder> CREATOR = new Creator<TitleBattingOrder>() {
        @Override
        public TitleBattingOrder createFromParcel(Parcel in) {
            return new TitleBattingOrder(in);
        }

        @Override
        public TitleBattingOrder[] newArray(int size) {
            return new TitleBattingOrder[size];
        }
    };
}
