/*
 * Builds a state record from an API JSON object and turns it into ContentValues for the state
 * table. The constructor uses getInt and getString, which throw JSONException on a missing or
 * mistyped key. It catches and prints that exception, so any field after the failing key keeps its
 * default of 0 or null. createdDate and modifiedDate are never filled by the constructor and are
 * not written by getContentValue.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;

import com.norvirex.norvirex.api.ApiConstant;
import com.norvirex.norvirex.database.DatabaseContract;

import org.json.JSONException;
import org.json.JSONObject;

public class State {

	private int pkStateId;
	private int fkCountryId;
	private int isActive;
	private String stateName;
	private String createdDate;
	private String modifiedDate;

	public State(JSONObject jsonObject) {
		// The sets run in order. If COUNTRY_ID is missing, pkStateId is already set, while the
		// country id, isActive and stateName stay 0, 0 and null.
		try {
			setPkStateId(jsonObject.getInt(ApiConstant.States.STATE_ID));
			setFkCountryId(jsonObject.getInt(ApiConstant.States.COUNTRY_ID));
			setIsActive(jsonObject.getInt(ApiConstant.States.IS_ACTIVE));
			setStateName(jsonObject.getString(ApiConstant.States.STATE_NAME));

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getPkStateId() {
		return pkStateId;
	}

	public void setPkStateId(int pkStateId) {
		this.pkStateId = pkStateId;
	}

	public int getFkCountryId() {
		return fkCountryId;
	}

	public void setFkCountryId(int fkCountryId) {
		this.fkCountryId = fkCountryId;
	}

	public int getIsActive() {
		return isActive;
	}

	public void setIsActive(int isActive) {
		this.isActive = isActive;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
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
	 * Puts only the id, country id, active flag and name columns. The two date fields are left out
	 * even when a setter has filled them.
	 */
	public ContentValues getContentValue() {
		ContentValues contentValues = new ContentValues();

		contentValues.put(DatabaseContract.StateMaster.idColumn, getPkStateId());
		contentValues.put(DatabaseContract.StateMaster.countryIdColumn, getFkCountryId());
		contentValues.put(DatabaseContract.StateMaster.isActiveColumn, getIsActive());
		contentValues.put(DatabaseContract.StateMaster.stateNameColumn, getStateName());

		return contentValues;
	}

}
