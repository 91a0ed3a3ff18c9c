package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One row of a quiz's results_data, kept as the JSON the server sent (no screen reads its
 * fields yet).
 */
public class QuizResultData implements Parcelable {

    private String json;

    public QuizResultData(JSONObject object) {
        json = String.valueOf(object);
    }

    protected QuizResultData(Parcel in) {
        json = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QuizResultData> CREATOR = new Creator<QuizResultData>() {
        @Override
        public QuizResultData createFromParcel(Parcel in) {
            return new QuizResultData(in);
        }

        @Override
        public QuizResultData[] newArray(int size) {
            return new QuizResultData[size];
        }
    };
}
