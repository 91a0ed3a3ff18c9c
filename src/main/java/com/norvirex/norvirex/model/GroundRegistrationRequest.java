/*
 * Bundles the details given for registering a ground into one value. Its fields are set only in
 * the constructors and have no accessors. Coordinates, prices and contact numbers are kept as
 * strings, exactly as the caller passes them.
 */
package com.norvirex.norvirex.model;

public class GroundRegistrationRequest {
    private String groundName;
    private String address;
    private String latitude;
    private String longitude;
    private int cityId;
    private String contactPersonName;
    private String primaryContact;
    private String dayPrice;
    private String nightPrice;
    private String secondaryContact;
    private String description;
    private String groundType;
    private String placeId;
    private int groundId;

    /**
     * Leaves groundId at its int default of 0; that is the only difference from the second
     * constructor.
     */
    public GroundRegistrationRequest(String groundName, String address, String latitude, String longitude, int cityId, String contactPersonName, String primaryContact, String dayPrice, String nightPrice, String secondaryContact, String description, String groundType, String placeId) {
        this.groundName = groundName;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityId = cityId;
        this.contactPersonName = contactPersonName;
        this.primaryContact = primaryContact;
        this.dayPrice = dayPrice;
        this.nightPrice = nightPrice;
        this.secondaryContact = secondaryContact;
        this.description = description;
        this.groundType = groundType;
        this.placeId = placeId;
    }

    /**
     * Makes the same assignments as the first constructor plus groundId, so a change to the field
     * list must be made in both constructors.
     */
    public GroundRegistrationRequest(String groundName, String address, String latitude, String longitude, int cityId, String contactPersonName, String primaryContact, String dayPrice, String nightPrice, String secondaryContact, String description, String groundType, String placeId, int groundId) {
        this.groundName = groundName;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityId = cityId;
        this.contactPersonName = contactPersonName;
        this.primaryContact = primaryContact;
        this.dayPrice = dayPrice;
        this.nightPrice = nightPrice;
        this.secondaryContact = secondaryContact;
        this.description = description;
        this.groundType = groundType;
        this.placeId = placeId;
        this.groundId = groundId;
    }
}
