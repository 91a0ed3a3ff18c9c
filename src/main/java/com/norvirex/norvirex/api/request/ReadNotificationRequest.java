/*
 * Wraps the int id of one notification as its only field.
 */
package com.norvirex.norvirex.api.request;

public class ReadNotificationRequest {

    /**
     notificationId
     */
    private int notificationId;

    public ReadNotificationRequest(int notificationId){
        this.notificationId = notificationId;
    }
}
