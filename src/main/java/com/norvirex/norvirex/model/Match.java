/*
 * Holds one match record and converts it between the forms it travels in: a database cursor row, a
 * JSON object with snake_case keys, an Android Parcel, ContentValues for SQLite writes, and a JSON
 * object keyed by DatabaseContract column names. The Cursor and JSON constructors fill every field
 * through the setters, while the Parcel constructor assigns fields directly in the order
 * writeToParcel emits them. There is one full ContentValues builder and three partial ones, and
 * each partial one names only the columns it changes. A caller can therefore write a result, the
 * current inning, or the isDL and overReduce pair without touching the rest of the row. The class
 * shares no state beyond its own fields and needs no call order other than setting fields before
 * serializing them.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.norvirex.norvirex.database.DatabaseContract;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each field maps to one MatchMaster column. Ints start at 0 and strings at null until a loader or
 * setter fills them, so 0 is what any id that was never set reads as.
 */
public class Match implements Parcelable {

    /**
     * Primary key of the match row. Only getContentValueAll and toJSON write it out, so with the
     * partial ContentValues the caller's selection has to pick the row.
     */
    private int pkMatchId;
    /**
     * The foreign-key ids from here to fkPathId are plain ints. A NULL cursor column and a missing
     * JSON key both arrive as 0, so 0 cannot be told apart from not set.
     */
    private int fkGroundId;
    private int fkPOMPlayerId;
    private int fkBBoPlayerId;
    private int fkBBaPlayerId;
    private int fkBFPlayerId;
    private int fkCreatedBy;
    private int fkTournamentGroupId;
    private int fkTournamentId;
    private int fkPathId;
    /**
     * Text fields from here to overs are kept exactly as read, and dates stay strings that nothing
     * here parses or compares. A NULL cursor column gives null, while a missing JSON key gives an
     * empty string, so callers should handle both.
     */
    private String matchType;
    private String ballType;
    private String matchResult;
    private String matchDateTime;
    private String createdDate;
    private String winBy;
    private String modifiedDate;
    /**
     * overs is text, not a number, in every path here, including the Parcel, ContentValues and
     * JSON forms.
     */
    private String overs;
    /**
     * inning and currentInning are separate columns. getContentValueInning writes only
     * currentInning and leaves inning as first stored.
     */
    private int inning;
    private int currentInning;

    /**
     * Fields from here down are filled by the Cursor, JSON and Parcel paths, but the long
     * constructor never sets them.
     */
    private int fkATeamID;
    private int fkBTeamID;
    private String teamAName;
    private String teamBName;
    private int fkTossWonTeamID;
    private int fkBatFirstTeamID;
    private int fkFieldFirstTeamID;
    private int fkWonTeamID;
    private int type;
    private int fkTournamentRoundID;
    /**
     * isDL is an int flag paired with overReduce; getContentValueForDL writes just these two.
     */
    private int isDL;
    private String overReduce;
    private String matchEndDateTime;


    /**
     * Empty instance for callers that fill fields through setters; every field starts at 0 or
     * null.
     */
    public Match() {

    }

