/*
 * Carries the display text for an invite or campaign offer, built from a JSON object or from four
 * strings, and passed between Android components as a Parcelable.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class InviteeContent implements Parcelable {
    /**
     * Android rebuilds instances through the protected Parcel constructor, which must read fields
     * in exactly the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<InviteeContent> CREATOR = new Parcelable.Creator<InviteeContent>() {
        @Override
        public InviteeContent createFromParcel(Parcel in) {
            return new InviteeContent(in);
        }

        @Override
        public InviteeContent[] newArray(int size) {
            return new InviteeContent[size];
        }
    };
    private String priceName;
    private String photo;
    private String title;
    private String price;
    private int isInvite;


    public InviteeContent(String priceName, String photo, String title, String price) {
        this.priceName = priceName;
        this.photo = photo;
        this.title = title;
        this.price = price;
    }

    public InviteeContent() {
    }

    /**
     * Maps the keys price_name, price_photo, text, price and is_campaign_start. optString gives ""
     * and optInt gives 0 for a missing key, so the string fields are non-null after this
     * constructor.
     */
    public InviteeContent(JSONObject json) {
        setPriceName(json.optString("price_name"));
        setPhoto(json.optString("price_photo"));
        setTitle(json.optString("text"));
        setPrice(json.optString("price"));
        setIsInvite(json.optInt("is_campaign_start"));

    }


    protected InviteeContent(Parcel in) {
        priceName = in.readString();
        photo = in.readString();
        title = in.readString();
        price = in.readString();

    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the four strings are written, in the order priceName, photo, title, price. isInvite is
     * not part of the parcel, so an instance recreated from it has isInvite 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(priceName);
        dest.writeString(photo);
        dest.writeString(title);
        dest.writeString(price);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getIsInvite() {
        return isInvite;
    }

    public void setIsInvite(int isInvite) {
        this.isInvite = isInvite;
    }

}
