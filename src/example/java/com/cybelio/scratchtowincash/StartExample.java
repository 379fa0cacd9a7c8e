/*
 * Boots the app end to end for manual inspection. It starts an AppServer on ports 80 and 443 that
 * serves rows from stubs/server/apps.tsv, creates the splash activity under Robolectric, advances
 * the main looper four seconds and waits until the splash is finishing. It then rebuilds whichever
 * activity the splash started from that intent and prints its class name. When that activity is
 * FirstActivity, it waits for the cross-promotion row to bind every item, then prints each app
 * name and the labels of the two buttons. The server is stopped in a finally block, so it stops
 * even when a step throws.
 */
package com.cybelio.scratchtowincash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Path;
import java.time.Duration;

import server.AppServer;

/**
 * Starts the app as its host would: the server stand-in from stubs/server/apps.tsv, then the
 * launcher activity under Robolectric, then the activity that it starts, printing where it lands.
 * Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        AppServer server = new AppServer(80, 443, Path.of("stubs/server/apps.tsv"));
        System.out.println("Server stand-in at " + server.baseUrl());
        try {
            MadhavSplashActivity splash = Robolectric.setupActivity(MadhavSplashActivity.class);
            System.out.println("Screen: MadhavSplashActivity");
            // Robolectric's paused main looper runs queued tasks only when advanced, so delayed
            // work posted by the splash runs through this call. waitUntil then polls until the
            // activity reports that it is finishing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            TestSupport.waitUntil(splash::isFinishing);
            Intent next = shadowOf(splash).getNextStartedActivity();
            // The started intent is replayed into buildActivity so the next screen receives the
            // same extras. Its class is resolved by name because the code does not fix which
            // activity the splash starts.
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            if (screen instanceof FirstActivity) {
                RecyclerView row = screen.findViewById(R.id.gridView1);
                // Waits until every adapter item has a bound child view, so the loop below prints
                // the whole list rather than a partly laid-out one.
                TestSupport.waitUntil(() -> row.getAdapter() != null && row.getChildCount() == row.getAdapter().getItemCount());
                System.out.println("Cross-promotion row:");
                for (int i = 0; i < row.getChildCount(); i++) {
                    System.out.println("  " + ((TextView) row.getChildAt(i).findViewById(R.id.app_name)).getText());
                }
                System.out.println("Buttons: " + ((Button) screen.findViewById(R.id.nextBtn)).getText()
                        + ", " + ((Button) screen.findViewById(R.id.gamezone)).getText());
            }
        } finally {
            server.stop();
        }
    }
}
