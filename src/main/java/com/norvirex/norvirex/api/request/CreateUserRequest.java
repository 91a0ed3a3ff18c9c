/*
 * Holds a new user's mobile, country code, name and city id, all strings; the constructor takes
 * countryCode first and cityId last.
 */
package com.norvirex.norvirex.api.request;

public class CreateUserRequest {

    /**
     mobile:
     countryCode:
     name:
     cityId:
     */
    private String mobile;
    private String countryCode;
    private String name;
    private String cityId;

    public CreateUserRequest(String countryCode, String mobile, String name, String cityId){
        this.mobile = mobile;
        this.countryCode = countryCode;
        this.name = name;
        this.cityId = cityId;
    }
}
