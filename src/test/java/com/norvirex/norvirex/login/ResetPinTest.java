/*
 * Drives the PIN reset path end to end under Robolectric. A code screen opened for a number that
 * already has a PIN signs in by OTP, and the reset screen refuses weak or short PINs locally. A
 * valid PIN is sent with the token from the OTP reply, and the confirmation dialog leads to the
 * main screen, which moves on to the association's home. Each screen is built from the Intent the
 * previous one started, so the steps must run in this order. The server is started fresh for each
 * test and stopped afterwards.
 */
package com.norvirex.norvirex.login;

import static com.norvirex.norvirex.login.LoginTestSupport.sent;
import static com.norvirex.norvirex.login.LoginTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvirex.jcc.R;
import com.norvirex.norvirex.MainActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.tournament.AssociationMainActivity;
import com.norvirex.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** A user who has a PIN signs in by OTP and sets a new PIN, then is home. */
@RunWith(RobolectricTestRunner.class)
public class ResetPinTest {

    /**
     * Local HTTP server from LoginTestSupport; its canned replies and recorded requests are what
     * the assertions check.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = LoginTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginViaOtpThenANewPin() throws Exception {
        // The verify-otp reply carries is_new_user 0 and the token that the reset request must
        // later send as its Authorization header.
        server.answer("POST", "/api/v1/user/verify-otp", "{\"status\":true,\"data\":{\"user_id\":58,\"name\":\"Kiran Shetty\","
                + "\"country_code\":\"+91\",\"mobile\":\"9448012345\",\"is_new_user\":0},\"access_token\":\"token-58\"}");
        server.answer("PUT", "/api/v1/user/update-user-pin", "{\"status\":true,\"data\":{\"message\":\"Your PIN has been changed\"}}");

        // as SignUpActivity sends it for a number that has a PIN
        Intent toOtp = new Intent(NorviRex.getInstance(), VerificationActivity.class)
                .putExtra("phone_no", "9448012345").putExtra("country_code", "+91").putExtra("is_pin_set", true);
        // With is_pin_set true in the Intent, the code screen is expected to show the
        // login-via-OTP button, which the next assertion pins down.
        final VerificationActivity otp = Robolectric.buildActivity(VerificationActivity.class, toOtp).setup().get();
        assertEquals(View.VISIBLE, otp.findViewById(R.id.btnLoginViaOTP).getVisibility());
        ((EditText) otp.findViewById(R.id.etCode)).setText("4821");
        LoginTestSupport.click(otp.findViewById(R.id.btnLoginViaOTP));
        // The reply is handled asynchronously, so the test polls until an Activity is started;
        // peek leaves the Intent in place for the getNextStartedActivity call that follows.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(otp).peekNextStartedActivity() != null;
            }
        });
        Intent toReset = shadowOf(otp).getNextStartedActivity();
        assertEquals(ResetPinActivity.class.getName(), toReset.getComponent().getClassName());
        // The OTP reply's token is already stored before the reset screen opens.
        assertEquals("token-58", NorviRex.getInstance().getAccessToken2());

        final ResetPinActivity reset = Robolectric.buildActivity(ResetPinActivity.class, toReset).setup().get();
        EditText pin = reset.findViewById(R.id.etPin);
        // an easy PIN and a short one are refused before anything is sent
        pin.setText("1234");
        LoginTestSupport.click(reset.findViewById(R.id.btnDone));
        // Only the toast after 1234 is checked; for the 3-digit attempt, the check is that no
        // update request was recorded for either attempt.
        assertEquals("Please enter a 4-digit PIN that is not easy to guess", ShadowToast.getTextOfLatestToast());
        pin.setText("483");
        LoginTestSupport.click(reset.findViewById(R.id.btnDone));
        assertNull(server.lastRequest("/api/v1/user/update-user-pin"));

        pin.setText("4839");
        LoginTestSupport.click(reset.findViewById(R.id.btnDone));
        assertEquals("{\"pin\":\"4839\"}", sent(server, "/api/v1/user/update-user-pin"));
        // The header holds the bare token exactly as stored, with no scheme in front of it.
        assertEquals("token-58", server.lastRequest("/api/v1/user/update-user-pin").header("Authorization"));
        // The dialog is shown only after the PUT reply arrives, so the test polls for a showing
        // AlertDialog.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog text is the data.message from the server's reply.
        assertEquals("Your PIN has been changed", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        LoginTestSupport.click(done.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent toHome = shadowOf(reset).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toHome.getComponent().getClassName());
        // no tournament chosen: the association's home
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toHome).setup().get();
        // MainActivity, started with no tournament chosen, forwards at once to the association's
        // home and finishes itself, so only its next started Activity and its finishing state are
        // checked.
        assertEquals(AssociationMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
