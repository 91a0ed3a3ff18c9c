package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds a quiz built from a JSON response, with its questions and result rows kept as nested
 * QuizQuestion and QuizResultData lists. The JSON constructor reads the scalar fields with opt
 * calls, then builds each list item through that item type's own JSON constructor. For parceling,
 * the lists are written and read as typed lists through the nested types' CREATORs, between the
 * string fields and the trailing ints. The Parcel constructor must keep the same field order as
 * writeToParcel.
 */
public class QuizModel implements Parcelable {

    public static final Parcelable.Creator<QuizModel> CREATOR = new Parcelable.Creator<QuizModel>() {
        @Override
        public QuizModel createFromParcel(Parcel source) {
            return new QuizModel(source);
        }

        @Override
        public QuizModel[] newArray(int size) {
            return new QuizModel[size];
        }
    };
    private int userEngagementId;
    private String type;
    private String title;
    private String description;
    private ArrayList<QuizQuestion> listQuestions;
    private ArrayList<QuizResultData> listResultData;
    private int isApplied;
    private int totalQuestions;
    /**
     * totalQuestions and totalCorrectQuestions come straight from the JSON counts and are not
     * worked out from the lists, so they can differ from listQuestions.size().
     */
    private int totalCorrectQuestions;

    protected QuizModel(Parcel in) {
        this.userEngagementId = in.readInt();
        this.type = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        // A list that was written as null comes back null here, so a quiz with no questions keeps
        // a null list across the Parcel.
        this.listQuestions = in.createTypedArrayList(QuizQuestion.CREATOR);
        this.listResultData = in.createTypedArrayList(QuizResultData.CREATOR);
        this.isApplied = in.readInt();
        this.totalQuestions = in.readInt();
        this.totalCorrectQuestions = in.readInt();
    }

    public QuizModel(JSONObject object) {
        // Each key is matched exactly as written. A response that lacks a key leaves that field at
        // 0 or an empty string instead of failing.
        setUserEngagementId(object.optInt("user_enagagement_id"));
        // The already_applied value is stored in isApplied.
        setIsApplied(object.optInt("already_applied"));
        setType(object.optString("type"));
        setTitle(object.optString("title"));
        setDescription(object.optString("description"));
        setTotalQuestions(object.optInt("total_questions"));
        setTotalCorrectQuestions(object.optInt("total_correct_questions"));

        // The list is only set when the array exists and has at least one item. A missing or empty
        // questions array leaves listQuestions null, not an empty list. For example, "questions":
        // [] gives null.
        JSONArray arrUpcomingData = object.optJSONArray("questions");
        if (arrUpcomingData != null && arrUpcomingData.length() > 0) {
            ArrayList<QuizQuestion> listQuestions = new ArrayList<>();
            for (int j = 0; j < arrUpcomingData.length(); j++) {
                // Items are turned into QuizQuestion objects in array order, one per index, so
                // positions in the list match positions in the JSON array.
                listQuestions.add(new QuizQuestion(arrUpcomingData.optJSONObject(j)));
            }
            setListQuestions(listQuestions);
        }

        // The results_data array follows the same rule as questions: missing or empty leaves
        // listResultData null.
        JSONArray arrResultData = object.optJSONArray("results_data");
        if (arrResultData != null && arrResultData.length() > 0) {
            ArrayList<QuizResultData> listResultData = new ArrayList<>();
            for (int j = 0; j < arrResultData.length(); j++) {
                listResultData.add(new QuizResultData(arrResultData.optJSONObject(j)));
            }

            setListResultData(listResultData);
        }
    }


    public int getUserEngagementId() {
        return userEngagementId;
    }

    public void setUserEngagementId(int userEngagementId) {
        this.userEngagementId = userEngagementId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<QuizQuestion> getListQuestions() {
        return listQuestions;
    }

    public void setListQuestions(ArrayList<QuizQuestion> listQuestions) {
        this.listQuestions = listQuestions;
    }

    public int getIsApplied() {
        return isApplied;
    }

    public void setIsApplied(int isApplied) {
        this.isApplied = isApplied;
    }

    public ArrayList<QuizResultData> getListResultData() {
        return listResultData;
    }

    public void setListResultData(ArrayList<QuizResultData> listResultData) {
        this.listResultData = listResultData;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(int totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public int getTotalCorrectQuestions() {
        return totalCorrectQuestions;
    }

    public void setTotalCorrectQuestions(int totalCorrectQuestions) {
        this.totalCorrectQuestions = totalCorrectQuestions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userEngagementId);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.description);
        // writeTypedList writes each element through its own writeToParcel. The order of these
        // calls must match the createTypedArrayList reads in the Parcel constructor.
        dest.writeTypedList(this.listQuestions);
        dest.writeTypedList(this.listResultData);
        dest.writeInt(this.isApplied);
        dest.writeInt(this.totalQuestions);
        dest.writeInt(this.totalCorrectQuestions);
    }
}
