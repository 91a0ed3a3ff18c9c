package com.norvirex.norvirex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvirex.norvirex.api.ServiceGenerator;
import com.norvirex.stub.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start, run by tools/start.sh (not part of the test run): the server stand-in
 * answers from stubs/server-data, Robolectric (the host) launches the launcher and follows the
 * screens it opens, then prints what the last screen shows and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server pick any free port; its baseUrl then carries that port.
        StandInServer server = new StandInServer(new File("stubs/server-data")).start(0);
        ServiceGenerator.baseUrl = server.baseUrl() + "api/v1/";
        try {
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next;
            // Each started activity is built from its own intent, set up, made visible, and the
            // main looper is idled, so screens that open another at once are followed too; the
            // loop ends at the first screen that starts nothing.
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().visible().get();
                ShadowLooper.idleMainLooper();
            }
            System.out.println("SCREEN " + activity.getClass().getSimpleName());
            View root = activity.getWindow().getDecorView();
            print(root);
            // Native graphics mode gives the decor view a real size and real drawing; a width or
            // height of 0 would make createBitmap throw IllegalArgumentException.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Resolved against the working directory; if the target folder does not exist,
            // FileOutputStream throws FileNotFoundException.
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("SCREENSHOT " + png.getAbsolutePath());
            // Prints each request the server received during the run, in the order requests()
            // returns them.
            for (StandInServer.Request request : server.requests()) {
                System.out.println("SENT " + request.method + " " + request.path);
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Prints, depth first, the non-empty text of each shown TextView; a hidden or not-shown view
     * is skipped together with all its children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE || !view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
