/*
 * Holds the end-of-over snapshot shown in the commentary feed: the batting team's score line and
 * run rate, the two batsmen at the crease with their runs, balls, fours and sixes, and the two
 * bowlers with their overs, maidens, runs and wickets. The JSON constructor fills every field
 * once. Top-level fields come straight from the object, and each player's figures come from a
 * nested object under its own key. CommentaryModel wraps an instance and switches its item type to
 * the summary kind when one is attached.
 */
package com.norvirex.norvirex.model;

import org.json.JSONObject;

public class CommentaryMatchOverSummaryModel {

    private int teamId;
    private int inning;
    /**
     * A whole number from optInt, unlike the bowlers' over counts, which are kept as text.
     */
    private int over;
    private int run;
    private int wicket;
    private String teamName;
    private String score;
    private String runRate;

    /**
     * Batsman names come from top-level keys and are an empty string when missing. Their figures
     * come from the batsman1_data and batsman2_data objects.
     */
    private String batsMan1Name;
    private String batsMan2Name;
    private int bat1DataRun;
    private int bat1DataBall;
    /**
     * Fours and sixes are kept as the text optString returns, not parsed into numbers.
     */
    private String bat1DataFour;
    private String bat1DataSix;
    private int bat2DataRun;
    private int bat2DataBall;
    private String bat2DataFour;
    private String bat2DataSix;

    /**
     * Bowler fields mirror the batsman layout: names at the top level, figures from bowler1_data
     * and bowler2_data.
     */
    private String bowl1Name;
    private String bowl2Name;
    /**
     * Overs bowled stay a string exactly as sent, so whatever format the server uses passes
     * through untouched.
     */
    private String bowl1DataOver;
    private int bowl1DataMaiden;
    private int bowl1DataRun;
    private int bowl1DataWicket;
    private String bowl2DataOver;
    private int bowl2DataMaiden;
    private int bowl2DataRun;
    private int bowl2DataWicket;

