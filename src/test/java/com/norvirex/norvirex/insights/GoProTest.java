/*
 * Runs the Go Pro screen for a signed-in user who is not Pro, against canned replies for the
 * static content, the pricing and payment options, the payment add and the status update. The test
 * opens the screen with the team-stats extras and waits for the plan rows. It then buys a plan:
 * the plan button opens a dialog tagged "fragment_alert", a card and the positive button choose
 * the payment, the app posts the add request and later sends a status update reporting failure. It
 * checks both request bodies and that the user's Pro flag stays 0.
 */
package com.norvirex.norvirex.insights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.LinearLayout;

import com.norvirex.norvirex.TestSupport;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.stub.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A user who is not Pro reaches Go Pro (the Intent the team stats send): the page shows the
 * server's features and plans; buying a plan goes through the payment choice to Razorpay, whose
 * stand-in answers unpaid; the app reports the failure to the server and shows it, and the user
 * stays not Pro.
 */
@RunWith(RobolectricTestRunner.class)
public class GoProTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(0, 1);
        // One feature and one plan, priced "999" with period "Yearly" that the screen is expected
        // to show as "/Yearly", plus the popup texts the payment-choice dialog uses.
        server.answer("GET", "/api/v1/insights/get-insights-static-content", "{\"status\":true,\"data\":{"
                + "\"text_line_1\":\"Unlock every insight\",\"features_title_text\":\"What you get\","
                + "\"features\":[{\"title\":\"Player insights\",\"value\":\"Batting, bowling and face-offs\"}],"
                + "\"plan_title_text\":\"Plans\",\"plans\":[{\"title\":\"Pro Yearly\",\"price\":\"999\",\"period\":\"Yearly\","
                + "\"description\":\"Every insight for a year\",\"button_text\":\"BUY NOW\"}],"
                + "\"popup\":[{\"title\":\"Pay with\",\"description\":\"Choose a payment option\",\"positive_button\":\"PAY\",\"negative_button\":\"CANCEL\"}]}}");
        // Two pricing plans; the add request is expected to send plan_id 3, the one whose price
        // matches the 999 plan shown, and payment_id 2 from payment_type.
        server.answer("GET", "/api/v1/cricinsightspayment/get-pricing-payment-options", "{\"status\":true,\"data\":{"
                + "\"payment_type\":[{\"payment_id\":2,\"payment_type_name\":\"Razorpay\"}],"
                + "\"pricing_plan\":[{\"plan_id\":1,\"plan_name\":\"match\",\"price\":\"49\"},{\"plan_id\":3,\"plan_name\":\"Yearly\",\"price\":\"999\"}]}}");
        // The order_id returned here must reappear in the status update body.
        server.answer("POST", "/api/v1/cricinsightspayment/add-cricinsights-payment", "{\"status\":true,\"data\":{"
                + "\"order_id\":\"order_77\",\"customer_id\":\"7\",\"amount\":\"99900\",\"checksum\":\"c1\"}}");
        // Any body is enough for the status update; only the request itself is inspected.
        server.answer("PUT", "/api/v1/cricinsightspayment/update-payment-status", "{\"status\":true,\"data\":{}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void plansShowAndAnUnpaidPaymentStaysUnpaid() throws Exception {
        // isCallFrom "team" is expected to reach the server as the is_call_from query parameter of
        // the content request.
        Intent open = new Intent(NorviRex.getInstance(), GoProActivityKt.class)
                .putExtra("pro_from_tag", "TEAM_STAT_PRO").putExtra("isCallFrom", "team");
        final GoProActivityKt screen = Robolectric.buildActivity(GoProActivityKt.class, open).setup().get();
        // Plan rows are added to lnrPlans only after the reply is handled, so the test waits on
        // the child count before reading texts.
        TestSupport.waitUntil(() -> ((LinearLayout) screen.findViewById(R.id.lnrPlans)).getChildCount() > 0);
        List<String> shown = TestSupport.texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Pro Yearly") && shown.contains("999") && shown.contains("/Yearly"));
        assertTrue(shown.toString(), shown.contains("Player insights") && shown.contains("Unlock every insight"));
        assertEquals("team", server.lastRequest("/api/v1/insights/get-insights-static-content").queryParam("is_call_from"));

        screen.findViewById(R.id.btnBuyPlan).performClick();
        // The dialog is added through a fragment transaction and its view created later, hence a
        // wait for the fragment and another for its view.
        TestSupport.waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("fragment_alert") != null);
        DialogFragment choice = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        TestSupport.waitUntil(() -> choice.getView() != null);
        choice.getView().findViewById(R.id.cardRazorpay).performClick();
        choice.getView().findViewById(R.id.btnPositive).performClick();

        // Both the update request and the "Payment failed" text must be present before the bodies
        // are read.
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/cricinsightspayment/update-payment-status") != null
                && TestSupport.texts(screen.findViewById(R.id.layoutPaymentStatus)).contains("Payment failed"));
        JSONObject added = new JSONObject(server.lastRequest("/api/v1/cricinsightspayment/add-cricinsights-payment").body);
        assertEquals(3, added.getInt("plan_id"));
        assertEquals(2, added.getInt("payment_id"));
        // The amount sent is the plan price string "999", not the amount in the add reply.
        assertEquals("999", added.getString("amount"));
        JSONObject update = new JSONObject(server.lastRequest("/api/v1/cricinsightspayment/update-payment-status").body);
        assertEquals("TXN_FAILURE", update.getString("status"));
        assertEquals("order_77", update.getString("order_id"));
        // A failed payment leaves the current user with Pro flag 0.
        assertEquals(0, NorviRex.getInstance().getCurrentUser().getIsPro());
    }
}
