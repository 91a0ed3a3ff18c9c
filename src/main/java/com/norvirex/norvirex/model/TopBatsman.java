/*
 * Holds one player's figures within a team and innings, such as runs, boundaries, strike rate,
 * balls, overs, maidens, wickets, economy rate and average. Gson fills these from the JSON keys in
 * the @SerializedName annotations. Counts that may be missing are boxed Integers. Rates, averages,
 * overs and wickets arrive as strings. writeToParcel and the Parcel constructor carry all twenty
 * fields, writing a presence byte before each Integer so nulls survive. Both methods must keep the
 * same field order, which differs from the order in which the fields are declared.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopBatsman implements Parcelable {

    @SerializedName("team_id")
    @Expose
    private Integer teamId;
    @SerializedName("inning")
    @Expose
    private Integer inning;
    @SerializedName("player_id")
    @Expose
    private Integer playerId;
    @SerializedName("player_name")
    @Expose
    private String playerName;
    @SerializedName("profile_photo")
    @Expose
    private String profilePhoto;
    /**
     * Boxed so that a missing JSON key stays null instead of 0; the parcel code keeps that null
     * distinct from 0.
     */
    @SerializedName("total_runs")
    @Expose
    private Integer totalRuns;

    public Integer getTotalMatch() {
        return totalMatch;
    }

    public void setTotalMatch(Integer totalMatch) {
        this.totalMatch = totalMatch;
    }

    /**
     * These getters drop the underscore (get4s, get6s), while the getter for _0s further down
     * keeps it (get_0s).
     */
    public Integer get4s() {
        return _4s;
    }

    public void set4s(Integer _4s) {
        this._4s = _4s;
    }

    public Integer get6s() {
        return _6s;
    }

    public void set6s(Integer _6s) {
        this._6s = _6s;
    }

    public String getSR() {
        return sR;
    }

    public void setSR(String sR) {
        this.sR = sR;
    }

    @SerializedName("total_match")
    @Expose
    private Integer totalMatch;
    /**
     * Java names cannot start with a digit, so the JSON keys 0s, 4s and 6s map to fields with a
     * leading underscore.
     */
    @SerializedName("0s")
    @Expose
    private Integer _0s;
    @SerializedName("4s")
    @Expose
    private Integer _4s;
    @SerializedName("6s")
    @Expose
    private Integer _6s;
    /**
     * Strike rate is kept as the text sent in JSON, not parsed to a number.
     */
    @SerializedName("SR")
    @Expose
    private String sR;

    public Integer getTeamId() {
        return teamId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public Integer getInning() {
        return inning;
    }

    public void setInning(Integer inning) {
        this.inning = inning;
    }

    /**
     * Null when is_out is missing from the JSON.
     */
    @SerializedName("is_out")
    @Expose
    private Integer isOut;

    public Integer getIsOut() {
        return isOut;
    }

    public void setIsOut(Integer isOut) {
        this.isOut = isOut;
    }

    public Integer getIsPlayerPro() {
        return isPlayerPro;
    }

    public void setIsPlayerPro(Integer isPlayerPro) {
        this.isPlayerPro = isPlayerPro;
    }

    /**
     * The blank line below does not detach these annotations; they still apply to isPlayerPro.
     */
    @SerializedName("is_player_pro")
    @Expose

    private Integer isPlayerPro;

    public Integer getBalls() {
        return balls;
    }

    public void setBalls(Integer balls) {
        this.balls = balls;
    }

    @SerializedName("balls")
    @Expose
    private Integer balls;
    @SerializedName("overs")
    @Expose
    private String overs;
    @SerializedName("maidens")
    @Expose
    private Integer maidens;
    /**
     * A String, unlike the Integer counts, so it is parceled with writeString and needs no
     * presence byte.
     */
    @SerializedName("wickets")
    @Expose
    private String wickets;
    @SerializedName("economy_rate")
    @Expose
    private String economyRate;
    @SerializedName("average")
    @Expose
    private String average;
    @SerializedName("scoring_region")
    @Expose
    private String scoringRegion;

    public Integer getPlayerId() {
        return playerId;
    }

    public void setPlayerId(Integer playerId) {
        this.playerId = playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public Integer getTotalRuns() {
        return totalRuns;
    }

    public void setTotalRuns(Integer totalRuns) {
        this.totalRuns = totalRuns;
    }

    /**
     * Gson creates the object through this constructor and then sets fields by reflection, so any
     * key missing from the JSON leaves its field null.
     */
    public TopBatsman(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each Integer is written as a flag byte, 0 for null and 1 for present, followed by the
        // int only when present. For example, teamId 7 writes 1 then 7, and a null teamId writes
        // only 0.
        if (teamId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(teamId);
        }
        if (inning == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(inning);
        }
        if (playerId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(playerId);
        }
        // writeString handles null itself, so the strings need no flag byte.
        dest.writeString(playerName);
        dest.writeString(profilePhoto);
        if (totalRuns == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalRuns);
        }
        // balls is written right after totalRuns even though it is declared later; the Parcel
        // constructor reads it at this same spot.
        if (balls == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(balls);
        }
        if (totalMatch == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalMatch);
        }
        if (_0s == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(_0s);
        }
        if (_4s == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(_4s);
        }
        if (_6s == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(_6s);
        }
        // sR sits between _6s and isOut in the stream; the reader expects it exactly here.
        dest.writeString(sR);
        if (isOut == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isOut);
        }

        if (isPlayerPro == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isPlayerPro);
        }
        if (maidens == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(maidens);
        }
        // The trailing strings go last, in this order: wickets, overs, economyRate, average,
        // scoringRegion. This is not their declaration order.
        dest.writeString(wickets);
        dest.writeString(overs);
        dest.writeString(economyRate);
        dest.writeString(average);
        dest.writeString(scoringRegion);
    }

    /**
     * Mirrors writeToParcel step for step: a flag byte of 0 yields null, and otherwise the next
     * int is read. Reading out of order would misalign every later value.
     */
    protected TopBatsman(Parcel in) {
        if (in.readByte() == 0) {
            teamId = null;
        } else {
            teamId = in.readInt();
        }
        if (in.readByte() == 0) {
            inning = null;
        } else {
            inning = in.readInt();
        }
        if (in.readByte() == 0) {
            playerId = null;
        } else {
            playerId = in.readInt();
        }
        playerName = in.readString();
        profilePhoto = in.readString();
        if (in.readByte() == 0) {
            totalRuns = null;
        } else {
            totalRuns = in.readInt();
        }
        if (in.readByte() == 0) {
            balls = null;
        } else {
            balls = in.readInt();
        }
        if (in.readByte() == 0) {
            totalMatch = null;
        } else {
            totalMatch = in.readInt();
        }
        if (in.readByte() == 0) {
            _0s = null;
        } else {
            _0s = in.readInt();
        }
        if (in.readByte() == 0) {
            _4s = null;
        } else {
            _4s = in.readInt();
        }
        if (in.readByte() == 0) {
            _6s = null;
        } else {
            _6s = in.readInt();
        }
        sR = in.readString();
        if (in.readByte() == 0) {
            isOut = null;
        } else {
            isOut = in.readInt();
        }

        if (in.readByte() == 0) {
            isPlayerPro = null;
        } else {
            isPlayerPro = in.readInt();
        }
        if (in.readByte() == 0) {
            maidens = null;
        } else {
            maidens = in.readInt();
        }
        // Read in the writer's order; overs is declared before wickets but comes after it in the
        // stream.
        wickets = in.readString();
        overs = in.readString();
        economyRate = in.readString();
        average = in.readString();
        scoringRegion = in.readString();
    }

    /**
     * Parcelable requires this so the framework can recreate single instances and typed arrays
     * from a Parcel.
     */
    public static final Creator<TopBatsman> CREATOR = new Creator<TopBatsman>() {
        @Override
        public TopBatsman createFromParcel(Parcel in) {
            return new TopBatsman(in);
        }

        @Override
        public TopBatsman[] newArray(int size) {
            return new TopBatsman[size];
        }
    };



    public String getOvers() {
        return overs;
    }

    public void setOvers(String overs) {
        this.overs = overs;
    }

    public Integer getMaidens() {
        return maidens;
    }

    public void setMaidens(Integer maidens) {
        this.maidens = maidens;
    }

    public String getWickets() {
        return wickets;
    }

    public void setWickets(String wickets) {
        this.wickets = wickets;
    }

    public String getEconomyRate() {
        return economyRate;
    }

    public void setEconomyRate(String economyRate) {
        this.economyRate = economyRate;
    }

    public Integer get_0s() {
        return _0s;
    }

    public void set_0s(Integer _0s) {
        this._0s = _0s;
    }

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public String getScoringRegion() {
        return scoringRegion;
    }

    public void setScoringRegion(String scoringRegion) {
        this.scoringRegion = scoringRegion;
    }


}
