/*
 * Turns one batting row from a database query into the values a scorecard line needs: per-stroke
 * counts, dismissal text, runs, balls, minutes, a display name and a derived rate. The Cursor
 * constructor expects columns from the MatchPlayerBat, MatchPlayingSquad and UserMaster tables in
 * the same row, so the query feeding it must join them. Derived values are computed only there.
 * Setters change a single field without recomputing anything, so setting runs or balls afterwards
 * leaves strick unchanged.
 */
package com.norvirex.norvirex.model;

import android.database.Cursor;

import com.norvirex.norvirex.database.DatabaseContract;

public class InningBattingDetail {

    private int matchId;
    private int teamId;
    private int plyearId;
    private int oneRun;
    private int twoRun;
    private int threeRun;
    private int fourRun;
    private int sixRun;
    private String playerName;
    private String outType;
    /**
     * strick holds runs times 100 divided by balls, set once by the Cursor constructor.
     */
    private float strick;
    private int totalRun;
    private int totalBall;
    /**
     * isCaptain is compared with 1; any other value is treated as not captain.
     */
    private int isCaptain;
    private int inning;
    private int minutes;

    /**
     * Leaves every number at 0 and every string null; nothing is derived.
     */
    public InningBattingDetail(){

    }

    public InningBattingDetail(Cursor cursor){
        setMatchId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchPlayerBat.matchIdColumn)));
        setTeamId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchPlayerBat.teamIdColumn)));
        setPlyearId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchPlayerBat.playerIdColumn)));
        setOneRun(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchPlayerBat.singlesColumn)));
        setTwoRun(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchPlayerBat.doublesColumn)));
        setThreeRun(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchPlayerBat.triplesColumn)));
        setFourRun(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchPlayerBat.foursRunsColumn)));
        setSixRun(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchPlayerBat.sixesRunsColumn)));
        // outType is read before the check below rewrites it, so a row storing "SB" or "NSB" in
        // any letter case yields "Not Out".
        setOutType(cursor.getString(cursor.getColumnIndex(DatabaseContract.MatchPlayerBat.statusColumn)));
        setTotalRun(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchPlayerBat.runScoredColumn)));
        setTotalBall(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchPlayerBat.ballFacedColumn)));
        setInning(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchPlayerBat.inningColumn)));
        setMinutes(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchPlayerBat.minutesBattedColumn)));
        if(getOutType().equalsIgnoreCase("SB") || getOutType().equalsIgnoreCase("NSB")){
            setOutType("Not Out");
        }
        // isCaptain must be read before the name because the name depends on it: for a captain,
        // the stored name gets " (c)" appended.
        setIsCaptain(cursor.getInt(cursor.getColumnIndex(DatabaseContract.MatchPlayingSquad.isCaptainColumn)));
        if(getIsCaptain()==1){
            setPlayerName(cursor.getString(cursor.getColumnIndex(DatabaseContract.UserMaster.nameColumn))+" (c)");

        }else{
            setPlayerName(cursor.getString(cursor.getColumnIndex(DatabaseContract.UserMaster.nameColumn)));
        }
        // Both counts must be non-zero. With 0 balls, float division gives Infinity or NaN instead
        // of throwing. With 0 runs, the result would be 0 anyway, so both cases fall to the else
        // branch.
        if(getTotalRun()!=0 && getTotalBall()!=0) {
            // Float division keeps the fraction: 7 runs off 3 balls gives
            // 700 / 3 = 233.33, not 233.
            setStrick(getTotalRun() * 100f / getTotalBall());

        }else{
            setStrick(0);
        }
    }

    public int getIsCaptain() {
        return isCaptain;
    }

    public void setIsCaptain(int isCaptain) {
        this.isCaptain = isCaptain;
    }

    public int getTotalBall() {
        return totalBall;
    }

    public void setTotalBall(int totalBall) {
        this.totalBall = totalBall;
    }

    public int getTotalRun() {
        return totalRun;
    }

    public void setTotalRun(int totalRun) {
        this.totalRun = totalRun;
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

    public int getOneRun() {
        return oneRun;
    }

    public void setOneRun(int oneRun) {
        this.oneRun = oneRun;
    }

    public int getTwoRun() {
        return twoRun;
    }

    public void setTwoRun(int twoRun) {
        this.twoRun = twoRun;
    }

    public int getThreeRun() {
        return threeRun;
    }

    public void setThreeRun(int threeRun) {
        this.threeRun = threeRun;
    }

    public int getFourRun() {
        return fourRun;
    }

    public void setFourRun(int fourRun) {
        this.fourRun = fourRun;
    }

    public int getSixRun() {
        return sixRun;
    }

    public void setSixRun(int sixRun) {
        this.sixRun = sixRun;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getOutType() {
        return outType;
    }

    public void setOutType(String outType) {
        this.outType = outType;
    }

    public float getStrick() {
        return strick;
    }

    public void setStrick(float strick) {
        this.strick = strick;
    }

    public int getInning() {
        return inning;
    }

    public void setInning(int inning) {
        this.inning = inning;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }
}
