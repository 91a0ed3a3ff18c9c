/*
 * Gathers the steps every booking test shares. It starts the StandInServer and points
 * ServiceGenerator at it, and signs in a user of city 3 with cities 3 and 4 cached. It also drives
 * Robolectric's main looper until the screen shows what a test expects. rowWith and filterByCity
 * build on waitUntil and TestSupport.texts to click rows and push a city filter result.
 */
package com.norvirex.norvirex.booking;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonParser;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.TestSupport;
import com.norvirex.norvirex.api.ServiceGenerator;
import com.norvirex.norvirex.database.DatabaseContract;
import com.norvirex.stub.server.StandInServer;

import java.util.concurrent.Callable;

/** The stand-in server, a signed-in user in Pune, the cached cities and waiting for the app's calls (booking). */
final class BookingTestSupport {
    private BookingTestSupport() {
    }

    static StandInServer startServer() throws Exception {
        // The base URL is read back from the started server with api/v1/ appended, so the app's
        // calls reach the /api/v1/... paths tests register. baseUrl is static, so this must run
        // before an activity is built.
        StandInServer server = new StandInServer(null).start(0);
        ServiceGenerator.baseUrl = server.baseUrl() + "api/v1/";
        return server;
    }

    /** Asha, user 7, lives in Pune (city 3); the cache knows Pune and Nagpur (city 4). */
    static void signInWithCities() {
        // The saved user carries city_id 3, which is the city the chooser first shows. City 4 is
        // cached too because the location test expects its id for Nagpur.
        NorviRex.getInstance().saveCurrentUser(new JsonParser().parse("{\"user_id\":7,\"name\":\"Asha Rao\",\"mobile\":\"9800000007\","
                + "\"access_token\":\"token-7\",\"city_id\":3}").getAsJsonObject());
        ContentValues[] cities = {city(3, "Pune"), city(4, "Nagpur")};
        NorviRex.getInstance().getCache().bulkInsert(DatabaseContract.CityMaster.tableName, cities);
    }

    /**
     * Builds one active CityMaster row; state and country are both 1 for every city it makes.
     */
    private static ContentValues city(int id, String name) {
        ContentValues cv = new ContentValues();
        cv.put(DatabaseContract.CityMaster.idColumn, id);
        cv.put(DatabaseContract.CityMaster.stateIdColumn, 1);
        cv.put(DatabaseContract.CityMaster.countryIdColumn, 1);
        cv.put(DatabaseContract.CityMaster.isActiveColumn, 1);
        cv.put(DatabaseContract.CityMaster.cityNameColumn, name);
        return cv;
    }

    static void idle(long millis) {
        // Advances the main looper's clock by millis and runs every task due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /**
     * Polls up to 400 times. Each round idles the looper 20 ms and sleeps 10 ms of real time so
     * answers from other threads can arrive. That bounds the wait at 8000 ms of looper time plus
     * 4000 ms of sleep before the AssertionError.
     */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            idle(20);
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for the screen");
    }

    /** The row of a list that shows the text. */
    static View rowWith(RecyclerView list, String text) {
        // Only rows currently attached as children are searched, so a row scrolled off screen is
        // not found; the first matching row is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + TestSupport.texts(list));
    }

    /** The city filter's answer to the booking screen, waited for until the tab has asked for path and stopped loading. */
    static void filterByCity(BookingActivity booking, View tab, String city, String path, StandInServer server) throws Exception {
        // Calls onActivityResult directly with request code 501 and the city ids as a String in
        // filter_team_data, the same form FilterActivity returns.
        booking.onActivityResult(501, android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("filter_team_data", city));
        // The wait ends only when the server's latest request is the given path and the tab's
        // progress bar is no longer visible.
        waitUntil(() -> server.requests().get(server.requests().size() - 1).path.equals(path)
                && tab.findViewById(com.norvirex.jcc.R.id.progressBar).getVisibility() != View.VISIBLE);
    }
}
