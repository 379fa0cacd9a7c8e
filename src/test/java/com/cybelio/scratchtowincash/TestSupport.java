package com.cybelio.scratchtowincash;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.anupkumarpanwar.scratchview.ScratchView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import server.AppServer;

/** Shared steps of the tests: the server stand-in, the network state, waiting, scratching. */
final class TestSupport {
    static final String PACKAGE = "com.cybelio.scratchtowincash";

    private TestSupport() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the server stand-in with these data lines on ports 80 and 443 of the loopback address, where the
     * app's hosts resolve in the tests (pom.xml, src/test/resources/hosts).
     */
    static AppServer startServer(String... lines) throws IOException {
        Path data = Files.createTempFile("apps", ".tsv");
        Files.write(data, java.util.Arrays.asList(lines));
        return new AppServer(80, 443, data);
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until the condition holds, giving background threads time to answer. */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Drags a finger over the card row by row until the activity hides it. */
    static void scratchOff(ScratchView card) {
        shadowOf(Looper.getMainLooper()).idle();
        long time = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, 1, 0));
        for (float y = 1; y < card.getHeight() && card.getVisibility() == View.VISIBLE; y += card.getHeight() / 7f) {
            for (float x = 1; x < card.getWidth() && card.getVisibility() == View.VISIBLE; x += card.getWidth() / 7f) {
                card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
