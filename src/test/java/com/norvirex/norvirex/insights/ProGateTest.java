package com.norvirex.norvirex.insights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.norvirex.norvirex.TestSupport;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.tournament.TournamentTeamFragment;
import com.norvirex.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Pro and device gates, on the teams of tournament insights: a user who is not Pro
 * is sent to Go Pro, a Pro user whose device is not valid gets the registered-devices dialog, and
 * only a Pro user on a valid device opens the team's insights. The flags are the server's user data.
 * In that dialog the user frees a device slot, which makes this device valid.
 */
@RunWith(RobolectricTestRunner.class)
public class ProGateTest {
    /**
     * Created fresh in setUp for each test; the answers registered on it are what the screens
     * under test receive from their requests.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Tournament 31 has a single team with id 15, so every click on child 0 of the list
        // targets it.
        server.answer("GET", "/api/v1/insights/tournament/get-tournament-teams-detail/31",
                "{\"status\":true,\"data\":[{\"team_id\":15,\"team_name\":\"Riverside Strikers\",\"logo\":\"\"}],\"page\":{}}");
        // The grounds endpoint of the same tournament gets an empty list, so these tests run with
        // no ground data.
        server.answer("GET", "/api/v1/insights/tournament/get-tournament-ground-details-data/31", "{\"status\":true,\"data\":[]}");
    }

    @After
    public void tearDown() {
        // Stopped after each test, so the next setUp starts a new server with none of this test's
        // answers.
        server.stop();
    }

    @Test
    public void onlyAProUserOnAValidDeviceOpensTeamInsights() throws Exception {
        // Going by the outcomes asserted below, the first argument is the Pro flag and the second
        // the valid-device flag: here not Pro, valid device, so the click must lead to Go Pro.
        TestSupport.signIn(0, 1);
        Intent open = new Intent(NorviRex.getInstance(), TournamentInsightsActivityKt.class).putExtra("tournament_id", 31);
        // setup() drives the activity through create, start and resume, so its fragments are
        // attached by the time teamsPage searches for them.
        final TournamentInsightsActivityKt screen = Robolectric.buildActivity(TournamentInsightsActivityKt.class, open).setup().get();
        TournamentTeamFragment teams = teamsPage(screen);
        final RecyclerView list = teams.getView().findViewById(R.id.rvMatches);
        // The team rows come from the server answer after the screen is built, so the clicks must
        // wait until the first child exists.
        TestSupport.waitUntil(() -> list.getChildCount() > 0);
        assertTrue(TestSupport.texts(list).contains("Riverside Strikers"));

        list.getChildAt(0).performClick();
        // getNextStartedActivity removes the Intent from the shadow's queue, so the later null
        // check sees only what the second click started.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoProActivityKt.class.getName(), next.getComponent().getClassName());
        // The gate labels the Go Pro launch with TOURNAMENT_PRO in pro_from_tag.
        assertEquals("TOURNAMENT_PRO", next.getStringExtra("pro_from_tag"));

        // The flags change on the same running screen, so the same rows are clicked again under
        // the new user data.
        TestSupport.signIn(1, 0);
        list.getChildAt(0).performClick();
        final TournamentTeamFragment page = teams;
        // The device dialog is a child fragment of the teams page under the tag fragment_alert, so
        // it is looked up in the page's child manager, not the activity's.
        TestSupport.waitUntil(() -> page.getChildFragmentManager().findFragmentByTag("fragment_alert") != null);
        assertTrue(page.getChildFragmentManager().findFragmentByTag("fragment_alert") instanceof RegisteredDevicesDialog);
        // With Pro but no valid device, the dialog is shown and no activity may start.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        TestSupport.signIn(1, 1);
        list.getChildAt(0).performClick();
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TeamInsighsActivity.class.getName(), next.getComponent().getClassName());
        // The team id, a JSON number 15, is passed on as the String extra teamId.
        assertEquals("15", next.getStringExtra("teamId"));
    }

    /** The registered-devices dialog lists the user's devices from the server; removing one frees this device. */
    @Test
    public void removingARegisteredDeviceLetsThisDeviceIn() throws Exception {
        // One registered device with tracker_id 88; the removal DELETE path ends in that tracker
        // id, not in device_id.
        server.answer("GET", "/api/v1/cricinsightspayment/get-user-payment-details/7", "{\"status\":true,\"data\":{"
                + "\"title\":\"Your plan allows 1 device\",\"devices\":[{\"tracker_id\":88,\"device_id\":\"old-1\",\"device_info\":\"Old Phone\"}]}}");
        server.answer("DELETE", "/api/v1/cricinsightspayment/remove-user-registered-device/88", "{\"status\":true,\"data\":{}}");
        TestSupport.signIn(1, 0);
        Intent open = new Intent(NorviRex.getInstance(), TournamentInsightsActivityKt.class).putExtra("tournament_id", 31);
        final TournamentInsightsActivityKt screen = Robolectric.buildActivity(TournamentInsightsActivityKt.class, open).setup().get();
        TournamentTeamFragment teams = teamsPage(screen);
        final RecyclerView list = teams.getView().findViewById(R.id.rvMatches);
        TestSupport.waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        final TournamentTeamFragment page = teams;
        TestSupport.waitUntil(() -> page.getChildFragmentManager().findFragmentByTag("fragment_alert") != null);
        final android.view.View dialog = page.getChildFragmentManager().findFragmentByTag("fragment_alert").getView();
        final RecyclerView devices = dialog.findViewById(R.id.rvDevices);
        TestSupport.waitUntil(() -> TestSupport.texts(devices).contains("Old Phone"));
        assertTrue(TestSupport.texts(dialog).contains("Your plan allows 1 device"));

        // Remove raises a confirmation AlertDialog, and the DELETE is expected after its positive
        // button is pressed.
        devices.getChildAt(0).findViewById(R.id.btnRemove).performClick();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // A successful removal must set the current user's valid-device flag to 1, which the next
        // click relies on to open the team's insights.
        TestSupport.waitUntil(() -> NorviRex.getInstance().getCurrentUser().getIsValidDevice() == 1);
        // lastRequest keeps the method, so the test confirms the removal went out as DELETE on
        // tracker 88.
        assertEquals("DELETE", server.lastRequest("/api/v1/cricinsightspayment/remove-user-registered-device/88").method);
        list.getChildAt(0).performClick();
        assertEquals(TeamInsighsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** A removal the server refuses closes the dialog and leaves this device not valid (it crashed the app). */
    @Test
    public void aRefusedDeviceRemovalClosesTheDialog() throws Exception {
        server.answer("GET", "/api/v1/cricinsightspayment/get-user-payment-details/7", "{\"status\":true,\"data\":{"
                + "\"title\":\"Your plan allows 1 device\",\"devices\":[{\"tracker_id\":88,\"device_id\":\"old-1\",\"device_info\":\"Old Phone\"}]}}");
        // The removal is answered with a 403 and a message, so the dialog's failure path runs.
        server.fail("DELETE", "/api/v1/cricinsightspayment/remove-user-registered-device/88", 403, "Device can not be removed");
        TestSupport.signIn(1, 0);
        Intent open = new Intent(NorviRex.getInstance(), TournamentInsightsActivityKt.class).putExtra("tournament_id", 31);
        final TournamentTeamFragment page = teamsPage(Robolectric.buildActivity(TournamentInsightsActivityKt.class, open).setup().get());
        final RecyclerView list = page.getView().findViewById(R.id.rvMatches);
        TestSupport.waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        TestSupport.waitUntil(() -> page.getChildFragmentManager().findFragmentByTag("fragment_alert") != null);
        final RegisteredDevicesDialog dialog = (RegisteredDevicesDialog) page.getChildFragmentManager().findFragmentByTag("fragment_alert");
        final RecyclerView devices = dialog.getView().findViewById(R.id.rvDevices);
        TestSupport.waitUntil(() -> TestSupport.texts(devices).contains("Old Phone"));

        devices.getChildAt(0).findViewById(R.id.btnRemove).performClick();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Either the fragment no longer holds a Dialog or it is no longer showing; both count as
        // closed.
        TestSupport.waitUntil(() -> dialog.getDialog() == null || !dialog.getDialog().isShowing());
        // The refused removal must leave the valid-device flag at 0, as signed in.
        assertEquals(0, NorviRex.getInstance().getCurrentUser().getIsValidDevice());
    }

    /**
     * Returns the last TournamentTeamFragment among the activity's fragments, or null if none is
     * attached; the callers use the result without a null check, so the teams tab must be attached
     * after setup().
     */
    private static TournamentTeamFragment teamsPage(TournamentInsightsActivityKt screen) {
        TournamentTeamFragment teams = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof TournamentTeamFragment) {
                teams = (TournamentTeamFragment) f;
            }
        }
        return teams;
    }
}
