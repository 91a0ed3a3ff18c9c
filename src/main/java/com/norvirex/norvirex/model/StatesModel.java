package com.norvirex.norvirex.model;

import org.json.JSONObject;

/**
 * One statistic of a player or team (for example "Matches" and "12"), read from an entry of the
 * server's batting, bowling, fielding or statistics arrays.
 */
public class StatesModel {
    private String title;
    private String value;

    public StatesModel(JSONObject jsonObject) {
        title = jsonObject.optString("title");
        value = jsonObject.optString("value");
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
