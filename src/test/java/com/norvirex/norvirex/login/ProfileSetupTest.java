/*
 * Robolectric tests of the profile screen a newly signed-in user fills in, each with its own
 * server from LoginTestSupport and canned answers registered per method and path. The main test
 * seeds the city table, lets the camera hold a picture, goes through the photo editor, fills name,
 * city, skills and PIN, and saves. It then checks the JSON and multipart bodies the app sent, the
 * home and welcome screens started afterwards, and the user state kept in the cache and
 * preferences. The other tests cover reopening an unsaved profile from splash, scaling a gallery
 * pick down, a typed city winning over a picked one, and clearing the location error.
 */
package com.norvirex.norvirex.login;

import static com.norvirex.norvirex.login.LoginTestSupport.sent;
import static com.norvirex.norvirex.login.LoginTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.SplashActivity;
import com.norvirex.norvirex.TestSupport;
import com.norvirex.norvirex.WhatsNewActivity;
import com.norvirex.norvirex.database.DatabaseContract;
import com.norvirex.norvirex.model.City;
import com.norvirex.norvirex.model.User;
import com.norvirex.norvirex.tournament.AssociationMainActivity;
import com.norvirex.squarecamera.stickercamera.app.camera.CameraLauncher;
import com.norvirex.squarecamera.stickercamera.app.camera.ui.PhotoProcessActivity;
import com.norvirex.stub.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;

