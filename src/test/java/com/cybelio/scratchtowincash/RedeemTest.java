/*
 * Tests the reedem screen. With nothing stored, the three tier balances show ₹ 10, 20 and 25.
 * Tapping a tier payout hides the tier chooser and shows the payment methods. A method tap then
 * opens one of two dialogs: a minimum-amount dialog when the tier's balance is not above its
 * minimum of 999, 1899 or 2899, or a details dialog whose hint depends on the method. Empty
 * details keep the dialog open, and filled details empty only that tier and show a confirmation.
 */
package com.cybelio.scratchtowincash;

import static com.cybelio.scratchtowincash.MainActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void showsTheThreeBalancesWithTheirDefaults() {
        reedem screen = Robolectric.setupActivity(reedem.class);
        assertEquals("₹ 10", text(screen.findViewById(R.id.LeftSilverPoints)));
        assertEquals("₹ 20", text(screen.findViewById(R.id.LeftGoldPoints)));
        assertEquals("₹ 25", text(screen.findViewById(R.id.LeftPlatinumPoints)));
    }

    @Test
    public void eachTierAsksForItsMinimum() {
        // Gold is set to exactly its minimum of 1899, and the gold pass still expects the minimum
        // dialog, so the balance must be above the minimum. Silver's 10 and platinum's 25 are both
        // below theirs.
        prefs("GDB4").edit().putInt("points", 1899).commit();
        int[] tiers = {R.id.SilverScratchPayout, R.id.GoldScratchPayout, R.id.PlatinumScratchPayout};
        // Each tier is paired with a different method, so the expected minimum can depend only on
        // the tier.
        int[] methods = {R.id.paytm, R.id.upi, R.id.bank};
        int[] minimums = {999, 1899, 2899};
        for (int i = 0; i < tiers.length; i++) {
            reedem screen = Robolectric.setupActivity(reedem.class);
            screen.findViewById(tiers[i]).performClick();
            // Selecting a tier swaps the panels: selectpaymentmethod becomes visible and
            // selectscrathmethod is gone.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.selectpaymentmethod).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.selectscrathmethod).getVisibility());
            screen.findViewById(methods[i]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("कम से कम  ₹" + minimums[i] + " तक राशि जमा करें", text(dialog.findViewById(R.id.poppoint)));
        }
    }

    @Test
    public void redeemingNeedsDetailsThenEmptiesThatTier() {
        // 1900 is one above the gold minimum of 1899, the smallest balance that opens the details
        // dialog.
        prefs("GDB4").edit().putInt("points", 1900).commit();
        reedem screen = Robolectric.setupActivity(reedem.class);
        screen.findViewById(R.id.GoldScratchPayout).performClick();
        screen.findViewById(R.id.upi).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        EditText field = details.findViewById(R.id.enterDetails);
        assertEquals("Enter You UPI Id", field.getHint().toString());

        // With an empty field the click only shows a toast: the dialog stays open and the balance
        // stays at 1900.
        details.findViewById(R.id.reedemSucess).performClick();
        assertEquals("Please Enter Details", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isShowing());
        assertEquals(1900, prefs("GDB4").getInt("points", 0));

        field.setText("someone@upi");
        details.findViewById(R.id.reedemSucess).performClick();
        assertFalse(details.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        // After success the gold balance shows "00" and is stored as 0. DB4 still reads 10, so the
        // silver tier is left as it was.
        assertEquals("00", text(screen.findViewById(R.id.LeftGoldPoints)));
        assertEquals(0, prefs("GDB4").getInt("points", -1));
        assertEquals(10, prefs("DB4").getInt("points", 10));

        // With gold now at 0, the same method opens the minimum dialog again.
        screen.findViewById(R.id.upi).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.poppoint) != null);
    }

    @Test
    public void anyMethodChecksTheSelectedTiersBalance() {
        prefs("GDB4").edit().putInt("points", 1900).commit();
        reedem screen = Robolectric.setupActivity(reedem.class);
        screen.findViewById(R.id.GoldScratchPayout).performClick();
        screen.findViewById(R.id.paytm).performClick();
        // The paytm button on the gold tier also reaches the details dialog, so the balance check
        // follows the selected tier and not the method.
        EditText field = ShadowDialog.getLatestDialog().findViewById(R.id.enterDetails);
        assertEquals("Enter You Paytm No.", field.getHint().toString());
    }
}
