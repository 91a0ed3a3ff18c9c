/*
 * Describes a match: teams, city, ground, start time, overs, ball type, innings and match type,
 * plus tournament, round and either a mapping id or a group id. Fields are public, so callers can
 * read or change them after construction; the ids and the date-time stay strings.
 */
package com.norvirex.norvirex.api.request;

public class CreateMatchRequest {

    /**
     teamAId:884
     teamBId:20
     cityId:
     groundId:
     matchDatetime:2016-06-14 16:48:00
     overs:16
     ballType:Kukaburra
     matchInning:
     matchType:Test
    * */
    public String teamAId;
    public String teamBId;
    public String cityId;
    public String groundId;
    public String groundName;
    public String matchDatetime;
    public int overs;
    public String ballType;
    public int matchInning;
    public String matchType;
    public int tournamentId;
    public int roundId;
    public int mappingId;

    public String matchId;
    public int groupId;

    /**
     * This form sets mappingId and leaves matchId null and groupId 0.
     */
    public CreateMatchRequest(String teamA, String teamB, String city, String groundId, String groundName, String dateTime, int totalOvers, String ballType, int matchInning, String matchType, int tournamentId, int roundId, int mappingId){
        this.teamAId = teamA;
        this.teamBId = teamB;
        this.cityId = city;
        this.groundId = groundId;
        this.groundName = groundName;
        this.matchDatetime = dateTime;
        this.overs = totalOvers;
        this.ballType = ballType;
        this.matchInning = matchInning;
        this.matchType = matchType;

        this.tournamentId = tournamentId;
        this.roundId = roundId;
        this.mappingId = mappingId;
    }

    /**
     * The form with a leading matchId argument: its last int is groupId, and mappingId stays 0, so
     * callers must pick the overload that matches the id they hold.
     */
    public CreateMatchRequest(String matchId,String teamA, String teamB, String city, String groundId, String groundName, String dateTime, int totalOvers, String ballType, int matchInning, String matchType, int tournamentId, int roundId, int groupId){
        this.matchId = matchId;
        this.teamAId = teamA;
        this.teamBId = teamB;
        this.cityId = city;
        this.groundId = groundId;
        this.groundName = groundName;
        this.matchDatetime = dateTime;
        this.overs = totalOvers;
        this.ballType = ballType;
        this.matchInning = matchInning;
        this.matchType = matchType;

        this.tournamentId = tournamentId;
        this.roundId = roundId;
        this.groupId = groupId;
    }

    /**
     * Lists only the ten match settings; the tournament, round, mapping, group and match ids are
     * left out.
     */
    @Override
    public String toString() {
        return  "teamAId = "+teamAId+ " teamBId = "+teamBId+ " cityId = "+cityId+ " groundId = "+groundId+
                " groundName = "+groundName+ " = "+matchDatetime+ " overs = "+overs+ " ballType = "+ballType
                +" matchInning = "+matchInning+ " matchType = "+matchType;

    }


}
