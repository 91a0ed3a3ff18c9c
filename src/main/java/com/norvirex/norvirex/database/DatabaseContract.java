/*
 * Holds database table and column names as string fields, grouped into one nested class per table
 * for other code to refer to by field rather than by literal. Nothing here creates tables or runs
 * queries. Each nested class only pairs a tableName with its column names, and many tables reuse
 * the same names, such as fk_matchID, fk_teamID, inning, createdDate and modifiedDate. Every field
 * is public static but not final. Any assignment elsewhere therefore changes the name for all
 * readers, and none of the fields is a compile-time constant that could serve in a switch label or
 * annotation value.
 */
package com.norvirex.norvirex.database;

import android.provider.BaseColumns;

/**
 * The public constructor is empty; every member is a static nested class, so no instance is needed
 * to reach them.
 */
public class DatabaseContract {
    public DatabaseContract() {
    }



    /**
     * The only table name here without the tbl_ prefix, and its key is the plain pk_id.
     * Implementing BaseColumns adds the inherited _ID and _COUNT names, which are separate from
     * idColumn, as in every nested class of this contract.
     */
    public static class ScoringRules implements BaseColumns {
        public static String tableName="scoring_rules";
        public static String idColumn = "pk_id";
        public static String runTypeColumn = "run_type";
        public static String extraTypeColumn = "extra_type";
        public static String outTypeColumn = "out_type";
        public static String countRunBatsmanColumn = "count_run_batsman";
        public static String countBallBatsmanColumn = "count_ball_batsman";
        public static String countRunBowlerColumn = "count_run_bowler";
        public static String countBallBowlerColumn = "count_ball_bowler";
        public static String updateScoreTeamColumn = "update_score_team";
        public static String updateOverColumn = "update_over";
        public static String changeStrikeColumn = "change_strike";
        public static String formulaColumn = "formula";
    }

    /**
     * Carries fk_teamID, fk_matchID and inning under the same names as the scorecard tables, so a
     * query joining them must qualify those columns by table.
     */
    public static class BallByBallStatistics implements BaseColumns {
        public static String tableName="tbl_BallByBallStatistics";
        public static String idColumn = "pk_matchStatID";
        public static String teamIdColumn = "fk_teamID";
        public static String matchIdColumn = "fk_matchID";
        public static String inningColumn = "inning";
        public static String ballColumn = "ball";
        public static String bowlerPlayerIdColumn = "fk_bowler_playerID";
        public static String strikerPlayerIdColumn = "fk_SB_playerID";
        public static String nonStrikerPlayerIdColumn = "fk_NSB_playerID";
        public static String runColumn = "run";
        public static String createdByColumn = "fk_createdBy";
        /**
         * Named like ExtraType.idColumn (pk_extraTypeID) with fk_ in place of pk_;
         * dismissTypeIdColumn pairs with DismissType.idColumn in the same way.
         */
        public static String extraTypeIdColumn = "fk_extraTypeID";
        public static String dismissTypeIdColumn = "fk_dismissTypeID";
        public static String dismissPlayerIdColumn = "fk_dismissPlayerID";
        public static String extraTypeRunColumn = "extraTypeRun";
        public static String extraRunColumn = "extraRun";
        public static String isOutColumn = "isOut";
        public static String currentOverColumn = "currentOver";
        public static String isBoundaryColumn = "isBoundary";
        public static String isCountBallColumn = "isCountBall";
        public static String ballTypeColumn = "ballType";
        public static String wagonPartColumn = "wagonPart";
        public static String wagonDegreesColumn = "wagonDegrees";
        public static String wagonPercentageColumn = "wagonPercentage";
        public static String createdDateColumn = "createdDate";
        public static String modifiedDateColumn = "modifiedDate";
    }

