/*
 * Holds one row of per-innings bowling or fall-of-wicket data read from a database Cursor, with
 * plain getters and setters for display code. The single-argument constructor copies a bowler's
 * match figures from bowling-stat columns joined with the player's name, then derives the economy
 * from runs and overs. The two-argument constructor copies a fall-of-wicket row joined with player
 * and dismissal-type columns. Both read the row the cursor currently points at, so the caller must
 * first move it onto a valid row, and the caller still owns closing it.
 */
package com.norvirex.norvirex.model;

import android.database.Cursor;

import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.database.DatabaseContract;

public class InningBowlingDetail {
    private int matchId;
    private int teamId;
    private int plyearId;
    private int totalRun;
    private int totalWkt;
    private int inning;
    /**
     * Overs stay as the text stored in the database and are parsed to a number only while the
     * economy is being decided.
     */
    private String totalOver;
    private int maiden;
    private String playerName;
    /**
     * Set only by the bowling-stat constructor; it stays 0 for fall-of-wicket rows and for
     * instances built with the empty constructor.
     */
    private float economy;
    /**
     * Neither cursor constructor fills nb or wd, so both stay null until their setters are called.
     */
    private String nb;
    private String wd;
    private String dimisType;

    public InningBowlingDetail() {
    }

    /**
     * Each column index is looked up by name on every construction, so the query feeding this
     * cursor must expose these exact column names.
     */
    public InningBowlingDetail(Cursor matchBowlingStatCursor) {
        setMatchId(matchBowlingStatCursor.getInt(matchBowlingStatCursor.getColumnIndex(DatabaseContract.MatchPlayerBowl.matchIdColumn)));
        setTeamId(matchBowlingStatCursor.getInt(matchBowlingStatCursor.getColumnIndex(DatabaseContract.MatchPlayerBowl.teamIdColumn)));
        setPlyearId(matchBowlingStatCursor.getInt(matchBowlingStatCursor.getColumnIndex(DatabaseContract.MatchPlayerBowl.playerIdColumn)));
        setPlayerName(matchBowlingStatCursor.getString(matchBowlingStatCursor.getColumnIndex(DatabaseContract.UserMaster.nameColumn)));
        setTotalRun(matchBowlingStatCursor.getInt(matchBowlingStatCursor.getColumnIndex(DatabaseContract.MatchPlayerBowl.runsColumn)));
        setTotalOver(matchBowlingStatCursor.getString(matchBowlingStatCursor.getColumnIndex(DatabaseContract.MatchPlayerBowl.oversColumn)));
        setMaiden(matchBowlingStatCursor.getInt(matchBowlingStatCursor.getColumnIndex(DatabaseContract.MatchPlayerBowl.maidensColumn)));
        setTotalWkt(matchBowlingStatCursor.getInt(matchBowlingStatCursor.getColumnIndex(DatabaseContract.MatchPlayerBowl.wicketsColumn)));
        setInning(matchBowlingStatCursor.getInt(matchBowlingStatCursor.getColumnIndex(DatabaseContract.MatchPlayerBowl.inningColumn)));

        // Economy is computed only when overs is non-empty, parses to a non-zero float and runs
        // are non-zero; otherwise 0 is stored. Because && short-circuits, Float.valueOf runs only
        // after the emptiness check passes, and overs text that is not a number makes it throw
        // NumberFormatException out of the constructor. Worked cases: overs "0" with 12 runs, or
        // overs "3" with 0 runs, both store 0 without calling calculateEconomy.
        if ((!AppUtils.isEmpty(getTotalOver())) && (Float.valueOf(getTotalOver()) != 0) && (getTotalRun() != 0))
            setEconomy(AppUtils.calculateEconomy(getTotalRun(), getTotalOver()));
        else
            setEconomy(0);
    }

    /**
     * Here totalRun, totalOver and totalWkt take the fall-of-wicket row's run, over and wicket
     * columns rather than a bowler's figures. The player id comes from the player table's id
     * column and dimisType is filled. Maiden and economy are left at 0.
     */
    public InningBowlingDetail(Cursor fallOfWicket, boolean isFallOfWicket) {
        setMatchId(fallOfWicket.getInt(fallOfWicket.getColumnIndex(DatabaseContract.FallOfWicket.matchIdColumn)));
        setTeamId(fallOfWicket.getInt(fallOfWicket.getColumnIndex(DatabaseContract.FallOfWicket.teamIdColumn)));
        setPlyearId(fallOfWicket.getInt(fallOfWicket.getColumnIndex(DatabaseContract.UserMaster.idColumn)));
        setPlayerName(fallOfWicket.getString(fallOfWicket.getColumnIndex(DatabaseContract.UserMaster.nameColumn)));
        setTotalRun(fallOfWicket.getInt(fallOfWicket.getColumnIndex(DatabaseContract.FallOfWicket.runColumn)));
        setTotalOver(fallOfWicket.getString(fallOfWicket.getColumnIndex(DatabaseContract.FallOfWicket.overColumn)));
        setDimisType(fallOfWicket.getString(fallOfWicket.getColumnIndex(DatabaseContract.DismissType.typeColumn)));
        setTotalWkt(fallOfWicket.getInt(fallOfWicket.getColumnIndex(DatabaseContract.FallOfWicket.wicketColumn)));
        setInning(fallOfWicket.getInt(fallOfWicket.getColumnIndex(DatabaseContract.FallOfWicket.inningColumn)));
    }

    public String getNb() {
        return nb;
    }

    public void setNb(String nb) {
        this.nb = nb;
    }

    public String getWd() {
        return wd;
    }

    public void setWd(String wd) {
        this.wd = wd;
    }

    public String getDimisType() {
        return dimisType;
    }

    public void setDimisType(String dimisType) {
        this.dimisType = dimisType;
    }

    public String getTotalOver() {
        return totalOver;
    }

    public void setTotalOver(String totalOver) {
        this.totalOver = totalOver;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public int getPlyearId() {
        return plyearId;
    }

    public void setPlyearId(int plyearId) {
        this.plyearId = plyearId;
    }

    public int getTotalRun() {
        return totalRun;
    }

    public void setTotalRun(int totalRun) {
        this.totalRun = totalRun;
    }

    public int getTotalWkt() {
        return totalWkt;
    }

    public void setTotalWkt(int totalWkt) {
        this.totalWkt = totalWkt;
    }

    public int getMaiden() {
        return maiden;
    }

    public void setMaiden(int maiden) {
        this.maiden = maiden;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public float getEconomy() {
        return economy;
    }

    public void setEconomy(float economy) {
        this.economy = economy;
    }

    public int getInning() {
        return inning;
    }

    public void setInning(int inning) {
        this.inning = inning;
    }

}
