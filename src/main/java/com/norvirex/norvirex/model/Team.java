/*
 * Builds a team record from three sources and sends it out two ways. The sources are server JSON,
 * JSON keyed by the team table's column names, and a database cursor. It goes out as ContentValues
 * for the team table or through a Parcel. Each source fills a different subset of fields.
 * getContentValue writes the same seven columns the cursor constructor reads, so a database round
 * trip keeps those seven and drops fours, sixs, captain and city names, isActive and the dates.
 * The Parcel carries every field in one fixed order.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.database.DatabaseContract;

import org.json.JSONObject;

public class Team implements Parcelable {

	private int pk_teamID;
	private int fk_cityID;
	private int fk_createdBy;
	private int isActive;
	private int fk_captainID;
	private int isCreatorTeamAdmin;
	private int fk_pathID;
	private String name;
	private String teamLogoUrl;
	private String createdDate;
	private String modifiedDate;
	private String teamLogoType;
	private int isTeamSecured;
	/**
	 * fours, sixs and isSelected are package-visible, unlike the other fields. isSelected is never
	 * filled from JSON or a cursor, only through setSelected or a Parcel.
	 */
	int fours;
	int sixs;
	boolean isSelected;
	private String captainName;
	private String cityName;

	public Team(int pk_teamID, int fk_cityID, int fk_createdBy, int fk_captainID, String name, String teamLogoUrl) {
		this.pk_teamID = pk_teamID;
		this.fk_cityID = fk_cityID;
		this.fk_createdBy = fk_createdBy;
		this.fk_captainID = fk_captainID;
		this.name = name;
		this.teamLogoUrl = teamLogoUrl;
	}

	/**
	 * The cursor must be positioned on a row and include all seven columns read here.
	 * getColumnIndex gives -1 for an absent column, and reading that index fails.
	 */
	public Team(Cursor cursor) {
		setPk_teamID(cursor.getInt(cursor.getColumnIndex(DatabaseContract.TeamMaster.idColumn)));
		setFk_cityID(cursor.getInt(cursor.getColumnIndex(DatabaseContract.TeamMaster.cityIdColumn)));
		setFk_createdBy(cursor.getInt(cursor.getColumnIndex(DatabaseContract.TeamMaster.createdByColumn)));
		setFk_captainID(cursor.getInt(cursor.getColumnIndex(DatabaseContract.TeamMaster.captainIdColumn)));
		setName(cursor.getString(cursor.getColumnIndex(DatabaseContract.TeamMaster.nameColumn)));
		setTeamLogoUrl(cursor.getString(cursor.getColumnIndex(DatabaseContract.TeamMaster.teamLogoColumn)));
		setIsCreatorTeamAdmin(cursor.getInt(cursor.getColumnIndex(DatabaseContract.TeamMaster.isCreatorTeamAdminColumn)));
	}

	/**
	 * optInt and optString give 0 and "" for absent keys. isActive, fk_pathID, teamLogoType and
	 * the dates are not read here and keep their defaults.
	 */
	public Team(JSONObject jsonObject) {

		setPk_teamID(jsonObject.optInt("team_id"));
		// Fall back to the database column name when "team_name" is empty
		if (AppUtils.isEmptyString(jsonObject.optString("team_name"))) {
			// If the column-name key is also absent, optString makes the name "" rather than null.
			setName(jsonObject.optString(DatabaseContract.TeamMaster.nameColumn));
		} else {
			setName(jsonObject.optString("team_name"));
		}
		setTeamLogoUrl(jsonObject.optString("logo"));
		setIsTeamSecured(jsonObject.optInt("is_team_secure"));
		setFk_createdBy(jsonObject.optInt("created_by"));
		setFk_captainID(jsonObject.optInt("captain_id"));
		setFk_cityID(jsonObject.optInt("city_id"));
		setIsCreatorTeamAdmin(jsonObject.optInt("is_creator_team_admin"));
		setFours(jsonObject.optInt("total_four"));
		setSixs(jsonObject.optInt("total_six"));
		setCaptainName(jsonObject.optString("captain_name"));
		setCityName(jsonObject.optString("city_name"));
	}

	/**
	 * The boolean only selects this overload. Every key is a team-table column name except the
	 * logo, which still uses "logo".
	 */
	public Team(JSONObject jsonObject, boolean isCache) {

		setPk_teamID(jsonObject.optInt(DatabaseContract.TeamMaster.idColumn));
		setName(jsonObject.optString(DatabaseContract.TeamMaster.nameColumn));
		setFk_cityID(jsonObject.optInt(DatabaseContract.TeamMaster.cityIdColumn));
		setFk_createdBy(jsonObject.optInt(DatabaseContract.TeamMaster.createdByColumn));
		setFk_captainID(jsonObject.optInt(DatabaseContract.TeamMaster.captainIdColumn));
		setIsCreatorTeamAdmin(jsonObject.optInt(DatabaseContract.TeamMaster.isCreatorTeamAdminColumn));
		setIsActive(jsonObject.optInt(DatabaseContract.TeamMaster.isActiveColumn));
		setCreatedDate(jsonObject.optString(DatabaseContract.TeamMaster.createdDateColumn));
		setModifiedDate(jsonObject.optString(DatabaseContract.TeamMaster.modifiedDateColumn));
		setTeamLogoUrl(jsonObject.optString("logo"));
	}

	/**
	 * Leaves every field at its default, so name, and therefore toString, is null until set.
	 */
	public Team() {
		super();
	}

	public Team(int id, String name) {
		setPk_teamID(id);
		setName(name);
	}

	/**
	 * Writes exactly the columns the cursor constructor reads back, so the two must change
	 * together.
	 */
	public ContentValues getContentValue() {
		ContentValues contentValues = new ContentValues();

		contentValues.put(DatabaseContract.TeamMaster.idColumn, getPk_teamID());
		contentValues.put(DatabaseContract.TeamMaster.cityIdColumn, getFk_cityID());
		contentValues.put(DatabaseContract.TeamMaster.createdByColumn, getFk_createdBy());
		contentValues.put(DatabaseContract.TeamMaster.captainIdColumn, getFk_captainID());
		contentValues.put(DatabaseContract.TeamMaster.nameColumn, getName());
		contentValues.put(DatabaseContract.TeamMaster.teamLogoColumn, getTeamLogoUrl());
		contentValues.put(DatabaseContract.TeamMaster.isCreatorTeamAdminColumn, getIsCreatorTeamAdmin());

		return contentValues;
	}

	public int getPk_teamID() {
		return pk_teamID;
	}

	public void setPk_teamID(int pk_teamID) {
		this.pk_teamID = pk_teamID;
	}

	public int getFk_cityID() {
		return fk_cityID;
	}

	public void setFk_cityID(int fk_cityID) {
		this.fk_cityID = fk_cityID;
	}

	public int getFk_createdBy() {
		return fk_createdBy;
	}

	public void setFk_createdBy(int fk_createdBy) {
		this.fk_createdBy = fk_createdBy;
	}

	public int getIsActive() {
		return isActive;
	}

	public void setIsActive(int isActive) {
		this.isActive = isActive;
	}

	public int getFk_captainID() {
		return fk_captainID;
	}

	public void setFk_captainID(int fk_captainID) {
		this.fk_captainID = fk_captainID;
	}

	public int getIsCreatorTeamAdmin() {
		return isCreatorTeamAdmin;
	}

	public void setIsCreatorTeamAdmin(int isCreatorTeamAdmin) {
		this.isCreatorTeamAdmin = isCreatorTeamAdmin;
	}

	public int getFk_pathID() {
		return fk_pathID;
	}

	public void setFk_pathID(int fk_pathID) {
		this.fk_pathID = fk_pathID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTeamLogoUrl() {
		return teamLogoUrl;
	}

	public void setTeamLogoUrl(String teamLogoUrl) {
		this.teamLogoUrl = teamLogoUrl;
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

	public String getTeamLogoType() {
		return teamLogoType;
	}

	public void setTeamLogoType(String teamLogoType) {
		this.teamLogoType = teamLogoType;
	}

	public int getIsTeamSecured() {
		return isTeamSecured;
	}

	public void setIsTeamSecured(int isTeamSecured) {
		this.isTeamSecured = isTeamSecured;
	}

	public int getFours() {
		return fours;
	}

	public void setFours(int fours) {
		this.fours = fours;
	}

	public int getSixs() {
		return sixs;
	}

	public void setSixs(int sixs) {
		this.sixs = sixs;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public String getCaptainName() {
		return captainName;
	}

	public void setCaptainName(String captainName) {
		this.captainName = captainName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	/**
	 * Returns the bare name, which may be null, so any view that shows a Team as text shows its
	 * name.
	 */
	@Override
	public String toString() {
		return name;
	}

	/* Parcelling part */
	protected Team(Parcel in) {
		// Reads the fields in the exact order writeToParcel writes them, seven ints first and then
		// the rest. A change on one side only shifts every later value.
		pk_teamID = in.readInt();
		fk_cityID = in.readInt();
		fk_createdBy = in.readInt();
		isActive = in.readInt();
		fk_captainID = in.readInt();
		isCreatorTeamAdmin = in.readInt();
		fk_pathID = in.readInt();

		name = in.readString();
		teamLogoUrl = in.readString();
		createdDate = in.readString();
		modifiedDate = in.readString();
		teamLogoType = in.readString();
		isTeamSecured = in.readInt();
		fours = in.readInt();
		sixs = in.readInt();
		// The boolean travels as a byte, and any nonzero byte reads back as true.
		isSelected = in.readByte() != 0;
		captainName = in.readString();
		cityName = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// The write order must match the Parcel constructor field for field.
		parcel.writeInt(pk_teamID);
		parcel.writeInt(fk_cityID);
		parcel.writeInt(fk_createdBy);
		parcel.writeInt(isActive);
		parcel.writeInt(fk_captainID);
		parcel.writeInt(isCreatorTeamAdmin);
		parcel.writeInt(fk_pathID);

		parcel.writeString(name);
		parcel.writeString(teamLogoUrl);
		parcel.writeString(createdDate);
		parcel.writeString(modifiedDate);
		parcel.writeString(teamLogoType);
		parcel.writeInt(isTeamSecured);
		parcel.writeInt(fours);
		parcel.writeInt(sixs);
		// Encodes true as 1 and false as 0 to pair with the readByte check.
		parcel.writeByte((byte) (isSelected ? 1 : 0));
		parcel.writeString(captainName);
		parcel.writeString(cityName);
	}

	/**
	 * Android looks up this static CREATOR by name to rebuild Team instances and arrays from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<Team> CREATOR = new Parcelable.Creator<Team>() {
		public Team createFromParcel(Parcel in) {
			return new Team(in);
		}

		public Team[] newArray(int size) {
			return new Team[size];
		}
	};
}
