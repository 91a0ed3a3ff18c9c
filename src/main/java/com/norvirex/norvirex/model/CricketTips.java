/*
 * Describes a cricket tip or news item with a video, built from JSON objects that may use either
 * of two key sets, and passed between Android components as a Parcel. In the JSON constructor,
 * each alternate key, when present, overrides the value read from the first key. getId and
 * getVideoId read and write the same videoId field.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class CricketTips implements Parcelable {

    private String videoId;
    private String title;
    private int tipId;
    private String seekToTime;
    private String description;

    /**
     * Leaves tipId at 0 and seekToTime and description null.
     */
    public CricketTips(String videoId, String title) {
        this.videoId = videoId;
        this.title = title;
    }

    public CricketTips() {

    }

    /**
     * Order matters here. id, title, cricket_tip_id and t are read first, then video_id, question,
     * news_feed_content_id and video_time replace them whenever has() finds the key. For example,
     * an object with both id and video_id keeps video_id.
     */
    public CricketTips(JSONObject object) {
        setId(object.optString("id"));
        setTitle(object.optString("title"));
        setTipId(object.optInt("cricket_tip_id"));
        if (object.has("news_feed_content_id"))
            setTipId(object.optInt("news_feed_content_id"));
        if (object.has("question"))
            setTitle(object.optString("question"));

        if (object.has("video_id"))
            setId(object.optString("video_id"));

        setSeekToTime(object.optString("t"));
        if (object.has("video_time"))
            setSeekToTime(object.optString("video_time"));
        setDescription(object.optString("description"));
    }

    /**
     * Reads in the same order writeToParcel writes. description is not part of the parcel, so an
     * instance rebuilt here has it null.
     */
    protected CricketTips(Parcel in) {
        videoId = in.readString();
        title = in.readString();
        tipId = in.readInt();
        seekToTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(title);
        dest.writeInt(tipId);
        dest.writeString(seekToTime);
    }

    @SuppressWarnings("unused")
    public static final Creator<CricketTips> CREATOR = new Creator<CricketTips>() {
        @Override
        public CricketTips createFromParcel(Parcel in) {
            return new CricketTips(in);
        }

        @Override
        public CricketTips[] newArray(int size) {
            return new CricketTips[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return videoId;
    }

    public void setId(String id) {
        this.videoId = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getTipId() {
        return tipId;
    }

    public void setTipId(int tipId) {
        this.tipId = tipId;
    }

    public String getSeekToTime() {
        return seekToTime;
    }

    public void setSeekToTime(String seekToTime) {
        this.seekToTime = seekToTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
