/*
 * Holds one dismissal type read from a JSON object and turns it into ContentValues for a database
 * row. The JSON constructor fills the id, type, active flag and display template through the
 * setters, and getContentValue writes those same four values under the
 * DatabaseContract.DismissType column names. The created and modified dates are reachable only
 * through their accessors.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;

import com.norvirex.norvirex.api.ApiConstant;
import com.norvirex.norvirex.database.DatabaseContract;

import org.json.JSONException;
import org.json.JSONObject;

public class DismissType {
    private int pkDismissTypeId;
    
    private String type;
    /**
     * Kept as the int read from JSON rather than a boolean, and written to the database in that
     * form.
     */
    private int isActive;
    private String displayTemplate;
    private String createdDate;
    private String modifiedDate;

    /**
     * Reads the keys in the order id, type, active, template. A JSONException on any key is
     * printed, and every field after it keeps its default of 0 or null. For example, an object
     * without the TYPE key still carries its id, but type, active flag and template stay unset.
     */
    public DismissType(JSONObject jsonObject) {
        try {
            setPkDismissTypeId(jsonObject.getInt(ApiConstant.DismissTypes.DISMISS_TYPE_ID));
            setType(jsonObject.getString(ApiConstant.DismissTypes.TYPE));
            setIsActive(jsonObject.getInt(ApiConstant.DismissTypes.IS_ACTIVE));
            setDisplayTemplate(jsonObject.getString(ApiConstant.DismissTypes.DISPLAY_TEMPLATE));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getPkDismissTypeId() {
        return pkDismissTypeId;
    }

    public void setPkDismissTypeId(int pkDismissTypeId) {
        this.pkDismissTypeId = pkDismissTypeId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public String getDisplayTemplate() {
        return displayTemplate;
    }

    public void setDisplayTemplate(String displayTemplate) {
        this.displayTemplate = displayTemplate;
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
     * Builds a new ContentValues on each call, with keys that match the table columns, ready for
     * an insert or update.
     */
    public ContentValues getContentValue() {
        ContentValues values = new ContentValues();
        values.put(DatabaseContract.DismissType.idColumn, getPkDismissTypeId());
        values.put(DatabaseContract.DismissType.isActiveColumn, getIsActive());
        values.put(DatabaseContract.DismissType.typeColumn, getType());
        values.put(DatabaseContract.DismissType.displayTemplateColumn, getDisplayTemplate());
        return values;

    }
}
