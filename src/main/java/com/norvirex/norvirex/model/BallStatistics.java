/*
 * Holds one ball-by-ball scoring record (team, match, bowler, striker and non-striker, runs,
 * extras, dismissal, over, inning and wagon wheel position) and moves it between five forms:
 * constructor arguments, a database Cursor row, a JSONObject, an Android Parcel and ContentValues.
 * The column names in DatabaseContract.BallByBallStatistics serve as both database columns and
 * JSON keys, so toJSON output can be read back by the JSON constructor. Only the argument
 * constructor derives values: it may zero the no-ball extra runs for a match and computes
 * wagonPart from wagonDegrees. The Cursor, JSON and Parcel readers copy stored values unchanged.
 * Parcel writing and reading depend on one shared field order.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.database.DatabaseContract;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Parcelable so an instance can be flattened into a Parcel by writeToParcel and rebuilt
 * by CREATOR, which calls the protected Parcel constructor.
 */
public class BallStatistics implements Parcelable {
    /**
     * Row id of this record; getContentValues leaves it out while getContentValuesAll and toJSON
     * include it.
     */
    private int pkMatchStatId;
    private int fkTeamId;
    private int fkMatchId;
    private int fkBowlerPlayerId;
    private int fkSbPlayerId;      //Striker batsman
    private int fkNsbPlayerId;     //Non Striker Batsman
    /**
     * Dismissal fields are plain ints with no check here against isOut; callers decide what they
     * hold when the ball is not a wicket.
     */
    private int fkDismissTypeID;
    private int fkDismissPlayerID;
    private int run;
    private int fkCreatedBy;
    /**
     * Compared in the argument constructor against the id the cache returns for "NB" to decide
     * whether extraTypeRun may be zeroed.
     */
    private int fkExtraTypeId;
    /**
     * Can differ from the value passed to the argument constructor when the match is set not to
     * count no-ball runs.
     */
    private int extraTypeRun;
    private int extraRun;
    /**
     * Flags such as isOut, isBoundary and isCountBall are stored as ints, matching the integer
     * columns and JSON values they are read from and written to.
     */
    private int isOut;
    private int currentOver;
    private int isBoundary;
    /**
     * Kept as a String in every form (Cursor getString, JSON getString, Parcel writeString),
     * unlike currentOver, which is an int.
     */
    private String ball;
    private int inning;
    private int isCountBall;
    private String ballType;
    /**
     * Wagon wheel sector from 0 to 8; set from wagonDegrees only in the argument constructor, and
     * copied as stored everywhere else.
     */
    private int wagonPart;
    private int wagonDegrees;
    private int wagonPercentage;
    /**
     * Dates are plain strings; getContentValues replaces both with the current time, while
     * getContentValuesAll and toJSON pass them through.
     */
    private String createdDate;
    private String modifiedDate;

    /**
     * Leaves every int at 0 and every String at null, with no no-ball check and no wagon part
     * derivation; callers fill fields through the setters.
     */
    public BallStatistics() {

    }

