/*
 * Carries eight strings, three string lists and a list of TitleBattingOrder, filled by Gson
 * through the annotated public fields and passed between components as a Parcelable. Strings
 * travel with writeValue and readValue, which keep null distinct from any value, and the four
 * lists travel with writeList and readList. The Parcel constructor must read the twelve values in
 * the order writeToParcel writes them.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GraphConfig implements Parcelable {
    @Expose
    @SerializedName(value = "name")
    public String name;
    @Expose
    @SerializedName(value = "help_text")
    public String helpText;
    @Expose
    @SerializedName(value = "share_text")
    public String shareText;
    @Expose
    @SerializedName(value = "x_axis_text")
    public String xAxisText;
    @Expose
    @SerializedName(value = "y_axis_text")
    public String yAxisText;
    @Expose
    @SerializedName(value = "y_axis_text_1")
    public String yAxisTextOne;
    @Expose
    @SerializedName(value = "y_axis_text_2")
    public String yAxisTextTwo;
    @Expose
    @SerializedName(value = "y_axis_text_3")
    public String yAxisTextThree;
    /**
     * The four lists start as null and stay null when Gson finds no matching key; after a Parcel
     * round trip each comes back as a list, empty if it was null.
     */
    @Expose
    @SerializedName(value = "color")
    public List<String> color = null;
    @Expose
    @SerializedName(value = "axis_text")
    public List<String> axisText = null;
    @Expose
    @SerializedName(value = "titles")
    public List<TitleBattingOrder> titles = null;
    @Expose
    @SerializedName(value = "keys")
    public List<String> keys = null;

    /**
     * No-argument constructor that leaves every field null until Gson or the setters fill it.
     */
    public GraphConfig() {
    }

    protected GraphConfig(Parcel in) {
        // readValue returns the stored object or null, so the cast keeps a null string null.
        name = (String) in.readValue(String.class.getClassLoader());
        helpText = (String) in.readValue(String.class.getClassLoader());
        shareText = (String) in.readValue(String.class.getClassLoader());
        xAxisText = (String) in.readValue(String.class.getClassLoader());
        yAxisText = (String) in.readValue(String.class.getClassLoader());
        yAxisTextOne = (String) in.readValue(String.class.getClassLoader());
        yAxisTextTwo = (String) in.readValue(String.class.getClassLoader());
        yAxisTextThree = (String) in.readValue(String.class.getClassLoader());
        // readList appends to the list it is given, so a fresh ArrayList is made first. A list
        // written as null adds no elements and is read back as this empty list rather than as
        // null.
        color = new ArrayList<>();
        in.readList(color, String.class.getClassLoader());
        axisText = new ArrayList<>();
        in.readList(axisText, String.class.getClassLoader());
        titles = new ArrayList<>();
        // Elements are rebuilt with the TitleBattingOrder class loader, so that type must be one
        // writeList can write, such as a Parcelable, or writeToParcel throws.
        in.readList(titles, TitleBattingOrder.class.getClassLoader());
        keys = new ArrayList<>();
        in.readList(keys, String.class.getClassLoader());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    public String getXAxisText() {
        return xAxisText;
    }

    public void setXAxisText(String xAxisText) {
        this.xAxisText = xAxisText;
    }

    public String getYAxisText() {
        return yAxisText;
    }

    public void setYAxisText(String yAxisText) {
        this.yAxisText = yAxisText;
    }

    public List<String> getColor() {
        return color;
    }

    public void setColor(List<String> color) {
        this.color = color;
    }

    public List<String> getAxisText() {
        return axisText;
    }

    public void setAxisText(List<String> axisText) {
        this.axisText = axisText;
    }

    public String getyAxisTextOne() {
        return yAxisTextOne;
    }

    public void setyAxisTextOne(String yAxisTextOne) {
        this.yAxisTextOne = yAxisTextOne;
    }

    public String getyAxisTextTwo() {
        return yAxisTextTwo;
    }

    public void setyAxisTextTwo(String yAxisTextTwo) {
        this.yAxisTextTwo = yAxisTextTwo;
    }

    public String getyAxisTextThree() {
        return yAxisTextThree;
    }

    public void setyAxisTextThree(String yAxisTextThree) {
        this.yAxisTextThree = yAxisTextThree;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public List<TitleBattingOrder> getTitles() {
        return titles;
    }

    public void setTitles(List<TitleBattingOrder> titles) {
        this.titles = titles;
    }

    public List<String> getKeys() {
        return keys;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    /**
     * Required by Parcelable: createFromParcel rebuilds an instance through the Parcel
     * constructor, and newArray creates typed arrays.
     */
    public static final Creator<GraphConfig> CREATOR = new Creator<GraphConfig>() {
        @Override
        public GraphConfig createFromParcel(Parcel in) {
            return new GraphConfig(in);
        }

        @Override
        public GraphConfig[] newArray(int size) {
            return new GraphConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eight strings and then the four lists in the order the Parcel constructor reads
     * them; a new field must be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(helpText);
        dest.writeValue(shareText);
        dest.writeValue(xAxisText);
        dest.writeValue(yAxisText);
        dest.writeValue(yAxisTextOne);
        dest.writeValue(yAxisTextTwo);
        dest.writeValue(yAxisTextThree);
        dest.writeList(color);
        dest.writeList(axisText);
        dest.writeList(titles);
        dest.writeList(keys);
    }
}
