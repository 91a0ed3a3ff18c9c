package com.norvirex.norvirex.scorecard;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ServiceGenerator;
import com.norvirex.norvirex.database.DatabaseContract;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.Team;
import com.norvirex.stub.server.StandInServer;

import java.util.concurrent.Callable;

/**
 * One match stored as match setup leaves it: Lions (batting first) against Tigers, four players
 * a side in the playing squads; the stand-in server; and waiting for the app's calls.
 */
public final class ScoringTestData {
    public static final int MATCH_ID = 9001;
    public static final Team LIONS = new Team(101, "Lions");
    public static final Team TIGERS = new Team(102, "Tigers");
    public static final String[] LIONS_PLAYERS = {"Arun Das", "Bala Iyer", "Chetan Rao", "Dev Shah"};
    public static final String[] TIGERS_PLAYERS = {"Eshan Roy", "Farhan Ali", "Gopal Nair", "Hari Jain"};

    private ScoringTestData() {
    }

    public static StandInServer startServer() throws Exception {
        StandInServer server = new StandInServer(null).start(0);
        ServiceGenerator.baseUrl = server.baseUrl() + "api/v1/";
        NorviRex.getInstance().saveCurrentUser(new JsonParser().parse(
                "{\"user_id\":7,\"name\":\"Asha Rao\",\"access_token\":\"token-7\",\"city_id\":3}").getAsJsonObject());
        return server;
    }

    /** The match of two overs a side, its teams, players and squads. */
    public static Match storeMatch() {
        storeTeam(LIONS, 1001, LIONS_PLAYERS);
        storeTeam(TIGERS, 2001, TIGERS_PLAYERS);
        Match match = NorviRex.cache.insertMatch(MATCH_ID, "Limited Overs", "TENNIS", "2", 0, "2024-05-01T10:00:00", 7,
                AppUtils.getCurrentDateTime(), 1, LIONS, TIGERS, 0, 0);
        match.setCurrentInning(1);
        NorviRex.cache.updateMatch(MATCH_ID, match.getContentValueInning());
        return match;
    }

    private static void storeTeam(Team team, int firstPlayerId, String[] names) {
        NorviRex.cache.insertRows(DatabaseContract.TeamMaster.tableName, new ContentValues[]{team.getContentValue()});
        for (int i = 0; i < names.length; i++) {
            Player player = new Player(firstPlayerId + i, names[i]);
            NorviRex.cache.insertRows(DatabaseContract.UserMaster.tableName, new ContentValues[]{player.getContentValue()});
            ContentValues row = new ContentValues();
            row.put(DatabaseContract.MatchPlayingSquad.matchIdColumn, MATCH_ID);
            row.put(DatabaseContract.MatchPlayingSquad.teamIdColumn, team.getPk_teamID());
            row.put(DatabaseContract.MatchPlayingSquad.playerIdColumn, player.getPkPlayerId());
            row.put(DatabaseContract.MatchPlayingSquad.playerNameColumn, player.getName());
            row.put(DatabaseContract.MatchPlayingSquad.isCaptainColumn, 0);
            row.put(DatabaseContract.MatchPlayingSquad.isWicketKeeperColumn, 0);
            row.put(DatabaseContract.MatchPlayingSquad.isSubstituteColumn, 0);
            row.put(DatabaseContract.MatchPlayingSquad.isActiveWicketKeeperColumn, 0);
            row.put(DatabaseContract.MatchPlayingSquad.totalByeRunColumn, 0);
            NorviRex.cache.insertRows(DatabaseContract.MatchPlayingSquad.tableName, new ContentValues[]{row});
        }
    }

    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for the screen");
    }
}
