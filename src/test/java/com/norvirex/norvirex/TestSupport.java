package com.norvirex.norvirex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.norvirex.norvirex.api.ServiceGenerator;
import com.norvirex.stub.server.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The stand-in server, a signed-in user and the waiting the app's calls need, for the parts' tests. */
public final class TestSupport {
    private TestSupport() {
    }

    public static StandInServer startServer() throws Exception {
        StandInServer server = new StandInServer(null).start(0);
        ServiceGenerator.baseUrl = server.baseUrl() + "api/v1/";
        return server;
    }

    public static void signIn() {
        NorviRex.getInstance().saveCurrentUser(new JsonParser().parse("{\"user_id\":7,\"name\":\"Asha Rao\","
                + "\"access_token\":\"token-7\",\"city_id\":3}").getAsJsonObject());
    }

    /** Signs in Asha (user 7) with her number and the Pro and valid-device flags the server's user data gives. */
    public static void signIn(int isPro, int isValidDevice) {
        NorviRex.getInstance().saveCurrentUser(new JsonParser().parse("{\"user_id\":7,\"name\":\"Asha Rao\",\"mobile\":\"9800000007\","
                + "\"country_code\":\"+91\",\"access_token\":\"token-7\",\"city_id\":3,\"is_pro\":" + isPro
                + ",\"is_valid_device\":" + isValidDevice + "}").getAsJsonObject());
    }

    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for the screen");
    }

    /**
     * The latest shown alert dialog that says this text, if any: a progress dialog may have opened
     * after it, and screens of earlier tests still hear the local broadcasts (one manager for all).
     */
    public static android.support.v7.app.AlertDialog alertSaying(String text) {
        android.support.v7.app.AlertDialog found = null;
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog instanceof android.support.v7.app.AlertDialog && dialog.isShowing()
                    && texts(dialog.getWindow().getDecorView()).contains(text)) {
                found = (android.support.v7.app.AlertDialog) dialog;
            }
        }
        return found;
    }

    /** FileProvider keeps the first test's cache folder in a static map, and each test has its own folder: forget it. */
    public static void forgetFileProviderFolders() throws Exception {
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Scrolls a card's section to the top of the screen's scroll view; the host's draw pass, which Robolectric leaves out, tells the screen. */
    public static void scrollTo(android.app.Activity screen, int id) {
        View scroll = screen.findViewById(com.norvirex.jcc.R.id.nestedScrollView);
        int top = 0;
        for (View v = screen.findViewById(id); v != scroll; v = (View) v.getParent()) {
            top += v.getTop();
        }
        scroll.scrollTo(0, top);
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    /** Lets the app use the camera and storage, and makes the device's camera take a small picture. */
    public static void cameraTakesAPicture() throws Exception {
        forgetFileProviderFolders();
        shadowOf(NorviRex.getInstance()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        java.io.File picture = new java.io.File(NorviRex.getInstance().getCacheDir(), "camera-shot.jpg");
        java.io.FileOutputStream out = new java.io.FileOutputStream(picture);
        android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        com.norvirex.squarecamera.stickercamera.app.camera.CameraLauncher.getInstance().setPicture(picture.getPath());
    }

    /** The texts of the shown text views under a view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return texts;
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
}