    /**
     * Parameter order differs from field order (run follows the non-striker id, and the dismissal
     * ids follow isOut), so callers must match this signature rather than the field list.
     * wagonPart is not a parameter but is computed below. createdDate and modifiedDate are not
     * parameters, so they stay null.
     */
    public BallStatistics(int pkMatchStatId, int fkTeamId, int fkMatchId, int fkBowlerPlayerId, int fkSbPlayerId, int fkNsbPlayerId, int run, int fkCreatedBy, int fkExtraTypeId, int extraTypeRun, int extraRun, int isOut, int fkDismissTypeID, int fkDismissPlayerID, int currentOver, int isBoundary, String ball, int inning, int isCountBall, String ballType, int wagonDegrees, int wagonPercentage) {
        this.pkMatchStatId = pkMatchStatId;
        this.fkTeamId = fkTeamId;
        this.fkMatchId = fkMatchId;
        this.fkBowlerPlayerId = fkBowlerPlayerId;
        this.fkSbPlayerId = fkSbPlayerId;
        this.fkNsbPlayerId = fkNsbPlayerId;
        this.run = run;
        this.fkCreatedBy = fkCreatedBy;
        this.fkExtraTypeId = fkExtraTypeId;
        // A no ball may be configured per match to carry no extra type runs
        if (fkExtraTypeId == NorviRex.getInstance().cache.getExtraTypeId("NB")) {
            // The DONT_COUNT_NOBALL_RUN preferences store one boolean per match.
            AppPreferences appPreferences = AppPreferences.getInstance(NorviRex.getInstance().getApplicationContext(), PrefKeys.DONT_COUNT_NOBALL_RUN);
            // The key is the match id as text, so match 42 uses key "42". The default false means
            // no-ball runs are kept unless that match was explicitly switched off.
            if (appPreferences.getBoolean("" + getFkMatchId(), false))
                this.extraTypeRun = 0;
            else
                this.extraTypeRun = extraTypeRun;
        } else {
            // Extras other than a no ball keep the given run value without consulting preferences.
            this.extraTypeRun = extraTypeRun;
        }
        this.extraRun = extraRun;
        this.isOut = isOut;
        this.fkDismissTypeID = fkDismissTypeID;
        this.fkDismissPlayerID = fkDismissPlayerID;
        this.currentOver = currentOver;
        this.isBoundary = isBoundary;
        this.ball = ball;
        this.inning = inning;
        this.isCountBall = isCountBall;
        this.ballType = ballType;
        this.wagonDegrees = wagonDegrees;
        this.wagonPercentage = wagonPercentage;

        // Wagon wheel is split into 8 parts of 45 degrees each
        int part = 0;
        // Degrees of zero or less give part 0. Otherwise integer division picks the sector: 30
        // degrees gives 0 + 1 = 1, 100 degrees gives 2 + 1 = 3, and 45 degrees gives 1 + 1 = 2, so
        // an exact multiple of 45 starts the next sector.
        if (this.wagonDegrees > 0)
            part = (this.wagonDegrees / 45) + 1;

        // 360 degrees would give 8 + 1 = 9, and larger values give more, so anything past the last
        // sector is clamped to 8.
        if (part > 8)
            part = 8;

        this.wagonPart = part;

    }

