/*
 * Tests MainActivity's daily reset, bonus, share, scratch and game-zone buttons, plus the offline
 * dialog shared by four screens. It writes SharedPreferences files directly and reads them back.
 * DB1 holds the last saved date as ddMMyyyy, DB3, GDB3 and PDB3 hold the cards left per tier, and
 * DB4 holds the silver points and the onetimepoint flag. TODAY and prefs are package-visible, so
 * RedeemTest and ScratchCardsTest reuse the same date and files.
 */
package com.cybelio.scratchtowincash;

import static com.cybelio.scratchtowincash.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Uses the same ddMMyyyy pattern as the stored savedate, so the equality checks compare values
     * of the same form.
     */
    static final String TODAY = new SimpleDateFormat("ddMMyyyy").format(Calendar.getInstance().getTime());

    static SharedPreferences prefs(String name) {
        return context().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Idles first so that a start posted to the main looper is queued before it is read. It throws
     * NullPointerException when nothing has started.
     */
    private static String started(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void newDayResetsTheDailyCardsAndBonus() {
        // 01012000 is an old ddMMyyyy date, so opening MainActivity must treat today as a new day.
        // savedate becomes TODAY, the score of each tier resets to 20, and onetimepoint becomes 1.
        prefs("DB1").edit().putString("savedate", "01012000").commit();
        prefs("DB3").edit().putInt("score", 3).commit();
        prefs("DB4").edit().putInt("onetimepoint", 2).commit();
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(TODAY, prefs("DB1").getString("savedate", null));
        for (String db : new String[]{"DB3", "GDB3", "PDB3"}) {
            assertEquals(db, 20, prefs(db).getInt("score", 0));
        }
        assertEquals(1, prefs("DB4").getInt("onetimepoint", 0));
    }

    @Test
    public void sameDayKeepsTheCardsLeft() {
        // When savedate already equals TODAY the reset is skipped, so the 3 written here survives.
        prefs("DB1").edit().putString("savedate", TODAY).commit();
        prefs("DB3").edit().putInt("score", 3).commit();
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(3, prefs("DB3").getInt("score", 0));
    }

    @Test
    public void bonusAddsItsPointsOncePerDay() {
        // Starting from 25 lets the bonus be read back from the sum: a bonus of 3 must leave 28
        // stored after dismissal.
        prefs("DB4").edit().putInt("points", 25).commit();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.bonus).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = ((TextView) dialog.findViewById(R.id.te)).getText().toString();
        // The dialog text is a fixed prefix followed by the number. Stripping the prefix leaves a
        // value such as "3", and that value must lie between 0 and 4.
        int bonus = Integer.parseInt(shown.replace("\uD83D\uDCB0  ", ""));
        assertTrue(bonus >= 0 && bonus <= 4);
        // Back must not close the dialog. Only dismiss_dialog closes it, and the points are
        // checked after that click.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dismiss_dialog).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(25 + bonus, prefs("DB4").getInt("points", 0));

        // A fresh MainActivity on the same day must refuse the bonus with a toast and open no new
        // dialog, so the latest dialog is still the first one.
        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        again.findViewById(R.id.bonus).performClick();
        assertEquals(" आपने आज का बोनस प्राप्त कर लिया है ", ShadowToast.getTextOfLatestToast());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareOpensAChooserWithTheText() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, and that intent's text
        // must carry the app's own store details link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.cybelio.scratchtowincash"));
    }

    @Test
    public void gameZoneOpensGamezopInChromeFromEveryScreen() {
        Activity[] screens = {Robolectric.setupActivity(FirstActivity.class), Robolectric.setupActivity(SecondActivity.class),
                Robolectric.setupActivity(MainActivity.class), Robolectric.setupActivity(reedem.class)};
        // The game button's id is gamezome on reedem but gamezone on the other three screens, so
        // this array must stay in step with screens by index.
        int[] buttons = {R.id.gamezone, R.id.gamezone, R.id.gamezone, R.id.gamezome};
        for (int i = 0; i < screens.length; i++) {
            screens[i].findViewById(buttons[i]).performClick();
            Intent game = shadowOf(screens[i]).getNextStartedActivity();
            assertEquals("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID", game.getDataString());
            // The intent is pinned to the com.android.chrome package instead of being left to any
            // browser.
            assertEquals("com.android.chrome", game.getPackage());
        }
    }

    @Test
    public void offlineDialogClosesOnlyOnceANetworkIsBack() {
        Class<?>[] screens = {MainActivity.class, scratch.class, GoldActivity.class, PlatinumScratch.class};
        for (Class<?> screen : screens) {
            // Offline is set again on every pass because the previous pass switched the network
            // back on.
            TestSupport.offline();
            Robolectric.setupActivity(screen.asSubclass(Activity.class));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Retry while still offline must keep the dialog open and show a toast. After a
            // connected Wi-Fi NetworkInfo is set as active, the same retry must close the dialog.
            dialog.findViewById(R.id.retry).performClick();
            assertTrue(screen.getName(), dialog.isShowing());
            assertEquals("Cheak Your Connection", ShadowToast.getTextOfLatestToast());
            ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            dialog.findViewById(R.id.retry).performClick();
            assertFalse(screen.getName(), dialog.isShowing());
        }
    }

    @Test
    public void scratchButtonLeadsToTheThreeCards() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.scatch).performClick();
        // The scatch button leads to StartActivity. Each card button on that one StartActivity
        // instance must then start its matching card screen, in order.
        assertEquals(StartActivity.class.getName(), started(main));
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        int[] choices = {R.id.silver_card, R.id.gold_card, R.id.platinum_card};
        Class<?>[] cards = {scratch.class, GoldActivity.class, PlatinumScratch.class};
        for (int i = 0; i < choices.length; i++) {
            start.findViewById(choices[i]).performClick();
            assertEquals(cards[i].getName(), started(start));
        }
    }
}
