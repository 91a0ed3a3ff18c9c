/*
 * Tests the PIN sign-in screen against the local server. A right PIN stores the user and token,
 * downloads the metadata pages into the app's cache and opens the association's home, and a
 * metadata reply without page data still goes home. A short PIN is refused before sending, and a
 * 401 leaves no user signed in. setUp opens the screen as the code screen would, with phone number
 * and country code extras, and every test enters the PIN through enterPin.
 */
package com.norvirex.norvirex.login;

import static com.norvirex.norvirex.login.LoginTestSupport.sent;
import static com.norvirex.norvirex.login.LoginTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.model.City;
import com.norvirex.norvirex.tournament.AssociationMainActivity;
import com.norvirex.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Sign in with the PIN, then the metadata pages go into SQLite and the user goes home. */
@RunWith(RobolectricTestRunner.class)
public class SignInWithPinTest {

    private StandInServer server;
    /**
     * Built fresh in setUp for each test; the tests read started Activities from its shadow.
     */
    private SignInWithPinActivity signIn;

    @Before
    public void setUp() throws Exception {
        server = LoginTestSupport.startServer();
        // as VerificationActivity sends it
        Intent intent = new Intent(NorviRex.getInstance(), SignInWithPinActivity.class)
                .putExtra("phone_no", "9448012345").putExtra("country_code", "+91");
        signIn = Robolectric.buildActivity(SignInWithPinActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Types the PIN and taps Done, the same path a user takes, so the activity's own validation
     * runs.
     */
    private void enterPin(String pin) {
        ((EditText) signIn.findViewById(R.id.etPin)).setText(pin);
        LoginTestSupport.click(signIn.findViewById(R.id.btnDone));
    }

    @Test
    public void rightPinSavesTheUserAndDownloadsTheMetadataPages() throws Exception {
        server.answer("POST", "/api/v1/user/user-signin-pin", "{\"status\":true,\"data\":{\"user_id\":58,\"name\":\"Kiran Shetty\","
                + "\"country_code\":\"+91\",\"mobile\":\"9448012345\",\"city_id\":7},\"access_token\":\"token-58\"}");
        // First metadata page: next is 2, so a second request is expected, and its datetime is the
        // value that follow-up request must echo.
        server.answer("GET", "/api/v1/other/get-metadata", "{\"status\":true,\"data\":{"
                + "\"countries\":[{\"pk_countryID\":1,\"countryCode\":\"+91\",\"countryName\":\"India\",\"mobileMaxLength\":10,\"mobileMinLength\":10,\"isActive\":1}],"
                + "\"states\":[{\"pk_stateID\":4,\"fk_countryID\":1,\"stateName\":\"Karnataka\",\"isActive\":1}],"
                + "\"cities\":[{\"pk_cityID\":7,\"fk_stateID\":4,\"fk_countryID\":1,\"cityName\":\"Mysuru\",\"isActive\":1}]},"
                + "\"page\":{\"next\":2,\"previous\":null,\"datetime\":1700000100,\"serverdatetime\":1700000900}}");
        // Second page: next is null, which ends the paging; it adds a second city under country 1.
        server.answer("GET", "/api/v1/other/get-metadata", "{\"status\":true,\"data\":{"
                + "\"cities\":[{\"pk_cityID\":8,\"fk_stateID\":4,\"fk_countryID\":1,\"cityName\":\"Hubballi\",\"isActive\":1}]},"
                + "\"page\":{\"next\":null,\"previous\":1,\"datetime\":1700000200,\"serverdatetime\":1700000900}}");

        enterPin("4826");

        // assertEquals compares the body as an exact string, so both the field order mobile,
        // countryCode, pin and the values must match.
        assertEquals("{\"mobile\":\"9448012345\",\"countryCode\":\"+91\",\"pin\":\"4826\"}", sent(server, "/api/v1/user/user-signin-pin"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(signIn).peekNextStartedActivity() != null;
            }
        });
        assertEquals(AssociationMainActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Kiran Shetty", NorviRex.getInstance().getCurrentUser().getName());
        assertEquals("token-58", NorviRex.getInstance().getAccessToken2());

        // two pages, the second asked for with the first page's next and datetime
        StandInServer.Request second = server.lastRequest("/api/v1/other/get-metadata");
        // pageno comes from the first page's next value of 2.
        assertEquals("2", second.queryParam("pageno"));
        assertEquals("1700000100", second.queryParam("datetime"));
        // countrycode is sent as 91, without the plus sign of the user's +91.
        assertEquals("91", second.queryParam("countrycode"));
        ArrayList<String> cities = new ArrayList<>();
        for (City city : NorviRex.getInstance().getCache().getCitiesByCountryId(1)) {
            cities.add(city.getCityName());
        }
        // Both pages' cities end up under country 1, so the second page adds to the first instead
        // of replacing it.
        assertEquals(2, cities.size());
        assertEquals(true, cities.contains("Mysuru") && cities.contains("Hubballi"));
        // The countries array came only on the first page and is still stored after the second.
        assertEquals("India", NorviRex.getInstance().getCache().getCountries().get(0).getCountryName());
    }

    @Test
    public void metadataWithoutPagingStillGoesHome() throws Exception {
        server.answer("POST", "/api/v1/user/user-signin-pin", "{\"status\":true,\"data\":{\"user_id\":58,\"name\":\"Kiran Shetty\","
                + "\"country_code\":\"+91\",\"mobile\":\"9448012345\",\"city_id\":7},\"access_token\":\"token-58\"}");
        // This reply has no page object at all, yet sign-in is still expected to reach the
        // association's home and store Mysuru.
        server.answer("GET", "/api/v1/other/get-metadata", "{\"status\":true,\"data\":{"
                + "\"cities\":[{\"pk_cityID\":7,\"fk_stateID\":4,\"fk_countryID\":1,\"cityName\":\"Mysuru\",\"isActive\":1}]}}");

        enterPin("4826");

        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(signIn).peekNextStartedActivity() != null;
            }
        });
        assertEquals(AssociationMainActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Mysuru", NorviRex.getInstance().getCache().getCitiesByCountryId(1).get(0).getCityName());
    }

    @Test
    public void pinChecks() throws Exception {
        // Three digits are refused locally with a toast, and no sign-in request is recorded.
        enterPin("482");
        assertEquals("Please enter a 4-digit PIN", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("/api/v1/user/user-signin-pin"));

        // The server is made to answer with status 401 and the message Wrong PIN, which the screen
        // is expected to show as its toast.
        server.fail("POST", "/api/v1/user/user-signin-pin", 401, "Wrong PIN");
        enterPin("1111");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Wrong PIN".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After a refused PIN, no user is stored and no screen is started.
        assertNull(NorviRex.getInstance().getCurrentUser());
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }
}