    /**
     * Holds both rn-prefixed columns (rn0s, rn4s, rn6s) and digit-only ones (0s, 4s, 6s) as
     * distinct names under different fields; for example, foursRunsColumn is rn4s while
     * foursColumn is 4s.
     */
    public static class MatchPlayerBowl implements BaseColumns {
        public static String tableName="tbl_MatchPlayerBowl";
        public static String idColumn = "pk_playerBowlID";
        public static String teamIdColumn = "fk_teamID";
        public static String matchIdColumn = "fk_matchID";
        public static String playerIdColumn = "fk_playerID";
        public static String inningColumn = "inning";
        public static String oversColumn = "overs";
        public static String maidensColumn = "maidens";
        /**
         * rn0s is also the name MatchPlayerBat uses under the same field name.
         */
        public static String dotBallsColumn = "rn0s";
        public static String foursRunsColumn = "rn4s";
        public static String sixesRunsColumn = "rn6s";
        /**
         * Unquoted SQL identifiers cannot begin with a digit, so 0s, 4s and 6s must be quoted in
         * raw SQL, as must 1s, 2s and 3s in MatchPlayerBat.
         */
        public static String zerosColumn = "0s";
        public static String foursColumn = "4s";
        public static String sixesColumn = "6s";
        public static String widesColumn = "wides";
        public static String noBallColumn = "noBall";
        public static String runsColumn = "runs";
        public static String wicketsColumn = "wickets";
        public static String economyRateColumn = "economyRate";
        public static String createdDateColumn = "createdDate";
        public static String modifiedDateColumn = "modifiedDate";
    }

    /**
     * Shares the fk_teamID, fk_matchID, fk_playerID and inning names with MatchPlayerBowl, so a
     * query over both must qualify them by table.
     */
    public static class MatchPlayerBat implements BaseColumns {
        public static String tableName="tbl_MatchPlayerBat";
        public static String idColumn = "pk_playerBatID";
        public static String teamIdColumn = "fk_teamID";
        public static String matchIdColumn = "fk_matchID";
        public static String playerIdColumn = "fk_playerID";
        public static String inningColumn = "inning";
        public static String runScoredColumn = "runScored";
        public static String ballFacedColumn = "ballFaced";
        public static String minutesBattedColumn = "minutesBatted";
        public static String dotBallsColumn = "rn0s";
        public static String singlesColumn = "rn1s";
        public static String doublesColumn = "rn2s";
        public static String triplesColumn = "rn3s";
        public static String foursRunsColumn = "rn4s";
        public static String sixesRunsColumn = "rn6s";
        public static String zerosColumn = "0s";
        public static String onesColumn = "1s";
        public static String twosColumn = "2s";
        public static String threesColumn = "3s";
        public static String foursColumn = "4s";
        public static String sixesColumn = "6s";
        /**
         * The strike rate column is just SR, while the bowling table names its rate column
         * economyRate.
         */
        public static String strikeRateColumn = "SR";
        public static String statusColumn = "status";
        public static String outOtherColumn = "outOther";
        public static String dismissTypeIdColumn = "fk_dismissTypeID";
        public static String bowlerIdColumn = "fk_bowlerID";
        public static String dismissalPlayer1IdColumn = "fk_DAP1_playerID";
        public static String dismissalPlayer2IdColumn = "fk_DAP2_playerID";
        public static String positionColumn = "position";
        public static String createdDateColumn = "createdDate";
        public static String modifiedDateColumn = "modifiedDate";
    }

    /**
     * Carries startDateTime and endDateTime for a player in an inning. Like several other tables
     * here, it has no createdDate or modifiedDate column.
     */
    public static class BattingDurations implements BaseColumns {
        public static String tableName="tbl_BattingDurations";
        public static String idColumn = "pk_batDurID";
        public static String teamIdColumn = "fk_teamID";
        public static String matchIdColumn = "fk_matchID";
        public static String playerIdColumn = "fk_playerID";
        public static String inningColumn = "inning";
        public static String startDateTimeColumn = "startDateTime";
        public static String endDateTimeColumn = "endDateTime";
    }

    /**
     * Innings-level totals, revised target and overs, lead and trail, and the isDeclare,
     * isForfeited, isFollowOn and isAllOut columns all share the fk_matchID, fk_teamID and inning
     * names used elsewhere.
     */
    public static class MatchScore implements BaseColumns {
        public static String tableName="tbl_MatchScore";
        public static String idColumn = "pk_matchScoreID";
        public static String matchIdColumn = "fk_matchID";
        public static String teamIdColumn = "fk_teamID";
        public static String inningColumn = "inning";
        public static String isDeclareColumn = "isDeclare";
        public static String isForfeitedColumn = "isForfeited";
        public static String isFollowOnColumn = "isFollowOn";
        public static String inningStartTimeColumn = "inningStartTime";
        public static String inningEndTimeColumn = "inningEndTime";
        public static String totalRunColumn = "totalRun";
        public static String totalWicketColumn = "totalWicket";
        public static String totalExtraColumn = "totalExtra";
        public static String oversPlayedColumn = "oversPlayed";
        public static String revisedTargetColumn = "revisedTarget";
        public static String revisedOversColumn = "revisedOvers";
        public static String penaltyRunColumn = "penaltyRun";
        public static String leadByColumn = "leadBy";
        public static String trailByColumn = "trailBy";
        public static String createdDateColumn = "createdDate";
        public static String modifiedDateColumn = "modifiedDate";
        public static String isAllOutColumn = "isAllOut";
        public static String scoreNoteColumn = "scoreNote";
        public static String scoreCommentColumn = "scoreComment";
    }

