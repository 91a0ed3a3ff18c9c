/*
 * Holds a new team's name with its city and tournament ids, all kept as strings.
 */
package com.norvirex.norvirex.api.request;

public class AddTeamRequest {

    private String name;
    private String cityId;
    private String tournamentId;

    public AddTeamRequest(String name, String cityId, String tournamentId) {
        this.name = name;
        this.cityId = cityId;
        this.tournamentId = tournamentId;
    }
}