    /**
     * Reads the row the cursor currently points at, so the caller must position the cursor first.
     * Values go through the setters as stored, so the no-ball preference is not applied again and
     * wagonPart is taken from its column, not recomputed from degrees.
     */
    public BallStatistics(Cursor ballByBallCursor) {
        this.setPkMatchStatId(ballByBallCursor.getInt(ballByBallCursor.getColumnIndex(DatabaseContract.BallByBallStatistics.idColumn)));
        this.setFkTeamId(ballByBallCursor.getInt(ballByBallCursor.getColumnIndex(DatabaseContract.BallByBallStatistics.teamIdColumn)));
        this.setFkMatchId(ballByBallCursor.getInt(ballByBallCursor.getColumnIndex(DatabaseContract.BallByBallStatistics.matchIdColumn)));
        this.setFkBowlerPlayerId(ballByBallCursor.getInt(ballByBallCursor.getColumnIndex(DatabaseContract.BallByBallStatistics.bowlerPlayerIdColumn)));
        this.setFkSbPlayerId(ballByBallCursor.getInt(ballByBallCursor.getColumnIndex(DatabaseContract.BallByBallStatistics.strikerPlayerIdColumn)));
        this.setFkNsbPlayerId(ballByBallCursor.getInt(ballByBallCursor.getColumnIndex(DatabaseContract.BallByBallStatistics.nonStrikerPlayerIdColumn)));
        this.setFkCreatedBy(ballByBallCursor.getInt(ballByBallCursor.getColumnIndex(DatabaseContract.BallByBallStatistics.createdByColumn)));
        this.setFkExtraTypeId(ballByBallCursor.getInt(ballByBallCursor.getColumnIndex(DatabaseContract.BallByBallStatistics.extraTypeIdColumn)));
        this.setExtraTypeRun(ballByBallCursor.getInt(ballByBallCursor.getColumnIndex(DatabaseContract.BallByBallStatistics.extraTypeRunColumn)));
        this.setExtraRun(ballByBallCursor.getInt(ballByBallCursor.getColumnIndex(DatabaseContract.BallByBallStatistics.extraRunColumn)));
        this.setRun(ballByBallCursor.getInt(ballByBallCursor.getColumnIndex(DatabaseContract.BallByBallStatistics.runColumn)));
        this.setIsOut(ballByBallCursor.getInt(ballByBallCursor.getColumnIndex(DatabaseContract.BallByBallStatistics.isOutColumn)));
        this.setFkDismissTypeID(ballByBallCursor.getInt(ballByBallCursor.getColumnIndex(DatabaseContract.BallByBallStatistics.dismissTypeIdColumn)));
        this.setFkDismissPlayerID(ballByBallCursor.getInt(ballByBallCursor.getColumnIndex(DatabaseContract.BallByBallStatistics.dismissPlayerIdColumn)));
        this.setCurrentOver(ballByBallCursor.getInt(ballByBallCursor.getColumnIndex(DatabaseContract.BallByBallStatistics.currentOverColumn)));
        this.setIsBoundary(ballByBallCursor.getInt(ballByBallCursor.getColumnIndex(DatabaseContract.BallByBallStatistics.isBoundaryColumn)));
        // Ball, ballType and both dates are read as strings and may be null if the column is null.
        this.setBall(ballByBallCursor.getString(ballByBallCursor.getColumnIndex(DatabaseContract.BallByBallStatistics.ballColumn)));
        this.setInning(ballByBallCursor.getInt(ballByBallCursor.getColumnIndex(DatabaseContract.BallByBallStatistics.inningColumn)));
        this.setIsCountBall(ballByBallCursor.getInt(ballByBallCursor.getColumnIndex(DatabaseContract.BallByBallStatistics.isCountBallColumn)));
        this.setBallType(ballByBallCursor.getString(ballByBallCursor.getColumnIndex(DatabaseContract.BallByBallStatistics.ballTypeColumn)));
        this.setWagonPart(ballByBallCursor.getInt(ballByBallCursor.getColumnIndex(DatabaseContract.BallByBallStatistics.wagonPartColumn)));
        this.setWagonDegrees(ballByBallCursor.getInt(ballByBallCursor.getColumnIndex(DatabaseContract.BallByBallStatistics.wagonDegreesColumn)));
        this.setWagonPercentage(ballByBallCursor.getInt(ballByBallCursor.getColumnIndex(DatabaseContract.BallByBallStatistics.wagonPercentageColumn)));
        this.setCreatedDate(ballByBallCursor.getString(ballByBallCursor.getColumnIndex(DatabaseContract.BallByBallStatistics.createdDateColumn)));
        this.setModifiedDate(ballByBallCursor.getString(ballByBallCursor.getColumnIndex(DatabaseContract.BallByBallStatistics.modifiedDateColumn)));
    }

    public int getFkDismissTypeID() {
        return fkDismissTypeID;
    }

    public void setFkDismissTypeID(int fkDismissTypeID) {
        this.fkDismissTypeID = fkDismissTypeID;
    }

