/*
 * Holds a mobile number, its country code and a pin as strings, in that constructor order.
 */
package com.norvirex.norvirex.api.request;

public class SigninPinRequest {

    /**
     mobile:
     countryCode:
     pin:
     */

    private String mobile;
    private String countryCode;
    private String pin;

    public SigninPinRequest(String mobile, String countryCode, String pin){
        this.mobile = mobile;
        this.countryCode = countryCode;
        this.pin = pin;
    }
}
