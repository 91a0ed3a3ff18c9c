/*
 * Syncs the signed-in user's teams, each team's roster and the user's own player records from the
 * server into NorviRex.cache, then stops the service. onHandleIntent starts a chain: loadMyTeams
 * fetches teams 100 at a time and calls itself for each next page. When there are no more pages it
 * calls loadMyPlayers, which pages the same way and calls stopSelf after its last page. For every
 * parsed team, loadTeamPlayers sends a separate roster request whose callback runs whenever it
 * arrives, outside the paging chain. All requests carry the same device id and access token.
 */
package com.norvirex.norvirex.sync;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.database.DatabaseContract;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.model.TeamPlayerMapping;
import com.google.gson.JsonArray;

import org.json.JSONArray;
import org.json.JSONException;

public class TeamsDataIntentService extends IntentService {

    public TeamsDataIntentService() {
        super(TeamsDataIntentService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Passing null for both page and datetime marks the first request, which is what makes
        // loadMyTeams clear the team table before writing.
        loadMyTeams(null, null);
    }

    /**
     * Both arguments are null only on the first call; later calls pass the nextPage and datetime
     * taken from the previous response's page info.
     */
    private void loadMyTeams(final Long page, final Long datetime) {
        NorviRex.apiWithHeaders.getMyTeam(AppUtils.getDeviceId(TeamsDataIntentService.this), NorviRex.getInstance().getAccessToken2(),
                page, datetime, 100).enqueue(new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {

                if (err != null) {
                    Logger.d("getMyTeams err " + err);
                    // A failed team request skips team sync, but the user's player records are
                    // still fetched.
                    loadMyPlayers(null, null);
                    return;

                }

                JsonArray data = (JsonArray) baseResponse.getData();
                try {
                    JSONArray jsonArray = new JSONArray(data.toString());
                    // A later page that comes back empty is skipped entirely, while the first page
                    // is always processed.
                    if (jsonArray.length() > 0 || (page == null && datetime == null)) {
                        // First page: replace the locally stored teams
                        if (page == null && datetime == null) {
                            // The clear runs even when the first page is empty, so teams the user
                            // has left do not stay in the table.
                            NorviRex.cache.deleteAllRows(DatabaseContract.TeamMaster.tableName);
                            // The current user is written back to the cache straight after the
                            // team table is cleared.
                            NorviRex.cache.insertUser(NorviRex.getInstance().getCurrentUser());
                        }
                        // The array is sized to this page, so each insertRows call writes at most
                        // 100 team rows.
                        ContentValues[] contentValuesTeams = new ContentValues[jsonArray.length()];

                        for (int i = 0; i < jsonArray.length(); i++) {
                            Team team = new Team(jsonArray.getJSONObject(i));

                            contentValuesTeams[i] = team.getContentValue();
                            // The roster request goes out before this page's team rows are
                            // inserted below; its callback does its own delete and insert whenever
                            // the response arrives.
                            loadTeamPlayers(team);
                        }

                        NorviRex.cache.insertRows(DatabaseContract.TeamMaster.tableName, contentValuesTeams);
                    }
                } catch (JSONException e) {
                    // A parse error drops the rest of this page, but the paging check below still
                    // runs, so later pages and player sync are still requested.
                    e.printStackTrace();
                }


                // The server's nextPage and datetime are passed straight back as the next
                // request's page and datetime.
                if (baseResponse.hasPage() && baseResponse.getPage().hasNextPage()) {
                    loadMyTeams(baseResponse.getPage().getNextPage(), baseResponse.getPage().getDatetime());
                } else {
                    loadMyPlayers(null, null);
                }
            }
        });
    }

