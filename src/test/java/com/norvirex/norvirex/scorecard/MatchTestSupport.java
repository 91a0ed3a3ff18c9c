package com.norvirex.norvirex.scorecard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.norvirex.norvirex.TestSupport;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.robolectric.Robolectric;

import java.io.File;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The match data of src/test/resources/matchcentre for the stand-in server, and the MQTT broker
 * (mosquitto with stubs/mosquitto.conf).
 */
public final class MatchTestSupport {
    private static Process broker;
    private static MqttService mqttService;

    private MatchTestSupport() {
    }

    static String data(String name) throws Exception {
        return new String(Files.readAllBytes(new File("src/test/resources/matchcentre/" + name).toPath()), StandardCharsets.UTF_8);
    }

    /** Starts mosquitto unless a broker already listens on its port. */
    public static void startBroker() throws Exception {
        if (brokerUp()) {
            return;
        }
        broker = new ProcessBuilder("mosquitto", "-c", "stubs/mosquitto.conf").redirectErrorStream(true)
                .redirectOutput(File.createTempFile("mosquitto", ".log")).start();
        final Process started = broker;
        Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
        for (int i = 0; i < 100 && !brokerUp(); i++) {
            Thread.sleep(50);
        }
    }

    static void stopBroker() {
        if (broker != null) {
            broker.destroy();
            broker = null;
        }
    }

    private static boolean brokerUp() {
        try (Socket socket = new Socket("127.0.0.1", 1883)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** What the system does for MqttAndroidClient: binds Paho's MqttService to it. */
    public static void bindMqttService(Application app) {
        MqttService service = Robolectric.buildService(MqttService.class).create().get();
        mqttService = service;
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), service.onBind(new Intent()));
    }

    /**
     * What the system does when the app goes: the bound MqttService closes its connections and
     * what they received is handed out, so a test's client does not feed the next test's screens.
     */
    @SuppressWarnings("unchecked")
    public static void stopMqttService() throws Exception {
        final MqttService service = mqttService;
        mqttService = null;
        if (service == null) {
            return;
        }
        service.onDestroy();
        java.lang.reflect.Field connections = MqttService.class.getDeclaredField("connections");
        connections.setAccessible(true);
        final List<String> clients = new ArrayList<>(((java.util.Map<String, ?>) connections.get(service)).keySet());
        TestSupport.waitUntil(() -> {
            for (String client : clients) {
                if (service.isConnected(client)) {
                    return false;
                }
            }
            return true;
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A plain MQTT client of the test on the broker's TCP listener. */
    public static MqttClient testClient() throws Exception {
        MqttClient client = new MqttClient("tcp://127.0.0.1:1883", "test-" + System.nanoTime(), new MemoryPersistence());
        client.connect();
        return client;
    }

    public static void publish(MqttClient client, String topic, String message) throws Exception {
        client.publish(topic, new MqttMessage(message.getBytes(StandardCharsets.UTF_8)));
    }

    /** The view of a screen's fragment of this class (a tab). */
    static View tab(android.support.v4.app.FragmentActivity activity, Class<?> type) {
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

}
