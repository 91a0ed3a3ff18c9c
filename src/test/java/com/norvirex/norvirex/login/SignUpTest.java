/*
 * Tests the sign-up and code screens against the local server that LoginTestSupport starts. The
 * country list loads, a phone number is checked against the country's length and sent, an SMS
 * broadcast fills in the code, and the code is either verified or refused. A new user goes on
 * through city choice, photo and profile. Other tests cover resending the code, fetching cities
 * for a country the cache lacks, dropping a city picked before the country changed, and the splash
 * screen resuming a new user's profile set-up. Tests that need cache rows insert them with
 * bulkInsert before the screen opens.
 */
package com.norvirex.norvirex.login;

import static com.norvirex.norvirex.login.LoginTestSupport.sent;
import static com.norvirex.norvirex.login.LoginTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvirex.jcc.R;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.SplashActivity;
import com.norvirex.norvirex.database.DatabaseContract;
import com.norvirex.norvirex.model.City;
import com.norvirex.norvirex.model.Country;
import com.norvirex.stub.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import java.util.concurrent.Callable;

/**
 * The phone number goes to the server, the OTP comes by SMS and is verified, or is sent again;
 * a country whose cities this phone lacks fetches them.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * Started per test in setUp and stopped in tearDown.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = LoginTestSupport.startServer();
        // Two countries with different length limits: India needs 10 digits and Sri Lanka 9. The
        // sign-up spinner is expected to list both.
        server.answer("GET", "/api/v1/other/get-all-countries", "{\"status\":true,\"data\":["
                + "{\"pk_countryID\":1,\"countryCode\":\"+91\",\"countryName\":\"India\",\"mobileMaxLength\":10,\"mobileMinLength\":10,\"isActive\":1},"
                + "{\"pk_countryID\":2,\"countryCode\":\"+94\",\"countryName\":\"Sri Lanka\",\"mobileMaxLength\":9,\"mobileMinLength\":9,\"isActive\":1}]}");
        // is_pin_set 1 in the sign-in reply is what later sends a verified user to the PIN screen
        // instead of signing them in.
        server.answer("POST", "/api/v1/user/user-signin", "{\"status\":true,\"data\":{\"is_pin_set\":1}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void numberThenCodeBySmsLeadsToThePin() throws Exception {
        server.answer("POST", "/api/v1/user/verify-otp", "{\"status\":true,\"data\":{\"user_id\":58,\"name\":\"Kiran Shetty\","
                + "\"country_code\":\"+91\",\"mobile\":\"9448012345\",\"is_new_user\":0},\"access_token\":\"token-58\"}");
        final SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class,
                new Intent(NorviRex.getInstance(), SignUpActivity.class)).setup().get();
        final Spinner countries = signUp.findViewById(R.id.spCountryCode);
        // The country list arrives asynchronously, and the length check depends on the selected
        // country, so the test waits until both entries are in the spinner.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return countries.getAdapter() != null && countries.getAdapter().getCount() == 2;
            }
        });

        // a number too short for India is refused before anything is sent
        ((EditText) signUp.findViewById(R.id.etMobile)).setText("94480");
        LoginTestSupport.click(signUp.findViewById(R.id.btnNext));
        // 94480 has 5 digits, below India's mobileMinLength of 10, so the error is set on the
        // layout and no sign-in request is recorded.
        assertEquals("Please enter a valid mobile number", ((TextInputLayout) signUp.findViewById(R.id.ilMobile)).getError().toString());
        assertNull(server.lastRequest("/api/v1/user/user-signin"));

        ((EditText) signUp.findViewById(R.id.etMobile)).setText("9448012345");
        LoginTestSupport.click(signUp.findViewById(R.id.btnNext));
        // The body carries the selected country's code, +91, alongside the number.
        assertEquals("{\"mobile\":\"9448012345\",\"countryCode\":\"+91\"}", sent(server, "/api/v1/user/user-signin"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(signUp).peekNextStartedActivity() != null;
            }
        });
        Intent toOtp = shadowOf(signUp).getNextStartedActivity();
        assertEquals(VerificationActivity.class.getName(), toOtp.getComponent().getClassName());

        final VerificationActivity otp = Robolectric.buildActivity(VerificationActivity.class, toOtp).setup().get();
        // The code screen shows the country code and number joined by a space.
        assertEquals("+91 9448012345", ((android.widget.TextView) otp.findViewById(R.id.tvPhoneNumber)).getText().toString());

        // the phone network delivers the SMS; the host hands it to the app's receiver
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // smsPdu builds a PDU from sender and text; the code screen is expected to take the digits
        // 4821 from the message body into etCode.
        sms.putExtra("pdus", new Object[]{LoginTestSupport.smsPdu("+919900000001", "Your NorviRex code is 4821")});
        sms.putExtra("format", "3gpp");
        // The broadcast goes out through the application context, and the wait covers its delivery
        // to the code screen's receiver.
        NorviRex.getInstance().sendBroadcast(sms);
        final EditText code = otp.findViewById(R.id.etCode);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "4821".equals(code.getText().toString());
            }
        });

        LoginTestSupport.click(otp.findViewById(R.id.btnVerifyOtp));
        assertEquals("{\"mobile\":\"9448012345\",\"countryCode\":\"+91\",\"otp\":\"4821\"}", sent(server, "/api/v1/user/verify-otp"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(otp).peekNextStartedActivity() != null;
            }
        });
        Intent toPin = shadowOf(otp).getNextStartedActivity();
        // Because the sign-in reply said a PIN is set, the verified user goes on to the PIN screen
        // with the number and country code as extras.
        assertEquals(SignInWithPinActivity.class.getName(), toPin.getComponent().getClassName());
        assertEquals("9448012345", toPin.getStringExtra("phone_no"));
        assertEquals("+91", toPin.getStringExtra("country_code"));
        // a user with a PIN signs in with it: the code alone does not sign in
        assertNull(NorviRex.getInstance().getCurrentUser());
    }

    @Test
    public void codeChecks() throws Exception {
        Intent intent = new Intent(NorviRex.getInstance(), VerificationActivity.class)
                .putExtra("phone_no", "9448012345").putExtra("country_code", "+91");
        final VerificationActivity otp = Robolectric.buildActivity(VerificationActivity.class, intent).setup().get();
        final TextInputLayout codeLayout = otp.findViewById(R.id.ilCode);
        EditText code = otp.findViewById(R.id.etCode);

        // An empty code and a 2-digit code each give their own error, and neither sends a request.
        LoginTestSupport.click(otp.findViewById(R.id.btnVerifyOtp));
        assertEquals("Please enter the verification code", codeLayout.getError().toString());
        code.setText("48");
        LoginTestSupport.click(otp.findViewById(R.id.btnVerifyOtp));
        assertEquals("Please enter a valid verification code", codeLayout.getError().toString());
        assertNull(server.lastRequest("/api/v1/user/verify-otp"));

        // a wrong code: the server refuses it and the screen says why
        server.fail("POST", "/api/v1/user/verify-otp", 400, "The code does not match");
        code.setText("1111");
        LoginTestSupport.click(otp.findViewById(R.id.btnVerifyOtp));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return codeLayout.getError() != null && "The code does not match".equals(codeLayout.getError().toString());
            }
        });
        assertNull(shadowOf(otp).getNextStartedActivity());
        // This Intent has no is_pin_set extra, and the login-via-OTP button is expected to stay
        // hidden.
        assertTrue(otp.findViewById(R.id.btnLoginViaOTP).getVisibility() != android.view.View.VISIBLE);
    }
    @Test
    public void newUserChoosesCityAndPhotoThenSetsUpTheProfile() throws Exception {
        // Mysuru under country 1, and India itself, are cached before the code is entered, so the
        // typed name Mysuru can resolve to city id 7.
        NorviRex.getInstance().getCache().bulkInsert(DatabaseContract.CityMaster.tableName, new ContentValues[]{new City(new JSONObject(
                "{\"pk_cityID\":7,\"fk_stateID\":4,\"fk_countryID\":1,\"cityName\":\"Mysuru\",\"isActive\":1}")).getContentValue()});
        NorviRex.getInstance().getCache().bulkInsert(DatabaseContract.CountryMaster.tableName, new ContentValues[]{new Country(new JSONObject(
                "{\"pk_countryID\":1,\"countryCode\":\"+91\",\"countryName\":\"India\",\"mobileMaxLength\":10,\"mobileMinLength\":10,\"isActive\":1}")).getContentValue()});
        final VerificationActivity otp = newUserEntersTheCode();
        // A new user's token is stored as soon as the code is verified, before the city, photo or
        // profile steps.
        assertEquals("token-77", NorviRex.getInstance().getAccessToken2());

        // The city dialog is a fragment tagged city_selection on the code screen, and
        // newUserEntersTheCode has already waited for it.
        CitySelectionFragment cities = (CitySelectionFragment) otp.getSupportFragmentManager().findFragmentByTag("city_selection");
        ((EditText) cities.getDialog().findViewById(R.id.atCityTown)).setText("Mysuru");
        LoginTestSupport.click(cities.getDialog().findViewById(R.id.btnDone));

        Intent toPhoto = shadowOf(otp).getNextStartedActivity();
        assertEquals(ChoosePhotoActivity.class.getName(), toPhoto.getComponent().getClassName());
        // Done with Mysuru saves its id 7 under pref_city_id and opens the photo screen.
        assertEquals(7, NorviRex.getInstance().getSharedPreferences(PrefKeys.PREF_NAME, 0).getInt("pref_city_id", 0));

        // the photo from the gallery (the host gives back a 40 x 30 picture) shows, then Done
        shadowOf(NorviRex.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ChoosePhotoActivity photo = Robolectric.buildActivity(ChoosePhotoActivity.class, toPhoto).setup().get();
        ImageView picture = photo.findViewById(R.id.imgVProfilePicture);
        LoginTestSupport.click(picture);
        ShadowActivity.IntentForResult pick = shadowOf(photo).getNextStartedActivityForResult();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A real 40 x 30 JPEG is encoded so the photo screen decodes actual bytes from the content
        // URI; the width of 40 is read back below.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri picked = Uri.parse("content://media/external/images/media/42");
        // registerInputStream makes the content resolver return these bytes for the picked URI.
        shadowOf(photo.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
        // The result is delivered with the pick request's own Intent, so the screen can match it
        // to the request it made.
        shadowOf(photo).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(40, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        // The Done control is taken as the third child of the picture's parent, so a layout change
        // that moves it breaks this tap.
        LoginTestSupport.click(((ViewGroup) picture.getParent()).getChildAt(2));

        Intent toProfile = shadowOf(photo).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), toProfile.getComponent().getClassName());
        // The profile screen receives the new user's number, from the verify-otp reply, as
        // phone_no.
        assertEquals("9880011223", toProfile.getStringExtra("phone_no"));
        // the profile set-up shows the chosen photo (and uploads it on save)
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, toProfile).setup().get();
        assertEquals("Looking like a star! Now finish your profile", ((TextView) profile.findViewById(R.id.tvLookLikeStar)).getText().toString());
    }

    @Test
    public void codeIsSentAgain() throws Exception {
        // The resend reply has empty data, so the toast text checked below comes from the screen,
        // not the server.
        server.answer("POST", "/api/v1/user/resend-otp", "{\"status\":true,\"data\":{}}");
        Intent intent = new Intent(NorviRex.getInstance(), VerificationActivity.class)
                .putExtra("phone_no", "9448012345").putExtra("country_code", "+91");
        VerificationActivity otp = Robolectric.buildActivity(VerificationActivity.class, intent).setup().get();
        LoginTestSupport.click(otp.findViewById(R.id.btnResend));
        assertEquals("{\"mobile\":\"9448012345\",\"countryCode\":\"+91\"}", sent(server, "/api/v1/user/resend-otp"));
        // The reply is handled asynchronously, so the toast is polled for.
        waitUntil(() -> "A new code has been sent".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anotherCountryFetchesItsCities() throws Exception {
        // These countries carry no mobile length fields; only the city fetch is under test here.
        NorviRex.getInstance().getCache().bulkInsert(DatabaseContract.CountryMaster.tableName, new ContentValues[]{
                new Country(new JSONObject("{\"pk_countryID\":1,\"countryCode\":\"+91\",\"countryName\":\"India\",\"isActive\":1}")).getContentValue(),
                new Country(new JSONObject("{\"pk_countryID\":2,\"countryCode\":\"+94\",\"countryName\":\"Sri Lanka\",\"isActive\":1}")).getContentValue()});
        // The city endpoint takes the country id 2 in its path, and next 0 in the page object ends
        // the fetch after this one page.
        server.answer("GET", "/api/v1/other/get-all-cities/2", "{\"status\":true,\"data\":["
                + "{\"pk_cityID\":21,\"fk_stateID\":9,\"fk_countryID\":2,\"cityName\":\"Kandy\",\"isActive\":1}],\"page\":{\"next\":0}}");
        // as "Later" on the code screen opens it
        Intent intent = new Intent(NorviRex.getInstance(), VerificationActivity.class)
                .putExtra("phone_no", "9880011223").putExtra("country_code", "+91");
        final VerificationActivity otp = Robolectric.buildActivity(VerificationActivity.class, intent).setup().get();
        // Later opens the city dialog without any code being verified.
        LoginTestSupport.click(otp.findViewById(R.id.btnLater));
        CitySelectionFragment cities = (CitySelectionFragment) otp.getSupportFragmentManager().findFragmentByTag("city_selection");

        ((Spinner) cities.getDialog().findViewById(R.id.spCountryPicker)).setSelection(1);
        waitUntil(() -> NorviRex.getInstance().getCache().getCitiesByCountryId(2).size() == 1);
        ((EditText) cities.getDialog().findViewById(R.id.atCityTown)).setText("Kandy");
        LoginTestSupport.click(cities.getDialog().findViewById(R.id.btnDone));
        // Kandy's id 21 from the fetched page is what gets saved.
        assertEquals(21, NorviRex.getInstance().getSharedPreferences(PrefKeys.PREF_NAME, 0).getInt("pref_city_id", 0));
    }

    @Test
    public void aCityPickedBeforeTheCountryChangedIsNotKept() throws Exception {
        NorviRex.getInstance().getCache().bulkInsert(DatabaseContract.CountryMaster.tableName, new ContentValues[]{
                new Country(new JSONObject("{\"pk_countryID\":1,\"countryCode\":\"+91\",\"countryName\":\"India\",\"isActive\":1}")).getContentValue(),
                new Country(new JSONObject("{\"pk_countryID\":2,\"countryCode\":\"+94\",\"countryName\":\"Sri Lanka\",\"isActive\":1}")).getContentValue()});
        NorviRex.getInstance().getCache().bulkInsert(DatabaseContract.CityMaster.tableName, new ContentValues[]{
                new City(new JSONObject("{\"pk_cityID\":7,\"fk_stateID\":4,\"fk_countryID\":1,\"cityName\":\"Mysuru\",\"isActive\":1}")).getContentValue(),
                new City(new JSONObject("{\"pk_cityID\":21,\"fk_stateID\":9,\"fk_countryID\":2,\"cityName\":\"Kandy\",\"isActive\":1}")).getContentValue()});
        // Each country already has one cached city, so no fetch is needed in this test.
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        LoginTestSupport.click(signUp.findViewById(R.id.btnLater));
        CitySelectionFragment cities = (CitySelectionFragment) signUp.getSupportFragmentManager().findFragmentByTag("city_selection");
        AutoCompleteTextView city = cities.getDialog().findViewById(R.id.atCityTown);

        // Mysuru picked from the suggestions, then the country changed and Kandy typed
        city.setText("Mysuru");
        // Calls the suggestion click listener directly at position 0, as if Mysuru were picked
        // from the drop-down.
        city.getOnItemClickListener().onItemClick(null, null, 0, 0);
        ((Spinner) cities.getDialog().findViewById(R.id.spCountryPicker)).setSelection(1);
        // Idling the main looper lets the spinner's selection take effect before Kandy is typed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        city.setText("Kandy");
        LoginTestSupport.click(cities.getDialog().findViewById(R.id.btnDone));
        // The saved id is Kandy's 21, not Mysuru's 7, so the earlier pick was dropped when the
        // country changed.
        assertEquals(21, NorviRex.getInstance().getSharedPreferences(PrefKeys.PREF_NAME, 0).getInt("pref_city_id", 0));
    }

    @Test
    public void aNewUserWhoLeavesAfterTheCodeGetsTheProfileSetUpOnTheNextStart() throws Exception {
        // The intro is marked as seen so that it plays no part in where the splash screen goes.
        AppPreferences.getInstance(NorviRex.getInstance(), PrefKeys.PREF_NAME).putBoolean(PrefKeys.KEY_INTRO_SEEN, true);
        newUserEntersTheCode();

        // the app is closed on the city step and started again
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A verified new user who left at the city step is sent to the profile screen on the next
        // start.
        assertEquals(ProfileActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** A new user's code is verified: the code screen asks for the city. */
    private VerificationActivity newUserEntersTheCode() throws Exception {
        // The reply marks user 77 as new with is_new_user 1 and gives token-77, which the callers
        // read back.
        server.answer("POST", "/api/v1/user/verify-otp", "{\"status\":true,\"data\":{\"user_id\":77,"
                + "\"country_code\":\"+91\",\"mobile\":\"9880011223\",\"is_new_user\":1},\"access_token\":\"token-77\"}");
        Intent intent = new Intent(NorviRex.getInstance(), VerificationActivity.class)
                .putExtra("phone_no", "9880011223").putExtra("country_code", "+91");
        final VerificationActivity otp = Robolectric.buildActivity(VerificationActivity.class, intent).setup().get();
        ((EditText) otp.findViewById(R.id.etCode)).setText("7305");
        LoginTestSupport.click(otp.findViewById(R.id.btnVerifyOtp));
        // The reply is handled asynchronously; a new user's verified code makes the city dialog
        // appear, and the wait ends once it is attached.
        waitUntil(() -> otp.getSupportFragmentManager().findFragmentByTag("city_selection") != null);
        return otp;
    }
}
