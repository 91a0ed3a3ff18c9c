/*
 * Checks how the grounds tab of BookingActivity reloads its list when the sort, the city filter or
 * the error reset changes. Each test registers its ground-list answers before openGrounds builds
 * the activity, because the tab requests city 3 (preset in setUp) as soon as it starts. The
 * recorded requests are the evidence: sortBy goes from empty to rating, the path moves from city 3
 * to 3,4, and a failed request is followed by one for city -1.
 */
package com.norvirex.norvirex.booking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.TestSupport;
import com.norvirex.norvirex.filter.FilterActivity;
import com.norvirex.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The rules the booking jobs rest on: the sort picked in the sort dialog and the ground cities picked
 * on the filter screen reload the list with them (the filter screen itself: FilterRulesTest); a failed
 * list shows the error with a reset of the filter.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingRulesTest {
    /**
     * One ground with total_count 1, reused as the answer for every city path these tests
     * register.
     */
    private static final String GROUNDS = "{\"status\":true,\"total_count\":1,\"data\":[{\"ground_id\":11,\"name\":\"Deccan Gymkhana\","
            + "\"city_name\":\"Pune\",\"ground_type\":\"Turf\",\"price\":\"2500\",\"distance\":\"3.2\",\"total_rating\":0,\"media\":\"\"}]}";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = BookingTestSupport.startServer();
        BookingTestSupport.signInWithCities();
        // City 3 is preset so the grounds tab asks for get-ground-detail-by-city/3 without going
        // through the location chooser.
        AppPreferences.getInstance(NorviRex.getInstance(), PrefKeys.PREF_NAME).put("key_eco_system_city_id", 3);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * pos 2 selects the grounds tab. idle(600) gives the pager time to create its fragments and
     * start the first load before a test reaches into pagerAdapter.
     */
    private BookingActivity openGrounds() throws Exception {
        BookingActivity booking = Robolectric.buildActivity(BookingActivity.class,
                new Intent(NorviRex.getInstance(), BookingActivity.class).putExtra("pos", 2)).setup().get();
        BookingTestSupport.idle(600);
        return booking;
    }

    @Test
    public void pickedSortReloadsTheList() throws Exception {
        server.answer("GET", "/api/v1/booking/get-ground-detail-by-city/3", GROUNDS);
        server.answer("GET", "/api/v1/booking/get-ecosystem-sort-list/GROUND", "{\"status\":true,\"data\":["
                + "{\"title\":\"Nearest first\",\"value\":\"distance\"},{\"title\":\"Top rated\",\"value\":\"rating\"}]}");
        BookingActivity booking = openGrounds();
        View tab = booking.pagerAdapter.getFragmentAt(2).getView();
        BookingTestSupport.waitUntil(() -> TestSupport.texts(tab.findViewById(R.id.rvMatches)).contains("Deccan Gymkhana"));
        // Before any sort is picked, the first load's sortBy reads as an empty string.
        assertEquals("", server.lastRequest("/api/v1/booking/get-ground-detail-by-city/3").queryParam("sortBy"));

        tab.findViewById(R.id.tvSort).performClick();
        // The dialog is looked up by its tag fragment_alert once it appears. idle(100) then lets
        // its rows load from get-ecosystem-sort-list/GROUND before they are read.
        BookingTestSupport.waitUntil(() -> booking.getSupportFragmentManager().findFragmentByTag("fragment_alert") != null);
        SortDialogFragment sort = (SortDialogFragment) booking.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        BookingTestSupport.idle(100);
        RecyclerView options = sort.getView().findViewById(R.id.rvFilters);
        assertEquals(Arrays.asList("Nearest first", "Top rated"), TestSupport.texts(options));
        BookingTestSupport.rowWith(options, "Top rated").performClick();
        sort.getView().findViewById(R.id.btnDone).performClick();
        // Picking Top rated and pressing done must send the option's value, rating, not its title,
        // as sortBy on the next ground request.
        BookingTestSupport.waitUntil(() -> "rating".equals(server.lastRequest("/api/v1/booking/get-ground-detail-by-city/3").queryParam("sortBy")));
    }

    @Test
    public void pickedCitiesReloadTheList() throws Exception {
        server.answer("GET", "/api/v1/booking/get-ground-detail-by-city/3", GROUNDS);
        server.answer("GET", "/api/v1/booking/get-ground-detail-by-city/3,4", GROUNDS);
        BookingActivity booking = openGrounds();
        booking.openFilter();
        Intent filterIntent = shadowOf(booking).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), filterIntent.getComponent().getClassName());
        // The filter Intent carries type 4, which FilterRulesTest maps to get-ground-cities, and
        // the current city 3 as the one already chosen.
        assertEquals("4", filterIntent.getStringExtra("type"));
        assertEquals(new ArrayList<>(Arrays.asList(3)), filterIntent.getIntegerArrayListExtra("filter_team_data"));

        server.answer("GET", "/api/v1/booking/get-ground-cities", "{\"status\":true,\"data\":[{\"id\":4,\"text\":\"Nagpur\"},{\"id\":3,\"text\":\"Pune\"}]}");
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, filterIntent).setup().get();
        RecyclerView cities = filter.findViewById(R.id.recycle_filter);
        BookingTestSupport.waitUntil(() -> TestSupport.texts(cities).contains("Nagpur"));
        // The server sent Nagpur before Pune, but the already chosen city 3 is listed first.
        assertEquals(Arrays.asList("Pune", "Nagpur"), TestSupport.texts(cities));
        BookingTestSupport.rowWith(cities, "Nagpur").performClick();
        filter.findViewById(R.id.btnApplyFilter).performClick();
        // Both activities were built separately here, so the filter's result Intent is handed to
        // booking by hand together with the request Intent.
        shadowOf(booking).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        BookingTestSupport.waitUntil(() -> server.lastRequest("/api/v1/booking/get-ground-detail-by-city/3,4") != null);
        // The picked ids 3 and 4 become the path segment 3,4 and are kept in groundFilter.
        assertEquals("3,4", booking.groundFilter);
    }

    @Test
    public void failedListShowsTheErrorAndResetsTheFilter() throws Exception {
        // The 404 body text is expected verbatim as the title of the empty view.
        server.fail("GET", "/api/v1/booking/get-ground-detail-by-city/3", 404, "No grounds in this city");
        // After the reset, the tab asks for city -1, so only that path gets a ground list.
        server.answer("GET", "/api/v1/booking/get-ground-detail-by-city/-1", GROUNDS);
        BookingActivity booking = openGrounds();
        View tab = booking.pagerAdapter.getFragmentAt(2).getView();
        BookingTestSupport.waitUntil(() -> tab.findViewById(R.id.viewEmpty).getVisibility() == View.VISIBLE);
        assertEquals("No grounds in this city", ((TextView) tab.findViewById(R.id.tvTitle)).getText().toString());

        // btnAction in the empty view resets the filter: groundFilter goes back to empty, the list
        // reloads with city -1, and the empty view hides.
        tab.findViewById(R.id.btnAction).performClick();
        BookingTestSupport.idle(50);
        BookingTestSupport.waitUntil(() -> TestSupport.texts(tab.findViewById(R.id.rvMatches)).contains("Deccan Gymkhana"));
        assertEquals("", booking.groundFilter);
        assertEquals(View.GONE, tab.findViewById(R.id.viewEmpty).getVisibility());
    }
}