    /**
     * Keys up to inning are read with getInt or getString, which throw JSONException when a key is
     * absent or has the wrong type. The catch only prints the stack trace, so every field after
     * the failing key keeps its default of 0 or null and the object is still created.
     */
    public BallStatistics(JSONObject json) {
        try {
            this.pkMatchStatId = json.getInt(DatabaseContract.BallByBallStatistics.idColumn);
            this.fkTeamId = json.getInt(DatabaseContract.BallByBallStatistics.teamIdColumn);
            this.fkMatchId = json.getInt(DatabaseContract.BallByBallStatistics.matchIdColumn);
            this.fkBowlerPlayerId = json.getInt(DatabaseContract.BallByBallStatistics.bowlerPlayerIdColumn);
            this.fkSbPlayerId = json.getInt(DatabaseContract.BallByBallStatistics.strikerPlayerIdColumn);
            this.fkNsbPlayerId = json.getInt(DatabaseContract.BallByBallStatistics.nonStrikerPlayerIdColumn);
            this.run = json.getInt(DatabaseContract.BallByBallStatistics.runColumn);
            this.fkCreatedBy = json.getInt(DatabaseContract.BallByBallStatistics.createdByColumn);
            this.fkExtraTypeId = json.getInt(DatabaseContract.BallByBallStatistics.extraTypeIdColumn);
            this.extraTypeRun = json.getInt(DatabaseContract.BallByBallStatistics.extraTypeRunColumn);
            this.extraRun = json.getInt(DatabaseContract.BallByBallStatistics.extraRunColumn);
            this.isOut = json.getInt(DatabaseContract.BallByBallStatistics.isOutColumn);
            this.fkDismissTypeID = json.getInt(DatabaseContract.BallByBallStatistics.dismissTypeIdColumn);
            this.fkDismissPlayerID = json.getInt(DatabaseContract.BallByBallStatistics.dismissPlayerIdColumn);
            this.currentOver = json.getInt(DatabaseContract.BallByBallStatistics.currentOverColumn);
            this.isBoundary = json.getInt(DatabaseContract.BallByBallStatistics.isBoundaryColumn);
            this.ball = json.getString(DatabaseContract.BallByBallStatistics.ballColumn);
            this.inning = json.getInt(DatabaseContract.BallByBallStatistics.inningColumn);
            // The remaining keys are optional: optInt yields 0 and optString yields an empty
            // string when a key is missing, so older or shorter JSON still loads without an
            // exception.
            this.isCountBall = json.optInt(DatabaseContract.BallByBallStatistics.isCountBallColumn);
            this.ballType = json.optString(DatabaseContract.BallByBallStatistics.ballTypeColumn);
            this.wagonPart = json.optInt(DatabaseContract.BallByBallStatistics.wagonPartColumn);
            this.wagonDegrees = json.optInt(DatabaseContract.BallByBallStatistics.wagonDegreesColumn);
            this.wagonPercentage = json.optInt(DatabaseContract.BallByBallStatistics.wagonPercentageColumn);
            this.createdDate = json.optString(DatabaseContract.BallByBallStatistics.createdDateColumn);
            this.modifiedDate = json.optString(DatabaseContract.BallByBallStatistics.modifiedDateColumn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering, adding or removing
     * a field on one side without the other shifts every later value.
     */
    protected BallStatistics(Parcel in) {
        pkMatchStatId = in.readInt();
        fkTeamId = in.readInt();
        fkMatchId = in.readInt();
        fkBowlerPlayerId = in.readInt();
        fkSbPlayerId = in.readInt();
        fkNsbPlayerId = in.readInt();
        fkDismissTypeID = in.readInt();
        fkDismissPlayerID = in.readInt();
        run = in.readInt();
        fkCreatedBy = in.readInt();
        fkExtraTypeId = in.readInt();
        extraTypeRun = in.readInt();
        extraRun = in.readInt();
        isOut = in.readInt();
        currentOver = in.readInt();
        isBoundary = in.readInt();
        ball = in.readString();
        inning = in.readInt();
        isCountBall = in.readInt();
        ballType = in.readString();
        wagonPart = in.readInt();
        wagonDegrees = in.readInt();
        wagonPercentage = in.readInt();
        createdDate = in.readString();
        modifiedDate = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances and arrays when unparcelling.
     */
    public static final Creator<BallStatistics> CREATOR = new Creator<BallStatistics>() {
        @Override
        public BallStatistics createFromParcel(Parcel in) {
            return new BallStatistics(in);
        }

        @Override
        public BallStatistics[] newArray(int size) {
            // Returns an array of nulls; elements are filled by the caller.
            return new BallStatistics[size];
        }
    };

    public int getPkMatchStatId() {
        return pkMatchStatId;
    }

    public void setPkMatchStatId(int pkMatchStatId) {
        this.pkMatchStatId = pkMatchStatId;
    }

    public int getFkTeamId() {
        return fkTeamId;
    }

    public void setFkTeamId(int fkTeamId) {
        this.fkTeamId = fkTeamId;
    }

    public int getFkMatchId() {
        return fkMatchId;
    }

    public void setFkMatchId(int fkMatchId) {
        this.fkMatchId = fkMatchId;
    }

    public int getFkBowlerPlayerId() {
        return fkBowlerPlayerId;
    }

    public void setFkBowlerPlayerId(int fkBowlerPlayerId) {
        this.fkBowlerPlayerId = fkBowlerPlayerId;
    }

    public int getFkSbPlayerId() {
        return fkSbPlayerId;
    }

    public void setFkSbPlayerId(int fkSbPlayerId) {
        this.fkSbPlayerId = fkSbPlayerId;
    }

    public int getFkNsbPlayerId() {
        return fkNsbPlayerId;
    }

    public void setFkNsbPlayerId(int fkNsbPlayerId) {
        this.fkNsbPlayerId = fkNsbPlayerId;
    }

    public int getRun() {
        return run;
    }

    public void setRun(int run) {
        this.run = run;
    }

    public int getFkCreatedBy() {
        return fkCreatedBy;
    }

    public void setFkCreatedBy(int fkCreatedBy) {
        this.fkCreatedBy = fkCreatedBy;
    }

    public int getFkExtraTypeId() {
        return fkExtraTypeId;
    }

    public void setFkExtraTypeId(int fkExtraTypeId) {
        this.fkExtraTypeId = fkExtraTypeId;
    }

    public int getExtraTypeRun() {
        return extraTypeRun;
    }

    public void setExtraTypeRun(int extraTypeRun) {
        this.extraTypeRun = extraTypeRun;
    }

    public int getExtraRun() {
        return extraRun;
    }

    public void setExtraRun(int extraRun) {
        this.extraRun = extraRun;
    }

    public int getIsOut() {
        return isOut;
    }

    public void setIsOut(int isOut) {
        this.isOut = isOut;
    }

    public int getCurrentOver() {
        return currentOver;
    }

    public void setCurrentOver(int currentOver) {
        this.currentOver = currentOver;
    }

    public int getIsBoundary() {
        return isBoundary;
    }

    public void setIsBoundary(int isBoundary) {
        this.isBoundary = isBoundary;
    }

    public String getBall() {
        return ball;
    }

    public void setBall(String ball) {
        this.ball = ball;
    }

    public int getInning() {
        return inning;
    }

    public void setInning(int inning) {
        this.inning = inning;
    }

    public int getIsCountBall() {
        return isCountBall;
    }

    public void setIsCountBall(int isCountBall) {
        this.isCountBall = isCountBall;
    }

    public String getBallType() {
        return ballType;
    }

    public void setBallType(String ballType) {
        this.ballType = ballType;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(pkMatchStatId);
        parcel.writeInt(fkTeamId);
        parcel.writeInt(fkMatchId);
        parcel.writeInt(fkBowlerPlayerId);
        parcel.writeInt(fkSbPlayerId);
        parcel.writeInt(fkNsbPlayerId);
        parcel.writeInt(fkDismissTypeID);
        parcel.writeInt(fkDismissPlayerID);
        parcel.writeInt(run);
        parcel.writeInt(fkCreatedBy);
        parcel.writeInt(fkExtraTypeId);
        parcel.writeInt(extraTypeRun);
        parcel.writeInt(extraRun);
        parcel.writeInt(isOut);
        parcel.writeInt(currentOver);
        parcel.writeInt(isBoundary);
        parcel.writeString(ball);
        parcel.writeInt(inning);
        parcel.writeInt(isCountBall);
        parcel.writeString(ballType);
        parcel.writeInt(wagonPart);
        parcel.writeInt(wagonDegrees);
        parcel.writeInt(wagonPercentage);
        parcel.writeString(createdDate);
        parcel.writeString(modifiedDate);
    }

    public int getFkDismissPlayerID() {
        return fkDismissPlayerID;
    }

    public void setFkDismissPlayerID(int fkDismissPlayerID) {
        this.fkDismissPlayerID = fkDismissPlayerID;
    }

    public int getWagonPart() {
        return wagonPart;
    }

    /**
     * Setting the part does not touch wagonDegrees, and neither setter keeps the two consistent,
     * so a caller changing one must update the other if both are used.
     */
    public void setWagonPart(int wagonPart) {
        this.wagonPart = wagonPart;
    }

    public int getWagonDegrees() {
        return wagonDegrees;
    }

    /**
     * Does not recompute wagonPart; only the argument constructor derives it.
     */
    public void setWagonDegrees(int wagonDegrees) {
        this.wagonDegrees = wagonDegrees;
    }

    public int getWagonPercentage() {
        return wagonPercentage;
    }

    public void setWagonPercentage(int wagonPercentage) {
        this.wagonPercentage = wagonPercentage;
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
     * Builds values without the id column, so an insert does not set the id from this object. Both
     * dates are stamped with the current time from AppUtils rather than taken from the stored
     * fields.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseContract.BallByBallStatistics.teamIdColumn, this.getFkTeamId());
        contentValues.put(DatabaseContract.BallByBallStatistics.matchIdColumn, this.getFkMatchId());
        contentValues.put(DatabaseContract.BallByBallStatistics.bowlerPlayerIdColumn, this.getFkBowlerPlayerId());
        contentValues.put(DatabaseContract.BallByBallStatistics.strikerPlayerIdColumn, this.getFkSbPlayerId());
        contentValues.put(DatabaseContract.BallByBallStatistics.nonStrikerPlayerIdColumn, this.getFkNsbPlayerId());
        contentValues.put(DatabaseContract.BallByBallStatistics.createdByColumn, this.getFkCreatedBy());
        contentValues.put(DatabaseContract.BallByBallStatistics.runColumn, this.getRun());
        contentValues.put(DatabaseContract.BallByBallStatistics.extraTypeIdColumn, this.getFkExtraTypeId());
        contentValues.put(DatabaseContract.BallByBallStatistics.extraTypeRunColumn, this.getExtraTypeRun());
        contentValues.put(DatabaseContract.BallByBallStatistics.extraRunColumn, this.getExtraRun());
        contentValues.put(DatabaseContract.BallByBallStatistics.isOutColumn, this.getIsOut());
        contentValues.put(DatabaseContract.BallByBallStatistics.dismissTypeIdColumn, this.getFkDismissTypeID());
        contentValues.put(DatabaseContract.BallByBallStatistics.dismissPlayerIdColumn, this.getFkDismissPlayerID());
        contentValues.put(DatabaseContract.BallByBallStatistics.isBoundaryColumn, this.getIsBoundary());
        contentValues.put(DatabaseContract.BallByBallStatistics.currentOverColumn, this.getCurrentOver());
        contentValues.put(DatabaseContract.BallByBallStatistics.ballColumn, this.getBall());
        contentValues.put(DatabaseContract.BallByBallStatistics.inningColumn, this.getInning());
        contentValues.put(DatabaseContract.BallByBallStatistics.isCountBallColumn, this.getIsCountBall());
        contentValues.put(DatabaseContract.BallByBallStatistics.ballTypeColumn, this.getBallType());
        contentValues.put(DatabaseContract.BallByBallStatistics.wagonPartColumn, this.getWagonPart());
        contentValues.put(DatabaseContract.BallByBallStatistics.wagonDegreesColumn, this.getWagonDegrees());
        contentValues.put(DatabaseContract.BallByBallStatistics.wagonPercentageColumn, this.getWagonPercentage());
        contentValues.put(DatabaseContract.BallByBallStatistics.createdDateColumn, AppUtils.getCurrentDateTime());
        contentValues.put(DatabaseContract.BallByBallStatistics.modifiedDateColumn, AppUtils.getCurrentDateTime());
        return contentValues;
    }

    /**
     * Unlike getContentValues, it copies the id and the stored created and modified dates
     * unchanged, so the row gets exactly the values this object holds.
     */
    public ContentValues getContentValuesAll() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseContract.BallByBallStatistics.idColumn, this.getPkMatchStatId());
        contentValues.put(DatabaseContract.BallByBallStatistics.teamIdColumn, this.getFkTeamId());
        contentValues.put(DatabaseContract.BallByBallStatistics.matchIdColumn, this.getFkMatchId());
        contentValues.put(DatabaseContract.BallByBallStatistics.bowlerPlayerIdColumn, this.getFkBowlerPlayerId());
        contentValues.put(DatabaseContract.BallByBallStatistics.strikerPlayerIdColumn, this.getFkSbPlayerId());
        contentValues.put(DatabaseContract.BallByBallStatistics.nonStrikerPlayerIdColumn, this.getFkNsbPlayerId());
        contentValues.put(DatabaseContract.BallByBallStatistics.createdByColumn, this.getFkCreatedBy());
        contentValues.put(DatabaseContract.BallByBallStatistics.runColumn, this.getRun());
        contentValues.put(DatabaseContract.BallByBallStatistics.extraTypeIdColumn, this.getFkExtraTypeId());
        contentValues.put(DatabaseContract.BallByBallStatistics.extraTypeRunColumn, this.getExtraTypeRun());
        contentValues.put(DatabaseContract.BallByBallStatistics.extraRunColumn, this.getExtraRun());
        contentValues.put(DatabaseContract.BallByBallStatistics.isOutColumn, this.getIsOut());
        contentValues.put(DatabaseContract.BallByBallStatistics.dismissTypeIdColumn, this.getFkDismissTypeID());
        contentValues.put(DatabaseContract.BallByBallStatistics.dismissPlayerIdColumn, this.getFkDismissPlayerID());
        contentValues.put(DatabaseContract.BallByBallStatistics.isBoundaryColumn, this.getIsBoundary());
        contentValues.put(DatabaseContract.BallByBallStatistics.currentOverColumn, this.getCurrentOver());
        contentValues.put(DatabaseContract.BallByBallStatistics.ballColumn, this.getBall());
        contentValues.put(DatabaseContract.BallByBallStatistics.inningColumn, this.getInning());
        contentValues.put(DatabaseContract.BallByBallStatistics.isCountBallColumn, this.getIsCountBall());
        contentValues.put(DatabaseContract.BallByBallStatistics.ballTypeColumn, this.getBallType());
        contentValues.put(DatabaseContract.BallByBallStatistics.wagonPartColumn, this.getWagonPart());
        contentValues.put(DatabaseContract.BallByBallStatistics.wagonDegreesColumn, this.getWagonDegrees());
        contentValues.put(DatabaseContract.BallByBallStatistics.wagonPercentageColumn, this.getWagonPercentage());
        contentValues.put(DatabaseContract.BallByBallStatistics.createdDateColumn, this.getCreatedDate());
        contentValues.put(DatabaseContract.BallByBallStatistics.modifiedDateColumn, this.getModifiedDate());
        return contentValues;
    }

    /**
     * Uses the same keys the JSON constructor reads, so the output round-trips through it. Under
     * org.json, putting a null value removes the key, so a null ballType or date comes back
     * through optString as an empty string. A JSONException is only printed, and the object built
     * so far is still returned.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put(DatabaseContract.BallByBallStatistics.idColumn, this.getPkMatchStatId());
            json.put(DatabaseContract.BallByBallStatistics.teamIdColumn, this.getFkTeamId());
            json.put(DatabaseContract.BallByBallStatistics.matchIdColumn, this.getFkMatchId());
            json.put(DatabaseContract.BallByBallStatistics.bowlerPlayerIdColumn, this.getFkBowlerPlayerId());
            json.put(DatabaseContract.BallByBallStatistics.strikerPlayerIdColumn, this.getFkSbPlayerId());
            json.put(DatabaseContract.BallByBallStatistics.nonStrikerPlayerIdColumn, this.getFkNsbPlayerId());
            json.put(DatabaseContract.BallByBallStatistics.createdByColumn, this.getFkCreatedBy());
            json.put(DatabaseContract.BallByBallStatistics.extraTypeIdColumn, this.getFkExtraTypeId());
            json.put(DatabaseContract.BallByBallStatistics.extraTypeRunColumn, this.getExtraTypeRun());
            json.put(DatabaseContract.BallByBallStatistics.extraRunColumn, this.getExtraRun());
            json.put(DatabaseContract.BallByBallStatistics.runColumn, this.getRun());
            json.put(DatabaseContract.BallByBallStatistics.isOutColumn, this.getIsOut());
            json.put(DatabaseContract.BallByBallStatistics.dismissTypeIdColumn, this.getFkDismissTypeID());
            json.put(DatabaseContract.BallByBallStatistics.dismissPlayerIdColumn, this.getFkDismissPlayerID());
            json.put(DatabaseContract.BallByBallStatistics.isBoundaryColumn, this.getIsBoundary());
            json.put(DatabaseContract.BallByBallStatistics.currentOverColumn, this.getCurrentOver());
            json.put(DatabaseContract.BallByBallStatistics.ballColumn, this.getBall());
            json.put(DatabaseContract.BallByBallStatistics.inningColumn, this.getInning());
            json.put(DatabaseContract.BallByBallStatistics.isCountBallColumn, this.getIsCountBall());
            json.put(DatabaseContract.BallByBallStatistics.ballTypeColumn, this.getBallType());
            json.put(DatabaseContract.BallByBallStatistics.wagonPartColumn, this.getWagonPart());
            json.put(DatabaseContract.BallByBallStatistics.wagonDegreesColumn, this.getWagonDegrees());
            json.put(DatabaseContract.BallByBallStatistics.wagonPercentageColumn, this.getWagonPercentage());
            json.put(DatabaseContract.BallByBallStatistics.createdDateColumn, this.getCreatedDate());
            json.put(DatabaseContract.BallByBallStatistics.modifiedDateColumn, this.getModifiedDate());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
