/*
 * Builds a ground record from either a server JSON object or a local database row, and turns it
 * back into ContentValues for the same table. Coordinates are held twice, as text and as double;
 * the coordinate setters keep both in step, and getLatitude and getLongitude return the double.
 * getContentValue writes exactly the six columns the Cursor constructor reads, so a stored row
 * reloads with the same id, city, active flag, name and coordinates.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.norvirex.norvirex.api.ApiConstant;
import com.norvirex.norvirex.database.DatabaseContract;

import org.json.JSONException;
import org.json.JSONObject;

public class Ground {

    private String groundName;
    private int fkCityId;

    /**
     * modifiedDate and createdDate are only assigned through their setters. Neither constructor
     * fills them, and getContentValue does not store them.
     */
    private String modifiedDate;
    private int pkGroundId;
    private int isActive;
    private String latitude;
    private String longitude;
    private String createdDate;
    private double dblLatitude;
    private double dblLongitude;

    /**
     * getInt and getString throw JSONException when a key is missing. The catch then leaves every
     * field after the failing line at its default, so a failed parse still yields an object, for
     * example with the id set but the name null.
     */
    public Ground(JSONObject result) {
        try {
            pkGroundId = result.getInt(ApiConstant.Grounds.GROUND_ID);
            fkCityId = result.getInt(ApiConstant.Grounds.CITY_ID);
            // optInt gives 0 when the key is absent, so a missing active flag reads as 0.
            isActive = result.optInt(ApiConstant.Grounds.IS_ACTIVE);

            // Prefers the GROUND_NAME key and falls back to "name", so a payload with either key
            // yields a name.
            if (result.has(ApiConstant.Grounds.GROUND_NAME))
                groundName = result.getString(ApiConstant.Grounds.GROUND_NAME);
            else
                groundName = result.getString("name");

            latitude = result.optString(ApiConstant.Grounds.LATITUDE);
            longitude = result.optString(ApiConstant.Grounds.LONGITUDE);
            // optString returns an empty string for a missing key, and blank text maps to 0
            // instead of being parsed; "19.07" becomes 19.07.
            dblLatitude = latitude.trim().length() == 0 ? 0 : Double.valueOf(latitude);
            dblLongitude = longitude.trim().length() == 0 ? 0 : Double.valueOf(longitude);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Coordinates go through the setters so that the text copies are derived from the stored
     * doubles; 19.07 becomes "19.07".
     */
    public Ground(Cursor cursor) {
        setPkGroundId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.GroundMaster.idColumn)));
        setFkCityId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.GroundMaster.cityIdColumn)));
        setIsActive(cursor.getInt(cursor.getColumnIndex(DatabaseContract.GroundMaster.isActiveColumn)));
        setGroundName(cursor.getString(cursor.getColumnIndex(DatabaseContract.GroundMaster.groundNameColumn)));
        setLatitude(cursor.getDouble(cursor.getColumnIndex(DatabaseContract.GroundMaster.latitudeColumn)));
        setLongitude(cursor.getDouble(cursor.getColumnIndex(DatabaseContract.GroundMaster.longitudeColumn)));
    }

    public int getPkGroundId() {
        return pkGroundId;
    }

    public void setPkGroundId(int pkGroundId) {
        this.pkGroundId = pkGroundId;
    }

    public int getFkCityId() {
        return fkCityId;
    }

    public void setFkCityId(int fkCityId) {
        this.fkCityId = fkCityId;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public String getGroundName() {
        return groundName;
    }

    public void setGroundName(String groundName) {
        this.groundName = groundName;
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

    public double getLatitude() {
        return dblLatitude;
    }

    public void setLatitude(double latitude) {
        this.dblLatitude = latitude;
        this.latitude = String.valueOf(latitude);
    }

    public double getLongitude() {
        return dblLongitude;
    }

    public void setLongitude(double longitude) {
        this.dblLongitude = longitude;
        this.longitude = String.valueOf(longitude);
    }

    /**
     * Latitude and longitude are stored as the double values, not the text copies.
     */
    public ContentValues getContentValue() {
        ContentValues values = new ContentValues();
        values.put(DatabaseContract.GroundMaster.idColumn, getPkGroundId());
        values.put(DatabaseContract.GroundMaster.cityIdColumn, getFkCityId());
        values.put(DatabaseContract.GroundMaster.isActiveColumn, getIsActive());
        values.put(DatabaseContract.GroundMaster.groundNameColumn, getGroundName());
        values.put(DatabaseContract.GroundMaster.latitudeColumn, getLatitude());
        values.put(DatabaseContract.GroundMaster.longitudeColumn, getLongitude());

        return values;
    }
}
