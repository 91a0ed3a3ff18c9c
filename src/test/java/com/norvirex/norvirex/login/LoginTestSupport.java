package com.norvirex.norvirex.login;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ServiceGenerator;
import com.norvirex.stub.server.StandInServer;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;

/**
 * The stand-in server for the login tests, the waiting the app's calls need (they answer on the
 * main thread, so the main looper runs until what is awaited happens), and an SMS as the phone
 * network delivers it.
 */
final class LoginTestSupport {

    private LoginTestSupport() {
    }

    static StandInServer startServer() throws Exception {
        StandInServer server = new StandInServer(null).start(0);
        ServiceGenerator.baseUrl = server.baseUrl() + "api/v1/";
        return server;
    }

    static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    static void signIn(String userJson) {
        NorviRex.getInstance().saveCurrentUser(json(userJson));
    }

    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for the screen");
    }

    /**
     * Taps the view, then lets the main looper run: ButterKnife's click listeners take one tap per
     * frame and are re-enabled by a message on the main looper.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The request body the app sent to this path, once it has been sent. */
    static String sent(final StandInServer server, final String path) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastRequest(path) != null;
            }
        });
        return server.lastRequest(path).body;
    }

    /** An SMS-DELIVER PDU (3GPP, GSM 7-bit text of digits, letters and spaces). */
    static byte[] smsPdu(String from, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);                        // no service centre address
        out.write(0x04);                        // SMS-DELIVER
        String digits = from.replace("+", "");
        out.write(digits.length());
        out.write(0x91);                        // international number
        for (int i = 0; i < digits.length(); i += 2) {
            int low = digits.charAt(i) - '0';
            int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            out.write((high << 4) | low);
        }
        out.write(0x00);                        // protocol id
        out.write(0x00);                        // GSM 7-bit
        byte[] timestamp = {0x42, 0x21, 0x31, 0x21, 0x43, 0x65, 0x00};
        out.write(timestamp, 0, timestamp.length);
        out.write(text.length());               // septets
        int bits = 0;
        int acc = 0;
        for (int i = 0; i < text.length(); i++) {
            acc |= (text.charAt(i) & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                out.write(acc & 0xFF);
                acc >>>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) {
            out.write(acc & 0xFF);
        }
        return out.toByteArray();
    }
}
