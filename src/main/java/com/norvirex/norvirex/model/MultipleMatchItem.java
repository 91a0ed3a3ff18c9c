/*
 * Holds one match record read from a JSON object or JSON text, with teams, venue, tournament,
 * result, summaries and per-team innings. Each constructor fills the fields through the setters;
 * optInt and optString give 0 or an empty string for missing keys. The object form skips the
 * match_summary block for UPCOMING matches, while the text form always reads match_summary and
 * never reads current_inning or buy_on. A JSONException stops parsing at the failing step and is
 * only printed, so the fields set after that step keep their defaults.
 */
package com.norvirex.norvirex.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultipleMatchItem implements Serializable{

    /**
     * Codes for the type field. Of these, only UPCOMING is tested by the code here, in the object
     * constructor.
     */
    public static final int DEFAULT = 0;
    public static final int LIVE = 1;
    public static final int UPCOMING = 2;
    public static final int PAST = 3;

    private int matchId;
    private int tournamentId;
    private int tournamentRoundId;
    private int cityId;
    private String cityName;
    private int groundId;
    private String groundName;
    private String matchStartTime;
    private int overs;
    private String winningTeam;
    private String matchResult;
    private String winby;
    private int teamAId;
    private String teamA;
    private String teamALogo;
    private int teamBId;
    private String teamB;
    private String teamBLogo;
    private int batFirstTeamId;
    private int currentInning;
    private String tournamentName;
    private String tournamentRoundName;
    private String status;
    /**
     * Compared against the constants above. It is set before the summary block, so it can decide
     * whether match_summary is read.
     */
    private int type;
    private int matchInning;
    private String matchType;
    private String teamASummary;
    private String teamBSummary;
    private String matchSummary;
    private String matchShortSummary;
    private String matchFullSummary;
    /**
     * These stay null, not empty, when the JSON has no array for the team or the array is empty.
     * Callers must check for null before iterating.
     */
    private ArrayList<MatchInning> teamAInnings;
    private ArrayList<MatchInning> teamBInnings;
    /**
     * Taken from team_id inside the nested match_summary object, not from the top level. It stays
     * 0 when the summary block is skipped or fails.
     */
    private int matchSummaryTeamId;
    private String matchEvent;
    private String matchEventType;
    private String buyOn;

    /**
     * Each missing scalar key becomes 0 or an empty string rather than an error. Only
     * getJSONObject on match_summary and getJSONObject on an innings element can throw here.
     * Either one aborts the remaining steps.
     */
    public MultipleMatchItem(JSONObject obj) {
        try {
            setMatchId(obj.optInt("match_id"));
            setMatchStartTime(obj.optString("match_start_time"));
            setMatchEvent(obj.optString("match_event"));
            setMatchEventType(obj.optString("match_event_type"));
            setCityId(obj.optInt("city_id"));
            setCityName(obj.optString("city_name"));
            setGroundId(obj.optInt("ground_id"));
            setGroundName(obj.optString("ground_name"));
            setOvers(obj.optInt("overs"));
            setBatFirstTeamId(obj.optInt("bat_first_team_id"));
            setWinningTeam(obj.optString("winning_team"));
            setMatchResult(obj.optString("match_result"));
            setWinby(obj.optString("win_by"));
            setTeamAId(obj.optInt("team_a_id"));
            setTeamA(obj.optString("team_a"));
            setTeamALogo(obj.optString("team_a_logo"));
            setTeamBId(obj.optInt("team_b_id"));
            setTeamB(obj.optString("team_b"));
            setTeamBLogo(obj.optString("team_b_logo"));
            setTournamentName(obj.optString("tournament_name"));
            setTournamentId(obj.optInt("tournament_id"));
            setTournamentRoundId(obj.optInt("tournament_round_id"));
            setTournamentRoundName(obj.optString("tournament_round_name"));
            setStatus(obj.optString("status"));
            setCurrentInning(obj.optInt("current_inning"));
            // Must run before the check below, because getType reads this value. For example, a
            // type of 2 (UPCOMING) skips the summary block.
            setType(obj.optInt("type"));
            setMatchType(obj.optString("match_type"));
            setTeamASummary(obj.optString("team_a_summary"));
            setTeamBSummary(obj.optString("team_b_summary"));
            setMatchInning(obj.optInt("match_inning"));
            // For upcoming matches, the four summary fields and matchSummaryTeamId keep their
            // defaults: null strings and 0.
            if(getType() != UPCOMING){
                // getJSONObject throws instead of returning null. A non-upcoming record without a
                // match_summary object therefore jumps to the catch, leaving the innings lists and
                // buyOn unset. The nested object is looked up again for each of the four reads.
                setMatchSummaryTeamId(obj.getJSONObject("match_summary").optInt("team_id"));
                setMatchSummary(obj.getJSONObject("match_summary").optString("summary"));
                setMatchShortSummary(obj.getJSONObject("match_summary").optString("short_summary"));
                setMatchFullSummary(obj.getJSONObject("match_summary").optString("full_summary"));
            }

            // optJSONArray returns null when the key is absent or its value is not an array. This
            // is why the null checks below are needed.
            JSONArray innigsTeamA = obj.optJSONArray("team_a_innings");
            JSONArray innigsTeamB = obj.optJSONArray("team_b_innings");

            if(innigsTeamA!=null && innigsTeamA.length()>0){
                ArrayList<MatchInning>inningArrayList= new ArrayList<>();

                for (int i = 0; i < innigsTeamA.length(); i++) {
                    // If any element is not an object, getJSONObject throws and the whole list for
                    // this team is dropped. The list is only assigned after the loop finishes.
                    JSONObject item = innigsTeamA.getJSONObject(i);
                    MatchInning model = new MatchInning(item);
                    inningArrayList.add(model);
                }

                // Assigned only once every element has been parsed, so a team never ends up with a
                // partial list.
                setTeamAInnings(inningArrayList);
            }

            // Parsed the same way as team A, after it. A failure in team A's array therefore also
            // leaves team B null.
            if(innigsTeamB!=null && innigsTeamB.length()>0){
                ArrayList<MatchInning>inningArrayList= new ArrayList<>();

                for (int i = 0; i < innigsTeamB.length(); i++) {
                    JSONObject item = innigsTeamB.getJSONObject(i);
                    MatchInning model = new MatchInning(item);
                    inningArrayList.add(model);
                }

                setTeamBInnings(inningArrayList);
            }

            // Read last, so any earlier exception leaves buyOn null rather than an empty string.
            setBuyOn(obj.optString("buy_on"));


        } catch (JSONException e) {
            // The exception is swallowed. The caller receives a partly filled object with no sign
            // that parsing stopped early.
            e.printStackTrace();
        }
    }


    /**
     * Parses the text first. If the text is malformed, the exception from new JSONObject leaves
     * every field at its default. Unlike the object form, this version sets no currentInning or
     * buyOn, and it reads match_summary for every type.
     */
    public MultipleMatchItem(String jsonStr) {

        try {
            JSONObject obj = new JSONObject(jsonStr);
            setMatchId(obj.optInt("match_id"));
            setMatchStartTime(obj.optString("match_start_time"));
            setMatchEvent(obj.optString("match_event"));
            setMatchEventType(obj.optString("match_event_type"));
            setCityId(obj.optInt("city_id"));
            setCityName(obj.optString("city_name"));
            setGroundId(obj.optInt("ground_id"));
            setGroundName(obj.optString("ground_name"));
            setOvers(obj.optInt("overs"));
            setBatFirstTeamId(obj.optInt("bat_first_team_id"));
            setWinningTeam(obj.optString("winning_team"));
            setMatchResult(obj.optString("match_result"));
            setWinby(obj.optString("win_by"));
            setTeamAId(obj.optInt("team_a_id"));
            setTeamA(obj.optString("team_a"));
            setTeamALogo(obj.optString("team_a_logo"));
            setTeamBId(obj.optInt("team_b_id"));
            setTeamB(obj.optString("team_b"));
            setTeamBLogo(obj.optString("team_b_logo"));
            setTournamentName(obj.optString("tournament_name"));
            setTournamentRoundName(obj.optString("tournament_round_name"));
            setTournamentId(obj.optInt("tournament_id"));
            setTournamentRoundId(obj.optInt("tournament_round_id"));
            setStatus(obj.optString("status"));
            setType(obj.optInt("type"));
            setMatchType(obj.optString("match_type"));
            setTeamASummary(obj.optString("team_a_summary"));
            setTeamBSummary(obj.optString("team_b_summary"));
            setMatchInning(obj.optInt("match_inning"));
            // Runs regardless of type. A record with no match_summary object, such as one whose
            // type is UPCOMING, throws here. In that case both innings lists stay null.
            setMatchSummaryTeamId(obj.getJSONObject("match_summary").optInt("team_id"));
            setMatchSummary(obj.getJSONObject("match_summary").optString("summary"));
            setMatchShortSummary(obj.getJSONObject("match_summary").optString("short_summary"));
            setMatchFullSummary(obj.getJSONObject("match_summary").optString("full_summary"));

            JSONArray innigsTeamA = obj.optJSONArray("team_a_innings");
            JSONArray innigsTeamB = obj.optJSONArray("team_b_innings");

            if(innigsTeamA!=null && innigsTeamA.length()>0){
                ArrayList<MatchInning>inningArrayList= new ArrayList<>();

                for (int i = 0; i < innigsTeamA.length(); i++) {
                    JSONObject item = innigsTeamA.getJSONObject(i);
                    MatchInning model = new MatchInning(item);
                    inningArrayList.add(model);
                }

                setTeamAInnings(inningArrayList);
            }

            if(innigsTeamB!=null && innigsTeamB.length()>0){
                ArrayList<MatchInning>inningArrayList= new ArrayList<>();

                for (int i = 0; i < innigsTeamB.length(); i++) {
                    JSONObject item = innigsTeamB.getJSONObject(i);
                    MatchInning model = new MatchInning(item);
                    inningArrayList.add(model);
                }

                setTeamBInnings(inningArrayList);
            }

        } catch (JSONException e) {
            // As in the other constructor, failures are only printed, and the partly built object
            // is still returned to the caller.
            e.printStackTrace();
        }
    }

    /**
     * Only the JSONObject constructor fills this field. Objects built from a string keep 0.
     */
    public int getCurrentInning() {
        return currentInning;
    }

    public void setCurrentInning(int currentInning) {
        this.currentInning = currentInning;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public String getMatchStartTime() {
        return matchStartTime;
    }

    public void setMatchStartTime(String matchStartTime) {
        this.matchStartTime = matchStartTime;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getGroundId() {
        return groundId;
    }

    public void setGroundId(int groundId) {
        this.groundId = groundId;
    }

    public String getGroundName() {
        return groundName;
    }

    public void setGroundName(String groundName) {
        this.groundName = groundName;
    }

    public int getOvers() {
        return overs;
    }

    public void setOvers(int overs) {
        this.overs = overs;
    }

    public String getWinningTeam() {
        return winningTeam;
    }

    public void setWinningTeam(String winningTeam) {
        this.winningTeam = winningTeam;
    }

    public String getMatchResult() {
        return matchResult;
    }

    public void setMatchResult(String matchResult) {
        this.matchResult = matchResult;
    }

    public String getWinby() {
        return winby;
    }

    public void setWinby(String winby) {
        this.winby = winby;
    }

    public int getTeamAId() {
        return teamAId;
    }

    public void setTeamAId(int teamAId) {
        this.teamAId = teamAId;
    }

    public String getTeamA() {
        return teamA;
    }

    public void setTeamA(String teamA) {
        this.teamA = teamA;
    }

    public int getTeamBId() {
        return teamBId;
    }

    public void setTeamBId(int teamBId) {
        this.teamBId = teamBId;
    }

    public String getTeamB() {
        return teamB;
    }

    public void setTeamB(String teamB) {
        this.teamB = teamB;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTeamALogo() {
        return teamALogo;
    }

    public void setTeamALogo(String teamALogo) {
        this.teamALogo = teamALogo;
    }

    public String getTeamBLogo() {
        return teamBLogo;
    }

    public void setTeamBLogo(String teamBLogo) {
        this.teamBLogo = teamBLogo;
    }

    public String getTournamentRoundName() {
        return tournamentRoundName;
    }

    public void setTournamentRoundName(String tournamentRoundName) {
        this.tournamentRoundName = tournamentRoundName;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public void setTournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
    }

    public int getType() {
        return type;
    }

    /**
     * Changing the type after construction does not read or clear the summary fields again.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getBatFirstTeamId() {
        return batFirstTeamId;
    }

    public void setBatFirstTeamId(int batFirstTeamId) {
        this.batFirstTeamId = batFirstTeamId;
    }

    public int getMatchInning() {
        return matchInning;
    }

    public void setMatchInning(int matchInning) {
        this.matchInning = matchInning;
    }

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public String getTeamASummary() {
        return teamASummary;
    }

    public void setTeamASummary(String teamASummary) {
        this.teamASummary = teamASummary;
    }

    public String getTeamBSummary() {
        return teamBSummary;
    }

    public void setTeamBSummary(String teamBSummary) {
        this.teamBSummary = teamBSummary;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller are seen by this
     * object. It is null when the source had no team A innings.
     */
    public ArrayList<MatchInning> getTeamAInnings() {
        return teamAInnings;
    }

    public void setTeamAInnings(ArrayList<MatchInning> teamAInnings) {
        this.teamAInnings = teamAInnings;
    }

    /**
     * Same contract as team A: the stored list itself, or null when the array was missing or
     * empty.
     */
    public ArrayList<MatchInning> getTeamBInnings() {
        return teamBInnings;
    }

    public void setTeamBInnings(ArrayList<MatchInning> teamBInnings) {
        this.teamBInnings = teamBInnings;
    }

    /**
     * A value of 0 can mean either that the summary was skipped or that it had no team_id.
     */
    public int getMatchSummaryTeamId() {
        return matchSummaryTeamId;
    }

    public void setMatchSummaryTeamId(int matchSummaryTeamId) {
        this.matchSummaryTeamId = matchSummaryTeamId;
    }

    public String getMatchSummary() {
        return matchSummary;
    }

    public void setMatchSummary(String matchSummary) {
        this.matchSummary = matchSummary;
    }

    public String getMatchShortSummary() {
        return matchShortSummary;
    }

    public void setMatchShortSummary(String matchShortSummary) {
        this.matchShortSummary = matchShortSummary;
    }

    public String getMatchFullSummary() {
        return matchFullSummary;
    }

    public void setMatchFullSummary(String matchFullSummary) {
        this.matchFullSummary = matchFullSummary;
    }


    public int getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(int tournamentId) {
        this.tournamentId = tournamentId;
    }

    public int getTournamentRoundId() {
        return tournamentRoundId;
    }

    public void setTournamentRoundId(int tournamentRoundId) {
        this.tournamentRoundId = tournamentRoundId;
    }

    public String getMatchEvent() {
        return matchEvent;
    }

    public void setMatchEvent(String matchEvent) {
        this.matchEvent = matchEvent;
    }

    public String getMatchEventType() {
        return matchEventType;
    }

    public void setMatchEventType(String matchEventType) {
        this.matchEventType = matchEventType;
    }

    /**
     * Filled only by the JSONObject constructor. It is null if that constructor stopped before its
     * last step, and always null for objects built from a string.
     */
    public String getBuyOn() {
        return buyOn;
    }

    public void setBuyOn(String buyOn) {
        this.buyOn = buyOn;
    }
}
