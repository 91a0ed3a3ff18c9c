/*
 * Holds one row that links a team to a player, with an admin flag and a skill string, and turns it
 * into ContentValues for the database layer. getContentValue builds the columns for a full insert.
 * getContentValueForSkillsAdmin builds only the skill and admin columns, for changing a row that
 * already exists. Neither builder includes the mapping id or the isDeleted flag, so those two
 * fields only hold what their setters put there.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;

import com.norvirex.norvirex.database.DatabaseContract;

public class TeamPlayerMapping {

    /**
     * The constructor does not set this, so it stays 0 until setPk_mappingID is called.
     */
    private int pk_mappingID;
    private int fk_teamID;
    private int fk_playerID;
    /**
     * Int flag rather than boolean; TeamPlayers treats a stored value of 1 in this column as
     * admin.
     */
    private int isTeamAdmin;
    /**
     * Defaults to 0 and is written by neither ContentValues builder.
     */
    private int isDeleted;
    private String playerSkill;

    public TeamPlayerMapping(int teamID, int playerID, int isTeamAdmin, String playerSkill){
        this.fk_teamID=teamID;
        this.fk_playerID=playerID;
        this.isTeamAdmin=isTeamAdmin;
        this.playerSkill = playerSkill;
    }

    public int getPk_mappingID() {
        return pk_mappingID;
    }

    public void setPk_mappingID(int pk_mappingID) {
        this.pk_mappingID = pk_mappingID;
    }

    public int getFk_teamID() {
        return fk_teamID;
    }

    public void setFk_teamID(int fk_teamID) {
        this.fk_teamID = fk_teamID;
    }

    public int getFk_playerID() {
        return fk_playerID;
    }

    public void setFk_playerID(int fk_playerID) {
        this.fk_playerID = fk_playerID;
    }

    public int getIsTeamAdmin() {
        return isTeamAdmin;
    }

    public void setIsTeamAdmin(int isTeamAdmin) {
        this.isTeamAdmin = isTeamAdmin;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getPlayerSkill() {
        return playerSkill;
    }

    public void setPlayerSkill(String playerSkill) {
        this.playerSkill = playerSkill;
    }

    /**
     * Puts four columns: team id, player id, admin flag and skill. ContentValues accepts a null
     * skill and stores it as SQL NULL.
     */
    public ContentValues getContentValue(){
        ContentValues val = new ContentValues();

        val.put(DatabaseContract.TeamPlayerMapping.teamIdColumn,getFk_teamID());
        val.put(DatabaseContract.TeamPlayerMapping.playerIdColumn,getFk_playerID());
        val.put(DatabaseContract.TeamPlayerMapping.isTeamAdminColumn,getIsTeamAdmin());
        val.put(DatabaseContract.TeamPlayerMapping.playerSkillColumn,getPlayerSkill());

        return val;
    }

    /**
     * Team and player ids are left out, so an update built from these values changes only the
     * skill and admin columns of the matched row.
     */
    public ContentValues getContentValueForSkillsAdmin(){
        ContentValues val = new ContentValues();

        val.put(DatabaseContract.TeamPlayerMapping.playerSkillColumn,getPlayerSkill());
        val.put(DatabaseContract.TeamPlayerMapping.isTeamAdminColumn,getIsTeamAdmin());

        return val;
    }
}
