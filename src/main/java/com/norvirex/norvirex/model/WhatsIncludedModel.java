/*
 * Holds a set of display strings parsed from JSON: lists of batting and bowling items, a list of
 * header lines, and single strings for text lines, header, buttons, accordian titles and titles.
 * Gson fills fields by the listed keys and runs the no-args constructor first, so absent lists
 * stay empty. As a Parcelable it carries the three lists and the two text lines, written and read
 * in the same order.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WhatsIncludedModel implements Parcelable
{

    /**
     * Lists start empty for two reasons: getters do not return null after parsing JSON that lacks
     * the key, and the parcel constructor has a list to append to.
     */
    @SerializedName("batting")
    @Expose
    private List<String> batting = new ArrayList<String>();
    @SerializedName("bowling")
    @Expose
    private List<String> bowling = new ArrayList<String>();
    @SerializedName("text_line_1")
    @Expose
    private String textLine1;
    @SerializedName("text_line_2")
    @Expose
    private String textLine2;
    /**
     * headerText and the fields below it, up to title2, are set by Gson or by setters. The parcel
     * carries none of them, so they are null in an object built from a parcel.
     */
    @SerializedName("header_text")
    @Expose
    private String headerText;
    @SerializedName("button_1")
    @Expose
    private String button1;
    @SerializedName("button_2")
    @Expose
    private String button2;
    @SerializedName("accordian1_title")
    @Expose
    private String accordian1Title;
    @SerializedName("accordian2_title")
    @Expose
    private String accordian2Title;
    @SerializedName("title_1")
    @Expose
    private String title1;
    @SerializedName("title_2")
    @Expose
    private String title2;
    @SerializedName("header_text_list")
    @Expose
    private List<String> headerTextList = new ArrayList<String>();
    public final static Parcelable.Creator<WhatsIncludedModel> CREATOR = new Creator<WhatsIncludedModel>() {


        @Override
        public WhatsIncludedModel createFromParcel(Parcel in) {
            return new WhatsIncludedModel(in);
        }

        @Override
        public WhatsIncludedModel[] newArray(int size) {
            return (new WhatsIncludedModel[size]);
        }

    }
            ;

    /**
     * Appends each list's items to the already-created lists, then reads the two strings. The
     * order batting, bowling, headerTextList, textLine1, textLine2 must match writeToParcel.
     */
    protected WhatsIncludedModel(Parcel in) {
        // readList adds to the existing contents. A parcel-built object starts from the empty
        // initializers, so the result holds only the parceled items.
        in.readList(this.batting, (String.class.getClassLoader()));
        in.readList(this.bowling, (String.class.getClassLoader()));
        in.readList(this.headerTextList, (String.class.getClassLoader()));
        // readValue gives back null for a line written as null.
        this.textLine1 = ((String) in.readValue((String.class.getClassLoader())));
        this.textLine2 = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     */
    public WhatsIncludedModel() {
    }

    public List<String> getBatting() {
        return batting;
    }

    public void setBatting(List<String> batting) {
        this.batting = batting;
    }

    public List<String> getBowling() {
        return bowling;
    }

    public void setBowling(List<String> bowling) {
        this.bowling = bowling;
    }

    public String getTextLine1() {
        return textLine1;
    }

    public void setTextLine1(String textLine1) {
        this.textLine1 = textLine1;
    }

    public String getTextLine2() {
        return textLine2;
    }

    public void setTextLine2(String textLine2) {
        this.textLine2 = textLine2;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public String getButton1() {
        return button1;
    }

    public void setButton1(String button1) {
        this.button1 = button1;
    }

    public String getButton2() {
        return button2;
    }

    public void setButton2(String button2) {
        this.button2 = button2;
    }

    public String getAccordian1Title() {
        return accordian1Title;
    }

    public void setAccordian1Title(String accordian1Title) {
        this.accordian1Title = accordian1Title;
    }

    public String getAccordian2Title() {
        return accordian2Title;
    }

    public void setAccordian2Title(String accordian2Title) {
        this.accordian2Title = accordian2Title;
    }

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public List<String> getHeaderTextList() {
        return headerTextList;
    }

    public void setHeaderTextList(List<String> headerTextList) {
        this.headerTextList = headerTextList;
    }

    /**
     * Writes the lists with writeList and the strings with writeValue. A new field needs a write
     * here and a read at the same position in the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(batting);
        dest.writeList(bowling);
        dest.writeList(headerTextList);
        dest.writeValue(textLine1);
        dest.writeValue(textLine2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
