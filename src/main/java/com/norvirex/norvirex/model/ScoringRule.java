/*
 * Models one ball-outcome rule together with its lookup constants. The nested RunType, ExtraType
 * and OutType classes hold the string codes stored in the rule's type columns, and either the
 * nested builder or the Cursor constructor fills an instance. The int effect fields are carried as
 * read; nothing in this class applies them. Helpers classify a rule by its extra type, all
 * comparing case-insensitively against ExtraType codes, and runTypeToRun turns a run-type code
 * into a run count, taking the ball's own run for the RUN code. Null out and extra types read back
 * as empty strings, and getContentValues writes them that way.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.norvirex.norvirex.database.DatabaseContract.ScoringRules;

/**
 * Describes how one ball's result, keyed by run, extra and out type, updates the batsman, bowler,
 * team total, over count and strike. Rows come from the ScoringRules table and can be written
 * back through getContentValues.
 */
public class ScoringRule {

    /**
     * The getters for outType and extraType turn null into an empty string, while runType's getter
     * returns null as stored.
     */
    private String outType;
    private String runType;
    private String extraType;

    /**
     * Per-ball effect counts read from the int columns of a rule row; this class only stores them
     * and passes them on.
     */
    private int updateBatsmanScore;
    private int countBallForBatsman;
    private int countBowlerRun;
    private int countBallForBowler;
    private int updateTotalScore;
    private int updateOver;

    private int strikeChange;
    private boolean noBallRunConsidered;
    private boolean wideBallRunConsidered;

    /**
     * Used by the builder; leaves every field null, 0 or false until it is assigned.
     */
    public ScoringRule() {
    }

    /**
     * Reads one row from a cursor already moved onto a row, and every named column must be in the
     * cursor's projection. updateScoreTeamColumn feeds updateTotalScore and countRunBatsmanColumn
     * feeds updateBatsmanScore.
     */
    public ScoringRule(Cursor cursor) {
        setRunType(cursor.getString(cursor.getColumnIndex(ScoringRules.runTypeColumn)));
        setExtraType(cursor.getString(cursor.getColumnIndex(ScoringRules.extraTypeColumn)));
        setOutType(cursor.getString(cursor.getColumnIndex(ScoringRules.outTypeColumn)));
        setUpdateBatsmanScore(cursor.getInt(cursor.getColumnIndex(ScoringRules.countRunBatsmanColumn)));
        setCountBallForBatsman(cursor.getInt(cursor.getColumnIndex(ScoringRules.countBallBatsmanColumn)));
        setCountBowlerRun(cursor.getInt(cursor.getColumnIndex(ScoringRules.countRunBowlerColumn)));
        setCountBallForBowler(cursor.getInt(cursor.getColumnIndex(ScoringRules.countBallBowlerColumn)));
        setUpdateTotalScore(cursor.getInt(cursor.getColumnIndex(ScoringRules.updateScoreTeamColumn)));
        setUpdateOver(cursor.getInt(cursor.getColumnIndex(ScoringRules.updateOverColumn)));
        setStrikeChange(cursor.getInt(cursor.getColumnIndex(ScoringRules.changeStrikeColumn)));
    }

    /**
     * Returns an empty string instead of null so callers can compare the value without a null
     * check. isOut reads the raw field instead and so still sees null.
     */
    public String getOutType() {
        if (outType == null) {
            return "";
        }
        return outType;
    }

    public void setOutType(String outType) {
        this.outType = outType;
    }

    /**
     * Any non-null code other than NOT_OUT, compared ignoring case, counts as out. So "0" is not
     * out, while "bowled" or an empty string is out.
     */
    public boolean isOut() {
        if (outType == null) {
            return false;
        } else if (OutType.NOT_OUT.equalsIgnoreCase(outType)) {
            return false;
        }
        return true;
    }

    public String getRunType() {
        return runType;
    }

    public void setRunType(String runType) {
        this.runType = runType;
    }

    /**
     * Null becomes an empty string, which matches none of the ExtraType codes, so every is-helper
     * below returns false for a rule with no extra type.
     */
    public String getExtraType() {
        if (extraType == null) {
            return "";
        }
        return extraType;
    }

