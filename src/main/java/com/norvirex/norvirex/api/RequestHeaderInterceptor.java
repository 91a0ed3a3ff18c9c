package com.norvirex.norvirex.api;

import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.NorviRex;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the device id ("udid") and the signed-in user's access token ("Authorization") to a request
 * that does not carry them already.
 */
public class RequestHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String udid = AppUtils.getDeviceId(NorviRex.getInstance());
        if (request.header("udid") == null && udid != null) {
            builder.header("udid", udid);
        }
        String accessToken = NorviRex.getInstance().getAccessToken2();
        if (request.header("Authorization") == null && accessToken != null) {
            builder.header("Authorization", accessToken);
        }
        return chain.proceed(builder.build());
    }
}
