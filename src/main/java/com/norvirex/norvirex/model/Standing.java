package com.norvirex.norvirex.model;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * One row of a points table. Every stat is kept as a string, exactly as the server sends it.
 */
public class Standing {

    private String group;
    private String teamName;
    private String netRr;
    /**
     * The JSON key "for" is a Java keyword, so the field has another name and is mapped
     * explicitly.
     */
    @SerializedName("for")
    private String standingFor;
    private String against;
    private String points;
    /**
     * Mapped explicitly because the underscore naming policy alone would not produce "last_5" from
     * last5.
     */
    @SerializedName("last_5")
    private String last5;
    private String matches;
    private String won;
    private String lost;
    private String drawn;
    private String tied;
    private String noResult;

    /**
     * Not present in the JSON; set by callers with setIndex after parsing.
     */
    private int index;

    /**
     * Shared instance; camelCase fields map to snake_case keys, for example netRr to "net_rr" and
     * noResult to "no_result".
     */
    private static Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    /**
     * Private, so instances come only from fromJson, which Gson builds by reflection.
     */
    private Standing() {
    }

    /**
     * @param json - A JSON string representing an {@link Standing}
     * @return - Converts a JSON string to {@link Standing}
     */
    public static Standing fromJson(String json) {
        return gson.fromJson(json, Standing.class);
    }

    /**
     * @param json - A {@link JsonObject} representing an {@link Standing}
     * @return - Converts a {@link JsonObject} to {@link Standing}
     */
    public static Standing fromJson(JsonObject json) {
        return gson.fromJson(json, Standing.class);
    }

    public String getGroup() {
        return group;
    }

    /**
     * @return The team name
     */
    public String getTeamName() {
        return teamName;
    }

    /**
     * @return Net RR
     */
    public String getNetRr() {
        return netRr;
    }

    public String getStandingFor() {
        return standingFor;
    }

    public String getAgainst() {
        return against;
    }

    /**
     * @return - The total number of points
     */
    public String getPoints() {
        return points;
    }

    public String getLast5() {
        return last5;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getMatches() {
        return matches;
    }

    public String getWon() {
        return won;
    }

    public String getLost() {
        return lost;
    }

    public String getDrawn() {
        return drawn;
    }

    public String getTied() {
        return tied;
    }

    public String getNoResult() {
        return noResult;
    }
}
