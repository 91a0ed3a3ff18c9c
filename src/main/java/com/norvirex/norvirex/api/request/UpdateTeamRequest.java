/*
 * Carries the team id, city id and name for a team update; the two-argument constructor sets only
 * the id and city and leaves name null.
 */
package com.norvirex.norvirex.api.request;

public class UpdateTeamRequest {

    private int teamId;
    private String cityId;
    private String name;

    public UpdateTeamRequest(int teamId, String name, String cityId) {
        this.name = name;
        this.teamId = teamId;
        this.cityId = cityId;
    }

    public UpdateTeamRequest(int teamId, String cityId) {
        this.teamId = teamId;
        this.cityId = cityId;
    }
}
