package com.cybelio.scratchtowincash;

import static com.cybelio.scratchtowincash.TestSupport.PACKAGE;
import static com.cybelio.scratchtowincash.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {

    private static String clickAndGetStarted(SecondActivity second, int id) {
        second.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(second).getNextStartedActivity();
        return started.getComponent() != null ? started.getComponent().getClassName() : started.getDataString();
    }

    @Test
    public void homeMenuOpensStorePagesPrivacyAndTheGame() {
        PrefManager.setString(context(), "More_Apps", "Some+Developer");
        PrefManager.setString(context(), "PrivacyPolicy", "https://policy.example/p.html");
        SecondActivity second = Robolectric.setupActivity(SecondActivity.class);
        assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE, clickAndGetStarted(second, R.id.li_rate));
        assertEquals("https://play.google.com/store/apps/developer?id=Some+Developer", clickAndGetStarted(second, R.id.li_more));
        assertEquals("https://policy.example/p.html", clickAndGetStarted(second, R.id.li_privacy));
        assertEquals(MainActivity.class.getName(), clickAndGetStarted(second, R.id.li_start));
        second.onBackPressed();
        assertEquals(FirstActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void promoImageComesFromTheServerAndOpensItsStorePage() throws Exception {
        AppServer server = TestSupport.startServer(PACKAGE + "\tnative\tad_image={base}/promo.png\tad_link=com.example.promo");
        try {
            SecondActivity second = Robolectric.setupActivity(SecondActivity.class);
            ImageView image = second.findViewById(R.id.imgserver);
            TestSupport.waitUntil(image::hasOnClickListeners);
            Object glideRequest = image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            assertTrue(String.valueOf(glideRequest), String.valueOf(glideRequest).contains("[model=" + server.baseUrl() + "/promo.png"));
            assertEquals("market://details?id=com.example.promo", clickAndGetStarted(second, R.id.imgserver));
        } finally {
            server.stop();
        }
    }

    @Test
    public void installIsReportedOnlyOnFirstLaunch() throws Exception {
        AppServer server = TestSupport.startServer();
        try {
            Robolectric.setupActivity(SecondActivity.class);
            TestSupport.waitUntil(() -> server.installCount(PACKAGE) == 1);
            Robolectric.setupActivity(SecondActivity.class);
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, server.installCount(PACKAGE));
        } finally {
            server.stop();
        }
    }
}
