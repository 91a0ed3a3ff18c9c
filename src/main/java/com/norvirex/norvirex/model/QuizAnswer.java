/*
 * Holds one answer option of a quiz question, filled from a JSON object or moved between
 * components as a Parcel. The JSON constructor and the Parcel pair fill the same five fields. Only
 * the Parcel pair depends on order.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class QuizAnswer implements Parcelable {

    public static final Parcelable.Creator<QuizAnswer> CREATOR = new Parcelable.Creator<QuizAnswer>() {
        @Override
        public QuizAnswer createFromParcel(Parcel source) {
            return new QuizAnswer(source);
        }

        @Override
        public QuizAnswer[] newArray(int size) {
            return new QuizAnswer[size];
        }
    };
    private int answerId;
    private String answer;
    private String percentage;
    private int isCorrect;
    private int isAnswered;

    /**
     * The opt calls never throw. A missing int key gives 0 and a missing string key gives an empty
     * string, so an empty object yields answerId 0 and answer "". percentage is kept as text and
     * never parsed into a number.
     */
    public QuizAnswer(JSONObject object) {

        setAnswerId(object.optInt("answer_id"));
        setAnswer(object.optString("answer"));
        setIsCorrect(object.optInt("isCorrect"));
        setIsAnswered(object.optInt("isAnswered"));
        setPercentage(object.optString("percentage"));

    }

    /**
     * The reads follow writeToParcel exactly: answerId, answer, percentage, isCorrect, isAnswered.
     * The JSON constructor sets percentage last, but that order has no effect on the Parcel
     * format.
     */
    protected QuizAnswer(Parcel in) {
        this.answerId = in.readInt();
        this.answer = in.readString();
        this.percentage = in.readString();
        this.isCorrect = in.readInt();
        this.isAnswered = in.readInt();
    }


    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(int isCorrect) {
        this.isCorrect = isCorrect;
    }

    public int getIsAnswered() {
        return isAnswered;
    }

    public void setIsAnswered(int isAnswered) {
        this.isAnswered = isAnswered;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.answerId);
        dest.writeString(this.answer);
        dest.writeString(this.percentage);
        dest.writeInt(this.isCorrect);
        dest.writeInt(this.isAnswered);
    }
}
