package com.norvirex.norvirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;
import com.norvirex.stub.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The program's start: the launcher on a fresh install opens the intro. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallOpensTheIntro() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // getNextStartedActivity takes the intent off the shadow's queue, so a second call would
        // return the one after it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, next).setup().visible().get();
        ViewPager pager = intro.findViewById(R.id.viewPager);
        // The first page's title is checked through the pager's child at the current item, which
        // is 0 on a new pager.
        assertEquals(5, pager.getAdapter().getCount());
        View page = pager.getChildAt(pager.getCurrentItem());
        assertEquals("Ball by ball scoring", ((TextView) page.findViewById(R.id.intro_txt_title)).getText().toString());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.btnSkip).getVisibility());
    }

    /** The sample data of tools/start.sh carries a fresh install from the intro through sign-up and sign-in to home. */
    @Test
    public void sampleDataLeadsFromTheIntroToHome() throws Exception {
        StandInServer server = new StandInServer(new File("stubs/server-data")).start(0);
        com.norvirex.norvirex.api.ServiceGenerator.baseUrl = server.baseUrl() + "api/v1/";
        try {
            android.app.Activity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
            // The intro's skip button starts the next screen; next() builds whichever activity it
            // started, without naming it.
            intro.findViewById(R.id.btnSkip).performClick();
            final android.app.Activity signUp = next(intro);
            // Waits until the country-code spinner lists "+91 India" before the number is entered.
            TestSupport.waitUntil(() -> TestSupport.texts(signUp.findViewById(R.id.spCountryCode)).contains("+91 India"));
            ((EditText) signUp.findViewById(R.id.etMobile)).setText("9876543210");
            signUp.findViewById(R.id.btnNext).performClick();
            android.app.Activity verification = next(signUp);
            ((EditText) verification.findViewById(R.id.etCode)).setText("1234");
            verification.findViewById(R.id.btnVerifyOtp).performClick();
            android.app.Activity pin = next(verification);
            ((EditText) pin.findViewById(R.id.etPin)).setText("1234");
            pin.findViewById(R.id.btnDone).performClick();
            final android.app.Activity home = next(pin);
            // Home counts as reached once the tournament list shows the sample tournament.
            TestSupport.waitUntil(() -> TestSupport.texts(home.findViewById(R.id.recycle_tournament)).contains("Bengaluru Premier League"));
        } finally {
            // Stopping in finally means a failed step does not leave the server running for later
            // tests.
            server.stop();
        }
    }

    /** Waits for the screen to open the next one, and opens it. */
    private static android.app.Activity next(final android.app.Activity screen) throws Exception {
        // peekNextStartedActivity leaves the intent queued, so the wait can poll it repeatedly;
        // getNextStartedActivity then takes it.
        TestSupport.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next).setup().visible().get();
    }
}
