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

    public ExtraType(JSONObject jsonObject) {
        pkExtraTypeId = jsonObject.optInt(DatabaseContract.ExtraType2.idColumn);
        typeCode = jsonObject.optString(DatabaseContract.ExtraType2.typeCodeColumn);
        type = jsonObject.optString(DatabaseContract.ExtraType2.typeColumn);
        isActive = jsonObject.optInt(DatabaseContract.ExtraType2.isActiveColumn);
    }

    public ContentValues getContentValue() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseContract.ExtraType2.idColumn, pkExtraTypeId);
        contentValues.put(DatabaseContract.ExtraType2.typeCodeColumn, typeCode);
        contentValues.put(DatabaseContract.ExtraType2.typeColumn, type);
        contentValues.put(DatabaseContract.ExtraType2.isActiveColumn, isActive);
        return contentValues;
    }
}
