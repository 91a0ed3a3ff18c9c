/*
 * Records one contact made with a service: its contact id and type, plus a mobile and a contact
 * person's name, all strings.
 */
package com.norvirex.norvirex.api.request;

public class ServicesContactLogRequest {
    private String contactId;
    private String type;
    private String mobile;
    private String contactPersonName;

    public ServicesContactLogRequest(String contactId, String type, String mobile, String contactPersonName) {
        this.contactId = contactId;
        this.type = type;
        this.mobile = mobile;
        this.contactPersonName = contactPersonName;
    }
}