    /**
     * Its key, pk_matchID, is the name that other tables use as fk_matchID. Team A and team B each
     * have an id column and a name column. The toss, bat-first, field-first and winning team ids
     * are separate fk_ columns.
     */
    public static class MatchMaster implements BaseColumns {
        public static String tableName="tbl_MatchMaster";
        public static String idColumn = "pk_matchID";
        public static String matchTypeColumn = "matchType";
        public static String inningColumn = "inning";
        public static String currentInningColumn = "currentInning";
        public static String ballTypeColumn = "ballType";
        public static String matchResultColumn = "matchResult";
        public static String oversColumn = "overs";
        public static String overReduceColumn = "overReduce";
        public static String isDLColumn = "isDL";
        public static String groundIdColumn = "fk_groundID";
        public static String teamAIdColumn = "fk_A_teamID";
        public static String teamANameColumn = "teamA_Name";
        public static String teamBIdColumn = "fk_B_teamID";
        public static String teamBNameColumn = "teamB_Name";
        public static String tossWonTeamIdColumn = "fk_tossWonTeamID";
        public static String batFirstTeamIdColumn = "fk_batFirstTeamID";
        public static String fieldFirstTeamIdColumn = "fk_fieldFirstTeamID";
        public static String wonTeamIdColumn = "fk_wonTeamID";
        public static String typeColumn = "type";
        public static String playerOfMatchIdColumn = "fk_POM_PlayerID";
        public static String bestBowlerIdColumn = "fk_BBo_PlayerID";
        public static String bestBatsmanIdColumn = "fk_BBa_PlayerID";
        public static String bestFielderIdColumn = "fk_BF_PlayerID";
        public static String tournamentIdColumn = "fk_tournamentID";
        public static String tournamentGroupIdColumn = "fk_tournamentGroupID";
        public static String tournamentRoundIdColumn = "fk_tournamentRoundID";
        public static String pathIdColumn = "fk_pathID";
        public static String winByColumn = "winBy";
        public static String createdByColumn = "fk_createdBy";
        public static String createdDateColumn = "createdDate";
        public static String modifiedDateColumn = "modifiedDate";
        /**
         * The match start and end use matchDateTime and matchEndDateTime, which are separate from
         * the row's createdDate and modifiedDate.
         */
        public static String matchDateTimeColumn = "matchDateTime";
        public static String matchEndDateTimeColumn = "matchEndDateTime";
    }

    /**
     * Links fk_teamID to fk_playerID and carries isDeleted, the only table here with that column
     * rather than isActive.
     */
    public static class TeamPlayerMapping implements BaseColumns {
        public static String tableName="tbl_TeamPlayerMapping";
        public static String idColumn = "pk_mappingID";
        public static String teamIdColumn = "fk_teamID";
        public static String playerIdColumn = "fk_playerID";
        public static String isTeamAdminColumn = "isTeamAdmin";
        public static String playerSkillColumn = "playerSkill";
        public static String isDeletedColumn = "isDeleted";
    }

    /**
     * pk_teamID matches the fk_teamID name used across the match tables. teamLogo comes with a
     * separate teamLogoType column, just as photo has photoType in UserMaster.
     */
    public static class TeamMaster implements BaseColumns {
        public static String tableName="tbl_TeamMaster";
        public static String idColumn = "pk_teamID";
        public static String nameColumn = "name";
        public static String cityIdColumn = "fk_cityID";
        public static String teamLogoColumn = "teamLogo";
        public static String createdByColumn = "fk_createdBy";
        public static String createdDateColumn = "createdDate";
        public static String isActiveColumn = "isActive";
        public static String captainIdColumn = "fk_captainID";
        public static String isCreatorTeamAdminColumn = "isCreatorTeamAdmin";
        public static String modifiedDateColumn = "modifiedDate";
        /**
         * fk_pathID appears under the same name in MatchMaster, TeamMaster and UserMaster.
         */
        public static String pathIdColumn = "fk_pathID";
        public static String teamLogoTypeColumn = "teamLogoType";
    }

