/*
 * Signs in the user that the notification tests' request paths expect.
 */
package com.norvirex.norvirex.notification;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ServiceGenerator;
import com.norvirex.stub.server.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The stand-in server, a signed-in user and the waiting the app's calls need (badges and notifications). */
public final class PartTestSupport {
    private PartTestSupport() {
    }

    /**
     * Saves user 7 with an access token and city 3 as the current user. The inbox and settings
     * paths that end in 7 depend on this id.
     */
    public static void signIn() {
        NorviRex.getInstance().saveCurrentUser(new JsonParser().parse("{\"user_id\":7,\"name\":\"Asha Rao\","
                + "\"access_token\":\"token-7\",\"city_id\":3,\"profile_photo\":\"http://127.0.0.1:1/asha.png\"}").getAsJsonObject());
    }

}
