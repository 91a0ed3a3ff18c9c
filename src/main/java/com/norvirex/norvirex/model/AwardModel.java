/*
 * Turns an award record from JSON into flat fields plus up to two batting and two bowling
 * ScoreInfo slots, moves it between Android components as a Parcelable, and renders those slots as
 * HTML fragments. It has two JSON entry points that read different key sets. The JSONObject
 * constructor fills tournament data (ids, date range, innings, averages, high scores, highest
 * wickets). The String constructor fills single-match data (player, match, ground, balls faced,
 * out flag, runs conceded). getBatSummary and getBowlSummary read the match-style values, and the
 * two tournament summaries read the tournament-style values.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AwardModel implements Parcelable {
    /**
     * Every String field is filled through optString, so a key missing from the JSON yields
     * optString's default instead of an exception.
     */
    private String awardName;
    private String tournamentName;
    /**
     * fromDate and toDate are set only by the JSONObject constructor among the code here; the
     * String constructor leaves them null.
     */
    private String fromDate;
    private String toDate;
    private String teamName;
    /**
     * oppTeamName, groundName, matchDateTime, playerId, matchId and totalOvers are set by the
     * String constructor, not by the JSONObject one.
     */
    private String oppTeamName;
    private String groundName;
    private String matchDateTime;
    private String icon;
    private String titleColor;
    private int tournamentId;
    private int matchId;
    private int totalOvers;
    private int playerId;
    /**
     * Each slot holds one entry of the "batting" or "bowling" array: index 0 goes to the 1st slot
     * and index 1 to the 2nd. A slot stays null when its array has fewer entries, and the summary
     * methods check for that null.
     */
    private ScoreInfo batScoreInfo1st;
    private ScoreInfo bowlScoreInfo1st;
    private ScoreInfo batScoreInfo2nd;
    private ScoreInfo bowlScoreInfo2nd;
    /**
     * Integer flag copied from "is_loggedin_endorse"; endorseCount beside it comes from
     * "total_endorse_count".
     */
    private int isEndorsed;
    private int endorseCount;
    /**
     * Neither constructor assigns this field; it changes only through setIsOut and travels through
     * the parcel. The per-innings out flag used by getBatSummary lives on ScoreInfo instead.
     */
    private int isOut;

    /**
     * Tournament-style parse. Scalars are read first, then the arrays. A JSONException from a
     * malformed array element is caught below, so fields set before the failure keep their values
     * and the rest stay at Java defaults.
     */
    public AwardModel(JSONObject jsonObject) {
        try {
            setTournamentId(jsonObject.optInt("tournament_id"));
            setTournamentName(jsonObject.optString("tournament_name"));
            setAwardName(jsonObject.optString("name"));
            setTeamName(jsonObject.optString("team_name"));
            setFromDate(jsonObject.optString("from_date"));
            setToDate(jsonObject.optString("to_date"));
            setEndorseCount(jsonObject.optInt("total_endorse_count"));
            setIsEndorsed(jsonObject.optInt("is_loggedin_endorse"));

            setTitleColor(jsonObject.optString("title_color"));
            setIcon(jsonObject.optString("icon"));

            // optJSONArray gives null when the key is absent or holds a non-array value, which is
            // why both arrays are null-checked before use.
            JSONArray battingArray = jsonObject.optJSONArray("batting");
            JSONArray bowlingArray = jsonObject.optJSONArray("bowling");


            // An empty array serializes as "[]", length 2, so it is skipped; any array with at
            // least one element, such as "[{}]", passes.
            if (battingArray != null && battingArray.toString().length() > 2) {
                for (int i = 0; i < battingArray.length(); i++) {
                    ScoreInfo scoreInfoBat = new ScoreInfo();
                    // getJSONObject throws JSONException if element i is not an object, which
                    // aborts the rest of the constructor through the catch.
                    JSONObject jsonObjectBat = battingArray.getJSONObject(i);
                    scoreInfoBat.setBatRun(jsonObjectBat.optString("runs"));
                    scoreInfoBat.setBatFour(jsonObjectBat.optString("4s"));
                    scoreInfoBat.setBatSix(jsonObjectBat.optString("6s"));
                    scoreInfoBat.setStrikeRate(jsonObjectBat.optString("SR"));
                    scoreInfoBat.setInnings(jsonObjectBat.optString("innings"));
                    scoreInfoBat.setBatAvg(jsonObjectBat.optString("average"));
                    scoreInfoBat.setBatHighScore(jsonObjectBat.optString("HS"));
                    // Entries past index 1 are still parsed but then dropped. With three entries,
                    // for example, the third ScoreInfo is built and never stored.
                    if (i == 0) {
                        setBatScoreInfo1st(scoreInfoBat);
                    } else if (i == 1) {
                        setBatScoreInfo2nd(scoreInfoBat);
                    }
                }
            }

            if (bowlingArray != null && bowlingArray.toString().length() > 2) {
                for (int i = 0; i < bowlingArray.length(); i++) {
                    ScoreInfo scoreInfoBowl = new ScoreInfo();
                    JSONObject jsonObjectBowl = bowlingArray.getJSONObject(i);
                    scoreInfoBowl.setBowlOver(jsonObjectBowl.optString("overs"));
                    scoreInfoBowl.setMaidenOvers(jsonObjectBowl.optString("maidens"));
                    scoreInfoBowl.setBowlWicket(jsonObjectBowl.optString("wickets"));
                    // highest_wicket, innings and economy feed getBowlTournamentSummary; runs
                    // conceded are not read on this path.
                    scoreInfoBowl.setBowlHeighestWicket(jsonObjectBowl.optString("highest_wicket"));
                    scoreInfoBowl.setInnings(jsonObjectBowl.optString("innings"));
                    scoreInfoBowl.setBowlEco(jsonObjectBowl.optString("economy"));
                    if (i == 0) {
                        setBowlScoreInfo1st(scoreInfoBowl);
                    } else if (i == 1) {
                        setBowlScoreInfo2nd(scoreInfoBowl);
                    }
                }
            }


        } catch (JSONException e) {
            // The exception is only printed, so callers get a half-filled object rather than a
            // failure.
            e.printStackTrace();
        }
    }

    /**
     * Match-style parse of a raw JSON string. Unlike the JSONObject path, it reads balls faced,
     * the out flag and runs conceded, which getBatSummary and getBowlSummary print.
     */
    public AwardModel(String json) {
        try {
            // A malformed string throws here before any field is set, leaving every String null
            // and every int 0 once the catch runs.
            JSONObject jsonObject = new JSONObject(json);
            setPlayerId(jsonObject.optInt("player_id"));
            setMatchId(jsonObject.optInt("match_id"));
            setTournamentName(jsonObject.optString("tournament_name"));
            setOppTeamName(jsonObject.optString("opposite_team_name"));
            setGroundName(jsonObject.optString("ground_name"));
            setAwardName(jsonObject.optString("name"));
            setTeamName(jsonObject.optString("team_name"));
            setMatchDateTime(jsonObject.optString("match_date_time"));
            setTotalOvers(jsonObject.optInt("total_overs"));
            setEndorseCount(jsonObject.optInt("total_endorse_count"));
            setIsEndorsed(jsonObject.optInt("is_loggedin_endorse"));

            setTitleColor(jsonObject.optString("title_color"));
            setIcon(jsonObject.optString("icon"));

            JSONArray battingArray = jsonObject.optJSONArray("batting");
            JSONArray bowlingArray = jsonObject.optJSONArray("bowling");


            if (battingArray != null && battingArray.toString().length() > 2) {
                for (int i = 0; i < battingArray.length(); i++) {
                    ScoreInfo scoreInfoBat = new ScoreInfo();
                    JSONObject jsonObjectBat = battingArray.getJSONObject(i);
                    // ball_faced and is_out are read only on this path; getBatSummary prints them
                    // as "runs(balls)" plus an optional "*".
                    scoreInfoBat.setBatBall(jsonObjectBat.optString("ball_faced"));
                    scoreInfoBat.setBatRun(jsonObjectBat.optString("runs"));
                    scoreInfoBat.setIsOut(jsonObjectBat.optInt("is_out"));
                    scoreInfoBat.setBatFour(jsonObjectBat.optString("4s"));
                    scoreInfoBat.setBatSix(jsonObjectBat.optString("6s"));
                    scoreInfoBat.setStrikeRate(jsonObjectBat.optString("SR"));
                    if (i == 0) {
                        setBatScoreInfo1st(scoreInfoBat);
                    } else if (i == 1) {
                        setBatScoreInfo2nd(scoreInfoBat);
                    }
                }
            }

            if (bowlingArray != null && bowlingArray.toString().length() > 2) {
                for (int i = 0; i < bowlingArray.length(); i++) {
                    ScoreInfo scoreInfoBowl = new ScoreInfo();
                    JSONObject jsonObjectBowl = bowlingArray.getJSONObject(i);
                    scoreInfoBowl.setBowlOver(jsonObjectBowl.optString("overs"));
                    scoreInfoBowl.setMaidenOvers(jsonObjectBowl.optString("maidens"));
                    // Bowling "runs" here are runs conceded, shown by getBowlSummary with an "R"
                    // suffix.
                    scoreInfoBowl.setBowlRun(jsonObjectBowl.optString("runs"));
                    scoreInfoBowl.setBowlWicket(jsonObjectBowl.optString("wickets"));
                    scoreInfoBowl.setBowlEco(jsonObjectBowl.optString("economy"));
                    if (i == 0) {
                        setBowlScoreInfo1st(scoreInfoBowl);
                    } else if (i == 1) {
                        setBowlScoreInfo2nd(scoreInfoBowl);
                    }
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: eight strings, four ints, four
     * ScoreInfo objects, three ints. Reordering either side alone shifts every later value into
     * the wrong field.
     */
    protected AwardModel(Parcel in) {
        awardName = in.readString();
        tournamentName = in.readString();
        fromDate = in.readString();
        toDate = in.readString();
        teamName = in.readString();
        oppTeamName = in.readString();
        groundName = in.readString();
        matchDateTime = in.readString();
        tournamentId = in.readInt();
        matchId = in.readInt();
        totalOvers = in.readInt();
        playerId = in.readInt();
        // readSerializable returns Object, so the cast relies on writeToParcel having stored a
        // ScoreInfo (or nothing) at this position.
        batScoreInfo1st = (ScoreInfo) in.readSerializable();
        bowlScoreInfo1st = (ScoreInfo) in.readSerializable();
        batScoreInfo2nd = (ScoreInfo) in.readSerializable();
        bowlScoreInfo2nd = (ScoreInfo) in.readSerializable();
        isEndorsed = in.readInt();
        endorseCount = in.readInt();
        isOut = in.readInt();
    }

    /**
     * Android unparcels through this static CREATOR; createFromParcel delegates to the Parcel
     * constructor above.
     */
    public static final Creator<AwardModel> CREATOR = new Creator<AwardModel>() {
        @Override
        public AwardModel createFromParcel(Parcel in) {
            return new AwardModel(in);
        }

        @Override
        public AwardModel[] newArray(int size) {
            return new AwardModel[size];
        }
    };

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public void setTournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getOppTeamName() {
        return oppTeamName;
    }

    public void setOppTeamName(String oppTeamName) {
        this.oppTeamName = oppTeamName;
    }

    public String getGroundName() {
        return groundName;
    }

    public void setGroundName(String groundName) {
        this.groundName = groundName;
    }

    public String getMatchDateTime() {
        return matchDateTime;
    }

    public void setMatchDateTime(String matchDateTime) {
        this.matchDateTime = matchDateTime;
    }

    public int getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(int tournamentId) {
        this.tournamentId = tournamentId;
    }

    public int getTotalOvers() {
        return totalOvers;
    }

    public void setTotalOvers(int totalOvers) {
        this.totalOvers = totalOvers;
    }

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public ScoreInfo getBatScoreInfo1st() {
        return batScoreInfo1st;
    }

    public void setBatScoreInfo1st(ScoreInfo batScoreInfo1st) {
        this.batScoreInfo1st = batScoreInfo1st;
    }

    public ScoreInfo getBowlScoreInfo1st() {
        return bowlScoreInfo1st;
    }

    public void setBowlScoreInfo1st(ScoreInfo bowlScoreInfo1st) {
        this.bowlScoreInfo1st = bowlScoreInfo1st;
    }

    public ScoreInfo getBatScoreInfo2nd() {
        return batScoreInfo2nd;
    }

    public void setBatScoreInfo2nd(ScoreInfo batScoreInfo2nd) {
        this.batScoreInfo2nd = batScoreInfo2nd;
    }

    public ScoreInfo getBowlScoreInfo2nd() {
        return bowlScoreInfo2nd;
    }

    public void setBowlScoreInfo2nd(ScoreInfo bowlScoreInfo2nd) {
        this.bowlScoreInfo2nd = bowlScoreInfo2nd;
    }

    public int getIsEndorsed() {
        return isEndorsed;
    }

    public void setIsEndorsed(int isEndorsed) {
        this.isEndorsed = isEndorsed;
    }

    public int getEndorseCount() {
        return endorseCount;
    }

    public void setEndorseCount(int endorseCount) {
        this.endorseCount = endorseCount;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public int getIsOut() {
        return isOut;
    }

    public void setIsOut(int isOut) {
        this.isOut = isOut;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(awardName);
        dest.writeString(tournamentName);
        dest.writeString(fromDate);
        dest.writeString(toDate);
        dest.writeString(teamName);
        dest.writeString(oppTeamName);
        dest.writeString(groundName);
        dest.writeString(matchDateTime);
        dest.writeInt(tournamentId);
        dest.writeInt(matchId);
        dest.writeInt(totalOvers);
        dest.writeInt(playerId);
        // writeSerializable only accepts Serializable values, so ScoreInfo must stay Serializable
        // for this class to compile.
        dest.writeSerializable(batScoreInfo1st);
        dest.writeSerializable(bowlScoreInfo1st);
        dest.writeSerializable(batScoreInfo2nd);
        dest.writeSerializable(bowlScoreInfo2nd);
        dest.writeInt(isEndorsed);
        dest.writeInt(endorseCount);
        dest.writeInt(isOut);
    }

    /**
     * Builds one HTML line per filled batting slot, separated by "<br/>", and returns an empty
     * string when both slots are null. Each separator is a grey "|" padded with two &#160 spaces
     * on each side.
     */
    public String getBatSummary() {

        StringBuilder sb = new StringBuilder();
        ScoreInfo scoreInfoBat1st = getBatScoreInfo1st();
        ScoreInfo scoreInfoBat2nd = getBatScoreInfo2nd();

        if (scoreInfoBat1st != null) {
            // The "*" marks a not-out first innings: runs "45", balls "30" and isOut 0 give
            // "45(30)*" followed by a separator; with isOut 1 the star is dropped.
            sb.append(scoreInfoBat1st.getBatRun() + "(" + scoreInfoBat1st.getBatBall() + ")" +
                    (scoreInfoBat1st.getIsOut() == 0 ? "*" : "") + "<font color='#cccccc'>&#160&#160 | &#160&#160</font>");
            sb.append(scoreInfoBat1st.getBatFour() + "(4s)<font color='#cccccc'>&#160&#160 | &#160&#160</font>");
            sb.append(scoreInfoBat1st.getBatSix() + "(6s)<font color='#cccccc'>&#160&#160 | &#160&#160</font>");
            sb.append(scoreInfoBat1st.getStrikeRate() + " SR");
        }
        if (scoreInfoBat2nd != null) {
            // The break is added only when a second slot exists, so a single innings produces no
            // trailing "<br/>".
            sb.append("<br/>");
            sb.append(scoreInfoBat2nd.getBatRun() + "(" + scoreInfoBat2nd.getBatBall() + ")" +
                    "<font color='#cccccc'>&#160&#160 | &#160&#160</font>");
            sb.append(scoreInfoBat2nd.getBatFour() + "(4s)<font color='#cccccc'>&#160&#160 | &#160&#160</font>");
            sb.append(scoreInfoBat2nd.getBatSix() + "(6s)<font color='#cccccc'>&#160&#160 | &#160&#160</font>");
            sb.append(scoreInfoBat2nd.getStrikeRate() + " SR");
        }
        return sb.toString();
    }

    /**
     * Same layout as getBatSummary for bowling: overs, maidens, runs conceded, wickets and
     * economy, each slot on its own line.
     */
    public String getBowlSummary() {
        StringBuilder sb = new StringBuilder();
        ScoreInfo scoreInfoBowl1st = getBowlScoreInfo1st();
        ScoreInfo scoreInfoBowl2nd = getBowlScoreInfo2nd();

        if (scoreInfoBowl1st != null) {
            // With overs "4", maidens "1", runs "20", wickets "2" and economy "5.0", the first
            // line reads "4 Ov | 1 M | 20 R | 2 W | 5.0 E" with grey separators.
            sb.append(scoreInfoBowl1st.getBowlOver() + " Ov<font color='#cccccc'>&#160&#160 | &#160&#160</font>");
            sb.append(scoreInfoBowl1st.getMaidenOvers() + " M<font color='#cccccc'>&#160&#160 | &#160&#160</font>");
            sb.append(scoreInfoBowl1st.getBowlRun() + " R<font color='#cccccc'>&#160&#160 | &#160&#160</font>");
            sb.append(scoreInfoBowl1st.getBowlWicket() + " W<font color='#cccccc'>&#160&#160 | &#160&#160</font>");
            sb.append(scoreInfoBowl1st.getBowlEco() + " E");
        }
        if (scoreInfoBowl2nd != null) {
            sb.append("<br/>");
            sb.append(scoreInfoBowl2nd.getBowlOver() + " Ov<font color='#cccccc'>&#160&#160 | &#160&#160</font>");
            sb.append(scoreInfoBowl2nd.getMaidenOvers() + " M<font color='#cccccc'>&#160&#160 | &#160&#160</font>");
            sb.append(scoreInfoBowl2nd.getBowlRun() + " R<font color='#cccccc'>&#160&#160 | &#160&#160</font>");
            sb.append(scoreInfoBowl2nd.getBowlWicket() + " W<font color='#cccccc'>&#160&#160 | &#160&#160</font>");
            sb.append(scoreInfoBowl2nd.getBowlEco() + " E");
        }

        return sb.toString();
    }

    /**
     * Tournament layout with single &#160 padding and a forced line break before SR to keep lines
     * short. It reads innings, high score and average, which only the JSONObject constructor
     * fills.
     */
    public String getBatTournamentSummary() {
        StringBuilder sb = new StringBuilder();
        ScoreInfo scoreInfoBat1st = getBatScoreInfo1st();
        ScoreInfo scoreInfoBat2nd = getBatScoreInfo2nd();
        // The second slot below repeats this block after a "<br/>", so two slots give four visual
        // lines in all.
        if (scoreInfoBat1st != null) {
            sb.append(scoreInfoBat1st.getInnings() + " Inn<font color='#cccccc'>&#160 | &#160</font>");
            sb.append(scoreInfoBat1st.getBatRun() + " R<font color='#cccccc'>&#160 | &#160</font>");
            sb.append(scoreInfoBat1st.getBatHighScore() + " HS<font color='#cccccc'>&#160 | &#160</font>");
            sb.append(scoreInfoBat1st.getBatFour() + "(4s)<font color='#cccccc'>&#160 | &#160</font>");
            sb.append(scoreInfoBat1st.getBatSix() + "(6s)<font color='#cccccc'>&#160 | &#160</font>");
            sb.append("<br/>" + scoreInfoBat1st.getStrikeRate() + " SR<font color='#cccccc'>&#160 | &#160</font>");
            sb.append(scoreInfoBat1st.getBatAvg() + " AV");
        }
        if (scoreInfoBat2nd != null) {
            sb.append("<br/>");
            sb.append(scoreInfoBat2nd.getInnings() + " Inn<font color='#cccccc'>&#160 | &#160</font>");
            sb.append(scoreInfoBat2nd.getBatRun() + " R<font color='#cccccc'>&#160 | &#160</font>");
            sb.append(scoreInfoBat2nd.getBatHighScore() + " HS<font color='#cccccc'>&#160 | &#160</font>");
            sb.append(scoreInfoBat2nd.getBatFour() + "(4s)<font color='#cccccc'>&#160 | &#160</font>");
            sb.append(scoreInfoBat2nd.getBatSix() + "(6s)<font color='#cccccc'>&#160 | &#160</font>");
            sb.append("<br/>" + scoreInfoBat2nd.getStrikeRate() + " SR<font color='#cccccc'>&#160 | &#160</font>");
            sb.append(scoreInfoBat2nd.getBatAvg() + " AV");
        }
        return sb.toString();
    }

    /**
     * Tournament bowling layout with double &#160 padding. It reads innings and highest wicket,
     * which the JSONObject constructor fills, and it breaks the line before the wicket count.
     */
    public String getBowlTournamentSummary() {
        StringBuilder sb = new StringBuilder();
        ScoreInfo scoreInfoBowl1st = getBowlScoreInfo1st();
        ScoreInfo scoreInfoBowl2nd = getBowlScoreInfo2nd();
        if (scoreInfoBowl1st != null) {
            sb.append(scoreInfoBowl1st.getInnings() + " Inn<font color='#cccccc'>&#160&#160 | &#160&#160</font>");
            sb.append(scoreInfoBowl1st.getBowlOver() + " Ov<font color='#cccccc'>&#160&#160 | &#160&#160</font>");
            sb.append(scoreInfoBowl1st.getMaidenOvers() + " M<font color='#cccccc'>&#160&#160 | &#160&#160</font>");
            sb.append(scoreInfoBowl1st.getBowlHeighestWicket() + " HW<font color='#cccccc'>&#160&#160 | &#160&#160</font>");
            // This break splits each slot into "Inn | Ov | M | HW" and "W | E" lines.
            sb.append("<br/>" + scoreInfoBowl1st.getBowlWicket() + " W<font color='#cccccc'>&#160&#160 | &#160&#160</font>");
            sb.append(scoreInfoBowl1st.getBowlEco() + " E");
        }
        if (scoreInfoBowl2nd != null) {
            sb.append("<br/>");
            sb.append(scoreInfoBowl2nd.getInnings() + " Inn<font color='#cccccc'>&#160&#160 | &#160&#160</font>");
            sb.append(scoreInfoBowl2nd.getBowlOver() + " Ov<font color='#cccccc'>&#160&#160 | &#160&#160</font>");
            sb.append(scoreInfoBowl2nd.getMaidenOvers() + " M<font color='#cccccc'>&#160&#160 | &#160&#160</font>");
            sb.append(scoreInfoBowl2nd.getBowlHeighestWicket() + " HW<font color='#cccccc'>&#160&#160 | &#160&#160</font>");
            sb.append("<br/>" + scoreInfoBowl2nd.getBowlWicket() + " W<font color='#cccccc'>&#160&#160 | &#160&#160</font>");
            sb.append(scoreInfoBowl2nd.getBowlEco() + " E");
        }
        // Returns an empty string when neither bowling slot is set.
        return sb.toString();
    }
}