    /**
     * Its key is pk_userID; no other table here has a column named fk_userID. The created-by
     * columns in BallByBallStatistics, MatchMaster, TeamMaster and MatchNote are all named
     * fk_createdBy.
     */
    public static class UserMaster implements BaseColumns {
        public static String tableName="tbl_UserMaster";
        public static String idColumn = "pk_userID";
        public static String userTypeIdColumn = "fk_userTypeID";
        public static String nameColumn = "name";
        public static String emailColumn = "email";
        public static String countryCodeColumn = "countryCode";
        public static String mobileColumn = "mobile";
        public static String passwordColumn = "password";
        public static String facebookIdColumn = "facebookID";
        public static String googleIdColumn = "googleID";
        public static String playerSkillColumn = "playerSkill";
        public static String bowlingTypeIdColumn = "fk_bowlingTypeID";
        public static String battingHandColumn = "battingHand";
        public static String photoColumn = "photo";
        public static String dobColumn = "DOB";
        public static String createdDateColumn = "createdDate";
        public static String modifiedDateColumn = "modifiedDate";
        public static String cityIdColumn = "fk_cityID";
        public static String playingRoleIdColumn = "fk_playingRoleID";
        public static String isActiveColumn = "isActive";
        public static String isVerifiedColumn = "isVerified";
        public static String pathIdColumn = "fk_pathID";
        public static String photoTypeColumn = "photoType";
        public static String isProColumn = "isPro";
        public static String isValidDeviceColumn = "isValidDevice";

    }

    /**
     * Ground rows carry latitude and longitude columns; pk_groundID matches the fk_groundID name
     * in MatchMaster.
     */
    public static class GroundMaster implements BaseColumns {
        public static String tableName="tbl_GroundMaster";
        public static String idColumn = "pk_groundID";
        public static String cityIdColumn = "fk_cityID";
        public static String groundNameColumn = "groundName";
        public static String latitudeColumn = "latitude";
        public static String longitudeColumn = "longitude";
        public static String createdDateColumn = "createdDate";
        public static String modifiedDateColumn = "modifiedDate";
        public static String isActiveColumn = "isActive";
    }

    /**
     * The place tables chain by name: city rows hold fk_stateID and fk_countryID, and state rows
     * hold fk_countryID, matching pk_stateID and pk_countryID.
     */
    public static class CityMaster implements BaseColumns {
        public static String tableName="tbl_CityMaster";
        public static String idColumn = "pk_cityID";
        public static String countryIdColumn = "fk_countryID";
        public static String stateIdColumn = "fk_stateID";
        public static String cityNameColumn = "cityName";
        public static String createdDateColumn = "createdDate";
        public static String isActiveColumn = "isActive";
        public static String modifiedDateColumn = "modifiedDate";


    }

    public static class StateMaster implements BaseColumns {
        public static String tableName="tbl_StateMaster";
        public static String idColumn = "pk_stateID";
        public static String countryIdColumn = "fk_countryID";
        public static String stateNameColumn = "stateName";
        public static String createdDateColumn = "createdDate";
        public static String modifiedDateColumn = "modifiedDate";
        public static String isActiveColumn = "isActive";
    }

    /**
     * countryCode has the same column name as in UserMaster. mobileMinLength and mobileMaxLength
     * are stored per country row.
     */
    public static class CountryMaster implements BaseColumns {
        public static String tableName = "tbl_CountryMaster";
        public static String idColumn = "pk_countryID";
        public static String countryCodeColumn = "countryCode";
        public static String countryNameColumn = "countryName";
        public static String mobileMaxLengthColumn = "mobileMaxLength";
        public static String mobileMinLengthColumn = "mobileMinLength";
        public static String createdDateColumn = "createdDate";
        public static String modifiedDateColumn = "modifiedDate";
        public static String isActiveColumn = "isActive";
    }

    /**
     * BowlingType and MatchNoteType use the same typeCode and type column names, so a query
     * touching more than one of these tables needs table-qualified names.
     */
    public static class ExtraType implements BaseColumns {
        public static String tableName = "tbl_ExtraType";
        public static String idColumn = "pk_extraTypeID";
        public static String typeCodeColumn = "typeCode";
        public static String typeColumn = "type";
        public static String createdDateColumn = "createdDate";
        public static String modifiedDateColumn = "modifiedDate";
        public static String isActiveColumn = "isActive";
    }

