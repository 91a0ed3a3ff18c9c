/*
 * Wraps one API reply. fromJson reads the raw data element and the optional page, access token,
 * flags, help link, total count and filter from a Gson JsonObject, then picks one of two
 * constructors. Callers read data either as the Gson element or, through getJsonObject and
 * getJsonArray, as an org.json copy parsed from its JSON text. toString writes the fields back out
 * with snake-case keys.
 */
package com.norvirex.norvirex.api.response;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {

    /**
     * Holds the raw "data" element as Gson returned it, which may be an object, an array, a
     * primitive, or null when the key is absent; the getJson methods below cast it.
     */
    private Object data;
    private Page page = null;
    private String accessToken = null;
    private JsonObject filter = null;
    private int isUserIsTournamentScorer = 0;
    private int isChatEnable = 0;
    private String helpLink;
    private int totalCount=0;

    private static Gson gson;

    static {
        gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    }

    /**
     * Used when the reply has no "filter" key, so filter keeps its null default.
     */
    public BaseResponse(Object data, Page page, String accessToken, int isUserIsTournamentScorer, int isChatEnable, String helpLink, int totalCount) {
        this.data = data;
        this.page = page;
        this.accessToken = accessToken;
        this.isUserIsTournamentScorer = isUserIsTournamentScorer;
        this.isChatEnable = isChatEnable;
        this.helpLink = helpLink;
        this.totalCount=totalCount;
    }

    /**
     * Used when the reply has a "filter" key; totalCount is not a parameter here, so it stays 0.
     */
    public BaseResponse(Object data, Page page, String accessToken, JsonObject filter, int isUserIsTournamentScorer, int isChatEnable, String helpLink) {
        this.data = data;
        this.page = page;
        this.accessToken = accessToken;
        this.filter = filter;
        this.isUserIsTournamentScorer = isUserIsTournamentScorer;
        this.isChatEnable = isChatEnable;
        this.helpLink = helpLink;
    }

    public static BaseResponse fromJson(JsonObject jsonObject) {
        JsonElement data = jsonObject.get("data");
        String accessToken = null;
        Page page;
        int isUserIsTournamentScorer = 0;
        int isChatEnable = 0;
        String helpLink = null;
        int totalCount=0;
        // The hyphenated key wins when both spellings are present; with neither, the token stays
        // null.
        if (jsonObject.has("access-token")) {
            accessToken = jsonObject.get("access-token").getAsString();
        } else if (jsonObject.has("access_token")) {
            accessToken = jsonObject.get("access_token").getAsString();
        }
        if (jsonObject.has("page")) {
            page = Page.fromJson(jsonObject.getAsJsonObject("page"));
        } else {
            page = null;
        }

        // Each optional key keeps its default of 0 or null when absent, so a missing flag reads
        // the same as an explicit 0.
        if (jsonObject.has("is_user_is_tournament_scorer")) {
            isUserIsTournamentScorer = jsonObject.get("is_user_is_tournament_scorer").getAsInt();
        }

        if (jsonObject.has("is_match_chat_enable")) {
            isChatEnable = jsonObject.get("is_match_chat_enable").getAsInt();
        }

        if (jsonObject.has("help_link")) {
            helpLink = jsonObject.get("help_link").getAsString();
        }
        if (jsonObject.has("total_count")) {
            totalCount = jsonObject.get("total_count").getAsInt();
        }

        // For example, {"data":[],"total_count":5} takes the else branch and keeps 5, while
        // {"data":{},"filter":{},"total_count":5} takes this branch and ends with totalCount 0;
        // filter must be a JSON object or getAsJsonObject throws.
        if (jsonObject.has("filter")) {
            return new BaseResponse(data, page, accessToken, jsonObject.get("filter").getAsJsonObject(), isUserIsTournamentScorer, isChatEnable, helpLink);
        } else {
            return new BaseResponse(data, page, accessToken, isUserIsTournamentScorer, isChatEnable, helpLink, totalCount);
        }

    }

    public JsonObject getFilter() {
        return filter;
    }

    public void setFilter(JsonObject filter) {
        this.filter = filter;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    /**
     * True only when the reply carried a "page" key, unless setPage has changed it since.
     */
    public boolean hasPage() {
        return page != null;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getIsUserIsTournamentScorer() {
        return isUserIsTournamentScorer;
    }

    public void setIsUserIsTournamentScorer(int isUserIsTournamentScorer) {
        this.isUserIsTournamentScorer = isUserIsTournamentScorer;
    }

    public int getIsChatEnable() {
        return isChatEnable;
    }

    public void setIsChatEnable(int isChatEnable) {
        this.isChatEnable = isChatEnable;
    }

    public String getHelpLink() {
        return helpLink;
    }

    public void setHelpLink(String helpLink) {
        this.helpLink = helpLink;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Keep the most recent org.json copy made by the getters below; every call rebuilds it instead
     * of reusing it.
     */
    private JSONObject jsonObject;
    private JSONArray jsonArray;

    /**
     * Re-parses the data element's JSON text into an org.json object; data must be a JsonObject,
     * otherwise the cast throws ClassCastException, and null data fails on toString.
     */
    public JSONObject getJsonObject() throws JSONException {
        JsonObject jData=(JsonObject) getData();
        jsonObject= new JSONObject( jData.toString());
        return jsonObject;
    }

    /**
     * Works like getJsonObject but for an array payload, so data must be a JsonArray.
     */
    public JSONArray getJsonArray() throws JSONException {
        JsonArray jData=(JsonArray) getData();
        jsonArray= new JSONArray( jData.toString());
        return jsonArray;
    }

    /**
     * Serializes the non-static fields with the snake-case policy, so keys come out as
     * access_token, is_chat_enable and so on.
     */
    @Override
    public String toString() {
        return gson.toJson(this);
    }
}
