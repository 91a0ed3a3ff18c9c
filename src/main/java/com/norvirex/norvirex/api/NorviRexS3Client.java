package com.norvirex.norvirex.api;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * Where a failed score sync goes: a signed upload URL is asked for (answer {"signed_url": ..}),
 * then the zipped sync request is put to that URL. Both take full URLs.
 */
public interface NorviRexS3Client {

    @GET
    Call<JsonObject> getSignedUrl(@Url String url);

    @PUT
    Call<ResponseBody> uploadSyncRequest(@Header("Content-Type") String contentType, @Header("Content-Length") long contentLength,
                                         @Url String url, @Body RequestBody body);
}
