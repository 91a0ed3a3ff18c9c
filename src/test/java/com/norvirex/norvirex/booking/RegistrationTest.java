/*
 * Fills in and submits the ground, academy and umpire, scorer and commentator forms against a
 * local server, then parses each recorded POST body. The checks cover values the app derives
 * rather than copies: a typed city name becomes a numeric cityId, the academy gets a default
 * price, and the service forms carry the signed-in user's profile. The academy form is reached
 * from an empty my-academies screen, so the test can check that it returns there. The second test
 * types a city that is not in the list and expects a toast and no request. All answers are
 * registered in setUp.
 */
package com.norvirex.norvirex.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Registrations of a ground, an academy and an umpire, scorer and commentator are sent with their
 * forms (the screens the booking tabs' REGISTER buttons and my academies open); a city that is
 * not in the list stops the form.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = BookingTestSupport.startServer();
        BookingTestSupport.signInWithCities();
        // Each answer is a bare success, because the tests only inspect what the app sent.
        server.answer("POST", "/api/v1/booking/add-ground", "{\"status\":true,\"data\":{}}");
        server.answer("POST", "/api/v1/booking/add-services", "{\"status\":true,\"data\":{}}");
        server.answer("POST", "/api/v1/booking/add-coaching-center", "{\"status\":true,\"data\":{}}");
        // An empty list, so my academies shows no rows, and the test waits for its add button
        // instead.
        server.answer("GET", "/api/v1/booking/get-my-academy", "{\"status\":true,\"data\":[]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Writes straight into the field with setText, so no suggestion is ever picked and the form
     * must match the typed city name itself.
     */
    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void groundAcademyAndServiceRegistrationsAreSent() throws Exception {
        RegisterGroundActivityKt ground = Robolectric.buildActivity(RegisterGroundActivityKt.class,
                new Intent(NorviRex.getInstance(), RegisterGroundActivityKt.class)).setup().get();
        type(ground, R.id.etName, "Model Colony Ground");
        // The city is typed rather than picked; the body below expects cityId 4, the id this city
        // has in the signed-in city list.
        type(ground, R.id.atCity, "Nagpur");
        type(ground, R.id.etPrimaryMobile, "9855555555");
        type(ground, R.id.etDayPrice, "3000");
        ground.findViewById(R.id.btnSubmit).performClick();
        // The form finishes once the POST succeeds, so waiting for that means the body has been
        // recorded.
        BookingTestSupport.waitUntil(ground::isFinishing);
        JsonObject sent = new JsonParser().parse(server.lastRequest("/api/v1/booking/add-ground").body).getAsJsonObject();
        assertEquals("Model Colony Ground", sent.get("groundName").getAsString());
        assertEquals(4, sent.get("cityId").getAsInt());
        assertEquals("9855555555", sent.get("primaryContact").getAsString());
        assertEquals("3000", sent.get("dayPrice").getAsString());

        // my academies, empty: its add button opens the academy form, which returns to the list
        MyAcademiesActivityKt mine = Robolectric.buildActivity(MyAcademiesActivityKt.class,
                new Intent(NorviRex.getInstance(), MyAcademiesActivityKt.class)).setup().get();
        // The add button is awaited until it is shown, because the screen settles only after the
        // empty list loads.
        BookingTestSupport.waitUntil(() -> mine.findViewById(R.id.ivAction).isShown());
        mine.findViewById(R.id.ivAction).performClick();
        // The form is built from the intent the add button started, so whatever extras that intent
        // carries reach the form.
        RegisterAcademyActivityKt academy = Robolectric.buildActivity(RegisterAcademyActivityKt.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        type(academy, R.id.etName, "Nagpur Cricket Nets");
        type(academy, R.id.atCity, "Nagpur");
        type(academy, R.id.etFacilities, "Nets, Bowling machine");
        academy.findViewById(R.id.btnSubmit).performClick();
        BookingTestSupport.waitUntil(academy::isFinishing);
        JsonObject center = new JsonParser().parse(server.lastRequest("/api/v1/booking/add-coaching-center").body).getAsJsonObject();
        assertEquals("Nagpur Cricket Nets", center.get("centerName").getAsString());
        assertEquals(4, center.get("cityId").getAsInt());
        // No price was typed, so 1200 comes from the form as a default, and the same value appears
        // in the three-month academyPrice entry.
        assertEquals("1200", center.get("price").getAsString());
        assertEquals("[{\"price\":1200,\"months\":3}]", center.get("academyPrice").getAsString());
        // A new academy ends the same way as an edit, by starting my academies.
        assertEquals(MyAcademiesActivityKt.class.getName(), shadowOf(academy).getNextStartedActivity().getComponent().getClassName());

        // Index type - 1 maps service types 1, 2 and 3 to these forms, and the same number is
        // expected as the body's type.
        Class<?>[] forms = {AddUmpireActivityKt.class, AddScorerActivityKt.class, AddCommentatorActivityKt.class};
        for (int type = 1; type <= 3; type++) {
            // The unchecked cast is needed because the array is typed Class<?>, even though each
            // element is an Activity subclass.
            Activity form = Robolectric.buildActivity((Class<? extends Activity>) forms[type - 1],
                    new Intent(NorviRex.getInstance(), forms[type - 1])).setup().get();
            // Name and city are prefilled from the signed-in profile, so only experience is typed;
            // cityId 3 and the primary contact in the body come from that profile too.
            assertEquals("Asha Rao", ((EditText) form.findViewById(R.id.etName)).getText().toString());
            assertEquals("Pune", ((EditText) form.findViewById(R.id.atCity)).getText().toString());
            // Experience is 5, 6 or 7 depending on the type, so a body left over from the previous
            // pass would fail the check.
            type(form, R.id.etExperience, String.valueOf(type + 4));
            form.findViewById(R.id.btnSubmit).performClick();
            BookingTestSupport.waitUntil(form::isFinishing);
            // lastRequest returns the latest body for the path, which is why each pass waits for
            // its own form to finish before reading it.
            JsonObject service = new JsonParser().parse(server.lastRequest("/api/v1/booking/add-services").body).getAsJsonObject();
            assertEquals(type, service.get("type").getAsInt());
            assertEquals(3, service.get("cityId").getAsInt());
            assertEquals("9800000007", service.get("primaryContact").getAsString());
            assertEquals(String.valueOf(type + 4), service.get("experience").getAsString());
        }
    }

    @Test
    public void aCityOutOfTheListStopsTheForm() {
        RegisterGroundActivityKt ground = Robolectric.buildActivity(RegisterGroundActivityKt.class,
                new Intent(NorviRex.getInstance(), RegisterGroundActivityKt.class)).setup().get();
        type(ground, R.id.etName, "Model Colony Ground");
        // A name that is not in the city list, so the form must refuse before anything is sent.
        type(ground, R.id.atCity, "Atlantis");
        ground.findViewById(R.id.btnSubmit).performClick();
        // A fixed idle instead of a wait, because the expected result is that nothing is sent; 200
        // ms gives a stray request time to appear.
        BookingTestSupport.idle(200);
        assertEquals(ground.getString(R.string.error_select_city), ShadowToast.getTextOfLatestToast());
        // null means the server never saw this path during the test.
        assertNull(server.lastRequest("/api/v1/booking/add-ground"));
    }
}
