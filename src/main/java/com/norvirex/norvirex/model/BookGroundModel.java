/*
 * Describes a bookable listing: either a ground or a commentator or scorer entry, all sharing one
 * set of fields and built from org.json objects. The JSONObject constructor fills ground fields
 * such as id, media, coordinates and promotion. setCommentatorData and setScorerData fill service
 * fields such as serviceId, type, profile photo and match count on an existing instance. The
 * object parcels all 25 fields by hand in a fixed order. equals and compareTo look only at
 * groundId.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class BookGroundModel implements Parcelable, Comparable<BookGroundModel> {
    /**
     * Identity key for equals and compareTo; read from ground_id, it stays 0 when that key is
     * absent or when only the commentator or scorer setters were used.
     */
    private int groundId;
    private int cityId;
    private int serviceId;
    private int isActive;
    private int isPublish;
    private String name;
    private String media;
    private String type;
    private String profilePhoto;
    private String matchCount;
    private String latitude;
    private String longitude;
    private String address;
    private String groundType;
    /**
     * Primary and secondary contact numbers, taken from the primary_mobile and secondary_mobile
     * keys.
     */
    private String pMobile, sMobile;
    private String contactname;
    private String description;
    private String price;
    private String cityName;
    /**
     * No JSON path sets this; only setCheck changes it, and it survives parceling as a 0/1 byte.
     */
    private boolean isCheck;
    private int totalRating;
    /**
     * Package-private, unlike its neighbours; because optDouble yields NaN for a missing rating
     * key, this can hold NaN after JSON parsing.
     */
    float rating;
    boolean isPromoted;
    /**
     * Kept as the raw text of the distance key; nothing here computes it from latitude and
     * longitude.
     */
    private String distance;

    /**
     * Reads must match writeToParcel exactly: contactname and description come before pMobile and
     * sMobile in both, unlike the declaration order. Booleans are rebuilt from bytes, where any
     * non-zero byte means true.
     */
    protected BookGroundModel(Parcel in) {
        groundId = in.readInt();
        cityId = in.readInt();
        serviceId = in.readInt();
        isActive = in.readInt();
        isPublish = in.readInt();
        name = in.readString();
        media = in.readString();
        type = in.readString();
        profilePhoto = in.readString();
        matchCount = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        address = in.readString();
        groundType = in.readString();
        contactname = in.readString();
        description = in.readString();
        pMobile = in.readString();
        sMobile = in.readString();
        price = in.readString();
        cityName = in.readString();
        isCheck = in.readByte() != 0;
        totalRating = in.readInt();
        rating = in.readFloat();
        isPromoted = in.readByte() != 0;
        distance = in.readString();
    }

    public BookGroundModel() {
    }

    /**
     * Absent keys fall back to the org.json defaults: 0 from optInt, and NaN from optDouble for
     * rating. serviceId, type, profilePhoto, matchCount and isCheck are left unset here.
     */
    public BookGroundModel(JSONObject data) {
        setGroundId(data.optInt("ground_id"));
        setName(data.optString("name"));
        setMedia(data.optString("media"));
        setLatitude(data.optString("latitude"));
        setLongitude(data.optString("longitude"));
        setAddress(data.optString("address"));
        setGroundType(data.optString("ground_type"));
        setContactname(data.optString("contact_person_name"));
        setDescription(data.optString("description"));
        setpMobile(data.optString("primary_mobile"));
        setsMobile(data.optString("secondary_mobile"));
        setPrice(data.optString("price"));
        setCityId(data.optInt("city_id"));
        setIsActive(data.optInt("is_active"));
        setIsPublish(data.optInt("is_published"));
        setCityName(data.optString("city_name"));
        // optDouble returns a double that is narrowed to float; a missing key gives NaN, which
        // stays NaN after the cast.
        setRating((float) data.optDouble("rating"));
        setTotalRating(data.optInt("total_rating"));
        // Only an is_promoted value of exactly 1 marks the ground promoted; 0, 2 or a missing key
        // all give false.
        setPromoted(data.optInt("is_promoted") == 1);
        setDistance(data.optString("distance"));
    }

    public static final Creator<BookGroundModel> CREATOR = new Creator<BookGroundModel>() {
        @Override
        public BookGroundModel createFromParcel(Parcel in) {
            return new BookGroundModel(in);
        }

        @Override
        public BookGroundModel[] newArray(int size) {
            return new BookGroundModel[size];
        }
    };

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public String getMatchCount() {
        return matchCount;
    }

    public void setMatchCount(String matchCount) {
        this.matchCount = matchCount;
    }

    public int getGroundId() {
        return groundId;
    }

    public void setGroundId(int groundId) {
        this.groundId = groundId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets only these five fields. Every other number stays 0, every other string stays null, and
     * both flags stay false.
     */
    public BookGroundModel(int groundId, String name, String media, String description, String cityName) {
        this.groundId = groundId;
        this.name = name;
        this.media = media;
        this.description = description;
        this.cityName = cityName;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGroundType() {
        return groundType;
    }

    public void setGroundType(String groundType) {
        this.groundType = groundType;
    }

    public String getContactname() {
        return contactname;
    }

    public void setContactname(String contactname) {
        this.contactname = contactname;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getpMobile() {
        return pMobile;
    }

    public void setpMobile(String pMobile) {
        this.pMobile = pMobile;
    }

    public String getsMobile() {
        return sMobile;
    }

    public void setsMobile(String sMobile) {
        this.sMobile = sMobile;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getTotalRating() {
        return totalRating;
    }

    public void setTotalRating(int totalRating) {
        this.totalRating = totalRating;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isPromoted() {
        return isPromoted;
    }

    public void setPromoted(boolean promoted) {
        isPromoted = promoted;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public int getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(int isPublish) {
        this.isPublish = isPublish;
    }

    /**
     * This order is the wire format shared with the Parcel constructor; both booleans go out as
     * single bytes, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(groundId);
        dest.writeInt(cityId);
        dest.writeInt(serviceId);
        dest.writeInt(isActive);
        dest.writeInt(isPublish);
        dest.writeString(name);
        dest.writeString(media);
        dest.writeString(type);
        dest.writeString(profilePhoto);
        dest.writeString(matchCount);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(address);
        dest.writeString(groundType);
        dest.writeString(contactname);
        dest.writeString(description);
        dest.writeString(pMobile);
        dest.writeString(sMobile);
        dest.writeString(price);
        dest.writeString(cityName);
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeInt(totalRating);
        dest.writeFloat(rating);
        dest.writeByte((byte) (isPromoted ? 1 : 0));
        dest.writeString(distance);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Overwrites service-listing fields on an existing instance. A key missing from data replaces
     * the earlier value with the optInt/optString/optDouble default instead of leaving it
     * untouched.
     */
    public void setCommentatorData(JSONObject data) {
        setServiceId(data.optInt("service_id"));
        setName(data.optString("name"));
        setType(data.optString("type"));
        setAddress(data.optString("address"));
        setDescription(data.optString("description"));
        setpMobile(data.optString("primary_mobile"));
        setsMobile(data.optString("secondary_mobile"));
        setPrice(data.optString("price"));
        setCityId(data.optInt("city_id"));
        setCityName(data.optString("city_name"));
        setProfilePhoto(data.optString("profile_photo"));
        setMatchCount(data.optString("match_count"));
        setRating((float) data.optDouble("rating"));
        setTotalRating(data.optInt("total_rating"));
    }

    /**
     * Reads the same keys into the same fields as setCommentatorData, so either call leaves the
     * same state for the same input.
     */
    public void setScorerData(JSONObject data) {
        setServiceId(data.optInt("service_id"));
        setName(data.optString("name"));
        setType(data.optString("type"));
        setAddress(data.optString("address"));
        setDescription(data.optString("description"));
        setpMobile(data.optString("primary_mobile"));
        setsMobile(data.optString("secondary_mobile"));
        setPrice(data.optString("price"));
        setCityId(data.optInt("city_id"));
        setCityName(data.optString("city_name"));
        setProfilePhoto(data.optString("profile_photo"));
        setMatchCount(data.optString("match_count"));
        setRating((float) data.optDouble("rating"));
        setTotalRating(data.optInt("total_rating"));
    }

    /**
     * Orders by groundId ascending, with the ints compared as floats: ids 3 and 7 give a negative
     * result, and equal ids give 0.
     */
    @Override
    public int compareTo(BookGroundModel another) {
        return Float.compare(groundId, another.groundId);
    }

    /**
     * Two listings are equal exactly when their groundId values match; name, rating and every
     * other field are ignored.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } //if its the same address, they are the same object
        if (!(other instanceof BookGroundModel)) {
            return false;
        }
        BookGroundModel otherGround = (BookGroundModel) other;
        // Now compare the two ground ids
        if (this.groundId != otherGround.groundId) {
            return false;
        } else {
            return true;
        }
    }
}