    /**
     * A null or empty object skips all parsing and leaves every int at 0 and every string null,
     * giving a blank summary instead of an exception.
     */
    public CommentaryMatchOverSummaryModel(JSONObject object) {
        if (object != null && object.length() > 0) {
            setTeamId(object.optInt("team_id"));
            setTeamName(object.optString("team_name"));
            setInning(object.optInt("inning"));
            setOver(object.optInt("over"));
            setRun(object.optInt("run"));
            setWicket(object.optInt("wicket"));
            setScore(object.optString("score"));
            setRunRate(object.optString("run_rate"));

            setBatsMan1Name(object.optString("batsman1_name"));
            // obj1 is reused for each of the four nested objects, and each block checks it for
            // null. So a missing batsman1_data leaves that batsman's run and ball at 0 and four
            // and six null, while batsman1_name, read from the top level, is still set.
            JSONObject obj1 = object.optJSONObject("batsman1_data");
            if (obj1 != null) {
                setBat1DataRun(obj1.optInt("run"));
                setBat1DataBall(obj1.optInt("ball"));
                setBat1DataFour(obj1.optString("four"));
                setBat1DataSix(obj1.optString("six"));
            }

            setBatsMan2Name(object.optString("batsman2_name"));
            obj1 = object.optJSONObject("batsman2_data");
            if (obj1 != null) {
                setBat2DataRun(obj1.optInt("run"));
                setBat2DataBall(obj1.optInt("ball"));
                setBat2DataFour(obj1.optString("four"));
                setBat2DataSix(obj1.optString("six"));
            }

            setBowl1Name(object.optString("bowler1_name"));
            obj1 = object.optJSONObject("bowler1_data");
            if (obj1 != null) {
                setBowl1DataOver(obj1.optString("over"));
                setBowl1DataMaiden(obj1.optInt("maiden"));
                setBowl1DataRun(obj1.optInt("run"));
                setBowl1DataWicket(obj1.optInt("wicket"));
            }

            // The name is read independently of the nested object, so bowler2_data figures can be
            // present while the name is an empty string, or the reverse.
            setBowl2Name(object.optString("bowler2_name"));
            obj1 = object.optJSONObject("bowler2_data");
            if (obj1 != null) {
                setBowl2DataOver(obj1.optString("over"));
                setBowl2DataMaiden(obj1.optInt("maiden"));
                setBowl2DataRun(obj1.optInt("run"));
                setBowl2DataWicket(obj1.optInt("wicket"));
            }
        }
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public int getInning() {
        return inning;
    }

    public void setInning(int inning) {
        this.inning = inning;
    }

    public int getOver() {
        return over;
    }

    public void setOver(int over) {
        this.over = over;
    }

    public int getRun() {
        return run;
    }

    public void setRun(int run) {
        this.run = run;
    }

    public int getWicket() {
        return wicket;
    }

    public void setWicket(int wicket) {
        this.wicket = wicket;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getRunRate() {
        return runRate;
    }

    public void setRunRate(String runRate) {
        this.runRate = runRate;
    }

    public String getBatsMan1Name() {
        return batsMan1Name;
    }

    public void setBatsMan1Name(String batsMan1Name) {
        this.batsMan1Name = batsMan1Name;
    }

    public String getBatsMan2Name() {
        return batsMan2Name;
    }

    public void setBatsMan2Name(String batsMan2Name) {
        this.batsMan2Name = batsMan2Name;
    }

    public int getBat1DataRun() {
        return bat1DataRun;
    }

    public void setBat1DataRun(int bat1DataRun) {
        this.bat1DataRun = bat1DataRun;
    }

    public int getBat1DataBall() {
        return bat1DataBall;
    }

    public void setBat1DataBall(int bat1DataBall) {
        this.bat1DataBall = bat1DataBall;
    }

    public int getBat2DataRun() {
        return bat2DataRun;
    }

    public void setBat2DataRun(int bat2DataRun) {
        this.bat2DataRun = bat2DataRun;
    }

    public int getBat2DataBall() {
        return bat2DataBall;
    }

    public void setBat2DataBall(int bat2DataBall) {
        this.bat2DataBall = bat2DataBall;
    }

    /**
     * Returns null rather than an empty string when batsman1_data was absent, because optString is
     * then never reached for this field.
     */
    public String getBat1DataFour() {
        return bat1DataFour;
    }

    public void setBat1DataFour(String bat1DataFour) {
        this.bat1DataFour = bat1DataFour;
    }

    public String getBat1DataSix() {
        return bat1DataSix;
    }

    public void setBat1DataSix(String bat1DataSix) {
        this.bat1DataSix = bat1DataSix;
    }

    public String getBat2DataFour() {
        return bat2DataFour;
    }

    public void setBat2DataFour(String bat2DataFour) {
        this.bat2DataFour = bat2DataFour;
    }

    public String getBat2DataSix() {
        return bat2DataSix;
    }

    public void setBat2DataSix(String bat2DataSix) {
        this.bat2DataSix = bat2DataSix;
    }

    public String getBowl1Name() {
        return bowl1Name;
    }

    public void setBowl1Name(String bowl1Name) {
        this.bowl1Name = bowl1Name;
    }

    public String getBowl2Name() {
        return bowl2Name;
    }

    public void setBowl2Name(String bowl2Name) {
        this.bowl2Name = bowl2Name;
    }

    /**
     * Like the batsman counts, this is null when bowler1_data was absent and an empty string when
     * that object lacks an over key.
     */
    public String getBowl1DataOver() {
        return bowl1DataOver;
    }

    public void setBowl1DataOver(String bowl1DataOver) {
        this.bowl1DataOver = bowl1DataOver;
    }

    public String getBowl2DataOver() {
        return bowl2DataOver;
    }

    public void setBowl2DataOver(String bowl2DataOver) {
        this.bowl2DataOver = bowl2DataOver;
    }

    public int getBowl1DataMaiden() {
        return bowl1DataMaiden;
    }

    public void setBowl1DataMaiden(int bowl1DataMaiden) {
        this.bowl1DataMaiden = bowl1DataMaiden;
    }

    public int getBowl1DataRun() {
        return bowl1DataRun;
    }

    public void setBowl1DataRun(int bowl1DataRun) {
        this.bowl1DataRun = bowl1DataRun;
    }

    public int getBowl1DataWicket() {
        return bowl1DataWicket;
    }

    public void setBowl1DataWicket(int bowl1DataWicket) {
        this.bowl1DataWicket = bowl1DataWicket;
    }

    /**
     * Zero both when bowler2_data is absent and when its maiden key is missing, so a zero here
     * doesn't tell the two cases apart.
     */
    public int getBowl2DataMaiden() {
        return bowl2DataMaiden;
    }

    public void setBowl2DataMaiden(int bowl2DataMaiden) {
        this.bowl2DataMaiden = bowl2DataMaiden;
    }

    public int getBowl2DataRun() {
        return bowl2DataRun;
    }

    public void setBowl2DataRun(int bowl2DataRun) {
        this.bowl2DataRun = bowl2DataRun;
    }

    public int getBowl2DataWicket() {
        return bowl2DataWicket;
    }

    public void setBowl2DataWicket(int bowl2DataWicket) {
        this.bowl2DataWicket = bowl2DataWicket;
    }
}
