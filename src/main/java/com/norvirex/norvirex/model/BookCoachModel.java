/*
 * Builds one coaching centre from JSON and carries it between screens as a Parcelable. The JSON
 * constructor fills every field with opt getters, so missing keys yield empty strings, 0 or false.
 * The Parcel constructor and writeToParcel move the same twelve fields in one fixed order. There
 * are no setters, so values are fixed once built.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A coaching centre (academy) as the booking lists and the feed show it.
 */
public class BookCoachModel implements Parcelable {

    private int centerId;
    private String centerName;
    /**
     * Filled from the "age_group" key, though the field and its getter are named agrGroup.
     */
    private String agrGroup;
    private String media;
    /**
     * price and distance stay strings as sent, so any formatting or arithmetic on them is left to
     * callers.
     */
    private String price;
    private String distance;
    private String address;
    private int isActive;
    private int isPublished;
    private int totalRating;
    private float rating;
    private boolean promoted;

    public BookCoachModel(JSONObject data) {
        centerId = data.optInt("center_id");
        centerName = data.optString("center_name");
        agrGroup = data.optString("age_group");
        media = data.optString("media");
        price = data.optString("price");
        distance = data.optString("distance");
        address = data.optString("address");
        isActive = data.optInt("is_active");
        isPublished = data.optInt("is_published");
        totalRating = data.optInt("total_rating");
        // optDouble with a default of 0 gives 0 for a missing or non-numeric value; the double is
        // then narrowed to float, so 4.5 stays 4.5.
        rating = (float) data.optDouble("rating", 0);
        // Only a value of exactly 1 counts as promoted; 0, 2 or a missing key all give false.
        promoted = data.optInt("is_promoted") == 1;
    }

    /**
     * Reads must follow writeToParcel's order and types exactly; a field added on one side only
     * shifts every later read.
     */
    protected BookCoachModel(Parcel in) {
        centerId = in.readInt();
        centerName = in.readString();
        agrGroup = in.readString();
        media = in.readString();
        price = in.readString();
        distance = in.readString();
        address = in.readString();
        isActive = in.readInt();
        isPublished = in.readInt();
        totalRating = in.readInt();
        rating = in.readFloat();
        promoted = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(centerId);
        dest.writeString(centerName);
        dest.writeString(agrGroup);
        dest.writeString(media);
        dest.writeString(price);
        dest.writeString(distance);
        dest.writeString(address);
        dest.writeInt(isActive);
        dest.writeInt(isPublished);
        dest.writeInt(totalRating);
        dest.writeFloat(rating);
        // promoted travels as byte 1 or 0 and is read back as true for any non-zero byte.
        dest.writeByte((byte) (promoted ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BookCoachModel> CREATOR = new Creator<BookCoachModel>() {
        @Override
        public BookCoachModel createFromParcel(Parcel in) {
            return new BookCoachModel(in);
        }

        @Override
        public BookCoachModel[] newArray(int size) {
            return new BookCoachModel[size];
        }
    };

    public int getCenterId() {
        return centerId;
    }

    public String getCenterName() {
        return centerName;
    }

    public String getAgrGroup() {
        return agrGroup;
    }

    public String getMedia() {
        return media;
    }

    public String getPrice() {
        return price;
    }

    public String getDistance() {
        return distance;
    }

    public String getAddress() {
        return address;
    }

    public int getIsActive() {
        return isActive;
    }

    public int getIsPublished() {
        return isPublished;
    }

    public int getTotalRating() {
        return totalRating;
    }

    public float getRating() {
        return rating;
    }

    public boolean isPromoted() {
        return promoted;
    }
}
