package com.norvirex.norvirex.newsfeed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonParser;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.TestSupport;
import com.norvirex.norvirex.api.ServiceGenerator;
import com.norvirex.stub.server.StandInServer;

import java.util.concurrent.Callable;

/**
 * The stand-in server for the home and feed tests, and the waiting the app's calls need: they
 * answer on the main thread, so the main looper is run until what is awaited shows.
 */
final class FeedTestSupport {

    private FeedTestSupport() {
    }

    static StandInServer startServer() throws Exception {
        StandInServer server = new StandInServer(null).start(0);
        ServiceGenerator.baseUrl = server.baseUrl() + "api/v1/";
        return server;
    }

    static void signIn() {
        NorviRex.getInstance().saveCurrentUser(new JsonParser().parse(
                "{\"user_id\":7,\"name\":\"Asha Rao\",\"access_token\":\"token-7\",\"city_id\":3}").getAsJsonObject());
    }

    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for the screen");
    }
}
