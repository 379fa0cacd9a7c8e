/*
 * Covers FirstActivity's next button and its cross-promotion row. With a network, the tap starts
 * SecondActivity only after the main looper runs the ad callback, and it does so only once. When
 * offline, the tap starts SecondActivity at once. With two "trads" rows served, the row shows each
 * app and a tap opens a market view intent. With no stored settings, neither FirstActivity nor
 * BackActivity gets an adapter.
 */
package com.cybelio.scratchtowincash;

import static com.cybelio.scratchtowincash.TestSupport.PACKAGE;
import static com.cybelio.scratchtowincash.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    /**
     * Returns the class name of the next started intent, or null when none is queued.
     * getNextStartedActivity also removes the intent, so each call sees only later starts.
     */
    private static String startedClass(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void nextOpensSecondActivityAfterTheAdReportsNoFill() {
        FirstActivity first = Robolectric.setupActivity(FirstActivity.class);
        first.findViewById(R.id.nextBtn).performClick();
        // Nothing has started at click time, because the next step waits on the main looper until
        // idle runs it.
        assertNull(startedClass(first));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SecondActivity.class.getName(), startedClass(first));
        shadowOf(Looper.getMainLooper()).idle();
        // A second idle must start nothing, which shows the next step runs only once.
        assertNull(startedClass(first));
    }

    @Test
    public void nextOpensSecondActivityAtOnceWhenOffline() {
        // Offline is set before setup, so the connectivity check fails and the intent is queued
        // without any idling.
        TestSupport.offline();
        FirstActivity first = Robolectric.setupActivity(FirstActivity.class);
        first.findViewById(R.id.nextBtn).performClick();
        assertEquals(SecondActivity.class.getName(), startedClass(first));
    }

    @Test
    public void crossPromotionRowShowsEachAppAndOpensItsStorePage() throws Exception {
        AppServer server = TestSupport.startServer(
                PACKAGE + "\ttrads\ttapp_name=Quiz\ttapp_package=com.example.quiz\ttapp_icon={base}/q.png",
                PACKAGE + "\ttrads\ttapp_name=Spin\ttapp_package=com.example.spin\ttapp_icon={base}/s.png");
        try {
            PrefManager.setString(context(), "Ad_Status", "1");
            FirstActivity first = Robolectric.setupActivity(FirstActivity.class);
            RecyclerView row = first.findViewById(R.id.gridView1);
            TestSupport.waitUntil(() -> row.getChildCount() == 2);
            // Child 1 is the second row served, so server order must carry through to the row.
            assertEquals("Spin", ((TextView) row.getChildAt(1).findViewById(R.id.app_name)).getText().toString());
            row.getChildAt(1).performClick();
            Intent store = shadowOf(first).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=com.example.spin", store.getDataString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void withoutStoredSettingsFirstAndExitScreensOpenWithoutAList() {
        FirstActivity first = Robolectric.setupActivity(FirstActivity.class);
        BackActivity back = Robolectric.setupActivity(BackActivity.class);
        // Idling lets any posted work run first, so the null adapters show the final state and not
        // a load that is still pending.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((RecyclerView) first.findViewById(R.id.gridView1)).getAdapter());
        assertNull(((RecyclerView) back.findViewById(R.id.gridView1)).getAdapter());
    }
}
