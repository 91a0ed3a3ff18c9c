/*
 * Holds one sponsor entry for a list that mixes header rows and content rows, and getItemType
 * tells the list which kind it is. The JSON constructor fills the sponsor and banner fields and
 * marks the entry as content. setSponsorProHeaderModel attaches a header model and switches the
 * entry to a header row. The Parcel constructor and writeToParcel carry the scalar fields,
 * including itemType, in one fixed order. The header model is not written to the parcel, so an
 * entry rebuilt from a parcel keeps its itemType but has a null header model.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.json.JSONObject;

public class SponsorModel implements Parcelable, MultiItemEntity {
    /**
     * getItemType returns one of these two values: 11 for a header row and 22 for a content row.
     */
    public static final int TOURNAMENT_SPONSOR_PRO_HEADER = 11;
    public static final int TOURNAMENT_SPONSOR_PRO_CONTENT = 22;

    /**
     * Stays 0 after the no-argument constructor until setSponsorProHeaderModel runs, and 0 matches
     * neither constant.
     */
    private int itemType;
    private int sponsorId;
    private String sponsorCategoryName;
    private String description;
    private String siteUrl;
    private String logo;
    private String banner;
    private String bannerType;
    private String bannerOrientation;

    private SponsorProHeaderModel sponsorProHeaderModel;

    public SponsorModel() {
    }


    /**
     * optInt and optString return 0 and "" for absent keys, so a sparse object still builds
     * without an exception, with empty strings in place of missing text.
     */
    public SponsorModel(JSONObject jsonObjectSponsor) {
        setSponsorId(jsonObjectSponsor.optInt("tournament_sponsor_id"));
        setSponsorCategoryName(jsonObjectSponsor.optString("sponsor_name"));
        setDescription(jsonObjectSponsor.optString("description"));
        setSiteUrl(jsonObjectSponsor.optString("site_link"));
        setLogo(jsonObjectSponsor.optString("logo"));

        setBannerType(jsonObjectSponsor.optString("ad_banner_type"));
        setBanner(jsonObjectSponsor.optString("ad_banner"));
        setBannerOrientation(jsonObjectSponsor.optString("ad_banner_orientation"));

        // This must run after the tournament_sponsor_id line so that the ad id wins when both keys
        // are present. For example, {"tournament_sponsor_id":5,"ad_sponsor_id":9} leaves sponsorId
        // at 9.
        if (jsonObjectSponsor.has("ad_sponsor_id"))
            setSponsorId(jsonObjectSponsor.optInt("ad_sponsor_id"));
        itemType = TOURNAMENT_SPONSOR_PRO_CONTENT;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public SponsorProHeaderModel getSponsorProHeaderModel() {
        return sponsorProHeaderModel;
    }

    /**
     * Turns the entry into a header row. Nothing in this class sets it back to content.
     */
    public void setSponsorProHeaderModel(SponsorProHeaderModel sponsorProHeaderModel) {
        this.sponsorProHeaderModel = sponsorProHeaderModel;
        itemType = TOURNAMENT_SPONSOR_PRO_HEADER;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSponsorCategoryName() {
        return sponsorCategoryName;
    }

    public void setSponsorCategoryName(String sponsorCategoryName) {
        this.sponsorCategoryName = sponsorCategoryName;
    }

    public int getSponsorId() {
        return sponsorId;
    }

    public void setSponsorId(int sponsorId) {
        this.sponsorId = sponsorId;
    }

    public String getBannerType() {
        return bannerType;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getBannerOrientation() {
        return bannerOrientation;
    }

    public void setBannerOrientation(String bannerOrientation) {
        this.bannerOrientation = bannerOrientation;
    }

    /* Parcelling part */
    protected SponsorModel(Parcel in) {
        // Reads the values in exactly the order writeToParcel writes them, with itemType between
        // logo and bannerType. Any reordering on only one side shifts every later value.
        sponsorId = in.readInt();
        sponsorCategoryName = in.readString();
        description = in.readString();
        siteUrl = in.readString();
        logo = in.readString();
        itemType = in.readInt();
        bannerType = in.readString();
        banner = in.readString();
        bannerOrientation = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the Parcel constructor field for field.
        parcel.writeInt(sponsorId);
        parcel.writeString(sponsorCategoryName);
        parcel.writeString(description);
        parcel.writeString(siteUrl);
        parcel.writeString(logo);
        parcel.writeInt(itemType);
        parcel.writeString(bannerType);
        parcel.writeString(banner);
        parcel.writeString(bannerOrientation);
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<SponsorModel> CREATOR = new Parcelable.Creator<SponsorModel>() {
        public SponsorModel createFromParcel(Parcel in) {
            return new SponsorModel(in);
        }

        public SponsorModel[] newArray(int size) {
            return new SponsorModel[size];
        }
    };
}
