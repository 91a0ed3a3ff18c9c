/*
 * Covers the grounds tab and the ground detail screen. setUp registers answers for city 3, ground
 * 11's detail and the contact log. The list test follows a row click into
 * BookGroundDetailActivity, confirms the call dialog, and checks that the contact is posted and a
 * dial Intent started. Other tests open the matches tab, switch to an empty city and back, and
 * start in an empty city. The w411dp-h891dp qualifier fixes the screen size, so rowWith, which
 * only sees attached rows, searches the same layout on each run.
 */
package com.norvirex.norvirex.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.TestSupport;
import com.norvirex.norvirex.scorecard.ScoreBoardActivity;
import com.norvirex.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The grounds of the chosen city list with their count; a ground opens its detail, and its
 * contact is logged on the server before the dialler opens; its matches tab lists the matches played there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class GroundsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = BookingTestSupport.startServer();
        BookingTestSupport.signInWithCities();
        AppPreferences.getInstance(NorviRex.getInstance(), PrefKeys.PREF_NAME).put("key_eco_system_city_id", 3);
        // Two grounds with total_count 2. Deccan Gymkhana has a distance, rating and mobile; PYC
        // Ground has an empty price, distance 0 and no mobile.
        server.answer("GET", "/api/v1/booking/get-ground-detail-by-city/3", "{\"status\":true,\"total_count\":2,\"data\":["
                + "{\"ground_id\":11,\"name\":\"Deccan Gymkhana\",\"city_name\":\"Pune\",\"ground_type\":\"Turf\",\"price\":\"2500\","
                + "\"distance\":\"3.2\",\"rating\":4.5,\"total_rating\":2,\"media\":\"\",\"primary_mobile\":\"9811111111\",\"contact_person_name\":\"Ravi\"},"
                + "{\"ground_id\":12,\"name\":\"PYC Ground\",\"city_name\":\"Pune\",\"ground_type\":\"Matting\",\"price\":\"\","
                + "\"distance\":\"0\",\"total_rating\":0,\"media\":\"\"}]}");
        // Ground 11's detail has an HTML description and an empty media list; its price, address
        // and total_rating feed the detail assertions.
        server.answer("GET", "/api/v1/booking/get-ground-detail/11", "{\"status\":true,\"data\":{\"name\":\"Deccan Gymkhana\","
                + "\"address\":\"Deccan, Pune\",\"price\":\"2500\",\"primary_mobile\":\"9811111111\",\"contact_person_name\":\"Ravi\","
                + "\"total_views\":120,\"rating\":4.5,\"total_rating\":2,\"latitude\":\"18.51\",\"longitude\":\"73.84\",\"distance\":\"3.2\","
                + "\"description\":\"<p>Turf wicket</p>\",\"media\":[]}}");
        // The contact-log POST needs an answer here because the test reads the logged body before
        // it checks the dial Intent.
        server.answer("POST", "/api/v1/booking/services-contact-log", "{\"status\":true,\"data\":{}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void groundsListAndOpenTheirDetailWithContact() throws Exception {
        Intent intent = new Intent(NorviRex.getInstance(), BookingActivity.class).putExtra("pos", 2);
        BookingActivity booking = Robolectric.buildActivity(BookingActivity.class, intent).setup().get();
        // idle(600) gives the pager time to create the grounds fragment before getFragmentAt(2) is
        // read.
        BookingTestSupport.idle(600);
        RecyclerView grounds = booking.pagerAdapter.getFragmentAt(2).getView().findViewById(R.id.rvMatches);
        BookingTestSupport.waitUntil(() -> TestSupport.texts(grounds).contains("PYC Ground"));
        // The header text is built from total_count 2 followed by the word grounds.
        assertEquals("2 grounds", ((TextView) booking.pagerAdapter.getFragmentAt(2).getView().findViewById(R.id.tvCount)).getText().toString());
        // The distance 3.2 is shown with a Km suffix and no space.
        assertTrue(TestSupport.texts(BookingTestSupport.rowWith(grounds, "Deccan Gymkhana")).contains("3.2Km"));

        BookingTestSupport.rowWith(grounds, "Deccan Gymkhana").performClick();
        Intent opened = shadowOf(booking).getNextStartedActivity();
        assertEquals(BookGroundDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The row's ground_id goes in groundId; 11 is also the id in the detail path
        // get-ground-detail/11.
        assertEquals(11, opened.getIntExtra("groundId", 0));

        BookGroundDetailActivity detail = Robolectric.buildActivity(BookGroundDetailActivity.class, opened).setup().get();
        BookingTestSupport.waitUntil(() -> "Deccan Gymkhana".equals(((TextView) detail.findViewById(R.id.tvCenterTitle)).getText().toString()));
        assertEquals("2500", ((TextView) detail.findViewById(R.id.tvCost)).getText().toString());
        assertEquals("Deccan, Pune", ((TextView) detail.findViewById(R.id.txt_location)).getText().toString());
        // total_rating 2 is shown in brackets as (2).
        assertEquals("(2)", ((TextView) detail.findViewById(R.id.tvRatingsCount)).getText().toString());

        detail.findViewById(R.id.btn_contact).performClick();
        AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test waits for any started Intent after confirming, and only then reads the logged
        // request and the dial Intent.
        BookingTestSupport.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        JsonObject logged = new JsonParser().parse(server.lastRequest("/api/v1/booking/services-contact-log").body).getAsJsonObject();
        // contactId is the ground id as a string. type is 4, the same number the filter screen
        // uses for ground cities.
        assertEquals("11", logged.get("contactId").getAsString());
        assertEquals("4", logged.get("type").getAsString());
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number dialled is primary_mobile from the detail answer, prefixed with tel:.
        assertEquals("tel:9811111111", dial.getDataString());
    }

    @Test
    public void groundMatchesTabListsItsMatches() throws Exception {
        server.answer("GET", "/api/v1/booking/get-ground-matches/11", "{\"status\":true,\"data\":[{\"match_id\":601,\"type\":3,"
                + "\"team_a\":\"Deccan Tigers\",\"team_b\":\"Coastal Kings\",\"team_a_id\":11,\"team_b_id\":12,\"team_a_summary\":\"152/6\","
                + "\"team_b_summary\":\"140/9\",\"match_result\":\"Win\",\"win_by\":\"12 runs\",\"bat_first_team_id\":11,"
                + "\"team_a_logo\":\"tigers.png\",\"team_b_logo\":\"kings.png\","
                + "\"match_summary\":{\"summary\":\"Deccan Tigers won by 12 runs\"},\"ground_name\":\"Deccan Gymkhana\","
                + "\"city_name\":\"Pune\",\"match_start_time\":\"2024-04-20T10:00:00\"}]}");
        // The detail screen is built directly, without the list, from groundId, a title and zero
        // coordinates.
        BookGroundDetailActivity detail = Robolectric.buildActivity(BookGroundDetailActivity.class,
                new Intent(NorviRex.getInstance(), BookGroundDetailActivity.class).putExtra("groundId", 11).putExtra("title", "Deccan Gymkhana")
                        .putExtra("key_eco_latitude", 0.0).putExtra("key_eco_longitude", 0.0)).setup().get();
        BookingTestSupport.waitUntil(() -> "Deccan Gymkhana".equals(((TextView) detail.findViewById(R.id.tvCenterTitle)).getText().toString()));
        ((TabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The fragment is read from getCachedFragment(1) only after the tab select, so it exists
        // when its list is searched.
        RecyclerView matches = detail.tabPagerAdapter.getCachedFragment(1).getView().findViewById(R.id.recycle_news);
        BookingTestSupport.waitUntil(() -> TestSupport.texts(matches).contains("Coastal Kings"));
        // The row shows the nested match_summary.summary text.
        assertTrue(TestSupport.texts(matches).contains("Deccan Tigers won by 12 runs"));

        matches.getChildAt(0).performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(ScoreBoardActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(601, opened.getIntExtra("match_id", 0));
        assertEquals("Deccan Tigers", opened.getStringExtra("team1"));
        // The scorecard Intent carries match_id, team_a as team1, and team_a_logo as team_A_logo.
        assertEquals("tigers.png", opened.getStringExtra("team_A_logo"));
    }

    @Test
    public void groundCountShowsAgainAfterAnEmptyCity() throws Exception {
        // City 4 answers with no grounds and total_count 0; the Pune answer for city 3 comes from
        // setUp.
        server.answer("GET", "/api/v1/booking/get-ground-detail-by-city/4", "{\"status\":true,\"total_count\":0,\"data\":[]}");
        BookingActivity booking = Robolectric.buildActivity(BookingActivity.class,
                new Intent(NorviRex.getInstance(), BookingActivity.class).putExtra("pos", 2)).setup().get();
        BookingTestSupport.idle(600);
        android.view.View page = booking.pagerAdapter.getFragmentAt(2).getView();
        BookingTestSupport.waitUntil(() -> TestSupport.texts(page.findViewById(R.id.rvMatches)).contains("PYC Ground"));
        // The first round, city 4, expects PYC Ground gone; the second, city 3, expects it back.
        // texts(page) searches the whole tab, not just the list.
        for (String city : new String[]{"4", "3"}) {
            BookingTestSupport.filterByCity(booking, page, city, "/api/v1/booking/get-ground-detail-by-city/" + city, server);
            // Nagpur has no grounds: none of Pune's stay listed
            assertEquals(city.equals("4"), !TestSupport.texts(page).contains("PYC Ground"));
        }
        BookingTestSupport.waitUntil(() -> TestSupport.texts(page.findViewById(R.id.rvMatches)).contains("PYC Ground"));
        // The header lnrTop must read 2 grounds again once Pune is reloaded after the empty city.
        assertTrue(TestSupport.texts(page.findViewById(R.id.lnrTop)).contains("2 grounds"));
    }

    /** A city without grounds says so, with its reset button, the first time the list loads. */
    @Test
    public void firstEmptyListShowsTheEmptyState() throws Exception {
        // City 4 is stored before the activity is built, so the very first load is the empty one.
        AppPreferences.getInstance(NorviRex.getInstance(), PrefKeys.PREF_NAME).put("key_eco_system_city_id", 4);
        server.answer("GET", "/api/v1/booking/get-ground-detail-by-city/4", "{\"status\":true,\"total_count\":0,\"data\":[]}");
        BookingActivity booking = Robolectric.buildActivity(BookingActivity.class,
                new Intent(NorviRex.getInstance(), BookingActivity.class).putExtra("pos", 2)).setup().get();
        BookingTestSupport.idle(600);
        android.view.View page = booking.pagerAdapter.getFragmentAt(2).getView();
        // The wait needs both the city 4 request and a hidden progress bar; idle(100) then lets
        // the empty view settle before it is checked.
        BookingTestSupport.waitUntil(() -> server.lastRequest("/api/v1/booking/get-ground-detail-by-city/4") != null
                && page.findViewById(R.id.progressBar).getVisibility() != android.view.View.VISIBLE);
        BookingTestSupport.idle(100);
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.viewEmpty).getVisibility());
        // The title here is the app string error_book_ground, where BookingRulesTest's failed list
        // shows the server's message.
        assertEquals(booking.getString(R.string.error_book_ground), ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.btnAction).getVisibility());
    }
}
