/*
 * Turns one extra type from the API's JSON into ContentValues for the local table; only this write
 * direction exists here.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;

import com.norvirex.norvirex.database.DatabaseContract;

import org.json.JSONObject;

/**
 * An extra type of the metadata (wide, no ball, bye, ...) as the API sends it, for the local
 * table.
 */
public class ExtraType {

    private int pkExtraTypeId;
    private String typeCode;
    private String type;
    private int isActive;

    /**
     * The JSON keys are the table's column names from DatabaseContract.ExtraType, so each value is
     * copied under the same name; missing keys become 0 or an empty string.
     */
    public ExtraType(JSONObject jsonObject) {
        pkExtraTypeId = jsonObject.optInt(DatabaseContract.ExtraType.idColumn);
        typeCode = jsonObject.optString(DatabaseContract.ExtraType.typeCodeColumn);
        type = jsonObject.optString(DatabaseContract.ExtraType.typeColumn);
        isActive = jsonObject.optInt(DatabaseContract.ExtraType.isActiveColumn);
    }

    public ContentValues getContentValue() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseContract.ExtraType.idColumn, pkExtraTypeId);
        contentValues.put(DatabaseContract.ExtraType.typeCodeColumn, typeCode);
        contentValues.put(DatabaseContract.ExtraType.typeColumn, type);
        contentValues.put(DatabaseContract.ExtraType.isActiveColumn, isActive);
        return contentValues;
    }
}
