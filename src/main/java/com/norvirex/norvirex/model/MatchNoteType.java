/*
 * Describes one kind of match note, with a code, a type string, a display template and an active
 * flag, and moves it between a JSON payload, the local database and Android parcels. The JSON
 * constructor reads ApiConstant.MatchNoteTypes keys, while the cursor constructor and
 * getContentValue use DatabaseContract.MatchNoteType columns, so the two sides can name the same
 * field differently. Parcel values carry no names, so writeToParcel and the parcel constructor
 * must keep one field order.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.norvirex.norvirex.api.ApiConstant;
import com.norvirex.norvirex.database.DatabaseContract;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchNoteType implements Parcelable {

    private int pkMatchNoteTypeID;
    private int isActive;
    private String typeCode;
    private String type;
    private String displayTemplate;
    private String createdDate;
    private String modifiedDate;

    /**
     * Reads five fields only; the two dates have no key here, so a type built from JSON keeps both
     * null and getContentValue later writes them as null. isActive is read last, so any earlier
     * missing key stops the load, leaves isActive at 0 and later strings null, with the exception
     * only printed.
     */
    public MatchNoteType(JSONObject json) {
        try {
            pkMatchNoteTypeID = json.getInt(ApiConstant.MatchNoteTypes.MATCH_NOTE_TYPE_ID);
            typeCode = json.getString(ApiConstant.MatchNoteTypes.TYPE_CODE);
            type = json.getString(ApiConstant.MatchNoteTypes.TYPE);
            displayTemplate = json.getString(ApiConstant.MatchNoteTypes.DISPLAY_TEMPLATE);
            isActive = json.getInt(ApiConstant.MatchNoteTypes.IS_ACTIVE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Required by Parcelable; the platform calls it to rebuild instances through the protected
     * parcel constructor and to allocate arrays of them.
     */
    public static final Creator<MatchNoteType> CREATOR = new Creator<MatchNoteType>() {
        @Override
        public MatchNoteType createFromParcel(Parcel in) {
            return new MatchNoteType(in);
        }

        @Override
        public MatchNoteType[] newArray(int size) {
            return new MatchNoteType[size];
        }
    };

    /**
     * Reads two ints, then five strings, in exactly the order writeToParcel writes them; a new
     * field must go in at the same position in both methods.
     */
    protected MatchNoteType(Parcel in) {
        pkMatchNoteTypeID = in.readInt();
        isActive = in.readInt();
        typeCode = in.readString();
        type = in.readString();
        displayTemplate = in.readString();
        createdDate = in.readString();
        modifiedDate = in.readString();
    }

    public int getPkMatchNoteTypeID() {
        return pkMatchNoteTypeID;
    }

    public void setPkMatchNoteTypeID(int pkMatchNoteTypeID) {
        this.pkMatchNoteTypeID = pkMatchNoteTypeID;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDisplayTemplate() {
        return displayTemplate;
    }

    public void setDisplayTemplate(String displayTemplate) {
        this.displayTemplate = displayTemplate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    /**
     * The cursor must already sit on a row; columns are found by name, so their order in the query
     * does not matter, but all seven must be in the projection.
     */
    public MatchNoteType(Cursor cursor) {
        setPkMatchNoteTypeID(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchNoteType.idColumn)));
        setTypeCode(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchNoteType.typeCodeColumn)));
        setType(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchNoteType.typeColumn)));
        setDisplayTemplate(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchNoteType.displayTemplateColumn)));
        setCreatedDate(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchNoteType.createdDateColumn)));
        setModifiedDate(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchNoteType.modifiedDateColumn)));
        setIsActive(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchNoteType.isActiveColumn)));
    }

    /**
     * Writes all seven columns including the id, so the stored row keeps the id this object
     * carries; null strings are written as SQL NULL.
     */
    public ContentValues getContentValue() {
        ContentValues cv = new ContentValues();

        cv.put(DatabaseContract.MatchNoteType.idColumn, getPkMatchNoteTypeID());
        cv.put(DatabaseContract.MatchNoteType.typeCodeColumn, getTypeCode());
        cv.put(DatabaseContract.MatchNoteType.typeColumn, getType());
        cv.put(DatabaseContract.MatchNoteType.displayTemplateColumn, getDisplayTemplate());
        cv.put(DatabaseContract.MatchNoteType.isActiveColumn, getIsActive());
        cv.put(DatabaseContract.MatchNoteType.createdDateColumn, getCreatedDate());
        cv.put(DatabaseContract.MatchNoteType.modifiedDateColumn, getModifiedDate());

        return cv;
    }

    /**
     * flags is ignored; writeString and readString carry null strings through, so null dates
     * survive the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pkMatchNoteTypeID);
        dest.writeInt(isActive);
        dest.writeString(typeCode);
        dest.writeString(type);
        dest.writeString(displayTemplate);
        dest.writeString(createdDate);
        dest.writeString(modifiedDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
