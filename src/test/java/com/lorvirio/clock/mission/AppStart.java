/*
 * Runs the launcher activity against a LocalServer that answers with a fixed JSON file. It waits
 * until the configuration reply is stored, then prints every visible text on the screen and
 * renders the screen into a PNG. Nothing is asserted; the console listing, the image and the
 * request count are the output.
 */
package com.lorvirio.clock.mission;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import alarm.ads.AppHelper;
import server.LocalServer;
import server.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start: opens the launcher activity with MyApplication, the server stand-in serving
 * stubs/server/config.json, prints the texts on the screen and saves target/dashboard.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        LocalServer server = new LocalServer(new File("stubs/server/config.json"));
        AppHelper.putStringPref(RuntimeEnvironment.getApplication(), ServerConfig.BASE_URL_KEY, server.baseUrl());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class, launch).setup().get();
        // The configuration fetch starts two seconds after creation; its reply comes back on the
        // main looper.
        for (int i = 0; i < 100 && AppHelper.getStringPref(activity, "updateappdata", "").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives the server and the fetch thread time to run; idling the looper
            // alone does not advance them.
            Thread.sleep(20);
        }
        // One last idle delivers anything the reply posted. If the loop ran out, the screen is
        // captured anyway.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(screen, texts);
        System.out.println("Screen texts:" + texts);
        // The decor view already has its size from setup. The NATIVE graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/dashboard.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/dashboard.png; the server received " + server.received.size() + " request(s)");
        server.stop();
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out of the listing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
