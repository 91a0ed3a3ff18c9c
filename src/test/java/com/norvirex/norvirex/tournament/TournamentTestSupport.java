package com.norvirex.norvirex.tournament;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ServiceGenerator;
import com.norvirex.stub.server.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The stand-in server, a signed-in organiser and the waiting the tournament screens' calls need. */
final class TournamentTestSupport {
    private TournamentTestSupport() {
    }

    static StandInServer startServer() throws Exception {
        StandInServer server = new StandInServer(null).start(0);
        // This is a static field, so each test's setUp overwrites it with the address of that
        // test's own server.
        ServiceGenerator.baseUrl = server.baseUrl() + "api/v1/";
        return server;
    }

    static void signIn() {
        NorviRex.getInstance().saveCurrentUser(new JsonParser().parse("{\"user_id\":31,\"name\":\"Kiran Patel\","
                + "\"country_code\":\"+91\",\"mobile\":\"9800011122\",\"access_token\":\"token-31\",\"city_id\":4}").getAsJsonObject());
    }

    /**
     * Each round idles the main looper for 50 ms of looper time and then checks the condition, so
     * even a condition that is already true gets one idle. Between rounds it sleeps 10 ms of real
     * time so background threads can run. After 400 rounds it throws.
     */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for the screen");
    }

    /** The texts of the shown text views under a view, in layout order (a list is laid out first, to show its rows). */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // A list is laid out here only if it is attached and its parent is not another list; a
        // detached list, or a list inside a list, is walked as it stands.
        if (view instanceof RecyclerView && view.getParent() != null && !(view.getParent() instanceof RecyclerView)) {
            layout(view);
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Lays the list out (Robolectric does not) so its rows exist, then clicks row position. */
    static void clickRow(RecyclerView list, int position) {
        layout(list);
        // findViewHolderForAdapterPosition gives null for a row that was not laid out, for example
        // one below the 5000 px height limit, so clicking such a row throws.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void layout(View view) {
        // The width is exactly 1080 px and the height is at most 5000 px, so rows that fall past
        // that height are never created.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    static JsonObject body(StandInServer server, String path) {
        // lastRequest gives null when nothing was sent to the path, as the refusal test relies on,
        // so calling this before a request arrives throws.
        return new JsonParser().parse(server.lastRequest(path).body).getAsJsonObject();
    }
}
