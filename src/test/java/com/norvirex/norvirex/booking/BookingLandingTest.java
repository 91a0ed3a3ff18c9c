/*
 * Drives the booking entry flow end to end under Robolectric. setUp points the app at a
 * StandInServer, signs in a user with cities 3 (Pune) and 4 (Nagpur) cached, and registers the
 * service list. It also grants fine location and gives ShadowHostGeocoder one Nagpur address. The
 * test opens the city chooser, feeds it a GPS fix and confirms the proposed city. It then follows
 * each started Intent into the landing screen and on to the booking and academies screens. Every
 * screen is built from the Intent the previous one started, so the steps only work in this order.
 */
package com.norvirex.norvirex.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Locale;

/**
 * The city is found from the host's location and the booking services
 * of the service landing screen list; a service opens its booking tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHostGeocoder.class)
public class BookingLandingTest {
    /**
     * Created in setUp and stopped in tearDown, so each test gets its own server.
     */
    private StandInServer server;
    private LocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        server = BookingTestSupport.startServer();
        BookingTestSupport.signInWithCities();
        // All three services have is_display 1, but only the academies entry has is_my_display 1.
        // That is why the lower list later holds just MY ACADEMIES while the upper list holds all
        // three titles.
        server.answer("GET", "/api/v1/booking/get-my-eco-system-list", "{\"status\":true,\"data\":["
                + "{\"title\":\"CRICKET ACADEMIES\",\"my_title\":\"MY ACADEMIES\",\"photo\":\"\",\"is_display\":1,\"is_my_display\":1},"
                + "{\"title\":\"CRICKET SHOPS\",\"my_title\":\"MY SHOPS\",\"photo\":\"\",\"is_display\":1,\"is_my_display\":0},"
                + "{\"title\":\"BOOK A GROUND\",\"my_title\":\"MY GROUNDS\",\"photo\":\"\",\"is_display\":1,\"is_my_display\":0}]}");
        // Permission and an enabled GPS provider are prepared before any activity is built;
        // locationManager is kept so the test can push a fix through the same shadow later.
        shadowOf(NorviRex.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager = (LocationManager) NorviRex.getInstance().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Address address = new Address(Locale.getDefault());
        address.setLocality("Nagpur");
        address.setAddressLine(0, "Civil Lines, Nagpur");
        // The locality Nagpur read by the confirm dialog comes from this single address handed to
        // ShadowHostGeocoder, not from the coordinates of the fix.
        ShadowHostGeocoder.setAddresses(Collections.singletonList(address));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void cityFromLocationListsItsServices() throws Exception {
        EcoSystemLocationActivityKt chooser = Robolectric.buildActivity(EcoSystemLocationActivityKt.class,
                new Intent(NorviRex.getInstance(), EcoSystemLocationActivityKt.class)).setup().get();
        // Before any fix, the chooser shows the signed-in user's city: city 3, Pune, from
        // signInWithCities.
        assertEquals("Pune", ((TextView) chooser.findViewById(R.id.atCity)).getText().toString());

        chooser.findViewById(R.id.btnCurrentLocation).performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(21.15);
        fix.setLongitude(79.09);
        fix.setTime(System.currentTimeMillis());
        // The fix is simulated only after the button click; idle then runs the main-looper work it
        // queued, including the dialog.
        shadowOf(locationManager).simulateLocation(fix);
        BookingTestSupport.idle(100);

        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Is Nagpur your city?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BookingTestSupport.idle(50);
        // Confirming Nagpur stores its cached id 4 under key_eco_system_city_id, the key the other
        // booking tests preset to 3 or 4 themselves.
        assertEquals(4, AppPreferences.getInstance(chooser, PrefKeys.PREF_NAME).getInt("key_eco_system_city_id"));
        Intent landingIntent = shadowOf(chooser).getNextStartedActivity();
        assertEquals(BookingServiceLandingActivityKt.class.getName(), landingIntent.getComponent().getClassName());

        // The landing screen is built from the exact Intent the chooser started, so any extras it
        // carried reach it.
        BookingServiceLandingActivityKt landing = Robolectric.buildActivity(BookingServiceLandingActivityKt.class, landingIntent).setup().get();
        RecyclerView services = landing.findViewById(R.id.recycleTop);
        RecyclerView mine = landing.findViewById(R.id.recycleBottom);
        // The service list arrives from the server asynchronously, so the test polls for it. BOOK
        // A GROUND is the last entry in the answer.
        BookingTestSupport.waitUntil(() -> TestSupport.texts(services).contains("BOOK A GROUND"));
        assertTrue(TestSupport.texts(services).contains("CRICKET ACADEMIES"));
        assertEquals(Collections.singletonList("MY ACADEMIES"), TestSupport.texts(mine));

        BookingTestSupport.rowWith(services, "BOOK A GROUND").performClick();
        Intent booking = shadowOf(landing).getNextStartedActivity();
        assertEquals(BookingActivity.class.getName(), booking.getComponent().getClassName());
        // pos 2 is the index of BOOK A GROUND in the server's list (academies 0, shops 1, grounds
        // 2). The other tests open BookingActivity with this same pos to reach the grounds tab.
        assertEquals(2, booking.getIntExtra("pos", -1));

        BookingTestSupport.rowWith(mine, "MY ACADEMIES").performClick();
        // A row of the lower list opens the service's own screen, here MyAcademiesActivityKt, not
        // BookingActivity.
        assertEquals(MyAcademiesActivityKt.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
    }
}
