/*
 * Holds a mobile number and its country code; unlike several other requests here, the constructor
 * takes mobile first.
 */
package com.norvirex.norvirex.api.request;

public class ResendOtpRequest {


    /**
     mobile:
     countryCode:
     */
    private String mobile;
    private String countryCode;

    public ResendOtpRequest(String mobile, String countryCode){
        this.mobile = mobile;
        this.countryCode = countryCode;
    }
}