    /**
     * Has displayTemplate but no typeCode; MatchNoteType has both.
     */
    public static class DismissType implements BaseColumns {
        public static String tableName = "tbl_DismissType";
        public static String idColumn = "pk_dismissTypeID";
        public static String typeColumn = "type";
        public static String displayTemplateColumn = "displayTemplate";
        public static String createdDateColumn = "createdDate";
        public static String modifiedDateColumn = "modifiedDate";
        public static String isActiveColumn = "isActive";
    }

    /**
     * Its one descriptive column is role, and pk_playingRoleID matches UserMaster's
     * fk_playingRoleID.
     */
    public static class PlayingRole implements BaseColumns {
        public static String tableName = "tbl_PlayingRole";
        public static String idColumn = "pk_playingRoleID";
        public static String roleColumn = "role";
        public static String createdDateColumn = "createdDate";
        public static String modifiedDateColumn = "modifiedDate";
        public static String isActiveColumn = "isActive";
    }

    /**
     * pk_bowlingTypeID matches the fk_bowlingTypeID name in UserMaster.
     */
    public static class BowlingType implements BaseColumns {
        public static String tableName = "tbl_BowlingType";
        public static String idColumn = "pk_bowlingTypeID";
        public static String typeCodeColumn = "typeCode";
        public static String typeColumn = "type";
        public static String createdDateColumn = "createdDate";
        public static String modifiedDateColumn = "modifiedDate";
        public static String isActiveColumn = "isActive";
    }

    /**
     * Like Partnership and MatchOverSummary, this table has a column named "over"; keep
     * identifier quoting in mind in raw SQL.
     */
    public static class FallOfWicket implements BaseColumns {
        public static String tableName = "tbl_FallOfWicket";
        public static String idColumn = "pk_fallWicketID";
        public static String matchIdColumn = "fk_matchID";
        public static String teamIdColumn = "fk_teamID";
        public static String inningColumn = "inning";
        public static String runColumn = "run";
        public static String wicketColumn = "wicket";
        public static String overColumn = "over";
        /**
         * fk_dismissPlayerID and fk_dismissTypeID use the same names as in BallByBallStatistics.
         */
        public static String dismissPlayerIdColumn = "fk_dismissPlayerID";
        public static String dismissTypeIdColumn = "fk_dismissTypeID";
        public static String createdDateColumn = "createdDate";
        public static String modifiedDateColumn = "modifiedDate";
    }

    /**
     * fk_A_playerID and fk_B_playerID each have matching runs and balls columns (playerA_Runs and
     * playerA_Balls, plus the B pair). runRate is the same column name used in MatchOverSummary.
     */
    public static class Partnership implements BaseColumns {
        public static String tableName = "tbl_Partnership";
        public static String idColumn = "pk_partnershipID";
        public static String matchIdColumn = "fk_matchID";
        public static String teamIdColumn = "fk_teamID";
        public static String inningColumn = "inning";
        public static String forWicketColumn = "forWicket";
        public static String runsColumn = "runs";
        public static String oversColumn = "overs";
        public static String runRateColumn = "runRate";
        public static String playerAIdColumn = "fk_A_playerID";
        public static String playerBIdColumn = "fk_B_playerID";
        public static String playerARunsColumn = "playerA_Runs";
        public static String playerBRunsColumn = "playerB_Runs";
        public static String playerABallsColumn = "playerA_Balls";
        public static String playerBBallsColumn = "playerB_Balls";
        public static String durationColumn = "duration";
        public static String startDateTimeColumn = "startDateTime";
        public static String endDateTimeColumn = "endDateTime";
        public static String toOverColumn = "toOver";
        public static String fromOverColumn = "fromOver";
        public static String fromRunColumn = "fromRun";
        public static String toRunColumn = "toRun";
        public static String createdDateColumn = "createdDate";
        public static String modifiedDateColumn = "modifiedDate";
    }

