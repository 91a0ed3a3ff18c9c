/*
 * Carries a new official's name, country code and mobile, the match they join, a type code and a
 * city id; the constructor takes countryCode before mobile.
 */
package com.norvirex.norvirex.api.request;

public class CreateMatchOfficialRequest {

    private int matchId;
    private int type;
    private int cityId;
    private String mobile;
    private String countryCode;
    private String name;

    public CreateMatchOfficialRequest(int matchId, int type, int cityId, String countryCode, String mobile, String name) {
        this.type = type;
        this.cityId = cityId;
        this.matchId = matchId;
        this.mobile = mobile;
        this.countryCode = countryCode;
        this.name = name;
    }
}
