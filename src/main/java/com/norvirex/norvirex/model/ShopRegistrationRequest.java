/*
 * Holds the details given to register a shop, and with the longer constructor also a shopId
 * identifying an existing shop. Values are fixed at construction, since the class declares no
 * setters or getters.
 */
package com.norvirex.norvirex.model;

public class ShopRegistrationRequest {
    private String shopName;
    private String address;
    /**
     * Coordinates are kept as strings and are not parsed or range-checked.
     */
    private String latitude;
    private String longitude;
    private int cityId;
    private String countryCode;
    private String primaryContact;
    private String landLineNo;
    private String pinCode;
    private String contactPersonName;
    private String secondaryContact;
    private String description;
    private String placeId;
    /**
     * Left at 0 by the thirteen-argument constructor; only the fourteen-argument constructor sets
     * it.
     */
    private int shopId;

    /**
     * Copies each argument into its field unchanged, with no null or format checks.
     */
    public ShopRegistrationRequest(String shopName, String address, String latitude, String longitude, int cityId, String countryCode, String primaryContact, String landLineNo, String pinCode, String contactPersonName, String secondaryContact, String description, String placeId) {
        this.shopName = shopName;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityId = cityId;
        this.countryCode = countryCode;
        this.primaryContact = primaryContact;
        this.landLineNo = landLineNo;
        this.pinCode = pinCode;
        this.contactPersonName = contactPersonName;
        this.secondaryContact = secondaryContact;
        this.description = description;
        this.placeId = placeId;
    }

    /**
     * Assigns the same fields as the first constructor, in the same order, with shopId as the
     * extra last argument.
     */
    public ShopRegistrationRequest(String shopName, String address, String latitude, String longitude, int cityId, String countryCode, String primaryContact, String landLineNo, String pinCode, String contactPersonName, String secondaryContact, String description, String placeId, int shopId) {
        this.shopName = shopName;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityId = cityId;
        this.countryCode = countryCode;
        this.primaryContact = primaryContact;
        this.landLineNo = landLineNo;
        this.pinCode = pinCode;
        this.contactPersonName = contactPersonName;
        this.secondaryContact = secondaryContact;
        this.description = description;
        this.placeId = placeId;
        this.shopId = shopId;

    }
}
