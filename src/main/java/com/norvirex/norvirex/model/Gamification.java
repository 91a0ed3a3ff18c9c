/*
 * Holds one gamification record with its identifiers, text, player details and two count strings.
 * It can be filled three ways: by Gson through the annotated fields, by the JSONObject constructor
 * through explicit keys, or from a Parcel. The Parcel constructor and writeToParcel must read and
 * write the same sixteen values in the same order, because Parcel data carries no field names.
 * Boxed Integer fields travel as plain ints, so a null one is rebuilt as 0. isLocked derives a
 * flag from the stats string.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class Gamification implements Parcelable {
    @Expose
    @SerializedName(value = "gamification_id")
    private Integer gamificationId;
    @Expose
    @SerializedName(value = "name")
    private String name;
    @Expose
    @SerializedName(value = "description")
    private String description;
    /**
     * Has no Gson annotation, so it is filled only by the JSONObject constructor (from the
     * "status" key), by a Parcel or by setStats; isLocked reads it.
     */
    private String stats;
    @Expose
    @SerializedName(value = "icon")
    private String icon;
    /**
     * Like stats, totalValue through playerPhoto carry no Gson annotations and are set only from
     * JSON keys, a Parcel or setters.
     */
    private int totalValue;
    private String matchType;
    private int matchId;
    private String playerName;
    private String playerPhoto;
    @Expose
    @SerializedName(value = "player_id")
    private Integer playerId;
    @Expose
    @SerializedName(value = "player_gamification_id")
    private Integer playerGamificationId;
    @Expose
    @SerializedName(value = "player_a_count")
    private String playerACount;
    @Expose
    @SerializedName(value = "player_b_count")
    private String playerBCount;
    /**
     * Starts at 0 and has no Gson annotation, so only the JSONObject constructor, a Parcel or
     * setIsPlayerPro change it.
     */
    private int isPlayerPro=0;
    /**
     * Starts at 0, and the JSONObject constructor never sets it, so an object built that way keeps
     * 0 unless setIsAllMatches is called.
     */
    @Expose
    @SerializedName(value = "is_all_matches_flag")
    private Integer isAllMatches=0;


    /**
     * Reads values in exactly the order writeToParcel writes them. Swapping two reads of the same
     * type would silently swap fields, and swapping reads of different types would misread the
     * rest of the stream.
     */
    protected Gamification(Parcel in) {
        gamificationId = in.readInt();
        name = in.readString();
        description = in.readString();
        stats = in.readString();
        icon = in.readString();
        totalValue = in.readInt();
        matchId = in.readInt();
        matchType=in.readString();
        playerName = in.readString();
        playerPhoto = in.readString();
        // readInt boxes into the Integer fields, so an id that was written as 0 for null comes
        // back as 0, never as null.
        playerId=in.readInt();
        playerGamificationId=in.readInt();
        isPlayerPro=in.readInt();
        playerACount=in.readString();
        playerBCount=in.readString();
        isAllMatches=in.readInt();
    }

    /**
     * Uses optInt and optString, so a missing key gives 0 or an empty string instead of an
     * exception; for example {"name":"X"} yields gamificationId 0 and stats "". The stats value
     * comes from the "status" key and the photo from "profile_photo". playerACount, playerBCount
     * and isAllMatches are not touched here and stay null, null and 0. Because optInt returns int,
     * the int setter overloads are the ones called.
     */
    public Gamification(JSONObject jsonObject) {
        setGamificationId(jsonObject.optInt("gamification_id"));
        setName(jsonObject.optString("name"));
        setDescription(jsonObject.optString("description"));
        setStats(jsonObject.optString("status"));
        setIcon(jsonObject.optString("icon"));
        setTotalValue(jsonObject.optInt("total_value"));
        setMatchId(jsonObject.optInt("match_id"));
        setMatchType(jsonObject.optString("match_type"));
        setPlayerName(jsonObject.optString("player_name"));
        setPlayerPhoto(jsonObject.optString("profile_photo"));
        setPlayerId(jsonObject.optInt("player_id"));
        setPlayerGamificationId(jsonObject.optInt("player_gamification_id"));
        setIsPlayerPro(jsonObject.optInt("is_player_pro"));
    }

    /**
     * Unboxes the Integer field, so gamificationId must be non-null when this is called or a
     * NullPointerException is thrown; the same holds for getPlayerId and getPlayerGamificationId.
     */
    public int getGamificationId() {
        return gamificationId;
    }

    public void setGamificationId(int gamificationId) {
        this.gamificationId = gamificationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStats() {
        return stats;
    }

    public void setStats(String stats) {
        this.stats = stats;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(int totalValue) {
        this.totalValue = totalValue;
    }

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerPhoto() {
        return playerPhoto;
    }

    public void setPlayerPhoto(String playerPhoto) {
        this.playerPhoto = playerPhoto;
    }

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public int getPlayerGamificationId() {
        return playerGamificationId;
    }

    public void setPlayerGamificationId(int playerGamificationId) {
        this.playerGamificationId = playerGamificationId;
    }

    public int getIsPlayerPro() {
        return isPlayerPro;
    }

    public void setIsPlayerPro(int isPlayerPro) {
        this.isPlayerPro = isPlayerPro;
    }

    /**
     * Integer overload beside the int one, letting callers store null, which writeToParcel later
     * sends as 0.
     */
    public void setPlayerId(Integer playerId) {
        this.playerId = playerId;
    }

    public void setGamificationId(Integer gamificationId) {
        this.gamificationId = gamificationId;
    }

    public void setPlayerGamificationId(Integer playerGamificationId) {
        this.playerGamificationId = playerGamificationId;
    }

    public String getPlayerACount() {
        return playerACount;
    }

    public void setPlayerACount(String playerACount) {
        this.playerACount = playerACount;
    }

    public String getPlayerBCount() {
        return playerBCount;
    }

    public void setPlayerBCount(String playerBCount) {
        this.playerBCount = playerBCount;
    }

    /**
     * Returns the boxed value unchanged, so unlike the int getters it never unboxes and may return
     * null after setIsAllMatches(null).
     */
    public Integer getIsAllMatches() {
        return isAllMatches;
    }

    public void setIsAllMatches(Integer isAllMatches) {
        this.isAllMatches = isAllMatches;
    }

    /**
     * Required by Parcelable: createFromParcel rebuilds an instance through the Parcel
     * constructor, and newArray creates typed arrays.
     */
    public static final Creator<Gamification> CREATOR = new Creator<Gamification>() {
        @Override
        public Gamification createFromParcel(Parcel in) {
            return new Gamification(in);
        }

        @Override
        public Gamification[] newArray(int size) {
            return new Gamification[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // gamificationId, playerId, playerGamificationId and isAllMatches are written as 0 when
        // null, matching what readInt gives back.
        dest.writeInt(intOrZero(gamificationId));
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(stats);
        dest.writeString(icon);
        dest.writeInt(totalValue);
        dest.writeInt(matchId);
        dest.writeString(matchType);
        dest.writeString(playerName);
        dest.writeString(playerPhoto);
        dest.writeInt(intOrZero(playerId));
        dest.writeInt(intOrZero(playerGamificationId));
        dest.writeInt(isPlayerPro);
        dest.writeString(playerACount);
        dest.writeString(playerBCount);
        dest.writeInt(intOrZero(isAllMatches));
    }

    /**
     * Maps null to 0 and otherwise unboxes, e.g. null gives 0 and 42 gives 42, so writeInt is
     * never handed a null to unbox.
     */
    private static int intOrZero(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * True when stats equals "LOCKED" ignoring case, so "locked" also matches. An empty stats from
     * the JSONObject constructor gives false. stats must not be null, since equalsIgnoreCase is
     * called on it.
     */
    public boolean isLocked(){
        return this.getStats().equalsIgnoreCase("LOCKED");
    }
}
