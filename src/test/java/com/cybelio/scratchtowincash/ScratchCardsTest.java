/*
 * Exercises the three scratch card screens, which share one pattern with different view ids and
 * preference files. The card count is kept in DB3, GDB3 or PDB3, and the points balance in DB4,
 * GDB4 or PDB4. Scratching with cards left lowers the count and shows a prize dialog, and
 * dismissing it adds the prize, refreshes the labels and draws a new prize. With no cards left,
 * each tier shows the same toast and then offers sharing, asks for a rating, or does nothing more.
 * openWithCardsLeft writes today's date to DB1 first, so a daily reset does not overwrite the
 * chosen count.
 */
package com.cybelio.scratchtowincash;

import static com.cybelio.scratchtowincash.MainActivityTest.TODAY;
import static com.cybelio.scratchtowincash.MainActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.anupkumarpanwar.scratchview.ScratchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScratchCardsTest {
    /**
     * Card-count label with %d for the cards left. It is formatted with the expected count and
     * compared with the screen text after a scratch.
     */
    private static final String LABEL = "आपके खाते में आज के लिए  : %d स्क्रैच कार्ड है।";
    private static final String USED_UP = " आपका आज का स्क्रैच कार्ड समाप्त हो गया है अब कल आये। ";

    /**
     * Writing savedate as TODAY before setup is what keeps cardsLeft in place.
     */
    private static <T extends Activity> T openWithCardsLeft(Class<T> screen, String scoreDb, int cardsLeft) {
        prefs("DB1").edit().putString("savedate", TODAY).commit();
        prefs(scoreDb).edit().putInt("score", cardsLeft).commit();
        return Robolectric.setupActivity(screen);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Scratches one card with 20 left and collects its prize: the count, balance, label and card follow. */
    private static void revealAndCollect(Class<? extends Activity> screen, int cardId, int prizeId, int pointsId,
                                         int labelId, String scoreDb, String pointsDb) {
        Activity activity = openWithCardsLeft(screen, scoreDb, 20);
        // The prize is already on screen under the card before scratching, so it is read first and
        // later compared with the dialog text.
        int prize = Integer.parseInt(text(activity, prizeId));
        ScratchView card = activity.findViewById(cardId);
        TestSupport.scratchOff(card);
        // The count drops when the card is revealed, before the dialog is dismissed: 20 becomes
        // 19.
        assertEquals(19, prefs(scoreDb).getInt("score", 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("\uD83D\uDCB0  " + prize, ((TextView) dialog.findViewById(R.id.te)).getText().toString());

        // Back must not close the prize dialog.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dismiss_dialog).performClick();
        // Starting from the default of 10, a prize of 5 must leave 15 stored and shown, and the
        // label must read 19 cards.
        assertEquals(10 + prize, prefs(pointsDb).getInt("points", 0));
        assertEquals(String.valueOf(10 + prize), text(activity, pointsId));
        assertEquals(String.format(LABEL, 19), text(activity, labelId));
        // The card is visible again with a new numeric prize under it, ready for the next scratch.
        assertEquals(View.VISIBLE, card.getVisibility());
        assertFalse(dialog.isShowing());
        assertTrue(text(activity, prizeId).matches("\\d+"));
    }

    @Test
    public void silverCardAddsItsPrizeToTheSilverPoints() {
        revealAndCollect(scratch.class, R.id.scatchcard, R.id.scratchprizetext, R.id.showpointstext,
                R.id.leftscratchtext, "DB3", "DB4");
    }

    @Test
    public void goldCardAddsItsPrizeToTheGoldPoints() {
        revealAndCollect(GoldActivity.class, R.id.goldscatchcard, R.id.viewprizetext, R.id.goldshowpointstext,
                R.id.goldleftscratchtext, "GDB3", "GDB4");
    }

    @Test
    public void platinumCardAddsItsPrizeToThePlatinumPoints() {
        revealAndCollect(PlatinumScratch.class, R.id.platinumscatchcard, R.id.viewprizetext,
                R.id.Platinumshowpointstext, R.id.Platinumleftscratchtext, "PDB3", "PDB4");
    }

    /**
     * Calls scratchAgain up to 300 times and returns true as soon as the prize text equals the
     * given value. It returns false after 300 misses.
     */
    private static boolean draws(String prize, Activity activity, Runnable scratchAgain, int prizeId) {
        for (int i = 0; i < 300; i++) {
            scratchAgain.run();
            if (prize.equals(text(activity, prizeId))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eachCardCanDrawItsLastPrize() {
        scratch silver = Robolectric.setupActivity(scratch.class);
        // Each tier must be able to show its expected top prize, 8, 12 or 18, within 300 redraws.
        assertTrue(draws("8", silver, silver::ScratchAgain, R.id.scratchprizetext));
        GoldActivity gold = Robolectric.setupActivity(GoldActivity.class);
        assertTrue(draws("12", gold, gold::ScratchAgain, R.id.viewprizetext));
        PlatinumScratch platinum = Robolectric.setupActivity(PlatinumScratch.class);
        assertTrue(draws("18", platinum, platinum::ScratchAgain, R.id.viewprizetext));
    }

    @Test
    public void usedUpSilverCardsOfferSharing() {
        // With 0 cards left the scratch is refused with USED_UP, and the count stays 0 instead of
        // going negative.
        scratch activity = openWithCardsLeft(scratch.class, "DB3", 0);
        TestSupport.scratchOff(activity.findViewById(R.id.scatchcard));
        assertEquals(USED_UP, ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs("DB3").getInt("score", -1));
        // The silver share button opens a chooser that wraps ACTION_SEND.
        ShadowDialog.getLatestDialog().findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void usedUpGoldCardsAskForARating() {
        GoldActivity activity = openWithCardsLeft(GoldActivity.class, "GDB3", 0);
        TestSupport.scratchOff(activity.findViewById(R.id.goldscatchcard));
        assertEquals(USED_UP, ShadowToast.getTextOfLatestToast());
        Dialog rating = ShadowDialog.getLatestDialog();
        // Cancel closes the gold rating dialog and starts nothing. setratingVisibility then
        // reopens it, and rateus stores rate as 1 in DB5 and opens the store page.
        rating.findViewById(R.id.cancel).performClick();
        assertFalse(rating.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.setratingVisibility();
        ShadowDialog.getLatestDialog().findViewById(R.id.rateus).performClick();
        assertEquals(1, prefs("DB5").getInt("rate", 0));
        assertEquals("https://play.google.com/store/apps/details?id=com.cybelio.scratchtowincash",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void usedUpPlatinumCardsOnlySaySo() {
        PlatinumScratch activity = openWithCardsLeft(PlatinumScratch.class, "PDB3", 0);
        TestSupport.scratchOff(activity.findViewById(R.id.platinumscatchcard));
        assertEquals(USED_UP, ShadowToast.getTextOfLatestToast());
        // Platinum shows only the toast, and no dialog is created at all.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, prefs("PDB3").getInt("score", -1));
    }
}
