package com.cybelio.scratchtowincash;

import static com.cybelio.scratchtowincash.TestSupport.PACKAGE;
import static com.cybelio.scratchtowincash.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private AppServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static MadhavSplashActivity launchAndWait() {
        MadhavSplashActivity splash = Robolectric.setupActivity(MadhavSplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return splash;
    }

    private static void assertOpenedFirst(MadhavSplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineOpensFirstActivityAfterFourSeconds() {
        TestSupport.offline();
        assertOpenedFirst(launchAndWait());
    }

    @Test
    public void onlineWithoutServerStillOpensFirstActivity() {
        MadhavSplashActivity splash = launchAndWait();
        TestSupport.waitUntil(splash::isFinishing);
        assertOpenedFirst(splash);
        assertNull(PrefManager.getString(context(), "Ad_Status", null));
    }

    @Test
    public void replyThatIsNotJsonStillMovesOn() throws Exception {
        HttpServer plain = AppServer.listen(443, true);
        plain.createContext("/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        plain.start();
        try {
            MadhavSplashActivity splash = launchAndWait();
            TestSupport.waitUntil(splash::isFinishing);
            assertOpenedFirst(splash);
        } finally {
            plain.stop(0);
        }
    }

    @Test
    public void storesEverySettingFromTheReply() throws Exception {
        server = TestSupport.startServer(PACKAGE + "\tdetails\tfb_banner=b0\tfb_banner1=b1\tfb_inter=i0\tfb_inter1=i1"
                + "\tfb_inter2=i2\tfb_native=n0\tfb_native1=n1\tstartapp_id=s\tmore_apps=dev\tprivacy_policy=http://p\tstatus=1");
        MadhavSplashActivity splash = launchAndWait();
        TestSupport.waitUntil(splash::isFinishing);
        assertOpenedFirst(splash);
        String[][] stored = {{"FB_Banner_id", "b0"}, {"FB_Banner_id1", "b1"}, {"FB_Inter_id", "i0"},
                {"FB_Inter_id1", "i1"}, {"FB_Inter_id2", "i2"}, {"FB_Native_id", "n0"}, {"FB_Native_id1", "n1"},
                {"StartAppId", "s"}, {"More_Apps", "dev"}, {"PrivacyPolicy", "http://p"}, {"Ad_Status", "1"}};
        for (String[] setting : stored) {
            assertEquals(setting[0], setting[1], PrefManager.getString(context(), setting[0], null));
        }
    }

    @Test
    public void severalEntriesOpenFirstActivityOnce() throws Exception {
        String entry = PACKAGE + "\tdetails\tfb_banner=b\tfb_banner1=b\tfb_inter=i\tfb_inter1=i\tfb_inter2=i"
                + "\tfb_native=n\tfb_native1=n\tstartapp_id=s\tmore_apps=d\tprivacy_policy=p\tstatus=1";
        server = TestSupport.startServer(entry, entry);
        MadhavSplashActivity splash = launchAndWait();
        TestSupport.waitUntil(splash::isFinishing);
        assertOpenedFirst(splash);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void emptyReplyStillMovesOn() throws Exception {
        server = TestSupport.startServer();
        MadhavSplashActivity splash = launchAndWait();
        TestSupport.waitUntil(splash::isFinishing);
        assertOpenedFirst(splash);
    }

    @Test
    public void entryMissingAFieldStoresNothingAndMovesOn() throws Exception {
        server = TestSupport.startServer(PACKAGE + "\tdetails\tfb_banner=b0\tstatus=1");
        MadhavSplashActivity splash = launchAndWait();
        TestSupport.waitUntil(splash::isFinishing);
        assertOpenedFirst(splash);
        assertNull(PrefManager.getString(context(), "FB_Banner_id", null));
        assertNull(PrefManager.getString(context(), "Ad_Status", null));
    }
}
