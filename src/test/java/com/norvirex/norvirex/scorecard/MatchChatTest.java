/*
 * Runs the match chat screen in Robolectric against a local HTTP server, which returns the earlier
 * messages for match 501, and a local MQTT broker reached through the test's own client. setUp
 * starts the server, signs in and starts the broker before binding the app's MQTT service, and
 * tearDown stops the service, disconnects the client and then stops the server. Incoming messages
 * reach the screen in one of two ways: published on the broker topic "chat-match-501", or sent as
 * the local broadcast "intent_filter_mqtt_data" straight to the activity without the broker. The
 * last test opens the chat from the match centre and hands its result back by hand.
 */
package com.norvirex.norvirex.scorecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.norvirex.norvirex.TestSupport;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.stub.server.StandInServer;
import com.norvirex.jcc.R;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The match chat as the match summary opens it, on the match's live MQTT connection: the
 * earlier messages come from the server, a sent message goes to the broker, and a message
 * published there shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchChatTest {
    private StandInServer server;
    /**
     * The test's own connection to the broker, separate from the app's; it publishes incoming
     * messages and records what the app sends.
     */
    private MqttClient broker;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        server.answer("GET", "/api/v1/match/get-match-chat/501", MatchTestSupport.data("chat_501.json"));
        // A user is signed in before the chat opens because the sent message is later expected to
        // carry user 7, "Asha Rao".
        TestSupport.signIn();
        // The broker must be up before the test client connects to it and before the app's MQTT
        // service is bound.
        MatchTestSupport.startBroker();
        broker = MatchTestSupport.testClient();
        MatchTestSupport.bindMqttService(NorviRex.getInstance());
    }

    @After
    public void tearDown() throws Exception {
        MatchTestSupport.stopMqttService();
        // The client stays null if setUp failed before creating it, so the disconnect is guarded.
        if (broker != null) broker.disconnect();
        server.stop();
    }

    @Test
    public void chatListsSendsAndReceives() throws Exception {
        final List<String> published = new ArrayList<>();
        // The callback runs on the MQTT client's thread and adds to this list, so the test reads
        // it only through copies.
        broker.subscribe("chat-match-501", (topic, message) -> published.add(new String(message.getPayload(), "UTF-8")));
        // the match summary connects the match's topics before its chat can be opened
        NorviRex.getInstance().connectMqtt(501, false, -1);

        Intent intent = new Intent(NorviRex.getInstance(), MatchChatActivity.class);
        intent.putExtra("match_id", 501);
        intent.putExtra("extra_is_past_match", false);
        intent.putExtra("extra_match_summary", "Deccan Tigers elected to bat");
        // json_data is the "data" object of the match's mini score, which fills the team headers;
        // the header checked below must read Deccan Tigers from it.
        intent.putExtra("json_data", new JSONObject(MatchTestSupport.data("mini_501.json")).getJSONObject("data").toString());
        MatchChatActivity activity = Robolectric.buildActivity(MatchChatActivity.class, intent).setup().get();

        RecyclerView chat = activity.findViewById(R.id.recycleChat);
        TestSupport.waitUntil(() -> TestSupport.texts(chat).contains("Good luck Tigers"));
        assertTrue(TestSupport.texts(activity.findViewById(R.id.lnr_teamA_hdr)).contains("Deccan Tigers"));

        // someone else's message published on the broker
        TestSupport.waitUntil(() -> {
            // The publish sits inside the wait, with a 50 ms pause, so it is repeated on each poll
            // until the chat shows it; a single early publish could arrive before the app's
            // subscription is live.
            MatchTestSupport.publish(broker, "chat-match-501", "{\"text\":\"What a six!\",\"user_id\":22,\"user_name\":\"Kiran\"}");
            Thread.sleep(50);
            return TestSupport.texts(chat).contains("What a six!");
        });

        ((EditText) activity.findViewById(R.id.edtChat)).setText("Come on Kings");
        activity.findViewById(R.id.ivSend).performClick();
        TestSupport.waitUntil(() -> {
            // A copy is iterated because the subscriber callback may add to published during the
            // loop.
            for (String message : new ArrayList<>(published)) {
                if (message.contains("Come on Kings")) return true;
            }
            return false;
        });
        // sent would stay null only if nothing matched, which the wait above rules out; if several
        // messages match, the last one wins.
        JSONObject sent = null;
        for (String message : new ArrayList<>(published)) {
            if (message.contains("Come on Kings")) sent = new JSONObject(message);
        }
        // The id and name come from the signed-in session, not from the typed text.
        assertEquals(7, sent.getInt("user_id"));
        assertEquals("Asha Rao", sent.getString("user_name"));
        // The sent message must also appear in the chat list itself.
        TestSupport.waitUntil(() -> TestSupport.texts(chat).contains("Come on Kings"));
    }

    /** Tapping the live score header above the chat closes the chat, back to the match centre. */
    @Test
    public void tappingTheScoreHeaderClosesTheChat() throws Exception {
        Intent intent = new Intent(NorviRex.getInstance(), MatchChatActivity.class);
        intent.putExtra("match_id", 501);
        intent.putExtra("json_data", new JSONObject(MatchTestSupport.data("mini_501.json")).getJSONObject("data").toString());
        MatchChatActivity activity = Robolectric.buildActivity(MatchChatActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> TestSupport.texts(activity.findViewById(R.id.recycleChat)).contains("Good luck Tigers"));

        // This test passes no summary or past-match extras; the header click alone must finish the
        // activity.
        activity.findViewById(R.id.lnr_teamA_hdr).performClick();
        // isFinishing turns true as soon as finish() is called, so no further lifecycle step is
        // needed before checking.
        assertTrue(activity.isFinishing());
    }

    /** A message that arrives while the chat is open shows its time like the earlier messages, not as a raw timestamp. */
    @Test
    public void aLiveMessageShowsItsTimeLikeTheOthers() throws Exception {
        Intent intent = new Intent(NorviRex.getInstance(), MatchChatActivity.class);
        intent.putExtra("match_id", 501);
        MatchChatActivity activity = Robolectric.buildActivity(MatchChatActivity.class, intent).setup().get();
        RecyclerView chat = activity.findViewById(R.id.recycleChat);
        TestSupport.waitUntil(() -> TestSupport.texts(chat).contains("Good luck Tigers"));

        // The message carries only text, user id and name, with no time field, so whatever time
        // the chat shows comes from the screen.
        Intent message = new Intent("intent_filter_mqtt_data");
        message.putExtra("extra_topic", "chat-match-501");
        message.putExtra("extra_mqtt_msg", "{\"text\":\"What a six!\",\"user_id\":22,\"user_name\":\"Kiran\"}");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(message);
        TestSupport.waitUntil(() -> TestSupport.texts(chat).contains("What a six!"));
        List<String> texts = TestSupport.texts(chat);
        // The list entry after the message text must be its time in the form dd MMM, hh:mm AM/PM;
        // the whole list is the failure message.
        assertTrue(texts.toString(), texts.get(texts.indexOf("What a six!") + 1).matches("\\d\\d \\w{3}, \\d\\d:\\d\\d [AP]M"));
    }

    /** Messages that come while the chat is open are read there: back on the match centre the bubble counts none of them. */
    @Test
    public void messagesReadInTheChatAreNotCountedUnread() throws Exception {
        // The finished-match intent is reused with match_id 501, so the board listens on the same
        // chat topic as the broadcast below.
        ScoreBoardActivity board = Robolectric.buildActivity(ScoreBoardActivity.class, MatchCentreTest.pastMatch().putExtra("match_id", 501)).setup().get();
        Intent message = new Intent("intent_filter_mqtt_data").putExtra("extra_topic", "chat-match-501")
                .putExtra("extra_mqtt_msg", "{\"text\":\"What a six!\",\"user_id\":22,\"user_name\":\"Kiran\"}");
        LocalBroadcastManager.getInstance(board).sendBroadcast(message);
        // One message received on the match centre raises the chat bubble count to 1.
        TestSupport.waitUntil(() -> TestSupport.texts(board.findViewById(R.id.txtCount)).contains("1"));

        board.findViewById(R.id.layChat).performClick();
        // Robolectric records the started intent instead of launching the chat, so the chat is
        // built here from that same intent.
        Intent open = shadowOf(board).getNextStartedActivity();
        MatchChatActivity chat = Robolectric.buildActivity(MatchChatActivity.class, open).setup().get();
        // The same message arrives again, now while the chat is open.
        LocalBroadcastManager.getInstance(chat).sendBroadcast(message);
        TestSupport.waitUntil(() -> TestSupport.texts(chat.findViewById(R.id.recycleChat)).contains("What a six!"));
        chat.onBackPressed();
        // The chat's result is fed back to the match centre by hand; after it, the count view must
        // be hidden rather than still show a number.
        shadowOf(board).receiveResult(open, shadowOf(chat).getResultCode(), shadowOf(chat).getResultIntent());
        assertEquals(View.GONE, board.findViewById(R.id.txtCount).getVisibility());
    }
}
