/*
 * Turns the API's error answer into a value object. fromJson reads code and message from the
 * nested "error" object and the two optional fields from the top level; the getters only hand
 * these values back.
 */
package com.norvirex.norvirex.api.response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Error answer of the API: {"status": false, "error": {"code": .., "message": ..}}, with
 * help_link and is_match_chat_enable next to "error" where the server sends them.
 */
public class ErrorResponse {

    private int code;
    private String message;
    private String helpLink;
    /**
     * Stays 0 when the answer has no is_match_chat_enable key, because fromJson sets it only when
     * the key exists.
     */
    private int isChatEnable;

    public ErrorResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Needs an "error" object holding both code and message. help_link is read only when present
     * and not a JSON null, so a missing or null link leaves helpLink null.
     */
    public static ErrorResponse fromJson(JsonObject jsonObject) {
        JsonObject error = jsonObject.getAsJsonObject("error");
        ErrorResponse errorResponse = new ErrorResponse(error.get("code").getAsInt(), error.get("message").getAsString());
        JsonElement helpLink = jsonObject.get("help_link");
        if (helpLink != null && !helpLink.isJsonNull()) {
            errorResponse.helpLink = helpLink.getAsString();
        }
        if (jsonObject.has("is_match_chat_enable")) {
            errorResponse.isChatEnable = jsonObject.get("is_match_chat_enable").getAsInt();
        }
        return errorResponse;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getHelpLink() {
        return helpLink;
    }

    public int getIsChatEnable() {
        return isChatEnable;
    }

    @Override
    public String toString() {
        return "ErrorResponse{code=" + code + ", message='" + message + "', helpLink='" + helpLink + "', isChatEnable=" + isChatEnable + "}";
    }
}
