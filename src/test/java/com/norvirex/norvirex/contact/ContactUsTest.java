/*
 * Exercises the contact-us screen as it is reached from the sponsorship page's contact button and
 * from the home toolbar menu. setUp starts the server, signs in and registers a single success
 * reply on the save path. openFromSponsorPage builds the sponsor screen, follows the intent its
 * button records and returns the contact screen built from that intent. The tests then check the
 * JSON body posted to the save path, including the contact type that depends on how the screen was
 * opened, the error toast for an empty message, and the dial intent on the call tab.
 */
package com.norvirex.norvirex.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.norvirex.jcc.R;
import com.norvirex.norvirex.ContactUsActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.TestSupport;
import com.norvirex.norvirex.matches.SponsorProActivity;
import com.norvirex.norvirex.tournament.AssociationMainActivity;
import com.norvirex.stub.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Contact us as the sponsorship page and the home menu open it: the written message is sent with
 * the contact type, an empty one is refused, and the speak tab dials the support number.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {
    /**
     * Shared by the reply registration and every lastRequest lookup, so all of them match the same
     * path.
     */
    private static final String SAVE = "/api/v1/cms/save-contact-us-detail";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The signed-in user supplies the name the form prefills and the name and mobile the
        // posted body carries.
        TestSupport.signIn(0, 1);
        server.answer("POST", SAVE, "{\"status\":true,\"data\":{\"message\":\"Thanks, we will get back to you\"}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The sponsorship page's contact button opens contact us for the offer shown. */
    private ContactUsActivity openFromSponsorPage() {
        // With extra_power_promote true the sponsor page shows the power promote title, checked
        // next, and the contact screen it opens later sends type POWER_PROMOTE.
        Intent offer = new Intent(NorviRex.getInstance(), SponsorProActivity.class).putExtra("extra_power_promote", true);
        SponsorProActivity sponsor = Robolectric.buildActivity(SponsorProActivity.class, offer).setup().get();
        assertEquals(sponsor.getString(R.string.power_promote_title), ((TextView) sponsor.findViewById(R.id.tvTitle)).getText().toString());
        sponsor.findViewById(R.id.btnContactUs).performClick();
        // Under Robolectric the button only records the started intent; its target is checked
        // before an activity is built from it.
        Intent contact = shadowOf(sponsor).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), contact.getComponent().getClassName());
        return Robolectric.buildActivity(ContactUsActivity.class, contact).setup().get();
    }

    @Test
    public void writtenMessageIsSentAndAnEmptyOneRefused() throws Exception {
        ContactUsActivity contact = openFromSponsorPage();
        assertEquals("Asha Rao", ((EditText) contact.findViewById(R.id.edt_name)).getText().toString());

        // Sending with an empty comment shows the error toast, and lastRequest staying null proves
        // nothing was posted.
        contact.findViewById(R.id.btn_send).performClick();
        assertEquals(contact.getString(R.string.error_please_enter_msg), ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest(SAVE));

        ((EditText) contact.findViewById(R.id.edt_comment)).setText("Please tell me the price of power promote");
        contact.findViewById(R.id.btn_send).performClick();
        // The post completes off the main thread and its toast is posted back; the loop sleeps 10
        // ms and drains the main looper up to 300 times, roughly three seconds, until the success
        // toast appears.
        for (int i = 0; i < 300 && !"Thanks, we will get back to you".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Thanks, we will get back to you", ShadowToast.getTextOfLatestToast());
        // The body holds the typed message, the signed-in user's name and mobile, and the type
        // taken from the sponsor intent.
        JSONObject body = new JSONObject(server.lastRequest(SAVE).body);
        assertEquals("Please tell me the price of power promote", body.getString("message"));
        assertEquals("Asha Rao", body.getString("name"));
        assertEquals("9800000007", body.getString("mobile"));
        assertEquals("POWER_PROMOTE", body.getString("type"));
        // A successful send empties the comment field.
        assertEquals("", ((EditText) contact.findViewById(R.id.edt_comment)).getText().toString());
    }

    @Test
    public void homeMenuOpensTheWriteForm() throws Exception {
        AssociationMainActivity home = Robolectric.buildActivity(AssociationMainActivity.class,
                new Intent(NorviRex.getInstance(), AssociationMainActivity.class)).setup().get();
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_contact_us, 0);
        // The menu action starts the contact screen without the offer extra, which is why the type
        // sent below is GENERAL.
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        ((EditText) contact.findViewById(R.id.edt_comment)).setText("The app is great");
        contact.findViewById(R.id.btn_send).performClick();
        // Only the request is awaited here, not the toast, so the main looper is not drained in
        // this loop.
        for (int i = 0; i < 300 && server.lastRequest(SAVE) == null; i++) {
            Thread.sleep(10);
        }
        JSONObject body = new JSONObject(server.lastRequest(SAVE).body);
        assertEquals("The app is great", body.getString("message"));
        assertEquals("GENERAL", body.getString("type"));
    }

    @Test
    public void speakTabOffersTheCall() {
        ContactUsActivity contact = openFromSponsorPage();
        ((ViewPager) contact.findViewById(R.id.pagerMatches)).setCurrentItem(1);
        // Draining the looper lets the switch to the second page create its views before rel_call
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        contact.findViewById(R.id.rel_call).performClick();
        Intent dial = shadowOf(contact).getNextStartedActivity();
        // The call row starts ACTION_DIAL for the support number from resources, and the second
        // phone text must be on screen as well.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + contact.getString(R.string.cric_contact), dial.getData().toString());
        assertTrue(contact.findViewById(R.id.txtPhoneSecond).isShown());
    }
}
