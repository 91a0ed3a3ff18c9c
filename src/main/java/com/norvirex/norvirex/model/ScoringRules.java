package com.norvirex.norvirex.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.norvirex.norvirex.database.DatabaseContract.ScoringRules2;

/**
 * Variant of ScoringRule that also carries a formula column. The getters return fields as stored,
 * so null values are not turned into "".
 */
public class ScoringRules {

    private String outType;
    private String runType;
    private String extraType;
    private String formula;

    private int updateBatsmanScore;
    private int countBallForBatsman;
    private int countBowlerRun;
    private int countBallForBowler;
    private int updateToScore;
    private int updateOver;
    private int strikeChange;


    /**
     * Unlike ScoringRule(Cursor), this also reads the formula column, along with the
     * strike-change column.
     */
    public ScoringRules(Cursor cursor) {
        setRunType(cursor.getString(cursor.getColumnIndex(ScoringRules2.runTypeColumn)));
        setExtraType(cursor.getString(cursor.getColumnIndex(ScoringRules2.extraTypeColumn)));
        setOutType(cursor.getString(cursor.getColumnIndex(ScoringRules2.outTypeColumn)));
        setUpdateBatsmanScore(cursor.getInt(cursor.getColumnIndex(ScoringRules2.countRunBatsmanColumn)));
        setCountBallForBatsman(cursor.getInt(cursor.getColumnIndex(ScoringRules2.countBallBatsmanColumn)));
        setCountBowlerRun(cursor.getInt(cursor.getColumnIndex(ScoringRules2.countRunBowlerColumn)));
        setCountBallForBowler(cursor.getInt(cursor.getColumnIndex(ScoringRules2.countBallBowlerColumn)));
        setUpdateToScore(cursor.getInt(cursor.getColumnIndex(ScoringRules2.updateScoreTeamColumn)));
        setUpdateOver(cursor.getInt(cursor.getColumnIndex(ScoringRules2.updateOverColumn)));
        setStrikeChange(cursor.getInt(cursor.getColumnIndex(ScoringRules2.changeStrikeColumn)));
        setFormula(cursor.getString(cursor.getColumnIndex(ScoringRules2.formulaColumn)));
    }

    public ScoringRules() {
    }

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

    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        values.put(ScoringRules2.outTypeColumn, getOutType());
        values.put(ScoringRules2.runTypeColumn, getRunType());
        values.put(ScoringRules2.extraTypeColumn, getExtraType());
        values.put(ScoringRules2.countRunBatsmanColumn, getUpdateBatsmanScore());
        values.put(ScoringRules2.countBallBatsmanColumn, getCountBallForBatsman());
        values.put(ScoringRules2.countRunBowlerColumn, getCountBowlerRun());
        values.put(ScoringRules2.countBallBowlerColumn, getCountBallForBowler());
        values.put(ScoringRules2.updateScoreTeamColumn, getUpdateToScore());
        values.put(ScoringRules2.updateOverColumn, getUpdateOver());
        // strikeChange is written back as read by the cursor constructor, so a row loaded and then
        // saved keeps its stored value in that column.
        values.put(ScoringRules2.changeStrikeColumn, getStrikeChange());
        // A null formula or type is stored as NULL, since these getters apply no "" default.
        values.put(ScoringRules2.formulaColumn, getFormula());

        return values;
    }
}
