/*
 * Represents one row in a commentary list that mixes ball-by-ball entries and end-of-over
 * summaries. The row tells the list which kind it is through getItemType from the adapter
 * library's MultiItemEntity interface. The JSON constructor fills a ball entry and marks it
 * MATCH_COMMENTARY, while attaching a CommentaryMatchOverSummaryModel marks the row MATCH_SUMMARY.
 * overSummary and isOverChange are not read from JSON and are set only through their setters.
 */
package com.norvirex.norvirex.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.json.JSONObject;

public class CommentaryModel implements MultiItemEntity {

    /**
     * The two distinct item type values getItemType reports, one per kind of row.
     */
    public static final int MATCH_COMMENTARY = 11;
    public static final int MATCH_SUMMARY = 22;

    private int itemType;
    private CommentaryMatchOverSummaryModel commentaryMatchOverSummaryModel;
    private String overSummary;
    private boolean isOverChange;
    private int over;
    /**
     * The ball is kept as the text the server sends, while the over number is an int.
     */
    private String ball;
    private int run;
    private int isBoundry;
    private String extraTypeCode;
    private String dismissTypeCode;
    private int extraRun;
    private int isOut;
    private String howOut;
    private String commentry;

    /**
     * Leaves itemType at 0, which matches neither constant, until
     * setCommentaryMatchOverSummaryModel sets it.
     */
    public CommentaryModel() {
    }

    /**
     * The over number comes from the current_over key. Missing keys give 0 or an empty string
     * through optInt and optString, and itemType is set last to MATCH_COMMENTARY.
     */
    public CommentaryModel(JSONObject jsonObject) {
        setOver(jsonObject.optInt("current_over"));
        setBall(jsonObject.optString("ball"));
        setRun(jsonObject.optInt("run"));
        setIsBoundry(jsonObject.optInt("is_boundry"));
        setExtraTypeCode(jsonObject.optString("extra_type_code"));
        setDismissTypeCode(jsonObject.optString("dismiss_type_code"));
        setExtraRun(jsonObject.optInt("extra_run"));
        setIsOut(jsonObject.optInt("is_out"));
        setHowOut(jsonObject.optString("out_how"));
        setCommentry(jsonObject.optString("commentary"));
        itemType = MATCH_COMMENTARY;
    }


    /**
     * Returns whichever type was set last: MATCH_COMMENTARY from the JSON constructor, or
     * MATCH_SUMMARY once a summary is attached.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getOverSummary() {
        return overSummary;
    }

    public void setOverSummary(String overSummary) {
        this.overSummary = overSummary;
    }

    public boolean isOverChange() {
        return isOverChange;
    }

    public void setOverChange(boolean isOverChange) {
        this.isOverChange = isOverChange;
    }

    public int getExtraRun() {
        return extraRun;
    }

    public void setExtraRun(int extraRun) {
        this.extraRun = extraRun;
    }

    public int getOver() {
        return over;
    }

    public void setOver(int over) {
        this.over = over;
    }

    public int getIsOut() {
        return isOut;
    }

    public void setIsOut(int isOut) {
        this.isOut = isOut;
    }

    public int getRun() {
        return run;
    }

    public void setRun(int run) {
        this.run = run;
    }

    public int getIsBoundry() {
        return isBoundry;
    }

    public void setIsBoundry(int isBoundry) {
        this.isBoundry = isBoundry;
    }

    public String getBall() {
        return ball;
    }

    public void setBall(String ball) {
        this.ball = ball;
    }

    public String getExtraTypeCode() {
        return extraTypeCode;
    }

    public void setExtraTypeCode(String extraTypeCode) {
        this.extraTypeCode = extraTypeCode;
    }

    public String getHowOut() {
        return howOut;
    }

    public void setHowOut(String howOut) {
        this.howOut = howOut;
    }

    public String getCommentry() {
        return commentry;
    }

    public void setCommentry(String commentry) {
        this.commentry = commentry;
    }

    public String getDismissTypeCode() {
        return dismissTypeCode;
    }

    public void setDismissTypeCode(String dismissTypeCode) {
        this.dismissTypeCode = dismissTypeCode;
    }

    public CommentaryMatchOverSummaryModel getCommentaryMatchOverSummaryModel() {
        return commentaryMatchOverSummaryModel;
    }

    /**
     * Also switches itemType to MATCH_SUMMARY, so calling this on a row built from JSON turns it
     * into a summary row. Passing null still sets the summary type.
     */
    public void setCommentaryMatchOverSummaryModel(CommentaryMatchOverSummaryModel commentaryMatchOverSummaryModel) {
        this.commentaryMatchOverSummaryModel = commentaryMatchOverSummaryModel;
        this.itemType = MATCH_SUMMARY;
    }
}
