package com.norvirex.norvirex.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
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
 * The academies of the city list and open their detail (fees, facilities, coaches).
 */
@RunWith(RobolectricTestRunner.class)
public class AcademiesTest {
    /**
     * Center 21's detail fixture. The price_data entry of 1500 for 3 months is what renders as the
     * fee line, and the two facilities render as two bullet lines.
     */
    private static final String ACADEMY_21 = "{\"status\":true,\"data\":{\"center_id\":21,\"center_name\":\"Vengsarkar Academy\","
            + "\"address\":\"Kothrud, Pune\",\"city_name\":\"Pune\",\"price\":\"1500\",\"contact_number\":\"9822222222\","
            + "\"contact_person_name\":\"Dilip\",\"total_views\":40,\"total_rating\":0,\"description\":\"Turf nets\","
            + "\"facilities\":[\"Nets\",\"Gym\"],\"price_data\":[{\"price\":1500,\"months\":3,\"g_type\":\"M\"}],"
            + "\"coaches\":[{\"contact_person_name\":\"Sunil Joshi\",\"coach_profile\":\"Batting coach\"}],\"media\":[]}}";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = BookingTestSupport.startServer();
        BookingTestSupport.signInWithCities();
        // The stored city id 3 becomes the last segment of the academy list path.
        AppPreferences.getInstance(NorviRex.getInstance(), PrefKeys.PREF_NAME).put("key_eco_system_city_id", 3);
        server.answer("GET", "/api/v1/booking/get-coaching-center-detail/21", ACADEMY_21);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void academiesListAndOpenTheirDetail() throws Exception {
        // A total_count of 1 is what produces the "1 academies" label.
        server.answer("GET", "/api/v1/booking/get-coaching-center-data/3", "{\"status\":true,\"total_count\":1,\"data\":["
                + "{\"center_id\":21,\"center_name\":\"Vengsarkar Academy\",\"age_group\":\" (U-14)\",\"price\":\"1500\","
                + "\"distance\":\"2\",\"address\":\"Kothrud, Pune\",\"is_active\":1,\"is_published\":1,\"total_rating\":0,\"media\":\"\"}]}");
        BookingActivity booking = Robolectric.buildActivity(BookingActivity.class,
                new Intent(NorviRex.getInstance(), BookingActivity.class).putExtra("pos", 0)).setup().get();
        // Gives the pager time to create its first page before that page's view is read below.
        BookingTestSupport.idle(600);
        RecyclerView academies = booking.pagerAdapter.getFragmentAt(0).getView().findViewById(R.id.rvMatches);
        BookingTestSupport.waitUntil(() -> TestSupport.texts(academies).contains("Kothrud, Pune"));
        assertEquals("1 academies", ((TextView) booking.pagerAdapter.getFragmentAt(0).getView().findViewById(R.id.tvCount)).getText().toString());

        // The row is found by its address text, not by its position in the list.
        BookingTestSupport.rowWith(academies, "Kothrud, Pune").performClick();
        Intent opened = shadowOf(booking).getNextStartedActivity();
        assertEquals(CoachDetailActivity.class.getName(), opened.getComponent().getClassName());
        CoachDetailActivity detail = Robolectric.buildActivity(CoachDetailActivity.class, opened).setup().get();
        BookingTestSupport.waitUntil(() -> "Vengsarkar Academy".equals(((TextView) detail.findViewById(R.id.tvCenterTitle)).getText().toString()));
        // The fee line is built from price_data as an indented bullet: ₹1500 followed by "/3M" for
        // 3 months.
        assertEquals("  • ₹1500/3M", ((TextView) detail.findViewById(R.id.tvFeesDetail)).getText().toString());
        // Facilities are joined one per line, each with the same bullet and indent.
        assertEquals("  • Nets\n  • Gym", ((TextView) detail.findViewById(R.id.tvFacilitiesDetail)).getText().toString());
        // Coaches are shown on the second page of the detail pager.
        assertTrue(TestSupport.texts(detail.getPagerAdapter().getCachedFragment(1).getView()).contains("Sunil Joshi"));

        // a refused contact log still dials the academy
        server.answer("POST", "/api/v1/booking/services-contact-log", 500, "{\"status\":false,\"message\":\"Try later\"}");
        // The contact button first asks for confirmation, and its positive button is clicked next.
        detail.findViewById(R.id.btn_contact).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BookingTestSupport.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // The dial intent uses the contact_number from the detail fixture.
        assertEquals("tel:9822222222", shadowOf(detail).getNextStartedActivity().getDataString());
    }
}
