/*
 * Holds one news feed entry built from JSON and passed between Android components as a Parcelable.
 * The plain JSON constructor reads only scalar fields. The Context constructor also builds the
 * media list and a NewsFeedMediaAdapter over that list. writeToParcel and the Parcel constructor
 * handle the same fields in the same order, but the adapter is never parcelled, so an unparcelled
 * copy has a null adapter.
 */
package com.norvirex.norvirex.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.newsfeed.NewsFeedMediaAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsfeedCommonType implements Parcelable {
    /**
     * These fields are package-private, so other classes in this package can set them without the
     * setters.
     */
    int id;
    String title;
    String description;
    String photo;
    String redirectUrl;
    String publishedDate;
    String playerName;
    String actionText;
    String actionButtonColor;
    private List<Media> mediaList;
    /**
     * Lives only on the instance that built it. It is not written to or read from a Parcel.
     */
    private NewsFeedMediaAdapter newsFeedPagerAdapter;

    public static final Creator<NewsfeedCommonType> CREATOR = new Creator<NewsfeedCommonType>() {
        @Override
        public NewsfeedCommonType createFromParcel(Parcel in) {
            return new NewsfeedCommonType(in);
        }

        @Override
        public NewsfeedCommonType[] newArray(int size) {
            return new NewsfeedCommonType[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    /**
     * Filled from the key "user_enagagement_id", spelled exactly as the JSON sends it.
     */
    private int typeId;


    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    /**
     * Leaves mediaList and newsFeedPagerAdapter null, because no media is read here.
     */
    public NewsfeedCommonType(JSONObject obj) {
        setId(obj.optInt("news_feed_content_id"));
        setTypeId(obj.optInt("user_enagagement_id"));
        setTitle(obj.optString("title"));
        setDescription(obj.optString("description"));
        setPhoto(obj.optString("photo"));
        setPlayerName(obj.optString("name"));
        setRedirectUrl(obj.optString("redirect_url"));
        setActionText(obj.optString("button_text"));
        setActionButtonColor(obj.optString("button_color"));
        // Passes the raw published_date string to AppUtils.formatDate with an input pattern of
        // year-month-day with a T before the time and an output pattern of day-month-year with a
        // 12-hour clock and AM/PM marker.
        setPublishedDate(AppUtils.formatDate(obj.optString("published_date"), "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy hh:mm a"));
    }

    /**
     * Same field parsing as the plain constructor. In addition, it reads the media array and
     * builds an adapter bound to the given Context.
     */
    public NewsfeedCommonType(Context context, JSONObject obj) {
        setId(obj.optInt("news_feed_content_id"));
        setTypeId(obj.optInt("user_enagagement_id"));
        setTitle(obj.optString("title"));
        setDescription(obj.optString("description"));
        setPhoto(obj.optString("photo"));
        setPlayerName(obj.optString("name"));
        setRedirectUrl(obj.optString("redirect_url"));
        setActionText(obj.optString("button_text"));
        setActionButtonColor(obj.optString("button_color"));
        setPublishedDate(AppUtils.formatDate(obj.optString("published_date"), "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy hh:mm a"));

        JSONArray media = obj.optJSONArray("media");
        // When the array is missing or empty, mediaList and the adapter stay null rather than
        // empty.
        if (media != null && media.length() > 0) {
            ArrayList<Media> mediaList = new ArrayList<>();

            for (int i = 0; i < media.length(); i++) {
                // optJSONObject gives null for an element that is not an object. That null is
                // passed straight to the Media constructor.
                JSONObject item1 = media.optJSONObject(i);
                Media mediaObj = new Media(item1);
                mediaList.add(mediaObj);
            }
            setMediaList(mediaList);

            // The adapter receives the same list instance that is stored in mediaList.
            newsFeedPagerAdapter = new NewsFeedMediaAdapter(context, mediaList, false);
            setNewsFeedPagerAdapter(newsFeedPagerAdapter);
        }
    }

    /**
     * Reads must follow writeToParcel exactly: id, typeId, eight strings, then the media list. Any
     * change to one side must be mirrored on the other.
     */
    protected NewsfeedCommonType(Parcel in) {
        id = in.readInt();
        typeId = in.readInt();
        title = in.readString();
        description = in.readString();
        photo = in.readString();
        playerName = in.readString();
        redirectUrl = in.readString();
        publishedDate = in.readString();
        actionText = in.readString();
        actionButtonColor = in.readString();
        // A null list written by writeTypedList comes back as null, so an entry without media
        // keeps a null mediaList after the round trip.
        mediaList = in.createTypedArrayList(Media.CREATOR);
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(typeId);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(photo);
        dest.writeString(playerName);
        dest.writeString(redirectUrl);
        dest.writeString(publishedDate);
        dest.writeString(actionText);
        dest.writeString(actionButtonColor);
        dest.writeTypedList(mediaList);
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getActionButtonColor() {
        return actionButtonColor;
    }

    public void setActionButtonColor(String actionButtonColor) {
        this.actionButtonColor = actionButtonColor;
    }

    public List<Media> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<Media> mediaList) {
        this.mediaList = mediaList;
    }

    public NewsFeedMediaAdapter getNewsFeedPagerAdapter() {
        return newsFeedPagerAdapter;
    }

    public void setNewsFeedPagerAdapter(NewsFeedMediaAdapter newsFeedPagerAdapter) {
        this.newsFeedPagerAdapter = newsFeedPagerAdapter;
    }
}
