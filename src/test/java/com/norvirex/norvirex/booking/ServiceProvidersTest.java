/*
 * Tests the booking screen's service-provider tabs and the provider profile against a local
 * server. setUp stores city 3, so the tabs request get-services-data/3/<type>, and it answers the
 * umpire list and umpire 41's detail. Service type numbers 1 to 3 sit at pager positions type + 2.
 * A call goes through a confirmation dialog, then a contact-log POST, then a dial intent; two
 * tests make the log fail with HTTP 500 and still expect the dial. The last two tests cover a city
 * with no providers: its empty state with a register button, and the count showing again after
 * switching back.
 */
package com.norvirex.norvirex.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.TestSupport;
import com.norvirex.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The umpires of the city list; an umpire's profile shows their details, and a call is logged
 * on the server before the dialler opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceProvidersTest {
    /**
     * Shared with ReviewsTest. type_id 1 and type Umpire drive the profile's labels and the paths
     * it requests, while price and experience are plain strings that the profile decorates.
     */
    static final String UMPIRE_41 = "{\"status\":true,\"data\":{\"service_id\":41,\"type_id\":1,\"type\":\"Umpire\","
            + "\"name\":\"Rahul Patil\",\"price\":\"800\",\"primary_mobile\":\"9844444444\",\"city_name\":\"Pune\","
            + "\"matches_count\":\"40\",\"experience\":\"6\",\"profile_photo\":\"\",\"total_rating\":1,\"rating\":5.0}}";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = BookingTestSupport.startServer();
        BookingTestSupport.signInWithCities();
        // The answers below are keyed on city 3, and the tabs are expected to build their request
        // path from this preference.
        AppPreferences.getInstance(NorviRex.getInstance(), PrefKeys.PREF_NAME).put("key_eco_system_city_id", 3);
        // total_count 1 feeds the tab's header count, and match_count is the figure the list row
        // shows.
        server.answer("GET", "/api/v1/booking/get-services-data/3/1", "{\"status\":true,\"total_count\":1,\"data\":["
                + "{\"service_id\":41,\"name\":\"Rahul Patil\",\"type\":\"Umpire\",\"city_name\":\"Pune\",\"match_count\":\"40\","
                + "\"price\":\"800\",\"description\":\"BCCI level 1\",\"primary_mobile\":\"9844444444\",\"total_rating\":1,"
                + "\"rating\":5.0,\"profile_photo\":\"\"}]}");
        server.answer("GET", "/api/v1/booking/get-services-detail/41", UMPIRE_41);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void umpiresListAndOpenTheirProfileWithCall() throws Exception {
        server.answer("POST", "/api/v1/booking/services-contact-log", "{\"status\":true,\"data\":{}}");
        // pos 3 opens the umpires tab directly.
        BookingActivity booking = Robolectric.buildActivity(BookingActivity.class,
                new Intent(NorviRex.getInstance(), BookingActivity.class).putExtra("pos", 3)).setup().get();
        // A fixed idle gives the pager time to create the tab's fragment and view before they are
        // read.
        BookingTestSupport.idle(600);
        View tab = booking.pagerAdapter.getFragmentAt(3).getView();
        RecyclerView umpires = tab.findViewById(R.id.rvMatches);
        BookingTestSupport.waitUntil(() -> TestSupport.texts(umpires).contains("Rahul Patil"));
        // The count uses total_count with the plural label, even for 1.
        assertEquals("1 umpires", ((TextView) tab.findViewById(R.id.tvCount)).getText().toString());
        // The label and the count are joined by a non-breaking space, so an ordinary space would
        // not match.
        assertTrue(TestSupport.texts(umpires).contains("Matches Umpired:\u00a040"));

        // A row click starts the profile, with the provider id as the ecosystemId extra.
        BookingTestSupport.rowWith(umpires, "Rahul Patil").performClick();
        Intent opened = shadowOf(booking).getNextStartedActivity();
        assertEquals(ServicesProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(41, opened.getIntExtra("ecosystemId", 0));

        ServicesProfileActivity profile = Robolectric.buildActivity(ServicesProfileActivity.class, opened).setup().get();
        BookingTestSupport.waitUntil(() -> "Rahul Patil".equals(((TextView) profile.findViewById(R.id.tvPlayerName)).getText().toString()));
        assertEquals("(Umpire)", ((TextView) profile.findViewById(R.id.tvServiceType)).getText().toString());
        // The detail's price string is shown with a rupee sign in front, and the experience gets a
        // years suffix.
        assertEquals("₹800", ((TextView) profile.findViewById(R.id.tvCost)).getText().toString());
        assertEquals("6 yrs", ((TextView) profile.findViewById(R.id.tvExperience)).getText().toString());

        // The call button asks for confirmation first; pressing positive logs the contact and then
        // dials.
        profile.findViewById(R.id.btnCall).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek leaves the intent queued for the final assertion while the test waits for the dial,
        // which follows the log call.
        BookingTestSupport.waitUntil(() -> shadowOf(profile).peekNextStartedActivity() != null);
        JsonObject logged = new JsonParser().parse(server.lastRequest("/api/v1/booking/services-contact-log").body).getAsJsonObject();
        // contactId and type are sent as strings holding the provider id 41 and type_id 1.
        assertEquals("41", logged.get("contactId").getAsString());
        assertEquals("1", logged.get("type").getAsString());
        // The dial intent's data is a tel: URI built from primary_mobile.
        assertEquals("tel:9844444444", shadowOf(profile).getNextStartedActivity().getDataString());
    }

    @Test
    public void refusedContactLogStillDialsFromTheLists() throws Exception {
        // This answer also sets the HTTP status; a 500 with status false must not stop the dial.
        server.answer("POST", "/api/v1/booking/services-contact-log", 500, "{\"status\":false,\"message\":\"Try later\"}");
        // Walks the scorer and commentator tabs as well as the umpire tab, through pos type + 2.
        for (int type = 1; type <= 3; type++) {
            // A minimal row with only id, name, city and phone, and the same row serves every
            // type.
            server.answer("GET", "/api/v1/booking/get-services-data/3/" + type, "{\"status\":true,\"total_count\":1,\"data\":["
                    + "{\"service_id\":41,\"name\":\"Rahul Patil\",\"city_name\":\"Pune\",\"primary_mobile\":\"9844444444\"}]}");
            BookingActivity booking = Robolectric.buildActivity(BookingActivity.class,
                    new Intent(NorviRex.getInstance(), BookingActivity.class).putExtra("pos", type + 2)).setup().get();
            BookingTestSupport.idle(600);
            RecyclerView list = booking.pagerAdapter.getFragmentAt(type + 2).getView().findViewById(R.id.rvMatches);
            BookingTestSupport.waitUntil(() -> TestSupport.texts(list).contains("Rahul Patil"));
            // Here the call starts from the list row's contact button rather than from the
            // profile.
            BookingTestSupport.rowWith(list, "Rahul Patil").findViewById(R.id.btn_contact).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Polling with peek, rather than a fixed idle, allows for however long the failed log
            // takes.
            BookingTestSupport.waitUntil(() -> shadowOf(booking).peekNextStartedActivity() != null);
            assertEquals("tel:9844444444", shadowOf(booking).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void refusedContactLogStillDialsFromTheProfile() throws Exception {
        server.answer("POST", "/api/v1/booking/services-contact-log", 500, "{\"status\":false,\"message\":\"Try later\"}");
        ServicesProfileActivity profile = Robolectric.buildActivity(ServicesProfileActivity.class,
                new Intent(NorviRex.getInstance(), ServicesProfileActivity.class).putExtra("ecosystemId", 41)).setup().get();
        BookingTestSupport.waitUntil(() -> "Rahul Patil".equals(((TextView) profile.findViewById(R.id.tvPlayerName)).getText().toString()));
        // The profile's call button goes through the same confirmation dialog, and the failed log
        // must not stop it either.
        profile.findViewById(R.id.btnCall).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BookingTestSupport.waitUntil(() -> shadowOf(profile).peekNextStartedActivity() != null);
        assertEquals("tel:9844444444", shadowOf(profile).getNextStartedActivity().getDataString());
    }

    @Test
    public void cityWithNoneOpensItsTab() throws Exception {
        // City 4 is set before any tab is built, so the first request already uses it.
        AppPreferences.getInstance(NorviRex.getInstance(), PrefKeys.PREF_NAME).put("key_eco_system_city_id", 4);
        for (int type = 1; type <= 3; type++) {
            String path = "/api/v1/booking/get-services-data/4/" + type;
            // An empty page: no data, total_count 0, and a page object whose next is 0.
            server.answer("GET", path, "{\"status\":true,\"total_count\":0,\"data\":[],\"page\":{\"next\":0}}");
            BookingActivity booking = Robolectric.buildActivity(BookingActivity.class,
                    new Intent(NorviRex.getInstance(), BookingActivity.class).putExtra("pos", type + 2)).setup().get();
            BookingTestSupport.idle(600);
            View tab = booking.pagerAdapter.getFragmentAt(type + 2).getView();
            // Waits both for the request and for the spinner to stop being VISIBLE, so the check
            // below sees the empty state rather than loading.
            BookingTestSupport.waitUntil(() -> server.lastRequest(path) != null && tab.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
            // the list's end is marked a second after the empty page
            BookingTestSupport.idle(1500);
            // The empty tab offers REGISTER, found among the texts collected from the tab's views.
            assertTrue(TestSupport.texts(tab).contains("REGISTER"));
        }
    }

    @Test
    public void countShowsAgainAfterAnEmptyCity() throws Exception {
        // The expected header for each type, indexed by type - 1.
        String[] counts = {"1 umpires", "1 scorers", "1 commentators"};
        for (int type = 1; type <= 3; type++) {
            // Both cities are answered up front: 4 is empty and 3 has one provider.
            server.answer("GET", "/api/v1/booking/get-services-data/4/" + type, "{\"status\":true,\"total_count\":0,\"data\":[]}");
            server.answer("GET", "/api/v1/booking/get-services-data/3/" + type, "{\"status\":true,\"total_count\":1,\"data\":["
                    + "{\"service_id\":41,\"name\":\"Rahul Patil\",\"city_name\":\"Pune\",\"primary_mobile\":\"9844444444\"}]}");
            BookingActivity booking = Robolectric.buildActivity(BookingActivity.class,
                    new Intent(NorviRex.getInstance(), BookingActivity.class).putExtra("pos", type + 2)).setup().get();
            BookingTestSupport.idle(600);
            View tab = booking.pagerAdapter.getFragmentAt(type + 2).getView();
            BookingTestSupport.waitUntil(() -> TestSupport.texts(tab.findViewById(R.id.rvMatches)).contains("Rahul Patil"));
            // Switches to the empty city 4, then back to 3; filterByCity is given each city's path
            // so it can wait for that request.
            for (String city : new String[]{"4", "3"}) {
                BookingTestSupport.filterByCity(booking, tab, city, "/api/v1/booking/get-services-data/" + city + "/" + type, server);
                // Nagpur has none: Pune's stay unlisted and the empty state says so
                assertEquals(city.equals("4"), !TestSupport.texts(tab).contains("Rahul Patil"));
                // Both checks flip with the city, true for 4 and false for 3, so the empty message
                // must also clear once rows return.
                assertEquals(city.equals("4"), TestSupport.texts(tab).contains("Nothing found for this filter"));
            }
            // The rows come back from city 3's answer.
            BookingTestSupport.waitUntil(() -> TestSupport.texts(tab.findViewById(R.id.rvMatches)).contains("Rahul Patil"));
            // The count sits in the lnrTop header and must reappear after the empty city.
            assertTrue(TestSupport.texts(tab.findViewById(R.id.lnrTop)).contains(counts[type - 1]));
        }
    }
}
