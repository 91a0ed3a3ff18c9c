/*
 * Carries one playing role between the API and the local database table, using the
 * DatabaseContract column names both as JSON keys and as ContentValues keys, so a role parsed from
 * JSON can be stored without renaming anything.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;

import com.norvirex.norvirex.database.DatabaseContract;

import org.json.JSONObject;

/**
 * A playing role of the metadata (batsman, bowler, ...), read from the API or the local table.
 */
public class PlayingRole {

    private int pkPlayingRoleId;
    private String role;
    private int isActive;

    /**
     * Leaves id 0, role null and isActive 0 until the setters fill id and role.
     */
    public PlayingRole() {
    }

    public PlayingRole(JSONObject jsonObject) {
        pkPlayingRoleId = jsonObject.optInt(DatabaseContract.PlayingRole.idColumn);
        role = jsonObject.optString(DatabaseContract.PlayingRole.roleColumn);
        isActive = jsonObject.optInt(DatabaseContract.PlayingRole.isActiveColumn);
    }

    public int getPkPlayingRoleId() {
        return pkPlayingRoleId;
    }

    public String getRole() {
        return role;
    }

    public void setPkPlayingRoleId(int pkPlayingRoleId) {
        this.pkPlayingRoleId = pkPlayingRoleId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Builds the row to store; isActive has no setter, so an object made with the empty
     * constructor always writes 0 for it.
     */
    public ContentValues getContentValue() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseContract.PlayingRole.idColumn, pkPlayingRoleId);
        contentValues.put(DatabaseContract.PlayingRole.roleColumn, role);
        contentValues.put(DatabaseContract.PlayingRole.isActiveColumn, isActive);
        return contentValues;
    }
}
