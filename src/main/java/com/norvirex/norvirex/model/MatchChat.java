/*
 * Holds one chat message for a match and converts it between three forms: a server JSON object
 * read by the JSON constructor, an Android Parcel written and read field by field, and a JSON
 * string produced by toString. The JSON constructor decides whether the message belongs to the
 * current user and stores that in itemType instead of recomputing it, so the choice survives
 * parcelling.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.NorviRex;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message in a match chat, built either from a server JSON object or by hand through the
 * no-arg constructor and setters. getItemType is required by MultiItemEntity and returns CHAT_MY_MSG or
 * CHAT_OTHER_MSG.
 */
public class MatchChat implements Parcelable, MultiItemEntity {
    /**
     * These are the two values the JSON constructor assigns to itemType; an instance from the
     * no-arg constructor keeps itemType 0, which matches neither, until setItemType is called.
     */
    public static final int CHAT_MY_MSG = 11;
    public static final int CHAT_OTHER_MSG = 22;

    private String topic;

    private String textMsg;

    private String userName;

    private String photoUrl;

    private String deviceId;

    private String ipAddress;

    private int userId;

    private int itemType;

    private String createdData;

    /**
     * optString and optInt never throw for a missing key: a missing text gives "" and a missing
     * user_id gives 0. topic, deviceId and ipAddress are not read here and stay null.
     */
    public MatchChat(JSONObject json) {

        setTextMsg(json.optString("text"));
        setUserName(json.optString("user_name"));
        setPhotoUrl(json.optString("profile_photo"));
        // Reparses the server timestamp from the first pattern into the second: day, short month
        // name and a 12-hour clock with an AM/PM marker.
        setCreatedData(AppUtils.convertDateFormat(json.optString("created_date"), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, hh:mm a"));
        setUserId(json.optInt("user_id"));

        // Compares against the user held by the NorviRex singleton, so construction needs that
        // current user to be available; a message with a missing user_id (read as 0) counts as
        // mine only if the current user's id is also 0.
        if (getUserId() == NorviRex.getInstance().getCurrentUser().getUserId())
            setItemType(CHAT_MY_MSG);
        else
            setItemType(CHAT_OTHER_MSG);
    }

    public MatchChat() {
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTextMsg() {
        return textMsg;
    }

    public void setTextMsg(String textMsg) {
        this.textMsg = textMsg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getCreatedData() {
        return createdData;
    }

    public void setCreatedData(String createdData) {
        this.createdData = createdData;
    }

    /**
     * Reads must match writeToParcel in order and type.
     */
    protected MatchChat(Parcel in) {
        topic = in.readString();
        textMsg = in.readString();
        userName = in.readString();
        photoUrl = in.readString();
        deviceId = in.readString();
        ipAddress = in.readString();
        userId = in.readInt();
        itemType = in.readInt();
        createdData = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topic);
        dest.writeString(textMsg);
        dest.writeString(userName);
        dest.writeString(photoUrl);
        dest.writeString(deviceId);
        dest.writeString(ipAddress);
        dest.writeInt(userId);
        // itemType is parcelled so the receiver does not need the current user to rebuild it.
        dest.writeInt(itemType);
        dest.writeString(createdData);
    }

    public static final Parcelable.Creator<MatchChat> CREATOR = new Parcelable.Creator<MatchChat>() {
        @Override
        public MatchChat createFromParcel(Parcel in) {
            return new MatchChat(in);
        }

        @Override
        public MatchChat[] newArray(int size) {
            return new MatchChat[size];
        }
    };

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public String toString() {

        // With Android's org.json, put with a null value removes the key instead of storing null,
        // so unset fields such as topic are left out of the output. itemType is never written.
        // created_date carries the reformatted display text.
        JSONObject json = new JSONObject();
        try {
            json.put("topic", getTopic());
            json.put("text", getTextMsg());
            json.put("user_id", getUserId());
            json.put("user_name", getUserName());
            json.put("profile_photo", getPhotoUrl());
            json.put("device_id", getDeviceId());
            json.put("ip_address", getIpAddress());
            json.put("created_date", getCreatedData());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }
}
