/*
 * Holds one filter option and its checked state, and has setters so a list screen can flip check
 * in place and pass back the same objects.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One option of a filter list (a tournament, team, ground, ball type ...): its id, the name shown
 * and whether it is checked. Passed between screens in intents, so it is both Parcelable and
 * Serializable.
 */
public class FilterModel implements Parcelable, Serializable {
    private String id;
    private String name;
    private boolean check;

    /**
     * Used where every value is filled later through setters.
     */
    public FilterModel() {
    }

    /**
     * Leaves id null, for options known by name alone; the null survives a parcel round trip
     * because writeString accepts null.
     */
    public FilterModel(String name, boolean check) {
        this.name = name;
        this.check = check;
    }

    public FilterModel(String id, String name, boolean check) {
        this.id = id;
        this.name = name;
        this.check = check;
    }

    /**
     * The field order id, name, check must match writeToParcel; check arrives as a byte, and any
     * non-zero value reads as true.
     */
    protected FilterModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        check = in.readByte() != 0;
    }

    public static final Creator<FilterModel> CREATOR = new Creator<FilterModel>() {
        @Override
        public FilterModel createFromParcel(Parcel in) {
            return new FilterModel(in);
        }

        @Override
        public FilterModel[] newArray(int size) {
            return new FilterModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeByte((byte) (check ? 1 : 0));
    }
}
