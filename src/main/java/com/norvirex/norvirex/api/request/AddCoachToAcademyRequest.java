/*
 * Carries the fields for adding a coach to a center; the constructor sets all of them except
 * address, which stays an empty string, and type, which it fixes at 4 whatever the caller passes.
 */
package com.norvirex.norvirex.api.request;

public class AddCoachToAcademyRequest {
    private String name;
    private int cityId;
    private int type;
    private int serviceId;
    private int centerId;
    private String address = "";
    private String primaryContact;
    private String description;

    public AddCoachToAcademyRequest(String name, int cityId, int centerId,int serviceId, String primaryContact, String description) {
        this.name = name;
        this.cityId = cityId;
        this.type = 4;
        this.serviceId = serviceId;
        this.centerId = centerId;
        this.primaryContact = primaryContact;
        this.description = description;
    }
}
