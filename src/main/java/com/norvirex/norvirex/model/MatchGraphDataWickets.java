/*
 * Holds the description of one dismissal as three text fields, filled from a JSON object, by Gson
 * through the same keys, or from a Parcel. MatchGraphData builds one per entry of its wicket array
 * and parcels the list through this class's CREATOR.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class MatchGraphDataWickets implements Parcelable {
    @Expose
    @SerializedName("commentary")
    public String commentary;

    @Expose
    @SerializedName("how_to_out")
    public String howToOut;

    @Expose
    @SerializedName("fall_of_wicket")
    public String fallOfWicket;

    public MatchGraphDataWickets(JSONObject jsonObject) {
        // A null object, which MatchGraphData passes for a non-object array element, leaves all
        // three fields null. A present object with a missing key gives "" from optString instead.
        if(jsonObject!=null){
            setCommentary(jsonObject.optString("commentary"));
            setHowToOut(jsonObject.optString("how_to_out"));
            setFallOfWicket(jsonObject.optString("fall_of_wicket"));
        }
    }

    public String getCommentary() {
        return commentary;
    }

    public void setCommentary(String commentary) {
        this.commentary = commentary;
    }

    public String getHowToOut() {
        return howToOut;
    }

    public void setHowToOut(String howToOut) {
        this.howToOut = howToOut;
    }

    public String getFallOfWicket() {
        return fallOfWicket;
    }

    public void setFallOfWicket(String fallOfWicket) {
        this.fallOfWicket = fallOfWicket;
    }

    // Parcelling part
    protected MatchGraphDataWickets(Parcel in) {
        this.commentary = in.readString();
        this.howToOut = in.readString();
        this.fallOfWicket = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three strings are written in the same order the Parcel constructor reads them, so
        // reordering one side swaps the values silently.
        dest.writeString(this.commentary);
        dest.writeString(this.howToOut);
        dest.writeString(this.fallOfWicket);
    }

    public static final Parcelable.Creator<MatchGraphDataWickets> CREATOR = new Parcelable.Creator<MatchGraphDataWickets>() {
        public MatchGraphDataWickets createFromParcel(Parcel source) {
            return new MatchGraphDataWickets(source);
        }

        public MatchGraphDataWickets[] newArray(int size) {
            return new MatchGraphDataWickets[size];
        }
    };
}
