/*
 * Describes one photo or video and carries it between screens as a Parcelable. The six-value
 * constructor sets the core fields and derives isPhoto from the media type. The JSON constructor
 * delegates to it and then fills the remaining text fields. sponsor is never read from JSON, so it
 * starts false, changes only through setSponsor and survives parcelling. The Parcel constructor
 * and writeToParcel copy all sixteen fields in one shared order.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A photo or video of a match, tournament, feed item or sponsor. isPhoto is 1 for a photo and 0
 * for a video; mediaUrl is the image shown (for a video its thumbnail) and videoUrl the stream.
 */
public class Media implements Parcelable {

    private int mediaId;
    private String mediaType;
    private String mediaUrl;
    private String videoUrl;
    /**
     * Derived in the six-value constructor, but setIsPhoto can overwrite it later.
     */
    private int isPhoto;
    private String uploadedBy;
    private int uploadedById;
    private String uploadedDate;
    private String orientation;
    private String teamA;
    private String teamB;
    private String tournamentName;
    private String description;
    /**
     * Set only by setSponsor or from a parcel; defaults to false.
     */
    private boolean sponsor;
    private String title;
    private String actionButtonColor;

    public Media() {
    }

    public Media(int mediaId, String mediaType, String mediaUrl, String uploadedBy, String uploadedDate, String orientation) {
        this.mediaId = mediaId;
        this.mediaType = mediaType;
        this.mediaUrl = mediaUrl;
        this.uploadedBy = uploadedBy;
        this.uploadedDate = uploadedDate;
        this.orientation = orientation;
        // Only a type equal to "video" ignoring case gives 0: "VIDEO" or "Video" give 0, while
        // "photo", an empty string or null give 1.
        this.isPhoto = "video".equalsIgnoreCase(mediaType) ? 0 : 1;
    }

    public Media(JSONObject jsonObject) {
        // mediaUrl comes from the "media" key; missing keys reach the other constructor as empty
        // strings or 0, and an empty media_type makes isPhoto 1.
        this(jsonObject.optInt("media_id"), jsonObject.optString("media_type"), jsonObject.optString("media"),
                jsonObject.optString("uploaded_by"), jsonObject.optString("uploaded_date"), jsonObject.optString("orientation"));
        videoUrl = jsonObject.optString("video_url");
        uploadedById = jsonObject.optInt("uploaded_by_id");
        teamA = jsonObject.optString("team_a");
        teamB = jsonObject.optString("team_b");
        tournamentName = jsonObject.optString("tournament_name");
        description = jsonObject.optString("description");
        title = jsonObject.optString("title");
        // Read from the "button_color" key and stored exactly as the text sent.
        actionButtonColor = jsonObject.optString("button_color");
    }

    /**
     * Reads in the exact order writeToParcel writes; a new field must be added at the same place
     * on both sides.
     */
    protected Media(Parcel in) {
        mediaId = in.readInt();
        mediaType = in.readString();
        mediaUrl = in.readString();
        videoUrl = in.readString();
        isPhoto = in.readInt();
        uploadedBy = in.readString();
        uploadedById = in.readInt();
        uploadedDate = in.readString();
        orientation = in.readString();
        teamA = in.readString();
        teamB = in.readString();
        tournamentName = in.readString();
        description = in.readString();
        // The boolean travels as one byte, and any non-zero value reads as true.
        sponsor = in.readByte() != 0;
        title = in.readString();
        actionButtonColor = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mediaId);
        dest.writeString(mediaType);
        dest.writeString(mediaUrl);
        dest.writeString(videoUrl);
        dest.writeInt(isPhoto);
        dest.writeString(uploadedBy);
        dest.writeInt(uploadedById);
        dest.writeString(uploadedDate);
        dest.writeString(orientation);
        dest.writeString(teamA);
        dest.writeString(teamB);
        dest.writeString(tournamentName);
        dest.writeString(description);
        dest.writeByte((byte) (sponsor ? 1 : 0));
        dest.writeString(title);
        dest.writeString(actionButtonColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

    public int getMediaId() {
        return mediaId;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getIsPhoto() {
        return isPhoto;
    }

    public void setIsPhoto(int isPhoto) {
        this.isPhoto = isPhoto;
    }

    public String getUploadedBy() {
        return uploadedBy;
    }

    public int getUploadedById() {
        return uploadedById;
    }

    public String getUploadedDate() {
        return uploadedDate;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getTeamA() {
        return teamA;
    }

    public String getTeamB() {
        return teamB;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public String getActionButtonColor() {
        return actionButtonColor;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isSponsor() {
        return sponsor;
    }

    public void setSponsor(boolean sponsor) {
        this.sponsor = sponsor;
    }
}
