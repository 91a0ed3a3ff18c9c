/*
 * Drives the booking screen's cricket shop tab and the shop detail screen under Robolectric,
 * against a local server that answers with canned JSON. setUp starts the server, signs in, stores
 * city 3 in preferences and registers the list reply for that city and the detail reply for shop
 * 31, so both tests depend on it and tearDown stops the server. The first test walks from the
 * listed row to the contact dialog and its dial intent, then to the detail screen. The second
 * registers a null detail for shop 32 and expects the empty state.
 */
package com.norvirex.norvirex.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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

/**
 * The cricket shops of the city list; a shop opens its detail with its numbers, and its
 * contact button offers them to call.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopsTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server and its own
     * registered replies.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = BookingTestSupport.startServer();
        BookingTestSupport.signInWithCities();
        // The city id stored here decides the list path: the request ends in /3, so a different id
        // would ask a path with no registered reply.
        AppPreferences.getInstance(NorviRex.getInstance(), PrefKeys.PREF_NAME).put("key_eco_system_city_id", 3);
        // One shop with rating 4.0 and distance "1.5"; the row is expected to render these as
        // "4.0/5" and "1.5Km", and its land line feeds the dial check below.
        server.answer("GET", "/api/v1/booking/get-cricket-shops-data/3", "{\"status\":true,\"total_count\":1,\"data\":["
                + "{\"shop_id\":31,\"shop_name\":\"Sports Corner\",\"address\":\"FC Road, Pune\",\"primary_mobile\":\"9833333333\","
                + "\"land_line_no\":\"0201234567\",\"media\":\"\",\"rating\":4.0,\"total_rating\":3,\"is_promote\":1,\"distance\":\"1.5\"}]}");
        // The detail has an empty secondary mobile and a land line, which the test expects to hide
        // the secondary card and show the land line card; total_views 75 is expected as "75
        // Views".
        server.answer("GET", "/api/v1/booking/get-cricket-shops-detail/31", "{\"status\":true,\"data\":{\"shop_name\":\"Sports Corner\","
                + "\"address\":\"FC Road, Pune\",\"city_name\":\"Pune\",\"primary_mobile\":\"9833333333\",\"secondary_mobile\":\"\","
                + "\"land_line_no\":\"0201234567\",\"description\":\"\",\"total_views\":75,\"total_rating\":3,\"rating\":4.0,\"media\":[]}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void shopsListAndShowTheirNumbers() throws Exception {
        // Extra "pos" 1 opens the pager on the shops page, the same index getFragmentAt(1) reads
        // below.
        BookingActivity booking = Robolectric.buildActivity(BookingActivity.class,
                new Intent(NorviRex.getInstance(), BookingActivity.class).putExtra("pos", 1)).setup().get();
        // Lets the pager create its fragments before the list view is looked up; otherwise
        // getView() could still be null.
        BookingTestSupport.idle(600);
        RecyclerView shops = booking.pagerAdapter.getFragmentAt(1).getView().findViewById(R.id.rvMatches);
        // Rows arrive only after the network reply, so the test polls instead of asserting at
        // once.
        BookingTestSupport.waitUntil(() -> TestSupport.texts(shops).contains("Sports Corner"));
        View row = BookingTestSupport.rowWith(shops, "Sports Corner");
        assertTrue(TestSupport.texts(row).contains("4.0/5"));
        assertTrue(TestSupport.texts(row).contains("1.5Km"));

        // The contact button shows a dialog tagged "fragment_alert"; the idle lets the fragment
        // transaction run so the lookup by tag finds it with a view.
        row.findViewById(R.id.btn_contact).performClick();
        BookingTestSupport.idle(100);
        ContactDialog numbers = (ContactDialog) booking.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        assertEquals("9833333333", ((TextView) numbers.getView().findViewById(R.id.tvContactPrimary)).getText().toString());
        assertEquals(View.GONE, numbers.getView().findViewById(R.id.cardSecondary).getVisibility());
        // The land line button records a started dial intent whose data is "tel:" plus
        // land_line_no, read back through the activity's shadow.
        numbers.getView().findViewById(R.id.btnCallLandLine).performClick();
        Intent dial = shadowOf(booking).getNextStartedActivity();
        assertEquals("tel:0201234567", dial.getDataString());

        // A tap on the row itself starts the detail activity; the recorded intent is then used to
        // build that activity so its detail request actually runs.
        row.performClick();
        Intent opened = shadowOf(booking).getNextStartedActivity();
        assertEquals(CricketShopDetailActivity.class.getName(), opened.getComponent().getClassName());
        CricketShopDetailActivity detail = Robolectric.buildActivity(CricketShopDetailActivity.class, opened).setup().get();
        BookingTestSupport.waitUntil(() -> "Sports Corner".equals(((TextView) detail.findViewById(R.id.tvName)).getText().toString()));
        assertEquals("FC Road, Pune", ((TextView) detail.findViewById(R.id.txt_location)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cardLandLine).getVisibility());
        assertEquals("0201234567", ((TextView) detail.findViewById(R.id.tvContactLandLine)).getText().toString());
        assertEquals("75 Views", ((TextView) detail.findViewById(R.id.tvTotalViews)).getText().toString());
    }

    /** A shop the server answers without details shows the empty state instead of closing the app. */
    @Test
    public void shopWithoutDetailsShowsTheEmptyState() throws Exception {
        // Registered inside the test because setUp only answers for shop 31.
        server.answer("GET", "/api/v1/booking/get-cricket-shops-detail/32", "{\"status\":true,\"data\":null}");
        // The intent carries the shop id, title and coordinates directly, as the list would pass
        // them, so no list is needed.
        CricketShopDetailActivity detail = Robolectric.buildActivity(CricketShopDetailActivity.class, new Intent(NorviRex.getInstance(),
                CricketShopDetailActivity.class).putExtra("extra_shop_id", 32).putExtra("activity_title", "Bat House").putExtra("key_eco_latitude", 0.0).putExtra("key_eco_longitude", 0.0)).setup().get();
        // Waits for both the request reaching the server and the progress bar hiding, so the
        // empty-state check comes after the reply was handled.
        BookingTestSupport.waitUntil(() -> server.lastRequest("/api/v1/booking/get-cricket-shops-detail/32") != null
                && detail.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        BookingTestSupport.idle(100);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.viewEmpty).getVisibility());
    }
}
