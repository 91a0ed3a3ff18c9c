/*
 * Holds a contact message with the sender's name and mobile and a type string, all passed through
 * unchanged.
 */
package com.norvirex.norvirex.api.request;

public class ContactUsRequest {

    private String name;
    private String mobile;
    private String message;
    private String type;

    public ContactUsRequest(String name, String mobile, String message, String type) {
        this.name = name;
        this.mobile = mobile;
        this.message = message;
        this.type = type;
    }
}
