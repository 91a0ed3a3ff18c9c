/*
 * Starts a mosquitto broker process before each test and destroys it after. The test hands Paho's
 * MqttService to the Robolectric application so that NorviRex.connectMqtt can bind it, and
 * publishes with a separate plain Paho client. It polls the main looper until the local broadcast
 * receiver for "intent_filter_mqtt_data" has an intent, then checks that intent's topic and
 * message extras.
 */
package com.norvirex.norvirex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Live topics: a message published on the broker (mosquitto) reaches the screens' local broadcast. */
@RunWith(RobolectricTestRunner.class)
public class MqttTest {
    private Process broker;

    @Before
    public void startBroker() throws Exception {
        // Needs the mosquitto binary on the PATH and the project folder as the working directory,
        // since the config path is relative; inheritIO sends the broker's output to the test
        // console.
        broker = new ProcessBuilder("mosquitto", "-c", "stubs/mosquitto.conf").inheritIO().start();
        // A fixed half-second wait to give the broker time to start listening.
        Thread.sleep(500);
    }

    @After
    public void stopBroker() {
        // Destroying the process keeps a broker from outliving the test.
        broker.destroy();
    }

    @Test
    public void publishedScorecardReachesTheLocalBroadcast() throws Exception {
        NorviRex app = NorviRex.getInstance();
        // the host's part: Android would bind Paho's MqttService for MqttAndroidClient
        MqttService service = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MqttService.class), service.onBind(new Intent()));
        final List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("intent_filter_mqtt_data"));

        // The 7 here matches the topic "scorecard-7" published to below.
        app.connectMqtt(7, false, -1);
        MqttClient publisher = new MqttClient("tcp://127.0.0.1:1883", "test-publisher", new MemoryPersistence());
        publisher.connect();
        // Up to 100 rounds of about 100 ms. Each round idles the main looper so that Paho
        // callbacks and broadcasts posted there run. It publishes again while the app's client is
        // connected, because a non-retained message sent before the app has subscribed is not
        // delivered to it.
        for (int i = 0; i < 100 && received.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (app.mqttClient.isConnected()) {
                publisher.publish("scorecard-7", "{\"runs\":42}".getBytes("UTF-8"), 1, false);
            }
            Thread.sleep(100);
        }
        publisher.disconnect();

        // If nothing arrived, received.get(0) throws IndexOutOfBoundsException rather than failing
        // an assertion.
        assertEquals("scorecard-7", received.get(0).getStringExtra("extra_topic"));
        assertEquals("{\"runs\":42}", received.get(0).getStringExtra("extra_mqtt_msg"));
    }
}
