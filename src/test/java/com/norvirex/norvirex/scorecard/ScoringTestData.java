package com.norvirex.norvirex.scorecard;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ServiceGenerator;
import com.norvirex.norvirex.database.DatabaseContract;
import com.norvirex.norvirex.matches.StartInningsActivity;
import com.norvirex.norvirex.matches.TeamPlayerActivity;
import com.norvirex.norvirex.matches.TossActivity;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.Team;
import com.norvirex.stub.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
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
        return storeMatch(1);
    }

    /** The match with one innings a side (two overs) or, as match setup stores it, two (a Test, no overs). */
    public static Match storeMatch(int innings) {
        storeTeam(LIONS, 1001, LIONS_PLAYERS);
        storeTeam(TIGERS, 2001, TIGERS_PLAYERS);
        Match match = NorviRex.cache.insertMatch(MATCH_ID, innings == 2 ? "Test" : "Limited Overs", "TENNIS", innings == 2 ? "0" : "2", 0,
                "2024-05-01T10:00:00", 7, AppUtils.getCurrentDateTime(), innings, LIONS, TIGERS, 0, 0);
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

    /**
     * Stores the match, goes through the toss (Lions win and bat) and picks Arun Das and Bala Iyer
     * to open against Eshan Roy, as match setup does, and returns the live scoring screen it opens.
     * The server must answer the toss and the start of the innings.
     */
    public static MatchScoreCardActivity startScoring(StandInServer server) throws Exception {
        return startScoring(server, 1);
    }

    public static MatchScoreCardActivity startScoring(StandInServer server, int innings) throws Exception {
        Match match = storeMatch(innings);
        Intent toss = new Intent(NorviRex.getInstance(), TossActivity.class);
        toss.putExtra("selected_team_a", LIONS);
        toss.putExtra("selected_team_b", TIGERS);
        toss.putExtra("match", match);
        final TossActivity tossActivity = Robolectric.buildActivity(TossActivity.class, parcelled(toss)).setup().get();
        tossActivity.findViewById(R.id.rel_teamA).performClick();
        waitUntil(() -> true);
        tossActivity.findViewById(R.id.rel_child_bat).performClick();
        waitUntil(() -> true);
        tossActivity.findViewById(R.id.btnPlay).performClick();
        waitUntil(() -> shadowOf(tossActivity).peekNextStartedActivity() != null);

        StartInningsActivity startInnings = pickOpenersAndBowler(shadowOf(tossActivity).getNextStartedActivity());
        Intent scoring = parcelled(shadowOf(startInnings).getNextStartedActivity());
        MatchScoreCardActivity scoreCard = Robolectric.buildActivity(MatchScoreCardActivity.class, scoring).setup().get();
        waitUntil(() -> true);
        // The screens opened so far are done with; later checks see only what scoring opens.
        while (shadowOf(scoreCard).getNextStartedActivityForResult() != null) {
            shadowOf(scoreCard).getNextStartedActivity();
        }
        while (shadowOf(scoreCard).getNextStartedActivity() != null) {
            continue;
        }
        return scoreCard;
    }

    /**
     * Opens the innings screen from the Intent that opens it, picks the first striker, the second
     * non-striker and the first bowler, and starts scoring.
     */
    public static StartInningsActivity pickOpenersAndBowler(Intent innings) throws Exception {
        final StartInningsActivity startInnings = Robolectric.buildActivity(StartInningsActivity.class, parcelled(innings)).setup().get();
        waitUntil(() -> ((RecyclerView) startInnings.findViewById(R.id.rvBowler)).getChildCount() > 0);
        ((RecyclerView) startInnings.findViewById(R.id.rvStriker)).getChildAt(0).performClick();
        ((RecyclerView) startInnings.findViewById(R.id.rvNonStriker)).getChildAt(1).performClick();
        ((RecyclerView) startInnings.findViewById(R.id.rvBowler)).getChildAt(0).performClick();
        startInnings.findViewById(R.id.btnStartScoring).performClick();
        return startInnings;
    }

    /** Answers the calls that setup and live scoring make with success. */
    public static void answerScoringCalls(StandInServer server) {
        server.answer("PUT", "/api/v1/match/update-toss-details", "{\"status\":true,\"data\":{\"match_score_sync_ball\":2}}");
        server.answer("PUT", "/api/v1/match/set-match-start-inning", "{\"status\":true,\"data\":{}}");
        server.answer("PUT", "/api/v1/match/set-match-end-inning", "{\"status\":true,\"data\":{}}");
        server.answer("PUT", "/api/v1/match/update-match-over", "{\"status\":true,\"data\":{\"message\":\"Overs updated\"}}");
    }

    /** The text a view of the screen shows. */
    public static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** One value read straight from the app's SQLite file, or null when no row matches. */
    public static String query(String sql, Object... args) {
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = String.valueOf(args[i]);
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                NorviRex.getInstance().getDatabasePath("norvirex.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery(sql, values)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            db.close();
        }
    }

    /** Turns off the wagon wheel for the match, so a run is recorded as soon as it is pressed. */
    public static void withoutWagonWheel(android.content.Context context) {
        AppPreferences prefs = AppPreferences.getInstance(context, PrefKeys.PREF_NAME);
        prefs.putBoolean("waagon_eneble-" + MATCH_ID, false);
        prefs.putBoolean("waagon_eneble_boundaries-" + MATCH_ID, false);
    }

    /** Presses a key of the screen a few seconds after the last one, as a scorer would. */
    public static void press(android.app.Activity activity, int id) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(id).performClick();
        waitUntil(() -> true);
    }

    /** The dialog fragment the screen shows under the tag. */
    public static DialogFragment dialog(AppCompatActivity activity, String tag) throws Exception {
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The number of balls stored for the match. */
    public static String ballCount() {
        return query("SELECT count(*) FROM tbl_BallByBallStatistics WHERE fk_matchID = ?", MATCH_ID);
    }

    /** The batting status stored for the player in the first innings (SB on strike, NSB off it). */
    public static String battingStatus(int playerId) {
        return query("SELECT status FROM tbl_MatchPlayerBat WHERE fk_matchID = ? AND fk_playerID = ? AND inning = 1",
                MATCH_ID, playerId);
    }

    /**
     * The intent as the receiving screen gets it on a device: written to a parcel and read back,
     * so no object is shared between two screens.
     */
    public static Intent parcelled(Intent intent) {
        if (intent == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(ScoringTestData.class.getClassLoader());
            return copy;
        } finally {
            parcel.recycle();
        }
    }

    /** Opens the screen the activity started for a result, as the device hands it the intent. */
    public static <T extends android.app.Activity> T open(android.app.Activity from, Class<T> type,
                                                          ShadowActivity.IntentForResult[] started) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        if (next == null || !type.getName().equals(next.intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to open, got " + (next == null ? null : next.intent));
        }
        started[0] = next;
        return Robolectric.buildActivity(type, parcelled(next.intent)).setup().get();
    }

    /** Hands the result of a finished screen back to the screen that opened it. */
    public static void handBack(android.app.Activity to, android.app.Activity from, ShadowActivity.IntentForResult started)
            throws Exception {
        shadowOf(to).receiveResult(started.intent, shadowOf(from).getResultCode(), parcelled(shadowOf(from).getResultIntent()));
        waitUntil(() -> true);
    }

    /** Picks the player at the position in the player selection the screen opened, and gives that selection screen. */
    public static TeamPlayerActivity pickPlayer(android.app.Activity from, int position) throws Exception {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        final TeamPlayerActivity picker = open(from, TeamPlayerActivity.class, started);
        waitUntil(() -> ((RecyclerView) picker.findViewById(R.id.rvPlayers)).getChildCount() > position);
        ((RecyclerView) picker.findViewById(R.id.rvPlayers)).getChildAt(position).performClick();
        picker.findViewById(R.id.btnDone).performClick();
        handBack(from, picker, started[0]);
        return picker;
    }

    /** Presses undo and confirms it. */
    public static void undo(MatchScoreCardActivity scoreCard) throws Exception {
        ShadowDialog.reset();
        press(scoreCard, R.id.btnUndo);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true);
    }

    /** Scores an extra through its key and the runs dialog; radio is the source of no-ball runs, or 0. */
    public static void extra(MatchScoreCardActivity scoreCard, int key, String tag, String runs, int radio) throws Exception {
        press(scoreCard, key);
        DialogFragment dialog = dialog(scoreCard, tag);
        ((android.widget.EditText) dialog.getDialog().findViewById(R.id.etRun)).setText(runs);
        if (radio != 0) {
            ((android.widget.RadioButton) dialog.getDialog().findViewById(radio)).setChecked(true);
        }
        dialog.getDialog().findViewById(R.id.btnDone).performClick();
        waitUntil(() -> true);
    }

    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for the screen");
    }
}
