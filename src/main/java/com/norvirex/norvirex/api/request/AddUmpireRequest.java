/*
 * Carries a service listing's name, city, contact, experience and pricing; the match count and
 * both prices are strings passed through unparsed, and address stays empty because no parameter
 * sets it.
 */
package com.norvirex.norvirex.api.request;

public class AddUmpireRequest {
    private String name;
    private int cityId;
    private int type;
    private int serviceId;
    private String address = "";
    private String primaryContact;
    private String matchCount;
    private String perMatchPrice;
    private String perDayPrice;
    private String experience;

    public AddUmpireRequest(String name, int cityId,int serviceId, String primaryContact, String matchCount, String perMatchPrice, String perDayPrice, String experience, int serviceType) {
        this.name = name;
        this.cityId = cityId;
        // type comes from the final serviceType argument, so the same class serves whichever
        // service kind the caller names.
        this.type = serviceType;
        this.serviceId = serviceId;
        this.primaryContact = primaryContact;
        this.matchCount = matchCount;
        this.perMatchPrice = perMatchPrice;
        this.perDayPrice = perDayPrice;
        this.experience = experience;
    }
}
