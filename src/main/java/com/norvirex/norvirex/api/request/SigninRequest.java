/*
 * Holds a mobile number and its country code, with mobile first in the constructor.
 */
package com.norvirex.norvirex.api.request;

public class SigninRequest {

    /**
     mobile:
     countryCode:
     */

    private String mobile;
    private String countryCode;

    public SigninRequest(String mobile, String countryCode){
        this.mobile = mobile;
        this.countryCode = countryCode;
    }
}