    /**
     * Carries the same match, team, inning and ball column names as BallByBallStatistics, plus a
     * table_old_row column, and has no date columns.
     */
    public static class UndoTransaction implements BaseColumns {
        public static String tableName = "tbl_UndoTransaction";
        public static String idColumn = "pk_TransactionID";
        public static String matchIdColumn = "fk_matchID";
        public static String teamIdColumn = "fk_teamID";
        public static String inningColumn = "inning";
        public static String ballColumn = "ball";
        public static String tableOldRowColumn = "table_old_row";
    }

    /**
     * Stores playerName next to fk_playerID, together with isCaptain, isWicketKeeper,
     * isSubstitute, isActiveWicketKeeper and a totalByeRun column.
     */
    public static class MatchPlayingSquad implements BaseColumns {
        public static String tableName = "tbl_MatchPlayingSquad";
        public static String idColumn = "pk_squadID";
        public static String matchIdColumn = "fk_matchID";
        public static String teamIdColumn = "fk_teamID";
        public static String playerIdColumn = "fk_playerID";
        public static String playerNameColumn = "playerName";
        public static String isCaptainColumn = "isCaptain";
        public static String isWicketKeeperColumn = "isWicketKeeper";
        public static String isSubstituteColumn = "isSubstitute";
        public static String isActiveWicketKeeperColumn = "isActiveWicketKeeper";
        public static String totalByeRunColumn = "totalByeRun";
    }

    /**
     * Has the same column set as ExtraType plus displayTemplate; pk_matchNoteTypeID matches
     * MatchNote's fk_matchNoteTypeID.
     */
    public static class MatchNoteType implements BaseColumns {
        public static String tableName = "tbl_MatchNoteType";
        public static String idColumn = "pk_matchNoteTypeID";
        public static String typeCodeColumn = "typeCode";
        public static String typeColumn = "type";
        public static String displayTemplateColumn = "displayTemplate";
        public static String createdDateColumn = "createdDate";
        public static String modifiedDateColumn = "modifiedDate";
        public static String isActiveColumn = "isActive";
    }

    public static class MatchNote implements BaseColumns {
        public static String tableName = "tbl_MatchNote";
        public static String idColumn = "pk_matchNoteID";
        public static String matchIdColumn = "fk_matchID";
        public static String teamIdColumn = "fk_teamID";
        public static String playerIdColumn = "fk_playerID";
        public static String inningColumn = "inning";
        public static String dayColumn = "day";
        public static String runColumn = "run";
        /**
         * The field name noteTypeIdColumn differs from its column name fk_matchNoteTypeID, so
         * search by column name when tracing SQL.
         */
        public static String noteTypeIdColumn = "fk_matchNoteTypeID";
        public static String dataColumn = "data";
        public static String isCloseOfPlayColumn = "isCloseOfPlay";
        public static String createdByColumn = "fk_createdBy";
        public static String createdDateColumn = "createdDate";
        public static String modifiedDateColumn = "modifiedDate";
    }

    /**
     * The four fields batsmanAData, batsmanBData, bowlerAData and bowlerBData lack the Column
     * suffix but still hold column names. Each is paired with an fk_ id column for batsman A or B
     * or bowler A or B.
     */
    public static class MatchOverSummary implements BaseColumns {
        public static String tableName = "tbl_MatchOverSummary";
        public static String idColumn = "pk_matchOverSummaryID";
        public static String matchIdColumn = "fk_matchID";
        public static String teamIdColumn = "fk_teamID";
        public static String inningColumn = "inning";
        public static String overColumn = "over";
        public static String runColumn = "run";
        public static String wicketColumn = "wicket";
        public static String scoreColumn = "score";
        public static String runRateColumn = "runRate";
        public static String batsmanAIdColumn = "fk_A_batsmanID";
        public static String batsmanBIdColumn = "fk_B_batsmanID";
        public static String batsmanAData = "batsmanA_Data";
        public static String batsmanBData = "batsmanB_Data";
        public static String bowlerAIdColumn = "fk_A_bowlerID";
        public static String bowlerBIdColumn = "fk_B_bowlerID";
        public static String bowlerAData = "bowlerA_Data";
        public static String bowlerBData = "bowlerB_Data";
        public static String createdDateColumn = "createdDate";
        public static String modifiedDateColumn = "modifiedDate";
    }

    /**
     * Two columns, key and value, beside the pk_prefID key.
     */
    public static class AppPreference implements BaseColumns {
        public static String tableName = "tbl_AppPreference";
        public static String idColumn = "pk_prefID";
        public static String keyColumn = "key";
        public static String valueColumn = "value";
    }
}
