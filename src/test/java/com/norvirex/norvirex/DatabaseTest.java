/*
 * Checks the match database the app builds at start-up, then two cache operations on rows each
 * test inserts itself. The first test looks up two scoring rules through NorviRex.cache and checks
 * their flags. It then reopens the database file read-only and compares its tables and its
 * scoring_rules row count with the raw resources that define them. The other two tests insert rows
 * under their own match ids (71 and 72) and call getFallOfWicketJson and
 * deleteDuplicateBowlingInfo on them.
 */
package com.norvirex.norvirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvirex.android.resource.JsonResourceReader;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.database.DatabaseContract;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.model.ScoringRule;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

/** NorviRex.onCreate sets up the match database: every table of table_definition, the scoring rules seeded. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void databaseHasEveryTableAndTheScoringRules() throws Exception {
        // The application context is what getDatabasePath and the raw resources below resolve
        // against.
        Context context = RuntimeEnvironment.getApplication();
        // a four off the bat: the batsman's runs, a ball faced, a legal ball, no strike change
        ScoringRule four = NorviRex.cache.findScoringRule("4", "0", "0");
        assertEquals(1, four.getUpdateBatsmanScore());
        assertEquals(1, four.getCountBallForBatsman());
        assertEquals(1, four.getUpdateOver());
        assertEquals(0, four.getStrikeChange());
        // a wide: no ball faced, not counted in the over
        ScoringRule wide = NorviRex.cache.findScoringRule("0", "wide_ball", "0");
        assertEquals(0, wide.getCountBallForBatsman());
        assertEquals(0, wide.getUpdateOver());

        // Opened read-only under the file name the app uses, so the checks see what was written to
        // disk rather than what the cache holds.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("norvirex.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Set<String> tables = new HashSet<>();
        // sqlite_master also lists tables the defined set does not name, so the check below only
        // requires every defined name to be present; extra tables do not fail it.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        // readJson parses the whole resource; its "tables" array holds one object per table, each
        // with a "name".
        JSONArray defined = readJson(context, R.raw.table_definition).getJSONArray("tables");
        for (int i = 0; i < defined.length(); i++) {
            String table = defined.getJSONObject(i).getString("name");
            assertTrue(table + " missing", tables.contains(table));
        }

        // The expected count comes from the scoring_rules resource itself, one row per array
        // element, so adding a rule there needs no change here.
        JSONArray rules = new JsonResourceReader(context.getResources(), R.raw.scoring_rules).getJsonArray();
        cursor = db.rawQuery("SELECT COUNT(*) FROM scoring_rules", null);
        cursor.moveToFirst();
        // Rules seeded twice, or rules skipped while seeding, make the two counts differ.
        assertEquals(rules.length(), cursor.getInt(0));
        cursor.close();
        db.close();
    }

    /** The undo of a team's third wicket saves that wicket's fall, not the team's first one. */
    @Test
    public void undoSavesTheLatestFallOfWicket() throws Exception {
        // Wickets 1 to 3 give runs 20, 40 and 60 and overs "1.2", "2.2" and "3.2"; each row goes
        // in its own insertRows call.
        for (int wicket = 1; wicket <= 3; wicket++) {
            ContentValues row = new ContentValues();
            row.put(DatabaseContract.FallOfWicket.matchIdColumn, 71);
            row.put(DatabaseContract.FallOfWicket.teamIdColumn, 5);
            row.put(DatabaseContract.FallOfWicket.inningColumn, 1);
            row.put(DatabaseContract.FallOfWicket.wicketColumn, wicket);
            row.put(DatabaseContract.FallOfWicket.runColumn, wicket * 20);
            row.put(DatabaseContract.FallOfWicket.overColumn, wicket + ".2");
            NorviRex.cache.insertRows(DatabaseContract.FallOfWicket.tableName, new ContentValues[]{row});
        }
        // Only the match and team are set on the score. The expected answer, wicket 3 with 60
        // runs, is the last row inserted, not the first.
        MatchScore score = new MatchScore();
        score.setFkMatchId(71);
        score.setFkTeamId(5);

        JSONObject saved = NorviRex.cache.getFallOfWicketJson(score);
        assertEquals(3, saved.getInt(DatabaseContract.FallOfWicket.wicketColumn));
        assertEquals(60, saved.getInt(DatabaseContract.FallOfWicket.runColumn));
    }

    /** Two bowlers were picked but bowled no ball: both empty bowling rows go, not just the last one. */
    @Test
    public void everyEmptyBowlingRowIsRemoved() throws Exception {
        // Players 41 and 42 get 0 runs and overs "0.0"; player 43 gets 12 runs over "2.0", so only
        // 43 should be left after the delete.
        for (int player = 41; player <= 43; player++) {
            ContentValues row = new ContentValues();
            row.put(DatabaseContract.MatchPlayerBowl.matchIdColumn, 72);
            row.put(DatabaseContract.MatchPlayerBowl.teamIdColumn, 6);
            row.put(DatabaseContract.MatchPlayerBowl.inningColumn, 1);
            row.put(DatabaseContract.MatchPlayerBowl.playerIdColumn, player);
            row.put(DatabaseContract.MatchPlayerBowl.runsColumn, player == 43 ? 12 : 0);
            row.put(DatabaseContract.MatchPlayerBowl.widesColumn, 0);
            row.put(DatabaseContract.MatchPlayerBowl.oversColumn, player == 43 ? "2.0" : "0.0");
            NorviRex.cache.insertRows(DatabaseContract.MatchPlayerBowl.tableName, new ContentValues[]{row});
        }

        // Match 72, team 6 and inning 1, the same values as the rows above.
        NorviRex.cache.deleteDuplicateBowlingInfo(72, 6, 1);

        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("norvirex.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The query filters only on match 72, so a row left for any team or inning of that match
        // also shows up.
        Cursor left = db.rawQuery("SELECT " + DatabaseContract.MatchPlayerBowl.playerIdColumn + " FROM " + DatabaseContract.MatchPlayerBowl.tableName
                + " WHERE " + DatabaseContract.MatchPlayerBowl.matchIdColumn + " = 72", null);
        Set<Integer> players = new HashSet<>();
        while (left.moveToNext()) {
            players.add(left.getInt(0));
        }
        left.close();
        db.close();
        // Comparing with the set {43} fails both when an empty row survives and when the bowler
        // with runs is deleted.
        assertEquals(java.util.Collections.singleton(43), players);
    }

    /**
     * Reads a raw resource into one string: the \A delimiter makes Scanner.next() return the whole
     * stream as a single token, and an empty resource makes it throw NoSuchElementException.
     */
    private static JSONObject readJson(Context context, int rawId) throws Exception {
        java.io.InputStream in = context.getResources().openRawResource(rawId);
        java.util.Scanner scanner = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A");
        String text = scanner.next();
        in.close();
        return new JSONObject(text);
    }
}
