/*
 * Pushes a match's locally cached scoring data to the server and, if that call reports an error,
 * uploads a zipped copy of the same request instead. Each start command's id is stored in the
 * intent, copied into the bundle and carried through every callback. As a result, each outcome
 * ends with a broadcast on "intent_sync_event_broadcast" and stopSelf with that id. On success
 * sync_status is true. On an API error the request is written to syncRequest.json, zipped into a
 * private folder and sent either to the error's help link or to a signed URL fetched from a
 * gateway. The broadcast then reports sync_status false plus whether the upload succeeded.
 */
package com.norvirex.norvirex.sync;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.api.NorviRexS3Client;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.database.DatabaseContract;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SyncIntentService extends IntentService {

    /**
     * Used only to turn the finished org.json request into a Gson JsonObject for the Retrofit
     * body.
     */
    private Gson gson = new GsonBuilder().create();
    /**
     * Assigned in the error branch of the sync callback. reportSyncFailure and uploadSyncFile both
     * call it, so they must run only after that assignment.
     */
    NorviRexS3Client s3Client;

    public SyncIntentService() {
        super(SyncIntentService.class.getName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onHandleIntent does not receive the start id, so it is copied into the intent here; a
        // null intent is skipped rather than written to.
        if (intent != null) {
            intent.putExtra("sync_start_id", startId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.d("SyncIntentService", "Service Started!");
        // Without a "bundle" extra, nothing is synced and no broadcast is sent.
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            // Puts the start id next to the sync parameters so the async callbacks, which see only
            // the bundle, can stop the matching start. It falls back to 0 when absent.
            bundle.putInt("sync_start_id", intent.getIntExtra("sync_start_id", 0));
            syncScoringData(bundle);
        }
    }

    private void syncScoringData(final Bundle bundle) {

        // Bundle.getInt returns 0 for any absent key, so a missing match or team id is sent as 0.
        final int matchId = bundle.getInt("match_id");
        int teamId_A = bundle.getInt("teamId_A");
        int teamId_B = bundle.getInt("teamId_B");
        int isMatchEnd = bundle.getInt("is_match_end");
        int currentInning = bundle.getInt("current_inning");
        int isOverComplete = bundle.getInt("is_over_complete");
        Logger.e("SyncIntentService", "= " + matchId);
        Logger.e("SyncIntentService", "= " + "isMatchEnd" + isMatchEnd);
        final String accessToken = bundle.getString("access_token");
        final JSONObject syncRequest = new JSONObject();
        try {
            syncRequest.put("match_id", matchId);
            syncRequest.put("teamId_A", teamId_A);
            syncRequest.put("teamId_B", teamId_B);
            syncRequest.put("is_match_end", isMatchEnd);
            syncRequest.put("current_inning", currentInning);
            // The bundle's is_over_complete flag is sent under the key is_over_finish.
            syncRequest.put("is_over_finish", isOverComplete);

            // Match master and score rows are read for the whole match, and every table after them
            // is also filtered by currentInning. Each array is stored under its DatabaseContract
            // table name.
            JSONArray matchMasterArry = NorviRex.getInstance().cache.getMatchesJson(matchId);
            syncRequest.put(DatabaseContract.MatchMaster.tableName, matchMasterArry);

            JSONArray scoreArry = NorviRex.getInstance().cache.getMatchScoresJson(matchId);
            syncRequest.put(DatabaseContract.MatchScore.tableName, scoreArry);

            JSONArray batArray = NorviRex.getInstance().cache.getBattingInfoJsonForSync(matchId, currentInning);
            syncRequest.put(DatabaseContract.MatchPlayerBat.tableName, batArray);

            JSONArray bowlArray = NorviRex.getInstance().cache.getBowlingInfoJsonForSync(matchId, currentInning);
            syncRequest.put(DatabaseContract.MatchPlayerBowl.tableName, bowlArray);

            JSONArray bbbArray = NorviRex.getInstance().cache.getBallStatisticsJson(matchId, currentInning);
            syncRequest.put(DatabaseContract.BallByBallStatistics.tableName, bbbArray);

            JSONArray batDuringArray = NorviRex.getInstance().cache.getBattingDurationsJson(matchId, currentInning);
            syncRequest.put(DatabaseContract.BattingDurations.tableName, batDuringArray);

            JSONArray fowArray = NorviRex.getInstance().cache.getFallOfWicketsJson(matchId, currentInning);
            syncRequest.put(DatabaseContract.FallOfWicket.tableName, fowArray);

            JSONArray partnershipArray = NorviRex.getInstance().cache.getPartnershipsJson(matchId, currentInning);
            syncRequest.put(DatabaseContract.Partnership.tableName, partnershipArray);

            JSONArray matchNoteArray = NorviRex.getInstance().cache.getMatchNotesJson(matchId, currentInning);
            syncRequest.put(DatabaseContract.MatchNote.tableName, matchNoteArray);

            JSONArray overSummaryArray = NorviRex.getInstance().cache.getOverSummariesJson(matchId, currentInning);
            syncRequest.put(DatabaseContract.MatchOverSummary.tableName, overSummaryArray);

            JSONArray playingBattingArray = NorviRex.getInstance().cache.getPlayingSquadJson(matchId, currentInning);
            syncRequest.put(DatabaseContract.MatchPlayingSquad.tableName, playingBattingArray);

            Logger.d(syncRequest.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Re-parses the finished request text into a Gson tree, the type passed to syncScoring.
        JsonObject jsonParams = gson.fromJson(syncRequest.toString(), JsonObject.class);

        // The call is asynchronous, so onHandleIntent returns before the response arrives; each
        // result path ends with its own stopSelf(startId), so a later queued intent still runs.
        NorviRex.apiWithHeaders.syncScoring(AppUtils.getDeviceId(SyncIntentService.this), accessToken, jsonParams).enqueue(new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {


                // Built before branching so every outcome broadcasts the same action with the
                // caller's leave_scoring and is_inning_end flags, each false when absent from the
                // bundle.
                Intent broadcastIntent = new Intent();
                broadcastIntent.setAction("intent_sync_event_broadcast");
                broadcastIntent.putExtra("leave_scoring", bundle.getBoolean("leave_scoring"));
                broadcastIntent.putExtra("is_inning_end", bundle.getBoolean("is_inning_end"));


                // A non-null errorResponse is the only failure signal checked; baseResponse is
                // only logged, and only on success.
                if (errorResponse != null) {
                    Logger.d("SyncIntentService", errorResponse.getMessage());

                    // The upload client points at the sync_base_url string resource and is rebuilt
                    // on each failed sync.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(getString(R.string.sync_base_url))
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    s3Client = retrofit.create(NorviRexS3Client.class);


                    // A help link in the error is used directly as the upload target; without one,
                    // a signed URL is requested first.
                    if (!AppUtils.isEmptyString(errorResponse.getHelpLink())) {
                        writeSyncRequestFile(syncRequest.toString(), SyncIntentService.this.getApplicationContext(), errorResponse.getHelpLink(), broadcastIntent, bundle.getInt("sync_start_id"));
                        Logger.d(errorResponse.getHelpLink());
                    } else {
                        reportSyncFailure(matchId, syncRequest.toString(), broadcastIntent, bundle.getInt("sync_start_id"));
                    }


                } else { //send broadcast that sync was successful
                    // Success is the only path that sets sync_status true, and no file upload flag
                    // is added here.
                    broadcastIntent.putExtra("sync_status", true);
                    sendBroadcast(broadcastIntent);
                    Logger.e("SyncIntentService", "= " + baseResponse);
                    stopSelf(bundle.getInt("sync_start_id"));
                }
            }
        });
    }

    /**
     * Asks the gateway for a signed upload URL keyed by match; for example, matchId 42 requests
     * the gateway URL followed by "sync-fail?key=42". A non-empty signed_url starts the file
     * upload. An empty body, missing key, parse error or network failure ends with the failure
     * broadcast instead.
     */
    private void reportSyncFailure(int matchId, final String syncRequest, final Intent broadCastIntent, final int startId) {

        String path = getString(R.string.sync_upload_gateway_url);
        path += "sync-fail";
        path += "?key=" + matchId;


        Call<JsonObject> call = s3Client.getSignedUrl(path);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.d("response " + response.isSuccessful());
                Logger.d("response code " + response.code());
                Logger.d("response msg " + response.message());
                try {
                    // an empty body becomes "null", which fails to parse and is reported as a failure
                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));


                    if (jsonObject != null) {
                        // optString yields an empty string for a missing key, which the next check
                        // treats as no URL.
                        String signedUrl = jsonObject.optString("signed_url");

                        if (!AppUtils.isEmptyString(signedUrl)) {
                            writeSyncRequestFile(syncRequest, SyncIntentService.this.getApplicationContext(), signedUrl, broadCastIntent, startId);
                        } else {
                            //send braodcast with sync status flse and file upload false
                            broadCastIntent.putExtra("sync_status", false);
                            broadCastIntent.putExtra("extra_sync_file_upload", false);
                            sendBroadcast(broadCastIntent);
                            stopSelf(startId);
                        }

                    } else {
                        //send braodcast with sync status flse and file upload false
                        broadCastIntent.putExtra("sync_status", false);
                        broadCastIntent.putExtra("extra_sync_file_upload", false);
                        sendBroadcast(broadCastIntent);
                        stopSelf(startId);
                    }
                    Logger.d("response body " + jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                    //send braodcast with sync status flse and file upload false
                    broadCastIntent.putExtra("sync_status", false);
                    broadCastIntent.putExtra("extra_sync_file_upload", false);
                    sendBroadcast(broadCastIntent);
                    stopSelf(startId);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
                //send braodcast with sync status flse and file upload false
                broadCastIntent.putExtra("sync_status", false);
                broadCastIntent.putExtra("extra_sync_file_upload", false);
                sendBroadcast(broadCastIntent);
                stopSelf(startId);

            }
        });
    }

    /**
     * Writes the whole request as text to syncRequest.json in the app's private files directory,
     * replacing any earlier copy, then compresses it. The writer is closed before compressSyncFile
     * reads the file so all the text is flushed to disk. Any exception here ends in the failure
     * broadcast.
     */
    private void writeSyncRequestFile(String syncRequest, Context context, String signedUrl, Intent broadCastIntent, int startId) {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput("syncRequest.json", Context.MODE_PRIVATE));
            outputStreamWriter.write(syncRequest);
            outputStreamWriter.close();
            compressSyncFile(new File(context.getFilesDir(), "syncRequest.json").getAbsolutePath(), "syncRequest.zip", context, signedUrl, broadCastIntent, startId);
        } catch (Exception e) {
            Logger.e("Exception", "File write failed: " + e.toString());
            //send braodcast with sync status flse and file upload false
            broadCastIntent.putExtra("sync_status", false);
            broadCastIntent.putExtra("extra_sync_file_upload", false);
            sendBroadcast(broadCastIntent);
            stopSelf(startId);
        }
    }

    /**
     * Zips the file at path into name inside the .syncFile folder and uploads the archive to
     * signedUrl. The zip holds one entry named after the last path segment; for example,
     * ".../files/syncRequest.json" gives "syncRequest.json".
     */
    public void compressSyncFile(String path, String name, Context context, String signedUrl, Intent broadCastIntent, int startId) {

        File zipFile = getSyncFile(name);

        // A null file means the folder could not be created, and the sync ends as a failed upload.
        if (zipFile != null) {
            String zipPath = zipFile.getAbsolutePath();
            try {
                BufferedInputStream origin;
                // FileOutputStream truncates an existing zip, so each failure replaces the
                // previous archive.
                FileOutputStream dest = new FileOutputStream(zipPath);
                ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
                        dest));
                byte data[] = new byte[2048];

                int count;

                Logger.v("Compress", "Adding: " + path);
                FileInputStream fi = new FileInputStream(path);
                origin = new BufferedInputStream(fi, 2048);

                ZipEntry entry = new ZipEntry(path.substring(path.lastIndexOf("/") + 1));
                out.putNextEntry(entry);
                // Copies in 2048-byte chunks until read returns -1 at end of file. Only count
                // bytes of each chunk are written, so a final partial chunk is not padded.
                while ((count = origin.read(data, 0, 2048)) != -1) {
                    out.write(data, 0, count);
                }
                origin.close();
                // Closing the zip stream writes the archive's central directory. It must happen
                // before uploadSyncFile, which sends the file's current length and contents.
                out.close();

                uploadSyncFile(signedUrl, zipFile, broadCastIntent, startId);

            } catch (Exception e) {
                e.printStackTrace();
                //send braodcast with sync status flse and file upload false
                broadCastIntent.putExtra("sync_status", false);
                broadCastIntent.putExtra("extra_sync_file_upload", false);
                sendBroadcast(broadCastIntent);
                stopSelf(startId);
            }
        } else {
            //send braodcast with sync status flse and file upload false
            broadCastIntent.putExtra("sync_status", false);
            broadCastIntent.putExtra("extra_sync_file_upload", false);
            sendBroadcast(broadCastIntent);
            stopSelf(startId);
        }
    }

    /**
     * Returns a File under files/.syncFile, creating that folder on first use, and returns null
     * only when the folder is absent and mkdirs fails. The returned file itself is not created
     * here.
     */
    private File getSyncFile(String fileName) {

        // Hidden folder in the app's private internal storage
        File rootFile = new File(getFilesDir(), ".syncFile");

        if (!rootFile.exists()) {
            if (!rootFile.mkdirs()) {
                return null;
            }
        }
        return new File(rootFile.getPath() + File.separator + fileName);
    }

    /**
     * Sends the zip as the request body to path, which is the help link or signed URL, with its
     * content type and byte length also passed as separate arguments to the client call.
     */
    public void uploadSyncFile(String path, File file, final Intent broadcastIntent, final int startId) {


        Logger.d("exist  " + file.exists());
        Logger.d("path " + file.getAbsolutePath());
        Logger.d("NAME " + file.getName());

        // create RequestBody instance from file
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/zip; charset=utf-8"), file);
        Logger.d("lenth " + file.length());
        Call call = s3Client.uploadSyncRequest("application/zip; charset=utf-8", file.length(), path, requestBody);
        // Retrofit delivers these callbacks after this method returns, which is why stopSelf is
        // called inside them.
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                Logger.d("response " + response.isSuccessful());
                Logger.d("response code " + response.code());
                Logger.d("response msg " + response.message());

                Logger.d("response body " + response.body());

                // sync_status stays false because the data only reached the upload URL; file
                // upload is flagged true only for a successful HTTP response.
                broadcastIntent.putExtra("sync_status", false);
                broadcastIntent.putExtra("extra_sync_file_upload", response.isSuccessful());
                sendBroadcast(broadcastIntent);
                stopSelf(startId);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                t.printStackTrace();
                call.cancel();
                //send braodcast with sync status flse and file upload false
                broadcastIntent.putExtra("sync_status", false);
                broadcastIntent.putExtra("extra_sync_file_upload", false);
                sendBroadcast(broadcastIntent);
                stopSelf(startId);

            }
        });
    }

}
