/*
 * Holds one city record and moves it between three forms: a server JSON object, a local database
 * row read through a Cursor, and an Android Parcel for passing between components. The JSON and
 * Cursor constructors fill the ids, the active flag and the name, while the Parcel path also
 * carries the created and modified dates. getContentValue turns the same five fields back into a
 * row, using the DatabaseContract.CityMaster column names that the Cursor constructor reads.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.norvirex.norvirex.api.ApiConstant;
import com.norvirex.norvirex.database.DatabaseContract;

import org.json.JSONException;
import org.json.JSONObject;

public class City implements Parcelable {

    private int pkCityId;
    private int fkCountryId;
    private int fkStateId;
    private int isActive;
    private String cityName;
    /**
     * Neither the JSON nor the Cursor constructor sets the two dates, so they stay null unless a
     * setter or the Parcel constructor fills them.
     */
    private String createdDate;
    private String modifiedDate;

    /**
     * Each getInt or getString throws JSONException when its key is missing or can't be converted,
     * and the exception is only printed. Fields after the failing key keep their defaults: for
     * example, a missing state id leaves pkCityId set, fkStateId, fkCountryId and isActive at 0,
     * and cityName null.
     */
    public City(JSONObject cityObject) {
        try {

            pkCityId = cityObject.getInt(ApiConstant.Cities.CITY_ID);
            fkStateId = cityObject.getInt(ApiConstant.Cities.STATE_ID);
            fkCountryId = cityObject.getInt(ApiConstant.Cities.COUNTRY_ID);
            isActive = cityObject.getInt(ApiConstant.Cities.IS_ACTIVE);
            cityName = cityObject.getString(ApiConstant.Cities.CITY_NAME);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them, so changing one side
     * without the other shifts every later field.
     */
    protected City(Parcel in) {
        pkCityId = in.readInt();
        fkCountryId = in.readInt();
        fkStateId = in.readInt();
        isActive = in.readInt();
        cityName = in.readString();
        createdDate = in.readString();
        modifiedDate = in.readString();
    }

    /**
     * Reads the row the cursor currently points at, so the caller must move it to a valid row
     * first.
     */
    public City(Cursor cursor) {

        setPkCityId(cursor.getInt(cursor
                .getColumnIndex(DatabaseContract.CityMaster.idColumn)));
        setFkStateId(cursor.getInt(cursor
                .getColumnIndex(DatabaseContract.CityMaster.stateIdColumn)));
        setFkCountryId(cursor.getInt(cursor
                .getColumnIndex(DatabaseContract.CityMaster.countryIdColumn)));
        setCityName(cursor.getString(cursor
                .getColumnIndex(DatabaseContract.CityMaster.cityNameColumn)));
        setIsActive(cursor.getInt(cursor
                .getColumnIndex(DatabaseContract.CityMaster.isActiveColumn)));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pkCityId);
        dest.writeInt(fkCountryId);
        dest.writeInt(fkStateId);
        dest.writeInt(isActive);
        dest.writeString(cityName);
        dest.writeString(createdDate);
        dest.writeString(modifiedDate);
    }

    /**
     * Returns 0 because the parcel holds only ints and strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    public int getPkCityId() {
        return pkCityId;
    }

    public void setPkCityId(int pkCityId) {
        this.pkCityId = pkCityId;
    }

    public int getFkCountryId() {
        return fkCountryId;
    }

    public void setFkCountryId(int fkCountryId) {
        this.fkCountryId = fkCountryId;
    }

    public int getFkStateId() {
        return fkStateId;
    }

    public void setFkStateId(int fkStateId) {
        this.fkStateId = fkStateId;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    /**
     * Leaves out the created and modified dates, so a row written from here carries only the five
     * columns that the Cursor constructor reads back.
     */
    public ContentValues getContentValue() {

        ContentValues cv = new ContentValues();
        cv.put(DatabaseContract.CityMaster.idColumn, this.getPkCityId());
        cv.put(DatabaseContract.CityMaster.stateIdColumn, this.getFkStateId());
        cv.put(DatabaseContract.CityMaster.countryIdColumn,
                this.getFkCountryId());
        cv.put(DatabaseContract.CityMaster.isActiveColumn, this.getIsActive());
        cv.put(DatabaseContract.CityMaster.cityNameColumn, this.getCityName());
        return cv;
    }
}
