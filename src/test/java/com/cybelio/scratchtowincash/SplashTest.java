package com.cybelio.scratchtowincash;

import static com.cybelio.scratchtowincash.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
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
        TestSupport.pointHostsAt("http://127.0.0.1:9");
        MadhavSplashActivity splash = launchAndWait();
        TestSupport.waitUntil(splash::isFinishing);
        assertOpenedFirst(splash);
        assertNull(PrefManager.getString(context(), "Ad_Status", null));
    }

    @Test
    public void replyThatIsNotJsonStillMovesOn() throws Exception {
        HttpServer plain = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        plain.createContext("/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        plain.start();
        try {
            TestSupport.pointHostsAt("http://127.0.0.1:" + plain.getAddress().getPort());
            MadhavSplashActivity splash = launchAndWait();
            TestSupport.waitUntil(splash::isFinishing);
            assertOpenedFirst(splash);
        } finally {
            plain.stop(0);
        }
    }
}
