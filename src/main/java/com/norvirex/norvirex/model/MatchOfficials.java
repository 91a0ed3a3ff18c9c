/*
 * Holds one official assigned to a match, with ids, service details, city and contact fields,
 * built from a JSON object and passed between Android components as a Parcelable. Every field is
 * read with optInt or optString, so the constructor never throws and a missing key leaves 0 or an
 * empty string. writeToParcel and the parcel constructor move the five ints and seven strings in
 * one fixed order that both must keep.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MatchOfficials implements Parcelable {

    private int matchOfficialId;
    private int serviceId;
    /**
     * Filled from the "match_service_type" key, while the string matchServiceType comes from
     * "match_service_type_name"; the int field and the text field are read from two different
     * keys.
     */
    private int matchServiceId;

    private int cityId;
    /**
     * Read from "service_type", a separate key from the one behind matchServiceId.
     */
    private int serviceType;
    private String matchServiceType;
    private String cityName;
    private String countryCode;
    private String name;

    /**
     * Kept as the raw strings from JSON; no URL or phone number checking happens here.
     */
    private String profilePhoto;
    private String primaryNumber;
    private String secondaryNumber;

    /**
     * optInt also accepts a numeric string, so "7" becomes 7, while a value that cannot be read as
     * a number becomes 0 with no error.
     */
    public MatchOfficials(JSONObject json) {
        setMatchOfficialId(json.optInt("match_official_id"));
        setServiceId(json.optInt("service_id"));
        setMatchServiceId(json.optInt("match_service_type"));

        setCityId(json.optInt("city_id"));
        setServiceType(json.optInt("service_type"));
        setMatchServiceType(json.optString("match_service_type_name"));
        setCityName(json.optString("city_name"));
        setCountryCode(json.optString("country_code"));

        setName(json.optString("name"));
        setProfilePhoto(json.optString("profile_photo"));
        setPrimaryNumber(json.optString("primary_mobile"));
        setSecondaryNumber(json.optString("secondary_mobile"));

    }

    public static final Creator<MatchOfficials> CREATOR = new Creator<MatchOfficials>() {
        @Override
        public MatchOfficials createFromParcel(Parcel in) {
            return new MatchOfficials(in);
        }

        @Override
        public MatchOfficials[] newArray(int size) {
            return new MatchOfficials[size];
        }
    };

    /**
     * Five ints then seven strings, matching writeToParcel field for field; a mismatch would shift
     * every later field into the wrong member.
     */
    protected MatchOfficials(Parcel in) {
        matchOfficialId = in.readInt();
        serviceId = in.readInt();
        matchServiceId = in.readInt();
        cityId = in.readInt();
        serviceType = in.readInt();
        matchServiceType = in.readString();

        cityName = in.readString();
        countryCode = in.readString();
        name = in.readString();
        profilePhoto = in.readString();
        primaryNumber = in.readString();
        secondaryNumber = in.readString();
    }

    public int getMatchOfficialId() {
        return matchOfficialId;
    }

    public void setMatchOfficialId(int matchOfficialId) {
        this.matchOfficialId = matchOfficialId;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public String getPrimaryNumber() {
        return primaryNumber;
    }

    public void setPrimaryNumber(String primaryNumber) {
        this.primaryNumber = primaryNumber;
    }

    public String getSecondaryNumber() {
        return secondaryNumber;
    }

    public int getMatchServiceId() {
        return matchServiceId;
    }

    public void setMatchServiceId(int matchServiceId) {
        this.matchServiceId = matchServiceId;
    }

    public String getMatchServiceType() {
        return matchServiceType;
    }

    public void setMatchServiceType(String matchServiceType) {
        this.matchServiceType = matchServiceType;
    }

    public void setSecondaryNumber(String secondaryNumber) {
        this.secondaryNumber = secondaryNumber;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused; strings may be null here since writeString accepts null, though only the
     * setters can produce one, as the JSON constructor never does.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(matchOfficialId);
        dest.writeInt(serviceId);
        dest.writeInt(matchServiceId);
        dest.writeInt(cityId);
        dest.writeInt(serviceType);
        dest.writeString(matchServiceType);
        dest.writeString(cityName);
        dest.writeString(countryCode);
        dest.writeString(name);
        dest.writeString(profilePhoto);
        dest.writeString(primaryNumber);
        dest.writeString(secondaryNumber);
    }
}
