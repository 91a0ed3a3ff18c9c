/*
 * Holds one inbox notification, built once from a JSON object whose keys are read with opt* calls,
 * so an absent key reads as 0 or an empty string. Every field is fixed after parsing except
 * status, which has a setter so the row can be updated in place.
 */
package com.norvirex.norvirex.model;

import org.json.JSONObject;

/**
 * One row of the notification inbox, read from the server's notification JSON. type, id and
 * mapping_id carry the same meaning as in a push message's data: they say which screen opens.
 */
public class NotificationModel {
    private int notificationId;
    private String notificationMsg;
    private String linkText;
    private String photo;
    private String type;
    private String id;
    private int mappingId;
    private String status;
    private String time;
    private String ago;

    public NotificationModel(JSONObject jsonObject) {
        notificationId = jsonObject.optInt("notification_id");
        notificationMsg = jsonObject.optString("notification_msg");
        linkText = jsonObject.optString("linktext");
        photo = jsonObject.optString("photo");
        type = jsonObject.optString("type");
        // id is kept as text while mappingId is read as a number, so a numeric id arrives as its
        // decimal string, for example 42 as "42".
        id = jsonObject.optString("id");
        mappingId = jsonObject.optInt("mapping_id");
        status = jsonObject.optString("status");
        time = jsonObject.optString("time");
        ago = jsonObject.optString("ago");
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getNotificationMsg() {
        return notificationMsg;
    }

    public String getLinkText() {
        return linkText;
    }

    public String getPhoto() {
        return photo;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public int getMappingId() {
        return mappingId;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The only setter in the class; other fields can change only by parsing a new object.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public String getAgo() {
        return ago;
    }
}