/** A new user saves name, city, skills, PIN and a photo from the camera, then is welcomed at home. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSetupTest {

    /**
     * Replaced in every setUp and stopped in tearDown, so every test registers its own answers on
     * a fresh server.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The server runs on a free port, and ServiceGenerator.baseUrl is set to it.
        server = LoginTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        // Clears the picture kept by CameraLauncher's instance, so a picture from one test is not
        // still there when the next one starts.
        CameraLauncher.getInstance().setPicture(null);
    }

    @Test
    public void newUserSavesTheProfileAndGoesHome() throws Exception {
        // Seeds city 7 into the cache, so the typed name can be resolved to an id; the cityId "7"
        // check below depends on this row.
        NorviRex.getInstance().getCache().bulkInsert(DatabaseContract.CityMaster.tableName, new ContentValues[]{new City(new JSONObject(
                "{\"pk_cityID\":7,\"fk_stateID\":4,\"fk_countryID\":1,\"cityName\":\"Mysuru\",\"isActive\":1}")).getContentValue()});
        // The signed-in user has a mobile number and token but no name, the state in which the
        // profile screen is shown to a new user.
        LoginTestSupport.signIn("{\"user_id\":77,\"country_code\":\"+91\",\"mobile\":\"9880011223\",\"access_token\":\"token-77\"}");
        TestSupport.cameraTakesAPicture();
        // The update answer's data carries the name later read back from the current user and the
        // cache.
        server.answer("PUT", "/api/v1/user/update-profile", "{\"status\":true,\"data\":{\"name\":\"Nikhil Rao\",\"player_skill\":\"BAT,BOWL\",\"city_id\":7}}");
        // The url in this answer is the one expected as the saved user's profile photo at the end
        // of the test.
        server.answer("POST", "/api/v1/other/upload", "{\"status\":true,\"data\":{\"url\":\"https://media.example/77.jpg\"}}");

        // as ChoosePhotoActivity sends it for a new user
        Intent intent = new Intent(NorviRex.getInstance(), ProfileActivity.class).putExtra("phone_no", "9880011223");
        // The controller is kept so the profile screen can be paused and resumed after the editor
        // runs.
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class, intent).setup();
        final ProfileActivity profile = controller.get();

        // With a picture already held by the camera launcher, tapping the photo goes straight to
        // the editor.
        LoginTestSupport.click(profile.findViewById(R.id.imgVProfilePicture));
        Intent toEditor = shadowOf(profile).getNextStartedActivity();
        assertEquals(PhotoProcessActivity.class.getName(), toEditor.getComponent().getClassName());
        Robolectric.buildActivity(PhotoProcessActivity.class, toEditor).setup();
        // Pausing and resuming the profile screen, as returning from the editor does, is what the
        // text check on the next line depends on.
        controller.pause().resume();
        assertEquals("Looking like a star! Now finish your profile", ((TextView) profile.findViewById(R.id.tvLookLikeStar)).getText().toString());

        ((EditText) profile.findViewById(R.id.etFullName)).setText("Nikhil Rao");
        ((AutoCompleteTextView) profile.findViewById(R.id.atCityTown)).setText("Mysuru");
        LoginTestSupport.click(profile.findViewById(R.id.imgBatting));
        LoginTestSupport.click(profile.findViewById(R.id.imgBowling));
        // Blue text marks batting as selected; with bowling also tapped, the saved skills read
        // "BAT,BOWL".
        assertEquals(Color.BLUE, ((TextView) profile.findViewById(R.id.tvBatting)).getCurrentTextColor());
        ((EditText) profile.findViewById(R.id.etPin)).setText("5937");
        LoginTestSupport.click(profile.findViewById(R.id.btnSave));

        // sent() idles the main looper and sleeps 10 ms per round, for up to 500 rounds, until the
        // server has recorded a request on this path, then returns its body.
        JsonObject update = LoginTestSupport.json(sent(server, "/api/v1/user/update-profile"));
        assertEquals(77, update.get("userId").getAsInt());
        assertEquals("Nikhil Rao", update.get("name").getAsString());
        // cityId is sent as the string "7", looked up from the typed "Mysuru" in the seeded table.
        assertEquals("7", update.get("cityId").getAsString());
        assertEquals("BAT,BOWL", update.get("playerSkill").getAsString());
        assertEquals("5937", update.get("pin").getAsString());
        // The access token is sent as the whole Authorization header value, with no scheme in
        // front of it.
        assertEquals("token-77", server.lastRequest("/api/v1/user/update-profile").header("Authorization"));

        String upload = sent(server, "/api/v1/other/upload");
        // The upload is a multipart form; the check only needs a user_id part and the id somewhere
        // in the body.
        assertTrue(upload.contains("name=\"user_id\"") && upload.contains("77"));
        // peekNextStartedActivity leaves the queue as it is, so both started intents can still be
        // taken one by one below.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(profile).peekNextStartedActivity() != null;
            }
        });
        // home, and the welcome picture on top of it (the last started comes first)
        Intent welcome = shadowOf(profile).getNextStartedActivity();
        // The shadow hands back the newest intent first, so the welcome screen comes out before
        // home.
        assertEquals(WhatsNewActivity.class.getName(), welcome.getComponent().getClassName());
        // The second intent is home, started before the welcome screen that opens on top of it.
        assertEquals(AssociationMainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        ImageView welcomePicture = Robolectric.buildActivity(WhatsNewActivity.class, welcome).setup().get().findViewById(R.id.ivWhatsNew);
        // The same WhatsNewActivity shows welcome_screen here, while it shows whats_new when
        // opened from the home menu.
        assertEquals(R.drawable.welcome_screen, shadowOf(welcomePicture.getDrawable()).getCreatedFromResId());
        // The name comes from the update answer's data, so both the current user and the cache's
        // user table hold it.
        assertEquals("Nikhil Rao", NorviRex.getInstance().getCurrentUser().getName());
        assertEquals("Nikhil Rao", NorviRex.getInstance().getCache().getUserName(77));
        // After saving, the preference my_player_ids holds just this user's id, "77".
        assertEquals("77", AppPreferences.getInstance(profile, PrefKeys.PREF_NAME).getString("my_player_ids"));
        // the uploaded photo stays with the signed-in user after a restart
        assertEquals("https://media.example/77.jpg", User.fromJson(LoginTestSupport.json(AppPreferences.getInstance(profile, PrefKeys.PREF_NAME)
                .getString("current_user"))).getProfilePhoto());
    }
    @Test
    public void anUnfinishedProfileSetUpOpensAgainOnTheNextStart() {
        // With the intro marked as seen, splash skips the intro and decides by the signed-in user
        // alone.
        AppPreferences.getInstance(NorviRex.getInstance(), PrefKeys.PREF_NAME).putBoolean(PrefKeys.KEY_INTRO_SEEN, true);
        LoginTestSupport.signIn("{\"user_id\":77,\"country_code\":\"+91\",\"mobile\":\"9880011223\",\"access_token\":\"token-77\"}");
        // as ChoosePhotoActivity sends it for a new user, who then leaves the app
        Robolectric.buildActivity(ProfileActivity.class, new Intent(NorviRex.getInstance(), ProfileActivity.class).putExtra("phone_no", "9880011223")).setup();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The user is signed in but the profile was never saved, so splash starts ProfileActivity
        // instead of home.
        assertEquals(ProfileActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void photoFromTheGalleryGoesToTheEditor() throws Exception {
        LoginTestSupport.signIn("{\"user_id\":77,\"country_code\":\"+91\",\"mobile\":\"9880011223\",\"access_token\":\"token-77\"}");
        Intent intent = new Intent(NorviRex.getInstance(), ProfileActivity.class).putExtra("phone_no", "9880011223");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();

        LoginTestSupport.click(profile.findViewById(R.id.txtAddPhoto));
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        // Add photo starts a chooser for a result rather than a single picker.
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());

        // the gallery (the host) gives back a 2000 x 1500 picture
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 2000 by 1500 JPEG at quality 90 plays the picked image.
        Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri picked = Uri.parse("content://media/external/images/media/41");
        // The content resolver returns these bytes when the app opens the picked URI.
        shadowOf(profile.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
        // receiveResult finds the request code the profile screen used for the chooser and
        // delivers RESULT_OK with the URI as the data.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        Intent toEditor = shadowOf(profile).getNextStartedActivity();
        assertEquals(PhotoProcessActivity.class.getName(), toEditor.getComponent().getClassName());
        // The editor is given a file path whose image is decoded here to check its size.
        Bitmap scaled = BitmapFactory.decodeFile(toEditor.getData().getPath());
        assertEquals(1000, scaled.getWidth());
        // 2000 by 1500 comes out as 1000 by 750: each side halved, so the 4:3 shape is kept.
        assertEquals(750, scaled.getHeight());
    }

    /** A city picked from the list and then typed over is saved as the typed city. */
    @Test
    public void aPickedCityTypedOverSavesTheTypedCity() throws Exception {
        // Two cities, 7 and 8, so the picked and the typed city have different ids.
        NorviRex.getInstance().getCache().bulkInsert(DatabaseContract.CityMaster.tableName, new ContentValues[]{
                new City(new JSONObject("{\"pk_cityID\":7,\"fk_stateID\":4,\"fk_countryID\":1,\"cityName\":\"Mysuru\",\"isActive\":1}")).getContentValue(),
                new City(new JSONObject("{\"pk_cityID\":8,\"fk_stateID\":4,\"fk_countryID\":1,\"cityName\":\"Hubballi\",\"isActive\":1}")).getContentValue()});
        LoginTestSupport.signIn("{\"user_id\":77,\"country_code\":\"+91\",\"mobile\":\"9880011223\",\"access_token\":\"token-77\"}");
        // The answer names city 8, the city that is typed last.
        server.answer("PUT", "/api/v1/user/update-profile", "{\"status\":true,\"data\":{\"name\":\"Nikhil Rao\",\"player_skill\":\"BAT\",\"city_id\":8}}");
        Intent intent = new Intent(NorviRex.getInstance(), ProfileActivity.class).putExtra("phone_no", "9880011223");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();

        ((EditText) profile.findViewById(R.id.etFullName)).setText("Nikhil Rao");
        AutoCompleteTextView city = profile.findViewById(R.id.atCityTown);
        // picked from the suggestions: the list puts the name in the field, then reports the pick
        city.setText("Mysuru");
        // Finds "Mysuru" in the suggestions and calls the click listener with its position as both
        // position and id, as a tap on that row would.
        for (int i = 0; i < city.getAdapter().getCount(); i++) {
            if ("Mysuru".equals(city.getAdapter().getItem(i))) {
                city.getOnItemClickListener().onItemClick(null, null, i, i);
            }
        }
        // Typing over the pick with another known city must override the id chosen by the click.
        city.setText("Hubballi");
        LoginTestSupport.click(profile.findViewById(R.id.imgBatting));
        ((EditText) profile.findViewById(R.id.etPin)).setText("5937");
        LoginTestSupport.click(profile.findViewById(R.id.btnSave));

        // "8" shows the text in the field at save time decides the city, not the earlier pick.
        assertEquals("8", LoginTestSupport.json(sent(server, "/api/v1/user/update-profile")).get("cityId").getAsString());
    }

    /** Save without a location asks for one; once it is typed in, the ask goes, though the PIN is still too short. */
    @Test
    public void theLocationAskGoesOnceALocationIsTyped() {
        LoginTestSupport.signIn("{\"user_id\":77,\"country_code\":\"+91\",\"mobile\":\"9880011223\",\"access_token\":\"token-77\"}");
        Intent intent = new Intent(NorviRex.getInstance(), ProfileActivity.class).putExtra("phone_no", "9880011223");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        TextInputLayout location = profile.findViewById(R.id.ilLocation);

        ((EditText) profile.findViewById(R.id.etFullName)).setText("Nikhil Rao");
        // Saving with only a name filled in sets an error on the location field.
        LoginTestSupport.click(profile.findViewById(R.id.btnSave));
        // getError returns a CharSequence, so it is turned into a String before being compared
        // with the resource text.
        assertEquals(profile.getString(R.string.error_please_enter_location), String.valueOf(location.getError()));

        ((AutoCompleteTextView) profile.findViewById(R.id.atCityTown)).setText("Mysuru");
        ((EditText) profile.findViewById(R.id.etPin)).setText("59");
        // The two-digit PIN still fails, but only the location error is checked, and it must be
        // gone once a city is typed.
        LoginTestSupport.click(profile.findViewById(R.id.btnSave));
        assertNull(location.getError());
    }
}
