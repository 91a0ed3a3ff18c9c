/*
 * Holds a mobile number, its country code and a name; the constructor takes countryCode first,
 * then mobile, then name.
 */
package com.norvirex.norvirex.api.request;

public class CheckPlayerExistRequest {


    /**
     mobile:
     countryCode:
     name:
     */
    private String mobile;
    private String countryCode;
    private String name;

    public CheckPlayerExistRequest(String countryCode, String mobile, String name){
        this.mobile = mobile;
        this.countryCode = countryCode;
        this.name = name;
    }
}
