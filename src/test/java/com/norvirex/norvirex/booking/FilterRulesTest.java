/*
 * Exercises FilterActivity, the city picker the booking tabs open, fed directly through an Intent
 * shaped like BookingActivity's. openFilter passes a title, a filterMap, city 3 as already chosen,
 * and a type that decides which city list is fetched. It then waits until a given city is shown.
 * The tests check paging, the order and ticks of the list, the search box, and the comma-separated
 * ids or empty string put in the result.
 */
package com.norvirex.norvirex.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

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
import java.util.HashMap;

/**
 * The city filter of the booking tabs (the Intent BookingActivity.openFilter sends for the
 * umpires tab): the cities of that service list with the chosen ones first, a search narrows
 * them, and the picked ids go back comma separated; reset unchecks all.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterRulesTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = BookingTestSupport.startServer();
        BookingTestSupport.signInWithCities();
        // Type 1 lists from services-cities/1. The server order is Nagpur, Aurangabad, Pune, so a
        // test can see the chosen Pune move to the top.
        server.answer("GET", "/api/v1/booking/get-services-cities/1", "{\"status\":true,\"data\":["
                + "{\"id\":4,\"text\":\"Nagpur\"},{\"id\":5,\"text\":\"Aurangabad\"},{\"id\":3,\"text\":\"Pune\"}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private FilterActivity openFilter() throws Exception {
        return openFilter("1", "Nagpur");
    }

    /**
     * filter_team_data holds the ids already chosen, here [3]; type selects the city-list path, as
     * the pairs in the first test show.
     */
    private FilterActivity openFilter(String type, String shownCity) throws Exception {
        HashMap<Integer, String> filterMap = new HashMap<>();
        filterMap.put(0, NorviRex.getInstance().getString(R.string.title_loaction));
        Intent intent = new Intent(NorviRex.getInstance(), FilterActivity.class)
                .putExtra("filterMap", filterMap)
                .putExtra("title", "Umpire")
                .putIntegerArrayListExtra("filter_team_data", new ArrayList<>(Arrays.asList(3)))
                .putExtra("type", type);
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        RecyclerView cities = filter.findViewById(R.id.recycle_filter);
        // Waits for a named city rather than any row; in the paging test it is the second page's
        // city, so both pages must have arrived.
        BookingTestSupport.waitUntil(() -> TestSupport.texts(cities).contains(shownCity));
        return filter;
    }

    @Test
    public void everyCityListAsksForTheNextPageTheServerReports() throws Exception {
        // Type-to-path pairs: 0 to coaching-center-cities, 5 to shop-cities, 4 to ground-cities, 2
        // to services-cities/2, matching the services-cities/1 used for type 1 in setUp.
        String[][] lists = {{"0", "coaching-center-cities"}, {"5", "shop-cities"}, {"4", "ground-cities"}, {"2", "services-cities/2"}};
        for (String[] list : lists) {
            String path = "/api/v1/booking/get-" + list[1];
            // Two answers are registered on the same path. The first reports page.next 2, so the
            // screen must request pageno 2 and receive the second answer, Aurangabad.
            server.answer("GET", path, "{\"status\":true,\"data\":[{\"id\":4,\"text\":\"Nagpur\"}],\"page\":{\"next\":2,\"datetime\":1500}}");
            server.answer("GET", path, "{\"status\":true,\"data\":[{\"id\":5,\"text\":\"Aurangabad\"}]}");
            FilterActivity filter = openFilter(list[0], "Aurangabad");
            assertEquals(list[1], "2", server.lastRequest(path).queryParam("pageno"));
            // The city from the second page, Aurangabad, is expected before Nagpur from the first.
            assertEquals(Arrays.asList("Aurangabad", "Nagpur"), TestSupport.texts(filter.findViewById(R.id.recycle_filter)));
        }
    }

    @Test
    public void pickedCitiesGoBackCommaSeparated() throws Exception {
        FilterActivity filter = openFilter();
        RecyclerView cities = filter.findViewById(R.id.recycle_filter);
        // With the server order Nagpur, Aurangabad, Pune, the list is expected as Pune,
        // Aurangabad, Nagpur.
        assertEquals(Arrays.asList("Pune", "Aurangabad", "Nagpur"), TestSupport.texts(cities));
        // only the picked city shows its tick
        assertEquals(android.view.View.VISIBLE, BookingTestSupport.rowWith(cities, "Pune").findViewById(R.id.txt_filter_check).getVisibility());
        assertTrue(BookingTestSupport.rowWith(cities, "Aurangabad").findViewById(R.id.txt_filter_check).getVisibility() != android.view.View.VISIBLE);

        ((android.widget.EditText) filter.findViewById(R.id.edt_search)).setText("nag");
        // Typing nag leaves only Nagpur even though its N is a capital; idle lets the search reach
        // the list.
        BookingTestSupport.idle(50);
        assertEquals(Arrays.asList("Nagpur"), TestSupport.texts(cities));
        // Nagpur is picked while the list is filtered; clearing the search afterwards must keep
        // both this pick and the preselected Pune.
        BookingTestSupport.rowWith(cities, "Nagpur").performClick();
        ((android.widget.EditText) filter.findViewById(R.id.edt_search)).setText("");
        BookingTestSupport.idle(50);

        filter.findViewById(R.id.btnApplyFilter).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // The chosen ids come back as a single String, 3 then 4 joined by a comma, although they
        // went in as an integer list.
        assertEquals("3,4", shadowOf(filter).getResultIntent().getStringExtra("filter_team_data"));
    }

    @Test
    public void resetUnchecksEveryCity() throws Exception {
        FilterActivity filter = openFilter();
        // Reset clears even the preselected city 3, so the result carries an empty string.
        filter.findViewById(R.id.btnResetFilter).performClick();
        filter.findViewById(R.id.btnApplyFilter).performClick();
        assertEquals("", shadowOf(filter).getResultIntent().getStringExtra("filter_team_data"));
    }
}
