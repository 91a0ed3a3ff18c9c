package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class TournamentWinner implements Parcelable {

    /**
     * The ids are boxed Integers, so ids missing from the JSON are null rather than 0. Unboxing
     * one into an int throws NullPointerException.
     */
    @SerializedName("tournament_id")
    @Expose
    private Integer tournamentId;
    @SerializedName("tournament_name")
    @Expose
    private String tournamentName;
    @SerializedName("match_id")
    @Expose
    private Integer matchId;
    @SerializedName("team_id")
    @Expose
    private Integer teamId;
    @SerializedName("team_name")
    @Expose
    private String teamName;
    @SerializedName("team_logo")
    @Expose
    private String teamLogo;
    @SerializedName("opposition_team_id")
    @Expose
    private Integer oppositionTeamId;
    @SerializedName("opposition_team_name")
    @Expose
    private String oppositionTeamName;
    @SerializedName("opposition_team_logo")
    @Expose
    private String oppositionTeamLogo;
    /**
     * Start and end times stay as the Strings the JSON supplies. Nothing here parses them or
     * checks their format.
     */
    @SerializedName("match_date_time")
    @Expose
    private String matchDateTime;
    @SerializedName("match_end_date_time")
    @Expose
    private String matchEndDateTime;
    /**
     * Compare wonTeamId with teamId and oppositionTeamId using equals rather than ==, because
     * boxed Integers outside the small cached range are distinct objects.
     */
    @SerializedName("won_team_id")
    @Expose
    private Integer wonTeamId;

    public Integer getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(Integer tournamentId) {
        this.tournamentId = tournamentId;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public void setTournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
    }

    public Integer getMatchId() {
        return matchId;
    }

    public void setMatchId(Integer matchId) {
        this.matchId = matchId;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public Integer getOppositionTeamId() {
        return oppositionTeamId;
    }

    public void setOppositionTeamId(Integer oppositionTeamId) {
        this.oppositionTeamId = oppositionTeamId;
    }

    public String getOppositionTeamName() {
        return oppositionTeamName;
    }

    public void setOppositionTeamName(String oppositionTeamName) {
        this.oppositionTeamName = oppositionTeamName;
    }

    public String getOppositionTeamLogo() {
        return oppositionTeamLogo;
    }

    public void setOppositionTeamLogo(String oppositionTeamLogo) {
        this.oppositionTeamLogo = oppositionTeamLogo;
    }

    public String getMatchDateTime() {
        return matchDateTime;
    }

    public void setMatchDateTime(String matchDateTime) {
        this.matchDateTime = matchDateTime;
    }

    public String getMatchEndDateTime() {
        return matchEndDateTime;
    }

    public void setMatchEndDateTime(String matchEndDateTime) {
        this.matchEndDateTime = matchEndDateTime;
    }

    public Integer getWonTeamId() {
        return wonTeamId;
    }

    public void setWonTeamId(Integer wonTeamId) {
        this.wonTeamId = wonTeamId;
    }

    /**
     * Android finds this field by name. createFromParcel delegates to the protected Parcel
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public final static Creator<TournamentWinner> CREATOR = new Creator<TournamentWinner>() {
        @SuppressWarnings({
                "unchecked"
        })
        public TournamentWinner createFromParcel(Parcel in) {
            return new TournamentWinner(in);
        }

        public TournamentWinner[] newArray(int size) {
            return (new TournamentWinner[size]);
        }

    };

    public TournamentWinner(JSONObject object) {

    }

    /**
     * The twelve reads must follow the write order. Swapping the teamId and oppositionTeamId reads
     * would, with no error, report the opposition as the team, since both are Integers.
     */
    protected TournamentWinner(Parcel in) {
        this.tournamentId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.tournamentName = ((String) in.readValue((String.class.getClassLoader())));
        this.matchId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.teamId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.teamName = ((String) in.readValue((String.class.getClassLoader())));
        this.teamLogo = ((String) in.readValue((String.class.getClassLoader())));
        this.oppositionTeamId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.oppositionTeamName = ((String) in.readValue((String.class.getClassLoader())));
        this.oppositionTeamLogo = ((String) in.readValue((String.class.getClassLoader())));
        this.matchDateTime = ((String) in.readValue((String.class.getClassLoader())));
        this.matchEndDateTime = ((String) in.readValue((String.class.getClassLoader())));
        this.wonTeamId = ((Integer) in.readValue((Integer.class.getClassLoader())));
    }

    /**
     * Lets Gson or a caller build an empty instance. Every field starts null.
     */
    public TournamentWinner() {
    }

    /**
     * The write order here is the contract the Parcel constructor depends on. Any field added to
     * the class must be appended in both places at the same position.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(tournamentId);
        dest.writeValue(tournamentName);
        dest.writeValue(matchId);
        dest.writeValue(teamId);
        dest.writeValue(teamName);
        dest.writeValue(teamLogo);
        dest.writeValue(oppositionTeamId);
        dest.writeValue(oppositionTeamName);
        dest.writeValue(oppositionTeamLogo);
        dest.writeValue(matchDateTime);
        dest.writeValue(matchEndDateTime);
        dest.writeValue(wonTeamId);

    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

}
