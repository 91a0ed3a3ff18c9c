/*
 * Creates, upgrades and seeds the SQLite database "norvirex.db" at schema version 26. The table
 * schema comes from the raw JSON resource table_definition, and the scoring rules come from
 * scoring_rules. onCreate runs every create query and then inserts the scoring rules, using the
 * database handle it has just stored in a field. onUpgrade, which onDowngrade also uses, sets the
 * sync_date_time preference to 0 and drops every table whose drop query does not name
 * tbl_AppPreference. It then rebuilds the schema through onCreate.
 */
package com.norvirex.norvirex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.orhanobut.logger.Logger;
import com.norvirex.android.resource.JsonResourceReader;
import com.norvirex.norvirex.model.ScoringRules;
import com.norvirex.jcc.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseOpenHelper extends SQLiteOpenHelper {
    public static final String TAG = "b";
    private Context context;
    /**
     * Set only in onCreate, so insertScoringRules may run only after onCreate has stored the
     * handle.
     */
    private SQLiteDatabase sqliteDatabase;
    /**
     * Stays null when the context is null, and onCreate and onUpgrade both need it.
     */
    private JsonResourceReader tableDefinition;

    public DatabaseOpenHelper(Context context) throws IOException, JSONException {
        // Raising or lowering 26 makes SQLiteOpenHelper call onUpgrade or onDowngrade on an
        // existing database.
        super(context, "norvirex.db", null, 26);
        this.context = context;
        if (context != null)
            tableDefinition = new JsonResourceReader(context.getResources(), R.raw.table_definition);
    }

    @Override
    public void onCreate(final SQLiteDatabase sqliteDatabase) {
        // Stored before seeding because insertScoringRules writes through this field, not through
        // a parameter.
        this.sqliteDatabase = sqliteDatabase;
        Logger.d(TAG, "creating database...");
        try {
            String[] createTableQueries = tableDefinition.getCreateTableQueries();

            for (String query : createTableQueries) {
                Logger.d(TAG, "executing query:\n" + query);
                sqliteDatabase.execSQL(query);
            }

            Logger.d(TAG, "database created...");

            // Runs only after every create query has succeeded, so the scoring rules table exists.
            insertScoringRules();

        } catch (IOException | JSONException e) {
            // Rethrowing fails the open call, so SQLiteOpenHelper does not commit its creation
            // transaction and does not record the new version.
            throw new RuntimeException(e);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.d("onUpgrade oldVersion " + oldVersion + " newVersion " + newVersion);
        Logger.d(TAG, "upgrading database");

        try {

            // The preference table is not dropped below, so this reset value carries through the
            // rebuild.
            insertPreference(db, "sync_date_time", 0l);

            String[] dropTableQueries = tableDefinition.getDropTableQueries();
            Logger.d("dropTableQueries size " + dropTableQueries.length);
            Logger.d("dropTableQueries " + dropTableQueries);
            for (String query : dropTableQueries) {

                Logger.d(TAG, "dropping table:\n" + query);

                // the preference table survives upgrades
                if (!query.contains("tbl_AppPreference")) {
                    // The match is a substring test, so any drop query that mentions the
                    // preference table name is skipped.
                    db.execSQL(query);
                }
            }
            Logger.d(TAG, "tables are dropped...");

        } catch (JSONException e) {
            // Errors here are only printed, and onCreate still runs afterwards on whatever tables
            // remain.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Recreates the dropped tables and seeds the scoring rules again.
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    //scoring rules
    public void insertScoringRules() {
        try {
            JSONArray jsonArray = new JsonResourceReader(context.getResources(), R.raw.scoring_rules).getJsonArray();
            // Every rule is parsed before any insert, so a JSON error here stops the method before
            // anything is written.
            ContentValues[] values = new ContentValues[jsonArray.length()];

            for (int i = 0; i < jsonArray.length(); i++) {
                ScoringRules rule = new ScoringRules();

                JSONObject ruleJson = jsonArray.getJSONObject(i);
                rule.setOutType(ruleJson.getString("outType"));
                rule.setRunType(ruleJson.getString("runType"));
                rule.setExtraType(ruleJson.getString("extraType"));
                rule.setUpdateBatsmanScore(ruleJson.getInt("updateBatsmanScore"));
                rule.setCountBallForBatsman(ruleJson.getInt("countBallForBatsman"));
                rule.setCountBallForBowler(ruleJson.getInt("countBallForBowler"));
                rule.setCountBowlerRun(ruleJson.getInt("countBowlerRun"));
                // The JSON key "updateTotScore" feeds setUpdateToScore.
                rule.setUpdateToScore(ruleJson.getInt("updateTotScore"));
                rule.setUpdateOver(ruleJson.getInt("updateOver"));
                rule.setStrikeChange(ruleJson.getInt("changeStrike"));
                rule.setFormula(ruleJson.getString("formula"));

                values[i] = rule.getContentValues();

            }


            try {
                // All rules go in one transaction; on a SQLiteException it is never marked
                // successful, so endTransaction rolls back every insert.
                sqliteDatabase.beginTransaction();
                for (ContentValues value : values) {
                    // CONFLICT_REPLACE lets a rule whose key already exists overwrite the stored
                    // row instead of failing.
                    sqliteDatabase.insertWithOnConflict(DatabaseContract.ScoringRules.tableName, "", value, SQLiteDatabase.CONFLICT_REPLACE);
                }
                sqliteDatabase.setTransactionSuccessful();
            } catch (SQLiteException e) {
                e.printStackTrace();
            } finally {
                sqliteDatabase.endTransaction();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a list holding the single row id, or -1 if the insert failed, truncated to int. If
     * beginTransaction itself throws, the list is empty.
     */
    public ArrayList<Integer> insertPreference(final SQLiteDatabase sqliteDatabase, String key, Long value) {
        final ContentValues values = new ContentValues();
        values.put(DatabaseContract.AppPreference.keyColumn, key);
        values.put(DatabaseContract.AppPreference.valueColumn, value);

        ArrayList<Integer> ids = new ArrayList<>();
        try {
            sqliteDatabase.beginTransaction();
            // CONFLICT_REPLACE means that writing an existing key overwrites that preference's
            // row.
            long id = sqliteDatabase.insertWithOnConflict(DatabaseContract.AppPreference.tableName, "", values, SQLiteDatabase.CONFLICT_REPLACE);
            Logger.d("SERVER DATE TIME ID " + id);
            ids.add((int) id);

            sqliteDatabase.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            sqliteDatabase.endTransaction();
        }

        return ids;
    }
}