    /**
     * Reads the row the cursor currently points at, so the caller must move the cursor onto a row
     * first and keep it open for this call. Each column is looked up by name from
     * DatabaseContract.MatchMaster, so the query must project all of them. getColumnIndex returns
     * -1 for a missing column, which is not a valid index to read.
     */
    public Match(Cursor cursor) {
        // Each value is fetched by column name, so the order of these calls does not matter,
        // unlike the Parcel path.
        setPkMatchId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchMaster.idColumn)));
        setMatchType(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchMaster.matchTypeColumn)));
        setBallType(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchMaster.ballTypeColumn)));
        setMatchResult(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchMaster.matchResultColumn)));
        setOvers(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchMaster.oversColumn)));
        setFkGroundId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchMaster.groundIdColumn)));
        setFkPOMPlayerId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchMaster.playerOfMatchIdColumn)));
        setFkBBoPlayerId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchMaster.bestBowlerIdColumn)));
        setFkBBaPlayerId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchMaster.bestBatsmanIdColumn)));
        setFkBFPlayerId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchMaster.bestFielderIdColumn)));
        setMatchDateTime(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchMaster.matchDateTimeColumn)));
        setFkCreatedBy(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchMaster.createdByColumn)));
        setCreatedDate(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchMaster.createdDateColumn)));
        setFkTournamentGroupId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchMaster.tournamentGroupIdColumn)));
        setFkTournamentId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchMaster.tournamentIdColumn)));
        setFkPathId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchMaster.pathIdColumn)));
        setWinBy(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchMaster.winByColumn)));
        setModifiedDate(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchMaster.modifiedDateColumn)));
        setInning(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchMaster.inningColumn)));
        setCurrentInning(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchMaster.currentInningColumn)));
        setFkATeamID(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchMaster.teamAIdColumn)));
        setFkBTeamID(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchMaster.teamBIdColumn)));
        setTeamAName(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchMaster.teamANameColumn)));
        setTeamBName(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchMaster.teamBNameColumn)));
        setFkTossWonTeamID(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchMaster.tossWonTeamIdColumn)));
        setFkBatFirstTeamID(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchMaster.batFirstTeamIdColumn)));
        setFkFieldFirstTeamID(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchMaster.fieldFirstTeamIdColumn)));
        setFkWonTeamID(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchMaster.wonTeamIdColumn)));
        // type is an int read from its own column and is separate from matchType, which is text.
        setType(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchMaster.typeColumn)));
        setFkTournamentRoundID(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchMaster.tournamentRoundIdColumn)));
        setOverReduce(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchMaster.overReduceColumn)));
        setIsDL(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchMaster.isDLColumn)));
        // matchEndDateTime passes through as whatever text the column holds, with no format check.
        setMatchEndDateTime(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchMaster.matchEndDateTimeColumn)));

    }

    // Only the listed ids, strings and overs are stored; the remaining arguments are ignored.
    public Match(int pkMatchId, int fkGroundId, int fkPOMPlayerId, int fkBBoPlayerId, int fkBBaPlayerId, int fkBFPlayerId, int fkCreatedBy, int fkTournamentGroupId, int fkTournamentId, int fkPathId, String matchType, String ballType, String matchResult, String matchDateTime, String createdDate, String winBy, String modifiedDate, float oversValue, String fkTossWinTeamId, String fkATeamId, String fkBTeamId, String overs, String resultColumn) {
        // Fields not assigned below keep Java defaults: 0 for inning, currentInning, isDL and the
        // team ids, and null for teamAName, teamBName, overReduce and matchEndDateTime.
        this.pkMatchId = pkMatchId;
        this.fkGroundId = fkGroundId;
        this.fkPOMPlayerId = fkPOMPlayerId;
        this.fkBBoPlayerId = fkBBoPlayerId;
        this.fkBBaPlayerId = fkBBaPlayerId;
        this.fkBFPlayerId = fkBFPlayerId;
        this.fkCreatedBy = fkCreatedBy;
        this.fkTournamentGroupId = fkTournamentGroupId;
        this.fkTournamentId = fkTournamentId;
        this.fkPathId = fkPathId;
        this.matchType = matchType;
        this.ballType = ballType;
        this.matchResult = matchResult;
        this.matchDateTime = matchDateTime;
        this.createdDate = createdDate;
        this.winBy = winBy;
        this.modifiedDate = modifiedDate;
        this.overs = overs;
    }

    /**
     * Builds from a JSON object whose keys are fixed literals such as pk_matchID and fk_A_teamID,
     * not the DatabaseContract names that toJSON writes. Output of toJSON is therefore read back
     * here only where those strings coincide. The opt calls never throw: a missing or
     * unconvertible int gives 0 and a missing string gives an empty string, so a partial object
     * still yields a Match.
     */
    public Match(JSONObject jsonObject) {
        // A JSON object without pk_matchID leaves the id at 0.
        setPkMatchId(jsonObject.optInt("pk_matchID"));
        setMatchType(jsonObject.optString("matchType"));
        setBallType(jsonObject.optString("ballType"));
        setMatchResult(jsonObject.optString("matchResult"));
        setOvers(jsonObject.optString("overs"));
        setFkGroundId(jsonObject.optInt("fk_groundID"));
        setFkPOMPlayerId(jsonObject.optInt("fk_POM_PlayerID"));
        setFkBBoPlayerId(jsonObject.optInt("fk_BBo_PlayerID"));
        setFkBBaPlayerId(jsonObject.optInt("fk_BBa_PlayerID"));
        setFkBFPlayerId(jsonObject.optInt("fk_BF_PlayerID"));
        setMatchDateTime(jsonObject.optString("matchDateTime"));
        setFkCreatedBy(jsonObject.optInt("fk_createdBy"));
        setCreatedDate(jsonObject.optString("createdDate"));
        setFkTournamentGroupId(jsonObject.optInt("fk_tournamentGroupID"));
        setFkTournamentId(jsonObject.optInt("fk_tournamentID"));
        setFkPathId(jsonObject.optInt("fk_pathID"));
        setWinBy(jsonObject.optString("winBy"));
        setModifiedDate(jsonObject.optString("modifiedDate"));
        setInning(jsonObject.optInt("inning"));
        setCurrentInning(jsonObject.optInt("currentInning"));
        setFkATeamID(jsonObject.optInt("fk_A_teamID"));
        setFkBTeamID(jsonObject.optInt("fk_B_teamID"));
        setTeamAName(jsonObject.optString("teamA_Name"));
        setTeamBName(jsonObject.optString("teamB_Name"));
        setFkTossWonTeamID(jsonObject.optInt("fk_tossWonTeamID"));
        setFkBatFirstTeamID(jsonObject.optInt("fk_batFirstTeamID"));
        setFkFieldFirstTeamID(jsonObject.optInt("fk_fieldFirstTeamID"));
        setFkWonTeamID(jsonObject.optInt("fk_wonTeamID"));
        setType(jsonObject.optInt("type"));
        setFkTournamentRoundID(jsonObject.optInt("fk_tournamentRoundID"));
        setOverReduce(jsonObject.optString("overReduce"));
        setIsDL(jsonObject.optInt("isDL"));
        setMatchEndDateTime(jsonObject.optString("matchEndDateTime"));
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. Parcel values carry no names, so
     * the two lists must change together, or every later field takes its neighbour's value. The
     * constructor is protected so outside code unparcels through CREATOR.
     */
    protected Match(Parcel in) {
        pkMatchId = in.readInt();
        fkGroundId = in.readInt();
        fkPOMPlayerId = in.readInt();
        fkBBoPlayerId = in.readInt();
        fkBBaPlayerId = in.readInt();
        fkBFPlayerId = in.readInt();
        fkCreatedBy = in.readInt();
        fkTournamentGroupId = in.readInt();
        fkTournamentId = in.readInt();
        fkPathId = in.readInt();
        // readString pairs with writeString and gives back null where a null was written, so null
        // strings survive the trip.
        matchType = in.readString();
        ballType = in.readString();
        matchResult = in.readString();
        matchDateTime = in.readString();
        createdDate = in.readString();
        winBy = in.readString();
        modifiedDate = in.readString();
        overs = in.readString();
        inning = in.readInt();
        currentInning = in.readInt();
        fkATeamID = in.readInt();
        fkBTeamID = in.readInt();
        teamAName = in.readString();
        teamBName = in.readString();
        fkTossWonTeamID = in.readInt();
        fkBatFirstTeamID = in.readInt();
        fkFieldFirstTeamID = in.readInt();
        fkWonTeamID = in.readInt();
        type = in.readInt();
        fkTournamentRoundID = in.readInt();
        isDL = in.readInt();
        overReduce = in.readString();
        matchEndDateTime = in.readString();
    }

    /**
     * Required by the Parcelable contract: the framework calls createFromParcel to rebuild a
     * Match, and newArray when it unparcels typed arrays.
     */
    public static final Creator<Match> CREATOR = new Creator<Match>() {
        @Override
        public Match createFromParcel(Parcel in) {
            return new Match(in);
        }

        @Override
        public Match[] newArray(int size) {
            return new Match[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are ignored because every field is an int or a String. The order below is the
        // format Match(Parcel) reads back; for example, inning is the 19th value written (10 ints,
        // then 8 strings) and must be the 19th read.
        dest.writeInt(pkMatchId);
        dest.writeInt(fkGroundId);
        dest.writeInt(fkPOMPlayerId);
        dest.writeInt(fkBBoPlayerId);
        dest.writeInt(fkBBaPlayerId);
        dest.writeInt(fkBFPlayerId);
        dest.writeInt(fkCreatedBy);
        dest.writeInt(fkTournamentGroupId);
        dest.writeInt(fkTournamentId);
        dest.writeInt(fkPathId);
        dest.writeString(matchType);
        dest.writeString(ballType);
        dest.writeString(matchResult);
        dest.writeString(matchDateTime);
        dest.writeString(createdDate);
        dest.writeString(winBy);
        dest.writeString(modifiedDate);
        dest.writeString(overs);
        dest.writeInt(inning);
        dest.writeInt(currentInning);
        dest.writeInt(fkATeamID);
        dest.writeInt(fkBTeamID);
        dest.writeString(teamAName);
        dest.writeString(teamBName);
        dest.writeInt(fkTossWonTeamID);
        dest.writeInt(fkBatFirstTeamID);
        dest.writeInt(fkFieldFirstTeamID);
        dest.writeInt(fkWonTeamID);
        dest.writeInt(type);
        dest.writeInt(fkTournamentRoundID);
        // isDL goes before overReduce here, matching the read order in Match(Parcel); that order
        // is the only one that matters for the Parcel.
        dest.writeInt(isDL);
        dest.writeString(overReduce);
        dest.writeString(matchEndDateTime);
    }

    /**
     * These setters are the only write path for the Cursor and JSON constructors, so any check
     * added to a setter also runs while loading.
     */
    public String getBallType() {
        return ballType;
    }

    public void setBallType(String ballType) {
        this.ballType = ballType;
    }

    public int getPkMatchId() {
        return pkMatchId;
    }

    public void setPkMatchId(int pkMatchId) {
        this.pkMatchId = pkMatchId;
    }

    public int getFkGroundId() {
        return fkGroundId;
    }

    public void setFkGroundId(int fkGroundId) {
        this.fkGroundId = fkGroundId;
    }

    public int getFkPOMPlayerId() {
        return fkPOMPlayerId;
    }

    public void setFkPOMPlayerId(int fkPOMPlayerId) {
        this.fkPOMPlayerId = fkPOMPlayerId;
    }

    public int getFkBBoPlayerId() {
        return fkBBoPlayerId;
    }

    public void setFkBBoPlayerId(int fkBBoPlayerId) {
        this.fkBBoPlayerId = fkBBoPlayerId;
    }

    public int getFkBBaPlayerId() {
        return fkBBaPlayerId;
    }

    public void setFkBBaPlayerId(int fkBBaPlayerId) {
        this.fkBBaPlayerId = fkBBaPlayerId;
    }

    public int getFkBFPlayerId() {
        return fkBFPlayerId;
    }

    public void setFkBFPlayerId(int fkBFPlayerId) {
        this.fkBFPlayerId = fkBFPlayerId;
    }

    public int getFkCreatedBy() {
        return fkCreatedBy;
    }

    public void setFkCreatedBy(int fkCreatedBy) {
        this.fkCreatedBy = fkCreatedBy;
    }

    public int getFkTournamentGroupId() {
        return fkTournamentGroupId;
    }

    public void setFkTournamentGroupId(int fkTournamentGroupId) {
        this.fkTournamentGroupId = fkTournamentGroupId;
    }

    public int getFkTournamentId() {
        return fkTournamentId;
    }

    public void setFkTournamentId(int fkTournamentId) {
        this.fkTournamentId = fkTournamentId;
    }

    public int getFkPathId() {
        return fkPathId;
    }

    public void setFkPathId(int fkPathId) {
        this.fkPathId = fkPathId;
    }

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public String getMatchResult() {
        return matchResult;
    }

    public void setMatchResult(String matchResult) {
        this.matchResult = matchResult;
    }

    public String getMatchDateTime() {
        return matchDateTime;
    }

    public void setMatchDateTime(String matchDateTime) {
        this.matchDateTime = matchDateTime;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getWinBy() {
        return winBy;
    }

    public void setWinBy(String winBy) {
        this.winBy = winBy;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public int getFkATeamID() {
        return fkATeamID;
    }

    public void setFkATeamID(int fkATeamID) {
        this.fkATeamID = fkATeamID;
    }

    public int getFkBTeamID() {
        return fkBTeamID;
    }

    public void setFkBTeamID(int fkBTeamID) {
        this.fkBTeamID = fkBTeamID;
    }

    public int getFkTossWonTeamID() {
        return fkTossWonTeamID;
    }

    public void setFkTossWonTeamID(int fkTossWonTeamID) {
        this.fkTossWonTeamID = fkTossWonTeamID;
    }

    public int getFkBatFirstTeamID() {
        return fkBatFirstTeamID;
    }

    public void setFkBatFirstTeamID(int fkBatFirstTeamID) {
        this.fkBatFirstTeamID = fkBatFirstTeamID;
    }

    public int getFkFieldFirstTeamID() {
        return fkFieldFirstTeamID;
    }

    public void setFkFieldFirstTeamID(int fkFieldFirstTeamID) {
        this.fkFieldFirstTeamID = fkFieldFirstTeamID;
    }

    public int getFkWonTeamID() {
        return fkWonTeamID;
    }

    public void setFkWonTeamID(int fkWonTeamID) {
        this.fkWonTeamID = fkWonTeamID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFkTournamentRoundID() {
        return fkTournamentRoundID;
    }

    public void setFkTournamentRoundID(int fkTournamentRoundID) {
        this.fkTournamentRoundID = fkTournamentRoundID;
    }

    /**
     * Returns the raw overs text; a caller that needs a number must parse it.
     */
    public String getOvers() {
        return overs;
    }

    public void setOvers(String overs) {
        this.overs = overs;
    }

    public String getTeamAName() {
        return teamAName;
    }

    public void setTeamAName(String teamAName) {
        this.teamAName = teamAName;
    }

    public String getTeamBName() {
        return teamBName;
    }

    public void setTeamBName(String teamBName) {
        this.teamBName = teamBName;
    }

    public int getInning() {
        return inning;
    }

    public void setInning(int inning) {
        this.inning = inning;
    }

    public int getCurrentInning() {
        return currentInning;
    }

    public void setCurrentInning(int currentInning) {
        this.currentInning = currentInning;
    }

    /**
     * isDL is an int, not a boolean, so ContentValues and toJSON store it as an integer.
     */
    public int getIsDL() {
        return isDL;
    }

    public void setIsDL(int isDL) {
        this.isDL = isDL;
    }

    public String getOverReduce() {
        return overReduce;
    }

    public void setOverReduce(String overReduce) {
        this.overReduce = overReduce;
    }

    public String getMatchEndDateTime() {
        return matchEndDateTime;
    }

    public void setMatchEndDateTime(String matchEndDateTime) {
        this.matchEndDateTime = matchEndDateTime;
    }

    /**
     * Partial set for recording a result: matchResult, winBy, wonTeamId and overs. It holds no id
     * column, so the caller's selection picks the row, and a null string here writes SQL NULL into
     * its column.
     */
    public ContentValues getContentValue() {
        ContentValues values = new ContentValues();
        values.put(DatabaseContract.MatchMaster.matchResultColumn, getMatchResult());
        values.put(DatabaseContract.MatchMaster.winByColumn, getWinBy());
        values.put(DatabaseContract.MatchMaster.wonTeamIdColumn, getFkWonTeamID());
        values.put(DatabaseContract.MatchMaster.oversColumn, getOvers());

        return values;
    }

    /**
     * Holds only currentInning, so changing the inning rewrites that one column and nothing else
     * in the row.
     */
    public ContentValues getContentValueInning() {
        ContentValues values = new ContentValues();

        values.put(DatabaseContract.MatchMaster.currentInningColumn, getCurrentInning());

        return values;
    }

    /**
     * Holds isDL and overReduce together and leaves every other column as stored.
     */
    public ContentValues getContentValueForDL() {
        ContentValues values = new ContentValues();
        values.put(DatabaseContract.MatchMaster.isDLColumn, getIsDL());
        values.put(DatabaseContract.MatchMaster.overReduceColumn, getOverReduce());
        return values;
    }

    /**
     * Includes the primary key, so a row written from this keeps its source's id. For example, a
     * match built from JSON with pk_matchID 42 is stored with idColumn 42. Whether a clash with an
     * existing id replaces the row or fails depends on the insert call the caller makes.
     */
    public ContentValues getContentValueAll() {

        ContentValues values = new ContentValues();
        // The column set is the same as the Cursor constructor's, so a Match read with
        // Match(Cursor) and written back through this keeps every column.
        values.put(DatabaseContract.MatchMaster.idColumn, getPkMatchId());
        values.put(DatabaseContract.MatchMaster.matchTypeColumn, getMatchType());
        values.put(DatabaseContract.MatchMaster.ballTypeColumn, getBallType());
        values.put(DatabaseContract.MatchMaster.matchResultColumn, getMatchResult());
        values.put(DatabaseContract.MatchMaster.oversColumn, getOvers());
        values.put(DatabaseContract.MatchMaster.groundIdColumn, getFkGroundId());
        values.put(DatabaseContract.MatchMaster.playerOfMatchIdColumn, getFkPOMPlayerId());
        values.put(DatabaseContract.MatchMaster.bestBowlerIdColumn, getFkBBoPlayerId());
        values.put(DatabaseContract.MatchMaster.bestBatsmanIdColumn, getFkBBaPlayerId());
        values.put(DatabaseContract.MatchMaster.bestFielderIdColumn, getFkBFPlayerId());
        values.put(DatabaseContract.MatchMaster.matchDateTimeColumn, getMatchDateTime());
        values.put(DatabaseContract.MatchMaster.createdByColumn, getFkCreatedBy());
        values.put(DatabaseContract.MatchMaster.createdDateColumn, getCreatedDate());
        values.put(DatabaseContract.MatchMaster.tournamentGroupIdColumn, getFkTournamentGroupId());
        values.put(DatabaseContract.MatchMaster.tournamentIdColumn, getFkTournamentId());
        values.put(DatabaseContract.MatchMaster.pathIdColumn, getFkPathId());
        values.put(DatabaseContract.MatchMaster.winByColumn, getWinBy());
        values.put(DatabaseContract.MatchMaster.modifiedDateColumn, getModifiedDate());
        values.put(DatabaseContract.MatchMaster.inningColumn, getInning());
        values.put(DatabaseContract.MatchMaster.currentInningColumn, getCurrentInning());

        values.put(DatabaseContract.MatchMaster.teamAIdColumn, getFkATeamID());
        values.put(DatabaseContract.MatchMaster.teamBIdColumn, getFkBTeamID());
        values.put(DatabaseContract.MatchMaster.teamANameColumn, getTeamAName());
        values.put(DatabaseContract.MatchMaster.teamBNameColumn, getTeamBName());
        values.put(DatabaseContract.MatchMaster.tossWonTeamIdColumn, getFkTossWonTeamID());
        values.put(DatabaseContract.MatchMaster.batFirstTeamIdColumn, getFkBatFirstTeamID());
        values.put(DatabaseContract.MatchMaster.fieldFirstTeamIdColumn, getFkFieldFirstTeamID());
        values.put(DatabaseContract.MatchMaster.wonTeamIdColumn, getFkWonTeamID());
        values.put(DatabaseContract.MatchMaster.typeColumn, getType());
        values.put(DatabaseContract.MatchMaster.tournamentRoundIdColumn, getFkTournamentRoundID());
        values.put(DatabaseContract.MatchMaster.overReduceColumn, getOverReduce());
        values.put(DatabaseContract.MatchMaster.isDLColumn, getIsDL());
        values.put(DatabaseContract.MatchMaster.matchEndDateTimeColumn, getMatchEndDateTime());
        return values;
    }

     //Match to JSONObject, keyed by column names
    public JSONObject toJSON(){
        JSONObject jsonObject=new JSONObject();
        // org.json's put removes the key when the value is null. Any null string field, such as
        // one read from a NULL cursor column, is therefore left out of the output rather than
        // written as null.
        try {

            // Values are the raw field values, so ints stay JSON numbers and overs stays a JSON
            // string.
            jsonObject.put(DatabaseContract.MatchMaster.idColumn,getPkMatchId());
            jsonObject.put(DatabaseContract.MatchMaster.matchTypeColumn,getMatchType());
            jsonObject.put(DatabaseContract.MatchMaster.ballTypeColumn,getBallType());
            jsonObject.put(DatabaseContract.MatchMaster.matchResultColumn,getMatchResult());
            jsonObject.put(DatabaseContract.MatchMaster.oversColumn,getOvers());
            jsonObject.put(DatabaseContract.MatchMaster.groundIdColumn,getFkGroundId());
            jsonObject.put(DatabaseContract.MatchMaster.playerOfMatchIdColumn,getFkPOMPlayerId());
            jsonObject.put(DatabaseContract.MatchMaster.bestBowlerIdColumn,getFkBBoPlayerId());
            jsonObject.put(DatabaseContract.MatchMaster.bestBatsmanIdColumn,getFkBBaPlayerId());
            jsonObject.put(DatabaseContract.MatchMaster.bestFielderIdColumn,getFkBFPlayerId());
            jsonObject.put(DatabaseContract.MatchMaster.matchDateTimeColumn,getMatchDateTime());
            jsonObject.put(DatabaseContract.MatchMaster.createdByColumn,getFkCreatedBy());
            jsonObject.put(DatabaseContract.MatchMaster.createdDateColumn,getCreatedDate());
            jsonObject.put(DatabaseContract.MatchMaster.tournamentGroupIdColumn,getFkTournamentGroupId());
            jsonObject.put(DatabaseContract.MatchMaster.tournamentIdColumn,getFkTournamentId());
            jsonObject.put(DatabaseContract.MatchMaster.pathIdColumn,getFkPathId());
            jsonObject.put(DatabaseContract.MatchMaster.winByColumn,getWinBy());
            jsonObject.put(DatabaseContract.MatchMaster.modifiedDateColumn,getModifiedDate());
            jsonObject.put(DatabaseContract.MatchMaster.inningColumn,getInning());
            jsonObject.put(DatabaseContract.MatchMaster.currentInningColumn,getCurrentInning());
            jsonObject.put(DatabaseContract.MatchMaster.teamAIdColumn,getFkATeamID());
            jsonObject.put(DatabaseContract.MatchMaster.teamBIdColumn,getFkBTeamID());
            jsonObject.put(DatabaseContract.MatchMaster.teamANameColumn,getTeamAName());
            jsonObject.put(DatabaseContract.MatchMaster.teamBNameColumn,getTeamBName());
            jsonObject.put(DatabaseContract.MatchMaster.tossWonTeamIdColumn,getFkTossWonTeamID());
            jsonObject.put(DatabaseContract.MatchMaster.batFirstTeamIdColumn,getFkBatFirstTeamID());
            jsonObject.put(DatabaseContract.MatchMaster.fieldFirstTeamIdColumn,getFkFieldFirstTeamID());
            jsonObject.put(DatabaseContract.MatchMaster.wonTeamIdColumn,getFkWonTeamID());
            jsonObject.put(DatabaseContract.MatchMaster.typeColumn,getType());
            jsonObject.put(DatabaseContract.MatchMaster.tournamentRoundIdColumn,getFkTournamentRoundID());
            jsonObject.put(DatabaseContract.MatchMaster.overReduceColumn,getOverReduce());
            jsonObject.put(DatabaseContract.MatchMaster.isDLColumn,getIsDL());
            jsonObject.put(DatabaseContract.MatchMaster.matchEndDateTimeColumn,getMatchEndDateTime());
        } catch (JSONException e) {
            // No value here is a double, so a JSONException can come only from a null key. On
            // failure the object is returned holding whatever was put before the failing line.
            e.printStackTrace();
        }
        // Never returns null; at worst the object is missing some keys.
        return jsonObject;
    }

}
