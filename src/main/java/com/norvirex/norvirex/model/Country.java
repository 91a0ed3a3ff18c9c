/*
 * Moves a country between three forms: the API's JSON, a row of the local country table, and
 * ContentValues for writing to that table. The JSON keys and the table columns use the same names
 * from DatabaseContract.CountryMaster, so one set of constants serves reading and writing. A
 * country parsed from JSON can be stored through getContentValue and later rebuilt from a Cursor
 * with the same six values.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.norvirex.norvirex.database.DatabaseContract;

import org.json.JSONObject;

/**
 * A country of the metadata (country code and the length a mobile number has there), read from
 * the API or the local country table and written back to it.
 */
public class Country {

    private int pkCountryId;
    private String countryCode;
    private String countryName;
    /**
     * Bounds on the length of a mobile number in this country, kept as sent and stored unchanged.
     */
    private int mobileMaxLength;
    private int mobileMinLength;
    private int isActive;

    /**
     * The opt getters give 0 or an empty string for any key the JSON lacks, so a partial object
     * still builds.
     */
    public Country(JSONObject jsonObject) {
        pkCountryId = jsonObject.optInt(DatabaseContract.CountryMaster.idColumn);
        countryCode = jsonObject.optString(DatabaseContract.CountryMaster.countryCodeColumn);
        countryName = jsonObject.optString(DatabaseContract.CountryMaster.countryNameColumn);
        mobileMaxLength = jsonObject.optInt(DatabaseContract.CountryMaster.mobileMaxLengthColumn);
        mobileMinLength = jsonObject.optInt(DatabaseContract.CountryMaster.mobileMinLengthColumn);
        isActive = jsonObject.optInt(DatabaseContract.CountryMaster.isActiveColumn);
    }

    /**
     * Reads the cursor's current row, so the cursor must be positioned on a row and its query must
     * include all six columns; getColumnIndex returns -1 for a column that is absent.
     */
    public Country(Cursor cursor) {
        pkCountryId = cursor.getInt(cursor.getColumnIndex(DatabaseContract.CountryMaster.idColumn));
        countryCode = cursor.getString(cursor.getColumnIndex(DatabaseContract.CountryMaster.countryCodeColumn));
        countryName = cursor.getString(cursor.getColumnIndex(DatabaseContract.CountryMaster.countryNameColumn));
        mobileMaxLength = cursor.getInt(cursor.getColumnIndex(DatabaseContract.CountryMaster.mobileMaxLengthColumn));
        mobileMinLength = cursor.getInt(cursor.getColumnIndex(DatabaseContract.CountryMaster.mobileMinLengthColumn));
        isActive = cursor.getInt(cursor.getColumnIndex(DatabaseContract.CountryMaster.isActiveColumn));
    }

    public int getPk_CountryId() {
        return pkCountryId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public int getMobileMaxLength() {
        return mobileMaxLength;
    }

    public int getMobileMinLength() {
        return mobileMinLength;
    }

    /**
     * Includes the id and isActive, which has no getter, so a row written from these values holds
     * every field the Cursor constructor reads back.
     */
    public ContentValues getContentValue() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseContract.CountryMaster.idColumn, pkCountryId);
        contentValues.put(DatabaseContract.CountryMaster.countryCodeColumn, countryCode);
        contentValues.put(DatabaseContract.CountryMaster.countryNameColumn, countryName);
        contentValues.put(DatabaseContract.CountryMaster.mobileMaxLengthColumn, mobileMaxLength);
        contentValues.put(DatabaseContract.CountryMaster.mobileMinLengthColumn, mobileMinLength);
        contentValues.put(DatabaseContract.CountryMaster.isActiveColumn, isActive);
        return contentValues;
    }
}
