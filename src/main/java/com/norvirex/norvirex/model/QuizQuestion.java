/*
 * Holds one quiz or poll question and its answers, parsed from a JSON object and passed between
 * screens as a Parcelable; the Parcel constructor and writeToParcel must keep the same field
 * order.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One question of a quiz or poll with its answer options; photo is null when the question has
 * none.
 */
public class QuizQuestion implements Parcelable {

    private int questionId;
    private String question;
    private String photo;
    /**
     * Starts empty so the JSON constructor can append to it; the Parcel constructor replaces it
     * with the list read back.
     */
    private ArrayList<QuizAnswer> listAnswers = new ArrayList<>();

    public QuizQuestion(JSONObject object) {
        questionId = object.optInt("question_id");
        question = object.optString("question");
        // isNull is true both for an absent key and for a JSON null, and both leave photo null,
        // while any other value is kept as text.
        photo = object.isNull("photo") ? null : object.optString("photo");
        JSONArray answers = object.optJSONArray("answers");
        // One QuizAnswer per array element in order; a missing answers array leaves the list
        // empty.
        for (int i = 0; answers != null && i < answers.length(); i++) {
            listAnswers.add(new QuizAnswer(answers.optJSONObject(i)));
        }
    }

    protected QuizQuestion(Parcel in) {
        questionId = in.readInt();
        question = in.readString();
        photo = in.readString();
        listAnswers = in.createTypedArrayList(QuizAnswer.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(questionId);
        dest.writeString(question);
        dest.writeString(photo);
        dest.writeTypedList(listAnswers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QuizQuestion> CREATOR = new Creator<QuizQuestion>() {
        @Override
        public QuizQuestion createFromParcel(Parcel in) {
            return new QuizQuestion(in);
        }

        @Override
        public QuizQuestion[] newArray(int size) {
            return new QuizQuestion[size];
        }
    };

    public int getQuestionId() {
        return questionId;
    }

    public String getQuestion() {
        return question;
    }

    public String getPhoto() {
        return photo;
    }

    public ArrayList<QuizAnswer> getListAnswers() {
        return listAnswers;
    }
}
