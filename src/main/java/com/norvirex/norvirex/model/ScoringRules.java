/*
 * Holds one row of the same scoring-rules table that ScoringRule reads, with the formula column
 * added. A row is read through the Cursor constructor and written back through getContentValues.
 * Both use the same column-to-field pairs, so a row read and then saved carries every column they
 * cover unchanged. Unlike ScoringRule, the getters return fields exactly as stored, so null types
 * stay null, and there are no classification or run helpers.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.norvirex.norvirex.database.DatabaseContract;

/**
 * Shares its simple name with DatabaseContract.ScoringRules, so this file names that contract
 * class in full everywhere.
 */
public class ScoringRules {

    private String outType;
    private String runType;
    private String extraType;
    /**
     * The formula is read and written as an opaque string; nothing in this class parses or
     * evaluates it.
     */
    private String formula;

    private int updateBatsmanScore;
    private int countBallForBatsman;
    private int countBowlerRun;
    private int countBallForBowler;
    /**
     * updateToScore is paired with updateScoreTeamColumn in both the constructor and
     * getContentValues.
     */
    private int updateToScore;
    private int updateOver;
    private int strikeChange;


    /**
     * Unlike ScoringRule(Cursor), this also reads the formula column, along with the
     * strike-change column.
     */
    public ScoringRules(Cursor cursor) {
        setRunType(cursor.getString(cursor.getColumnIndex(DatabaseContract.ScoringRules.runTypeColumn)));
        setExtraType(cursor.getString(cursor.getColumnIndex(DatabaseContract.ScoringRules.extraTypeColumn)));
        setOutType(cursor.getString(cursor.getColumnIndex(DatabaseContract.ScoringRules.outTypeColumn)));
        setUpdateBatsmanScore(cursor.getInt(cursor.getColumnIndex(DatabaseContract.ScoringRules.countRunBatsmanColumn)));
        setCountBallForBatsman(cursor.getInt(cursor.getColumnIndex(DatabaseContract.ScoringRules.countBallBatsmanColumn)));
        setCountBowlerRun(cursor.getInt(cursor.getColumnIndex(DatabaseContract.ScoringRules.countRunBowlerColumn)));
        setCountBallForBowler(cursor.getInt(cursor.getColumnIndex(DatabaseContract.ScoringRules.countBallBowlerColumn)));
        setUpdateToScore(cursor.getInt(cursor.getColumnIndex(DatabaseContract.ScoringRules.updateScoreTeamColumn)));
        setUpdateOver(cursor.getInt(cursor.getColumnIndex(DatabaseContract.ScoringRules.updateOverColumn)));
        setStrikeChange(cursor.getInt(cursor.getColumnIndex(DatabaseContract.ScoringRules.changeStrikeColumn)));
        // Read last; like the other string columns, it is stored without trimming or null
        // replacement.
        setFormula(cursor.getString(cursor.getColumnIndex(DatabaseContract.ScoringRules.formulaColumn)));
    }

    /**
     * Leaves every string null and every int 0, for filling a row through the setters.
     */
    public ScoringRules() {
    }

    /**
     * Returns null when unset, unlike ScoringRule.getOutType, which returns an empty string.
     */
    public String getOutType() {
        return outType;
    }

    public void setOutType(String outType) {
        this.outType = outType;
    }

    public String getRunType() {
        return runType;
    }

    public void setRunType(String runType) {
        this.runType = runType;
    }

    public String getExtraType() {
        return extraType;
    }

    public void setExtraType(String extraType) {
        this.extraType = extraType;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public int getUpdateBatsmanScore() {
        return updateBatsmanScore;
    }

    public void setUpdateBatsmanScore(int updateBatsmanScore) {
        this.updateBatsmanScore = updateBatsmanScore;
    }

    public int getCountBallForBatsman() {
        return countBallForBatsman;
    }

    public void setCountBallForBatsman(int countBallForBatsman) {
        this.countBallForBatsman = countBallForBatsman;
    }

    public int getCountBallForBowler() {
        return countBallForBowler;
    }

    public void setCountBallForBowler(int countBallForBowler) {
        this.countBallForBowler = countBallForBowler;
    }

    public int getCountBowlerRun() {
        return countBowlerRun;
    }

    public void setCountBowlerRun(int countBowlerRun) {
        this.countBowlerRun = countBowlerRun;
    }

    public int getUpdateToScore() {
        return updateToScore;
    }

    public void setUpdateToScore(int updateToScore) {
        this.updateToScore = updateToScore;
    }

    public int getUpdateOver() {
        return updateOver;
    }

    public void setUpdateOver(int updateOver) {
        this.updateOver = updateOver;
    }

    public int getStrikeChange() {
        return strikeChange;
    }

    public void setStrikeChange(int strikeChange) {
        this.strikeChange = strikeChange;
    }

    /**
     * Null strings are put as SQL nulls, since no getter in this class replaces null.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        values.put(DatabaseContract.ScoringRules.outTypeColumn, getOutType());
        values.put(DatabaseContract.ScoringRules.runTypeColumn, getRunType());
        values.put(DatabaseContract.ScoringRules.extraTypeColumn, getExtraType());
        values.put(DatabaseContract.ScoringRules.countRunBatsmanColumn, getUpdateBatsmanScore());
        values.put(DatabaseContract.ScoringRules.countBallBatsmanColumn, getCountBallForBatsman());
        values.put(DatabaseContract.ScoringRules.countRunBowlerColumn, getCountBowlerRun());
        values.put(DatabaseContract.ScoringRules.countBallBowlerColumn, getCountBallForBowler());
        values.put(DatabaseContract.ScoringRules.updateScoreTeamColumn, getUpdateToScore());
        values.put(DatabaseContract.ScoringRules.updateOverColumn, getUpdateOver());
        // strikeChange is written back as read by the cursor constructor, so a row loaded and then
        // saved keeps its stored value in that column.
        values.put(DatabaseContract.ScoringRules.changeStrikeColumn, getStrikeChange());
        values.put(DatabaseContract.ScoringRules.formulaColumn, getFormula());

        return values;
    }
}
