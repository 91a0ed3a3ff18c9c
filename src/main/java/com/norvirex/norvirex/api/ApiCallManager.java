package com.norvirex.norvirex.api;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Enqueues API calls under a tag, so that a screen can cancel its call by the same tag when it
 * goes away. A new call under a tag takes the place of the one before it.
 */
public class ApiCallManager {

    private static final Map<String, Call<JsonObject>> calls = new HashMap<>();

    public static synchronized void enqueue(String tag, Call<JsonObject> call, CallbackAdapter callback) {
        calls.put(tag, call);
        call.enqueue(callback);
    }

    public static synchronized void cancelCall(String tag) {
        Call<JsonObject> call = calls.remove(tag);
        if (call != null) {
            call.cancel();
        }
    }
}
