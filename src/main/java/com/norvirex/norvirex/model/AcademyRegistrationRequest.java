/*
 * Holds the values of one academy registration as plain fields, with no accessors, filled only
 * through its two constructors. Prices, coordinates, rating and contact details are kept as
 * strings, while the city and center ids are ints. The two constructors set the same fields,
 * except that only the longer one sets centerId.
 */
package com.norvirex.norvirex.model;

public class AcademyRegistrationRequest {
    private String centerName;
    private String price;
    private String academyPrice;
    private String address;
    private String contactNo;
    private String contactPersonName;
    private String description;
    private String facilities;
    private String latitude;
    private String longitude;
    private String placeId;
    private String googleRatting;
    private int cityId;
    /**
     * Left at the int default of 0 when the shorter constructor is used, so 0 marks a request
     * built without a center id.
     */
    private int centerId;

    public AcademyRegistrationRequest(String centerName, String price, String academyPrice, String address, String contactNo, String contactPersonName, String description, String facilities, String latitude, String longitude, String placeId, String googleRatting, int cityId) {
        this.centerName = centerName;
        this.price = price;
        this.academyPrice=academyPrice;
        this.address = address;
        this.contactNo = contactNo;
        this.contactPersonName = contactPersonName;
        this.description = description;
        this.facilities = facilities;
        this.latitude = latitude;
        this.longitude = longitude;
        this.placeId = placeId;
        this.googleRatting = googleRatting;
        this.cityId = cityId;
    }

    /**
     * Takes the same parameters in the same order as the shorter constructor, with centerId
     * appended as the last argument.
     */
    public AcademyRegistrationRequest(String centerName, String price, String academyPrice, String address, String contactNo, String contactPersonName, String description, String facilities, String latitude, String longitude, String placeId, String googleRatting, int cityId, int centerId) {
        this.centerName = centerName;
        this.price = price;
        this.academyPrice=academyPrice;
        this.address = address;
        this.contactNo = contactNo;
        this.contactPersonName = contactPersonName;
        this.description = description;
        this.facilities = facilities;
        this.latitude = latitude;
        this.longitude = longitude;
        this.placeId = placeId;
        this.googleRatting = googleRatting;
        this.cityId = cityId;
        this.centerId = centerId;
    }
}
