/*
 * Checks the exit screen. Five "details" rows are served and Ad_Status is set to 1, so
 * BackActivity should fill a four-column grid with one child per app, and a tap on a child should
 * open that app's store page. A back press should then raise a bottom sheet: its yes button
 * finishes the activity and its no button starts FirstActivity.
 */
package com.cybelio.scratchtowincash;

import static com.cybelio.scratchtowincash.TestSupport.PACKAGE;
import static com.cybelio.scratchtowincash.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {

    @Test
    public void exitScreenShowsAppGridAndAsksBeforeLeaving() throws Exception {
        String[] lines = new String[5];
        for (int i = 0; i < lines.length; i++) {
            // Each row is tab-separated: the app package, the list name "details", then key=value
            // fields. Row i gives the name App i and the package com.example.appi, so i = 4 gives
            // com.example.app4, which is checked below.
            lines[i] = PACKAGE + "\tdetails\tapp_name=App " + i + "\tapp_package=com.example.app" + i + "\tapp_icon={base}/" + i + ".png";
        }
        AppServer server = TestSupport.startServer(lines);
        try {
            // The setting is stored before setupActivity because onCreate runs inside that call.
            PrefManager.setString(context(), "Ad_Status", "1");
            BackActivity back = Robolectric.setupActivity(BackActivity.class);
            RecyclerView grid = back.findViewById(R.id.gridView1);
            // The list comes from the server, so the test polls until five children exist instead
            // of asserting right after setup.
            TestSupport.waitUntil(() -> grid.getChildCount() == 5);
            assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            grid.getChildAt(4).performClick();
            // The fifth child, at index 4, must open a market details URI built from its
            // app_package value.
            assertEquals("market://details?id=com.example.app4", shadowOf(back).getNextStartedActivity().getDataString());

            back.onBackPressed();
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
            // Both buttons are clicked on the same sheet. Yes must finish the activity, and no,
            // clicked after it, must still start FirstActivity. The store intent was already taken
            // off the queue above, so the next started intent is the one from no.
            sheet.findViewById(R.id.exit_yes).performClick();
            assertTrue(back.isFinishing());
            sheet.findViewById(R.id.exit_no).performClick();
            Intent first = shadowOf(back).getNextStartedActivity();
            assertEquals(FirstActivity.class.getName(), first.getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
