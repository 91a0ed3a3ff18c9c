/*
 * Holds one player's batting, bowling and fielding figures for a match. Most figures are kept as
 * strings exactly as given; only the out flag, run outs and catches are ints. Fields are filled
 * through the setters and read back through the getters. getSummary is the one method that
 * combines them: it builds a four-line text of batting, bowling, catches and run outs, logs it at
 * debug level and returns it. No field is validated or parsed, so the summary prints each string
 * exactly as stored.
 */
package com.norvirex.norvirex.model;

import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppUtils;

import java.io.Serializable;

/**
 * Every field is a String or an int, both serializable, so default Java serialization covers the
 * whole object.
 */
public class ScoreInfo implements Serializable {
    private String matchTitle;
    private String teamName;
    private String innings;

    /**
     * Batting figures, kept as strings; of these, getSummary uses only batRun, batFour and batSix.
     */
    private String batRun;
    private String batFour;
    private String batSix;
    private String batAvg;
    private String batHighScore;
    private String strikeRate;
    private String batBall;

    /**
     * Stored as an int rather than a boolean; no code in this class reads its value.
     */
    private int isOut;

    /**
     * Bowling figures, kept as strings; of these, getSummary uses only bowlOver, bowlRun,
     * bowlWicket and bowlEco.
     */
    private String bowlOver;
    private String bowlRun;
    private String bowlWicket;
    private String bowlEco;
    private String bowlBalls;
    private String bowlHeighestWicket;
    /**
     * runOuts and cathches are ints, so they default to 0 and getSummary always has a number to
     * print for them.
     */
    private int runOuts;
    private int cathches;
    private String bowlInnings;
    private String maidenOvers;

    public String getStrikeRate() {
        return strikeRate;
    }

    public void setStrikeRate(String strikeRate) {
        this.strikeRate = strikeRate;
    }

    public String getMatchTitle() {
        return matchTitle;
    }

    public void setMatchTitle(String matchTitle) {
        this.matchTitle = matchTitle;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getBatRun() {
        return batRun;
    }

    public void setBatRun(String batRun) {
        this.batRun = batRun;
    }

    public String getBatFour() {
        return batFour;
    }

    public void setBatFour(String batFour) {
        this.batFour = batFour;
    }

    public String getBatSix() {
        return batSix;
    }

    public void setBatSix(String batSix) {
        this.batSix = batSix;
    }

    public String getBowlOver() {
        return bowlOver;
    }

    public void setBowlOver(String bowlOver) {
        this.bowlOver = bowlOver;
    }

    public String getBowlRun() {
        return bowlRun;
    }

    public void setBowlRun(String bowlRun) {
        this.bowlRun = bowlRun;
    }

    public String getBowlWicket() {
        return bowlWicket;
    }

    public void setBowlWicket(String bowlWicket) {
        this.bowlWicket = bowlWicket;
    }

    public String getBowlEco() {
        return bowlEco;
    }

    public void setBowlEco(String bowlEco) {
        this.bowlEco = bowlEco;
    }

    public int getCathches() {
        return cathches;
    }

    public void setCathches(int cathches) {
        this.cathches = cathches;
    }

    public int getRunOuts() {
        return runOuts;
    }

    public void setRunOuts(int runOuts) {
        this.runOuts = runOuts;
    }

    public String getMaidenOvers() {
        return maidenOvers;
    }

    public void setMaidenOvers(String maidenOvers) {
        this.maidenOvers = maidenOvers;
    }

    public String getBatBall() {
        return batBall;
    }

    public void setBatBall(String batBall) {
        this.batBall = batBall;
    }

    public String getBowlBalls() {
        return bowlBalls;
    }

    public void setBowlBalls(String bowlBalls) {
        this.bowlBalls = bowlBalls;
    }

    public String getBowlInnings() {
        return bowlInnings;
    }

    public void setBowlInnings(String bowlInnings) {
        this.bowlInnings = bowlInnings;
    }

    public String getBowlHeighestWicket() {
        return bowlHeighestWicket;
    }

    public void setBowlHeighestWicket(String bowlHeighestWicket) {
        this.bowlHeighestWicket = bowlHeighestWicket;
    }

    public String getBatHighScore() {
        return batHighScore;
    }

    public void setBatHighScore(String batHighScore) {
        this.batHighScore = batHighScore;
    }

    public String getBatAvg() {
        return batAvg;
    }

    public void setBatAvg(String batAvg) {
        this.batAvg = batAvg;
    }

    public String getInnings() {
        return innings;
    }

    public void setInnings(String innings) {
        this.innings = innings;
    }

    public int getIsOut() {
        return isOut;
    }

    public void setIsOut(int isOut) {
        this.isOut = isOut;
    }

    /**
     * Builds the text in a fixed order: a Bat line, a Bowl line, then a Catches line and a Run Out
     * line, joined by newlines with no trailing newline. Example: batRun "34", batFour "4", batSix
     * "1", bowlOver "4", bowlRun "28", bowlWicket "2", bowlEco "7.0", 3 catches and 1 run out give
     * "Bat 34, 4, 1\nBowl 4, 28, 2, 7.0\nCatches 3\nRun Out 1".
     */
    public String getSummary() {
        StringBuilder sb = new StringBuilder();
        // Each flag turns true once any value of its section is printed, and it decides whether
        // that section's did-not wording is added.
        boolean isBatting = false;
        boolean isBowling = false;

        sb.append("Bat ");
        // A value is appended only when AppUtils.isEmpty rejects it. Each of the first two values
        // is followed by ", " so that a later value can come after it.
        if (!AppUtils.isEmpty(getBatRun())) {
            sb.append(getBatRun());
            sb.append(", ");
            isBatting = true;
        }
        if (!AppUtils.isEmpty(getBatFour())) {
            sb.append(getBatFour());
            sb.append(", ");
            isBatting = true;
        }

        // The six count ends the Bat line, so no separator is appended after it.
        if (!AppUtils.isEmpty(getBatSix())) {
            sb.append(getBatSix());
            isBatting = true;
        }
        // When no batting value was printed, the line reads "Bat  - did not bat", because the
        // literal's leading space follows the space already written after Bat.
        if (!isBatting)
            sb.append(" - did not bat");

        sb.append("\n");

        // The Bowl line repeats the batting pattern over overs, runs, wickets and economy, with
        // economy last and given no separator. With none printed, it reads "Bowl  - did not bowl".
        sb.append("Bowl ");
        if (!AppUtils.isEmpty(getBowlOver())) {
            sb.append(getBowlOver());
            sb.append(", ");
            isBowling = true;
        }
        if (!AppUtils.isEmpty(getBowlRun())) {
            sb.append(getBowlRun());
            sb.append(", ");
            isBowling = true;
        }

        if (!AppUtils.isEmpty(getBowlWicket())) {
            sb.append(getBowlWicket());
            sb.append(", ");
            isBowling = true;
        }
        if (!AppUtils.isEmpty(getBowlEco())) {
            sb.append(getBowlEco());
            isBowling = true;
        }
        if (!isBowling)
            sb.append(" - did not bowl");

        sb.append("\n");
        // Catches and run outs are ints, so they are always printed, as 0 when unset, and get no
        // did-not wording.
        sb.append("Catches ").append(getCathches());
        sb.append("\n");
        sb.append("Run Out ").append(getRunOuts());

        // Logs the finished text through Logger at debug level, then builds the string again for
        // the return value; both calls give the same text.
        Logger.d(" summary " + sb.toString());
        return sb.toString();
    }
}
