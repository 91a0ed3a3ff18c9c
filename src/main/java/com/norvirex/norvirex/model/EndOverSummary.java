/*
 * Reads the totals of one over from the current row of a Cursor into five read-only counts.
 */
package com.norvirex.norvirex.model;

import android.database.Cursor;

/**
 * Totals of one over, read from MatchDatabase's sum over the over's balls (columns run,
 * extraTypeRun, extraRun, isOut, balls).
 */
public class EndOverSummary {

    private int runs;
    private int extraTypeRuns;
    private int extraRun;
    private int wickets;
    private int balls;

    /**
     * The cursor must be on a row whose result has all five of these column names, and the wicket
     * count comes from the column named isOut; getColumnIndex returns -1 for any column missing
     * from the query.
     */
    public EndOverSummary(Cursor cursor) {
        runs = cursor.getInt(cursor.getColumnIndex("run"));
        extraTypeRuns = cursor.getInt(cursor.getColumnIndex("extraTypeRun"));
        extraRun = cursor.getInt(cursor.getColumnIndex("extraRun"));
        wickets = cursor.getInt(cursor.getColumnIndex("isOut"));
        balls = cursor.getInt(cursor.getColumnIndex("balls"));
    }

    public int getRuns() {
        return runs;
    }

    public int getExtraTypeRuns() {
        return extraTypeRuns;
    }

    public int getExtraRun() {
        return extraRun;
    }

    public int getWickets() {
        return wickets;
    }

    public int getBalls() {
        return balls;
    }
}