    public void setExtraType(String extraType) {
        this.extraType = extraType;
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

    public int getUpdateTotalScore() {
        return updateTotalScore;
    }

    public void setUpdateTotalScore(int updateTotalScore) {
        this.updateTotalScore = updateTotalScore;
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
     * Maps each field back to the column the Cursor constructor read it from, so a row that is
     * read and then written keeps its int values. Because the getters are used, null out and extra
     * types are written as empty strings, while a null run type is put as null.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        values.put(ScoringRules.outTypeColumn, getOutType());
        values.put(ScoringRules.runTypeColumn, getRunType());
        values.put(ScoringRules.extraTypeColumn, getExtraType());
        values.put(ScoringRules.countRunBatsmanColumn, getUpdateBatsmanScore());
        values.put(ScoringRules.countBallBatsmanColumn, getCountBallForBatsman());
        values.put(ScoringRules.countRunBowlerColumn, getCountBowlerRun());
        values.put(ScoringRules.countBallBowlerColumn, getCountBallForBowler());
        values.put(ScoringRules.updateScoreTeamColumn, getUpdateTotalScore());
        values.put(ScoringRules.updateOverColumn, getUpdateOver());
        values.put(ScoringRules.changeStrikeColumn, getStrikeChange());

        return values;
    }

    /**
     * Short labels for log output. Because the null-safe getters are used, out and extra types
     * print as empty rather than null.
     */
    @Override
    public String toString() {
        return "OT: " + getOutType() + ", RT: " + getRunType() + ", ET: " + getExtraType() +
                ", UBtS: " + getUpdateBatsmanScore() + ", CBBt: " + getCountBallForBatsman() + ", CBBo: " +
                getCountBallForBowler() + ", CRBo: " + getCountBowlerRun() + ", UTS: " +
                getUpdateTotalScore() + ", UOv: " + getUpdateOver() + ", CS: " + getStrikeChange();
    }

    /**
     * Converts a run-type code into a run count, reading ballStatistics only for the RUN code; in
     * every other case it may be anything. Example: "rn" with a ball whose run is 3 gives 3, and
     * "6" gives 6.
     */
    public static int runTypeToRun(String runType, BallStatistics ballStatistics) {
        int typeRun = 0;
        // A null code, a code that is blank after trimming, or the NO_RUN code (compared ignoring
        // case) returns 0, parsed from NO_RUN itself.
        if (runType == null || runType.trim().length() == 0 || RunType.NO_RUN.equalsIgnoreCase(runType)) {
            return Integer.valueOf(RunType.NO_RUN);
        }
        if (RunType.RUN.equalsIgnoreCase(runType)) {
            typeRun = ballStatistics.getRun();
        } else {
            // Any other code is parsed as a decimal integer, so "4" gives 4, and a code that is
            // not a number throws NumberFormatException.
            typeRun = Integer.valueOf(runType);
        }

        return typeRun;
    }

    /**
     * Run-type codes: a run count written as a numeric string, or RUN, meaning the count is taken
     * from the ball's statistics.
     */
    public static class RunType {
        public static final String RUN= "rn";
        public static final String NO_RUN= "0";
        public static final String BOUNDRY_4 = "4";
        public static final String BOUNDRY_6 = "6";
    }

    /**
     * Codes stored in the extraType column. NO_EXTRA uses the same string "0" as RunType.NO_RUN
     * and OutType.NOT_OUT.
     */
    public static class ExtraType {
        public static final String NO_EXTRA = "0";
        public static final String NO_BALL = "no_ball";
        public static final String NO_BALL_BYE = "no_ball_bye";
        public static final String NO_BALL_LEG_BYE = "no_ball_leg_bye";
        public static final String WIDE_BALL = "wide_ball";
        public static final String WIDE_BALL_BYE = "wide_ball_bye";
        public static final String LEG_BYE = "leg_bye";
        public static final String BYE = "bye";
        public static final String DOT_BALL = "dot_ball";

    }

    /**
     * Codes stored in the outType column; isOut treats every code except NOT_OUT as a dismissal.
     */
    public static class OutType {
        public static final String NOT_OUT = "0";
        public static final String BOWLED = "bowled";
        public static final String CAUGHT_OUT = "caught_out";
        public static final String CAUGHT_AND_BOWLED = "caught_and_bowled";
        public static final String CAUGHT_BEHIND = "caught_behind";
        public static final String CAUGHT_BEHIND_BY_SUB = "caught_behind_by_sub";
        public static final String CAUGHT_OUT_BY_SUB = "caught_out_by_sub";
        public static final String STUMPED = "stumped";
        public static final String STUMPED_BY_SUB = "stumped_by_sub";
        public static final String RUN_OUT = "run_out";
        public static final String RUN_OUT_BY_SUB = "run_out_by_sub";
        public static final String LBW = "lbw";
        public static final String ABSENT_HURT = "absent_hurt";
        public static final String RETIRED_OUT = "retired_out";
        public static final String RETIRED_HURT = "retired_hurt";
        public static final String MANKADED = "mankaded";
        public static final String HIT_WICKET = "hit_wicket";
        public static final String OBSTRUCTING_THE_FIELD = "obstructing_the_field";
        public static final String HANDLED_THE_BALL = "handled_the_ball";
        public static final String HIT_THE_BALL_TWICE = "hit_the_ball_twice";
        public static final String TIMED_OUT = "time_out";
        public static final String OTHER = "retired";
    }

    /**
     * Fluent builder whose setters each return the builder for chaining. Anything not set stays
     * null or 0, and build writes the rule's fields directly rather than through its setters.
     */
    public static class Buider {
        private String outType;
        private String runType;
        private String extraType;

        private int updateBatsmanScore;
        private int countBallForBatsman;
        private int countBowlerRun;
        private int countBallForBowler;
        private int updateToScore;
        private int updateOver;
        private int strikeChange;

        public Buider outType(String outType) {
            this.outType = outType;
            return this;
        }

        public Buider runType(String runType) {
            this.runType = runType;
            return this;
        }

        public Buider extraType(String extraType) {
            this.extraType = extraType;
            return this;
        }

        public Buider updateBatsmanScore(int updateBatsmanScore) {
            this.updateBatsmanScore = updateBatsmanScore;
            return this;
        }

        public Buider countBallForBatsman(int countBallForBatsman) {
            this.countBallForBatsman = countBallForBatsman;
            return this;
        }

        public Buider countBallForBowler(int countBallForBowler) {
            this.countBallForBowler = countBallForBowler;
            return this;
        }

        public Buider countBowlerRun(int countBowlerRun) {
            this.countBowlerRun = countBowlerRun;
            return this;
        }

        /**
         * Stored here as updateToScore and copied into the rule's updateTotalScore by build.
         */
        public Buider updateTotalScore(int updateToScore) {
            this.updateToScore = updateToScore;
            return this;
        }

        public Buider updateOver(int updateOver) {
            this.updateOver = updateOver;
            return this;
        }

        public Buider strikeChange(int strikeChange) {
            this.strikeChange = strikeChange;
            return this;
        }

        /**
         * Each call makes a new rule from the builder's current values, so one builder can produce
         * several rules that differ only in what was changed between calls.
         */
        public ScoringRule build() {
            ScoringRule ballExtra = new ScoringRule();

            ballExtra.outType = this.outType;
            ballExtra.runType = this.runType;
            ballExtra.extraType = this.extraType;
            ballExtra.updateBatsmanScore = this.updateBatsmanScore;
            ballExtra.countBallForBatsman = this.countBallForBatsman;
            ballExtra.countBallForBowler = this.countBallForBowler;
            ballExtra.countBowlerRun = this.countBowlerRun;
            ballExtra.updateTotalScore = this.updateToScore;
            ballExtra.updateOver = this.updateOver;
            ballExtra.strikeChange = this.strikeChange;

            return  ballExtra;
        }

    }

    /**
     * True for the no-ball and wide codes, including their bye and leg-bye variants, and for
     * DOT_BALL. BYE, LEG_BYE, NO_EXTRA and an empty type give false.
     */
    public boolean isExtra() {
        if (getExtraType().equalsIgnoreCase(ScoringRule.ExtraType.NO_BALL) ||
                getExtraType().equalsIgnoreCase(ScoringRule.ExtraType.NO_BALL_BYE) ||
                getExtraType().equalsIgnoreCase(ScoringRule.ExtraType.NO_BALL_LEG_BYE) ||
                getExtraType().equalsIgnoreCase(ScoringRule.ExtraType.WIDE_BALL) ||
                getExtraType().equalsIgnoreCase(ScoringRule.ExtraType.WIDE_BALL_BYE) ||
                getExtraType().equalsIgnoreCase(ScoringRule.ExtraType.DOT_BALL)) {
            return true;
        }
        return false;
    }

    /**
     * Matches only the plain BYE code; WIDE_BALL_BYE and NO_BALL_BYE each have their own check
     * below.
     */
    public boolean isBye() {
        if (getExtraType().equalsIgnoreCase(ScoringRule.ExtraType.BYE)) {
            return true;
        }
        return false;
    }

    public boolean isWideBye() {
        if (getExtraType().equalsIgnoreCase(ScoringRule.ExtraType.WIDE_BALL_BYE)) {
            return true;
        }
        return false;
    }

    public boolean isNoBallBye() {
        if (getExtraType().equalsIgnoreCase(ScoringRule.ExtraType.NO_BALL_BYE)) {
            return true;
        }
        return false;
    }

    /**
     * Same set as isExtra minus NO_BALL_LEG_BYE, so a no-ball leg bye counts as an extra for
     * isExtra but not here.
     */
    public boolean isExtraWideNoball() {
        if (getExtraType().equalsIgnoreCase(ScoringRule.ExtraType.NO_BALL) ||
                getExtraType().equalsIgnoreCase(ScoringRule.ExtraType.NO_BALL_BYE) ||
                getExtraType().equalsIgnoreCase(ScoringRule.ExtraType.WIDE_BALL) ||
                getExtraType().equalsIgnoreCase(ScoringRule.ExtraType.WIDE_BALL_BYE) ||
                getExtraType().equalsIgnoreCase(ScoringRule.ExtraType.DOT_BALL)) {
            return true;
        }
        return false;
    }
}
