/*
 * Robolectric tests for buying a match's insights on GoMatchInsightActivityKt, and for the gate
 * that decides between the paywall and the past insights. setUp answers the pricing plans (plan 3
 * at 39, with Razorpay as payment 2), the order creation and the payment-status PUT.
 * payWithRazorpay drives buy, the payment dialog, the Razorpay card and the confirm button, then
 * waits for the status update and the status layout; the two payment tests differ only in whether
 * Checkout is marked paid beforehand. The last tests cover what's included with its language
 * toggle, and the summary's View Insights button, whose destination depends on whether the check
 * request succeeds.
 */
package com.norvirex.norvirex.insights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvirex.norvirex.TestSupport;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.scorecard.ScoreBoardActivity;
import com.norvirex.norvirex.scorecard.SummaryFragment;
import com.norvirex.stub.server.StandInServer;
import com.razorpay.Checkout;

import org.eclipse.paho.android.service.MqttService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Buying a live match's insights with Razorpay. The plan comes from the server's pricing
 * plans; a payment the user cancels is reported as failed in place of the offer (Retry brings the
 * offer back) and the insights stay locked; a payment the test itself marks paid is reported as
 * successful and opens the live insights. What's included loads in the chosen language.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchInsightsPurchaseTest {
    /**
     * Used both to register the status answer and to look up the request the screen sent.
     */
    private static final String UPDATE = "/api/v1/cricinsightspayment/update-payment-status";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(0, 1);
        // One plan and one payment type, so the ids the order body must carry are fixed at 3 and
        // 2.
        server.answer("GET", "/api/v1/cricinsightspayment/get-pricing-payment-options", "{\"status\":true,\"data\":{"
                + "\"pricing_plan\":[{\"plan_id\":3,\"plan_name\":\"Match\",\"price\":\"39\"}],"
                + "\"payment_type\":[{\"payment_id\":2,\"name\":\"Razorpay\"}]}}");
        // The order the screen gets back before it starts the checkout.
        server.answer("POST", "/api/v1/cricinsightspayment/add-cricinsights-payment",
                "{\"status\":true,\"data\":{\"customer_id\":\"7\",\"order_id\":\"order_61\",\"checksum\":\"c1\"}}");
        server.answer("PUT", UPDATE, "{\"status\":true,\"data\":{}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Shared by both payment tests; callers set any Checkout outcome before calling it.
     */
    private GoMatchInsightActivityKt payWithRazorpay() throws Exception {
        Intent open = new Intent(NorviRex.getInstance(), GoMatchInsightActivityKt.class)
                .putExtra("match_id", 61).putExtra("match_insights_tag", "LIVE");
        final GoMatchInsightActivityKt screen = Robolectric.buildActivity(GoMatchInsightActivityKt.class, open).setup().get();
        screen.findViewById(R.id.tvBuyMatch).performClick();
        // The payment dialog is a DialogFragment tagged fragment_alert and appears asynchronously,
        // so the helper polls before reading its view.
        TestSupport.waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("fragment_alert") != null);
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_alert")).getView();
        // The Razorpay card is chosen before confirming, so the order is placed with payment id 2.
        dialog.findViewById(R.id.cardRazorpay).performClick();
        dialog.findViewById(R.id.btnPositive).performClick();
        // The status PUT is awaited before the layout, since the status is shown only once that
        // report has gone out.
        TestSupport.waitUntil(() -> server.lastRequest(UPDATE) != null);
        TestSupport.waitUntil(() -> screen.findViewById(R.id.layoutPaymentStatus).getVisibility() == View.VISIBLE);
        String plan = server.lastRequest("/api/v1/cricinsightspayment/add-cricinsights-payment").body;
        // The body is passed as the assertion message, so a failure prints what was sent.
        assertTrue(plan, plan.contains("\"plan_id\":3") && plan.contains("\"payment_id\":2") && plan.contains("\"match_id\":61"));
        return screen;
    }

    @Test
    public void cancelledPaymentLeavesTheInsightsLocked() throws Exception {
        GoMatchInsightActivityKt screen = payWithRazorpay();

        // With no paid mark set, the checkout ends unpaid and the screen reports TXN_FAILURE.
        assertTrue(server.lastRequest(UPDATE).body, server.lastRequest(UPDATE).body.contains("\"status\":\"TXN_FAILURE\""));
        assertEquals("Payment failed", ((TextView) screen.findViewById(R.id.tvTitlePayment)).getText().toString());
        assertEquals("Retry payment", ((TextView) screen.findViewById(R.id.btnAction)).getText().toString());
        assertFalse(screen.findViewById(R.id.tvBuyMatch).isShown());
        // Retry starts no activity; it hides the failure status and brings back the buy offer.
        screen.findViewById(R.id.btnAction).performClick();
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.findViewById(R.id.tvBuyMatch).isShown());
        assertFalse(screen.findViewById(R.id.tvTitlePayment).isShown());
    }

    @Test
    public void paidPaymentOpensTheLiveInsights() throws Exception {
        // Marked before payWithRazorpay so the checkout that call starts comes back paid with this
        // payment id.
        Checkout.markNextPaymentPaidForTest("pay_61");
        GoMatchInsightActivityKt screen = payWithRazorpay();

        assertTrue(server.lastRequest(UPDATE).body, server.lastRequest(UPDATE).body.contains("\"status\":\"TXN_SUCCESS\""));
        assertEquals("Payment successful", ((TextView) screen.findViewById(R.id.tvTitlePayment)).getText().toString());
        screen.findViewById(R.id.btnAction).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveMatchInsightsActivityKt.class.getName(), next.getComponent().getClassName());
        // The match id from the paywall's intent, 61, is passed on to the live insights.
        assertEquals(61, next.getIntExtra("match_id", 0));
    }

    /** What's included loads in English with the screen; the language toggle loads it again in Hindi. */
    @Test
    public void whatsIncludedShowsAndSwitchesToHindi() throws Exception {
        String path = "/api/v1/insights/match/get-match-insights-whats-included";
        String rest = "\"batting\":[\"Wagon wheel\"],\"bowling\":[\"Pitch map\"],\"header_text_list\":[\"Know them\",\"Plan\",\"Win\"]}}";
        // Two answers for one path: the test relies on the first load getting the English one and
        // the reload after the toggle getting the Hindi one.
        server.answer("GET", path, "{\"status\":true,\"data\":{\"button_1\":\"Buy this match\"," + rest);
        server.answer("GET", path, "{\"status\":true,\"data\":{\"button_1\":\"यह मैच खरीदें\"," + rest);
        Intent open = new Intent(NorviRex.getInstance(), GoMatchInsightActivityKt.class)
                .putExtra("match_id", 61).putExtra("match_insights_tag", "LIVE");
        final GoMatchInsightActivityKt screen = Robolectric.buildActivity(GoMatchInsightActivityKt.class, open).setup().get();
        final TextView buy = screen.findViewById(R.id.tvBuyMatch);
        TestSupport.waitUntil(() -> "Buy this match".equals(buy.getText().toString()));
        // The first load asks with language=en.
        assertEquals("en", server.lastRequest(path).queryParam("language"));
        assertTrue(TestSupport.texts(screen.findViewById(R.id.recycleBatting)).contains("Wagon wheel"));
        // the open sections' arrows show (a tap closes a section and turns its arrow)
        assertNotNull(((ImageView) screen.findViewById(R.id.ivArrow)).getDrawable());
        assertNotNull(((ImageView) screen.findViewById(R.id.ivArrowFaq)).getDrawable());

        screen.findViewById(R.id.action_hindi).performClick();
        TestSupport.waitUntil(() -> "यह मैच खरीदें".equals(buy.getText().toString()));
        // The Hindi reload sends "hn" as the language value, and the toggle's label turns to
        // "English" for switching back.
        assertEquals("hn", server.lastRequest(path).queryParam("language"));
        assertEquals("English", ((TextView) screen.findViewById(R.id.action_hindi)).getText().toString());
    }

    /** The gate behind a finished match's View Insights: not bought -> the paywall; bought -> the past insights. */
    @Test
    public void summaryInsightsOpenThePaywallUnlessBought() throws Exception {
        String check = "/api/v1/insights/match/check-player-has-match-insights/601";
        server.answer("GET", "/api/v1/scorecard/get-summary-scorecard/601",
                new String(Files.readAllBytes(Paths.get("src/test/resources/matchcentre/summary_601.json")), "UTF-8"));
        // The check first fails with 403 and then succeeds, so the first tap must open the paywall
        // and the second the past insights.
        server.fail("POST", check, 403, "Match insights not bought");
        server.answer("POST", check, "{\"status\":true,\"data\":{}}");
        // the host's part: Android binds Paho's MqttService for the summary's live topics
        MqttService mqtt = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(NorviRex.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(NorviRex.getInstance(), MqttService.class), mqtt.onBind(new Intent()));
        // the intent the past matches list sends for a finished match
        Intent past = new Intent(NorviRex.getInstance(), ScoreBoardActivity.class).putExtra("isLiveMatch", false)
                .putExtra("fromMatch", true).putExtra("showHeroes", true).putExtra("match_id", 601);
        ScoreBoardActivity board = Robolectric.buildActivity(ScoreBoardActivity.class, past).setup().get();
        // A one-element array so the polling lambda below can read the view found in the loop.
        final View[] summary = new View[1];
        for (android.support.v4.app.Fragment f : board.getSupportFragmentManager().getFragments()) {
            if (f instanceof SummaryFragment) summary[0] = f.getView();
        }
        // Waiting for "RESULT" shows the summary scorecard has loaded before the button is tapped.
        TestSupport.waitUntil(() -> TestSupport.texts(summary[0]).contains("RESULT"));

        summary[0].findViewById(R.id.btnViewInsights).performClick();
        // peek waits without consuming; the get that follows consumes it, so the second tap's
        // intent is the next one seen.
        TestSupport.waitUntil(() -> shadowOf(board).peekNextStartedActivity() != null);
        Intent paywall = shadowOf(board).getNextStartedActivity();
        assertEquals(GoMatchInsightActivityKt.class.getName(), paywall.getComponent().getClassName());
        assertEquals(601, paywall.getIntExtra("match_id", 0));
        // The paywall is told it came from a finished match's summary, in place of the "LIVE" tag
        // the live purchase uses.
        assertEquals("SUMMARY_MATCH_INSIGHTS", paywall.getStringExtra("match_insights_tag"));

        summary[0].findViewById(R.id.btnViewInsights).performClick();
        TestSupport.waitUntil(() -> shadowOf(board).peekNextStartedActivity() != null);
        Intent insights = shadowOf(board).getNextStartedActivity();
        assertEquals(PastMatchInsightActivityKT.class.getName(), insights.getComponent().getClassName());
        assertEquals(601, insights.getIntExtra("match_id", 0));
    }
}
