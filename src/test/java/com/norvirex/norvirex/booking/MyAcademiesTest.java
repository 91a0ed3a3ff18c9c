/*
 * Drives the my-academies screen against a local HTTP server that answers canned JSON by method
 * and path. The list loads, the unpublished academy is deleted through a confirmation dialog, and
 * the remaining one is edited. The edit path runs from the row's edit icon to the academy form,
 * which loads the detail answered in setUp, prefills its fields and sends a PUT whose body the
 * test parses. setUp signs in and stores the eco-system city before any activity is built, and
 * each test gets a fresh server that tearDown stops.
 */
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
 * My academies, from the landing screen's "my" services: my academies list, one is deleted and
 * another is edited.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAcademiesTest {
    /**
     * Detail answer for academy 21 that the edit form loads. The test expects its facilities array
     * to show joined with a comma and a space, and its single price_data entry to be sent back as
     * academyPrice without g_type.
     */
    private static final String ACADEMY_21 = "{\"status\":true,\"data\":{\"center_id\":21,\"center_name\":\"Vengsarkar Academy\","
            + "\"address\":\"Kothrud, Pune\",\"city_name\":\"Pune\",\"price\":\"1500\",\"contact_number\":\"9822222222\","
            + "\"contact_person_name\":\"Dilip\",\"total_views\":40,\"total_rating\":0,\"description\":\"Turf nets\","
            + "\"facilities\":[\"Nets\",\"Gym\"],\"price_data\":[{\"price\":1500,\"months\":3,\"g_type\":\"M\"}],"
            + "\"coaches\":[{\"contact_person_name\":\"Sunil Joshi\",\"coach_profile\":\"Batting coach\"}],\"media\":[]}}";
    /**
     * Created fresh in each setUp, so answers registered in one test never reach another.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = BookingTestSupport.startServer();
        BookingTestSupport.signInWithCities();
        // Stores city 3 before any screen is built, so screens that read it when they are created
        // already see it.
        AppPreferences.getInstance(NorviRex.getInstance(), PrefKeys.PREF_NAME).put("key_eco_system_city_id", 3);
        // Registered up front although only the edit step fetches it; the path carries id 21,
        // which the row's edit icon is expected to pass on.
        server.answer("GET", "/api/v1/booking/get-coaching-center-detail/21", ACADEMY_21);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void myAcademiesAreDeletedAndEdited() throws Exception {
        // Two rows: id 21 is active and published, and id 22 is inactive and unpublished, so the
        // second row should be labelled Unpublished and is the one deleted.
        server.answer("GET", "/api/v1/booking/get-my-academy", "{\"status\":true,\"data\":["
                + "{\"center_id\":21,\"center_name\":\"Vengsarkar Academy\",\"age_group\":\"\",\"is_active\":1,\"is_published\":1,\"media\":\"\"},"
                + "{\"center_id\":22,\"center_name\":\"Night Nets\",\"age_group\":\"\",\"is_active\":0,\"is_published\":0,\"media\":\"\"}]}");
        // Only id 22's delete path is answered, so the method check below also confirms that the
        // URL was built from that row's center_id.
        server.answer("DELETE", "/api/v1/booking/remove-coaching-center/22", "{\"status\":true,\"data\":{}}");
        server.answer("PUT", "/api/v1/booking/update-coaching-center", "{\"status\":true,\"data\":{}}");
        // setup() runs create, start and resume, so the list request goes out here, but the rows
        // arrive later and must be waited for.
        MyAcademiesActivityKt mine = Robolectric.buildActivity(MyAcademiesActivityKt.class,
                new Intent(NorviRex.getInstance(), MyAcademiesActivityKt.class)).setup().get();
        RecyclerView list = mine.findViewById(R.id.rvCoaches);
        // The answer is handled asynchronously, so the test polls for the row rather than
        // asserting straight after setup.
        BookingTestSupport.waitUntil(() -> TestSupport.texts(list).contains("Night Nets"));
        assertTrue(TestSupport.texts(BookingTestSupport.rowWith(list, "Night Nets")).contains("Unpublished"));

        // The delete icon only opens a confirmation, and the request is sent once the test presses
        // the dialog's positive button.
        BookingTestSupport.rowWith(list, "Night Nets").findViewById(R.id.ivDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row disappearing is the sign that the DELETE completed, so the recorded request can
        // be read after it.
        BookingTestSupport.waitUntil(() -> !TestSupport.texts(list).contains("Night Nets"));
        assertEquals("DELETE", server.lastRequest("/api/v1/booking/remove-coaching-center/22").method);

        // Robolectric records the started intent instead of launching it, so the test builds the
        // form itself from that intent.
        BookingTestSupport.rowWith(list, "Vengsarkar Academy").findViewById(R.id.ivEdit).performClick();
        Intent edit = shadowOf(mine).getNextStartedActivity();
        assertEquals(RegisterAcademyActivityKt.class.getName(), edit.getComponent().getClassName());
        // The id travels as an int extra; 0 is the default that would show up if the extra were
        // missing.
        assertEquals(21, edit.getIntExtra("extra_academy_id", 0));
        RegisterAcademyActivityKt form = Robolectric.buildActivity(RegisterAcademyActivityKt.class, edit).setup().get();
        EditText name = form.findViewById(R.id.etName);
        // The form fills its fields only when the detail answer arrives, so the name is awaited
        // before the facilities are checked.
        BookingTestSupport.waitUntil(() -> "Vengsarkar Academy".equals(name.getText().toString()));
        assertEquals("Nets, Gym", ((EditText) form.findViewById(R.id.etFacilities)).getText().toString());
        // Only the name changes, so every other field in the PUT body has to come from the loaded
        // detail.
        name.setText("Vengsarkar Cricket Academy");
        form.findViewById(R.id.btnSubmit).performClick();
        // The form finishes after a successful save, so by then the PUT body has been recorded.
        BookingTestSupport.waitUntil(() -> form.isFinishing());
        JsonObject sent = new JsonParser().parse(server.lastRequest("/api/v1/booking/update-coaching-center").body).getAsJsonObject();
        assertEquals(21, sent.get("centerId").getAsInt());
        assertEquals(3, sent.get("cityId").getAsInt());
        assertEquals("Vengsarkar Cricket Academy", sent.get("centerName").getAsString());
        // academyPrice is a JSON string inside the body, built from price_data: price 1500 and
        // months 3 are kept and g_type M is dropped.
        assertEquals("[{\"price\":1500,\"months\":3}]", sent.get("academyPrice").getAsString());
        // After saving, the form starts the list screen again rather than only finishing.
        assertEquals(MyAcademiesActivityKt.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }
}
