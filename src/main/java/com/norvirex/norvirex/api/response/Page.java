package com.norvirex.norvirex.api.response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The "page" block of a list response: the next page number (0 when there is none), the datetime
 * to send back with the next page, and the server's time.
 */
public class Page {

    private long nextPage;
    private long datetime;
    private long serverdatetime;

    public static Page fromJson(JsonObject jsonObject) {
        Page page = new Page();
        page.nextPage = getLong(jsonObject, "next");
        page.datetime = getLong(jsonObject, "datetime");
        page.serverdatetime = getLong(jsonObject, "serverdatetime");
        return page;
    }

    private static long getLong(JsonObject jsonObject, String key) {
        JsonElement value = jsonObject.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
    }

    public long getNextPage() {
        return nextPage;
    }

    public long getDatetime() {
        return datetime;
    }

    public long getServerdatetime() {
        return serverdatetime;
    }

    public boolean hasNextPage() {
        return nextPage != 0;
    }
}