    /**
     * Load team players
     *
     * @param team
     */
    private void loadTeamPlayers(final Team team) {
        NorviRex.apiWithHeaders.getTeamPlayer(AppUtils.getDeviceId(TeamsDataIntentService.this), NorviRex.getInstance().getAccessToken2(),
                String.valueOf(team.getPk_teamID()), 100).enqueue(new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {

                // On error the function returns before the delete, so the team's existing mapping
                // rows stay as they were.
                if (err != null) {
                    Logger.d("getTeamPlayer err " + err);
                    return;

                }


                JsonArray data = (JsonArray) baseResponse.getData();
                try {

                    // Old mappings for this team are deleted before parsing, so if a JSONException
                    // occurs later the team has no mapping rows until the next sync.
                    NorviRex.cache.deleteTeamPlayers(team.getPk_teamID());

                    JSONArray jsonArray = new JSONArray(data.toString());
                    ContentValues[] users = new ContentValues[jsonArray.length()];
                    ContentValues[] teamPlayerMappings = new ContentValues[jsonArray.length()];


                    for (int i = 0; i < jsonArray.length(); i++) {

                        Player player = new Player(jsonArray.getJSONObject(i),
                                false);
                        users[i] = player.getContentValue();
                        // optInt gives 0 when the key is absent, so a missing flag counts as not
                        // admin or not captain.
                        int admin = jsonArray.getJSONObject(i).optInt("is_admin");
                        int captain = jsonArray.getJSONObject(i).optInt("is_captain");

                        // getString throws JSONException when "player_skill" is missing, which
                        // aborts the whole roster, and neither insert below runs.
                        TeamPlayerMapping teamPlayerMapping = new TeamPlayerMapping
                                (team.getPk_teamID(), player.getPkPlayerId(), admin,
                                        jsonArray.getJSONObject(i).getString("player_skill"));

                        teamPlayerMappings[i] = teamPlayerMapping.getContentValue();

                        // Each captain row rewrites the team's row in TeamMaster, matched on its
                        // id column; if several rows carry the flag, the last one read wins.
                        if (captain != 0) {
                            team.setFk_captainID(player.getPkPlayerId());
                            NorviRex.cache.updateRows(DatabaseContract.TeamMaster.tableName,
                                    team.getContentValue(), DatabaseContract.TeamMaster.idColumn +
                                            "=='" +
                                            team.getPk_teamID() + "'", null);
                        }
                    }

                    // Players and mappings are inserted only after the loop finishes, and the two
                    // arrays share one index, so row i of each describes the same player.
                    NorviRex.cache.insertRows(DatabaseContract.UserMaster.tableName, users);
                    NorviRex.cache.insertRows(DatabaseContract.TeamPlayerMapping.tableName, teamPlayerMappings);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadMyPlayers(final Long page, final Long datetime) {
        NorviRex.apiWithHeaders.getMyPlayer(AppUtils.getDeviceId(TeamsDataIntentService.this), NorviRex.getInstance().getAccessToken2(),
                page, datetime, 100).enqueue(new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                if (err != null) {
                    Logger.d("getMyPlayers err " + err);
                    return;

                }
                JsonArray data = (JsonArray) baseResponse.getData();
                try {
                    JSONArray jsonArray = new JSONArray(data.toString());
                    // An empty page writes nothing, and the saved id list is never reset here, so
                    // ids from earlier syncs stay in it.
                    if (jsonArray.length() > 0) {
                        ContentValues[] playerValues = new ContentValues[jsonArray.length()];
                        String playerIds = AppPreferences.getInstance(TeamsDataIntentService.this,
                                PrefKeys.PREF_NAME).getString("my_player_ids");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            Player player = new Player(jsonArray.getJSONObject(i),
                                    true);
                            playerValues[i] = player.getContentValue();
                            // playerIds is a comma separated list of ids
                            if (!("," + playerIds + ",").contains("," + String.valueOf(player.getPkPlayerId()) + ",")) {
                                // An empty list takes the bare id, so the stored string never
                                // starts with a comma.
                                if (playerIds.equalsIgnoreCase("")) {
                                    playerIds = String.valueOf(player.getPkPlayerId());
                                } else {
                                    playerIds = playerIds + "," + String.valueOf(player
                                            .getPkPlayerId());
                                }
                            }
                        }
                        // The merged list is saved once per page, after all of that page's ids are
                        // added.
                        AppPreferences.getInstance(TeamsDataIntentService.this, PrefKeys.PREF_NAME)
                                .putString("my_player_ids",playerIds);

                        NorviRex.cache.insertRows(DatabaseContract.UserMaster.tableName, playerValues);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (baseResponse.hasPage() && baseResponse.getPage().hasNextPage()) {
                    loadMyPlayers(baseResponse.getPage().getNextPage(), baseResponse.getPage()
                            .getDatetime());
                } else {
                    Logger.e("TeamsDataIntentService","stopSelf");
                    // stopSelf is reached only after the last players page. The error return above
                    // leaves without calling it.
                    stopSelf();
                }
            }
        });
    }
}
