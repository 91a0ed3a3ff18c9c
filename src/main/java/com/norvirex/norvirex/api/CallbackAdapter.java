package com.norvirex.norvirex.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns an API answer into either a BaseResponse (success) or an ErrorResponse (error answer or
 * no answer at all) and hands it to onApiResponse; the other argument is null. A cancelled call
 * reports nothing.
 */
public abstract class CallbackAdapter implements Callback<JsonObject> {

    public abstract void onApiResponse(ErrorResponse errorResponse, BaseResponse response);

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (call.isCanceled()) {
            return;
        }
        JsonObject body = response.isSuccessful() ? response.body() : null;
        // an envelope with "status": false is the error envelope, whatever the HTTP status
        boolean refused = body != null && body.get("status") instanceof JsonPrimitive
                && body.getAsJsonPrimitive("status").isBoolean() && !body.get("status").getAsBoolean();
        if (body != null && !refused) {
            onApiResponse(null, BaseResponse.fromJson(body));
            return;
        }
        ErrorResponse errorResponse;
        try {
            errorResponse = ErrorResponse.fromJson(refused ? body : new JsonParser().parse(response.errorBody().string()).getAsJsonObject());
        } catch (Exception e) {
            // not the error envelope (e.g. a proxy's page): the HTTP status stands for it
            errorResponse = new ErrorResponse(response.code(), response.message());
        }
        onApiResponse(errorResponse, null);
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        if (call.isCanceled()) {
            return;
        }
        onApiResponse(new ErrorResponse(0, t.getMessage()), null);
    }
}
