/*
 * Maps one row of the undo table described by DatabaseContract.UndoTransaction: match, team,
 * inning, ball and a table_old_row string. One constructor reads a row from a Cursor by column
 * name, and another builds a new entry from values. getContentValues turns the object back into
 * column values for the database.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.norvirex.norvirex.database.DatabaseContract;

public class UndoTransaction {
    /**
     * Set only from a Cursor. Objects made with the value constructor keep 0, and getContentValues
     * never writes this field.
     */
    private int pk_ID;
    private int fk_matchID;
    private int fk_teamID;
    private String ball;
    private int inning;

    public String getTable_old_row() {
        return table_old_row;
    }

    public void setTable_old_row(String table_old_row) {
        this.table_old_row = table_old_row;
    }

    private String table_old_row;

    public String getBall() {
        return ball;
    }

    public void setBall(String ball) {
        this.ball = ball;
    }

    public int getPk_ID() {
        return pk_ID;
    }

    public void setPk_ID(int pk_ID) {
        this.pk_ID = pk_ID;
    }

    public int getFk_teamID() {
        return fk_teamID;
    }

    public void setFk_teamID(int fk_teamID) {
        this.fk_teamID = fk_teamID;
    }

    public int getFk_matchID() {
        return fk_matchID;
    }

    public void setFk_matchID(int fk_matchID) {
        this.fk_matchID = fk_matchID;
    }

    public int getInning() {
        return inning;
    }

    public void setInning(int inning) {
        this.inning = inning;
    }

    public UndoTransaction() {
    }

    /**
     * The cursor must already be on a row and include all six columns. getColumnIndex returns -1
     * for a missing column, which the following get call cannot read.
     */
    public UndoTransaction(Cursor cursor) {
        setPk_ID(cursor.getInt(cursor.getColumnIndex(DatabaseContract.UndoTransaction.idColumn)));
        setFk_matchID(cursor.getInt(cursor.getColumnIndex(DatabaseContract.UndoTransaction.matchIdColumn)));
        setFk_teamID(cursor.getInt(cursor.getColumnIndex(DatabaseContract.UndoTransaction.teamIdColumn)));
        setInning(cursor.getInt(cursor.getColumnIndex(DatabaseContract.UndoTransaction.inningColumn)));
        setBall(cursor.getString(cursor.getColumnIndex(DatabaseContract.UndoTransaction.ballColumn)));
        setTable_old_row(cursor.getString(cursor.getColumnIndex(DatabaseContract.UndoTransaction.tableOldRowColumn)));
    }

    public UndoTransaction(int fk_matchID, int fk_teamID, int inning, String ball, String table_old_row) {
        this.fk_matchID = fk_matchID;
        this.fk_teamID = fk_teamID;
        this.ball = ball;
        this.inning = inning;
        this.table_old_row = table_old_row;
    }

    /**
     * Puts five columns and leaves out the id, so the same values can serve an insert or an update
     * without touching the key.
     */
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(DatabaseContract.UndoTransaction.ballColumn, getBall());
        cv.put(DatabaseContract.UndoTransaction.matchIdColumn, fk_matchID);
        cv.put(DatabaseContract.UndoTransaction.teamIdColumn, fk_teamID);
        cv.put(DatabaseContract.UndoTransaction.inningColumn, inning);
        cv.put(DatabaseContract.UndoTransaction.tableOldRowColumn, getTable_old_row());
        return cv;
    }
}
