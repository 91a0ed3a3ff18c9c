package com.norvirex.norvirex.tournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A tournament is registered with its organiser's details; a registration without a name, or one the server refuses, is kept. */
@RunWith(RobolectricTestRunner.class)
public class TournamentRegistrationTest {
    /**
     * A new server for each test, so requests and queued replies never carry over from one test to
     * the next.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Started before signing in and before any screen is built, because startServer also
        // points the API base URL at this server.
        server = TournamentTestSupport.startServer();
        // The saved user supplies the organiser name, the country code, the contact number and the
        // access token that the tests below expect.
        TournamentTestSupport.signIn();
    }

    @After
    public void tearDown() {
        // Without this, the next test's setUp would start a second server alongside this one.
        server.stop();
    }

    /**
     * setup() runs create, start and resume, so the views exist and their prefilled values are
     * set; the intent carries no extras.
     */
    private TournamentRegistrationActivity open() {
        // As the contact screens and the tournaments screen start it.
        return Robolectric.buildActivity(TournamentRegistrationActivity.class,
                new Intent(NorviRex.getInstance(), TournamentRegistrationActivity.class)).setup().get();
    }

    @Test
    public void registrationIsSentWithTheOrganiser() throws Exception {
        TournamentRegistrationActivity screen = open();
        // Both fields come prefilled from the user saved in signIn, before anything is typed.
        assertEquals("Kiran Patel", ((EditText) screen.findViewById(R.id.etOrganizerName)).getText().toString());
        assertEquals("9800011122", ((EditText) screen.findViewById(R.id.etContactNumber)).getText().toString());
        ((EditText) screen.findViewById(R.id.etTournamentName)).setText("Monsoon Cup");
        ((EditText) screen.findViewById(R.id.etFromDate)).setText("05/07/2026");
        ((EditText) screen.findViewById(R.id.etToDate)).setText("20/07/2026");
        // Queued before the click so the POST finds a reply; its data.message is the text the
        // toast at the end must show.
        server.answer("POST", "/api/v1/tournament/create-tournament", "{\"status\":true,\"data\":{\"message\":\"We will call you soon\"}}");
        screen.findViewById(R.id.btnRegister).performClick();
        // Finishing is taken as the sign that the reply was handled; if it never comes, waitUntil
        // fails the test after its rounds run out.
        TournamentTestSupport.waitUntil(screen::isFinishing);

        JsonObject sent = TournamentTestSupport.body(server, "/api/v1/tournament/create-tournament");
        assertEquals("Monsoon Cup", sent.get("tournamentName").getAsString());
        assertEquals("Kiran Patel", sent.get("organizerName").getAsString());
        // The screen has no field for the country code; it comes from the saved user's
        // country_code.
        assertEquals("+91", sent.get("organizerCountryCode").getAsString());
        assertEquals("9800011122", sent.get("organizerContactNumber").getAsString());
        // The date is typed as day/month/year and sent as year-month-day.
        assertEquals("2026-07-05", sent.get("fromDate").getAsString());
        assertEquals("2026-07-20", sent.get("toDate").getAsString());
        // Neither field is touched in this test, so these are the screen's default ball type and
        // contact choice.
        assertEquals("Leather", sent.get("ballType").getAsString());
        assertEquals(1, sent.get("canContact").getAsInt());
        // The access_token saved in signIn goes into the header unchanged, with no prefix.
        assertEquals("token-31", server.lastRequest("/api/v1/tournament/create-tournament").header("Authorization"));
        assertEquals("We will call you soon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registrationWithoutNameOrNumberIsRefused() throws Exception {
        TournamentRegistrationActivity screen = open();
        screen.findViewById(R.id.btnRegister).performClick();
        // With every field empty, this first click puts its error on the name field.
        assertEquals("Please enter the tournament name", ((EditText) screen.findViewById(R.id.etTournamentName)).getError().toString());
        ((EditText) screen.findViewById(R.id.etTournamentName)).setText("Monsoon Cup");
        ((EditText) screen.findViewById(R.id.etContactNumber)).setText("");
        screen.findViewById(R.id.btnRegister).performClick();
        // The name is now filled, so the check moves on to the contact number that was just
        // cleared.
        assertEquals("Please enter the contact number", ((EditText) screen.findViewById(R.id.etContactNumber)).getError().toString());
        // The condition is already true, so this only idles the main looper once; any request that
        // had been started gets a chance to arrive before the check below.
        TournamentTestSupport.waitUntil(() -> true);
        assertNull(server.lastRequest("/api/v1/tournament/create-tournament"));
        assertTrue(!screen.isFinishing());
    }

    /** Register on the tournaments screen opens the form; a registration the server refuses shows why and keeps the form. */
    @Test
    public void registerFromTheTournamentsScreenAndRefusal() throws Exception {
        // This is the second path into the form: the contact button shows a dialog, and its
        // positive button starts the registration screen.
        TournamentActivity tournaments = Robolectric.buildActivity(TournamentActivity.class,
                new Intent(NorviRex.getInstance(), TournamentActivity.class)).setup().get();
        tournaments.findViewById(R.id.btn_contact).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click so that the activity start is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // Built from the intent that TournamentActivity actually started, so anything that intent
        // carries reaches the form.
        TournamentRegistrationActivity screen = Robolectric.buildActivity(TournamentRegistrationActivity.class,
                shadowOf(tournaments).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.etTournamentName)).setText("Monsoon Cup");
        // The refusal's message text is what the screen must show as a toast.
        server.fail("POST", "/api/v1/tournament/create-tournament", 409, "A tournament with this name is registered");
        screen.findViewById(R.id.btnRegister).performClick();
        TournamentTestSupport.waitUntil(() -> "A tournament with this name is registered".equals(ShadowToast.getTextOfLatestToast()));
        // A refused registration leaves the form open so it can be corrected.
        assertFalse(screen.isFinishing());
    }
}
