/*
 * Robolectric tests that walk the first-run and home-menu screens by starting each activity,
 * reading the intent it starts from its shadow, and building the next activity from that intent.
 * Each test gets its own server from LoginTestSupport, which also points ServiceGenerator at it,
 * so app API calls during the test reach that server. The intro's button records that the intro
 * was seen and leads to sign-up, as does a later splash start. The home toolbar menu opens the
 * what's-new screen and the logout screen, and confirming logout clears the current user and
 * restarts the splash screen in a fresh task.
 */
package com.norvirex.norvirex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.IntroActivity;
import com.norvirex.norvirex.LogOutActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.SplashActivity;
import com.norvirex.norvirex.WhatsNewActivity;
import com.norvirex.norvirex.tournament.AssociationMainActivity;
import com.norvirex.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The intro leads to sign up; the home menu opens what's new and logout, which clears the user. */
@RunWith(RobolectricTestRunner.class)
public class IntroLogoutTest {

    /**
     * Replaced in every setUp and stopped in every tearDown, so no test shares a port or a base
     * URL with another.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The server binds port 0, meaning any free port, and ServiceGenerator.baseUrl is set to
        // its address plus "api/v1/".
        server = LoginTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void introThenSplashLeadToSignUp() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // LoginTestSupport.click also idles the main looper, so the tap's handler and any posted
        // work have run before the checks below.
        LoginTestSupport.click(intro.findViewById(R.id.btnGetStarted));

        assertTrue(AppPreferences.getInstance(intro, PrefKeys.PREF_NAME).getBoolean(PrefKeys.KEY_INTRO_SEEN, false));
        // getNextStartedActivity removes the newest started intent from the shadow's queue, so
        // each intent can be read only once.
        assertEquals(SignUpActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

        // the next start: the intro was seen and nobody is signed in
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A fresh splash activity in the same test shares the app's preferences and state, so it
        // sees the intro-seen flag set above while no user is signed in.
        assertEquals(SignUpActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** The association home as sign-in opens it, with its menu. */
    private AssociationMainActivity home() {
        // The explicit intent matches how sign-in opens the home screen, and setup() runs create,
        // start and resume, so the toolbar menu is inflated before a test uses it.
        return Robolectric.buildActivity(AssociationMainActivity.class, new Intent(NorviRex.getInstance(), AssociationMainActivity.class)).setup().get();
    }

    @Test
    public void whatsNewFromTheHomeMenu() {
        AssociationMainActivity home = home();
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_whats_new, 0);
        // performIdentifierAction on the menu runs the item's handler just as a tap on it would,
        // and that handler starts the next screen.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(WhatsNewActivity.class.getName(), intent.getComponent().getClassName());
        WhatsNewActivity whatsNew = Robolectric.buildActivity(WhatsNewActivity.class, intent).setup().get();

        ImageView picture = whatsNew.findViewById(R.id.ivWhatsNew);
        // Checks that the image was loaded from R.drawable.whats_new; the welcome flow in
        // ProfileSetupTest shows welcome_screen in this same activity.
        assertEquals(R.drawable.whats_new, shadowOf(picture.getDrawable()).getCreatedFromResId());
        LoginTestSupport.click(whatsNew.findViewById(R.id.btn_start));
        assertTrue(whatsNew.isFinishing());
        // The start button finishes the screen and reports RESULT_OK to whoever opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(whatsNew).getResultCode());
    }

    @Test
    public void logoutFromTheHomeMenuClearsTheUserAndRestartsTheLauncher() {
        // Saves a user through NorviRex.saveCurrentUser, so there is a current user for logout to
        // clear.
        LoginTestSupport.signIn("{\"user_id\":31,\"name\":\"Meera Iyer\",\"access_token\":\"token-31\"}");
        AssociationMainActivity home = home();
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_logout, 0);
        Intent toLogout = shadowOf(home).getNextStartedActivity();
        assertEquals(LogOutActivity.class.getName(), toLogout.getComponent().getClassName());
        LogOutActivity logout = Robolectric.buildActivity(LogOutActivity.class, toLogout).setup().get();
        assertEquals("Logout", ((TextView) logout.findViewById(R.id.tvTitle)).getText().toString());

        // The positive button confirms the logout.
        LoginTestSupport.click(logout.findViewById(R.id.btnPositive));

        assertNull(NorviRex.getInstance().getCurrentUser());
        Intent next = shadowOf(logout).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // assertEquals on all the flags means no other flag may be set; NEW_TASK with CLEAR_TASK
        // drops the back stack, so home cannot be reached with Back.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(logout.isFinishing());
    }
}
