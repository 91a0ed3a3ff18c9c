/*
 * Item for a list adapter that mixes grid cells and full-width rows. Each item carries title, text
 * and value strings, an optional button text, a note, a tournament name, and an is_grid flag that
 * Gson reads from JSON. getItemType and getSpanSize both derive from isGrid, so a grid item takes
 * one span and any other item takes two. For parceling, writeToParcel writes eight fields and the
 * Parcel constructor reads them back in the same order.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TitleValueModel implements Parcelable, MultiItemEntity {

    /**
     * TYPE_GRID is also the isGrid value that marks a grid item; every other isGrid value maps to
     * TYPE_FULL.
     */
    public static final int TYPE_FULL = 2;
    public static final int TYPE_GRID = 1;

    public static final int SPAN_SIZE_GRID = 1;
    public static final int SPAN_SIZE_FULL = 2;

    private int itemType;
    private int spanSize;

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("button_text")
    @Expose
    private String buttonText;
    @SerializedName("id")
    @Expose
    private int id;

    /**
     * 1 means grid. 0, which is the default when the key is absent, and any other value mean full
     * width.
     */
    @SerializedName("is_grid")
    @Expose
    private int isGrid;

    @SerializedName("extra_note")
    @Expose
    private String extraNote;

    @SerializedName("tournament_name")
    @Expose
    private String tournamentName;

    /**
     * Sets title and value only; text stays null.
     */
    public TitleValueModel(String title, String value) {
        this.title = title;
        this.value = value;

    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Sets only the layout flag; all text fields stay null.
     */
    public TitleValueModel(int isGrid) {
        this.isGrid = isGrid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(title);
        dest.writeValue(text);
        dest.writeValue(value);
        dest.writeValue(buttonText);
        // writeValue boxes id and isGrid to Integer; the Parcel constructor unboxes them back to
        // int.
        dest.writeValue(id);
        dest.writeValue(isGrid);
        dest.writeValue(extraNote);
        dest.writeValue(tournamentName);
    }

    public String getExtraNote() {
        return extraNote;
    }

    public void setExtraNote(String extraNote) {
        this.extraNote = extraNote;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public void setTournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
    }

    protected TitleValueModel(Parcel in) {
        this.title = (String) in.readValue(String.class.getClassLoader());
        this.text = (String) in.readValue(String.class.getClassLoader());
        this.value = (String) in.readValue(String.class.getClassLoader());
        this.buttonText = (String) in.readValue(String.class.getClassLoader());
        // Casting readValue's Object to int unboxes an Integer. This works because the writer
        // always stores an int here, never null.
        this.id = (int) in.readValue(Integer.class.getClassLoader());
        this.isGrid = (int) in.readValue(Integer.class.getClassLoader());
        this.extraNote = (String) in.readValue(String.class.getClassLoader());
        this.tournamentName = (String) in.readValue(String.class.getClassLoader());
    }

    public TitleValueModel() {

    }


    /**
     * For example, isGrid 1 gives type 1 and span 1, while isGrid 0 or 2 gives type 2 and span 2,
     * twice a grid cell's width.
     */
    @Override
    public int getItemType() {
        return isGrid == TYPE_GRID ? TYPE_GRID : TYPE_FULL;
    }

    public int getSpanSize() {
        return isGrid == TYPE_GRID ? SPAN_SIZE_GRID : SPAN_SIZE_FULL;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    /**
     * Text-and-value constructor: title stays null here, while the two-string constructor sets
     * title but not text.
     */
    public TitleValueModel(String text, String value, int isGrid) {
        this.text = text;
        this.value = value;
        this.isGrid = isGrid;
    }


    public static final Parcelable.Creator<TitleValueModel> CREATOR = new Parcelable.Creator<TitleValueModel>() {
        @Override
        public TitleValueModel createFromParcel(Parcel in) {
            return new TitleValueModel(in);
        }

        @Override
        public TitleValueModel[] newArray(int size) {
            return new TitleValueModel[size];
        }
    };
}
