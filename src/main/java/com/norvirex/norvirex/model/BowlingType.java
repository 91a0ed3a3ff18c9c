/*
 * Represents one bowling type row. It is built from an API JSON object or left empty and filled
 * through setters. getContentValue turns the id, active flag, type and type code into
 * ContentValues keyed by the DatabaseContract column names for writing to the database.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;

import com.norvirex.norvirex.api.ApiConstant;
import com.norvirex.norvirex.database.DatabaseContract;

import org.json.JSONException;
import org.json.JSONObject;

public class BowlingType {

    //Declare the private variables
    private int pkBowlingTypeId, isActive;
    /**
     * createdDate and modifiedDate change only through their setters. Neither the JSON constructor
     * nor getContentValue touches them.
     */
    private String typeCode, type, createdDate, modifiedDate;
    
    /**
     * constructor - parses the bowling type JSON object into the fields.
     * @param jsonObject the bowling type JSON object
     */
    public BowlingType(JSONObject jsonObject) {
        // All four reads share one try block, so a missing or mistyped key stops parsing at that
        // point. Fields read before it keep their values and the rest stay 0 or null. For example,
        // if TYPE is absent, the id and active flag are set but type and typeCode stay null.
        try {
            pkBowlingTypeId = jsonObject.getInt(ApiConstant.BowlingTypes.BOWLING_TYPE_ID);
            isActive = jsonObject.getInt(ApiConstant.BowlingTypes.IS_ACTIVE);
            type = jsonObject.getString(ApiConstant.BowlingTypes.TYPE);
            typeCode = jsonObject.getString(ApiConstant.BowlingTypes.TYPE_CODE);
        } catch (JSONException e) {
            // The exception is printed and not rethrown, so the constructor still returns an
            // object holding whatever was parsed.
            e.printStackTrace();
        }
    }

    public BowlingType() {
    }

    public int getPkBowlingTypeId() {
        return pkBowlingTypeId;
    }

    public void setPkBowlingTypeId(int pkBowlingTypeId) {
        this.pkBowlingTypeId = pkBowlingTypeId;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
    
    public ContentValues getContentValue() {
        // Puts exactly four columns. A null type or type code is stored as a null value for that
        // column.
        ContentValues values = new ContentValues();
        values.put(DatabaseContract.BowlingType.idColumn, getPkBowlingTypeId());
        values.put(DatabaseContract.BowlingType.isActiveColumn, getIsActive());
        values.put(DatabaseContract.BowlingType.typeColumn, getType());
        values.put(DatabaseContract.BowlingType.typeCodeColumn, getTypeCode());
        return values;
    }
}
